/*
 * Shows the confirmation screen for an appointment that has been made. onCreate reads the
 * hospital, section, doctor, title, date and phone from the launching Intent's extras and puts
 * them into text views, and it also keeps the patient identity extras. Two buttons swap their
 * background image while they are pressed. The public handlers that take a View send the user
 * home, back, or to the order list. The order-list handler passes the stored patient fields on as
 * extras. onDestroy releases the screen's resources through HCResourceMngr.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;

public class AppointResponseActivity extends Activity
{
	private final String TAG = "AppointResponse";
	private TextView m_tvHospital = null;
	private TextView m_tvSector = null; 
	private TextView m_tvExpert = null;
	private TextView m_tvTitle = null;
	private TextView m_tvDate = null;
	private TextView m_tvTel = null;
	private String m_str_hospital = "";
	private String m_str_sector = "";
	private String m_str_expert = "";
	private String m_str_title = "";
	private String m_str_date = "";
	private String m_str_tel = "";
	
	private View id008view;
    private TextView tvTitle;
	 private String strPatientCardId="";//身份证号
	 private String  strPatientId="";//病人id
	 private String strPatientTel="";//手机号
	 private String strPatientName="";//姓名
	@Override
	public void onCreate( Bundle savedInstanceState )
	{		
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo	("AppointResponseActivity[begin]");
		
		// Every later read calls intent.getExtras(), so the launching Intent must carry extras;
		// Bundle.getString returns null for any missing key.
		Intent intent = getIntent();		
		Log.d("AppointResponse", "onCreate call");
		// hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		// requestWindowFeature has to run before this call, because Android rejects window
		// features once content has been set.
		setContentView(R.layout.reserve_appoint_response);		
		
		tvTitle = (TextView)findViewById(R.id.main_navigation_title);
		tvTitle.setText("预约挂号");
		//背景图片
		View myView = findViewById(R.id.laycontain);				
		// Both backgrounds are decoded through SQAObject.readBitMap and wrapped in
		// BitmapDrawables.
		Bitmap bm = SQAObject.readBitMap(this, R.drawable.reserve_ddintrobg2);
		myView.setBackgroundDrawable(new BitmapDrawable(bm));				
		View mMessage = findViewById(R.id.submit1);										
		bm = SQAObject.readBitMap(this, R.drawable.reserve_ddintrobg1);
		mMessage.setBackgroundDrawable(new BitmapDrawable(bm));	
		
		
		Button m_bt_Home = (Button)this.findViewById(R.id.btnbackhome);
		m_bt_Home.setBackgroundResource(R.drawable.reserve_btn_time1);
		m_bt_Home.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// The pressed image shows while the finger is down. Returning false leaves the event
				// unconsumed, so the view's click handling still runs.
				if ( event.getAction() == MotionEvent.ACTION_DOWN )
					v.setBackgroundResource(R.drawable.reserve_btn_time2);
				else if ( event.getAction() == MotionEvent.ACTION_UP )
					v.setBackgroundResource(R.drawable.reserve_btn_time1);
				
				return false;
			}
		});
		
		Button m_bt_BackOrderList = (Button)this.findViewById(R.id.btnbackorderlist);
		m_bt_BackOrderList.setBackgroundResource(R.drawable.reserve_btn_time1);
		m_bt_BackOrderList.setOnTouchListener(new View.OnTouchListener() 
		{
			// Same pressed and released image swap as the home button, again leaving the event
			// unconsumed.
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if ( event.getAction() == MotionEvent.ACTION_DOWN )
					v.setBackgroundResource(R.drawable.reserve_btn_time2);
				else if ( event.getAction() == MotionEvent.ACTION_UP )
					v.setBackgroundResource(R.drawable.reserve_btn_time1);
				
				return false;
			}
		});
					
		m_tvHospital = (TextView)findViewById(R.id.tvHospital);
		m_tvSector  = (TextView)findViewById(R.id.tvSector);
		m_tvExpert  = (TextView)findViewById(R.id.tvExpert);
		m_tvTitle  = (TextView)findViewById(R.id.tvTitle);
		m_tvDate  = (TextView)findViewById(R.id.tvSchedule);
		m_tvTel  = (TextView)findViewById(R.id.tvTel);
		
		m_str_hospital = intent.getExtras().getString("hospital");
		m_str_sector = intent.getExtras().getString("sector");
		m_str_expert = intent.getExtras().getString("expert");
		m_str_title = intent.getExtras().getString("title");
		m_str_date = intent.getExtras().getString("date");
		m_str_tel = intent.getExtras().getString("tel");
		// Optional extra; it is only shown when present, as the suffix of the date line.
		String m_resNumber = intent.getExtras().getString("mResNumber");
		strPatientCardId= intent.getExtras().getString("mPatientCardId");//身份证号
		strPatientId= intent.getExtras().getString("mPatientId");//病人id
		// The "tel" extra feeds both the displayed phone number and the phone number passed to the
		// order list.
		strPatientTel= intent.getExtras().getString("tel");//手机号
		strPatientName= intent.getExtras().getString("mPatientName");//姓名
		m_tvHospital.setText( m_str_hospital );
		m_tvSector.setText( m_str_sector );
		m_tvExpert.setText( m_str_expert );
		m_tvTitle.setText( m_str_title );
		m_tvDate.setText( m_str_date );
		// For example, a date "D" with number "7" shows "D-7"; without mResNumber the date appears
		// alone.
		if(m_resNumber!=null){
			m_tvDate.setText( m_str_date+"-"+m_resNumber );
		}
		m_tvTel.setText( m_str_tel );
		
	}
	
	@Override
    public void onStart() 
	{
        super.onStart();
        Log.d(TAG, "onStart call");
    }

	@Override
	public void onRestart() 
	{
        super.onRestart();
        Log.d(TAG, "onRestart call");
	}

	@Override
    public void onResume() 
	{
	    super.onResume();
	    Log.d(TAG, "onResume call");
	}
		
	@Override
	public void onPause() 
	{			
		super.onPause();
		Log.d(TAG, "onPause call");
	}
	
	@Override
	public void onDestroy() 
	{
		// The superclass runs first, then the resources registered for this activity are released.
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	
		HCResourceMngr.clearnResource(this);
	  	SQAObject.debugMemoryInfo("HospitalActivity[end]");
	}	
	
	public void OnBack(View view) 
	{
	    finish();
	}
	public void OnHomeButtonClick( View view )
	{
		Intent it = new Intent( this.getApplicationContext(), Main0Activity.class );
		// With CLEAR_TOP and SINGLE_TOP, an existing Main0Activity in the task is reused and the
		// activities above it are closed; finish then removes this screen as well.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity( it );
		finish();
	}
	
	public void OnBackButtonClick( View view )
	{
		// Uses the default back handling, which finishes this activity.
		onBackPressed();
	}
	
	public void OnOrderListButtonClick( View view )
	{
		// ReserveOrderListActivity reads these four extras, which hold the patient id, phone, ID
		// card number and name taken in onCreate.
		Intent it = new Intent( this.getApplicationContext(), ReserveOrderListActivity.class );
		it.putExtra("patient_id", strPatientId);
		it.putExtra("patient_phone", strPatientTel);
		it.putExtra("patient_idcard", strPatientCardId);
		it.putExtra("patient_name", strPatientName);
		System.out.println("=======strPatientCardId====="+strPatientCardId);
		System.out.println("=======strPatientName====="+strPatientName);
		startActivity(	it	);
		// Finishing here means going back from the order list skips this confirmation screen.
		finish();
	}
}
