/*
 * Holds the code and message carried by a patient-account reply and converts them to and from
 * JSON. toJSONObject writes them under "Code" and "Msg". The two static parsers differ only in
 * where the message is read: "Msg" for fromJSONObject and "ResultMsg" for fromJSONObject2.
 * Subclasses in this package call one of the parsers and copy both fields into their own result.
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PatientAccountResponseResult extends PatientAccountObject
{
    public String code;
    public String resultMessage;

    public PatientAccountResponseResult()
    {
        code = null;
        resultMessage = null;
    }

    @Override
    public JSONObject toJSONObject()
    {
        Map<String,Object> tmp_map = new HashMap<String,Object>();

        PersonalCenterObject.putValueForMap("Code",this.code,tmp_map);
        PersonalCenterObject.putValueForMap("Msg",this.resultMessage,tmp_map);

        JSONObject tmp_obj = new JSONObject(tmp_map);
        return tmp_obj;
    }

    public static PatientAccountObject fromJSONObject(JSONObject jobject)
    {
        PatientAccountResponseResult tmp_obj = new PatientAccountResponseResult();

        // The code is parsed as an integer and stored as its decimal text, so a reply code of 0
        // becomes "0".
        tmp_obj.code = Integer.toString(PersonalCenterObject.getIntegerFromJSONObject("Code",jobject));

        tmp_obj.resultMessage = (String)PersonalCenterObject.getFieldFormJSONObject("Msg",jobject);

        return tmp_obj;
    }
    
    public static PatientAccountObject fromJSONObject2(JSONObject jobject)
    {
        PatientAccountResponseResult tmp_obj = new PatientAccountResponseResult();

        tmp_obj.code = Integer.toString(PersonalCenterObject.getIntegerFromJSONObject("Code",jobject));

        tmp_obj.resultMessage = (String)PersonalCenterObject.getFieldFormJSONObject("ResultMsg",jobject);

        return tmp_obj;
    }
}
