/*
 * Lets the user pick a city from provinces grouped in an expandable list, and returns the choice
 * to the caller through setResult. onCreate asks HealthReserveRemoteEngine for the district list
 * with area code "0". OnGetCityListOK stores the provinces in m_orgin_provice_list, installs
 * MyExpandableListAdapter and expands every group. The adapter reads m_orgin_provice_list each
 * time it is called, so replacing that field is enough for new data to show. A child click returns
 * the city's name and id with RESULT_OK, while the back key returns a fixed "全部医院" entry with id
 * "9999". The remaining listener callbacks here have empty bodies.
 */
package com.valbeno.zt.yygh;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReserveCityActivity extends ExpandableListActivity implements
		ExpandableListView.OnChildClickListener, HealthReserveRemoteEngineListener {

	private ExpandableListView m_exlistview;
	/**
	 * Created once in onCreate but attached only when the city list arrives.
	 */
	private ExpandableListAdapter mAdapter;
	private ArrayList<HashMap<String, Object>> m_ArrayList;
	private HealthReserveRemoteEngine remote_engine = null;
	/**
	 * Sent as the request's areaCode; onCreate sets it to "0" before the first request.
	 */
	private String mAreaCode = "";

	/**
	 * Groups are the provinces and children are their mCityList entries; the list starts empty and
	 * is only replaced by a non-empty server list.
	 */
	private List<HealthReserveProviceInfo> m_orgin_provice_list = new ArrayList<HealthReserveProviceInfo>();
	private SimpleAdapter m_SectorAdapter = null;
	private ListView m_lv_sector = null;

	/**
	 * Group i is province i, child j of group i is that province's city j, and the ids are the
	 * positions themselves.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			// Returns the city name; onChildClick relies on the child view showing exactly this
			// text.
			return m_orgin_provice_list.get(groupPosition).mCityList
					.get(childPosition).mCityName;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return m_orgin_provice_list.get(groupPosition).mCityList.size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			// Builds a new TextView on every call instead of reusing convertView.
			TextView textView = getGenericView();
			// Children get a fixed ARGB text colour and size 20, smaller than the 25 used for
			// group headers.
			textView.setTextColor(0xFFFF7802);
			textView.setTextSize(20);
			textView.setText(getChild(groupPosition, childPosition).toString());
			return textView;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return m_orgin_provice_list.get(groupPosition).mProviceName;
		}

		@Override
		public int getGroupCount() {

			return m_orgin_provice_list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TextView textView = getGenericView();
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(25);
			// The leading space shifts province names one character right of the padding they
			// share with the cities.
			textView.setText(" " + getGroup(groupPosition).toString());
			return textView;
		}

		@Override
		public boolean hasStableIds() {

			// Because the ids are just positions, they stay stable only while the list keeps its
			// order.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private TextView getGenericView() {

			// Every row is 90 pixels high and left-padded by 55 pixels, with its text centred
			// vertically.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 90);
			TextView textView = new TextView(ReserveCityActivity.this);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setPadding(55, 5, 5, 0);
			return textView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("ReserveCityActivity[begin]");

		
		// Must come before getExpandableListView, which installs the activity's content view; the
		// window refuses feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		m_exlistview = getExpandableListView();

		mAdapter = new MyExpandableListAdapter();

		// Define the above layout to be the title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.reserve_title);


		// sysTilebar belongs to the reserve_title layout installed as the custom title just above,
		// so it can only be found after setFeatureInt.
		TextView tvTitle = (TextView) findViewById(R.id.sysTilebar);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setText("选择城市");
	
		m_exlistview.setCacheColorHint(Color.TRANSPARENT); // 设置拖动列表的时候防止闪烁
		// The listener field is initialised before onCreate runs, so it is non-null here. It
		// replaces the activity itself as the click listener that ExpandableListActivity
		// registers.
		m_exlistview.setOnChildClickListener(listener);
		m_exlistview.setBackgroundColor(Color.WHITE);

		mAreaCode = "0";
		// The list stays empty and no adapter is set until the engine reports back.
		OngetCityList();

	}


	@Override
	protected void onDestroy() {
		// Delegates to OnDestroy, which makes the super.onDestroy call the framework requires.
		OnDestroy();
	}

	protected void OnDestroy() {

		super.onDestroy();

		if (remote_engine != null) {
			// Drops the engine's reference to this activity so that a finished activity is not
			// kept as its listener.
			remote_engine.listener = null;
		}
		HCResourceMngr.clearnResource(this);

		SQAObject.debugMemoryInfo("ReserveCityActivity[end]");
	}

	/**
	 * Each call creates a new engine and overwrites remote_engine, so OnDestroy detaches only the
	 * latest one.
	 */
	public void OngetCityList() {

		HealthReserveRequestDistrictListParam param = new HealthReserveRequestDistrictListParam();
		param.areaCode = mAreaCode;
		remote_engine = new HealthReserveRemoteEngine();
		remote_engine.listener = this;
		remote_engine.OngetDistrictList_new(param);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetDocListOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseDocListResult)
	 */
	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetDocListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetDocListFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetHosListOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseHosListResult)
	 */
	@Override
	public void OnGetHosListOK(HealthReserveResponseHosListResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetHosListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetHosListFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetSecListOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseSecListResult)
	 */
	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetSecListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetSecListFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetOutcallListOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseOutcallListResult)
	 */
	@Override
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetOutcallListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetONumberListOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseValidONumberResult)
	 */
	@Override
	public void OnGetONumberListOK(HealthReserveResponseValidONumberResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetONumberListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetONumberListFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnSubmitOrderOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseSubmitOrderResult)
	 */
	@Override
	public void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnSubmitOrderFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnSubmitOrderFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetOrderListOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseOrderListResult)
	 */
	@Override
	public void OnGetOrderListOK(HealthReserveResponseOrderListResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetOrderListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetOrderListFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnCancelOrderOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseCancelOrderResult)
	 */
	@Override
	public void OnCancelOrderOK(HealthReserveResponseCancelOrderResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnCancelOrderFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnCancelOrderFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetDocDetailOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseDoctorDetailInfoResult)
	 */
	@Override
	public void OnGetDocDetailOK(
			HealthReserveResponseDoctorDetailInfoResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetDocDetailFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetDocDetailFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetHosDetailOK
	 * (com.valbeno.zt.yygh.HealthReserveResponseHospitalDetailInfoResult)
	 */
	@Override
	public void OnGetHosDetailOK(
			HealthReserveResponseHospitalDetailInfoResult result) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetHosDetailFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetHosDetailFalied(HealthDocError error) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetCityListOK(com.valbeno.zt.yygh.HealthReserveResponseCityListResult
	 * )
	 */
	@Override
	public void OnGetCityListOK(HealthReserveResponseCityListResult result) {

		// A null or empty province list keeps whatever was shown before (at first, nothing) rather
		// than clearing the view.
		if (result.proviceList != null && result.proviceList.size() > 0) {
			m_orgin_provice_list = result.proviceList;
		}

		// Because the adapter is set here and not in onCreate, it first sees the loaded data.
		setListAdapter(mAdapter);

		// Right after setListAdapter every group is collapsed, so getCount equals the number of
		// groups: 3 provinces give a count of 3 and expandGroup(0), (1), (2). The bound is read
		// once before the loop, because each expansion raises getCount by that group's number of
		// children.
		int count = m_exlistview.getCount();
		int i;
		for (i = 0; i < count; i++) {
			m_exlistview.expandGroup(i);
		}

		// Removes the expand/collapse arrow, since every group is already expanded.
		m_exlistview.setGroupIndicator(null);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valbeno.zt.yygh.HealthReserveRemoteEngineListener#
	 * OnGetCityListFalied(com.valbeno.zt.yygh.HealthDocError)
	 */
	@Override
	public void OnGetCityListFalied(HealthDocError error) {
		// On failure the list keeps its current content, and only a network error toast built from
		// resources is shown.
		String strError = getApplicationContext().getString(
				R.string.healthmms_network_error);
		Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT)
				.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not cancel: it reports RESULT_OK with the fixed "全部医院" name and "9999" id, so
		// the caller always gets a result.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent it_back = new Intent();

			Bundle bd_city = new Bundle();
			bd_city.putString("city_selected", "全部医院");
			bd_city.putString("city_id", "9999");
			it_back.putExtras(bd_city);
			setResult(RESULT_OK, it_back);
			finish();
		}
		// After finish, the event still goes on to the default key handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Click handler installed in onCreate; it uses the group and child positions to find the city
	 * record.
	 */
	private ExpandableListView.OnChildClickListener listener = new ExpandableListView.OnChildClickListener(){ 

		public boolean onChildClick(ExpandableListView parent, View v, 
				int groupPosition,int childPosition,long id) { 
			// The name comes from the clicked row's text, which getChildView set from getChild,
			// and the id comes from the same positions in m_orgin_provice_list.
			String city = ((TextView)v).getText().toString(); 
			String cityId = m_orgin_provice_list.get(groupPosition).mCityList.get(childPosition).mCityId;
			Intent it_back = new Intent();

			Bundle bd_city = new Bundle();
			bd_city.putString("city_selected", city);
			bd_city.putString("city_id", cityId);
			it_back.putExtras(bd_city);
			setResult(RESULT_OK, it_back);
			finish();
			
			// Returning true marks the click as handled.
			return true; 

		} 

	};

}
