/*
 * Adds OrderId, Reserve and Remark to the parent's request JSON; a field that is still null is
 * left out, because org.json put with a null value removes the key.
 */
package com.valbeno.zt.yygh;

import org.json.JSONObject;

public class HealthReserveRequestCancelOrderParam extends
		HealthReserveRequestParam {
	
	public String mOrderId = null;
	public String mReserve = null;
	public String mRemark = null ;

	@Override
	public JSONObject toJSONObject() {
		JSONObject tmp_obj = super.toJSONObject();
	
		try {
			tmp_obj.put("OrderId", mOrderId);
			tmp_obj.put("Reserve", mReserve);
			tmp_obj.put("Remark", mRemark);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmp_obj;
	}

}
