/*
 * Adds the six account fields to the base request JSON, for both register and password reset.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GRZX_Register and GRZX_ChangePwd (the reset leaves referrerNo null and mType 0).
 */
public class PersonalCenterRequestRegisterParam extends PatientAccountRequestParam {
	public String mAccount;
	public String mPassword;
	public String mPhone;
	public String referrerNo;
	public int mType;
	public String ValidCode;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("Account", mAccount);
			tmp_obj.put("Password", mPassword);
			tmp_obj.put("Phone", mPhone);
			// With org.json, putting a null value removes the key, so a reset without referrerNo
			// sends no ReferrerNo at all.
			tmp_obj.put("ReferrerNo", referrerNo);
			tmp_obj.put("Type", mType);
			tmp_obj.put("ValidCode", ValidCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}
}
