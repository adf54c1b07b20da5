/*
 * Loads the health news home list from two requests. onCreate starts loadTopMmsList and
 * loadChannelListbyIndex(1) together, each on its own HealthMmsRemoteEngine with this activity as
 * listener. Either reply may arrive first, and each rebuilds mRowList through fillMmsListAdapter:
 * mTopMmsList first, then mChannelRowList. Channel pages append to mChannelRowList, except after a
 * pull refresh, when isPullReflesh makes the next successful page replace them. Load-more raises
 * page_index and a failure lowers it again. The praise count of the last opened article is updated
 * from the content screen's result; listener methods for other request kinds are empty.
 */
package com.valbeno.zt.healthmms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

/**
 * Health news home: the recommended articles (JKZX_TopArticles) first, then every channel
 * (JKZX_ChannelList, paged) followed by the articles the channel list carries. A channel row
 * opens HealthMmsChannelActivity, an article row opens HealthMmsContentActivity. Opened articles
 * are remembered in the "readTag" preferences, as in the channel screen.
 */
public class HealthMmsMainListActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener,
		HealthMmsRemoteEngineListener,
		XListView.IXListViewListener,
		AdapterView.OnItemClickListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	/**
	 * Sent as a string in both kinds of request param, for the top articles and for each channel
	 * page.
	 */
	private static final String PAGE_SIZE = "10";

	private HCNavigationTitleView title_bar = null;
	private HCLoadingView loadingv;
	private ProgressBar pbMmsList;
	private XListView lvMms = null;
	PaginationAdapter m_mmsItem_adapter = null;

	/**
	 * Set by onRefresh and cleared on the next channel reply, success or failure. While it is set,
	 * the next successful page clears mChannelRowList first.
	 */
	private boolean isPullReflesh = false;
	/**
	 * The 1-based page of the last channel request. It is raised before a load-more request and
	 * lowered again if that request fails.
	 */
	private int page_index = 1;
	/**
	 * Index in mRowList of the article last opened, so that the praise result can be applied to
	 * it; -1 until an article is opened.
	 */
	private int m_click_index = -1;

	/**
	 * One engine per request kind: an engine delivers a reply according to its last request.
	 */
	private HealthMmsRemoteEngine channel_engine = null;
	private HealthMmsRemoteEngine top_engine = null;
	private SharedPreferences sp = null;
	/**
	 * Key is the article id, value is the read time; only the presence of the key is checked for
	 * the grey colour.
	 */
	private final String cfgFile = "readTag";

	/**
	 * Replaced whole on each top reply and shown before the channel rows.
	 */
	List<HealthMmsItemInfo> mTopMmsList = new ArrayList<HealthMmsItemInfo>();
	/**
	 * Each channel loaded so far, followed by the articles it carries.
	 */
	List<Object> mChannelRowList = new ArrayList<Object>();
	/**
	 * The rows shown: HealthMmsChannelInfo (channel) or HealthMmsItemInfo (article).
	 */
	List<Object> mRowList = new ArrayList<Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.healthmms_mainlist);
		title_bar = (HCNavigationTitleView) findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		title_bar.showLeftButton(true);
		title_bar.setTitle("健康资讯");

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

		// getView reads sp, so it is set before any adapter is attached.
		sp = getSharedPreferences(cfgFile, MODE_PRIVATE);

		// The loading view stays until a reply hides it: any channel reply does, and a top reply
		// only if its list is non-empty.
		loadingv.show();
		loadingv.showLoadingStatus();
		loadTopMmsList();
		loadChannelListbyIndex(page_index);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Articles opened since the list was drawn show as read.
		if (m_mmsItem_adapter != null) {
			m_mmsItem_adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (channel_engine != null) {
			channel_engine.cancel();
			channel_engine = null;
		}
		if (top_engine != null) {
			top_engine.cancel();
			top_engine = null;
		}

		HCResourceMngr.clearnResource(this);
	}

	private void loadTopMmsList() {
		HealthMmsRequestMmsListParam param = new HealthMmsRequestMmsListParam();
		param.pageSize = PAGE_SIZE;
		param.pageIndex = "1";

		// A new engine is made on each call, and the previous top engine is replaced without being
		// cancelled.
		top_engine = new HealthMmsRemoteEngine();
		top_engine.listener = this;
		top_engine.getTopMmsList(param);
	}

	private void loadChannelListbyIndex(int index) {
		pbMmsList.setVisibility(View.VISIBLE);

		HealthMmsRequestChannelListParam param = new HealthMmsRequestChannelListParam();
		param.pageSize = PAGE_SIZE;
		param.pageIndex = Integer.toString(index);

		// A page-1 request (first load or refresh) detaches and cancels the previous channel
		// engine. A load-more request does neither and only replaces the field.
		if (index == 1 && channel_engine != null) {
			channel_engine.listener = null;
			channel_engine.cancel();
		}
		channel_engine = new HealthMmsRemoteEngine();
		channel_engine.listener = this;
		channel_engine.getMmsChannelList(param);
	}

	private void onLoad() {
		// Ends both XListView animations, whichever one triggered the load, and stamps the refresh
		// time.
		lvMms.stopRefresh();
		lvMms.stopLoadMore();
		String strTime = (String) getResources().getText(R.string.healthmms_refresh_time);
		lvMms.setRefreshTime(strTime);
	}

	/**
	 * Rebuilds the rows: the top articles, then the channel rows loaded so far.
	 */
	private void fillMmsListAdapter() {
		// Rebuilt on every reply, so the top articles come before the channels whichever reply
		// arrived first.
		mRowList.clear();
		mRowList.addAll(mTopMmsList);
		mRowList.addAll(mChannelRowList);

		// The adapter is attached on the first rebuild only; later rebuilds just notify it.
		if (m_mmsItem_adapter == null) {
			m_mmsItem_adapter = new PaginationAdapter();
			lvMms.setAdapter(m_mmsItem_adapter);
		} else {
			m_mmsItem_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Copies the fields that an article row and the content screen read, so channel articles use
	 * the same row and click path as top articles.
	 */
	private static HealthMmsItemInfo toItemInfo(HealthMmsChannelItemInfo in_item) {
		HealthMmsItemInfo item = new HealthMmsItemInfo();
		item.mmsId = in_item.mmsId;
		item.mChannelItemName = in_item.mChannelItemName;
		item.mmsUrl = in_item.mmsUrl;
		item.mms_img_url = in_item.mms_img_url;
		item.mmsContent_Info = in_item.mmsContent_Info;
		item.mmsVideoUrl = in_item.mmsVideoUrl;
		item.mmsItemFav = in_item.mmsItemFav;
		item.mmsItemGood = in_item.mmsItemGood;
		item.mmsItemGoodNum = in_item.mmsItemGoodNum;
		return item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list positions run one ahead of the rows because of the XListView header.
		int index = position - 1;
		// Skips the header and footer positions, which map to no row; the footer gives index ==
		// mRowList.size().
		if (index < 0 || index >= mRowList.size()) {
			return;
		}
		Object row = mRowList.get(index);
		if (row instanceof HealthMmsChannelInfo) {
			HealthMmsChannelInfo channel = (HealthMmsChannelInfo) row;
			Intent intent = new Intent(this, HealthMmsChannelActivity.class);
			Bundle bd = new Bundle();
			bd.putInt("channel_id", channel.mmsChannelId);
			bd.putString("channel_title", channel.mmsChannelName);
			intent.putExtras(bd);
			startActivity(intent);
			return;
		}

		// Any row that is not a channel is an article.
		HealthMmsItemInfo item = (HealthMmsItemInfo) row;
		m_click_index = index;
		try {
			// Records when the article was read; its presence alone turns the row grey.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(item.getMmsId(), sDateFormat.format(new Date()));
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(this, HealthMmsContentActivity.class);
		Bundle bd = new Bundle();
		bd.putString("mms_id", item.getMmsId());
		bd.putString("mms_url", item.getMmsUrl());
		bd.putString("mms_good", item.getMmsGood());
		bd.putString("mms_goodnum", item.getMmsGoodNum());
		bd.putString("mms_fav", item.mmsItemFav);
		intent.putExtras(bd);
		// Request code 1 is the one onActivityResult accepts.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		// "mmszan" equal to "1": the article was praised, so its count goes up by one.
		if ("1".equals(data.getExtras().getString("mmszan"))
				&& m_click_index >= 0 && m_click_index < mRowList.size()
				&& mRowList.get(m_click_index) instanceof HealthMmsItemInfo) {
			HealthMmsItemInfo item = (HealthMmsItemInfo) mRowList.get(m_click_index);
			try {
				// For example, "12" becomes "13". A count that is not a number is left as it is,
				// and the praised flag is not set either, because the exception skips that line.
				item.mmsItemGoodNum = Integer.toString(Integer.parseInt(item.mmsItemGoodNum) + 1);
				item.mmsItemGood = "1";
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (m_mmsItem_adapter != null) {
				m_mmsItem_adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh() {
		// The next channel page 1 replaces the channels instead of extending them.
		isPullReflesh = true;
		page_index = 1;
		// The top articles are reloaded too and replace mTopMmsList whole.
		loadTopMmsList();
		loadChannelListbyIndex(page_index);
	}

	@Override
	public void onLoadMore() {
		// For example, after pages 1 and 2 this asks for page 3; if that fails, the index goes
		// back to 2, so the next load-more asks for page 3 again.
		page_index = page_index + 1;
		loadChannelListbyIndex(page_index);
	}

	@Override
	public void onReload() {
		// Puts the loading view back into its loading state until a reply hides it.
		loadingv.showLoadingStatus();
		onRefresh();
	}

	@Override
	public void onTitleLeftButtonClick() {
		this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

	/**
	 * Rows of two kinds over the same item layout: a channel (its picture and name, in bold) and
	 * an article (picture, title, description, praise count; grey once read).
	 */
	public class PaginationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRowList.size();
		}

		@Override
		public Object getItem(int position) {
			return mRowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.healthmms_mainlist_item, null);
			}
			ImageView ivImgUrl = (ImageView) rowView.findViewById(R.id.mms_photo);
			TextView tvMmsTitle = (TextView) rowView.findViewById(R.id.mms_title);
			TextView tvMmsInfo = (TextView) rowView.findViewById(R.id.mms_info);
			TextView tvMmsGood = (TextView) rowView.findViewById(R.id.mms_good);

			String imageUrl;
			Object row = mRowList.get(position);
			// Each branch sets the typeface, colour and every text, since a recycled view may have
			// shown the other kind of row.
			if (row instanceof HealthMmsChannelInfo) {
				HealthMmsChannelInfo channel = (HealthMmsChannelInfo) row;
				tvMmsTitle.setTypeface(Typeface.DEFAULT_BOLD);
				tvMmsTitle.setTextColor(Color.rgb(44, 43, 43));
				tvMmsTitle.setText(channel.mmsChannelName);
				tvMmsInfo.setText("");
				tvMmsGood.setText("");
				imageUrl = channel.mmsChannelPhotoUrl;
			} else {
				HealthMmsItemInfo item = (HealthMmsItemInfo) row;
				// Grey for articles whose id is in readTag. Preferences persist, so an article
				// stays grey on later launches too.
				int color = sp.contains(item.getMmsId()) ? Color.rgb(137, 137, 137) : Color.rgb(44, 43, 43);
				tvMmsTitle.setTypeface(Typeface.DEFAULT);
				tvMmsTitle.setTextColor(color);
				tvMmsInfo.setTextColor(color);
				tvMmsGood.setTextColor(color);
				tvMmsTitle.setText(item.getMmsTitle());
				tvMmsInfo.setText(item.getMmsInfo());
				tvMmsGood.setText(item.getMmsGoodNum() + " "
						+ getApplicationContext().getText(R.string.healthmms_mms_zan));
				imageUrl = item.mms_img_url;
			}

			ivImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
			// Without an image URL, the placeholder background is shown and any image left from a
			// recycled row is cleared.
			if (imageUrl != null) {
				ivImgUrl.setBackgroundResource(0);
				SimpleImageLoader.display(ivImgUrl, imageUrl);
			} else {
				ivImgUrl.setImageDrawable(null);
				ivImgUrl.setBackgroundResource(R.drawable.loading_tips);
			}
			return rowView;
		}
	}

	@Override
	public void OnGetMmsChannelListOK(HealthMmsResponseChannelListResult result) {
		// Any channel reply hides the loading view, even one with no channels.
		loadingv.hide();
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);

		// A null result leaves the rows, the load-more state and the refresh flag unchanged.
		if (result == null || result.mmsList == null) {
			return;
		}
		if (isPullReflesh) {
			isPullReflesh = false;
			mChannelRowList.clear();
		}
		// An empty page turns off load-more; a non-empty one turns it back on.
		lvMms.setPullLoadEnable(result.mmsList.size() != 0);
		// Each channel row is followed by its articles, converted to HealthMmsItemInfo so that
		// getView and onItemClick treat them as articles.
		for (HealthMmsChannelInfo channel : result.mmsList) {
			mChannelRowList.add(channel);
			if (channel.mmsChannelItemList != null) {
				for (HealthMmsChannelItemInfo item : channel.mmsChannelItemList) {
					mChannelRowList.add(toItemInfo(item));
				}
			}
		}

		fillMmsListAdapter();
		// Toasts only when neither the top list nor any channel page has rows.
		if (mRowList.isEmpty()) {
			Toast.makeText(this, getString(R.string.err_no_data), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void OnGetMmsChannelListFalied(HealthMmsError error) {
		// A failed refresh is dropped, so the next successful page appends again.
		isPullReflesh = false;
		// Undoes the load-more increment; page 1 stays 1.
		if (page_index > 1) {
			page_index = page_index - 1;
		}
		onLoad();
		pbMmsList.setVisibility(View.INVISIBLE);
		// Shows the full-screen network message only when no rows are shown; otherwise the toast
		// alone reports the error.
		if (mRowList.isEmpty()) {
			loadingv.show();
			loadingv.showNetworkInfo();
		}
		String strError = getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
		mTopMmsList.clear();
		if (result != null && result.mmsList != null) {
			mTopMmsList.addAll(result.mmsList);
		}
		// An empty top list leaves the loading view for the channel reply to hide.
		if (!mTopMmsList.isEmpty()) {
			loadingv.hide();
		}
		fillMmsListAdapter();
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {
		// The channels still show; their own failure reports the network error.
	}

	/**
	 * This callback and the ones below belong to request kinds this screen does not make, and are
	 * left empty.
	 */
	@Override
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result) {
	}

	@Override
	public void OnGetMmsChannelFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetTopADOK(HealthMmsResponseMmsListResult result) {
	}

	@Override
	public void OnGetTopADFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result) {
	}

	@Override
	public void OnGetMmsArticleFalied(HealthMmsError error) {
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
	public void OnGetClickCountOK(HealthClickCountResponseResult result) {
	}

	@Override
	public void OnGetClickCountFalied(HealthMmsError error) {
	}
}
