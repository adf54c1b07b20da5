package com.valbeno.zt.mainpage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.personalcenter.PersonalDefaultActivity;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen that shows desktop tiles in a ViewPager, counts_per_page tiles per page. The full
 * tile list and the shown subset are both stored as XML strings in the application's string
 * values.
 */
public class MainWin8StyleActivity extends Activity {
	
	
	private ValbeNoApplication app;
	private LinearLayout gwUserOperation;
	
	public List<Desktop> desktopList;
	public List<Desktop> addDesktopList = new ArrayList<Desktop>();
	public ArrayList<String> addDesktopNameList = new ArrayList<String>();
	
	private List<Desktop> showDesktopList = new ArrayList<Desktop>();
	public ArrayList<String> showDesktopNameList = new ArrayList<String>() ;

	/**
	 * Page count and each page's slice of tiles are both derived from this value.
	 */
	private int counts_per_page = 8;
	private int counts_data = 0;
	private int counts_pages = 0;
	private int current_Page = 0;

	private ViewPager viewPager;
	private MyViewPagerAdapter pageAdapter;
	private ArrayList<ViewGroup> pageViews;
	private PullDesktopParser parser;
	
	
	private ImageView downloadBtn;
	private ImageView deleteBtn;
	private ImageView setBtn;
	private ImageView addBtn;
	
	private TextView totalCount;
	private TextView currentIndex;
	private LinearLayout zixun;
	
	

	public List<Desktop> getShowDesktopList() {
		return showDesktopList;
	}

	public void setShowDesktopList(List<Desktop> showDesktopList) {
		this.showDesktopList = showDesktopList;
		 set(this.showDesktopList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_win8);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		if(dm != null) {
			mDensity = dm.density; 
		}
        app =(ValbeNoApplication)getApplication();
        gwUserOperation = (LinearLayout)findViewById(R.id.gwUserOperation);
        // The guide overlay stays visible only while this key is empty. onAlphaViewClick stores
        // "1", so later launches skip it.
        if(app.getStringValue("user_operation_jkgw").equals("")) {
        	gwUserOperation.setVisibility(View.VISIBLE);
		}
		initView();
		
	}
	
	/**
	 * Runs on every return to the foreground, so the tile list is read again from the stored
	 * config and the pages are rebuilt each time.
	 */
	@Override
	public void onResume(){
		initData();
		this.updateViewPager1(showDesktopList);
		super.onResume();
	}
	
	/**
	 * The receiver is registered once in initView, called from onCreate, so this is its matching
	 * unregister.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
		  finish();
		}catch(Throwable tw){
			tw.printStackTrace();
		}
		unregisterReceiver(mReceiver);
	}
	

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		downloadBtn = (ImageView) findViewById(R.id.download_btn);
		deleteBtn = (ImageView) findViewById(R.id.delete_btn);
		setBtn = (ImageView) findViewById(R.id.set_btn);

		addBtn = (ImageView) findViewById(R.id.add_btn);
		totalCount = (TextView) findViewById(R.id.totalPageCount);
		currentIndex = (TextView) findViewById(R.id.currentPageIndex);
		
		addBtn.setOnClickListener(btnListener);
		
		//个人中心
		person_center_button = (ImageView)findViewById(R.id.main_personal_center_button);
		person_center_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				Intent intent = new Intent(getApplicationContext(), PersonalDefaultActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	

		//天气相关
		weather_container = (LinearLayout)findViewById(R.id.weather_container);
		weather_container.setVisibility(View.GONE);

		weather_button = (ImageButton)findViewById(R.id.weather_icon_v);
		weather_city_v = (TextView)findViewById(R.id.weather_city_text);
		weather_temp_v = (TextView)findViewById(R.id.weather_dgree_text);

		refreshWeather();
		
		//广播
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}
	
	private void refreshWeather(){
	}
	
	public void onAlphaViewClick(android.view.View target){
		gwUserOperation.setVisibility(View.INVISIBLE);
		app.setStringValue("user_operation_jkgw","1");
	}
	
	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_btn:
				// With CLEAR_TOP, an existing MainAddListActivity in the task is brought forward
				// and the activities above it are cleared, instead of a second copy being stacked.
				startActivity(new Intent(
						MainWin8StyleActivity.this, MainAddListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Order matters. initConfigFile fills showDesktopList, then set builds a new pageAdapter from
	 * it, and only then is that adapter installed.
	 */
	private void initData() {
		initConfigFile();
		set(showDesktopList);
		viewPager.setAdapter(pageAdapter);
	}
	
