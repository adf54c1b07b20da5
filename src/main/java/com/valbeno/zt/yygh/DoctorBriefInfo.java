/*
 * Holds one doctor's summary as public strings and converts it to and from JSON using the
 * HealthReserveObject helpers. fromJSONObject reads server-style keys such as DocId and DocName
 * into a new instance and attaches an empty schedule. toJSONObject writes the doctor fields under
 * their own field names, so its output is not in the shape fromJSONObject reads. No constructor
 * here and not fromJSONObject sets the hospital and sector fields, and neither method puts them in
 * the JSON.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorBriefInfo extends HealthReserveObject{
	/**
	 * Every string field starts as the empty string, so a fully built instance returns non-null
	 * values from the getters for fields its constructor skips.
	 */
	public String m_hospital_code="";
	public String m_hospital_name="";
	public String m_sector_code="";
	public String m_sector_name="";
	public String m_doc_code="";
	public String m_doc_name="";
	public String m_doc_title="";
	public String m_doc_sex="";
	public String m_doc_dis="";
	public String m_doc_excel="";	
	public String m_imageurl="";	
	/**
	 * Null unless it is passed to the eight-argument constructor, set through its setter, or
	 * created empty by fromJSONObject.
	 */
	public DoctorSchedules m_doc_schedeules;
	
	
	public DoctorBriefInfo(){
		
	}
	
	
	public DoctorBriefInfo(String in_code,String in_name,String in_title)
	{
		m_doc_code=in_code;
		m_doc_name=in_name;
		m_doc_title=in_title;
	}

	public DoctorBriefInfo(DoctorSchedules in_doc_shchedules,String in_code ,String in_name,String in_title,String in_sex,String in_dis,String in_excel,String in_imageurl )
	{
		m_doc_code=in_code;
		m_doc_name=in_name;
		m_doc_title=in_title;	
		m_doc_sex=in_sex;
		m_doc_dis=in_dis;
		m_doc_excel =in_excel;
		
		m_imageurl = in_imageurl;
		m_doc_schedeules = in_doc_shchedules;
	}
	public DoctorBriefInfo(String in_code ,String in_name,String in_title,String in_sex,String in_dis,String in_excel,String in_imageurl )
	{
		m_doc_code=in_code;
		m_doc_name=in_name;
		m_doc_title=in_title;	
		m_doc_sex=in_sex;
		m_doc_dis=in_dis;
		m_doc_excel =in_excel;	
		
		m_imageurl = in_imageurl;	
	}
	
	
	public DoctorSchedules getM_doc_schedeules() {
		return m_doc_schedeules;
	}

	public void setM_doc_schedeules(DoctorSchedules m_doc_schedeules) {
		this.m_doc_schedeules = m_doc_schedeules;
	}

	public String getCode()
	{
		return m_doc_code;
	}
	
	public String getName()
	{
		return m_doc_name;
	}
	
	public String getSex()
	{
		return m_doc_sex;
	}
	
	public String getDis()
	{
		return m_doc_dis;
	}
	
	public String getExcel()
	{
		return m_doc_excel;
	}	
	
	public String getImageurl()
	{
		return m_imageurl;
	}	
	
	public String getTitle()
	{
		return m_doc_title;
	}	
	
	public String getM_hospital_code() {
		return m_hospital_code;
	}

	public String getM_hospital_name() {
		return m_hospital_name;
	}

	public String getM_sector_code() {
		return m_sector_code;
	}

	public String getM_sector_name() {
		return m_sector_name;
	}

	/**
	 * putValueForMap skips nulls, so a field that fromJSONObject set to null is missing from the
	 * output, while an empty string is still written.
	 */
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		putValueForMap("m_doc_code", m_doc_code, tmp_map);	
		putValueForMap("m_doc_name", m_doc_name, tmp_map);	
		putValueForMap("m_doc_title", m_doc_title, tmp_map);			
		putValueForMap("m_doc_sex", m_doc_sex, tmp_map);				
		putValueForMap("m_doc_dis", m_doc_dis, tmp_map);				
		putValueForMap("m_doc_excel", m_doc_excel, tmp_map);					
		putValueForMap("m_imageurl", m_imageurl, tmp_map);						
		
		return new JSONObject(tmp_map);
	}
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject)
	{
		DoctorBriefInfo tmp_obj = new DoctorBriefInfo();
		
		// A fresh DoctorSchedules whose lists are all null; no schedule data is read from jobject.
		tmp_obj.m_doc_schedeules = new DoctorSchedules();
		// A key that is absent or JSON null gives null here, replacing the empty-string default.
		tmp_obj.m_doc_code = (String) getFieldFormJSONObject("DocId",jobject);
		tmp_obj.m_doc_name = (String) getFieldFormJSONObject("DocName",jobject);
		tmp_obj.m_doc_title = (String) getFieldFormJSONObject("DocTitle",jobject);
		tmp_obj.m_doc_sex = (String) getFieldFormJSONObject("DocSex",jobject);
		tmp_obj.m_doc_dis = (String) getFieldFormJSONObject("DocDisc",jobject);
		tmp_obj.m_doc_excel = (String) getFieldFormJSONObject("DocExcel",jobject);
		tmp_obj.m_imageurl = (String) getFieldFormJSONObject("ImageUrl",jobject);
		
		return tmp_obj;
	}
		
}
