/*
 * Shows the appointment-booking hospital list for the city saved in shared preferences, and falls
 * back to 杭州 when none is stored. OngetHospitalList asks a HealthReserveRemoteEngine for the
 * city's hospitals. Its OnGetHosListOK callback puts any custom hospitals for the area code first,
 * turns the entries into HospitalItem rows and fills the ListView through fillSpinnerAdapter.
 * Tapping a row opens one of the fixed custom-hospital screens or SectorActivity, with
 * addHospitalNum offsetting the position. Choosing another city through ReserveCityActivity saves
 * it and reloads; a second path sends worker-thread results as messages to HandleDataEvent on the
 * UI thread.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCLoadingView.HCLoadingViewListener;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.findmedicine.FindMedicineActivity;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.util.DefinedCustomHospital;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功  能: 预约挂号 医院列表
 */

public class HospitalActivity extends Activity implements OnItemClickListener, OnItemSelectedListener, OnScrollListener, HCLoadingViewListener, HealthReserveRemoteEngineListener {  	
	/**
	 * Preference file and keys that keep the chosen city name and id between launches; onCreate
	 * reads them and onActivityResult writes them.
	 */
	private static  final String SETTING_INFOS = "SETTING_Infos"; 
	private static final String CITY_NAME = "CITY_NAME";
	private static final String CITY_ID = "CITY_ID";
	private ArrayList<HashMap<String, Object>> m_ArrayList;
	/**
	 * Current city name; it is shown in the title, copied into each HospitalItem and mapped by
	 * GetCode in onItemClick.
	 */
	String m_city = "";	
	String m_cityid = "";
	private ListView m_lv_hospital = null;		
	/**
	 * Rows behind the list adapter; fillSpinnerAdapter clears and refills this same list and hands
	 * it to each new HospitalItemListAdapter.
	 */
	List<HospitalItem> m_hospitalDataArray = null;	
	HospitalItem hospitalItem = null;
	HospitalItemListAdapter m_hospitalItem_adapter = null;
	ValbeNoApplication app = null;
	
	private ProgressBar m_progress_bar = null;
	
	private ImageView m_select_tips = null;
	
	//view State
	private final int DATA_EVT_HOSPITAL_GET = 6;
	/**
	 * Message codes for HandleDataEvent: GET starts a HospitalGetThread, and that thread posts OK
	 * or FAIL when it finishes.
	 */
	private final int DATA_EVT_HOSPITAL_OK = 7;
	private final int DATA_EVT_HOSPITAL_FAIL = 8;
	//数据结构&界面
	private ProgressDialog m_dialog = null;
    private HospitalGetThread m_hospital_thread = null;
    /**
     * HospitalGetThread fills this from a worker thread, and the UI thread reads it after
     * DATA_EVT_HOSPITAL_OK; the long-click handler also indexes it.
     */
    List<HospitalBriefInfoR> m_orgin_hospital_list = new ArrayList<HospitalBriefInfoR>();
    /**
     * Hospital list from the remote engine with custom hospitals at the front; onItemClick and
     * OnMapSearch index into it.
     */
    List<HospitalBriefInfoR> m_orgin_hospital_listR = new ArrayList<HospitalBriefInfoR>();
	/**
	 * Created as a field, so it is bound to the thread that builds the activity, and messages from
	 * the worker threads run HandleDataEvent there.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	private  SimpleAdapter m_hospitalAdapter=null;
	/**
	 * Counts successful thread loads; onScroll compares m_page_index times m_page_count (100 rows)
	 * with the item total.
	 */
	private int m_page_index = 0;
	private int m_page_count = 100;
	private TextView m_tv_cityname = null;
	private List<String> m_section_list = new ArrayList<String>();	
	private String m_selectedHospiatlID = "";
	/**
	 * Last touched position, set by taps, long presses and selection, each with its own offset.
	 */
	int iItem = 0;
	/**
	 * Offset that onItemClick adds to a tapped position; it equals 3 minus the number of custom
	 * hospitals put first in OnGetHosListOK.
	 */
	private int addHospitalNum = 0;
	
	TextView m_tv_information;
	/**
	 * The long-press map view is offered only when this is not zero.
	 */
	int enable_maps = 0;
	
	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;
	private Button	m_btn_menulist = null;
	private Button	m_btn_map = null;
	
	
	//属性变量
	private DistrictGetThread m_district_thread = null;
	List<CodeStringPair> m_orgin_district_list = new ArrayList<CodeStringPair>();
	
