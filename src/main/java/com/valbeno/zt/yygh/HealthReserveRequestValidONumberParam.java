/*
 * Builds a request body from the shared base fields plus SchemeId, ResDate and SchemeDaypart.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestValidONumberParam extends HealthReserveRequestParam {

    public String requestValue = null;

    /**
     * These three default to empty strings, so their keys are always sent even when the caller
     * never sets them.
     */
    public String mSchemeId = "";

    public String mResDate = "";

    public String mSchemeDaypart = "";

    @Override
    public JSONObject toJSONObject() {

        JSONObject tmp_obj = super.toJSONObject();

        try {

            tmp_obj.put("SchemeId",mSchemeId);
            tmp_obj.put("ResDate",mResDate);
            tmp_obj.put("SchemeDaypart",mSchemeDaypart);

        }catch(Exception e){

            e.printStackTrace();
        }

        return tmp_obj;
    }
}
