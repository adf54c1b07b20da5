package com.valbeno.zt.personalcenter;

/**
 * Custom view of the personal center; PersonalDefaultActivity only holds a field of it.
 */
public class MyCustomView {
}
