/*
 * Holds a hospital's brief details in two separate groups of string fields. The m_hos_* group is
 * filled by fromJSONObject from a JSON record and written back out by toJSONObject. The
 * m_hospital*, m_address, m_telephone, m_grade and m_photoUri group is set only by the
 * seven-argument constructor. Most getters read the second group, while getHospitalLevel,
 * getQuality and getType read the first, so what a getter returns depends on how the object was
 * built.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HospitalBriefInfo extends HealthReserveObject {
	/**
	 * Fields in this group start as empty strings, so toJSONObject passes "" rather than null to
	 * putValueForMap for any that were never set.
	 */
	public String m_hos_code = ""; // 医院编码
	public String m_hos_name = ""; // 医院名字
	public String m_hos_level = "";// 医院级别
	public String m_hos_addr = ""; // 医院地址
	public String m_hos_quality = "";// 医院等级
	public String m_hos_tele = "";// 医院电话
	public String m_hos_type = "";// 医院类型
	
	/**
	 * These fields start as null and are set only by the seven-argument constructor; an object
	 * built by fromJSONObject keeps them null.
	 */
	public String m_hospitalcode;
	public String m_hospitalname;
	public String m_hospitalintro;
	public String m_address;
	public String m_telephone;
	public String m_grade;
	public String m_photoUri;
	
	/**
	 * Leaves every field at its initial value; fromJSONObject uses it and then fills only the
	 * m_hos_* group.
	 */
	public HospitalBriefInfo(){
		
	}
	
	public HospitalBriefInfo(String in_code, String in_name, String in_intro, String in_address, String in_tel, String in_grade, String in_photo){
		m_hospitalcode = in_code;
		m_hospitalname = in_name;
		m_hospitalintro = in_intro;
		m_address = in_address;
		m_telephone = in_tel;
		m_grade = in_grade;
		m_photoUri = in_photo;
	}
	
	public String getHospitalCode(){
		return m_hospitalcode;
	}
	
	public String getHospitalIntro(){
		return m_hospitalintro;
	}
	
	public String getHospitalName(){
		return m_hospitalname;
	}
	
	public String getHospitalAddress(){
		return m_address;
	}
	
	public String getTel(){
		return m_telephone;
	}
	
	public String getGrade(){
		return m_grade;
	}
	
	public String getPhotoUri(){
		return m_photoUri;
	}
	
	public String getHospitalLevel() {
		return this.m_hos_level;
	}

	public String getQuality() {
		return this.m_hos_quality;
	}

	public String getType() {
		return this.m_hos_type;
	}
	//------------------------Json转换函数------------------------------
	@Override
	public JSONObject toJSONObject(){
		// Keys are the field names themselves, such as m_hos_code, not the Hospital* keys that
		// fromJSONObject reads, and the second field group is not written at all.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("m_hos_code", m_hos_code, tmp_map);
		putValueForMap("m_hos_name", m_hos_name, tmp_map);
		putValueForMap("m_hos_level", m_hos_level, tmp_map);
		putValueForMap("m_hos_addr", m_hos_addr, tmp_map);
		putValueForMap("m_hos_quality", m_hos_quality, tmp_map);
		putValueForMap("m_hos_tele", m_hos_tele, tmp_map);
		putValueForMap("m_hos_type", m_hos_type, tmp_map);
		
		JSONObject tmp_json = new JSONObject(tmp_map);
		return tmp_json;
	}
	
	//------------------------Json转换函数------------------------------
	public static HealthReserveObject fromJSONObject(JSONObject jobject){
		HospitalBriefInfo tmp_obj = new HospitalBriefInfo();
		// The name, address and telephone are read as text; every other key is read as an integer
		// and kept as its decimal text, e.g. 305 becomes "305".
		tmp_obj.m_hos_code = Integer.toString(getIntegerFromJSONObject("HospitalId", jobject));
		// optString gives an empty string when the key is absent, so text fields are never null
		// after parsing.
		tmp_obj.m_hos_name = jobject.optString("HospitalName");
		tmp_obj.m_hos_level = Integer.toString(getIntegerFromJSONObject("HospitalLevel", jobject));
		tmp_obj.m_hos_addr = jobject.optString("HospitalAddr");
		tmp_obj.m_hos_quality = Integer.toString(getIntegerFromJSONObject("HospitalQuality", jobject));
		tmp_obj.m_hos_tele = jobject.optString("HospitalTele");
		tmp_obj.m_hos_type = Integer.toString(getIntegerFromJSONObject("HospitalType", jobject));
		return tmp_obj;
	}
}
