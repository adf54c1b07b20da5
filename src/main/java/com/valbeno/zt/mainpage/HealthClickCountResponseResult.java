/*
 * Parses the click-count reply: the common fields are read by
 * HealthMmsResponseResult.fromJSONObject, then code and resultMessage are copied into a new
 * HealthClickCountResponseResult. The "result" array is fetched but not kept, and any exception
 * while fetching it is swallowed, so a reply without it still parses.
 */
package com.valbeno.zt.mainpage;

import com.valbeno.zt.healthmms.HealthMmsObject;
import com.valbeno.zt.healthmms.HealthMmsResponseResult;

import org.json.JSONObject;

public class HealthClickCountResponseResult extends HealthMmsResponseResult  {
    public static HealthMmsObject fromJSONObject(JSONObject jobject) {
        // 首先解析通用结果json部分数据
        HealthMmsResponseResult base_result = (HealthMmsResponseResult) HealthMmsResponseResult.fromJSONObject(jobject);
        HealthClickCountResponseResult final_result = null;
        
        try {
        	// 结果数组
            jobject.getJSONArray("result");
        }
        catch (Exception e) {
       
        }

        // 开始解析结果属性json数据
        final_result = new HealthClickCountResponseResult();

        // 基本属性
        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;

        return final_result;
    }
}
