/*
 * Shows a membership-ordering screen and carries out the order through SMS messages and remote
 * calls. Confirming the 10-yuan dialog starts SmsContentThread, which fetches message text into
 * generalOutParam. The main-thread handler sends that text by SMS, and the sent broadcast starts
 * the next worker thread, SmsYanZhengCodeThread and then SmsResultCodeThread, chosen by the shared
 * type field. Workers report only by posting codes to m_handler, which dismisses progressDialog,
 * resets type and index, and shows success or failure. send9Sms takes a separate type-4 path that
 * sends a fixed message and opens SendSmsActivity once it is sent.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;

/**
 * Also receives the title bar's button callbacks through HCNavigationTitleViewListener.
 */
public class OpenMemberActivity extends Activity  implements HCNavigationTitleView.HCNavigationTitleViewListener{
	
	/**
	 * Codes posted to m_handler: 1 and 2 come from SmsContentThread, 3 and 4 from
	 * SmsYanZhengCodeThread, and 5, 7 and 9 from SmsResultCodeThread. 6 is posted by the result
	 * thread, the sent receiver and the handler itself. 8 comes from any worker whose remote call
	 * returns neither OK nor a generic error.
	 */
	private static final int SMS_CONTENT_OK = 1;
	private static final int SMS_CONTENT_FAIL = 2;
	private static final int SMS_YANZHENGCODE_OK = 3;
	private static final int SMS_YANZHENGCODE_FAIL = 4;
	private static final int SMS_RESULT_OK = 5;
	private static final int SMS_RESULT_FAIL = 6;
	private static final int SMS_YANZHENGCODE_RESEND_0K = 7;
	private static final int SMS_NETWORK_ERROR = 8;
	private static final int SMS_OPENED = 9;
	/**
	 * Out-parameter that ValbeNoRemoteEngine calls fill on worker threads; m_param_1 is the text
	 * sendSMS sends, and m_param_2 is the status code SmsResultCodeThread parses.
	 */
	private PersonalCenterGeneralOutParam generalOutParam = new PersonalCenterGeneralOutParam();
	/**
	 * Created only when a confirmation dialog's positive button is pressed; every handler case
	 * that dismisses it relies on that having happened first.
	 */
	private ProgressDialog progressDialog;
	private String m_phone = "";
	/**
	 * Read by iSmsReceiverBroadCast when a sent broadcast arrives, so it must hold the right step
	 * before the SMS goes out; the handler sets it to 0 when a flow ends.
	 */
	private int type = 0 ;//0无需发送短信  1短信内容短信  2订购短信  4直接发送短信
	/**
	 * Attempt counter shared by both polling threads, which loop while it is below 3; it is
	 * written from worker threads and from the main-thread handler.
	 */
	private int index = 0;
    private HCNavigationTitleView title_bar = null;//标题栏
    /**
     * The PendingIntents built in sendSms and sendSMS broadcast these actions, and onResume
     * registers the receivers under the same fields.
     */
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";   
    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	private iSmsReceiverBroadCast sendSMS;
	private iiSmsReceiverBroadCast recevierSms;
	private Button btn_afirm;
	private TextView tvContent;//服务内容
	private Button btn_cancel = null;
	private Button btn_order = null;
	 /**
	  * Any value other than 1 makes init ask for a phone-number login and makes the main button
	  * just close the screen.
	  */
	 private int mLoginType = 0;
	 /**
	  * Stays empty when there is no account info, which makes init fall through to the generic
	  * intro text.
	  */
	 private String strAdd = "";
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.personal_openmember);
        
        title_bar = (HCNavigationTitleView) findViewById(R.id.sqa_navigator_bar);
        title_bar.registerNavigationTitleListener(this);
        title_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        title_bar.showLeftButton(true);
        title_bar.setTitle("定制通道");
        
		// Passed to every worker thread as the phone number for the remote calls.
		m_phone = ((ValbeNoApplication)getApplication()).getStringValue("account");
		tvContent = (TextView)findViewById(R.id.jkintro);
    	
        View container=(View) findViewById(R.id.vipcontain);
        Bitmap bm = SQAObject.readBitMap(this,R.drawable.personal_bg);
        container.setBackgroundDrawable(new BitmapDrawable(bm));
	
	    btn_afirm= (Button)findViewById(R.id.btndinggou);
	    // mLoginType is read when the button is clicked, not when the listener is set. For type 1
	    // the button offers a phone call through the CALL action, which needs the call-phone
	    // permission.
	    btn_afirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				if(mLoginType != 1)
				{
					finish();
				}else{
				 new AlertDialog.Builder(OpenMemberActivity.this)
					        .setMessage("是否拨打电话？")
					        .setPositiveButton("是", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent("android.intent.action.CALL");
									intent.setData(Uri.parse("tel:4001234567"));
								     startActivity(intent);     
								}
							})
					        .setNegativeButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					        .show();
				}
			}
	    	
	    });
	    
	    // Must run before init(), which branches on mLoginType; with no account info the type
	    // defaults to 1, so the ordering text is shown.
	    if(null != ValbeNoApplication.mAccountInfo){
	    	mLoginType = ValbeNoApplication.mAccountInfo.mAccountType;
	    }else{
	    	mLoginType = 1;
	    }
	   init();
	    
	    // Created here but registered only in onResume.
	    sendSMS = new iSmsReceiverBroadCast();
	    recevierSms = new iiSmsReceiverBroadCast();
        
     
    }
    

    
    /**直接发送短信**/
    public void send9Sms() 
	{
		// Set before the dialog so that, once the SMS is sent, the sent receiver opens
		// SendSmsActivity.
		type=4;
		showAnhuiDialogMessageReq();
	}
    
    /**发送短信**/
    private void sendSms(String msg) 
    {
    	// Only type 4 sends; any other type shows the already-a-member toast. Texts over 70
    	// characters are split with divideMessage, and each part reuses the same PendingIntents,
    	// so the sent receiver fires once per part. "dg9" is 3 characters and takes the
    	// single-message branch.
    	if(type == 4){
    		progressDialog.show();
    		SmsManager smsManager = SmsManager.getDefault();  
			Intent itSend = new Intent(SENT_SMS_ACTION);
			// Uses the current time, cast to int, as the request code, with FLAG_UPDATE_CURRENT.
			PendingIntent mSendPI = PendingIntent.getBroadcast(getApplicationContext(),
					(int) System.currentTimeMillis(), itSend,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Intent itDeliver = new Intent(DELIVERED_SMS_ACTION);
			PendingIntent mDeliverPI = PendingIntent.getBroadcast(getApplicationContext(),
					(int) System.currentTimeMillis(), itDeliver,
					PendingIntent.FLAG_UPDATE_CURRENT);
			
			if (msg.length() > 70) 
			{
				ArrayList<String> msgs = smsManager.divideMessage(msg);
			    for (String msg1 : msgs) 
			    {
			    	smsManager.sendTextMessage("1065900000", null, msg1, mSendPI, mDeliverPI);
			    }
			}
			else 
			{
				smsManager.sendTextMessage("1065900000", null, msg,
						mSendPI, mDeliverPI);
			}
    	}else{
    		showToast("您已开通会员");
    	}
	}
    
    /**
     * Builds a centred toast with 20-size white text on the system toast frame instead of the
     * default toast layout.
     */
    private void showToast(String msg){
    	
    	Toast taost = new Toast(getApplicationContext());
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	params.gravity = Gravity.CENTER;
    	TextView tv = new TextView(this);
    	tv.setText(msg);
    	tv.setTextColor(Color.WHITE);
    	tv.setTextSize(20);
    	LinearLayout ll_toast = new LinearLayout(this);
    	ll_toast.setBackgroundDrawable(getResources().getDrawable(
    			android.R.drawable.toast_frame));
    	ll_toast.addView(tv, params);

    	taost.setView(ll_toast);
    	taost.setGravity(Gravity.CENTER, 0, 0);

    	taost.show();
    }
    public void init(){
    	// The address checks run in order, so an address containing both province names gets the
    	// first text.
    	if (mLoginType != 1) {
			Toast.makeText(this, "请用手机号码登录", Toast.LENGTH_LONG).show();
			btn_afirm.setText("用手机号码登录");
		}  else {
			if (ValbeNoApplication.mAccountInfo != null)
			{
				strAdd = ValbeNoApplication.mAccountInfo.mUserAddr;
			}
			
			// Logs "null" when mUserAddr was null.
			Log.d("mobliezone",String.valueOf(strAdd));
		
			
			if (null != strAdd && strAdd.contains("江苏")) {
				tvContent.setText("您的家庭医生！“健康顾问”集健康资讯、专家咨询、就医服务、营养配餐于一体，可让您足不出户，便得到江苏三甲医院专家的健康指导与帮助！一个电话，就能预约就医和体检，免去排队等侯、来回奔波的辛劳！一机在手，全家老少的健康资讯、保健养生之道统统掌握！全面保障您和家人的健康!\n\n\n资费信息\n普通版资费:10元/月\n取消订购请拨打4001234567！");
			} else if(null != strAdd && strAdd.contains("安徽")){
				tvContent.setText("您的家庭医生！“健康顾问”集健康资讯、专家咨询、就医服务、营养配餐于一体，可让您足不出户，便得到安徽三甲医院专家的健康指导与帮助！一个电话，就能预约就医和体检，免去排队等侯、来回奔波的辛劳！一机在手，全家老少的健康资讯、保健养生之道统统掌握！全面保障您和家人的健康!\n\n\n资费信息\n普通版资费:9元/月\n取消订购请拨打4001234567！");
			} else {
				tvContent.setText("您的家庭医生！“健康顾问”集健康资讯、专家咨询、就医服务、营养配餐于一体，可以让您足不出户，便得到三甲医院专家的健康指导与帮助！一个电话，就能预约就医和体检，免去排队等候、来回奔波的辛劳！一机在手，全家老少的健康资讯、保健养身之道统统掌握！全面保障您和家人的健康！\n\n\n订购请拨打4001234567");
			}
		}
    }
    /**确认订购**/
    public void OnOrderConfirm(View view) {
    	// Takes a View so it can act as a click handler; it only opens the 10-yuan confirmation
    	// dialog.
    	showDialogMessageReq();
    }
    
    /**发送请求短信内容**/
    private void sendSMS() 
    {
    	SmsManager sm = SmsManager.getDefault();
    	Intent it = new Intent(SENT_SMS_ACTION);   
    	// Request code 0 with flags 0 lets getBroadcast return an existing matching PendingIntent
    	// instead of a new one.
    	PendingIntent pi = PendingIntent.getBroadcast(this, 0, it, 0);
    	Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION); 
    	PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0, deliverIntent, 0);
    	String phoneNumber = "";
    	phoneNumber = "106590000000";
    	// With m_param_1 null no SMS is sent, so no sent broadcast arrives and the next step is
    	// not started.
    	if(generalOutParam.m_param_1 != null)
    	{
    		sm.sendTextMessage(phoneNumber, null, generalOutParam.m_param_1, pi, deliverPI);
    	}
    	
    }
    
	protected void onResume() 
	{
		super.onResume();
		 // Registered only while the activity is resumed, so a sent broadcast that arrives while
		 // it is paused is not handled here.
		 registerReceiver(sendSMS,new IntentFilter(SENT_SMS_ACTION));   
		 registerReceiver(recevierSms,new IntentFilter(DELIVERED_SMS_ACTION));
	}
	protected void onPause() 
	{ 
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch ignores it.
		try
		{
			unregisterReceiver(sendSMS);  
			unregisterReceiver(recevierSms);	
		}
		catch (Exception e) 
		{
		}
		super.onPause();
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. Here that is the
	 * activity's thread, so dialog, toast and sendSMS calls in these cases run on the UI thread.
	 */
	Handler m_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
				switch (msg.what) {
				case SMS_CONTENT_OK:
				{
					// The sent broadcast for this SMS, seen with type 1, starts
					// SmsYanZhengCodeThread.
					type = 1;
					sendSMS();
				}
					break;
				case SMS_CONTENT_FAIL:
				{
					// Both failure cases route to SMS_RESULT_FAIL, so dismissal, the toast and
					// finish happen in one place.
					type = 0;
					index = 0;
					m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
				}
					break;
				case SMS_YANZHENGCODE_OK:
				{
					type = 2;
					// Resets index so that SmsResultCodeThread, started by the next sent
					// broadcast, gets its full three attempts. It resends m_param_1 as the last
					// remote call left it.
					index = 0;
					sendSMS();
				}
					break;
				case SMS_YANZHENGCODE_FAIL:
				{
					type = 0;
					index = 0;
					m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
				}
					break;
				case SMS_RESULT_OK:
				{
					progressDialog.dismiss();
					type = 0;
					index = 0;
					showDialogMessageSuccess();
				}
				
					break;
				case SMS_RESULT_FAIL:
				{
					progressDialog.dismiss();
					type = 0;
					index = 0;
					Toast.makeText(OpenMemberActivity.this,
							"订购失败，请拨打4001234567订购", Toast.LENGTH_LONG).show();

					finish();
				}
				
					break;
				case SMS_YANZHENGCODE_RESEND_0K:
				{
					// index is not reset here because the polling thread has already counted this
					// attempt and keeps looping.
					type = 2;
					sendSMS();
					break;
				}
				case SMS_NETWORK_ERROR:
				{
					// Unlike SMS_RESULT_FAIL, this case leaves the screen open so the user can
					// retry.
					progressDialog.dismiss();
					type = 0;
					index = 0;
					Toast.makeText(OpenMemberActivity.this,
							"网络错误，稍后重试！", Toast.LENGTH_LONG).show();
					break;
				}
				case SMS_OPENED:
				{
					// type and index are left unchanged because the activity finishes.
					progressDialog.dismiss();
					Toast.makeText(OpenMemberActivity.this,
							"您已开通家庭医生业务", Toast.LENGTH_LONG).show();
					finish();
					break;
				}
				default:
					break;
				}
		}
		
	};
	
	public class iiSmsReceiverBroadCast extends BroadcastReceiver 
	{

		/**
		 * Receives delivery reports and takes no action on them.
		 */
		public void onReceive(Context context, Intent intent) 
		{
			
		}
	}
	public class iSmsReceiverBroadCast extends BroadcastReceiver 
	{

		public void onReceive(Context context, Intent intent) 
		{
			String actioin = intent.getAction();
			Log.i("Sms", actioin);
			// RESULT_OK means the message was sent. The next step is chosen by type: 1 starts the
			// code request, 2 starts result polling, 4 opens SendSmsActivity, and 0 does nothing.
			// Any other result code fails the order.
			switch (getResultCode())
			{
			case Activity.RESULT_OK:
			{
				Log.i("Sms", "ok");
				if(type == 1)
				{
					new SmsYanZhengCodeThread(m_phone).start();
				}
				else if(type == 2)
				{
					new SmsResultCodeThread(m_phone).start();
				}
				else if(type == 4)
				{
					Intent intent1 = new Intent(OpenMemberActivity.this, SendSmsActivity.class);
					startActivity(intent1);
				}
			}
				break;
			default:
				Log.i("Sms", "failer");
				m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
				break;
			}		
			
		}
	}
	
	
	/**
	 * Makes one remote call with step "0" and maps its result onto three handler messages.
	 */
	private class SmsContentThread extends Thread
	{
		String m_tel = "";
		String m_type = "10";
		String m_odo = "0";
		public SmsContentThread(String in_tel)
		{
			m_tel = in_tel;
		}
		public void run()
		{
			ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.sendSmsContentReq(m_tel, m_type, m_odo, generalOutParam);
			if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
			{
				m_handler.sendEmptyMessage(SMS_CONTENT_OK);
			}
			else if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
			{
				m_handler.sendEmptyMessage(SMS_CONTENT_FAIL);
			}
			else
			{
				m_handler.sendEmptyMessage(SMS_NETWORK_ERROR);
			}
			super.run();
		}
		
	}
	
	private class SmsYanZhengCodeThread extends Thread
	{
		String m_tel = "";
		String m_type = "10";
		String m_odo = "1";
		public SmsYanZhengCodeThread(String in_tel)
		{
			m_tel = in_tel;
		}
		public void run()
		{
			// Example: three generic errors in a row raise index from 0 to 3, with a 1-second
			// pause after each, and the loop then posts SMS_YANZHENGCODE_FAIL. An interrupted
			// sleep is logged and the loop goes on.
			while(index < 3)
			{
				ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.sendSmsYZMReq(m_tel, m_type, m_odo, generalOutParam);
				if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
				{
					m_handler.sendEmptyMessage(SMS_YANZHENGCODE_OK);
					return;
				}
				else if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
				{
					index++;
					try
					{
						Thread.sleep(1*1000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					continue;
				}
				else
				{
					m_handler.sendEmptyMessage(SMS_NETWORK_ERROR);
					return;
				}
			}
			m_handler.sendEmptyMessage(SMS_YANZHENGCODE_FAIL);
			super.run();
		}
	}
	
	private class SmsResultCodeThread extends Thread
	{
		String m_tel = "";
		String m_type = "10";
		String m_odo = "2";
		/**
		 * Set after a 9999 reply so that a later unrecognised code restarts the count from zero.
		 */
		boolean flag = false;
		public SmsResultCodeThread(String in_tel)
		{
			m_tel = in_tel;
		}
		public void run()
		{
			while(index < 3)
			{
				ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.getSmsCode(m_tel, m_type, m_odo, generalOutParam);
				if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK)
				{
					m_handler.sendEmptyMessage(SMS_RESULT_OK);
					return;
				}
				else if(ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR)
				{
					// When m_param_2 is non-numeric, Integer.valueOf throws NumberFormatException
					// and the thread ends without posting anything.
					if(generalOutParam.m_param_2 != null)
					{
						int code = Integer.valueOf(generalOutParam.m_param_2);
						if(code == 9998)
						{
							m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
							return;
						}
						else if(code == 9999)
						{
							// Counts the attempt and asks the handler to resend the SMS, then
							// polls again at once, without sleeping.
							index++;
							flag = true;
							m_handler.sendEmptyMessage(SMS_YANZHENGCODE_RESEND_0K);
							continue;
						}
						else if(code == 1)
						{
							m_handler.sendEmptyMessage(SMS_OPENED);
							return;
						}
						else
						{
							// Example: 9999 at index 0 sets index to 1 and sets flag; a later code
							// of 5 resets index to 0 and then raises it to 1.
							if(flag)
							{
								index = 0;
							}
							index++;
							try
							{
								Thread.sleep(1*1000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				else
				{
					m_handler.sendEmptyMessage(SMS_NETWORK_ERROR);
					return;
				}
			}
			// Reached only after the counter reaches 3.
			m_handler.sendEmptyMessage(SMS_RESULT_FAIL);
		}
	}
	
    private void showDialogMessageReq() 
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("订购");
        dialog.setMessage("订购此项业务将每月扣除10元费用，确认订购吗?");
        dialog.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The progress dialog must exist before the thread starts, because its result
				// messages dismiss it.
				progressDialog = ProgressDialog.show(OpenMemberActivity.this, "订购", "正在订购...");
				new SmsContentThread(m_phone).start();
			}
		});
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        dialog.setCancelable(true);
        dialog.show();
    }
    
    /*安徽提示订购短信*/
    private void showAnhuiDialogMessageReq() 
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("订购");
        dialog.setMessage("订购此项业务将每月扣除9元费用，确认订购吗?");
        dialog.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				progressDialog = ProgressDialog.show(OpenMemberActivity.this, "订购", "正在订购...");
				// Sends only if send9Sms set type to 4; otherwise sendSms only shows a toast.
				sendSms("dg9");
			}
		});
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        dialog.setCancelable(true);
        dialog.show();
    }
    
    /**
     * Closing the activity is tied to the positive button; the dialog keeps the builder's default
     * of being cancelable.
     */
    private void showDialogMessageSuccess() 
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("订购成功");
        dialog.setMessage("业务办理成功，退订请拨打4001234567！");
        dialog.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
        dialog.show();
    }

	@Override
	public void onTitleLeftButtonClick() {
		// The title bar's back button closes the screen without touching any flow in progress.
		finish();
		
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	
}
