/*
 * Builds GET request URLs for an HTTP API and sends them through the HttpClient held in the
 * inherited http field. Each get overload reduces its arguments to a list of name/value pairs and
 * hands it to get(url, params, authenticated). That method adds the source key, the format=html
 * flag and the encoded pairs before calling http.get. The paging overload first turns a Paging
 * object into extra pairs. Credentials live in the shared client, while the base URLs and date
 * format are per-instance state that equals, hashCode and toString also read.
 */
package com.valbeno.zt.util;

import android.text.TextUtils;

import com.valbeno.zt.Configuration;
import com.valbeno.zt.http.HttpClient;
import com.valbeno.zt.http.HttpException;
import com.valbeno.zt.http.Response;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;

public class ShiKeJia extends ShikejiaSupport implements Serializable {	
	/**
	 * Appended as the source query parameter by get(url, params, authenticated) unless the URL
	 * already mentions source.
	 */
	public static final String CONSUMER_KEY = Configuration.getSource();
	public static final String CONSUMER_SECRET = "";
	
	public static final String TAG = "MDB_API";
	
	private static final long serialVersionUID = -1486360080128882436L;
	private String baseURL = Configuration.getScheme() + "api.fanfou.com/";
	private String searchBaseURL = Configuration.getScheme() + "api.fanfou.com/";
	/**
	 * Locale.US keeps day and month names in English whatever the device locale is, and each
	 * constructor sets the zone to GMT afterwards.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"EEE, d MMM yyyy HH:mm:ss z", Locale.US);

	public ShiKeJia() {
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * The superclass constructor creates the HttpClient with these credentials, so later requests
	 * use them.
	 */
	public ShiKeJia(String userId, String password) {
		super(userId, password);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
	} 
	
	/**
	 * Only baseURL is replaced here; searchBaseURL keeps its default.
	 */
	public ShiKeJia(String userId, String password, String baseURL) {
		this(userId, password);

		this.baseURL = baseURL;
	}

	/**
	 * Sets user credentials.
	 */
	public void setCredentials(String userId, String password) {
		// Changes the credentials on the single client that every get call uses.
		http.setCredentials(userId, password);
	}
	
	/**
	 * TextUtils.isEmpty treats null as empty, so this is true only when both strings are non-null
	 * and non-empty.
	 */
	public static boolean isValidCredentials(String userId,String password){
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password);
	}

	/**
	 * Remove user credentials.
	 *
	 */
	public void reset() {
		http.reset();
	}	
	
	public void setBaseURL(String url) {
		this.baseURL = url;
	}

	public String getBaseURL() {
		return this.baseURL;
	}

	public void setSearchBaseURL(String url) {
		this.searchBaseURL = url;
	}

	public String getSearchBaseURL() {
		return this.searchBaseURL;
	}

	protected Response get(String url, boolean authenticate) throws HttpException{
		return get(url, null, authenticate);
	}

	protected Response get(String url, String name, String value,
			boolean authenticate) throws HttpException {

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The value is encoded before it is wrapped in a pair.
		params.add(new BasicNameValuePair(name, HttpClient.encode(value)));
		
		return get(url, params, authenticate);
	}
	
	protected Response get(String url, String name1, String value1,
			String name2, String value2, boolean authenticate) throws HttpException{
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair(name1, HttpClient.encode(value1)));
		params.add(new BasicNameValuePair(name2, HttpClient.encode(value2)));
		
		return get(url, params, authenticate);
	}
	
	/**
	 * Every other get overload ends here, so URL decoration happens in one place.
	 */
	protected Response get(String url, ArrayList<BasicNameValuePair> params,
			boolean authenticated) throws HttpException {

		// For example "u" becomes "u?source=KEY", "u?a=1" becomes "u?a=1&source=KEY", and
		// "u?source=x" is left as it is.
		if (url.indexOf("?") == -1) {
			url = url + "?source=" + CONSUMER_KEY;
		} else {
			if (url.indexOf("source") == -1) {
				url = url + "&source=" + CONSUMER_KEY;
			}
		}

		// Added unconditionally; the step above has already put a '?' in the URL, so joining with
		// '&' keeps the query well formed.
		url = url + "&format=html";

		String fullURL = url;

		// A null or empty list leaves the URL with only source and format.
		if (null != params && params.size() > 0) {
			fullURL = fullURL + "&" + HttpClient.encodeParameters(params);
		}

		return http.get(fullURL, authenticated);
	}
	
	/**
	 * The caller's params list is modified in place, because the paging pairs are added to it; a
	 * null list is replaced by a new one.
	 */
	protected Response get(String url, ArrayList<BasicNameValuePair> params,
			Paging paging, boolean authenticated) throws HttpException {
		if (null == params) {
			params = new ArrayList<BasicNameValuePair>();
		}
		Response res = null;
		if (null != paging) {
			if ("" != paging.getMaxId()) {
				params.add(new BasicNameValuePair("max_id", String
						.valueOf(paging.getMaxId())));
			}
			if ("" != paging.getSinceId()) {
				params.add(new BasicNameValuePair("since_id", String
						.valueOf(paging.getSinceId())));
			}
			// -1 marks an unset page or count, so the parameter is left out.
			if (-1 != paging.getPage()) {
				params.add(new BasicNameValuePair("page", String
						.valueOf(paging.getPage())));
			}
			if (-1 != paging.getCount()) {
				params.add(new BasicNameValuePair("count", String
						.valueOf(paging.getCount())));
			}
			res = get(url, params, authenticated);
		} else {
			res = get(url, params, authenticated);
		}
		return res;
	}
	
	/**
	 * Copies the varargs into a new list; calling it with no arguments gives an empty list.
	 */
	public ArrayList<BasicNameValuePair> createParams(
			BasicNameValuePair... array) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (BasicNameValuePair basicNameValuePair : array) {
			params.add(basicNameValuePair);
		}
		return params;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ShiKeJia weibo = (ShiKeJia) o;

		// Compares the same five fields that hashCode combines, so equal objects get equal hash
		// codes.
		if (!baseURL.equals(weibo.baseURL)) return false;
		if (!format.equals(weibo.format)) return false;
		if (!http.equals(weibo.http)) return false;
		if (!searchBaseURL.equals(weibo.searchBaseURL)) return false;
		if (!source.equals(weibo.source)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = http.hashCode();
		result = 31 * result + baseURL.hashCode();
		result = 31 * result + searchBaseURL.hashCode();
		result = 31 * result + source.hashCode();
		result = 31 * result + format.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "Weibo{" +
				"http=" + http +
				", baseURL='" + baseURL + '\'' +
				", searchBaseURL='" + searchBaseURL + '\'' +
				", source='" + source + '\'' +
				", format=" + format +
				'}';
	}
}
