/*
 * Covers an area of the screen with one inflated status panel that shows one of five states:
 * loading, network error, no data, no favourites, or a text message. init inflates the panel,
 * looks up its parts, sizes the two empty-state images after the first layout and wires the reload
 * button to the listener set by registerReloadListener. Each of the five state methods makes one
 * state visible and the other four invisible, while show and hide toggle the whole view. onMeasure
 * and onLayout make the panel fill this view.
 */
package com.valbeno.zt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.zt.smartqa.SQAObject;

public class HCLoadingView extends ViewGroup {
	
	public interface HCLoadingViewListener{
		public abstract void onReload();
	}
	
	private LayoutInflater mlayoutInflater = null;
	private RelativeLayout loading_root_view = null;
	private View loading_info_container = null;
	private View network_error_container = null;
	private ImageButton refresh_button = null;
	private View no_data_container = null;
	private View no_fav_data_container = null;
	private ImageView loadingTips = null;
	private ImageView networkTips = null;
	private ImageView nodataTips = null;
	private ImageView nofavdataTips = null;
	private TextView msg_txt_view = null;
	private TextView tv_loading_tips = null;
	private TextView tv_network_tips = null;
	private HCLoadingViewListener mListener;
	
	public HCLoadingView(Context context) {
		super(context);
		init();
	}