	/**
	 * Copies the string stored under the key "" into the private file deskstr.text. initConfigFile
	 * sets that key to the client version just before calling this. Failures are only printed.
	 */
	private void writein() {
		String content = app.getStringValue("");
		FileOutputStream outstream;
		try {
			outstream =  openFileOutput("deskstr.text",Context.MODE_PRIVATE);
			outstream.write(content.getBytes());
			outstream.flush();
			outstream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Three paths. If either stored XML is empty, the defaults come from assets/desktops.xml and
	 * both lists are saved with the marker. If the stored marker equals the client version, both lists are read
	 * back from storage. Otherwise the defaults are reloaded, saved, and the marker is updated.
	 * Any exception is swallowed and the lists keep their previous values.
	 */
	public void initConfigFile() {
		try {
				// getInstance is static, so calling it through the still-null field works.
				parser = parser.getInstance();
				if ("".equals(app.getStringValue("desktop_config_xml"))||"".equals(app.getStringValue("show_desktop_config"))) {
					// 第一次打开
					InputStream is = getAssets().open("desktops.xml");
					// 根据流，解析为对象集合
					parser.initConfigStream(is,app);
					desktopList = parser.desktopList;
					getAddList(desktopList);
					saveShowList(showDesktopList);
					saveAllList(desktopList);
					app.setStringValue("",app.getClientVersion());
				} else {
					String desktopStr = app.getStringValue("");
					String clientStr = app.getClientVersion();
				// A version mismatch discards the user's stored layout in favour of the asset
				// defaults.
				if(desktopStr.equals(clientStr)){
					desktopList = getAllList();
					showDesktopList = getShowList();
				}else{
					InputStream is = getAssets().open("desktops.xml");
					parser.initConfigStream(is,app);
					desktopList = parser.desktopList;
					getAddList(desktopList);
					saveShowList(showDesktopList);
					saveAllList(desktopList);
					app.setStringValue("",app.getClientVersion());
					writein();
				}
				}
		} catch (Exception e) {
		}
	}
	
	public String inputStream2String(InputStream in) throws IOException {    
		StringBuffer out = new StringBuffer();    
		byte[] b = new byte[4096];    
		for (int n; (n = in.read(b)) != -1;) {    
		out.append(new String(b, 0, n));    
		}    
		return out.toString();    
		} 


	/**
	 * placeID 0 means the tile can be added, and placeID above 0 means it is shown. Negative
	 * values go into neither list. Both lists are cleared first, so repeated calls do not
	 * duplicate entries, and input order is kept.
	 */
	public void getAddList(List<Desktop> desktopList) {
		addDesktopList.clear();
		showDesktopList.clear();
		for (int i = 0; i < desktopList.size(); i++) {
			Desktop d = desktopList.get(i);
			if (d.getPlaceID() == 0) {
				addDesktopList.add(d);
			} else if (d.getPlaceID() > 0) {
				showDesktopList.add(d);
			}
		}
	}

	/**
	 * Moves the tile with this id out of the shown set by setting placeID to 0, and saves both
	 * lists after each match.
	 */
	public void setModelPlace0(int modelID) {
		for (int i = 0; i < desktopList.size(); i++) {
			Desktop d = desktopList.get(i);
			if (d != null && d.getId() == modelID) {
				d.setPlaceID(0);
				desktopList.set(i, d);
				showDesktopList.remove(d);
				saveConfigFile(this.showDesktopList, this.desktopList);
			}
		}
	}

	/**
	 * Both writes go through the parser singleton. That singleton only gets its app reference
	 * inside initConfigStream or initShowConfigStream, so one of those must have run first.
	 */
	public void saveConfigFile(List<Desktop> showList, List<Desktop> allList) {
		saveShowList(showList);
		saveAllList(allList);
	}

	public void saveShowList(List<Desktop> showList) {
		PullDesktopParser.getInstance().writeShowConfig(showList);
	}

	public void saveAllList(List<Desktop> allList) {
		PullDesktopParser.getInstance().writeConfig(allList);
	}

	/**
	 * Returns the parser's shared list object. If parsing fails, that is whatever the parser held
	 * before, possibly null.
	 */
	public List<Desktop> getShowList() {
		String configXmlString = app.getStringValue("show_desktop_config");
		try {
			InputStream is = new ByteArrayInputStream(configXmlString.getBytes("UTF-8"));
			parser.initShowConfigStream(is, app);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return parser.showDesktopList;
	}

	public List<Desktop> getAllList() {
		String configXmlString = app.getStringValue("desktop_config_xml");
		try {
			InputStream is = new ByteArrayInputStream(configXmlString.getBytes("UTF-8"));
			parser.initConfigStream(is,app);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return parser.desktopList;
	}
	
	/**
	 * set rebuilds pageViews and counts_data before the tile is moved and saved. getAdapter
	 * returns the adapter from the last setAdapter call, not the one set just built. Its getCount
	 * and paging still read the refreshed outer pageViews and counts_data.
	 */
	public void updateViewPager(List<Desktop> list_date,Desktop desktop){
		this.showDesktopList = list_date;		
 		set(list_date);
 		setModelPlace0(desktop.getId());
		viewPager.removeAllViews();
		viewPager.getAdapter().notifyDataSetChanged();
	}
	
	
	public void updateViewPager1(List<Desktop> list_date) {
		this.showDesktopList = list_date;		
 		set(this.showDesktopList);
		viewPager.removeAllViews();
		viewPager.getAdapter().notifyDataSetChanged();		
	}
	
	/**
	 * Ceiling division. For example, 17 tiles give 17/8 = 2 with remainder 1, so 3 pages; 16 tiles
	 * give 2 pages; 0 tiles give 0 pages. The new adapter is created here but not installed.
	 */
	public void set(List<Desktop> list_date) {
		  pageAdapter = new MyViewPagerAdapter(this, list_date);
			counts_data = list_date.size();		
			if (counts_data % counts_per_page > 0) {
				counts_pages = counts_data / counts_per_page + 1;
			} else {
				counts_pages = counts_data / counts_per_page;
			}
			totalCount.setText(String.valueOf(counts_pages));
			LayoutInflater mInflater = LayoutInflater
					.from(getApplicationContext());
			pageViews = new ArrayList<ViewGroup>();
			for (int i = 0; i < counts_pages; ++i) {

				pageViews
						.add((ViewGroup) mInflater
								.inflate(R.layout.main_win8_gridview_layout, null));
			}
	}
	
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread.
	 */
	private class DataGetEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			MainWin8StyleActivity.this.HandleDataEvent(msg);
		}

	}

	void HandleDataEvent(Message in_msg) {

		switch (in_msg.what) {
		
		case update_weather_info_tag:
			break;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// ViewPager positions start at 0, while the displayed index starts at 1.
			current_Page = position + 1;
			currentIndex.setText(String.valueOf(current_Page));
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	public class PageHolder {
		public DragGrid gridview;
	}

	float mDensity;

	public class MyViewPagerAdapter extends PagerAdapter {
		private Context ctxt;

		private LayoutInflater mInflater;

		public List<Desktop> list;
		public boolean isRefresh = false;

		public MyViewPagerAdapter(Context ctxt,List<Desktop> list) {
			System.out.println("===========MyViewPagerAdapter===========");
			this.ctxt = ctxt;
			this.list = list;
			mInflater = LayoutInflater.from(ctxt);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			System.out.println("===========destroyItem===========:" + position);
			// pageViews may have been rebuilt with fewer pages than existed when this page was
			// created, so out-of-range positions remove nothing.
			if (position < pageViews.size()) {
				((ViewPager) container).removeView(pageViews.get(position));
			}
		}

		@Override
		public void finishUpdate(View container) {
			System.out.println("===========finishUpdate===========");
		}

		@Override
		public int getCount() {
			System.out.println("===========getCount===========" + pageViews.size());
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			System.out.println("===========instantiateItem===========");
			final ViewGroup viewGroup = pageViews.get(position);
			
			List<Desktop> list_left = new ArrayList<Desktop>();
			// For example, with 17 tiles, position 1 covers indices 8 to 15. Position 2 covers 16
			// to 23, clamped to 16, so it holds one tile. counts_data comes from the outer class
			// while items come from this adapter's list, so the two sizes must agree.
			int startIndex = position * counts_per_page;
			int endIndex = (position + 1) * counts_per_page - 1;
			if (endIndex >= counts_data) {
				endIndex = counts_data - 1;
			}
			for (int k = startIndex; k <= endIndex; k++) {
				list_left.add(list.get(k));
			}
			DragGrid gv_left = (DragGrid) viewGroup
					.findViewById(R.id.gridview_left);
			// A transparent selector removes the grid's default press highlight.
			gv_left.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// Passes the outer pageAdapter field, the most recently built adapter, which is not
			// necessarily this instance.
			DateAdapter da = new DateAdapter(ctxt, list_left,pageAdapter); 
			gv_left.context = ctxt;
			gv_left.setAdapter(pageAdapter,da, mDensity);
			ViewPager page = (ViewPager) container;
			page.addView(viewGroup);
			return viewGroup;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			System.out.println("===========isViewFromObject===========");
			// instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			System.out.println("===========restoreState===========");
		}

		@Override
		public Parcelable saveState() {
			System.out.println("===========Parcelable===========");
			// Returning null means nothing is kept across state saving.
			return null;
		}

		@Override
		public void startUpdate(View container) {
			System.out.println("===========startUpdate===========");
		}
		
		@Override
		public int getItemPosition(Object object) {
			System.out.println("===========getItemPosition===========");
			// POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, so
			// rebuilt pageViews are always shown.
			return POSITION_NONE;
		}
		
		public void notifyDataSonAlphaViewClicketChanged() {
			System.out.println("===========notifyDataSetChanged===========");
			super.notifyDataSetChanged();
		}
	}

	private ImageView person_center_button = null;	//个人中心

	/*天气相关start====================================================================================*/
	private LinearLayout weather_container;
	private ImageButton weather_button;
	private TextView weather_city_v;
	private TextView weather_temp_v;
	private boolean m_gettingWeather = false;
	private static final int update_weather_info_tag = 1;
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	private NetworkInfo info;
	private ConnectivityManager connectivityManager;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d("KKKKK", "网络状态已经改变");
				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when there is no connection, which is why null
				// is checked before isAvailable.
				info = connectivityManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					String name = info.getTypeName();
					Log.d("KKKKK", "当前网络名称：" + name);
					onNetworkConnect();
				} else {
					Log.d("KKKKK", "没有可用网络");
					OnNetworkDiscommnet();
				}
			}
		}
	};
	
	public void OnNetworkDiscommnet() {
		//当网络断开 执行操作
		Log.d("TTTTTTT", "OnNetworkDiscommnet");
	}

	public void onNetworkConnect() {
		//当网络连接上时 执行操作
	}

/*天气相关end====================================================================================*/
}
