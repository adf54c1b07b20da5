/*
 * Search parameters: toJSONObject sends the base client fields plus PhoneNbr, and is used by both
 * plain and personal-center search requests.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientAccountRequestSearchParam extends PatientAccountRequestParam {
	public String mPhoneNbr;
	
	public String mPatientIdCard;
	public String mPatientId;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("PhoneNbr", mPhoneNbr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
}
