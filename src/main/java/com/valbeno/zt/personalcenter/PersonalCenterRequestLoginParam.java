package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GRZX_Login / GRZX_Login3. mLoginType: "1" phone, "2" e-mail, "5" QQ (macount is then the QQ
 * openid and mpassword stays null). userId is the inherited base field.
 */
public class PersonalCenterRequestLoginParam extends PatientAccountRequestParam {
	public String mLoginType;
	public String macount;
	public String mpassword;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			tmp_obj.put("LoginType", mLoginType);
			tmp_obj.put("Account", macount);
			tmp_obj.put("Password", mpassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}
}
