/*
 * Parses replies to register and reset requests. Besides the code and message read by the base
 * parse, it stores the "resultValue" integer as mUserID. The reset activity treats code "0" as
 * success for both register and reset results.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONObject;

public class PersonalCenterResponseRegisterResult extends
		PersonalCenterResponseResult {
	public int mUserID;

	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult) PersonalCenterResponseResult
				.fromJSONObject(jobject);
		PersonalCenterResponseRegisterResult final_result = new PersonalCenterResponseRegisterResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mUserID = PersonalCenterObject.getIntegerFromJSONObject(
				"resultValue", jobject);
		return final_result;
	}
}
