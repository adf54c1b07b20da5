/*
 * Builds the submit-order request body: the base header followed by every booking, patient and
 * payment field under its own key.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestSubmitOrderParam extends HealthReserveRequestParam {

    /**
     * Every field defaults to the empty string rather than null, so each key below is sent even if
     * unset; a caller setting one to null makes org.json drop that key.
     */
    public String requestValue = "";

    public String mPatientId = "";

    public String mNumId = "";

    public String mResTime = "";

    public String mPatientName = "";

    public String mBrithday = "";

    public String mSex = "";

    public String mPatientMobile = "";

    public String mDocId = "";

    public String mDepId = "";

    public String mHospitalId = "";

    public String mOutcallDate = "";

    public String mOutcallDaypart = "";

    public String mFee = "";

    public String mFirstView = "";

    public String mRemark = "";

    public String mPatientMediCardFlag = "";

    public String mPatientMediCardNbr = "";

    public String mResNumber = "";

    public String mGuardian = "";

    public String mPayType = "";

    public String mPayCardNbr = "";

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("PatientId",mPatientId);
            tmp_obj.put("NumId",mNumId);
            tmp_obj.put("ResTime",mResTime);
            tmp_obj.put("PatientName",mPatientName);
            tmp_obj.put("Brithday",mBrithday);
            tmp_obj.put("Sex",mSex);
            tmp_obj.put("PatientMobile",mPatientMobile);
            tmp_obj.put("DocId",mDocId);
            tmp_obj.put("DepId",mDepId);
            // Overwrites the HospitalId written by the base class from hospitalId, so that base
            // field has no effect on this request.
            tmp_obj.put("HospitalId",mHospitalId);
            tmp_obj.put("OutcallDate",mOutcallDate);
            tmp_obj.put("OutcallDaypart",mOutcallDaypart);
            tmp_obj.put("Fee",mFee);
            tmp_obj.put("FirstView",mFirstView);
            tmp_obj.put("Remark",mRemark);
            tmp_obj.put("PatientMediCardFlag",mPatientMediCardFlag);
            tmp_obj.put("PatientMediCardNbr",mPatientMediCardNbr);
            tmp_obj.put("ResNumber",mResNumber);
            tmp_obj.put("Guardian",mGuardian);
            tmp_obj.put("PayType",mPayType);
            tmp_obj.put("PayCardNbr",mPayCardNbr);

        }catch(Exception e){

            // A failing put only prints the trace; the object is still returned with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }

        return tmp_obj;
    }
}
