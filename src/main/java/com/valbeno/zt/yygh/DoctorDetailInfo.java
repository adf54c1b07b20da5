/*
 * A plain holder for a doctor's detail fields, each starting as the empty string, with no JSON
 * conversion.
 */
package com.valbeno.zt.yygh;

public class DoctorDetailInfo 
{
		public String m_str_doctorCode = "";
	    public String m_str_doctorName = "";
	    public String m_str_doctorSex = "";
	    public String m_str_doctorIntro = "";
	    public String m_str_doctorTitle = "";
	    public String m_str_doctorExcel = "";
	    public String m_str_doctorImgUrl = "";
}
