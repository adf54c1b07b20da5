/*
 * Holds the status every response shares: a code and a message. Each subclass parser calls
 * fromJSONObject here first and copies these two fields into its own result object.
 */
package com.valbeno.zt.healthmms;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthMmsResponseResult extends HealthMmsObject{

	@Override
	public JSONObject toJSONObject() {
		
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		HealthMmsObject.putValueForMap("Code", code, tmp_map);
		HealthMmsObject.putValueForMap("Msg", resultMessage, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		
		return tmp_obj;
	}
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult tmp_obj = new HealthMmsResponseResult();
		
		// Code arrives as a JSON integer and is stored as its decimal text. For example, Code 0
		// becomes "0", so callers compare strings.
		tmp_obj.code = Integer.toString(HealthMmsObject.getIntegerFromJSONObject("Code", jobject));
		// The cast assumes Msg is a string. A numeric Msg would throw ClassCastException here.
		tmp_obj.resultMessage = (String)HealthMmsObject.getFieldFormJSONObject("Msg", jobject);
		
		return tmp_obj;
	}
	
	public String code = null;
	public String resultMessage = null;
}
