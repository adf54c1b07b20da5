package com.valbeno.zt.jkzc.bean;

/**
 * One test of a test list reply (QwzcTestResp); only the list's element type is named.
 */
public class QwzcTestBean {
}
