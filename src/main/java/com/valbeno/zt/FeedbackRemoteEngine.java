/*
 * Sends feedback to a web service as one HTTP GET and turns the JSON reply into a success or
 * failure callback on listener. feedBack serializes the request to JSON, records the request type
 * in mRequestType and passes the text to webserviceRequest. That method URL-encodes the text into
 * the query string and issues the request through a new AsyncHttpClient. Both response handlers
 * switch on mRequestType, so it must be set before the request goes out.
 */
package com.valbeno.zt;

import com.valbeno.zt.asynchttp.AsyncHttpClient;
import com.valbeno.zt.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAResponseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRemoteEngine extends ValbeNoRemoteEngine {
	
	private AsyncHttpClient mHttpClient;
	private enum REQ_TYPE{
		feed_back
	}
	
	private REQ_TYPE mRequestType;
	public FeedbackRemoteEngineListener listener;

	public FeedbackRemoteEngine() {
		super();	
	}
	

	/**
	 * The two %s placeholders are filled in order, funtion first and then the encoded action, so
	 * {"a":1} becomes %7B%22a%22%3A1%7D. If encoding throws, tmp_str stays null and the URL
	 * carries the text "null".
	 */
	private void webserviceRequest(String funtion,String action,String in_reqst_format){
		
		//解决网络编码问题
		String tmp_str = null;
		try {
			tmp_str = URLEncoder.encode(action, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		String str_url = String.format(in_reqst_format,funtion,tmp_str);
		mHttpClient = new AsyncHttpClient();
		
		
		mHttpClient.get(str_url, new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(String content) {

						JSONObject j_obj;
						switch (mRequestType) {
							case feed_back:{
								j_obj = null;
								try {
									j_obj = new JSONObject(content);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// With no listener the reply is still parsed, but nothing is
								// reported.
								if(listener != null){
									if(j_obj != null){
										SQAResponseResult result = (SQAResponseResult)SQAResponseResult.fromJSONObject(j_obj);
										// Only a code of exactly "0" counts as success. Any other
										// code or unparseable JSON reports failure, and neither
										// callback receives a result object.
										if(result.code != null && "0".equals(result.code)){
											listener.onFeedbackOK(null);
										}else{
											listener.onFeedbackFalied(null);
										}
									}else{
										listener.onFeedbackFalied(null);
									}
								}
					
								break;
							}
							
							default:break;
						}
						
					}
					
					@Override
					public void onFailure(Throwable error,
							String content) {
						
						switch (mRequestType) {
							case feed_back:{
								// For a feedback request, a transport failure is reported the same
								// way as a rejected reply.
								if(listener != null){
									listener.onFeedbackFalied(null);
								}
								break;
							}
							
							default:break;
						}
	
					}
				});
	}
	
	void feedBack(FeedbackRequestParam param){
		JSONObject jobj = param.toJSONObject();
		String strJson = jobj.toString();
    		
		mRequestType = REQ_TYPE.feed_back;
		webserviceRequest("GRZX_FeedBack",strJson,"http://cloud.healthservice.example/App.ashx?functionId=%s&action=%s");

		
	}
}
