/*
 * Holds the summary of one appointment in ten public String fields: order, patient, hospital,
 * section, doctor and date. The single constructor assigns every field from its arguments in
 * order, so the "" defaults are always overwritten and a null argument leaves that field null.
 */
package com.valbeno.zt.yygh;

public class AppointBriefInfo {
	
	public String m_order_id = "";
	public String m_patient_id = "";
	public String m_patient_name = "";
	public String m_patient_gender = "";
	public String m_patient_tel = "";
    public String m_hospital_name = "";
    public String m_section_name= "";
    public String m_doctor_name = "";
    public String m_doctor_title = "";
    public String m_appoint_date = "";
    
    
    public AppointBriefInfo( String in_orderId,
    						 String in_patientId,
							 String in_patientName,
							 String in_patientGender,
							 String in_patientTel,
							 String in_hospitalName,
							 String in_sectionName,
							 String in_doctorName,
							 String in_doctorTitle,
							 String in_appointDate )
    {
    	m_order_id = in_orderId;
    	m_patient_id = in_patientId;
    	m_patient_name = in_patientName;
    	m_patient_gender = in_patientGender;
    	m_patient_tel = in_patientTel;
    	m_hospital_name = in_hospitalName;
    	m_section_name = in_sectionName;
    	m_doctor_name = in_doctorName;
    	m_doctor_title = in_doctorTitle;
    	m_appoint_date = in_appointDate;
    }
}
