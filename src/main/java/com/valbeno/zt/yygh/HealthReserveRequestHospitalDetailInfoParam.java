/*
 * Builds the hospital-detail request body; HospitalId from mHosId replaces the base class's
 * HospitalId, and a null mHosId removes that key entirely.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestHospitalDetailInfoParam extends HealthReserveRequestParam {

    public String mHosId = null;

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("HospitalId",mHosId);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
