/*
 * Builds one list row per public-transit route plan, showing the vehicle lines joined by arrows,
 * the total walking distance, the travel time in minutes and the total length in kilometres. For
 * each row getView walks that route's steps, adding walking steps to a metre count and appending
 * every other step's vehicle title to the line summary. The stepList field is overwritten on each
 * getView call and is only read inside that call.
 */
package com.valbeno.zt.searcharound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.valbeno.zt.R;

import java.math.BigDecimal;
import java.util.List;

public class TransportationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private List<TransitRouteLine> routeList ;
	private List<TransitRouteLine.TransitStep> stepList ;

	public TransportationAdapter(Context context , List<TransitRouteLine> routeList) {  
	    mInflater = LayoutInflater.from(context);
	    this.routeList = routeList;
	}  
	@Override
	public int getCount() {
		// The route list must be non-null; each element becomes exactly one row.
		return routeList.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than the route, so code that needs the plan for a row must index the
		// route list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as-is; this is safe because all four text fields are
		// overwritten below on every call.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.searcharound_navigation_type_bus_item, null) ;	
		}

		stepList = routeList.get(position).getAllStep();
		int walkDistance = 0 ;
		String busChange = "" ;
		
		//获取方案的运行时间
		int duration = routeList.get(position).getDuration() ;
		// Integer division drops any remainder, so 1250 seconds shows as 20 minutes.
		duration /= 60 ; //获取方案总的运行分钟
		System.out.println("======duration======" + duration);
		
		//获取方案的总距离
		int distance = routeList.get(position).getDistance() ;
		
		if(stepList != null){
			for(int i = 0 ; i < stepList.size() ; i ++){
				TransitRouteLine.TransitStep.TransitRouteStepType stepType = stepList.get(i).getStepType();
				if(null != stepType ){
					System.out.println("========方案=======" +stepType.toString());
					// Only steps whose type name equals "WAKLING" count as walking; every other
					// step, including those with no type, adds a vehicle title.
					if("WAKLING".equals(stepType.toString())){			//判断是否为步行
						walkDistance += stepList.get(i).getDistance() ;
					}else{												//设置换乘方案
						// The first title is added bare and later ones are prefixed with "->",
						// giving for example "A->B->C" for three vehicle steps.
						if(busChange.equals("")){
							busChange += stepList.get(i).getVehicleInfo().getTitle() ;
						}else{
							busChange += ("->" + stepList.get(i).getVehicleInfo().getTitle()) ;
						}						
					}
				}else{			//方案类型为空，处理方式
					if(busChange.equals("")){
						busChange += stepList.get(i).getVehicleInfo().getTitle() ;
					}else{
						busChange += ("->" + stepList.get(i).getVehicleInfo().getTitle()) ;
					}
					System.out.println("=======方案为空=========");
					System.out.println("==============" + stepList.get(i).getVehicleInfo().getTitle());
				}
				
			}
		}
		TextView textRouteName = (TextView) convertView.findViewById(R.id.textRouteName);
		TextView textWalk = (TextView) convertView.findViewById(R.id.textWalk);
		TextView textTime = (TextView) convertView.findViewById(R.id.textTime);
		TextView textDistance = (TextView) convertView.findViewById(R.id.textDistance);
		textRouteName.setText(busChange);
		textWalk.setText("步行" + walkDistance + "米");
		textTime.setText(duration + "分钟");
		// Metres are converted to kilometres and rounded half-up to two decimals, so 12346 metres
		// shows as 12.35.
		double new_distance = new BigDecimal(distance/1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		textDistance.setText(new_distance + "公里");
		return convertView;
	}

}
