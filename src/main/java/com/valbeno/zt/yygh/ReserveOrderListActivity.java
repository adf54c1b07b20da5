/*
 * Loads the appointment orders for the account's phone and patient, shows them as a list, and
 * opens one order's details on tap. Each time the screen resumes, init rereads the patient fields
 * from the launch extras and OngetOrderList sends a request through a new
 * HealthReserveRemoteEngine, with this activity as its listener. Only OnGetOrderListOK and
 * OnGetOrderListFalied of the engine callbacks do anything here. A successful answer replaces
 * mOrderOutList and installs a new PaginationAdapter over that same list. onItemClick reads its
 * order from mOrderOutList, so the list and the adapter's rows stay in step.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 预约挂号订单列表
 *
 */
public class ReserveOrderListActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
		HCNavigationTitleView.HCNavigationTitleViewListener, HealthReserveRemoteEngineListener {
    /**
     * Its left button finishes the screen, and its progress indicator stays on while an order-list
     * request is in flight.
     */
    private HCNavigationTitleView navigation_bar = null;
    /**
     * Null until the first successful answer; after that, each successful fetch replaces it.
     */
    PaginationAdapter m_order_adapter = null;
    private HCLoadingView loadingv;

    private XListView lvOrderList;

    private TextView tvTitle;  
    
	/**
	 * Last list received from the engine. The adapter wraps this same object, not a copy, and
	 * onItemClick indexes it by row.
	 */
	List<ReserveOrderInfo> mOrderOutList = new ArrayList<ReserveOrderInfo>();
	/**
	 * Stays empty if no account info exists at creation. It is sent as the phone filter and is
	 * passed on as patient_phone.
	 */
	String m_account_phone = "";
	String strPatientId = "";
    String strPatientName = "";
    String strPatientSex = "";
    String strPatientPhone = "";
    String strPatientIdCard = "";
    String strPatientHealthCard = "";
	
	/**
	 * Display labels for order states, indexed by each order's numeric mOrderState.
	 */
	private String[] str_array_orderstate = null;
	
	
	/**
	 * Engine of the most recent request; onDestroy detaches only this one.
	 */
	private HealthReserveRemoteEngine remote_engine = null;   
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		SQAObject.debugMemoryInfo("ReserveOrderListActivity[begin]");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reserve_order_list);

        loadingv = (HCLoadingView) findViewById(R.id.reserve_loading_status);
        loadingv.registerReloadListener(this);
        
        lvOrderList = (XListView) findViewById(R.id.lvOrder);
        // With pulling disabled, fetches come from onResume and the loading view's reload.
        lvOrderList.setPullLoadEnable(false);
        lvOrderList.setPullRefreshEnable(false);
        lvOrderList.setOnItemClickListener(this);
        lvOrderList.setScrollbarFadingEnabled(true);
        // A transparent cache colour hint keeps the list background transparent while scrolling.
        lvOrderList.setCacheColorHint(Color.TRANSPARENT);
        
        navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_orderlist_navigator_bar);
        navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,45);
        navigation_bar.registerNavigationTitleListener(this);
        navigation_bar.showLeftButton(true);
        
        tvTitle = (TextView)findViewById(R.id.sqa_navigation_title);
        tvTitle.setText("预约挂号订单");  
        
        // Loaded once here; every row's state text is looked up in this array.
        str_array_orderstate = this.getResources().getStringArray(R.array.order_state);
        
		if (ValbeNoApplication.mAccountInfo != null) {
			m_account_phone = ValbeNoApplication.mAccountInfo.mCellPhone;
		}
    }	
	
	@Override
	protected void onResume() {
		super.onResume();
		// init must run first, because the request built by OngetOrderList uses the patient fields
		// that init sets.
		this.init();
		this.OngetOrderList();
	}	
	
    public void init()
    {
    	// Without extras the fields keep their earlier values. A key missing from the extras sets
    	// its field to null.
    	Bundle bd=this.getIntent().getExtras();
		  if(bd!=null)
		  {
		      strPatientId  = bd.getString("patient_id");
		      strPatientName = bd.getString("patient_name");
		      strPatientPhone  = bd.getString("patient_phone");
		      strPatientIdCard = bd.getString("patient_idcard");
		      strPatientSex = bd.getString("patient_sex");
		  }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets the next onResume, which follows onNewIntent, make init read
		// the new patient extras.
		setIntent(intent);
	}
	
    public void OngetOrderList()
    {
    	// Both busy indicators are switched on here; the success and failure callbacks switch them
    	// off again.
    	this.navigation_bar.showProgress(true);
        this.loadingv.showLoadingStatus();
        
    	HealthReserveRequestOrderListParam param = new HealthReserveRequestOrderListParam();        
    	param.mPhoneNbr = m_account_phone;
    	param.mPatientIdCard = strPatientIdCard;
    	param.mPatientId = strPatientId;

    	// A fresh engine is made for every request, and its listener is set before the call so the
    	// answer reaches this activity.
    	remote_engine = new HealthReserveRemoteEngine();
    	remote_engine.listener = this;
    	
    	remote_engine.OngetOrderList(param);    	
    }    
	
	
	@Override
	public void OnGetOrderListOK(HealthReserveResponseOrderListResult result)
	{
		navigation_bar.showProgress(false);
		this.loadingv.hide();
		// If result.orderList is null, fillOrderListAdapter only notifies the old adapter, so the
		// earlier rows stay on screen.
		this.mOrderOutList = result.orderList;		
		
		// The adapter and view-count arguments are passed along, but the method works from the
		// fields directly.
		this.fillOrderListAdapter(m_order_adapter, mOrderOutList, 10);
	}	
	
	@Override
	public void OnGetOrderListFalied(HealthDocError error)
	{
		navigation_bar.showProgress(false);
		// The loading view was registered with this activity in onCreate, so its reload calls
		// onReload, which repeats the fetch.
		this.loadingv.showNetworkInfo();
	}	


	@Override
	public void OnGetHosListOK(HealthReserveResponseHosListResult result)
	{
		
	}

	@Override
	public void OnGetHosListFalied(HealthDocError error)
	{		
	}		
	

	@Override
	public void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult result)
	{
	}	
	
	@Override
	public void OnSubmitOrderFalied(HealthDocError error)
	{	
	}	


	// Shows the order list, or a hint when there are no orders
	private void fillOrderListAdapter(PaginationAdapter in_adapter, List<ReserveOrderInfo> in_list, int in_viewnums)
	{
		// The old adapter still wraps the previous list object, so this refresh redraws the old
		// rows before a new adapter replaces it.
		if (m_order_adapter != null)
		{
			m_order_adapter.notifyDataSetChanged();
		}
		
        if (in_list != null)
        {
            int count = in_list.size();
            
            // For example, 0 orders gives a toast and an empty adapter, and 3 orders gives an
            // adapter with three rows.
            if(count==0)
            {
            	Toast textToast = Toast.makeText(this, "您还没有订单", Toast.LENGTH_LONG);
            	textToast.show();
            	// An empty adapter is still installed so that rows from an earlier fetch
            	// disappear.
            	m_order_adapter=new PaginationAdapter(mOrderOutList, lvOrderList);
            	lvOrderList.setAdapter(m_order_adapter);
            }
            else
            {
    			m_order_adapter=new PaginationAdapter(mOrderOutList, lvOrderList);
    			lvOrderList.setAdapter(m_order_adapter);
				
            }
        }
	}
    

    /**
     * Reads the wrapped list live, so the row count is always its current size.
     */
    public class PaginationAdapter extends BaseAdapter{
        private ListView listView;
        List<ReserveOrderInfo> OrderListItems;

        public PaginationAdapter(List<ReserveOrderInfo> roListitems,ListView listView){
            OrderListItems = roListitems;
            this.listView = listView;
        }

        @Override
        public int getCount() {
            return OrderListItems.size();
        }

        @Override
        public Object getItem(int position) {
            return OrderListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position; orders are not identified by id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View rowView = convertView;
            try{
	            // Formatting and then parsing drops the time of day, so 15:30 today becomes 00:00
	            // today for the comparison below.
	            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	            Date curDate = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
	            ViewCache1 viewCache;
	            // A recycled row carries its ViewCache1 in its tag, so the child views are not
	            // looked up again.
	            if (rowView == null) {
	            	LayoutInflater inflater = getLayoutInflater();
	            	rowView = inflater.inflate(R.layout.reserve_order_list_item, null);
	
	                viewCache = new ViewCache1(rowView);
	                rowView.setTag(viewCache);
	            } else {
	                viewCache = (ViewCache1) rowView.getTag();
	            }
	
	            ReserveOrderInfo tOrderListItem = OrderListItems.get(position);
	
	            TextView tvSector = viewCache.getSectorView();
	            // Hospital and department names are joined with two spaces on one line.
	            tvSector.setText(tOrderListItem.mHospitalName + "  " + tOrderListItem.mDepName);
	            TextView tvDocTitle = viewCache.getDocTitleView();
	            tvDocTitle.setText(tOrderListItem.mDocName);
	            TextView tvOrderTime = viewCache.getOrderTimeView();
	            tvOrderTime.setText(tOrderListItem.mVisitTime);
				TextView tvOrderState = viewCache.getOrderStateView();
				String str_orderState = "";
				// Unknown state codes are shown as an empty text
				if(tOrderListItem.mOrderState < str_array_orderstate.length){
					// For example, with a four-entry array, state 2 shows entry 2 and state 4
					// shows no text.
					str_orderState = str_array_orderstate[tOrderListItem.mOrderState];
				}
	            tvOrderState.setText(str_orderState);
	            
	            // Past visits are greyed out
	            Date date = sdf.parse(tOrderListItem.mVisitTime);
	            // Parsing reads only a leading yyyy-MM-dd date. A visit yesterday is earlier than
	            // today's midnight and is greyed; a visit today equals it and keeps the normal
	            // colours.
	            if(date.getTime()<curDate.getTime()){
	            	tvSector.setTextColor(Color.rgb(186, 186, 186));
	                tvOrderTime.setTextColor(Color.rgb(186, 186, 186));
	                tvOrderState.setTextColor(Color.rgb(186, 186, 186));
	            }else{
	            	// Both branches set all three colours, because a recycled row would otherwise
	            	// keep the grey of an earlier past order.
	            	tvSector.setTextColor(Color.rgb(47, 23, 3));
	                tvOrderTime.setTextColor(Color.rgb(91, 91, 91));
	                tvOrderState.setTextColor(Color.rgb(91, 91, 91));
	            }
            }catch (Exception e) {
            	   e.printStackTrace();
            }
            return rowView;
        }
    }

