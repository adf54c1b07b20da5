/*
 * Lets a signed-in user type a health question and submit it. Pressing the right title button
 * trims the text, rejects empty input, takes a title from the first 20 characters and, if a login
 * guid is stored, posts SUMMIT_REQ to m_handler. The handler shows progress and starts a
 * SummitThread, which calls RemoteEngine off the UI thread and posts SUMMIT_OK or SUMMIT_FAIL
 * back. The handler then closes the activity or shows m_outParam.m_param_1. m_str_title,
 * m_str_content, m_str_guid and m_outParam are shared between the UI thread and the worker.
 */
package com.valbeno.zt.consultation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;

public class HealthConsultationAskActivity extends Activity {
	HCNavigationTitleView titleView;	/* 标题栏 */
	HCLoadingView loadingView;
	EditText health_consultation_ask_edit;

	/**
	 * Message codes for m_handler: SUMMIT_REQ starts a submission and the others report its
	 * outcome.
	 */
	private static final int SUMMIT_REQ = 0;	//结果请求
	private static final int SUMMIT_OK = 1;		//请求结果正确
	private static final int SUMMIT_FAIL = 2;	//请求结果有误
	private static final int NETWORK_ERROR = 3;	//网络ERROR

	/**
	 * Created with the activity, so it handles messages on the main thread; the worker thread
	 * reaches the views only by sending it messages.
	 */
	private SummitHandler m_handler = new SummitHandler();
	private SummitThread m_thread = null;

	private ValbeNoApplication app = null;
	private GeneralOutParam m_outParam = new GeneralOutParam();
	private String m_str_title = "";
	private String m_str_guid = "";			//登录GUID
	private String m_str_content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    SQAObject.debugMemoryInfo("HealthConsultationAskActivity[start]");
	    
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.health_consultation_ask);
		
		app = (ValbeNoApplication)getApplication();
		// An empty guid means no login; the submit button then shows a message instead of sending.
		m_str_guid = app.getStringValue("guid");

		// setViewListener finds the edit box and requests focus on it, so it must run before the
		// soft keyboard call below.
		setViewListener();
		
		InputMethodManager inputMethodManager =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued result messages so none is handled after the activity is destroyed.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);
	      
	    SQAObject.debugMemoryInfo("HealthConsultationAskActivity[end]");
	}
	
	private void setViewListener() {
		titleView = (HCNavigationTitleView)findViewById(R.id.health_consultation_navigator_bar);
		titleView.showLeftButton(true);
		titleView.showRightButton(true);  
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setRightButtonParams("提交", R.drawable.find_medicine_top_sector_selector, 45);
		titleView.setTitle("提问");
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			@Override
			public void onTitleLeftButtonClick() {
				HealthConsultationAskActivity.this.finish();
			}

			@Override
			public void OnTitleRightButtonClick() {
            	m_str_content = health_consultation_ask_edit.getText().toString().trim();
            	if(m_str_content.length() == 0)
            	{
            		Toast tt = Toast.makeText(HealthConsultationAskActivity.this, "请输入需要咨询的问题!", Toast.LENGTH_SHORT);
            		tt.show();
            	}
            	else
            	{
                	// Example: a 25-character question gets its first 20 characters as title,
                	// while 20 or fewer are used whole.
                	if(m_str_content.length() <= 20)
                		m_str_title = m_str_content; 
                	else
                		m_str_title = m_str_content.substring(0, 20);
                	
                	// Without a login, the edit box is hidden behind the loading view's message
                	// and no request is sent.
                	if(m_str_guid.equals(""))
                	{
            			loadingView.setVisibility(View.VISIBLE);
            			health_consultation_ask_edit.setVisibility(View.GONE);
            			loadingView.showMessageInfo("您尚未登录");
                	}
                	else
                	{
            			health_consultation_ask_edit.setVisibility(View.VISIBLE);
            			// The submission itself begins only when the handler processes this
            			// message.
            			m_handler.sendEmptyMessage(SUMMIT_REQ);
                	}
            		
            		InputMethodManager inputMethodManager =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            		inputMethodManager.hideSoftInputFromWindow(health_consultation_ask_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            	}
			}
		});
		
		loadingView = (HCLoadingView)findViewById(R.id.health_consultation_loading_status);
		
		health_consultation_ask_edit = (EditText)findViewById(R.id.health_consultation_ask_edit);
		health_consultation_ask_edit.requestFocus();
		health_consultation_ask_edit.setFocusable(true);
	}
	
	private class SummitHandler extends Handler
	{
	    @Override
	    public void handleMessage( Message msg )
	    {
	    	HandlerSummitMessage(msg);
	    }
	}
	
	private void HandlerSummitMessage(Message msg)
	{
		switch (msg.what) {
			case SUMMIT_REQ:
				titleView.showProgress(true);
				loadingView.setVisibility(View.VISIBLE);
				loadingView.showMessageInfo("正在提交健康咨询数据,请稍等...");
				// Each SUMMIT_REQ starts its own thread, so two taps before a result start two
				// submissions.
				m_thread = new SummitThread();
				m_thread.start();
				break;
			case SUMMIT_OK:
				titleView.showProgress(false);
				loadingView.setVisibility(View.GONE);
				// Success closes the screen; the failure case below keeps it open and shows the
				// text in m_param_1.
				this.finish();
				break;
			case SUMMIT_FAIL:
				titleView.showProgress(false);
				loadingView.showMessageInfo(m_outParam.m_param_1);
				break;
			case NETWORK_ERROR:
				titleView.showProgress(false);
				loadingView.showNetworkInfo();
				break;
			default:break;
		}
	}

	private class SummitThread extends Thread
	{
		@Override
		public void run() {
			
			// Blocks this worker thread on the remote call; m_outParam is passed in here and later
			// read by the UI thread on failure.
			RemoteEngine.RESULT_CODE ret = RemoteEngine.submitUserConsulting(m_str_guid, m_str_title, m_str_content, m_outParam);
				
			if(ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				m_handler.sendEmptyMessage(SUMMIT_OK);
			}
			else if(ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
			{
				//server error
				m_handler.sendEmptyMessage(SUMMIT_FAIL);
			}
			else
			{
				m_handler.sendEmptyMessage(SUMMIT_FAIL);
			}
		}
	}
}
