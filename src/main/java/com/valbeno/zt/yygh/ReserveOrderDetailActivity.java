/*
 * Shows the details of one reservation order and lets the user book again or cancel it. onCreate
 * binds the layout's views and then calls init, which copies the Intent extras into fields and
 * writes them to those views. The same fields later feed the re-booking intents in onClickButton1
 * and the cancel request built in OnCancelOrder. The cancel request goes through a
 * HealthReserveRemoteEngine whose listener is this activity, so its outcome arrives in
 * OnCancelOrderOK or OnCancelOrderFalied; every other listener callback is left empty. onDestroy
 * sets the engine's listener to null once the screen is gone.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;

/**
 * 预约订单详情界面类
 * 
 */
public class ReserveOrderDetailActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener,HealthReserveRemoteEngineListener {
	
	private HCNavigationTitleView navigation_bar = null;
	
	/**
	 * Values sent in the cancel request; init copies the order id and reserve value into them from
	 * the extras and always sets the remark to an empty string.
	 */
	private String m_OrderId = "";
	private String m_Reserve = "";
	private String m_Remark = "";
	
	private TextView tvTitle;
	private TextView tv_hospital;
	private TextView tv_sector;
	private TextView tv_doctor;
	private TextView tv_doctorTile1;
	private TextView tv_doctorTitle;
	
	private TextView tv_healthCard1;
	
	private TextView tv_orderTime;
	private TextView tv_orderState;
	private TextView tv_vitualNum;

	private TextView tv_getTime;
	private TextView tv_reminder;
	private TextView tv_reminder2;

	private TextView tv_patientName;
	private TextView tv_patientSex;
	private TextView tv_patientId;
	private TextView tv_phoneNbr;

	private TextView tv_healthCard;
	private TextView tv_getpassword;

	private Button btn_left;
	private Button btn_right;

	/**
	 * Hospital, section and doctor ids come from the extras; onClickButton1 uses them to pick
	 * which screen re-booking opens.
	 */
	String hospitalId = "";
	int sectionId = 0;
	int doctorId = 0;
	
	String mOrderId = "";
	String mHospitalName = "";
	String mDepName = "";
	String mDocName = "";
	String mOrderDate = "";
	String mVisitTime = "";
	String mOrderTimeSign = "";
	private int mOrderState = 0;
	String str_orderState = "";
	String mOrderNumber = "";
	String mOpTime = "";
	String mAdmitAddress = "";
	String mReserve = "";

	String strPatientId = "";
	String strPatientName = "";
	String strPatientSex = "";
	String strPatientPhone = "";
	String strPatientIdCard = "";
	String strPatientHealthCard = "";

	/**
	 * Order-state labels from R.array.order_state, indexed directly by the numeric order_state
	 * extra.
	 */
	private String[] str_array_orderstate = null;

