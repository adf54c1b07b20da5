/*
 * Account record exchanged with the server as JSON. toJSONObject writes seven fields under server
 * key names, and fromJSONObject reads the same seven keys back, both through the
 * PersonalCenterObject helpers.
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterAcountInfo extends PersonalCenterObject
{
    public int mUserID;
    public String mUserGuid;
    public String mUserAccount;
    /**
     * mAccountPwd and mAccountType are neither written to nor read from JSON.
     */
    public String mAccountPwd;
    public String mCellPhone;
    public int mAccountType;
    public int mIsVip;
    /**
     * Stored under the JSON key MobileZone.
     */
    public String mUserAddr;
    public String mVipType;
    
    @Override
    public JSONObject toJSONObject()
    {
        Map<String,Object> tmp_map = new HashMap<String,Object>();
        
        // Int fields are boxed, so they are always written; null string fields are left out.
        putValueForMap("UserID", mUserID, tmp_map);
        putValueForMap("UserGuid", mUserGuid, tmp_map);
        putValueForMap("UserAccount", mUserAccount, tmp_map);
        putValueForMap("CellPhone", mCellPhone, tmp_map);
        putValueForMap("IsVip", mIsVip, tmp_map);
        putValueForMap("MobileZone", mUserAddr, tmp_map);
        putValueForMap("VipCategory", mVipType, tmp_map);
        
        JSONObject tmp_obj = new JSONObject(tmp_map);
        return tmp_obj;
    }
    
    public static PersonalCenterObject fromJSONObject(JSONObject jobject)
    {
        PersonalCenterAcountInfo tmp_obj = new PersonalCenterAcountInfo();
        // Missing or non-integer UserID and IsVip come back as -1; string fields stay null when
        // the key is absent or JSON null.
        tmp_obj.mUserID = getIntegerFromJSONObject("UserID", jobject);
        tmp_obj.mUserGuid = (String)getFieldFormJSONObject("UserGuid", jobject);
        tmp_obj.mUserAccount = (String)getFieldFormJSONObject("UserAccount", jobject);
        tmp_obj.mCellPhone = (String)getFieldFormJSONObject("CellPhone", jobject);
        tmp_obj.mIsVip = getIntegerFromJSONObject("IsVip", jobject);
        tmp_obj.mUserAddr = (String)getFieldFormJSONObject("MobileZone", jobject);
        tmp_obj.mVipType = (String)getFieldFormJSONObject("VipCategory", jobject);        
        return tmp_obj;
    }

}
