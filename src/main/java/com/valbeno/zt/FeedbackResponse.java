/*
 * Holds a feedback reply's code and message, which toJSONObject writes under the JSON keys Code
 * and Msg.
 */
package com.valbeno.zt;

import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.smartqa.SQAResponseResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackResponse extends SQAObject {
	public String code=null;
	public String resultMessage=null;
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		SQAObject.putValueForMap("Code", this.code, tmp_map);
		SQAObject.putValueForMap("Msg", this.resultMessage, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);	
		return tmp_obj;
	}

	/**
	 * Returns an SQAResponseResult rather than a FeedbackResponse. Code is read as an integer and
	 * turned into text, so a reply with Code 0 gives code "0".
	 */
	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAResponseResult tmp_obj = new SQAResponseResult();
		tmp_obj.code = Integer.toString(SQAObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String)SQAObject.getFieldFormJSONObject("Msg", jobject);
		return tmp_obj;
	}

}
