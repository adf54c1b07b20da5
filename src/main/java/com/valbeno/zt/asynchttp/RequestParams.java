package com.valbeno.zt.asynchttp;

/**
 * Request parameters of AsyncHttpClient (android-async-http 1.4.4): put(key, value); a POST sends
 * them form-urlencoded.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
