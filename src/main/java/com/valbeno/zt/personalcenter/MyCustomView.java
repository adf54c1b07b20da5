package com.valbeno.zt.personalcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain custom view of the personal center; PersonalDefaultActivity only holds a field of it.
 */
public class MyCustomView extends View {
	public MyCustomView(Context context) {
		super(context);
	}

	public MyCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
