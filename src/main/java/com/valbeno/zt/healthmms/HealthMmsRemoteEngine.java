/*
 * Reaches remote health-content services in two ways. Instance methods turn a param object into
 * JSON, send it URL-encoded as the action query argument through an AsyncHttpClient GET, and
 * report the outcome through the listener. Static methods make blocking SOAP or plain HTTP GET
 * calls, fill a list the caller supplies and return a RESULT_CODE. Each instance request method
 * records its kind in mRequestType before calling webserviceRequest. The shared handler switches
 * on that field to choose the result class that parses the JSON and the OK or Falied callback that
 * fires. mRequestType and mHttpClient are single fields, so an instance tracks one request kind
 * and one client at a time.
 */
package com.valbeno.zt.healthmms;

import android.util.Log;

import com.valbeno.zt.HealthClickCountParam;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.asynchttp.AsyncHttpClient;
import com.valbeno.zt.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.zt.mainpage.HealthClickCountResponseResult;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// 健康资讯模型数据中心：推荐资讯、资讯浏览、推荐

public class HealthMmsRemoteEngine extends ValbeNoRemoteEngine{


    /**
     * Public so callers assign it directly. The handler reads it when the reply arrives, not when
     * the request is sent, so a listener set after the request but before the reply still receives
     * the result.
     */
    public HealthMmsRemoteEngineListener listener;

    /**
     * Tags the operation in flight so the handler can pick the result parser and callback pair.
     * REQ_TYPE_GET_AD_TopList is handled only by the two-argument onSuccess and by onFailure. The
     * single-argument onSuccess sends it to default.
     */
    private enum REQ_TYPE {
        REQ_TYPE_GET_MMS_TopList,
        REQ_TYPE_GET_MMS_ChannelList,
        REQ_TYPE_GET_MMS_Channel,
        REQ_TYPE_SET_ZAN,
        REQ_TYPE_GET_MMS_LIST,
        REQ_TYPE_SET_FAV,
        REQ_TYPE_GET_MMS_FavList,
        REQ_TYPE_GET_ARTICLE,
        REQ_TYPE_GET_CLICK_COUNT,
        REQ_TYPE_GET_AD_TopList
    }

    static final String tagDebug = "HealthMmsRemoteEngine";
    /**
     * Each request method writes this just before webserviceRequest, and the handler reads it only
     * once the reply comes back. It is not captured per request, so the handler sees whatever
     * value was last set on this instance.
     */
    private REQ_TYPE mRequestType;

    /**
     * Used as the SOAP request namespace and also, with a slash and the method name appended, as
     * the SOAP action string in getHealthMmsList.
     */
    static final String JKOM_NAME_SPACE="http://Android.service.example";
    /**
     * Transport endpoint used only by the static SOAP call in getHealthMmsList; the asynchronous
     * requests take their URL from the format string passed to webserviceRequest.
     */
    static final String webServiceHealthMmsRemotePath="http://android.service.example/InvoiceService.asmx";

    /**
     * Each webserviceRequest replaces this with a new client and cancel clears it, so it only ever
     * refers to the client of the most recent request.
     */
    private AsyncHttpClient mHttpClient;

    /**
     * Stops work on the current client and drops it. Calling it when no request has been made, or
     * twice in a row, does nothing because of the null check.
     */
    public void cancel(){
        if(mHttpClient !=null) {
            // Uses the same application context that each get call passes, so requests started by
            // webserviceRequest are the ones targeted. The true flag is passed straight to the
            // client's cancellation call.
            mHttpClient.cancelRequests(ValbeNoApplication.mContext, true);
            // Clearing the field makes a repeated cancel a no-op until the next request creates a
            // fresh client.
            mHttpClient =null;
        }
    }

