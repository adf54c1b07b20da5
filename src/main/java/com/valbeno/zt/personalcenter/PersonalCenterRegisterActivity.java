/*
 * Runs a registration screen that collects a phone number, a password typed twice, an SMS code and
 * an optional referrer number. It checks these inputs locally before anything is sent to the
 * server. A single click handler routes the code button to onGetValidCode and the register button
 * to requestRegister. Both use one lazily created PersonalCenterRemoteEngine with this activity as
 * its listener, and the engine is cancelled in onDestroy. Replies come back through the listener
 * callbacks, which hide the progress bar, re-enable the code button, show a toast and, after a
 * successful registration, open LoginActivity and close this screen.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valbeno.zt.R;
import com.valbeno.zt.yygh.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人中心用户注册Activity
 */
public class PersonalCenterRegisterActivity extends Activity implements
        PersonalCenterRemoteEngineListener
{
    /**
     * Shown by requestRegister and hidden again by OnRegisterOK or OnRegisterFalied, so it stays
     * visible while a registration request is pending.
     */
    private ProgressBar pbRegister = null;;
    private TextView tvTitle = null;
    private TextView tvTextR = null;
    private EditText etEmail = null;
    private EditText etPhone = null;
    private EditText etPwd = null;
    private EditText etPwd1 = null;
    private EditText editReferrer=null;
    private EditText etValidCode = null;
    private Button btnRegister = null;
    private Button btnYanzheng = null;
    private ImageView btnLogin = null;

    /**
     * Created the first time onGetValidCode or requestRegister needs it, then reused by both;
     * onDestroy cancels it and sets it back to null.
     */
    private PersonalCenterRemoteEngine remote_engine = null;
    /**
     * Only isValid writes this; it holds the message for the first check that failed.
     */
    private String errMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // lines cannot swap places.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_user_register_activity);

        pbRegister = (ProgressBar) findViewById(R.id.main_load_progressbar);
        tvTitle = (TextView) findViewById(R.id.main_navigation_title);
        tvTitle.setText(getString(R.string.main_user_register));
        tvTitle.setVisibility(View.VISIBLE);

        // The right-hand navigation button works as the way to the login screen; tvTextR below
        // labels it.
        btnLogin = (ImageView) findViewById(R.id.main_navigation_right_button);
        btnLogin.setBackgroundResource(R.drawable.main_navigation_rect_bg);
        btnLogin.setVisibility(View.VISIBLE);
        btnLogin.setOnClickListener(onclick_handler);

        tvTextR = (TextView) findViewById(R.id.tvTextRight);
        tvTextR.setText("登录");
        
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etPwd1 = (EditText) findViewById(R.id.etPwd_1);

        etPhone = (EditText) findViewById(R.id.etPhone);
        // The SMS verification code field is bound to the view id usr_passwd.
        etValidCode = (EditText) findViewById(R.id.usr_passwd);
        editReferrer=(EditText)findViewById(R.id.editReferrerNo);
        
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(onclick_handler);

        btnYanzheng = (Button) findViewById(R.id.btn_getpwd);
        btnYanzheng.setOnClickListener(onclick_handler);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (remote_engine != null)
        {
            remote_engine.cancel();
            remote_engine = null;
        }
        HCResourceMngr.clearnResource(this);
    }

    /**
     * Shared by the login, get-code and register views and dispatched on the view id. In each
     * branch, toast ends up holding the message of the first failed check and canREG records
     * whether every check passed.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Toast toast = null;
            boolean canREG = true;
            switch (v.getId())
            {
                case R.id.main_navigation_right_button:
                    Intent intent = new Intent(
                            getApplicationContext(),
                            LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    // finish removes this screen from the back stack, so pressing back on the
                    // login screen does not return here.
                    finish();
                    break;
                case R.id.btn_getpwd:

                    // Hides the soft keyboard and takes focus off the text fields before the code
                    // request is sent.
                    InputMethodManager imm = (InputMethodManager) PersonalCenterRegisterActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    btnYanzheng.requestFocus();
                    etPhone.clearFocus();
                    etPwd.clearFocus();
                    etPwd1.clearFocus();
                    etValidCode.clearFocus();

                    String in_phone = etPhone.getText().toString().trim();

                    // Only the trimmed length is checked, not the characters. For example, a
                    // 10-character entry such as 1380013800 gets the invalid-number toast, while
                    // any 11 characters pass.
                    if (in_phone.length() == 0)
                    {
                        toast = Toast.makeText(
                                PersonalCenterRegisterActivity.this
                                        .getApplicationContext(), "请输入手机号",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        canREG = false;

                    }
                    else
                    {
                        if (in_phone.length() != 11)
                        {
                            toast = Toast.makeText(
                                    PersonalCenterRegisterActivity.this
                                            .getApplicationContext(),
                                    "请输入有效的手机号码", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            canREG = false;
                        }

                    }

                    // Every branch that sets canREG to false also creates a toast, so toast is
                    // non-null whenever this block shows it.
                    if (!canREG)
                    {
                        toast.show();
                        return;
                    }

                    onGetValidCode(in_phone);

                    break;
                case R.id.btnRegister:

                    // Moving focus to the button ensures no edit field is left holding focus when
                    // the inputs are read.
                    btnRegister.requestFocus();
                    etPhone.clearFocus();
                    etPwd.clearFocus();
                    etPwd1.clearFocus();
                    etValidCode.clearFocus();

                    String in_phone_reg = etPhone.getText().toString().trim();
                    String in_pwd_reg = etPwd.getText().toString().trim();
                    String in_pwd_reg1 = etPwd1.getText().toString().trim();
                    String in_validcode_reg = etValidCode.getText().toString()
                            .trim();
                    String in_referrer_no=editReferrer.getText().toString().trim();

                    // The checks run in a fixed order and stop at the first failure: phone empty,
                    // phone length not 11, either password empty, code empty, passwords different,
                    // and finally referrer length.
                    if (in_phone_reg.length() == 0)
                    {
                        toast = Toast.makeText(
                                PersonalCenterRegisterActivity.this
                                        .getApplicationContext(), "请输入手机号",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        canREG = false;

                    }
                    else
                    {
                        if (in_phone_reg.length() != 11)
                        {
                            toast = Toast.makeText(
                                    PersonalCenterRegisterActivity.this
                                            .getApplicationContext(),
                                    "请输入有效的手机号码", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            canREG = false;
                        }
                        else
                        {
                            // Both password boxes must be non-empty before they are compared
                            // further down.
                            if (in_pwd_reg.length() == 0
                                    || in_pwd_reg1.length() == 0)
                            {
                                toast = Toast.makeText(
                                        PersonalCenterRegisterActivity.this
                                                .getApplicationContext(),
                                        "请输入密码", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                canREG = false;
                            }
                            else
                            {
                                // The code is only checked for being non-empty, so register can be
                                // pressed without ever tapping the get-code button.
                                if (in_validcode_reg.length() == 0)
                                {
                                    toast = Toast.makeText(
                                            PersonalCenterRegisterActivity.this
                                                    .getApplicationContext(),
                                            "请输入验证码", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    canREG = false;
                                }
                                else
                                {
                                    // The comparison uses the trimmed values, so entries such as
                                    // "abc " and "abc" count as the same password.
                                    if (!in_pwd_reg1.equals(in_pwd_reg))
                                    {
                                        toast = Toast
                                                .makeText(
                                                        PersonalCenterRegisterActivity.this
                                                                .getApplicationContext(),
                                                        "密码设定不一致",
                                                        Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER,
                                                0, 0);
                                        canREG = false;
                                    }
                                    else
                                    {
                                    	// 推荐人号码可不填，填写时须为11位
                                    	if(in_referrer_no.length()>0 && in_referrer_no.length()!=11){
                                		 toast = Toast
                                                 .makeText(
                                                         PersonalCenterRegisterActivity.this
                                                                 .getApplicationContext(),
                                                         "请输入有效的推荐人号码或不填",
                                                         Toast.LENGTH_SHORT);
                                         toast.setGravity(Gravity.CENTER,
                                                 0, 0);
                                         canREG = false;
                                    	}
                                    }

                                }

                            }
                        }

                    }

                    // When validation fails, the first failure's toast is shown and no request is
                    // sent.
                    if (!canREG)
                    {
                        toast.show();
                        return;
                    }

                    // Reached only when every check passed; requestRegister reads the fields again
                    // itself.
                    requestRegister();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取获取验证码请求
     * 
     * @param phoneNum
     *            手机号
     */
    public void onGetValidCode(String phoneNum)
    {
        // The button stays disabled until OnGetValidCodeOK or OnGetValidCodeFalied turns it back
        // on, which blocks repeated taps while a request is pending.
        btnYanzheng.setEnabled(false);
        PersonalCenterRequestGetValidCodeParam param = new PersonalCenterRequestGetValidCodeParam();
        // The phone number is used as both the account and the phone, matching what
        // requestRegister sends, and the type value 1 is also the same in both requests.
        param.mAccount = phoneNum;
        param.mPhone = phoneNum;
        param.mType = 1;

        // Reuses any engine already created by an earlier call of either request, so at most one
        // engine exists at a time.
        if (remote_engine == null)
        {
            remote_engine = new PersonalCenterRemoteEngine();
        }

        // Reassigned on every request so that the replies are always delivered to this activity.
        remote_engine.listener = this;
        remote_engine.getValidCode(param);
    }

    private void requestRegister()
    {
        // The progress bar signals that a request is in flight until one of the two register
        // callbacks hides it.
        pbRegister.setVisibility(View.VISIBLE);

        PersonalCenterRequestRegisterParam param = new PersonalCenterRequestRegisterParam();
        // The fields are trimmed the same way the click handler trimmed them, so the values sent
        // match the ones that were validated. An empty referrer is sent as an empty string.
        param.mAccount = etPhone.getText().toString().trim();
        param.mPassword = etPwd.getText().toString().trim();
        param.mPhone = etPhone.getText().toString().trim();
        param.referrerNo=editReferrer.getText().toString().trim();
        param.mType = 1;
        param.ValidCode = etValidCode.getText().toString().trim();

        if (remote_engine == null)
        {
            remote_engine = new PersonalCenterRemoteEngine();
        }

        remote_engine.listener = this;
        remote_engine.personalCenterRegister(param);
    }

    private boolean isValid(String in_email, String in_password, String in_phone)
    {
        boolean isvalid = true;
        if (in_email.equals("") || in_password.equals(""))
        {
            isvalid = false;
            errMsg = getString(R.string.main_err_no_input);
            return isvalid;
        }
        Pattern p = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(in_email);
        if (!m.matches())
        {
            isvalid = false;
            errMsg = getString(R.string.main_err_email_format);
            return isvalid;
        }
        if (!in_phone.equals(""))
        {
            if (in_phone.length() != 11)
            {
                isvalid = false;
                errMsg = getString(R.string.main_err_phone_format);
                return isvalid;
            }
        }

        return isvalid;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only a touch that reaches the activity itself, with ACTION_DOWN and a focused view that
        // has a window token, hides the keyboard. The event still goes to the default handler
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (this.getCurrentFocus() != null)
            {
                if (this.getCurrentFocus().getWindowToken() != null)
                {
                    InputMethodManager imm = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * These empty overrides satisfy PersonalCenterRemoteEngineListener; this screen takes no
     * action on the login, VIP, order, favorite, reset and verification callbacks.
     */
    @Override
    public void OnLoginOK(PersonalCenterResponseLoginResult result)
    {
    }

    @Override
    public void OnLoginFalied(PersonalCenterError error)
    {
    }

    @Override
    public void OnRegisterOK(PersonalCenterResponseRegisterResult result)
    {
        pbRegister.setVisibility(View.INVISIBLE);
        String tipMsg = getString(R.string.main_ok_register);
        // A result code of "0" is treated as success; any other code shows the server's
        // resultMessage and keeps the user on this screen so they can correct the input.
        if (result.code.equals("0"))
        {
            Toast.makeText(this,
            		tipMsg,
            		Toast.LENGTH_SHORT).show();
            // On success the app moves to the login screen, and finish removes the registration
            // screen from the back stack.
            Intent intent = new Intent(PersonalCenterRegisterActivity.this,
                    LoginActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            tipMsg = result.resultMessage;
            Toast.makeText(this,tipMsg,
            		Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void OnRegisterFalied(PersonalCenterError error)
    {
        // The progress bar is hidden on failure as well, so it does not stay visible after a
        // failed request.
        pbRegister.setVisibility(View.INVISIBLE);
        // If the error is null, a generic network-problem message is shown in place of
        // errorMessage.
        Toast.makeText(this, error != null ? error.errorMessage : "网络故障，请检查网络连接",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnIsVipOK(PersonalCenterResponseIsVipResult result)
    {
    }

    @Override
    public void OnIsVipFalied(PersonalCenterError error)
    {
    }

    @Override
    public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result)
    {
    }

    @Override
    public void OnGetOrderListFalied(PersonalCenterError error)
    {
    }

    @Override
    public void OnGetFavoriteListOK(
            PersonalCenterResponseGetFavoriteListResult result)
    {
    }

    @Override
    public void OnGetFavoriteListFalied(PersonalCenterError error)
    {
    }

    @Override
    public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result)
    {
        // Re-enables the button that onGetValidCode disabled, so the user can ask for another
        // code.
        btnYanzheng.setEnabled(true);
        Toast t = Toast.makeText(this, "请等待短信验证码",
                Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();

    }

    @Override
    public void OnGetValidCodeFalied(PersonalCenterError error)
    {
        // The button is re-enabled on failure too, so the user can send a new code request.
        btnYanzheng.setEnabled(true);
        Toast t = Toast.makeText(this, "请重新发送获取验证码请求",
                Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();

    }

    @Override
    public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result)
    {
    }

    @Override
    public void OnResetpasswordFalied(PersonalCenterError error)
    {
    }

    @Override
    public void OnCheckVerificationCodeOK(
            PersonalCenterResponseRegisterResult result)
    {
    }

    @Override
    public void OnCheckVerificationCodeFalied(PersonalCenterError error)
    {
    }

	/**
	 * These empty overrides also satisfy the listener interface; binding and unbinding replies are
	 * not used on this screen.
	 */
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
