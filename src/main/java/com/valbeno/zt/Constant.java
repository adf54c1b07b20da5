/*
 * App-wide static, non-final settings: two server URL strings, four tab page names, an app type
 * tag, and two strings that start empty.
 */
package com.valbeno.zt;

public class Constant {
	public static String AppURLPreffix = "http://www.healthportal.example/androidhz/";
	public static String AppLogUrl = "";
	public static String AppURLJKTJ = "http://mx.checkup.example?f=in";
	public static String SysInfo = "";
	public static String []TabUrls={
		"home.jsp",
		"hospital_search.jsp",
		"doctor_search.jsp",
		"disease_search.jsp"
	};
	public static String AppType="ZhejiangApp";
	
	
}
