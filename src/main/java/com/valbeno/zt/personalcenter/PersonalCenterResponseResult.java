/*
 * Carries the result code and message of a personal-center response and maps it to and from JSON
 * under the keys "Code" and "Msg".
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterResponseResult extends PersonalCenterObject
{
	public String code = null;
	public String resultMessage = null;
	
	public PersonalCenterResponseResult(){}
	
	@Override
	public JSONObject toJSONObject()
	{
		Map<String, Object> tmp_map = new HashMap<>();
		
		PersonalCenterObject.putValueForMap("Code", this.code, tmp_map);
		PersonalCenterObject.putValueForMap("Msg", this.resultMessage, tmp_map);

		JSONObject tmp_obj = new JSONObject(tmp_map);
		
		return tmp_obj;
	}
	
	public static PersonalCenterObject fromJSONObject(final JSONObject jobject)
	{
		PersonalCenterResponseResult tmp_obj = new PersonalCenterResponseResult();
		
		// Code is read as an integer and kept as its decimal text, so a server value 0 becomes
		// "0", the string the unbind screen compares against.
		tmp_obj.code = Integer.toString(PersonalCenterObject.getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String) PersonalCenterObject.getFieldFormJSONObject("Msg", jobject);

		return tmp_obj;
	}
}
