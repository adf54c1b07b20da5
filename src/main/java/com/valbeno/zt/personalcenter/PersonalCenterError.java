/*
 * Error holder whose code defaults to 0 and whose message defaults to null.
 */
package com.valbeno.zt.personalcenter;

public class PersonalCenterError
{
    public int errorCode = 0;
    public String errorMessage = null;
}
