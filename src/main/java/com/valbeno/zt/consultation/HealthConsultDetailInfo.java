/*
 * Holds one consultation's date-time, question and answer, fixed by the constructor and read
 * through getters, plus nine public string fields that start empty and are set directly by whoever
 * builds the object.
 */
package com.valbeno.zt.consultation;

public class HealthConsultDetailInfo {
	private String m_datetime = "";
	private String m_question = "";
	private String m_answer = "";
	
	public String m_str_UserId = "";
	public String m_str_Content = "";
	public String m_str_replay = "";
	public String m_str_pid = "";
	public String m_str_replayId = "";
	public String m_str_source = "";
	public String m_str_UserIp = "";
	public String m_str_Email = "";
	public String m_str_UserGuid = "";
	
	public HealthConsultDetailInfo(String in_datetime , String in_question , String in_answer)
	{
		this.m_datetime = in_datetime;
		this.m_question = in_question;
		this.m_answer = in_answer;
	}
	
	public String getDateTime()
	{
		return m_datetime;
	}
	
	public String getQuestion()
	{
		return m_question;
	}
	
	public String getAnswer()
	{
		return m_answer;
	}
}
