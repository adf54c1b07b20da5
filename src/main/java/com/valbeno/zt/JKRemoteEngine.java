/*
 * Static SOAP client for one ASMX endpoint. Each call builds a request object, wraps it in a
 * .NET-style SOAP 1.1 envelope, posts it, and copies the reply into an out parameter or into
 * shared static state. getUser replaces the four static user fields that the getters return.
 * getPatientList clears and refills the static patient list. Every call reports its outcome as a
 * RESULT_CODE rather than throwing.
 */
package com.valbeno.zt;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class JKRemoteEngine{
	/**
	 * NETWORK_ERROR covers any exception inside a call's try block, including casts and parsing of
	 * the reply. GENERIC_ERROR marks a reply that arrived but has the wrong shape or a non-success
	 * code.
	 */
	public enum RESULT_CODE{
		RESULT_CODE_OK,
		RESULT_CODE_NETWORK_ERROR,
		RESULT_CODE_GENERIC_ERROR
	}
	
	/**
	 * These starting values stay in place until getUser succeeds; UserIsVisitor compares m_guid
	 * against this same starting GUID.
	 */
	private static String m_guid = "628F7C6F-852B-4279-BBEB-8A90E80D67D1";
	private static String m_usrName = "16099";
	private static String m_account = "00000000000";
	private static String m_category = "\u934b\u30e5\u608d\u6924\u9e43\u68f6";
	
	/**
	 * getPatientInfoList returns this very instance, so any caller holding it sees the list
	 * cleared and refilled by later getPatientList calls.
	 */
	private static List<ZJPatientInfo> m_patient_list = new ArrayList<ZJPatientInfo>();
	
	public static String getUsrGUID(){
		return m_guid;
	}

	public static List<ZJPatientInfo> getPatientInfoList(){
		return m_patient_list;
	}
	
	public static String getAccount(){
		return m_account;
	}
	
	public static String getCategory(){
		return m_category;
	}
	
	public static String getUserName(){
		return m_usrName;
	}
	
	/**
	 * Maps the text ksoap2 gives an empty element, anyType{}, to an empty string and returns any
	 * other text unchanged; null input throws, which callers turn into NETWORK_ERROR.
	 */
	private static String getSoapString(String in_str){
		String str = in_str;
		
		if(str.contentEquals("anyType{}")){
			str = "";
		}
		
		return str;
	}
	
	/**
	 * True only while m_guid equals its starting value, that is, before a getUser call has
	 * replaced it with a different GUID.
	 */
	public static boolean UserIsVisitor(){
		boolean ret = false;
		
		ret = m_guid.contentEquals("628F7C6F-852B-4279-BBEB-8A90E80D67D1");
		
		return ret;
	}
	
	/**
	 * Fills out_info from the LastVersion, UpdateUrl and TransactionType properties, each trimmed,
	 * so m_desc holds TransactionType. out_info is written only when a response object is present.
	 */
	public static RESULT_CODE getClientVersion(JkgjClientInfo out_info){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		final String SOAP_ACTION = "http://Android.hcapi.example/getClientVersion";//SOAP Action
		
		SoapObject request = new SoapObject("http://Android.hcapi.example",
								            "getClientVersion");
    	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		// dotNet makes ksoap2 encode the body for an ASMX service; dropping adornments and using
		// implicit types keeps id and xsi:type attributes out of the request.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://android.hcapi.example/heathMgr.asmx");
        
        // Only with debug on does the transport keep requestDump and responseDump, which the Log.d
        // calls below read.
        androidHttpTransport.debug=true;
    	try{
    		androidHttpTransport.call(SOAP_ACTION, envelope);
    		
    		Log.d("getClientVersion require", androidHttpTransport.requestDump);
    		Log.d("getClientVersion Response", androidHttpTransport.responseDump);
    		
    		if(envelope.getResponse() != null){
    			 // The cast expects a complex reply; a primitive reply throws ClassCastException,
    			 // which is reported as NETWORK_ERROR.
    			 SoapObject result=(SoapObject)envelope.getResponse();
    			 
    			 out_info.m_version 	 = getSoapString(result.getProperty("LastVersion").toString()).trim();
    			 out_info.m_url      	 = getSoapString(result.getProperty("UpdateUrl").toString()).trim();
    			 out_info.m_desc		 = getSoapString(result.getProperty("TransactionType").toString()).trim();
    		}
    		ret = RESULT_CODE.RESULT_CODE_OK;
    	}catch(Exception e){
    		e.printStackTrace();
    		ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
    	}
		
		return ret;
	}
	
	public static RESULT_CODE getPatientList(String in_guid){
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		final String SOAP_ACTION = "http://Android.hcapi.example/getPatientList";//SOAP Action
		
		SoapObject request = new SoapObject("http://Android.hcapi.example",
								            "getPatientList");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		request.addProperty("userGuid",in_guid);
		
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://android.hcapi.example/heathMgr.asmx");
        
        androidHttpTransport.debug=true;
    	try{
    		androidHttpTransport.call(SOAP_ACTION, envelope);
    		
    		Log.d("getPatientList require", androidHttpTransport.requestDump);
    		Log.d("getPatientList Response", androidHttpTransport.responseDump);
    		
    		if(envelope.getResponse() != null){
    			 Object resp = envelope.getResponse();
    			 
    			 // Clearing first makes the list hold only this reply's patients. A null reply
    			 // skips this, keeps the previous list and returns GENERIC_ERROR.
    			 m_patient_list.clear();
    			 
    			 // The reply is taken as text and handed to JKUtility.ParsePatientInfoFromXML,
    			 // which fills the shared list.
    			 String strData = getSoapString(resp.toString());
    			 JKUtility.ParsePatientInfoFromXML(strData, m_patient_list);
    			 
    		}else{
    			ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
    	}
		
		return ret;
	}
	
    /**
     * Sends the phone number and code. It returns OK only when the reply has exactly two
     * properties and resultCode is "0". For example, resultCode "1" gives GENERIC_ERROR, and a
     * three-property reply gives GENERIC_ERROR without resultCode being read.
     */
    public static RESULT_CODE reg_validate_cocde(String in_account, String in_validatecode){
    	RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
    	final String SOAP_ACTION = "http://Android.hcapi.example/sendvaliditySms";//SOAP Action
    	
    	SoapObject request = new SoapObject("http://Android.hcapi.example",
    				 					    "sendvaliditySms");
    	 
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
														  SoapEnvelope.VER11);
		request.addProperty("phoneNbr", in_account);
		request.addProperty("code", in_validatecode);
		
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://android.hcapi.example/heathMgr.asmx");
        
        androidHttpTransport.debug=true;
        try{
    		androidHttpTransport.call(SOAP_ACTION, envelope);
    		
    		String str_description = "";
    		
    		if(envelope.getResponse() != null){
    			 SoapObject result=(SoapObject)envelope.getResponse();
    			 
    			 if(result.getPropertyCount() != 2){
    				 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
    			 }else{
    				 str_description = getSoapString(result.getProperty("resultCode").toString());
    				 if(str_description.equals("0")){
    					 ret = RESULT_CODE.RESULT_CODE_OK;
    				 }else{
    					 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
    				 }
    			 }
    		}else{
    			ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
    		}
    	}catch(Exception e){
    		// String.valueOf turns a null exception message into "null", so Log.d always gets a
    		// message.
    		Log.d("reg_validate_cocde Error", String.valueOf(e.getMessage()));
    		e.printStackTrace();
    		ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
    	}
    	return ret;
    }
    
    /**
     * Logs in with category, account and password. On success it overwrites the static GUID,
     * account, name and category. A reply with fewer than two properties gives GENERIC_ERROR.
     */
    public static RESULT_CODE getUser(String in_category, 
    					              String in_account, 
    					              String in_passwd){
    	RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
    	final String SOAP_ACTION = "http://Android.hcapi.example/getUser";//SOAP Action
    	
    	SoapObject request = new SoapObject("http://Android.hcapi.example",
    			 					        "getUser");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
														  SoapEnvelope.VER11);
		request.addProperty("userCategory", 	   in_category);
		request.addProperty("userAccount", 		   in_account);
		request.addProperty("userPassword",        in_passwd);
		
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://android.hcapi.example/heathMgr.asmx");
        
        androidHttpTransport.debug=true;
        try{
    		androidHttpTransport.call(SOAP_ACTION, envelope);
    		
    		// the request dump holds the password and is not logged
    		Log.d("getHealthRecord Response", androidHttpTransport.responseDump);
    		
    		if(envelope.getResponse() != null){
    			 SoapObject result=(SoapObject)envelope.getResponse();
    			 
    			 if(result.getPropertyCount() < 2){
    				 ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR; 
    			 }else{
    				 // Fields are assigned one by one. If a later property is missing, the lookup
    				 // throws and the result is NETWORK_ERROR, but the fields already assigned
    				 // keep their new values.
    				 m_guid 		= getSoapString(result.getProperty("UserGuid").toString());
    		 		 m_account 		= getSoapString(result.getProperty("UserAccount").toString());
    					 
    				 m_usrName = getSoapString(result.getProperty("UserName").toString());
    					 
    				 m_category    = getSoapString(result.getProperty("UserCategory").toString());
    				 
    				 ret = RESULT_CODE.RESULT_CODE_OK;
    			 }
    			 
    		}else{
    			ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
    		}
    	}catch(Exception e){
    		Log.d("getSectionList Error", String.valueOf(e.getMessage()));
    		e.printStackTrace();
    		ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
    	}
		return ret;
    }
    
}
