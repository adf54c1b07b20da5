/*
 * Parses the list of available numbers for a scheme. The base parser gives the code and message,
 * and each Items element becomes a HealthReserveValidONumberInfo in onumberList, in array order.
 * HealthReserveValidONumberListActivity receives this result in OnGetONumberListOK and shows the
 * entries as list rows. A missing Items array leaves onumberList null, and the activity then adds
 * no rows.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseValidONumberResult extends HealthReserveResponseResult{
	public List<HealthReserveValidONumberInfo> onumberList = null;
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult
				.fromJSONObject(jobject);
		JSONArray j_array = null;
		try {
			// getJSONArray throws when Items is absent or is not an array, and the catch leaves
			// j_array null.
			j_array = jobject.getJSONArray("Items");
		} catch (Exception e) {
		}
		List<HealthReserveValidONumberInfo> tmp_result_list = null;
		if (j_array != null) {
			// if there is no Items field, j_array is null and
			// tmp_result_list stays null
			tmp_result_list = new ArrayList<HealthReserveValidONumberInfo>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				// Elements that cannot be parsed are skipped, and the rest keep their order.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					HealthReserveValidONumberInfo onumber_info = (HealthReserveValidONumberInfo) HealthReserveValidONumberInfo
							.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(onumber_info);
				} catch (Exception e) {

				}
			}
		}
		HealthReserveResponseValidONumberResult final_result = new HealthReserveResponseValidONumberResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.onumberList = tmp_result_list;
		return final_result;
	}
}
