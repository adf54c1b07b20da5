/*
 * Describes one available number: its id, the displayed number and its time, all kept as strings.
 * toJSONObject writes them under NumId, ResNumber and ResTime, and fromJSONObject reads the same
 * keys, so a value written by one is read back by the other.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthReserveValidONumberInfo extends HealthReserveObject{
	public String mNumId;
	public String mResNumber;
	public String mResTime;
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("NumId", mNumId, tmp_map);
		putValueForMap("ResNumber", mResNumber, tmp_map);
		putValueForMap("ResTime", mResTime, tmp_map);
		return new JSONObject(tmp_map);
	}

	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		HealthReserveValidONumberInfo tmp_obj = new HealthReserveValidONumberInfo();
		tmp_obj.mNumId = (String) getFieldFormJSONObject(
				"NumId", jobject);
		tmp_obj.mResNumber = (String) getFieldFormJSONObject("ResNumber", jobject);
		tmp_obj.mResTime = (String) getFieldFormJSONObject("ResTime", jobject);
		
		return tmp_obj;
	}

}