/**
 * Held as a row's tag; each getter finds its child view on first use and reuses it afterwards.
 */
class ViewCache1 {
    private View baseView;
    private ImageView img_icon;
 
    private TextView tv_orderhospital_sector;

    private TextView tv_orderdoc_title;
    
    private TextView tv_order_time;   
    
    private TextView tv_order_state;

    public ViewCache1(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getImgUrlView() {
        if (img_icon == null) {
        	img_icon = (ImageView) baseView.findViewById(R.id.mms_photo);
        }
        return img_icon;
    }

    public TextView getSectorView() {
        if (tv_orderhospital_sector == null) {
        	tv_orderhospital_sector = (TextView) baseView.findViewById(R.id.tv_orderhospital_sector);
        }
        return tv_orderhospital_sector;
    }
    
    public TextView getDocTitleView() {
        if (tv_orderdoc_title == null) {
        	tv_orderdoc_title = (TextView) baseView.findViewById(R.id.tv_orderdoc_title);
        }
        return tv_orderdoc_title;
    }

    public TextView getOrderTimeView() {
        if (tv_order_time == null) {
        	tv_order_time = (TextView) baseView.findViewById(R.id.tv_order_time);
        }
        return tv_order_time;
    }
    
    public TextView getOrderStateView() {
        if (tv_order_state == null) {
        	tv_order_state = (TextView) baseView.findViewById(R.id.tv_order_state);
        }
        return tv_order_state;
    }
    
}	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has a header row, so the data index is one less
		int m_click_index = position-1;
		
