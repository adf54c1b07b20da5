/*
 * General reply holder that maps code to the JSON key Code and resultMessage to the key Msg in
 * both directions, calling the PersonalCenterObject static helpers directly.
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterPatientAccountResponseResult extends PatientAccountObject
{
    public String code;
    public String resultMessage;
    public PersonalCenterPatientAccountResponseResult()
    {
        code = null;
        resultMessage = null;
    }
    
    @Override
    public JSONObject toJSONObject()
    {
        Map<String,Object>   tmp_map = new HashMap<String,Object>();
        
        // Null fields are left out of the map, and so out of the JSON.
        PersonalCenterObject.putValueForMap("Code", code, tmp_map);
        PersonalCenterObject.putValueForMap("Msg", resultMessage, tmp_map);
        JSONObject tmp_obj = new JSONObject(tmp_map);
        return tmp_obj;
    }
    
    public static PatientAccountObject fromJSONObject(JSONObject jobject)
    {
        PersonalCenterPatientAccountResponseResult tmp_obj = new PersonalCenterPatientAccountResponseResult();
        
        // Code is read as an int and then turned into text. A 0 becomes "0", and a missing or
        // non-numeric Code becomes "-1".
        tmp_obj.code = Integer.toString(PersonalCenterObject.getIntegerFromJSONObject("Code",jobject));
        tmp_obj.resultMessage = (String)PersonalCenterObject.getFieldFormJSONObject("Msg",jobject);
        
        
        return tmp_obj;
    }    
    
}
