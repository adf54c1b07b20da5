/*
 * Extends the feedback reply with a symptom guid that is written out and read back as a nested
 * JSON object.
 */
package com.valbeno.zt;

import com.valbeno.zt.smartqa.SQAGuid;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.smartqa.SQAResponseGetSymptomDetailResult;
import com.valbeno.zt.smartqa.SQAResponseResult;

import org.json.JSONObject;

public class FeedbackResponseResult extends FeedbackResponse {
	public SQAGuid symptomGuid;
	@Override
	public JSONObject toJSONObject() {
		JSONObject j_obj = super.toJSONObject();
		// The guid goes under "symptomGuid" only when it is set, and a failing put is ignored,
		// which leaves just the base fields.
		if(this.symptomGuid != null){
			JSONObject tmp_obj = this.symptomGuid.toJSONObject();
			try {
				j_obj.put("symptomGuid", tmp_obj);
			} catch (Exception e) {
				
			}
		}
		
		return j_obj;
	}

	/**
	 * Copies code and message from the base parse and builds the guid from the nested "guide"
	 * object into an SQAResponseGetSymptomDetailResult. If that object is missing or any step
	 * throws, null is returned instead of a partial result.
	 */
	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAResponseResult base_result = (SQAResponseResult)SQAResponseResult.fromJSONObject(jobject);
		SQAResponseGetSymptomDetailResult ret_result = null;
		try {
			SQAGuid guid = (SQAGuid)SQAGuid.fromJSONObject(jobject.getJSONObject("guide"));
			ret_result = new SQAResponseGetSymptomDetailResult();
			ret_result.code = base_result.code;
			ret_result.resultMessage = base_result.resultMessage;
			ret_result.symptomGuid = guid;
		} catch (Exception e) {
			ret_result = null;
		}
		
		return ret_result;
	}

}
