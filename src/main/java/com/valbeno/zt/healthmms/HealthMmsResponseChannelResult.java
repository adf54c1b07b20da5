/*
 * Parses a channel's article page: code and message through the base parser, then each "Articles"
 * element becomes a HealthMmsItemInfo in mmsList. If the array is absent the list is null rather
 * than empty.
 */
package com.valbeno.zt.healthmms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthMmsResponseChannelResult extends HealthMmsResponseResult{
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
		JSONArray j_array = null;
		
		try {
			j_array = jobject.getJSONArray("Articles");
		} catch (Exception e) {
		}
		
		List<HealthMmsItemInfo> tmp_result_list = null;
		if( j_array != null){
			tmp_result_list = new ArrayList<HealthMmsItemInfo>();
			for(int idx = 0; idx < j_array.length(); idx ++){
				// Each element is parsed on its own, so one malformed entry drops only itself and
				// the loop continues with the next.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					HealthMmsItemInfo mms_info = (HealthMmsItemInfo)HealthMmsItemInfo.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(mms_info);
				} catch (Exception e) {
				}
			}
		}
		
		HealthMmsResponseChannelResult final_result = new HealthMmsResponseChannelResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mmsList = tmp_result_list;
		
		return final_result;
	}
	
	public List<HealthMmsItemInfo> mmsList = null;
}
