/*
 * Favorites-list entry holding a module id, a name and a count, converted to and from JSON under
 * the keys ModuleID, ModuleName and Count.
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterFavoriteItemInfo extends PersonalCenterObject
{
    public int mModuleID;
    public String mModuleName;
    public int  mCount;
    
    @Override
    public JSONObject toJSONObject()
    {
        Map<String,Object>   tmp_map = new HashMap<String,Object>();
        
        // Both ints are boxed and therefore always written, even when they are 0; ModuleName is
        // left out when it is null.
        putValueForMap("ModuleID", mModuleID, tmp_map);
        putValueForMap("ModuleName", mModuleName, tmp_map);
        putValueForMap("Count", mCount, tmp_map);

        
        JSONObject tmp_obj = new JSONObject(tmp_map);
        return tmp_obj;
    }
    
    public static PersonalCenterObject fromJSONObject(JSONObject jobject)
    {
        PersonalCenterFavoriteItemInfo tmp_obj = new PersonalCenterFavoriteItemInfo();
        // A missing or non-integer ModuleID or Count becomes -1, not 0.
        tmp_obj.mModuleID = getIntegerFromJSONObject("ModuleID", jobject);
        tmp_obj.mModuleName = (String)getFieldFormJSONObject("ModuleName", jobject);
        tmp_obj.mCount = getIntegerFromJSONObject("Count",jobject);
        return tmp_obj;
    }    
}
