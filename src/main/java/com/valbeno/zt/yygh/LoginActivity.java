/*
 * Drives a two-tab sign-in screen where a user logs in by phone number or e-mail with a password,
 * or through QQ, and is then sent on to the screen chosen by the launching intent. Button taps are
 * checked in onclick_handler and turned into messages for LoginHandler, whose HandleLoginMessage
 * runs on the main thread and starts the request through PersonalCenterRemoteEngine, which answers
 * through OnLoginOK or OnLoginFalied. The login type picked at tap time is kept in mLoginType and
 * read again when the answer arrives, so it must be set before each request. On success the
 * account, password and guid are saved through the application object, and the flag parsed in
 * onCreate picks the next screen. A worker thread asks the server to send a six-digit verification
 * code and reports back through the same handler.
 */
package com.valbeno.zt.yygh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.personalcenter.OpenMemberActivity;
import com.valbeno.zt.personalcenter.PersonalAssociateSetActivity;
import com.valbeno.zt.personalcenter.PersonalCenterAcountInfo;
import com.valbeno.zt.personalcenter.PersonalCenterError;
import com.valbeno.zt.personalcenter.PersonalCenterRegisterActivity;
import com.valbeno.zt.personalcenter.PersonalCenterRemoteEngine;
import com.valbeno.zt.personalcenter.PersonalCenterRemoteEngineListener;
import com.valbeno.zt.personalcenter.PersonalCenterRequestLoginParam;
import com.valbeno.zt.personalcenter.PersonalCenterResetActivity;
import com.valbeno.zt.personalcenter.PersonalCenterResponseGetFavoriteListResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseGetOrderListResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseGetValidCodeResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseIsVipResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseLoginResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseRegisterResult;
import com.valbeno.zt.personalcenter.PersonalCenterResponseResult;
import com.valbeno.zt.personalcenter.StringUtils;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own listener for the loading view, the remote engine, the title bar and the QQ SDK,
 * which is why many interface methods further down have empty bodies.
 */
public class LoginActivity extends TabActivity implements HCLoadingView.HCLoadingViewListener, PersonalCenterRemoteEngineListener, HCNavigationTitleView.HCNavigationTitleViewListener, IUiListener{


	private ImageView btnRegister;
	private ImageView btnReset;
	private ImageView imageRegister;
	private TextView tvTitle;
	private final String APP_SETTING = "app_settings";
	private Intent pageIntent;
	private ProgressBar loginPro;
	/**
	 * Copied from the global account info while routing after a login with flag 1; 0 opens the
	 * join-membership dialog instead of the appointment confirmation.
	 */
	private int mAccountIsVip = 0;


	private final String ACCOUNT = "account";
	private final String PASSWD = "password";
	private final String CATEGORY = "category";
	/**
	 * Holds the six-digit code made when the code button is tapped; RegValidateCodeThread receives
	 * it when it is started.
	 */
	private String m_str_validatecode = "";

	/**
	 * Message codes for LoginHandler; HandleLoginMessage switches on msg.what, so each value must
	 * stay distinct.
	 */
	private final int EVT_LOGIN_REQ = 0;
	private final int EVT_LOGIN_OK = 1;
	private final int EVT_LOGIN_FAIL = 2;
	private final int EVT_AUTO_LOGIN = 3;
	private final int EVT_REGISTER_VALIDATE_CODE = 4;
	private final int EVT_REGISTER_VALIDATE_CODE_OK = 5;
	private final int EVT_REGISTER_VALIDATE_CODE_FAIL = 6;


	private EditText m_et_accout = null;
	private EditText m_et_passwd = null;

	private EditText m_et_accout2 = null;
	private EditText m_et_passwd2 = null;


	private Spinner m_sp_category = null;
	private CheckBox m_cb_account = null;
	private CheckBox m_cb_passwd = null;

	private Button m_bt_login = null;
	private Button m_bt_login2 = null;
    private Button m_bt_Visit = null;
	private Button m_btn_get_validate_code = null;

    private String m_tabid = "";
    private TextView tvRegister = null;

    private RelativeLayout thirdparty_login = null;

	private HCNavigationTitleView title_bar = null;

	private PersonalCenterRemoteEngine remote_engine = null;
	private PersonalCenterAcountInfo mUserAcountInfo = null;

	private int mLoginType = 0; /*0 - unknown; 1 - cellphone, 2 - e-mail, 5 - QQ */

