/*
 * Runs the app's main screen. It places a menu, a weather strip and a listen bar inside a root
 * frame once the first layout pass has given them real sizes, and it sends menu taps to feature
 * activities. It also starts remote requests, a version check and an optional auto-login, whose
 * replies come back through the listener callbacks on this same instance. The talks reply and the
 * version reply are told apart by comparing the engine reference with the fields that hold them.
 * Location updates are requested in onResume and torn down in onPause, and a connectivity receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.valbeno.zt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.consultation.HealthConsultationActivity;
import com.valbeno.zt.dto.ValbenoVersionInfo;
import com.valbeno.zt.dto.NetWorkStatus;
import com.valbeno.zt.findmedicine.FindMedicineActivity;
import com.valbeno.zt.healthmms.HealthMmsMainListActivity;
import com.valbeno.zt.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.zt.personalcenter.PersonalCenterError;
import com.valbeno.zt.personalcenter.PersonalCenterRemoteEngine;
import com.valbeno.zt.personalcenter.PersonalCenterRemoteEngineListener;
import com.valbeno.zt.personalcenter.PersonalCenterRequestLoginParam;
import com.valbeno.zt.personalcenter.PersonalCenterResponseGetFavoriteListResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseGetOrderListResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseGetValidCodeResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseIsVipResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseLoginResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseRegisterResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseResult;
import com.valbeno.zt.personalcenter.PersonalDefaultActivity;
import com.valbeno.zt.smartqa.SQAMainMenuView;
import com.valbeno.zt.util.HCUtil;
import com.valbeno.zt.util.ScrollTextViewLayout;
import com.valbeno.zt.yygh.HospitalActivity;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.geocoder.Geocoder;
import com.mapabc.mapapi.location.LocationManagerProxy;
import com.mapabc.mapapi.map.MapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance receives menu taps, remote-engine results, personal-centre results and scroll-text
 * ticks, because it is passed as the listener to each of those sources.
 */
public class MainActivity extends MapActivity implements SQAMainMenuView.SQAMainMenuViewListener, HCRemoteEngine.HCRemoteEngineListener, PersonalCenterRemoteEngineListener, ScrollTextViewLayout.ScrollTextViewLayoutListener {

	/**
	 * Public and static, so the reference outlives the instance; onCreate reassigns it whenever
	 * the activity is created, and onStop hides it.
	 */
	public static ProgressBar pbPreparingPlayer;
	
	//图片浮动图标按钮
	public static ImageView main_listen_play_button = null;
	/**
	 * Static like the play button; onStop hides this one and shows the play button to return the
	 * listen bar to its stopped look.
	 */
	public static ImageView main_listen_pause_button = null;
	
	public static boolean play=false;//判断是否可以播放
	/**
	 * Holds the time in milliseconds of the last back press that showed the exit toast. Because it
	 * is static it keeps its value across instances, and onKeyDown measures the gap from it.
	 */
	static long firstTime = 0;

	private ValbeNoApplication app = null;
	/**
	 * setMenuItem adds the extra record item only while this is true; nothing in this class sets
	 * it.
	 */
	private boolean test = false ;
	private SQAMainMenuView main_menu = null ;
	private FrameLayout root_container = null ;
	private LinearLayout weather_container = null ;
	private RelativeLayout listen_container = null ;
	private FrameLayout main_listen_sub_container = null ;
	private ScrollTextViewLayout mutiScrollText;
	/**
	 * Mirrors the scroll-text layout's current index and is refreshed by onScrollText.
	 */
	private int scroll_text_index = 0 ;
	private LinearLayout llSrollText;	
	private boolean isPlayed = false ;
	/**
	 * Set to false before each navigation started from this screen; onStop resets the listen bar
	 * and stops the player service only while it is false.
	 */
	private boolean isGotoHealthLDetail = false ;
	//------------------- weather --------------------
	private ImageButton weather_button = null ;
	private TextView weather_city_v = null ;
	private TextView weather_temp_v = null ;
	//-------------------------------------------------
	private ImageButton person_center_button = null ;
	private ImageView listen_imgv_bg = null;

	/**
	 * Kept so that onHCHCRemoteEngineOK can recognise the talks reply by reference equality.
	 */
	private HCRemoteEngine hl_remote_engine = null;
	/**
	 * Replaced on every checkVersion call; onHCHCRemoteEngineOK compares the replying engine with
	 * this field to pick the version branch.
	 */
	private HCRemoteEngine check_version_engine = null;
	private ValbenoVersionInfo m_version_info = null;

