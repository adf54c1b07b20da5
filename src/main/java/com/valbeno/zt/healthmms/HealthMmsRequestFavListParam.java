package com.valbeno.zt.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestFavListParam extends HealthMmsRequestParam{
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			// pageIndex must be decimal text; parseInt throws NumberFormatException on null or
			// non-numeric input, which this catch does not handle.
			tmp_obj.put("Page", Integer.parseInt(pageIndex));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
	
	public String requestValue = null;
	public String pageSize = null;
	public String pageIndex = null;
}
