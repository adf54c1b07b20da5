/*
 * Parses a doctor-list response: base status first, then each element of the Doctors array becomes
 * a doctor summary. Each summary's schedule object gets two parallel lists, the Flag and
 * SchemeWeekday values of that doctor's Schedules entries.
 */
package com.valbeno.zt.yygh;

import android.util.Log;

import com.valbeno.zt.HCObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthReserveResponseDocListResult extends HealthReserveResponseResult {

    /**
     * Null if Doctors is missing or is not an array; otherwise holds only the doctors whose
     * parsing finished without an exception.
     */
    public List<DoctorBriefInfo> docList = null;

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        HealthReserveResponseResult base_result = (HealthReserveResponseResult) HealthReserveResponseResult.fromJSONObject(jobject);

        JSONArray j_array = null;

        try {

            j_array = jobject.getJSONArray("Doctors");
        }catch(Exception e)
        {

        }

        List<DoctorBriefInfo> tmp_result_list = null;

        if(j_array != null) {

            tmp_result_list = new ArrayList<DoctorBriefInfo>();

            for (int idx = 0; idx < j_array.length(); idx++) {

                try {

                    JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    DoctorBriefInfo doc_info = (DoctorBriefInfo)DoctorBriefInfo.fromJSONObject(tmp_j_obj);

                    // If reading Schedules or calling length on the result throws, the outer catch
                    // skips this doctor entirely.
                    JSONArray array = (JSONArray) HCObject.json_getObjectOrNull(tmp_j_obj, "Schedules");

                    int count = array.length();

                    DoctorSchedules ds = new DoctorSchedules();

                    ArrayList<String> flag_list = new ArrayList<String>();
                    ArrayList<String> weekday_list = new ArrayList<String>();

                    for (int idx1 = 0; idx1 < count; idx1++) {

                        // Both values are read before either add, so a failed cast skips the
                        // element in both lists and they stay the same length, index for index.
                        try {

                            JSONObject j_obj = (JSONObject) array.get(idx1);
                            String flag = (String) HCObject.json_getObjectOrNull(j_obj, "Flag");
                            String scheme_weekday = (String) HCObject.json_getObjectOrNull(j_obj, "SchemeWeekday");
                            flag_list.add(flag);
                            weekday_list.add(scheme_weekday);
                        } catch (Exception e) {
                        }
                    }
                    // Logs the raw doctor JSON at error level, under tag tmp_j_obj, for every
                    // doctor that reaches this point.
                    Log.e("tmp_j_obj", tmp_j_obj.toString());

                    // Example: Schedules with three readable entries gives flag and weekday lists
                    // of three each.
                    doc_info.getM_doc_schedeules().setDoc_flag(flag_list);
                    doc_info.getM_doc_schedeules().setDoc_scheme_weekday(weekday_list);
                    tmp_result_list.add(doc_info);
                } catch (Exception e) {

                }
            }
        }

        HealthReserveResponseDocListResult final_result = new HealthReserveResponseDocListResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        final_result.docList = tmp_result_list;

        return final_result;
    }
}
