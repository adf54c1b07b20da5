/*
 * Builds the sector-list request body; hospitalCode is written as HospitalId over the base value,
 * and a null hospitalCode removes the key.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestSectorListParam extends HealthReserveRequestParam {

    public String hospitalCode = null;

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("HospitalId",hospitalCode);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
