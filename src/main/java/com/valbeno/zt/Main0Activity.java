/*
 * Serves as the app's home screen. It wires the feature tiles, fetches a banner article list and a
 * bottom notice text through remote engines, and starts a version check; when launched with extras
 * it also finds the device's city through the location and geocoding SDK. Background threads never
 * touch the UI: they post message codes to m_handler, whose handleMessage forwards each one to
 * HandleDataEvent on the main thread, and that method owns the progress dialog and starts
 * downloads and installs. Remote engine callbacks tell requests apart by comparing the engine
 * reference with the adv_engine and check_version_engine fields, so those fields must always hold
 * the most recent engine. m_str_temp_apk_path is shared: the handler sets it before a download
 * thread starts, and the thread, the failure branch and installAPK all read it.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valbeno.zt.dto.ValbenoVersionInfo;
import com.valbeno.zt.findmedicine.FindMedicineActivity;
import com.valbeno.zt.healthmms.HealthMmsContentActivity;
import com.valbeno.zt.healthmms.HealthMmsError;
import com.valbeno.zt.healthmms.HealthMmsItemInfo;
import com.valbeno.zt.healthmms.HealthMmsMainListActivity;
import com.valbeno.zt.healthmms.HealthMmsRemoteEngine;
import com.valbeno.zt.healthmms.HealthMmsRemoteEngineListener;
import com.valbeno.zt.healthmms.HealthMmsRequestMmsListParam;
import com.valbeno.zt.healthmms.HealthMmsResponseArticleResult;
import com.valbeno.zt.healthmms.HealthMmsResponseChannelListResult;
import com.valbeno.zt.healthmms.HealthMmsResponseChannelResult;
import com.valbeno.zt.healthmms.HealthMmsResponseFavListResult;
import com.valbeno.zt.healthmms.HealthMmsResponseMmsFavResult;
import com.valbeno.zt.healthmms.HealthMmsResponseMmsListResult;
import com.valbeno.zt.healthmms.HealthMmsResponseMmsZanResult;
import com.valbeno.zt.mainpage.HealthClickCountResponseResult;
import com.valbeno.zt.personalcenter.PersonalDefaultActivity;
import com.valbeno.zt.personalcenter.StringUtils;
import com.valbeno.zt.util.HCUtil;
import com.valbeno.zt.util.ScrollTextViewLayout;
import com.valbeno.zt.yygh.HospitalActivity;
import com.valbeno.zt.yygh.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

/**
 * Acts as the listener for the scrolling text, the article engine, the generic remote engine and
 * the reverse geocoder, so every one of their callbacks lands on this instance.
 */
