/*
 * Parses a personal-center patient search reply. The code and message come from
 * PersonalCenterPatientAccountResponseResult.fromJSONObject. Each object in the "resultValue"
 * array becomes a PersonalCenterPatientAccountInfo, and these entries are gathered into
 * personalCenterPatientList on a new result.
 */
package com.valbeno.zt.personalcenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonCenterPatientAccountResponseSearchResult extends  PersonalCenterPatientAccountResponseResult
{
    public List<PersonalCenterPatientAccountInfo> personalCenterPatientList;

    public PersonCenterPatientAccountResponseSearchResult()
    {
        personalCenterPatientList = null;
    }

    public static PatientAccountObject fromJSONObject(JSONObject jobject)
    {
        PersonalCenterPatientAccountResponseResult base_result =
                (PersonalCenterPatientAccountResponseResult)PersonalCenterPatientAccountResponseResult.fromJSONObject(jobject);

        // If "resultValue" is absent or not an array, the exception is ignored and the list stays
        // null. An empty array gives an empty list.
        JSONArray j_array = null;
        try
        {
            j_array = jobject.getJSONArray("resultValue");
        }
        catch (Exception e)
        {
        }

        ArrayList<PersonalCenterPatientAccountInfo> tmp_result_list = null;

        if(j_array != null)
        {
            tmp_result_list = new ArrayList<PersonalCenterPatientAccountInfo>();
            for(int idx = 0; idx < j_array.length(); idx++)
            {
                // A failing element is dropped and the loop moves on, so four items with one bad
                // entry yield three.
                try
                {
                    JSONObject tmp_j_obj = j_array.getJSONObject(idx);
                    PersonalCenterPatientAccountInfo p_info = (PersonalCenterPatientAccountInfo) PersonalCenterPatientAccountInfo.fromJSONObject(tmp_j_obj);

                    tmp_result_list.add(p_info);
                }
                catch (Exception e)
                {

                }
            }
        }

        PersonCenterPatientAccountResponseSearchResult final_result =
                new PersonCenterPatientAccountResponseSearchResult();

        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;
        final_result.personalCenterPatientList = tmp_result_list;

        return final_result;
    }
}
