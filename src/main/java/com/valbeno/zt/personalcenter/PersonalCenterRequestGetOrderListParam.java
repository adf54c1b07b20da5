/*
 * Builds the order-list request JSON from the base object and overwrites its UserId key with
 * mUserId.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GRZX_GetMyOrderList: mUserId replaces the base UserId.
 */
public class PersonalCenterRequestGetOrderListParam extends PatientAccountRequestParam {
	public String mUserId;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
		try {
			// Skipped on null, so the base object's UserId stays.
			if (mUserId != null) {
				tmp_obj.put("UserId", mUserId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}
}
