/*
 * Parses a praise toggle response into code, message and the integer "IsPraise", stored as
 * IsPraiseOK.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONObject;

public class HealthMmsResponseMmsZanResult extends HealthMmsResponseResult{
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
		
		try {
			jobject.getJSONArray("result");
		} catch (Exception e) {
		}
		
		HealthMmsResponseMmsZanResult final_result = new HealthMmsResponseMmsZanResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// Always overwrites the -1 default with whatever getIntegerFromJSONObject returns for
		// "IsPraise".
		final_result.IsPraiseOK = HealthMmsObject.getIntegerFromJSONObject("IsPraise", jobject);
		
		return final_result;
	}
	
	public int IsPraiseOK = -1;
}
