package com.valbeno.zt.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The guide of a symptom (the "guide" object of a symptom-detail reply; SQASymptom.guideId names
 * it). Keys are those of SQASymptom's style.
 */
public class SQAGuid extends SQAObject {

	public String guideId = null;
	public String name = null;
	public String content = null;

	/**
	 * Keys match those read by fromJSONObject.
	 */
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		SQAObject.putValueForMap("guideId", guideId, tmp_map);
		SQAObject.putValueForMap("name", name, tmp_map);
		SQAObject.putValueForMap("content", content, tmp_map);
		return new JSONObject(tmp_map);
	}

	public static SQAObject fromJSONObject(JSONObject jobject) {
		SQAGuid tmp_obj = new SQAGuid();
		tmp_obj.guideId = Integer.toString(SQAObject.getIntegerFromJSONObject("guideId", jobject));
		tmp_obj.name = (String) SQAObject.getFieldFormJSONObject("name", jobject);
		tmp_obj.content = (String) SQAObject.getFieldFormJSONObject("content", jobject);
		return tmp_obj;
	}
}
