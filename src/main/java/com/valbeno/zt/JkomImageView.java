/*
 * Custom ImageView that paints three stacked backgrounds beneath its own image. initSrc loads
 * three source bitmaps, init scales them to layout_width by layout_height, and onDraw draws the
 * scaled copies at the origin before the normal image drawing. Only the attribute-set constructor
 * scales at once; the other two need setParam before anything is painted.
 */
package com.valbeno.zt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valbeno.zt.smartqa.SQAObject;

public class JkomImageView extends ImageView {

	/**
	 * Unscaled bitmaps are kept so that init can rescale them each time setParam changes the size.
	 */
	private Bitmap zixun_src_bg, zixun_src_bg_1, zixun_src_bg_2;

	private Bitmap zixun_bg, zixun_bg_1, zixun_bg_2;

	private int layout_width, layout_height;
	
	/**
	 * Source bitmaps come only from initSrc, which every constructor calls.
	 * Otherwise scaling fails silently and the scaled bitmaps stay as they were.
	 */
	public void setParam(int _layout_width, int _layout_height)
	{
		layout_width = _layout_width;
		layout_height = _layout_height;
		
		init();
	}

	public void initSrc() {
		try {
			zixun_src_bg = SQAObject.readBitMap(this.getContext(),
					R.drawable.main_zixun_bg);
			zixun_src_bg_1 = SQAObject.readBitMap(this.getContext(),
					R.drawable.main_zixun_1);
			zixun_src_bg_2 = SQAObject.readBitMap(this.getContext(),
					R.drawable.main_zixun_2);
		} catch (Exception e) {
		}
	}

	public void init() {
		try {
			zixun_bg = Bitmap
					.createScaledBitmap(zixun_src_bg, layout_width,
							layout_height, true);

			zixun_bg_1 = Bitmap.createScaledBitmap(zixun_src_bg_1,
					layout_width + 3, layout_height + 3, true);

			zixun_bg_2 = Bitmap.createScaledBitmap(zixun_src_bg_2,
					layout_width, layout_height, true);
		} catch (Exception e) {
		}
	}

	public JkomImageView(Context context) {
		super(context);
		initSrc();
	}

	public JkomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Reads the attributes at positions 2 and 3 of the attribute set as width and height,
		// falling back to 355 for each.
		layout_width = attrs.getAttributeIntValue(2, 355);
		layout_height = attrs.getAttributeIntValue(3, 355);

		initSrc();
		init();
	}

	public JkomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSrc();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw order sets the stacking: zixun_bg_2 at the bottom, then zixun_bg, then zixun_bg_1,
		// with the view's own image drawn last on top.
		if (zixun_bg_2 != null)
			canvas.drawBitmap(zixun_bg_2, 0, 0, null);

		if (zixun_bg != null)
			canvas.drawBitmap(zixun_bg, 0, 0, null);

		if (zixun_bg_1 != null)
			canvas.drawBitmap(zixun_bg_1, 0, 0, null);
		super.onDraw(canvas);
	}
}
