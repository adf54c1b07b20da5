/*
 * Parses a patient search reply into a code, a message and a list of patient entries. Both parsers
 * take the code and message from the base fromJSONObject, which reads the message under "Msg".
 * Each parser then walks a JSON array and copies the results into a new object: fromJSONObject
 * reads "Items" with PatientAccountInfo.fromJSONObject, and fromJSONObject2 reads "resultValue"
 * with PatientAccountInfo.fromJSONObject2.
 */
package com.valbeno.zt.personalcenter;

import java.util.ArrayList;
import java.util.List;

public class PatientAccountResponseSearchResult extends PatientAccountResponseResult
{
    public List<PatientAccountInfo> patientList;

    public PatientAccountResponseSearchResult()
    {
        patientList = null;
    }

    public static PatientAccountObject fromJSONObject(org.json.JSONObject jobject)
    {
        PatientAccountResponseResult base_result =
                (PatientAccountResponseResult)PatientAccountResponseResult.fromJSONObject(jobject);

        // If "Items" is missing or is not an array, the exception is swallowed and j_array stays
        // null, so patientList is left null rather than empty.
        org.json.JSONArray j_array = null;
        try
        {
            j_array = jobject.getJSONArray("Items");
        }
        catch (Exception e)
        {

        }

        ArrayList<PatientAccountInfo> tmp_result_list = null;

        // An empty array still produces a list, but one with no entries, so callers can tell "no
        // array" (null) from "no patients" (empty).
        if(j_array != null)
        {
            tmp_result_list = new ArrayList<PatientAccountInfo>();
            for(int idx = 0; idx < j_array.length(); idx++)
            {
                // An element that throws while being read or parsed is skipped, so the list can be
                // shorter than the array. For example, three items where the second fails give two
                // entries.
                try
                {
                    org.json.JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    PatientAccountInfo p_info = (PatientAccountInfo) PatientAccountInfo.fromJSONObject(tmp_j_obj);

                    tmp_result_list.add(p_info);

                }
                catch (Exception e)
                {

                }
            }
        }

        PatientAccountResponseSearchResult final_result =
                new PatientAccountResponseSearchResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;
        final_result.patientList = tmp_result_list;

        return final_result;
    }
    
    public static PatientAccountObject fromJSONObject2(org.json.JSONObject jobject)
    {
        // The code and message are still read through the base fromJSONObject, so the message
        // comes from "Msg" here as well.
        PatientAccountResponseResult base_result =
                (PatientAccountResponseResult)PatientAccountResponseResult.fromJSONObject(jobject);

        // A missing or non-array "resultValue" leaves j_array null, and patientList stays null.
        org.json.JSONArray j_array = null;
        try
        {
            j_array = jobject.getJSONArray("resultValue");
        }
        catch (Exception e)
        {

        }

        ArrayList<PatientAccountInfo> tmp_result_list = null;

        if(j_array != null)
        {
            tmp_result_list = new ArrayList<PatientAccountInfo>();
            for(int idx = 0; idx < j_array.length(); idx++)
            {
                // Elements that throw are skipped one by one, so the rest of the array is still
                // read.
                try
                {
                    org.json.JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    PatientAccountInfo p_info = (PatientAccountInfo) PatientAccountInfo.fromJSONObject2(tmp_j_obj);

                    tmp_result_list.add(p_info);

                }
                catch (Exception e)
                {

                }
            }
        }

        PatientAccountResponseSearchResult final_result =
                new PatientAccountResponseSearchResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;
        final_result.patientList = tmp_result_list;

        return final_result;
    }


}
