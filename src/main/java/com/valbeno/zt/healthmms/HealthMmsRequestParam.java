/*
 * Common header for every request body. The constructor fills version, client type, device GUID
 * and user id from fixed strings and ValbeNoApplication state. toJSONObject writes these four
 * values under capitalised keys, and each subclass calls it first and then adds its own keys to
 * the returned object. fromJSONObject reverses the mapping, reading the same four keys back into a
 * new instance.
 */
package com.valbeno.zt.healthmms;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthMmsRequestParam extends HealthMmsObject{
	
	public HealthMmsRequestParam() {
		String hcdeviceID = ValbeNoApplication.HC_DEVICEID;
		version = "1.0.0";
		clientType = "ZT_Android";
		// With no signed-in account the user id is the string "0", so requests still carry a
		// UserId.
		if (ValbeNoApplication.mAccountInfo == null) {
			userId = "0";
		} else {
			// Reads the account once at construction, so a login after the object is built is not
			// reflected.
			userId = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		}
		clientGuid = hcdeviceID;
		
	}
	
	@Override
	public JSONObject toJSONObject() {
		
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		SQAObject.putValueForMap("Version", version, tmp_map);
		SQAObject.putValueForMap("ClientType", clientType, tmp_map);
		SQAObject.putValueForMap("ClientGuid", clientGuid, tmp_map);
		SQAObject.putValueForMap("UserId", userId, tmp_map);
		
		// One map feeds one JSONObject, and subclasses then add their fields to this same object.
		JSONObject tmp_obj = new JSONObject(tmp_map);
		
		return tmp_obj;
	}
	
	public static HealthMmsObject fromJSONObject(JSONObject jobject){
		
		// Going through the constructor first fills the fields from app state, and the four
		// assignments below then replace them with the JSON values.
		HealthMmsRequestParam tmp_obj = new HealthMmsRequestParam();
		tmp_obj.version = (String)SQAObject.getFieldFormJSONObject("Version", jobject);
		tmp_obj.clientType = (String)SQAObject.getFieldFormJSONObject("ClientType", jobject);
		tmp_obj.clientGuid = (String)SQAObject.getFieldFormJSONObject("ClientGuid", jobject);
		tmp_obj.userId = (String)SQAObject.getFieldFormJSONObject("UserId", jobject);
		
		return tmp_obj;
	}
	
	public String version;
	public String clientType;
	public String userId;
	public String clientGuid;
}
