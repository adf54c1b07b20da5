/*
 * Builds a registration reply from JSON. The code and message come from the base fromJSONObject2,
 * which reads the message under "ResultMsg", and the new patient's id comes from the "PatientId"
 * field.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONObject;

public class PatientAccountResponseRegisterResult extends PatientAccountResponseResult
{
    public String mPatientId;

    public static PatientAccountObject fromJSONObject(JSONObject jobject)
    {
        PatientAccountResponseResult base_result =
                (PatientAccountResponseResult)PatientAccountResponseResult.fromJSONObject2(jobject);

        PatientAccountResponseRegisterResult final_result =
                new PatientAccountResponseRegisterResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        // The id is read from the same reply object that the base parser used, so code, message
        // and id all describe one response.
        String str_patient_id = (String)PatientAccountObject.getFieldFormJSONObject("PatientId",jobject);

        final_result.mPatientId = str_patient_id;
        System.out.println("========final_result.resultMessage======" + final_result.resultMessage);
        return final_result;
    }
}
