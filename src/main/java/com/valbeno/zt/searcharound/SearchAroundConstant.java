/*
 * Static holders for the previous GeoInfo search results and a map location, both null until
 * assigned.
 */
package com.valbeno.zt.searcharound;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class SearchAroundConstant {
	public static ArrayList<GeoInfo> lastInfoList = null;				//上次的查找列表
	public static LatLng      myLocationLL = null;
}
