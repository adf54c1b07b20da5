/*
 * Gives a view a pressed look: touch down sets the given alpha, and release or cancel restores
 * full opacity, only on API levels that have setAlpha.
 */
package com.valbeno.zt.consultation;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class HCOnTouchdownView {
	public static void OnTouchdown(View view , final float alpha)
	{
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							v.setAlpha(alpha);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							v.setAlpha(1.0f);
						break;
					default:break;	
				}
				// Returning false leaves the event unconsumed, so the view still gets its own
				// clicks.
				return false;
			}
		});
	}
}
