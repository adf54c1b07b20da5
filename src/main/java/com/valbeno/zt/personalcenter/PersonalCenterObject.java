/*
 * Base class for records that convert to and from JSON. Subclasses implement toJSONObject and
 * declare their own static fromJSONObject, which hides the one here rather than overriding it. The
 * static helpers never throw on bad input: missing objects come back as null, ints as -1 and
 * booleans as false.
 */
package com.valbeno.zt.personalcenter;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class PersonalCenterObject 
{
    public abstract JSONObject toJSONObject();
    /**
     * Being static, this is chosen by the type named at the call site, and calling it through this
     * class always returns null.
     */
    public static PersonalCenterObject fromJSONObject(JSONObject jobject)
    {
        return null;
    }
    
    public String JSONRepresentation()
    {
        // toJSONObject must return non-null, or toString here throws.
        JSONObject j_object = toJSONObject();
        return j_object.toString();
    }
    
    public static Object getFieldFormJSONObject(String name,JSONObject jobject)
    {
        Object obj = null;
        if(name == null)
        {
            return obj;
        }
        // isNull is true both for an absent key and for a JSON null, so both cases return null.
        if(jobject.isNull(name)==false)
        {
            try
            {
                obj = jobject.get(name);
            }catch(Exception e){}
            
            if(obj != null)
            {
                // Logs each field that is found, with its runtime class, under the tag dfff.
                Log.d("dfff", name);
                Log.d("dfff", obj.getClass().toString());
            }else{
                obj = null;
            }
        }
        return obj;
    }
     
    public static int getIntegerFromJSONObject(String name,JSONObject jobject)
    {
        int tmp_result = -1;
        try
        {
            if(name != null)
            {
                // org.json's getInt also accepts a numeric string such as "12". A missing key or a
                // non-numeric value throws, which is caught here and leaves the result at -1.
                tmp_result = jobject.getInt(name);
            }
        }catch(Exception e)
        {
            
        }
        return tmp_result;
    }
    
    public static boolean getBooleanFromJSONObject(String name,JSONObject jobject)
    {
        boolean tmp_result = false;
        try
        {
            if(name != null)
            {
                // Accepts JSON booleans and the strings "true" and "false" in any case; anything
                // else is caught and leaves false.
                tmp_result = jobject.getBoolean(name);
            }
        }catch(Exception e)
        {
            
        }
        
        return tmp_result;        
    }

    public static void putValueForMap(String name,Object value,Map<String,Object> map)
    {
        // A null value leaves the key out of the map, so the key is absent from the JSON rather
        // than present as null.
        if(value != null)
        {
            map.put(name, value);
        }
    }
}
