/*
 * Holds the app's custom permission name used for push messages.
 */
package com.valbeno.zt;

public final class Manifest
{
    
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "com.valbeno.zt.permission.JPUSH_MESSAGE";
    }
    
}
