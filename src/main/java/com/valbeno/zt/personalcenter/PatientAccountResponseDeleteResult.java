/*
 * Delete reply: fromJSONObject copies code and resultMessage from the base result parsed by
 * fromJSONObject2, then reads the integer under resultValue into deleteResult. The engine then
 * checks code against "0".
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONObject;

public class PatientAccountResponseDeleteResult extends
		PatientAccountResponseResult {
	
	public int deleteResult;

	public static PatientAccountObject fromJSONObject(JSONObject jobject) {
		PatientAccountResponseResult base_result = (PatientAccountResponseResult) PatientAccountResponseResult
				.fromJSONObject2(jobject);
		PatientAccountResponseDeleteResult final_result = new PatientAccountResponseDeleteResult();

		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		
		final_result.deleteResult = PatientAccountObject.getIntegerFromJSONObject("resultValue", jobject);

		return final_result;
	}

}