	private final int DATA_EVT_DISTRICT_GET = 3;
	private final int DATA_EVT_DISTRICT_OK = 4;
	private final int DATA_EVT_DISTRICT_FAIL = 5;
	
	/**
	 * Options menu ids, counting up from Menu.FIRST.
	 */
	private final int SMS_MENU_ID = Menu.FIRST;
	private final int EMAIL_MENU_ID = Menu.FIRST + 1;
	private final int HELP_MENU_ID = Menu.FIRST + 2;
	private Message msg = null;
	private LinearLayout llUserOperation;
	/**
	 * Area code sent to the remote engine and used to look up custom hospitals; it is set from
	 * m_cityid before each OngetHospitalList call.
	 */
	private String mAreaCode = "";
	/**
	 * Engine of the latest request; each OngetHospitalList call replaces it, and onDestroy
	 * detaches it from this listener.
	 */
	private HealthReserveRemoteEngine remote_engine = null;
	public HospitalActivity()
	{
		
	}
	/**
	 * Dismisses the progress dialog only while it is showing; m_dialog must already exist, because
	 * the check calls it directly.
	 */
	private void dismissDialog()
	{
		if (m_dialog.isShowing())
		{
			m_dialog.dismiss();
		}
	}
	
    /**
     * Runs on the UI thread for each message from m_handler. The loading view is shown first on
     * every event so its text appears, and each case then sets it as needed.
     */
    void HandleDataEvent(Message in_msg)
    {
    	//防止提示信息没有显示出来
    	loading_v.show();
		loading_v.showLoadingStatus();
		
    	switch (in_msg.what) {
    	
    	case DATA_EVT_HOSPITAL_GET:
    		// Drops the reference to any running load so that only the new thread is tracked;
    		// interrupt only sets the old thread's flag.
    		if (m_hospital_thread != null) {
    			m_hospital_thread.interrupt();
    			m_hospital_thread = null;
    		}
    		m_progress_bar.setVisibility(View.VISIBLE);
    		m_select_tips.setVisibility(View.INVISIBLE);
	        // The district code comes from the message bundle under "code"; a message without that
	        // key gives the thread null.
	        m_hospital_thread = new HospitalGetThread(in_msg.getData().getString("code"));
	        loading_v.show();
			loading_v.showLoadingStatus();
	        m_hospital_thread.start();
	        break;
    	case DATA_EVT_HOSPITAL_OK:
    		m_hospital_thread = null;
    		loading_v.hide();
    		m_progress_bar.setVisibility(View.INVISIBLE);
    		m_select_tips.setVisibility(View.VISIBLE);
    		// Rebuilds the rows, summaries included, from the list the thread filled, through
    		// getHospitalList.
    		fillSpinnerAdapter(m_hospitalItem_adapter, getHospitalList(m_orgin_hospital_list));
    		if (m_hospitalItem_adapter != null) {
    			m_hospitalItem_adapter.notifyDataSetChanged();
    		}
    		m_lv_hospital.setEnabled(true);
    		// Counted only on success; FAIL leaves the page index unchanged.
    		m_page_index = m_page_index + 1;
    		break;
    	case DATA_EVT_HOSPITAL_FAIL:
    		m_hospital_thread = null;
    		loading_v.show();
    		// Leaves the loading view up with its network message, so the user can tap reload.
    		loading_v.showNetworkInfo();
    		m_progress_bar.setVisibility(View.INVISIBLE);
    		m_select_tips.setVisibility(View.VISIBLE);
    		break;
    	}
    }
    