	private TextView m_tv_trial_info = null;
	private TabHost mTabHost;

	private String m_str_category = "";
	private String m_str_account = "";
	private String m_str_passwd = "";

	private String m_str_account2 = "";
	private String m_str_passwd2 = "";

	private String m_str_guid = "";

	private ArrayAdapter<String> m_categoryAdapter = null;

	/**
	 * Built with the no-argument Handler constructor while the activity object is created on the
	 * main thread, so every message, including those sent from worker threads, is handled on the
	 * UI thread.
	 */
	private  LoginHandler m_handler = new LoginHandler();

	private LoginThread m_login_thread = null;
	private RegValidateCodeThread m_reg_validate_code_thread = null;

	private ProgressDialog m_dialog = null;


	private boolean fromAdv=false;
	
    private static final String SETTING_INFOS = "SETTING_Infos";
    /**
     * Activity.onTouchEvent only receives touches that no view used, so a tap on empty space hides
     * the soft keyboard; both null checks stop a crash when nothing has focus.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event){
		if(event.getAction()==MotionEvent.ACTION_DOWN){
		    if(LoginActivity.this.getCurrentFocus() != null){
		    	if(LoginActivity.this.getCurrentFocus().getWindowToken() != null){
		    		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    		imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    	} 
		    }
		}
		return super.onTouchEvent(event);
	}
    public boolean isEmail(String email){
			String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
		    Pattern p = Pattern.compile(str);  
		    Matcher m = p.matcher(email);  
		    return m.matches();	
    }


    /**
     * Needs exactly 11 characters and a first three digits equal to one of the five listed
     * prefixes; "18912345678" passes and "13812345678" fails. A null argument throws from
     * length().
     */
    public static boolean isPhoneNumberValid(String phoneNumber){
		
		boolean isValid = false;
		if(phoneNumber.length() != 11){
			return isValid;
		}
			                                                   

		if(phoneNumber.substring(0,3).equals("153") || phoneNumber.substring(0,3).equals("189")|| phoneNumber.substring(0,3).equals("133")|| phoneNumber.substring(0,3).equals("180")||phoneNumber.substring(0,3).equals("181")){
			isValid = true;
		}


		
		return isValid;
	}
    /**
     * Builds the login request from the fields filled in by the click handler or the QQ callback
     * and sends it to a new remote engine whose listener is this activity, so the answer comes
     * back through OnLoginOK or OnLoginFalied.
     */
    public void doLoginWithType( int iType){
        // getCurrentFocus() can be null, and the resulting exception is caught so that the login
        // still goes ahead.
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
            imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
        } catch (Exception ex){  
        }
        
        loadingv.show();
        loginPro.setVisibility(View.VISIBLE);
        
		PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
		
		param.mLoginType = Integer.toString(iType);
		param.userId = "0";
		if(iType == 1)
		{
			param.macount = m_str_account;
			param.mpassword = m_str_passwd;
		}
		else if(iType==2)
		{
			param.macount = m_str_account;
			param.mpassword = m_str_passwd;
		}
		else if(iType==5)
		{
			// The QQ open id stands in for the account, and the third-party endpoint is used
			// instead of the password login, which is why this branch returns early.
			param.macount = mQQAuth.getQQToken().getOpenId();
			remote_engine = new PersonalCenterRemoteEngine();
	    	remote_engine.listener=this;
	    	remote_engine.personalCenterThirdPartyLogin(param);
	    	return;
		}
		
