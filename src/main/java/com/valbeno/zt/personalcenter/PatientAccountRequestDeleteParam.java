/*
 * Delete request parameters: the base client fields from PatientAccountRequestParam plus the
 * integer ChildUserID.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientAccountRequestDeleteParam extends PatientAccountRequestParam {
	public int ChildUserID;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("ChildUserID", ChildUserID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return tmp_obj;
	}
}
