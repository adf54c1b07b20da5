/*
 * Registration reply. fromJSONObject has PatientAccountResponseResult.fromJSONObject parse the
 * shared reply fields, copies code and resultMessage into a new instance of this subclass, and
 * reads the new sub-account id from the ChildUserID key into mPatientId.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONObject;

public class PersonalCenterPatientAccountResponseRegisterResult extends PatientAccountResponseResult
{
    public int mPatientId;
    
    public PersonalCenterPatientAccountResponseRegisterResult()
    {
        
    }
    
    public static PatientAccountObject fromJSONObject(JSONObject jobject)
    {
        PatientAccountResponseResult base_result = (PatientAccountResponseResult)PatientAccountResponseResult.fromJSONObject(jobject);
        PersonalCenterPatientAccountResponseRegisterResult final_result = new PersonalCenterPatientAccountResponseRegisterResult();
        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;
        final_result.mPatientId = getIntegerFromJSONObject("ChildUserID",jobject);
        return final_result;
    }
}
