/*
 * Plain holder for hospital and department codes, names and a description; every field starts as
 * an empty string.
 */
package com.valbeno.zt.findmedicine;

public class SectorBriefInfo {
	public String m_str_hospital_code = ""; //医院编号
	public String m_str_hospital_name = ""; //医院名称
	public String m_str_sector_code = ""; //科室编号
	public String m_str_sector_name = ""; //科室名称
	public String m_str_serctor_intro = ""; //科室介绍
}
