/*
 * Shows the available numbers for one doctor's scheme and day part, then sends the user on to
 * confirm one. onCreate reads the hospital, section, doctor, date, fee and scheme values from the
 * launching intent and calls OngetONumberList, which sends the request through a new
 * HealthReserveRemoteEngine with this activity as its listener. OnGetONumberListOK appends the
 * returned entries to m_onumber_list and rebuilds the rows through getONumberList and
 * fillSpinnerAdapter. A tap reads the entry at the same position and, depending on login and
 * membership, opens LoginActivity, a membership dialog or AppointConfirmActivity.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.personalcenter.OpenMemberActivity;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthReserveValidONumberListActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener,
		HCNavigationTitleView.HCNavigationTitleViewListener, HCLoadingView.HCLoadingViewListener,
		HealthReserveRemoteEngineListener {

	/**
	 * onCreate registers this activity as its reload listener. It is hidden when numbers arrive
	 * and switched by showNetworkInfo when the request fails.
	 */
	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;
	private HCNavigationTitleView navigation_bar = null;
	/**
	 * Progress bar that OngetONumberList makes visible and that both number-list callbacks set
	 * back to invisible.
	 */
	private ProgressBar docPro = null;

	private ProgressDialog m_dialog = null;
	private SimpleAdapter m_ONumberAdapter = null;
	private ListView m_lv_onumber = null;
	/**
	 * Row data for the SimpleAdapter. Each map holds an icon resource under "icon", the number
	 * with its suffix under "name" and the time under "time".
	 */
	private ArrayList<HashMap<String,Object>> m_ArrayList;
	private TextView tvTitle;

	private HealthReserveRemoteEngine remote_engine = null;
	/**
	 * Entries received from the engine, kept in the same order as the rows built from them, so a
	 * tapped row position indexes this list directly. It starts empty, and onItemClick ignores
	 * taps while it is empty.
	 */
	private List<HealthReserveValidONumberInfo> m_onumber_list = new ArrayList<HealthReserveValidONumberInfo>();

	/**
	 * Membership flag, copied from the account info on each tap. A value of 0 opens the
	 * members-only dialog instead of the booking screen.
	 */
	int mAccountIsVip = 0;

	private String mSchemeId = "";
	private String mResDate = "";
	private String mSchemeDaypart = "";
	private String mSectorCode;
	/**
	 * Phone number taken from the intent. When account info exists at tap time, it is replaced by
	 * the account's cell phone.
	 */
	private String mPatientPhoneNbr = "";
	private int mHospitalId = 0;
	private String mschedult = "";

	
	private String m_str_hospitalID = "";
	private String m_str_hospitalName = "";
	private String m_str_sectionID = "";
	private String m_str_sectionName = "";
	private String m_str_doctorID = "";
	private String m_str_doctorName = "";
	private String m_str_doctorTitle = "";
	private String m_str_date = "";
	private String m_str_part = "";
	private String m_str_schedult = "";
	private String m_str_tel = "";
	private String m_strPatientName = "";
	private String m_strPatientID = "";
	private String m_strPatientGender = "";
	/**
	 * Fee read from the intent and passed unchanged to the next screen.
	 */
	private int ifee = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("DoctorActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.reserve_sector);
		navigation_bar = (HCNavigationTitleView) this
				.findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("可用号源");

		loading_v = (HCLoadingView) this.findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		docPro = (ProgressBar) this.findViewById(R.id.main_load_progressbar);
		reload_button = (ImageButton) this.findViewById(R.id.reload_button);
		reload_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		// Created before any result can arrive, because fillSpinnerAdapter clears it on every
		// call.
		m_ArrayList = new ArrayList<HashMap<String, Object>>();

		m_lv_onumber = (ListView) findViewById(R.id.lvsector);
		m_lv_onumber.setOnItemClickListener(this);
		m_lv_onumber.setOnScrollListener(this);
		
		// Every value below comes from the launching intent's extras. A missing string key gives
		// null and a missing fee gives 0. They must be read before OngetONumberList runs, because
		// the request copies mSchemeId, mResDate, mSchemeDaypart, mPatientPhoneNbr and
		// m_str_hospitalID.
		Intent data = getIntent();
		m_str_hospitalID = data.getExtras().getString("hospital_id");
		m_str_hospitalName = data.getExtras().getString("hospital_name");
		m_str_sectionID = data.getExtras().getString("section_id");
		m_str_sectionName = data.getExtras().getString("section_name");
		m_str_doctorID = data.getExtras().getString("doctor_id");
		m_str_doctorName = data.getExtras().getString("doctor_name");
		m_str_doctorTitle = data.getExtras().getString("doctor_title");
		ifee = data.getExtras().getInt("fee");
		mResDate = data.getExtras().getString("date");
		mSchemeDaypart = data.getExtras().getString("datepart");
		mSchemeId = data.getExtras().getString("schemeid");
		mPatientPhoneNbr = data.getExtras().getString("phonenbr");
		mschedult = data.getExtras().getString("schedult");
		OngetONumberList();
	}

	/**
	 * Shows the progress bar, which both number-list callbacks hide, and sends the request with
	 * this activity as listener. Each call puts a new engine in remote_engine, so onDestroy
	 * detaches only the most recent one.
	 */
	public void OngetONumberList() {
		docPro.setVisibility(View.VISIBLE);
		HealthReserveRequestValidONumberParam param = new HealthReserveRequestValidONumberParam();
		param.mSchemeId = mSchemeId;
		param.mResDate = mResDate;
		param.mSchemeDaypart = mSchemeDaypart;
		param.phoneNbr = mPatientPhoneNbr;
		param.hospitalId = m_str_hospitalID;
		remote_engine = new HealthReserveRemoteEngine();
		remote_engine.listener = this;
		remote_engine.OngetONumberList(param);
	}

	/**
	 * Joins each entry's mResNumber and mResTime with two spaces, so number 5 at 14:00 gives "5
	 * 14:00". fillSpinnerAdapter splits on that same separator. A null or empty input yields an
	 * empty list.
	 */
	private List<String> getONumberList(
			List<HealthReserveValidONumberInfo> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();
		if (in_orgin_list != null) {
			int count = in_orgin_list.size();
			if (count != 0) {
				for (int idx = 0; idx < count; idx++) {
					tmp_list.add(in_orgin_list.get(idx).mResNumber + "  " + in_orgin_list.get(idx).mResTime);
				}
			}
		}
		return tmp_list;
	}

	/**
	 * Rebuilds all rows from in_list. m_ArrayList is cleared and the current adapter notified
	 * first, so the view drops the old rows, then a new SimpleAdapter built from the refilled list
	 * is set on the ListView. With a null in_list, the rows are only cleared.
	 */
	private void fillSpinnerAdapter(SimpleAdapter in_adapter, List<String> in_list) {
		m_ArrayList.clear();
		if (m_ONumberAdapter !=null) {
			m_ONumberAdapter.notifyDataSetChanged();
		}
		if (in_list != null) {
			int count = in_list.size();
			for (int index = 0; index < count; index++) {
					// Splits the two-space format from getONumberList, e.g. "12  08:30" becomes
					// "12号" and "08:30". The limit -1 keeps an empty time as an empty str[1].
					String[] str = in_list.get(index).split("  ", -1);
					str[0] = str[0] + "号";
					HashMap<String, Object> map = new HashMap<String, Object>();	
					map.put("icon", R.drawable.reserve_list);
					map.put("name", str[0]);
					map.put("time", str[1]);
					m_ArrayList.add(map);
			}
			// The keys icon, name and time bind in that order to R.id.icon, R.id.text1 and
			// R.id.time in the reserve_icon row layout.
			m_ONumberAdapter = new SimpleAdapter(this, m_ArrayList, R.layout.reserve_icon,
					new String[] {"icon","name","time"}, new int[] {R.id.icon, R.id.text1,R.id.time});
			m_lv_onumber.setAdapter(m_ONumberAdapter);
			m_lv_onumber.requestFocus();
		}
	}
	
	@Override
    protected void onDestroy() {
            super.onDestroy();
            // Clearing the listener drops the engine's reference to this activity once it is
            // destroyed.
            if (remote_engine != null) {
                remote_engine.listener = null;
            }
            HCResourceMngr.clearnResource(this);
            SQAObject.debugMemoryInfo("DoctorActivity[end]");
    }


	/**
	 * arg2 is the tapped row position and indexes m_onumber_list, which holds entries in row
	 * order. An empty account string sends the selection to LoginActivity. With an account, a
	 * non-member sees the membership dialog, and a member goes to AppointConfirmActivity through
	 * startActivityForResult with request code 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(!m_onumber_list.isEmpty()) {
			HealthReserveValidONumberInfo tmp = m_onumber_list.get(arg2);
		    String strNumId = tmp.mNumId;
		    String strResNumber = tmp.mResNumber;
		    String strResTime = tmp.mResTime;
		    
		    String m_str_account = ((ValbeNoApplication) this.getApplication()).getStringValue("account");
		    Intent intent = getIntent();
		    // Account info, when present, replaces both the membership flag and the intent's phone
		    // number, so the current account values are sent on.
		    if(ValbeNoApplication.mAccountInfo != null){
                mAccountIsVip = ValbeNoApplication
                        .mAccountInfo.mIsVip;
                mPatientPhoneNbr = ValbeNoApplication
                                .mAccountInfo.mCellPhone;
		    }
		    if(m_str_account.length() > 0) {
		        // For example, an account with mIsVip 0 only gets the dialog, whose confirm button
		        // opens OpenMemberActivity. Any other value goes on to the confirmation screen.
		        if(mAccountIsVip == 0){
                    new AlertDialog.Builder(this)
                    .setMessage(
                            "您目前还不是会员，该功能仅针对会员开放。点击确定进入开通会员"
                                    + "页面，取消则返回。")
                    .setPositiveButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    Intent intent = new Intent(
                                            HealthReserveValidONumberListActivity.this,
                                            OpenMemberActivity.class);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                }
                            }).show();
                }
		        else {
                    Intent it = new Intent(this,AppointConfirmActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("hospital_id", m_str_hospitalID);
                    bd.putString("hospital_name", m_str_hospitalName);
                    bd.putString("section_id", m_str_sectionID);
                    bd.putString("section_name", m_str_sectionName);
                    bd.putString("doctor_id", m_str_doctorID);
                    bd.putString("doctor_name", m_str_doctorName);
                    bd.putString("doctor_title", m_str_doctorTitle);
                    bd.putString("date", mResDate);
                    bd.putString("datepart", mSchemeDaypart);
                    bd.putInt("fee", ifee);
                    bd.putString("numid", strNumId);
                    bd.putString("resnumber", strResNumber);
                    bd.putString("restime", strResTime);
                    bd.putString("schemeid", mSchemeId);
                    bd.putString("schedult", mschedult);
                    // A null phone is sent as an empty string, so the confirmation screen always
                    // finds a string under phonenbr.
                    if (mPatientPhoneNbr != null) {
                        bd.putString("phonenbr", mPatientPhoneNbr);
                    } else {
                        bd.putString("phonenbr", "");
                    }
                    it.putExtras(bd);
                    startActivityForResult(it, 0);
		        }
			}else{
				Intent it = new Intent(getApplicationContext(), LoginActivity.class);
			    Bundle bd = new Bundle();
			    bd.putString("hospital_id", m_str_hospitalID);
                bd.putString("hospital_name", m_str_hospitalName);
                bd.putString("section_id", m_str_sectionID);
                bd.putString("section_name", m_str_sectionName);
                bd.putString("doctor_id", m_str_doctorID);
                bd.putString("doctor_name", m_str_doctorName);
                bd.putString("doctor_title", m_str_doctorTitle);
                bd.putString("date", mResDate);
                bd.putString("part", mSchemeDaypart);
                bd.putString("schedult",mschedult);
                bd.putInt("fee", ifee);
                bd.putString("numid", strNumId);
                bd.putString("resnumber", strResNumber);
                bd.putString("restime", strResTime);
                bd.putString("schemeid", mSchemeId);
                // Same rule as the member path: a null phone becomes an empty string under
                // phonenbr.
                if (mPatientPhoneNbr != null) {
                    bd.putString("phonenbr", mPatientPhoneNbr);
                } else {
                    bd.putString("phonenbr", "");
                }
                it.putExtra("flag", "1");
                // putExtras merges the bundle's keys into the intent alongside the flag extra set
                // just above.
                it.putExtras(bd);
	            startActivity(it);
			}
	    }
	}
	

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's back button closes this screen.
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}

	@Override
	public void onReload() {

	}

	/**
	 * Callbacks for the engine's other requests. This screen only sends the available-number
	 * request, so these are left empty.
	 */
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

	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult result) {
	}

	@Override
	public void OnGetSecListFalied(HealthDocError error) {
	}

	@Override
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {
	}

	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
	}

	/**
	 * Hides the loading view and progress bar, then appends every returned entry and rebuilds all
	 * rows from the whole list. A null result or a null onumberList, as from a reply without
	 * Items, leaves the rows as they were.
	 */
	@Override
	public void OnGetONumberListOK(HealthReserveResponseValidONumberResult result) {
		loading_v.hide();
		docPro.setVisibility(View.INVISIBLE);
		if ((result != null) && (result.onumberList != null)) {
			int isize = result.onumberList.size();
			for (int i = 0; i < isize; i++) {
				m_onumber_list.add(result.onumberList.get(i));
			}
			fillSpinnerAdapter(m_ONumberAdapter, getONumberList(m_onumber_list));
		}
	}

	@Override
	public void OnGetONumberListFalied(HealthDocError error) {
		// On failure, the loading view shows its network state and a short toast shows the network
		// error text. Rows already shown stay in place.
		loading_v.showNetworkInfo();
		docPro.setVisibility(View.INVISIBLE);
		String strError = getApplicationContext().getString(R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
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
	public void OnGetDocDetailOK(HealthReserveResponseDoctorDetailInfoResult result) {
	}

	@Override
	public void OnGetDocDetailFalied(HealthDocError error) {
	}

	@Override
	public void OnGetHosDetailOK(HealthReserveResponseHospitalDetailInfoResult result) {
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
