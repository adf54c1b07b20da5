/*
 * Puts images from the application-wide lazy loader into views tagged with their URL. Each display
 * method sets the tag, asks the loader for the bitmap with a callback, and shows it at once if it
 * comes back; otherwise a blank or placeholder stays until the callback fires. Callbacks apply a
 * bitmap only while the view's tag still equals that URL, so a view rebound to another URL ignores
 * late results. Layout backgrounds are scaled to a target width, keeping the aspect ratio.
 */
package com.valbeno.zt.imagecache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;

public class SimpleImageLoader {

	public static void display(final ImageView imageView, String url) {
		// The old tag is read before it is overwritten, so the view is blanked only when it last
		// showed a different URL; a view already tagged with this URL keeps its image.
		Object shown = imageView.getTag();
		imageView.setTag(url);
		if (null != ValbeNoApplication.mImageLoader.get(url,
				createImageViewCallback(imageView, url))) {
			imageView.setImageBitmap(ValbeNoApplication.mImageLoader.get(
					url, createImageViewCallback(imageView, url)));
		} else if (shown != null && !shown.equals(url)) {
			// Clears a bitmap left from an earlier URL while this one loads.
			imageView.setImageBitmap(null);
		}
	}

	public static void display_doc(final ImageView imageView, String url) {
		imageView.setTag(url);
		if (null != ValbeNoApplication.mImageLoader.get(url,
				createImageViewCallback(imageView, url))) {
			imageView.setImageBitmap(ValbeNoApplication.mImageLoader.get(
					url, createImageViewCallback(imageView, url)));
		} else {
			// Unlike display, the doctor placeholder is always shown while the bitmap is pending.
			imageView.setImageResource(R.drawable.doctor_default_pic);
		}
	}

	/**
	 * width is the target pixel width for the background. The layout background is cleared while
	 * no bitmap is available.
	 */
	public static void display_layout (final RelativeLayout layout, String url, final int width) {
		layout.setTag(url);
		if (null != ValbeNoApplication.mImageLoader.get(url,
				createViewCallback(layout, url, width))) {
			Bitmap bitmap = ValbeNoApplication.mImageLoader.get(
					url, createViewCallback(layout, url, width));
			Matrix matrix = new Matrix();
			if (bitmap != null) {
				int mHeight = bitmap.getHeight();
				int mWidth = bitmap.getWidth();
				float scale = ((float) width) / ((float) mWidth);
				matrix.postScale(scale, scale);
				Bitmap bt = Bitmap.createBitmap(bitmap, 0, 0, mWidth,
						mHeight, matrix, false);
				BitmapDrawable bd = new BitmapDrawable(bt);
				bd.setFilterBitmap(true);
				layout.setBackgroundDrawable(bd);
			}
		} else {
			layout.setBackgroundDrawable(null);
		}
	}
	public static LazyImageLoader.ImageLoaderCallback createViewCallback (final RelativeLayout layout, final String url, final int width ) {
		return new LazyImageLoader.ImageLoaderCallback() {
			@Override
			public void refresh(String url, Bitmap bitmap) {
					// The url parameter shadows the captured one and is checked against the
					// current tag.
					if (url.equals(layout.getTag())) {
						Matrix matrix = new Matrix();
						if (bitmap != null) {
							int mHeight = bitmap.getHeight();
							int mWidth = bitmap.getWidth();
							float scale = ((float) width) / ((float) mWidth);
							// Both axes follow width/mWidth, so a 200x100 bitmap with width 400
							// becomes 400x200.
							matrix.postScale(scale, scale);
							Bitmap bt = Bitmap.createBitmap(bitmap, 0, 0, mWidth,
									mHeight, matrix, false);
							BitmapDrawable bd = new BitmapDrawable(bt);
							
							layout.setBackgroundDrawable(bd);
						}
					}
			}
		};
	}
	public static LazyImageLoader.ImageLoaderCallback createImageViewCallback(
			final ImageView imageView, final String url) {

		return new LazyImageLoader.ImageLoaderCallback() {
			@Override
			public void refresh(String url, Bitmap bitmap) {
				if (url.equals(imageView.getTag())) {
					System.out.println("========load==bitmap=============" + bitmap);
					if (null != bitmap) {
						imageView.setImageBitmap(bitmap);
					} else if (ValbeNoApplication.PIC_DOWNLOAD == 10) {
						imageView.setImageResource(R.drawable.doc_default_pic);
					}
				}
			}
		};
	}
}
