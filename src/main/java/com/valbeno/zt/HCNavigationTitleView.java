/*
 * Hosts an inflated title-bar layout as this ViewGroup's only child and exposes its title text,
 * progress bar and left and right buttons. Both buttons pass their clicks through one shared 800
 * ms debounce (preTimeStamp) before calling the single registered listener. Measuring and layout
 * are handed to the inflated root: onMeasure measures it and reports its size resolved against the
 * incoming specs, and onLayout stretches it over this view's bounds. The button setters size a
 * button's width from the aspect ratio of its background bitmap times a fixed height dimension.
 */
package com.valbeno.zt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.smartqa.SQAObject;

public class HCNavigationTitleView extends ViewGroup
{
	private TextView title_text_view = null;
	private ProgressBar progress_indicator = null;
	private Button left_button;
	private Button right_button;
	/**
	 * Last accepted or rejected click time in milliseconds, shared by both buttons; starting at -1
	 * makes the first click always pass, because now minus -1 is far above CLICK_TIME.
	 */
	long preTimeStamp =-1;
	private LayoutInflater layoutInflater = null;
    private RelativeLayout root_view = null;
	private HCNavigationTitleViewListener listener = null;
	/**
	 * Milliseconds that must pass since the previous click, on either button, before a click
	 * reaches the listener.
	 */
	private static final long CLICK_TIME = 800;//无效点击间隔时间
    
    
    /**
     * Only one listener is held, so each registration replaces the previous one.
     */
    public interface HCNavigationTitleViewListener
    {
    	/**
    	 * 返回按钮的响应
    	 */
    	void onTitleLeftButtonClick();
    	
