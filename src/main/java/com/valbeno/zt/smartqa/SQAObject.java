package com.valbeno.zt.smartqa;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.util.Log;

import com.valbeno.zt.healthmms.HealthMmsObject;
import com.valbeno.zt.imagecache.ImageManager;

import java.io.InputStream;

/**
 * Base of the smart Q&amp;A (and feedback) JSON objects. The JSON helpers (putValueForMap,
 * getFieldFormJSONObject, getIntegerFromJSONObject, ...) and the abstract toJSONObject are those of
 * HealthMmsObject; this class adds the bitmap, dip and memory helpers the screens use.
 */
public abstract class SQAObject extends HealthMmsObject {

	/**
	 * Decodes a drawable resource into a bitmap at its file's size (no density scaling). A
	 * resource that is not a bitmap file (e.g. an XML drawable) is drawn on a bitmap instead.
	 * Returns null if the resource cannot be read.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			Resources res = context.getResources();
			is = res.openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				bitmap = ImageManager.drawableToBitmap(res.getDrawable(resId));
			}
		} catch (Exception e) {
			Log.d("SQAObject", "readBitMap failed for 0x" + Integer.toHexString(resId) + ": " + e);
			bitmap = null;
		} catch (OutOfMemoryError e) {
			Log.e("SQAObject", "readBitMap out of memory for 0x" + Integer.toHexString(resId));
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * dp to pixels for the screen's density, rounded.
	 */
	public static int convertDipOrPx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * Logs the Java and native heap use under the given tag (e.g. "DoctorActivity[begin]").
	 */
	public static void debugMemoryInfo(String tag) {
		Runtime rt = Runtime.getRuntime();
		long used = (rt.totalMemory() - rt.freeMemory()) / 1024;
		long max = rt.maxMemory() / 1024;
		long native_used = Debug.getNativeHeapAllocatedSize() / 1024;
		Log.d("MemoryInfo", tag + " java heap " + used + "K of " + max + "K, native heap " + native_used + "K");
	}
}
