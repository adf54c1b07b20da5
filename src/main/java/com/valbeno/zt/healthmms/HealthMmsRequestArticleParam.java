/*
 * Builds the article request body: the common base fields plus "Id" taken from mmsId as a string.
 */
package com.valbeno.zt.healthmms;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMmsRequestArticleParam extends HealthMmsRequestParam{
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject tmp_obj = super.toJSONObject();
		
		try {
			// org.json's put with a null value removes the key, so a null mmsId sends no "Id" at
			// all.
			tmp_obj.put("Id", mmsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tmp_obj;
	}
	
	public String requestValue = null;
	public String mmsId = null;
	public String channelId = null;
}
