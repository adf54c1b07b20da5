/*
 * Draws a row of page indicator dots, one ImageView per page, with the dot at the current index in
 * the focused drawable and the rest plain. HealthMmsViewGroup1 reports each screen change through
 * callback, which rebuilds the row. setCount must be called first, because count starts at 0 and
 * then no dots are drawn.
 */
package com.valbeno.zt.healthmms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbeno.zt.R;

public class HealthMmsPageControlView1 extends LinearLayout implements HealthMmsViewGroup1.ScrollToScreenCallback {
	
	/**
	 * When true, generatePageControl highlights the first dot whatever index it is given.
	 */
	private boolean isPush = false;
	
	private Context context;
	
	private int count;

	public HealthMmsPageControlView1(Context context) {
		super(context);
		init(context);
	}

	public HealthMmsPageControlView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setCount(int count) {
		this.count = count;
	}

	private void init(Context context) {
		this.context = context;
	}

	@Override
	public void callback(int currentIndex) {
		generatePageControl(currentIndex);
	}

	public void generatePageControl(int currentIndex) {
		// Clearing first makes each call replace the row rather than append to it. For example,
		// count 3 and index 1 give plain, focused, plain, and an index outside 0..count-1 leaves
		// every dot plain.
		removeAllViews();
		if(this.isPush){
			currentIndex = 0;
		}
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			if (currentIndex == i) {
				imageView.setImageResource(R.drawable.healthmms_page_indicator_focused);
			} else {
				imageView.setImageResource(R.drawable.healthmms_page_indicator);
			}

			addView(imageView);
		}
	}

}
