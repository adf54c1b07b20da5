/*
 * Collects and submits an appointment booking for a slot picked on an earlier screen. onCreate
 * reads the hospital, section, doctor and slot details from the intent extras, restores the last
 * patient entered, and starts a patient search keyed by the account phone number;
 * OnPatientSearchOK stores the result in m_patient_list. OnCommitClick validates the form and
 * copies it into mAppointBriefInfoR, then checkPatientAccount picks an existing patient ID or
 * registers a new patient before OnSubmitOrder sends the order. The remote engines report back
 * through the listener callbacks, and a successful submit opens AppointResponseActivity and
 * finishes this screen. If the user commits before the search answers, m_patient_list is still
 * null and the flow falls through to reusing a picked patient or registering one.
 */
package com.valbeno.zt.yygh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.personalcenter.PatientAccountError;
import com.valbeno.zt.personalcenter.PatientAccountInfo;
import com.valbeno.zt.personalcenter.PatientAccountRemoteEngine;
import com.valbeno.zt.personalcenter.PatientAccountRemoteEngineListener;
import com.valbeno.zt.personalcenter.PatientAccountRequestRegisterParam;
import com.valbeno.zt.personalcenter.PatientAccountRequestSearchParam;
import com.valbeno.zt.personalcenter.PatientAccountResponseDeleteResult;
import com.valbeno.zt.personalcenter.PatientAccountResponseRegisterResult;
import com.valbeno.zt.personalcenter.PatientAccountResponseSearchResult;
import com.valbeno.zt.personalcenter.PersonalAssociateSetActivity;
import com.valbeno.zt.personalcenter.PersonalCenterPatientAccountResponseRegisterResult;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.List;

/**
 * Acts as the reload listener for the loading view and as the listener for both remote engines. Of
 * the many callbacks, only the submit-order, patient-register and patient-search ones do any work
 * here.
 */
public class AppointConfirmActivity extends Activity implements  HCLoadingView.HCLoadingViewListener, HealthReserveRemoteEngineListener, PatientAccountRemoteEngineListener {
	
	private final String TAG = "AppointConfirm";
	/**
	 * Gender labels from R.array.gender; the index of a label in this array is the sex code sent
	 * to the server, and onActivityResult indexes only positions 0 and 1.
	 */
	private String [] str_array_gender = null;
	private String [] str_array_paytype = null;
	private TextView m_tvHospital = null;
	private TextView m_tvSector = null;
	private TextView m_tvExpert = null;
	private TextView m_tvTitle = null;
	private TextView m_tvDate = null;
	private EditText m_tvTel = null;
	private EditText m_et_patient_name = null;
	private EditText m_et_patient_id = null;
	private Button   m_sp_patient_gender = null;
	private Button   m_sp_patient_paytype = null;
	private Button   m_btn_add_patient = null;

	private String   m_str_sex = "";
	/**
	 * Index into str_array_gender, kept in step with the gender button's text and sent as the sex
	 * value in both the registration and the order.
	 */
	private int      m_gender_index = 0;
	/**
	 * Starts at 0 to match the first pay-type label that init writes onto the button.
	 */
	private int      m_paytype_index = 0;

	private String   str_array_caretype[] = null;
	/**
	 * Index chosen in the care-type dialog; onPatientRegister sends it as the ID card type.
	 */
	private int      m_caretype_index = 0;
	private String   m_str_hospitalID = "";
	private String   m_str_hospitalName = "";
    /**
     * Hospital ID taken from the "hospital_id" extra; this, not m_str_hospitalID, is what reaches
     * the order.
     */
    private String   miHospitalId = "";
	private String   m_str_sectionID = "";
	private String   m_str_sectionName = "";
	private String   m_str_doctorID = "";
	private String   m_str_doctorName = "";
	private String   m_str_doctorTitle = "";
	/**
	 * Outcall date from the "date" extra, sent as the order's outcall date and passed on as "date"
	 * on success.
	 */
	private String   m_str_date = "";
	/**
	 * Day part kept as text; OnCommitClick parses it with Integer.parseInt, so a missing or
	 * non-numeric extra throws at commit.
	 */
	private String   m_str_part = "";
	/**
	 * Display text for the slot, shown in the header and stored in the local order table.
	 */
	private String   m_str_schedult = "";
	private String   m_str_tel = "";
	private String   m_strPatientName = "";
	private String   m_strPatientID = "";
	private String   m_strPatientGender = "";
	private String   m_strPatientAddr = "";
	private EditText m_tvPayCardNbr;//缴费平台卡号
	private EditText m_tvBeizhu;//备注信息
	private EditText m_tvMediCardNbr;//医保卡编号
	private EditText m_tvGuardian;//监护人信息
	private EditText m_tvAddr;	//地址
	private String m_strPayCardNbr = "";
	private String m_strBeizhu = "";
	private boolean m_isMediCard = false;
	private String  m_strMediCardNbr = "";
	private Button m_btn_caretype;

	private RadioButton radioFirstView;
	private RadioButton radioSecondView;
	/**
	 * Fee from the "fee" extra; Bundle.getInt yields 0 when the key is absent.
	 */
	private int ifee = 0; 
	private String mAccountPhoneNbr = "";
	int iFirstView = 0;
	/**
	 * Server patient ID returned by the associate picker; checkPatientAccount reuses it only while
	 * the ID field still matches str_patientIdCard.
	 */
	private String str_patientId = null;
	/**
	 * ID card number of the picked patient, kept so a later edit of the ID field can be detected.
	 */
	private String str_patientIdCard = null;

	String strNumId = "";
	String strResNumber = "";
	String strResTime = "";
    String mSchemeId = "";
    /**
     * Patient ID returned by a successful registration.
     */
    String mPatientId = "";
    
	/**
	 * Holds the validated form between OnCommitClick and OnSubmitOrder; onReload resubmits from it
	 * and OnSubmitOrderOK forwards it to the next screen.
	 */
	private AppointBriefInfoR mAppointBriefInfoR = new AppointBriefInfoR(); 

