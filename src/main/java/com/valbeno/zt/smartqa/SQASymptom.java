/*
 * Holds one symptom record as string fields and converts it to and from a flat JSON object. Each
 * field uses its own name as the JSON key.
 */
package com.valbeno.zt.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQASymptom extends SQAObject {
	
	/**
	 * symptomId, guideId, trueId and falseId are strings here, but fromJSONObject fills them from
	 * integer values.
	 */
	public String symptomId			= null;	
	public String name				= null;			
	public String guideId			= null;	
	public String description		= null;		
	public String trueId			= null;	
	public String falseId			= null;			
	public String content			= null;			
	/**
	 * hasChild is kept as the raw string from JSON and is not parsed to a boolean.
	 */
	public String hasChild			= null;		

	public String department		= null;		
	public String illness			= null;		
	
	/**
	 * Every field is written under the same key that fromJSONObject reads, and putValueForMap
	 * decides how null fields are stored.
	 */
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String,Object>();
		
		SQAObject.putValueForMap("symptomId", symptomId, tmp_map);
		SQAObject.putValueForMap("name", name, tmp_map);		
		SQAObject.putValueForMap("guideId", guideId, tmp_map);		
		SQAObject.putValueForMap("description", description, tmp_map);		
		SQAObject.putValueForMap("trueId", trueId, tmp_map);		
		SQAObject.putValueForMap("falseId", falseId, tmp_map);		
		SQAObject.putValueForMap("content", content, tmp_map);		
		SQAObject.putValueForMap("hasChild", hasChild, tmp_map);					
		SQAObject.putValueForMap("department", department, tmp_map);					
		SQAObject.putValueForMap("illness", illness, tmp_map);					
		
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}
	
	public static SQAObject fromJSONObject(JSONObject jobject) {
		
		SQASymptom tmp_obj = new SQASymptom();
		
		// The four id fields go through the integer helper and Integer.toString, so an id of 12 in
		// the JSON is stored as "12".
		tmp_obj.symptomId = Integer.toString(SQAObject.getIntegerFromJSONObject("symptomId", jobject));
		// Text fields are cast to String, so a value of another type in the JSON makes the cast
		// throw ClassCastException.
		tmp_obj.name = (String)SQAObject.getFieldFormJSONObject("name", jobject);
		tmp_obj.guideId = Integer.toString(SQAObject.getIntegerFromJSONObject("guideId", jobject));
		tmp_obj.description = (String)SQAObject.getFieldFormJSONObject("description", jobject);
		tmp_obj.trueId = Integer.toString(SQAObject.getIntegerFromJSONObject("trueId", jobject));
		tmp_obj.falseId = Integer.toString(SQAObject.getIntegerFromJSONObject("falseId", jobject));
		tmp_obj.content = (String)SQAObject.getFieldFormJSONObject("content", jobject);
		tmp_obj.hasChild = (String)SQAObject.getFieldFormJSONObject("hasChild", jobject);
		tmp_obj.department = (String)SQAObject.getFieldFormJSONObject("department", jobject);
		tmp_obj.illness = (String)SQAObject.getFieldFormJSONObject("illness", jobject);
		
		return tmp_obj;
	}

}
