/*
 * Holds one reservation order and converts it to and from JSON through static helpers on
 * HealthReserveObject. toJSONObject puts each field into a map under a fixed key and wraps the map
 * in a JSONObject. fromJSONObject reads the same keys back, casting string fields from
 * getFieldFormJSONObject and taking int fields from getIntegerFromJSONObject. Both directions use
 * the same keys.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReserveOrderInfo extends HealthReserveObject {

	public String mOrderId;
	public String mHospitalName;
	public String mDepName;
	public String mDocName;
	public String mOrderDate;
	public String mVisitTime;
	public String mOrderTimeSign;
	public int mOrderState;
	public String mOrderNumber;
	public String mOpTime;
	public String mAdmitAddress;
	public String mReserve;
	public String mPatientName;
	public String mPatientIdCard;
	public int mDocId;
	public int mDepId;
	public String mHospitalId;

	@Override
	public JSONObject toJSONObject() {
		// A HashMap keeps no order, so the keys in the JSON output come out in no fixed order.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		HealthReserveObject.putValueForMap("OrderId", this.mOrderId, tmp_map);
		HealthReserveObject.putValueForMap("HospitalName", this.mHospitalName,tmp_map);
		HealthReserveObject.putValueForMap("DepName", this.mDepName, tmp_map);
		HealthReserveObject.putValueForMap("DocName", this.mDocName, tmp_map);

		HealthReserveObject.putValueForMap("OrderDate", this.mOrderDate,tmp_map);
		HealthReserveObject.putValueForMap("VisitTime", this.mVisitTime,tmp_map);
		HealthReserveObject.putValueForMap("OrderTimeSign", this.mOrderTimeSign,tmp_map);
		// Order state, doctor id and section id go in as ints, while HospitalId stays a string.
		HealthReserveObject.putValueForMap("OrderState", this.mOrderState,tmp_map);

		HealthReserveObject.putValueForMap("OrderNumber", this.mOrderNumber,tmp_map);
		HealthReserveObject.putValueForMap("OpTime", this.mOpTime, tmp_map);
		HealthReserveObject.putValueForMap("AdmitAddress", this.mAdmitAddress,tmp_map);
		HealthReserveObject.putValueForMap("Reserve", this.mReserve, tmp_map);

		HealthReserveObject.putValueForMap("PatientName", this.mPatientName,tmp_map);
		HealthReserveObject.putValueForMap("PatientIdCard", this.mPatientIdCard,tmp_map);
		HealthReserveObject.putValueForMap("DocId", this.mDocId, tmp_map);
		HealthReserveObject.putValueForMap("DepId", this.mDepId, tmp_map);
		HealthReserveObject.putValueForMap("HospitalId", this.mHospitalId,tmp_map);
		
		// The JSONObject is built from the finished map, so every field must be put before this
		// line.
		JSONObject jsonObj = new JSONObject(tmp_map);
		return jsonObj;
	}

	/**
	 * The declared return type is HealthReserveObject, so callers that need the order fields cast
	 * the result to ReserveOrderInfo.
	 */
	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		ReserveOrderInfo tmp_obj = new ReserveOrderInfo();

		tmp_obj.mOrderId = (String) HealthReserveObject.getFieldFormJSONObject("OrderId", jobject);
		tmp_obj.mHospitalName = (String) HealthReserveObject.getFieldFormJSONObject("HospitalName", jobject);
		tmp_obj.mDepName = (String) HealthReserveObject.getFieldFormJSONObject("DepName", jobject);
		tmp_obj.mDocName = (String) HealthReserveObject.getFieldFormJSONObject("DocName", jobject);

		tmp_obj.mOrderDate = (String) HealthReserveObject.getFieldFormJSONObject("OrderDate", jobject);
		tmp_obj.mVisitTime = (String) HealthReserveObject.getFieldFormJSONObject("VisitTime", jobject);
		tmp_obj.mOrderTimeSign = (String) HealthReserveObject.getFieldFormJSONObject("OrderTimeSign", jobject);
		// Int fields use the integer helper instead of a cast, unlike the string fields around
		// them.
		tmp_obj.mOrderState = HealthReserveObject.getIntegerFromJSONObject("OrderState", jobject);

		tmp_obj.mOrderNumber = (String) HealthReserveObject.getFieldFormJSONObject("OrderNumber", jobject);
		tmp_obj.mOpTime = (String) HealthReserveObject.getFieldFormJSONObject("OpTime", jobject);
		tmp_obj.mAdmitAddress = (String) HealthReserveObject.getFieldFormJSONObject("AdmitAddress", jobject);
		tmp_obj.mReserve = (String) HealthReserveObject.getFieldFormJSONObject("Reserve", jobject);
		
		tmp_obj.mPatientName = (String) HealthReserveObject.getFieldFormJSONObject("PatientName", jobject);
		tmp_obj.mPatientIdCard = (String) HealthReserveObject.getFieldFormJSONObject("PatientIdCard", jobject);
		tmp_obj.mDocId = HealthReserveObject.getIntegerFromJSONObject("DocId", jobject);
		tmp_obj.mDepId = HealthReserveObject.getIntegerFromJSONObject("DepId", jobject);
		tmp_obj.mHospitalId = (String) HealthReserveObject.getFieldFormJSONObject("HospitalId", jobject);
		
		if( tmp_obj.mHospitalId.length() == 0 )
		{
			
		}
		
		return tmp_obj;
	}

}
