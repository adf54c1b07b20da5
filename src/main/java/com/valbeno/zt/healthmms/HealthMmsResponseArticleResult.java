/*
 * Parses an article response into code, message and a single item. The item is read from the
 * top-level response object, not from an array entry.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONObject;

public class HealthMmsResponseArticleResult extends HealthMmsResponseResult{
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
		
		try {
			jobject.getJSONArray("Articles");
		} catch (Exception e) {
		}
		
		// HealthMmsItemInfo parses the whole response object, so the article fields must sit
		// beside Code and Msg.
		HealthMmsItemInfo mms_info = (HealthMmsItemInfo)HealthMmsItemInfo.fromJSONObject(jobject);
		
		
		HealthMmsResponseArticleResult final_result = new HealthMmsResponseArticleResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mmsItem = mms_info;
		
		return final_result;
	}
	
	public HealthMmsItemInfo mmsItem = null;
}
