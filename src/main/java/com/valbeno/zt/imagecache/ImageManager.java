package com.valbeno.zt.imagecache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory ImageCache of downloaded bitmaps by URL, used by LazyImageLoader. The least recently
 * used bitmaps are dropped once the cache holds more than an eighth of the heap.
 */
public class ImageManager implements ImageCache {

	private final LinkedHashMap<String, Bitmap> m_cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
	private final long m_max_bytes = Runtime.getRuntime().maxMemory() / 8;
	private long m_bytes = 0;

	@Override
	public synchronized Bitmap get(String url) {
		return m_cache.get(url);
	}

	@Override
	public synchronized void put(String url, Bitmap bmp) {
		Bitmap old = m_cache.put(url, bmp);
		if (old != null) {
			m_bytes -= sizeOf(old);
		}
		m_bytes += sizeOf(bmp);

		// Drops the least recently used entries, never the one just put (the last).
		Iterator<Map.Entry<String, Bitmap>> it = m_cache.entrySet().iterator();
		while (m_bytes > m_max_bytes && m_cache.size() > 1) {
			Map.Entry<String, Bitmap> entry = it.next();
			m_bytes -= sizeOf(entry.getValue());
			it.remove();
		}
	}

	private static long sizeOf(Bitmap bmp) {
		return (long) bmp.getRowBytes() * bmp.getHeight();
	}

	/**
	 * The bitmap of a BitmapDrawable, or the drawable drawn on a new bitmap of its intrinsic size
	 * (at least 1x1).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			if (bmp != null) {
				return bmp;
			}
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
