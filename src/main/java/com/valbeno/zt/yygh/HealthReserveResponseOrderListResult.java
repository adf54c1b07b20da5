/*
 * Parses an order-list response into code, resultMessage and one order record per element of the
 * Items array.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseOrderListResult extends HealthReserveResponseResult {

    /**
     * Stays null if Items is absent or is not an array, which callers must handle separately from
     * an empty list.
     */
    public List<ReserveOrderInfo> orderList = null;

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        JSONArray j_array = null;

        try {

            // org.json's getJSONArray throws rather than returning null when the key is missing,
            // so the catch is what yields a null array.
            j_array = jobject.getJSONArray("Items");
        }catch(Exception e)
        {

        }

        List<ReserveOrderInfo> tmp_result_list = null;

        if(j_array != null) {

            tmp_result_list = new ArrayList<ReserveOrderInfo>();

            // Example: Items of three objects where the second throws while parsing gives an
            // orderList of two, the first and third in order.
            for (int idx = 0; idx < j_array.length(); idx++) {

                try {

                    JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    ReserveOrderInfo order_info = (ReserveOrderInfo)ReserveOrderInfo.fromJSONObject(tmp_j_obj);

                    tmp_result_list.add(order_info);
                } catch (Exception e) {

                }
            }
        }

        HealthReserveResponseOrderListResult final_result = new HealthReserveResponseOrderListResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        final_result.orderList = tmp_result_list;

        return final_result;
    }
}
