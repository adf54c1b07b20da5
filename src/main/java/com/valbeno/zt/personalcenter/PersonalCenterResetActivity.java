/*
 * Lets a user set a new password by phone number: they request an SMS code, enter the new password
 * twice with the code, and submit. Both network steps go through one PersonalCenterRemoteEngine
 * that is created lazily, and this activity is its listener for results. Asking for a code starts
 * a 60-second MyCount countdown that drives the code button's label and enabled state. The phone
 * and password captured on submit are saved to the application once a result arrives with code
 * "0", and then LoginActivity opens. onDestroy cancels both the timer and the engine.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.yygh.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码界面
 */
public class PersonalCenterResetActivity extends Activity implements
		PersonalCenterRemoteEngineListener {

	/**
	 * Shown while a submit is pending; OnResetpasswordOK, OnResetpasswordFalied and OnRegister*
	 * hide it again.
	 */
	private ProgressBar pbRegister;
	// Email
	private EditText etEmail;
	/**
	 * Right-hand navigation button; its click opens LoginActivity.
	 */
	private ImageView btnLogin;
	private TextView tvTitle;
	private TextView tvTextR;
	private Button btnRegister;

	/**
	 * etValidCode is bound to the view with id usr_passwd in onCreate.
	 */
	private EditText etPwd, re_etPwd, etValidCode,etPhone;// 忘记密码输入手机号
	private Button btnYanzheng;

	/**
	 * Shared by the code request and the reset submit; null until the first request and set back
	 * to null in onDestroy.
	 */
	private PersonalCenterRemoteEngine remote_engine = null;
	/**
	 * Written only by isValid.
	 */
	private String errMsg = "";
	/**
	 * Countdown for the code button; created on the first request and reused afterwards.
	 */
	private MyCount mc;
	/**
	 * Set on each submit click; the success callbacks save this value, not whatever the field
	 * holds later.
	 */
	private String in_pwd_reg;// 密码
	private String in_phone_reg;// 手机号

	private String in_pwd_reg_re;// 重复密码
	
	/**
	 * One listener for all three clickable views, dispatched by view id; ids it does not know are
	 * ignored.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_navigation_right_button:
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				finish();

				break;

			case R.id.btn_getpwd: {
				// 关闭输入框
				Toast toast = null;
				// Hides the keyboard before the checks so a toast about the phone number is not
				// covered.
				InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				// 2 隐藏软键盘
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				btnYanzheng.requestFocus();
				etPhone.clearFocus();
				etPwd.clearFocus();
				etValidCode.clearFocus();

				// 数据有效性处理
				boolean canGet = true;
				String in_phone = etPhone.getText().toString().trim();
				if (in_phone.length() == 0) {
					canGet = false;
					toast = Toast.makeText(getApplicationContext(),
							"请输入手机号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				} else if (in_phone.length() != 11) {
					canGet = false;
					toast = Toast.makeText(getApplicationContext(),
							"请输入有效的手机号码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				} 

				// toast is non-null here because every branch that sets canGet to false also
				// builds it.
				if (!canGet) {// 数据无效，提示错误信息
					toast.show();
				} else {
					// 数据有效，开始倒计时并请求短信验证码
					{
						if (mc == null) {
							// 60000 ms in total with 1000 ms ticks, so the button counts down for
							// a minute before it can be pressed again.
							mc = new MyCount(60000, 1000);
						}
						// The timer starts before the request, so the button is locked even if the
						// server reply arrives quickly.
						mc.start();
						onGetValidCode(in_phone);
					}
				}
				break;
			}

			case R.id.btnRegister:{
				// 请求注册
				btnRegister.requestFocus();
				etPhone.clearFocus();
				etPwd.clearFocus();
				etValidCode.clearFocus();
				// Stored in fields, not locals, because OnResetpasswordOK and OnRegisterOK save
				// them after the response arrives.
				in_phone_reg = etPhone.getText().toString().trim();
				in_pwd_reg = etPwd.getText().toString().trim();
				in_pwd_reg_re = re_etPwd.getText().toString().trim();

				String in_validcode_reg = etValidCode.getText().toString()
						.trim();
				// 数据有效性处理
				boolean canREG = true;
				Toast toast = null;
				// The checks run in order and only the first failure is shown: an empty phone
				// gives "请输入手机号" even if the passwords also differ.
				if (in_phone_reg.length() == 0) {
					canREG = false;
					toast = Toast.makeText(getApplicationContext(),
							"请输入手机号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				} else if (!StringUtils.isMobileNumber(in_phone_reg)) {
					canREG = false;
					toast = Toast.makeText(getApplicationContext(),
							"请输入有效的手机号码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				} else if (in_pwd_reg.length() == 0) {
					canREG = false;
					toast = Toast.makeText(getApplicationContext(),
							"请输入密码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				} else if (!in_pwd_reg.equals(in_pwd_reg_re)) {
					canREG = false;
					toast = Toast.makeText(getApplicationContext(),
							"输入密码不一致", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				}else if (in_validcode_reg.length() == 0) {
					canREG = false;
					toast = Toast.makeText(getApplicationContext(),
							"请输入验证码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				if (!canREG) {
					toast.show();
				} else {
					// 数据有效，提交到服务器进行修改
					requestRegister();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_user_reset_activity);

		// 取控件句柄
		pbRegister = (ProgressBar) findViewById(R.id.main_load_progressbar);
		// 标题/返回/登录按钮
		tvTitle = (TextView) findViewById(R.id.main_navigation_title);
		tvTitle.setText(getString(R.string.main_user_register_title));
		tvTitle.setVisibility(View.VISIBLE);
		btnLogin = (ImageView) findViewById(R.id.main_navigation_right_button);
		btnLogin.setBackgroundResource(R.drawable.main_navigation_rect_bg);
		btnLogin.setVisibility(View.VISIBLE);
		btnLogin.setOnClickListener(onclick_handler);
		tvTextR = (TextView) findViewById(R.id.tvTextRight);
		tvTextR.setText("登录");
		// 注册
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPwd = (EditText) findViewById(R.id.etPwd);
		re_etPwd = (EditText) findViewById(R.id.re_etPwd);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etValidCode = (EditText) findViewById(R.id.usr_passwd);

		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(onclick_handler);
		btnYanzheng = (Button) findViewById(R.id.btn_getpwd);// 重新让发验证码
		btnYanzheng.setOnClickListener(onclick_handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the countdown so onTick and onFinish no longer change the button after the
		// activity is gone.
		if (mc != null) {
			mc.cancel();
			mc = null;
		}

		// 注销远程引擎
		if (remote_engine != null) {
			// Cancels any request still in flight and drops the engine so this activity is not
			// kept as its listener.
			remote_engine.cancel();
			remote_engine = null;
		}

		HCResourceMngr.clearnResource(this);
	}

	// 发起注册请求
	private void requestRegister() {
		pbRegister.setVisibility(View.VISIBLE);

		PersonalCenterRequestRegisterParam resetParam = new PersonalCenterRequestRegisterParam();
		// 设置登录参数
		resetParam.mAccount = etPhone.getText().toString().trim();
		resetParam.mPhone = etPhone.getText().toString().trim();
		resetParam.mPassword = etPwd.getText().toString().trim();
		resetParam.ValidCode = etValidCode.getText().toString().trim();

		// 产生远程引擎
		if (remote_engine == null) {
			remote_engine = new PersonalCenterRemoteEngine();
		}

		// Set again on each call because the engine may have been created by onGetValidCode.
		remote_engine.listener = this;
		remote_engine.personalCenterResetPassord(resetParam);
	}

	// 检测有效性
	private boolean isValid(String in_email, String in_password, String in_phone) {
		boolean isvalid = true;

		// 输入不能为空
		if (in_email.equals("") || in_password.equals("")) {
			isvalid = false;
			errMsg = getString(R.string.main_err_no_input);
			return isvalid;
		}

		// Email地址检测
		Pattern p = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(in_email);
		if (!m.matches()) {
			isvalid = false;
			errMsg = getString(R.string.main_err_email_format);
			return isvalid;
		}

		// 电话长度检测
		if (!in_phone.equals("") && in_phone.length() != 11) {
			isvalid = false;
			errMsg = getString(R.string.main_err_phone_format);
			return isvalid;
		}

		return isvalid;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach the activity; tapping blank space on a down
		// event closes the keyboard, and the event still goes to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	public void onGetValidCode(String phoneNum) {
		// Disabled until OnGetValidCodeOK or OnGetValidCodeFalied turns it back on.
		btnYanzheng.setEnabled(false);
		PersonalCenterRequestGetValidCodeParam param = new PersonalCenterRequestGetValidCodeParam();
		param.mAccount = phoneNum;
		param.mPhone = phoneNum;
		param.mType = 1;
		param.mValidCodeType = 1;
		// 产生远程引擎
		if (remote_engine == null) {
			remote_engine = new PersonalCenterRemoteEngine();
		}

		remote_engine.listener = this;
		remote_engine.getValidCode(param);
	}

	@Override
	public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {
		pbRegister.setVisibility(View.INVISIBLE);

		String tipMsg = getString(R.string.main_ok_register);
		// Same flow as OnResetpasswordOK, with the register success string as the message.
		if (result.code.equals("0")) {
			// 保存账号和密码
			ValbeNoApplication app = (ValbeNoApplication) this
					.getApplication();
			// If saving fails, the stack trace is printed and the user is still sent to login.
			try {
				app.setStringValue("account", in_phone_reg);
				app.setStringValue("passwd", in_pwd_reg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 返回登录界面
			Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			tipMsg = result.resultMessage;
			Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
		}
	}

	// 失败
	@Override
	public void OnRegisterFalied(PersonalCenterError error) {
		pbRegister.setVisibility(View.INVISIBLE);

		// A null error falls back to a generic network message.
		Toast.makeText(this, error != null ? error.errorMessage : "网络故障，请检查网络连接", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The remaining listener methods are left empty because this activity only calls getValidCode
	 * and personalCenterResetPassord on the engine.
	 */
	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result) {

	}

	@Override
	public void OnLoginFalied(PersonalCenterError error) {

	}

	@Override
	public void OnGetFavoriteListOK(
			PersonalCenterResponseGetFavoriteListResult result) {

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
		// Re-enabled on success, but while the countdown runs, each onTick disables the button
		// again within a second.
		btnYanzheng.setEnabled(true);
		Toast t = Toast.makeText(this, "请等待短信验证码", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	@Override
	public void OnGetValidCodeFalied(PersonalCenterError error) {
		btnYanzheng.setEnabled(true);
		Toast t = Toast.makeText(this, "请重新发送获取验证码请求", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	@Override
	public void OnCheckVerificationCodeOK(
			PersonalCenterResponseRegisterResult result) {

	}

	@Override
	public void OnCheckVerificationCodeFalied(PersonalCenterError error) {

	}

	@Override
	public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result) {
		pbRegister.setVisibility(View.INVISIBLE);

		String tipMsg = getString(R.string.main_ok_reset);
		// Only code "0" counts as success; any other code shows the server's resultMessage and the
		// user stays on this screen to try again.
		if (result.code.equals("0")) {// 忘记密码修改成功标志
			// 保存账号和密码
			ValbeNoApplication app = (ValbeNoApplication) this
					.getApplication();
			try {
				// Saves the phone and password captured at submit time under "account" and
				// "passwd".
				app.setStringValue("account", in_phone_reg);
				app.setStringValue("passwd", in_pwd_reg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 返回登录界面
			Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			// Finishing removes this screen, so going back from login does not return to the reset
			// form.
			finish();
		} else {
			tipMsg = result.resultMessage;
			Toast.makeText(this, tipMsg, Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void OnResetpasswordFalied(PersonalCenterError error) {
		pbRegister.setVisibility(View.INVISIBLE);

		Toast.makeText(this, error != null ? error.errorMessage : "网络故障，请检查网络连接", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Inner class, so its callbacks use the activity's btnYanzheng directly.
	 */
	class MyCount extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            总时间长度（毫秒）
		 * @param countDownInterval
		 *            每次回调的间隔（毫秒）
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 倒计时完成时候触发
		@Override
		public void onFinish() {
			// Restores the default label and black text so the user can ask for a new code.
			btnYanzheng.setEnabled(true);
			btnYanzheng.setText("获取验证码");
			btnYanzheng.setTextColor(Color.rgb(0, 0, 0));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnYanzheng.setEnabled(false);
			btnYanzheng.setTextColor(Color.rgb(192, 192, 192));
			// Integer division drops the rest: 45300 ms left shows "45 秒".
			btnYanzheng.setText(millisUntilFinished / 1000 + " 秒");

		}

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