	private ValbeNoApplication app = null;
	/**
	 * Codes that m_handler switches on.
	 */
	private static final int SUBMIT_ORDER_SUCCESSFUL = 1;
	private static final int SUBMIT_ORDER_FAILED = 2;

	/**
	 * Local order store, opened in init and closed in onDestroy.
	 */
	private ValbeNoDBAdapter db = null;
	private Cursor cursor = null;
	private HCLoadingView loading_v = null;
    private TextView tvTitle;
	private ImageButton reload_button = null;
	private boolean bisSelectPatient = false;

	/**
	 * Patients found for the account phone; null until OnPatientSearchOK runs.
	 */
	List<PatientAccountInfo> m_patient_list = null;
	private ProgressBar acPro = null;
	/**
	 * Each remote request gets its own engine object with this activity as its listener.
	 */
	private HealthReserveRemoteEngine remote_engine = null;
	private PatientAccountRemoteEngine remote_engine_register = null;
	private PatientAccountRemoteEngine remote_engine_search = null;
	ProgressDialog m_dialog = null;
	/**
	 * Error text read by the SUBMIT_ORDER_FAILED branch of m_handler.
	 */
	private String   m_error_msg = null;
	
	@SuppressLint("HandlerLeak")
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
            {
            case SUBMIT_ORDER_SUCCESSFUL:
				loading_v.hide();
				acPro.setVisibility(View.INVISIBLE);
				
				// The row count becomes the new row's index string, e.g. three stored orders give
				// index "3" for this one.
				cursor = db.getAllOrderTitles();
				String strIdx = Integer.toString(cursor.getCount());
				db.insertTitle(strIdx, 
                               m_strPatientID,
                               m_strPatientName,
                               m_strPatientGender,
					            m_str_tel,
				                m_str_hospitalName,
				                m_str_sectionName,
				                m_str_doctorName,
				                m_str_doctorTitle,
                        		m_str_schedult);  // time
				// The cursor is needed only for its count, so it is closed once the insert is
				// done.
				if(cursor != null)
				{
					cursor.close();
				}

				Intent it = new Intent(getApplicationContext(), AppointResponseActivity.class);
    		    Bundle bd = new Bundle();
                bd.putString("hospital", m_str_hospitalName);
    		    bd.putString("sector", m_str_sectionName);
                bd.putString("expert", m_str_doctorName);
                bd.putString("title", m_str_doctorTitle); 
				bd.putString("date", m_str_schedult);
                bd.putString("tel", m_tvTel.getText().toString());
    		    it.putExtras(bd);
    		    startActivity(it);
    			
				// Reports RESULT_OK to any caller that started this screen for a result, then
				// closes it.
				setResult(RESULT_OK);
				finish();
				break;
            case SUBMIT_ORDER_FAILED:
				loading_v.hide();
				acPro.setVisibility(View.INVISIBLE);
				// A stored message is shown unless it is null or the word "error" in any case;
				// otherwise a generic save-failed text is shown.
				if(m_error_msg != null && !m_error_msg.equalsIgnoreCase("error"))
					Toast.makeText(AppointConfirmActivity.this, m_error_msg, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(AppointConfirmActivity.this, "订单保存失败，未知错误", Toast.LENGTH_LONG).show();
				// The screen closes on failure as well as on success.
				finish();
				break;
			}
		};
	};
	
	/**
	 * Binds the form views and fills them from stored values, so it must run after setContentView.
	 * onCreate calls it before reading the intent extras.
	 */
	void init() 
	{
    	app = (ValbeNoApplication) getApplication();
        str_array_gender = getResources().getStringArray(R.array.gender);
        
        m_tvTel = (EditText)findViewById(R.id.etTel);
        m_tvTel.setOnFocusChangeListener(onfocus_handler);
        // The contact phone is prefilled from the logged-in account; without an account, or with
        // an empty number, a toast says no phone number could be read and the field stays empty.
        if(ValbeNoApplication.mAccountInfo != null)
        {
        	String strTel = ValbeNoApplication.mAccountInfo.mCellPhone;
        	if(strTel.length() > 0)
        		m_tvTel.setText(strTel);
        	else {
                Toast.makeText(AppointConfirmActivity.this, "未能获取手机号码", Toast.LENGTH_LONG).show();
        	}
		}
        else 
        {
            Toast.makeText(AppointConfirmActivity.this, "未能获取手机号码", Toast.LENGTH_LONG).show();
        }

        if(ValbeNoRemoteEngine.getAccount().equalsIgnoreCase("13800000000"))
        {
        }	

        m_et_patient_name = (EditText)findViewById(R.id.et_patient_name);
        m_et_patient_name.setOnFocusChangeListener(onfocus_handler);
        m_et_patient_id = (EditText)findViewById(R.id.et_patient_id);
        m_et_patient_id.setOnFocusChangeListener(onfocus_handler);
        m_sp_patient_gender = (Button)findViewById(R.id.patient_gender);
        m_sp_patient_gender.setOnClickListener(onclick_handler);

        m_sp_patient_paytype = (Button)findViewById(R.id.patient_paytype);
        m_sp_patient_paytype.setOnClickListener(onclick_handler);
        m_btn_add_patient = (Button)findViewById(R.id.btn_add_associate);
        m_btn_add_patient.setOnClickListener(onclick_handler);

        m_btn_caretype = (Button)findViewById(R.id.btncaretype);
        m_btn_caretype.setOnClickListener(onclick_handler);
        str_array_caretype = getResources().getStringArray(R.array.caretype);

        str_array_paytype = getResources().getStringArray(R.array.reserve_paytype);
        // The button shows the first pay-type label, matching m_paytype_index 0.
        m_sp_patient_paytype.setText(str_array_paytype[0]);
        m_tvPayCardNbr = (EditText)findViewById(R.id.etPaycardNbr);
        m_tvPayCardNbr.setOnFocusChangeListener(onfocus_handler);
        m_tvBeizhu = (EditText)findViewById(R.id.etBeizhu);
        m_tvMediCardNbr = (EditText)findViewById(R.id.etMediCard);
        m_tvMediCardNbr.setOnFocusChangeListener(onfocus_handler);
        m_tvGuardian = (EditText)findViewById(R.id.etGuardian);
        m_tvGuardian.setOnFocusChangeListener(onfocus_handler);
        
        m_tvAddr = (EditText)findViewById(R.id.et_patient_addr);
        m_tvAddr.setOnFocusChangeListener(onfocus_handler);
        
        // These are the values OnCommitClick saved on the last successful validation, so a
        // returning user sees the previous patient.
        m_et_patient_name.setText(app.getStringValue("patient_name"));
        m_et_patient_id.setText(app.getStringValue("patient_id"));
        m_tvAddr.setText(app.getStringValue("patient_addr"));
        m_sp_patient_gender.setText(app.getStringValue("patient_gender"));
        // Recovers the gender index from the restored text. If no label matches, the index stays
        // 0; if several match, the last one wins.
        for(int i = 0; i < str_array_gender.length; i++)
        	if(str_array_gender[i].equals(m_sp_patient_gender.getText().toString()))
        		m_gender_index = i;

        // Opened here and closed in onDestroy; m_handler reads and writes through it.
        db = new ValbeNoDBAdapter(this);
        db.open();
    }
    
    /**
     * Opens the associate list in selection mode; request code 1 is the only one onActivityResult
     * handles.
     */
    public void selectPatient() {
		Intent it = new Intent(this, PersonalAssociateSetActivity.class);
		Bundle bd = new Bundle();
		bd.putString("select_account", "1");
		it.putExtras(bd);
		startActivityForResult(it, 1);
    }

    /**
     * The result code is not checked, so any returned data with extras fills the form. Each text
     * field changes only when its extra is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        case 1:
        {
		    if (data != null) {
		        Bundle bd = data.getExtras();
		        
		        if(bd != null) {
			        // Stored even when null; a null value makes checkPatientAccount take the
			        // registration path.
			        str_patientId = bd.getString("patient_id");
    		        String strPatientName = bd.getString("patient_name");
    		        if(strPatientName != null) 
    		        	m_et_patient_name.setText(strPatientName);
    		        
    		        String strPatientIdCard = bd.getString("patient_idcard");
    		        str_patientIdCard = strPatientIdCard;
    		        if(strPatientIdCard != null)
    		        	m_et_patient_id.setText(strPatientIdCard);
    		        
    		        String tmpSex = bd.getString("patient_sex");
    		        int iPatientSex = 0;
    		        // Integer.parseInt throws NumberFormatException on a non-numeric sex extra.
    		        if(tmpSex != null)
    		        	iPatientSex = Integer.parseInt(tmpSex);
    		        // Any code other than 0 or 1 falls back to 0, e.g. "2" gives index 0, so
    		        // str_array_gender is indexed only at its first two entries.
    		        if(iPatientSex != 0 && iPatientSex != 1)
    		        	iPatientSex = 0;
    		        m_gender_index = iPatientSex;
    	        	m_sp_patient_gender.setText(str_array_gender[iPatientSex]);
    	        	
    	        	String strAddr = bd.getString("patient_addr");
    	        	if(strAddr != null)
    	        		m_tvAddr.setText(strAddr);
		        }
            }
            break;
        }
        default: 
        	break;
        }
    }
	
	public void OnOrderRegisterOK()
	{
		
	}
	
	public void OnOrderRegisterError()
	{
		
	}
	
    /**
     * Order matters here: the window feature before the content view, the content view before any
     * findViewById, init before the extras, and the patient search last, once loading_v is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQAObject.debugMemoryInfo("AppointConfirmActivity[begin]");
        
        Intent data = getIntent();
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.reserve_appoint_confirm);
    	this.findViewById(R.id.layconfirmContain).setBackgroundResource(R.drawable.personal_bg);	
		
		tvTitle = (TextView)findViewById(R.id.main_navigation_title);
		// The title fills the bar's width and is centred vertically inside the RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle.setLayoutParams(params);
		
		tvTitle.setText("您的预约挂号订单信息");

		loading_v = (HCLoadingView) findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		acPro = (ProgressBar) findViewById(R.id.main_load_progressbar);
		reload_button = (ImageButton) findViewById(R.id.reload_button);

		
    	View lay_height = findViewById(R.id.id_height);
        // The two header areas get bitmap backgrounds loaded through SQAObject.readBitMap.
        Bitmap bm = SQAObject.readBitMap(this, R.drawable.reserve_ddintrobg2);
        lay_height.setBackgroundDrawable(new BitmapDrawable(bm));

    	View lay_id001 = findViewById(R.id.id001);
        bm = SQAObject.readBitMap(this, R.drawable.reserve_ddintrobg1);
        lay_id001.setBackgroundDrawable(new BitmapDrawable(bm));

		init();

        m_tvHospital = (TextView)findViewById(R.id.tvHospital); 
        m_tvSector = (TextView)findViewById(R.id.tvSector);
        m_tvExpert = (TextView)findViewById(R.id.tvExpert);
        m_tvTitle = (TextView)findViewById(R.id.tvTitle);
        m_tvDate = (TextView)findViewById(R.id.tvSchedule);
        // Bundle.getString returns null for a missing key, so an absent extra leaves the matching
        // field null.
        miHospitalId = data.getExtras().getString("hospital_id");
        m_str_hospitalName = data.getExtras().getString("hospital_name");
        m_str_sectionID = data.getExtras().getString("section_id");
        m_str_sectionName = data.getExtras().getString("section_name");
        m_str_doctorID = data.getExtras().getString("doctor_id");
        m_str_doctorName = data.getExtras().getString("doctor_name");
        m_str_doctorTitle = data.getExtras().getString("doctor_title");
        m_str_date = data.getExtras().getString("date");
        m_str_part = data.getExtras().getString("datepart");

        m_str_schedult = data.getExtras().getString("schedult");
        // The account phone passed in becomes the search key in getPatientList.
        mAccountPhoneNbr = data.getExtras().getString("phonenbr");
        ifee = data.getExtras().getInt("fee");
        strNumId = data.getExtras().getString("numid");
        strResNumber = data.getExtras().getString("resnumber");
        strResTime = data.getExtras().getString("restime");
        mSchemeId = data.getExtras().getString("schemeid");
        
        m_tvHospital.setText(m_str_hospitalName);
        m_tvSector.setText(m_str_sectionName);
        m_tvExpert.setText(m_str_doctorName);
        m_tvTitle.setText(m_str_doctorTitle);
        m_tvDate.setText(m_str_schedult);
        
        Button m_bt_Commit = (Button)findViewById(R.id.btnCommit);
        m_bt_Commit.setBackgroundResource(R.drawable.reserve_btn_time1);
        // Swaps the pressed and released backgrounds for visual feedback. Returning false leaves
        // the event unconsumed, so the button's own click handling still runs.
        m_bt_Commit.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) { 
                    arg0.setBackgroundResource(R.drawable.reserve_btn_time2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP){
                    arg0.setBackgroundResource(R.drawable.reserve_btn_time1);
                }
                return false;
            }
        });
        radioFirstView = (RadioButton)findViewById(R.id.radioChuzhen);
        radioSecondView = (RadioButton)findViewById(R.id.radioFuzhen);
        
        // Starts the asynchronous patient search; m_patient_list stays null until
        // OnPatientSearchOK arrives.
        getPatientList();
    }

    @Override
    public void onStart() {
    	super.onStart();
        Log.d(TAG, "onStart call");
    }
    
    @Override
    public void onRestart() {
    	super.onRestart();
        Log.d(TAG, "onRestart call");
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        Log.d(TAG, "onResume call");
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        Log.d(TAG, "onPause call");
    }
    
    /**
     * Closes the database, drops any queued handler messages and detaches the submit engine's
     * listener so a late submit response does not reach this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if(db != null)
        	db.close();
        m_handler.removeCallbacksAndMessages(null);
        if (remote_engine != null) {
            remote_engine.listener = null;
        }
        HCResourceMngr.clearnResource(this);
        SQAObject.debugMemoryInfo("AppointConfirmActivity[end]");
    }
    
    /**
     * Handles the commit button. The checks run in order (name not empty, ID passes
     * IDcardVerifyUtil.Verify, phone exactly 11 characters after trimming) and the first failure
     * picks the centred prompt. Only a fully valid form saves the values, shows the loading view
     * and moves on to checkPatientAccount.
     */
    public void OnCommitClick(View target) 
    {   
    	m_str_tel = m_tvTel.getText().toString();//手机
    	IDcardVerifyUtil IDverifier = new IDcardVerifyUtil();
    	
    	int is_input_complete = 0;
	    String prompt_content = "";
        
	    // For this one hospital and section pair, a toast refuses the booking and nothing is read
	    // or submitted.
	    if(m_str_hospitalName.equalsIgnoreCase("江苏省中医院") && m_str_sectionName.equalsIgnoreCase("名医堂"))
	    {
	    	Toast   toast=Toast.makeText(AppointConfirmActivity.this, "很抱歉，江苏省中医院名医堂的专家号只能通过118114健康顾问才能预约！",Toast.LENGTH_LONG);
	    	toast.show();
	    }
	    else
	    {
	    	m_strPatientName = m_et_patient_name.getText().toString();//姓名
	    	m_strPatientID = m_et_patient_id.getText().toString();//身份证
            m_strPatientGender = m_sp_patient_gender.getText().toString();//性别
            m_strPatientAddr = m_tvAddr.getText().toString();//地址
	    	
	    	// The ID is uppercased and written back, so checks and comparisons all see the same
	    	// form, e.g. a trailing "x" becomes "X".
	    	m_strPatientID = m_strPatientID.toUpperCase();
	    	m_et_patient_id.setText(m_strPatientID);
	    	
		    m_str_tel = m_str_tel.trim();//手机
	        String strAddr = m_tvAddr.getText().toString();//地址
	        String strPayCardNbr = m_tvPayCardNbr.getText().toString();//支付平台
	        String strMediCardNbr = m_tvMediCardNbr.getText().toString();//医保
  		    if(this.radioFirstView.isChecked())
  		    	iFirstView = 0;
  		    else
  		    	iFirstView = 1;
  		    boolean isMediCard = false;
  		    // The medical-card flag is set only for more than one character; a single character
  		    // gives false, but that character is still sent as the card number.
  		    if(strMediCardNbr.length() > 1)
  		    	isMediCard = true;
  		    
		    if (m_strPatientName.length() == 0) {
                prompt_content = "请输入就诊者姓名！";
		    } else if (!IDverifier.Verify(m_strPatientID)) {
		    	prompt_content = "请输入有效的身份证号码，这是取号时的重要凭证！";
		    } else if (m_str_tel.length() != 11) {
	            prompt_content = "请输入有效的联系电话";
		    } else {
	            is_input_complete = 1;
	            // A 15-character ID is converted to 18 characters here, before the birthday slice
	            // below, which assumes the 18-character layout. The field keeps showing the
	            // 15-character text.
	            if(m_strPatientID.length() == 15)
	            	m_strPatientID = IDverifier.uptoeighteen(m_strPatientID);
		    }
		    if (is_input_complete != 1) {
		        Toast toast = Toast.makeText(AppointConfirmActivity.this, prompt_content, Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		    } else {
		    	// Saved for init to restore the next time this screen opens.
		    	app.setStringValue("patient_name", m_strPatientName);
		    	app.setStringValue("patient_id", m_strPatientID);
		    	app.setStringValue("patient_gender", m_strPatientGender);
		    	app.setStringValue("patient_addr", m_strPatientAddr);

	  			// Hidden again by the submit, register or search callbacks.
	  			loading_v.show();
	  			loading_v.showLoadingStatus();
                acPro.setVisibility(View.VISIBLE);
                
	            // Characters 6–13 of the 18-character ID give the birthday, e.g. an ID whose
	            // seventh to fourteenth digits are 19900102 yields "1990-01-02".
	            String strPatientBirthday = m_strPatientID.substring(6, 10) + 
	            		                    "-" +
	            		                    m_strPatientID.substring(10, 12) + 
	            		                    "-" +
	            		                    m_strPatientID.substring(12,14);
                String strBeizhu = m_tvBeizhu.getText().toString();
                String strGuardian = m_tvGuardian.getText().toString();
                mAppointBriefInfoR.mFirstView = iFirstView; // 初诊 = 0, 复诊 = 1
                mAppointBriefInfoR.mPatientId = mPatientId;//就诊人编号
                mAppointBriefInfoR.mNumId = strNumId;//号源编号
                mAppointBriefInfoR.mResTime = strResTime;//资源分时信息表ID
                mAppointBriefInfoR.mPatientName = m_strPatientName;//就诊人姓名 
                mAppointBriefInfoR.mBrithday = strPatientBirthday;//就诊人生日（根据就诊人证件号码求生日）
                mAppointBriefInfoR.sex = m_gender_index;//就诊人性别索引
                mAppointBriefInfoR.mPatientMobile = m_str_tel;//就诊人联系电话 
                mAppointBriefInfoR.mDocId = m_str_doctorID;//医生编号
                mAppointBriefInfoR.mDepId = m_str_sectionID;//科室编号
                mAppointBriefInfoR.mHospitalId = miHospitalId;    
                mAppointBriefInfoR.mOutcallDate = m_str_date;//出诊日期
                // Integer.parseInt throws here if the "datepart" extra was missing or non-numeric.
                mAppointBriefInfoR.mOutcallDaypart = Integer.parseInt(m_str_part);//出诊时间段
                mAppointBriefInfoR.mFee = Integer.toString(ifee);//挂号费用
                mAppointBriefInfoR.mRemark = strBeizhu;//备注
                mAppointBriefInfoR.mPatientMediCardFlag = isMediCard;//医保卡标志
                mAppointBriefInfoR.mPatientMediCardNbr = strMediCardNbr;//医保卡号
                mAppointBriefInfoR.mResNumber = strResNumber;//分时资源编号
                mAppointBriefInfoR.mGuardian = strGuardian;//监护人名字
                mAppointBriefInfoR.mPayType = m_paytype_index;//支付类型
                mAppointBriefInfoR.mPayCardNbr = strPayCardNbr;//支付平台卡号
                mAppointBriefInfoR.mPatientAddr = strAddr;
                mAppointBriefInfoR.mPatientAddr = m_strPatientAddr;
	            // The patient ID is settled asynchronously from here; the order is sent only once
	            // an ID is known.
	            checkPatientAccount();
		    }
	    }
     }
    
    /**
     * Chooses the patient ID for the order. First it looks for an ID card in m_patient_list equal,
     * ignoring case, to the entered ID and uses that patient's numeric ID. Failing that, it reuses
     * the picked patient's ID while the ID field still matches the picked card. Otherwise it
     * registers a new patient, and OnPatientRegisterOK submits the order.
     */
    public void checkPatientAccount()
    {
    	System.out.println("==========checkPatientAccount    start=======");
		boolean bHavePatient = false;
		PatientAccountInfo tmpPatient = new PatientAccountInfo();
    	if(m_patient_list != null)
    	{
    		 int icount = m_patient_list.size();
    		 for(int i=0; i<icount; i++)
    		 {
    			 // tmpPatient is read below only when a match caused the break, so the leftover
    			 // last element has no effect otherwise.
    			 tmpPatient = m_patient_list.get(i);
    			 if(tmpPatient.mPatientIdCard.equalsIgnoreCase(m_strPatientID))
    			 {
    				 bHavePatient = true;
    				 break;
    			 }
    		 }
    	}
    	
    	if(!bHavePatient)
    	{
    		// Example: the user picked a patient with card A and then typed card B into the field;
    		// the cards differ, so a new patient is registered instead of booking under the picked
    		// ID.
    		if(str_patientId == null || str_patientId.length() <= 0
    				|| (str_patientIdCard != null && !str_patientIdCard.equalsIgnoreCase(m_et_patient_id.getText().toString())))
    		{
    			onPatientRegister();
    		}
    		else
    		{
	    		mAppointBriefInfoR.mPatientId = str_patientId;
				System.out.println("==========checkPatientAccount    end=======");
	    		OnSubmitOrder();			
			}
    	}
    	else
    	{
    		// The list stores the patient ID as an int; the order carries it as text.
    		mAppointBriefInfoR.mPatientId = Integer.toString(tmpPatient.mPatientId);
			System.out.println("==========checkPatientAccount    end=======");
    		OnSubmitOrder();
    	}
    }	
    
    /**
     * Builds the registration request from the values OnCommitClick validated, including the
     * 18-character ID. The reply comes back through OnPatientRegisterOK or
     * OnPatientRegisterFalied.
     */
    public void onPatientRegister() {
        String strAddr = m_tvAddr.getText().toString();//地址
    	
    	PatientAccountRequestRegisterParam param = new PatientAccountRequestRegisterParam();
    	param.mPatientName = m_strPatientName;//注册姓名
    	param.mPatientIdCard = m_strPatientID;//注册身份证
    	param.mIdCardType = Integer.toString(m_caretype_index);
    	param.mPhoneNbr = m_str_tel;//注册手机号
    	param.mSex = Integer.toString(m_gender_index);//性别
    	param.mPatientAddr = strAddr;//地址
    	param.mPatientAddr = m_strPatientAddr;//地址
        // An empty address is replaced by a fixed default string before the request is sent.
        if(param.mPatientAddr == null || param.mPatientAddr.length() == 0)
            param.mPatientAddr = "浙江";//地址

		remote_engine_register = new PatientAccountRemoteEngine();
		remote_engine_register.listener = this;
		remote_engine_register.patientAccountRegister(param);    	
	}
        
    /**
     * Shows the loading view and searches for the account's patients by the phone number from the
     * extras. Success stores the list; failure closes the screen. It is called from onCreate and
     * again after a registration.
     */
    public void getPatientList() {
    	loading_v.show();
    	loading_v.showLoadingStatus();
    	
    	PatientAccountRequestSearchParam param = new PatientAccountRequestSearchParam();
    	param.mPhoneNbr = mAccountPhoneNbr;
		remote_engine_search = new PatientAccountRemoteEngine();
		remote_engine_search.listener = this;
		remote_engine_search.patientAccountSearch(param);    	
	}
    
    /**
     * Copies mAppointBriefInfoR into a submit request, turning numbers and the flag into text,
     * e.g. day part 2 becomes "2" and the card flag becomes "true" or "false". A new engine is
     * created on each call, including each onReload retry.
     */
    public void OnSubmitOrder() {
        HealthReserveRequestSubmitOrderParam param = new HealthReserveRequestSubmitOrderParam();
        
        param.mPatientId = mAppointBriefInfoR.mPatientId;
        param.mNumId = mAppointBriefInfoR.mNumId;
        param.mResTime = mAppointBriefInfoR.mResTime;
        param.mPatientName = mAppointBriefInfoR.mPatientName;
        param.mBrithday = mAppointBriefInfoR.mBrithday;
        param.mSex = String.valueOf(mAppointBriefInfoR.sex);
        param.mPatientMobile = mAppointBriefInfoR.mPatientMobile;
        param.mDocId = mAppointBriefInfoR.mDocId;
        param.mDepId = mAppointBriefInfoR.mDepId;
        param.mHospitalId = mAppointBriefInfoR.mHospitalId;
        param.hospitalId = mAppointBriefInfoR.mHospitalId;
        param.phoneNbr = mAppointBriefInfoR.mPatientMobile;
        param.mOutcallDate = mAppointBriefInfoR.mOutcallDate;
        param.mOutcallDaypart = String.valueOf(mAppointBriefInfoR.mOutcallDaypart);
        param.mFee = mAppointBriefInfoR.mFee;
        param.mFirstView = String.valueOf(mAppointBriefInfoR.mFirstView);
        
        param.mRemark = mAppointBriefInfoR.mRemark;
        param.mPatientMediCardFlag = String.valueOf(mAppointBriefInfoR.mPatientMediCardFlag);
        param.mPatientMediCardNbr = mAppointBriefInfoR.mPatientMediCardNbr;        
        // strResNumber holds the same value that OnCommitClick copied into
        // mAppointBriefInfoR.mResNumber.
        param.mResNumber = strResNumber;
        param.mGuardian = mAppointBriefInfoR.mGuardian;
        param.mPayType = String.valueOf(mAppointBriefInfoR.mPayType);
        param.mPayCardNbr = mAppointBriefInfoR.mPayCardNbr;
        // hospitalId is written three times in all; this last write uses the same hospital ID as
        // mHospitalId.
        param.hospitalId = miHospitalId;
        
        // When account info exists, the account's own phone replaces the patient mobile as
        // phoneNbr; mPatientMobile still carries the form's number.
        if(ValbeNoApplication.mAccountInfo != null)
        	param.phoneNbr = ValbeNoApplication.mAccountInfo.mCellPhone;

        remote_engine = new HealthReserveRemoteEngine();
        remote_engine.listener = this;
        remote_engine.OnSubmitOrder(param);
    }
    
    /**
     * Clears a field's hint when the field gains focus; losing focus does not restore the hint.
     */
    View.OnFocusChangeListener onfocus_handler = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			switch(v.getId())
			{
			case R.id.et_patient_name:
				if (hasFocus) {
					m_et_patient_name.setHint("");
				}
				break;
			case R.id.et_patient_id:
				if (hasFocus) {
					m_et_patient_id.setHint("");
				}
				break;
			case R.id.et_patient_addr:
				if (hasFocus) {
					m_tvAddr.setHint("");
				}
				break;
			case R.id.etMediCard:
				if (hasFocus) {
					m_tvMediCardNbr.setHint("");
				}
				break;				
			case R.id.etPaycardNbr:
				if (hasFocus) {
					m_tvPayCardNbr.setHint("");
				}
				break;
			case R.id.etGuardian:
				if (hasFocus) {
					m_tvGuardian.setHint("");
				}
				break;				
			case R.id.etTel:
				if (hasFocus) {
					m_tvTel.setHint("");
				}
				break;
				default:
					break;
			}
		}
	};            
    
    
    /**
     * The add-associate button opens the picker. Each other button opens a single-choice dialog
     * preselected at its current index; picking an item updates the button text and the index
     * together, while cancelling leaves both unchanged.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
  			switch(v.getId()) {
  			case R.id.btn_add_associate:
  			{
  				selectPatient();
  				break;
  			}
  			case R.id.patient_gender:
  				AlertDialog ad = new AlertDialog.Builder(AppointConfirmActivity.this)
  				 .setCancelable(true)
  				 .setTitle("选择性别")
  				 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
  					      public void onClick(DialogInterface dialog, int which) {

  					    	  dialog.cancel();
  					        }
  					    })
  				  .setSingleChoiceItems(str_array_gender, m_gender_index,
  				    new DialogInterface.OnClickListener() {
  				      public void onClick(DialogInterface dialog, int item) {
  				    	// Text and index change together, so the label shown always matches the
  				    	// sex code sent.
  				    	m_sp_patient_gender.setText(str_array_gender[item]);
  				    	m_gender_index = item;
  				    	dialog.cancel();
  				      }
  				    })
  				  .create();

  				ad.show();				
  				break;
  			case R.id.patient_paytype:
  			{
  				AlertDialog adp = new AlertDialog.Builder(AppointConfirmActivity.this)
  				 .setCancelable(true)
  				 .setTitle("选择结算方式")
  				 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
  					      public void onClick(DialogInterface dialog, int which) {
  					    	  dialog.cancel();
  					        }
  					    })
  				  .setSingleChoiceItems(str_array_paytype, m_paytype_index,
  				    new DialogInterface.OnClickListener() {
  				      public void onClick(DialogInterface dialog, int item) {
  				    	m_sp_patient_paytype.setText(str_array_paytype[item]);
  				    	m_paytype_index = item;
  				    	dialog.cancel();
  				      }
  				    })
  				  .create();

  				adp.show();				
  				break;
  			}
  			case R.id.btncaretype:
  			{
                AlertDialog caretype_ad = new AlertDialog.Builder(AppointConfirmActivity.this)
                 .setCancelable(true)
                 .setTitle("医保类型")
                 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            }
                        })
                  .setSingleChoiceItems(str_array_caretype, m_caretype_index,
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int item) {
                        m_btn_caretype.setText(str_array_caretype[item]);
                        // This index is sent later as the registration's ID card type.
                        m_caretype_index = item;
                        dialog.cancel();
                      }
                    })
                  .create();

                caretype_ad.show();             
                break;
  			}
  			default:
  				break;
  			}
  		}
  	};
  	
  	/**
  	 * Bound from the layout to the navigation back button; it behaves like the system back key.
  	 */
  	public void OnBackButtonClick(View target) {
    	onBackPressed();
    }
    
    /**
     * A retry from the loading view resends the last filled order. It does not re-run validation
     * or the patient check, so form edits made since the last commit are not included.
     */
    @Override
    public void onReload() {
		loading_v.show();
		loading_v.showLoadingStatus();
		OnSubmitOrder();
    }

    /*
     * OnGetDocListOK
     */
	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
		
	}

	/*
     * OnGetDocListFalied
     */	
	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		
	}    

	/*
     * OnGetHosListOK
     */
	@Override
	public void OnGetHosListOK(HealthReserveResponseHosListResult result) {
		
	}

	/*
     * OnGetHosListFalied
     */	
	@Override
	public void OnGetHosListFalied(HealthDocError error) {
		
	}     

	/*
     * OnGetSecListOK
     */  
	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult result) {
		
	}

	/*
     * OnGetSecListFalied
     */  	
	@Override
	public void OnGetSecListFalied(HealthDocError error) {
		
	}

	/*
     * OnGetOutcallListOK
     */  	
	@Override
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {
		
	}
	
	/*
	 * OnGetOutcallListFalied
	 */
	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
		
	}

	/*
	 * OnGetONumberListOK
	 */	
	@Override
	public void OnGetONumberListOK(
			HealthReserveResponseValidONumberResult result) {
		
	}
	
	/*
     * OnGetONumberListFalied
     */	
	@Override
	public void OnGetONumberListFalied(HealthDocError error) {
		
	}

	/*
	 * OnSubmitOrderOK
	 */  	
	@Override
	public void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult result) {

	      // Forwards every order field under its m-prefixed key, the display fields under short
	      // keys such as "hospital" and "tel", and the server's order ID. The state is a fixed
	      // confirming-order text.
	      loading_v.hide();
          Toast toast=Toast.makeText(this, "订单提交成功", Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          
          Intent intent = new Intent(AppointConfirmActivity.this, AppointResponseActivity.class);
          Bundle bd = new Bundle();    

  		  bd.putString("mPatientId", mAppointBriefInfoR.mPatientId);//就诊人编号
		  bd.putString("mNumId", mAppointBriefInfoR.mNumId);//号源编号
		  bd.putString("mResTime", mAppointBriefInfoR.mResTime);//资源分时信息表ID
          bd.putString("mPatientName", mAppointBriefInfoR.mPatientName);//就诊人姓名 
		  bd.putString("mBrithday", mAppointBriefInfoR.mBrithday);//就诊人生日（根据就诊人证件号码求生日）
		  bd.putInt("mSex", mAppointBriefInfoR.sex);//就诊人性别索引
		  bd.putString("mPatientMobile",  mAppointBriefInfoR.mPatientMobile);//就诊人联系电话 
		  bd.putString("mDocId", mAppointBriefInfoR.mDocId );//医生编号
		  bd.putString("mDepId", mAppointBriefInfoR.mDepId);//科室编号
		  bd.putString("mHospitalId",mAppointBriefInfoR.mHospitalId );    
		  bd.putString("mOutcallDate", mAppointBriefInfoR.mOutcallDate);//出诊日期
		  bd.putInt("mOutcallDaypart", mAppointBriefInfoR.mOutcallDaypart);//出诊时间段
		  // mFee was built by Integer.toString(ifee) in OnCommitClick, so it always parses back to
		  // a number.
		  bd.putInt("mFee", Integer.parseInt(mAppointBriefInfoR.mFee));//挂号费用
		  bd.putInt("mFirstView", mAppointBriefInfoR.mFirstView);
		  bd.putString("mRemark", mAppointBriefInfoR.mRemark);//备注信息
		  bd.putBoolean("mPatientMediCardFlag", mAppointBriefInfoR.mPatientMediCardFlag);//医保卡标志
		  bd.putString("mPatientMediCardNbr", mAppointBriefInfoR.mPatientMediCardNbr);//医保卡号
		  bd.putString("mResNumber", mAppointBriefInfoR.mResNumber);  //分时资源编号
          bd.putString("mGuardian", mAppointBriefInfoR.mGuardian);//监护人名字
		  bd.putInt("mPayType", mAppointBriefInfoR.mPayType);//支付类型
		  bd.putString("mPayCardNbr",mAppointBriefInfoR.mPayCardNbr);//支付平台卡号
		  bd.putString("mHospitalName",m_str_hospitalName);//就诊医院
		  bd.putString("mSectionName",m_str_sectionName);//就诊科室
		  bd.putString("mDoctorName",m_str_doctorName);//就诊医生
          bd.putString("mOrderState","订单确认中");//订单状态
		  bd.putString("mPatientCardId", m_strPatientID);//就诊人身份证号
          bd.putString("order_id", result.mOrderId);
          bd.putString("reserve", "");
          bd.putString("hospital", m_str_hospitalName);
		  bd.putString("sector", m_str_sectionName);
		  bd.putString("expert", m_str_doctorName);
		  bd.putString("title", m_str_doctorTitle); 
		  // Here "date" carries the outcall date, while m_handler's success path passes the
		  // schedule text under the same key.
		  bd.putString("date", mAppointBriefInfoR.mOutcallDate);
		  bd.putString("tel", mAppointBriefInfoR.mPatientMobile);
          intent.putExtras(bd);
          startActivity(intent);
          // Closing this screen means Back from the response screen does not return to the filled
          // form.
          finish();
	}

	/*
     * OnSubmitOrderFalied
     */    
	@Override
	public void OnSubmitOrderFalied(HealthDocError error) {
		// The form stays open after a failure, so the user can commit again or retry through the
		// loading view.
		loading_v.hide();
		acPro.setVisibility(View.INVISIBLE);
		String strError = "订单提交失败";
		if(error != null) {
			// The server's message is used only when it is non-null and non-empty; otherwise a
			// default submit-failed text is shown.
			if(error.errorMessage != null && !"".equals(error.errorMessage))
				strError = error.errorMessage;
		}
        Toast toast=Toast.makeText(this,  strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
		
	}  
	
	/*
	 * OnPatientRegisterOK
	 */
	@Override
	public void OnPatientRegisterOK(PatientAccountResponseRegisterResult result) {
          // Refreshes the list so a later commit finds the new patient through checkPatientAccount
          // instead of registering again, then books straight away under the returned ID.
          Toast toast=Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          getPatientList();
          mPatientId =  result.mPatientId; 
          mAppointBriefInfoR.mPatientId = mPatientId;
          OnSubmitOrder();
		
	}
	
	
	/*
	 * OnPatientRegisterFalied 
	 */	
	@Override
	public void OnPatientRegisterFalied(PatientAccountError error) {
		// With a non-null error, its message is shown as is; only a null error gives the default
		// registration-failed text.
		String strError = "注册失败";
		if(error != null)
			strError = error.errorMessage;
        Toast toast=Toast.makeText(this, strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
		// Ends the loading state the commit started; the form stays open for another attempt.
		loading_v.hide();
		acPro.setVisibility(View.INVISIBLE);
		
	}
	
	/*
	 * OnPatientSearchOK
	 */	
	@Override
	public void OnPatientSearchOK(PatientAccountResponseSearchResult result) {
		// The list may be replaced on a later search, e.g. the refresh after a registration.
		loading_v.hide();
		m_patient_list = result.patientList;
	}
	
	/*
	 * OnPatientSearchFalied
	 */	
	@Override
	public void OnPatientSearchFalied(PatientAccountError error) {
        // Without a patient list the screen cannot go on, so it toasts a retry hint and closes.
        Toast toast=Toast.makeText(this, "获得患者信息失败，请重试", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();
	}	

	/*
     * OnGetOrderListOK
     */  	
	@Override
	public void OnGetOrderListOK(HealthReserveResponseOrderListResult result) {
		
	}

	/*
     * OnGetOrderListFalied
     */  	
	@Override
	public void OnGetOrderListFalied(HealthDocError error) {
		
	}

	/*
     * OnCancelOrderOK
     */  	
	@Override
	public void OnCancelOrderOK(HealthReserveResponseCancelOrderResult result) {
		
	}

	/*
     * OnCancelOrderFalied
     */  	
	@Override
	public void OnCancelOrderFalied(HealthDocError error) {
		
	}

	/*
     * OnGetDocDetailOK
     */  	
	@Override
	public void OnGetDocDetailOK(
			HealthReserveResponseDoctorDetailInfoResult result) {
		
	}

	/*
     * OnGetDocDetailFalied
     */  	
	@Override
	public void OnGetDocDetailFalied(HealthDocError error) {
		
	}

	/*
     * OnGetHosDetailOK
     */  	
	@Override
	public void OnGetHosDetailOK(
			HealthReserveResponseHospitalDetailInfoResult result) {
		
	}

	/*
     * OnGetHosDetailFalied
     */  	
	@Override
	public void OnGetHosDetailFalied(HealthDocError error) {
		
	}
	
	/*
	 * OnGetCityListOK
	 */
	@Override
	public void OnGetCityListOK(HealthReserveResponseCityListResult result) {
		
	}
	
	/*
     * OnGetCityListFalied
     */	
	@Override
	public void OnGetCityListFalied(HealthDocError error) {
		
	}
	
	
	/*
	 * OnPersonalCenterPatientRegisterOK
	 */
	@Override
	public void OnPersonalCenterPatientRegisterOK(
			PersonalCenterPatientAccountResponseRegisterResult result) {
		
	}

    /*
     * OnPersonalCenterPatientRegisterFalied
     */
	@Override
	public void OnPersonalCenterPatientRegisterFalied(
			PersonalCenterPatientAccountResponseRegisterResult error) {
		
	}

    /*
     * OnPersonalCenterPatientSearchOK
     */
	@Override
	public void OnPersonalCenterPatientSearchOK(
			PatientAccountResponseSearchResult result) {
		
	}
	
    /*
     * OnPersonalCenterPatientSearchFalied
     */

	@Override
	public void OnPersonalCenterPatientSearchFalied(PatientAccountError error) {
		
	}
    
    /*
     * OnPersonalCenterPatientDeleteOK
     */
	@Override
	public void OnPersonalCenterPatientDeleteOK(
			PatientAccountResponseDeleteResult result) {
		
	}
    /*
     * OnPersonalCenterPatientDeleteFalied
     */
	@Override
	public void OnPersonalCenterPatientDeleteFalied(
			PatientAccountResponseDeleteResult result) {
		
	}
    /*
     * OnPatientUpdateOK
     */

	@Override
	public void OnPatientUpdateOK(PatientAccountResponseRegisterResult result) {
		
	}
	@Override
	public void OnPatientUpdateFalied(PatientAccountError error) {
		
	}
}
