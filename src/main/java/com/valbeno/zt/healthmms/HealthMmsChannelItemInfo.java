/*
 * Holds one channel item's fields as public strings and converts the item to and from org.json
 * objects. fromJSONObject reads keys such as Id, Title, Uri, PicUri and IsPraise into a fresh
 * instance and turns the integer keys into decimal text. toJSONObject copies the fields into a map
 * under mms-prefixed keys and wraps that map in a JSONObject. The two directions use different key
 * names.
 */
package com.valbeno.zt.healthmms;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthMmsChannelItemInfo extends HealthMmsObject{

    public String mChannelItemName;

    public String mmsId;

    public String mmsUrl;

    public String mms_text_url;

    public String mms_img_url;

    public String  mmsItemType;

    public int mmsItemLength;

    public String mmsContent_Info;

    public String mmsItemGood;

    public String mmsItemGoodNum;

    public String mmsVideoUrl;

    public String mmsItemFav;

    @Override
    public JSONObject toJSONObject() {
        Map<String, Object> tmp_map = new HashMap<String, Object>();
        HealthMmsObject.putValueForMap("mmsId",mmsId, tmp_map);
        // The item name is written under mmsTitle, a key that differs from the field's own name.
        HealthMmsObject.putValueForMap("mmsTitle",mChannelItemName, tmp_map);
        HealthMmsObject.putValueForMap("mmsUrl",mmsUrl, tmp_map);
        HealthMmsObject.putValueForMap("mms_img_url",mms_img_url, tmp_map);
        HealthMmsObject.putValueForMap("mmsContent_Info",mmsContent_Info, tmp_map);
        HealthMmsObject.putValueForMap("mmsItemGood",mmsItemGood, tmp_map);
        HealthMmsObject.putValueForMap("mmsItemGoodNum",mmsItemGoodNum,tmp_map);
        HealthMmsObject.putValueForMap("mmsVideoUrl",mmsVideoUrl,tmp_map);
        HealthMmsObject.putValueForMap("mmsItemFav",mmsItemFav,tmp_map);
        return new JSONObject(tmp_map);
    }

    public static HealthMmsObject fromJSONObject(JSONObject jobject) {
        HealthMmsChannelItemInfo tmp_obj = new HealthMmsChannelItemInfo();
        // Integer keys are read as ints and kept as text, so an Id of 42 is stored as "42".
        tmp_obj.mmsId = Integer.toString(HealthMmsObject.getIntegerFromJSONObject("Id", jobject));
        // The cast throws ClassCastException if the value found under the key is not a String.
        tmp_obj.mChannelItemName = (String) HealthMmsObject.getFieldFormJSONObject("Title", jobject);
        tmp_obj.mmsUrl = (String) HealthMmsObject.getFieldFormJSONObject("Uri", jobject);
        tmp_obj.mms_img_url = (String) HealthMmsObject.getFieldFormJSONObject("PicUri", jobject);
        tmp_obj.mmsContent_Info = (String) HealthMmsObject.getFieldFormJSONObject("Desc", jobject);
        tmp_obj.mmsVideoUrl = (String) HealthMmsObject.getFieldFormJSONObject("VideoUri",jobject);
        tmp_obj.mmsItemFav = Integer.toString(HealthMmsObject.getIntegerFromJSONObject("IsFav",jobject));
        tmp_obj.mmsItemGood = Integer.toString(HealthMmsObject.getIntegerFromJSONObject("IsPraise",jobject));
        tmp_obj.mmsItemGoodNum = Integer.toString(HealthMmsObject.getIntegerFromJSONObject("PraiseCount",jobject));
        return tmp_obj;
    }
}
