/*
 * Holds a parsed service response: the Code value as a string, the message, and every other
 * top-level key in optKeyValues. initFromJSONObject reads from JSON and toJSONObject writes back
 * with the message under Msg.
 */
package com.valbeno.zt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HCResponseInfo extends HCObject
{
	public String code = null;
	public String resultMessage = null;
	public Map<String, Object> optKeyValues = new HashMap<String, Object>();
	
	public HCResponseInfo()
	{
		
	}

	@Override
	public JSONObject toJSONObject()
	{
		Map<String,Object> tmp_map = new HashMap<String,Object>();
		map_setObjectOrNull(tmp_map, "Code", code);	
		map_setObjectOrNull(tmp_map, "Msg", resultMessage);
		for(String key : optKeyValues.keySet())
		{
			map_setObjectOrNull(tmp_map,key, optKeyValues.get(key));
		}
		
		JSONObject j_obj = new JSONObject(tmp_map);
		return j_obj;
	}

	@Override
	public boolean initFromJSONObject(JSONObject in_json)
	{
		// Code is read as an int and stored as text, so a missing or non-numeric Code becomes "0".
		int code_num = json_getIntOr0(in_json,"Code");
		code = String.valueOf(code_num);
		// ResultMsg is preferred; Msg is used only when ResultMsg is absent or null and Msg
		// exists.
		resultMessage = (String) json_getObjectOrNull(in_json,"ResultMsg");
		boolean msg_key = (resultMessage == null && in_json.has("Msg"));
		if(msg_key)
		{
			resultMessage = (String) json_getObjectOrNull(in_json,"Msg");
		}

		Iterator<?> it = in_json.keys();
		while(it.hasNext())
		{
			String key = (String) it.next();
			// Code and ResultMsg are skipped case-insensitively, Msg only with that exact spelling
			// and only when it supplied the message; e.g. {"Code":0,"Msg":"ok","List":[]} leaves
			// just List in optKeyValues.
			if(!key.equalsIgnoreCase("Code") && !key.equalsIgnoreCase("ResultMsg") && !(msg_key && key.equals("Msg")))
			{
				try 
				{
					Object value = in_json.get(key);
					optKeyValues.put(key, value);
				} 
				catch (Exception e)
				{

				}
			}
		}
		
		return true;
	}	
}
