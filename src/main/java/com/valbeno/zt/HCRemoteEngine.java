/*
 * Sends one request to a JSON service and reports the outcome asynchronously through the listener.
 * The constructor stores the context, function name, parameter object, listener and parser; excute
 * sends the parameters' JSON, URI-encoded, in the query string of a GET to m_interface_url, while
 * excuteSA POSTs functionId and action form fields to m_searcharound_url. In both, response text
 * goes through the parser and then onHCHCRemoteEngineOK; an exception while parsing or in that
 * callback is reported as error code 1, and a transport failure as code 0. cancel stops the
 * client's requests and drops the context.
 */
package com.valbeno.zt;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valbeno.zt.asynchttp.AsyncHttpClient;
import com.valbeno.zt.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.zt.asynchttp.RequestParams;

/**
 * 
 *服务器请求类, 提供两种请求模式
 */
public final class HCRemoteEngine 
{
	//请求进度,执行结果等信息监听
	HCRemoteEngineListener m_listener = null;
	
	//自定义函数返回结果解析类
	HCResponseParser m_parser = null;
	
	//自定义函数请求输入参数类
	HCRequestParam m_req_param = null;
	
	//请求函数名称
	String m_function_name = null;
	
	//请求地址
	String m_interface_url = "http://json.healthapp.example/HealthTalks2/services/App.ashx";
	
	//周边医生请求地址
	String m_searcharound_url = "http://records.healthapp.example/lbs/app.ashx";
	
	//请求的上下文
	Context m_context = null;
	
	//请求过程出现的错误类型,错误描述
	public class HCRemoteEngineError
	{
		/**
		 * Set by this class to 1 when the response could not be handled and 0 when the request
		 * itself failed.
		 */
		public int error_code;
		public String error_message;
		public HCRemoteEngineError(int code,String msg)
		{
			this.error_code = code;
			this.error_message = msg;
		}
	};
	
	
	//异步http请求类
	private AsyncHttpClient m_http_client = null;
	
	
	/**
	 * 
	 * 服务器请求监听
	 */
	public interface HCRemoteEngineListener
	{
		/**
		 * 开始请求
		 * @param object  HCRemoteEngine
		 */
		void onHCRemoteEngineStart(HCRemoteEngine object);
		
		
		/**
		 * 请求完成,并出现错误,获得请求信息
		 * @param object HCRemoteEngine
		 * @param error HCRemoteEngineError
		 */
		void onHCRemoteEngineFalied(HCRemoteEngine object,HCRemoteEngineError error);
		
		
		/**
		 * 返回请求信息
		 * @param object HCRemoteEngine
		 * @param resp_message HCResponseInfo
		 */
		void onHCHCRemoteEngineOK(HCRemoteEngine object,HCResponseInfo resp_message);
	};
	
	
	/**
	 * 创建服务器请求工具类
	 * @param context 请求的上下文
	 * @param functionName  功能函数名称
	 * @param req_param 输入参数
	 * @param listener 监听
	 * @param parser 自定义参数解析接口类
	 */
	public HCRemoteEngine(Context context,String functionName, HCRequestParam req_param, HCRemoteEngineListener listener,HCResponseParser parser) 
	{
		m_listener = listener;
		m_parser = parser;
		m_req_param = req_param;
		m_function_name = functionName;
		m_context = context;
	}

	
	/**
	 * 请求url
	 * @param url
	 */
	public void setInterfaceURL(String url) 
	{
		// Affects only excute; excuteSA always uses m_searcharound_url.
		m_interface_url = url;
	}
	
