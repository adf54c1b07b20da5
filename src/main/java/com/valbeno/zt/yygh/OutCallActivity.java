/*
 * Shows one doctor's details and upcoming clinic sessions, and lets the user save the doctor as a
 * favorite or go on to book a session. onCreate reads the hospital, section and doctor from the
 * launching Intent and sets the favorite buttons from the local database. It then starts two
 * remote requests whose replies come back through the engine listener callbacks. The out-call
 * reply stores the sessions in m_orgin_outcall and builds display strings from them, and both the
 * list adapter and onItemClick index that same list by row position. A failed out-call request
 * sets a flag that stops the doctor-detail reply from hiding the loading view's network message.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.imagecache.SimpleImageLoader;
import com.valbeno.zt.smartqa.SQAObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutCallActivity extends Activity implements AdapterView.OnItemClickListener,
										  AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener ,
										  HCLoadingView.HCLoadingViewListener,HealthReserveRemoteEngineListener{

	private final int DATA_EVT_TIME_GET 	= 6;
	private final int DATA_EVT_TIME_OK 		= 7;
	private final int DATA_EVT_TIM_FAIL 	= 8;
	private final int DOCTOR_INFO_GET_REQ  	= 9;
	private final int DOCTOR_INFO_GET_OK    = 10;
	private final int DOCTOR_INFO_GET_FAIL  = 11;	
	private final int DOCTOR_IMG_GET_REQ    = 12;	
	private final int DOCTOR_IMG_GET_OK     = 13;	
	private final int DOCTOR_IMG_GET_FAIL   = 14;

	
	private ProgressDialog   m_dialog = null;
	private outCallListAdapter m_ScheduleAdapter = null;
	/**
	 * Session list from the latest out-call reply; it starts empty, so a row tap before any reply
	 * arrives does nothing. Rows in the list view map one-to-one by index to entries here.
	 */
	private List<DoctorOutcallDate> m_orgin_outcall = new ArrayList<DoctorOutcallDate>();
	private ListView			m_lv_expert = null;
	private String				m_hospitalID = "";
	private String				m_hospitalName = "";
	/**
	 * Only the intro and image URL from the Intent are stored here; the screen text is set from
	 * the remote doctor-detail reply instead.
	 */
	private DoctorDetailInfo	m_detail_info = new DoctorDetailInfo();
	private String				m_selected_sectionID = "";
	private String				m_selected_sectionName = "";
	private String				m_selected_doctorID = "";
	private String				m_selected_outcall = "";
	private TextView 			m_tvDoctorInfo = null;
	String strDoctorID = "";
	String strDoctorName = "";   
	String strDoctorTitle = ""; 
	private TextView 			m_tvDoctorTime = null;
	private TextView 			m_tvAppointTime = null;

	private Bitmap				mBitmap;
	private ImageView			mdocImgView = null;
	private Button              m_btn_reserve = null;
	private ValbeNoDBAdapter db = null ;
	private ImageButton imgBtnCollect = null;
	private ImageButton imgBtnCollectUndo = null;
	private HCLoadingView 		loading_v = null;
	private ImageButton			reload_button = null;
	private Button 				btn_bac = null;
	private ProgressBar			outcallPro = null;
	private ArrayList<HashMap<String, Object>> m_ArrayList;
	private AsyncImageLoader asyncImageLoader;
	private int      mAccountIsVip = 0;
	private String   m_str_account = "";
	/**
	 * Each request method replaces this with a fresh engine, so it refers to whichever engine was
	 * created last, and onDestroy detaches only that one.
	 */
	private HealthReserveRemoteEngine   remote_engine = null;
	private String     mSchemeId = "";
    private String     mResDate = "";
    private String     mSchemeDaypart = "";
    private String     mPatientPhoneNbr = "";
    private String     mHospitalCode;
    private String     mDepCode;
    private String     mdoctorCode;
	public String[] m_weekday_array;
	/**
	 * Indexed by the numeric datepart of a session, so a datepart outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException wherever a label is built.
	 */
	public String[] m_daypart_array = new String[]{"上午","下午","晚上"};
	/**
	 * Shared between onItemClick and the adapter's getView; each writes the flag of the row it is
	 * handling, so the value reflects whichever ran last.
	 */
	private String iflag = null;
	private Button button = null ;
	/**
	 * Set when the out-call request fails and cleared by onReload; while it is true the
	 * doctor-detail reply leaves the loading view showing.
	 */
	private boolean m_outcall_failed = false;
	
	private void dismissDialog()
	{
		if(m_dialog.isShowing()) {
			m_dialog.dismiss();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SQAObject.debugMemoryInfo("OutCallActivity[begin]");

		Intent data = getIntent();				
		// getExtras() must be non-null; an Intent started without extras throws
		// NullPointerException here.
		m_selected_sectionID 		= data.getExtras().getString("section_id");
		m_selected_sectionName 		= data.getExtras().getString("section_name");
		m_hospitalID 				= data.getExtras().getString("hospital_id");
		m_hospitalName 				= data.getExtras().getString("hospital_name");
		m_selected_doctorID 	= data.getExtras().getString("doctor_id");
		strDoctorID 			= data.getExtras().getString("doctor_id");
		strDoctorName 				= data.getExtras().getString("doctor_name");
	    strDoctorTitle 				= data.getExtras().getString("doctor_title");
	    String strDoctorInfo 		= data.getExtras().getString("doctor_info");
	    String strDoctorImgUrl 		= data.getExtras().getString("doctor_imgurl");
		data.getExtras().getString("again");
		m_detail_info.m_str_doctorIntro = strDoctorInfo;
		m_detail_info.m_str_doctorImgUrl = strDoctorImgUrl;

		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);			
		setContentView(R.layout.reserve_outcall);
		m_weekday_array = getResources().getStringArray(R.array.catering_week_array);
		
		TextView tvTitle = (TextView) findViewById(R.id.doctor_name);
		tvTitle.setText(strDoctorName);

		loading_v = (HCLoadingView)findViewById(R.id.reserve_loading_status);
		loading_v.registerReloadListener(this);
		outcallPro = (ProgressBar)findViewById(R.id.main_load_progressbar);
		
		reload_button = (ImageButton)findViewById(R.id.reload_button) ;
		 reload_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onReload();
				}
			});
		 btn_bac = (Button)findViewById(R.id.button_bac);
		 // Swaps the back button background between pressed and normal on down and up, and returns
		 // false so the touch is not consumed and the button's own click handling still runs.
		 btn_bac.setOnTouchListener(new View.OnTouchListener(){
				public boolean onTouch(View v ,MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                	v.setBackgroundResource(R.drawable.main_navigation_back_p);
	                } else if (event.getAction() == MotionEvent.ACTION_UP) {
	                	v.setBackgroundResource(R.drawable.main_navigation_back_n);
	                }
	                return false;
	            }
			}) ;
		db = new ValbeNoDBAdapter(this);
		db.open();
		asyncImageLoader = new AsyncImageLoader();
		imgBtnCollect = (ImageButton) findViewById(R.id.button_favorite);
		imgBtnCollectUndo = (ImageButton) findViewById(R.id.button_favoriteundo);
		
		// The button shown depends on whether a favorite row already exists for this doctor id:
		// with a match only the undo button is visible, without one only the add button.
		Cursor cursor = db.queryDoctorId(strDoctorID);
		boolean isFavorite = cursor.getCount() > 0;
		imgBtnCollect.setVisibility(isFavorite ? View.GONE : View.VISIBLE);
		imgBtnCollectUndo.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
		cursor.close();
		m_ArrayList = new ArrayList<HashMap<String,Object>>();
		m_lv_expert = (ListView)findViewById(R.id.lvsector);
		m_lv_expert.setOnItemClickListener(this);
		m_lv_expert.setOnScrollListener(this);
		
		mdocImgView = (ImageView)findViewById(R.id.doctor_img);
		m_tvDoctorInfo = (TextView)findViewById(R.id.doctor_intro);
		m_tvDoctorTime = (TextView)findViewById(R.id.doctor_time);
		m_tvAppointTime = (TextView)findViewById(R.id.appointtime_reminder);	
		// The request methods read these copies, so the remote calls use the ids passed in the
		// Intent.
		mHospitalCode = m_hospitalID;
		mDepCode = m_selected_sectionID;
		mdoctorCode = m_selected_doctorID;
		
		// Both requests run together; their replies can arrive in either order, which is why the
		// failure flag exists.
		OngetDoctorDetailInfo();
		OngetOutCallList();
	}
	

	@Override
	 public void onDestroy()
	{
		 super.onDestroy();
		 // Detaching the listener stops a reply that arrives after the activity is gone from
		 // calling back into views that no longer exist.
		 db.close();
		 if (remote_engine != null) {
		 	remote_engine.listener = null;
		 }
		 HCResourceMngr.clearnResource(this);
		 SQAObject.debugMemoryInfo("OutCallActivity[end]");
	}
	
	private void reserve(int position) {	

		// Passing null as the row view means onItemClick cannot disable a row button for a full or
		// stopped session; it only shows the toast.
		onItemClick(null,null,position,0);
	}
	
	@Override
	 public void onReload() {
	    // The flag is cleared before both requests are sent again, so a detail reply to this retry
	    // can hide the loading view.
	    loading_v.showLoadingStatus();
	    m_outcall_failed = false;
	    OngetDoctorDetailInfo();
		OngetOutCallList();
	}
	
	public void OnBackClick(View target) {
		finish();
	}

	/**
	 * The visible button is switched before the database call, so the icon changes even when no
	 * row is inserted or deleted.
	 */
	public void OnFavoriteClick(View target) {  
		switch(target.getId()) {
    		case R.id.button_favorite:
    			imgBtnCollect.setVisibility(View.GONE);
    			imgBtnCollectUndo.setVisibility(View.VISIBLE);
    			
    			Cursor cursor = db.queryDoctorId(strDoctorID);
    			// Inserting only when no row exists keeps a single favorite entry per doctor id
    			// even if the add button is pressed twice.
    			if(cursor.getCount() == 0)
    			{
    				db.insertTitle(strDoctorID,strDoctorName,strDoctorTitle,m_hospitalID,m_hospitalName,m_selected_sectionID,m_selected_sectionName);
    				Toast.makeText(getApplicationContext(),"成功收藏", Toast.LENGTH_LONG).show();
    			}
    			cursor.close();
    			break;
    		case R.id.button_favoriteundo:
    			imgBtnCollect.setVisibility(View.VISIBLE);
    			imgBtnCollectUndo.setVisibility(View.GONE);
    			// The toast appears only when the delete reports success; the buttons have already
    			// been swapped either way.
    			if (db.deleteFavoriteTitle(strDoctorID)) {
    				Toast.makeText(getApplicationContext(),
    						"成功取消收藏", Toast.LENGTH_LONG)
    						.show();
    				}
    			break;
    		default:
    			break;
    	}
	}

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	// The position indexes m_orgin_outcall directly, so it must be below the list size.
    	// Example: datepart "1" and weekday "3" give a schedule label of the date, then "下午", then
    	// the fourth catering_week_array entry in brackets.
    	if(!m_orgin_outcall.isEmpty()){
			DoctorOutcallDate tmp1 = m_orgin_outcall.get(arg2);
			String strDate = tmp1.getDate();
        	String strDatePart = tmp1.getDatePart();
        	mSchemeId = tmp1.schemeId;
        	iflag = tmp1.flag;
        	String ifee = tmp1.fee;
        	String strTmp = tmp1.getDate() + " ";
        	// Integer.parseInt throws NumberFormatException if the datepart or weekday is not a
        	// plain integer.
        	String tmpDatepart = m_daypart_array[Integer.parseInt(tmp1.getDatePart())];
        	strTmp = strTmp + tmpDatepart  + "  [";
        	String tmpWeekday = m_weekday_array[Integer.parseInt(tmp1.getWeekday())];
        	strTmp = strTmp + tmpWeekday + "]";				      		
     		String strSchedule = strTmp;
     		//根据号源状态flag判断是否可预约
    		if(iflag.equalsIgnoreCase("约满")){
        		Toast toast = Toast.makeText(getApplicationContext(), "该号源已约满", Toast.LENGTH_LONG);
        	                toast.show();
        	    // Row views are recycled by the list, so making this button unclickable can carry
        	    // over to the row reused at another position until getView resets it.
        	    if(arg1 != null) arg1.findViewById(R.id.btnreserve).setClickable(false);
        	}else if(iflag.equalsIgnoreCase("停约")){
        	     	Toast toast = Toast.makeText(getApplicationContext(), "该号源已停约", Toast.LENGTH_LONG);
        	     	toast.show();
        	     	if(arg1 != null) arg1.findViewById(R.id.btnreserve).setClickable(false);
         	}else if(iflag.equalsIgnoreCase("停诊")){
     	     	Toast toast = Toast.makeText(getApplicationContext(), "该医生已停诊", Toast.LENGTH_LONG);
     	     	toast.show();
     	     	if(arg1 != null) arg1.findViewById(R.id.btnreserve).setClickable(false);
     		}else{   
     			//将预约数据传入号源列表页面
     			Intent it = new Intent(this,HealthReserveValidONumberListActivity.class);
     			Bundle bd = new Bundle(); 
     			bd.putString("hospital_id",m_hospitalID);
     			bd.putString("hospital_name",m_hospitalName);
     			bd.putString("section_id",m_selected_sectionID);
     			bd.putString("section_name",m_selected_sectionName);
     			bd.putString("doctor_id",strDoctorID);
     			bd.putString("doctor_name",strDoctorName);
     			bd.putString("doctor_title",strDoctorTitle);
     			// The session fee must be an integer string, or parseInt throws before the booking
     			// screen starts.
     			bd.putInt("fee", Integer.parseInt(ifee));
     			bd.putString("date",strDate);
     			bd.putString("datepart",strDatePart);
     			bd.putString("schedult", strSchedule);
     			bd.putString("schemeid", mSchemeId);
     			bd.putString("phonenbr", mPatientPhoneNbr);
     			it.putExtras(bd);
     			startActivityForResult(it,0);
     			}
        }
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
    						int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    /**
     * Shows the progress bar and asks a new engine for the doctor's details; the result arrives in
     * OnGetDocDetailOK, while a failure goes to an empty handler.
     */
    public void OngetDoctorDetailInfo()
	{
		 outcallPro.setVisibility(View.VISIBLE);
		 HealthReserveRequestDoctorDetailInfoParam param = new HealthReserveRequestDoctorDetailInfoParam();
		 param.mDocId = mdoctorCode;
		 param.hospitalId = mHospitalCode;
		 remote_engine = new HealthReserveRemoteEngine();
		 remote_engine.listener = this;
		 remote_engine.OngetDoctorDetailInfo(param);
	}
    
    /**
     * Asks a new engine for this doctor's sessions in the chosen section and hospital; the reply
     * goes to OnGetOutcallListOK or OnGetOutcallListFalied.
     */
    public void OngetOutCallList()
	{
    	outcallPro.setVisibility(View.VISIBLE);
		 HealthReserveRequestOutCallListParam param = new HealthReserveRequestOutCallListParam();
		 param.depcode = mDepCode;
		 param.doctorcode = mdoctorCode;
		 param.hospitalId = mHospitalCode;
		 remote_engine = new HealthReserveRemoteEngine();
		 remote_engine.listener = this;
		 remote_engine.OngetOutCallList(param);
	}

    /**
     * Clears the map list and refreshes the old adapter, then builds one icon-and-name map per
     * label. It binds a new adapter over the labels and resizes the list to fit all rows. On a
     * null list only the clearing happens and the old adapter stays bound.
     */
    private void fillSpinnerAdapter(outCallListAdapter in_adapter,List<String> in_list) {
    	m_ArrayList.clear();
    	if(m_ScheduleAdapter != null){
    		m_ScheduleAdapter.notifyDataSetChanged();
    	}
    	if(in_list != null){
    		int count = in_list.size();
    		for(int index = 0; index < count; index++){
    			HashMap<String, Object> map1 = new HashMap<String, Object>();
    			map1.put("icon", R.drawable.reserve_outcall_listarrow);
    			map1.put("name", in_list.get(index));
    			m_ArrayList.add(map1);
    		}
    		m_ScheduleAdapter = new outCallListAdapter(this,in_list);
    		m_lv_expert.setAdapter(m_ScheduleAdapter);
    		setListViewHeightBasedOnChildren1(m_lv_expert);
    	}
    }
    
    /**
     * Builds one label per session in the same order as the input, so label index i describes
     * session i; null or empty input gives an empty list.
     */
    private List<String> getOutCall(List<DoctorOutcallDate> in_orgin_list) {
    	List<String> tmp_list = new ArrayList<String>();
    	if(in_orgin_list != null){
    		int count = in_orgin_list.size();
    		if(count == 0){	
    		}else{
    			for(int idx = 0; idx < count; idx++){
    				DoctorOutcallDate tmp = in_orgin_list.get(idx);
    				String strTmp = tmp.getDate() + " ";
    	        	String tmpDatepart = m_daypart_array[Integer.parseInt(tmp.getDatePart())];
    	        	strTmp = strTmp + tmpDatepart  + "  [";
    	        	String tmpWeekday = m_weekday_array[Integer.parseInt(tmp.getWeekday())];
    	        	strTmp = strTmp + tmpWeekday + "]";
    	        	tmp_list.add(strTmp);
    			}
    		}
    	}
    	return tmp_list;
	}
    
	 /**
	  * Opens one connection to read the status line and a second one to read the body, decoding
	  * only when the status line contains "200". An IOException is swallowed and gives null.
	  */
	 public static Bitmap getImage(String Url) throws Exception {
		 Bitmap bitmap = null;
		 try {
		  URL url = new URL(Url);
		  if (url.openConnection().getHeaderField(0).indexOf("200") >= 0) {
		   bitmap = BitmapFactory.decodeStream(url.openStream());
		  }
		 } catch (IOException e) {
		 }
		 
		 return bitmap;
	}
	 
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			// On a malformed URL myFileUrl stays null, so openConnection below throws
			// NullPointerException, which the catch turns into a null result.
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// A timeout of zero means the connect can wait without limit.
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			byte[] data = readStream(is);
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
	 * streams; the whole body is held in one array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	 
	 /**
	  * Gives the list view a fixed height equal to the sum of its rows so it can sit in a
	  * scrolling parent without its own scrolling. Example: three rows of 60 pixels and a 2-pixel
	  * divider give 3 × 60 + 2 × 2 = 184.
	  */
	 public void setListViewHeightBasedOnChildren1(ListView listView)   
	    {  
		 
	  //获取ListView对应的Adapter  
	  ListAdapter listAdapter = listView.getAdapter();    
	  //全屏展示时的listView高度    
	        Display display = getWindowManager().getDefaultDisplay();  
	        // The display height is read but the value is not kept.
	        display.getHeight();    
	        if (listAdapter == null) {     
	            return;     
	        }  
	  //实际所有Item项的用掉的高度  
	        int totalHeight = 0;     
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目      
	            View listItem = listAdapter.getView(i, null, listView);     
	            // measure(0, 0) passes unspecified specs, so each row reports its natural size
	            // rather than a size bounded by the list width.
	            listItem.measure(0, 0);  //计算子项View 的宽高     
	            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度     
	        }     
	        ViewGroup.LayoutParams params = listView.getLayoutParams();      
	        //ListView的实际高度  
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	        listView.setLayoutParams(params); 
	    } 
	    
        /**
         * Same height calculation as the method above, plus a 10-pixel top margin.
         */
        public void setListViewHeightBasedOnChildren(ListView listView)   
        {     
	  //获取ListView对应的Adapter  
	  ListAdapter listAdapter = listView.getAdapter();    
	        if (listAdapter == null) {     
	            return;     
	        }      
	        int totalHeight = 0;     
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目      
	            View listItem = listAdapter.getView(i, null, listView);     
	            listItem.measure(0, 0);  //计算子项View 的宽高     
	            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度     
	        }     
	        ViewGroup.LayoutParams params = listView.getLayoutParams();      
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
	  //设置上边距    
	        ((ViewGroup.MarginLayoutParams)params).setMargins(0, 10, 0, 0);     
	        listView.setLayoutParams(params); 
        } 
    
    /**
     * Adapter over the display labels that also reads the matching entry of m_orgin_outcall by the
     * same position to style each row's booking button.
     */
    private class outCallListAdapter extends BaseAdapter {
    	private List<String> mSelfData;
    	private LayoutInflater mLayoutInflater;

    	public outCallListAdapter(Context context,List<String> in_data)
    	{
    		mSelfData = in_data;
    		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}

    	public int getCount() {
    		return (mSelfData.size());
    	}

    	public Object getItem(int position) {
    		return (mSelfData.get(position));
    	}

    	public long getItemId(int position) {
    		return (position);
    	}

    	/**
    	 * The row and button keep their position as a tag, so a recycled view always reports the
    	 * row it currently shows.
    	 */
    	public View getView(final int position, View convertView, ViewGroup parent) {
    			if (convertView == null)
    			{
    				convertView = mLayoutInflater.inflate(R.layout.reserve_icon_outcall, null);				
    			}
    			String tmp_str = mSelfData.get(position);
    			ImageView img_v = (ImageView)convertView.findViewById(R.id.icon);
    			TextView txt_v = (TextView)convertView.findViewById(R.id.text1);
    			// Assigns the activity's shared button field, which therefore refers to the button
    			// of the last row built.
    			button= (Button)convertView.findViewById(R.id.btnreserve);
    			DoctorOutcallDate tmp = m_orgin_outcall.get(position);
				iflag = tmp.flag;
    			img_v.setImageResource(R.drawable.reserve_outcall_listarrow);
    			txt_v.setText(tmp_str);
    			button.setTag(position);
    			convertView.setTag(position);
    			if(iflag != null)
    			{
    				// A digit-only flag marks a bookable session, so the button reads as bookable
    				// and its click books by the tagged position. Any other flag is shown as the
    				// button text with the button disabled, and a null flag leaves a recycled
    				// button as it was.
    				if (TextUtils.isDigitsOnly(iflag)) {
    					button.setText("预约");
    					button.setClickable(true);
    					button.setBackgroundResource(R.drawable.reserve_btn_time_bg);
    					button.setOnClickListener(new View.OnClickListener(){
    						 
    							@Override
    							public void onClick(View v) {
    								 
    								 reserve(Integer.parseInt(v.getTag().toString()));
    							}
    						}
    							
    					); 

    				} else {
    					button.setText(iflag);
    					button.setClickable(false);
    					button.setBackgroundResource(R.drawable.reserve_btn_time3);
    				}
    			}
    			return (convertView);
    	}	
    }

	/**
	 * The engine's listener interface requires every callback; this screen only acts on the
	 * out-call list replies and a successful doctor-detail reply, so the others are empty.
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
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {
		// Replaces the session list before the labels are built, so the labels, the adapter rows
		// and onItemClick all index the same list.
		m_orgin_outcall = result.outcallList;
		 fillSpinnerAdapter(m_ScheduleAdapter,this.getOutCall(m_orgin_outcall));
		 loading_v.hide();
		 outcallPro.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnGetOutcallListFalied(HealthDocError error) {
		 // Keeps the network message in place even if the doctor-detail reply comes in afterwards.
		 m_outcall_failed = true;
		 loading_v.show();
	     loading_v.showNetworkInfo() ;
	     outcallPro.setVisibility(View.INVISIBLE);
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
		
		// The detail reply hides the loading view even if the out-call list has not arrived yet,
		// but not after the out-call list request has failed.
		if(!m_outcall_failed) loading_v.hide();
		DoctorBriefInfo tmpInfo = result.tmpDocBInfo;
		String strIntro;
		// The intro uses the description field when it is non-empty, else the shorter specialty
		// field, else a placeholder that names the doctor.
		if(tmpInfo.m_doc_dis != null && !tmpInfo.m_doc_dis.equalsIgnoreCase(""))
		{
			strIntro = "专家介绍:\n" + tmpInfo.m_doc_dis;//自我介绍
		}
		else if(tmpInfo.m_doc_excel != null && !tmpInfo.m_doc_excel.equalsIgnoreCase(""))
		{
			strIntro = "专家介绍:\n" + tmpInfo.m_doc_excel;//擅长，简短
		}
		else
		{
			strIntro = "专家介绍:\n" + "正在完善数据，暂无" + strDoctorName + "专家的介绍";
		}
 
		 m_tvAppointTime.setText("温馨提示：预约挂号需提前2-7天预约，并提交订单");	
		 m_tvDoctorTime.setText("出诊时间：");
		 m_tvDoctorInfo.setText(strIntro);
		 String strImgUrl = tmpInfo.m_imageurl;
		 mdocImgView.setScaleType(ImageView.ScaleType.FIT_XY);
		 // A URL of one character or less counts as missing and shows the default picture.
		 if(strImgUrl != null && strImgUrl.length()>1)
		 {
			   SimpleImageLoader.display(mdocImgView, strImgUrl);
			 }else{
				 mdocImgView.setImageResource(R.drawable.doctor_default_pic);
			 }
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
