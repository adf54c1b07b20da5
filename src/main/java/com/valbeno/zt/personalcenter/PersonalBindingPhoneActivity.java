/*
 * Binds a phone number to the signed-in account. The user enters an 11-character number, requests
 * a verification code, then submits the number together with the code. Each request fills a param
 * object and hands it to a new PersonalCenterRemoteEngine with this activity as listener, so
 * replies come back through the listener callbacks; of these, only the valid-code and phone-bind
 * ones have a body here. A 60-second MyCount timer locks the get-code button after each request,
 * and onDestroy cancels it. On a successful bind the number is stored in the application, and the
 * m_position extra received at launch is handed back to the caller.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;

public class PersonalBindingPhoneActivity extends Activity implements PersonalCenterRemoteEngineListener, HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener
{    
	
	private HCLoadingView loadingv;
	private Button validGetButton;
	private EditText phoneEditView;
	private EditText validEditView = null;
	private Button updateBindButton = null;
    private HCNavigationTitleView                title_bar = null;
    /**
     * Read from the m_position extra at launch and returned unchanged in the result intent after a
     * successful bind; it stays 0 when the intent has no extras.
     */
    private int                                 mCalltimeListPosition = 0;
    /**
     * Created on the first accepted code request and reused for later ones; onDestroy cancels it
     * so no tick touches the button afterwards.
     */
    private MyCount                             myTimeCount;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_center_bang_phone);
        
        // initView finds the views and then calls initData, so the click listeners are attached
        // only after every button and field has been looked up.
        initView();

    }

    private void initView()
    {
        title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar);
        // Registering here routes the back button to onTitleLeftButtonClick, which closes the
        // screen.
        title_bar.registerNavigationTitleListener(this);

        title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        title_bar.showProgress(false);
        title_bar.showLeftButton(true);
        title_bar.showRightButton(false);
        title_bar.setTitle(getResources().getString(R.string.person_bind_title));

        loadingv = (HCLoadingView)findViewById(R.id.my_pc_loading_status);
        loadingv.registerReloadListener(this);
        // The loading view stays hidden until a bind request starts; the get-code request never
        // shows it.
        loadingv.hide();
        
        // 手机号码
        phoneEditView = (EditText)this.findViewById(R.id.input_number);
        validEditView = (EditText)this.findViewById(R.id.valid_input);
        validGetButton=(Button)this.findViewById(R.id.get_valid);
        updateBindButton = (Button)this.findViewById(R.id.update_binding);
        
        initData();
 
    }
    
    private void initData()
    {
        // 获取验证码
        validGetButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Trimmed, so leading or trailing spaces do not count toward the 11-character
                // check.
                String in_phone = phoneEditView.getText().toString().trim();
                Toast toast = null;
                boolean canGet = true;
                // Only the length is checked. An empty field gets one toast, and any other length
                // except 11 gets another; for example, a 10-character entry is rejected and an
                // 11-character one passes.
                if(in_phone.length() == 0)
                {
                    toast = Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    canGet = false;
                }else if(in_phone.length()!=11){
                    toast = Toast.makeText(getApplicationContext(), "请输入有效的手机号码", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    canGet = false;
                }
                if(canGet == false)
                {
                    // toast is non-null here, because each branch that clears canGet also creates
                    // the toast.
                    toast.show();
                }else{
                    if(myTimeCount==null)
                    {
                        // 60 000 ms in total with a tick every 1000 ms, so the button counts down
                        // from about 59 to 0 before onFinish re-enables it.
                        myTimeCount=new MyCount(60*1000, 1000);
                    }
                    // The timer starts before the request is sent, so the button stays locked for
                    // the full minute even if the request fails.
                    myTimeCount.start();
                    // The values 3 and 0 go straight into the param's mValidCodeType and mType.
                    onGetValidCode(in_phone,3,0);
                }
            }
        });
        // 点击验证按钮
        updateBindButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String in_phone = phoneEditView.getText().toString().trim();
                String in_valid = validEditView.getText().toString().trim();
                Toast toast = null;
                boolean canGet = true;
                // Unlike the get-code button, this check requires only that the number and code
                // are non-empty; it does not check the length.
                if(in_phone.length() == 0)
                {
                    toast = Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    canGet = false;
                }else if(in_valid.length() == 0){
                    toast = Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    canGet = false;
                }
                if(canGet == false)
                {
                    toast.show();
                }else{
                    // Account type 0 is the plain bind; the dialog in dialogShow resends with
                    // other types.
                    onbindPhone(0);
                }
            }
        });
        
        
        Bundle bd = this.getIntent().getExtras(); 
        if(bd != null){
            // Bundle.getInt returns 0 when the key is absent, which matches the field's default.
            mCalltimeListPosition = bd.getInt("m_position");
        }
    }

    /**
     * Reads both text fields at call time, so a resend from the dialog uses whatever the fields
     * hold then. The loading view shown here is hidden again in onPhoneBindOk or
     * onPhoneBindFailed.
     */
    public void onbindPhone(int loginType)
    {
        loadingv.show();
        PersonalCenterRequestCheckIsVipParam bindReqParam = new PersonalCenterRequestCheckIsVipParam();
        bindReqParam.mAccountType = loginType;
        bindReqParam.mPhone = phoneEditView.getText().toString().trim();
        bindReqParam.mValidCode = validEditView.getText().toString().trim(); 
        PersonalCenterRemoteEngine remote_engine = new PersonalCenterRemoteEngine();
        remote_engine.listener = this;
        remote_engine.bindPhone(bindReqParam); 
    }
    
    public void onGetValidCode(String phoneNum, int codeType, int mType)
    {
    	PersonalCenterRequestGetValidCodeParam param = new PersonalCenterRequestGetValidCodeParam();
        param.mAccount = phoneNum;
        // The same number fills both mAccount and mPhone.
        param.mPhone = phoneNum;
        param.mType = mType;
        param.mValidCodeType = codeType;
        PersonalCenterRemoteEngine remote_engine = new PersonalCenterRemoteEngine();
        remote_engine.listener = this;
        remote_engine.getValidCode(param);    	
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        if(myTimeCount != null)
        {
            myTimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void OnLoginOK(PersonalCenterResponseLoginResult result) {}

    @Override
    public void OnLoginFalied(PersonalCenterError error) {}

    @Override
    public void OnRegisterOK(PersonalCenterResponseRegisterResult result){}

    @Override
    public void OnRegisterFalied(PersonalCenterError error) {}

    @Override
    public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result){}

    @Override
    public void OnGetFavoriteListFalied(PersonalCenterError error) {}

    @Override
    public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result) {}

    @Override
    public void OnGetOrderListFalied(PersonalCenterError error) {}

    @Override
    public void OnIsVipOK(PersonalCenterResponseIsVipResult result){}

    @Override
    public void OnIsVipFalied(PersonalCenterError error) {}

    @Override
    public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result)
    {
    	// Shows the server's resultMessage unchanged.
    	Toast t = Toast.makeText(this, result.resultMessage, Toast.LENGTH_SHORT);
    	t.setGravity(Gravity.CENTER, 0, 0);
    	t.show();
    }

    @Override
    public void OnGetValidCodeFalied(PersonalCenterError error) 
    {
    	// Asks the user to request again; the running countdown is not cut short, so a retry waits
    	// for onFinish.
    	Toast t = Toast.makeText(this, "请重新发送获取验证码请求", Toast.LENGTH_SHORT);
    	t.setGravity(Gravity.CENTER, 0, 0);
    	t.show();    	
    }

    @Override
    public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result) {}

    @Override
    public void OnResetpasswordFalied(PersonalCenterError error) {}

    @Override
    public void onBindOK(PersonalCenterResponseResult result) {}

    @ Override
    public void onBindFalied(PersonalCenterError error) {}

    @ Override
    public void onTitleLeftButtonClick()
    {
        this.finish();
    }

    @ Override
    public void OnTitleRightButtonClick() {}    

    @Override
    public void onReload(){}
    
    @Override
    public void onPhoneBindOk(PersonalCenterResponseResult result){
        loadingv.hide();
        // A bind succeeds only when the result code equals "0", ignoring case.
        if(result.code.equalsIgnoreCase("0"))
        {
            Toast.makeText(this.getApplicationContext(), "您的手机号码已绑定成功！", Toast.LENGTH_SHORT).show();
            ValbeNoApplication app = (ValbeNoApplication) getApplication();
            // The number is saved in two places: the application's string value cell_phone, and
            // the static account info when one is loaded.
            app.setStringValue( "cell_phone", phoneEditView.getText().toString().trim() );
            if(ValbeNoApplication.mAccountInfo != null)
            {
                ValbeNoApplication.mAccountInfo.mCellPhone = phoneEditView.getText().toString().trim();
            }
            Intent intent = new Intent();
            Bundle bd = new Bundle(); 
            // Returns the position received at launch, so the caller can tell which entry the
            // result belongs to.
            bd.putInt("m_position", mCalltimeListPosition);
            intent.putExtras(bd);
            setResult(RESULT_OK, intent);
            finish();
            }else{
                    // Replies whose message starts with this prefix open a dialog that offers a
                    // rebind; any other failure message is shown as a toast.
                    if(result.resultMessage.startsWith("您所绑定")){
                        dialogShow(result.resultMessage);
                    }else{
                        Toast.makeText(this.getApplicationContext(), result.resultMessage, Toast.LENGTH_SHORT).show();        
                    }
                 }
 }
      
    
    
    /**
     * Each button resends the same number and code through onbindPhone with a different account
     * type. The dialog has no title.
     */
    private void dialogShow(String notice){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(notice);
        builder.setTitle(null);
        builder.setPositiveButton(getResources().getString(R.string.person_bind_qq_number), 
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {                                
                        onbindPhone(5); //修改QQ号码绑定
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.person_phone), 
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        onbindPhone(1); //修改绑定手机号
                    }
                });
        builder.create().show(); 

    }

    @Override
    public void onPhoneBindFailed(PersonalCenterError error){
        loadingv.hide();
        // A null error falls back to a fixed network-failure message.
        Toast.makeText(this.getApplicationContext(), error != null ? error.errorMessage : "网络故障，请检查网络连接", Toast.LENGTH_SHORT).show();   
    }

    @Override
    public void onUnPhoneBindOk(PersonalCenterResponseResult result) {}

    @Override
    public void onUnPhoneBindFailed(PersonalCenterError error) {}

    @Override
    public void OnCheckVerificationCodeOK(PersonalCenterResponseRegisterResult result) {}

    @Override
    public void OnCheckVerificationCodeFalied(PersonalCenterError error){}
    
   
    /**
     * An inner class rather than a static one, so its callbacks can reach validGetButton on the
     * enclosing activity.
     */
    class MyCount extends CountDownTimer 

    { 
        public MyCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval); 
        } 
      
        @Override 
        public void onFinish()
        {
            // Restores the enabled state, the original label and black text once the countdown
            // ends.
            validGetButton.setEnabled(true);
            validGetButton.setText("获取验证码"); 
            validGetButton.setTextColor(Color.rgb(0, 0, 0));
        } 
        
        @Override 
        public void onTick(long millisUntilFinished){ 
            validGetButton.setEnabled(false);
            validGetButton.setTextColor(Color.rgb(192, 192, 192));
            // Integer division drops the fraction, so 59 500 ms remaining shows as 59.
            validGetButton.setText("重新获取  " + (millisUntilFinished / 1000)); 
        } 
     } 
    
    
}