	public HCLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void show(){
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * INVISIBLE rather than GONE, so the view keeps its space in the parent layout while hidden.
	 */
	public void hide(){
		setVisibility(View.INVISIBLE);
	}
	
	public void showLoadingStatus(){
		loading_info_container.setVisibility(View.VISIBLE);
		network_error_container.setVisibility(View.INVISIBLE);
		no_data_container.setVisibility(View.INVISIBLE);
		no_fav_data_container.setVisibility(View.INVISIBLE);
		msg_txt_view.setVisibility(View.INVISIBLE);
	}
	
	public void showNetworkInfo(){
		loading_info_container.setVisibility(View.INVISIBLE);
		network_error_container.setVisibility(View.VISIBLE);
		no_data_container.setVisibility(View.INVISIBLE);
		no_fav_data_container.setVisibility(View.INVISIBLE);
		msg_txt_view.setVisibility(View.INVISIBLE);
	}
	
	public void showNoDataInfo(){
		loading_info_container.setVisibility(View.INVISIBLE);
		network_error_container.setVisibility(View.INVISIBLE);
		no_data_container.setVisibility(View.VISIBLE);
		no_fav_data_container.setVisibility(View.INVISIBLE);
		msg_txt_view.setVisibility(View.INVISIBLE);
	}
	
	public void showNoFavDataInfo(){
		loading_info_container.setVisibility(View.INVISIBLE);
		network_error_container.setVisibility(View.INVISIBLE);
		no_data_container.setVisibility(View.INVISIBLE);
		no_fav_data_container.setVisibility(View.VISIBLE);
		msg_txt_view.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The message replaces the other four states, and in_msg is shown as given.
	 */
	public void showMessageInfo(String in_msg){
		loading_info_container.setVisibility(View.INVISIBLE);
		network_error_container.setVisibility(View.INVISIBLE);
		no_data_container.setVisibility(View.INVISIBLE);
		no_fav_data_container.setVisibility(View.INVISIBLE);
		msg_txt_view.setVisibility(View.VISIBLE);
		msg_txt_view.setText(in_msg);
	}
	
	/**
	 * Only one listener is kept, so a later call replaces an earlier one, and null turns reload
	 * taps into no-ops.
	 */
	public void registerReloadListener(HCLoadingViewListener listener){
		mListener = listener;
	}
	private void init(){
		mlayoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's own root parameters are not applied; the
		// MATCH_PARENT params below are used when the panel is added.
		loading_root_view = (RelativeLayout)mlayoutInflater.inflate(R.layout.sqa_loading_status_layout,null);
		mlayoutInflater = null;
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		loading_info_container = loading_root_view.findViewById(R.id.loading_info_container);
		network_error_container = loading_root_view.findViewById(R.id.network_error_info_container);
		no_data_container = loading_root_view.findViewById(R.id.no_data_container);
		no_fav_data_container = loading_root_view.findViewById(R.id.fav_no_data_container);
		refresh_button = (ImageButton)loading_root_view.findViewById(R.id.reload_button);
		nodataTips = (ImageView)loading_root_view.findViewById(R.id.imv_no_data);
		nofavdataTips = (ImageView)loading_root_view.findViewById(R.id.imv_fav_no_data);
		tv_loading_tips = (TextView)loading_root_view.findViewById(R.id.tv_loading_tips);
		tv_network_tips = (TextView)loading_root_view.findViewById(R.id.tv_network_tips);
		msg_txt_view = (TextView)loading_root_view.findViewById(R.id.txt_msg_tips);
		
		// This listener fires on every layout pass of the tree. The isFirst flag limits its work
		// to the first call, and the listener stays registered afterwards.
		ViewTreeObserver   vo   =   no_data_container.getViewTreeObserver();
		
		// size the tip image once, after the first layout pass
		vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true;
			@Override
			public void onGlobalLayout() {
					if(isFirst){
						isFirst = false;
						
						RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)nodataTips.getLayoutParams();
						// Image width is 40% of the container width, and height keeps a fixed
						// ratio to that width. A 600px container gives width 240 and height
						// (int)(240*1.1916666666666667) = 286. A container that is still 0 wide at
						// that first pass gives a 0x0 image that is not resized later.
						param.width = (int)(no_data_container.getWidth()*0.4);
						param.height = (int)(param.width * 1.1916666666666667);
						Bitmap bm;
						// A bitmap that fails to load is ignored, and the new size is still
						// applied below.
						try {
							bm = SQAObject.readBitMap(HCLoadingView.this.getContext(), R.drawable.main_load_no_data);
							nodataTips.setImageBitmap(bm);
						} catch (Exception e) {
						}
						nodataTips.setLayoutParams(param);
						nodataTips.requestLayout();
					}
			}
		});
		vo   =   no_fav_data_container.getViewTreeObserver();
		// The favourites empty state gets the same one-time sizing, using its own container width
		// and image.
		vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true;
			@Override
			public void onGlobalLayout() {
					if(isFirst){
						isFirst = false;
						RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)nofavdataTips.getLayoutParams();
						param.width = (int)(no_fav_data_container.getWidth()*0.4);
						param.height = (int)(param.width * 1.1916666666666667);
						Bitmap bm;
						try {
							bm = SQAObject.readBitMap(HCLoadingView.this.getContext(), R.drawable.yypc_fav_no_data);
							nofavdataTips.setImageBitmap(bm);
						} catch (Exception e) {
						}
						nofavdataTips.setLayoutParams(param);
						nofavdataTips.requestLayout();	
					}
				
			}
			
		});
		
		// If reading the bitmap throws, the whole background step is skipped.
		try {
			Bitmap bm = SQAObject.readBitMap(HCLoadingView.this.getContext(), R.drawable.indicator_bg);
			BitmapDrawable bm_drawable = new BitmapDrawable(bm);
			loading_root_view.setBackgroundDrawable(bm_drawable);
			// setBackgroundColor replaces the bitmap drawable set just above, so the panel shows
			// this solid color.
			loading_root_view.setBackgroundColor(Color.rgb(231, 231, 221));
		} catch (Exception e) {
		}
		
		// Taps are forwarded only when a listener has been registered.
		refresh_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onReload();
				}
				
			}
		});
		
		// The panel is added once, in the constructor path, so onMeasure and onLayout can always
		// rely on loading_root_view.
		this.addView(loading_root_view, params);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children get the same specs as this view, and the panel's measured size is then resolved
		// against each spec. An EXACTLY 500 width stays 500, while AT_MOST 500 with a 300-wide
		// panel gives 300.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxWidth = loading_root_view.getMeasuredWidth();
		int maxHeight = loading_root_view.getMeasuredHeight();
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child coordinates are relative to this view, so the panel spans from (0,0) across this
		// view's full width and height.
		loading_root_view.layout(0, 0, r - l, b - t);
	}

}
