/*
 * Describes one dated outcall slot of a doctor, built from the four-string constructor or from
 * JSON through fromJSONObject. The m_ fields are the ones toJSONObject writes out. flag, schemeId
 * and fee are filled only by fromJSONObject and stay null otherwise.
 */
package com.valbeno.zt.yygh;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorOutcallDate extends HealthReserveObject{
	public String m_outcallDate="";
	public String m_outcallWeekday="";
	public String m_outcallDaypart ="";
	public String m_consultationFee ="";
	
    public String flag;
    public String schemeId;
    public String fee;

	public DoctorOutcallDate()
	{
		
	}
	
    public DoctorOutcallDate(String in_date,String in_weekday,String in_datepart,String in_fee)
    {
    	m_outcallDate=in_date;
    	m_outcallWeekday=in_weekday;
    	m_outcallDaypart=in_datepart;
    	m_consultationFee=in_fee;
    }
    public String getDate()
    {
    	return m_outcallDate;
    }
    
    public String getWeekday()
    {
    	return m_outcallWeekday;
    }
    
    public String getDatePart()
    {
    	return m_outcallDaypart;
    }
    public String getFee()
    {
    	return m_consultationFee;
    }
    
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("m_outcallDate", m_outcallDate, tmp_map);		
		putValueForMap("m_outcallWeekday", m_outcallWeekday, tmp_map);		
		putValueForMap("m_outcallDaypart", m_outcallDaypart, tmp_map);				
		putValueForMap("m_consultationFee", m_consultationFee, tmp_map);						
		
		return new JSONObject(tmp_map);
	}
	
	public static HealthReserveObject fromJSONObject(JSONObject jobject)
	{
		DoctorOutcallDate tmp_obj = new DoctorOutcallDate();
		
		tmp_obj.m_outcallDate = (String) getFieldFormJSONObject("SchemeDate",jobject);
		// Weekday and day part are read as integers and stored as text, so a missing or
		// non-numeric value becomes "-1"; for example, an absent SchemeWeekday gives
		// m_outcallWeekday "-1".
		tmp_obj.m_outcallWeekday = Integer.toString(getIntegerFromJSONObject("SchemeWeekday",jobject));
		tmp_obj.m_outcallDaypart = Integer.toString(getIntegerFromJSONObject("SchemeDaypart",jobject));
		// The fee goes into fee, so m_consultationFee, and with it getFee(), keeps the empty
		// string on this path.
		tmp_obj.fee = Integer.toString(getIntegerFromJSONObject("Fee",jobject));
		tmp_obj.schemeId = (String)getFieldFormJSONObject("SchemeId",jobject);
		tmp_obj.flag = (String)getFieldFormJSONObject("Flag",jobject);
		
		return tmp_obj;
	}
}
