/*
 * Application object that, in onCreate, publishes itself and shared helpers (context, image
 * loader, ShiKeJia API, device id, client version) through static fields for the rest of the app.
 * It also defines the key names that other code passes to its settings helpers. The get/set
 * helpers for strings and booleans read and write one private preference file, committing each
 * write. A second file holds a string list as a size plus indexed entries.
 */
package com.valbeno.zt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.valbeno.zt.imagecache.LazyImageLoader;
import com.valbeno.zt.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.zt.util.ShiKeJia;

import java.util.ArrayList;

public class ValbeNoApplication extends FrontiaApplication {

	public static final String ACCOUNT = "account";
	public static final String PASSWORD = "passwd";

	/**
	 * These statics are null until onCreate runs, so code that reads them must run after the
	 * application has been created.
	 */
	public static ValbeNoApplication mApplication;
	public static Context mContext;
	public static PersonalCenterAcountInfo mAccountInfo;
	public static LazyImageLoader mImageLoader;
	public static ShiKeJia mApi;
	public static String BOTTOM_STRING = "bottom_string";
	public static int MAIN_2_CENTER = 0;
	public static final boolean DEBUG = Configuration.getDebug();

	public static int JKZCCOLLECT = 0;
	public static int PIC_DOWNLOAD = 0;

	public void onCreate() {
		super.onCreate();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null, for example on a device without telephony, so HC_DEVICEID
		// may stay null.
		HC_DEVICEID = tm.getDeviceId();
		// Filled from the package manager; it is an empty string if the package lookup fails.
		ClientVersion = getClientVersion();
		this.mContext = getApplicationContext();
		this.mImageLoader = new LazyImageLoader();
		mApi = new ShiKeJia();
		// The singleton is published before the map SDK starts, so anything that SDKInitializer
		// triggers can already reach it.
		mApplication = this;
		//初始化百度地图sdk
		SDKInitializer.initialize(this);
	}

	public final static String DEVICE_UUID = "device_uuid";
	public static String HC_DEVICEID = null;
	public static String ClientVersion = null;

	public final static String CHANGE_USER = "change_user";
	public final static String SHOW_DESKTOP_CONFIG = "show_desktop_config";
	public final static String DESKTOP_CONFIG = "desktop_config_xml";
	public final static String DESKTOP_STR = "";

	public final static String GUID = "guid";
	public final static String USERID = "uid";

	public static String addRecordMessage = "";
	public final static String APP_FIRST_OPEN = "app_first_open";

	public final static String LOGIN_WAY = "login_way";
	public final static String ACCOUNT_INVALID = "login_pass";
	public static final String UPDATE_DIALOG_SELECT = "update_dialog_select";
	public static final String SOFTWARE_NEED_UPDATE = "software_need_update";
	/**
	 * The update prompt screen writes this key as the text "true" or "false" through
	 * setStringValue.
	 */
	public static final String UPDATE_PROMPT_SHOW = "update_prompt_show";
	/**
	 * The update prompt screen reads the download URL from this key and passes it to the update
	 * service.
	 */
	public static final String APK_DOWNLOAD_URL = "apk_download_url";
	public static int mUpdateType = 0;

	public static final String SINA_AUTHORIZE_TIME = "sina_authorize_time";
	public static final String AUTHORIZE_SINA = "authorize_sina";
	// 新浪 //start
	public static final String SINA_USERINFO_SAVE = "sina_userinfo_save";
	public static final String SINA_USER_ID = "sina_user_id";
	public static final String SINA_USER_TOKEN = "sina_user_token";
	public static final String SINA_USER_SECRET = "sina_user_secret";
	public static final String SINA_USER_SCREENNAME = "sina_user_screenname";
	public static final String SINA_ACCESS_TOKEN = "sina_access_token";

	// start 腾讯微博 Tencent
	public static final String TENCENT_USERINFO_SAVE = "tencent_userinfo_save";
	public static final String TENCENT_USER_SCREENNAME = "tencent_user_screenname";

	public static final String TENCENT_USER_ID = "tencent_user_id";// id name
	public static final String TENCENT_USER_SECRET = "tencent_user_secret";
	public static final String TENCENT_USER_TOKEN = "tencent_user_token";

	public final static String TENCENT_OPEN_KEY = "tencent_open_key";
	public final static String TENCENT_OPEN_ID = "tencent_open_id";
	public static final String TENCENT_ACCESS_TOKEN = "tencent_access_token";
	public final static String TENCENT_EXPIRE_IN = "tencent_expire_in"; // 应用授权的有效期限
	// end

