/*
 * Wraps the reply to an SMS code request, carrying only the code and message read by the base
 * parse.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONObject;

public class PersonalCenterResponseGetValidCodeResult extends
		PersonalCenterResponseResult {

	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult) PersonalCenterResponseResult
				.fromJSONObject(jobject);
		PersonalCenterResponseGetValidCodeResult final_result = new PersonalCenterResponseGetValidCodeResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		return final_result;
	}
}
