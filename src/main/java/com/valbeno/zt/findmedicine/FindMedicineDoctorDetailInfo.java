/*
 * Plain holder for one doctor record: six public string fields, each starting as an empty string
 * rather than null.
 */
package com.valbeno.zt.findmedicine;

public class FindMedicineDoctorDetailInfo
{
	public String m_str_doctorCode = "";
	public String m_str_doctorName = "";
	public String m_str_doctorSex = "";
	public String m_str_doctorIntro = "";
	public String m_str_doctorTitle = "";
	public String m_str_doctorExcel = "";
}
