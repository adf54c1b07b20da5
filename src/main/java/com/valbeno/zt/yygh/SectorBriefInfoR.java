/*
 * Holds one hospital department in two sets of fields. The m_sec_* pair is used by the list screen
 * and by JSON, and the m_str_* fields hold a sector code, name and intro that the three-argument
 * constructor fills. fromJSONObject reads DepId and DepName into the m_sec_* pair, and
 * toJSONObject writes that pair out under the keys m_sec_code and m_sec_name.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*科室*/
public class SectorBriefInfoR extends HealthReserveObject {
	public String m_str_hospital_code = "";//医院ID
	public String m_str_hospital_name = "";//医院名称
	public String m_str_sector_code = "";//科室编码
	public String m_str_sector_name = "";//科室名称
	public String m_str_serctor_intro = "";//介绍
	
	public String m_sec_code = "";//科室编码
	public String m_sec_name = "";//科室名称
	
	public SectorBriefInfoR() { }
	public SectorBriefInfoR(String in_code,String in_name) { 
		m_sec_code = in_code;
		m_sec_name = in_name;
	}

	/**
	 * Leaves m_sec_code and m_sec_name at their initial empty strings, so getSecCode and
	 * getSecName return "" for objects built this way.
	 */
	public SectorBriefInfoR(String in_sec_code,String in_sec_name,String in_sec_intro) {
		  m_str_sector_code=in_sec_code;
		  m_str_sector_name=in_sec_name;
		  m_str_serctor_intro =in_sec_intro;
	}
	
	public String getSecCode() {
		return m_sec_code;
	}
	
	public String getSecName() {
		return m_sec_name;
	}
	
	 public String getM_str_sector_code() {
			return m_str_sector_code;
		}
		public String getM_str_sector_name() {
			return m_str_sector_name;
		}
		public String getM_str_serctor_intro() {
			return m_str_serctor_intro;
		}

	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		HealthReserveObject.putValueForMap("m_sec_code", m_sec_code, tmp_map);   		
		HealthReserveObject.putValueForMap("m_sec_name", m_sec_name, tmp_map);   		
		return new JSONObject(tmp_map);
	}
	
	/**
	 * Declared to return HealthReserveObject, so callers cast to SectorBriefInfoR to reach the
	 * department fields.
	 */
	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		SectorBriefInfoR tmp_obj = new SectorBriefInfoR();		
		tmp_obj.m_sec_code = (String)HealthReserveObject.getFieldFormJSONObject("DepId",jobject);
		tmp_obj.m_sec_name	= (String)HealthReserveObject.getFieldFormJSONObject("DepName", jobject);
		return tmp_obj;
	}
}
