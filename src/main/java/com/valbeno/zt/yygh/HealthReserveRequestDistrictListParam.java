/*
 * Adds areaCode to the parent's request JSON under the key AreaId; a null areaCode leaves the key
 * out.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestDistrictListParam extends HealthReserveRequestParam {
	
	public String areaCode = null;
	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
	
		try {
			tmp_obj.put("AreaId", areaCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}

}
