/*
 * Builds a sector-list response from JSON. HealthReserveResponseResult.fromJSONObject supplies the
 * code and message, and each Items element is parsed by SectorBriefInfoR.fromJSONObject into
 * secList in array order. Without a readable Items array secList stays null, and an empty array
 * yields an empty list.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseSecListResult extends HealthReserveResponseResult {
	public List<SectorBriefInfoR> secList = null;
	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);
		JSONArray j_array = null;
		try {
			// A missing or non-array Items makes getJSONArray throw, and the catch leaves j_array
			// null.
			j_array = jobject.getJSONArray("Items");
		} catch (Exception e) {
		}
		List<SectorBriefInfoR> tmp_result_list = null;
		if (j_array != null) {
			// if there is no Items field, j_array is null and tmp_result_list stays null
			tmp_result_list = new ArrayList<SectorBriefInfoR>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				// Elements that fail are dropped without notice, so secList may hold fewer entries
				// than Items.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					SectorBriefInfoR sec_info = (SectorBriefInfoR) SectorBriefInfoR.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(sec_info);
				} catch (Exception e) {
					
				}
			}
		}
		
		HealthReserveResponseSecListResult final_result = new HealthReserveResponseSecListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.secList = tmp_result_list;
		return final_result;
	}
}
