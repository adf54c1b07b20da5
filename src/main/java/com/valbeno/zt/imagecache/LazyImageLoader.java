package com.valbeno.zt.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images by URL: get answers from the memory cache (ImageManager), or starts a background
 * download and answers null; when the download ends, every callback waiting for that URL gets
 * refresh(url, bitmap) on the main thread (bitmap null if the download failed). Failed URLs are
 * not cached, so a later get tries again.
 */
public class LazyImageLoader {

	private static final String TAG = "LazyImageLoader";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;
	private static final int WORKER_COUNT = 3;

	public interface ImageLoaderCallback {
		void refresh(String url, Bitmap bitmap);
	}

	private final ImageCache m_image_cache = new ImageManager();
	private final HashMap<String, List<ImageLoaderCallback>> m_waiting = new HashMap<String, List<ImageLoaderCallback>>();
	private final Handler m_main_handler = new Handler(Looper.getMainLooper());
	private final ExecutorService m_executor = Executors.newFixedThreadPool(WORKER_COUNT, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * The cached bitmap of url, or null while it is being downloaded; callback (may be null) is
	 * then called once the download ends. A null url answers null and loads nothing.
	 */
	public Bitmap get(final String url, ImageLoaderCallback callback) {
		if (url == null) {
			return null;
		}
		Bitmap bitmap = m_image_cache.get(url);
		if (bitmap != null) {
			return bitmap;
		}

		synchronized (m_waiting) {
			List<ImageLoaderCallback> callbacks = m_waiting.get(url);
			if (callbacks != null) {
				// Already downloading: wait for the same result.
				if (callback != null) {
					callbacks.add(callback);
				}
				return null;
			}
			callbacks = new ArrayList<ImageLoaderCallback>();
			if (callback != null) {
				callbacks.add(callback);
			}
			m_waiting.put(url, callbacks);
		}

		m_executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				if (loaded != null) {
					m_image_cache.put(url, loaded);
				}
				m_main_handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(url, loaded);
					}
				});
			}
		});
		return null;
	}

	private void deliver(String url, Bitmap bitmap) {
		List<ImageLoaderCallback> callbacks;
		synchronized (m_waiting) {
			callbacks = m_waiting.remove(url);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			callbacks.get(i).refresh(url, bitmap);
		}
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				Log.d(TAG, "HTTP " + status + " for " + url);
				return null;
			}
			is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			byte[] data = out.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Log.d(TAG, "download failed for " + url + ": " + e);
			return null;
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "out of memory decoding " + url);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
