/*
 * Parses an order-list reply in the same way as the favorites result: the code and message come
 * from the base parse, and the list comes from the "resultValue" array. Entries are
 * PersonalCenterFavoriteItemInfo objects stored in favoriteList, and any entry whose module name
 * equals "名医在线订单" is dropped. If the array is missing, the list is null; elements that fail to
 * parse are skipped.
 */
package com.valbeno.zt.personalcenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCenterResponseGetOrderListResult extends
		PersonalCenterResponseResult {
	public List<PersonalCenterFavoriteItemInfo> favoriteList = null;

	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult) PersonalCenterResponseResult
				.fromJSONObject(jobject);
		JSONArray j_array = null;
		try {
			j_array = jobject.getJSONArray("resultValue");
		} catch (Exception e) {
		}
		ArrayList<PersonalCenterFavoriteItemInfo> tmp_result_list = null;
		if (j_array!=null) {
			tmp_result_list = new ArrayList<PersonalCenterFavoriteItemInfo>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					PersonalCenterFavoriteItemInfo mms_info = (PersonalCenterFavoriteItemInfo) PersonalCenterFavoriteItemInfo
							.fromJSONObject(tmp_j_obj);
					//从这里去把“名医在线订单”干掉
					if (!"名医在线订单".equals(mms_info.mModuleName)) {
						tmp_result_list.add(mms_info);
					}
				} catch (Exception e) {
				}
			}
		}

		PersonalCenterResponseGetOrderListResult final_result = new PersonalCenterResponseGetOrderListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.favoriteList = tmp_result_list;

		return final_result;
	}
}
