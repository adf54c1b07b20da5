/*
 * Carries one medical institution's name, grade, service flags, region and address, phone,
 * postcode, coordinates and distance, and converts it to and from a JSONObject. toJSONObject and
 * fromJSONObject use the same sixteen keys, so the JSON written by one matches the keys the other
 * reads. Putting values into the map and reading most fields back out are done by helpers
 * inherited from HealthReserveObject.
 */
package com.valbeno.zt.searcharound;

import com.valbeno.zt.yygh.HealthReserveObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeoInfo extends HealthReserveObject {
	public int					mhosId					= 0;			// 唯一标识
	public String				mhosName				= "";			// 院所名称
	public String				mhosDegree				= "";			// 院所等级:三甲，二乙
	
	/**
	 * These four flags are ints rather than booleans and stay 0 unless a JSON object supplies a
	 * value.
	 */
	public int					mhosGeneral				= 0;			// 是否有综合部
	public int					mhosSpecial				= 0;			// 是否专科
	public int					mhosOutpatient			= 0;			// 是否有门诊
	public int					mhosDrugstore			= 0;			// 是否有代售点

	public String				mhosProv				= "";			// 医院省份
	public String				mhosCity				= "";			// 医院城市
	public String				mhosDist				= "";			// 医院市区
	public String				mhosAddress				= "";			// 院所地址
	public String				mhosTel					= "";			// 院所电话
	public String				mhosPosCode				= "";			// 邮编
	/**
	 * Latitude and longitude are kept as doubles and written under the lower-case keys "lat" and
	 * "lng", unlike the capitalised keys of the other fields.
	 */
	public double				mhoslat					= 0.0;			// 纬度
	public double				mhoslng					= 0.0;			// 经度
	public double				mhosdistance			= 0.0; 			//距离

	public int getMhosId() {
		return mhosId;
	}

	public String getMhosName() {
		return mhosName;
	}

	public String getMhosDegree() {
		return mhosDegree;
	}

	public int getMhosGeneral() {
		return mhosGeneral;
	}

	public int getMhosSpecial() {
		return mhosSpecial;
	}

	public int getMhosOutpatient() {
		return mhosOutpatient;
	}

	public int getMhosDrugstore() {
		return mhosDrugstore;
	}

	public String getMhosProv() {
		return mhosProv;
	}

	public String getMhosCity() {
		return mhosCity;
	}

	public String getMhosDist() {
		return mhosDist;
	}

	public String getMhosAddress() {
		return mhosAddress;
	}

	public String getMhosTel() {
		return mhosTel;
	}

	public String getMhosPosCode() {
		return mhosPosCode;
	}

	public double getMhoslat() {
		return mhoslat;
	}

	public double getMhoslng() {
		return mhoslng;
	}
	
	public double getMhosdistance() {
		return mhosdistance;
	}

	/**
	 * Collects every field into a HashMap under its JSON key and then wraps the map in a
	 * JSONObject, so key order in the output is not fixed.
	 */
	public JSONObject toJSONObject(){
	
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("ID", mhosId, tmp_map);
		putValueForMap("Name", mhosName, tmp_map);
		putValueForMap("Degree", mhosDegree, tmp_map);
		putValueForMap("General", mhosGeneral, tmp_map);
		putValueForMap("Special", mhosSpecial, tmp_map);
		putValueForMap("Outpatient", mhosOutpatient, tmp_map);
		putValueForMap("Drugstore", mhosDrugstore, tmp_map);
		putValueForMap("Prov", mhosProv, tmp_map);
		putValueForMap("City", mhosCity, tmp_map);
		putValueForMap("Dist", mhosDist, tmp_map);
		putValueForMap("Address", mhosAddress, tmp_map);
		putValueForMap("Tel", mhosTel, tmp_map);
		putValueForMap("PosCode", mhosPosCode, tmp_map);
		putValueForMap("lat", mhoslat, tmp_map);
		putValueForMap("lng", mhoslng, tmp_map);
		putValueForMap("distance", mhosdistance, tmp_map);
		
		JSONObject tmp_json = new JSONObject(tmp_map);
		
		return tmp_json;
	}
	
	/**
	 * The return type is the base class, so a caller that needs the fields must cast the result
	 * back to GeoInfo.
	 */
	public static HealthReserveObject fromJSONObject(JSONObject jobject){
		
		GeoInfo tmp_obj = new GeoInfo();
		
		// Integer fields go through getIntegerFromJSONObject, while the strings and coordinates
		// are read as plain objects and cast to the field's type.
		tmp_obj.mhosId = getIntegerFromJSONObject("ID", jobject);
		tmp_obj.mhosName = (String)getFieldFormJSONObject("Name", jobject);
		tmp_obj.mhosDegree = (String)getFieldFormJSONObject("Degree", jobject);
		tmp_obj.mhosGeneral = getIntegerFromJSONObject("General", jobject);
		tmp_obj.mhosSpecial = getIntegerFromJSONObject("Special", jobject);
		tmp_obj.mhosOutpatient = getIntegerFromJSONObject("Outpatient", jobject);
		tmp_obj.mhosDrugstore = getIntegerFromJSONObject("Drugstore", jobject);
		tmp_obj.mhosProv = (String)getFieldFormJSONObject("Prov", jobject);
		tmp_obj.mhosCity = (String)getFieldFormJSONObject("City", jobject);
		tmp_obj.mhosDist = (String)getFieldFormJSONObject("Dist", jobject);
		tmp_obj.mhosAddress = (String)getFieldFormJSONObject("Address", jobject);
		tmp_obj.mhosTel = (String)getFieldFormJSONObject("Tel", jobject);
		tmp_obj.mhosPosCode = (String)getFieldFormJSONObject("PosCode", jobject);
		tmp_obj.mhoslat = (Double)getFieldFormJSONObject("lat", jobject);
		tmp_obj.mhoslng = (Double)getFieldFormJSONObject("lng", jobject);
		// Distance alone uses optDouble, which gives -1 when "distance" is absent or not a number;
		// this differs from the field's own default of 0.0, so -1 means no distance was supplied.
		tmp_obj.mhosdistance = jobject.optDouble("distance", -1);
		
		return tmp_obj;
	}
}
