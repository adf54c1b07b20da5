/*
 * Adds a LogType field to the parent request's JSON; with org.json, a null logType leaves the key
 * out.
 */
package com.valbeno.zt;

import com.valbeno.zt.healthmms.HealthMmsRequestParam;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthClickCountParam extends HealthMmsRequestParam {
	public String logType = null;
	
	public HealthClickCountParam(){
		
	}
	
	public JSONObject toJSONObject(){
		JSONObject tmp_obj = super.toJSONObject();
		
		try{
			// A JSONException here is only printed, and the parent's object is still returned.
			tmp_obj.put("LogType", logType);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return tmp_obj;
	}
}
