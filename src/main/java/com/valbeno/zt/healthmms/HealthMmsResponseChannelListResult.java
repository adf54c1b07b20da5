/*
 * Turns a channel list response into code, message and a list of HealthMmsChannelInfo built from
 * the "Channels" array. A missing or non-array "Channels" leaves mmsList null, while an empty
 * array gives an empty list.
 */
package com.valbeno.zt.healthmms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthMmsResponseChannelListResult extends HealthMmsResponseResult{
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
		JSONArray j_array = null;
		
		try {
			j_array = jobject.getJSONArray("Channels");
		} catch (Exception e) {
		}
		
		List<HealthMmsChannelInfo> tmp_result_list = null;
		// The list is created only when the array exists, so callers must check for null before
		// iterating.
		if( j_array != null){
			tmp_result_list = new ArrayList<HealthMmsChannelInfo>();
			for(int idx = 0; idx < j_array.length(); idx ++){
				// Entries that fail to parse are skipped silently. Three entries with one bad one
				// therefore yield a list of two, with indexes shifted.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					HealthMmsChannelInfo mms_info = (HealthMmsChannelInfo) HealthMmsChannelInfo.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(mms_info);
				} catch (Exception e) {
				}
			}
		}
		
		HealthMmsResponseChannelListResult final_result = new HealthMmsResponseChannelListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mmsList = tmp_result_list;
		
		return final_result;
	}
	
	public List<HealthMmsChannelInfo> mmsList = null;
}
