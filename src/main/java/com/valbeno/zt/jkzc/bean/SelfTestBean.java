package com.valbeno.zt.jkzc.bean;

/**
 * One self-test module of the module list; only the list's element type is named.
 */
public class SelfTestBean {
}
