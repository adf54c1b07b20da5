package com.valbeno.zt.asynchttp;

/**
 * The app's asynchronous HTTP client: android-async-http 1.4.4 (com.loopj.android.http), used as
 * it is. Requests run on its thread pool; replies reach the AsyncHttpResponseHandler (see there).
 * Requests made with a Context can be cancelled with cancelRequests(context, mayInterrupt).
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