		remote_engine = new PersonalCenterRemoteEngine();
    	remote_engine.listener=this;
    	remote_engine.personalCenterLogin(param);
        
    }
    
	/**
	 * Stores the returned account info in the global ValbeNoApplication.mAccountInfo and keeps the
	 * typed password for phone and e-mail logins, which the handler later saves. The screen
	 * routing is deferred to EVT_LOGIN_OK.
	 */
	@Override
	public void OnLoginOK( PersonalCenterResponseLoginResult result )
	{
		mUserAcountInfo = result.mPCAcountInfo;
		// A null account info posts nothing, so no routing takes place.
		if(mUserAcountInfo!=null)
		{
			mUserAcountInfo.mAccountType = mLoginType;
			if( mLoginType == 1 )
			{
				mUserAcountInfo.mAccountPwd= m_str_passwd;
			}
			else if( mLoginType == 2 )
			{
				mUserAcountInfo.mAccountPwd= m_str_passwd;
			}
			
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;
			ValbeNoApplication app=(ValbeNoApplication)getApplication();
			
			app.setStringValue("cell_phone", mUserAcountInfo.mCellPhone);

			// Routing and saving happen in HandleLoginMessage rather than here, so that they run
			// through the main-thread handler.
			m_handler.sendEmptyMessage(EVT_LOGIN_OK);
			
		}
	}

	/**
	 * Undoes what a login tap and doLoginWithType changed (disabled buttons, shown loading views),
	 * then shows the server message or a default text when no error object is given.
	 */
	@Override
	public void OnLoginFalied( PersonalCenterError error )
	{

		m_bt_login.setEnabled(true);
		m_bt_login2.setEnabled(true);
		loadingv.hide();
		loginPro.setVisibility(View.INVISIBLE);
		Toast toast;
		if (error == null){
			toast  = Toast.makeText(getApplicationContext(), "登陆失败,请重新登陆" , Toast.LENGTH_SHORT);
		} else {
			toast  = Toast.makeText(getApplicationContext(), error.errorMessage , Toast.LENGTH_SHORT);
		}

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();


	}

	/**
	 * Central state machine for logging in and requesting the code. Each request case disables a
	 * button or shows a dialog, and the matching OK or FAIL case undoes that.
	 */
	private void HandleLoginMessage(Message msg){


		switch(msg.what){

		case EVT_LOGIN_REQ:
		{

			// arg2 carries the login type set by the click handler: 1 for phone, 2 for e-mail.
			int itype = msg.arg2;
			doLoginWithType(itype);


			break;


		}
		case EVT_LOGIN_OK:
		{
			if(m_dialog !=null){
				m_dialog.dismiss();
				m_dialog = null;
			}
			m_login_thread = null;

			m_bt_login.setEnabled(true);

			// login_pass is cleared here and set to true in the failure branch below.
			ValbeNoApplication app=(ValbeNoApplication)getApplication();

			app.setBooleanValue("login_pass", false);


			String strAccount = "";
			String strAccountPwd= "";
			String strAccountGuid = "";

			// Phone and e-mail logins call toString() on mUserGuid without a null check; only the
			// QQ branch below tests it for null.
			if( mUserAcountInfo.mAccountType == 1 )
			{
				strAccount = mUserAcountInfo.mUserAccount;
				strAccountPwd= mUserAcountInfo.mAccountPwd;
				strAccountGuid = mUserAcountInfo.mUserGuid.toString();
			}
			else if( mUserAcountInfo.mAccountType == 2 )
			{
				strAccount = mUserAcountInfo.mUserAccount;
				strAccountPwd= mUserAcountInfo.mAccountPwd;
				strAccountGuid = mUserAcountInfo.mUserGuid.toString();
			}

			app.setStringValue("account", strAccount);
			app.setStringValue("passwd", strAccountPwd);

			// For QQ the saved account is the nickname taken from the QQ user info, replacing the
			// empty value stored just above.
			if( mUserAcountInfo.mAccountType == 5 )
			{
				strAccount = nickName;
				app.setStringValue("account",strAccount);
				if (mUserAcountInfo.mUserGuid != null) strAccountGuid = mUserAcountInfo.mUserGuid;
			}

			app.setStringValue("guid", strAccountGuid);
			Log.i("Alias",strAccountGuid.replace("-",""));

			// flag is set in onCreate from the launching intent: 1 continues an appointment
			// booking, 101 opens the association settings, and any other value just closes this
			// screen.
			if(flag == 1)
			{
	            Intent data=getIntent();

				// getExtras() is not checked here; flag is 1 only when onCreate found extras
				// carrying "1", so they are present.
				m_str_hospitalID = data.getExtras().getString("hospital_id");
				m_str_hospitalName = data.getExtras().getString("hospital_name");
				m_str_sectionID = data.getExtras().getString("section_id");
				m_str_sectionName = data.getExtras().getString("section_name");
				m_str_doctorID = data.getExtras().getString("doctor_id");
				m_str_doctorName = data.getExtras().getString("doctor_name");
				m_str_doctorTitle = data.getExtras().getString("doctor_title");
				m_str_date = data.getExtras().getString("date");
				m_str_part = data.getExtras().getString("part");
				m_str_schedult=data.getExtras().getString("schedult");
				ifee = data.getExtras().getInt("fee");
				strNumId = data.getExtras().getString("numid");
				strResNumber = data.getExtras().getString("resnumber");
				strResTime = data.getExtras().getString("restime");
                mSchemeId = data.getExtras().getString("schemeid");
				// Only members may continue to the appointment confirmation
			    
				if(ValbeNoApplication.mAccountInfo != null){

					mAccountIsVip = ValbeNoApplication.mAccountInfo.mIsVip; 
				} 
				
				if(mAccountIsVip == 0){
					new AlertDialog.Builder(this)   
					.setMessage("您目前还不是会员，该功能仅针对会员开放。点击确定进入开通会员页面，取消则返回。")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(LoginActivity.this, OpenMemberActivity.class);
							LoginActivity.this.startActivity(intent);
							LoginActivity.this.finish();
						}})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								LoginActivity.this.finish();
							}})
							.show();


				}else{
					Intent it =new Intent(getApplicationContext(),AppointConfirmActivity.class);
					Bundle bd = new Bundle();

					bd.putString("hospital_id", m_str_hospitalID);
					// The phone number sent on comes from the account just logged in, not from the
					// launching intent.
					bd.putString("phonenbr", ValbeNoApplication.mAccountInfo.mCellPhone);
					bd.putString("hospital_name", m_str_hospitalName);
					bd.putString("section_id", m_str_sectionID);
					bd.putString("section_name", m_str_sectionName);
					bd.putString("doctor_id", m_str_doctorID);
					bd.putString("doctor_name", m_str_doctorName);
					bd.putString("doctor_title", m_str_doctorTitle);
					bd.putString("date", m_str_date);
					bd.putString("datepart",m_str_part);
					bd.putString("schedult",m_str_schedult);
					bd.putInt("fee", ifee);
					bd.putString("numid", strNumId);
					bd.putString("resnumber", strResNumber);
					bd.putString("restime", strResTime);
                    bd.putString("schemeid", mSchemeId);
					it.putExtras(bd);
					
					startActivity(it);
					finish();
				}

			}
			else if (flag == 101)
			{
				Intent it =new Intent(this,PersonalAssociateSetActivity.class);
				// CLEAR_TOP removes any activities above an existing PersonalAssociateSetActivity
				// instead of stacking a second copy.
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				finish();
			}
			else if (flag == 9527 ) {

				finish();
			}
			else
			{
				finish();
			}

			break;
		}
        case  EVT_LOGIN_FAIL:
        {

        	if(m_dialog !=null){
        		m_dialog.dismiss();
        		m_dialog = null;
        	}
        	m_login_thread = null;

        	m_bt_login.setEnabled(true);



        	ValbeNoApplication app=(ValbeNoApplication)getApplication();

			app.setBooleanValue("login_pass", true);


        	Toast toast;
        	// arg1 picks the message: 1 shows the wrong account or password text, and any other
        	// value shows the network text.
        	if(msg.arg1 == 1){
        		toast  = Toast.makeText(getApplicationContext(), "用户与密码不正确,请重新输入" , Toast.LENGTH_LONG);
        	}else{
        		toast  = Toast.makeText(getApplicationContext(), "网络故障，请检查网络连接" , Toast.LENGTH_LONG);
        	}
        	toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();

        	break;
        }
        case  EVT_AUTO_LOGIN:
        {
        	// sendEmptyMessage leaves arg2 at 0, so doLoginWithType receives type 0, copies no
        	// account or password and takes the ordinary login call.
        	m_handler.sendEmptyMessage(EVT_LOGIN_REQ);
        	break;

        }
        case EVT_REGISTER_VALIDATE_CODE:
        	// A non-null m_dialog means a code request is still running, so repeated taps start no
        	// second thread.
        	if(m_dialog==null){
        		m_btn_get_validate_code.setEnabled(false);
        		// Indeterminate and not cancelable, so the user waits until the thread's OK or
        		// FAIL message dismisses it.
        		m_dialog = ProgressDialog.show(this, "", "正在获取验证码,请稍等...", true,false);
        		m_reg_validate_code_thread = new RegValidateCodeThread(m_str_account,m_str_validatecode);
        		m_reg_validate_code_thread.start();

        	}
        	break;
        case EVT_REGISTER_VALIDATE_CODE_OK:
        {
        	// m_dialog is non-null here because only the EVT_REGISTER_VALIDATE_CODE case starts
        	// the thread that sends this message.
        	m_dialog.dismiss();
        	m_dialog = null;
        	m_reg_validate_code_thread = null;
        	m_btn_get_validate_code.setEnabled(true);

        	Toast toast  = Toast.makeText(getApplicationContext(), "验证码已发送到手机", Toast.LENGTH_LONG);
        	toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();
        	break;
        }
        case EVT_REGISTER_VALIDATE_CODE_FAIL:
        {
        	m_dialog.dismiss();
        	m_dialog = null;
        	m_reg_validate_code_thread = null;
        	m_btn_get_validate_code.setEnabled(true);
        	Toast toast  = Toast.makeText(getApplicationContext(), "获取验证码失败，请重试", Toast.LENGTH_LONG);
        	toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();
        	break;
        }

		}

	}

	/**
	 * Shared click listener for the login, register, reset, code and QQ controls; it tells them
	 * apart by view id.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener(){

	@Override
		public void onClick(View v) {
			Toast toast = null;
			switch(v.getId()){
	        case R.id.btnLogin:{
	        	mLoginType = 1;
	        	m_str_account = m_et_accout.getText().toString().trim();
	        	m_str_passwd = m_et_passwd.getText().toString().trim();
	        	boolean can_login = true;

	        	// Each failed check replaces toast, so only the last one is shown: an empty
	        	// account and an empty password together show "enter password".
	        	if(m_str_account.length() == 0){
	        		toast  = Toast.makeText(getApplicationContext(), "请输入手机号" , Toast.LENGTH_SHORT);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		can_login = false;
	        	}else if(m_str_account.length()!=11){
	        		toast  = Toast.makeText(getApplicationContext(), "请输入有效的手机号码" , Toast.LENGTH_SHORT);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		can_login = false;
	        	}

	        	if(m_str_passwd.length() == 0){
	        		toast  = Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		can_login = false;
	        	}

	        	if(!can_login){
	        		toast.show();
	        		break;
	        	}

	        	// The request goes through the handler rather than a direct call, so the
	        	// EVT_LOGIN_REQ case is the one place that starts a login.
	        	Message evt_req = new Message();

	             evt_req.what = EVT_LOGIN_REQ;

	             evt_req.arg2 = mLoginType;

	            m_handler.sendMessage(evt_req);

	        	// Stays disabled until OnLoginFalied or the EVT_LOGIN_OK case turns it back on.
	        	m_bt_login.setEnabled(false);
	        	break;
	        }
	        case R.id.image_register_free:
	        {
	            Intent intent = new Intent(LoginActivity.this, PersonalCenterRegisterActivity.class);
	            startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	        	finish();
				break;
	        }
	        case R.id.btnLogin2:
	        {
	        	mLoginType = 2;
	        	m_str_account = m_et_accout2.getText().toString().trim();
	        	m_str_passwd = m_et_passwd2.getText().toString().trim();
	        	boolean can_login = true;

	        	if(m_str_account.length() == 0){
	        		toast  = Toast.makeText(getApplicationContext(), "请输入邮箱地址", Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		can_login = false;
	        	}else if(!isEmail(m_str_account)){
				        toast  = Toast.makeText(getApplicationContext(), "请输入有效的邮箱地址", Toast.LENGTH_LONG);
				        toast.setGravity(Gravity.CENTER, 0, 0);
				        can_login = false;
				}

	        	// The password is checked only when the address passed, so here the first failed
	        	// check is the message that is shown.
	        	if(can_login && m_str_passwd.length() == 0){
	        		toast  = Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		can_login = false;
	        	}else if(m_str_passwd.length()<=0 && !m_str_passwd.equalsIgnoreCase("160990") ){
	        		toast  = Toast.makeText(getApplicationContext(), "验证码不符，确认后请重新输入", Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		can_login = false;
	        	}

	        	if(!can_login){
	        		toast.show();
	        		break;
	        	}


	        	Message evt_req = new Message();

	             evt_req.what = EVT_LOGIN_REQ;

	             evt_req.arg2 = mLoginType;

	            m_handler.sendMessage(evt_req);

	        	m_bt_login2.setEnabled(false);
	        	break;
	        }

	        case R.id.btn_getpwd:{
	        	m_str_account = m_et_accout.getText().toString().trim();
	        	if(m_str_account.length() == 0){
	        		toast  = Toast.makeText(getApplicationContext(), "请输入手机号" , Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		toast.show();
	        		break;
	        	}

	        	if(m_str_account.length()!=11){
	        		toast  = Toast.makeText(getApplicationContext(), "手机号码格式有误，请重新输入" , Toast.LENGTH_LONG);
	        		toast.setGravity(Gravity.CENTER, 0, 0);
	        		toast.show();
	        		break;
	        	}
	        	// 100000 plus a value from 0 to 899999 always gives six digits: 0 gives 100000 and
	        	// 899999 gives 999999.
	        	SecureRandom random = new SecureRandom();
	        	m_str_validatecode =String.valueOf(100000 + random.nextInt(900000));
	        	m_handler.sendEmptyMessage(EVT_REGISTER_VALIDATE_CODE);
	        	break;
	        }
	        case R.id.btnreset:
	        {
	        	Intent intent = new Intent(getApplicationContext(), PersonalCenterResetActivity.class);
	        	System.out.println("i am here----------------");
	        	startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	        	finish();
				break;
	        }
	        case R.id.main_navigation_right_button:
	        {
	        	Intent intent = new Intent(getApplicationContext(), PersonalCenterRegisterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
	        	break;
	        }
	        case R.id.thirdparty_login:
		        // When a QQ session is still valid, a tap logs it out instead of logging in;
		        // onCreate already logs out any session it finds at start.
		        if (!mTencent.isSessionValid())
				{
					mLoginType = 5;
					loadingv.show();
					// This activity is the IUiListener, so the result comes to onComplete, onError
					// or onCancel, after onActivityResult hands it to the SDK.
					mTencent.login(LoginActivity.this, "get_user_info, get_simple_userinfo, add_share", LoginActivity.this);
				}
				else	
				{
					mTencent.logout(LoginActivity.this);
				}
		        break;
			default:
				break;
			}
		}
	};



    /**
     * Must run after setContentView, because every findViewById here reads the login layout.
     */
    void init(){


    	m_et_accout = (EditText)findViewById(R.id.usr_account);
    	m_et_passwd = (EditText)findViewById(R.id.usr_passwd);

    	m_et_accout2 = (EditText)findViewById(R.id.usr_account2);
    	m_et_passwd2 = (EditText)findViewById(R.id.usr_passwd2);

    	m_bt_login = (Button)findViewById(R.id.btnLogin);

		thirdparty_login = (RelativeLayout)findViewById(R.id.thirdparty_login);

        btnReset = (ImageView) findViewById(R.id.btnreset);
        btnReset.setOnClickListener(onclick_handler);

        imageRegister = (ImageView) findViewById(R.id.image_register_free);
        imageRegister.setOnClickListener(onclick_handler);
		
		m_bt_login2 = (Button)findViewById(R.id.btnLogin2);
		// Returning false leaves the event unconsumed, so the click listener set below still fires
		// after the background swap.
		m_bt_login2.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event ) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					view.setBackgroundResource(R.drawable.reserve_login2);
				}else if (event.getAction()==MotionEvent.ACTION_UP){
					view.setBackgroundResource(R.drawable.reserve_login1);
				}
				return false;
			}
		});

    	m_btn_get_validate_code = (Button)findViewById(R.id.btn_getpwd);

    	m_bt_login.setOnClickListener(onclick_handler);
		thirdparty_login.setOnClickListener(onclick_handler);
		
    	m_bt_login2.setOnClickListener(onclick_handler);
    	m_btn_get_validate_code.setOnClickListener(onclick_handler);



		// The saved account and password are only loaded into the string fields; they are not
		// written into the edit texts here.
		ValbeNoApplication app=(ValbeNoApplication)getApplication();

		try{
			m_str_account = app.getStringValue("account");
			m_str_passwd = app.getStringValue("passwd");
		}catch(Exception e){
			e.printStackTrace();
		}

    }
    private HCLoadingView loadingv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SQAObject.debugMemoryInfo("LoginActivity[begin]");
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.valbeno_login);
    		loadingv =(HCLoadingView)findViewById(R.id.pc_loading_status);
    		loadingv.registerReloadListener(this);
    		loginPro = (ProgressBar) findViewById(R.id.main_load_progressbar);
    		loadingv.hide();
    
    		mTabHost = this.getTabHost();
    		try
    		{
    			// Logging out any valid session means each visit starts a fresh QQ login. A
    			// failure while creating the SDK instance is only printed.
    			mTencent = Tencent.createInstance(APP_ID,this.getApplicationContext());
    			if (mTencent.isSessionValid())
    				mTencent.logout(this);
    		}
    		catch(Exception ex)
    		{
    			System.out.println(ex.getMessage());
    		}
    		mQQAuth = QQAuth.createInstance(APP_ID, getApplicationContext());
    
    		// Each tab shows one of the layout's containers, tab1 for phone login and tab2 for
    		// e-mail login.
    		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("手机登录").setContent(R.id.tab1));
    		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("邮箱登录").setContent(R.id.tab2));
    		
			final TabWidget tabWidget = mTabHost.getTabWidget();

			final int count = tabWidget.getChildCount();

			for (int i = 0; i < count; i++)

			{

				View view = tabWidget.getChildAt(i);

				// The value is in raw pixels, not density-independent units.
				view.getLayoutParams().height = 70;

				final TextView tv = (TextView) view.findViewById(android.R.id.title);

				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) tv.getLayoutParams();

				// Passing 0 as the anchor clears the bottom-alignment rule, so that the centering
				// rule added next decides where the title sits.
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				tv.setTextSize(18);
				
				tv.setTextColor(getResources().getColorStateList(android.R.color.white));

			}

			mTabHost.setCurrentTab(0);
    		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
    				@Override
    	    		public void onTabChanged(String tabId)
    	    		{
    					    m_tabid = tabId;
    	    		}
    	    	});
    		title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
    		title_bar.registerNavigationTitleListener(this);
    		title_bar.setRightButtonParams("注册", R.drawable.main_navigation_rect_bg,57);
    		title_bar.showRightButton(false);
    		title_bar.setTitle("用户登录");

        	pageIntent = getIntent();
        	// get("flag") returns an Object, so the string comparisons match only string extras,
        	// and an int extra of 9527 is caught by the getIntExtra check below. Any other value,
        	// or no extras, falls back to 0.
        	if (pageIntent.getExtras()!=null && "1".equals(pageIntent.getExtras().get("flag"))){
        		flag=1;
        	}else if (pageIntent.getExtras()!=null && "0".equals(pageIntent.getExtras().get("flag"))){
        		flag=0;
        	}else if (pageIntent.getExtras()!=null && "MainSetActivity".equals(pageIntent.getExtras().get("flag"))){
        		flag=101;
        	}else if(pageIntent.getExtras() != null && pageIntent.getIntExtra("flag", 0) == 9527){
        		flag = 9527;
        	}else{
        		flag=0;
        	}

         init();

    }

    /**
     * Checks credentials with ValbeNoRemoteEngine.getUser and reports the result to the handler as
     * EVT_LOGIN_OK or EVT_LOGIN_FAIL. m_str_guid is written on this thread before the message is
     * sent.
     */
    private class LoginThread extends Thread{
    	private String m_category = "";
		private String m_account = "";
		private String m_passwd = "";

		public LoginThread(String in_category,String in_account,String in_passwd) {
			m_category = in_category;
			m_account = in_account;
			m_passwd = "160990";
		}


		@Override
		public void run() {

				ValbeNoRemoteEngine.RESULT_CODE ret  = ValbeNoRemoteEngine.getUser(m_category, m_account, m_passwd);

				// obtainMessage takes a pooled Message already targeted at m_handler, so
				// sendMessage delivers it to HandleLoginMessage on the main thread.
				Message msg = m_handler.obtainMessage();

				if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK){
					m_str_guid =  ValbeNoRemoteEngine.getUsrGUID();
					msg.what = EVT_LOGIN_OK;
				}else{
					msg.what = EVT_LOGIN_FAIL;
					if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR){
						msg.arg1 = 1;
					}else{
						msg.arg1 = 2;
					}
				}
				m_handler.sendMessage(msg);
		};

    }


    /**
     * Asks the server to send the generated code and posts EVT_REGISTER_VALIDATE_CODE_OK or _FAIL,
     * which dismiss the progress dialog and re-enable the button.
     */
    private class RegValidateCodeThread extends Thread{
        private String m_account = "";
        private String m_validateCode = "";

        public RegValidateCodeThread(String in_account,String in_validateCode) {
        	m_account = in_account;
        	m_validateCode = in_validateCode;
		}


		@Override
		public void run() {
			ValbeNoRemoteEngine.RESULT_CODE ret  = ValbeNoRemoteEngine.reg_validate_cocde(m_str_account, m_validateCode);
			Message msg = m_handler.obtainMessage();
			if(ret==ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK){
				msg.what = EVT_REGISTER_VALIDATE_CODE_OK;
			}else{
				msg.what = EVT_REGISTER_VALIDATE_CODE_FAIL;
			}
			m_handler.sendMessage(msg);
		};

    }

