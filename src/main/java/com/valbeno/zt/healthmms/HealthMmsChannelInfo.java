/*
 * Channel model read from JSON: fromJSONObject takes "Id", "Name", "Uri" and an "Articles" array,
 * and turns each article into a channel item. toJSONObject writes only the three scalar fields,
 * under the field names rather than the keys read, and leaves out the item list.
 */
package com.valbeno.zt.healthmms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthMmsChannelInfo extends HealthMmsObject {
	public int mmsChannelId;
	public String mmsChannelName;
	public String mmsChannelPhotoUrl;
	List<HealthMmsChannelItemInfo> mmsChannelItemList;
	
	/**
	 * Starts with an empty item list; fromJSONObject replaces it.
	 */
	public HealthMmsChannelInfo() {
		mmsChannelItemList = new ArrayList<HealthMmsChannelItemInfo>();
	}
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		
		putValueForMap("mmsChannelId", mmsChannelId, tmp_map);
		putValueForMap("mmsChannelName", mmsChannelName, tmp_map);
		putValueForMap("mmsChannelPhotoUrl",mmsChannelPhotoUrl, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static HealthMmsObject fromJSONObject(final JSONObject jobject){
		
		HealthMmsChannelInfo tmp_obj = new HealthMmsChannelInfo();

		tmp_obj.mmsChannelId = getIntegerFromJSONObject("Id", jobject);
		tmp_obj.mmsChannelName = (String)getFieldFormJSONObject("Name", jobject);
		tmp_obj.mmsChannelPhotoUrl = (String)getFieldFormJSONObject("Uri", jobject);

		JSONArray j_array = null; 
	
		// getJSONArray throws when "Articles" is missing or is not an array; the catch leaves
		// j_array null.
		try {
			j_array = jobject.getJSONArray("Articles");
		} catch (Exception e) {
		}
		
		ArrayList<HealthMmsChannelItemInfo> tmp_result_list = null; 
		
		if ( j_array != null ) {
			tmp_result_list = new ArrayList<HealthMmsChannelItemInfo>();
			
			for(int idx=0; idx<j_array.length(); ++idx){
				// The try is per element, so an article that fails to parse is skipped and the
				// rest are kept.
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					HealthMmsChannelItemInfo mms_info = (HealthMmsChannelItemInfo)(HealthMmsChannelItemInfo.fromJSONObject(tmp_j_obj));
					tmp_result_list.add(mms_info);
				} catch (Exception e) {
				}
			}
		}
		// Without an "Articles" array this sets the list to null, replacing the empty list the
		// constructor made.
		tmp_obj.mmsChannelItemList = tmp_result_list;

		return tmp_obj;
	}
}
