/*
 * Builds the out-call list request body: base fields plus DepId and DocId from depcode and
 * doctorcode, each omitted from the JSON when null.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestOutCallListParam extends HealthReserveRequestParam {

    public String depcode = null;
    public String doctorcode = null;

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("DepId",depcode);
            tmp_obj.put("DocId",doctorcode);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