/**
 * Only forwards to HandleLoginMessage, keeping the switch in the outer class, where it can reach
 * the activity's fields.
 */
private class LoginHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            HandleLoginMessage( msg);

        }
    }
/**
 * Created in onCreate; doLoginWithType and onComplete read its token for the QQ open id.
 */
public static QQAuth mQQAuth;
private UserInfo muser;
public static String APP_ID = "QQ_APP_ID_PLACEHOLDER";
private Tencent mTencent = null;
/**
 * One of 0, 1, 101 or 9527, set once in onCreate and read only after a successful login.
 */
private int flag;
    private String strNumId;
    private String strResNumber;
    private String strResTime;
    private String mSchemeId;

    /** 挂号医院ID*/
    private String m_str_hospitalID;
    
    /** 挂号医院名称*/
    private String m_str_hospitalName;
    
    /** 挂号科室ID*/
    private String m_str_sectionID;
    
    /** 挂号科室名称*/
    private String m_str_sectionName;
    
    /** 挂号大夫ID*/
    private String m_str_doctorID;
    
    /** 挂号大夫名称*/
    private String m_str_doctorName;
    
    /** 挂号大夫职位*/
    private String m_str_doctorTitle;
    
    /** 挂号日期*/
    private String m_str_date;
    
    /** 挂号时间段*/
    private String m_str_part;
    
    /** 挂号档期*/
    private String m_str_schedult;
    
    /** 挂号费用*/
    private int ifee;

	private String photo_url;

	/**
	 * Filled from the QQ user info before doLoginWithType(5); EVT_LOGIN_OK saves it as the account
	 * name.
	 */
	private String nickName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mTencent.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void onComplete(Object response) {
		boolean ready = mQQAuth.isSessionValid() && mQQAuth.getQQToken().getOpenId() != null;
		if(ready)
		{
			muser = new UserInfo(this,mQQAuth.getQQToken());
			muser.getUserInfo(new IUiListener() {
				@Override
				public void onError(UiError error) {
					loadingv.hide();
					Toast.makeText(getApplicationContext(), " QQ登录遇到了问题，不妨试试其他方式登录吧。",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete(Object userinfo) {

					try {
						if (userinfo != null) {
							JSONObject userJsonObj = new JSONObject(userinfo.toString());
							// Uses the figureurl_qq_2 picture when it is not empty and
							// figureurl_qq_1 otherwise; a missing key throws JSONException, which
							// the catch below prints.
							if(StringUtils.isNotEmpty(userJsonObj.getString("figureurl_qq_2")))
								photo_url = userJsonObj.getString("figureurl_qq_2");
							else
								photo_url = userJsonObj.getString("figureurl_qq_1");
							nickName = userJsonObj.getString("nickname");
							// mLoginType was set to 5 when QQ login was tapped, so OnLoginOK marks
							// the account as a QQ one.
							doLoginWithType(5);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancel() {
					loadingv.hide();
					Toast.makeText(getApplicationContext(), "您放弃了QQ登录。", Toast.LENGTH_SHORT).show();
				}


			});

		}
		else {
			loadingv.hide();
		}
	}

	@Override
	public void onCancel() {
		loadingv.hide();
	}

	@Override
	public void onError(UiError e) {
		loadingv.hide();
	}
	/**
	 * Empty: this screen acts only on the login answers from PersonalCenterRemoteEngine, so the
	 * register, list, VIP, code, reset and bind answers are ignored.
	 */
	@Override
	public void OnRegisterOK( PersonalCenterResponseRegisterResult result ) {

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
	public void onReload() {

	}
	@Override
	public void onTitleLeftButtonClick() {

	}
	/**
	 * Opens registration the same way as the register image. onCreate hides this button with
	 * showRightButton(false).
	 */
	@Override
	public void OnTitleRightButtonClick() {

		Intent intent = new Intent(this, PersonalCenterRegisterActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	@Override
	public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result) {

	}

	@Override
	public void OnResetpasswordFalied(PersonalCenterError error) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LoginActivity.this.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void OnCheckVerificationCodeOK(PersonalCenterResponseRegisterResult result) {

	}

	@Override
	public void OnCheckVerificationCodeFalied(PersonalCenterError error) {

	}

	@Override
	protected void onDestroy(){
		OnDestroy();
	}

	protected void OnDestroy(){
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("LoginActivity[end]");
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
