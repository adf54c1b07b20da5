/*
 * Shows two lists of associated patients for the signed-in account and lets the user pick, edit,
 * add or delete them. Each onResume calls onReload, which clears both lists and their row maps and
 * then starts searches through PatientAccountRemoteEngine. The OnPatientSearchOK and
 * OnPersonalCenterPatientSearchOK callbacks refill the patient lists and build or notify the
 * SimpleAdapters. A tap packs the chosen PatientAccountInfo into a Bundle and either returns it as
 * the activity result or opens another activity, depending on the select_account and it_flag
 * extras read in onCreate. A long press asks for confirmation, sends a delete through
 * HCRemoteEngine, and a successful reply reloads the lists.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCRemoteEngine;
import com.valbeno.zt.HCRequestParam;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.HCResponseInfo;
import com.valbeno.zt.HCResponseParser;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.yygh.CodeStringPair;
import com.valbeno.zt.yygh.ReserveOrderListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the listener for its own list views, navigation bar, patient search engine and delete
 * engine, so every callback runs on the main activity instance and works on the shared fields
 * below.
 */
public class PersonalAssociateSetActivity extends Activity implements AdapterView.OnItemLongClickListener, 
AdapterView.OnItemClickListener , HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener, PatientAccountRemoteEngineListener,
HCRemoteEngine.HCRemoteEngineListener{
	/**
	 * Endpoint given to the delete engine in onDeletePatient; the two searches go through
	 * PatientAccountRemoteEngine instead.
	 */
	private static String REMOTE_URL = "https://api.service.example/services/appzt.ashx";
	private HCNavigationTitleView navigation_bar = null; 
	
	private TextView tvTitle;
	@SuppressWarnings("unused")
	private String m_associateID = "";
    @SuppressWarnings("unused")
	private String m_associateName = "";

	private Button btn_add;
    /**
     * Cell phone number of the logged-in account, copied in onCreate; it stays null when no
     * account is set, and getPatientList sends it as the search filter.
     */
    private String mAccountPhoneNbr;
    
    /**
     * Most recent search engine; each get*List call replaces it with a new instance.
     */
    private PatientAccountRemoteEngine remote_engine = null;

    private SimpleAdapter m_SectorAdapter = null;
    
    /**
     * Row maps for the reservation list, each holding the keys icon and name that m_SectorAdapter
     * binds, kept in the same order as m_patient_list.
     */
    private ArrayList<HashMap<String, Object>> m_ArrayList;
    /**
     * Row maps for the personal-center list, in the same order as m_personalcenter_patient_list
     * and bound by m_personal_SectorAdapter.
     */
    private ArrayList<HashMap<String, Object>> m_personal_ArrayList;
    
    private ListView m_lv_patient_yygh = null;
    private ListView m_lv_patient_personal = null;
    
    /**
     * Value of the select_account extra; "1" means the screen was opened to pick a patient and
     * hand it back with setResult.
     */
    private String isSelectAccount = "";
    
    private SimpleAdapter m_personal_SectorAdapter = null;
    /**
     * Value of the it_flag extra; "reserve_order", case ignored, switches to the reserve-order
     * picking flow.
     */
    private String flagV = "";
    /**
     * Set to true by onReload and not set back to false in this class, so once a reload has run
     * the fill methods build a new adapter instead of only notifying the old one.
     */
    private boolean isRefresh = false;
    
    /**
     * Delete request in progress, if any; onDeletePatient cancels it before starting another.
     */
    private HCRemoteEngine del_patient_engine = null;
    /**
     * Patients behind the reservation list, index-aligned with m_ArrayList so a row position
     * selects the matching entry.
     */
    private List<PatientAccountInfo> m_patient_list = new ArrayList<PatientAccountInfo>();
    /**
     * Patients behind the personal-center list, index-aligned with m_personal_ArrayList.
     */
    private List<PatientAccountInfo> m_personalcenter_patient_list = new ArrayList<PatientAccountInfo>();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[begin]");
		// Has to run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_associate_set);
		System.out.println("========关联人设置==========");
	
		// Without a logged-in account mAccountPhoneNbr stays null and the reservation search is
		// sent with a null phone number.
		if (null != ValbeNoApplication.mAccountInfo) {
			mAccountPhoneNbr = ValbeNoApplication.mAccountInfo.mCellPhone;
		}
		m_ArrayList = new ArrayList<HashMap<String, Object>>();
		m_personal_ArrayList = new ArrayList<HashMap<String, Object>>();
		
		m_lv_patient_yygh = (ListView) findViewById(R.id.yygh_associate_list);
		m_lv_patient_personal = (ListView) findViewById(R.id.personal_associate_list);
		
		m_lv_patient_yygh.setOnItemClickListener(this);
		
		m_lv_patient_yygh.setOnItemLongClickListener(this);
		// Returning true consumes the long press, so the list does not also deliver an item click
		// for the same touch.
		m_lv_patient_yygh.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            	PatientAccountInfo patientInfo = m_patient_list.get(position);
           
            	dialog(patientInfo);
                return true;
            }
        });
	
		m_lv_patient_personal.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            	// The position indexes m_personalcenter_patient_list, whose order matches the rows
            	// in m_personal_ArrayList.
            	if (parent.getId() == R.id.personal_associate_list) {
            		PatientAccountInfo patientInfo = m_personalcenter_patient_list.get(position);
            		dialog(patientInfo);
                
            	}
            	 return true;
            }
        });
        
		
		m_lv_patient_personal.setOnItemClickListener(this);
		
		m_lv_patient_personal.setOnItemLongClickListener(this);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.personal_associate_navigator_bar);
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		
		tvTitle = ((TextView) findViewById(R.id.sqa_navigation_title));
		tvTitle.setText("关联人设置");
		
		btn_add = (Button)findViewById(R.id.btnadd);
		// Swaps the add button's background on press and release; returning false lets the touch
		// carry on to the button's normal click handling.
		btn_add.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			      // Button pressed down 
					view.setBackgroundResource(
							R.drawable.personal_add_associateperson_down);
			      } 
			      else if (event.getAction() == MotionEvent.ACTION_UP) { 
			          // Button released 
			    
			    	  view.setBackgroundResource(
								R.drawable.personal_add_associateperson);
			   } 
			 return false;
			}	
		});
		
		
		// Reads the launch mode: select_account selects result-returning mode, and it_flag equal
		// to reserve_order retitles the screen and hides the add button.
		Intent data = getIntent();
		if (data != null) {
			// getStringExtra yields null when the extra is absent, which is why every later check
			// on isSelectAccount and flagV tests for null first.
			isSelectAccount = data.getStringExtra("select_account");
			
			if (data.getExtras() != null) {
				flagV = data.getExtras().getString("it_flag");
			}
			 if (flagV != null 
					 && flagV.equalsIgnoreCase("reserve_order")) {
				 tvTitle.setText("选择关联人");
				 btn_add.setVisibility(View.INVISIBLE);
			 } else {
				 tvTitle.setText("关联人设置");
			 }
		}
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Reloads on every resume, including the first after onCreate and each return from the add
    	// or update screens, so the lists show changes made there.
    	onReload();
    }
    
    /**
     * Builds the same Bundle keys for both lists from the tapped PatientAccountInfo. For the
     * reservation list, select mode returns the data with setResult and finishes, the
     * reserve_order flow opens ReserveOrderListActivity and finishes, and otherwise
     * PersonalAssociateUpdateActivity opens on top. The personal list has only the select and
     * update branches.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	if (parent.getId() == R.id.yygh_associate_list) {
	    	Intent it;
			// Select mode is tested first, so it wins when select_account is "1" and it_flag is
			// reserve_order at the same time.
			if (isSelectAccount != null && isSelectAccount.equalsIgnoreCase("1")) {
				it = new Intent();
			} else if (flagV != null 
					&& flagV.equalsIgnoreCase("reserve_order")) {
				it = new Intent(this, ReserveOrderListActivity.class);
			} else {
				it = new Intent(this, PersonalAssociateUpdateActivity.class);
			}
			
			Bundle bd = new Bundle();
			// Numeric fields travel as strings, e.g. mPatientId 12 becomes "12", while
			// patient_type and strCareType are put as ints.
			String strPatientId = Integer.toString(m_patient_list.get(position).mPatientId);
			String strPatientName = m_patient_list.get(position).mPatientName;
			String strPatientSex = Integer.toString(m_patient_list.get(position).mSex);
			String strPatientPhone = m_patient_list.get(position).mPhoneNbr;
			String strPatientIdCard = m_patient_list.get(position).mPatientIdCard;
			System.out.println("==============strPatientName=============="+m_patient_list.get(position).mPatientName);
			System.out.println("==============strPatientIdCard=============="+m_patient_list.get(position).mPatientIdCard);
			int mIdCardType = m_patient_list.get(position).mIdCardType;
			String MedicareCard = m_patient_list.get(position).MedicareCard;
			String strPatientAddr = m_patient_list.get(position).mAddr;
			int patientType = m_patient_list.get(position).patientType;
			
			bd.putString("patient_id", strPatientId);
			bd.putString("patient_name", strPatientName);
			if (strPatientSex != null) {
			  bd.putString("patient_sex", strPatientSex);
			}
			
			bd.putString("patient_phone", strPatientPhone);
			
			bd.putString("patient_idcard", strPatientIdCard);
			
			bd.putString("patient_healthcard", MedicareCard);
			
			if (strPatientAddr != null) {
				bd.putString("patient_addr", strPatientAddr);
			}
			
			bd.putInt("patient_type", patientType);
			bd.putInt("strCareType", mIdCardType);
			// Marks the extras as coming from this screen; the personal-list branch below does not
			// add this key.
			bd.putString("flagV_back", "reserve_order_back");
			it.putExtras(bd);
	
			// In the reserve_order flow this screen finishes after starting the next one, so Back
			// does not return here; in plain settings mode it stays on the stack.
			if (isSelectAccount != null && isSelectAccount.equalsIgnoreCase("1")) {
				setResult(Activity.RESULT_OK,it);
				finish();
			} else if (flagV != null && flagV.equalsIgnoreCase("reserve_order")){
				startActivity(it);
				finish();
			} else {
				startActivity(it);
			}
    	} else if (parent.getId() == R.id.personal_associate_list) {
    		Intent it;
			if (isSelectAccount != null && isSelectAccount.equalsIgnoreCase("1")) {
				it = new Intent();
			} else {
				it = new Intent(this, PersonalAssociateUpdateActivity.class);
			}
			
			Bundle bd = new Bundle();
			String strPatientId = Integer.toString(m_personalcenter_patient_list.get(position).mPatientId);
			String strPatientName = m_personalcenter_patient_list.get(position).mPatientName;
			String strPatientSex = Integer.toString(m_personalcenter_patient_list.get(position).mSex);
			String strPatientPhone = m_personalcenter_patient_list.get(position).mPhoneNbr;
			
			String strPatientIdCard = m_personalcenter_patient_list.get(position).mPatientIdCard;
			int mIdCardType = m_personalcenter_patient_list.get(position).mIdCardType;
			String MedicareCard = m_personalcenter_patient_list.get(position).MedicareCard;
			
			String strPatientAddr = m_personalcenter_patient_list.get(position).mAddr;
			int patientType = m_personalcenter_patient_list.get(position).patientType;
			
			bd.putString("patient_id", strPatientId);
			bd.putString("patient_name", strPatientName);
			if (strPatientSex != null) {
			  bd.putString("patient_sex", strPatientSex);
			}
			
			bd.putString("patient_phone", strPatientPhone);
			bd.putString("patient_idcard", strPatientIdCard);
			bd.putString("patient_healthcard", MedicareCard);
			if (strPatientAddr != null) {
				bd.putString("patient_addr", strPatientAddr);
			}
			
			bd.putInt("patient_type", patientType);
			bd.putInt("strCareType", mIdCardType);
			it.putExtras(bd);
			if (isSelectAccount != null && isSelectAccount.equalsIgnoreCase("1")) {
				setResult(Activity.RESULT_OK,it);
				finish();
			} else {
				startActivity(it);
			}
    	}
	}

    /**
     * Caps the reservation list at three patients: with 0, 1 or 2 entries the add screen opens,
     * with 3 or more a short toast appears. The personal-center list is not counted.
     */
    public void onBtnAddClick(View target) {
    	if (m_patient_list.size() < 3) {
    		Intent it = new Intent(this, PersonalAssociateAddActivity.class);
    		startActivity(it);
		} else {
			Toast.makeText(this, "关联人已达上限",Toast.LENGTH_SHORT).show();
		}
    	
    }
    
    /**
     * Starts the personal-center search with an empty parameter object; the reply arrives in
     * OnPersonalCenterPatientSearchOK or OnPersonalCenterPatientSearchFalied.
     */
    public void getPersonalCenterPatientList() {
    	navigation_bar.showProgress(true);
    	PatientAccountRequestSearchParam param = new PatientAccountRequestSearchParam();
    	remote_engine = new PatientAccountRemoteEngine();
   	 	remote_engine.listener = this;
   	 	remote_engine.personalCenterPatientAccountSearch(param);
    }
    
    /**
     * Disables the reservation list while the search runs; OnPatientSearchOK enables it again
     * after refilling the rows. The search is filtered by the account phone number.
     */
    public void getPatientList() {
    	navigation_bar.showProgress(true);
    	m_lv_patient_yygh.setEnabled(false);
    	PatientAccountRequestSearchParam param = new PatientAccountRequestSearchParam();
    	param.mPhoneNbr = mAccountPhoneNbr;
    	remote_engine = new PatientAccountRemoteEngine();
   	 	remote_engine.listener = this;
   	 	remote_engine.patientAccountSearch(param);
    }
    
    /**
     * Sends a delete for one patient identified by id and ID card number, with HospitalId set to
     * 0. The reply lands in onHCHCRemoteEngineOK or onHCRemoteEngineFalied.
     */
    public void onDeletePatient(PatientAccountInfo patientInfo) {
    	navigation_bar.showProgress(true);
		// Cancelling an earlier delete first keeps at most one delete request from this screen in
		// flight.
		if (del_patient_engine != null) {
			del_patient_engine.cancel();
			del_patient_engine = null;
		}
		
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("PatientId", patientInfo.mPatientId);
		req_param.addKeyValue("PatientIdCard", patientInfo.mPatientIdCard);
		req_param.addKeyValue("HospitalId", 0);
		
		HCResponseParser parser = new HCResponseParser();
		del_patient_engine = new HCRemoteEngine(getApplicationContext(), "10040", req_param, this, parser);
		del_patient_engine.setInterfaceURL(REMOTE_URL);
		del_patient_engine.excute();
    }

	@Override
	public void OnPatientRegisterOK(PatientAccountResponseRegisterResult result) {
		
	}

	@Override
	public void OnPatientRegisterFalied(PatientAccountError error) {
		
	}

	public void OnPatientSearchOK(PatientAccountResponseSearchResult result) {
		navigation_bar.showProgress(false);
		// Rows are appended in the order of m_patient_list, so a list position equals an index
		// into m_patient_list. onItemClick and the long-press handler rely on this. Both lists
		// are cleared here first, so overlapping reloads do not duplicate rows.
		m_patient_list.clear();
		m_ArrayList.clear();
		// fillSpinnerAdapter appends to m_ArrayList, which was cleared just above, so the rows end
		// up one per patient.
		m_patient_list.addAll(result.patientList);
		fillSpinnerAdapter(m_SectorAdapter, getPatientNameList(m_patient_list));
		// m_SectorAdapter is read after fillSpinnerAdapter, which may have replaced it, so this
		// notify reaches the adapter now set on the list.
		m_SectorAdapter.notifyDataSetChanged();
		m_lv_patient_yygh.setEnabled(true);
	}

	@Override
	public void OnPatientSearchFalied(PatientAccountError error) {
		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "获得预约挂号关联人列表失败", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Appends one row map per name to m_ArrayList without clearing it, so callers clear it first.
	 * When isRefresh is false and an adapter exists it only notifies; otherwise it creates a
	 * SimpleAdapter over m_ArrayList, sets it on the list and gives the list focus. An empty name
	 * list still gets a fresh adapter, which shows no rows.
	 */
	private void fillSpinnerAdapter(SimpleAdapter in_adapter, List<String> in_list) {
		if (in_list != null) {
			int count = in_list.size();
		
			for (int index=0;index<count;index++) {
				String tmp = in_list.get(index);
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("icon", R.drawable.reserve_list);
				map.put("name", tmp);
				m_ArrayList.add(map);
			}
			
			if (isRefresh == false && m_SectorAdapter != null) {
				m_SectorAdapter.notifyDataSetChanged();
				return;
			}
			
			m_SectorAdapter = new SimpleAdapter(this, 
					m_ArrayList, R.layout.reserve_icon, new String[]{"icon", "name"}, 
					new int[]{R.id.icon, R.id.text1});
			m_lv_patient_yygh.setAdapter(m_SectorAdapter);
			m_lv_patient_yygh.requestFocus();
		} 	
	}
	
	/**
	 * Works like fillSpinnerAdapter, but fills m_personal_ArrayList and sets
	 * m_personal_SectorAdapter on the personal-center list view.
	 */
	private void fillPersonalSpinnerAdapter(SimpleAdapter in_adapter, List<String> in_list) {
		if (in_list != null) {
			int count = in_list.size();
		
			for (int index=0;index<count;index++) {
				String tmp = in_list.get(index);
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("icon", R.drawable.reserve_list);
				map.put("name", tmp);
				m_personal_ArrayList.add(map);
			}
			
			if (isRefresh == false && m_personal_SectorAdapter != null) {
				m_personal_SectorAdapter.notifyDataSetChanged();
				return;
			}
			
			m_personal_SectorAdapter = new SimpleAdapter(this, 
					m_personal_ArrayList, R.layout.reserve_icon, new String[]{"icon", "name"}, 
					new int[]{R.id.icon, R.id.text1});
			m_lv_patient_personal.setAdapter(m_personal_SectorAdapter);
			m_lv_patient_personal.requestFocus();
		} 	
	}
	
	/**
	 * Collects mPatientName of each entry in order; null or empty input gives an empty list rather
	 * than null.
	 */
	private List<String> getPatientNameList(List<PatientAccountInfo> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();
		if (in_orgin_list != null) {
			int count = in_orgin_list.size();
			
			if (count != 0) {
				for (int idx=0; idx<count; idx++) {
					tmp_list.add(in_orgin_list.get(idx).mPatientName);
				}
			}
			
		}
		
		return tmp_list;
	}
	
	/**
	 * Collects UserName of each entry in order; null or empty input gives an empty list.
	 */
	private List<String> getPersonalCneterPatientNameList(List<PersonalCenterPatientAccountInfo> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();
		if (in_orgin_list != null) {
			int count = in_orgin_list.size();
			
			if (count != 0) {
				for (int idx=0; idx<count; idx++) {
					tmp_list.add(in_orgin_list.get(idx).UserName);
				}
			}
			
		}
		
		return tmp_list;
	}
	
	/**
	 * Collects getString of each pair in order; null or empty input gives an empty list.
	 */
	private List<String> getSectionList(List<CodeStringPair> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();
		if (in_orgin_list != null) {
			int count = in_orgin_list.size();
			
			if (count != 0) {
				for (int idx=0; idx<count; idx++) {
					tmp_list.add(in_orgin_list.get(idx).getString());
				}
			}
		}
		
		return tmp_list;
	}
    
	/**
	 * Releases resources tied to this activity through HCResourceMngr after the superclass
	 * teardown.
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		HCResourceMngr.clearnResource(this);
		
		SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[end]");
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
		isRefresh = true;
		m_patient_list.clear();
		m_ArrayList.clear();
		m_personalcenter_patient_list.clear();
		m_personal_ArrayList.clear();
		if (m_SectorAdapter != null) {
			m_SectorAdapter.notifyDataSetChanged();
		}
		if (m_personal_SectorAdapter != null) {
			m_personal_SectorAdapter.notifyDataSetChanged();
		}
		// && binds tighter than ||, so this is (select mode) or (reserve_order flow). Both
		// branches load the reservation list. The first hides the personal-center list, the
		// second loads it.
		if (isSelectAccount != null && isSelectAccount.equals("1")
				|| flagV != null && flagV.equalsIgnoreCase("reserve_order")) {
			// No code in this activity makes the personal list visible again, so it stays hidden
			// for the rest of this activity's life.
			m_lv_patient_personal.setVisibility(View.GONE);
			getPatientList();
		} else {
			getPersonalCenterPatientList();
			getPatientList();
		}
		
	}
	
	
	
	/**
	 * Asks for confirmation before deleting; only the positive button calls onDeletePatient, and
	 * both buttons dismiss the dialog. patientInfo is final so the click listener can capture it.
	 */
	protected void dialog(final PatientAccountInfo patientInfo) {  
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setMessage("确定删除关联人?"); 
        builder.setTitle("提示"); 
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();  
                onDeletePatient(patientInfo);
            }  
        });  
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
             @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();  
            }  
        });  
        builder.create().show();  
   }

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
		
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		// Failure of the delete request itself: hides the progress indicator and shows a centered
		// toast without reloading the lists.
		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "删除关联人失败", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		navigation_bar.showProgress(false);
		// Only response code "0" counts as success. onResume is called to reuse its reload. Any
		// other code shows the failure message.
		if (respone.code.equals("0")) {
			Toast toast = Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			onResume();
		} else {
			Toast toast = Toast.makeText(this, "删除关联人失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Acts only on the personal list; for any other list it still returns true, which consumes
		// the long press.
		if (parent.getId() == R.id.personal_associate_list) {
    		PatientAccountInfo patientInfo = m_personalcenter_patient_list.get(position);
    		dialog(patientInfo);
        
    	} 
        return true;
	}

	@Override
	public void OnPersonalCenterPatientRegisterOK(
			PersonalCenterPatientAccountResponseRegisterResult result) {
		
	}

	@Override
	public void OnPersonalCenterPatientRegisterFalied(
			PersonalCenterPatientAccountResponseRegisterResult error) {
		
	}

	/**
	 * Refills the personal list only when the reply holds at least one patient; a null or empty
	 * patientList leaves the list as onReload emptied it.
	 */
	@Override
	public void OnPersonalCenterPatientSearchOK(
			PatientAccountResponseSearchResult result) {
		navigation_bar.showProgress(false);
		if (result.patientList != null && result.patientList.size() > 0) {
			m_personalcenter_patient_list.clear();
			m_personal_ArrayList.clear();
			m_personalcenter_patient_list.addAll(result.patientList);
			fillPersonalSpinnerAdapter(m_personal_SectorAdapter, getPatientNameList(result.patientList));
			// Notifies the adapter that fillPersonalSpinnerAdapter may have just replaced, so the
			// new rows show.
			m_personal_SectorAdapter.notifyDataSetChanged();
			m_lv_patient_personal.setEnabled(true);
		}
	}

	@Override
	public void OnPersonalCenterPatientSearchFalied(PatientAccountError error) {
		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "获得个人中心关联人列表失败", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Reloads both lists by calling onResume, the same path onHCHCRemoteEngineOK takes after a
	 * successful delete.
	 */
	@Override
	public void OnPersonalCenterPatientDeleteOK(
			PatientAccountResponseDeleteResult result) {
		onResume();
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
