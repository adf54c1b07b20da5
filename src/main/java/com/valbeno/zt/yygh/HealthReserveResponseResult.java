/*
 * Holds the status code and result message shared by every response, mapped to and from the Code
 * and ResultMsg JSON keys. The list and order parsers in this package call fromJSONObject first
 * and copy these two fields into their own result objects.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthReserveResponseResult extends HealthReserveObject {
	public String code = null;
	public String resultMessage = null;

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		// The message is written under ResultMsg, the same key fromJSONObject reads it from.
		putValueForMap("Code", code, tmp_map);
		putValueForMap("ResultMsg", resultMessage, tmp_map);
		JSONObject tmp_obj = new JSONObject(tmp_map);
		return tmp_obj;
	}

	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		HealthReserveResponseResult tmp_obj = new HealthReserveResponseResult();
		// The value returned for Code is turned into decimal text, so a reply with Code 0 stores
		// "0" here.
		tmp_obj.code = Integer.toString(getIntegerFromJSONObject("Code", jobject));
		tmp_obj.resultMessage = (String) getFieldFormJSONObject(
				"ResultMsg", jobject);
		return tmp_obj;
	}
}
