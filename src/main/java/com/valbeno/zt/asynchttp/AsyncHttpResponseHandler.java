package com.valbeno.zt.asynchttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reply handler of AsyncHttpClient (android-async-http 1.4.4). For each reply the library calls,
 * once: onSuccess(int statusCode, String content) for a 2xx reply (its default calls
 * onSuccess(String content)), or onFailure(Throwable error, String content) with a non-null error
 * otherwise (status 300 or more, or an I/O error). Bodies are decoded as UTF-8.
 *
 * The callbacks come on the looper of the thread that built the handler. A handler built on a
 * thread without a looper (a plain worker thread) gets them on the main looper, since its
 * listeners update the screen.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	private Handler m_main_handler = null;

	public AsyncHttpResponseHandler() {
		super();
		if (Looper.myLooper() == null) {
			m_main_handler = new Handler(Looper.getMainLooper());
		}
	}

	@Override
	protected void sendMessage(final Message msg) {
		if (m_main_handler == null) {
			super.sendMessage(msg);
			return;
		}
		// As the library does: a cancelled (interrupted) request reports nothing.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		m_main_handler.post(new Runnable() {
			@Override
			public void run() {
				handleMessage(msg);
			}
		});
	}
}
