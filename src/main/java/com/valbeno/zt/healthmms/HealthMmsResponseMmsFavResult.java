/*
 * Parses a favourite toggle response: code and message from the base parser, plus the integer
 * "IsFav" as isFavOK.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONObject;

public class HealthMmsResponseMmsFavResult extends HealthMmsResponseResult{
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
		
		try {
			jobject.getJSONArray("result");
		} catch (Exception e) {
		}
		
		HealthMmsResponseMmsFavResult final_result = new HealthMmsResponseMmsFavResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// The value comes from HealthMmsObject.getIntegerFromJSONObject, so the -1 field default
		// does not survive parsing.
		final_result.isFavOK = HealthMmsObject.getIntegerFromJSONObject("IsFav", jobject);
		
		return final_result;
	}
	
	public int isFavOK = -1;
}
