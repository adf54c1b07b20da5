/*
 * Models one article entry. fromJSONObject maps the server keys (Id, Title, Uri, PicUri, Desc,
 * VideoUri, IsFav, IsPraise, PraiseCount) into fields, and toJSONObject writes the fields back out
 * under keys named after the fields. Integer server values are stored as strings, and the getters
 * feed list rows and detail intents.
 */
package com.valbeno.zt.healthmms;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthMmsItemInfo extends HealthMmsObject {

	public String mmsId;
	public String mChannelItemName;
	/**
	 * Set only by the four-argument constructor; neither JSON method reads or writes it.
	 */
	public int mmsItemLength;
	public String mmsUrl;
	public String mmsContent_Info;
	public String mms_text_url;
	public String mms_img_url;
	/**
	 * The praise flag, praise count and favorite flag are held as strings, converted from integers
	 * when parsed.
	 */
	public String mmsItemGood;
	public String mmsItemGoodNum;
	public String mmsVideoUrl;
	public String mmsItemFav;
	public String mmsItemType;

	public String getMms_img_url() {
		return mms_img_url;
	}

	public void setMms_img_url(String mms_img_url) {
		this.mms_img_url = mms_img_url;
	}

	@Override
	public JSONObject toJSONObject() {
		// Null fields are skipped by putValueForMap, so they are absent from the output rather
		// than written as JSON null. The output keys are not the server keys that fromJSONObject
		// reads.
		Map<String, Object> tmp_map = new HashMap<String, Object>();
		putValueForMap("mmsId", mmsId, tmp_map);
		putValueForMap("mmsTitle", mChannelItemName, tmp_map);
		putValueForMap("mmsUrl", mmsUrl, tmp_map);
		putValueForMap("mms_img_url", mms_img_url, tmp_map);
		putValueForMap("mmsContent_Info", mmsContent_Info, tmp_map);
		putValueForMap("mmsItemGood", mmsItemGood, tmp_map);
		putValueForMap("mmsItemGoodNum", mmsItemGoodNum, tmp_map);
		putValueForMap("mmsVideoUrl", this.mmsVideoUrl, tmp_map);
		putValueForMap("mmsItemFav", this.mmsItemFav, tmp_map);
		JSONObject tmp_object = new JSONObject(tmp_map);
		return tmp_object;
	}

	/**
	 * This hides HealthMmsObject.fromJSONObject instead of overriding it, so it must be called
	 * through this class name. The result is typed as the base class.
	 */
	public static HealthMmsObject fromJSONObject(JSONObject jobject) {
		HealthMmsItemInfo tmp_obj = new HealthMmsItemInfo();
		// A missing or non-integer key becomes "-1" through getIntegerFromJSONObject; for example,
		// an entry without PraiseCount shows a count of "-1".
		tmp_obj.mmsId = Integer.toString(getIntegerFromJSONObject("Id", jobject));
		tmp_obj.mChannelItemName = (String) getFieldFormJSONObject("Title", jobject);
		tmp_obj.mmsUrl = (String) getFieldFormJSONObject("Uri", jobject);
		tmp_obj.mms_img_url = (String) getFieldFormJSONObject("PicUri", jobject);
		tmp_obj.mmsContent_Info = (String) getFieldFormJSONObject("Desc", jobject);
		tmp_obj.mmsVideoUrl = (String) getFieldFormJSONObject("VideoUri", jobject);
		tmp_obj.mmsItemFav = Integer.toString(getIntegerFromJSONObject("IsFav", jobject));
		tmp_obj.mmsItemGood = Integer.toString(getIntegerFromJSONObject("IsPraise", jobject));
		tmp_obj.mmsItemGoodNum = Integer.toString(getIntegerFromJSONObject("PraiseCount", jobject));
		return tmp_obj;
	}

	public HealthMmsItemInfo() {

	}

	public HealthMmsItemInfo(String in_id, String in_title, int in_length, String in_mmsInfo) {
		this.mmsId = in_id;
		this.mChannelItemName = in_title;
		this.mmsItemLength = in_length;
		this.mmsContent_Info = in_mmsInfo;
	}

	public String getMmsId() {
		return mmsId;
	}

	public String getMmsTitle() {
		return mChannelItemName;
	}

	public int getMmsLength() {
		return mmsItemLength;
	}

	public String getMmsInfo() {
		return mmsContent_Info;
	}

	public String getMmsGood() {
		return mmsItemGood;
	}

	public String getMmsGoodNum() {
		return mmsItemGoodNum;
	}

	public String getMmsUrl() {
		return mmsUrl;
	}

}
