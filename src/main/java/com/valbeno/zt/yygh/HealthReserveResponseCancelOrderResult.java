/*
 * Parses a cancel-order response by letting the base result parser read the status and copying
 * only code and resultMessage into this subclass instance.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveResponseCancelOrderResult extends HealthReserveResponseResult {

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        HealthReserveResponseCancelOrderResult final_result = new HealthReserveResponseCancelOrderResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        return final_result;
    }


}
