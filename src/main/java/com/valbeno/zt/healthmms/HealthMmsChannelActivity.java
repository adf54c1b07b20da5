/*
 * Shows one channel's articles as a paged list with pull-to-refresh; the channel id and title come
 * from the launching intent's extras. onCreate requests page 1. onRefresh resets to page 1 and
 * marks the next result to replace the list; onLoadMore asks for the next page and saves the
 * scroll state. Both go through loadMmsListbyIndex, and OnGetMmsChannelOK appends the results to
 * mMmsOutList and rebuilds the adapter via fillMmsListAdapter. A tap stores the read time under
 * the article id in the "readTag" preferences, which getView uses to grey out read rows, and opens
 * the content screen, whose result can raise the like count.
 */
package com.valbeno.zt.healthmms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.imagecache.SimpleImageLoader;
import com.valbeno.zt.mainpage.HealthClickCountResponseResult;
import com.valbeno.zt.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthMmsChannelActivity extends Activity implements 
		HCLoadingView.HCLoadingViewListener, 
		HealthMmsRemoteEngineListener,
		XListView.IXListViewListener,
		AdapterView.OnItemClickListener,
		HCNavigationTitleView.HCNavigationTitleViewListener{
	
	private HCNavigationTitleView title_bar = null;
	/**
	 * Set by onLoadMore so that the next adapter rebuild restores the saved scroll state, then
	 * cleared.
	 */
	private boolean isPageShow = false;
	
	private ImageView ibtnBack;
	private RelativeLayout view_hotnews_photo ;
	private RelativeLayout rlNameAndPage ;
	private TextView tvTitle;
	private String[] mFavoriteListTitle;
	private ProgressBar pbMmsList;
	private HCLoadingView loadingv;
	
	private XListView lvMms = null;
	private int top_distance = 0;
	private int listview_get_focus_index = 0;
	PaginationAdapter m_mmsItem_adapter = null;
	/**
	 * List state captured just before a load-more request; setAdapter would otherwise scroll the
	 * rebuilt list back to the top.
	 */
	private Parcelable state;
	/**
	 * Tells the next successful result to clear mMmsOutList before appending, so a refresh
	 * replaces the list instead of growing it.
	 */
	private boolean isPullReflesh=false;
	/**
	 * Last page requested: 1 after a refresh, raised by onLoadMore, and lowered again when a
	 * channel request fails.
	 */
	private int page_index = 1;
	/**
	 * Index into mMmsOutList of the last tapped row; onActivityResult uses it again when the
	 * content screen returns.
	 */
	private int m_click_index = 0;

	private int mChannelId = 0;
	private String channelTitle = "";
	
	private HealthMmsRemoteEngine remote_engine = null;
	/**
	 * Read markers: the keys are article ids and the values are formatted read times, but getView
	 * only checks whether a key exists.
	 */
	private SharedPreferences sp = null;
	
	private final String cfgFile="readTag";

	
	/**
	 * The list is created here, so it exists before onCreate or any callback appends to it.
	 */
	public HealthMmsChannelActivity() {
		mMmsOutList = new ArrayList<HealthMmsItemInfo>();
	}

	List<HealthMmsItemInfo> mMmsOutList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.healthmms_mainlist);
		title_bar = (HCNavigationTitleView)this.findViewById(R.id.sqa_navigator_bar);
    	title_bar.registerNavigationTitleListener(this);
    	
		title_bar.setLeftButtonParams(null,
                R.drawable.main_navigation_back_bg, 45);
    	title_bar.showLeftButton(true);
        
    	loadingv = (HCLoadingView) findViewById(R.id.healthmms_loading_status);
		loadingv.registerReloadListener(this);
    	
		// Expects a "channel_id" int and a "channel_title" string among the extras.
		Bundle bd = this.getIntent().getExtras();
		mChannelId = bd.getInt("channel_id");
		channelTitle = bd.getString("channel_title");
		title_bar.setTitle(channelTitle);
		
		pbMmsList = (ProgressBar) findViewById(R.id.main_load_progressbar);
		
		lvMms = (XListView)this.findViewById(R.id.lvMmsList);
	    lvMms.setPullLoadEnable(true);
	    lvMms.setPullRefreshEnable(true);
	    lvMms.setOnItemClickListener(this);
	    lvMms.setScrollbarFadingEnabled(true);
	    lvMms.setCacheColorHint(Color.TRANSPARENT);
	    lvMms.setXListViewListener(this);

		mFavoriteListTitle = getResources().getStringArray(R.array.favoritelist_title);
		
		pbMmsList.setVisibility(View.VISIBLE);
		// The first page is requested directly, which matches page_index starting at 1.
		HealthMmsRequestChannelParam param = new HealthMmsRequestChannelParam();
		param.channelId = Integer.toString(mChannelId);
		param.pageIndex = Integer.toString(1);
		
		remote_engine = new HealthMmsRemoteEngine();
		remote_engine.listener = this;
		remote_engine.getMmsChannel(param);
		
		loadingv.show();
		loadingv.showLoadingStatus();
		sp=getSharedPreferences(cfgFile, MODE_PRIVATE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of mMmsOutList, so tapping position 1 opens item 0.
		m_click_index = position-1;
		
		Intent intent = new Intent(this, HealthMmsContentActivity.class);
		Bundle bd = new Bundle();
		bd.putString("mms_id", mMmsOutList.get(m_click_index).getMmsId());
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
			Date dateNow = new Date();
			String date = sDateFormat.format(dateNow);
			SharedPreferences.Editor ed=sp.edit();
			// Stores the current time under the article id; once this key exists, getView draws
			// the row in grey.
			ed.putString(mMmsOutList.get(m_click_index).getMmsId(), date);//以ID为关键字存储阅读时间
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		bd.putString("mms_url", mMmsOutList.get(m_click_index).getMmsUrl());
		bd.putString("mms_good", mMmsOutList.get(m_click_index).getMmsGood());
		bd.putString("mms_goodnum", mMmsOutList.get(m_click_index).getMmsGoodNum());
		bd.putString("mms_fav", mMmsOutList.get(m_click_index).mmsItemFav);
		intent.putExtras(bd);
		// Request code 1 is the case handled in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows so that articles opened meanwhile show in the read colour.
		if(m_mmsItem_adapter != null){
			m_mmsItem_adapter.notifyDataSetChanged();  
		}
	}
	
	public void loadMmsListbyIndex(int index) {
		pbMmsList.setVisibility(View.VISIBLE);
			
		HealthMmsRequestChannelParam param = new HealthMmsRequestChannelParam();
		param.channelId = Integer.toString(mChannelId);
		param.pageIndex = Integer.toString(index);
		
		// Only a page-1 request detaches and cancels the earlier engine, so a refresh drops a
		// pending page load, while a load-more request just replaces the reference.
		if(index == 1 && remote_engine != null){
			remote_engine.listener = null;
			remote_engine.cancel();
		}
		remote_engine = new HealthMmsRemoteEngine();
		remote_engine.listener = this;
		remote_engine.getMmsChannel(param);
	}
	    
	/**
	 * Stops both the header and footer animations whichever one started, and sets the refresh-time
	 * label from resources.
	 */
	private void onLoad(){
	    	lvMms.stopRefresh();
	        lvMms.stopLoadMore();
	        String strTime=(String)getResources().getText(R.string.healthmms_refresh_time);
	        lvMms.setRefreshTime(strTime);
	}

	@Override
	public void onRefresh() {
			isPullReflesh=true;
			page_index = 1;

			loadMmsListbyIndex(page_index);
			Log.d("onRefresh=============",""); 
	}

	@Override
	public void onLoadMore() {
		isPageShow=true;
		page_index = page_index + 1;

		// Captures the position and state before the request; fillMmsListAdapter restores them
		// after the rebuild. For example, page_index goes from 2 to 3 here.
		listview_get_focus_index = lvMms.getFirstVisiblePosition();
		state = lvMms.onSaveInstanceState();   

		loadMmsListbyIndex(page_index);
	}
		
	/**
	 * Notifies the current adapter first. If the merged list is non-empty, a new adapter over
	 * mMmsOutList replaces it. If the list is empty, a toast shows and the old adapter stays. A
	 * null list changes nothing further.
	 */
	private void fillMmsListAdapter(PaginationAdapter in_adapter,
				List<HealthMmsItemInfo> in_list, int in_viewnums) {

	if(m_mmsItem_adapter != null ){
		m_mmsItem_adapter.notifyDataSetChanged();
	}

	if (in_list != null) {
		int count = in_list.size();
		
		if(count==0)
		{
			Toast textToast = Toast.makeText(this, 
					getString(R.string.err_no_data), 
					Toast.LENGTH_LONG);
			textToast.show();
		}
		else
		{
			m_mmsItem_adapter = new PaginationAdapter(mMmsOutList, lvMms);
			lvMms.setAdapter(m_mmsItem_adapter);
			// Applied only after a load-more; after a refresh the list starts at the top.
			if(isPageShow){
				lvMms.onRestoreInstanceState(state);
				isPageShow=false;
			}
		}		
	}
	}

	/**
	 * Wraps the caller's list by reference, so later changes to mMmsOutList appear after
	 * notifyDataSetChanged; item ids are simply positions.
	 */
	public class PaginationAdapter extends BaseAdapter {

		List<HealthMmsItemInfo> MmsListItems;
		private ListView listView;

		public PaginationAdapter(
				List<HealthMmsItemInfo> in_items, ListView listView) {
			this.MmsListItems = in_items;
			this.listView = listView;
		}
		
		@Override
		public int getCount() {
			return MmsListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return MmsListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache1 viewCache;
		
		// A recycled row keeps its ViewCache1 in the tag, so inflation and view lookups happen
		// once per row view.
		if (rowView == null) {
			LayoutInflater inflater = getLayoutInflater();
			rowView = inflater.inflate(R.layout.healthmms_mainlist_item, null);
			viewCache = new ViewCache1(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache1) rowView.getTag();
		}
		
		HealthMmsItemInfo mmsListItem = MmsListItems.get(position);
		TextView tvMmsInfo = viewCache.getMmsInfoView();//栏目介绍
		TextView tvMmsTitle = viewCache.getMmsTitleView();//栏目名字
		TextView tvMmsGood = viewCache.getMmsGoodView();//pv点赞数量
	
		String strMmsId = MmsListItems.get(position).mmsId;
		// Both branches set the colours because a recycled row may still carry the colour of a
		// previously read article: grey 137,137,137 when read, dark 44,43,43 otherwise.
		if ( sp.contains(strMmsId) ) {
			tvMmsTitle.setTextColor(Color.rgb(137,137,137));
			tvMmsInfo.setTextColor(Color.rgb(137,137,137));
			tvMmsGood.setTextColor(Color.rgb(137,137,137));
		}
		else{
			tvMmsTitle.setTextColor(Color.rgb(44,43,43));
			tvMmsInfo.setTextColor(Color.rgb(44,43,43));
			tvMmsGood.setTextColor(Color.rgb(44,43,43));
		}
		//标题
		tvMmsTitle.setText(mmsListItem.getMmsTitle());
		tvMmsInfo.setText(mmsListItem.getMmsInfo());
		
		// The like count followed by a space and a localised label, for example "12 " plus the
		// label text.
		String strZan = String.valueOf(mmsListItem.getMmsGoodNum())+
				" "+getApplicationContext().getText(R.string.healthmms_mms_zan);
		tvMmsGood.setText(strZan);
		
		String imageUrl = mmsListItem.mms_img_url;
		if ( imageUrl != null) {
			ImageView ivImgUrl = viewCache.getImgUrlView();
			ivImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
			// Clears any placeholder background left on a recycled row before the image loads.
			ivImgUrl.setBackgroundResource(0);
			SimpleImageLoader.display(ivImgUrl, imageUrl);	
		} else {
			ImageView ivImgUrl = viewCache.getImgUrlView();
			ivImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);

			// Removes an image left from a recycled row and shows the loading placeholder instead.
			ivImgUrl.setImageDrawable(null);
			ivImgUrl.setBackgroundResource(R.drawable.loading_tips);
		}

		return rowView;
	}
	} 
		
	/**
	 * Appends results in the same way as OnGetMmsChannelOK, but leaves the pull-to-load setting
	 * unchanged.
	 */
	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
		loadingv.hide();
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		
		// The loading view, progress bar and list animations are already reset, so a null result
		// only leaves the list as it was.
		if ( result == null || result.mmsList == null) {
			return ;
		}
    	if ( isPullReflesh ) {
			isPullReflesh = false;
			mMmsOutList.clear();
		}
    	int isize = result.mmsList.size();    	
		for(int i=0; i<isize; ++i){
			mMmsOutList.add(result.mmsList.get(i));
		} 

		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 10);	
	}
	
	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
		loadingv.showNetworkInfo();
		isPullReflesh=false;
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		String strError=getApplicationContext().getString(R.string.healthmms_network_error);		
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
		
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {

	}

	@Override
	public void OnSetMmsFavOK(HealthMmsResponseMmsFavResult result) {

	}

	@Override
	public void OnSetMmsFavFalied(HealthMmsError error) {

	}


	@Override
	public void OnGetMmsFavListOK(HealthMmsResponseFavListResult result) {

	}


	@Override
	public void OnGetMmsFavListFalied(HealthMmsError error) {

	}

	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {

	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {

	}
	
	@Override
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result) {
		
	}
	@Override
	public void OnGetMmsArticleFalied(HealthMmsError error) {
		
	}
	@Override
	public void OnGetMmsChannelListOK(HealthMmsResponseChannelListResult result) {
		loadingv.hide();
	}

	@Override
	public void OnGetMmsChannelListFalied(HealthMmsError error) {
		loadingv.show();
		loadingv.showLoadingStatus();
	}

	/**
	 * Result handler for the requests sent by onCreate and loadMmsListbyIndex.
	 */
	@Override
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result) {
		loadingv.hide();
		
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		
		if ( result == null || result.mmsList == null) {
			return ;
		}
    	
    	if ( isPullReflesh ) {
			isPullReflesh = false;
			mMmsOutList.clear();
		}

    	int isize = result.mmsList.size();
    	
    	// An empty page turns off pull-to-load. For example, if page 4 returns 0 items, the footer
    	// is disabled and the list keeps its earlier rows.
    	if ( isize == 0 ) {
    		lvMms.setPullLoadEnable(false);
    	}
    	else {
    		lvMms.setPullLoadEnable(true);
    	}
    	
		for(int i=0; i<isize; ++i){
			mMmsOutList.add(result.mmsList.get(i));
		} 

		// The adapter is rebuilt even when this page added nothing, as long as earlier rows exist.
		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 20);
	
	}

	@Override
	public void OnGetMmsChannelFalied(HealthMmsError error) {
		loadingv.showNetworkInfo();
		isPullReflesh=false;
		// Rolls back the failed page so the next load-more retries it: a failure at page 3 returns
		// the index to 2, and the next onLoadMore asks for 3 again. Page 1 is never lowered.
		if (page_index > 1) {
			page_index = page_index - 1;
		}
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		String strError=getApplicationContext().getString(R.string.healthmms_network_error);		
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onReload() {
		onRefresh();
	}
	
	@Override
	protected void onDestroy() {
    	super.onDestroy();
    	
    	// Cancels any request still pending when the screen is destroyed.
    	if(remote_engine != null){
    		remote_engine.cancel();
    		remote_engine = null;
    	}
    	
    	HCResourceMngr.clearnResource(this);
	}
	
	/**
	 * Looks up each child view on its first request and then returns the cached reference.
	 */
	class ViewCache1 {
		private View baseView;
		private ImageView img_mms;
		private TextView tv_mms_title;
		private TextView tv_mms_info;
		private TextView tv_mms_good;
	
		public ViewCache1(View baseView) {
			this.baseView = baseView;
		}
	
		public ImageView getImgUrlView() {
			if (img_mms == null) {
				img_mms = (ImageView) baseView.findViewById(R.id.mms_photo);
			}
			return img_mms;
		}

		public TextView getMmsTitleView() {
			if (tv_mms_title == null) {
				tv_mms_title = (TextView) baseView.findViewById(R.id.mms_title);
			}
			return tv_mms_title; 
		}
		
		public TextView getMmsInfoView() {
			if (tv_mms_info == null) {
				tv_mms_info = (TextView) baseView.findViewById(R.id.mms_info);
			}
			return tv_mms_info;
		}
		
		public TextView getMmsGoodView() {
			if (tv_mms_good == null) {
				tv_mms_good = (TextView) baseView.findViewById(R.id.mms_good);
			}
			return tv_mms_good; 
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_OK) {
				return;
			}

			// A value of "1" under "mmszan" means a like was reported; the tapped item's count
			// string is raised, for example from "12" to "13", and its mmsItemGood is set to "1".
			if ( data.getExtras().getString("mmszan").equalsIgnoreCase("1") ) {
				if( m_click_index != -1 && mMmsOutList != null ) {
					int inew = Integer.parseInt(mMmsOutList.get(m_click_index).mmsItemGoodNum) + 1;
					mMmsOutList.get(m_click_index).mmsItemGoodNum = Integer.toString(inew);
					mMmsOutList.get(m_click_index).mmsItemGood = "1";
					
					if( m_mmsItem_adapter != null ) {
						m_mmsItem_adapter.notifyDataSetChanged();  
					}							
				}
			}
			break;
				
		default:
			break;
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		this.finish();
		
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	
	@Override
	public void OnGetClickCountFalied(HealthMmsError error) {

	}
	
	@Override
	public void OnGetClickCountOK(HealthClickCountResponseResult result) {

	}
	
	@Override
	public void OnGetTopADOK(HealthMmsResponseMmsListResult result) {
		
	}
	
	@Override
	public void OnGetTopADFalied(HealthMmsError error) {
		
	}
}
