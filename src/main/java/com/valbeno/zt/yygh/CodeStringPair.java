/*
 * Pairs an ID with a string, both set in the constructor and read through getters.
 */
package com.valbeno.zt.yygh;

public class CodeStringPair
{ 
	String m_id = "";		// ID for code string
	String m_string = "";
	
	public CodeStringPair( String in_id, String in_string )
	{
		m_id = in_id;
		m_string = in_string;
	}

	public String getID(){ return(m_id); }
	public String getString(){ return(m_string); }
};
