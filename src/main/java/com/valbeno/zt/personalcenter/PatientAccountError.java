/*
 * Holds an error code and message, starting as zero and null.
 */
package com.valbeno.zt.personalcenter;

public class PatientAccountError {
    public int errorCode;
    public String errorMessage;

    public PatientAccountError() {
	errorCode = 0;
	errorMessage = null;
    }

}
