package com.valbeno.zt.imagecache;

import android.graphics.Bitmap;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;

public interface ImageCache {

	/**
	 * Built once, when the interface is initialized. ValbeNoApplication.mContext must already
	 * be set by then.
	 */
	static final Bitmap mDefaultBitmap = ImageManager
			.drawableToBitmap(ValbeNoApplication.mContext
					.getResources().getDrawable(R.drawable.pic_default_bg));

	Bitmap get(String url);

	void put(String url, Bitmap bmp);
}
