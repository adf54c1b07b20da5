/*
 * Adds the account, the phone and both code types to the base request JSON; the ints have no unset
 * value, so a field left alone is sent as 0.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GRZX_GetValidCode. mType: 1 register/reset, 0 bind/unbind. mValidCodeType: 0 register,
 * 1 reset password, 3 bind/unbind phone.
 */
public class PersonalCenterRequestGetValidCodeParam extends PatientAccountRequestParam {
	public String mAccount;
	public String mPhone;
	public int mType;
	public int mValidCodeType;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("Account", mAccount);
			tmp_obj.put("Phone", mPhone);
			tmp_obj.put("Type", mType);
			tmp_obj.put("ValidCodeType", mValidCodeType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}
}