    	/**
    	 * 确定按钮的响应
    	 */
    	void OnTitleRightButtonClick();
    }
    
    
    /**
     * Both constructors call init, so the child views exist before any setter below can run.
     */
    public HCNavigationTitleView(Context context,AttributeSet attrs)
    {
		super(context,attrs);
		init();
	}
	
	
	public HCNavigationTitleView(Context context)
	{
		super(context);
		init();
	}

	
	/**
	 * 注册点击事件
	 * 
	 * @param in_listener
	 */
	public void registerNavigationTitleListener(HCNavigationTitleViewListener in_listener)
	{
		// A null listener is allowed: clicks then only update the debounce timestamp and show the
		// warning toast.
		this.listener  =in_listener;
	}
	
	
	/**
	 * 设置标题
	 * 
	 * @param title
	 */
    public void setTitle(String title)
    {
    	title_text_view.setText(title);
    	title_text_view.requestFocus();
    }
    
    
    /**
     * 得到标题
     * @return String 
     */
    public String getTitle()
    {
    	// The cast assumes the TextView's stored text object is a String instance.
    	return (String) title_text_view.getText();
    }

    
    /**
     * 设置返回按钮是否显示
     * @param show 是否显示
     */
    public void showLeftButton(boolean show)
    {
    	if(show)
    	{
    		left_button.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		// INVISIBLE rather than GONE keeps the button's space in the layout, so the other
    		// children do not move.
    		left_button.setVisibility(View.INVISIBLE);
    	}
    }
    
    
    /**
     * 设置确定按钮是否显示
     * @param show
     */
    public void showRightButton(boolean show)
    {
    	if(show)
    	{
    		right_button.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		right_button.setVisibility(View.INVISIBLE);
    	}
    }
    
    
    /**
     * 设置返回按钮参数，宽度按背景图片的宽高比计算
     * 
     * @param txt 按钮文字
     * @param resourceID 背景资源ID，为0时宽度自适应
     * @param width 未使用
     */
    @SuppressWarnings({ "deprecation", "static-access" })
	public void setLeftButtonParams(String txt,int resourceID,int width)
    {
    	// The old background is cleared before the new resource is set; a resourceID of 0 leaves
    	// the button with no background and takes the WRAP_CONTENT branch below.
    	left_button.setText(txt);
    	left_button.setBackgroundDrawable(null);
		left_button.setBackgroundResource(resourceID);
		if(resourceID != 0)
		{
			Drawable drawable = getResources().getDrawable(resourceID);
			float rate = 1.0f;
			// For a state list only the drawable for the current state is measured; a drawable
			// that is neither a bitmap nor a state list over a bitmap keeps rate 1.0, giving a
			// square button.
			if(drawable instanceof StateListDrawable)
			{
				Drawable currentDrawable = drawable.getCurrent();
				if(currentDrawable instanceof BitmapDrawable)
				{
					Bitmap bm  =((BitmapDrawable)currentDrawable).getBitmap();
					rate = (float)(bm.getWidth()) / (float)(bm.getHeight());
				}
			}
			else if(drawable instanceof BitmapDrawable)
			{
				Bitmap bm  =((BitmapDrawable)drawable).getBitmap();
				rate = (float)(bm.getWidth()) / (float)(bm.getHeight());
			}
			
			//按钮的高度在此方法中是固定的
			int tmp_width = (int) (((float)(getResources().getDimensionPixelSize(R.dimen.sqa_navigator_button_height)))*rate);
			// Only the width is changed; the height comes from the inflated layout, which is why
			// the ratio uses the fixed height dimension.
			LayoutParams params = (LayoutParams) left_button.getLayoutParams();
			params.width = tmp_width;
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		}
		else
		{
			LayoutParams params = (LayoutParams) left_button.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			left_button.setLayoutParams(params);
			left_button.requestLayout();
		}
    }
    
    
    /**
     * 设置确定按钮参数，宽度按背景图片的宽高比计算
     * 
     * @param txt 按钮文字
     * @param resourceID 背景资源ID，为0时宽度自适应
     * @param width 未使用
     */
    @SuppressWarnings({ "deprecation", "static-access" })
	public void setRightButtonParams(String txt,int resourceID,int width)
    {
    	// Mirrors setLeftButtonParams for the right button: same background reset, same ratio rule
    	// and same WRAP_CONTENT fallback when resourceID is 0.
    	right_button.setText(txt);
    	right_button.setBackgroundDrawable(null);
		right_button.setBackgroundResource(resourceID);
		if(resourceID!=0)
		{
			Drawable drawable = getResources().getDrawable(resourceID);
			float rate = 1.0f;
			if(drawable instanceof StateListDrawable)
			{
				Drawable currentDrawable = drawable.getCurrent();
				if(currentDrawable instanceof BitmapDrawable)
				{
					Bitmap bm  =((BitmapDrawable)currentDrawable).getBitmap();
					rate = (float)(bm.getWidth()) / (float)(bm.getHeight());
				}
			}
			else if(drawable instanceof BitmapDrawable)
			{
				Bitmap bm  =((BitmapDrawable)drawable).getBitmap();
				rate = (float)(bm.getWidth()) / (float)(bm.getHeight());
			}
			//按钮的高度在此方法中是固定的
			int tmp_width = (int) (((float)(getResources().getDimensionPixelSize(R.dimen.sqa_navigator_button_height)))*rate);		
			LayoutParams params = (LayoutParams) right_button.getLayoutParams();
			params.width = tmp_width;
			right_button.setLayoutParams(params);
			right_button.requestLayout();
		}
		else
		{
			LayoutParams params = (LayoutParams) right_button.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			right_button.setLayoutParams(params);
			right_button.requestLayout();
		}
    }
	
	
	/**
	 * 显示是否进度条
	 * @param show
	 */
    public void showProgress(boolean show)
    {
    	if(show)
    	{
    		progress_indicator.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		progress_indicator.setVisibility(View.INVISIBLE);
    	}
    }
    
    
    /**
     * 设置提示进度的位置
     * @param width  进度的宽度
     */
    public void setProgressLoacation(int width)
    {
    	// Despite the name this resizes the title view: it centres the title in the bar and sets
    	// its width, so long titles stay clear of the buttons and progress bar.
    	android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) title_text_view
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The width argument goes through SQAObject.convertDipOrPx with this view's context before
		// being used as the layout width.
		params.width = SQAObject.convertDipOrPx(this.getContext(), width);
		title_text_view.setLayoutParams(params);
		title_text_view.requestLayout();
    }
    
    
    /**
     * 获取背景View
     * @return
     */
    @Override
    public RelativeLayout getRootView()
    {
    	// Overrides View.getRootView, which normally returns the top of the window hierarchy;
    	// callers of this class get the inflated bar instead.
    	return root_view;
    }
    
    
    private void init()
    {
    	layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's own root parameters are ignored; the
		// FILL_PARENT params built below are applied when the view is added.
		root_view = (RelativeLayout) layoutInflater.inflate(R.layout.sqa_button_title_bar, null);
		layoutInflater = null;
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		left_button = (Button) root_view.findViewById(R.id.sqa_navigation_left_button);
		right_button = (Button) root_view.findViewById(R.id.sqa_navigation_right_button);
		title_text_view = (TextView) root_view.findViewById(R.id.sqa_navigation_title);
		progress_indicator = (ProgressBar) root_view.findViewById(R.id.main_load_progressbar);
		
		left_button.setOnClickListener(new OnClickListener()
		{
				@Override
				public void onClick(View v)
				{
					// Trace: with preTimeStamp at -1 a click at 1000 ms passes; a click at 1500 ms
					// (gap 500) is rejected but still moves the stamp to 1500; a click at 2400 ms
					// (gap 900) passes. Steady tapping under 800 ms apart therefore keeps being
					// rejected.
					if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) 
					{  
						preTimeStamp = System.currentTimeMillis();
	                    Toast.makeText(HCNavigationTitleView.this.getContext(), "您点击的速度太快啦！", Toast.LENGTH_SHORT).show();
	                }
					else
					{
						preTimeStamp = System.currentTimeMillis();
						if(listener!=null)
						{
							listener.onTitleLeftButtonClick();
						}
					}
				}
			
		});
		
		// Uses the same preTimeStamp as the left button, so a left click followed by a right click
		// within 800 ms rejects the right one.
		right_button.setOnClickListener(new OnClickListener()
		{
				@Override
				public void onClick(View v)
				{
					if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) 
					{  
						preTimeStamp = System.currentTimeMillis();
	                    Toast.makeText(HCNavigationTitleView.this.getContext(), "您点击的速度太快啦！", Toast.LENGTH_SHORT).show();
	                }  
					else  
					{  
						preTimeStamp = System.currentTimeMillis();
						 if(listener!=null)
			             {
				            listener.OnTitleRightButtonClick();
			              }
	                } 
				}
		});
		// The bar is added only after its children are looked up and wired, making it this group's
		// only child, which onMeasure and onLayout rely on.
		this.addView(root_view, params);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// The size set by the superclass is overwritten by the setMeasuredDimension call at the
    	// end of this method.
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	//父类决定子View大小
    	this.measureChildren(widthMeasureSpec, heightMeasureSpec);
    	
    	//父视图以子视图所占的最大比例为最后占的比例
    	int maxWidth = root_view.getMeasuredWidth();
		int maxHeight = root_view.getMeasuredHeight();
		
		
		//求出ViewGroup的宽度和高度
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }
    
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    	// The child fills the whole bounds from (0,0), whatever size it measured.
    	root_view.layout(0, 0, r - l, b - t);
    }
}