    /**
     * Formats in_reqst_format with the function id and the URL-encoded JSON action, then starts an
     * asynchronous GET whose handler routes the reply by mRequestType. For example, function
     * JKZX_Article with action {"id":5} puts functionId=JKZX_Article&action=%7B%22id%22%3A5%7D
     * into the query.
     */
    private void webserviceRequest(String funtion, String action, String in_reqst_format) {
        Log.d("HealthmmsHttpPostAction", "function:" + funtion + ":action:" + action);
        String tmp_str = null;
        try {
            // Encoding is needed because the JSON text holds braces, quotes and colons that are
            // not valid raw in a query. URLEncoder also turns spaces into plus signs.
            tmp_str = URLEncoder.encode(action, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The format string needs two %s slots, filled in order with the function id and then the
        // encoded action.
        String str_url = String.format(in_reqst_format, funtion, tmp_str);
        Log.d("HealthmmsHttpPost", str_url);
        // A new client is created for every call. The previous client is only replaced in the
        // field; it is not cancelled here.
        mHttpClient = new AsyncHttpClient();
        mHttpClient.get(ValbeNoApplication.mContext, str_url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String responseBody) {
                // Runs the same parsing as the two-argument overload for every type except the ad
                // top list, which falls to default here and produces no callback.
                switch (mRequestType) {
                    case REQ_TYPE_GET_MMS_TopList:
                    {
                        JSONObject j_obj = null;
                        try {
                            // A body that is not a JSON object is caught, and j_obj stays null.
                            // The failure then goes to the Falied callback with a null argument
                            // instead of propagating.
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With no listener, the parsed result is dropped. The engine itself stores
                        // nothing from the reply.
                        if (listener != null) {
                            if (j_obj != null) {
                                // Both top articles and the plain MMS list parse into
                                // HealthMmsResponseMmsListResult. Only the callback differs:
                                // OnGetTopMmsListOK here, OnGetMmsListOK for
                                // REQ_TYPE_GET_MMS_LIST.
                                HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult) HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
                                listener.OnGetTopMmsListOK(result);
                            } else
                                listener.OnGetTopMmsListFalied(null);
                        }
                    }

                    break;

                    case REQ_TYPE_GET_MMS_ChannelList:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseChannelListResult result = (HealthMmsResponseChannelListResult) HealthMmsResponseChannelListResult.fromJSONObject(j_obj);
                                listener.OnGetMmsChannelListOK(result);
                            } else
                                listener.OnGetMmsChannelListFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_GET_MMS_Channel:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseChannelResult result = (HealthMmsResponseChannelResult) HealthMmsResponseChannelResult.fromJSONObject(j_obj);
                                listener.OnGetMmsChannelOK(result);
                            } else
                                listener.OnGetMmsChannelFalied(null);
                        }
                    }
                    break;

                    case REQ_TYPE_SET_ZAN:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsZanResult result = (HealthMmsResponseMmsZanResult) HealthMmsResponseMmsZanResult.fromJSONObject(j_obj);
                                // A reply counts as success only when IsPraiseOK is positive. A
                                // value of 0 or below calls OnSetMmsZanFalied with null, and the
                                // parsed result is discarded.
                                int isok = result.IsPraiseOK;
                                if (isok > 0)
                                    listener.OnSetMmsZanOK(result);
                                else
                                    listener.OnSetMmsZanFalied(null);
                            } else
                                listener.OnSetMmsZanFalied(null);
                        }
                    }
                    break;

                    case REQ_TYPE_GET_MMS_LIST:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult) HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
                                listener.OnGetMmsListOK(result);
                            } else
                                listener.OnGetMmsListFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_SET_FAV:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsFavResult result = (HealthMmsResponseMmsFavResult) HealthMmsResponseMmsFavResult.fromJSONObject(j_obj);
                                // Same rule as the Zan case: isFavOK must be greater than zero.
                                // Otherwise OnSetMmsFavFalied receives null rather than the parsed
                                // result.
                                int iok = result.isFavOK;
                                if (iok > 0)
                                    listener.OnSetMmsFavOK(result);
                                else
                                    listener.OnSetMmsFavFalied(null);
                            } else
                                listener.OnSetMmsFavFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_GET_MMS_FavList:
                    {
                        // A missing body, or a body that is the four-character text null, is
                        // treated as a successful empty answer rather than a failure.
                        if ((responseBody != null) && (!"null".equals(responseBody))) {
                            JSONObject j_obj = null;
                            try {
                                j_obj = new JSONObject(responseBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (listener != null) {
                                if (j_obj != null) {
                                    HealthMmsResponseFavListResult result = (HealthMmsResponseFavListResult) HealthMmsResponseFavListResult.fromJSONObject(j_obj);
                                    listener.OnGetMmsFavListOK(result);
                                } else
                                    listener.OnGetMmsFavListFalied(null);
                            }
                        } else {
                            // Parsing an empty JSONObject gives the result class in its default
                            // state. That object reaches OnGetMmsFavListOK, so callers get a
                            // success with no parsed content.
                            listener.OnGetMmsFavListOK((HealthMmsResponseFavListResult) HealthMmsResponseFavListResult.fromJSONObject(new JSONObject()));
                        }
                    }
                    break;
                    case REQ_TYPE_GET_ARTICLE:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseArticleResult result = (HealthMmsResponseArticleResult) HealthMmsResponseArticleResult.fromJSONObject(j_obj);
                                listener.OnGetMmsArticleOK(result);
                            } else
                                listener.OnGetMmsArticleFalied(null);
                        }
                    }
                    break;

                    case REQ_TYPE_GET_CLICK_COUNT:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthClickCountResponseResult result = (HealthClickCountResponseResult) HealthClickCountResponseResult.fromJSONObject(j_obj);
                                listener.OnGetClickCountOK(result);
                            } else
                                listener.OnGetClickCountFalied(null);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Logs the raw body before dispatch. The switch repeats the single-argument
                // overload's per-type parsing and adds the ad top list case.
                Log.d("Healthmms Http Result:success", content);
                switch (mRequestType) {
                    case REQ_TYPE_GET_MMS_TopList:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult) HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
                                listener.OnGetTopMmsListOK(result);
                            } else
                                listener.OnGetTopMmsListFalied(null);
                        }
                    }
                    break;

                    case REQ_TYPE_GET_MMS_ChannelList:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseChannelListResult result = (HealthMmsResponseChannelListResult) HealthMmsResponseChannelListResult.fromJSONObject(j_obj);
                                listener.OnGetMmsChannelListOK(result);
                            } else
                                listener.OnGetMmsChannelListFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_GET_MMS_Channel:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseChannelResult result = (HealthMmsResponseChannelResult) HealthMmsResponseChannelResult.fromJSONObject(j_obj);
                                listener.OnGetMmsChannelOK(result);
                            } else
                                listener.OnGetMmsChannelFalied(null);
                        }
                    }
                    break;

                    case REQ_TYPE_SET_ZAN:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsZanResult result = (HealthMmsResponseMmsZanResult) HealthMmsResponseMmsZanResult.fromJSONObject(j_obj);
                                int isok = result.IsPraiseOK;
                                if (isok > 0)
                                    listener.OnSetMmsZanOK(result);
                                else
                                    listener.OnSetMmsZanFalied(null);
                            } else
                                listener.OnSetMmsZanFalied(null);
                        }
                    }
                    break;

                    case REQ_TYPE_GET_MMS_LIST:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult) HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
                                listener.OnGetMmsListOK(result);
                            } else
                                listener.OnGetMmsListFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_SET_FAV:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseMmsFavResult result = (HealthMmsResponseMmsFavResult) HealthMmsResponseMmsFavResult.fromJSONObject(j_obj);
                                int iok = result.isFavOK;
                                if (iok > 0)
                                    listener.OnSetMmsFavOK(result);
                                else
                                    listener.OnSetMmsFavFalied(null);
                            } else
                                listener.OnSetMmsFavFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_GET_MMS_FavList:
                    {
                        if (content != null && !"null".equals(content)) {
                            JSONObject j_obj = null;
                            try {
                                j_obj = new JSONObject(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (listener != null) {
                                if (j_obj != null){
                                    HealthMmsResponseFavListResult result = (HealthMmsResponseFavListResult) HealthMmsResponseFavListResult.fromJSONObject(j_obj);
                                    listener.OnGetMmsFavListOK(result);
                                }
                                else
                                    listener.OnGetMmsFavListFalied(null);
                            }
                        }else{
                            listener.OnGetMmsFavListOK((HealthMmsResponseFavListResult) HealthMmsResponseFavListResult.fromJSONObject(new JSONObject()));
                        }
                    }
                    break;
                    case REQ_TYPE_GET_ARTICLE:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthMmsResponseArticleResult result = (HealthMmsResponseArticleResult) HealthMmsResponseArticleResult.fromJSONObject(j_obj);
                                listener.OnGetMmsArticleOK(result);
                            } else
                                listener.OnGetMmsArticleFalied(null);
                        }
                    }
                    break;
                    case REQ_TYPE_GET_CLICK_COUNT:
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthClickCountResponseResult result = (HealthClickCountResponseResult) HealthClickCountResponseResult.fromJSONObject(j_obj);
                                listener.OnGetClickCountOK(result);
                            } else
                                listener.OnGetClickCountFalied(null);
                        }
                    }
                    break;
                    // Ad results reuse HealthMmsResponseMmsListResult but report through
                    // OnGetTopADOK or OnGetTopADFalied. The raw content is also printed to
                    // standard output before parsing.
                    case REQ_TYPE_GET_AD_TopList:
                    {
                        System.out.println("==content====="+content);
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(listener!=null) {
                            if (j_obj != null)
                            {
                                HealthMmsResponseMmsListResult result = (HealthMmsResponseMmsListResult) HealthMmsResponseMmsListResult.fromJSONObject(j_obj);
                                listener.OnGetTopADOK(result);
                            }

                            else
                                listener.OnGetTopADFalied(null);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("Healthmms Http Result:failure", content);
                // Every listed type maps to its Falied callback with a null argument. The
                // Throwable is not passed on, and the content only reaches the log above.
                switch (mRequestType) {
                    case REQ_TYPE_GET_MMS_TopList:
                        if(listener!=null) {
                            listener.OnGetTopMmsListFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_MMS_ChannelList:
                        if(listener!=null) {
                            listener.OnGetMmsChannelListFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_MMS_Channel:
                        if(listener!=null) {
                            listener.OnGetMmsChannelFalied(null);
                        }
                        break;
                    case REQ_TYPE_SET_ZAN:
                        if(listener!=null) {
                            listener.OnSetMmsZanFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_MMS_LIST:
                        if(listener!=null) {
                            listener.OnGetMmsListFalied(null);
                        }
                        break;
                    case REQ_TYPE_SET_FAV:
                        if(listener!=null) {
                            listener.OnSetMmsFavFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_MMS_FavList:
                        if(listener!=null) {
                            listener.OnGetMmsFavListFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_ARTICLE:
                        if(listener!=null) {
                            listener.OnGetMmsArticleFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_CLICK_COUNT:
                        if(listener!=null) {
                            listener.OnGetClickCountFalied(null);
                        }
                        break;
                    case REQ_TYPE_GET_AD_TopList:
                        if(listener!=null) {
                            listener.OnGetTopADFalied(null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the same function id as getMmsChannelList. Only the recorded request type differs, so
     * the reply is parsed as an MMS list and reported through OnGetMmsListOK.
     */
    void getMmsList(HealthMmsRequestMmsListParam param){
        // Must be set before webserviceRequest runs, because the handler reads it when the reply
        // arrives.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_ChannelList",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }


    /**
     * Reuses the MMS list param type. Its reply is dispatched only by the two-argument onSuccess,
     * which calls OnGetTopADOK, or by onFailure, which calls OnGetTopADFalied.
     */
    public void getTopAD(HealthMmsRequestMmsListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_AD_TopList;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_TopAds", strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");

    }
    // 获取推荐文章列表
    public void getTopMmsList(HealthMmsRequestMmsListParam param) {
        mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_TopList;
        // The param's JSON text becomes the action argument unchanged, apart from the URL encoding
        // applied in webserviceRequest.
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_TopArticles", strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }

    // 获取访问热度
    public void getClickCount(HealthClickCountParam param) {
        // The param and result types come from other packages, but the reply still goes through
        // this engine's listener as OnGetClickCountOK or OnGetClickCountFalied.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_CLICK_COUNT;
        JSONObject obj = param.toJSONObject();
        String strJson = obj.toString();
        // The format string here differs from the other request methods only in the letter case of
        // its path.
        webserviceRequest("GRZX_ZTBIT", strJson, "http://cloud.service.example/App.ashx?functionId=%s&action=%s");

    }

    /**
     * Replies are parsed as HealthMmsResponseChannelListResult and delivered through
     * OnGetMmsChannelListOK, or through OnGetMmsChannelListFalied when the body is not a JSON
     * object or the request fails.
     */
    void getMmsChannelList(HealthMmsRequestChannelListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_ChannelList;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_ChannelList",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }

    /**
     * Replies with no body, or the literal null body, are reported as success with an empty result
     * instead of a failure.
     */
    void getMmsFavList(HealthMmsRequestFavListParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_FavList;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_ListFav",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }

    /**
     * Replies are parsed as HealthMmsResponseChannelResult and reach OnGetMmsChannelOK, or
     * OnGetMmsChannelFalied when parsing yields no JSON object or the request fails.
     */
    void getMmsChannel(HealthMmsRequestChannelParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_MMS_Channel;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_Channel",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }

    /**
     * Success needs both a JSON object reply and a positive isFavOK in the parsed result. Any
     * other outcome ends in OnSetMmsFavFalied with null.
     */
    void setMmsFav(HealthMmsRequestMmsFavParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_SET_FAV;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_SetFav",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }

    /**
     * Success needs both a JSON object reply and a positive IsPraiseOK. Otherwise
     * OnSetMmsZanFalied is called with null.
     */
    void setMmsZan(HealthMmsRequestMmsZanParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_SET_ZAN;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_SetPraise",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }

    /**
     * Replies are parsed as HealthMmsResponseArticleResult and delivered through
     * OnGetMmsArticleOK, or OnGetMmsArticleFalied on a non-JSON body or failure.
     */
    void getMmsArticle(HealthMmsRequestArticleParam param){
        mRequestType = REQ_TYPE.REQ_TYPE_GET_ARTICLE;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        webserviceRequest("JKZX_Article",strJson, "http://cloud.service.example/app.ashx?functionId=%s&action=%s");
    }


    /**
     * ksoap renders an empty element's value as the text anyType{}. This maps that exact text to
     * an empty string and returns any other input unchanged. in_str must not be null, because
     * contentEquals is called on it.
     */
    private static String getSoapString(String in_str)
    {
        String str;
        if(in_str.contentEquals("anyType{}") )
            str = "";
        else
            str = in_str;
        return str;
    }

    /**
     * Performs a blocking SOAP call, and Android rejects network I/O on the main thread, so
     * callers must run it on a background thread. Only the page size and page index are sent to
     * the service.
     */
    public static ValbeNoRemoteEngine.RESULT_CODE getHealthMmsList(String in_category_name, int in_page_size, int in_page_index, int in_search_type,
                                                                       List<HealthMmsItemInfo> out_list)
    {
        // Starts as OK and is changed only by the catch block. A call that completes with a null
        // response therefore still reports OK.
        ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK;
        String METHOD_NAME = "getMmsList";//要访问的服务器端函数名称
        // Cleared before the call. After an exception, the list holds only the items fully parsed
        // before the failure.
        out_list.clear();
        SoapObject request = new SoapObject(JKOM_NAME_SPACE, METHOD_NAME);//命名空间、函数名称

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Property names must match the service's parameter names. Both numbers are sent as their
        // decimal text.
        request.addProperty("pageSize", String.valueOf(in_page_size));
        request.addProperty("pageIndex", String.valueOf(in_page_index));

        envelope.bodyOut = request;
        /////////////////////////////////////////////////////////////////
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        /////////////////////////////////////////////////////////////////
        HttpTransportSE androidHttpTransport = new HttpTransportSE(webServiceHealthMmsRemotePath);
        // Debug mode keeps requestDump and responseDump filled, so the two log lines after the
        // call have content to print.
        androidHttpTransport.debug=true;//是否调试
        try {
            // The SOAP action is the namespace, a slash and the method name, so with dotNet
            // services it must match the service's declared action.
            androidHttpTransport.call(JKOM_NAME_SPACE + "/" + METHOD_NAME, envelope);//调用
            //请求信息：
            Log.d("getSearchFoodList require", androidHttpTransport.requestDump);
            //返回信息：
            Log.d("getSearchFoodList Response", androidHttpTransport.responseDump);

            // A null response is not an error. ret stays OK and out_list stays empty.
            if(envelope.getResponse() != null)
            {
                SoapObject result = (SoapObject)envelope.getResponse();

                // Each top-level property is read as one item object. A property that is not a
                // SoapObject fails the cast and ends the whole call in the catch.
                int count = result.getPropertyCount();

                for (int idx = 0; idx < count; idx += 1)
                {
                    SoapObject item_result = (SoapObject)result.getProperty(idx);
                    String mms_id = getSoapString(item_result.getProperty("mmsid").toString());
                    String mms_title = getSoapString(item_result.getProperty("title").toString());
                    // itemLenth sets how many inner entries are read. An empty value becomes an
                    // empty string, Integer.valueOf then throws NumberFormatException, and the
                    // outer catch reports a network error.
                    int mms_length = Integer.valueOf(getSoapString(item_result.getProperty("itemLenth").toString()));
                    //array of string
                    SoapObject mms_result = (SoapObject)item_result.getProperty("items");
                    List<HealthMmsContentInfo> mmsContentList = new ArrayList<HealthMmsContentInfo>();
                    for (int j = 0; j < mms_length; j++) {
                        String mmsContent = getSoapString(mms_result.getProperty(j).toString());

                        HealthMmsContentInfo mmsContentInfo = new HealthMmsContentInfo();

                        mmsContentInfo.mmsContentIdx = j;
                        // 前三个字符为类型，第五个字符起为地址
                        String strType = mmsContent.substring(0, 3);
                        // gif entries are stored with type jpg. For an entry such as jpgXpic,
                        // strType is jpg and the URL is pic, because the fourth character is
                        // skipped. Entries shorter than three characters always throw, and a
                        // recognised type needs at least four characters.
                        if (strType.equalsIgnoreCase("jpg") || strType.equalsIgnoreCase("gif")) {
                            mmsContentInfo.mmsContentType = "jpg";
                            mmsContentInfo.mmsContent_img_url = mmsContent.substring(4);
                        } else if (strType.equalsIgnoreCase("txt")) {
                            mmsContentInfo.mmsContentType = "txt";
                            mmsContentInfo.mmsContent_text_url = mmsContent.substring(4);
                        }

                        // An entry with an unrecognised prefix is still added, with its index set
                        // but neither a type nor a URL filled in.
                        mmsContentList.add(mmsContentInfo);
                    }

                    HealthMmsItemInfo mmsInfo = new HealthMmsItemInfo(mms_id, mms_title,
                            mms_length, "");

                    out_list.add(mmsInfo);
                }
            }
        }
        catch(Exception e)
        {
            // Every failure becomes RESULT_CODE_NETWORK_ERROR, including parse, cast and index
            // errors, not just network ones. String.valueOf keeps the log call working when the
            // message is null, since it yields the text null.
            Log.d("getSearchFoodList Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
            ret = ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }
        return ret;
    }


    /**
     * Fetches the raw body from in_url and appends it as a single string. connServerForResult
     * returns an empty string on every failure, so a successful but empty body is also reported as
     * a network error.
     */
    public static ValbeNoRemoteEngine.RESULT_CODE getHealthMmsInformation(String in_url, List<String> out_list)
    {
        ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK;

        String strResult = connServerForResult(in_url);
        // Empty text is the only failure signal available, because connServerForResult catches its
        // own exceptions and never returns null.
        if (!strResult.equals(""))
        {
            try
            {
                // Appends without clearing, so repeated calls with the same list accumulate bodies
                // in call order.
                out_list.add(strResult);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                ret = ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
            }
        }
        else
        {
            ret = ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;
    }

    /*
    用HttpGet方式获取数据
   */
    public static String connServerForResult(String strUrl)
    {

        // Stays empty unless the server answers 200, so callers treat an empty result as failure.
        String strResult = "";
        HttpGet httpRequest = new HttpGet(strUrl);
        // Adds a request header literally named charset. Decoding of the response is set
        // separately when the entity is read below.
        httpRequest.addHeader("charset", HTTP.UTF_8);
        HttpClient httpClient = new DefaultHttpClient();
        try
        {
            HttpResponse httpResponse = httpClient.execute(httpRequest);

            // Any other status leaves the result empty and the body unread.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                // EntityUtils uses the charset declared by the entity when there is one and falls
                // back to UTF-8 only when none is declared.
                strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
            }
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // A new client is built on each call and never reused. Shutting down its connection
            // manager in finally releases connections on success, on a non-200 status and on
            // exceptions.
            httpClient.getConnectionManager().shutdown();
        }

        return strResult;
    }

}
