/*
 * Builds one list row per step of a single transit route, showing the step's instruction text
 * beside an icon. A bus icon marks bus and subway steps and a walking icon marks any other typed
 * step. getItem and getItemId both return the position, and rows are backed directly by the step
 * list passed to the constructor.
 */
package com.valbeno.zt.searcharound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.valbeno.zt.R;

import java.util.List;

public class TransportationDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private List<TransitRouteLine.TransitStep> stepList ;	

	public TransportationDetailAdapter(Context context , List<TransitRouteLine.TransitStep> stepList) {  
	    mInflater = LayoutInflater.from(context);
	    this.stepList = stepList;
	}
	   
	@Override
	public int getCount() {
		// The step list must be non-null; each step becomes exactly one row.
		return stepList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return position;	
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){  
            convertView = mInflater.inflate(R.layout.searcharound_navigation_detail_item, null) ;  
        }
		
		ImageView imageType = (ImageView) convertView.findViewById(R.id.imageType);
		TextView textDetail = (TextView) convertView.findViewById(R.id.textDetail);
		String instruction = stepList.get(position).getInstructions();
		textDetail.setText(instruction);  
		
		TransitRouteLine.TransitStep.TransitRouteStepType stepType =  stepList.get(position).getStepType() ;
		// When a step has no type the icon is not touched, so a recycled row keeps whatever image
		// it showed before.
		if(null != stepType){
			// The type name is compared without regard to case, so either spelling of BUSLINE or
			// SUBWAY selects the bus icon.
			if("BUSLINE".equalsIgnoreCase(stepType.toString()) || "SUBWAY".equalsIgnoreCase(stepType.toString())){
				imageType.setImageResource(R.drawable.common_topbar_route_bus_normal);
			}else{
				imageType.setImageResource(R.drawable.common_topbar_route_foot_normal);
			}
		}
		
		return convertView;
	}

}
