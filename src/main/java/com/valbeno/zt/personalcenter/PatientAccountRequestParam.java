/*
 * Common fields that every patient-account request sends: version, client type, user id and device
 * GUID. The constructor fills them from ValbeNoApplication, and toJSONObject writes them under
 * capitalised keys. Subclasses call super.toJSONObject() and add their own keys to the object it
 * returns. fromJSONObject reads the same four keys back.
 */
package com.valbeno.zt.personalcenter;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PatientAccountRequestParam extends PatientAccountObject {
	public String version;
	public String clientType;
	public String userId;
	public String clientGuid;
	
	public PatientAccountRequestParam() {
		String hcdeviceID = ValbeNoApplication.HC_DEVICEID;
		// Stays empty when no account is loaded, so such requests send an empty UserId; a user id
		// of 42 is sent as "42".
		String hcUserID = "";
		if (ValbeNoApplication.mAccountInfo != null) {
			hcUserID = Integer
					.toString(ValbeNoApplication.mAccountInfo.mUserID);

		}
		
		version = "1.0.0";
		clientType = "ZT_Android";
		userId = hcUserID;
		clientGuid = hcdeviceID;
	}

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		SQAObject.putValueForMap("Version", version, tmp_map);
		SQAObject.putValueForMap("ClientType", clientType, tmp_map);
		SQAObject.putValueForMap("ClientGuid", clientGuid, tmp_map);
		SQAObject.putValueForMap("UserId", userId, tmp_map);

		JSONObject tmp_obj = new JSONObject(tmp_map);

		return tmp_obj;
	}

	/**
	 * The new object already holds the constructor's defaults. Each of the four fields is then
	 * overwritten with the value stored under the key toJSONObject uses for it.
	 */
	public static PatientAccountObject fromJSONObject(JSONObject jobject) {
		PatientAccountRequestParam tmp_obj = new PatientAccountRequestParam();
		tmp_obj.version = (String) SQAObject.getFieldFormJSONObject("Version",
				jobject);
		tmp_obj.clientType = (String) SQAObject.getFieldFormJSONObject(
				"ClientType", jobject);
		tmp_obj.clientGuid = (String) SQAObject.getFieldFormJSONObject(
				"ClientGuid", jobject);
		tmp_obj.userId = (String) SQAObject.getFieldFormJSONObject("UserId",
				jobject);
		return tmp_obj;
	}

}
