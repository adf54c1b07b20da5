/*
 * Builds a favorites result from a server JSON reply: the code and message come from the base
 * PersonalCenterResponseResult parse, and the list from the "resultValue" array. Each element is
 * turned into a PersonalCenterFavoriteItemInfo and kept only when its module name contains "健康资讯".
 * If the array is missing, favoriteList stays null rather than empty. Elements that fail to parse
 * are skipped without error.
 */
package com.valbeno.zt.personalcenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCenterResponseGetFavoriteListResult extends
		PersonalCenterResponseResult {
	public List<PersonalCenterFavoriteItemInfo> favoriteList = null;

	public static PersonalCenterObject fromJSONObject(JSONObject jobject) {
		PersonalCenterResponseResult base_result = (PersonalCenterResponseResult) PersonalCenterResponseResult
				.fromJSONObject(jobject);
		JSONArray j_array = null;
		try {
			// getJSONArray throws when the key is missing or not an array; the empty catch leaves
			// j_array null.
			j_array = jobject.getJSONArray("resultValue");
		} catch (Exception e) {
		}
		// resultValue 缺失时 j_array 为 null，避免空指针
		ArrayList<PersonalCenterFavoriteItemInfo> tmp_result_list = null;
		if (j_array!=null) {
			tmp_result_list = new ArrayList<PersonalCenterFavoriteItemInfo>();
			for (int idx = 0; idx < j_array.length(); idx++) {
				try {
					JSONObject tmp_j_obj = j_array.getJSONObject(idx);
					PersonalCenterFavoriteItemInfo mms_info = (PersonalCenterFavoriteItemInfo) PersonalCenterFavoriteItemInfo
							.fromJSONObject(tmp_j_obj);
					
					// 只保留“健康资讯”模块的收藏
					System.out.println("==========tmp_result_list.add(mms_info);===============");
					// A null module name throws here, and the catch below skips that element.
					if (mms_info.mModuleName.toString().contains("健康资讯")) {
						tmp_result_list.add(mms_info);
					}
				} catch (Exception e) {
				}
			}
		}

		// A fresh subclass instance is filled because the base parse only returns the parent type.
		PersonalCenterResponseGetFavoriteListResult final_result = new PersonalCenterResponseGetFavoriteListResult();
		final_result.code = base_result.code;
		final_result.resultMessage = base_result.resultMessage;
		final_result.favoriteList = tmp_result_list;

		return final_result;
	}
}
