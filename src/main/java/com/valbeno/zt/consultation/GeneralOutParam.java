/*
 * Carries up to eight string outputs of a call, each starting empty; the ask activity shows
 * m_param_1 as its failure message.
 */
package com.valbeno.zt.consultation;

public class GeneralOutParam {
	//通用返回参数
	public String m_param_1 = "";
	public String m_param_2 = "";
	public String m_param_3 = "";
	public String m_param_4 = "";
	public String m_param_5 = "";
	public String m_param_6 = "";
	public String m_param_7 = "";
	public String m_param_8 = "";
}
