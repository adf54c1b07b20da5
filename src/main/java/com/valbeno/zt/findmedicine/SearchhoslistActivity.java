/*
 * Shows the hospitals of the city whose id arrives in the "cityId" intent extra, and hands the
 * chosen hospital's id back to the caller. onCreate sets up the title bar and starts one remote
 * request through OngetHosList. onHCHCRemoteEngineOK turns the response's "Items" array into the
 * data rows and binds them to the list. onItemClick reads the tapped row and finishes with
 * RESULT_OK and a "HospitalId" extra. The single engine field is shared by the request, the
 * identity check in the success callback and onDestroy, which cancels it.
 */
package com.valbeno.zt.findmedicine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCObject;
import com.valbeno.zt.HCRemoteEngine;
import com.valbeno.zt.HCRequestParam;
import com.valbeno.zt.HCResponseInfo;
import com.valbeno.zt.HCResponseParser;
import com.valbeno.zt.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchhoslistActivity  extends Activity implements AdapterView.OnItemClickListener,
						  HCRemoteEngine.HCRemoteEngineListener{
	
	/**
	 * Only the engine held here is accepted by the success callback, so replacing or clearing it
	 * makes any older request's results be ignored.
	 */
	private HCRemoteEngine hospital_search_engine = null;
	
	private ListView mhoslist;
	private String hosid;
	private String hosname;
	private HCNavigationTitleView navigation_bar;
	private TextView tvTitle;
	/**
	 * Rows shared by the adapter and onItemClick; each map holds "HospitalName" and "HospitalId"
	 * strings, so a list position indexes straight into it.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_hospital_activity);
		navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar.showLeftButton(true);
		navigation_bar.setTitle("选择医院");
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_bar.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			
			@Override
			public void onTitleLeftButtonClick() {
				// Finishing without setResult leaves the caller with the default cancelled result
				// and no extras.
				SearchhoslistActivity.this.finish();
			}
			
			@Override
			public void OnTitleRightButtonClick() {
				
			}
		});
		
		Intent intentShow = this.getIntent();	 
		String cityId = intentShow.getStringExtra("cityId");
		
		OngetHosList(cityId);
		
		mhoslist = (ListView) findViewById(R.id.hoslist);
		mhoslist.setOnItemClickListener(this);	
	}

	@Override
	protected void onDestroy() {
		if(hospital_search_engine != null){
			hospital_search_engine.cancel();
			hospital_search_engine = null;
		}
		super.onDestroy();
	}

	public void OngetHosList(String cid){
		
		// Cancels any pending request first, so that only the newest engine can deliver rows.
		if(hospital_search_engine != null){
			hospital_search_engine.cancel();
			hospital_search_engine = null;
		}
		
		HCRequestParam req_param = new HCRequestParam();
		req_param.addKeyValue("AreaId", cid);
		HCResponseParser parser = new HCResponseParser();
		hospital_search_engine = new HCRemoteEngine(this.getApplicationContext(),
                "12010", req_param, this, parser);
		hospital_search_engine.setInterfaceURL("http://service.example/services/appzt.ashx");
		hospital_search_engine.excute();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent i = new Intent();      
        // The adapter was built over this same list, so position 0 is the first row of data.
        i.putExtra("HospitalId", String.valueOf(data.get(position).get("HospitalId")));
        setResult(RESULT_OK,i); 
        finish();
	}
	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
		
	}
	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error) {
	}
	
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone) {
		// A response from an engine that was replaced or cleared fails this identity check and is
		// dropped.
		if(in_engine == hospital_search_engine){
			JSONArray j_array = (JSONArray)(respone.optKeyValues.get("Items"));
			int count = j_array.length();
			// An empty "Items" array leaves the earlier rows and adapter as they were.
			if(count>0){
				data.clear();
				for(int idx=0; idx < count; ++idx){
					// The try is per element, so an entry that cannot be read as a JSONObject is
					// skipped and the rest still load.
					try {
						JSONObject j_obj_sub = (JSONObject)j_array.get(idx);
						HashMap<String, Object> item = new HashMap<String, Object>();
						// String.valueOf turns a null value into the text "null" rather than
						// leaving null in the map.
						String hospitalName = String.valueOf(HCObject.json_getObjectOrNull(j_obj_sub,"HospitalName"));
						String hospitalId = String.valueOf(HCObject.json_getObjectOrNull(j_obj_sub,"HospitalId"));
						item.put("HospitalName",hospitalName);
						item.put("HospitalId",hospitalId);
						data.add(item);
					} catch (Exception e) {
					}
				}				
				// Only "HospitalName" is shown, in txthosname; the id stays in the map for
				// onItemClick.
				SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, data, R.layout.choose_city_item,
						  new String[] { "HospitalName" },
		                  new int[] { R.id.txthosname });

				mhoslist.setAdapter(mSimpleAdapter);	
			}
		}		
	}
}