	/**
	 * 执行请求  向healthcloud.zt请求
	 * @return boolean
	 */
	public boolean excute() 
	{
		boolean b_return = false;

		// Any missing collaborator makes the call return false without sending anything or calling
		// the listener.
		if (m_listener == null || m_parser == null || m_req_param == null || m_function_name == null|| m_context == null) 
		{
			return b_return;
		}

		String str_param = m_req_param.JSONRepresentation();
		String str_action = null;
		try 
		{
			// Percent-encodes the JSON so its braces, quotes and colons survive inside the query
			// string.
			str_action = Uri.encode(str_param);
		} 
		catch (Exception e)
		{
		}
		
		if (str_action != null) 
		{
			// Example: function GetX with parameters {"version":"1.0"} gives <interface
			// url>?functionId=GetX&action=%7B%22version%22%3A%221.0%22%7D.
			String str_action_url = String.format("%s?functionId=%s&action=%s", m_interface_url,m_function_name, str_action);
			Log.d("HCRemoteEngine excute", m_function_name);	
			
			// A new client is created on every call, so cancel reaches only the client from the
			// most recent call.
			m_http_client = new AsyncHttpClient();

			m_http_client.get(m_context, str_action_url, new AsyncHttpResponseHandler()
			{
					@Override
					public void onSuccess(String content)
					{
						super.onSuccess(content);
					}
	
					@Override 
					public void onSuccess(int statusCode, String content) 
					{
						super.onSuccess(statusCode, content);
						if(content!=null)
						Log.d("HCRemoteEngine Success", m_function_name);	
						if (m_parser != null && m_listener != null)
						{
							try 
							{
								// The try also covers the listener call, so an exception thrown
								// inside onHCHCRemoteEngineOK is reported to the same listener as
								// a code-1 failure.
								HCResponseInfo info = m_parser.parserResponseFromJson(content);
								m_listener.onHCHCRemoteEngineOK(HCRemoteEngine.this, info);
							} 
							catch (Exception e) 
							{
								HCRemoteEngineError error = new HCRemoteEngineError(1, "数据格式不正确");
								m_listener.onHCRemoteEngineFalied(HCRemoteEngine.this,error);
							}
						}
					}
					
					
					@Override
					public void onFailure(Throwable error, String content)
					{
						super.onFailure(error, content);
						if(content!=null)
						Log.d("HCRemoteEngine Failure", content);	
						if (m_listener != null) 
						{
							// Falls back to the fixed network-error message when the throwable
							// carries no message.
							String str_msg = error.getLocalizedMessage();
							if (str_msg == null)
							{
								str_msg = "网络错误，请检查网络情况重试";
							}
							HCRemoteEngineError error_tmp = new HCRemoteEngineError(0,str_msg);
							m_listener.onHCRemoteEngineFalied(HCRemoteEngine.this,error_tmp);					
						}
					}
			});
			// True only means the request was handed to the client; the result arrives later
			// through the listener.
			b_return = true;
		}	
		return b_return;
	}

	
	/**
	 * 执行请求 向searcharound请求
	 * @return boolean
	 */
	public boolean excuteSA()
	{
		boolean b_return = false;

		if (m_listener == null || m_parser == null || m_req_param == null || m_function_name == null|| m_context == null) 
		{
			return b_return;
		}

		String str_param = m_req_param.JSONRepresentation();
		String str_action = null;
		try 
		{
			str_action = Uri.encode(str_param);
		} 
		catch (Exception e)
		{
		}
		
		if (str_action != null) 
		{//请求url
			String str_action_url = String.format("%s?functionId=%s&action=%s", m_searcharound_url,m_function_name, str_action);
			Log.d("HCRemoteEngine excuteSA", m_function_name);	
			
			m_http_client = new AsyncHttpClient();
			// The form fields carry the raw JSON text, not the URI-encoded string used by excute.
			RequestParams params = new RequestParams();
			params.put("functionId", m_function_name);
			params.put("action", str_param);
			m_http_client.post(m_context, m_searcharound_url, params, new AsyncHttpResponseHandler()
			{ 
					@Override
					public void onSuccess(String content)
					{
						super.onSuccess(content);
					}
	
					@Override 
					public void onSuccess(int statusCode, String content) 
					{
						super.onSuccess(statusCode, content);
						if(content!=null)
						Log.d("HCRemoteEngine Success", m_function_name);	
						if (m_parser != null && m_listener != null) 
						{
							try 
							{
								HCResponseInfo info = m_parser.parserResponseFromJson(content);
								m_listener.onHCHCRemoteEngineOK(HCRemoteEngine.this, info);
							} 
							catch (Exception e) 
							{
								HCRemoteEngineError error = new HCRemoteEngineError(1, "数据格式不正确");							
								m_listener.onHCRemoteEngineFalied(HCRemoteEngine.this,error);
							}
						}
					}
					
					
					@Override
					public void onFailure(Throwable error, String content)
					{
						super.onFailure(error, content);
						if(content!=null)
						Log.d("HCRemoteEngine Failure", content);	
						if (m_listener != null) 
						{
							String str_msg = error.getLocalizedMessage();
							if (str_msg == null)
							{
								str_msg = "网络错误，请检查网络情况重试";
							}
							HCRemoteEngineError error_tmp = new HCRemoteEngineError(0,str_msg);
							m_listener.onHCRemoteEngineFalied(HCRemoteEngine.this,error_tmp);					
						}
					}
			});
			b_return = true;
		}	
		return b_return;
	}
	
	
	/**
	 * 取消请求，并清空data
	 */
	public void cancel()
	{
		if(m_http_client != null)
		{
			// Cancels using the context the request was started with, so this must run before the
			// context is cleared below.
			m_http_client.cancelRequests(m_context, true);
		}
		// No shown code sets m_context again, so after cancel both excute methods return false and
		// the engine cannot be reused.
		m_context = null;
	}
}
