/*
 * Maps patient and account records between JSON and these public fields. Three static parsers read
 * different key sets into one class: fromJSONObject reads the patient keys, fromJSONObject2 reads
 * child-user keys into the same patient fields, and fromJSONObjectForChildUser fills only the
 * account fields. Missing or JSON-null text comes back null and missing ints come back -1 through
 * the base-class helpers. toJSONObject writes back just seven patient keys, so address, sex and
 * all account fields are not serialized.
 */
package com.valbeno.zt.personalcenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PatientAccountInfo extends PatientAccountObject {
	public int patientType;
	public String mPatientName;
	public String mPatientIdCard;
	public int mIdCardType;
	public String mPhoneNbr;
	public int mPatientId;
	public String mRegisterTime;
	public int mPatientState;
	public String mAddr;
	public int mSex;
	public int ChildUserID = 0;
	public String mAccountName;
	public String mAccountIdCard;
	public String mAccountPhoneNbr;
	public int mAccountId;
	public String mAccountAddr;
	public String mAccountMedicareCard;
	public int mAccountMedicareCardType;
	public String MedicareCard;
	public String mAccountSex;

	/**
	 * Int fields are boxed before putValueForMap and so are always stored; only null strings are
	 * dropped. An int parsed as missing is written out as -1.
	 */
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("PatientName", mPatientName, tmp_map);
		putValueForMap("PatientIdCard", mPatientIdCard, tmp_map);
		putValueForMap("IdCardType", mIdCardType, tmp_map);
		putValueForMap("PhoneNbr", mPhoneNbr, tmp_map);
		putValueForMap("PatientId", mPatientId, tmp_map);
		putValueForMap("RegisterTime", mRegisterTime, tmp_map);
		putValueForMap("PatientState", mPatientState, tmp_map);

		return new JSONObject(tmp_map);
	}

	public static PatientAccountObject fromJSONObject(JSONObject jobject) {

		PatientAccountInfo tmp_obj = new PatientAccountInfo();
		// Each String cast assumes a text value; a number under one of these keys would throw
		// ClassCastException, since getFieldFormJSONObject returns the raw object.
		tmp_obj.mPatientName = (String)getFieldFormJSONObject(
				"PatientName", jobject);
		tmp_obj.mPatientIdCard = (String)getFieldFormJSONObject(
				"PatientIdCard", jobject);
		tmp_obj.mIdCardType = getIntegerFromJSONObject("IdCardType", jobject);
		tmp_obj.mPhoneNbr = (String)getFieldFormJSONObject(
				"PhoneNbr", jobject);
		tmp_obj.mPatientId = getIntegerFromJSONObject("PatientId", jobject);
		tmp_obj.mRegisterTime = (String)getFieldFormJSONObject(
				"RegisterTime", jobject);
		tmp_obj.mPatientState = getIntegerFromJSONObject("PatientState", jobject);
		tmp_obj.mAddr=(String)getFieldFormJSONObject("Addr",jobject);
		tmp_obj.mSex=getIntegerFromJSONObject("Sex",jobject);
		// Type 1 tags records built here; fromJSONObject2 uses 2 and fromJSONObjectForChildUser
		// leaves it at 0.
		tmp_obj.patientType = 1;
		return tmp_obj;

	}
	/**
	 * 获取就医人信息
	 */
	public static PatientAccountObject fromJSONObject2(JSONObject jobject) {

		PatientAccountInfo tmp_obj = new PatientAccountInfo();
		// The ChildUserID key lands in mPatientId, not the ChildUserID field, which stays 0.
		tmp_obj.mPatientId = getIntegerFromJSONObject("ChildUserID",jobject);
		tmp_obj.mPatientName = (String)getFieldFormJSONObject(
				"UserName", jobject);
		tmp_obj.mSex=getIntegerFromJSONObject("Sex", jobject);
		tmp_obj.mPatientIdCard = (String)getFieldFormJSONObject(
				"IDCard", jobject);
		// MedicareCardType is stored in mIdCardType, so both parsers share that field for
		// different meanings.
		tmp_obj.mIdCardType = getIntegerFromJSONObject("MedicareCardType", jobject);
		tmp_obj.MedicareCard = (String)getFieldFormJSONObject(
				"MedicareCard", jobject);
		tmp_obj.mAddr=(String)getFieldFormJSONObject("Address",jobject);
		tmp_obj.mPhoneNbr=(String)getFieldFormJSONObject(
						"TelePhone", jobject);
		tmp_obj.patientType = 2;
		return tmp_obj;

	}
	//就医人
	public static PatientAccountObject fromJSONObjectForChildUser(JSONObject jobject) {

		PatientAccountInfo tmp_obj = new PatientAccountInfo();
		tmp_obj.mAccountName = (String)getFieldFormJSONObject(
				"UserName", jobject);
		tmp_obj.mAccountMedicareCard=(String)getFieldFormJSONObject(
				"MedicareCard", jobject);
		tmp_obj.mAccountMedicareCardType=getIntegerFromJSONObject(
				"MedicareCardType", jobject);
		tmp_obj.mAccountPhoneNbr = (String)getFieldFormJSONObject(
				"TelePhone", jobject);
		// An absent ChildUserID key yields -1, as for every int read here.
		tmp_obj.mAccountId = getIntegerFromJSONObject("ChildUserID", jobject);
		tmp_obj.mAccountAddr=(String)getFieldFormJSONObject(
				"Address", jobject);
		// Here Sex is kept as a String, while fromJSONObject2 reads it as an int; a numeric value
		// is stored as its text.
		Object tmp_sex = getFieldFormJSONObject(
				"Sex", jobject);
		// Keeps null as null instead of turning it into the text "null".
		tmp_obj.mAccountSex= tmp_sex == null ? null : String.valueOf(tmp_sex);
		tmp_obj.mAccountIdCard=(String)getFieldFormJSONObject(
				"IDCard", jobject);
		return tmp_obj;

	}


}
