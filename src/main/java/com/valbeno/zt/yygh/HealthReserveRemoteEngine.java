/*
 * Sends appointment-booking queries and orders to remote services in two styles. The instance
 * methods set mRequestType, turn a request parameter object into JSON and hand it to
 * webserviceRequest. That method issues an asynchronous GET, and its handler parses the JSON reply
 * and reports it through the matching OK or Falied method of listener. The static methods block
 * instead: most call a SOAP operation with ksoap2 and copy fields of each returned item into a
 * caller-supplied list, while the Info methods fetch a URL through connServerForResult; all of
 * them return a RESULT_CODE.
 */
package com.valbeno.zt.yygh;

import android.util.Log;

import com.valbeno.zt.asynchttp.AsyncHttpClient;
import com.valbeno.zt.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HealthReserveRemoteEngine extends ValbeNoRemoteEngine {

    /**
     * Namespace of the SOAP operations. It serves as the namespace of each SoapObject request and,
     * with a slash and the operation name appended, as the SOAPAction passed to
     * HttpTransportSE.call; for example getDocList is called with this value plus /getDocList.
     */
    static final String JKOM_NAME_SPACE = "http://soapservice.example";

    /**
     * Endpoint that every static SOAP helper posts to through HttpTransportSE; the asynchronous
     * requests do not use it and build their URLs from the format templates instead.
     */
    static final String webServiceHealthReserveRemotePath = "http://soapservice.example/InvoiceService.asmx";

    static final String tagDebug = "HealthReserveRemoteEngine";

    /**
     * Receiver of every asynchronous result; the caller assigns it before issuing requests. Each
     * callback branch tests it for null, so when no listener is set a reply is read and then
     * dropped without any notice to anyone.
     */
    public HealthReserveRemoteEngineListener listener;

    /**
     * Template filled by String.format in webserviceRequest: the first %s takes the function id
     * and the second the URL-encoded JSON body. For function 12010 and body {"a":1} the query part
     * ends in functionId=12010&action=%7B%22a%22%3A1%7D.
     */
    static final String JKOM_CLOUD_SPACE = "http://reserve.example/services/appzt.ashx?functionId=%s&action=%s";
    /**
     * Replaced by a fresh AsyncHttpClient on each webserviceRequest call, so it only ever refers
     * to the client of the latest request, while earlier requests keep running on their own
     * clients.
     */
    private AsyncHttpClient mHttpClient;

    /**
     * One constant per asynchronous request kind. The response handler switches on it to choose
     * which result class parses the reply and which listener pair, OK or Falied, receives the
     * outcome; the two success callbacks and the failure callback each have one case per constant.
     */
    private static enum REQ_TYPE {
        REQ_TYPE_GET_DOC_LIST, // 医生列表查询
        REQ_TYPE_GET_HOS_LIST,// 医院列表查询
        REQ_TYPE_GET_SEC_LIST,// 科室列表查询
        REQ_TYPE_GET_OUTCALL_LIST,// 坐诊时间查询
        REQ_TYPE_GET_DISTRICT_LIST, // 地区列表查询
        REQ_TYPE_SUBMIT_ORDER, // 预约提交
        REQ_TYPE_GET_ONUMBER_LIST, // 获取可预约号源
        REQ_TYPE_GET_ORDERLIST, // 订单列表查询
        REQ_TYPE_CANCEL_ORDER, // 订单取消
        REQ_TYPE_GET_DOCDETAIL, // 医生详细资料查询
        REQ_TYPE_GET_HOSDETAIL,// 医院详细详料查询
    }

    /**
     * Kind of the request being issued. Each public request method writes it immediately before
     * calling webserviceRequest, which copies it into the new handler; writing it after that call
     * would route the reply under the previous kind.
     */
    private REQ_TYPE mRequestType;

    public HealthReserveRemoteEngine() {
        super();
    }

    /**
     * Builds the request URL from a template and sends it as an asynchronous GET. The method
     * returns at once and the outcome arrives later in one of the anonymous handler's callbacks.
     * in_req_format is filled with function and then the encoded action, in that order.
     */
    private void webserviceRequest(String function, String action,
            String in_req_format) {
        Log.d("HealthReserveHttpPostAction", "function:" + function);
        // Stays null if encoding throws, in which case String.format writes the text null into the
        // action slot; UTF-8 is a charset every Java platform must support, so that path is not
        // expected to run.
        String tmp_str = null;
        try {
            // Encoding is needed because the action is JSON text whose braces, quotes, colons and
            // spaces cannot appear raw in a query string; this encoder also turns spaces into a
            // plus sign.
            tmp_str = URLEncoder.encode(action, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } // 这里对参数必须进行URLEncoder
        // The template needs exactly two %s slots: with only one, the action is silently left out
        // of the URL, and with three or more, String.format throws MissingFormatArgumentException
        // before any request is sent.
        String str_url = String.format(in_req_format, function, tmp_str);
        Log.d("HealthReserveHttpPost", "function:" + function);
        // 实例化一个HttpClient-它类似于我们使用的一个浏览器.
        mHttpClient = new AsyncHttpClient();
        mHttpClient.get(str_url, new AsyncHttpResponseHandler() {
            // Snapshot of the outer mRequestType taken when the handler is constructed. This field
            // shadows the outer one, so every switch below reads the copy. If another request
            // method overwrites the outer field before this reply arrives, this handler still
            // dispatches by the kind it was created for.
            private final REQ_TYPE mRequestType = HealthReserveRemoteEngine.this.mRequestType;

            @Override
            public void onSuccess(int statusCode, String content) {
                System.out
                        .println("-------onSuccess2222222222222-----------");
                System.out.println("----------mRequestType--------------"
                        + String.valueOf(mRequestType));
                // A null body produces no listener call at all, so in that case the listener hears
                // of neither success nor failure for this request.
                if (content != null) {
                    if (content != null) {
                        Log.d("HealthReserve Http Result:success", String.valueOf(mRequestType));
                    }
                    // Every branch follows one pattern: parse the text into a JSONObject, then, if
                    // a listener exists, pass a typed result to the OK method or report failure
                    // through the Falied method.
                    switch (mRequestType) {
                    case REQ_TYPE_GET_DOC_LIST: // 医生列表查询
                    {
                        // Left null when the text is not valid JSON, which sends the branch to the
                        // Falied call with a null error instead of letting the JSONException
                        // escape the callback.
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                // List replies go straight to OnGetDocListOK without inspecting
                                // any status field in the reply; the hospital, section, outcall,
                                // ONumber and order-list branches behave the same way.
                                HealthReserveResponseDocListResult result = (HealthReserveResponseDocListResult) HealthReserveResponseDocListResult
                                        .fromJSONObject(j_obj);
                                listener.OnGetDocListOK(result);
                            } else {
                                // A null error on this path means the reply could not be parsed as
                                // JSON; listeners get no message text to show here.
                                listener.OnGetDocListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_HOS_LIST:// 医院列表查询
                    {
                        // Same parse-then-dispatch steps as the doctor list, reporting through the
                        // hospital-list callbacks.
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseHosListResult result = (HealthReserveResponseHosListResult) HealthReserveResponseHosListResult
                                        .fromJSONObject(j_obj);
                                listener.OnGetHosListOK(result);
                            } else {
                                listener.OnGetHosListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_SEC_LIST:// 科室列表查询
                    {
                        // Same steps again for sections, using HealthReserveResponseSecListResult
                        // and the section-list callbacks.
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseSecListResult result = (HealthReserveResponseSecListResult) HealthReserveResponseSecListResult
                                        .fromJSONObject(j_obj);
                                listener.OnGetSecListOK(result);
                            } else {
                                listener.OnGetSecListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_OUTCALL_LIST:// 坐诊时间查询
                    {
                        // Outcall replies follow the same steps, using
                        // HealthReserveResponseOutcallListResult and the outcall callbacks.
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseOutcallListResult result = (HealthReserveResponseOutcallListResult) HealthReserveResponseOutcallListResult
                                        .fromJSONObject(j_obj);
                                listener.OnGetOutcallListOK(result);
                            } else {
                                listener.OnGetOutcallListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_DISTRICT_LIST: // 地区列表查询
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                // Built with fromJSONObject2 here, whereas the one-argument
                                // onSuccess builds district results with fromJSONObject; a change
                                // to the reply layout has to be checked against both of these
                                // factory methods.
                                HealthReserveResponseCityListResult result = (HealthReserveResponseCityListResult) HealthReserveResponseCityListResult
                                        .fromJSONObject2(j_obj);
                                // The code is compared case-insensitively with "0". A code of 0
                                // counts as success; anything else, such as 1, becomes a
                                // HealthDocError whose errorMessage carries the server's
                                // resultMessage, so the listener receives text it can show.
                                if (result.code.equalsIgnoreCase("0")) {
                                    listener.OnGetCityListOK(result);
                                } else {
                                    HealthDocError herrorInfo = new HealthDocError();
                                    herrorInfo.errorMessage = result.resultMessage;
                                    listener.OnGetCityListFalied(herrorInfo);
                                }
                            } else {
                                // Null here means parsing failed, which a listener can tell apart
                                // from a server-side rejection, since that case always carries a
                                // HealthDocError with resultMessage.
                                listener.OnGetCityListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_SUBMIT_ORDER: // 预约提交
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseSubmitOrderResult result = (HealthReserveResponseSubmitOrderResult) HealthReserveResponseSubmitOrderResult
                                        .fromJSONObject(j_obj);
                                // A submitted order is reported as booked only when code is 0; any
                                // other code reaches OnSubmitOrderFalied with the server's
                                // resultMessage as the error text.
                                if (result.code.equalsIgnoreCase("0")) {
                                    listener.OnSubmitOrderOK(result);
                                } else {
                                    HealthDocError herrorInfo = new HealthDocError();
                                    herrorInfo.errorMessage = result.resultMessage;
                                    listener.OnSubmitOrderFalied(herrorInfo);
                                }
                            } else {
                                listener.OnSubmitOrderFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_ONUMBER_LIST: // 获取可预约号源
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                // ONumber replies are forwarded without a code check, like the
                                // other list replies.
                                HealthReserveResponseValidONumberResult result = (HealthReserveResponseValidONumberResult) HealthReserveResponseValidONumberResult
                                        .fromJSONObject(j_obj);
                                listener.OnGetONumberListOK(result);
                            } else {
                                listener.OnGetONumberListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_ORDERLIST: // 订单列表查询
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseOrderListResult result = (HealthReserveResponseOrderListResult) HealthReserveResponseOrderListResult
                                        .fromJSONObject(j_obj);
                                listener.OnGetOrderListOK(result);
                            } else {
                                listener.OnGetOrderListFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_CANCEL_ORDER: // 订单取消
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseCancelOrderResult result = (HealthReserveResponseCancelOrderResult) HealthReserveResponseCancelOrderResult
                                        .fromJSONObject(j_obj);
                                // Same code check as the submit branch: only code 0 reaches
                                // OnCancelOrderOK, and other codes carry resultMessage to
                                // OnCancelOrderFalied.
                                if (result.code.equalsIgnoreCase("0")) {
                                    listener.OnCancelOrderOK(result);
                                } else {
                                    HealthDocError herrorInfo = new HealthDocError();
                                    herrorInfo.errorMessage = result.resultMessage;
                                    listener.OnCancelOrderFalied(herrorInfo);
                                }
                            } else {
                                listener.OnCancelOrderFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_DOCDETAIL: // 医生详细资料查询
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseDoctorDetailInfoResult result = (HealthReserveResponseDoctorDetailInfoResult) HealthReserveResponseDoctorDetailInfoResult
                                        .fromJSONObject(j_obj);
                                // Detail replies are also gated on code 0, unlike the list replies
                                // above.
                                if (result.code.equalsIgnoreCase("0")) {
                                    listener.OnGetDocDetailOK(result);
                                } else {
                                    HealthDocError herrorInfo = new HealthDocError();
                                    herrorInfo.errorMessage = result.resultMessage;
                                    listener.OnGetDocDetailFalied(herrorInfo);
                                }
                            } else {
                                listener.OnGetDocDetailFalied(null);
                            }
                        }
                    }
                        break;
                    case REQ_TYPE_GET_HOSDETAIL:// 医院详细详料查询
                    {
                        JSONObject j_obj = null;
                        try {
                            j_obj = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (j_obj != null) {
                                HealthReserveResponseHospitalDetailInfoResult result = (HealthReserveResponseHospitalDetailInfoResult) HealthReserveResponseHospitalDetailInfoResult
                                        .fromJSONObject(j_obj);
                                // Hospital detail mirrors the doctor-detail branch, with its own
                                // result class and its own pair of callbacks.
                                if (result.code.equalsIgnoreCase("0")) {
                                    listener.OnGetHosDetailOK(result);
                                } else {
                                    HealthDocError herrorInfo = new HealthDocError();
                                    herrorInfo.errorMessage = result.resultMessage;
                                    listener.OnGetHosDetailFalied(herrorInfo);
                                }
                            } else {
                                listener.OnGetHosDetailFalied(null);
                            }
                        }
                    }
                        break;
                    // Every REQ_TYPE constant has its own case above, so this branch does not run.
                    default:
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (content != null) {
                    Log.d("HealthReserve Http Result:failure", content);
                }
                switch (mRequestType) {
                case REQ_TYPE_GET_DOC_LIST:
                    if (listener != null) {
                        listener.OnGetDocListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_HOS_LIST:
                    if (listener != null) {
                        listener.OnGetHosListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_SEC_LIST:
                    if (listener != null) {
                        listener.OnGetSecListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_OUTCALL_LIST:
                    if (listener != null) {
                        listener.OnGetOutcallListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_DISTRICT_LIST:
                    if (listener != null) {
                        listener.OnGetCityListFalied(null);
                    }
                    break;
                case REQ_TYPE_SUBMIT_ORDER:
                    if (listener != null) {
                        // Submit failures pass the raw body as errorMessage so the listener can
                        // show what the server returned; with no body the listener gets null, just
                        // like the other request kinds.
                        if (content != null) {
                            HealthDocError err = new HealthDocError();
                            err.errorMessage = content;
                            listener.OnSubmitOrderFalied(err);
                        } else {
                            listener.OnSubmitOrderFalied(null);
                        }
                    }
                    break;
                case REQ_TYPE_GET_ONUMBER_LIST:
                    if (listener != null) {
                        listener.OnGetONumberListFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_ORDERLIST:
                    if (listener != null) {
                        listener.OnGetOrderListFalied(null);
                    }
                    break;
                case REQ_TYPE_CANCEL_ORDER:
                    if (listener != null) {
                        listener.OnCancelOrderFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_DOCDETAIL:
                    if (listener != null) {
                        listener.OnGetDocDetailFalied(null);
                    }
                    break;
                case REQ_TYPE_GET_HOSDETAIL:
                    if (listener != null) {
                        listener.OnGetHosDetailFalied(null);
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onSuccess(String content) {
                System.out
                        .println("------get(str_url, new AsyncHttpResponseHandler() {-11111111------");
                switch (mRequestType) {
                case REQ_TYPE_GET_DOC_LIST: // 医生列表查询
                {
                    System.out.println("------REQ_TYPE_GET_DOC_LIST-------");
                    // Invalid JSON leaves j_obj null and leads to OnGetDocListFalied(null), as in
                    // the other overload.
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseDocListResult result = (HealthReserveResponseDocListResult) HealthReserveResponseDocListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetDocListOK(result);
                        } else {
                            listener.OnGetDocListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_HOS_LIST:// 医院列表查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseHosListResult result = (HealthReserveResponseHosListResult) HealthReserveResponseHosListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetHosListOK(result);
                        } else {
                            listener.OnGetHosListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_SEC_LIST:// 科室列表查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseSecListResult result = (HealthReserveResponseSecListResult) HealthReserveResponseSecListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetSecListOK(result);
                        } else {
                            listener.OnGetSecListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_OUTCALL_LIST:// 坐诊时间查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseOutcallListResult result = (HealthReserveResponseOutcallListResult) HealthReserveResponseOutcallListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetOutcallListOK(result);
                        } else {
                            listener.OnGetOutcallListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_DISTRICT_LIST: // 地区列表查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            // Uses fromJSONObject here, not fromJSONObject2 as in the status-code
                            // overload.
                            HealthReserveResponseCityListResult result = (HealthReserveResponseCityListResult) HealthReserveResponseCityListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetCityListOK(result);
                        } else {
                            listener.OnGetCityListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_SUBMIT_ORDER: // 预约提交
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseSubmitOrderResult result = (HealthReserveResponseSubmitOrderResult) HealthReserveResponseSubmitOrderResult
                                    .fromJSONObject(j_obj);
                            // Reported as OK whatever code the reply holds; only the status-code
                            // overload turns a nonzero code into OnSubmitOrderFalied.
                            listener.OnSubmitOrderOK(result);
                        } else {
                            listener.OnSubmitOrderFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_ONUMBER_LIST: // 获取可预约号源
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseValidONumberResult result = (HealthReserveResponseValidONumberResult) HealthReserveResponseValidONumberResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetONumberListOK(result);
                        } else {
                            listener.OnGetONumberListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_ORDERLIST: // 订单列表查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseOrderListResult result = (HealthReserveResponseOrderListResult) HealthReserveResponseOrderListResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetOrderListOK(result);
                        } else {
                            listener.OnGetOrderListFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_CANCEL_ORDER: // 订单取消
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseCancelOrderResult result = (HealthReserveResponseCancelOrderResult) HealthReserveResponseCancelOrderResult
                                    .fromJSONObject(j_obj);
                            // No code check here either, unlike the cancel branch of the
                            // status-code overload.
                            listener.OnCancelOrderOK(result);
                        } else {
                            listener.OnCancelOrderFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_DOCDETAIL: // 医生详细资料查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseDoctorDetailInfoResult result = (HealthReserveResponseDoctorDetailInfoResult) HealthReserveResponseDoctorDetailInfoResult
                                    .fromJSONObject(j_obj);
                            // Detail replies go to the OK methods unchecked in this overload, both
                            // for doctors here and for hospitals below.
                            listener.OnGetDocDetailOK(result);
                        } else {
                            listener.OnGetDocDetailFalied(null);
                        }
                    }
                }
                    break;
                case REQ_TYPE_GET_HOSDETAIL:// 医院详细详料查询
                {
                    JSONObject j_obj = null;
                    try {
                        j_obj = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        if (j_obj != null) {
                            HealthReserveResponseHospitalDetailInfoResult result = (HealthReserveResponseHospitalDetailInfoResult) HealthReserveResponseHospitalDetailInfoResult
                                    .fromJSONObject(j_obj);
                            listener.OnGetHosDetailOK(result);
                        } else {
                            listener.OnGetHosDetailFalied(null);
                        }
                    }
                }
                    break;
                default:
                    break;
                }
            }
        });
    }

    // 医院列表查询
    public void OngetHospitalList(final HealthReserveRequestHospitalListParam param) {
        // Sets the request kind first, because webserviceRequest copies mRequestType into the
        // handler it builds. The param's JSON text becomes the action query value and 12010 the
        // functionId in JKOM_CLOUD_SPACE.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_HOS_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        String INVOKE_MARK_HOSPITAL = "12010";
        webserviceRequest(INVOKE_MARK_HOSPITAL, strJson,
                JKOM_CLOUD_SPACE);

    }

    // 科室列表查询
    public void OngetSectorList(final HealthReserveRequestSectorListParam param) {
        // Section list request: same steps as the hospital list, with function id 13010 and
        // replies routed to the section-list callbacks.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_SEC_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        String INVOKE_MARK_SEC = "13010";
        webserviceRequest(INVOKE_MARK_SEC, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 医生资料列表查询
    public void OngetDoctorList(final HealthReserveRequestDocListParam param) {
        // Doctor list request with function id 13030; the reply reaches OnGetDocListOK or
        // OnGetDocListFalied.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DOC_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_DOCLIST = "13030";
        webserviceRequest(INVOKE_MARK_DOCLIST, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 坐诊时间查询
    public void OngetOutCallList(final HealthReserveRequestOutCallListParam param) {
        // Outcall list request with function id 15010; its replies use the outcall callbacks.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_OUTCALL_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_OUTCALL = "15010";
        webserviceRequest(INVOKE_MARK_OUTCALL, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 地区列表查询
    public void OngetDistrictList(final HealthReserveRequestDistrictListParam param) {
        // District list request sent to its own URL template rather than JKOM_CLOUD_SPACE, with a
        // text function name instead of a numeric id. Its reply still goes through the DISTRICT
        // branch and the city-list callbacks.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DISTRICT_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_DISTRICT = "COMI_GetCityList";
        webserviceRequest(INVOKE_MARK_DISTRICT, strJson,
                "http://citylist.example/App.ashx?functionId=%s&action=%s");
    }
    
    // 地区列表查询_new
    public void OngetDistrictList_new(final HealthReserveRequestDistrictListParam param) {
        // Variant of OngetDistrictList that uses the shared JKOM_CLOUD_SPACE template with
        // function id 11010. Both variants set the same request kind, so replies from either are
        // parsed identically.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DISTRICT_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_DISTRICT = "11010";
        webserviceRequest(INVOKE_MARK_DISTRICT, strJson,
                JKOM_CLOUD_SPACE);
        System.out.println("OngetDistrictList_new-------------------");
    }

    // 获取可预约号源
    public void OngetONumberList(
            final HealthReserveRequestValidONumberParam param) {
        // Request for the ONumber list with function id 15030; its replies arrive at
        // OnGetONumberListOK or OnGetONumberListFalied.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_ONUMBER_LIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_O_NUMBER_LIST = "15030";
        webserviceRequest(INVOKE_MARK_O_NUMBER_LIST, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 预约提交
    public void OnSubmitOrder(final HealthReserveRequestSubmitOrderParam param) {
        // Order submission with function id 16010. With the status-code success callback, the
        // listener only hears OnSubmitOrderOK when the reply's code is 0.
        mRequestType = REQ_TYPE.REQ_TYPE_SUBMIT_ORDER;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();
        
        String INVOKE_MARK_SUBMIT_ORDER = "16010";
        webserviceRequest(INVOKE_MARK_SUBMIT_ORDER, strJson,
                JKOM_CLOUD_SPACE);
        System.out.println("=========OnSubmitOrder==========");
    }

    // 订单列表查询
    public void OngetOrderList(final HealthReserveRequestOrderListParam param) {
        // Order list request with function id 16030; its replies are forwarded without a code
        // check.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_ORDERLIST;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_ORDER_LIST = "16030";
        webserviceRequest(INVOKE_MARK_ORDER_LIST, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 订单取消
    public void OnCancelOrder(final HealthReserveRequestCancelOrderParam param) {
        // Order cancellation with function id 16020; success depends on code 0 in the status-code
        // callback.
        mRequestType = REQ_TYPE.REQ_TYPE_CANCEL_ORDER;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_CANCEL_ORDER = "16020";
        webserviceRequest(INVOKE_MARK_CANCEL_ORDER, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 医院详细详料查询
    public void OngetHospitalDetailInfo(
            final HealthReserveRequestHospitalDetailInfoParam param) {
        // Hospital detail request with function id 12020; it shares the steps of the other request
        // methods.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_HOSDETAIL;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_HOSPITALDETAILINFO = "12020";
        webserviceRequest(INVOKE_MARK_HOSPITALDETAILINFO, strJson,
                JKOM_CLOUD_SPACE);
    }

    // 医生详细资料查询
    public void OngetDoctorDetailInfo(
            final HealthReserveRequestDoctorDetailInfoParam param) {
        // Doctor detail request with function id 14020; its replies reach OnGetDocDetailOK or
        // OnGetDocDetailFalied.
        mRequestType = REQ_TYPE.REQ_TYPE_GET_DOCDETAIL;
        JSONObject jobj = param.toJSONObject();
        String strJson = jobj.toString();

        String INVOKE_MARK_DOCTORDETAILINFO = "14020";
        webserviceRequest(INVOKE_MARK_DOCTORDETAILINFO, strJson,
                JKOM_CLOUD_SPACE);
    }

    /**
     * Replaces the exact text anyType{}, which toString yields for an empty ksoap2 SoapObject,
     * with an empty string. Every other value, including one that merely contains that text, is
     * returned unchanged.
     */
    private static String getSoapString(String in_str) {
        String str = in_str;

        if (in_str.contentEquals("anyType{}")) {
            str = "";
        }

        return str;
    }

    /**
     * Blocking SOAP call to getDocList with hospitalcode and sectionCode; each child of the
     * response becomes a DoctorBriefInfo. It should not run on the UI thread, because
     * HttpTransportSE.call blocks on network I/O.
     */
    public static RESULT_CODE getHealthDocList(String in_hospitalcode,
            String in_sectionCode, List<DoctorBriefInfo> out_list) {
        // Starts as OK and changes only if an exception escapes the call or the parsing; a null
        // response still returns OK with an empty list.
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
        // Cleared first so the list holds only this call's items. If an exception hits midway, the
        // items added before it stay in the list while NETWORK_ERROR is returned.
        out_list.clear();

        SoapObject request = null;
        request = new SoapObject(JKOM_NAME_SPACE, "getDocList");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Property names must match the service's parameter names exactly, including case:
        // sectionCode here, but sectioncode in getOutCallList.
        request.addProperty("hospitalcode", in_hospitalcode);
        request.addProperty("sectionCode", in_sectionCode);

        envelope.bodyOut = request;
        // Marks the envelope for a .NET-style service, which makes ksoap2 write the parameters in
        // the operation's namespace.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 新建HttpTransportSE对象，构造方法参数传入WebService服务的路径
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                webServiceHealthReserveRemotePath);
        // Keeps the raw request and response text on the transport, as requestDump and
        // responseDump, for inspection.
        androidHttpTransport.debug = true;
        try {
            // 使用call方法调用WebService方法
            androidHttpTransport.call(JKOM_NAME_SPACE + "/getDocList",
                    envelope);

            SoapObject result = null;
            // A null response means the service returned nothing; the method then reports OK with
            // an empty list.
            if (envelope.getResponse() != null) {
                result = (SoapObject) envelope.getResponse();
                int count = result.getPropertyCount();
                SoapObject item_result = null;
                // Each property of the response is cast to SoapObject and read by field name; an
                // item of another type throws ClassCastException, which the catch below turns into
                // NETWORK_ERROR.
                for (int idx = 0; idx < count; ++idx) {
                    item_result = (SoapObject) result.getProperty(idx);
                    String doc_id = getSoapString(item_result.getProperty(
                            "doctorCode").toString());
                    String doc_name = getSoapString(item_result.getProperty(
                            "doctorName").toString());
                    String doc_title = getSoapString(item_result.getProperty(
                            "doctorTitle").toString());

                    DoctorBriefInfo docInfo = new DoctorBriefInfo(doc_id,
                            doc_name, doc_title);
                    out_list.add(docInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, including SOAP faults and failed casts, is reported as
            // RESULT_CODE_NETWORK_ERROR, so callers cannot tell a transport failure from a
            // malformed reply.
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }
        return ret;
    }

    /**
     * Fetches in_url with a blocking GET and appends the whole body as one string to out_list,
     * which, unlike in the SOAP helpers, is not cleared first. An empty result from
     * connServerForResult, meaning a non-200 status, an exception or an empty body, gives
     * NETWORK_ERROR and leaves the list unchanged.
     */
    public static RESULT_CODE getHealthDocInfo(String in_url,
            List<String> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

        String strResult = connServerForResult(in_url);
        if (!strResult.equals("")) {
            try {
                // The catch covers lists that reject add, such as unmodifiable ones, and reports
                // them as NETWORK_ERROR too.
                out_list.add(strResult);
            } catch (Exception e) {
                e.printStackTrace();
                ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
            }
        } else {
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;
    }

    /**
     * Blocking getHosList call filtered by areaCode. Seven named fields of each returned item,
     * each passed through getSoapString, build one HospitalBriefInfoR.
     */
    public static RESULT_CODE getHealthHosList(String in_districtCode,
            List<HospitalBriefInfoR> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
        out_list.clear();

        SoapObject request = new SoapObject(JKOM_NAME_SPACE, "getHosList");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        request.addProperty("areaCode", in_districtCode);

        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 新建HttpTransportSE对象，构造方法参数传入WebService服务的路径
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                webServiceHealthReserveRemotePath);
        androidHttpTransport.debug = true;

        try {
            // 使用call方法调用WebService方法
            androidHttpTransport
                    .call(JKOM_NAME_SPACE + "/getHosList", envelope);

            SoapObject result = null;
            if (envelope.getResponse() != null) {
                result = (SoapObject) envelope.getResponse();
                int count = result.getPropertyCount();
                SoapObject item_result = null;
                for (int idx = 0; idx < count; ++idx) {
                    item_result = (SoapObject) result.getProperty(idx);
                    String hos_id = getSoapString(item_result.getProperty(
                            "hospitalCode").toString());
                    String hos_name = getSoapString(item_result.getProperty(
                            "hospitalName").toString());
                    String hos_level = getSoapString(item_result.getProperty(
                            "hospitalLevel").toString());
                    String hos_add = getSoapString(item_result.getProperty(
                            "address").toString());
                    String hos_tele = getSoapString(item_result.getProperty(
                            "telephone").toString());
                    String hos_quality = getSoapString(item_result.getProperty(
                            "quality").toString());
                    String hos_type = getSoapString(item_result.getProperty(
                            "type").toString());

                    // Argument order must match the HospitalBriefInfoR constructor's parameter
                    // order; all seven are plain strings, so a swap would still compile and only
                    // show up in the data.
                    HospitalBriefInfoR hosInfo = new HospitalBriefInfoR(
                            hos_id, hos_name, hos_level, hos_add, hos_tele,
                            hos_quality, hos_type);
                    out_list.add(hosInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;
    }

    /**
     * Same fetch-and-append steps as getHealthDocInfo, with the same empty-string failure rule.
     */
    public static RESULT_CODE getHealthHosInfo(String in_url,
            List<String> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

        String strResult = connServerForResult(in_url);
        if (!strResult.equals("")) {
            try {
                out_list.add(strResult);
            } catch (Exception e) {
                e.printStackTrace();
                ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
            }
        } else {
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;
    }

    /**
     * Blocking getSecList call keyed by hospitalCode, with a capital C unlike getDocList's
     * hospitalcode; each item yields code, name and intro for a SectorBriefInfoR.
     */
    public static RESULT_CODE getHealthSecList(String in_hospitalcode,
            List<SectorBriefInfoR> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
        out_list.clear();

        SoapObject request = new SoapObject(JKOM_NAME_SPACE, "getSecList");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        request.addProperty("hospitalCode", in_hospitalcode);

        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 新建HttpTransportSE对象，构造方法参数传入WebService服务的路径
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                webServiceHealthReserveRemotePath);
        androidHttpTransport.debug = true;

        try {
            // 使用call方法调用WebService方法
            androidHttpTransport.call(JKOM_NAME_SPACE + "/getSecList",
                    envelope);

            SoapObject result = null;
            if (envelope.getResponse() != null) {
                result = (SoapObject) envelope.getResponse();

                int count = result.getPropertyCount();
                SoapObject item_result = null;
                for (int idx = 0; idx < count; ++idx) {
                    item_result = (SoapObject) result.getProperty(idx);
                    String strSectioncode = getSoapString(item_result
                            .getProperty("sectionCode").toString());
                    String strSectionname = getSoapString(item_result
                            .getProperty("sectionName").toString());
                    String strSectionIntro = getSoapString(item_result
                            .getProperty("sectionIntro").toString());
                    SectorBriefInfoR secInfo = new SectorBriefInfoR(
                            strSectioncode, strSectionname, strSectionIntro);
                    out_list.add(secInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }
        return ret;
    }

    /**
     * Same fetch-and-append steps as getHealthDocInfo and getHealthHosInfo.
     */
    public static RESULT_CODE getHealthSecInfo(String in_url,
            List<String> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

        String strResult = connServerForResult(in_url);
        if (!strResult.equals("")) {
            try {
                out_list.add(strResult);
            } catch (Exception e) {
                e.printStackTrace();
                ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
            }
        } else {
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;
    }

    /**
     * Blocking getDisList call with provincecode and querytype; each item's areaID and areaName
     * become one CodeStringPair, in that order.
     */
    public static RESULT_CODE getHealthDistrictList(String in_provincecode,
            String in_querytype, List<CodeStringPair> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
        out_list.clear();

        SoapObject request = new SoapObject(JKOM_NAME_SPACE, "getDisList");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        request.addProperty("provincecode", in_provincecode);
        request.addProperty("querytype", in_querytype);

        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 新建HttpTransportSE对象，构造方法参数传入WebService服务的路径
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                webServiceHealthReserveRemotePath);
        androidHttpTransport.debug = true;
        try {
            // 使用call方法调用WebService方法
            androidHttpTransport
                    .call(JKOM_NAME_SPACE + "/getDisList", envelope);

            SoapObject result = null;
            if (envelope.getResponse() != null) {
                result = (SoapObject) envelope.getResponse();

                int count = result.getPropertyCount();
                SoapObject area_result = null;
                for (int idx = 0; idx < count; ++idx) {
                    area_result = (SoapObject) result.getProperty(idx);
                    String strAreaCode = getSoapString(area_result.getProperty(
                            "areaID").toString());
                    String strAreaName = getSoapString(area_result.getProperty(
                            "areaName").toString());
                    CodeStringPair disInfo = new CodeStringPair(strAreaCode,
                            strAreaName);
                    out_list.add(disInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;

    }

    /**
     * Blocking getOutCallList call for a section and a doctor. Each item supplies date, weekday,
     * day part and fee strings, which are passed to DoctorOutcallDate in that order.
     */
    public static RESULT_CODE getHealthOutCallList(String in_sectioncode,
            String in_doccode, List<DoctorOutcallDate> out_list) {
        RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
        out_list.clear();

        SoapObject request = new SoapObject(JKOM_NAME_SPACE, "getOutCallList");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        request.addProperty("sectioncode", in_sectioncode);
        request.addProperty("doccode", in_doccode);

        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 新建HttpTransportSE对象，构造方法参数传入WebService服务的路径
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                webServiceHealthReserveRemotePath);
        androidHttpTransport.debug = true;
        try {
            // 使用call方法调用WebService方法
            androidHttpTransport.call(JKOM_NAME_SPACE + "/getOutCallList",
                    envelope);

            SoapObject result = null;
            if (envelope.getResponse() != null) {
                result = (SoapObject) envelope.getResponse();

                int count = result.getPropertyCount();
                SoapObject item_result = null;
                for (int idx = 0; idx < count; ++idx) {
                    item_result = (SoapObject) result.getProperty(idx);
                    String strOutCallDate = getSoapString(item_result
                            .getProperty("outcallDate").toString());
                    String strOutCallWeekday = getSoapString(item_result
                            .getProperty("outcallWeekday").toString());
                    String strOutCalldaypart = getSoapString(item_result
                            .getProperty("outcallDaypart").toString());
                    String strConsultationFee = getSoapString(item_result
                            .getProperty("consultationFee").toString());
                    DoctorOutcallDate outcallInfo = new DoctorOutcallDate(
                            strOutCallDate, strOutCallWeekday,
                            strOutCalldaypart, strConsultationFee);
                    out_list.add(outcallInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
        }

        return ret;

    }

    /**
     * Performs a blocking GET and returns the body decoded as UTF-8, or an empty string on a
     * non-200 status or any ClientProtocolException or IOException. Callers treat the empty string
     * as failure, so an empty 200 body looks the same as a failed request.
     */
    public static String connServerForResult(String strUrl) {
        HttpGet httpRequest = new HttpGet(strUrl);
        // Sent as a custom header named charset; it is neither Content-Type nor Accept-Charset, so
        // it only matters if the server reads that exact header.
        httpRequest.addHeader("charset", "UTF-8");
        String strResult = "";
        // A new client is made on every call and shut down in the finally block, so its
        // connections are released on every path, including after exceptions.
        HttpClient httpClient = new DefaultHttpClient();
        try {
            /*
             * 使用execute()方法发送Http Get请求，并获得服务器的响应HttpResponse。
             */
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            /*
             * 判断是否请求成功，为200时表示成功，其他均问失败。
             */
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                /*
                 * 通过HttpResponse的getEntity()方法获得服务器端返回的内容，然后再通过EntityUitls.toString()获得字符串
                 * , strResult则为请求返回的结果。
                 */
                strResult = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return strResult;
    }
}
