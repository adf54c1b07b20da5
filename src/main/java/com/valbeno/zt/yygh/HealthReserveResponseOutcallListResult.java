/*
 * Builds an outcall-list response from JSON. The base result parser supplies the code and message,
 * then each element of the Items array is parsed into a DoctorOutcallDate and collected in array
 * order. A missing or non-array Items leaves outcallList null, while an empty array gives an empty
 * list.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseOutcallListResult extends HealthReserveResponseResult {
	public List<DoctorOutcallDate> outcallList = null;
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult
				.fromJSONObject(jobject);
		JSONArray j_array = null;
		try {
			// getJSONArray throws when the key is absent or holds no array, and the empty catch
			// leaves j_array null in that case.
			j_array = jobject.getJSONArray("Items");
		} catch (Exception e) {
		}
		List<DoctorOutcallDate> tmp_result_list = null;
		if (j_array != null) {
			// if there is no Items field, j_array is null and
			// tmp_result_list stays null
			tmp_result_list = new ArrayList<DoctorOutcallDate>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				// An element that fails to read or parse is skipped, so the list can be shorter
				// than Items while keeping the order of the others.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					DoctorOutcallDate outcall_info = (DoctorOutcallDate) DoctorOutcallDate
							.fromJSONObject(tmp_j_obj);
					tmp_result_list.add(outcall_info);
				} catch (Exception e) {

				}
			}
		}
		HealthReserveResponseOutcallListResult final_result = new HealthReserveResponseOutcallListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;

		final_result.outcallList = tmp_result_list;
		return final_result;
	}

}
