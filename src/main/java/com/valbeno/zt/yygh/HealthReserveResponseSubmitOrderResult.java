/*
 * Parses the reply to an order submission. The code and message come from the base parser, and the
 * OrderId field is read into mOrderId.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveResponseSubmitOrderResult extends HealthReserveResponseResult {
	/**
	 * Starts as an empty string, but fromJSONObject overwrites it with whatever
	 * getFieldFormJSONObject returns for OrderId.
	 */
	String mOrderId = "";

	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult
				.fromJSONObject(jobject);
		HealthReserveResponseSubmitOrderResult final_result = new HealthReserveResponseSubmitOrderResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.mOrderId = (String) HealthReserveObject
				.getFieldFormJSONObject("OrderId", jobject);
		return final_result;
	}
}
