/*
 * Converts a symptom-list response to and from JSON. It reuses the base result conversion for the
 * code and message and each symptom's own conversion for the list entries.
 */
package com.valbeno.zt.smartqa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SQAResponseGetSymptomListResult extends SQAResponseResult {
	public List<SQASymptom> 	symptomList				= null;	
	
	public JSONObject toJSONObject() {
		JSONObject tmp_object = super.toJSONObject();
		// A null or empty list leaves the "symptomList" key out, so fromJSONObject reads such
		// output back as a null list, not an empty one.
		if (null != symptomList && symptomList.size() > 0) {

			JSONArray j_array = new JSONArray();
			for (int idx=0; idx < symptomList.size(); idx++) {
				SQASymptom symptom = symptomList.get(idx);
				JSONObject s_obj = symptom.toJSONObject();
				j_array.put(s_obj);
			}
			
			try {
				tmp_object.put("symptomList", j_array);
			} catch (Exception e) {
				// If the array cannot be added, the object is returned with only the code and
				// message.
				return tmp_object;
			}
		}
		
		return tmp_object;
	}
	
	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAResponseResult base_result = (SQAResponseResult) SQAResponseResult.fromJSONObject(jobject);
		
		JSONArray j_array = null;
		try {
			// A missing or non-array "symptomList" throws here, is swallowed, and leaves j_array
			// null, so symptomList ends up null.
			j_array = jobject.getJSONArray("symptomList");
		} catch (Exception e) {
			
		}
		List<SQASymptom> tmp_list = null;
		if (null != j_array && j_array.length() > 0) {
			tmp_list = new ArrayList<SQASymptom>();
	
			for (int idx=0; idx<j_array.length(); idx++) {
				JSONObject j_obj=null;
				try {
					j_obj = j_array.getJSONObject(idx);
				} catch (Exception e) {
				}
				
				// Entries that are not JSON objects are skipped, so the list can be shorter than
				// the array.
				if (null != j_obj) {
					SQASymptom tmp_symptom = (SQASymptom) SQASymptom.fromJSONObject(j_obj);
					tmp_list.add(tmp_symptom);
				}
			}
		}
		
		// The base parser returns a plain SQAResponseResult, so its code and message are copied
		// into a new instance of this subclass.
		SQAResponseGetSymptomListResult final_result = new SQAResponseGetSymptomListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.symptomList = tmp_list;
		return final_result;
	}
}
