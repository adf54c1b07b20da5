package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GRZX_BindCellPhone / GRZX_UnBindCellPhone: the phone and the SMS code sent to it, for the
 * logged-in user (base key UserId).
 */
public class PersonalCenterRequestCheckIsVipParam extends PatientAccountRequestParam {
	public int mAccountType;
	public String mPhone;
	public String mValidCode;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("AccountType", mAccountType);
			tmp_obj.put("Phone", mPhone);
			tmp_obj.put("ValidCode", mValidCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}
}
