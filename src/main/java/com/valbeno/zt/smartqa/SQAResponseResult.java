/*
 * Maps a result's code and message to and from the JSON keys "Code" and "Msg".
 */
package com.valbeno.zt.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQAResponseResult extends SQAObject {
	public String code=null;
	public String resultMessage=null;
	
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String,Object>();
		SQAObject.putValueForMap("Code", code, tmp_map);
		SQAObject.putValueForMap("Msg", resultMessage, tmp_map);
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
	
	public static SQAObject fromJSONObject(JSONObject jobject) {
		
		SQAResponseResult tmp_obj = new SQAResponseResult();
		
		// The code is kept as text but read through the integer helper and turned into decimal
		// text, so a JSON value of 200 becomes "200".
		tmp_obj.code = Integer.toString(SQAObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String)SQAObject.getFieldFormJSONObject("Msg", jobject);
		
		return tmp_obj;
	}
}
