/*
 * Turns response text into an HCResponseInfo, throwing IllegalArgumentException when the text is
 * not a JSON object.
 */
package com.valbeno.zt;

import org.json.JSONObject;

public class HCResponseParser
{
	
	/**
	 * 解析返回参数
	 */
	public HCResponseInfo parserResponseFromJson(String str_json)
	{
		JSONObject j_obj = null;
		try 
		{
			// Any failure to build the object, including null or non-JSON text, is wrapped and
			// rethrown for the caller to handle.
			j_obj = new JSONObject(str_json);
		}
		catch (Exception e) 
		{
			// HCRemoteEngine turns this into its "数据格式不正确" failure
			throw new IllegalArgumentException(e);
		}
		
		HCResponseInfo info = null;
		if(j_obj==null)
		{
			info= null;
		}
		else
		{
			info = new HCResponseInfo();
			info.initFromJSONObject(j_obj);
		}
		return info;
	}
}
