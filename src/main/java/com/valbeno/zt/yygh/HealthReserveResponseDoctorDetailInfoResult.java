/*
 * Parses a doctor-detail response: code and resultMessage come from the base parser, and the same
 * whole object, not a nested key, is parsed again as the doctor summary.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveResponseDoctorDetailInfoResult extends HealthReserveResponseResult {

    DoctorBriefInfo tmpDocBInfo = null;

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        HealthReserveResponseDoctorDetailInfoResult final_result = new HealthReserveResponseDoctorDetailInfoResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        DoctorBriefInfo doctor_info = null;

        // A null response leaves tmpDocBInfo null; the field is package-private, so only classes
        // in this package can read it.
        if(jobject != null) {

            doctor_info = (DoctorBriefInfo)DoctorBriefInfo.fromJSONObject(jobject);
        }

        final_result.tmpDocBInfo = doctor_info;

        return final_result;
    }
}
