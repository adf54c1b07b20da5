/*
 * Shows detail for a hospital, sector, doctor or drug, chosen by the "type" intent extra. Hospital
 * and drug details are fetched off the main thread: a worker thread calls RemoteEngine to fill a
 * shared info object, then posts a result code to the EventHandler, and HandleInternalEvent
 * updates the views on the handler's thread. Sector and doctor text is built straight from intent
 * extras, with no fetch. The right title button moves on to the next booking screen (sectors,
 * doctors or outpatient call), carrying the identifiers forward, and then finishes this screen.
 */
package com.valbeno.zt.findmedicine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.yygh.DoctorActivity;
import com.valbeno.zt.yygh.OutCallActivity;
import com.valbeno.zt.yygh.SectorActivity;

public class FindMedicineDetailActivity extends Activity 
{
	/**
	 * Message codes handled by HandleInternalEvent. Each REQ code starts a worker thread, and that
	 * thread replies with the matching OK or FAIL code. NETWORK_ERROR is shared by both threads
	 * and is sent for any result other than OK or generic error.
	 */
	private static final int HOSPITAL_DETAIL_REQ = 12;
	private static final int HOSPITAL_DETAIL_OK = 13;
	private static final int HOSPITAL_DETAIL_FAIL = 14;

	private static final int MEDICINE_DETAIL_GET_REQ = 21;
	private static final int MEDICINE_DETAIL_GET_OK = 22;
	private static final int MEDICINE_DETAIL_GET_FAIL = 23;

	private static final int NETWORK_ERROR = 24;
	
	private HCNavigationTitleView titleView;
	private TextView content;
	private String title;
	/**
	 * Read from the intent in onCreate. It picks the branch both there and in the right-button
	 * listener, so the extra must be present: if it is missing, this is null and the first equals
	 * call throws.
	 */
	private String type = "";
	private String m_str_hospital_code = "";
	private String m_str_hospital_name = "";
	private String m_str_hospital_intro = "";
	private String m_str_hospital_tel = "";
	private String m_str_hospital_address = "";
	private String m_str_sector_code = "";
	private String m_str_sector_name = "";
	private String m_str_sector_intro = "";
	private String m_str_doctor_code = "";
	private String m_str_doctor_name = "";
	private String m_str_doctor_sex = "";  
	private String m_str_doctor_intro = "";
	private String m_str_doctor_title = "";
	private String m_str_doctor_excel = "";
	private String m_str_content = "";
	private String m_str_drug_title = "";
	/**
	 * Label for the right title button. The drug branch sets it to empty, and an empty label hides
	 * the button.
	 */
	private String text;
	/**
	 * Written by the worker threads and read on the handler's thread. Each thread writes first and
	 * only then sends its OK message, and the handler reads only after that message arrives.
	 */
	private HospitalBriefInfo m_hospital_detail_info = new HospitalBriefInfo();
	private DrugDetailInfo m_Drug_detail_info = new DrugDetailInfo();
	/**
	 * Code for the hospital fetch, later forwarded as "hospital_id" to SectorActivity. It is kept
	 * apart from m_str_hospital_code, which only the sector and doctor branches fill.
	 */
	private String m_hospital_detail_code="";
	private String m_Drug_detail_code="";
	private String m_str_drug_name = "";
	/**
	 * Each REQ message creates and starts a new thread, replacing the previous reference.
	 */
	private HospitalDetailThread m_hospital_detail_thread = null; 
	private DrugDetailThread m_drug_detail_thread = null;
	private LinearLayout llDrugDetail, llDrugBlockArea;
	private LinearLayout llDrugName, llDrugNameGeneral, llDrugNameSale,
					llDrugNameEnglish, llMainCategory, llSubCategory, llDrugDosetype,
					llDrugSuitfor, llDrugMethod, llUntowardeffect, llDrugTaboo,
					llDrugAttention, llDrugBasis, llDrugCharacter, llDrugTheory,
					llDrugKeep, llDrugFunction, llMajorFunction, llDrugUser,
					llDrugNorm;
	private TextView tvDrugName, tvCompanyName, drugName, drugNameGeneral, drugNameSale,
					drugNameEnglish, drugMainCategory, drugSubCategory, drugDosetype,
					drugSuitfor, drugMethod, drugUntowardeffect, drugTaboo,
					drugAttention, drugBasis, drugCharacter, drugTheory,
					drugKeep, drugFunction, drugMajorfunction, drugUser,
					drugNorm;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the activity. That binding is what lets worker threads hand results back for
	 * view updates.
	 */
	private EventHandler m_handler = new EventHandler();

