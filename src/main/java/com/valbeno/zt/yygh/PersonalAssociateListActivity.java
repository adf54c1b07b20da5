/*
 * Shows the associated patients of the signed-in account as a list of icons and names, and opens a
 * reservation order list for the patient the user taps. onResume calls onReload, which empties
 * both backing lists, binds an empty adapter and starts a patient search through a new
 * PatientAccountRemoteEngine with this activity as listener. OnPatientSearchOK copies the returned
 * patients into m_patient_list and rebuilds the name rows in m_ArrayList in the same order. That
 * shared order lets onItemClick map a row position straight to a PatientAccountInfo. A successful
 * delete runs the same refresh again through onResume.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.personalcenter.PatientAccountError;
import com.valbeno.zt.personalcenter.PatientAccountInfo;
import com.valbeno.zt.personalcenter.PatientAccountRemoteEngine;
import com.valbeno.zt.personalcenter.PatientAccountRemoteEngineListener;
import com.valbeno.zt.personalcenter.PatientAccountRequestDeleteParam;
import com.valbeno.zt.personalcenter.PatientAccountRequestSearchParam;
import com.valbeno.zt.personalcenter.PatientAccountResponseDeleteResult;
import com.valbeno.zt.personalcenter.PatientAccountResponseRegisterResult;
import com.valbeno.zt.personalcenter.PatientAccountResponseSearchResult;
import com.valbeno.zt.personalcenter.PersonalAssociateAddActivity;
import com.valbeno.zt.personalcenter.PersonalCenterPatientAccountInfo;
import com.valbeno.zt.personalcenter.PersonalCenterPatientAccountResponseRegisterResult;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives its own list clicks, loading-view reload requests, title-bar button presses and remote
 * engine results, and all of these callbacks update the same fields.
 */
