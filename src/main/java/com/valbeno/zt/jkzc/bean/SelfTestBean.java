package com.valbeno.zt.jkzc.bean;

/**
 * One self-test module of the module list: the fields of Test.
 */
public class SelfTestBean extends Test {
}