	/**
	 * Stays null until the first cancel request; each later request replaces it with a new engine.
	 */
	private HealthReserveRemoteEngine remote_engine = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("ReserveOrderDetailActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
		setContentView(R.layout.reserve_order_detail);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.reserve_orderdetail_navigator_bar);
		navigation_bar.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);

		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("订单详情");

		tv_hospital = (TextView) findViewById(R.id.tv_order_hospital2);
		tv_sector = (TextView) findViewById(R.id.tv_order_sector2);
		tv_doctor = (TextView) findViewById(R.id.tv_order_doctor2);
		tv_doctorTitle = (TextView) findViewById(R.id.tv_order_title2);

		tv_orderTime = (TextView) findViewById(R.id.tv_order_time2);
		tv_orderState = (TextView) findViewById(R.id.tv_order_state2);
		tv_vitualNum = (TextView) findViewById(R.id.tv_virtualnum2);

		tv_reminder = (TextView) findViewById(R.id.tv_reminder1);
		tv_getTime = (TextView) findViewById(R.id.tv_gettime2);
		tv_reminder2 = (TextView) findViewById(R.id.tv_reminder2);

		tv_patientName = (TextView) findViewById(R.id.tv_order_name2);
		tv_patientSex = (TextView) findViewById(R.id.tv_order_sex2);
		tv_patientId = (TextView) findViewById(R.id.tv_order_idnum2);

		tv_healthCard = (TextView) findViewById(R.id.tv_order_healthcare2);
		tv_phoneNbr = (TextView) findViewById(R.id.tv_order_phonenum2);
		tv_getpassword = (TextView) findViewById(R.id.tv_getPassword);
		btn_left= (Button) findViewById(R.id.btn_docpro);
		btn_right = (Button) findViewById(R.id.btn_cancel);

		btn_left.setText("再次预约");
		btn_right.setText("取消预约");
		
		init();
	}
	
	/**
	 * Called once from onCreate after every view is bound, because it writes straight into those
	 * views. With no extras only the label array is loaded and every field keeps its default. With
	 * extras, a missing string key turns its field into null instead of the empty default, and a
	 * missing int key gives 0.
	 */
	public void init()
	{
		str_array_orderstate = getResources().getStringArray(R.array.order_state);
        Bundle bd = this.getIntent().getExtras();
        if(bd!=null){
        	mOrderId = bd.getString("order_id");
        	mHospitalName = bd.getString("hospital_name");
        	mDepName = bd.getString("dep_name");
        	mDocName = bd.getString("doc_name");
        	mOrderDate = bd.getString("order_data");
        	mVisitTime = bd.getString("visit_time");
        	mOrderTimeSign = bd.getString("order_timeSign");
        	
        	mOrderState = bd.getInt("order_state");
        	mOrderNumber = bd.getString("order_number");
        	mOpTime = bd.getString("op_time");
        	mAdmitAddress = bd.getString("admit_address");
        	mReserve = bd.getString("reserve");
        	
        	strPatientId = bd.getString("patient_id");
        	strPatientName = bd.getString("patient_name");
        	// "1" (or the label 女 that the cancel path passes back) shows 女, anything else 男. The
        	// cancel callback later passes on this label text, not the number.
        	String sex = bd.getString("patient_sex");
        	int isex = ("1".equals(sex) || "女".equals(sex)) ? 1 : 0;
        	if( isex == 0 )
        		strPatientSex = "男";
        	else
        		strPatientSex = "女";
        	strPatientPhone = bd.getString("patient_phone");
        	strPatientIdCard = bd.getString("patient_idcard");
        	strPatientHealthCard = bd.getString("patient_healthcard");
        	
        	hospitalId = bd.getString("hospital_id");
	        sectionId = bd.getInt("section_id");
	        doctorId = bd.getInt("doctor_id");
	        
	        m_OrderId = mOrderId;
	        m_Reserve = mReserve;
	        m_Remark = "";
	        
        	// A null or empty reserve value leaves the password view with whatever text the layout
        	// gives it.
        	if( mReserve!=null && !mReserve.equals("") )
        	{
	        	tv_getpassword.setText(mReserve);
        	}
        	tv_hospital.setText(mHospitalName);
        	tv_sector.setText(mDepName);
        	tv_doctor.setText(mDocName);
        	tv_orderTime.setText(mVisitTime);
        	
        	// An index at or past the end of the label array leaves str_orderState unchanged,
        	// which is empty on the first call; for example, with four labels, state 5 shows a
        	// blank state.
        	if( mOrderState < str_array_orderstate.length )
        		str_orderState = str_array_orderstate[mOrderState];
        	tv_orderState.setText(str_orderState);
        	tv_vitualNum.setText(mOrderNumber);
        	// The visit time fills both the order time view and the get-time view.
        	tv_getTime.setText(mVisitTime);
        	
        	tv_patientName.setText(strPatientName);
        	tv_patientSex.setText(strPatientSex);
        	tv_patientId.setText(strPatientIdCard);
        	
        	// The health card row is hidden instead of shown blank when the card number is null or
        	// empty.
        	if(strPatientHealthCard != null && strPatientHealthCard .length()>0)
        		tv_healthCard.setText(strPatientHealthCard);
        	else
        		tv_healthCard.setVisibility(View.GONE);
        	tv_phoneNbr.setText(strPatientPhone);
        }
	}

	/** 再次预约 **/
	public void onClickButton1(View target) {
		// without a known section and doctor, re-order starts from section selection
		if( sectionId==0 || doctorId==0 || sectionId==-1 )
		{
			// hospitalId is already a String, so String.valueOf only changes a null id into the
			// text "null".
			Intent intent = new Intent(ReserveOrderDetailActivity.this,SectorActivity.class);
        	Bundle bd = new Bundle();
	        bd.putString("hospital_id", String.valueOf(hospitalId));
	        bd.putString("hospital_name",mHospitalName);
	        intent.putExtras(bd);
	        startActivity(intent);
	        // Finishing here means Back from the next screen does not return to this order's
	        // details.
	        finish();
		}
		else 
		{
			// Goes straight to OutCallActivity with the ids turned into strings and again set to
			// "1"; title, info and image URL are sent as empty strings.
			Intent intent = new Intent(ReserveOrderDetailActivity.this, OutCallActivity.class);
			Bundle bd = new Bundle();
			bd.putString("section_id", Integer.toString(sectionId));
			bd.putString("section_name", mDepName);
			bd.putString("hospital_id", hospitalId);
			bd.putString("hospital_name", mHospitalName);
			bd.putString("doctor_id", Integer.toString(doctorId));
			bd.putString("doctor_name", mDocName);
			bd.putString("doctor_title", "");
			bd.putString("doctor_info", "");
			bd.putString("doctor_imgurl", "");
			bd.putString("again", "1");
			intent.putExtras(bd);
			startActivity(intent);
			finish();
		}
	}
	
	/** 取消预约 **/
	public void onClickButton2(View target) {
		// Cancelling needs confirmation: only the positive button calls OnCancelOrder, and the
		// negative button just closes the dialog.
		new AlertDialog.Builder(this)
		.setMessage( "确定要取消订单吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				OnCancelOrder();
			}
		} )
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
		}
		}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (remote_engine != null) {
			// Clears the listener on the most recent engine, since OnCancelOrder replaces
			// remote_engine on every call.
			remote_engine.listener = null;
		}
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("ReserveOrderDetailActivity[end]");
	}

	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}

	@Override
	public void onReload() {

	}
	
	public void OnCancelOrder()
	{
		// Builds the request from values set in init, so cancelling before init has read any
		// extras sends the empty defaults.
		HealthReserveRequestCancelOrderParam p = new HealthReserveRequestCancelOrderParam();
		p.mOrderId = m_OrderId;
		p.mRemark = m_Remark;
		p.mReserve = m_Reserve;
		p.phoneNbr = strPatientPhone;
    	p.hospitalId = String.valueOf(hospitalId);

		this.remote_engine = new HealthReserveRemoteEngine();
		// The listener is set before the request starts so that the outcome is routed to
		// OnCancelOrderOK or OnCancelOrderFalied on this activity.
		this.remote_engine.listener = this;
		this.remote_engine.OnCancelOrder(p);
	}

	/**
	 * The listener interface requires these callbacks, but this screen only starts cancel
	 * requests, so the list, detail and submit callbacks do nothing.
	 */
	@Override
	public void OnGetOrderListOK(HealthReserveResponseOrderListResult r) {
		
	}

	@Override
	public void OnGetOrderListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult r) {
		
	}

	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetHosListOK(HealthReserveResponseHosListResult r) {
		
	}

	@Override
	public void OnGetHosListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult r) {
		
	}

	@Override
	public void OnGetSecListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult r) {
		
	}

	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetONumberListOK(HealthReserveResponseValidONumberResult r) {
		
	}

	@Override
	public void OnGetONumberListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult r) {
		
	}

	@Override
	public void OnSubmitOrderFalied(HealthDocError error) {
		
	}

	@Override
	public void OnCancelOrderOK(HealthReserveResponseCancelOrderResult r) {
		// The toast is centred on the screen before the app returns to the order list.
		Toast toast = Toast.makeText(this, "订单已取消", Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.CENTER,0,0);
    	toast.show();

	   	// Passes the patient's details back so the list can be rebuilt for the same patient;
	   	// admit_address goes out under the key patient_addr.
	   	Intent it = new Intent(this, ReserveOrderListActivity.class);
        Bundle bd = new Bundle();
        bd.putString("patient_id", strPatientId);
        bd.putString("patient_name", strPatientName);
    	if( strPatientSex != null )
    		bd.putString("patient_sex",strPatientSex);
    	bd.putString("patient_phone", strPatientPhone);
    	bd.putString("patient_idcard", strPatientIdCard);
    	bd.putString("patient_healthcard", strPatientHealthCard);
    	// When the address is null the patient_addr key is left out instead of being stored as
    	// null.
    	if( mAdmitAddress != null )
    		bd.putString("patient_addr",mAdmitAddress);
        it.putExtras(bd);
        // REORDER_TO_FRONT brings an already running ReserveOrderListActivity forward instead of
        // stacking a new copy, and finish then removes this screen.
        it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
   		startActivity(it);
   		finish();
	}

	@Override
	public void OnCancelOrderFalied(HealthDocError error) {
		// Falls back to the default message when the error is null or its message is null or
		// empty; the user stays on this screen to try again.
		String strError = "订单取消失败";
		if( error != null ){
			if( error.errorMessage != null && error.errorMessage.length() > 0){
				strError = error.errorMessage;
			}
    	}
    	Toast toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER,0,0);
	    toast.show();
	}

	@Override
	public void OnGetDocDetailOK(HealthReserveResponseDoctorDetailInfoResult r) {
		
	}

	@Override
	public void OnGetDocDetailFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetHosDetailOK(HealthReserveResponseHospitalDetailInfoResult r) {
		
	}

	@Override
	public void OnGetHosDetailFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetCityListOK(HealthReserveResponseCityListResult r) {
		
	}

	@Override
	public void OnGetCityListFalied(HealthDocError error) {
		
	}

}
