/*
 * Sends patient-account requests (register, update, search, delete and their personal-center
 * variants) to one HTTP service and routes each JSON reply to a
 * PatientAccountRemoteEngineListener. Each public request method stores a REQ_TYPE in
 * mRequestType, turns its parameter object into JSON and passes it to webserviceRequest.
 * webserviceRequest URL-encodes that JSON into a GET query and starts an asynchronous call. The
 * response handler switches on mRequestType to choose the result parser and the listener callback.
 * The handler reads that one field when the reply arrives, so a second request issued before the
 * first reply lands sends the first reply through the second request's branch.
 */
package com.valbeno.zt.personalcenter;

import android.util.Log;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.asynchttp.AsyncHttpClient;
import com.valbeno.zt.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientAccountRemoteEngine extends ValbeNoRemoteEngine {
	/**
	 * Receives every outcome. Each handler branch checks this field for null, so with no listener
	 * set a reply is dropped without any callback.
	 */
	public PatientAccountRemoteEngineListener listener;

	private AsyncHttpClient mHttpClient;

	/**
	 * Marks which request is in flight so the shared handler can choose parser and callback.
	 * personalCenterPatientAccountUpdate reuses REQ_TYPE_PERSONALCENTER_REGISTER, so its reply
	 * arrives through the personal-center register callbacks.
	 */
	private enum REQ_TYPE {
		REQ_TYPE_REGISTER, 
		REQ_TYPE_PERSONALCENTER_REGISTER,
		REQ_TYPE_SEARCH,
		REQ_TYPE_PERSON_CENTER_SEARCH,
		REQ_TYPE_DELETE, 
		REQ_TYPE_UPDATE
	}

	/**
	 * Written by each public request method just before webserviceRequest, and read only inside
	 * the response handler.
	 */
	private REQ_TYPE mRequestType;

	/**
	 * Builds the URL from a format with two %s slots, the function id first and the URL-encoded
	 * action JSON second, then issues an asynchronous GET. Results come back only through the
	 * handler's callbacks, never as a return value.
	 */
	private void webserviceRequest(String funtion, String action, String in_reqst_format) {
		String tmp_str = null;
		Log.d("PatientAccountHttpPostAction", "function:" + funtion);
		try {
			// Encoding keeps the JSON's quotes and braces from breaking the query string; for
			// example {"a":1} becomes %7B%22a%22%3A1%7D.
			tmp_str = URLEncoder.encode(action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		String str_url = String.format(in_reqst_format,funtion,tmp_str);

		Log.d("PatientAccountHttpPost", "function:" + funtion);
		// A new client is made for every call, and the field keeps only the latest one, so
		// cancel() reaches only the most recent request.
		mHttpClient = new AsyncHttpClient();
		mHttpClient.get(ValbeNoApplication.mContext, str_url,
				new AsyncHttpResponseHandler() {

					// In this status-code overload, the register, personal-center register, delete
					// and update branches treat a result code of "0" (any case) as success and any
					// other code as failure. The search branches report success for any body that
					// parses as JSON.
					@Override
					public void onSuccess(int statusCode, String content) {
						// A null body ends here with no listener call, so the caller hears nothing
						// back for that request.
						if (content != null) {
							if (content != null) {
								Log.d("Healthmms Http Result:success", String.valueOf(mRequestType));
								
							}

							JSONObject j_obj = null;

							switch (mRequestType) {
							case REQ_TYPE_REGISTER: {
								try {
									// A body that is not valid JSON leaves j_obj null, which the
									// code below reports as a failure with a null argument.
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								if (listener != null) {
									if (j_obj != null) {
										PatientAccountResponseRegisterResult result = (PatientAccountResponseRegisterResult) PatientAccountResponseRegisterResult
												.fromJSONObject(j_obj);
										if (result.code
												.equalsIgnoreCase("0")) {
											listener.OnPatientRegisterOK(result);

										} else {
											// Non-zero codes are reported through a
											// PatientAccountError that carries only the server's
											// resultMessage, not the parsed result.
											PatientAccountError error = new PatientAccountError();
											error.errorMessage = result.resultMessage;
											listener.OnPatientRegisterFalied(error);
										}
									} else {
										listener.OnPatientRegisterFalied(null);
									}
								}
							}
								break;
							case 	REQ_TYPE_PERSONALCENTER_REGISTER:	{
								
								try {
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								if (listener != null) {
									if (j_obj != null) {
										PersonalCenterPatientAccountResponseRegisterResult result = (PersonalCenterPatientAccountResponseRegisterResult) PersonalCenterPatientAccountResponseRegisterResult
												.fromJSONObject(j_obj);
										if (result.code.equalsIgnoreCase("0")) {
											listener.OnPersonalCenterPatientRegisterOK(result);
										} else {
											// Unlike the plain register branch, this failure
											// passes the whole parsed result, so the listener can
											// read the code and the message itself.
											listener.OnPersonalCenterPatientRegisterFalied(result);
										}
									} else {
										listener.OnPersonalCenterPatientRegisterFalied(null);
									}
								}
							}
								break;
							case REQ_TYPE_SEARCH: {
								try {
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}
		
								if (listener != null) {
									if (j_obj != null) {
										PatientAccountResponseSearchResult result = (PatientAccountResponseSearchResult) PatientAccountResponseSearchResult
												.fromJSONObject(j_obj);
										listener.OnPatientSearchOK(result);
									} else {
										listener.OnPatientSearchFalied(null);
									}
								}
							}
								break;
							
							case REQ_TYPE_PERSON_CENTER_SEARCH: {
								try {
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}
		
								if (listener != null) {
									if (j_obj != null) {
										// Personal-center search parses with fromJSONObject2,
										// while plain search uses fromJSONObject; both deliver a
										// PatientAccountResponseSearchResult.
										PatientAccountResponseSearchResult result = (PatientAccountResponseSearchResult) PatientAccountResponseSearchResult
												.fromJSONObject2(j_obj);
										listener.OnPersonalCenterPatientSearchOK(result);
									} else {
										listener.OnPersonalCenterPatientSearchFalied(null);
									}
								}
							}
								break;
								
							case REQ_TYPE_DELETE: {
								try {
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}
		
								if (listener != null) {
									if (j_obj != null) {
										PatientAccountResponseDeleteResult result = (PatientAccountResponseDeleteResult) PatientAccountResponseDeleteResult
												.fromJSONObject(j_obj);
										// Like the personal-center register branch, a non-zero
										// code here hands the parsed delete result itself to the
										// failure callback.
										if (result.code.equalsIgnoreCase("0")) {
											listener.OnPersonalCenterPatientDeleteOK(result);
										} else {
											listener.OnPersonalCenterPatientDeleteFalied(result);
										}
									} else {
										listener.OnPersonalCenterPatientDeleteFalied(null);
									}
								}
							}
								break;
							case REQ_TYPE_UPDATE: {
								try {
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}
		
								if (listener != null) {
									if (j_obj != null) {
										// Update replies are parsed with the register result type,
										// and a non-zero code is wrapped in a PatientAccountError,
										// the same as for register.
										PatientAccountResponseRegisterResult result = (PatientAccountResponseRegisterResult) PatientAccountResponseRegisterResult
												.fromJSONObject(j_obj);
										if (result.code
												.equalsIgnoreCase("0")) {
											listener.OnPatientUpdateOK(result);

										} else {
											PatientAccountError error = new PatientAccountError();
											error.errorMessage = result.resultMessage;
											listener.OnPatientUpdateFalied(error);
										}
									} else {
										listener.OnPatientUpdateFalied(null);
									}
								}
							}
								break;
							}
							
						}
					}

					// This content-only overload does no result-code check, so any body that
					// parses as JSON goes to the OK callback for its type, whatever code it
					// carries.
					@Override
					public void onSuccess(String content) {
						JSONObject j_obj = null;

						switch (mRequestType) {
						case REQ_TYPE_REGISTER: {
							try {
								j_obj = new JSONObject(content);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (listener != null) {
								if (j_obj != null) {
									PatientAccountResponseRegisterResult result = (PatientAccountResponseRegisterResult) PatientAccountResponseRegisterResult
											.fromJSONObject(j_obj);
									listener.OnPatientRegisterOK(result);
								} else {
									listener.OnPatientRegisterFalied(null);
								}
							}
						}
							break;
							
						case REQ_TYPE_PERSONALCENTER_REGISTER : {
							try {
								j_obj = new JSONObject(content);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (listener != null) {
								if (j_obj != null) {
									PersonalCenterPatientAccountResponseRegisterResult result = (PersonalCenterPatientAccountResponseRegisterResult) PersonalCenterPatientAccountResponseRegisterResult
											.fromJSONObject(j_obj);
									listener.OnPersonalCenterPatientRegisterOK(result);
								} else {
									PersonalCenterPatientAccountResponseRegisterResult result = (PersonalCenterPatientAccountResponseRegisterResult) PersonalCenterPatientAccountResponseRegisterResult
											.fromJSONObject(j_obj);
									listener.OnPersonalCenterPatientRegisterFalied(result);
								}
							}
						}
							break;
						case REQ_TYPE_SEARCH: {
							try {
								j_obj = new JSONObject(content);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (listener != null) {
								if (j_obj != null) {
									PatientAccountResponseSearchResult result = (PatientAccountResponseSearchResult) PatientAccountResponseSearchResult
											.fromJSONObject(j_obj);
									listener.OnPatientSearchOK(result);
								} else {
									listener.OnPatientSearchFalied(null);
								}
							}
						}
							break;
						
						case REQ_TYPE_PERSON_CENTER_SEARCH: {
							try {
								j_obj = new JSONObject(content);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (listener != null) {
								if (j_obj != null) {
									PatientAccountResponseSearchResult result = (PatientAccountResponseSearchResult) PatientAccountResponseSearchResult
											.fromJSONObject2(j_obj);
									listener.OnPersonalCenterPatientSearchOK(result);
								} else {
									listener.OnPersonalCenterPatientSearchFalied(null);
								}
							}
						}
							break;
							
						case REQ_TYPE_DELETE: {
							try {
								j_obj = new JSONObject(content);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (listener != null) {
								if (j_obj != null) {
									PatientAccountResponseDeleteResult result = (PatientAccountResponseDeleteResult) PatientAccountResponseDeleteResult
											.fromJSONObject2(j_obj);
									listener.OnPersonalCenterPatientDeleteOK(result);
								} else {
									listener.OnPersonalCenterPatientDeleteFalied(null);
								}
							}
						}
							break;
						case REQ_TYPE_UPDATE: {
							try {
								j_obj = new JSONObject(content);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (listener != null) {
								if (j_obj != null) {
									PatientAccountResponseRegisterResult result = (PatientAccountResponseRegisterResult) PatientAccountResponseRegisterResult
											.fromJSONObject(j_obj);
									listener.OnPatientUpdateOK(result);
								} else {
									listener.OnPatientUpdateFalied(null);
								}
							}
						}
							break;
						}
					}

					// Transport failures never parse the body. Every request type gets its failure
					// callback with a null argument, and a non-null body only adds a log line.
					@Override
					public void onFailure(Throwable error, String content) {
						if (content != null) {

							Log.d("Healthmms Http Result:failure", "---");
						}

						switch (mRequestType) {
						case REQ_TYPE_REGISTER: {
							if (listener != null) {
								listener.OnPatientRegisterFalied(null);
							}
							break;
						}
						case REQ_TYPE_PERSONALCENTER_REGISTER : {
							if (listener != null) {
								listener.OnPersonalCenterPatientRegisterFalied(null);
							}
							break;
						}
						case REQ_TYPE_SEARCH: {
							if (listener != null) {
								listener.OnPatientSearchFalied(null);
							}
							break;
						}
						case REQ_TYPE_PERSON_CENTER_SEARCH: {
							if (listener != null) {
								listener.OnPersonalCenterPatientSearchFalied(null);
							}
							break;
						}
						case REQ_TYPE_DELETE: {
							if (listener != null) {
								listener.OnPersonalCenterPatientDeleteFalied(null);
							}
							break;
						}
						case REQ_TYPE_UPDATE: {
							if (listener != null) {
								listener.OnPatientUpdateFalied(null);
							}
							break;
						}
						}
						
					}

				});

	}

	/**
	 * Does nothing before the first request, because the field is still null then. The second
	 * argument is passed straight to the client's cancelRequests.
	 */
	public void cancel() {
		if (mHttpClient != null) {
			mHttpClient.cancelRequests(ValbeNoApplication.mContext, true);
		}

	}
	
	
	/**
	 * Shared URL template: the first %s takes the function id and the second takes the URL-encoded
	 * JSON action, both filled in by webserviceRequest.
	 */
	static final String JKOM_PERSONAL_CENTER_CLOUD_SPACE = "http://pub.ws.healthservice.example/services/appzt.ashx?functionId=%s&action=%s";

	/**
	 * Each request method sets mRequestType before calling webserviceRequest; if the order were
	 * reversed, a fast reply could be dispatched under the previous request's type. This method
	 * sends function id 10010 with the register JSON.
	 */
	public void patientAccountRegister(PatientAccountRequestRegisterParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_REGISTER;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		webserviceRequest("10010", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}
	
	public void personalCenterPatientAccountRegister(PatientAccountPersonalRequestRegisterParam param){
		mRequestType=REQ_TYPE.REQ_TYPE_PERSONALCENTER_REGISTER;
		JSONObject jobj = param.toJSONObject();
				String strJson = jobj.toString();
				webserviceRequest("GRZX_SaveChildUser", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}

	public void patientAccountSearch(PatientAccountRequestSearchParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_SEARCH;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		webserviceRequest("10030", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}
	
	/**
	 * Sends the same parameter type as patientAccountRegister, but with function id 10020 and the
	 * update tag, so the reply goes to the update callbacks.
	 */
	public void patientAccountUpdate(PatientAccountRequestRegisterParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_UPDATE;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
		webserviceRequest("10020", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}
	
	/**
	 * Sends the same function and tag as personalCenterPatientAccountRegister, but builds the JSON
	 * from a PatientAccountRequestRegisterParam. Its reply therefore reaches the personal-center
	 * register callbacks, not the update ones.
	 */
	public void personalCenterPatientAccountUpdate(PatientAccountRequestRegisterParam param) {
		mRequestType = REQ_TYPE.REQ_TYPE_PERSONALCENTER_REGISTER;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();		
		webserviceRequest("GRZX_SaveChildUser", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}
	
	
	
	/**
	 * Uses the personal-center search tag, so the reply is parsed with fromJSONObject2.
	 */
	public void personalCenterPatientAccountSearch(PatientAccountRequestSearchParam param){
		mRequestType = REQ_TYPE.REQ_TYPE_PERSON_CENTER_SEARCH;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();		
		webserviceRequest("GRZX_GetChildUserList", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}
	/**
	 * The JSON carries the base client fields plus ChildUserID, and the reply goes to the
	 * personal-center delete callbacks.
	 */
	public void patientAccountDelete(PatientAccountRequestDeleteParam param){
		mRequestType = REQ_TYPE.REQ_TYPE_DELETE;
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();		
		webserviceRequest("GRZX_DeleteChildUser", strJson, JKOM_PERSONAL_CENTER_CLOUD_SPACE);
	}
	

}