		// The extras copy the tapped order's fields together with the patient fields that this
		// screen received.
		Intent intent = new Intent(this, ReserveOrderDetailActivity.class);
		Bundle bd =new Bundle();
		bd.putString("order_id", mOrderOutList.get(m_click_index).mOrderId);
		bd.putString("hospital_name", mOrderOutList.get(m_click_index).mHospitalName);
		bd.putString("dep_name", mOrderOutList.get(m_click_index).mDepName);
		bd.putString("doc_name", mOrderOutList.get(m_click_index).mDocName);
		bd.putString("order_data", mOrderOutList.get(m_click_index).mOrderDate);
		bd.putString("visit_time", mOrderOutList.get(m_click_index).mVisitTime);
		bd.putString("order_timeSign", mOrderOutList.get(m_click_index).mOrderTimeSign);
		bd.putInt("order_state", mOrderOutList.get(m_click_index).mOrderState);
		bd.putString("order_number", mOrderOutList.get(m_click_index).mOrderNumber);
		bd.putString("op_time", mOrderOutList.get(m_click_index).mOpTime);
		bd.putString("admit_address", mOrderOutList.get(m_click_index).mAdmitAddress);
		bd.putString("reserve", mOrderOutList.get(m_click_index).mReserve);
		bd.putString("patient_id", strPatientId);
		bd.putString("patient_name", strPatientName);
		// Debug output to standard out only; the value printed here is not put into the extras.
		System.out.println("==========patient_name========" + mOrderOutList.get(m_click_index).mPatientName);
		// The health card is never read from the extras, so it goes on as an empty string.
		bd.putString("patient_sex", strPatientSex);
		// The phone passed on is the account phone, not the strPatientPhone read in init.
		bd.putString("patient_phone", m_account_phone);
		bd.putString("patient_idcard", strPatientIdCard);
		System.out.println("===========patient_idcard============" + mOrderOutList.get(m_click_index).mPatientIdCard);
		bd.putString("patient_healthcard", strPatientHealthCard);
		bd.putInt("doctor_id", mOrderOutList.get(m_click_index).mDocId);
		bd.putInt("section_id", mOrderOutList.get(m_click_index).mDepId);
		bd.putString("hospital_id", mOrderOutList.get(m_click_index).mHospitalId);
		
