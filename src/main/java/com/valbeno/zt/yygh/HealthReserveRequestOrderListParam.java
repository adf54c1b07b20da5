/*
 * Builds the order-list request body from the shared base fields plus three patient and contact
 * values.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestOrderListParam extends HealthReserveRequestParam {

    public String requestValue = null;

    public String mPatientId = null;

    public String mPatientIdCard = null;

    public String mPhoneNbr = null;

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("PatientId",mPatientId);
            tmp_obj.put("PatientIdCard",mPatientIdCard);
            // Replaces the PhoneNbr the base class wrote from phoneNbr; if mPhoneNbr is null,
            // org.json removes the key rather than storing null.
            tmp_obj.put("PhoneNbr",mPhoneNbr);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
