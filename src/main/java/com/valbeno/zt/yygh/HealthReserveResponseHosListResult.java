/*
 * Parses a hospital-list response into code, resultMessage and one hospital summary per element of
 * the Items array.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseHosListResult extends HealthReserveResponseResult {

    /**
     * Null when Items is missing or is not an array, empty when Items is an empty array.
     */
    public List<HospitalBriefInfoR> hosList = null;

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        JSONArray j_array = null;

        try {

            j_array = jobject.getJSONArray("Items");
        }catch(Exception e)
        {

        }

        List<HospitalBriefInfoR> tmp_result_list = null;

        if(j_array != null) {

            tmp_result_list = new ArrayList<HospitalBriefInfoR>();

            // Each element is parsed inside its own try, so an element that throws is left out and
            // the list can be shorter than Items.
            for (int idx = 0; idx < j_array.length(); idx++) {

                try {

                    JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    HospitalBriefInfoR hos_info = (HospitalBriefInfoR)HospitalBriefInfoR.fromJSONObject(tmp_j_obj);

                    tmp_result_list.add(hos_info);
                } catch (Exception e) {

                }
            }
        }

        // The base parser's object is discarded once its code and resultMessage are copied here.
        HealthReserveResponseHosListResult final_result = new HealthReserveResponseHosListResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        final_result.hosList = tmp_result_list;

        return final_result;
    }

}
