/*
 * Parses a hospital-detail response by reading status through the base parser and reading the
 * whole response object as one hospital summary.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveResponseHospitalDetailInfoResult extends HealthReserveResponseResult {

    /**
     * Package-private, so only code in this package can read the parsed hospital.
     */
    HospitalBriefInfoR tmpHosBInfo = null;

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        HealthReserveResponseHospitalDetailInfoResult final_result = new HealthReserveResponseHospitalDetailInfoResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        HospitalBriefInfoR hospital_info = null;

        // For a null response the summary parser is not called, and tmpHosBInfo stays null.
        if(jobject != null) {

            hospital_info = (HospitalBriefInfoR)HospitalBriefInfoR.fromJSONObject(jobject);
        }

        final_result.tmpHosBInfo = hospital_info;

        return final_result;
    }
}
