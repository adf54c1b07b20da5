/*
 * Holds a hospital's brief details as nine string fields, each starting empty, which the
 * constructors fill directly or fromJSONObject fills from a JSON record keyed HospitalId,
 * HospitalName, Summary, PhotoUrl and so on. Every getter returns one of these fields unchanged.
 * toJSONObject writes the same nine fields back out under their own field names, so its keys
 * differ from the ones fromJSONObject reads.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HospitalBriefInfoR extends HealthReserveObject {
	public String m_hos_code = ""; // 医院编码
	public String m_hos_name = ""; // 医院名字
	public String m_hos_level = "";// 医院级别
	public String m_hos_addr = ""; // 医院地址
	public String m_hos_quality = "";// 医院等级
	public String m_hos_tele = "";// 医院电话
	public String m_hos_type = "";// 医院类型
	public String m_hos_summary = ""; // 医院摘要
	public String m_hos_photourl = ""; // 医院图片url

	public HospitalBriefInfoR() {
	}

	/**
	 * Sets the seven core fields, while summary and photo URL keep their empty-string defaults.
	 * Arguments come in the order code, name, level, address, telephone, quality, type, so
	 * telephone precedes quality here, unlike in the field declarations.
	 */
	public HospitalBriefInfoR(String in_code, String in_name, String in_level,
			String in_addr, String in_tel, String in_quality, String in_type) {
		this.m_hos_code = in_code; // 医院编码
		this.m_hos_name = in_name; // 医院名字
		this.m_hos_level = in_level;// 医院级别
		this.m_hos_addr = in_addr; // 医院地址
		this.m_hos_tele = in_tel;// 医院电话
		this.m_hos_quality = in_quality;// 医院等级
		this.m_hos_type = in_type;// 医院类型
	}

	/**
	 * Same as the seven-argument form, plus the summary and photo URL as the last two arguments.
	 */
	public HospitalBriefInfoR(String in_code, String in_name, String in_level,
			String in_addr, String in_tel, String in_quality, String in_type,
			String in_summary, String in_photourl) {
		this.m_hos_code = in_code; // 医院编码
		this.m_hos_name = in_name; // 医院名字
		this.m_hos_level = in_level;// 医院级别
		this.m_hos_addr = in_addr; // 医院地址
		this.m_hos_tele = in_tel;// 医院电话
		this.m_hos_quality = in_quality;// 医院等级
		this.m_hos_type = in_type;// 医院类型
		this.m_hos_summary = in_summary; // 医院摘要
		this.m_hos_photourl = in_photourl; // 医院图片url
	}

	public String getHospitalCode() {
		return this.m_hos_code;
	}

	public String getHospitalLevel() {
		return this.m_hos_level;
	}

	public String getHospitalName() {
		return this.m_hos_name;
	}

	public String getHospitalAddress() {
		return this.m_hos_addr;
	}

	public String getTel() {
		return this.m_hos_tele;
	}

	public String getQuality() {
		return this.m_hos_quality;
	}

	public String getType() {
		return this.m_hos_type;
	}
	
	public String getSummary() {
		return this.m_hos_summary;
	}

	public String getPhotourl() {
		return this.m_hos_photourl;
	}

	// ------------------------Json转换函数------------------------------
	@Override
	public JSONObject toJSONObject() {
		// Each field goes into the map under its own name, e.g. m_hos_summary, and the map is then
		// wrapped in a JSONObject.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("m_hos_code", m_hos_code, tmp_map);
		putValueForMap("m_hos_name", m_hos_name, tmp_map);
		putValueForMap("m_hos_level", m_hos_level, tmp_map);
		putValueForMap("m_hos_addr", m_hos_addr, tmp_map);
		putValueForMap("m_hos_quality", m_hos_quality, tmp_map);
		putValueForMap("m_hos_tele", m_hos_tele, tmp_map);
		putValueForMap("m_hos_type", m_hos_type, tmp_map);
		putValueForMap("m_hos_summary", m_hos_summary, tmp_map);
		putValueForMap("m_hos_photourl", m_hos_photourl, tmp_map);

		JSONObject tmp_json = new JSONObject(tmp_map);
		return tmp_json;
	}

	// ------------------------Json转换函数------------------------------
	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		// Every value comes from the inherited lookup and is cast to String. A value of any other
		// runtime type, such as a number, makes the cast throw ClassCastException. If the lookup
		// returns null, the field becomes null instead of keeping its empty default.
		HospitalBriefInfoR tmp_obj = new HospitalBriefInfoR();
		tmp_obj.m_hos_code = (String) getFieldFormJSONObject("HospitalId",
				jobject);
		tmp_obj.m_hos_name = (String) getFieldFormJSONObject("HospitalName",
				jobject);
		tmp_obj.m_hos_level = (String) getFieldFormJSONObject("HospitalLevel",
				jobject);
		tmp_obj.m_hos_addr = (String) getFieldFormJSONObject("HospitalAddr",
				jobject);
		tmp_obj.m_hos_quality = (String) getFieldFormJSONObject(
				"HospitalQuality", jobject);
		tmp_obj.m_hos_tele = (String) getFieldFormJSONObject("HospitalTele",
				jobject);
		tmp_obj.m_hos_type = (String) getFieldFormJSONObject("HospitalType",
				jobject);
		// Summary and photo URL are read from the keys Summary and PhotoUrl, which lack the
		// Hospital prefix the other keys share.
		tmp_obj.m_hos_summary = (String) getFieldFormJSONObject("Summary",
				jobject);
		tmp_obj.m_hos_photourl = (String) getFieldFormJSONObject("PhotoUrl",
				jobject);
		return tmp_obj;
	}
}
