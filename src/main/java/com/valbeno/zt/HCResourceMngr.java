/*
 * Strips an activity's view tree to release resources: starting from the window's top view it
 * recursively detaches backgrounds, clears click, focus, key, long-click and touch listeners,
 * empties image views and removes children, then requests garbage collection.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * 该类主要用于资源的统一回收
 */
public class HCResourceMngr
{
	/**
	 * 清除不再使用的资源
	 */
	public static void clearnResource(Activity activity)
	{
		// getRootView on the content view reaches the window's top view, so decor views above the
		// content are cleaned too.
		View v = activity.findViewById(android.R.id.content).getRootView();
		cleanViewResouce(v);
		System.gc();
	}
	
	
	private static void cleanViewResouce(View v)
	{
		try 
		{
			if(v.getBackground()!=null)
			{
				// The drawable's callback is cleared before it is removed, so it no longer refers
				// back to the view.
				v.getBackground().setCallback(null);
				v.setBackgroundDrawable(null);
			}
			v.setOnClickListener(null);
			v.setOnFocusChangeListener(null);
			v.setOnKeyListener(null);
			v.setOnLongClickListener(null);
			v.setOnTouchListener(null);
			
			if(v instanceof ImageView)
			{				
				ImageView imgv = (ImageView)v;
				imgv.setImageBitmap(null);
			}
			if(v instanceof ImageButton)
			{
				ImageButton imgB=(ImageButton)v;
				imgB.setImageDrawable(null);
			}
			if(v instanceof ViewGroup)
			{
				// Children are cleaned before removeAllViews below, since the loop needs them
				// still attached; an exception anywhere stops the rest of that subtree without
				// notice.
				for(int i=0 ; i < ((ViewGroup) v).getChildCount(); i++)
				{
					cleanViewResouce(((ViewGroup)v).getChildAt(i));
				}
			    ((ViewGroup)v).removeAllViews();
			}
		}
		catch (Exception e)
		{		
		}
	}
}
