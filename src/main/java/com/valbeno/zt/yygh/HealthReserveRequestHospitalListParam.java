/*
 * Builds the hospital-list request body from the shared base fields plus AreaId taken from
 * areaCode; a null areaCode leaves AreaId out.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestHospitalListParam extends HealthReserveRequestParam {

    public String areaCode = null;

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("AreaId",areaCode);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
