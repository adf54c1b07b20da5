/*
 * Builds the praise request: the base fields, an integer "Id" parsed from mmsId, and the "Operate"
 * code.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestMmsZanParam extends HealthMmsRequestParam{
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			// A mmsId that is null or not decimal text makes parseInt throw a
			// NumberFormatException, which escapes this method.
			tmp_obj.put("Id", Integer.parseInt(mmsId));
			tmp_obj.put("Operate", ioperate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
	
	public String deviceId = null;
	public String mmsId = null;
	public String isZan = null;
	/**
	 * If ioperate is never set, the request is sent with Operate -1.
	 */
	public int ioperate = -1;
}