	/**
	 * Reads the saved city, wires up the views and listeners, then starts the first hospital
	 * request. OngetHospitalList must run after m_btn_map and m_progress_bar are found, because it
	 * changes their visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("HospitalActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reserve_hospital);

		//获取城市
		SharedPreferences settings = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);
		m_city = settings.getString(CITY_NAME, "");
		m_cityid = settings.getString(CITY_ID, "");
		app = (ValbeNoApplication) getApplication();
		llUserOperation = (LinearLayout) findViewById(R.id.llUserOperation);
		// The hint overlay keeps showing until onAlphaViewClick stores a value for this key.
		if (app.getStringValue("user_operation_yygh").equals("")) {
			llUserOperation.setVisibility(View.VISIBLE);
		}
		//默认
		if (m_city.equals("")) {
			// With no saved city, both name and id fall back to these defaults, and the id becomes
			// the area code of the first request.
			m_city = "杭州";
			m_cityid = "0571";
		}
		
    	loading_v = (HCLoadingView) findViewById(R.id.reserve_loading_status);
    	// Lets the loading view call onReload when the user asks to retry.
    	loading_v.registerReloadListener(this);
    	reload_button = (ImageButton) findViewById(R.id.reload_button);
		m_progress_bar = (ProgressBar) findViewById(R.id.main_load_progressbar);
		m_select_tips = (ImageView) findViewById(R.id.btncity);
		
		RelativeLayout find_medicine_rl_edit = (RelativeLayout)findViewById(R.id.find_medicine_rl_edit);
		
		find_medicine_rl_edit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HospitalActivity.this, FindMedicineActivity.class);
				startActivity(intent);
			}
		});
		
		reload_button.setOnClickListener(new OnClickListener(){            
            @Override
            public void onClick(View v) {
            	onReload();
            }
        });
		
    	
    	m_btn_menulist = (Button) findViewById(R.id.btnmenulist);  
    	m_btn_menulist.setBackgroundResource(R.drawable.main_navigation_back_bg);
    	View layCity = findViewById(R.id.city);
    	m_tv_cityname = (TextView) findViewById(R.id.tvcityname);
    	m_tv_cityname.setTextColor(Color.WHITE);
    	m_tv_cityname.setText("预约挂号-"+m_city);
    	// Swaps the background on press and release to give pressed feedback; returning false
    	// leaves the touch unconsumed, so normal clicks still fire.
    	layCity.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.reserve_cityname_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(android.R.color.transparent);
				} 
				return false;
			}
		});
    	
    	m_btn_map = (Button) findViewById(R.id.btnmap);
    	m_btn_map.setTextColor(Color.WHITE);
		m_btn_map.setBackgroundResource(R.drawable.reserve_btn_map_background1);	
    	// Same press feedback for the map button, which returns to its normal background on
    	// release.
    	m_btn_map.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.reserve_btn_map_background2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.reserve_btn_map_background1);
				} 
				return false;
			}
		});
    	
    	m_ArrayList = new ArrayList<HashMap<String,Object>>();    	    	    	
    	    	    	
    	m_hospitalDataArray = new ArrayList<HospitalItem>(); 
        
    	m_lv_hospital = (ListView) findViewById(R.id.lvhospital);
    	m_lv_hospital.setOnItemClickListener(this);
    	m_lv_hospital.setOnScrollListener(this);
    	m_lv_hospital.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The long-press position minus one indexes m_orgin_hospital_list, so position 1
				// maps to entry 0.
				iItem = position - 1;
    			
    			if(enable_maps != 0) {
    			
	    			// An empty list shows a dialog instead of the map, and its OK button only
	    			// closes that dialog.
	    			if (!m_orgin_hospital_list.isEmpty()){
		    			String strHospitalID = m_orgin_hospital_list.get(iItem).getHospitalCode();
		    			String strHospitalName = m_orgin_hospital_list.get(iItem).getHospitalName();
		    			
		    			Intent it = new Intent(HospitalActivity.this,MapsActivity.class);
		    			Bundle bd = new Bundle();
		    			bd.putString("hospital_id", strHospitalID);
		    			bd.putString("hospital_name", strHospitalName);
		    			it.putExtras(bd);			    			
		    			startActivity(it);
		    			
	    			}
	    			else {
	        			loading_v.hide();
	        			new AlertDialog.Builder(HospitalActivity.this).
		            	setMessage("很抱歉，没有可显示的医院").
		            	setPositiveButton("确定", new DialogInterface.OnClickListener() {
		  				    public void onClick(DialogInterface dialog, 
		  				    		int which) {
		  				    }
		            	}).
		            	show();
	    			}
	    			
    			}
    			// Returns false, so the long press is reported as not consumed.
    			return false;
			}
    		});
    	
    	// Requests the hospitals of the saved or default city at startup.
    	mAreaCode = m_cityid;
    	OngetHospitalList();
    	
		OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener(){  

    		@Override  
    		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    			// Keyboard or trackball selection records the position minus one, as the long
    			// press does.
    			iItem = position - 1;
    		}  
      
    		@Override  
    		public void onNothingSelected(AdapterView<?> parent) {  

      
    		}     
        };
        m_lv_hospital.setOnItemSelectedListener(itemSelectedListener);
	}

    /**
     * Passes every message it receives on to HandleDataEvent.
     */
    private class DataGetEventHandler extends Handler {
		
		public void handleMessage(Message msg) {
			HandleDataEvent(msg);
		}
	}
    
