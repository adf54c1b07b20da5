/*
 * Builds a registration request by adding child-user fields onto the base request's JSON object. A
 * JSONException is printed, and the object filled so far is still returned.
 */
package com.valbeno.zt.personalcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientAccountPersonalRequestRegisterParam extends PatientAccountRequestParam {

	public int ChildUserID = 0;
	public String UserName;
	public String IDCard;
	public String MedicareCard;
	public int MedicareCardType;
	public String Address;
	public String TelePhone;
	public String sex;





	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();

		try {
			// A null String passed to put removes the key, so unset text fields are left out.
			tmp_obj.put("ChildUserID", ChildUserID);
			tmp_obj.put("UserName", UserName);
			tmp_obj.put("sex", sex);
			tmp_obj.put("IDCard", IDCard);
			tmp_obj.put("MedicareCardType",MedicareCardType);
			tmp_obj.put("MedicareCard",MedicareCard);
			tmp_obj.put("Address", Address);
			tmp_obj.put("TelePhone", TelePhone);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}


}
