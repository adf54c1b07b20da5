/*
 * Holds the error code and message passed to the remote-engine failure callbacks; they default to
 * 0 and null.
 */
package com.valbeno.zt.healthmms;

public class HealthMmsError {
	public int errorCode;
	public String errorMessage;

	public HealthMmsError() {
		errorCode = 0;
		errorMessage = null;
	}

}
