/*
 * Sends account requests (login, registration, password change, favorites, orders, verification
 * codes, phone binding) to a remote HTTP endpoint and hands the JSON reply to a listener. Each
 * public request method sets mRequestType, turns its parameter object into JSON text and calls
 * webserviceRequest, which URL-encodes that text into a GET query string. webserviceRequest copies
 * the current request type into a final local before the asynchronous call, so the response
 * handler dispatches on the type that started the request even if a later call changes
 * mRequestType. Parsed replies become typed result objects passed to the matching OK callback,
 * while unparseable bodies and transport failures reach the matching failure callback with null.
 * One AsyncHttpClient is created on first use and shared by all requests, and cancel stops them
 * through the application context.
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

public class PersonalCenterRemoteEngine extends ValbeNoRemoteEngine {

	/**
	 * Chooses which result parser and which pair of listener callbacks the response handler uses
	 * for a reply.
	 */
	private enum REQ_TYPE {
        REQ_TYPE_LOGIN,
        REQ_TYPE_REGISTER,
        REQ_TYPE_RESET_PASSWORD,
        REQ_TYPE_GET_PASSWORD,
        REQ_TYPE_GETFAVORITELIST,
        REQ_TYPE_GET_ORDERLIST,
        REQ_TYPE_ISVIP,
        REQ_TYPE_GET_VALIDCODE,
        REQ_TYPE_BINDPHONE,
        REQ_TYPE_UNBINDPHONE
    }
	
	/**
	 * Created by the first webserviceRequest call and reused afterwards; cancel does nothing while
	 * it is still null.
	 */
	private AsyncHttpClient mHttpClient;
    /**
     * Written by each public request method just before webserviceRequest; it is read once per
     * request, into the handler's final copy.
     */
    private REQ_TYPE mRequestType;
    /**
     * Each callback site checks this for null, so with no listener a reply may still be parsed but
     * nothing is reported.
     */
    public PersonalCenterRemoteEngineListener listener;
    
	/**
	 * in_reqst_format must hold two %s placeholders: the first takes funtion, the second the
	 * URL-encoded in_reqst_action, so the whole JSON payload travels in the query string of a GET.
	 */
	private void webserviceRequest(String funtion, 
			String in_reqst_action, String in_reqst_format) {
		Log.d("PersonalCenterHttpPostAction", "function:" + funtion);

		
		String tmp_str = null;
		// UTF-8 is a charset every Java platform must support, so the catch is not expected to
		// run; if it did, tmp_str would stay null and String.format would insert the text null.
		try {
			tmp_str = URLEncoder.encode(in_reqst_action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// For example, funtion GRZX_Login with action {"a":"b"} encodes to
		// %7B%22a%22%3A%22b%22%7D, giving ...functionId=GRZX_Login&action=%7B%22a%22%3A%22b%22%7D.
		String str_url = String.format(in_reqst_format, funtion, tmp_str);
    	Log.d("PersonalCenterHttpPost", funtion);

        if (mHttpClient == null) mHttpClient = new AsyncHttpClient();
        // The handler runs after the reply arrives; reading mRequestType then would give the type
        // of whichever request was started last, so the value is fixed here.
        final REQ_TYPE reqType = mRequestType;
        // The application context passed here is the same one cancel passes, which ties these
        // requests to cancel.
        mHttpClient.get(ValbeNoApplication.mContext, str_url, new AsyncHttpResponseHandler() {

			// Receives only the body and applies the same per-type dispatch as the two-argument
			// overload below, so a change to one case has to be repeated there.
			@Override
			public void onSuccess(String content) {
				System.out.println("======onSuccess===1111111111111111===");
				JSONObject j_obj = null;
				switch (reqType) {
                case REQ_TYPE_LOGIN:
                	// A body that is not a JSON object leaves j_obj null, which sends the flow to
                	// the failure callback with a null error.
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Login has three outcomes: unparseable body gives OnLoginFalied(null) once,
					// code "0" gives OnLoginOK, any other code gives OnLoginFalied with a filled
					// PersonalCenterError.
					if(listener != null) {
						PersonalCenterResponseLoginResult result = null;
						if (j_obj != null) {
							result = (PersonalCenterResponseLoginResult)PersonalCenterResponseLoginResult.fromJSONObject(j_obj);
						} else {
							listener.OnLoginFalied(null);
						}
						
						if(result != null && "0".equals(result.code)){
						    listener.OnLoginOK(result);
						}else if(result != null && !"0".equals(result.code)){
						    PersonalCenterError error = new PersonalCenterError();
						    // Integer.valueOf throws NumberFormatException when code is not a
						    // decimal integer, and nothing here catches it; code "1002" gives
						    // errorCode 1002.
						    error.errorCode = Integer.valueOf(result.code);
						    error.errorMessage  = result.resultMessage;
						    listener.OnLoginFalied(error);
						}else if (j_obj != null){
						    listener.OnLoginFalied(null);
						}
					}
					break;
                // No result code is checked here: any parsed object goes to OnRegisterOK, so the
                // listener must read the result itself to tell success from a server-side error.
                case REQ_TYPE_REGISTER:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseRegisterResult result = (PersonalCenterResponseRegisterResult)PersonalCenterResponseRegisterResult.fromJSONObject(j_obj);
							listener.OnRegisterOK(result);
						} else {
							listener.OnRegisterFalied(null);
						}						
					}
					break;
                // Password changes are parsed with the registration result type.
                case REQ_TYPE_RESET_PASSWORD:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseRegisterResult result = (PersonalCenterResponseRegisterResult)PersonalCenterResponseRegisterResult.fromJSONObject(j_obj);
							listener.OnResetpasswordOK(result);
						} else {
							listener.OnResetpasswordFalied(null);
						}						
					}
					break;    
                case REQ_TYPE_GETFAVORITELIST:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseGetFavoriteListResult result = (PersonalCenterResponseGetFavoriteListResult)PersonalCenterResponseGetFavoriteListResult.fromJSONObject(j_obj);
							listener.OnGetFavoriteListOK(result);
						} else {
							listener.OnGetFavoriteListFalied(null);
						}						
					}
					break;   
                case REQ_TYPE_GET_ORDERLIST:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseGetOrderListResult result = (PersonalCenterResponseGetOrderListResult)PersonalCenterResponseGetOrderListResult.fromJSONObject(j_obj);
							listener.OnGetOrderListOK(result);
						} else {
							listener.OnGetOrderListFalied(null);
						}						
					}
					break;  
                case REQ_TYPE_ISVIP:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseIsVipResult result = (PersonalCenterResponseIsVipResult)PersonalCenterResponseIsVipResult.fromJSONObject(j_obj);
							listener.OnIsVipOK(result);
						} else {
							listener.OnIsVipFalied(null);
						}						
					}
					break;
                case REQ_TYPE_GET_VALIDCODE:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseGetValidCodeResult result = (PersonalCenterResponseGetValidCodeResult)PersonalCenterResponseGetValidCodeResult.fromJSONObject(j_obj);
							listener.OnGetValidCodeOK(result);
						} else {
							listener.OnGetValidCodeFalied(null);
						}						
					}
					break;
                // Phone binding replies are parsed with the verification-code result type;
                // unbinding below does the same.
                case REQ_TYPE_BINDPHONE:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseGetValidCodeResult result = (PersonalCenterResponseGetValidCodeResult)PersonalCenterResponseGetValidCodeResult.fromJSONObject(j_obj);
							listener.onPhoneBindOk(result);
						} else {
							listener.onPhoneBindFailed(null);
						}						
					}
					break;
                case REQ_TYPE_UNBINDPHONE:
                	try {
						j_obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(listener != null) {
						if (j_obj != null) {
							PersonalCenterResponseGetValidCodeResult result = (PersonalCenterResponseGetValidCodeResult)PersonalCenterResponseGetValidCodeResult.fromJSONObject(j_obj);
							listener.onUnPhoneBindOk(result);
						} else {
							listener.onUnPhoneBindFailed(null);
						}						
					}
					break;
				default:
					break;
				}
			}//onSuccess
       
        	// -------处理正常返回
			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println("==========onSuccess=====2222222222222=========");
		        if (content != null)
		        {
		        	if (content != null) {
		        		Log.d("Healthmms Http Result:success", String.valueOf(reqType));
		        	}
		        	JSONObject j_obj = null;
		        	switch (reqType) {
                    // Same login rules as above: only code "0" counts as success, and a
                    // non-numeric code throws from Integer.valueOf.
                    case REQ_TYPE_LOGIN:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							PersonalCenterResponseLoginResult result = null;
							if (j_obj != null) {
								result = (PersonalCenterResponseLoginResult)PersonalCenterResponseLoginResult.fromJSONObject(j_obj);
							} else {
								listener.OnLoginFalied(null);
							}
							
							if(result != null && "0".equals(result.code)){
							    listener.OnLoginOK(result);
							}else if(result != null && !"0".equals(result.code)){
							    PersonalCenterError error = new PersonalCenterError();
							    error.errorCode = Integer.valueOf(result.code);
							    error.errorMessage  = result.resultMessage;
							    listener.OnLoginFalied(error);
							}else if (j_obj != null){
							    listener.OnLoginFalied(null);
							}
						}
						break;
                    case REQ_TYPE_REGISTER:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseRegisterResult result = (PersonalCenterResponseRegisterResult)PersonalCenterResponseRegisterResult.fromJSONObject(j_obj);
								listener.OnRegisterOK(result);
							} else {
								listener.OnRegisterFalied(null);
							}						
						}
						break;
                    case REQ_TYPE_RESET_PASSWORD:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseRegisterResult result = (PersonalCenterResponseRegisterResult)PersonalCenterResponseRegisterResult.fromJSONObject(j_obj);
								listener.OnResetpasswordOK(result);
							} else {
								listener.OnResetpasswordFalied(null);
							}						
						}
						break;    
                    case REQ_TYPE_GETFAVORITELIST:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseGetFavoriteListResult result = (PersonalCenterResponseGetFavoriteListResult)PersonalCenterResponseGetFavoriteListResult.fromJSONObject(j_obj);
								listener.OnGetFavoriteListOK(result);
							} else {
								listener.OnGetFavoriteListFalied(null);
							}						
						}
						break;   
                    case REQ_TYPE_GET_ORDERLIST:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseGetOrderListResult result = (PersonalCenterResponseGetOrderListResult)PersonalCenterResponseGetOrderListResult.fromJSONObject(j_obj);
								listener.OnGetOrderListOK(result);
							} else {
								listener.OnGetOrderListFalied(null);
							}						
						}
						break;  
                    case REQ_TYPE_ISVIP:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseIsVipResult result = (PersonalCenterResponseIsVipResult)PersonalCenterResponseIsVipResult.fromJSONObject(j_obj);
								listener.OnIsVipOK(result);
							} else {
								listener.OnIsVipFalied(null);
							}						
						}
						break;
                    case REQ_TYPE_GET_VALIDCODE:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseGetValidCodeResult result = (PersonalCenterResponseGetValidCodeResult)PersonalCenterResponseGetValidCodeResult.fromJSONObject(j_obj);
								listener.OnGetValidCodeOK(result);
							} else {
								listener.OnGetValidCodeFalied(null);
							}						
						}
						break;
                    case REQ_TYPE_BINDPHONE:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseGetValidCodeResult result = (PersonalCenterResponseGetValidCodeResult)PersonalCenterResponseGetValidCodeResult.fromJSONObject(j_obj);
								listener.onPhoneBindOk(result);
							} else {
								listener.onPhoneBindFailed(null);
							}						
						}
						break;
                    case REQ_TYPE_UNBINDPHONE:
                    	try {
							j_obj = new JSONObject(content);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(listener != null) {
							if (j_obj != null) {
								PersonalCenterResponseGetValidCodeResult result = (PersonalCenterResponseGetValidCodeResult)PersonalCenterResponseGetValidCodeResult.fromJSONObject(j_obj);
								listener.onUnPhoneBindOk(result);
							} else {
								listener.onUnPhoneBindFailed(null);
							}						
						}
						break;
					default:
						break;
					}
		        }
       		   	

			}//onSuccess

			@Override
			public void onFailure(Throwable error, String content) {
				if (content != null) {
		        	Log.d("Healthmms Http Result:failure", "---");
		        }
				
				switch (reqType) {
                case REQ_TYPE_LOGIN:
                	if(listener != null) {
						listener.OnLoginFalied(null);
					}				
					break;
                case REQ_TYPE_REGISTER:
                	if(listener != null) {
						listener.OnRegisterFalied(null);
					}				
					break;
                case REQ_TYPE_RESET_PASSWORD:
                	if(listener != null) {
						listener.OnResetpasswordFalied(null);
					}				
					break;
                case REQ_TYPE_GETFAVORITELIST:
                	if(listener != null) {
						listener.OnGetFavoriteListFalied(null);
					}				
					break;
                case REQ_TYPE_GET_ORDERLIST:
                	if(listener != null) {
						listener.OnGetOrderListFalied(null);
					}				
					break;
                case REQ_TYPE_ISVIP:
                	if(listener != null) {
						listener.OnIsVipFalied(null);
					}				
					break;
                case REQ_TYPE_GET_VALIDCODE:
                	if(listener != null) {
						listener.OnGetValidCodeFalied(null);
					}				
					break;
                case REQ_TYPE_BINDPHONE:
                	if(listener != null) {
                		listener.onPhoneBindFailed(null);
					}				
					break;
                case REQ_TYPE_UNBINDPHONE:
                	if(listener != null) {
                		listener.onUnPhoneBindFailed(null);
					}				
					break;
				default:
					break;
				}
			}//onFailure
		});
	}

	
	/**
	 * Because all requests share mHttpClient and the application context, this stops every pending
	 * request this engine has started, whatever its type.
	 */
	public void cancel() {
        if(mHttpClient != null){
               mHttpClient.cancelRequests(ValbeNoApplication.mContext, true);
        }
	}
	
    /**
     * param must be non-null, since toJSONObject is called on it directly; this holds for every
     * request method below.
     */
    public void personalCenterLogin(PersonalCenterRequestLoginParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_LOGIN;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_Login", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * Shares REQ_TYPE_LOGIN with the plain login, so its reply goes through the same code check
     * and the OnLoginOK/OnLoginFalied callbacks; only the function id differs.
     */
    public void personalCenterThirdPartyLogin(PersonalCenterRequestLoginParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_LOGIN;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_Login3", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }
    
    public void personalCenterRegister(PersonalCenterRequestRegisterParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_REGISTER;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_Register", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The reply is handled by the REQ_TYPE_RESET_PASSWORD case, which reports through
     * OnResetpasswordOK or OnResetpasswordFalied.
     */
    public void personalCenterResetPassord(PersonalCenterRequestRegisterParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_RESET_PASSWORD;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_ChangePwd", strJson, "http://cloud.healthapp.example/app.ashx?functionId=%s&action=%s");
    }
    
    /**
     * The reply is parsed into PersonalCenterResponseGetFavoriteListResult without any result-code
     * check.
     */
    public void personalCenterGetFavoriteList(PersonalCenterRequestGetFavoriteListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GETFAVORITELIST;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_GetMyFavoriteList", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }

    /**
     * The reply is parsed into PersonalCenterResponseGetOrderListResult without any result-code
     * check.
     */
    public void personalCenterGetOrderList(PersonalCenterRequestGetOrderListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_ORDERLIST;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_GetMyOrderList", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }
    
    /**
     * The reply is parsed into PersonalCenterResponseGetValidCodeResult and passed to
     * OnGetValidCodeOK whenever the body is valid JSON.
     */
    public void getValidCode(PersonalCenterRequestGetValidCodeParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_VALIDCODE;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_GetValidCode", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }
    
    /**
     * Takes a PersonalCenterRequestCheckIsVipParam as its payload, and the reply reaches
     * onPhoneBindOk as a verification-code result.
     */
    public void bindPhone(PersonalCenterRequestCheckIsVipParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_BINDPHONE;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_BindCellPhone", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }
    
    /**
     * Uses the same parameter and result types as bindPhone; only the function id and the
     * callbacks, onUnPhoneBindOk and onUnPhoneBindFailed, differ.
     */
    public void unBindPhone(PersonalCenterRequestCheckIsVipParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_UNBINDPHONE;
    	JSONObject jobj = param.toJSONObject();
    	// JSON对象转换成字符串
		String strJson = jobj.toString();       
        webserviceRequest("GRZX_UnBindCellPhone", strJson, "http://cloud.healthapp.example/App.ashx?functionId=%s&action=%s");
    }
}
