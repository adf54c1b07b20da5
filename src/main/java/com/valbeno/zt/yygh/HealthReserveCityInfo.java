/*
 * Holds one city's province id, city id and name, read from and written to JSON under the same
 * three keys.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthReserveCityInfo extends HealthReserveObject{
	public String mProviceId;
	public String mCityId;
	public String mCityName;
	
	
	
	public HealthReserveCityInfo(){
		
	}
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		putValueForMap("ProviceID", mProviceId, tmp_map);
		putValueForMap("CityID", mCityId, tmp_map);
		putValueForMap("CityName", mCityName, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject)
	{
		HealthReserveCityInfo tmp_obj = new HealthReserveCityInfo();
		
		// The ids are read as integers and kept as text, so an absent or non-numeric ProviceID
		// yields "-1". toJSONObject then writes it back as the string "-1", not as a number.
		tmp_obj.mProviceId = Integer.toString(getIntegerFromJSONObject("ProviceID",jobject));
		tmp_obj.mCityId = Integer.toString(getIntegerFromJSONObject("CityID",jobject));
		tmp_obj.mCityName = (String) getFieldFormJSONObject("CityName",jobject);
		
		
		return tmp_obj;
	}	
}
