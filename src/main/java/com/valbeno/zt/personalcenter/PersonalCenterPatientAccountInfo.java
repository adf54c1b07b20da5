/*
 * Patient sub-account record converted to and from JSON. Each field's name is used as its JSON
 * key, and the work is done through helpers reached through PatientAccountObject.
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterPatientAccountInfo extends PatientAccountObject
{
    public int ChildUserID;
    public String UserName;//(string): 子账户名称
    public String Sex;//(string): 性别
    public String MedicareCard;//(string)：医保卡号；
    public int MedicareCardType; //医保卡类型    
    public String IDCard;//（string）: 身份证号码
    public String Address;//(string)：家庭地址
    public String TelePhone;//(string)：固定电话
    public PersonalCenterPatientAccountInfo()
    {
        ChildUserID = 0;
    }
    
    @Override
    public JSONObject toJSONObject()
    {
        Map<String,Object>   tmp_map = new HashMap<String,Object>();
        
        // ChildUserID and MedicareCardType are passed boxed.
        putValueForMap("ChildUserID", ChildUserID, tmp_map);
        putValueForMap("UserName", UserName, tmp_map);
        putValueForMap("Sex", Sex, tmp_map);
        putValueForMap("IDCard", IDCard, tmp_map);
        putValueForMap("MedicareCardType", MedicareCardType, tmp_map);
        putValueForMap("MedicareCard", MedicareCard, tmp_map);
        putValueForMap("Address", Address, tmp_map);
        putValueForMap("TelePhone", TelePhone, tmp_map);
        JSONObject tmp_obj = new JSONObject(tmp_map);
        return tmp_obj;
    }
    
    public static PatientAccountObject fromJSONObject(JSONObject jobject)
    {
        PersonalCenterPatientAccountInfo tmp_obj = new PersonalCenterPatientAccountInfo();
        // ChildUserID and MedicareCardType are read as ints; the remaining fields except Sex are
        // cast straight to String.
        tmp_obj.ChildUserID = getIntegerFromJSONObject("ChildUserID", jobject);
        tmp_obj.UserName = (String)getFieldFormJSONObject("UserName", jobject);
        Object tmp_sex = getFieldFormJSONObject("Sex", jobject);
        // Sex is read as any JSON type and turned into its string form, so a numeric value such as
        // 1 becomes "1"; an absent or JSON-null value stays null.
        tmp_obj.Sex  = tmp_sex == null ? null : String.valueOf(tmp_sex);
        tmp_obj.IDCard = (String)getFieldFormJSONObject("IDCard", jobject);
        tmp_obj.MedicareCardType = getIntegerFromJSONObject("MedicareCardType", jobject);
        tmp_obj.MedicareCard = (String)getFieldFormJSONObject("MedicareCard", jobject);
        tmp_obj.Address = (String)getFieldFormJSONObject("Address", jobject);
        tmp_obj.TelePhone = (String)getFieldFormJSONObject("TelePhone", jobject);
        
        return tmp_obj;
    }    
}