    /**
     * Fetches districts for a province code on a worker thread into the shared
     * m_orgin_district_list. It then posts DISTRICT_OK when the engine returns 0 and DISTRICT_FAIL
     * for any other result.
     */
    private class DistrictGetThread extends Thread {
        private String m_provinceCode = "";
        
        public DistrictGetThread(String in_provinceCode) {
        	m_provinceCode = in_provinceCode;
	    }

	    public void run() {
	    	// Cleared before the call so that results do not add to an earlier load.
	    	m_orgin_district_list.clear();
	        int ret = ValbeNoRemoteEngine.getDistrictList(m_provinceCode, "1", m_orgin_district_list);
	        
	        // obtainMessage returns a pooled Message that already targets m_handler.
	        Message msg = m_handler.obtainMessage();
	        if (ret == 0) {
	            msg.what = DATA_EVT_DISTRICT_OK;
	        }
	        else {
	        	msg.what = DATA_EVT_DISTRICT_FAIL;
	        }
	        m_handler.sendMessage(msg);
	    }
	}
    
    /**
     * Loads hospitals for a district code into m_orgin_hospital_list off the UI thread, then
     * reports OK when the engine returns 0 and FAIL for any other code.
     */
    private class HospitalGetThread extends Thread {
        private String m_districtCode = "";
        
        boolean is_thread_running = true;
        
        public HospitalGetThread(String in_districtCode) {
            m_districtCode = in_districtCode;
        }
        
        public void run() {
        	 try {
             m_orgin_hospital_list.clear();
             int ret = ValbeNoRemoteEngine.getHospitalList(m_districtCode, m_orgin_hospital_list);
             
             Message msg = m_handler.obtainMessage();
             if (ret == 0) {
             	msg.what = DATA_EVT_HOSPITAL_OK;
             }
             else {
             	msg.what = DATA_EVT_HOSPITAL_FAIL;
             }
             m_handler.sendMessage(msg);
            }catch (Exception e) {
            	e.printStackTrace();
    		}
             
        }
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Drops queued messages so HandleDataEvent cannot run against a destroyed activity.
    	m_handler.removeCallbacksAndMessages(null);
		if (remote_engine != null) {
			// Clears the engine's listener field so it no longer points back at this activity.
			remote_engine.listener = null;
		}
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("HospitalActivity[end]");
    }
    
    @Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Opens the city picker; its result comes back to onActivityResult with request code 0.
	 */
	public void OnHospitalClick(View target) {
    //执行选择医疗机构
    	Intent it = new Intent(getApplicationContext(), ReserveCityActivity.class);    	
    	startActivityForResult(it,0);
    }
	
	/**
	 * The menu button acts as back, which finishes the activity.
	 */
	public void OnMenuClick(View target) {
		onBackPressed();
	}
	
	public void OnMapSearch(View target) {
		// Opens the map with the get_data flag set, and passes the first hospital name when there
		// is one.
		Intent intent=new Intent(this, BDMapInfoActivity.class);
		 // The name comes from entry 0, which is a custom hospital whenever any were prepended. A
		 // city without hospitals has no entry 0, and the map opens without a name.
		 if (!m_orgin_hospital_listR.isEmpty())
			 intent.putExtra("name", m_orgin_hospital_listR.get(0).getHospitalName());
		 intent.putExtra("get_data", true);
		 startActivity(intent);
	}
    
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Hides the loading view for any activity that returns here, even when nothing was picked.
    	loading_v.hide();
    	
