/*
 * Parses a login reply: the code and message come from the base parse, and account details are
 * built from the "resultValue" object. A missing or malformed value, or a failure inside
 * PersonalCenterAcountInfo.fromJSONObject, leaves mPCAcountInfo null while code and message are
 * still set.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCenterResponseLoginResult extends
		PersonalCenterResponseResult {

	public PersonalCenterAcountInfo mPCAcountInfo;
	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult) PersonalCenterResponseResult
				.fromJSONObject(jobject);
		int i = 0;
		JSONArray j_array = null;
		PersonalCenterAcountInfo tmpAccountInfo = null;
		JSONObject tmpObject = null;
		try {
			// If the value is not a JSONObject, the cast fails and tmpObject stays null.
			tmpObject = (JSONObject) PersonalCenterObject.getFieldFormJSONObject("resultValue",jobject);
		} catch (Exception e) {
		}
		try {
			if (i != 0) {
				j_array.getJSONObject(0);
			}
			tmpAccountInfo = (PersonalCenterAcountInfo) PersonalCenterAcountInfo.fromJSONObject(tmpObject);
		} catch (Exception e) {
		}
		PersonalCenterResponseLoginResult final_result = new PersonalCenterResponseLoginResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		// Callers must check for null before using the account info.
		final_result.mPCAcountInfo = tmpAccountInfo;
		return final_result;
	}
}
