/*
 * Shows the doctors of one hospital section in a list, summarizes each doctor's bookable days, and
 * opens OutCallActivity for the tapped doctor. onCreate reads the hospital and section from the
 * launching Intent, wires the views, then OngetDoctorList asks a HealthReserveRemoteEngine for
 * doctors with this activity as listener. OnGetDocListOK appends the results to
 * m_orgin_doctor_list and binds an ExpertAdapter directly over that shared list, which onItemClick
 * also indexes by row position. HandleDataEvent offers a message-driven fetch in which
 * ExpertGetThread refills the same list through ValbeNoRemoteEngine and posts an OK or FAIL code
 * back to DataGetEventHandler.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.imagecache.SimpleImageLoader;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener,
		HCNavigationTitleView.HCNavigationTitleViewListener,HCLoadingView.HCLoadingViewListener,HealthReserveRemoteEngineListener {
	private final String TAG = "TimeScheduleSelect";
	/**
	 * Built while the activity is constructed on the main thread, so messages sent from
	 * ExpertGetThread are handled on the main thread, where views may be touched.
	 */
	private DataGetEventHandler m_handler = new DataGetEventHandler();
	/**
	 * Message codes read by HandleDataEvent: GET starts a fetch, while OK and FAIL report the
	 * worker thread's outcome.
	 */
	private final int DATA_EVT_EXPERT_GET = 3;
	private final int DATA_EVT_EXPERT_OK = 4;
	private final int DATA_EVT_EXPERT_FAIL = 5;
	private ProgressDialog m_dialog = null;
	private ExpertAdapter m_ExpertAdapter = null;
	private ExpertGetThread m_expert_thread = null;
	/**
	 * Shared doctor list, filled by OnGetDocListOK or ExpertGetThread and read in place by
	 * ExpertAdapter and onItemClick, so a list row position is also an index into this list.
	 */
	private List<DoctorBriefInfo> m_orgin_doctor_list = new ArrayList<DoctorBriefInfo>();
    private ArrayList<HashMap<String,Object>> m_ArrayList;
	
	/**
	 * Counts completed fetches; it is raised by one on each OK message.
	 */
	private int m_page_index = 0;

	private ListView m_lv_expert = null;
	private String m_sectionID = "";
	private String m_sectionName = "";
	private String m_hospitalID = "";
	private String m_hospitalName = "";

	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;
	private HCNavigationTitleView navigation_bar = null;//titile bar
	private TextView tvTitle;
	private ProgressBar docPro = null;
	private HealthReserveRemoteEngine remote_engine = null;
	
	private void dismissDialog() {
		if (m_dialog.isShowing()) {
			m_dialog.dismiss();
		}
	}

	/**
	 * Runs on the main thread through DataGetEventHandler. A GET message must carry a Bundle with
	 * "hospital" and "section" strings, which are passed to a new worker thread. OK refreshes the
	 * rows, and FAIL switches the loading view to its network message.
	 */
	void HandleDataEvent(Message in_msg) {
		switch (in_msg.what)  {
		case DATA_EVT_EXPERT_GET:
			loading_v.show();
			loading_v.showLoadingStatus();
			docPro.setVisibility(View.VISIBLE);
	        String hospitalCode = in_msg.getData().getString("hospital");
	        String sectionCode = in_msg.getData().getString("section");
	        // Kept in a field so the OK and FAIL branches can drop the reference once the thread
	        // has reported.
	        m_expert_thread = new ExpertGetThread(hospitalCode, sectionCode);
			m_expert_thread.start();
			break;
		case DATA_EVT_EXPERT_OK:
			loading_v.hide();
			docPro.setVisibility(View.INVISIBLE);
			m_expert_thread = null;
			// The thread refilled the list that the adapter already wraps, so a notify is enough;
			// m_ExpertAdapter must already have been created by fillSpinnerAdapter.
			m_ExpertAdapter.notifyDataSetChanged();
			m_lv_expert.setEnabled(true);
			m_page_index++;
			if(m_orgin_doctor_list.isEmpty()){//如果科室无预约专家，弹出提示框
				// The dialog's only button finishes the activity, returning the user to the
				// previous screen.
				new AlertDialog.Builder(DoctorActivity.this).setMessage("此科室尚未提供预约专家......")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						DoctorActivity.this.finish();
					}
				}).show();
			}
			break;
		case DATA_EVT_EXPERT_FAIL:
			// The view stays visible with its network message so that a reload can be triggered
			// from it.
			loading_v.show();
			loading_v.showNetworkInfo();
			docPro.setVisibility(View.INVISIBLE);
			m_expert_thread = null;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Intent must carry extras with all four keys; they are used for the title and the
		// request, and are forwarded unchanged to OutCallActivity.
		super.onCreate(savedInstanceState);

		SQAObject.debugMemoryInfo("DoctorActivity[begin]");

		Intent data = getIntent();
		m_sectionID = data.getExtras().getString("section_id");
		m_sectionName = data.getExtras().getString("section_name");
		m_hospitalID = data.getExtras().getString("hospital_id");
		m_hospitalName = data.getExtras().getString("hospital_name");

		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reserve_sector);

		
		navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		tvTitle = (TextView)findViewById(R.id.sqa_navigation_title);
		tvTitle.setText(m_sectionName);
		
		loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
		// Registering the reload listener lets the loading view call onReload after a failed load.
		loading_v.registerReloadListener(this);
		docPro = (ProgressBar) findViewById(R.id.main_load_progressbar);
		reload_button =  (ImageButton) findViewById(R.id.reload_button);
        reload_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onReload();
            }
        });
		
        m_ArrayList = new ArrayList<HashMap<String, Object>>();//init array list.

		m_lv_expert = (ListView) findViewById(R.id.lvsector);
		m_lv_expert.setOnItemClickListener(this);
		m_lv_expert.setOnScrollListener(this);
		
		// OngetDoctorList reads mSectorCode for the request, so it has to be set before that call.
		mSectorCode = m_sectionID;
		this.OngetDoctorList();
	}

	protected void onDestroy() {
		super.onDestroy();
		
		// Drops any OK or FAIL message still queued so that HandleDataEvent cannot update views
		// after destruction.
		m_handler.removeCallbacksAndMessages(null);
		if (remote_engine != null) {
			// Clears the listener field so the last engine created no longer refers to this
			// activity.
			remote_engine.listener = null;
		}

		HCResourceMngr.clearnResource(this);

		SQAObject.debugMemoryInfo("DoctorActivity[end]");
	}

	/**
	 * arg2 is the tapped row position and indexes m_orgin_doctor_list, because the adapter shows
	 * that list in order. The hospital, section and doctor fields are bundled under fixed keys for
	 * OutCallActivity, started with request code 0.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(!m_orgin_doctor_list.isEmpty()){
			String strDoctorID= m_orgin_doctor_list.get(arg2).getCode();
			String strDoctorName=m_orgin_doctor_list.get(arg2).getName();
			String strDoctorTitle=m_orgin_doctor_list.get(arg2).getTitle();
			String strDoctorInfo=m_orgin_doctor_list.get(arg2).m_doc_dis;//医生信息
			String strDoctorImgUrl=m_orgin_doctor_list.get(arg2).m_imageurl;//医生图片
			Intent it = new Intent(this, OutCallActivity.class);
			Bundle bd = new Bundle();
			bd.putString("hospital_id", m_hospitalID);
			bd.putString("hospital_name", m_hospitalName);
			bd.putString("section_id", m_sectionID);
			bd.putString("section_name", m_sectionName);
			bd.putString("doctor_id", strDoctorID);
			bd.putString("doctor_name", strDoctorName);
			bd.putString("doctor_title", strDoctorTitle);
			bd.putString("doctor_info", strDoctorInfo);
			bd.putString("doctor_imgurl", strDoctorImgUrl);
			it.putExtras(bd);
			startActivityForResult(it, 0);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 填充界面spinner列表
	 */
	private void fillSpinnerAdapter(ExpertAdapter in_adapter,List<DoctorBriefInfo> in_list) {
		// Binds a fresh ExpertAdapter over m_orgin_doctor_list rather than over the in_adapter and
		// in_list arguments, which here name the same list. A null list leaves the ListView alone;
		// an empty one shows a centered toast but is still bound.
		m_ArrayList.clear();
		// Notifies the old adapter before it is replaced.
		if (m_ExpertAdapter != null) {
			m_ExpertAdapter.notifyDataSetChanged();
		}
		if (in_list == null) {
		} else {
			int count = in_list.size();
			if (count == 0) {
				Toast toast = Toast
						.makeText(
								getApplicationContext(), "此科室暂无预约专家，请稍后重试",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			// The adapter keeps a reference to the field list, not a copy, so later changes show
			// after notifyDataSetChanged.
			m_ExpertAdapter = new ExpertAdapter(
					m_orgin_doctor_list,m_lv_expert);
			m_lv_expert.setAdapter(m_ExpertAdapter);
			// Reset to 0 here; getView sets it to 10 whenever it starts an image load.
			ValbeNoApplication.PIC_DOWNLOAD = 0;
		}
	}
	
	/**
	 * Builds one row per DoctorBriefInfo from the list it holds a reference to; getCount and
	 * getItem read that list live, and the item id is the position.
	 */
	public class ExpertAdapter extends BaseAdapter {
		
		List<DoctorBriefInfo> DoctorListItems;
		private ListView listView;
		public ExpertAdapter(
				List<DoctorBriefInfo> docListitems,ListView listView) {
			this.DoctorListItems = docListitems;
			this.listView = listView;
			System.out.println("------=======ExpertAdapter(List<DoctorBriefInfo> docListitems,ListView listView)==========-------------");
		}
		
		@Override
		public int getCount() {
			return DoctorListItems.size();
		}
		@Override
		public Object getItem(int position) {
			return DoctorListItems.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated and tagged with a ViewCacheDoc holder only
			// when convertView is null; otherwise the holder is taken from the tag.
			ViewCacheDoc viewcache;
			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.reserve_icon_doctor, null);
				viewcache = new ViewCacheDoc(rowView);
				rowView.setTag(viewcache);
			} else {
				viewcache = (ViewCacheDoc) rowView.getTag();
			}
			
			DoctorBriefInfo doctor = DoctorListItems.get(position);
			//头像信息
			ImageView imgdocpic = viewcache.getDocImageView();
			String strimgUrl = doctor.getImageurl();
			System.out.println("=====strimgUrl======="+strimgUrl);
			// A URL of two or more characters is handed to the image loader; null, empty or
			// single-character values show the default picture.
			if(strimgUrl!=null && strimgUrl.length()>1){
				ValbeNoApplication.PIC_DOWNLOAD = 10;
				SimpleImageLoader.display_doc(imgdocpic,strimgUrl);
			}else{
				imgdocpic.setImageResource(R.drawable.doctor_default_pic);
			}
			
			// 医生名字信息
			TextView txtdocname = viewcache.getDocName();
			txtdocname.setText(doctor.getName());
			TextView txtdoctitle = viewcache.getDocTitle();
			txtdoctitle.setText(doctor.getTitle());
			// 医生简介
			TextView txtdocexpert = viewcache.getDocExpert();
			txtdocexpert.setText(doctor.getExcel());
			System.out.println("=======doctor name============"+doctor.getName());
			
			ImageView imgdocstate = viewcache.getDocState();
			ArrayList flag_list = doctor.getM_doc_schedeules().getDoc_flag();
			ArrayList list_weekday = doctor.getM_doc_schedeules().getDoc_scheme_weekday();
			// Will hold the indices of flags that are positive numbers, meaning slots that can
			// still be booked.
			ArrayList<Integer> list_schedule = new ArrayList<Integer>();
			list_schedule.clear();
			TextView txtDocState = viewcache.getDocStateTxt();
			// Recycled rows keep the previous doctor's state text and icon, so both are cleared
			// before the new state is set.
			txtDocState.setText("");
			imgdocstate.setImageBitmap(null);
			
			int FullNum=0,TingZhenNum=0,YuYueNum=0,NoNum=0;
			//统计该医生日程状态
			for(int i=0;i<flag_list.size();i++){
				if("约满".equals(flag_list.get(i).toString())){//约满号
					System.out.println("====进入约满====");
					FullNum++;
				}else if("停诊".equals(flag_list.get(i).toString())){//停诊
					System.out.println("=====进入停诊=====");
					TingZhenNum++;
				}else if("不可约".equals(flag_list.get(i).toString())){//不可约
					System.out.println("=======进入不可约=====");
					NoNum++;
				}else{
					if(Integer.valueOf(flag_list.get(i).toString())>0){//可预约号
						System.out.println("=====进入可预约====");
						YuYueNum++;
						list_schedule.add(i);//存储可约号的索引
					}
				}
			}
			
			System.out.println("=====list_schedule.size()====="+list_schedule.size());
			
			// With bookable slots, their weekdays are listed; otherwise any full slot shows the
			// filled icon, then any stopped slot shows the stop icon, then any "不可约" flag shows
			// that text. If none of these apply, for example with empty flags, the row has no
			// state.
			if(list_schedule.size()>0){
				int sunday_num=0,monday_num=0,tuesday_num=0,wesnesday_num=0,thursday_num=0,frdsday_num=0,sausday_num=0;
				String work = "";
				for(int i=0;i<list_schedule.size();i++){
					// list_weekday is read at the same index as the flag, so the two lists must be
					// parallel. Weekday codes 0 to 6 run from Sunday to Saturday.
					int weekday = Integer.parseInt((String) list_weekday.get(list_schedule.get(i)));
					switch(weekday){
					// Each weekday is added once and prepended, so codes 1, 3, 1 build " 周一", then
					// " 周三 周一", and the second 1 is skipped.
					case 0:if(sunday_num==0){
						       work=" 周日"+work;
						       sunday_num++;
						   }
						break;
					case 1:if(monday_num==0){
						    work=" 周一"+work;
						    monday_num++;
					       }
						break;
					case 2:if(tuesday_num==0){
						    work=" 周二"+work;
						    tuesday_num++;
					       }
						break;
					case 3:if(wesnesday_num==0){
						    work=" 周三"+work;
						    wesnesday_num++;
					       }
						break;
					case 4:if(thursday_num==0){
						    work=" 周四"+work;
						    thursday_num++;
					       }
						break;
					case 5:if(frdsday_num==0){
						    work=" 周五"+work;
						    frdsday_num++;
					       }
						break;
					case 6:if(sausday_num==0){
						    work="周六"+work;
						    sausday_num++;
					       }
						break;
					default:
						break;
					}
				}
				txtDocState.setText(work);
			}else if(list_schedule.size()==0 && FullNum != 0){
				// 添加约满标志
				imgdocstate.setImageResource(R.drawable.doc_filled);
			}else if(list_schedule.size()!=0 && TingZhenNum == flag_list.size()){
				// 添加停诊标志
				imgdocstate.setImageResource(R.drawable.doc_stop);
			}else if(FullNum == 0 && TingZhenNum != 0 && list_schedule.size()==0){
				// 添加停诊标志
				imgdocstate.setImageResource(R.drawable.doc_stop);
			}else if(FullNum == 0 && TingZhenNum == 0 && list_schedule.size()==0 && NoNum != 0){
				//显示文字
				txtDocState.setText("不可约");
			}
			return rowView;
		}
	}

	/**
	 * Fetches doctors off the main thread and reports back only through m_handler. A return of 0
	 * means success; if an exception is thrown, it is printed and no message is sent, so the
	 * loading view keeps its current state.
	 */
	private class ExpertGetThread extends Thread {
		private String m_hospitalCode = "";
		private String m_sectionCode = "";

		public ExpertGetThread(String in_hospitalCode, String in_sectionCode) {
			m_hospitalCode = in_hospitalCode;
			m_sectionCode = in_sectionCode;
		}

		public void run() {
			try {
				// The list is cleared before refilling so repeated fetches do not duplicate
				// doctors.
				m_orgin_doctor_list.clear();
				int ret = ValbeNoRemoteEngine.getDoctorList(
						m_hospitalCode, m_sectionCode,
						m_orgin_doctor_list);
				Message msg = m_handler.obtainMessage();
				if (ret == 0) {
					msg.what = DATA_EVT_EXPERT_OK;
				} else {
					msg.what = DATA_EVT_EXPERT_FAIL;
				}
				m_handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class DataGetEventHandler extends Handler {
		public void handleMessage(Message msg) {
			DoctorActivity.this.HandleDataEvent(msg);
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's back button closes the screen.
		this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	
    public void onReload() {
        // Puts the loading view back into its loading state before asking the engine again.
        loading_v.showLoadingStatus();
    	this.OngetDoctorList();
    }

	private String mSectorCode;
	/**
	 * Creates a new engine for every request and registers this activity, so the result arrives at
	 * OnGetDocListOK or OnGetDocListFalied.
	 */
	public void OngetDoctorList(){
		docPro.setVisibility(View.VISIBLE);
		HealthReserveRequestDocListParam param = new HealthReserveRequestDocListParam();
    	param.sectorcode = mSectorCode;
    	param.hospitalId = m_hospitalID;
    	// Each call replaces remote_engine, so onDestroy detaches only the most recent engine.
    	remote_engine = new HealthReserveRemoteEngine();
    	remote_engine.listener = this;
    	remote_engine.OngetDoctorList(param);
	}

	/**
	 * The engine is only asked for doctor lists here, so this and the other unrelated engine
	 * callbacks are left empty.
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
	public void OnGetOutcallListOK(
			HealthReserveResponseOutcallListResult result) {
		
	}

	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
		
		
	}
	
	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
		// Hides the loading indicators even when the result is null, in which case nothing is
		// added and no adapter is bound.
		loading_v.hide();
		docPro.setVisibility(View.INVISIBLE);
		if(result!=null &&result.docList!=null){
			int isize = result.docList.size();
			for(int i=0;i<isize;i++){
				// Results are appended without clearing, then fillSpinnerAdapter rebinds the list.
				m_orgin_doctor_list.add(result.docList.get(i));
				
			}
			this.fillSpinnerAdapter(m_ExpertAdapter,
					m_orgin_doctor_list);
		}
	}

	
	@Override
	public void OnGetDocListFalied(HealthDocError error) {
		// Shows the network message in the loading view, from which onReload can be triggered.
		loading_v.show();
		loading_v.showNetworkInfo();
		 docPro.setVisibility(View.INVISIBLE);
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
	
	/**
	 * Collects the names of the given doctors.
	 * */
	private List<String> getDoctorNameList(List<DoctorBriefInfo> in_orgin_list) {
		// Returns the doctors' names in list order; a null or empty input gives an empty list.
		List<String> tmp_list = new ArrayList<String>();

		if (in_orgin_list != null) {
			int count = in_orgin_list.size();
			if (count == 0) {
			}else {
				for (int idx = 0; idx < count; idx++ ){
					tmp_list.add(in_orgin_list.get(idx).getName());
				}
			}
		}

		return tmp_list;
	}
	
	/**
	 * customerized view holder of view cache
	 * */
	class ViewCacheDoc {
		/**
		 * Each getter looks up its child view on first use and caches it, so a recycled row pays
		 * for findViewById only once per view.
		 */
		private View baseView;
		private ImageView docimg;
		private TextView txtname;
		private TextView txttitle;
		private TextView txtexpert;
		private ImageView docstate;//floated icon to identify the state of doctor
		private TextView txtstate;//text describing the doctor's schedule state
		
		public ViewCacheDoc(View baseView) {
			this.baseView = baseView;
		}
		public ImageView getDocImageView() {
			if (docimg == null) {
				docimg = (ImageView) baseView.findViewById(R.id.doctor_pic);
			}
			return docimg;
		}
		public TextView getDocName() {
			if (txtname == null) {
				txtname = (TextView) baseView.findViewById(R.id.text1);
			}
			return txtname;
		}
		public TextView getDocTitle() {
			if (txttitle == null) {
				txttitle = (TextView) baseView.findViewById(R.id.text2);
			}
			return txttitle;
		}
		public TextView getDocExpert() {
			if (txtexpert == null) {
				txtexpert = (TextView) baseView.findViewById(R.id.text3);
			}
			return txtexpert;
		}
		public ImageView getDocState() {
			if (docstate == null) {
				docstate = (ImageView) baseView.findViewById(R.id.doc_state);
			}
			return docstate;
		}
		public TextView getDocStateTxt(){
			if(txtstate == null){
				txtstate = (TextView)baseView.findViewById(R.id.text_doc_state);
			}
			return txtstate;
		}

	}
}