	NetWorkStatus network_status;
	/**
	 * Set true when a talks request starts and cleared by the talks reply or by any failure
	 * callback; ValbeNoReceiver skips onNetworkConnect while it is true.
	 */
	private boolean m_gettingListen = false ;
	private boolean m_gettingWeather = false ;
	
	/**
	 * Filled in by the background thread started in onCreate, so it may still be empty right after
	 * onCreate returns.
	 */
	private String device_uuid = "" ;
	
	/**
	 * Set to 1 for a phone-number account or 2 for an email account by initAccountInfo, then
	 * copied onto the account returned in OnLoginOK.
	 */
	private int  mLoginType = 0;
	private PersonalCenterRemoteEngine remote_engine = null;
	//------定位-----
	private List<Address> addresses;
	private Geocoder geocoder;
	private LinearLayout llUserOperation=null;
	
	/**
	 * Null while the activity is paused; onResume creates it only when it is null, and onPause
	 * destroys it and nulls it again.
	 */
	private LocationManagerProxy locationManager = null ;
	// 默认位置信息
	private double mLat = 39.982738 ;
	private double mLng = 116.304923 ;
	//获取手机状态改变
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	/**
	 * Registered in onCreate for the connectivity-change action only and unregistered in
	 * onDestroy, so it is active for the whole life of the activity, not just while it is visible.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	String action = intent.getAction(); 
        	if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        		Log.d("KKKKK", "网络状态已经改变");
        		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        		info = connectivityManager.getActiveNetworkInfo();
        		// A null active network and a network reported as unavailable both take the
        		// disconnect path.
        		if (info != null && info.isAvailable()) {
        			String name = info.getTypeName();
        			Log.d("KKKKK", "当前网络名称：" + name);
        			onNetworkConnect() ;
        		} else {
        			Log.d("KKKKK", "没有可用网络");
        			OnNetworkDiscommnet() ;
        		}
        	}        
        }  
    }; 
    
	/**
	 * Calls onNetworkConnect on any broadcast it gets unless a talks request is already in flight,
	 * which keeps duplicate fetches from starting.
	 */
	private class ValbeNoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (!m_gettingListen)
            	onNetworkConnect() ;
		}
		
	}
	private ValbeNoReceiver m_network_reciever = null ;

	/**
	 * Cancels an earlier check before starting a new one. Because the reply is matched against the
	 * check_version_engine field, a late reply from the cancelled engine no longer matches and
	 * falls through both branches.
	 */
	private void checkVersion() {
		if (check_version_engine != null) {
			check_version_engine.cancel();
			check_version_engine = null;
		}
		HCRequestParam req_param = new HCRequestParam();
		
		HCResponseParser parser = new HCResponseParser();

		check_version_engine = new HCRemoteEngine(this,
				"GRZX_CheckVersion", req_param, this, parser);

		check_version_engine
				.setInterfaceURL("http://cloud.vendor.example/App.ashx");

		
		check_version_engine.excute();
	}
	/**
	 * Records in the application's string store, as the text "true" or "false", whether the server
	 * version is strictly newer than the installed client, and returns the same answer. For
	 * example, server "2.1" against client "2.0.5" compares 2 with 2 and then 1 with 0, giving 1,
	 * so it returns true.
	 */
	private boolean needUpdatePackage(String in_lastVersion) {
		ValbeNoApplication app = (ValbeNoApplication)getApplication();

		// Written before the comparison, so if compareVersions throws, the stored flag is left
		// "false" and the exception reaches the caller's catch block.
		app.setStringValue("software_need_update", "false");

		if (compareVersions(in_lastVersion, app.getClientVersion()) > 0) {
			app.setStringValue("software_need_update", "true");
			return true;
		} else {
			app.setStringValue("software_need_update", "false");
			return false;
		}
	}
	/**
	 * Compares dot-separated versions numerically, part by part, and treats a missing trailing
	 * part as 0. "1.10" against "1.9" returns 1 because 10 is greater than 9, and "1.0" against
	 * "1" returns 0. A part that is not an integer, including an empty string, makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}
	public void playMedia(String in_url, boolean idle) {
		if (in_url != null && in_url.length() == 0)
			return;
	}
	
	/**
	 * Pins the weather strip to the right edge by setting its left margin to the root width minus
	 * its own width. A root 720 wide and a strip 200 wide give a margin of 520. It needs measured
	 * sizes, so it is called from the first global layout pass.
	 */
	private void setWeatherContainerPosition() {
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)weather_container.getLayoutParams();
		param.leftMargin = root_container.getWidth() - weather_container.getWidth();
		weather_container.setLayoutParams(param);
		weather_container.requestLayout();
	}
	
	/**
	 * Pins the listen bar to the bottom by setting its top margin to the root height minus its own
	 * height.
	 */
	private void setListenerContainer() {
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)listen_container.getLayoutParams();
		param.topMargin = root_container.getHeight() - listen_container.getHeight() ;
		listen_container.setLayoutParams(param);
		listen_container.requestLayout();
		
	}
	
	/**
	 * Gives the menu 80 percent of the height left above the listen bar and centres it on the
	 * whole root, not on the space above the bar. With a root 1200 high and a bar 200 high, height
	 * = 800 and top = 600 - 400 = 200.
	 */
	private void setMainMenuViewPosition() {
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)main_menu.getLayoutParams();
		int height = (int)((root_container.getHeight() - listen_container.getHeight()) * 0.8f );
		int top = (int)( root_container.getHeight() * 0.5f  - height / 2) ;
		param.topMargin = top ;
		param.height = height ;
		main_menu.setLayoutParams(param);
		main_menu.requestLayout();
	}
	
	/**
	 * Requests three recommended talks. The flags are raised after excute so that onNetworkConnect
	 * and ValbeNoReceiver can see a fetch is under way.
	 */
	private void refreshWeatherAndListen() {
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("TopSize", 3);
		req_param.addKeyValue("TalksType", 1);
		req_param.addKeyValue("IsRecommend", 1);
		req_param.addKeyValue("IsClass", 0);
		HCResponseParser parser = new HCResponseParser();
		hl_remote_engine = new HCRemoteEngine(this, "JKJZGetTalksHome", req_param, this, parser);
		hl_remote_engine.setInterfaceURL("http://json.vendor.example/HealthTalks2/services/App.ashx");
		hl_remote_engine.excute();
		
		m_gettingListen = true ;
		m_gettingWeather = true ;
	}
	//判断邮箱是否合法
	public boolean isEmail(String email){
		       String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";         
				Pattern p = Pattern.compile(str);         
				Matcher m = p.matcher(email);        
				return m.matches();
			    } 

	//判断手机是否合法
	public static  boolean isPhoneNumberValid(String phoneNumber)
	{             
           boolean isValid =false; 
          if(phoneNumber.length()!=11 || !TextUtils.isDigitsOnly(phoneNumber)){
                  
          }else{
                 if(phoneNumber.substring(0,3).equals("153")||phoneNumber.substring(0,3).equals("189")||phoneNumber.substring(0,3).equals("133")||phoneNumber.substring(0,3).equals("180")||phoneNumber.substring(0,3).equals("181")){
                          isValid=true;
                 }else{    
                 }
          }
          return isValid; 
}
	
	/**
	 * Reads the saved account and password and, when an account exists, stores them in the shared
	 * static account info before checking the format. An account that is neither a valid phone
	 * number nor an email therefore stays stored but starts no login. The phone test is checked
	 * first, so it decides mLoginType when both tests pass.
	 */
	public void initAccountInfo() {
		ValbeNoApplication app = (ValbeNoApplication)getApplication();
		String strName = app.getStringValue("account");
		String strPassword  = app.getStringValue("passwd");
		if(strName != null && strName.length() > 0){
			ValbeNoApplication.mAccountInfo = new PersonalCenterAcountInfo();
			ValbeNoApplication.mAccountInfo.mUserAccount = strName;
			ValbeNoApplication.mAccountInfo.mAccountPwd = strPassword;
			boolean bisEmail = isEmail(strName);
			boolean bisPhone = isPhoneNumberValid(strName);

			if(!bisEmail && !bisPhone){
				Log.d("initAccountInfo", "account default info is error:" + strName);
				return;
			}else{
				if(bisPhone){
					mLoginType = 1;
				}else if(bisEmail){
					mLoginType = 2;
				}
				
				//自动登录
				PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
				param.mLoginType = Integer.toString(mLoginType);
				param.macount = strName;
				param.mpassword = strPassword;
				remote_engine = new PersonalCenterRemoteEngine();
				remote_engine.listener = this;
				// The reply comes back through OnLoginOK or OnLoginFalied on this activity,
				// because it was set as the engine's listener on the line above.
				remote_engine.personalCenterLogin(param);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sqa_test_activity);

		app = (ValbeNoApplication)getApplication() ;
		network_status = new NetWorkStatus(MainActivity.this);		
		geocoder = new Geocoder(this, this.getResources().getString(R.string.maps_api_key));
		
		// Builds a device identifier off the UI thread: the high 64 bits are the hash of
		// ANDROID_ID, and the low bits combine the device-id hash shifted left 32 with the
		// SIM-serial hash. Prefixing with "" turns null values into the text "null", so a missing
		// value still hashes instead of throwing.
		new Thread(new Runnable(){

			@Override
			public void run() {
				TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			    String tmDevice = "" + tm.getDeviceId();
			    String tmSerial = "" + tm.getSimSerialNumber();
			    String androidId = "" + Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode()); 
			    String uniqueId = deviceUuid.toString();
			    device_uuid = uniqueId ;
 				((ValbeNoApplication)getApplication()).setStringValue("device_uuid", uniqueId);
			}
			
		}).start();
		
		root_container = (FrameLayout)this.findViewById(R.id.root_container);
		// Positioning waits for the first global layout because widths and heights are 0 before
		// it. The isFirst field keeps the listener attached but does nothing after the first run.
		// The fields it uses are assigned further down in onCreate, which works because the
		// callback runs only after layout.
		ViewTreeObserver vb = root_container.getViewTreeObserver(); 
		vb.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true ;
			@Override
			public void onGlobalLayout() {
				if (isFirst) {
					isFirst = false ;
					setWeatherContainerPosition();
					setListenerContainer();
					setMainMenuViewPosition();
				}
			}
			
		});	
		
		weather_container = (LinearLayout)this.findViewById(R.id.weather_container);
		weather_container.setVisibility(View.VISIBLE);
		
		listen_container = (RelativeLayout)this.findViewById(R.id.listener_container);
		listen_container.setVisibility(View.VISIBLE);
		
		main_menu = (SQAMainMenuView)this.findViewById(R.id.sqa_menu_item);
		main_menu.registerMainMenuListener(this);
		main_listen_sub_container = (FrameLayout)this.findViewById(R.id.main_listener_sub_container);
		// INVISIBLE, not GONE, so the container is still measured and the layout listener below
		// gets its real width and height.
		main_listen_sub_container.setVisibility(View.INVISIBLE);
		
		main_listen_play_button = (ImageView)this.findViewById(R.id.main_listen_play_button);
		main_listen_pause_button = (ImageView)this.findViewById(R.id.main_listen_pause_button);
		pbPreparingPlayer = (ProgressBar) this.findViewById(R.id.main_load_progressbar);
		llSrollText = (LinearLayout) this.findViewById(R.id.llScrollText);
		mutiScrollText = (ScrollTextViewLayout)findViewById(R.id.mutil_text_layout);
		mutiScrollText.registerScrollTextListener(this);
		weather_button = (ImageButton)this.findViewById(R.id.weather_icon_v);
		weather_city_v = (TextView)this.findViewById(R.id.weather_city_text);
		weather_temp_v = (TextView)this.findViewById(R.id.weather_dgree_text);
		person_center_button = (ImageButton)this.findViewById(R.id.main_personal_center_button);
		person_center_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isGotoHealthLDetail = false ;
				Intent intent = new Intent(getApplicationContext(),PersonalDefaultActivity.class);
				startActivity(intent);				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});	
		
		// On the first layout pass it puts the play and pause buttons at the right edge of the
		// sub-container, centred vertically, and gives the scroll text the remaining width. A
		// 600×100 container and an 80×80 button give left 520, top 10 and a text width of 520.
		vb = main_listen_sub_container.getViewTreeObserver(); 
		vb.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean isFirst = true ;
			@Override
			public void onGlobalLayout() {
				if (isFirst) {
					isFirst = false ;
					int container_width = main_listen_sub_container.getWidth() ;
					int container_height = main_listen_sub_container.getHeight() ;
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)MainActivity.main_listen_play_button.getLayoutParams();
					param.leftMargin = container_width - MainActivity.main_listen_play_button.getWidth() ;
					param.topMargin = (int)((container_height - MainActivity.main_listen_play_button.getHeight()) / 2.0f) ;
					MainActivity.main_listen_play_button.setLayoutParams(param);
					
					FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams)MainActivity.main_listen_pause_button.getLayoutParams();
					param1.leftMargin = container_width - MainActivity.main_listen_pause_button.getWidth() ;
					param1.topMargin = (int)((container_height - MainActivity.main_listen_pause_button.getHeight()) / 2.0f) ;
					MainActivity.main_listen_pause_button.setLayoutParams(param1);

					FrameLayout.LayoutParams param2 = (FrameLayout.LayoutParams)llSrollText.getLayoutParams();
					param2.width = container_width - MainActivity.main_listen_play_button.getWidth() ;
					param2.topMargin = (int)((container_height - llSrollText.getHeight()) / 2.0f) ;
					param2.leftMargin = 0 ;
					llSrollText.setLayoutParams(param2);
				}
			}
			
		});	
		
		setMenuItem();
		
		// The version check is skipped while the update service is already running.
		if (!HCUtil.isServiceRunning(this, "com.valbeno.zt.service.HCUpdateService")) {
				checkVersion();
		}

		// Pairs with the unregisterReceiver call in onDestroy.
		IntentFilter mFilter = new IntentFilter();   
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);   
        registerReceiver(mReceiver, mFilter);
        //set default user operation main 
        llUserOperation=(LinearLayout)findViewById(R.id.llUserOperation);
        llUserOperation.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				((ValbeNoApplication)getApplication()).setStringValue("user_operation_main", "1");	
				llUserOperation.setVisibility(View.INVISIBLE);
			}
		});	
		// An empty stored value means the guide overlay was never dismissed; tapping it stores "1"
		// so that it stays hidden on later launches.
		if(app.getStringValue("user_operation_main").equals("")){
		llUserOperation.setVisibility(View.VISIBLE);}
		else{ llUserOperation.setVisibility(View.INVISIBLE);}
		listen_imgv_bg = (ImageView)findViewById(R.id.main_listen_sub_bg);
		
		
	    // When the named package is installed, a dialog's single button opens the system uninstall
	    // screen for it.
	    if(isAppinstalled(getApplicationContext(),"com.jkom.jsjkgw"))
	    {
	    	 new AlertDialog.Builder(this)  
             .setMessage("版本有重大升级，会删除旧版“健康顾问”，升级到“健康云”")  
             .setPositiveButton("确认", new DialogInterface.OnClickListener() {  
                     @Override  
                     public void onClick(DialogInterface dialog, int which) {  
                             Uri uninstallUri = Uri.fromParts("package", "com.jkom.jsjkgw", null);  
                             Intent returnIt = new Intent(Intent.ACTION_DELETE,uninstallUri);  
                             startActivity(returnIt);
                     }  
             })  
             .show();
	    }
        
        
	}
	
	/**
	 * Unregisters the connectivity receiver that onCreate registered; the ValbeNoReceiver
	 * reference is only dropped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		this.unregisterReceiver(mReceiver);
		m_network_reciever = null ;
	}
	
	/**
	 * When the user leaves without going to a detail screen, the listen bar is put back to its
	 * stopped state and a stop request is sent to a service intent that carries only this app's
	 * package.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (!isGotoHealthLDetail) {
			isPlayed = false  ;
			mutiScrollText.onAnimationPause(false);
			mutiScrollText.animationOpen() ;
			main_listen_pause_button.setVisibility(View.GONE);
			main_listen_play_button.setVisibility(View.VISIBLE);
			main_listen_play_button.setEnabled(true);
			pbPreparingPlayer.setVisibility(View.INVISIBLE);
        	Intent intent=new Intent();
        	intent.setPackage(getPackageName());
        	stopService(intent);
		}
	}
	
	/**
	 * Location setup is created here and removed in onPause, so updates run only while the
	 * activity is in the foreground. getBestProvider is called after locationManager is assigned
	 * because it reads that field. Updates come at most every 600000 ms (10 minutes), with no
	 * minimum distance.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//定位初始化
		if(locationManager==null)
		{locationManager = LocationManagerProxy.getInstance(this,this.getResources().getString(R.string.maps_api_key));
	     locationManager.requestLocationUpdates(this.getBestProvider(), 600000, 0, locationListener);		 	
		}
	}
	
	/**
	 * Destroys the location proxy and clears the field so that the next onResume builds a new one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//定位销毁
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destory();
			locationManager = null;
		}
	}
		
	// 获取最佳位置提供器
	public String getBestProvider() {
		Criteria cri = new Criteria();
		cri.setAccuracy(Criteria.ACCURACY_COARSE);
		cri.setAltitudeRequired(false);
		cri.setBearingRequired(false);
		cri.setCostAllowed(false);
		String bestProvider = locationManager.getBestProvider(cri, true);
		if (bestProvider == null) {
			bestProvider = "lbs";
		}

		return bestProvider;
	}
	//监听位置改变
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			mLat = location.getLatitude();
			mLng = location.getLongitude();
			Log.d("mapabc", mLat + "," + mLng);
			
			geocoderAddress();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	//由经纬度获取地址信息
	private void geocoderAddress() {
		try {
			addresses = geocoder.getFromLocation(mLat, mLng, 3);
			if (addresses != null && addresses.size() > 0) {
				Address adsLocation = addresses.get(0);
				if (adsLocation.getLocality() != null) {
					String tmp_name = adsLocation.getLocality().replace("市", "");
					tmp_name.length();
				}
			}
		} catch (MapAbcException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The first back press shows a toast and records the time; a second press within 800 ms
	 * finishes the activity. For example, presses at 10000 and 10500 ms are 500 apart, so the
	 * second one exits, while presses at 10000 and 11000 ms are 1000 apart, so the toast shows
	 * again. Because firstTime starts at 0, the first press always shows the toast.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Toast toast=new Toast(getApplicationContext());
		if(KeyEvent.KEYCODE_BACK == keyCode)
	   {
			long secondTime = System.currentTimeMillis();
			if(secondTime - firstTime > 800)
			{
					View toastRoot = this.getLayoutInflater().inflate(R.layout.main_toast, null);
					toast.setView(toastRoot);
					TextView tv = (TextView) toastRoot.findViewById(R.id.TextViewInfo);
				    tv.setText(R.string.main_exit_tips);
				    toast.setDuration(Toast.LENGTH_SHORT);
				    toast.show();
				    firstTime = secondTime;
		           return true;
			}else{
				 toast.cancel();
				 finish();
			}
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The order of the list sets the order of the menu. onMenuItemClick dispatches on these exact
	 * labels, so a label changed here must be changed there too.
	 */
	private void setMenuItem() {
		List<SQAMainMenuView.SQAMenuItemInfo> infos = new ArrayList<SQAMainMenuView.SQAMenuItemInfo>();

	
		SQAMainMenuView.SQAMenuItemInfo info = main_menu.new SQAMenuItemInfo() ;
		info.resID = R.drawable.menu_center_05 ;
		info.name = "健康资讯" ;
		infos.add(info);
		
		SQAMainMenuView.SQAMenuItemInfo info1 = main_menu.new SQAMenuItemInfo() ;
		info1.resID = R.drawable.menu_center_08 ;
		info1.name = "健康自测" ;
		infos.add(info1);
		
		
		SQAMainMenuView.SQAMenuItemInfo info2 = main_menu.new SQAMenuItemInfo() ;
		info2.resID = R.drawable.menu_center_12 ;
		info2.name = "健康咨询" ;
		infos.add(info2);

		SQAMainMenuView.SQAMenuItemInfo info3 = main_menu.new SQAMenuItemInfo() ;
		info3.resID = R.drawable.menu_center_07 ;
		info3.name = "寻医问药" ;
		infos.add(info3);

		SQAMainMenuView.SQAMenuItemInfo info4 = main_menu.new SQAMenuItemInfo() ;
		info4.resID = R.drawable.menu_center_01 ;
		info4.name = "预约挂号" ;
		infos.add(info4);

			SQAMainMenuView.SQAMenuItemInfo info5 = main_menu.new SQAMenuItemInfo() ;
			info5.resID = R.drawable.menu_center_06 ;
			info5.name = "智能问诊" ;
			infos.add(info5);

		

		SQAMainMenuView.SQAMenuItemInfo info6 = main_menu.new SQAMenuItemInfo() ;
		info6.resID = R.drawable.menu_center_11 ;
		info6.name = "听健康" ;
		infos.add(info6);
		
		SQAMainMenuView.SQAMenuItemInfo info7 = main_menu.new SQAMenuItemInfo() ;
			info7.resID = R.drawable.menu_center_04 ;
			info7.name = "营养配餐" ;
			infos.add(info7);
		
			SQAMainMenuView.SQAMenuItemInfo info9 = main_menu.new SQAMenuItemInfo() ;
			info9.resID = R.drawable.menu_center_10 ;
			info9.name = "看健康" ;
			infos.add(info9);
			
		SQAMainMenuView.SQAMenuItemInfo info10 = main_menu.new SQAMenuItemInfo() ;
		info10.resID = R.drawable.menu_center_02 ;
		info10.name = "名医在线" ;
		infos.add(info10);
		
		if (test) {
			SQAMainMenuView.SQAMenuItemInfo info11 = main_menu.new SQAMenuItemInfo() ;
			info11.resID = R.drawable.menu_center_03 ;
			info11.name = "健康档案" ;
			infos.add(info11);
		}

		main_menu.setMenuItems(infos, 8, new Point(65, 65));
	}
	
	/**
	 * Dispatches on the item label, ignoring case; a null item or a label with no branch does
	 * nothing. The slide-in animation is applied after startActivity so that it affects the
	 * transition just started.
	 */
	@Override
	public void onMenuItemClick(SQAMainMenuView.SQAMenuItemInfo info) {
		if (info != null) {
			isGotoHealthLDetail = false ;
			if (info.name.equalsIgnoreCase("智能问诊")) {
				
			}else if (info.name.equalsIgnoreCase("健康自测")) {
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else if (info.name.equalsIgnoreCase("名医在线")) {
				
			} else if (info.name.equalsIgnoreCase("预约挂号")) {
				Intent intent = new Intent(getApplicationContext(),HospitalActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else if (info.name.equalsIgnoreCase("健康资讯")) {
				Intent intent = new Intent(getApplicationContext(),HealthMmsMainListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else if (info.name.equalsIgnoreCase("健康咨询")) {
				Intent intent = new Intent(getApplicationContext(),HealthConsultationActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else if (info.name.equalsIgnoreCase("寻医问药")) {
					Intent intent = new Intent(getApplicationContext(),FindMedicineActivity.class);
					startActivity(intent);
					 overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if (info.name.equalsIgnoreCase("营养配餐")) {
					
				}
			
		}
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}

	/**
	 * Clears the talks flag whichever engine failed, including a failed version check.
	 */
	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine, HCRemoteEngine.HCRemoteEngineError error) {
		m_gettingListen = false ;
	}

	/**
	 * The replying engine is identified by reference, and a code of "0" is treated as success. A
	 * reply from an engine that matches neither field is ignored.
	 */
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine, HCResponseInfo respone) {
		if (in_engine == hl_remote_engine) {
			m_gettingListen = false ;
			if (respone.code.equalsIgnoreCase("0")) {
				try {
					JSONArray array = (JSONArray)respone.optKeyValues.get("TalksData");
				} catch (Exception e) {
				}

			}
		} else if (in_engine == check_version_engine) {
			if (respone.code.equalsIgnoreCase("0")) {

				ValbeNoApplication app = (ValbeNoApplication)getApplication();

				try {
					// Reads the version, download URL and update description from the reply,
					// turning each literal "chr(13)" token in the description into a newline. Any
					// cast, null or parse failure in this block is caught and logged below.
					JSONObject j_obj = (JSONObject)respone.optKeyValues.get("resultValue");

					m_version_info = new ValbenoVersionInfo();
					m_version_info.client_version = (String)HCObject.json_getObjectOrNull(j_obj, "Version");
					m_version_info.client_download_url = (String)HCObject.json_getObjectOrNull(j_obj, "UpdateUrl");
					m_version_info.client_update_desc = (String)HCObject.json_getObjectOrNull(j_obj, "UpdateDesc");
					if (m_version_info.client_update_desc != null && m_version_info.client_update_desc.contains("chr(13)"))
						m_version_info.client_update_desc = m_version_info.client_update_desc.replace("chr(13)", "\n");

					// The download URL is saved whether or not an update turns out to be needed.
					app.setStringValue("apk_download_url", m_version_info.client_download_url);

					String strUpdatePromptShow = app.getStringValue("update_prompt_show");
					// An empty stored preference counts as "true"; only the exact text "true"
					// allows the prompt.
					if(strUpdatePromptShow.equals("")){
						strUpdatePromptShow = "true";
					}

					// needUpdatePackage runs first, so the stored update flag is refreshed even
					// when the prompt is turned off.
					if (needUpdatePackage(m_version_info.client_version) && strUpdatePromptShow.equals("true")) {// need update
						Intent intent = new Intent(this, HCSoftwareUpdateActivity.class);
						Bundle bd = new Bundle();
						bd.putString("m_update_desc", m_version_info.client_update_desc);
						intent.putExtras(bd);
						startActivity(intent);
					}
				} catch (Exception e) {
					Log.e("MainActivity", "check version failed", e);
				}
			}
		} 
	}
	
	public void onNetworkConnect() {
		if (!m_gettingListen)
		{
		}
	}
	
	public void OnNetworkDiscommnet() {
		Log.d("TTTTTTT", "OnNetworkDiscommnet");
	}

	/**
	 * Stamps the login type chosen in initAccountInfo onto the returned account before publishing
	 * it; a null account leaves the shared account info unchanged.
	 */
	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result) {
		
		PersonalCenterAcountInfo mUserAcountInfo = result.mPCAcountInfo;
		if(mUserAcountInfo != null){
			mUserAcountInfo.mAccountType =  mLoginType;
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;
		}
		
	}
	/**
	 * A failed automatic login clears the shared static account info.
	 */
	@Override
	public void OnLoginFalied(PersonalCenterError error) {
		ValbeNoApplication.mAccountInfo = null;
	}
	@Override
	public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {

	}
	@Override
	public void OnRegisterFalied(PersonalCenterError error) { 
	}
	@Override
	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result) {

	}

	@Override
	public void OnGetFavoriteListFalied(PersonalCenterError error) {

		
	}

	@Override
	public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result) {

	}

	@Override
	public void OnGetOrderListFalied(PersonalCenterError error) {

		
	}
	@Override
	public void OnIsVipOK(PersonalCenterResponseIsVipResult result) {

	}

	@Override
	public void OnIsVipFalied(PersonalCenterError error) {

		
	}

	@Override
	public void onScrollText() {
		scroll_text_index = mutiScrollText.mIndex ;

	}

	

	/**
	 * Sends the action code under the extra "MSG" to a service intent that names only this app's
	 * package.
	 */
	public void playMusic(int action){
		 Intent intent=new Intent();
		 intent.setPackage(getPackageName());
		 intent.putExtra("MSG", action);
         startService(intent);
	}
	
	/**
	 * Scans the installed-package list linearly, skips null names, and returns true at the first
	 * exact match; a null list or no match gives false.
	 */
	public static boolean isAppinstalled(Context context, String packageName){
	    final PackageManager packageManager = context.getPackageManager();
	    List<PackageInfo> mPackageInfo = packageManager.getInstalledPackages(0);
	    boolean flag = false;
		if (mPackageInfo != null) {
			for (int i = 0; i < mPackageInfo.size(); i++) {
				String tempName = mPackageInfo.get(i).packageName;
				if (tempName != null) {
					if (tempName.equals(packageName)) {
						flag = true;
						break;
					}
				}
			}
		}
	    return flag;
	}

	@Override
	public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result) {
		
	}

	@Override
	public void OnGetValidCodeFalied(PersonalCenterError error) {
		
	}

	@Override
	public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result) {
		
	}

	@Override
	public void OnResetpasswordFalied(PersonalCenterError error) {
		
	}

	@Override
	public void OnCheckVerificationCodeOK(PersonalCenterResponseRegisterResult result) {
		
	}

	@Override
	public void OnCheckVerificationCodeFalied(PersonalCenterError error) {
		
	}

	@Override
	public void onBindOK(PersonalCenterResponseResult result) {
		
	}

	@Override
	public void onBindFalied(PersonalCenterError error) {
		
	}

	@Override
	public void onPhoneBindOk(PersonalCenterResponseResult result) {
		
	}

	@Override
	public void onPhoneBindFailed(PersonalCenterError error) {
		
	}

	@Override
	public void onUnPhoneBindOk(PersonalCenterResponseResult result) {
		
	}

	@Override
	public void onUnPhoneBindFailed(PersonalCenterError error) {
		
	}
}
