package com.valbeno.zt.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The guide of a symptom (the "guide" object of a symptom-detail reply; SQASymptom.guideId names
 * it).
 */
public class SQAGuid extends SQAObject {

	public String guideId = null;

	/**
	 * Keys match those read by fromJSONObject.
	 */
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		SQAObject.putValueForMap("guideId", guideId, tmp_map);
		return new JSONObject(tmp_map);
	}

	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAGuid tmp_obj = new SQAGuid();
		tmp_obj.guideId = Integer.toString(SQAObject.getIntegerFromJSONObject("guideId", jobject));
		return tmp_obj;
	}
}