	/**
	 * Dispatcher for the REQ, OK and FAIL codes. Every path ends by turning off the title progress
	 * indicator, except the two REQ cases, which turn it on. The FAIL and NETWORK_ERROR cases do
	 * nothing else, so the screen keeps whatever text it already showed.
	 */
	private void HandleInternalEvent(Message msg)
	{
		switch(msg.what)
		{
		case HOSPITAL_DETAIL_REQ:
			titleView.showProgress(true);
			m_hospital_detail_thread = new HospitalDetailThread(); 
			m_hospital_detail_thread.start();
			break;

		case HOSPITAL_DETAIL_OK:
			titleView.showProgress(false);
			// GetIntroString reads these copied strings, not the info object, so the copies must
			// be made before content.setText runs. The hospital name then becomes the title, which
			// is still unset until this point.
			m_str_hospital_name = m_hospital_detail_info.hospitalname;
			m_str_hospital_intro = m_hospital_detail_info.hospitalintro;
			m_str_hospital_tel = m_hospital_detail_info.telephone;
			m_str_hospital_address = m_hospital_detail_info.address;
			content.setText(GetIntroString());
			title = m_str_hospital_name;
			titleView.setTitle(title);
			break;

		case HOSPITAL_DETAIL_FAIL:
			titleView.showProgress(false);
			break;

		case MEDICINE_DETAIL_GET_REQ:
			titleView.showProgress(true);
			// The thread takes its own copy of the drug code when it is constructed.
			m_drug_detail_thread = new DrugDetailThread(m_Drug_detail_code);
			m_drug_detail_thread.start();
			break;

		case MEDICINE_DETAIL_GET_OK:
			titleView.showProgress(false);
			// Only now do the drug views get filled in from m_Drug_detail_info.
			initDataDrug();
			break;

		case MEDICINE_DETAIL_GET_FAIL:
			titleView.showProgress(false);
			break;

		case NETWORK_ERROR:
			titleView.showProgress(false);
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("FindMedicineDetailActivity[start]");
		
		// requestWindowFeature has to be called before setContentView. Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// One layout holds both the plain text view and the drug block, and the type branch below
		// chooses which one is visible.
		setContentView(R.layout.find_hospital_detail);
		Intent it = getIntent();
		type = it.getStringExtra("type");
		titleView = (HCNavigationTitleView)findViewById(R.id.find_medicine_navigator_bar);
		content =  (TextView)findViewById(R.id.find_medicine_tv_hospital_detail);

		llDrugDetail = (LinearLayout)findViewById(R.id.llDrugDetail);
		llDrugBlockArea = (LinearLayout)findViewById(R.id.llDrugBlockArea);

		tvDrugName = (TextView)findViewById(R.id.tvDrugName);
		tvCompanyName = (TextView)findViewById(R.id.tvCompanyName);
		drugName = (TextView)findViewById(R.id.drugName);
		drugNameGeneral = (TextView)findViewById(R.id.drugNameGeneral);
		drugNameSale = (TextView)findViewById(R.id.drugNameSale);
		drugNameEnglish = (TextView)findViewById(R.id.drugNameEnglish);
		drugMainCategory = (TextView)findViewById(R.id.drugMainCategory);
		drugSubCategory = (TextView)findViewById(R.id.drugSubCategory);
		drugDosetype = (TextView)findViewById(R.id.drugDosetype);
		drugNorm = (TextView)findViewById(R.id.drugNorm);
		drugSuitfor = (TextView)findViewById(R.id.drugSuitfor);
		drugMethod = (TextView)findViewById(R.id.drugMethod);
		drugUntowardeffect = (TextView)findViewById(R.id.drugUntowardeffect);
		drugTaboo = (TextView)findViewById(R.id.drugTaboo);
		drugAttention = (TextView)findViewById(R.id.drugAttention);
		drugBasis = (TextView)findViewById(R.id.drugBasis);
		drugCharacter = (TextView)findViewById(R.id.drugCharacter);
		drugTheory = (TextView)findViewById(R.id.drugTheory);
		drugKeep = (TextView)findViewById(R.id.drugKeep);
		drugFunction = (TextView)findViewById(R.id.drugFunction);
		drugMajorfunction = (TextView)findViewById(R.id.drugMajorfunction);
		drugUser = (TextView)findViewById(R.id.drugUser);

		llDrugName = (LinearLayout)findViewById(R.id.llDrugName);
		llDrugNameGeneral = (LinearLayout)findViewById(R.id.llDrugNameGeneral);
		llDrugNameSale = (LinearLayout)findViewById(R.id.llDrugNameSale);
		llDrugNameEnglish = (LinearLayout)findViewById(R.id.llDrugNameEnglish);
		llMainCategory = (LinearLayout)findViewById(R.id.llMainCategory);
		llSubCategory = (LinearLayout)findViewById(R.id.llSubCategory);
		llDrugDosetype = (LinearLayout)findViewById(R.id.llDrugDosetype);
		llDrugSuitfor = (LinearLayout)findViewById(R.id.llDrugSuitfor);
		llDrugMethod = (LinearLayout)findViewById(R.id.llDrugMethod);
		llUntowardeffect = (LinearLayout)findViewById(R.id.llUntowardeffect);
		llDrugTaboo = (LinearLayout)findViewById(R.id.llDrugTaboo);
		llDrugAttention = (LinearLayout)findViewById(R.id.llDrugAttention);
		llDrugBasis = (LinearLayout)findViewById(R.id.llDrugBasis);
		llDrugCharacter = (LinearLayout)findViewById(R.id.llDrugCharacter);
		llDrugTheory = (LinearLayout)findViewById(R.id.llDrugTheory);
		llDrugKeep = (LinearLayout)findViewById(R.id.llDrugKeep);
		llDrugFunction = (LinearLayout)findViewById(R.id.llDrugFunction);
		llMajorFunction = (LinearLayout)findViewById(R.id.llMajorFunction);
		llDrugUser = (LinearLayout)findViewById(R.id.llDrugUser);
		llDrugNorm = (LinearLayout)findViewById(R.id.llDrugNorm);
		
		// Hospital: hides the drug panel and asks for the detail by message instead of a direct
		// call. Until HOSPITAL_DETAIL_OK arrives, the title stays unset and the content stays
		// empty.
		if (type.equals("hospital")) {
			llDrugDetail.setVisibility(View.GONE);
			text = "科室";
			m_hospital_detail_code = it.getStringExtra("hospital_code");
			m_handler.sendEmptyMessage(HOSPITAL_DETAIL_REQ);
		} else if (type.equals("sector")) {		
			m_str_hospital_code = it.getStringExtra("hospital_code");
			m_str_hospital_name = it.getStringExtra("hospital_name");
			m_str_sector_code = it.getStringExtra("sector_code");
			m_str_sector_name = it.getStringExtra("sector_name");
			m_str_sector_intro = it.getStringExtra("sector_intro");
			content.setText(getSectorIntro());
			text = "专家";
		} else if (type.equals("doctor")) {
			m_str_hospital_code = it.getStringExtra("hospital_code");
			m_str_hospital_name = it.getStringExtra("hospital_name");
			m_str_sector_code = it.getStringExtra("sector_code");
			m_str_sector_name = it.getStringExtra("sector_name");
			m_str_doctor_code = it.getStringExtra("doctor_code");
			m_str_doctor_name = it.getStringExtra("doctor_name");
			m_str_doctor_sex = it.getStringExtra("doctor_sex");
			m_str_doctor_intro = it.getStringExtra("doctor_intro");
			m_str_doctor_title = it.getStringExtra("doctor_title");
			m_str_doctor_excel = it.getStringExtra("doctor_excel");
			content.setText(getDoctorIntro());	
			text = "预约挂号";
		} else if (type.equals("drug")) {
			content.setVisibility(View.GONE);
			llDrugBlockArea.setVisibility(View.VISIBLE);
			m_Drug_detail_code = it.getStringExtra("drug_code");
			m_str_drug_name = it.getStringExtra("drug_name");
			text = "";
			title = getString(R.string.xywy_drug_detail_title);
			m_handler.sendEmptyMessage(MEDICINE_DETAIL_GET_REQ);
		}
		titleView.showLeftButton(true);
		titleView.setTitle(title);
		// Only the drug branch leaves this label empty, so the right button appears for types
		// hospital, sector and doctor.
		if(!text.equals(""))
			titleView.showRightButton(true);
		else
			titleView.showRightButton(false);
		// The left button shows only the back icon. The right button shows only the text label,
		// since no icon is given (0).
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		titleView.setRightButtonParams(text, 0, 45);
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			@Override
			public void onTitleLeftButtonClick() {
				finish();
			}
			@Override
			public void OnTitleRightButtonClick() {
				// Each branch passes the identifiers to the next step under renamed keys (the
				// sector code goes out as "section_id"). CLEAR_TOP plus SINGLE_TOP reuses an
				// existing instance of the target in the task and drops the activities above it;
				// finish then removes this screen as well.
				if (type.equals("hospital")) {
					Intent hospital = new Intent(FindMedicineDetailActivity.this, SectorActivity.class);
					hospital.putExtra("hospital_id", m_hospital_detail_code);
					hospital.putExtra("hospital_name", m_str_hospital_name);
					hospital.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(hospital);
					finish();
				} else if (type.equals("sector")) {
					Intent sector = new Intent(FindMedicineDetailActivity.this, DoctorActivity.class);
					sector.putExtra("hospital_id", m_str_hospital_code);
					sector.putExtra("hospital_name", m_str_hospital_name);
					sector.putExtra("section_id", m_str_sector_code);
					sector.putExtra("section_name", m_str_sector_name);
					sector.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(sector);
					finish();
				} else if (type.equals("doctor")) {
					Intent doctor = new Intent(FindMedicineDetailActivity.this, OutCallActivity.class);
					doctor.putExtra("hospital_id", m_str_hospital_code);
					doctor.putExtra("hospital_name", m_str_hospital_name);
					doctor.putExtra("section_id", m_str_sector_code);
					doctor.putExtra("section_name", m_str_sector_name);
					doctor.putExtra("doctor_id", m_str_doctor_code);
					doctor.putExtra("doctor_name", m_str_doctor_name);
					doctor.putExtra("doctor_title", m_str_doctor_title);
					doctor.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(doctor);
					finish();
				}
			}
		});
	}
	
	/**
	 * The name and factory are always written. Every other row is switched to VISIBLE, with its
	 * text set, only when its field is non-empty: a general name of "" leaves that row untouched,
	 * while "X" shows the row with X. Rows are never hidden here, so their starting visibility
	 * comes from the layout. Each field must be non-null, or its equals call throws.
	 */
	private void initDataDrug() {
	
		tvDrugName.setText(m_Drug_detail_info.m_str_drugname);

		tvCompanyName.setText(m_Drug_detail_info.m_str_factory);
		
		drugName.setText(m_Drug_detail_info.m_str_drugname);
		
		if (!m_Drug_detail_info.m_str_generalname.equals("")){
			llDrugNameGeneral.setVisibility(View.VISIBLE);
			drugNameGeneral.setText(m_Drug_detail_info.m_str_generalname);
		}
		if (!m_Drug_detail_info.m_str_salename.equals("")){
			llDrugNameSale.setVisibility(View.VISIBLE);
			drugNameSale.setText(m_Drug_detail_info.m_str_salename);
		}
		if (!m_Drug_detail_info.m_str_englishname.equals("")){
			llDrugNameEnglish.setVisibility(View.VISIBLE);
			drugNameEnglish.setText(m_Drug_detail_info.m_str_englishname);
		}
		if (!m_Drug_detail_info.m_str_maincategory.equals("")){
			llMainCategory.setVisibility(View.VISIBLE);
			drugMainCategory.setText(m_Drug_detail_info.m_str_maincategory);
		}
		if (!m_Drug_detail_info.m_str_subcategory.equals("")){
			llSubCategory.setVisibility(View.VISIBLE);
			drugSubCategory.setText(m_Drug_detail_info.m_str_subcategory);
		}
		if (!m_Drug_detail_info.m_str_dosetype.equals("")){
			llDrugDosetype.setVisibility(View.VISIBLE);
			drugDosetype.setText(m_Drug_detail_info.m_str_dosetype);
		}
		if (!m_Drug_detail_info.m_str_norms.equals("")){
			llDrugNorm.setVisibility(View.VISIBLE);
			drugNorm.setText(m_Drug_detail_info.m_str_norms);
		}
		if (!m_Drug_detail_info.m_str_suitfor.equals("")){
			llDrugSuitfor.setVisibility(View.VISIBLE);
			drugSuitfor.setText(m_Drug_detail_info.m_str_suitfor);
		}
		if (!m_Drug_detail_info.m_str_usemethod.equals("")){
			llDrugMethod.setVisibility(View.VISIBLE);
			drugMethod.setText(m_Drug_detail_info.m_str_usemethod);
		}
		if (!m_Drug_detail_info.m_str_untowardeffect.equals("")){
			llUntowardeffect.setVisibility(View.VISIBLE);
			drugUntowardeffect.setText(m_Drug_detail_info.m_str_untowardeffect);
		}
		if (!m_Drug_detail_info.m_str_taboo.equals("")){
			llDrugTaboo.setVisibility(View.VISIBLE);
			drugTaboo.setText(m_Drug_detail_info.m_str_taboo);
		}
		if (!m_Drug_detail_info.m_str_attention.equals("")){
			llDrugAttention.setVisibility(View.VISIBLE);
			drugAttention.setText(m_Drug_detail_info.m_str_attention);
		}
		if (!m_Drug_detail_info.m_str_basis.equals("")){
			llDrugBasis.setVisibility(View.VISIBLE);
			drugBasis.setText(m_Drug_detail_info.m_str_basis);
		}
		if (!m_Drug_detail_info.m_str_character.equals("")){
			llDrugCharacter.setVisibility(View.VISIBLE);
			drugCharacter.setText(m_Drug_detail_info.m_str_character);
		}
		if (!m_Drug_detail_info.m_str_theory.equals("")){
			llDrugTheory.setVisibility(View.VISIBLE);
			drugTheory.setText(m_Drug_detail_info.m_str_theory);
		}
		if (!m_Drug_detail_info.m_str_keep.equals("")){
			llDrugKeep.setVisibility(View.VISIBLE);
			drugKeep.setText(m_Drug_detail_info.m_str_keep);
		}
		if (!m_Drug_detail_info.m_str_function.equals("")){
			llDrugFunction.setVisibility(View.VISIBLE);
			drugFunction.setText(m_Drug_detail_info.m_str_function);
		}
		if (!m_Drug_detail_info.m_str_majorfunction.equals("")){
			llMajorFunction.setVisibility(View.VISIBLE);
			drugMajorfunction.setText(m_Drug_detail_info.m_str_majorfunction);
		}
		if (!m_Drug_detail_info.m_str_user.equals("")){
			llDrugUser.setVisibility(View.VISIBLE);
			drugUser.setText(m_Drug_detail_info.m_str_user);
		}
	}

	/**
	 * Builds three labelled sections, each label followed by a newline and its value, with blank
	 * lines between sections and none after the last. For example, intro "A", address "B" and
	 * telephone "C" give label, A, blank line, label, B, blank line, label, C.
	 */
	private String GetIntroString()
	{
		String strSep = "\n";
		String strHospital = "医院介绍:" + strSep + m_str_hospital_intro + strSep + strSep;
		String strAdd = "地址:" + strSep + m_str_hospital_address + strSep + strSep;
		String strTel = "联系电话:" + strSep + m_str_hospital_tel;
		return strHospital + strAdd + strTel; 
	}
	
	/**
	 * Hospital name first, then the sector name, with the sector intro appended after a blank line
	 * and no label of its own.
	 */
	private String getSectorIntro() {
		String strSep = "\n";
		String strHospital = "医院:" + strSep + m_str_hospital_name + strSep + strSep;
		String strSector = "科室:" + strSep + m_str_sector_name + strSep + strSep + m_str_sector_intro; 
		return strHospital + strSector;
	}
	
	/**
	 * Five labelled sections (name, sex, intro, title, specialty), in the same label/newline/value
	 * layout as GetIntroString, with only the last section lacking a trailing blank line.
	 */
	private String getDoctorIntro() {
		String strSep = "\n";
		String strName = "名称:" + strSep + m_str_doctor_name + strSep + strSep;
		String strSex = "性别:" + strSep + m_str_doctor_sex + strSep + strSep;
		String strIntro = "介绍:" + strSep + m_str_doctor_intro + strSep + strSep;
		String strTitle = "职称:" + strSep + m_str_doctor_title + strSep + strSep;
		String strExcel = "专长:" + strSep + m_str_doctor_excel; 
		return strName + strSex + strIntro + strTitle + strExcel;
	}

	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("FindMedicineDetailActivity[end]");
	}

	/**
	 * Passes every message to HandleInternalEvent, so the switch runs on this handler's looper
	 * thread rather than on a worker.
	 */
	private class EventHandler extends Handler
	{
		public void handleMessage(Message msg) 
		{
			HandleInternalEvent(msg);
		}
	}
	
	/**
	 * Reads m_hospital_detail_code when it runs rather than when it is built, and maps the three
	 * kinds of result onto hospital message codes.
	 */
	private class HospitalDetailThread extends Thread
	{
		public void run()
		{
			// The activity reads m_hospital_detail_info after OK, so the fetched detail comes back
			// through this passed object, not through the return value.
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getHospitalInfo(m_hospital_detail_code, m_hospital_detail_info);
			if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK) {
				m_handler.sendEmptyMessage(HOSPITAL_DETAIL_OK);
			} else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR) {
				m_handler.sendEmptyMessage(HOSPITAL_DETAIL_FAIL);
			} else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			} 

		}
	}

	/**
	 * Unlike HospitalDetailThread, this one copies the code in its constructor, so a later change
	 * to m_Drug_detail_code does not affect a fetch already under way.
	 */
	private class DrugDetailThread extends Thread
	{

		private String m_str_code = "";

		public DrugDetailThread(String in_code) {
			this.m_str_code = in_code;
		}

		public void run()
		{
			// The result is mapped as in HospitalDetailThread: OK, generic error, and anything
			// else as a network error.
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getDrugDetail(m_str_code, m_Drug_detail_info);
			if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK) {
				m_handler.sendEmptyMessage(MEDICINE_DETAIL_GET_OK);
			} else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR) {
				m_handler.sendEmptyMessage(MEDICINE_DETAIL_GET_FAIL);
			} else {
				m_handler.sendEmptyMessage(NETWORK_ERROR);
			} 
		}
	}
	
}
