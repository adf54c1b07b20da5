/*
 * Request parameters: fixed client and user fields plus caller-added key/value pairs, turned into
 * one flat JSON object by toJSONObject and read back by initFromJSONObject. The constructor fills
 * the user fields from ValbeNoApplication.mAccountInfo, or with empty strings when no account is
 * set.
 */
package com.valbeno.zt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HCRequestParam extends HCObject
{
	public Map<String, Object> optKeyValues = new HashMap<String, Object>();
	public String version = "1.0";
	/**
	 * Both client fields are copied from static application fields when the object is created, so
	 * later changes to those statics do not reach existing objects.
	 */
	public String clientVersion = ValbeNoApplication.ClientVersion;
	public String clientType = "ZT_Android";
	public String clientGuid = ValbeNoApplication.HC_DEVICEID;
	public String userId;
	public String userPhone;
	public String pushID;

	/**
	 * 创建 请求参数
	 */
	public HCRequestParam() 
	{
		super();
		if(ValbeNoApplication.mAccountInfo ==null)
		{
			this.userId = "";
			this.userPhone = "";
		}
		else
		{
			this.userId =String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
			this.userPhone = ValbeNoApplication.mAccountInfo.mUserAccount;
		}
			// pushID is always empty here, so it is always sent as an empty string unless a caller
			// overwrites it.
			this.pushID = "";
	}
	
	
	/**
	 * 添加键值对
	 * @param key  键
	 * @param val  值
	 */
	public void addKeyValue(String key,Object val)
	{
		try 
		{
			// HashMap.put replaces any earlier value for the same key.
			optKeyValues.put(key, val);
		}
		catch (Exception e) 
		{
			
		}
	}

	
	@Override
	public JSONObject toJSONObject() 
	{
		Map<String,Object> tmp_map = new HashMap<String,Object>();
		HCObject.map_setObjectOrNull(tmp_map, "version", version);	
		HCObject.map_setObjectOrNull(tmp_map, "clientType", clientType);
		HCObject.map_setObjectOrNull(tmp_map, "clientGuid", clientGuid);
		HCObject.map_setObjectOrNull(tmp_map, "userId", userId);	
		HCObject.map_setObjectOrNull(tmp_map, "pushID", pushID);	
		HCObject.map_setObjectOrNull(tmp_map, "clientVersion", clientVersion);	
		// The phone number goes out under the key PhoneNbr, not userPhone.
		HCObject.map_setObjectOrNull(tmp_map, "PhoneNbr", userPhone);	
		
		// Added keys are copied after the fixed ones, so a same-named key wins:
		// addKeyValue("version","2.0") sends 2.0. Null added values, and null fixed fields, are
		// left out.
		for(String key : optKeyValues.keySet())
		{
			HCObject.map_setObjectOrNull(tmp_map,key, optKeyValues.get(key));
		}
		
		JSONObject j_obj = new JSONObject(tmp_map);
		return j_obj;
	}


	@Override
	public boolean initFromJSONObject(JSONObject in_json)
	{
		// Keys that are missing set these fields to null, overwriting their defaults; optKeyValues
		// is not filled from the JSON, and the method always returns true.
		this.version = (String) HCObject.json_getObjectOrNull(in_json, "version");
		this.clientType = (String) HCObject.json_getObjectOrNull(in_json, "clientType");
		this.clientGuid = (String) HCObject.json_getObjectOrNull(in_json, "clientGuid");
		this.userId = (String) HCObject.json_getObjectOrNull(in_json, "userId");
		this.clientVersion = (String) HCObject.json_getObjectOrNull(in_json, "clientVersion");
		this.pushID = (String) HCObject.json_getObjectOrNull(in_json, "pushID");
		this.userPhone = (String) HCObject.json_getObjectOrNull(in_json, "PhoneNbr"); 
		return true;
	}
}
