/*
 * Holds one province and its cities, and parses the city array by passing each element to
 * HealthReserveCityInfo.fromJSONObject. toJSONObject writes only the province id and name, so the
 * city list is not in its output.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveProviceInfo extends HealthReserveObject{
	
	public String mProviceId;
	public String mProviceName;

	public List<HealthReserveCityInfo> mCityList;
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		putValueForMap("ProviceID", mProviceId, tmp_map);
		putValueForMap("ProviceName", mProviceName, tmp_map);
		
		
		return new JSONObject(tmp_map);
	}
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject)
	{
		HealthReserveProviceInfo tmp_obj = new HealthReserveProviceInfo();
		
		tmp_obj.mProviceId = Integer.toString(getIntegerFromJSONObject("ProviceID",jobject));
		tmp_obj.mProviceName = (String) getFieldFormJSONObject("ProviceName",jobject);
		
		
		JSONArray j_array = null;
		try{
			// If CityList is missing or not an array, getJSONArray throws and j_array stays null,
			// so mCityList ends up null rather than an empty list.
			j_array = jobject.getJSONArray("CityList");
		}catch(Exception e){}
		
		List<HealthReserveCityInfo> tmp_result_list = null;
		
		if(j_array != null)
		{
			tmp_result_list = new ArrayList<HealthReserveCityInfo>();
			for(int idx = 0;idx <j_array.length();idx++)
			{
				// An element that fails to parse is skipped, so the list can be shorter than the
				// array.
				try{
					JSONObject tmp_j_obj  = j_array.getJSONObject(idx);
					HealthReserveCityInfo city_info = (HealthReserveCityInfo) HealthReserveCityInfo.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(city_info);
				}catch(Exception e){}
			}
		}
		tmp_obj.mCityList = tmp_result_list;
		
		return tmp_obj;
	}
	
	

}
