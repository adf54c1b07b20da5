/*
 * Runs the phone-number login screen: the user asks for a six-digit code, types it back, and on a
 * match the app logs in and opens Main0Activity. Click handlers check the input and post events to
 * LoginHandler. HandleLoginMessage then runs on the UI thread, shows a progress dialog and starts
 * LoginThread or RegValidateCodeThread. Those threads call JKRemoteEngine off the UI thread and
 * post an OK or FAIL event back. The m_dialog field doubles as a busy flag, so one request runs at
 * a time, and the account and code fields set by the click handlers are read later by the handler
 * and threads.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.zt.personalcenter.PersonalCenterAcountInfo;

import java.security.SecureRandom;

public class Main0LoginActivity extends Activity{
	
	InputMethodManager imm = null;
	void setCategory(String in_category)
	{

	}
	
    @Override
    public void onBackPressed() 
    {
    	// The result is set before super.onBackPressed() finishes the activity, so the caller
    	// receives RESULT_CANCELED.
    	setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
    }

    ////////////////////////////////////////////////////////////////////////////
	//Definition for thread
	private class LoginThread extends Thread
	{
		private String m_category = "";
		private String m_account = "";
		private String m_passwd = "";
		
		public LoginThread(String in_category, String in_account, String in_passwd)
		{
			this.m_category = in_category;
			this.m_account = in_account;
			this.m_passwd = in_passwd;
		}
		
		/**
		 * Runs the remote login off the UI thread and reports through m_handler: RESULT_CODE_OK
		 * becomes EVT_LOGIN_OK, any other code becomes EVT_LOGIN_FAIL with arg1 1 for
		 * RESULT_CODE_NETWORK_ERROR and 2 for the rest.
		 */
		public void run()
		{
			JKRemoteEngine.RESULT_CODE ret; 
			ret = JKRemoteEngine.getUser(this.m_category, this.m_account, this.m_passwd);
			// The patient list call completes on this worker thread before the OK event is posted,
			// so it finishes before Main0Activity is started.
			if(ret == JKRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				//登录成功后获取就诊人列表
				JKRemoteEngine.getPatientList(JKRemoteEngine.getUsrGUID());
			}
			
			Message msg = m_handler.obtainMessage();
			if(ret == JKRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				msg.what = EVT_LOGIN_OK;
			}
			else
			{
				msg.what = EVT_LOGIN_FAIL;
				if(ret == JKRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR)
				{
					msg.arg1 = 1; //网络错误
				}
				else
				{
					msg.arg1 = 2; //用户名密码错误
				}
			}
			m_handler.sendMessage(msg);
		}
	};
	private class RegValidateCodeThread extends Thread
	{
		private String m_account = "";
		private String m_passwd = "";	
		public RegValidateCodeThread(String in_account, String in_passwd)
		{
			this.m_account = in_account;
			this.m_passwd = in_passwd;		
		}		
		/**
		 * Asks JKRemoteEngine to send the code generated in OnGetValidateCodeClick to the
		 * account's phone, then posts the OK or FAIL event; the typed code is checked later in
		 * OnLoginClick against m_str_validatecode, not against this reply.
		 */
		public void run()
		{
			JKRemoteEngine.RESULT_CODE ret;
			ret =  JKRemoteEngine.reg_validate_cocde(m_str_account, this.m_passwd);
			Message msg = m_handler.obtainMessage();
			if(ret == JKRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				msg.what = EVT_REGISTER_VALIDATE_CODE_OK;
			}
			else
			{
				msg.what = EVT_REGISTER_VALIDATE_CODE_FAIL;
			}
			m_handler.sendMessage(msg);
		}
	}
	/**
	 * Message.what codes for HandleLoginMessage: request codes 0 and 4 are answered by the OK/FAIL
	 * pairs 1/2 and 5/6 from the worker threads, and 3 only re-posts 0.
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
	private CheckBox m_cb_account = null;
	private Button m_bt_login = null;
	/**
	 * Assigned from the clicked view in OnGetValidateCodeClick, so it stays null until that button
	 * has been pressed; the validate-code events rely on that order.
	 */
	private Button m_bt_reg_validate_code = null;
	private String m_str_category = "";
	private String m_str_account = "";
	private String m_str_passwd = "";
	/**
	 * Empty until a code is requested, so a login before any request always fails the match in
	 * OnLoginClick, since the typed code must be non-empty.
	 */
	private String m_str_validatecode = "";
	private LoginHandler m_handler = new LoginHandler(); //UI thread handler
	private LoginThread m_login_thread = null;
	private RegValidateCodeThread m_reg_validate_code_thread = null;
	/**
	 * Non-null while a request runs; the request cases refuse a second request while it is set,
	 * and the OK/FAIL cases dismiss and clear it.
	 */
	private ProgressDialog m_dialog = null;
	private final SecureRandom m_random = new SecureRandom(); //验证码随机源
	/**
	 * The OK and FAIL cases call m_dialog.dismiss() directly, so they must only follow the request
	 * case that created the dialog.
	 */
	private void HandleLoginMessage(Message msg)
	{
		switch(msg.what)
		{
		case EVT_LOGIN_REQ:
			if(m_dialog == null)
			{
				m_bt_login.setEnabled(false);
				m_dialog  = ProgressDialog.show(Main0LoginActivity.this, "", "正在登陆,请稍等...",true, false);
				m_login_thread = new LoginThread("", m_str_account, ""); //asynchronous login thread
				m_login_thread.start();
			}
			break;
		case EVT_LOGIN_OK:
			m_dialog.dismiss();
			m_dialog = null;
			m_login_thread = null;
			m_bt_login.setEnabled(true);

			((ValbeNoApplication) getApplication()).setBooleanValue("login_pass", false);
			// The shared account info is replaced only when none exists or it belongs to another
			// number; logging in again with the same number keeps the existing object.
			if (ValbeNoApplication.mAccountInfo == null || !m_str_account.equals(ValbeNoApplication.mAccountInfo.mCellPhone)) {
				ValbeNoApplication.mAccountInfo = new PersonalCenterAcountInfo();
				ValbeNoApplication.mAccountInfo.mUserAccount = m_str_account;
				ValbeNoApplication.mAccountInfo.mAccountPwd = m_str_account;
				ValbeNoApplication.mAccountInfo.mCellPhone = m_str_account;
			}
			
			Intent it = new Intent(getApplicationContext(), Main0Activity.class);
			startActivity(it);
			// finish() after starting Main0Activity takes the login screen off the back stack, so
			// back from the main screen does not return here.
			finish();
			break;
		case EVT_LOGIN_FAIL:
			m_dialog.dismiss();
			m_dialog = null;
			m_login_thread = null;
			m_bt_login.setEnabled(true);
			Toast toast;
			((ValbeNoApplication) getApplication()).setBooleanValue("login_pass", true);
			if(msg.arg1 == 1)
			{
				toast = Toast.makeText(getApplicationContext(), 
						"网络故障，请检查网络连接", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else
			{
				toast = Toast.makeText(getApplicationContext(), 
						"用户与密码不正确,请重新输入",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case EVT_REGISTER_VALIDATE_CODE:
			if(m_dialog == null)
			{
				m_bt_reg_validate_code.setEnabled(false);
				m_dialog  = ProgressDialog.show(Main0LoginActivity.this, "", "正在获取验证码,请稍等...",true, false);
				m_reg_validate_code_thread = new RegValidateCodeThread(m_str_account, m_str_validatecode); //asynchronous validate code thread
				m_reg_validate_code_thread.start();
			}
			break;
		case EVT_REGISTER_VALIDATE_CODE_OK:
			m_dialog.dismiss();
			m_dialog = null;
			m_reg_validate_code_thread = null;
			m_bt_reg_validate_code.setEnabled(true);
			toast = Toast.makeText(getApplicationContext(), "验证码已发送到手机", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case EVT_REGISTER_VALIDATE_CODE_FAIL:
			m_dialog.dismiss();
			m_dialog = null;
			m_reg_validate_code_thread = null;
			m_bt_reg_validate_code.setEnabled(true);
			toast = Toast.makeText(getApplicationContext(), "获取验证码失败，请重试", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case EVT_AUTO_LOGIN:
			m_handler.sendEmptyMessage(EVT_LOGIN_REQ); //start LoginThread
			break;
		}
	}
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
                
		m_et_accout = (EditText)findViewById(R.id.usr_account);
		m_et_passwd = (EditText)findViewById(R.id.usr_passwd);
		m_cb_account = (CheckBox)findViewById(R.id.cbAccount);
		m_bt_login = (Button) findViewById(R.id.btnLogin);
        //读上次账号。
        ValbeNoApplication application =
			((ValbeNoApplication) getApplication());
        // A failure reading the saved account is only logged; m_str_account keeps its empty
        // default and the fields stay blank.
        try
        {
        	m_str_account = application.getStringValue("account");
        }
        catch (Exception e)
        {
			e.printStackTrace();
        }
        if(m_str_account.length() > 0)
        {
        	m_et_accout.setText(m_str_account);
        	m_cb_account.setChecked(true);
        }
        
       imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
       
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
    	// Activity.onTouchEvent only gets touches no view consumed, so tapping empty space hides
    	// the focused field's soft keyboard; the guards skip this when nothing has focus or it has
    	// no window token.
    	if(event.getAction() == MotionEvent.ACTION_DOWN)
    	{
    		if(getCurrentFocus() != null)
    		{
    			if(getCurrentFocus().getWindowToken() != null)
    			{
    				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    			}
    		}
    	}
    	return super.onTouchEvent(event);
    }
    
	//visit点击事件
    public void OnVisitClick(View target)
    {
		finish();
    }
	//获取验证码触发事件
    public void OnGetValidateCodeClick(View target)
    {  	
    	Toast toast;
    	m_bt_reg_validate_code = (Button) target;
    	m_str_account = m_et_accout.getText().toString().trim();
    	if(m_str_account.length() == 0)
    	{
			toast = Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
    	}
    	else if(m_str_account.length() != 11)
    	{
			toast = Toast.makeText(getApplicationContext(), "手机号码格式有误，请重新输入", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
    	}
		// 生成随机数
		m_str_validatecode  = String.valueOf(100000 + m_random.nextInt(900000));    		
		m_handler.sendEmptyMessage(EVT_REGISTER_VALIDATE_CODE); //start RegValidateCodeThread
		return;
    }
    
    //LOGIN MAIN0ACTIVITY点击事件
    public void OnLoginClick(View target)
    {
    	m_str_account = m_et_accout.getText().toString().trim();
    	m_str_passwd = m_et_passwd.getText().toString().trim();
    	// Drops any queued auto-login so it cannot start after the user has begun a manual login.
    	m_handler.removeMessages(EVT_AUTO_LOGIN); //停止发EVT_AUTO_LOGIN
    	boolean canLogin = true;
    	Toast toast = null;
    	// The checks run in order and the first failure picks the toast; every failing branch,
    	// including the code check below, assigns toast, so it is non-null when shown.
    	if(m_str_account.length() == 0)
    	{
			toast = Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			canLogin = false;
    	}
    	else if(m_str_account.length() != 11)
    	{
			toast = Toast.makeText(getApplicationContext(), "请输入有效的手机号码", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			canLogin = false;
    	}
    	else if(!(m_str_account.substring(0, 3).equals("153") || m_str_account.substring(0, 3).equals("189")
    			|| m_str_account.substring(0, 3).equals("159") ||  m_str_account.substring(0, 3).equals("133")
    			|| m_str_account.substring(0, 3).equals("180") || m_str_account.substring(0, 3).equals("181")))
    	{
			// Reached when the first three digits match none of the six listed prefixes;
			// substring(0, 3) cannot throw because the length is already known to be 11.
			toast = Toast.makeText(getApplicationContext(), "请输入天翼手机号码", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			canLogin = false;
    	}
    	if(canLogin)
    	{
    		if(m_str_passwd.length() == 0)
    		{
    			toast = Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_LONG);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			canLogin = false;
    		}
    	}

    	if(!canLogin)
    	{
    		toast.show();
			return ;
    	}
    	else
    	{
			//获取当前 application对象
			ValbeNoApplication app = ((ValbeNoApplication) getApplication());
			//如果选中则记住这次账号
			if(m_cb_account.isChecked())
			{
				// The remembered account is written before the code check, so it is saved even
				// when the typed code is then rejected.
				app.setStringValue("account", m_str_account);
			}
			else
			{
				app.setStringValue("account", "");
			}
		
			// A mismatch with the locally generated code stops here, before any remote call.
			if(!m_str_validatecode.equals(m_str_passwd))
			{
				toast = Toast.makeText(getApplicationContext(), "验证码不符，确认后请重新输入", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
				m_bt_login.setEnabled(false);	
				m_handler.sendEmptyMessage(EVT_LOGIN_REQ); //start LoginThread
    	}    	
    }
	private class LoginHandler extends Handler
	{
		 @Override 
	     public void handleMessage(Message msg) 
		 {
			 HandleLoginMessage(msg);
		 }
	}
}
