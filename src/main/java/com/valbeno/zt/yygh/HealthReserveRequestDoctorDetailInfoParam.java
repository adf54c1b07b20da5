/*
 * Builds the doctor-detail request body: the shared base fields plus DocId, which org.json drops
 * from the object when mDocId is null.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestDoctorDetailInfoParam extends HealthReserveRequestParam {

    public String mDocId = null;

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("DocId",mDocId);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
