/*
 * Register and update parameters: toJSONObject adds patient name, ID card, ID card type, phone,
 * address and sex to the base client fields. Used by the register, update and personal-center
 * update requests.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientAccountRequestRegisterParam extends PatientAccountRequestParam {
	public String mPatientName;
	
	public String mPatientIdCard;
	
	public String mIdCardType;
	
	public String mPhoneNbr;
	
	public String mPatientAddr;

	public String mSex;
	
	public String mPatientId;
		
	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("PatientName", mPatientName);
			tmp_obj.put("PatientIdCard", mPatientIdCard);
			tmp_obj.put("IdCardType", mIdCardType);
			tmp_obj.put("PhoneNbr", mPhoneNbr);
			tmp_obj.put("Addr", mPatientAddr);
			tmp_obj.put("Sex", mSex);
			// PatientId is written only when it is non-null and non-empty, so a request without an
			// id leaves the key out entirely.
			if (mPatientId != null && !"".equals(mPatientId)){
				tmp_obj.put("PatientId", mPatientId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return tmp_obj;
	}
	

}
