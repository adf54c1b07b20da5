/*
 * Turns a response into a list of provinces with their cities, using one of two parsers.
 * fromJSONObject expects a resultValue array whose entries the province type parses itself.
 * fromJSONObject2 expects an Items array of areas and attaches the same fixed city list to each
 * one. Both take code and resultMessage from the base result parser and leave proviceList null,
 * not empty, when the array is missing.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseCityListResult extends HealthReserveResponseResult {

    /**
     * Null when the expected array was absent or unreadable; otherwise one entry per element that
     * parsed without an exception.
     */
    public List<HealthReserveProviceInfo> proviceList = null;

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        // Parsed first, so code and resultMessage are set whether or not the array below parses.
        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        JSONArray j_array = null;

        try {

            // getJSONArray throws when the key is missing or is not an array; the empty catch
            // turns that into a null j_array.
            j_array = jobject.getJSONArray("resultValue");
        }catch(Exception e)
        {

        }

        List<HealthReserveProviceInfo> tmp_result_list = null;

        if(j_array != null) {

            tmp_result_list = new ArrayList<HealthReserveProviceInfo>();

            // Each element is parsed on its own, so one bad element is skipped and the rest still
            // appear in their original order.
            for (int idx = 0; idx < j_array.length(); idx++) {

                try {


                    JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    HealthReserveProviceInfo province_info = (HealthReserveProviceInfo)HealthReserveProviceInfo.fromJSONObject(tmp_j_obj);

                    tmp_result_list.add(province_info);
                } catch (Exception e) {

                }
            }
        }

        // A new subclass instance is built because the base parser returns a plain result; only
        // code and resultMessage are copied across.
        HealthReserveResponseCityListResult final_result = new HealthReserveResponseCityListResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        final_result.proviceList = tmp_result_list;

        return final_result;
    }

    /**
     * Handles responses shaped as Items of AreaId and AreaName; area data comes from the response,
     * but the cities are hard-coded.
     */
    public static HealthReserveObject fromJSONObject2(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        JSONArray j_array = null;

        try {

            j_array = jobject.getJSONArray("Items");
        }catch(Exception e)
        {

        }

        List<HealthReserveProviceInfo> tmp_result_list = null;

        if(j_array != null) {

            tmp_result_list = new ArrayList<HealthReserveProviceInfo>();

            for (int idx = 0; idx < j_array.length(); idx++) {

                try {

                    // Each area gets a new list, so provinces never share one city list instance.
                    List<HealthReserveCityInfo> mCityList = new ArrayList<HealthReserveCityInfo>();

                    JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    HealthReserveProviceInfo province_info = new HealthReserveProviceInfo();
                    // Both values are cast to String; a non-string value throws ClassCastException
                    // and that area is skipped.
                    province_info.mProviceId = (String) HealthReserveObject.getFieldFormJSONObject("AreaId", tmp_j_obj);
                    province_info.mProviceName = (String) HealthReserveObject.getFieldFormJSONObject("AreaName", tmp_j_obj);

                    // Every area gets the same fixed list of cities
                    HealthReserveCityInfo city_info = new HealthReserveCityInfo();
                    // Every city copies the area id read just above, so all thirteen entries built
                    // for one area carry the same parent id.
                    city_info.mProviceId = province_info.mProviceId;
                    // Ids and names are fixed and do not depend on the response, so changing the
                    // offered cities means editing this block.
                    city_info.mCityId = "9999";
                    city_info.mCityName = "全部医院";
                    mCityList.add(city_info);
                    HealthReserveCityInfo city_info1 = new HealthReserveCityInfo();
                    city_info1.mProviceId = province_info.mProviceId;
                    city_info1.mCityId = "9571";
                    city_info1.mCityName = "省级医院";
                    mCityList.add(city_info1);
                    HealthReserveCityInfo city_info2 = new HealthReserveCityInfo();
                    city_info2.mProviceId = province_info.mProviceId;
                    city_info2.mCityId = "0571";
                    city_info2.mCityName = "杭州市";
                    mCityList.add(city_info2);
                    HealthReserveCityInfo city_info3 = new HealthReserveCityInfo();
                    city_info3.mProviceId = province_info.mProviceId;
                    city_info3.mCityId = "0572";
                    city_info3.mCityName = "湖州市";
                    mCityList.add(city_info3);
                    HealthReserveCityInfo city_info4 = new HealthReserveCityInfo();
                    city_info4.mProviceId = province_info.mProviceId;
                    city_info4.mCityId = "0573";
                    city_info4.mCityName = "嘉兴市";
                    mCityList.add(city_info4);
                    HealthReserveCityInfo city_info5 = new HealthReserveCityInfo();
                    city_info5.mProviceId = province_info.mProviceId;
                    city_info5.mCityId = "0579";
                    city_info5.mCityName = "金华市";
                    mCityList.add(city_info5);
                    HealthReserveCityInfo city_info6 = new HealthReserveCityInfo();
                    city_info6.mProviceId = province_info.mProviceId;
                    city_info6.mCityId = "0578";
                    city_info6.mCityName = "丽水市";
                    mCityList.add(city_info6);
                    HealthReserveCityInfo city_info7 = new HealthReserveCityInfo();
                    city_info7.mProviceId = province_info.mProviceId;
                    city_info7.mCityId = "0574";
                    city_info7.mCityName = "宁波市";
                    mCityList.add(city_info7);
                    HealthReserveCityInfo city_info8 = new HealthReserveCityInfo();
                    city_info8.mProviceId = province_info.mProviceId;
                    city_info8.mCityId = "0570";
                    city_info8.mCityName = "衢州市";
                    mCityList.add(city_info8);
                    HealthReserveCityInfo city_info9 = new HealthReserveCityInfo();
                    city_info9.mProviceId = province_info.mProviceId;
                    city_info9.mCityId = "0575";
                    city_info9.mCityName = "绍兴市";
                    mCityList.add(city_info9);
                    HealthReserveCityInfo city_info10 = new HealthReserveCityInfo();
                    city_info10.mProviceId = province_info.mProviceId;
                    city_info10.mCityId = "0576";
                    city_info10.mCityName = "台州市";
                    mCityList.add(city_info10);
                    HealthReserveCityInfo city_info11 = new HealthReserveCityInfo();
                    city_info11.mProviceId = province_info.mProviceId;
                    city_info11.mCityId = "0577";
                    city_info11.mCityName = "温州市";
                    mCityList.add(city_info11);
                    HealthReserveCityInfo city_info12 = new HealthReserveCityInfo();
                    city_info12.mProviceId = province_info.mProviceId;
                    city_info12.mCityId = "0580";
                    city_info12.mCityName = "舟山市";
                    mCityList.add(city_info12);

                    // Example: an Items array of two areas yields a proviceList of two provinces,
                    // each holding thirteen cities in the order added above, from 9999 to 0580.
                    province_info.mCityList = mCityList;

                    // Added only after its cities are attached, so an exception while reading this
                    // element leaves no half-built province in the list.
                    tmp_result_list.add(province_info);

                } catch (Exception e) {

                }
            }
        }

        HealthReserveResponseCityListResult final_result = new HealthReserveResponseCityListResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        // Null when Items was missing, an empty list when Items was an empty array.
        final_result.proviceList = tmp_result_list;

        return final_result;
    }

}
