/*
 * Lists the user's favourite doctors fetched through HealthReserveRemoteEngine and opens
 * OutCallActivity for a tapped doctor. onCreate builds the views, registers this activity as the
 * engine's listener and requests the doctor list with a default HealthReserveRequestDocListParam.
 * OnGetDocListOK appends the received doctors to docOutList, and filldocListAdapter either
 * refreshes the existing PaginationAdapter or builds one over that list. OnGetDocListFalied shows
 * the network state and a toast. Of the engine callbacks, only the two doctor-list ones do
 * anything, and onDestroy detaches the listener.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteActivity extends Activity
							     implements HCNavigationTitleView.HCNavigationTitleViewListener,
							     HCLoadingView.HCLoadingViewListener,
							     AdapterView.OnItemClickListener,
                				 HealthReserveRemoteEngineListener{
	private HCNavigationTitleView navigation_bar = null;
	private HCLoadingView loading_v = null;
	private ImageButton reload_button = null;
	
    private ListView lv_favourite = null;
    
    /**
     * Row index of the last tap, used to pick the doctor from docOutList.
     */
    private int m_click_index = 0;
    /**
     * Stays null until a non-empty result arrives; filldocListAdapter uses it to tell a first fill
     * from a refresh.
     */
    PaginationAdapter doc_item_adapter  = null;
    private HealthReserveRemoteEngine remote_engine = null;
    /**
     * Grows with every successful response and is the same list the adapter reads, so appending to
     * it and notifying the adapter updates the rows.
     */
    List<DoctorBriefInfo> docOutList = new ArrayList<DoctorBriefInfo>();
    private TextView tvTitle;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQAObject.debugMemoryInfo("MyFavouriteActivity[begin]");
        this.setContentView(R.layout.reserve_myfavourite);
        
        // 导航栏
        navigation_bar = (HCNavigationTitleView) findViewById(
                R.id.reserve_favourite_navigator_bar);
        navigation_bar.setLeftButtonParams(null,
                R.drawable.main_navigation_back_bg, 45);
        navigation_bar.registerNavigationTitleListener(
                this);
        navigation_bar.showLeftButton(true);
        tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
        tvTitle.setTextSize(18);
        tvTitle.setText("收藏列表");
        
        // 加载完成状态视图
        loading_v = (HCLoadingView) findViewById(R.id.reserve_loading_status);
        loading_v.registerReloadListener(this);
        
        // 加载按钮
        reload_button = (ImageButton) findViewById(R.id.reload_button);
        reload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        
        // 列表
        lv_favourite = (ListView) findViewById(R.id.lvfavourite);
        lv_favourite.setOnItemClickListener(this);
        // A transparent cache colour hint keeps the list from painting a solid background behind
        // rows while scrolling.
        lv_favourite.setCacheColorHint(Color.TRANSPARENT);
        
        HealthReserveRequestDocListParam param = new HealthReserveRequestDocListParam();
        remote_engine = new HealthReserveRemoteEngine();
        // The listener is assigned before the request so the result callback reaches this
        // activity.
        remote_engine.listener = this;
        remote_engine.OngetDoctorList(param);
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
		this.finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		
		m_click_index = position;
        
		Intent intent = new Intent(this, OutCallActivity.class);
		// Doctor id, name and title plus hospital and section ids and names go into one bundle for
		// OutCallActivity.
		Bundle bd = new Bundle();
		
		// The list position indexes docOutList directly, which matches the rows because the
		// adapter is built over that same list.
		bd.putString("doctor_id", docOutList.get(m_click_index).getCode());
        bd.putString("doctor_name", docOutList.get(m_click_index).getName());    
        bd.putString("doctor_title", docOutList.get(m_click_index).getTitle() );
        bd.putString("hospital_id", docOutList.get(m_click_index).getM_hospital_code() );    
        bd.putString("hospital_name", docOutList.get(m_click_index).getM_hospital_name() );
        bd.putString("section_id", docOutList.get(m_click_index).getM_sector_code() );
        bd.putString("section_name", docOutList.get(m_click_index).getM_sector_name() );
        intent.putExtras(bd);
        startActivityForResult(intent, 1);
	}

	/**
	 * Adapter over a caller-supplied list that it reads in place; each row's id is simply its
	 * position.
	 */
	public class PaginationAdapter extends BaseAdapter {

		private ListView listview;
		List<DoctorBriefInfo> docList;

		public PaginationAdapter(List<DoctorBriefInfo> docList, ListView listview) {
			this.docList = docList;
			this.listview = listview;
		}

		@Override
		public int getCount() {
			return docList.size();
		}

		@Override
		public Object getItem(int position) {
			return docList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewCache1 viewCache;
			
			View rowView = convertView;
			// A new row is inflated and given a ViewCache1 tag only when no recycled view is
			// offered; recycled rows reuse their tag.
			if (rowView == null) {
				rowView = getLayoutInflater().inflate(
						R.layout.reserve_favourite_list_item, null);
				viewCache = new ViewCache1(rowView);
				rowView.setTag(viewCache);
			} else {
				viewCache = (ViewCache1) rowView.getTag();
			}

			DoctorBriefInfo doctor = docList.get(position);
			TextView tvDoc = viewCache.getdocNameView();
			tvDoc.setText(doctor.getName());
			
			TextView tvDoctitle = viewCache.getdocTitleView();
			tvDoctitle.setText(doctor.getTitle());

			TextView tvHos = viewCache.gethospitalNameView();
			tvHos.setText(doctor.getM_hospital_name());
			
			
			TextView tvSec = viewCache.getsectorNameView();
			tvSec.setText(doctor.getM_sector_name());

			return rowView;
		}
	}

	/**
	 * Holds one row view and looks up each of its four text views on first request, returning the
	 * cached reference afterwards, so findViewById runs at most once per field per row.
	 */
	class ViewCache1 {

		private View baseView;
		private TextView tv_docname;
		private TextView tv_doctitle;
		private TextView tv_hospitalname;
		private TextView tv_sectorname;

		public ViewCache1(View baseView) {

			this.baseView = baseView;
		}

		public TextView getdocNameView() {

			if (tv_docname == null) {
				tv_docname = (TextView) baseView
						.findViewById(R.id.tvdocname);
			}
			return (tv_docname);
		}

		public TextView getdocTitleView() {

			if (tv_doctitle == null) {
				tv_doctitle = (TextView) baseView
						.findViewById(R.id.tvdoctitle);
			}
			return (tv_doctitle);
		}

		public TextView gethospitalNameView() {

			if (tv_hospitalname == null) {
				tv_hospitalname = (TextView) baseView
						.findViewById(R.id.tvhospitalname);
			}
			return (tv_hospitalname);
		}
        
		public TextView getsectorNameView() {

			if (tv_sectorname == null) {
				tv_sectorname = (TextView) baseView
						.findViewById(R.id.tvsectorname);
			}
			return (tv_sectorname);
		}

	}
	
    /**
     * When an adapter already exists, it hides the loading view and notifies that adapter first.
     * Then a non-null list is checked: an empty one hides the loading view and shows a no-data
     * toast, and a non-empty one gets a new PaginationAdapter over docOutList set on the list
     * view. For example, a first response with 5 doctors skips the refresh and builds the adapter;
     * a second with 3 more notifies the old adapter, then replaces it with a new one over all 8.
     */
    private void filldocListAdapter(PaginationAdapter in_adapter,
            List<DoctorBriefInfo> in_list, int in_viewnums) {

        if (doc_item_adapter != null) {
            loading_v.hide();
            doc_item_adapter.notifyDataSetChanged();
        }

        if (in_list != null) {
            int count = in_list.size();

            // Because the caller passes docOutList itself, count is the running total, so the
            // toast only appears while nothing has been received yet.
            if (count == 0) {
                loading_v.hide();
                Toast textToast = Toast.makeText(this, getString(R.string.err_no_data),
                        Toast.LENGTH_LONG);
                textToast.show();            
            } else {
                doc_item_adapter = new PaginationAdapter(docOutList, lv_favourite);
                lv_favourite.setAdapter(doc_item_adapter);           
            }
        }
    }
    

    @Override
    public void OnGetDocListOK(HealthReserveResponseDocListResult result) {
        
        // The loading view is hidden even when the result is null, in which case nothing else
        // changes.
        loading_v.hide();
        
        if (result != null && result.docList != null) {
            int isize = result.docList.size();
            for (int i = 0; i < isize; ++i) {
            	docOutList.add(result.docList.get(i));
            }

            filldocListAdapter(doc_item_adapter, docOutList, 10);
        }
    }

    @Override
    public void OnGetDocListFalied(HealthDocError error) {
        // Already loaded rows stay; only the loading view and a short toast report the failure.
        loading_v.showNetworkInfo();      
        String strError = getApplicationContext().getString(R.string.healthmms_network_error);
        Toast.makeText(getApplicationContext(), strError, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * This screen requests only the doctor list, so the remaining listener callbacks have nothing
     * to handle.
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
	public void OnGetDocDetailOK(HealthReserveResponseDoctorDetailInfoResult result) {
		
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the listener keeps the engine from calling back into this destroyed activity if
		// a response arrives late.
		if (remote_engine != null) {
			remote_engine.listener = null;
		}
		HCResourceMngr.clearnResource(this);
	}
}
