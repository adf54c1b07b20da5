/*
 * Shows an edit form for a linked person, fills it from the launching intent's extras, and on save
 * sends the edited details through a PatientAccountRemoteEngine. onCreate calls init to copy the
 * extras into the str_ and index fields, then puts each non-empty value into its edit box.
 * onSaveClick reads the boxes back into the same fields, validates them, and picks a request from
 * which hidden checkbox patient_type checked. The request methods build a parameter object from
 * those shared fields, show the navigation bar's progress indicator and make this activity the
 * engine's listener. The engine answers through the On... callbacks, which show a centered toast;
 * the success callbacks also close the activity.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.yygh.IDcardVerifyUtil;

/**
 * Implements the loading-view, navigation-title and remote-engine listener interfaces, so the
 * title bar's back button and the engine's results arrive as calls on this instance.
 */
public class PersonalAssociateUpdateActivity extends Activity implements HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener, PatientAccountRemoteEngineListener {

    private HCNavigationTitleView navigation_bar = null;

    private TextView tvName;
    private TextView tvIdnum;
    private TextView tvCaretype;
    private TextView tvCarenum;
    private TextView tvPhonenum;
    private TextView tvSex;

    private EditText et_name;
    private EditText et_phonenum;
    private Button btn_gender;
    private EditText et_idnum;
    private EditText et_addr;
    private Button btn_save;
    private CheckBox yyghCheckBox;
    private CheckBox personalCheckBox;

    private String str_associateName;
    private String str_associateID;
    private String str_associatePhoneNum;
    private String str_associateGender;
    private String str_patientAddr;
    private String str_associateIdNum;

    private String[] str_array_gender = null;
    /**
     * Position in str_array_gender. The same number is sent as the sex code in both requests, and
     * onCreate maps patient_sex "0" and "1" to positions 0 and 1.
     */
    private int m_gender_index = 0;
    /**
     * Raw patient_sex extra. onCreate recognizes only "0" and "1"; any other value leaves index 0
     * and leaves the button's text as set in the layout.
     */
    private String m_str_sex = "";

    private String[] str_array_caretype = null;
    /**
     * Sent as the integer MedicareCardType in the personal-center request and as the string
     * mIdCardType in the update request.
     */
    private int m_caretype_index = 0;
    private String m_str_caretype = "";

    private TextView tvTitle;

    /**
     * Replaced by a new engine on each request, so it holds only the most recent one.
     */
    private PatientAccountRemoteEngine remote_engine = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[begin]");
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // lines cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_add_associate);
        
        // mAccountInfo may be null, for example when no account is loaded, and then
        // mAccountPhoneNbr stays null.
        if (ValbeNoApplication.mAccountInfo != null){
        	mAccountPhoneNbr = ValbeNoApplication.mAccountInfo.mCellPhone;
        }

        navigation_bar = (HCNavigationTitleView) findViewById(R.id.personal_add_associate_navigator_bar);
        navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_bar.registerNavigationTitleListener(this);
        navigation_bar.showLeftButton(true);

        tvTitle = (TextView)findViewById(R.id.sqa_navigation_title);
        tvTitle.setText("关联人信息");
        
        tvName = (TextView)findViewById(R.id.tvname);
        tvIdnum = (TextView)findViewById(R.id.tvidnum);
        tvCaretype = (TextView)findViewById(R.id.tvcaretype);
        tvCarenum = (TextView)findViewById(R.id.tvcarenum);
        tvPhonenum = (TextView)findViewById(R.id.tvphonenum);

        btn_gender = (Button)findViewById(R.id.btnsex);
        btn_gender.setOnClickListener(onclick_handler);
        str_array_gender = getResources().getStringArray(R.array.gender);
        str_array_caretype = getResources().getStringArray(R.array.caretype);

        et_name = (EditText)findViewById(R.id.editname);
        et_idnum = (EditText)findViewById(R.id.editidnum);
        et_phonenum = (EditText)findViewById(R.id.editphonenum);
        et_addr = (EditText)findViewById(R.id.editAddr);

        btn_save = (Button)findViewById(R.id.btnsave);
        
        // Hides the association-type row of the shared add layout, since this screen edits an
        // existing person.
        findViewById(R.id.asociatetype).setVisibility(View.GONE);

        // Must run before the prefill checks below, because it fills the fields they read.
        init();

        if(str_associateName != null && !str_associateName.equals("")) {
            et_name.setText(str_associateName);
        }
        // keep the selected index in step with the displayed gender
        if( m_str_sex.equals("0")) {
        	btn_gender.setText(str_array_gender[0]);
        	m_gender_index = 0;
        }else if( m_str_sex.equals("1")){
        	btn_gender.setText(str_array_gender[1]);
        	m_gender_index = 1;
        }
        if(str_associateIdNum != null && !str_associateIdNum.equals("")) {
            et_idnum.setText(str_associateIdNum);
        }
        if(str_patientAddr != null && !str_patientAddr.equals("")) {
            et_addr.setText(str_patientAddr);
        }
        if(str_associatePhoneNum != null && !str_associatePhoneNum.equals("")) {
            et_phonenum.setText(str_associatePhoneNum);
        }

