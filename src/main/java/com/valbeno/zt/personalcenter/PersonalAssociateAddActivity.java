/*
 * Screen for adding an associated person (name, ID number, gender, phone and address) and
 * registering them with the appointment-registration service, the personal-center service, or
 * both. onSaveClick reads and checks the form, then sends one request per chosen target through a
 * fresh PatientAccountRemoteEngine that has this activity as its listener. The callbacks count
 * finished requests in finishTag, and a success callback closes the screen once finishTag equals
 * selectedCount. Gender is picked in a dialog that sets m_gender_index.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class PersonalAssociateAddActivity extends Activity implements HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener, PatientAccountRemoteEngineListener {
    private HCNavigationTitleView navigation_bar = null;

    private Button btn_save;
    /**
     * Gender labels from R.array.gender. The chosen position, not the label, is what the requests
     * send.
     */
    private String[] str_array_gender = null;
    private Button btn_gender;
    /**
     * Position of the chosen gender, 0 by default. The dialog preselects it, and it is sent as its
     * decimal string.
     */
    private int m_gender_index = 0;
    private String m_str_sex = "";

    private String[] str_array_caretype = null;
    /**
     * Care-type position. It is not changed anywhere in this class, so both requests send 0.
     */
    private int m_caretype_index = 0;
    private String m_str_caretype = "";
    private EditText et_name;
    private EditText et_idnum;
    private EditText et_phonenum;
    private EditText et_addr;
    private String str_associateName;
    private String str_associateIdNum;
    private String str_associatePhoneNum;
    private String str_associateGender;
    /**
     * Form values captured by the last onSaveClick and read by the two register methods.
     */
    private String str_patientAddr;
    /**
     * Taken from the "addtype" extra. A value of 1 makes a personal-center success set
     * ValbeNoApplication.mUpdateType to 1.
     */
    private int m_add_type = 0;
    /**
     * Replaced by every request. When both requests are sent, it refers to the personal-center
     * engine.
     */
    private PatientAccountRemoteEngine remote_engine = null;
    private ValbeNoApplication app = null;
    /**
     * Callbacks received since the last save, counting both successes and failures.
     */
    private int finishTag = 0;
    /**
     * Requests sent by the last save, either 1 or 2.
     */
    private int selectedCount = 0;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvIdnum;
    private TextView tvSex;
    private TextView tvCaretype;
    private TextView tvCarenum;
    private TextView tvPhonenum;
    private String mAccountPhoneNbr;
    private CheckBox yyghCheckBox;
    private CheckBox personalCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[begin]");
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_add_associate);

        // The account's phone number; registrations send the one typed in the form. It stays
        // null when no account info exists.
        if(ValbeNoApplication.mAccountInfo!=null)
        {
            mAccountPhoneNbr = ValbeNoApplication.mAccountInfo.mCellPhone;
        }


        Intent intent = getIntent();
        // When the extra is absent, the add type defaults to 0.
        m_add_type = intent.getIntExtra("addtype", 0);

        this.navigation_bar = (HCNavigationTitleView) this.findViewById(R.id.personal_add_associate_navigator_bar);
        this.navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        this.navigation_bar.registerNavigationTitleListener(this);
        this.navigation_bar.showLeftButton(true);

        // The title view is looked up in this layout by its id and labelled with the
        // associate-information heading.
        tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
        tvTitle.setText("关联人信息");

        tvName = (TextView) findViewById(R.id.tvname);
        tvIdnum = (TextView) findViewById(R.id.tvidnum);
        tvCaretype = (TextView) findViewById(R.id.tvcaretype);
        tvCarenum = (TextView) findViewById(R.id.tvcarenum);
        tvPhonenum = (TextView) findViewById(R.id.tvphonenum);

        this.btn_gender = (Button) this.findViewById(R.id.btnsex);
        this.btn_gender.setOnClickListener(onclick_handler);
        this.str_array_gender = getResources().getStringArray(R.array.gender);
        this.str_array_caretype = getResources().getStringArray(R.array.caretype);

        et_name = (EditText) this.findViewById(R.id.editname);
        et_idnum = (EditText) this.findViewById(R.id.editidnum);
        et_phonenum = (EditText) this.findViewById(R.id.editphonenum);
        et_addr = (EditText) this.findViewById(R.id.editAddr);
        btn_save = (Button) this.findViewById(R.id.btnsave);

        // m_str_sex is still "" at this point, so the button starts with the first gender label.
        // This needs R.array.gender to be non-empty.
        if (!m_str_sex.equals("")) {
            btn_gender.setText(m_str_sex);
        } else {
            btn_gender.setText(str_array_gender[0]);
        }

        yyghCheckBox = (CheckBox) this.findViewById(R.id.yygh_type);
        personalCheckBox = (CheckBox) this.findViewById(R.id.personalcenter_type);
    }

    /**
     * Checks the inputs in a fixed order (name, then ID, then phone) and shows only the first
     * failure as a centered toast.
     */
    public void onSaveClick(View target) {
        boolean is_input_complete = false;
        IDcardVerifyUtil IDverifier = new IDcardVerifyUtil();
        String prompt_content = "";

        this.str_associateName = this.et_name.getText().toString();
        this.str_associateIdNum = this.et_idnum.getText().toString();
        this.str_associatePhoneNum = this.et_phonenum.getText().toString();

        // The gender label is kept, but the requests send m_gender_index instead.
        this.str_associateGender = this.str_array_gender[m_gender_index];

        this.str_patientAddr = this.et_addr.getText().toString();

        // Upper-casing makes a trailing x check digit read as X for both the verifier and the
        // user, since the field is rewritten with it.
        this.str_associateIdNum = this.str_associateIdNum.toUpperCase();

        this.et_idnum.setText(this.str_associateIdNum);

        if (this.str_associateName.length() == 0) {
            prompt_content = "请输入关联人姓名";
            is_input_complete = false;
        } else if (!IDverifier
                .Verify(this.str_associateIdNum)) {
            prompt_content = "请输入有效的身份证号码，这是取号时的重要凭证";
            is_input_complete = false;
        } else if (this.str_associatePhoneNum.length() != 11) {
            prompt_content = "请输入有效的联系电话";
            is_input_complete = false;
        } else {
            is_input_complete = true;
            // A valid 15-digit ID is widened to 18 digits for sending. The field was already
            // rewritten above, so it still shows the 15-digit form.
            if (this.str_associateIdNum.length() == 15) {
                this.str_associateIdNum = IDverifier
                        .uptoeighteen(this.str_associateIdNum);
            }
        }
        if (is_input_complete != true) {
            Toast toast = Toast.makeText(this, prompt_content,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else {
            // The counters are reset on each save. selectedCount is the number of requests sent,
            // one per ticked checkbox; appointment registration is sent when none is ticked.
            finishTag = 0;
            selectedCount = 0;
            // A worked case: with neither box ticked, sendYygh is true and selectedCount is 1.
            // With both ticked, both flags are true and selectedCount is 2.
            boolean sendYygh = yyghCheckBox.isChecked() || !personalCheckBox.isChecked();
            boolean sendPersonal = personalCheckBox.isChecked();
            if (sendYygh) {
                selectedCount++;
            }
            if (sendPersonal) {
                selectedCount++;
            }
            // Both flags are counted before either request starts, so every callback compares
            // against the final count.
            if (sendYygh) {
                onPatientRegister();
            }
            if (sendPersonal) {
                onPersonalCenterPatientRegister();
            }
        }
    }

    /**
     * Personal-center registration. It sends the care type index as an int and the gender index as
     * a string, and uses the typed phone as TelePhone.
     */
    public void onPersonalCenterPatientRegister() {
        this.navigation_bar.showProgress(true);

        PatientAccountPersonalRequestRegisterParam param = new PatientAccountPersonalRequestRegisterParam();
        param.UserName = this.str_associateName;
        param.IDCard = this.str_associateIdNum;
        param.MedicareCardType = this.m_caretype_index;
        param.TelePhone = this.str_associatePhoneNum;
        param.Address = this.str_patientAddr;
        param.sex = String.valueOf(this.m_gender_index);


        // Each call gets its own engine with this activity as listener, so the reply arrives in
        // the personal-center callbacks below.
        this.remote_engine = new PatientAccountRemoteEngine();
        this.remote_engine.listener = this;
        this.remote_engine.personalCenterPatientAccountRegister(param);
    }


    /**
     * Appointment registration. It sends both the care type and the gender as decimal strings of
     * their positions, and shows progress in the navigation bar while the request runs.
     */
    public void onPatientRegister() {
        this.navigation_bar.showProgress(true);

        PatientAccountRequestRegisterParam param = new PatientAccountRequestRegisterParam();
        param.mPatientName = this.str_associateName;
        param.mPatientIdCard = this.str_associateIdNum;
        param.mIdCardType = Integer.toString(m_caretype_index);
        param.mPhoneNbr = this.str_associatePhoneNum;
        param.mPatientAddr = this.str_patientAddr;

        param.mSex = Integer.toString(this.m_gender_index);

        this.remote_engine = new PatientAccountRemoteEngine();
        this.remote_engine.listener = this;
        this.remote_engine.patientAccountRegister(param);


    }


    /**
     * Only the gender button is handled; other ids fall through to the default branch.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnsex:
                    AlertDialog ad1 = new AlertDialog.Builder(
                            PersonalAssociateAddActivity.this)
                            .setCancelable(true)
                            .setTitle("选择性别")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface innerdialog,
                                                int which) {
                                            innerdialog.cancel();
                                        }
                                    })
                            .setSingleChoiceItems(str_array_gender,
                                    m_gender_index,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface d,
                                                            int i) {
                                            btn_gender.setText(str_array_gender[i]);
                                            m_gender_index = i;
                                            d.cancel();
                                        }
                                    }).create();
                    ad1.show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void OnPatientRegisterOK(
            PatientAccountResponseRegisterResult result) {
        // With both requests sent, an early success gives finishTag 1 against 2, so the screen
        // stays open until the other callback.
        finishTag++;
        Toast toast = Toast.makeText(PersonalAssociateAddActivity.this,
                "预约挂号关联人注册成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        if (finishTag == selectedCount) {
            finish();
        }
    }

    @Override
    public void OnPatientRegisterFalied(PatientAccountError error) {
        // Failures count toward finishTag but never close the screen. If this failure comes first
        // and the personal-center success follows, that success sees 2 == 2 and finishes. If the
        // failure comes last, the screen stays open.
        finishTag++;
        this.navigation_bar.showProgress(false);
        String strError = "预约挂号关联人注册失败";
        // A server message replaces the default text whenever one is present.
        if (error != null && error.errorMessage != null) {
            strError = error.errorMessage;
        }
        Toast toast = Toast.makeText(PersonalAssociateAddActivity.this,
                strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * This screen starts no search, update or delete, so these listener methods have no work to
     * do.
     */
    @Override
    public void OnPatientSearchOK(PatientAccountResponseSearchResult result) {

    }

    @Override
    public void OnPatientSearchFalied(PatientAccountError error) {

    }

    @Override
    public void onTitleLeftButtonClick() {
        // Closes at once, without waiting for any request in flight.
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
        finishTag++;
        navigation_bar.showProgress(false);
        Toast toast = Toast.makeText(PersonalAssociateAddActivity.this,
                "个人中心关联人注册成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        if (m_add_type == 1) {
            ValbeNoApplication.mUpdateType = 1;
        }
        // The result is set before finish, so the caller receives RESULT_OK whenever
        // personal-center registration succeeds, even if the screen closes later.
        setResult(RESULT_OK);
        if (finishTag == selectedCount) {
            finish();
        }
    }

    @Override
    public void OnPersonalCenterPatientRegisterFalied(PersonalCenterPatientAccountResponseRegisterResult error) {
        navigation_bar.showProgress(false);
        finishTag++;
        String strError = "个人中心关联人注册失败";
        // The failure carries a response result rather than an error, so its resultMessage is
        // shown when present.
        if (error != null && error.resultMessage != null) {
            strError = error.resultMessage;
        }
        Toast toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void OnPersonalCenterPatientSearchOK(
            PatientAccountResponseSearchResult result) {

    }

    @Override
    public void OnPersonalCenterPatientSearchFalied(PatientAccountError error) {

    }

    @Override
    public void OnPersonalCenterPatientDeleteOK(
            PatientAccountResponseDeleteResult result) {

    }

    @Override
    public void OnPersonalCenterPatientDeleteFalied(
            PatientAccountResponseDeleteResult result) {

    }

    @Override
    public void OnPatientUpdateOK(PatientAccountResponseRegisterResult result) {

    }

    @Override
    public void OnPatientUpdateFalied(PatientAccountError error) {

    }

}
