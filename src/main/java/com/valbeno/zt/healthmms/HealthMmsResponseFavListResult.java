/*
 * Parses the favourites response into code, message and an article list from "Articles". Unlike
 * the other list parsers, mmsList here is never null: a missing array gives an empty list.
 */
package com.valbeno.zt.healthmms;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthMmsResponseFavListResult extends HealthMmsResponseResult{
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
		JSONArray j_array = null;
		
		try {
			j_array = jobject.getJSONArray("Articles");
		} catch (Exception e) {
		}
		
		// Creating the list before the null check means a response without "Articles" still
		// returns an empty, iterable list.
		List<HealthMmsItemInfo> tmp_result_list = new ArrayList<HealthMmsItemInfo> ();
		if( j_array != null){			
			for(int idx = 0; idx < j_array.length(); idx ++){
				// An element that throws while being read or parsed is left out, so the list can
				// be shorter than the array.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					HealthMmsItemInfo mms_info = (HealthMmsItemInfo)HealthMmsItemInfo.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(mms_info);
				} catch (Exception e) {
				}
			}
		}
		
		HealthMmsResponseFavListResult final_result = new HealthMmsResponseFavListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mmsList = tmp_result_list;
		
		return final_result;
	}
	
	public List<HealthMmsItemInfo> mmsList = null;
}
