/*
 * Fetches a URL's response body as a string, by GET or by POST with a UTF-8 form built from a map.
 * Each call creates its own DefaultHttpClient and shuts down its connection manager in finally, so
 * no connection outlives the call, even when an exception propagates.
 */
package com.valbeno.zt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpLoader {
	public String loadHtmlWithGet(String url) throws Exception{
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		
		try {
			// BasicResponseHandler returns the body for a 2xx status and throws
			// HttpResponseException for status 300 or above, which reaches the caller.
			String response = httpclient.execute(request, new BasicResponseHandler());
			
			return response;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	public String loadHtmlWithPost(String url, Map<String, String> paramsMap) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost   request = new HttpPost(url);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String []key_arr = new String[0];
		
		// Each map entry becomes one form pair, in key-set order; an empty map posts an empty form
		// body, and a null map throws before any request is made.
		key_arr = paramsMap.keySet().toArray(key_arr);
		
		for (int i = 0; i < key_arr.length; i++) {
			NameValuePair param = new BasicNameValuePair(key_arr[i], paramsMap.get(key_arr[i]));
			params.add(param);
		}
		
		request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		
		try {
			String response = httpclient.execute(request, new BasicResponseHandler());
			return response;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
