/*
 * Builds a single-channel request: the base fields plus "Page" and "ChannelId" as strings.
 * pageSize is held here but not written into the body.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestChannelParam extends HealthMmsRequestParam{
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			tmp_obj.put("Page", pageIndex);
			// A null channelId drops the "ChannelId" key rather than sending null.
			tmp_obj.put("ChannelId", channelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
	
	public String requestValue = null;
	public String pageSize = null;
	public String pageIndex = null;
	public String channelId = null;
}