        // Both checkboxes are hidden, so the user never sees or changes them. Their checked state,
        // set from patientType just below, decides what onSaveClick sends.
        yyghCheckBox = (CheckBox) findViewById(R.id.yygh_type);
        yyghCheckBox.setVisibility(View.GONE);
        personalCheckBox = (CheckBox) findViewById(R.id.personalcenter_type);
        personalCheckBox.setVisibility(View.GONE);
        
        // patientType 1 checks the yygh box, 2 checks the personal box, and any other value checks
        // neither. In that last case saving validates the form but sends nothing.
        if ( 1 == patientType){
        	yyghCheckBox.setChecked(true);
        }else if ( 2 == patientType){
        	personalCheckBox.setChecked(true);
        }
    }

    public void init() {

        // getExtras returns null when the intent carries no extras. The fields then keep their
        // defaults: null strings, empty sex, index 0 and patientType 0.
        Bundle bd = this.getIntent().getExtras();
        if( bd != null ) {
            str_associateID= bd.getString("patient_id");
            str_associateName = bd.getString("patient_name");
            m_str_sex = bd.getString("patient_sex");
            str_associatePhoneNum = bd.getString("patient_phone");
            str_associateIdNum = bd.getString("patient_idcard");
            // A strCareType at or above the caretype array's length would fail the array access
            // below, so callers must pass a valid position.
            int i = bd.getInt("strCareType");
            
            // Bundle.getInt returns 0 when strCareType is missing, so the first care type is
            // chosen. A negative value keeps the empty default. Both the text and m_caretype_index
            // are stored.
            if ( i >= 0){
            	m_str_caretype = str_array_caretype[i];
            	m_caretype_index = i;
            }
            str_patientAddr = bd.getString("patient_addr");
            // A missing patient_type reads as 0, which selects no request in onSaveClick.
            patientType = bd.getInt("patient_type");
        }
    }


    private String mAccountPhoneNbr; 
    /**
     * Takes every value fresh from the form, so what init loaded is replaced by what is on screen.
     * Checks run in a fixed order and stop at the first failure, which sets the only prompt shown.
     */
    public void onSaveClick(View target) {

        Toast toast;

        int is_input_complete = 0;
        String prompt_content = "";
        IDcardVerifyUtil IDverifier = new IDcardVerifyUtil();
        str_associateName = et_name.getText().toString();
        str_associateIdNum = et_idnum.getText().toString();
        str_associatePhoneNum = et_phonenum.getText().toString();
        // Gender is kept as its display text here, but both requests send m_gender_index instead.
        str_associateGender = str_array_gender[m_gender_index];
        str_patientAddr = et_addr.getText().toString();
        // Upper-casing lets a lowercase x check character pass the verifier. Writing it back shows
        // the normalized number in the box.
        str_associateIdNum = str_associateIdNum.toUpperCase();
        et_idnum.setText(str_associateIdNum);

        if (str_associateName.length() == 0) {
            prompt_content = "请输入关联人姓名";
        } else if (!IDverifier.Verify(str_associateIdNum)) {
            prompt_content = "请输入有效的身份证号码，这是取号时的重要凭证";
        } else if (!(str_associatePhoneNum.length() == 11)) {
            prompt_content = "请输入有效的联系电话";
        } else {
            is_input_complete = 1;
            // 有15转到18位身份证号
            if (str_associateIdNum.length() == 15)
                str_associateIdNum = IDverifier.uptoeighteen(str_associateIdNum);
        }

        if (is_input_complete != 1) {
            toast = Toast.makeText(this, prompt_content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
        	finishTag = 0;
        	// patientType checks at most one box, so at most one of these two requests is sent per
        	// save.
        	if (yyghCheckBox.isChecked()){        		
        		onPatientRegister();
        	}
        	if (personalCheckBox.isChecked()){
        		onPersonalCenterPatientRegister();
        	}
        }
    }
    
    public void onPersonalCenterPatientRegister(){
    	
    	// The progress indicator stays on until a callback hides it.
    	navigation_bar.showProgress(true);
        PatientAccountPersonalRequestRegisterParam param = new PatientAccountPersonalRequestRegisterParam();
        param.UserName = str_associateName;
        param.IDCard = str_associateIdNum;
        param.MedicareCardType = m_caretype_index;
        // The phone sent is the number typed in the form.
        param.TelePhone = str_associatePhoneNum;
        param.Address = str_patientAddr;
        param.sex = String.valueOf(m_gender_index);
        // patient_id must be a decimal integer string, or Integer.valueOf throws before the
        // request is sent.
        param.ChildUserID = Integer.valueOf(str_associateID);
        
        remote_engine = new PatientAccountRemoteEngine();
        
        remote_engine.listener = PersonalAssociateUpdateActivity.this;
        remote_engine.personalCenterPatientAccountRegister(param);
    }
    
    public void onPatientRegister() {
    	
        // Reached from onSaveClick only when patientType is 1, so from there the first branch
        // below is the one taken.
        navigation_bar.showProgress(true);

        PatientAccountRequestRegisterParam param = new PatientAccountRequestRegisterParam();
        param.mPatientId = str_associateID;
        param.mPatientName = str_associateName;
        param.mPatientIdCard = str_associateIdNum;
        param.mIdCardType = Integer.toString(m_caretype_index);
        param.mPhoneNbr = str_associatePhoneNum;
        
        param.mPatientAddr = str_patientAddr;
        param.mSex = Integer.toString(m_gender_index);
        
        remote_engine = new PatientAccountRemoteEngine();
        remote_engine.listener = PersonalAssociateUpdateActivity.this;	
        
        // patientType also selects the engine call: 1 uses patientAccountUpdate, 2 uses
        // personalCenterPatientAccountUpdate.
        if ( 1 == patientType){
        	remote_engine.patientAccountUpdate(param);
        }else if ( 2 == patientType){
        	remote_engine.personalCenterPatientAccountUpdate(param);
        }
    }

    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View source) {

            // Only the gender button is routed here; any other view id does nothing.
            switch (source.getId()) {
                case R.id.btnsex: {

                    // Pressing cancel dismisses the dialog and leaves the current gender
                    // unchanged.
                    final AlertDialog ad1 = new AlertDialog.Builder(PersonalAssociateUpdateActivity.this).setCancelable(true)
                            .setTitle("选择性别").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).setSingleChoiceItems(str_array_gender, m_gender_index, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    btn_gender.setText(str_array_gender[item]);
                                    m_gender_index = item;
                                    dialog.cancel();
                                }
                            }).create();
                    ad1.show();
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void OnPatientRegisterOK(PatientAccountResponseRegisterResult result) {

        Toast toast = Toast.makeText(this, "预约挂号关联人注册成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Closes the screen after the toast, returning to whatever launched it.
        finish();
    }

    @Override
    public void OnPatientRegisterFalied(PatientAccountError error) {

        navigation_bar.showProgress(false);

        String strError = "预约挂号关联人注册失败";
        // Falls back to the fixed text when the error or its message is null.
        if(error != null && error.errorMessage != null) {
            strError = error.errorMessage;
        }

        Toast toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Empty because this screen starts no search or delete. The method only satisfies the listener
     * interface, like the other empty callbacks below.
     */
    @Override
    public void OnPatientSearchOK(PatientAccountResponseSearchResult result) {

    }

    @Override
    public void OnPatientSearchFalied(PatientAccountError error) {

    }

    @Override
    public void onTitleLeftButtonClick() {
        // Leaves without saving. Edits in the form are discarded.
        finish();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    @Override
    public void onReload() {

    }


    @Override
    public void OnPersonalCenterPatientRegisterOK(PersonalCenterPatientAccountResponseRegisterResult result) {
    	
    	navigation_bar.showProgress(false);
    	
    	Toast toast = Toast.makeText(this, "个人中心关联人注册成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();
    }

    @Override
    public void OnPersonalCenterPatientRegisterFalied(PersonalCenterPatientAccountResponseRegisterResult error) {
    	
    	navigation_bar.showProgress(false);
    	
    	String strError = "个人中心关联人注册失败";
        // The personal-center failure comes as a result object, so its resultMessage is used
        // instead of errorMessage.
        if(error != null && error.resultMessage != null) {
            strError = error.resultMessage;
        }

        Toast toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void OnPersonalCenterPatientSearchOK(PatientAccountResponseSearchResult result) {

    }

    @Override
    public void OnPersonalCenterPatientSearchFalied(PatientAccountError error) {

    }
    
    @Override
    public void OnPersonalCenterPatientDeleteOK(PatientAccountResponseDeleteResult result) {
        
    }

    @Override
    public void OnPersonalCenterPatientDeleteFalied(PatientAccountResponseDeleteResult result) {
    }
    
    /**
     * Read from the patient_type extra; 1 and 2 are the only values that lead to a request.
     */
    private int patientType;
    private int finishTag;

	@Override
	public void OnPatientUpdateOK(PatientAccountResponseRegisterResult result) {
		
		// Hides the progress indicator before finishing, so the bar is reset even if finish is
		// delayed.
		navigation_bar.showProgress(false);
		
		Toast toast = Toast.makeText(this, "预约挂号关联人修改成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();
	}

	@Override
	public void OnPatientUpdateFalied(PatientAccountError error) { 
		
		navigation_bar.showProgress(false);
		
		// Used when the engine gives no error object or no message.
		String strError = "预约挂号关联人修改失败";
        if(error != null && error.errorMessage != null) {
            strError = error.errorMessage;
        }

        Toast toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
	
}
