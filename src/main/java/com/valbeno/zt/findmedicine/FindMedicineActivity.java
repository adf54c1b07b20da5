/*
 * Searches hospitals and doctors from one screen, with a mode chosen by two tab buttons. On start
 * it loads a hospital list for a fixed area ID; in hospital mode, typed text then filters that
 * list on the device. In expert mode, the user first taps a hospital in a separate picker list,
 * and the typed keyword is then sent with that hospital's ID as a doctor-list request. Most UI
 * changes go through EventHandler messages. The listeners and callbacks share the mode
 * (searchType), the keyword (mKeyWord), the chosen hospital and the loaded lists. Tapping a result
 * row opens a hospital detail screen or a doctor outcall screen.
 */
package com.valbeno.zt.findmedicine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCObject;
import com.valbeno.zt.HCRemoteEngine;
import com.valbeno.zt.HCRequestParam;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.HCResponseInfo;
import com.valbeno.zt.HCResponseParser;
import com.valbeno.zt.R;
import com.valbeno.zt.adapter.FindMedicineDoctorListAdapter;
import com.valbeno.zt.consultation.HCOnTouchdownView;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.xlistview.XListView;
import com.valbeno.zt.yygh.DoctorBriefInfo;
import com.valbeno.zt.yygh.HealthDocError;
import com.valbeno.zt.yygh.HealthReserveRemoteEngine;
import com.valbeno.zt.yygh.HealthReserveRemoteEngineListener;
import com.valbeno.zt.yygh.HealthReserveRequestDocListParam;
import com.valbeno.zt.yygh.HealthReserveResponseCancelOrderResult;
import com.valbeno.zt.yygh.HealthReserveResponseCityListResult;
import com.valbeno.zt.yygh.HealthReserveResponseDocListResult;
import com.valbeno.zt.yygh.HealthReserveResponseDoctorDetailInfoResult;
import com.valbeno.zt.yygh.HealthReserveResponseHosListResult;
import com.valbeno.zt.yygh.HealthReserveResponseHospitalDetailInfoResult;
import com.valbeno.zt.yygh.HealthReserveResponseOrderListResult;
import com.valbeno.zt.yygh.HealthReserveResponseOutcallListResult;
import com.valbeno.zt.yygh.HealthReserveResponseSecListResult;
import com.valbeno.zt.yygh.HealthReserveResponseSubmitOrderResult;
import com.valbeno.zt.yygh.HealthReserveResponseValidONumberResult;
import com.valbeno.zt.yygh.HospitalDetailActivity;
import com.valbeno.zt.yygh.OutCallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindMedicineActivity extends Activity implements
		HCRemoteEngine.HCRemoteEngineListener, HealthReserveRemoteEngineListener,AdapterView.OnItemClickListener {

	/**
	 * Message codes handled by HandleInternalEvent. The REQ codes start a request, the others
	 * update the loading view and the result list.
	 */
	private final static int HOSPITAL_FIND_REQ = 0x00;
	private final static int HOSPITAL_FIND_RESUT = 0X01;
	private final static int HOSPITAL_FIND_FAIL = 0X02;

	private final static int DOCTOR_LIST_FIND_REQ = 0x06;
	private final static int DOCTOR_LIST_FIND_OK = 0X07;
	private final static int DOCTOR_LIST_FIND_FAIL = 0X08;

	private static final int NETWORK_ERROR = 0x18;
	// 搜索类型：0 医院，2 专家
	private int searchType = 0;

	private ImageView image_del;

	private Button btn_search_hospatil;

	private Button btn_search_expert;

	private EditText edit_text;

	private LinearLayout m_search_Layout;

	private LayoutInflater inflater;

	private MyAdapter adapter;

	private XListView lv;

	private FindMedicineDoctorListAdapter mDoctorListAdapter;

	private HCLoadingView loadingView;

	private HCNavigationTitleView navigationTitleView;

	/**
	 * Created while the activity is constructed, so its messages run on the main thread. onDestroy
	 * drops any pending ones.
	 */
	private EventHandler m_handler = new EventHandler();

	/**
	 * Kept so onHCHCRemoteEngineOK can tell which engine replied. OngetHospitalList cancels and
	 * replaces it on every reload.
	 */
	private HCRemoteEngine hospital_search_engine = null;

	/**
	 * Trimmed text of the search box. Both modes read it, and an empty value makes every search
	 * path show the "enter keyword" message instead of results.
	 */
	private String mKeyWord = "";

	private String m_doctor_detail_code = "";

	/**
	 * These four fields are filled only when a doctor row is tapped, just before they are copied
	 * into the OutCallActivity extras.
	 */
	private String m_str_hospital_code = "";// 医院编码
	private String m_str_hospital_name = "";

	private String m_str_sector_code = "";// 科室编码
	private String m_str_sector_name = "";

	/**
	 * onCreate sets cityId before the first hospital request; cityName is not read in this class.
	 */
	private String cityName = "";
	private String cityId = "";
	
	/**
	 * Hospital picked in mhoslist for expert mode. It stays empty until onItemClick runs, so an
	 * expert search before that sends an empty hospital ID.
	 */
	private String hospitalId = "";
	private String hospitalName = "";

	/**
	 * Hospital picker shown in expert mode; its rows come from the data list built from the
	 * hospital response.
	 */
	private ListView mhoslist;

	/**
	 * Every message goes through HandleInternalEvent, so UI updates run in the order they were
	 * sent.
	 */
	@SuppressLint("HandlerLeak")
	private class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandleInternalEvent(msg);
		}

	}

	// 事件处理
	private void HandleInternalEvent(Message msg) {
		// Turns a null keyword into an empty one, so the equals calls below can't throw.
		if (mKeyWord == null) {
			mKeyWord = "";
		}
		switch (msg.what) {
			// Starts or restarts the hospital download; the result arrives in
			// onHCHCRemoteEngineOK, which then sends RESUT or FAIL.
			case HOSPITAL_FIND_REQ: {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.showLoadingStatus();
				navigationTitleView.showProgress(true);
				OngetHospitalList(cityId);
				break;
			}
			// Runs again on every keystroke in hospital mode. It empties the filtered list and
			// refreshes first, so an empty keyword leaves no stale rows on screen.
			case HOSPITAL_FIND_RESUT: {
				m_hospital_result_list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				navigationTitleView.showProgress(false);
				if (mKeyWord.equals("")) {
					loadingView.showMessageInfo("请输入关键字");
					break;
				}

				// Plain case-sensitive substring match on the full name. For example, typing "人民"
				// keeps each hospital whose name contains those two characters and drops the rest.
				for (HospitalBriefInfo hosinfo : m_hospital_all_list) {
					if (hosinfo.hospitalname.contains(mKeyWord))
						m_hospital_result_list.add(hosinfo);
				}

				if (m_hospital_result_list == null
						|| m_hospital_result_list.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					navigationTitleView.showProgress(false);
					loadingView.showMessageInfo("无匹配信息");
				} else {
					loadingView.setVisibility(View.GONE);
					// One MyAdapter is created and then reused. Setting it again swaps out a
					// doctor adapter left from expert mode.
					if (adapter == null) {
						adapter = new MyAdapter();
					}
					lv.setAdapter(adapter);
					// 去除默认divider
					lv.setDividerHeight(0);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case HOSPITAL_FIND_FAIL: {
				navigationTitleView.showProgress(false);
				if (mKeyWord.equals("")) {
					loadingView.showMessageInfo("请输入关键字");
					break;
				}
				loadingView.showMessageInfo("无匹配信息");
				break;
			}
			case NETWORK_ERROR: {
				loadingView.showNetworkInfo();
				navigationTitleView.showProgress(false);
				break;
			}
			// Doctor search for the current keyword within hospitalId. The empty-keyword check
			// comes before any request is made.
			case DOCTOR_LIST_FIND_REQ: {
				loadingView.setVisibility(View.VISIBLE);
				if (mKeyWord.equals("")) {
					loadingView.showMessageInfo("请输入关键字");
					break;
				}
				loadingView.showLoadingStatus();
				navigationTitleView.showProgress(true);
				OngetDoctorList(hospitalId, mKeyWord);
				break;
			}
			// Builds a fresh doctor adapter over m_doctor_list, labelled with the chosen
			// hospital's name.
			case DOCTOR_LIST_FIND_OK: {
				navigationTitleView.showProgress(false);
				loadingView.setVisibility(View.GONE);
				mDoctorListAdapter = new FindMedicineDoctorListAdapter(FindMedicineActivity.this, m_doctor_list, hospitalName);
				lv.setAdapter(mDoctorListAdapter);
				// 去除默认divider
				lv.setDividerHeight(0);
				break;
			}
			case DOCTOR_LIST_FIND_FAIL: {
				navigationTitleView.showProgress(false);
				if (mKeyWord.equals("")) {
					loadingView.showMessageInfo("请输入关键字");
					break;
				}
				loadingView.showMessageInfo("无匹配信息");
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SQAObject.debugMemoryInfo("FindMedicineActivity[start]");

		// 设置弹出键盘模式
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.find_medicine);

		// 初始化view
		initViews();

		// 设置监听
		setListener();

		inflater = LayoutInflater.from(this);

		cityId = "9999";
		m_handler.sendEmptyMessage(HOSPITAL_FIND_REQ);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_handler.removeCallbacksAndMessages(null);
		if (hospital_search_engine != null) {
			hospital_search_engine.cancel();
			hospital_search_engine = null;
		}
		HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("FindMedicineActivity[end]");
	}

	/**
	 * One map per parsed hospital with HospitalName and HospitalId keys. It backs the
	 * SimpleAdapter of mhoslist, so a picker position indexes it directly.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	/**
	 * The doctor-list engine in use. OngetDoctorList detaches the previous one before making a new
	 * one.
	 */
	private HealthReserveRemoteEngine remote_engine = null;
	// 初始化view
	private void initViews() {
		navigationTitleView = (HCNavigationTitleView) findViewById(R.id.find_medicine_navigator_bar);
		edit_text = (EditText) findViewById(R.id.find_medicine_edit);
		image_del = (ImageView) findViewById(R.id.find_medicine_edit_del);

		mhoslist = (ListView) findViewById(R.id.hoslist);

		mhoslist.setOnItemClickListener(this);

		btn_search_hospatil = (Button) findViewById(R.id.find_medicine_btn_search_hospatil);
		btn_search_expert = (Button) findViewById(R.id.find_medicine_btn_search_expert);

		HCOnTouchdownView.OnTouchdown(btn_search_hospatil, 127f);
		HCOnTouchdownView.OnTouchdown(btn_search_expert, 127f);

		m_search_Layout = (LinearLayout) findViewById(R.id.search_Layout);
		loadingView = (HCLoadingView) findViewById(R.id.find_medicine_loading_status);
		lv = (XListView) findViewById(R.id.find_medicine_lv);

		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
	}

	/**
	 * Wires the title bar, the reload action, the search box, the clear icon, both tab buttons and
	 * result-row taps. Together these drive the mode changes and searches.
	 */
	private void setListener() {
		// 标题监听设置
		navigationTitleView.showLeftButton(true);
		navigationTitleView.setTitle(getResources().getString(
				R.string.doc_online_search_key_hint));
		navigationTitleView.setLeftButtonParams(null,
				R.drawable.main_navigation_back_n, 45);
		navigationTitleView
				.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {

					@Override
					public void onTitleLeftButtonClick() {
						FindMedicineActivity.this.finish();
					}

					@Override
					public void OnTitleRightButtonClick() {
					}

				});
		loadingView.registerReloadListener(new HCLoadingView.HCLoadingViewListener() {

			@Override
			public void onReload() {
				// Reload repeats the request for the current mode: the full hospital download, or
				// the doctor search for the current keyword and hospital.
				switch (searchType) {
	
					case 0:
						m_handler.sendEmptyMessage(HOSPITAL_FIND_REQ);
						break;
					case 2:
						m_handler.sendEmptyMessage(DOCTOR_LIST_FIND_REQ);
						break;
				}
			}

		});

		// Every edit stores the trimmed text as the keyword. In hospital mode it only re-filters
		// locally. In expert mode each change sends a new doctor request.
		edit_text.addTextChangedListener(new TextWatcher() {
			String temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				temp = edit_text.getText().toString().trim();
				if (temp.equals("")) {
					image_del.setVisibility(View.GONE);
				} else {
					image_del.setVisibility(View.VISIBLE);
				}

				mKeyWord = temp;
				switch (searchType) {
				case 0:
					m_handler.sendEmptyMessage(HOSPITAL_FIND_RESUT);
					break;
				case 2:
					m_handler.sendEmptyMessage(DOCTOR_LIST_FIND_REQ);
					break;
				}

			}
		});

		// Clearing the text fires afterTextChanged with an empty keyword, which shows the "enter
		// keyword" message for the current mode.
		image_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_text.setText("");
				image_del.setVisibility(View.GONE);
			}
		});
		btn_search_hospatil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The keyword is read again so that the filter run by the HOSPITAL_FIND_RESUT
				// message below uses the current text.
				mKeyWord = edit_text.getText().toString().trim();
				searchType = 0;
				btn_search_hospatil
						.setBackgroundResource(R.drawable.shape_solid_1b87ff);
				btn_search_hospatil.setTextAppearance(
						getApplicationContext(),
						R.style.tab_select_text);
				btn_search_expert
						.setBackgroundResource(R.drawable.shape_solid_ffffff_new);
				btn_search_expert
						.setTextAppearance(getApplicationContext(),
								R.style.tab_unselect_text);

				// No network call here: switching back to hospitals only re-filters the list
				// already loaded, using the current text, in the search area that expert mode hid.
				m_search_Layout.setVisibility(View.VISIBLE);
				mhoslist.setVisibility(View.GONE);
				m_handler.sendEmptyMessage(HOSPITAL_FIND_RESUT);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		// No search starts here. The user must first pick a hospital in mhoslist (onItemClick) or
		// edit the text.
		btn_search_expert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType = 2;
				// If lv still holds MyAdapter, this refresh makes it count and draw rows from
				// m_doctor_list, because getCount and getView now take the searchType 2 branch.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				mKeyWord = edit_text.getText().toString().trim();
				btn_search_hospatil
						.setBackgroundResource(R.drawable.shape_solid_ffffff_new);
				btn_search_hospatil
						.setTextAppearance(getApplicationContext(),
								R.style.tab_unselect_text);
				btn_search_expert
						.setBackgroundResource(R.drawable.shape_solid_1b87ff);
				btn_search_expert.setTextAppearance(
						getApplicationContext(),
						R.style.tab_select_text);
				m_search_Layout.setVisibility(View.GONE);
				mhoslist.setVisibility(View.VISIBLE);

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		// The code subtracts one from position, so the first data row is taken to be at position 1
		// of lv. Each branch reads the list that belongs to the current mode.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (searchType) {

					case 0:

						if (m_hospital_result_list != null
								&& m_hospital_result_list.size() > 0) {
							Intent intent = new Intent(FindMedicineActivity.this,
									HospitalDetailActivity.class);
							Bundle bd = new Bundle();

							intent.putExtra("type", "hospital");
							intent.putExtra("code",
									m_hospital_result_list.get(position - 1).hospitalcode);
							intent.putExtra("name",
									m_hospital_result_list.get(position - 1).hospitalname);
							intent.putExtra("intro",
									m_hospital_result_list.get(position - 1).hospitalintro);
							intent.putExtra("tel",
									m_hospital_result_list.get(position - 1).telephone);
							intent.putExtra("address",
									m_hospital_result_list.get(position - 1).address);

							intent.putExtras(bd);
							startActivity(intent);
						}
						break;

					case 2:

						// The doctor row gives its code, name, title and section. The hospital ID
						// and name are the ones chosen in the picker.
						if (m_doctor_list != null && m_doctor_list.size() > 0) {
							DoctorBriefInfo info = m_doctor_list.get(position - 1);

							m_doctor_detail_code = info.getCode();

							// The hospital comes from the one chosen in mhoslist, while the
							// section comes from the doctor record.
							m_str_hospital_code = hospitalId;
							m_str_hospital_name = hospitalName;
							m_str_sector_code = info.m_sector_code;
							m_str_sector_name = info.m_sector_name;

							Intent doctor = new Intent(FindMedicineActivity.this,
									OutCallActivity.class);
							doctor.putExtra("doctor_id", m_doctor_detail_code);
							doctor.putExtra("doctor_name", info.m_doc_name);
							doctor.putExtra("doctor_title", info.m_doc_title);
							doctor.putExtra("hospital_id", m_str_hospital_code);
							doctor.putExtra("hospital_name", m_str_hospital_name);
							doctor.putExtra("section_id", m_str_sector_code);
							doctor.putExtra("section_name", m_str_sector_name);
							doctor.putExtra("again", "1");
							startActivity(doctor);
						}
						break;
				}

			}
		});
	}

	/**
	 * Serves both modes by checking searchType on every call. In expert mode the hospital branch
	 * is never used for drawing, because the doctor results get their own adapter.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = 0;
			switch (searchType) {

				case 0:
					count = m_hospital_result_list.size();
					break;
				case 2:
					count = m_doctor_list.size();
					break;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the row's child views so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder {
			RelativeLayout rl_sh, rl_em;
			TextView sectorName;
			TextView hospatilName;
			TextView intro1;
			TextView intro2;
			TextView intro3;
			TextView intro4;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_medicine_lv_item,
						parent, false);
				holder.rl_sh = (RelativeLayout) convertView
						.findViewById(R.id.find_medicine_lv_item_rl_hospital_sector);
				holder.rl_em = (RelativeLayout) convertView
						.findViewById(R.id.find_medicine_lv_item_rl_export_medicine);
				holder.sectorName = (TextView) convertView
						.findViewById(R.id.find_medicine_lv_item_tv_sector);
				holder.hospatilName = (TextView) convertView
						.findViewById(R.id.find_medicine_lv_item_tv_hospatil);
				holder.intro1 = (TextView) convertView
						.findViewById(R.id.find_medicine_lv_item_tv_intro1);
				holder.intro2 = (TextView) convertView
						.findViewById(R.id.find_medicine_lv_item_tv_intro2);
				holder.intro3 = (TextView) convertView
						.findViewById(R.id.find_medicine_lv_item_tv_intro3);
				holder.intro4 = (TextView) convertView
						.findViewById(R.id.find_medicine_lv_item_tv_intro4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			switch (searchType) {
				case 0:

					holder.rl_sh.setVisibility(View.VISIBLE);
					holder.rl_em.setVisibility(View.GONE);
					holder.sectorName.setVisibility(View.GONE);
					// Turns the HTML non-breaking-space entity in hospital names into a plain
					// space for display.
					holder.hospatilName
							.setText(m_hospital_result_list.get(position).hospitalname
									.replace("&nbsp;", " "));
					holder.hospatilName.setSelected(true);
					break;
				case 2:
					holder.rl_sh.setVisibility(View.GONE);
					holder.rl_em.setVisibility(View.VISIBLE);
					holder.intro4.setVisibility(View.VISIBLE);
					holder.intro2.setVisibility(View.VISIBLE);
					holder.intro1
							.setText(m_doctor_list.get(position).m_doc_name);
					holder.intro2
							.setText(m_doctor_list.get(position).m_hospital_name);
					holder.intro3
							.setText(m_doctor_list.get(position).m_sector_name);
					holder.intro4
							.setText(m_doctor_list.get(position).m_doc_title);
					holder.intro1.setSelected(true);
					holder.intro2.setSelected(true);
					holder.intro4.setSelected(true);
					break;
			}
			return convertView;
		}
	}

	/**
	 * Filtered subset of m_hospital_all_list, rebuilt by HOSPITAL_FIND_RESUT. Its indexes match
	 * the rows shown by MyAdapter.
	 */
	private List<HospitalBriefInfo> m_hospital_result_list = new ArrayList<HospitalBriefInfo>();

	/**
	 * Replaced as a whole after each non-empty hospital response, never edited in place.
	 */
	private List<HospitalBriefInfo> m_hospital_all_list = new ArrayList<HospitalBriefInfo>();

	/**
	 * Replaced by the list from each non-empty doctor response while in expert mode.
	 */
	private List<DoctorBriefInfo> m_doctor_list = new ArrayList<DoctorBriefInfo>();

	// 调用医院信息获取接口
	private void OngetHospitalList(String areaCode) {
		if (hospital_search_engine != null) {
			hospital_search_engine.cancel();
			hospital_search_engine = null;
		}

		HCRequestParam req_param = new HCRequestParam();
		// 区域ID
		req_param.addKeyValue("AreaId", areaCode);

		HCResponseParser parser = new HCResponseParser();
		hospital_search_engine = new HCRemoteEngine(getApplicationContext(), "12010", req_param,
				this, parser);
		hospital_search_engine.setInterfaceURL("http://ws.example/services/appzt.ashx");
		hospital_search_engine.excute();
	}

	// 调用医生信息列表接口
	public void OngetDoctorList(String in_hospitalId, String docName) {
		HealthReserveRequestDocListParam param = new HealthReserveRequestDocListParam();

		param.sectorcode = "";
		param.hospitalId = in_hospitalId;
		param.docName = docName;
		// A reply for an earlier keyword no longer reaches this screen.
		if (remote_engine != null) {
			remote_engine.listener = null;
		}
		remote_engine = new HealthReserveRemoteEngine();
		remote_engine.listener = this;
		remote_engine.OngetDoctorList(param);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		hospitalId = String.valueOf(data.get(position).get("HospitalId"));
		hospitalName = String.valueOf(data.get(position).get("HospitalName"));
		m_search_Layout.setVisibility(View.VISIBLE);
		mhoslist.setVisibility(View.GONE);

		loadingView.setVisibility(View.VISIBLE);
		if (mKeyWord.equals("")) {
			loadingView.showMessageInfo("请输入关键字");
		} else {
			loadingView.showLoadingStatus();
			OngetDoctorList(hospitalId, mKeyWord);
		}
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {

	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
		navigationTitleView.showProgress(false);
		loadingView.showNetworkInfo();
	}

	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		if (in_engine == hospital_search_engine) {
			JSONArray j_array = (JSONArray) respone.optKeyValues.get("Items");
			int count = j_array.length();
			// An empty Items array leaves the lists with their old contents and sends only the
			// failure message.
			if (count > 0) {
				data.clear();
				List<HospitalBriefInfo> tmp_list = new ArrayList<HospitalBriefInfo>();
				for (int idx = 0; idx < count; idx++) {
					// A malformed entry throws before either add, so it is skipped in both lists.
					// The rows of data and tmp_list stay in the same order.
					try {
						JSONObject j_obj_sub = (JSONObject) j_array.get(idx);
						HospitalBriefInfo tmp_item = new HospitalBriefInfo();
						HashMap<String, Object> item = new HashMap<String, Object>();

						// String.valueOf turns a null lookup result into the text "null", so a
						// missing field shows as that word, not as an empty string.
						String hospitalAddr = String.valueOf(HCObject
								.json_getObjectOrNull(j_obj_sub, "HospitalAddr"));
						String hospitalName = String.valueOf(HCObject
								.json_getObjectOrNull(j_obj_sub, "HospitalName"));
						String hospitalLevel = String.valueOf(HCObject
								.json_getObjectOrNull(j_obj_sub, "HospitalLevel"));
						String hospitalId = String.valueOf(HCObject
								.json_getObjectOrNull(j_obj_sub, "HospitalId"));
						String hospitalTele = String.valueOf(HCObject
								.json_getObjectOrNull(j_obj_sub, "HospitalTele"));

						tmp_item.setHospitalcode(hospitalId);
						tmp_item.setAddress(hospitalAddr);
						tmp_item.setGrade(hospitalLevel);
						tmp_item.setHospitalname(hospitalName);
						tmp_item.setTelephone(hospitalTele);

						item.put("HospitalName", hospitalName);
						item.put("HospitalId", hospitalId);
						data.add(item);
						tmp_list.add(tmp_item);
					} catch (Exception e) {
					}
				}

				// This local variable hides the MyAdapter field. The SimpleAdapter only feeds the
				// hospital picker, showing HospitalName in txthosname.
				SimpleAdapter adapter = new SimpleAdapter(this, data,
						R.layout.choose_city_item, new String[] { "HospitalName" },
						new int[] { R.id.txthosname });

				mhoslist.setAdapter(adapter);

				// The filter runs against the new list through the handler, so the current keyword
				// is applied at once.
				m_hospital_all_list = tmp_list;
				m_handler.sendEmptyMessage(HOSPITAL_FIND_RESUT);
			} else {
				m_handler.sendEmptyMessage(HOSPITAL_FIND_FAIL);
			}
		}
	}

	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
		navigationTitleView.showProgress(false);
		if (result == null || result.docList == null
				|| result.docList.size() == 0) {
			if (mKeyWord.equals("")) {
				loadingView.showMessageInfo("请输入关键字");
			} else {
				loadingView.showMessageInfo("无匹配信息");
			}
			return;
		}

		if (searchType == 2) {
			loadingView.setVisibility(View.GONE);
			m_doctor_list = result.docList;
			mDoctorListAdapter = new FindMedicineDoctorListAdapter(FindMedicineActivity.this, m_doctor_list, hospitalName);
			lv.setAdapter(mDoctorListAdapter);
			// 去除默认divider
			lv.setDividerHeight(0);
		}

	}

	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		loadingView.show();
		navigationTitleView.showProgress(false);
		loadingView.showNetworkInfo();
	}

	/**
	 * Remaining callbacks are required by the remote engine listener interface and do nothing on
	 * this screen.
	 */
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
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {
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

	/**
	 * City list callbacks are also unused; the area ID comes from the fixed cityId set in
	 * onCreate.
	 */
	@Override
	public void OnGetCityListOK(HealthReserveResponseCityListResult result) {
	}

	@Override
	public void OnGetCityListFalied(HealthDocError error) {
	}

}
