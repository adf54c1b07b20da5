/*
 * Adds sectorcode to the parent's request JSON as the number DepId.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestDocListParam extends HealthReserveRequestParam {
	
	public String sectorcode = null;
	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
	
		try {
			// The code is sent as an integer, so "12" becomes 12; a null or non-numeric code
			// throws, the exception is logged and DepId is left out.
			tmp_obj.put("DepId", Integer.parseInt(sectorcode));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}

}
