/*
 * Error detail passed to the listener's failure callbacks; errorCode defaults to 0 and
 * errorMessage to null.
 */
package com.valbeno.zt.yygh;

public class HealthDocError {
	public int errorCode = 0;
	public String errorMessage = null;
}
