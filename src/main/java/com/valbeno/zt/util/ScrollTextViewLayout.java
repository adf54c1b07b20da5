/*
 * LinearLayout that cycles through an array of strings in its first child TextView. Each text
 * slides up into view, stays 3 seconds, then slides up and out. The show and dismiss runnables
 * reschedule each other through mHandler, and the listener is called each time a new text appears.
 * The pause flag stops the cycle after the current text has slid in.
 */
package com.valbeno.zt.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.zt.R;

public class ScrollTextViewLayout extends LinearLayout{

	/**
	 * Taken from child 0 in onFinishInflate, so setTextArray works only after inflation.
	 */
	private TextView mTextView;
	private int mDuration = 500;		//默认时间为500
	private String[] mTextArray;		//动画文字数据
	/**
	 * Index of the next text to show, so after a show it is one past the text on screen.
	 */
	public int mIndex = 0;				//表示默认动画开始文字	
	/**
	 * Text height measured in onLayout and used as the slide distance, so it is 0 before the first
	 * layout.
	 */
	private int mTextHight;
	private boolean isAnimationPause = false;
	
	private ScrollTextViewLayoutListener mListener;
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Messages are dispatched on arg1: 1 shows the next text, 2 starts hiding it, and
			// other values are ignored.
			switch(msg.arg1)
			{
			case 1:
				animationOpen();
				break;
			case 2:
				animationClose();
				break;
			}
		}
	};
	
	public ScrollTextViewLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
		// Reads the scrollText styleable's animationDuration as the slide-in time in
		// milliseconds, defaulting to 500.
		mDuration = a.getInteger(R.styleable.scrollText_animationDuration, 500);
		a.recycle();
	}
	
	public interface ScrollTextViewLayoutListener
	{
		void onScrollText();
	}
	
	public void registerScrollTextListener(ScrollTextViewLayoutListener listener)
	{
		this.mListener = listener;
	}
	
	public String[] getTextArray() {
		return mTextArray;
	}

	public void setTextArray(String[] textArr) {
		mTextArray = textArr;
		// A single string is shown without animation. Two or more start the cycle after mDuration
		// ms. An empty array throws ArrayIndexOutOfBoundsException.
		if(mTextArray.length < 2)		
			mTextView.setText(mTextArray[0]);					//设置默认显示的文字
		else
			mHandler.postDelayed(show, mDuration);				//显示与隐藏动作触发
	}
	
	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int duration) {
		this.mDuration = duration;
	}

	/*
	 * 滚动展示从屏幕下方向上
	 */
	Runnable show = new Runnable()
	{
		@Override
		public void run()
		{
			// Slides the view from one text height below its rest position up to the rest
			// position.
			int fromYDelta = mTextHight;			//上移视图的起始位移
			int toYDelta = 0;						//上移视图的目的位移
			
			TranslateAnimation animation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
			animation.setDuration(mDuration);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) 
				{
					// Wraps the index before use, so with 3 texts and mIndex 3 the first text is
					// shown again.
					mIndex %= mTextArray.length;
					mTextView.setText(mTextArray[mIndex]);
					mTextView.setVisibility(TextView.VISIBLE);
					// A listener must be registered before the first show, or this call throws
					// NullPointerException.
					mListener.onScrollText();
					mIndex++;
				}
				@Override
				public void onAnimationEnd(Animation animation)
				{
					// When paused, no dismiss is scheduled, so the text stays visible.
					if(!isAnimationPause)
						mHandler.postDelayed(dismiss, 3000);	//保持一直露面，直到3秒以后再隐藏
				}
				@Override
				public void onAnimationRepeat(Animation animation)
				{
					
				}				
			});
			startAnimation(animation);
		}
	};
	
	Runnable dismiss = new Runnable()
	{
		@Override
		public void run()
		{		
			// Slides from one text height below the rest position to one height above, over a
			// fixed 3000 ms, not over mDuration.
			int fromYDelta = mTextHight;			//向上偏移的起始位置
			int toYDelta = -1 * mTextHight;			//	向上偏移到顶部的Y轴位置
			
			TranslateAnimation animation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
			animation.setDuration(3000);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) 
				{
					// Paused at this point, the index steps back to the text just shown, which is
					// shown again and repeated by the next show.
					if(isAnimationPause)
					{
						mIndex -= 1;
						mTextView.setText(mTextArray[mIndex]);
						mTextView.setVisibility(TextView.VISIBLE);
					}else
					{
						// The next show is queued mDuration ms after the dismiss starts, and
						// startAnimation on the same view then replaces the running dismiss.
						mHandler.postDelayed(show, mDuration);
						mTextView.setVisibility(TextView.INVISIBLE);
					}
				}
				@Override
				public void onAnimationEnd(Animation animation) 
				{
				}
				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
			startAnimation(animation);
		}
	};
	
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		// Child 0 must be a TextView, or this cast throws.
		mTextView = (TextView)getChildAt(0);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// The height is refreshed on every layout pass, so the slide distance follows text size
		// changes.
		mTextHight = mTextView.getHeight();
	}
	public void animationOpen()
	{
		// Posts the show right away, without the delay used by setTextArray.
		this.post(show);
	}
	public void animationClose()
	{
		this.post(dismiss);
	}
	public void onAnimationPause(boolean flag)
	{
		// The flag is read only when a show ends and when a dismiss starts, and clearing it does
		// not restart a stopped cycle by itself.
		isAnimationPause = flag;
	}
}