		intent.putExtras(bd);
		// Request code 1 is not checked when the result comes back; the list is refreshed by
		// onResume when the user returns.
		startActivityForResult(intent, 1);
	}	
	
	
	/**
	 * Nothing to do here, because onResume refetches the list after the detail screen closes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}	
	
	@Override
	public void OnCancelOrderOK(HealthReserveResponseCancelOrderResult result)
	{
	}

	@Override
	public void OnCancelOrderFalied(HealthDocError error)
	{
	}

	@Override
	public void OnGetDocListOK(HealthReserveResponseDocListResult result)
	{
	}

	@Override
	public void OnGetDocListFalied(HealthDocError error)
	{
	}

	@Override
	public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result)
	{
	}

	@Override
	public void OnGetOutcallListFalied(HealthDocError error)
	{
	}

	@Override
	public void OnGetONumberListOK(
			HealthReserveResponseValidONumberResult result)
	{
	}

	@Override
	public void OnGetONumberListFalied(HealthDocError error)
	{
	}

	@Override
	public void OnGetDocDetailOK(
			HealthReserveResponseDoctorDetailInfoResult result)
	{
	}

	@Override
	public void OnGetDocDetailFalied(HealthDocError error)
	{
	}

	@Override
	public void onRefresh() {
        // Runs the same fetch as onReload.
        OngetOrderList();		
	}

	@Override
	public void onLoadMore() {
	}	
	

    @Override
    protected void onDestroy(){
		super.onDestroy();
        if (remote_engine != null) {
            // Clearing the listener leaves the engine no activity to call after this screen is
            // gone.
            remote_engine.listener = null;
        }
        // Passes this activity to the shared resource manager's clean-up as the screen is
        // destroyed.
        HCResourceMngr.clearnResource(this);
		SQAObject.debugMemoryInfo("ReserveOrderListActivity[end]");
    }	
    
    
	    //界面上的“返回”按钮
	    @Override
	    public void onTitleLeftButtonClick()
	    {
	    	// Closes this screen and returns to the one that started it.
	    	finish();
	    }	
	    
	    @Override
	    public void OnTitleRightButtonClick()
	    {
	    }
	    
	@Override
	public void onReload() {
		 OngetOrderList();	
	}	
	
	@Override
	public void OnGetHosDetailOK(
			HealthReserveResponseHospitalDetailInfoResult result) {		
	}

	@Override
	public void OnGetHosDetailFalied(HealthDocError error) {
	}

	@Override
	public void OnGetCityListOK(
			HealthReserveResponseCityListResult result) {
	}

	@Override
	public void OnGetCityListFalied(HealthDocError error) {
	}

	@Override
	public void OnGetSecListOK(HealthReserveResponseSecListResult result) {
	}

	@Override
	public void OnGetSecListFalied(HealthDocError error) {

	}

}
