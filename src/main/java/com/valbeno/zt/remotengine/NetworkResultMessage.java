/*
 * Holds a result code, set to 0 by the no-argument constructor, together with an error message
 * that constructor leaves null.
 */
package com.valbeno.zt.remotengine;

public class NetworkResultMessage {
	public Integer mResultCode;
	public String mResultErrMessage;
	
	public NetworkResultMessage() {
		mResultCode = 0;
	}
	
	public NetworkResultMessage(Integer in_result_code, String in_result_err_message) {
		mResultCode = in_result_code;
		mResultErrMessage = in_result_err_message;
	}
}
