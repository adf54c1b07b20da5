/*
 * Builds a paged article list request: the base fields plus "pageSize" and "Page", both sent as
 * strings.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestMmsListParam extends HealthMmsRequestParam{
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			tmp_obj.put("pageSize", pageSize);
			// Null pageSize or pageIndex values remove their keys instead of sending JSON null.
			tmp_obj.put("Page", pageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
	
	public String requestValue = null;
	public String pageSize = null;
	public String pageIndex = null;
}