public class PersonalAssociateListActivity extends Activity implements
		AdapterView.OnItemClickListener, HCLoadingView.HCLoadingViewListener,
		HCNavigationTitleView.HCNavigationTitleViewListener, PatientAccountRemoteEngineListener {

	private HCNavigationTitleView navigation_bar = null;
	/**
	 * A new engine is created for each request, so this field only ever refers to the latest one.
	 */
	private PatientAccountRemoteEngine remote_engine = null;
	/**
	 * Created by fillSpinnerAdapter and null until the first onReload from onResume, so any code
	 * that touches it must run after that.
	 */
	private SimpleAdapter m_PatientAdapter = null;
	private ListView m_lv_patient_yygh = null;
	/**
	 * Sent with each patient search; set only in onCreate and left null when
	 * ValbeNoApplication.mAccountInfo is null at that point.
	 */
	private String mAccountPhoneNbr;

	private HCLoadingView loading_v = null;
	/**
	 * Set to true by onReload and never cleared, so from the first reload on, fillSpinnerAdapter
	 * builds a new adapter each time instead of only notifying the old one.
	 */
	private boolean isRefresh = false;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SQAObject.debugMemoryInfo("PersonalAssociateSetActivity[begin]");
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.personal_associate_list);

		getIntent();

		if (ValbeNoApplication.mAccountInfo != null) {
			mAccountPhoneNbr = ValbeNoApplication.mAccountInfo.mCellPhone;
		}
		// Must exist before onResume, because onReload clears it and fillSpinnerAdapter appends
		// rows to it.
		m_ArrayList = new ArrayList<HashMap<String, Object>>();

		m_lv_patient_yygh = (ListView) this
				.findViewById(R.id.yygh_associate_list);
		m_lv_patient_yygh.setOnItemClickListener(this);

		loading_v = (HCLoadingView) findViewById(R.id.sqa_loading_status);

		loading_v.registerReloadListener(this);

		navigation_bar = (HCNavigationTitleView) findViewById(R.id.personal_associate_navigator_bar);

		navigation_bar.setLeftButtonParams(null,
				R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title); 
		tvTitle.setText("关联人列表");
		
	}

	public void onResume() {
		super.onResume();

		// The list is fetched again each time the activity comes back to the foreground, for
		// example after the screen opened by onBtnAddClick closes.
		onReload();
	}

	/**
	 * Row maps for the SimpleAdapter, each holding an "icon" drawable id and a "name"; index i
	 * matches index i of m_patient_list.
	 */
	private ArrayList<HashMap<String, Object>> m_ArrayList;
	private List<PatientAccountInfo> m_patient_list = new ArrayList<PatientAccountInfo>();
	private List<PatientAccountInfo> m_personalcenter_patient_list = new ArrayList<PatientAccountInfo>();

	/**
	 * position indexes m_patient_list directly and relies on the row order built by
	 * fillSpinnerAdapter, so tapping the third row sends the patient at index 2. The id and sex go
	 * out as decimal strings and patient_type as an int.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(this, ReserveOrderListActivity.class);

		Bundle bd = new Bundle();

		String strPatientId = Integer.toString(m_patient_list.get(position).mPatientId);
		String strPatientName = m_patient_list.get(position).mPatientName;

		String strPatientSex = Integer.toString(m_patient_list.get(position).mSex);
		String strPatientPhone = m_patient_list.get(position).mPhoneNbr;
		String strPatientIdCard = m_patient_list.get(position).mPatientIdCard;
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

		// The address key is left out of the extras when the patient has no address.
		if (strPatientAddr != null) {
			bd.putString("patient_addr", strPatientAddr);
		}
		
		bd.putInt("patient_type",patientType);
		it.putExtras(bd);

		startActivity(it);
	}

	/**
	 * Opens the add screen; when it closes, onResume reloads the list.
	 */
	public void onBtnAddClick(View target) {
		Intent it = new Intent(this, PersonalAssociateAddActivity.class);
		startActivity(it);
	}

	/**
	 * Searches with a parameter object that has no phone number set, using the personal-center
	 * search call.
	 */
	public void getPersonalCenterPatientList() {
		navigation_bar.showProgress(true);

		PatientAccountRequestSearchParam param = new PatientAccountRequestSearchParam();

		remote_engine = new PatientAccountRemoteEngine();
		remote_engine.listener = this;
		remote_engine.personalCenterPatientAccountSearch(param);
	}

	/**
	 * Shows the loading view and the title progress, then asks for the patients tied to
	 * mAccountPhoneNbr; OnPatientSearchOK and OnPatientSearchFalied are the callbacks that hide
	 * these indicators again.
	 */
	public void getPatientList() {
		loading_v.showLoadingStatus();

		navigation_bar.showProgress(true);

		PatientAccountRequestSearchParam param = new PatientAccountRequestSearchParam();
		param.mPhoneNbr = mAccountPhoneNbr;

		remote_engine = new PatientAccountRemoteEngine();
		remote_engine.listener = this;
		remote_engine.patientAccountSearch(param);
	}

	/**
	 * Deletes by the patient's numeric id; the two delete callbacks clear the title progress
	 * started here.
	 */
	public void onDeletePatient(PatientAccountInfo patientInfo) {
		navigation_bar.showProgress(true);
		PatientAccountRequestDeleteParam param = new PatientAccountRequestDeleteParam();
		param.ChildUserID = patientInfo.mPatientId;// 加入用户ID;
		remote_engine = new PatientAccountRemoteEngine();
		remote_engine.listener = this;
		remote_engine.patientAccountDelete(param);
	}

	@Override
	public void OnPatientRegisterOK(PatientAccountResponseRegisterResult result) {

	}

	@Override
	public void OnPatientRegisterFalied(PatientAccountError error) {

	}

	@Override
	public void OnPatientSearchOK(PatientAccountResponseSearchResult result) {
		// hide progress and hide loadView
		loading_v.hide();

		navigation_bar.showProgress(false);
		// Both lists are emptied first, so overlapping searches do not duplicate rows, and row i
		// of the list view and m_patient_list.get(i) describe the same patient.
		m_patient_list.clear();
		m_ArrayList.clear();
		m_patient_list.addAll(result.patientList);

		// isRefresh is already true here, so this builds a new adapter over m_ArrayList and
		// attaches it, and the notify below goes to that new adapter.
		fillSpinnerAdapter(m_PatientAdapter, getPatientNameList(m_patient_list));

		// refresh view

		m_PatientAdapter.notifyDataSetChanged();

		m_lv_patient_yygh.setEnabled(true);

	}

	@Override
	public void OnPatientSearchFalied(PatientAccountError error) {
		// Replaces the spinner with the loading view's network message; onCreate registered this
		// activity as the reload listener, so the user can start onReload from there.
		loading_v.showNetworkInfo();

		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "获得预约挂号关联人列表失败",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * in_adapter is not read; rows are appended to m_ArrayList, so names [A, B] add two maps that
	 * both use the reserve_list icon. While isRefresh is false and an adapter exists, it only
	 * notifies that adapter. Otherwise it builds a SimpleAdapter mapping "icon" and "name" to
	 * R.id.icon and R.id.text1 and sets it on the list. A null list changes nothing.
	 */
	private void fillSpinnerAdapter(SimpleAdapter in_adapter,
			List<String> in_list) {

		if (in_list != null) {
			int count = in_list.size();

			for (int index = 0; index < count; index++) {

				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1.put("icon", R.drawable.reserve_list);
				map1.put("name", in_list.get(index));
				m_ArrayList.add(map1);

			}

			if (!isRefresh) {
				if (m_PatientAdapter != null) {
					m_PatientAdapter.notifyDataSetChanged();
					return;
				}
			}

			m_PatientAdapter= new SimpleAdapter(this, m_ArrayList,
		            R.layout.reserve_icon, new String[] {"icon", "name"},
		            new int[] {R.id.icon, R.id.text1});

		m_lv_patient_yygh.setAdapter(m_PatientAdapter);

		m_lv_patient_yygh.requestFocus();

		}
	}

	private void fillPersonalSpinnerAdapter(SimpleAdapter in_adapter,
			List<String> in_list) {
	}

	/**
	 * Copies the names in order, so name i belongs to patient i; null or empty input gives an
	 * empty list, never null.
	 */
	private List<String> getPatientNameList(
			List<PatientAccountInfo> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();

		if (in_orgin_list != null) {
			int count = in_orgin_list.size();

			if (count != 0) {

				for (int idx = 0; idx < count; idx++) {
					tmp_list.add(in_orgin_list.get(idx).mPatientName);
				}

			}
		}

		return tmp_list;
	}

	/**
	 * Works like getPatientNameList but reads UserName from personal-center records.
	 */
	private List<String> getPersonalCneterPatientNameList(
			List<PersonalCenterPatientAccountInfo> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();

		if (in_orgin_list != null) {
			int count = in_orgin_list.size();

			if (count != 0) {

				for (int idx = 0; idx < count; idx++) {

					tmp_list.add(in_orgin_list.get(idx).UserName);

				}

			}
		}

		return tmp_list;
	}

	/**
	 * Collects each CodeStringPair's getString() in order; null input gives an empty list.
	 */
	private List<String> getSectionList(List<CodeStringPair> in_orgin_list) {
		List<String> tmp_list = new ArrayList<String>();

		if (in_orgin_list != null) {
			int count = in_orgin_list.size();

			if (count != 0) {

				for (int idx = 0; idx < count; idx++) {
					tmp_list.add(in_orgin_list.get(idx).getString());
				}

			}
		}

		return tmp_list;
	}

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
		// isRefresh is set first so that fillSpinnerAdapter creates and attaches an adapter. That
		// makes m_PatientAdapter non-null for the notify two lines down, even on the first call
		// from onResume.
		isRefresh = true;
		m_patient_list.clear();
		m_ArrayList.clear();
		fillSpinnerAdapter(m_PatientAdapter, getPatientNameList(m_patient_list));
		m_PatientAdapter.notifyDataSetChanged();
		// The list stays empty until the search returns.
		getPatientList();

	}

	@Override
	public void OnPersonalCenterPatientRegisterOK(
			PersonalCenterPatientAccountResponseRegisterResult result) {

	}

	@Override
	public void OnPersonalCenterPatientRegisterFalied(
			PersonalCenterPatientAccountResponseRegisterResult error) {
	}

	@Override
	public void OnPersonalCenterPatientSearchOK(
			PatientAccountResponseSearchResult result) {

	}

	@Override
	public void OnPersonalCenterPatientSearchFalied(PatientAccountError error) {
		loading_v.showNetworkInfo();

		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "获得个人中心关联人列表失败",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void OnPersonalCenterPatientDeleteOK(
			PatientAccountResponseDeleteResult result) {
		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "删除关联人成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		// Calls onResume to run onReload, which fetches the list again without the deleted
		// patient.
		onResume();

	}

	@Override
	public void OnPersonalCenterPatientDeleteFalied(
			PatientAccountResponseDeleteResult result) {
		navigation_bar.showProgress(false);
		Toast toast = Toast.makeText(this, "删除关联人失败", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	@Override
	public void OnPatientUpdateOK(PatientAccountResponseRegisterResult result) {

	}

	@Override
	public void OnPatientUpdateFalied(PatientAccountError error) {

	}

}
