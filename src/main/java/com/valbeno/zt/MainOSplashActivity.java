/*
 * Runs the app's splash screen: it reads any push-message extras, tries a silent login with the
 * stored account, starts push work and asks the server for a welcome text and splash picture. The
 * start-config reply, success or failure, is what moves the screen on. Either callback calls
 * ThreadTime, which waits and then opens Main0Activity with the welcome text and any push data.
 * The login runs in parallel and only updates the shared ValbeNoApplication.mAccountInfo and
 * RuningCache user id; it never blocks or triggers the move to the main screen.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.valbeno.zt.imagecache.SimpleImageLoader;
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
import com.valbeno.zt.util.HCUtil;
import com.valbeno.zt.util.RuningCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MainOSplashActivity extends Activity  implements PersonalCenterRemoteEngineListener, HCRemoteEngine.HCRemoteEngineListener
{
	/**
	 * Login type sent to the server and stored on the account: 1 for an 11-digit phone number, 2
	 * for an email, 0 when no login was attempted.
	 */
	private int mLoginType = 0;
	private PersonalCenterRemoteEngine remote_engine = null;
	private HCRemoteEngine adv_engine = null;
	private ImageView img_pic;
	private String picUrl = null;
	/**
	 * Welcome text from the start-config reply, handed to Main0Activity as "bottomStr"; it stays
	 * null if the request fails or the reply lacks it.
	 */
	private String bottomtxt = null;
    @Override 
    public void onCreate(Bundle savedInstanceState) 
    { 
    	super.onCreate(savedInstanceState); 
    	//去除标题栏
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局
        setContentView(R.layout.main0_splash); 
        
        Intent intent = getIntent();
        
		if (intent != null && intent.getExtras() != null)
		{
			// msg and code are read only when "push" is true, so those reads only run when extras
			// exist.
			isPush = intent.getExtras().getBoolean("push");
		}
		if (isPush){
			msg = intent.getExtras().getString("msg");
			code = intent.getExtras().getString("code");
		}
		
   	// Login and the config request are both started here; navigation waits only on the config
   	// request's callbacks.
   	initAccountInfo();
   	//获取底部文本
   	getBottomText();
        PushManager.startWork(getApplicationContext(), 0,
                HCUtil.getMetaValue(this, "api_key"));
      img_pic = (ImageView) findViewById(R.id.splash_pic);
    } 

	private Thread thread;
	private Thread thread_weather;


	private String code = "";
	private String  msg = "";
	private boolean isPush = false;
	/**
	 * Waits in 100 ms steps, so time 1000 gives 10 sleeps, 250 rounds up to 300 ms, and zero or
	 * less skips the wait.
	 */
	public void ThreadTime(final int time) {
		
		thread = new Thread() {
			public void run() {
				int waitingTime = time;
				try {

					while (waitingTime > 0) {
						sleep(100);
						waitingTime -= 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Always move on to the main screen, even if the wait was cut short
					finish();
					Intent intent = new Intent(MainOSplashActivity.this, Main0Activity.class);
					intent.putExtra("bottomStr", bottomtxt);
					// Push extras are forwarded only for a push launch, so a normal start passes
					// just the welcome text.
					if (isPush){
					  intent.putExtra("msg", msg);
					  intent.putExtra("push",isPush);
					  intent.putExtra("code", code);
					}
					MainOSplashActivity.this.startActivity(intent);
				}
			}

		};
		
		thread.start();
	}
	@Override  
    protected void onDestroy(){ 
    	super.onDestroy(); 
    }
    
    /**
     * Returns true only when a login request was sent. An account that is empty or neither email
     * nor phone sends nothing and returns false.
     */
    public boolean initAccountInfo()
    {
    	boolean request = false;
    	ValbeNoApplication app_data = (ValbeNoApplication)getApplication();
    	String strName = app_data.getStringValue("account");
    	String strPassword = app_data.getStringValue("passwd");
    	
    	if( strName != null && strName.length() > 0)
    	{
    		// The stored name and password are published before the server answers. OnLoginOK
    		// replaces this object and OnLoginFalied clears it to null.
    		ValbeNoApplication.mAccountInfo = new PersonalCenterAcountInfo();
    		ValbeNoApplication.mAccountInfo.mUserAccount = strName;
    		ValbeNoApplication.mAccountInfo.mAccountPwd = strPassword;
    		
    		boolean bisEmail = isEmail(strName);
    		boolean bisPhone = isPhoneNumberValid(strName);
    		
    		if( !bisEmail && !bisPhone )
    		{
    			Log.d("initAccountInfo", "account default info is error:" + strName);    			
    		}
    		else
    		{
    			// Phone is tested first, though an 11-digit string has no "@" and cannot also pass
    			// isEmail.
    			if(bisPhone)
    			{
    				mLoginType = 1;
    			}
    			else if(bisEmail)
    			{
    				mLoginType = 2;
    			}
    			
    			PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
    			param.mLoginType = Integer.toString(mLoginType);
    			param.macount = strName;
    			param.mpassword = strPassword;

    			remote_engine = new PersonalCenterRemoteEngine();
    			remote_engine.listener = MainOSplashActivity.this;

    			remote_engine.personalCenterLogin(param);
				request = true; 
    		}
    	}
    	
    	return request;
    }
    
    public  boolean isEmail(String email) {  
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
        Pattern p = Pattern.compile(str);  
        Matcher m = p.matcher(email);  
        return m.matches();  
    }  
    
    /**
     * Valid means exactly 11 characters, all digits: "13800000000" passes, "1380000000" (10
     * digits) fails. A null argument would throw on length(), but initAccountInfo checks the name
     * first.
     */
    public static boolean isPhoneNumberValid(String phoneNumber)
    {
        boolean isValid = false;
       
        if (phoneNumber.length() != 11 || !TextUtils.isDigitsOnly(phoneNumber))
        {
        	isValid = false;
        }
        else
        {
        	isValid = true;
        }
        
        return isValid;
    }
    private void getBottomText(){
    	//cancel prev engine
		if( adv_engine != null )
		{
			adv_engine.cancel();
			adv_engine = null;
		}       	
		
		HCRequestParam req_param = new HCRequestParam();
		HCResponseParser parser = new HCResponseParser();
		
		adv_engine = new HCRemoteEngine(
					this.getApplicationContext(), 
					"GRZX_AppStartConfig", 
					req_param,
					this,
					parser );
		
		adv_engine.setInterfaceURL("http://cloud.service.example/App.ashx");
		adv_engine.excute();
    }
    
	/**
	 * Tags the returned account with the login type worked out before the request and copies its
	 * user id into RuningCache.
	 */
	@Override
	public void OnLoginOK( PersonalCenterResponseLoginResult result) {
		PersonalCenterAcountInfo mUserAcountInfo =result.mPCAcountInfo;
		if (mUserAcountInfo != null) {
			mUserAcountInfo.mAccountType = mLoginType;
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;
			if (ValbeNoApplication.mAccountInfo != null)
			{
				RuningCache.getInstance().userId = ValbeNoApplication.mAccountInfo.mUserID;
			}
		}
	}
	@Override
	public void OnLoginFalied(PersonalCenterError error) {
		ValbeNoApplication.mAccountInfo = null;

	}
	
	/**
	 * This screen only ever issues a login request, so the remaining
	 * PersonalCenterRemoteEngineListener callbacks do nothing.
	 */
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
	public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result) {
		
	}
	@Override
	public void OnGetValidCodeFalied(PersonalCenterError error) {
		
	}
	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
		
	}
	/**
	 * On a failed config request the bundled splash image is shown and navigation is still
	 * scheduled after one second.
	 */
	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		
		img_pic.setImageResource(R.drawable.main0_splash);
		ThreadTime(1000);
	}
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		// A reply from an engine other than the current adv_engine is not parsed, but still
		// reaches ThreadTime below.
		if( in_engine == adv_engine )
		{
		 // Only code "0" is parsed. Any other code leaves the picture and welcome text as they
		 // were.
		 if( respone.code.equalsIgnoreCase("0"))
		 {
			 try
             {
                 // An exception here, such as a failed cast of resultValue, is only printed.
                 // Fields set before it keep their values.
                 JSONObject j_obj = (JSONObject)respone.optKeyValues.get("resultValue");
                 bottomtxt = (String)HCObject.json_getObjectOrNull( j_obj, "Welcome" );
                 picUrl = (String)HCObject.json_getObjectOrNull( j_obj, "StartPicture" );
                 
                 img_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                 
                 // A reply without StartPicture falls back to the bundled splash drawable.
                 if (picUrl != null) {
                     SimpleImageLoader.display(img_pic, picUrl);
				}  else {
					img_pic.setImageResource(R.drawable.main0_splash);
				}
                 			
                 
             }
             catch( Exception e )
             {
            	 e.printStackTrace();
             }
         }

		}
		// Runs for every reply, parsed or not, so the splash always moves on one second after the
		// config request answers.
		ThreadTime(1000);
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
