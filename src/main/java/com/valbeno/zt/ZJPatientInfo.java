/*
 * Holds one patient's ID, name, document type and document number, all empty by default.
 */
package com.valbeno.zt;

public class ZJPatientInfo {
    public String m_str_patientID = "";//就诊人ID
    public String m_str_name = "";//就诊人姓名
    public String m_str_idType = "";//证件类型
    public String m_str_idNumber = "";//证件号码
}
