package com.valbeno.zt;

public class ZJRegisterOrder {
    public String m_str_orderId = "";//订单ID
    public String m_str_hospitalName = "";//医院名称
    public String m_str_deptName = "";//科室名称
    public String m_str_docName = "";//医生姓名
    public String m_str_orderDate = "";//订单日期
    public String m_str_orderTimeSign = "";//时间段
    public String m_str_takeCode = "";//取号密码
    public String m_str_orderNumber = "";//订单号
    public String m_str_hospitalId = "";//医院ID
    public String m_str_orderStateName = "";//订单状态
}
