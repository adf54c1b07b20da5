/*
 * Screen for removing the phone number bound to the member account. On creation it asks the remote
 * engine to send a verification code to the stored "cell_phone" value, then sets up the title bar,
 * loading view, notice and button. The button sends the typed code and the stored phone in an
 * unbind request. The activity is the engine's listener; only the verification-code failure and
 * the two unbind callbacks act, and the rest are empty. A successful unbind clears the stored
 * phone and closes the screen.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;

public class PersonalUnbindPhoneActivity extends Activity implements
		PersonalCenterRemoteEngineListener, HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener
{
	/**
	 * Source of the stored "cell_phone" value, which is read for the code request, the notice and
	 * the unbind request, and cleared after a successful unbind.
	 */
	private ValbeNoApplication app = null;
	private EditText vliadText = null;
	private TextView unbindNotice = null;
	private Button updateButton = null;
	/**
	 * Shown while the unbind request runs and hidden again by either unbind callback.
	 */
	private HCLoadingView loadingv;
	private HCNavigationTitleView title_bar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_center_unbind_phone);
		app = ((ValbeNoApplication) getApplication());
		// A code is requested as soon as the screen opens, before the views exist. The notice set
		// in initView assumes it was sent; a failed request is reported with a message in
		// OnGetValidCodeFalied below.
		onGetValidCode(app.getStringValue("cell_phone"), 3, 0);
		initView();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		title_bar = (HCNavigationTitleView) this.findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);
		title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		title_bar.showProgress(false);
		title_bar.showLeftButton(true);
		title_bar.showRightButton(false);
		title_bar.setTitle(this.getResources().getString(R.string.person_bind_title));
		title_bar.setTitle(this.getResources().getString(R.string.qq_login_unbind_title));
		
		loadingv = (HCLoadingView) findViewById(R.id.my_pc_loading_status);
		loadingv.registerReloadListener(this);
		loadingv.hide();
		unbindNotice = (TextView) findViewById(R.id.valid_notice);
		vliadText = (EditText) findViewById(R.id.input_valid);
		updateButton = (Button) findViewById(R.id.update_unbinding);
		
		// Masks the fourth to sixth characters, e.g. "13800001111" becomes "138***01111". A stored
		// number shorter than three characters is shown as it is.
		StringBuffer strf = new StringBuffer(app.getStringValue("cell_phone"));
		// For a number of three to five characters, the end index is cut back to the length, so
		// "12345" becomes "123***".
		if (strf.length() >= 3)
			strf.replace(3, 6, "***");
		unbindNotice.setText("已发送验证码至" + strf.toString());
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only blank input is rejected here; the text is trimmed, and onUnbindPhone sends
				// the same trimmed text.
				if ("".equals(vliadText.getText().toString().trim())) {
					Toast.makeText(PersonalUnbindPhoneActivity.this,
							getString(R.string.person_valid), Toast.LENGTH_SHORT).show();
				} else {
					onUnbindPhone();
				}
			}
		});
	}
	/**
	 * 调用后台接口解除会员绑定手机
	 */
	private void onUnbindPhone() {
		// The loading view stays visible until onUnPhoneBindOk or onUnPhoneBindFailed hides it.
		this.loadingv.show();
		// The unbind request reuses the is-VIP parameter type, and here only its phone and code
		// fields are filled.
		PersonalCenterRequestCheckIsVipParam bindReqParam = new PersonalCenterRequestCheckIsVipParam();
		bindReqParam.mPhone = app.getStringValue("cell_phone");
		bindReqParam.mValidCode = vliadText.getText().toString().trim();
		// A new engine is made for each request, with this activity as its listener, so the
		// outcome is reported to the unbind callbacks below.
		PersonalCenterRemoteEngine remote_engine = new PersonalCenterRemoteEngine();
		remote_engine.listener = this;
		remote_engine.unBindPhone(bindReqParam);
	}
	/**
	 * 调用后台接口获取或重新发送验证码
	 * @param phoneNum
	 * @param codeType
	 * @param mType
	 */
	public void onGetValidCode(String phoneNum, int codeType, int mType)
	{
		PersonalCenterRequestGetValidCodeParam param = new PersonalCenterRequestGetValidCodeParam();
		// The same number goes into both the account field and the phone field; codeType and mType
		// are passed through unchanged.
		param.mAccount = phoneNum;
		param.mPhone = phoneNum;
		param.mType = mType;
		param.mValidCodeType = codeType;
		PersonalCenterRemoteEngine remote_engine = new PersonalCenterRemoteEngine();
		remote_engine.listener = this;
		remote_engine.getValidCode(param);
	}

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
	}

	@Override
	public void OnRegisterFalied(PersonalCenterError error)
	{
	}

	@Override
	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result)
	{
	}

	@Override
	public void OnGetFavoriteListFalied(PersonalCenterError error) 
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
	public void OnIsVipOK(PersonalCenterResponseIsVipResult result) 
	{
	}

	@Override
	public void OnIsVipFalied(PersonalCenterError error) 
	{
	}

	@Override
	public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result) 
	{
	}

	@Override
	public void OnGetValidCodeFalied(PersonalCenterError error) 
	{	
		Toast.makeText(this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
	public void onBindOK(PersonalCenterResponseResult result)
	{
	}

	@Override
	public void onBindFalied(PersonalCenterError error) 
	{
	}

	@Override
	public void onPhoneBindOk(PersonalCenterResponseResult result)
	{
	}

	@Override
	public void onPhoneBindFailed(PersonalCenterError error)
	{
	}

	@Override
	public void onUnPhoneBindOk(PersonalCenterResponseResult result)
	{
		this.loadingv.hide();
		// Codes arrive as decimal strings from PersonalCenterResponseResult.fromJSONObject. "1000"
		// shows the server's message and "0" means the unbind succeeded. Any other code shows the
		// message if it is non-empty, and otherwise a generic error.
		if ("1000".equals(result.code)) {
			Toast.makeText(this, result.resultMessage, Toast.LENGTH_SHORT).show();
		} else if ("0".equals(result.code)) {
			Toast.makeText(this, "您已经解绑成功！", Toast.LENGTH_SHORT).show();
			// The phone is cleared both in app storage and in the shared account info, so later
			// reads see no bound number; the account step is skipped when mAccountInfo is null.
			app.setStringValue("cell_phone", "");
			if (ValbeNoApplication.mAccountInfo != null)
				ValbeNoApplication.mAccountInfo.mCellPhone = null;		
			finish();
		} else if (result.resultMessage != null
				&& !"".equals(result.resultMessage)) {
			Toast.makeText(this, result.resultMessage, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "系统出错。请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onUnPhoneBindFailed(PersonalCenterError error) 
	{
		// A failed request hides the loading view and shows a retry message.
		this.loadingv.hide();
		Toast.makeText(this, "系统出错。请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnCheckVerificationCodeOK(PersonalCenterResponseRegisterResult result)
	{
	}

	@Override
	public void OnCheckVerificationCodeFalied(PersonalCenterError error) 
	{
	}

	@Override
	public void onReload(){
	}
	@Override
	public void onTitleLeftButtonClick() {
		// Back in the title bar closes the screen without sending an unbind request.
		finish();
	}
	@Override
	public void OnTitleRightButtonClick() {
	}
}