	public final static String CELL_PHONE = "cell_phone";
	// 营养配餐
	public final static String YYPC_SEX = "sex";
	public final static String YYPC_HEIGHT = "height";
	public final static String YYPC_WEIGHT = "weight";
	public final static String YYPC_BMI = "bmi";
	public final static String YYPC_AGE = "age";
	public final static String YYPC_RNI = "rni";
	public final static String YYPC_INTENSITY = "intensity";
	public final static String YYPC_ILLNESS = "illness";
	// 我的收藏
	public final static String YYPC_FAV_TAR = "favorite";
	public final static String YYPC_FAV_PEICAN_RELOAD = "peican_reload";
	public final static String YYPC_FAV_DISH_RELOAD = "dish_reload";

	// 餐饮记录列表
	public static final String USER_NICKNAME = "uesr_nickname";
	public static final String USER_CITY = "user_city";
	public static final String USER_ID = "user_id";
	public static final String USER_CATERING_INFO = "user_catering_info";

	public final static String HL_ZAN_RELOAD = "zan_reload";

	public static final String USER_OPERATION_HEALTHLISTEN = "user_operation_hl";
	public static final String USER_OPERATION_VIDEO = "user_operation_video";
	public static final String USER_OPERATION_JKGW = "user_operation_jkgw";
	public static final String USER_OPERATION_YYGH = "user_operation_yygh";
	public static final String USER_OPERATION_MAIN = "user_operation_main";

	public static final String NEW_VERSION_IMPROVE = "new_version_improve";

	public final static String MEDIAPLAYER_STOPPED = "mediaplayer_stopped";

	public static final String WEIBO_PICTURE_URL = "weibo_picture_url";
	public static final String WEIBO_TARGET = "weibo_target";
	public static final String WEIBO_KIND = "weibo_kind";
	public static final String WEIBO_SHARE_CONTENT = "weibo_share_content";

	/**
	 * Reused by getArray on every call instead of being replaced.
	 */
	public ArrayList<String> alist = null;

	/**
	 * Reads from the same SETTING_Infos file as the other helpers and returns false when the key
	 * is absent or was never set.
	 */
	public Boolean getBoolValue(String in_settingName) {
		SharedPreferences sp = this.getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
		return sp.getBoolean(in_settingName, false);
	}

	public void setBooleanValue(String in_settingName, boolean in_val) {
		SharedPreferences sp = this.getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(in_settingName, in_val);
		// commit writes synchronously before returning; its success flag is ignored.
		ed.commit();
	}

	public String getStringValue(String in_settingName) {
		SharedPreferences sp = this.getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
		// Returns an empty string when the key was never set.
		return sp.getString(in_settingName, "");
	}

	public void setStringValue(String in_settingName, String in_val) {
		SharedPreferences sp = this.getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(in_settingName, in_val);
		ed.commit();
	}

	/**
	 * 保存Array
	 * 
	 * @param alist
	 */
	public void saveArray(ArrayList<String> alist) {

		// Uses its own Array_Infos file, so list entries never collide with the single settings.
		SharedPreferences sp = this.getSharedPreferences("Array_Infos", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// The stored size decides how many entries getArray reads back. Saving ["a","b"] and then
		// ["c"] leaves Status_0="c" and a stale Status_1="b", yet getArray returns only ["c"].
		ed.putInt("Status_size", alist.size());
		for (int i = 0; i < alist.size(); i++) {
			ed.remove("Status_" + i);
			ed.putString("Status_" + i, alist.get(i));

		}
		ed.commit();
	}

	/**
	 * Returns the same alist instance each time, clearing and refilling it, so a list returned
	 * earlier changes under its holder.
	 */
	public ArrayList<String> getArray() {
		SharedPreferences sp = this.getSharedPreferences("Array_Infos", Context.MODE_PRIVATE);

		if (alist == null)
			alist = new ArrayList<String>();
		alist.clear();

		int size = sp.getInt("Status_size", 0);
		for (int i = 0; i < size; i++) {
			// An index whose entry is missing adds null rather than being skipped.
			alist.add(sp.getString("Status_" + i, null));
		}
		return alist;
	}

	/**
	 * Swallows NameNotFoundException and returns an empty string instead of throwing.
	 */
	public String getClientVersion() {
		String versionname = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionname = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {

		}

		return versionname;
	}

}
