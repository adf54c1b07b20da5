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
 * listeners update the screen. They are posted here, not through the library's own handler: that
 * one holds this object only weakly, so a reply could be dropped once nothing else held it.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	private Handler m_handler = null;

	public AsyncHttpResponseHandler() {
		super();
		m_handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	}

	@Override
	protected void sendMessage(final Message msg) {
		// As the library does: a cancelled (interrupted) request reports nothing.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				handleMessage(msg);
			}
		});
	}
}
