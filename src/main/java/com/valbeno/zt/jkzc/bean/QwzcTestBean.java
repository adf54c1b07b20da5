package com.valbeno.zt.jkzc.bean;

/**
 * One test of a test list reply (QwzcTestResp): the fields of Test.
 */
public class QwzcTestBean extends Test {
}