public class Main0Activity extends Activity
		implements ScrollTextViewLayout.ScrollTextViewLayoutListener,HealthMmsRemoteEngineListener, HCRemoteEngine.HCRemoteEngineListener,OnGetGeoCoderResultListener {

	/**
	 * Message codes routed by the switch in HandleDataEvent on msg.what; each value must stay
	 * distinct, or two flows would share one branch.
	 */
	private static final int APK_GET_OK=14;//!< 下载成功
	private static final int APK_GET_FAIL=15;//!< 下载失败
	private static final int APK_GET_REQ=13;//!< 下载请求
	private static final int APK_GET_PROGRESS = 16;//!< 进度更新
	private static final int CHECK_VERSION_REQ=10;//!< 版本检测请求
	private static final int CHECK_VERSION_OK=11;//!< 版本检测成功
	private static final int CHECK_VERSION_FAIL=12;//!< 版本检测失败
	private static final int REQ_WEATHER_INFO = 19;//!< 刷新天气
	private static final int REQ_WEATHER_INFO_OK = 20;//!< 刷新天气成功
	private static final int update_weather_info_tag = 1;
	
	private static final int APK_MYDH_GET_REQ=17;//!< 名医点号下载请求
	private static final int APK_MYLY_GET_REQ=18;//!< 名医方言下载请求
	
	private int screenWidth;
	private Gallery mGallery; 
	private LinearLayout yyghLayout;
	private RelativeLayout mydhLayout;
	private LinearLayout jkzxLayout;
	private LinearLayout grzxLayout;
	private LinearLayout searchdoc_layout;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
	 * the first press always only shows the hint.
	 */
	private long exitTime=0;
	private NetworkInfo info;

	private TextView m_tvbottom;//!< 底部滚动标题
	JkgjClientInfo m_jkgj_clientinfo = new JkgjClientInfo();//!< 客户端版本信息
	private HttpClient m_httpClient = null;//!< HTTP客户端
	private CheckVersionThread m_check_thread = null;//!< 检测线程
	private ApkGetThread m_apk_thread = null;//!< 下载线程
	/**
	 * Evaluated once when the activity object is built; every download target path below is
	 * derived from this directory.
	 */
	private String m_str_downloadpath = Environment.getExternalStorageDirectory().getPath() + "/download_cache";
	private String m_str_apk_path = m_str_downloadpath + "/jkgj.apk";
	private String m_str_apk_mydh_path = m_str_downloadpath + "/114doctor-hz.apk";//!< 名医点号下载路径
	private String m_str_apk_myly_path = m_str_downloadpath + "/myly.apk";//!< 名医方言下载路径
	
	private String m_apk_mydh_path =m_str_downloadpath+"/114doctor-hz.apk";//!< 名医点号安装路径
	private String mydh_name ="114doctor-hz.apk";//!< 名医点号安装包名称
	/**
	 * Target file of the download in progress; HandleDataEvent sets it before starting
	 * ApkGetThread, because the thread opens this path when it starts writing.
	 */
	private String m_str_temp_apk_path = "";//!< 当前下载安装包路径
	private ValbeNoApplication app = null ;
	private List<ActivityManager.RunningAppProcessInfo> m_process_list = null;//!< 进程列表
	/**
	 * Also works as a busy flag: while it is non-null a download is running, and any further
	 * download request message is ignored.
	 */
	private ProgressDialog m_dialog = null;//!< 下载对话框
	/**
	 * Created during activity construction, which runs on the main thread, so every message posted
	 * from worker threads is handled on the UI thread.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();//!< 消息
	
	private RelativeLayout weather_container = null;//!< 天气容器
	private ImageView weather_button = null;//!< 加载天气窗口
	private TextView weather_city_v = null;//!< 城市
	private TextView weather_temp_v = null;//!< 气温
	private TextView weather_status_v = null;//!< 天气
	private TextView weather_text_day = null;//!< 天
	private TextView weather_text_week = null;//!< 星期
	private TextView image_weather_city_change = null;//!< 切换城市
	private boolean isPush = false;//!< 消息推送
	
	private boolean m_gettingWeather = false;//!< 获取天气状态
	private boolean m_gettingListen = false;//!< 获取listen状态
	
	private int scroll_text_index = 0;
	
	private ImageView person_center_button = null;//!< 个人中心按钮	
	
	private HCRemoteEngine click_remote_engine = null;
	private HealthMmsRemoteEngine remote_engine = null;
	private ConnectivityManager connectivityManager;
	private String m_userId = "0";//!< 用户id，未登陆则为0
	private int page_size = 10;	
	/**
	 * Replaced wholesale by the banner callbacks; the gallery click listeners read it, or the list
	 * passed to galleryShow, at click time to map a position to an article.
	 */
	List<HealthMmsItemInfo> mMmsTopList =new  ArrayList<HealthMmsItemInfo>();
	/**
	 * Running total of banner items received across callbacks; it grows and is never reset here.
	 */
	private int LOAD_COUNT = 0;	
	private HCRemoteEngine adv_engine = null;
	private String m_bottomtext="";//!< 底部滚动条文字
	private HCRemoteEngine check_version_engine = null;
	private ValbenoVersionInfo m_version_info = null;
	private MainGalleryAdapter galleryAdapter = null;
	private ArrayList<ImageView> mSlipList = null;	
	private ScrollTextViewLayout mutiScrollText;
	private RelativeLayout mNoticeLay;
	/**
	 * Parallel arrays filled in OnGetTopMmsListOK; index i in each one describes the same article.
	 */
	private String[] array_mms_id;
	private String[] array_mms_url;
	private String[] array_mms_title;
	private String[] array_mms_good;
	private String[] array_mms_goodnum;
	private String[] array_mms_fav;
	private String cityCode = "";
	private String cityName= "";
	private String dayOrNight= "";
	/**
	 * Banner items serialised as pipe-separated strings, so they can be saved to and restored from
	 * the application.
	 */
	private ArrayList<String> saveMMSList = new ArrayList<String>();
	private HealthMmsItemInfo mms_info;
	
	    private LocationClient mLocClient;
	    public MyLocationListenner myListener = new MyLocationListenner();
	    GeoCoder mSearch = null; 
	/**
	 * 内部事件回调通知
	 * @param in_msg
	 */
	void HandleDataEvent(Message in_msg)
	{
		m_handler.obtainMessage();

		// Runs on the main thread through DataGetEventHandler; worker threads only post these
		// codes.
		switch (in_msg.what) 
		{
			case CHECK_VERSION_REQ:
				m_check_thread = new CheckVersionThread();//!< 包名 版本名
				m_check_thread.start();
				break;
			// The client info arrives from CheckVersionThread; its description and download URL
			// are stored in the application before the decision to prompt is made.
			case CHECK_VERSION_OK://!< 检测版本
				m_check_thread = null;
				app = (ValbeNoApplication)getApplication();
				app.setStringValue("new_version_improve", m_jkgj_clientinfo.m_desc);
				app.setStringValue("apk_download_url",m_jkgj_clientinfo.m_url);
				
				String strUpdatePromptShow = app.getStringValue("update_prompt_show");
				// An empty stored value means the preference was never written, and it is treated
				// as permission to prompt.
				if(strUpdatePromptShow.equals("")) {
					strUpdatePromptShow = "true";
				}
				// The dialog appears only when the server version is newer and prompting is
				// allowed; the cached myly package is removed first.
				if(needUpdatePackage(m_jkgj_clientinfo.m_version) && strUpdatePromptShow.equals("true")) {    
					deleteMyly();
					new VersionUpdateDialog1(this).show();                    
				}
					break;
			case CHECK_VERSION_FAIL:
				m_check_thread = null;

			break;
			// The own-app update path: the dialog is created once, and the temp path is set to the
			// main APK path before the thread starts, because APK_GET_FAIL later compares the two
			// paths to choose how to report a failure.
			case APK_GET_REQ:
				if(m_dialog == null)
				{
					m_dialog = new ProgressDialog(Main0Activity.this);
					m_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					m_dialog.setTitle("正在下载安装包...");
					m_dialog.setMessage("请稍候...");
					m_dialog.setMax(100);
					m_dialog.show();
					//开启下载线程
					m_str_temp_apk_path = m_str_apk_path;//!< 更新temp包路径
					m_apk_thread = new ApkGetThread(m_jkgj_clientinfo.m_url);
					m_apk_thread.start();
				}
				break;
			// The same download flow for the other app's package, with a fixed source URL; the
			// dialog cannot be cancelled, so the user waits for OK or FAIL.
			case APK_MYDH_GET_REQ:
				 if(m_dialog == null)
					{
						m_dialog = new ProgressDialog(Main0Activity.this);
						m_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						m_dialog.setTitle("正在下载安装包...");
						m_dialog.setMessage("请稍候...");
						m_dialog.setMax(100);
						m_dialog.setCancelable(false);
						m_dialog.show();
						//开启下载线程
						m_str_temp_apk_path = m_str_apk_mydh_path;//!< 更新temp包路径
						m_apk_thread = new ApkGetThread("http://android.hcservice.example/Client/valbeno_zt/114doctor/114doctor-hz.apk");
						m_apk_thread.start();
					}
					break;
			// The same flow for the myly package; its temp path differs from the main APK path, so
			// a failure only shows a toast.
			case APK_MYLY_GET_REQ:
				 if(m_dialog == null)
					{
						m_dialog = new ProgressDialog(Main0Activity.this);
						m_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						m_dialog.setTitle("正在下载安装包...");
						m_dialog.setMessage("请稍候...");
						m_dialog.setMax(100);
						m_dialog.show();
						//开启下载线程
						m_str_temp_apk_path = m_str_apk_myly_path;//!< 更新temp包路径
						m_apk_thread = new ApkGetThread("http://android.hcservice.example/Client/zj/myly.apk");
						m_apk_thread.start();
					}
					break;
			// Clearing m_dialog and m_apk_thread lets a later request message start a new
			// download; the file to install is whichever m_str_temp_apk_path points at.
			case APK_GET_OK:
				m_dialog.dismiss();
				m_dialog = null;
				m_apk_thread = null;
				installAPK();
				break;
			case APK_GET_FAIL:
				m_dialog.dismiss();
				m_dialog = null;
				m_apk_thread = null;
				// Only a failed self-update is fatal. For example, a failed mydh download leaves
				// the temp path at the 114doctor-hz.apk file, which differs from m_str_apk_path,
				// so the user gets a toast and the activity stays open.
				if (!m_str_apk_path.equals(m_str_temp_apk_path)) {
					Toast.makeText(this, "下载失败，请检查网络情况或者SD卡是否异常", Toast.LENGTH_SHORT).show();
					break;
				}
				// For the self-update the dialog's only button finishes the activity.
				new AlertDialog.Builder(this)
				.setMessage("未能完成程序的版本更新，应用程序无法启动,请检查网络情况或者SD卡是否异常后，重新启动应用进行尝试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						Main0Activity.this.finish();
					}
				}).show();
				break;
			// arg1 carries a percentage from 0 to 100, computed by ApkGetThread for each chunk it
			// writes.
			case APK_GET_PROGRESS:
				m_dialog.setProgress(in_msg.arg1);
			break;
			default:
				break;
	}

	}

	/**
	 * True between onResume and onPause, that is, while the activity is in the foreground.
	 */
	private boolean inRunning = false;
	@Override
	protected void onResume() {
		super.onResume();
		inRunning = true;
			
		//获取底部文字
		getBottomText();		
	}	
	@Override
	protected void onPause() {
		super.onPause();
		inRunning = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Releasing the geocoder and the location client and nulling them also makes the location
        // listener skip later reverse lookups, since it checks mSearch for null.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        if (mLocClient != null) {
        	mLocClient.stop();
        	mLocClient = null;
        }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main0_main);
		
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			screenWidth = dm.widthPixels;
			Intent data = this.getIntent();
			// The geocoder and location client are set up only when the launching intent has
			// extras; otherwise both stay null and no city lookup runs.
			if (data.getExtras() != null) {
				m_bottomtext = data.getExtras().getString("bottomStr");
				ValbeNoApplication.BOTTOM_STRING = m_bottomtext;
				// 初始化搜索模块，注册事件监听
		        mSearch = GeoCoder.newInstance();
		        mSearch.setOnGetGeoCodeResultListener(this);
				// 定位初始化
			    mLocClient = new LocationClient(this);
			    mLocClient.registerLocationListener(myListener);
			    LocationClientOption option = new LocationClientOption();
			    option.setOpenGps(true);// 打开gps
			    option.setCoorType("bd09ll"); // 设置坐标类型
			    // Asks for a fix every 1000 ms; each fix starts a reverse geocode until the first
			    // result destroys the geocoder.
			    option.setScanSpan(1000);
			    mLocClient.setLocOption(option);
			    mLocClient.start();
			}
			app = (ValbeNoApplication)getApplication();
			
			mGallery = (Gallery) findViewById(R.id.gallery_mms);
			
			yyghLayout =(LinearLayout) findViewById(R.id.yygh_layout);
			yyghLayout.setOnClickListener(onclick_handler);
			mydhLayout = (RelativeLayout)findViewById(R.id.mydh_layout);
			mydhLayout.setOnClickListener(onclick_handler);
			jkzxLayout = (LinearLayout)findViewById(R.id.jkgw_layout);
			jkzxLayout.setOnClickListener(onclick_handler);
			grzxLayout = (LinearLayout) findViewById(R.id.personcenter_layout);
			grzxLayout.setOnClickListener(onclick_handler);
			searchdoc_layout = (LinearLayout) findViewById(R.id.searchdoc_layout);
			searchdoc_layout.setOnClickListener(onclick_handler);
		//底部显示的文字
			m_tvbottom =(TextView) findViewById(R.id.text_tottom_title_main);
			m_tvbottom.setText("全省可预约挂号180家医院");
			m_tvbottom.setSelected(true);
			
			// Runs on a worker thread so the service check does not block onCreate; the version
			// request goes out only when HCUtil does not report the update service as running.
			new Thread(new Runnable() 
			{		
				@Override
				public void run() 
				{
					if(!HCUtil.isServiceRunning(Main0Activity.this, "com.valbeno.zt.service.HCUpdateService"))
					checkVersion();//!< 版本检测，服务没跑的情况下才检测
				}
			}).start();
					
		// Builds the client used by ApkGetThread: a thread-safe pool of up to 100 connections,
		// HTTP/1.0, and only the plain http scheme on port 80, so a URL with another scheme fails
		// in execute and ends in APK_GET_FAIL.
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, 100);	
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", 
				PlainSocketFactory.getSocketFactory(), 80));

		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);
		m_httpClient = new DefaultHttpClient(cm, params);
		
		mNoticeLay = (RelativeLayout)findViewById(R.id.bottom_main_lay);
		
		// With no account info the user id stays "0", which the article requests send as the
		// not-logged-in user.
		if(ValbeNoApplication.mAccountInfo!=null){
			m_userId = Integer.toString(ValbeNoApplication.mAccountInfo.mUserID);
		}
		
		getTopAD();	//获取顶部广告

		// Falls back to a default city name and code when no city is known yet.
		if(cityName.equals("")){
			cityName="杭州";//杭州，101210101
			cityCode="101210101";
		}
		m_handler.sendEmptyMessage(REQ_WEATHER_INFO);
		
		Intent intent = getIntent();		
		// For a push launch, this same intent is retargeted to the article screen with the push,
		// msg and code extras set again, so that screen receives the pushed message.
		if (intent != null && intent.getExtras() != null) {
			isPush = intent.getExtras().getBoolean("push");
			if (isPush) {
				String msg = intent.getExtras().getString("msg");
				String code = intent.getExtras().getString("code");
				intent.putExtra("msg", msg);
				intent.putExtra("push", true);
				intent.putExtra("code", code);
				intent.setClass(this, HealthMmsContentActivity.class);
				startActivity(intent);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 returns the city under "city_selected", and code 1, which the banner
		// clicks use when they open an article, returns it under "city_choise"; a weather refresh
		// is queued only when the result is non-empty.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			cityName = data.getStringExtra("city_selected");
			System.out.println("========="+"cityName"+"========="+cityName);
		}
		
		if (requestCode == 1 && resultCode == RESULT_OK) {
			cityName = data.getStringExtra("city_choise");
			System.out.println("========="+"cityName"+"========="+cityName);
		}
		if(cityName!=null&&!cityName.equals("")){
			Message msg = m_handler.obtainMessage();
			msg.what = REQ_WEATHER_INFO;
			m_handler.sendMessage(msg);
		}
	}
	
	/**
	 * 版本检测
	 */
	private void checkVersion()
	{
		//先取消之前的请求
		if(check_version_engine != null)
		{
			check_version_engine.cancel();
			check_version_engine  = null;
		}

		HCRequestParam req_param = new HCRequestParam();
		
		HCResponseParser parser = new HCResponseParser();
		//request
		check_version_engine = new HCRemoteEngine(this,"GRZX_CheckVersion",req_param, this,parser);
		
		//发出请求
		check_version_engine.setInterfaceURL("http://cloud.hcservice.example/App.ashx");
		check_version_engine.excute();
	}
	
	/**
	 * 判断是否需要更新应用
	 * @param in_lastVersion 最新版本号
	 * @return true表示需要更新
	 */
	private boolean needUpdatePackage(String in_lastVersion)
	{
		ValbeNoApplication app = (ValbeNoApplication)getApplication();
		app.setStringValue("software_need_update", "false");
		if(MainActivity.compareVersions(in_lastVersion, app.getClientVersion()) > 0)
		{//!< 需要更新
			app.setStringValue("software_need_update", "true");
			return true;
		}
		app.setStringValue("software_need_update", "false");
		return false;
	}

	/**
	 * 获得文件内容长度
	 * @param in_headers
	 * @return
	 */
	private int GetContentLenght(Header []in_headers)
	{
		int ret = 0;
		if(in_headers == null || in_headers.length==0)
			return ret;
		
		int count = in_headers.length;
		
		for (int idx=0; idx<count; ++idx) {
			Header tmp_header = in_headers[idx];
			if(tmp_header.getName().toLowerCase().contentEquals("content-length"))
			{
				ret = Integer.parseInt(tmp_header.getValue());
				break;
			}
		}

		return ret;
	}

	

	/**
	 * 安装程序包
	 */
	private void installAPK()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(m_str_temp_apk_path)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 关闭进程
	 */
	private void killProcess()
	{
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		m_process_list = am.getRunningAppProcesses();
		String strPackage = getApplication().getPackageName();
		int len = m_process_list.size();
			for (int i = 0; i < len; i++) {
			if(m_process_list.get(i).processName.equals(strPackage))
			{
				android.os.Process.killProcess(m_process_list.get(i).pid);
			}
		}
	}
	
	/**
	 * Removes the cached myly package from a fixed download_cache path, if it exists, before the
	 * update dialog appears.
	 */
	private void deleteMyly()
	{
		File file = new File("/sdcard/download_cache","myly.apk");
		if(file.exists())
		{
			file.delete();
		}
	}

	//!< 检查版本信息的线程
	private class CheckVersionThread extends Thread
	{
		@Override
		public void run() 
		{
			JKRemoteEngine.RESULT_CODE ret = JKRemoteEngine.getClientVersion(m_jkgj_clientinfo);
			if(ret == JKRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				m_handler.sendEmptyMessage(CHECK_VERSION_OK);
			}
			else {
				Message msg=m_handler.obtainMessage();
				msg.what = CHECK_VERSION_FAIL;
				if(ret == JKRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
					msg.arg1 = 1;
				else
					msg.arg1 = 2;
				m_handler.sendMessage(msg);
			}
		}
	}
	
	//!< 新版本信息提示框
	class VersionUpdateDialog1 extends Dialog implements View.OnClickListener
	{
		Context context;
		private TextView tvUpdate = null;
		private Button btnConfirm = null;
		private Button btnCancel = null;
		private CheckBox cbNoPrompt = null;
		private ValbeNoApplication app = null;
		public VersionUpdateDialog1(Context context) {
			super(context);
			this.context = context;
		}

		public VersionUpdateDialog1(Context context, int theme){
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState){

			super.onCreate(savedInstanceState);
			setContentView(R.layout.version_update_dialog);
			tvUpdate = (TextView) findViewById(R.id.tvContent);
			btnConfirm = (Button)findViewById(R.id.btnConfirm);
			btnCancel = (Button)findViewById(R.id.btnCancel);
			tvUpdate.setText(m_jkgj_clientinfo.m_desc);
			btnConfirm.setOnClickListener(this);//绑定监听
			btnCancel.setOnClickListener(this);
			app = (ValbeNoApplication)getContext().getApplicationContext();
			// Opening the dialog writes "true" back to the prompt preference.
			app.setStringValue("update_prompt_show", "true");
		}

		@Override
		public void onClick(View v) {
			app = (ValbeNoApplication)getContext().getApplicationContext();
			switch (v.getId()) {                    
			case R.id.btnCancel:
				dismiss(); 
				break;  

			case R.id.btnConfirm:  
				m_handler.sendEmptyMessage(APK_GET_REQ);
				dismiss();
				break;
			default: 
				break; 
			}    
		}

	}	
	//!< 新版本信息提示框end
	
	//!< APK下载线程
	private class ApkGetThread extends Thread
	{
		private String m_apk_url = "";

		public ApkGetThread(String in_apkurl)
		{
			m_apk_url = in_apkurl;
		}
		@Override
		public void run() 
		{
			HttpGet get_request = new HttpGet();
			try {
				// A malformed URL string fails here, before any network access.
				get_request.setURI(new URI(m_apk_url));
			} catch (Exception e) {
				m_handler.sendEmptyMessage(APK_GET_FAIL);//!< 下载失败
				return;
			}

			try {
				HttpResponse response =m_httpClient.execute(get_request);

				int sc = response.getStatusLine().getStatusCode();

				// Only 2xx responses are written to disk; any other status is reported as a
				// failure.
				if(sc >=200&&sc < 300)
				{
					// Progress is recomputed after each chunk of up to 20480 bytes. For example,
					// with content_len 1,000,000, after three full chunks available is 61440, and
					// 100.0*61440/1000000 truncates to 6.
					byte[] buffer = new byte[20480];
					double available = 0;
					InputStream fis = response.getEntity().getContent();
					Header[] headers = response.getAllHeaders();
					double content_len = GetContentLenght(headers);

					File file = new File(m_str_downloadpath);
					// The download directory is created on demand; if mkdirs returns false, the
					// download stops with a failure.
					if(!file.exists())
					{
						boolean ret = file.mkdirs();
						if(!ret)
						{
							m_handler.sendEmptyMessage(APK_GET_FAIL);//!< 下载失败
							return;
						}
					}

					FileOutputStream fos = new FileOutputStream(m_str_temp_apk_path);//!< 更新为temp路径
					try {
					while(true)
					{
						int read_len = fis.read(buffer);
						if(read_len == -1)
							break;
						fos.write(buffer, 0, read_len);
						available += read_len;
						int int_progress = content_len > 0 ? (int) (100.0 * available / content_len) : 0;
						//设置进度
						Message msg = m_handler.obtainMessage();
						msg.what = APK_GET_PROGRESS;
						msg.arg1 = int_progress;
						m_handler.sendMessage(msg);
					}
					} finally {
					fos.close();
					fis.close();
					}
					m_handler.sendEmptyMessage(APK_GET_OK);//!< 下载成功
				}
				else{
					m_handler.sendEmptyMessage(APK_GET_FAIL);//!< 下载失败
				}
			} catch (Exception e) {
				m_handler.sendEmptyMessage(APK_GET_FAIL);//!< 下载失败
			}
		}
	}

	/**
	* 消息处理Handler
	*/
	private class DataGetEventHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
		HandleDataEvent(msg);
	}
	}

	public void OnNetworkDiscommnet() 
	{
		Log.d("TTTTTTT", "OnNetworkDiscommnet");
	}
	
	private void refreshWeather(){
	}

	public void onNetworkConnect() {
		
	}
	
	/**
	 * 普通点击事件的集合
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.yygh_layout:
					getClickCount(301);
					Intent intent = new Intent(Main0Activity.this,HospitalActivity.class);
					startActivity(intent);
					break;
				case R.id.searchdoc_layout://点击搜索按钮
	    			Intent intent1 = new Intent(getApplicationContext(),FindMedicineActivity.class);
	    			startActivity(intent1);
					break;
				case R.id.mydh_layout:
					// If the external package is installed, its main activity is started by
					// explicit component in a new task; otherwise the user can start its download
					// through APK_MYDH_GET_REQ.
					if (isExsitAPK(Main0Activity.this)) {
						getClickCount(304);
						Intent mIntent = new Intent();    
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    ComponentName comp = new ComponentName("com.doctor.starry", "com.doctor.starry.activity.MainActivity"); 
					    mIntent.setComponent(comp); 
					    mIntent.setAction("android.intent.action.VIEW");    
					    startActivity(mIntent);
					}else {
						AlertDialog.Builder mBuilder = new AlertDialog.Builder(Main0Activity.this).setMessage("尚未下载安装该应用，是否下载安装？")
								.setNegativeButton("否", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										m_handler.sendEmptyMessage(APK_MYDH_GET_REQ);
									}
								});
						mBuilder.show();
					}
					break;
				case R.id.jkgw_layout:
					getClickCount(321);
					Intent it = new Intent();
					it.setClass(getApplicationContext(), HealthMmsMainListActivity.class);
					startActivity(it);
					break;
				case R.id.personcenter_layout:
	    			Intent intente = new Intent(getApplicationContext(),PersonalDefaultActivity.class);
	    			// Sets the MAIN_2_CENTER static to 10 before opening the personal center.
	    			ValbeNoApplication.MAIN_2_CENTER = 10;
	    			startActivity(intente);
					break;
				default:
					break;
			}
		}
	};	
	
	/**
	 * Scans every installed package, stopping at the first one whose name matches; a linear pass
	 * over getInstalledPackages.
	 */
	public boolean isExsitAPK(Context context) {
	    PackageManager pManager = context.getPackageManager();
	    List<PackageInfo> packList = pManager.getInstalledPackages(0);
	    for(int i=0; i<packList.size(); i++){
	      PackageInfo pInfo = packList.get(i);
	      if("com.doctor.starry".equals(pInfo.packageName)){
	        return true;
	      }
	    }
	    return false;
	  }
	/**
	 * Returns true only if the whole asset was copied. Only the file's immediate parent directory
	 * is created, so a missing grandparent makes createNewFile throw IOException and the method
	 * returns false.
	 */
	public boolean copyApkFromAssets(Context context, String fileName, String path) {
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(path);
            Boolean isExists = file.exists();
            if (!isExists) {
            	file.getParentFile().mkdir();
            	file.createNewFile();
			} 
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp))>0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            copyIsFinish = true;    
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("========="+"copyIsFinish"+"========="+copyIsFinish);
        return copyIsFinish;
    }
	
	/**
	 * Shows a not-logged-in prompt; the positive button opens LoginActivity, and the negative
	 * button only closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("登录成功后，方可进入健康体检！");
        builder.setTitle("您尚未登录");
        builder.setPositiveButton("确定", 
            new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which)
                {
                        dialog.dismiss();
                        Intent intent = new Intent(Main0Activity.this,LoginActivity.class);
                        startActivity(intent);
                }
        });
        builder.setNegativeButton("取消",          
            new android.content.DialogInterface.OnClickListener() {
                @Override
                    public void onClick(DialogInterface dialog,int which)
                    {
                        dialog.dismiss();
                    }
            }
        );
        builder.create().show();
    }	
	  /**
	   * Two back presses within 2000 ms exit. For example, with a press at t=0 and another at
	   * t=1500, the difference of 1500 is not above 2000, so the activity finishes and the process
	   * exits. A second press at t=2500 only shows the hint again and resets exitTime.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if ((keyCode == KeyEvent.KEYCODE_BACK)
	                && event.getAction() == KeyEvent.ACTION_DOWN) {
	            if ((System.currentTimeMillis() - exitTime) > 2000) {
	                Toast.makeText(getApplicationContext(), "再按一次退出程序",
	                        Toast.LENGTH_SHORT).show();
	                exitTime = System.currentTimeMillis();
	            } else {
	                finish();
	                // Ends the whole process right after finishing, so other activities in it stop
	                // as well.
	                System.exit(0);
	            }
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
	/**
	 * 获取热门推荐消息列表
	 */
    private void getTopMmsList(){
    	HealthMmsRequestMmsListParam param = new HealthMmsRequestMmsListParam();
    	param.pageSize = Integer.toString(page_size);
    	param.pageIndex = Integer.toString(1);
    	param.userId = m_userId;
        remote_engine = new HealthMmsRemoteEngine();
        remote_engine.listener = this;
    	remote_engine.getTopMmsList(param);
    }
    
	/**
	 * 获取顶部广告
	 */
    private void getTopAD(){
    	HealthMmsRequestMmsListParam param = new HealthMmsRequestMmsListParam();
    	param.pageSize = Integer.toString(page_size);
    	param.pageIndex = Integer.toString(1);
    	param.userId = m_userId;
        remote_engine = new HealthMmsRemoteEngine();
        remote_engine.listener = this;
    	remote_engine.getTopAD(param);
    }    
    
	/**
	* 访问记录接口
	*/
	private void getClickCount(int LogType)
	{
		//先取消之前的请求
		if(click_remote_engine != null)
		{
			click_remote_engine.cancel();
			click_remote_engine  = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		//增加请求字段
		req_param.addKeyValue("logType", LogType);
		HCResponseParser parser = new HCResponseParser();
		//request
		click_remote_engine = new HCRemoteEngine(getApplicationContext(),"GRZX_ZTBIT",req_param, this,parser);
		
		//发出请求
		click_remote_engine.setInterfaceURL("http://cloud.hcservice.example/App.ashx");
		click_remote_engine.excute();	
	}	
	
	/**
	* 
	*  滚动文字接口
	*/
	private void getBottomText()
	{
		mNoticeLay.setVisibility(View.GONE);
		//先取消之前的请求
		if(adv_engine != null)
		{
			adv_engine.cancel();
			adv_engine  = null;
		}
		HCRequestParam req_param = new HCRequestParam();

		HCResponseParser parser = new HCResponseParser();
		//request
		adv_engine = new HCRemoteEngine(getApplicationContext(),"GRZX_AppStartConfig",req_param, this,parser);
		
		//发出请求
		adv_engine.setInterfaceURL("http://cloud.hcservice.example/App.ashx");
		adv_engine.excute();
	}		
	
	//滚动标题播放结束
	@Override
	public void onScrollText() {
	}
	
	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {

	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
		System.out.println("========"+"msg false"+"=================");
	}

	/**
	 * A null or empty result returns early and keeps the gallery as it was, apart from the
	 * counter. The click listener reads mMmsTopList at click time, so a later replacement changes
	 * which article each position opens.
	 */
	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
		System.out.println("========"+"msg ok"+"=================");
		mMmsTopList.clear();
		mMmsTopList = result.mmsList;
		if (null==mMmsTopList)
			return;
		final int count = mMmsTopList.size();
		LOAD_COUNT += count;
		if (count==0)
			return;
		
		galleryAdapter = new MainGalleryAdapter(this, (ArrayList<HealthMmsItemInfo>) mMmsTopList,screenWidth);
		mGallery.setAdapter(galleryAdapter);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				String strMmsId = mMmsTopList.get(position).mmsId;
				String strMmSUrl = mMmsTopList.get(position).mmsUrl;		
				String strMmsGood = mMmsTopList.get(position).mmsItemGood;
				String strMmsGoodNum = mMmsTopList.get(position).mmsItemGoodNum;
				String strMmsFav = mMmsTopList.get(position).mmsItemFav;
		    	Intent it = new Intent(Main0Activity.this,HealthMmsContentActivity.class);
		    	Bundle bd = new Bundle();
		    	bd.putString("mms_id", strMmsId);
		    	bd.putString("mms_url", strMmSUrl);
		    	bd.putString("mms_good", strMmsGood);
		    	bd.putString("mms_goodnum", strMmsGoodNum);
		    	bd.putString("mms_fav", strMmsFav);
		    	it.putExtras(bd);
		    	startActivityForResult(it, 1);
			}});
			// Copies each article's fields into the parallel arrays, all sized to the same count.
			array_mms_title = new String[count];//文章标题数组
			array_mms_id = new String[count];//文章ID
			array_mms_url = new String[count];
			array_mms_good = new String[count];
			array_mms_goodnum = new String[count];
			array_mms_fav = new String[count];
			
			for (int i = 0; i < count; i++) {
				HealthMmsItemInfo tmp = mMmsTopList.get(i);
				array_mms_title[i] = tmp.getMmsTitle();
				array_mms_id[i] = tmp.getMmsId();
				array_mms_url[i] = tmp.getMmsUrl();
				array_mms_good[i] = tmp.getMmsGood();
				array_mms_goodnum[i] = tmp.getMmsGoodNum();
				array_mms_fav[i] = tmp.mmsItemFav;
			}
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {
		System.out.println("======="+"mMmsTopList"+"====="+"失败"+"==");
	}

	@Override
	public void OnGetMmsChannelListOK(
			HealthMmsResponseChannelListResult result) {


	}

	@Override
	public void OnGetMmsChannelListFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result) {


	}

	@Override
	public void OnGetMmsChannelFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnSetMmsFavOK(HealthMmsResponseMmsFavResult result) {


	}

	@Override
	public void OnSetMmsFavFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {


	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnGetMmsFavListOK(HealthMmsResponseFavListResult result) {

	}

	@Override
	public void OnGetMmsFavListFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result) {


	}

	@Override
	public void OnGetMmsArticleFalied(HealthMmsError error) {
		
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
		
	}

	/**
	 * Every remote engine in this class uses this activity as listener, so a failed version check
	 * or click log also shows the network warning in the notice bar.
	 */
	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,HCRemoteEngine.HCRemoteEngineError error) 
	{
		m_gettingListen = false;
		mNoticeLay.setVisibility(View.VISIBLE);
		m_tvbottom.setText("请检查网络是否正常连接。。。");
	}

	/**
	 * Responses are matched by engine identity; a response from an engine that has since been
	 * replaced matches no branch and is dropped.
	 */
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,HCResponseInfo respone) 
	{
		if(in_engine == adv_engine)//!< 滚动广告接口
		{
			// Code "0", compared ignoring case, is success; any other code leaves the notice bar
			// as getBottomText left it, which is hidden.
			if(respone.code.equalsIgnoreCase("0")) 
			{
				try {
					JSONObject j_obj = (JSONObject)respone.optKeyValues.get("resultValue");
					//底部滚动字幕
					String bottomtxt = (String) HCObject.json_getObjectOrNull(j_obj, "Notice");
						
					// A null or empty Notice keeps the bar hidden.
					if(StringUtils.isNotEmpty(bottomtxt)) {

						mNoticeLay.setVisibility(View.VISIBLE);
						m_tvbottom.setText(bottomtxt);
						
					}



				} catch (Exception e) {
					e.printStackTrace();
				}					
			}			
		}
		else if(in_engine == check_version_engine)//!< 检查版本
		{
			if(respone.code.equalsIgnoreCase("0"))
			{
				ValbeNoApplication app = (ValbeNoApplication)getApplication();
				try {
					m_version_info = new ValbenoVersionInfo();
					JSONObject j_obj = (JSONObject)respone.optKeyValues.get("resultValue");
					m_version_info.client_version = (String) HCObject.json_getObjectOrNull(j_obj, "Version");
					m_version_info.client_download_url = (String) HCObject.json_getObjectOrNull(j_obj, "UpdateUrl");
					m_version_info.client_update_desc= (String) HCObject.json_getObjectOrNull(j_obj, "UpdateDesc");
					
					// The server marks line breaks with the literal text "char(13)"; for example
					// "fix a char(13)fix b" becomes two lines.
					if (m_version_info.client_update_desc != null && m_version_info.client_update_desc.contains("char(13)")) {
						  m_version_info.client_update_desc = m_version_info.client_update_desc.replace("char(13)", "\n");
					}	
					
					app.setStringValue("apk_download_url",m_version_info.client_download_url);
					String strUpdatePromptShow = app.getStringValue("update_prompt_show");
					if(strUpdatePromptShow.equals("")) {
						strUpdatePromptShow = "true";
					}
					// Unlike the CHECK_VERSION_OK path, this one opens a separate update activity
					// rather than VersionUpdateDialog1.
					if(needUpdatePackage(m_version_info.client_version) && strUpdatePromptShow.equals("true")) {                    
						//启动Activity
						Intent it = new Intent(this,HCSoftwareUpdateActivity.class);//!< 跳转版本更新提醒界面
						Bundle bd = new Bundle();
						bd.putString("m_update_desc", m_version_info.client_update_desc);
						it.putExtras(bd);
						startActivity(it);                   
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}	
	
	@Override
	public void OnGetClickCountFalied(HealthMmsError error) {
		
	}

	@Override
	public void OnGetClickCountOK(HealthClickCountResponseResult result) {

	}

	//设置gallery
	public void galleryShow(final List<HealthMmsItemInfo> list) {
		galleryAdapter = new MainGalleryAdapter(this,
				(ArrayList<HealthMmsItemInfo>) list, screenWidth);
		mGallery.setAdapter(galleryAdapter);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String strMmsId = list.get(position).mmsId;
				String strMmSUrl = list.get(position).mmsUrl;
				String strMmsGood = list.get(position).mmsItemGood;
				String strMmsGoodNum = list.get(position).mmsItemGoodNum;
				String strMmsFav = list.get(position).mmsItemFav;
				Intent it = new Intent(Main0Activity.this,
						HealthMmsContentActivity.class);
				Bundle bd = new Bundle();
				bd.putString("mms_id", strMmsId);
				bd.putString("mms_url", strMmSUrl);
				bd.putString("mms_good", strMmsGood);
				bd.putString("mms_goodnum", strMmsGoodNum);
				bd.putString("mms_fav", strMmsFav);
				it.putExtras(bd);
				startActivityForResult(it,1);
			}
		});
	}

	//获取顶部图片成功
	@Override
	public void OnGetTopADOK(HealthMmsResponseMmsListResult result) {
		System.out.println("========"+"msg ok"+"=================");
		mMmsTopList.clear();
		mMmsTopList = result.mmsList;
		if (null==mMmsTopList)
			return;
		final int count = mMmsTopList.size();
		LOAD_COUNT += count;
		if (count==0)
			return;
		saveMMSList.clear();
		for (int i = 0; i < count; i++) {
			// A field that itself contains '|' would shift every later field when the string is
			// split on restore.
			String mmsStr = mMmsTopList.get(i).getMms_img_url()+"|"+mMmsTopList.get(i).getMmsGood()+
					"|"+mMmsTopList.get(i).getMmsGoodNum()+"|"+mMmsTopList.get(i).getMmsId()+
					"|"+mMmsTopList.get(i).getMmsInfo()+"|"+mMmsTopList.get(i).getMmsTitle()+
					"|"+mMmsTopList.get(i).getMmsUrl();
			saveMMSList.add(mmsStr);
		}
		app.saveArray(saveMMSList);
		galleryShow(mMmsTopList);
	}

	//获取顶部图片失败
	@Override
	public void OnGetTopADFalied(HealthMmsError error) {
		mMmsTopList.clear();
		saveMMSList.clear();
		saveMMSList =  app.getArray();
		if (saveMMSList.size()==0) {
			return;
		}else {
			for (int i = 0; i < saveMMSList.size(); i++) {
				mms_info = new HealthMmsItemInfo();
				// The limit -1 keeps trailing empty fields, so "a|b|c|d|e|f|" still gives seven
				// entries and str[6] is "" instead of an index error.
				String[] str = saveMMSList.get(i).split("\\|", -1);
				mms_info.mms_img_url = str[0];
				mms_info.mmsItemGood = str[1];
				mms_info.mmsItemGoodNum = str[2];
				mms_info.mmsId = str[3];
				// Info goes into mmsContent_Info and the title into mChannelItemName, the fields
				// used for the restored items.
				mms_info.mmsContent_Info = str[4];
				mms_info.mChannelItemName = str[5];
				mms_info.mmsUrl = str[6];
				mMmsTopList.add(mms_info);
			}
		galleryShow(mMmsTopList);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		
	}
	/**
	 * The lookup happens once: the first result destroys the geocoder and stops location updates,
	 * whether or not it succeeded.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		if (mSearch != null) {
			 mSearch.destroy();
			 mSearch = null;
		 }
		 if (mLocClient != null)
			 mLocClient.stop();
		 if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR||arg0.getAddressDetail()==null) {		 
		 } else {
			 String city = arg0.getAddressDetail().city;
			 // The last character of the city name is dropped; for example "杭州市" becomes "杭州". A
			 // null or empty city is kept as it is and still assigned.
			 if (city != null && city.length() > 0)
				 city = city.substring(0, city.length()-1);
 			System.out.println("======="+"city"+"========="+city);
			 cityName = city;
			 m_handler.sendEmptyMessage(REQ_WEATHER_INFO);
   }		
	}
	 /**
	  * 定位SDK监听函数
	  */
	    public class MyLocationListenner implements BDLocationListener {

	        @Override
	    	
	        public void onReceiveLocation(BDLocation location) {
	          LatLng ll = new LatLng(location.getLatitude(),
	                   location.getLongitude());
	            if (mSearch!=null) {
	            	  // 反Geo搜索
		            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
				}
	        }

	        @Override
	        public void onReceivePoi(BDLocation poiLocation) {
	        }
	    }		
	/**
	 * When the connectivity change reports no usable network, the geocoder and location client are
	 * torn down and nulled; a restored network only logs its type name.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {  
	    @Override 
	    public void onReceive(Context context, Intent intent) { 
	      String action = intent.getAction(); 
	      if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { 
	        Log.d("KKKKK", "网络状态已经改变"); 
	         
	        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        info = connectivityManager.getActiveNetworkInfo();     
	        
	        if(info != null && info.isAvailable()) {     
	          String name = info.getTypeName();    
	          Log.d("KKKKK", "当前网络名称：" + name);     
	         
	        } else {     
	          Log.d("KKKKK", "没有可用网络");//没有网络
	          if (mSearch!=null) {
	        	  mSearch.destroy();
				  mSearch=null;
			 }
			 if (mLocClient!=null) {
				  mLocClient.stop();
				  mLocClient=null;
			}
	        }
	      }
	    }
	  };

}