    	// A null intent means the picker closed without a choice, so nothing changes.
    	if (data != null) {
    		Bundle showBundle = data.getExtras();
    		String city_selected = showBundle.getString("city_selected");
    		String cityid_selected = showBundle.getString("city_id");
    		
    		// Only a different city name leads to saving and reloading; picking the same city
    		// again does nothing.
    		if(!m_city.equals(city_selected)) {//如果城市改变
    			m_city = city_selected;
    			m_cityid = cityid_selected;
    			m_tv_cityname.setText("预约挂号-"+m_city);
    			
    			SharedPreferences settings = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);
    			SharedPreferences.Editor editor = settings.edit();  	
    			editor.putString(CITY_NAME, m_city);
    			editor.putString(CITY_ID, m_cityid);
    			// commit writes synchronously, so the new city is stored before the reload starts.
    			editor.commit();
			
    			mAreaCode = m_cityid;
    			OngetHospitalList();
    		}
    	}
    }   
    
    /**
     * Replaces the list rows with in_list, working through the m_hospitalItem_adapter field and
     * m_hospitalDataArray.
     */
    private void fillSpinnerAdapter(HospitalItemListAdapter in_adapter, List<HospitalItem> in_list)
    {  
    	m_hospitalDataArray.clear();
    	// Notifies the old adapter right after the clear, so the ListView is not left counting
    	// rows the backing list no longer has.
    	if (m_hospitalItem_adapter != null) {
			m_hospitalItem_adapter.notifyDataSetChanged();
		}
    	
        if (in_list != null) {
            int count = in_list.size();
            // An empty result hides the loading view, shows a coming-soon toast and leaves the
            // list empty; a null list leaves it empty with no toast.
            if (count == 0) {
            	loading_v.hide();
        		Toast textToast = Toast.makeText(this, "正在整合医疗资源，敬请期待", Toast.LENGTH_LONG);
        		textToast.show();
            	return;
            }
            for (int index = 0; index < count; index++) {
            	m_hospitalDataArray.add(in_list.get(index));
            }
            // A new adapter is built on every fill, with the ListView passed in.
            m_hospitalItem_adapter = new HospitalItemListAdapter(this, m_hospitalDataArray, m_lv_hospital);
            m_lv_hospital.setAdapter(m_hospitalItem_adapter);
            m_lv_hospital.requestFocus();
        }
    }
	
    /******************************************************************************/
    /*    名称:    OngetHospitalList                                              */
    /*    描述:     创建一个医院查询消息                                            */
    /******************************************************************************/
    public void OngetHospitalList() {
    	// Hides the map button until OnGetHosListOK shows it again, so it appears only after a
    	// successful load.
    	m_btn_map.setVisibility(View.GONE);
    	m_progress_bar.setVisibility(View.VISIBLE);
    	HealthReserveRequestHospitalListParam param = new HealthReserveRequestHospitalListParam();
    	param.areaCode = mAreaCode;
        // Each request gets a fresh engine whose listener is this activity, so results come back
        // through OnGetHosListOK or OnGetHosListFalied.
        remote_engine = new HealthReserveRemoteEngine();
        remote_engine.listener = this;
    	remote_engine.OngetHospitalList(param);
    }
    
    /**
     * Maps engine entries to HospitalItem rows in order, each with an empty summary; null or empty
     * input gives an empty list.
     */
    private List<HospitalItem> getHospitalListR(List<HospitalBriefInfoR> in_orgin_list) {
    	List<HospitalItem> tmp_list = new ArrayList<HospitalItem>();
        
    	if (in_orgin_list != null) {
            int count = in_orgin_list.size();
            if (count == 0) {
            	return tmp_list;
            }
            for (int idx = 0; idx < count; idx++) {
            	HospitalItem item = new HospitalItem(m_city, "", in_orgin_list.get(idx).getHospitalName(), 
            		in_orgin_list.get(idx).getHospitalLevel(), in_orgin_list.get(idx).getHospitalAddress(), "", 
            		in_orgin_list.get(idx).getHospitalCode(), in_orgin_list.get(idx).getTel(),this,
            		in_orgin_list.get(idx).getPhotourl());
            	
            	tmp_list.add(item);
            }
        }
    	
        return tmp_list;
    }
    /**
     * Same mapping as getHospitalListR but keeps each entry's summary; the thread-based load uses
     * it.
     */
    private List<HospitalItem> getHospitalList(List<HospitalBriefInfoR> in_orgin_list) {
    	List<HospitalItem> tmp_list = new ArrayList<HospitalItem>();
        
    	if (in_orgin_list != null) {
            int count = in_orgin_list.size();
            if (count == 0) {
            	return tmp_list;
            }
            for (int idx = 0; idx < count; idx++) {
            	HospitalItem item = new HospitalItem(m_city, "", in_orgin_list.get(idx).getHospitalName(), 
            		in_orgin_list.get(idx).getHospitalLevel(), in_orgin_list.get(idx).getHospitalAddress(), in_orgin_list.get(idx).getSummary(), 
            		in_orgin_list.get(idx).getHospitalCode(), in_orgin_list.get(idx).getTel(),this,
            		in_orgin_list.get(idx).getPhotourl());
            	
            	tmp_list.add(item);
            }
        }
    	
        return tmp_list;
    }
    
    /**
     * Adds addHospitalNum to the position so that the fixed cases 0, 1 and 2 line up with the
     * custom hospitals. With 3 custom entries the offset is 0, and positions 0 to 2 hit those
     * cases. With 2 entries it is 1, so position 0 opens TSThospitalpro, position 1 shows a toast,
     * and position 2 becomes 4 and reads entry 2. With none the offset is 3, and every tap falls
     * to the last branch.
     */
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		m_orgin_hospital_listR.isEmpty();
		iItem = position;
		int item = iItem + addHospitalNum;
		if(item == 0) {
			Intent it = new Intent(this, KQhospitalpro.class);    	
			startActivity(it);
		} else if(item == 1) {
			Intent it = new Intent(this, TSThospitalpro.class);    	
			startActivity(it);
		} else if(item == 2) {
			Toast textToast = Toast.makeText(this, "医院正在洽谈调试中，敬请期待", Toast.LENGTH_SHORT);
			textToast.show();
		} else {
    		// The city code picks the branch; codes 251 to 255 are the ones GetCode gives for the
    		// five cities listed just before 上海.
    		String szCode = GetCode(m_city);
				
    		// These lookups use the raw position rather than the offset value, so row N reads
    		// entry N of m_orgin_hospital_listR.
    		String strHospitalID = m_orgin_hospital_listR.get(iItem).getHospitalCode();
    		String strHospitalName = m_orgin_hospital_listR.get(iItem).getHospitalName();
					
    		if(szCode.equalsIgnoreCase("251")||szCode.equalsIgnoreCase("252")||szCode.equalsIgnoreCase("253")
    		  ||szCode.equalsIgnoreCase("254")||szCode.equalsIgnoreCase("255")) {
    			// In those cities only hospital id 951 goes on, and it also passes city_code to
    			// SectorActivity; any other id gets a toast.
    			if(!strHospitalID.equalsIgnoreCase("951")) {
    				Toast textToast = Toast.makeText(this, "医院正在洽谈调试中，敬请期待", Toast.LENGTH_SHORT);
        			textToast.show();
    			} else {
    				Intent it = new Intent(this, SectorActivity.class);
    				Bundle bd = new Bundle();
    				bd.putString("city_code", szCode);
    				bd.putString("hospital_id", strHospitalID);
    				bd.putString("hospital_name", strHospitalName);
    				it.putExtras(bd);			    			
    				startActivity(it);
    			}
    		} else {
	    		// Other cities open SectorActivity with only the hospital id and name.
	    		Intent it = new Intent(this, SectorActivity.class);
				Bundle bd = new Bundle();
				bd.putString("hospital_id", strHospitalID);
				bd.putString("hospital_name", strHospitalName);
				it.putExtras(bd);			    			
				startActivity(it);
    		}
		}
	}
    
	/**
	 * Maps a city name to a code by exact string match. A name that is not listed, an empty one
	 * included, gives an empty string, which matches none of the codes onItemClick checks.
	 */
	public String GetCode(String szCity) {
		String szCode = "";

		if (szCity.equals("安庆")) {
			szCode = "69";

		} else if (szCity.equals("蚌埠")) {
			szCode = "70";

		} else if (szCity.equals("亳州")) {
			szCode = "71";
		} else if (szCity.equals("巢湖")) {
			szCode = "72";
		} else if (szCity.equals("池州")) {
			szCode = "73";
		} else if (szCity.equals("滁州")) {
			szCode = "74";
		} else if (szCity.equals("阜阳")) {
			szCode = "75";
		} else if (szCity.equals("合肥")) {
			szCode = "76";
		} else if (szCity.equals("淮北")) {
			szCode = "77";
		} else if (szCity.equals("淮南")) {
			szCode = "78";
		} else if (szCity.equals("黄山")) {
			szCode = "79";
		} else if (szCity.equals("六安")) {
			szCode = "80";
		} else if (szCity.equals("马鞍山")) {
			szCode = "81";
		} else if (szCity.equals("宿州")) {
			szCode = "82";
		} else if (szCity.equals("铜陵")) {
			szCode = "83";
		} else if (szCity.equals("芜湖")) {
			szCode = "84";
		} else if (szCity.equals("宣城")) {
			szCode = "85";
		} else if (szCity.equals("承德")) {
			szCode = "111";
		} else if (szCity.equals("廊坊")) {
			szCode = "112";
		} else if (szCity.equals("秦皇岛")) {
			szCode = "113";
		} else if (szCity.equals("石家庄")) {
			szCode = "114";
		} else if (szCity.equals("唐山")) {
			szCode = "115";
		} else if (szCity.equals("长沙")) {
			szCode = "138";
		} else if (szCity.equals("常德")) {
			szCode = "139";
		} else if (szCity.equals("常州")) {
			szCode = "142";
		} else if (szCity.equals("淮安")) {
			szCode = "143";
		} else if (szCity.equals("连云港")) {
			szCode = "147";
		} else if (szCity.equals("南京")) {
			szCode = "8";
		} else if (szCity.equals("南通")) {
			szCode = "14";
		} else if (szCity.equals("苏州")) {
			szCode = "9";
		} else if (szCity.equals("宿迁")) {
			szCode = "15";
		} else if (szCity.equals("泰州")) {
			szCode = "16";
		} else if (szCity.equals("无锡")) {
			szCode = "10";
		} else if (szCity.equals("徐州")) {
			szCode = "17";
		} else if (szCity.equals("盐城")) {
			szCode = "18";
		} else if (szCity.equals("扬州")) {
			szCode = "19";
		} else if (szCity.equals("镇江")) {
			szCode = "20";
		} else if (szCity.equals("滨州")) {
			szCode = "37";
		} else if (szCity.equals("德州")) {
			szCode = "38";
		} else if (szCity.equals("济南")) {
			szCode = "39";
		} else if (szCity.equals("济宁")) {
			szCode = "145";
		} else if (szCity.equals("聊城")) {
			szCode = "40";
		} else if (szCity.equals("青岛")) {
			szCode = "41";
		} else if (szCity.equals("日照")) {
			szCode = "42";
		} else if (szCity.equals("泰安")) {
			szCode = "43";
		} else if (szCity.equals("威海")) {
			szCode = "44";
		} else if (szCity.equals("潍坊")) {
			szCode = "45";
		} else if (szCity.equals("烟台")) {
			szCode = "46";
		} else if (szCity.equals("淄博")) {
			szCode = "47";
		} else if(szCity.equals("东营")) {
			szCode = "157";
		} else if (szCity.equals("菏泽")) {
			szCode = "200";
		} else if (szCity.equals("临沂")) {
			szCode = "201"; 
		} else if (szCity.equals("杭州")) {
			szCode = "54";
		} else if (szCity.equals("温州")) { 
			szCode = "63";
		} else if (szCity.equals("阿拉善盟")) {
			szCode = "150";
		} else if (szCity.equals("巴彦淖尔")) {
			szCode = "152";
		}else if (szCity.equals("包头")) {
			szCode = "28";
		}
		else if (szCity.equals("赤峰")) {
			szCode = "149";
		} else if (szCity.equals("鄂尔多斯")) {
			szCode = "155";
		} else if (szCity.equals("呼和浩特")) {
			szCode = "30";
		} else if (szCity.equals("呼伦贝尔")) {
			szCode = "153";
		} else if (szCity.equals("通辽")) {
			szCode = "32";
		} else if (szCity.equals("乌海")) {
			szCode = "33";
		} else if (szCity.equals("乌兰察布")) {
			szCode = "154";
		} else if (szCity.equals("锡林郭勒盟")) {
			szCode = "151";
		} else if (szCity.equals("兴安盟")) {
			szCode = "35";
		} else if(szCity.equals("银川")){
			szCode = "251";
		} else if(szCity.equals("石嘴山")){
			szCode = "252";
		} else if(szCity.equals("固原")){
			szCode = "253";
		} else if(szCity.equals("中卫")){
			szCode = "254";
		} else if(szCity.equals("吴忠")) {
			szCode = "255";
		}  else if (szCity.equals("上海")) {
			szCode = "11";
		} else if (szCity.equals("北京")) {
			szCode = "146";
		}
		return szCode;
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
		if (totalItemCount > 0) {
            if (totalItemCount == m_section_list.size()
            		&& totalItemCount == m_page_index * m_page_count) {
            }
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
    /**
     * Adds two share items and a help item; returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	menu.add(Menu.NONE, SMS_MENU_ID, Menu.NONE, "短信分享");
    	menu.add(Menu.NONE, EMAIL_MENU_ID, Menu.NONE, "邮件分享");
    	menu.add(Menu.NONE, HELP_MENU_ID, Menu.NONE, "帮助");
    	return true;
    }
    
    /**
     * Help is consumed with no action, and unknown ids return false so the framework can handle
     * them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean ret = true;
    	
        	switch(item.getItemId())
        	{
        	case SMS_MENU_ID:
        		OnSmsClick(null);
        		break;
        	case EMAIL_MENU_ID:
        		OnMailClick(null);
        		break;
        	case HELP_MENU_ID:
        		break;    
        	default:
        		ret = false;
        		break;
        	}
    	
        return ret;
    }
    
    public void OnSmsClick(View target) {
    	// A smsto URI with no number opens the messaging app with only the body filled in.
    	final Uri SMSTO_URI = Uri.parse("smsto:");
    	
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, SMSTO_URI);  
        mIntent.putExtra("sms_body", 
        		"我发现了一个非常有用的软件：健康顾问Android手机客户端，"
        		+ "通过它可以预约挂号、专家咨询、搜索医疗信息等；"
	    		+"推荐您也来看看http://downloads.example/Client/sd/sdjk.apk");
        
        startActivity(mIntent);  
    }
    
    public void OnMailClick(View target) {
    	// Sends plain text through a chooser so the user picks the mail app; the recipient extra
    	// is an empty string.
    	Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);   
    	 
    	mailIntent.setType("text/plain");   
    	mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,"");  
    			  
    	mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,   
    		          "健康顾问Android手机客户端");  
    			  
    	mailIntent.putExtra(android.content.Intent.EXTRA_TEXT,    			
    		          "我发现了一个非常有用的软件：健康顾问Android手机客户端，通过它可以预约挂号、专家咨询、搜索医疗信息等；推荐您也来看看http://downloads.example/Client/sd/sdjk.apk");	    			  

	    HospitalActivity.this.startActivity(Intent.createChooser(mailIntent,"通过邮件分享"));
    }

    public void onAlphaViewClick(View target) {
        // Hides the hint overlay and records that it was seen, so onCreate does not show it again.
        llUserOperation.setVisibility(View.INVISIBLE);
        app.setStringValue("user_operation_yygh", "1");
    }

    /*
     * ***********              HCLoadingViewListener            ************* 
     * */
	@Override
	public void onReload() {
		// Called by the loading view's reload listener and by the reload button; it repeats the
		// request for the current mAreaCode.
		loading_v.showLoadingStatus();
		OngetHospitalList();
	}
	
	  /* 
	   * **********************************************************************************
	   *                        接口调用的异步回调方法 
	   * 
	   ******************************************************************************** */
	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
		
	}

	/**
	 * This callback and the other empty ones below are required by
	 * HealthReserveRemoteEngineListener; the only request this screen sends to the engine is the
	 * hospital list.
	 */
	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		
	}
	/**
	 * Shows the map button, hides the loading view, then builds the list: a null hosList becomes
	 * an empty list, custom hospitals for mAreaCode go first, and rows are built without
	 * summaries.
	 */
	@Override
	public void OnGetHosListOK(HealthReserveResponseHosListResult result) {
		m_btn_map.setVisibility(View.VISIBLE);
		loading_v.hide();
		m_progress_bar.setVisibility(View.INVISIBLE);
        
        m_orgin_hospital_listR = result.hosList != null ? result.hosList : new ArrayList<HospitalBriefInfoR>();
		DefinedCustomHospital mDefinedCustomHospital = new DefinedCustomHospital();
		List<HospitalBriefInfoR> mHospitalBriefInfos = mDefinedCustomHospital
				.getDefinedCustomHospital(mAreaCode);
		if (mHospitalBriefInfos != null && mHospitalBriefInfos.size() > 0) {
			// Inserting at index 0 keeps the custom hospitals at the top, where the fixed branches
			// in onItemClick expect them.
			m_orgin_hospital_listR.addAll(0, mHospitalBriefInfos);
		}
		// For example, 2 custom entries give an offset of 1 and 3 give 0; onItemClick adds this to
		// each tapped position.
		addHospitalNum = 3 - mHospitalBriefInfos.size();
		// This R list, with the custom entries, is the one onItemClick and OnMapSearch index.
		fillSpinnerAdapter(m_hospitalItem_adapter, getHospitalListR(m_orgin_hospital_listR));
		
	}

	/**
	 * On failure the loading view stays up with its network message and reload option, and the map
	 * button stays hidden.
	 */
	@Override
	public void OnGetHosListFalied(HealthDocError error) {
		loading_v.show();
		loading_v.showNetworkInfo();
		m_progress_bar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult result) {
		
	}

	@Override
	public void OnGetSecListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetOutcallListOK(
			HealthReserveResponseOutcallListResult result) {
		
	}

	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
		
	}

	@Override
	public void OnGetONumberListOK(
			HealthReserveResponseValidONumberResult result) {
		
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
