/*
 * Shows the departments of one hospital, named by the hospital_id and hospital_name extras, and
 * opens DoctorActivity for the one the user taps. OngetSectorList sends the request through a
 * HealthReserveRemoteEngine with this activity as its listener. OnGetSecListOK keeps the reply in
 * m_orgin_section_listR and turns its names into rows through fillSpinnerAdapter, and
 * OnGetSecListFalied switches the loading view to its network message. A second path,
 * SectorGetThread, fills m_orgin_section_list off the main thread and reports back through
 * DataGetEventHandler. Both reload controls call onReload, which repeats the engine request.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectorActivity extends Activity
	implements AdapterView.OnItemClickListener,
			AdapterView.OnItemSelectedListener,
			AbsListView.OnScrollListener,
			HCNavigationTitleView.HCNavigationTitleViewListener,
			HCLoadingView.HCLoadingViewListener,
			HealthReserveRemoteEngineListener {
	
	private String mHospitalCode;
	private TextView tvTitle;
	
	
	/**
	 * Built during field initialization, when the activity is constructed on the main thread, so
	 * this no-argument Handler is bound to the main Looper and HandleDataEvent runs where views
	 * may be touched.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	/**
	 * Message codes: GET starts the worker thread, and the worker posts OK when getSectionList
	 * returns 0 and FAIL for any other value.
	 */
	private final int DATA_EVT_SECTOR_GET = 0;
	private final int DATA_EVT_SECTOR_OK = 1;
	private final int DATA_EVT_SECTOR_FAIL = 2;
	
	private ProgressDialog m_dialog = null;
	
	/**
	 * Rows backing the SimpleAdapter; each map holds an "icon" drawable id and a "name" string,
	 * bound to R.id.icon and R.id.text1.
	 */
	private ArrayList<HashMap<String,Object>>  m_ArrayList;
	private SimpleAdapter m_SectorAdapter = null;
	
	private SectorGetThread m_sector_thread = null;
	/**
	 * Cleared and filled by SectorGetThread on its own thread, then read on the main thread once
	 * the OK message arrives.
	 */
	private List<CodeStringPair> m_orgin_section_list = new ArrayList<CodeStringPair>();
	/**
	 * Departments from the last successful engine reply; rows are built from it in the same order,
	 * so a row position is also an index into this list.
	 */
	private List<SectorBriefInfoR> m_orgin_section_listR=new ArrayList<SectorBriefInfoR>();
	private String m_hospitalID = "";
	private String m_hospitalName = "";
	private int m_page_index = 0;
	
	private ListView m_lv_sector=null;
	
	private HCLoadingView loading_v = null;
	
	//重新加载按钮
	private ImageButton reload_button=null;
	
	//导航标题栏
    private HCNavigationTitleView navigation_bar = null; 
	private ProgressBar secPro=null;
	private HealthReserveRemoteEngine remote_engine = null;
	private void dismissDialog() {
    	if ( m_dialog.isShowing() ) {
    		m_dialog.dismiss();
    	}
    }
	
	/**
	 * Every message first puts the loading view in its loading state; the OK case then hides it,
	 * and the FAIL case replaces it with the network message, which carries the reload action.
	 */
	void HandleDataEvent(Message in_msg) {
		loading_v.show();
		loading_v.showLoadingStatus();
		switch( in_msg.what ) {
		case DATA_EVT_SECTOR_GET:
		{
			loading_v.show();
			loading_v.showLoadingStatus();
            secPro.setVisibility(View.VISIBLE);            
			m_sector_thread = new SectorGetThread(m_hospitalID);
			m_sector_thread.start();
		}
		break;
		case DATA_EVT_SECTOR_OK:
		{
			loading_v.hide();
			secPro.setVisibility(View.INVISIBLE);
			
			m_sector_thread = null;
			fillSpinnerAdapter(m_SectorAdapter,getSectionList(m_orgin_section_list));
			m_SectorAdapter.notifyDataSetChanged();
			
			m_lv_sector.setEnabled(true);
            m_page_index ++;
            // An empty reply shows both fillSpinnerAdapter's toast and this dialog; pressing the
            // dialog's button closes the activity.
            if (m_orgin_section_list.isEmpty()) {
            	new AlertDialog.Builder(SectorActivity.this).setMessage("此医院尚未提供预约科室和专家......").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SectorActivity.this.finish();
					}
				}).show();
            }
		}
		break;
		case DATA_EVT_SECTOR_FAIL:
		{
			loading_v.show();
			loading_v.showNetworkInfo();
			secPro.setVisibility(View.INVISIBLE);
			m_sector_thread = null;
		}
		break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
        SQAObject.debugMemoryInfo("SectorActivity[begin]");
		Intent data = getIntent();
		// getExtras() must be non-null here, or this line throws a NullPointerException;
		// hospital_name later becomes the title text.
		m_hospitalID = data.getExtras().getString("hospital_id");
		m_hospitalName = data.getExtras().getString("hospital_name");
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reserve_sector);
        navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_sector_navigator_bar);
        navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_bar.registerNavigationTitleListener(this);
        navigation_bar.showLeftButton(true);
        tvTitle=(TextView)findViewById(R.id.sqa_navigation_title);
	    tvTitle.setText(m_hospitalName);
	    
        loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
        loading_v.registerReloadListener(this);
        secPro=(ProgressBar)findViewById(R.id.main_load_progressbar);
		
		reload_button=(ImageButton)this.findViewById(R.id.reload_button);				
		reload_button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				onReload();
				
			}
		});
        
		m_ArrayList = new ArrayList<HashMap<String,Object>>();
		m_lv_sector = (ListView)findViewById(R.id.lvsector);
		m_lv_sector.setOnItemClickListener(this);
		m_lv_sector.setOnScrollListener(this);
		
		
		mHospitalCode=m_hospitalID;
		OngetSectorList();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued OK or FAIL messages so HandleDataEvent never runs against a destroyed
		// activity's views.
		m_handler.removeCallbacksAndMessages(null);
		if (remote_engine != null) {
			// Detaches only the engine from the latest OngetSectorList call, so its replies no
			// longer reach this activity.
			remote_engine.listener = null;
		}
		HCResourceMngr.clearnResource(this);
        SQAObject.debugMemoryInfo("SectorActivity[end]");
	}

    private class DataGetEventHandler extends Handler {
    	@Override
        public void handleMessage(Message msg) {
    		HandleDataEvent(msg);
    	}
	}
	
	/**
	 * Runs the blocking ValbeNoRemoteEngine.getSectionList call off the main thread and reports
	 * the result as a handler message. If anything throws, the stack trace is printed and no
	 * message is sent, so the screen stays in its loading state.
	 */
	private class SectorGetThread extends Thread {
		private String m_hospitalCode = "";
		public SectorGetThread(String in_hospitalCode) {
			m_hospitalCode = in_hospitalCode;
		}
		
		@Override
		public void run() {
			try {
				m_orgin_section_list.clear();
				int ret = ValbeNoRemoteEngine.getSectionList(m_hospitalCode, m_orgin_section_list);
				Message msg = m_handler.obtainMessage();
				if ( ret == 0 ) {
					msg.what = DATA_EVT_SECTOR_OK;
				}
				else {
					msg.what = DATA_EVT_SECTOR_FAIL;
				}
				m_handler.sendMessage(msg);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored until an engine reply exists. Otherwise position picks the department,
		// because the rows were built from m_orgin_section_listR in order; for example, the third
		// row reads index 2.
		if(!m_orgin_section_listR.isEmpty())
		{
			String strSectionID=m_orgin_section_listR.get(position).getSecCode();
			String strSectionName=m_orgin_section_listR.get(position).getSecName();
		
		Intent it=new Intent(SectorActivity.this, DoctorActivity.class);
		Bundle bd=new Bundle();
		bd.putString("section_id", strSectionID);
		bd.putString("section_name", strSectionName);
		bd.putString("hospital_id", m_hospitalID);
		bd.putString("hospital_name", m_hospitalName);
		it.putExtras(bd);
		startActivity(it);	
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	/**
	 * Clears the rows and notifies the current adapter, so a null list leaves an empty screen
	 * instead of stale rows. For a list such as ["A","B"] it builds two maps, each with the same
	 * reserve_list icon and one name. An empty list adds no rows but shows a centered toast. Each
	 * call creates a new SimpleAdapter over m_ArrayList, sets it on the list view and stores it in
	 * m_SectorAdapter.
	 */
	private void fillSpinnerAdapter(SimpleAdapter in_adapter,List<String> in_list) {
		m_ArrayList.clear();
		if (m_SectorAdapter!=null) m_SectorAdapter.notifyDataSetChanged();
		if ( in_list == null ) return;
		int count = in_list.size();
		if(in_list.size()==0)
		{
			Toast toast=Toast.makeText(getApplicationContext(), "此医院暂无预约科室，请稍后重试", Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
		}
		
		for ( int index = 0; index < count; index ++ ) {
			HashMap<String,Object> map1= new HashMap<String, Object>();							
			map1.put("icon", R.drawable.reserve_list);
			map1.put("name", in_list.get(index));
			m_ArrayList.add(map1);
		}
		
		m_SectorAdapter = new SimpleAdapter(this,m_ArrayList,R.layout.reserve_icon,new String[] { "icon", "name" },new int[] { R.id.icon, R.id.text1 });
	     
		m_lv_sector.setAdapter(m_SectorAdapter);
		m_lv_sector.requestFocus();
	}
	
	/**
	 * Called from onCreate and onReload. Each call shows the progress bar and makes a new engine,
	 * and remote_engine then points only at the newest one.
	 */
	public void OngetSectorList() {
		
			secPro.setVisibility(View.VISIBLE);
		   HealthReserveRequestSectorListParam param=new HealthReserveRequestSectorListParam();
		    param.hospitalCode=mHospitalCode;
		
		    remote_engine = new HealthReserveRemoteEngine();
		    remote_engine.listener = this;
		
		    remote_engine.OngetSectorList(param);
		
	}
	
	/**
	 * Maps each department to its m_sec_name in order; null or empty input gives an empty list,
	 * never null.
	 */
	private List<String> getSectionListR(List<SectorBriefInfoR> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();
		if ( in_orgin_list == null ) return tmp_list;
		int count = in_orgin_list.size();
		if ( count == 0 ) return tmp_list;
		for ( int idx = 0; idx < count; idx ++ ) {
			tmp_list.add(in_orgin_list.get(idx).m_sec_name);
		}
		
		return tmp_list;
	}
	
	private List<String> getSectionList(List<CodeStringPair> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();
		if ( in_orgin_list == null ) return tmp_list;
		int count = in_orgin_list.size();
		if ( count == 0 ) return tmp_list;
		for ( int idx = 0; idx < count; idx ++ ) {
			tmp_list.add(in_orgin_list.get(idx).getString());
		}
		
		return tmp_list;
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
		loading_v.showLoadingStatus();
		OngetSectorList();
	}

	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
		
	}



	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		
	}



	@Override
	public void OnGetHosListOK(HealthReserveResponseHosListResult result) {
		
	}



	@Override
	public void OnGetHosListFalied(HealthDocError error) {
		
	}



	/**
	 * Keeps the reply's secList itself rather than a copy, since onItemClick reads codes from it
	 * by row position.
	 */
	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult result) {
		secPro.setVisibility(View.INVISIBLE);
		loading_v.hide();
		m_orgin_section_listR=result.secList;
		fillSpinnerAdapter(m_SectorAdapter,getSectionListR(m_orgin_section_listR));
	}



	/**
	 * Leaves the loading view up with its network message, whose reload leads back to onReload.
	 */
	@Override
	public void OnGetSecListFalied(HealthDocError error) {
		loading_v.show();   
	    loading_v.showNetworkInfo();
		secPro.setVisibility(View.INVISIBLE);
	}



	@Override
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {
		
	}



	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
		
	}



	@Override
	public void OnGetONumberListOK(HealthReserveResponseValidONumberResult result) {
		
	}



	@Override
	public void OnGetONumberListFalied(HealthDocError error) {
		
	}



	@Override
	public void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult result) {
		
	}



	@Override
	public void OnSubmitOrderFalied(HealthDocError error) {
		
	}



	@Override
	public void OnGetOrderListOK(HealthReserveResponseOrderListResult result) {
		
	}



	@Override
	public void OnGetOrderListFalied(HealthDocError error) {
		
	}



	@Override
	public void OnCancelOrderOK(HealthReserveResponseCancelOrderResult result) {
		
	}



	@Override
	public void OnCancelOrderFalied(HealthDocError error) {
		
	}



	@Override
	public void OnGetDocDetailOK(
			HealthReserveResponseDoctorDetailInfoResult result) {
		
	}



	@Override
	public void OnGetDocDetailFalied(HealthDocError error) {
		
	}



	@Override
	public void OnGetHosDetailOK(
			HealthReserveResponseHospitalDetailInfoResult result) {
		
	}



	@Override
	public void OnGetHosDetailFalied(HealthDocError error) {
		
	}



	@Override
	public void OnGetCityListOK(HealthReserveResponseCityListResult result) {
		
	}



	@Override
	public void OnGetCityListFalied(HealthDocError error) {
		
	}

}
