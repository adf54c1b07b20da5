/*
 * Plain holder for a drug summary: six public string fields, each starting as an empty string
 * rather than null.
 */
package com.valbeno.zt.findmedicine;

public class DrugBriefInfo
{
	public String m_str_drugCode = "";
	public String m_str_drugName = "";
	public String m_str_mainCategory = "";
	public String m_str_subCategory = "";
	public String m_str_norms = "";
	public String m_str_factory = "";
}
