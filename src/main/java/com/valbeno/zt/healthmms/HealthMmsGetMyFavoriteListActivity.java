/*
 * Shows the signed-in user's favorite articles in a pull-to-refresh XListView, fetching them page
 * by page through HealthMmsRemoteEngine. onResume and the pull-down gesture reset to page 1 and
 * flag the next reply as a refresh; the pull-up gesture increments page_index and saves the scroll
 * state. The favorite-list reply clears mMmsOutList if it was a refresh, appends the new items and
 * rebuilds the adapter over that shared list. Tapping a row opens HealthMmsContentActivity for a
 * result, and a returned praise flag raises that row's count in place.
 */
package com.valbeno.zt.healthmms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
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
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.imagecache.SimpleImageLoader;
import com.valbeno.zt.mainpage.HealthClickCountResponseResult;
import com.valbeno.zt.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class HealthMmsGetMyFavoriteListActivity extends Activity implements HCLoadingView.HCLoadingViewListener,
		HealthMmsRemoteEngineListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	private HCNavigationTitleView title_bar = null;
	private TextView tvTitle;
	private ImageView ibtnBack;
	private RelativeLayout rlNameAndPage;
	private RelativeLayout view_hotnews_photo;

	/**
	 * Next page to request; it starts at 1 and every refresh resets it to 1.
	 */
	private int page_index = 1;
	/**
	 * Stays empty when no account is signed in, and requests then carry an empty userId.
	 */
	private String m_userId = "";
	private XListView lvMms = null;
	private int top_distance = 0;
	private int listview_get_focus_index = 0;
	/**
	 * List state saved by onLoadMore. The next adapter rebuild restores it once, then clears it.
	 */
	private Parcelable state;
	/**
	 * Expected number of favorites, taken from the launching Intent's AllCount extra. A value of
	 * -1 means unknown and skips the total check in fillMmsListAdapter.
	 */
	private int totalCount;
	PaginationAdapter m_mmsItem_adapter = null;
	private HCLoadingView loadingv;
	/**
	 * Set by onRefresh so that the next reply replaces mMmsOutList instead of appending to it.
	 * Either reply or a failure clears it.
	 */
	private boolean isPullReflesh = false;
	/**
	 * Index into mMmsOutList of the last tapped row, read again when the detail screen returns.
	 */
	private int m_click_index = 0;
	private ProgressBar pbMmsList;
	private HealthMmsRemoteEngine remote_engine = null;
	private String[] mFavoriteListTitle;
	/**
	 * Backing list shared with PaginationAdapter, which holds this same instance. Changes to it
	 * appear after notifyDataSetChanged.
	 */
	List<HealthMmsItemInfo> mMmsOutList = new ArrayList<HealthMmsItemInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.totalCount = getIntent().getIntExtra("AllCount", -1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.healthmms_mainlist);
		
		
		title_bar = (HCNavigationTitleView) findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		title_bar.showLeftButton(true);
		title_bar.setTitle("资讯收藏");
		
		loadingv = (HCLoadingView) findViewById(R.id.healthmms_loading_status);
		loadingv.registerReloadListener(this);

		pbMmsList = (ProgressBar) findViewById(R.id.main_load_progressbar);
		lvMms = (XListView) findViewById(R.id.lvMmsList);
		lvMms.setPullLoadEnable(true);
		lvMms.setPullRefreshEnable(true);
		lvMms.setOnItemClickListener(this);
		lvMms.setScrollbarFadingEnabled(true);
		lvMms.setCacheColorHint(Color.TRANSPARENT);
		lvMms.setXListViewListener(this);
		mFavoriteListTitle = getResources().getStringArray(R.array.favoritelist_title);

		if (ValbeNoApplication.mAccountInfo != null) {
			m_userId = Integer.toString(ValbeNoApplication.mAccountInfo.mUserID);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 every time the screen becomes visible, including after returning
		// from the detail screen.
		onRefresh();
	}

	@SuppressWarnings("deprecation")
	public void loadMmsListbyIndex(int index) {
		pbMmsList.setVisibility(View.VISIBLE);
		HealthMmsRequestFavListParam param = new HealthMmsRequestFavListParam();
		param.pageSize = Integer.toString(index);
		param.pageIndex = Integer.toString(index);
		param.userId = m_userId;
		// A page-1 load supersedes any request in flight. The listener is detached first so that a
		// late reply from the old engine does not reach this activity.
		if (index == 1 && remote_engine != null) {
			remote_engine.listener = null;
			remote_engine.cancel();
		}
		// Each request gets a fresh engine; onDestroy cancels whichever engine is current.
		remote_engine = new HealthMmsRemoteEngine();
		remote_engine.listener = this;
		remote_engine.getMmsFavList(param);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list has a header row, so shift the position by one
		m_click_index = arg2 - 1;
		Intent intent = new Intent(HealthMmsGetMyFavoriteListActivity.this, HealthMmsContentActivity.class);
		Bundle bd = new Bundle();
		bd.putString("mms_id", mMmsOutList.get(m_click_index).getMmsId());
		bd.putString("mms_url", mMmsOutList.get(m_click_index).getMmsUrl());
		bd.putString("mms_good", mMmsOutList.get(m_click_index).getMmsGood());
		bd.putString("mms_goodnum", mMmsOutList.get(m_click_index).getMmsGoodNum());
		bd.putString("mms_fav", mMmsOutList.get(m_click_index).mmsItemFav);
		intent.putExtras(bd);
		// Request code 1 is the case that onActivityResult handles.
		startActivityForResult(intent, 1);
	}

	/**
	 * Stops both the refresh and the load-more animations, whichever gesture started the load, and
	 * sets the refresh-time label.
	 */
	private void onLoad() {
		lvMms.stopRefresh();
		lvMms.stopLoadMore();
		String strTime = (String) getResources().getText(R.string.healthmms_refresh_time);
		lvMms.setRefreshTime(strTime);
	}

	@Override
	public void onRefresh() {
		pbMmsList.setVisibility(View.VISIBLE);
		loadingv.showLoadingStatus();
		isPullReflesh = true;
		// Example: after pages 1 to 3 have loaded, a refresh sets page_index back to 1, so the
		// next pull-up asks for page 2.
		page_index = 1;
		loadMmsListbyIndex(1);
		Log.d("onRefresh=============", "");
	}

	@Override
	public void onLoadMore() {
		page_index++;
		// The first visible row and the list state are captured before the request.
		// fillMmsListAdapter installs a new adapter, which would otherwise put the list back at
		// the top.
		listview_get_focus_index = lvMms.getFirstVisiblePosition();
		state = lvMms.onSaveInstanceState();
		loadMmsListbyIndex(page_index);

	}

	/**
	 * Builds a new PaginationAdapter over mMmsOutList on each call, then restores any scroll state
	 * saved by onLoadMore. It also decides whether pull-up loading stays enabled.
	 */
	private void fillMmsListAdapter(PaginationAdapter in_adapter, List<HealthMmsItemInfo> in_list, int in_viewnums) {

		if (m_mmsItem_adapter != null) {
			m_mmsItem_adapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size();
			m_mmsItem_adapter = new PaginationAdapter(mMmsOutList, lvMms);
			lvMms.setAdapter(m_mmsItem_adapter);
			if (state != null) {
				lvMms.onRestoreInstanceState(state);
				state = null;
			}
			// count is the size of the whole accumulated list, not of the last page. With 7 items,
			// load-more is turned off. With 25 items and AllCount 25, the total check turns it
			// off. With 25 items and AllCount -1, it stays on.
			if (count < 10) {
				lvMms.setPullLoadEnable(false);
			}
			// An empty list shows a toast and keeps the empty adapter.
			if (count == 0) {
				Toast textToast = Toast.makeText(HealthMmsGetMyFavoriteListActivity.this, getString(R.string.weather_data_null),
						Toast.LENGTH_LONG);
				textToast.show();
			} else if (totalCount != -1 && count >= totalCount) {
				lvMms.setPullLoadEnable(false);
			}

		}
	}

	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
		loadingv.hide();
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		// A null result returns before the refresh flag is cleared, so the next non-null reply
		// still replaces the list.
		if (result == null || result.mmsList == null) {
			return;
		}

		if (isPullReflesh) {
			isPullReflesh = false;
			mMmsOutList.clear();
		}

		int isize = result.mmsList.size();
		for (int i = 0; i < isize; i++) {
			mMmsOutList.add(result.mmsList.get(i));
		}
		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 20);

	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
		loadingv.showNetworkInfo();
		isPullReflesh = false;
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		String strError = getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {}

	@Override
	public void OnSetMmsFavOK(HealthMmsResponseMmsFavResult result) {}

	@Override
	public void OnSetMmsFavFalied(HealthMmsError error) {}

	@Override
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result) {}

	@Override
	public void OnGetMmsArticleFalied(HealthMmsError error) {}

	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {}

	@Override
	public void OnGetMmsFavListOK(HealthMmsResponseFavListResult result) {
		loadingv.hide();
		onLoad();
		// Turns both gestures back on, undoing OnGetMmsFavListFalied, before the result is
		// examined.
		lvMms.setPullRefreshEnable(true);
		lvMms.setPullLoadEnable(true);
		pbMmsList.setVisibility(View.INVISIBLE);
		// The list is cleared before the null check. A refresh reply without a list therefore
		// leaves the screen empty, and the notify below redraws it.
		if (isPullReflesh) {
			isPullReflesh = false;
			mMmsOutList.clear();
		}
		if (result == null || result.mmsList == null) {
			if (m_mmsItem_adapter != null) {
				m_mmsItem_adapter.notifyDataSetChanged();
			}
			return;
		}
		// New items are appended after existing ones, so load-more pages accumulate in server
		// order.
		int isize = result.mmsList.size();
		for (int i = 0; i < isize; i++) {
			mMmsOutList.add(result.mmsList.get(i));
		}
		fillMmsListAdapter(m_mmsItem_adapter, mMmsOutList, 20);

	}

	@Override
	public void OnGetMmsFavListFalied(HealthMmsError error) {
		loadingv.showNetworkInfo();

		isPullReflesh = false;
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		// Both pull gestures are turned off here. onReload and onResume still trigger a refresh,
		// whose reply turns them on again.
		lvMms.setPullLoadEnable(false);
		lvMms.setPullRefreshEnable(false);
		String strError = getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void OnGetMmsChannelListOK(HealthMmsResponseChannelListResult result) {}

	@Override
	public void OnGetMmsChannelListFalied(HealthMmsError error) {}

	@Override
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result) {}

	@Override
	public void OnGetMmsChannelFalied(HealthMmsError error) {}

	/**
	 * Adapter that reads rows directly from the list it was given. Item ids are simply the row
	 * positions.
	 */
	public class PaginationAdapter extends BaseAdapter {
		List<HealthMmsItemInfo> MmsListItems;
		private ListView listView;

		public PaginationAdapter(List<HealthMmsItemInfo> in_items, ListView listView) {
			this.MmsListItems = in_items;
			this.listView = listView;
		}

		@Override
		public int getCount() {
			return MmsListItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return MmsListItems.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ViewCache1 viewCache = null;
			// Rows are recycled. A new row inflates the layout and stores a ViewCache1 in its tag;
			// a recycled row reuses that cache, so the view lookups happen once per row view.
			if (rowView == null) {
				// Get a new instance of the row layout view
				rowView = getLayoutInflater().inflate(R.layout.healthmms_mainlist_item, null);
				viewCache = new ViewCache1(rowView);
				rowView.setTag(viewCache);
			} else {
				viewCache = (ViewCache1) rowView.getTag();
			}

			HealthMmsItemInfo mmsListItem = MmsListItems.get(position);

			TextView tvMmsTitle = viewCache.getMmsTitleView();
			tvMmsTitle.setText(mmsListItem.getMmsTitle());

			TextView tvMmsInfo = viewCache.getMmsInfoView();
			tvMmsInfo.setText(mmsListItem.getMmsInfo());

			TextView tvMmsGood = viewCache.getMmsGoodView();
			// Shows the praise count followed by the healthmms_mms_zan label, e.g. "12 " plus that
			// text. A null count appears as "null".
			String strZan = mmsListItem.getMmsGoodNum() + " "
					+ getApplicationContext().getText(R.string.healthmms_mms_zan);
			tvMmsGood.setText(strZan);
			String imageUrl = mmsListItem.mms_img_url;
			ImageView ivImgUrl = viewCache.getImgUrlView();
			ivImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
			// A row with no image URL shows no image.
			if (imageUrl != null) {
				SimpleImageLoader.display(ivImgUrl, imageUrl);
			} else {
				// Clearing the drawable matters for recycled rows, which would otherwise keep the
				// previous row's image.
				ivImgUrl.setImageDrawable(null);
			}

			return rowView;
		}

	}

	/**
	 * Per-row holder that finds each child view by id the first time it is asked for and keeps it
	 * for later calls.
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
	public void onReload() {
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending request so that no reply is delivered after the activity is
		// destroyed.
		if (remote_engine != null) {
			remote_engine.cancel();
			remote_engine = null;
		}
		HCResourceMngr.clearnResource(this);
	}
	
	/**
	 * Handles the navigation left button by going back; other view ids are ignored.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_navigation_left_button:{
				onBackPressed();
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			if (resultCode == RESULT_OK) {
				// The detail screen returns mmszan "1" when the article was praised. The tapped
				// row's count is then raised by one locally without a server reload, e.g. "12"
				// becomes "13", and mmsItemGood is set to "1".
				if (data.getExtras().getString("mmszan").equalsIgnoreCase("1")) {
					if (m_click_index != -1 && mMmsOutList != null) {
						int inew = Integer.parseInt(mMmsOutList.get(m_click_index).mmsItemGoodNum) + 1;
						mMmsOutList.get(m_click_index).mmsItemGoodNum = Integer.toString(inew);
						mMmsOutList.get(m_click_index).mmsItemGood = "1";
						if (m_mmsItem_adapter != null) {
							m_mmsItem_adapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's left button closes the screen.
		finish();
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
