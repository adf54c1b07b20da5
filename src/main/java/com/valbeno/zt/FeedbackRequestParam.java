/*
 * Carries a feedback submission's content, contact and user id, and builds the JSON object that
 * the feedback engine serializes into its request, using the keys Content, Contact and UserID.
 */
package com.valbeno.zt;

import com.valbeno.zt.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackRequestParam extends SQAObject{
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		SQAObject.putValueForMap("Content", this.content, tmp_map);
		SQAObject.putValueForMap("Contact", this.contact, tmp_map);
		SQAObject.putValueForMap("UserID", this.userId, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);	
		return tmp_obj;
	}
	public String content ;
	public String contact;
	public String userId;
	
}
