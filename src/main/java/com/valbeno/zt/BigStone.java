/*
 * A custom View that, on every draw, decodes the menu_bg1 drawable and paints it at (x, y) with
 * the current alpha, logging that alpha each time. It also holds public links to two other
 * BigStone instances, por and next. Its bitmaps, texts and angle are not read by onDraw.
 */
package com.valbeno.zt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class BigStone extends View{
	public BigStone por;
	public BigStone next;
	
	boolean isVisible = true;
	int alpha = 255;
	
	Bitmap bitmap;
	Bitmap selectedbitmap;
	Bitmap menu_txt;
	Bitmap menu_selected_txt;
	Bitmap menuTipBitMap;
	Bitmap menuSelectedTipBitMap;
	
	Paint mPaint = new Paint();
	String title;
	String text;
	
	float x,y;
	
	
	int angle;
	
	public BigStone(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		mPaint.setAlpha(alpha);
		Log.e("alpha", String.valueOf(alpha));
		
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.menu_bg1);
		canvas.drawBitmap(b, x, y, mPaint);
	}
}
