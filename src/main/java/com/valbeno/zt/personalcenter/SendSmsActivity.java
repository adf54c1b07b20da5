/*
 * Lets the user type text and send it as an SMS to a fixed number, with the outcome reported
 * through broadcasts. onCreate registers two receivers, one for the sent-status action and one for
 * the delivered action, and onDestroy unregisters them. sendSms shows a progress dialog and calls
 * sendMsg, whose PendingIntents fire those actions. On RESULT_OK the receiver dismisses the
 * dialog, opens MainWin8StyleActivity and finishes; on any other result it sends again.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.R;
import com.valbeno.zt.mainpage.MainWin8StyleActivity;

import java.util.ArrayList;

public class SendSmsActivity extends Activity {

	/*
	* 发送状态广播的Action
	* */
	private String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN_1";

	/*
	* 消息到达广播的Action
	* */
	private String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION_1";
	private String content;
	private EditText edit_sms_content;
	// 服务广播
	private MyServiceReceiver mReceiver01;

	// 服务广播
	private MyServiceReceiver mReceiver02;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sendsms);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView textView = (TextView) findViewById(R.id.textTile);
		textView.setText("会员订购");

		edit_sms_content = (EditText) findViewById(R.id.edit_sms_content);
		
		/*
		 * 动态注册发送状态广播
		 * */
		IntentFilter mFilter01;
		mFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
		mReceiver01 = new MyServiceReceiver();
		registerReceiver(mReceiver01, mFilter01);

		
		/*
		 * 动态注册消息到达广播
		 * */
		IntentFilter mFilter02;
		mFilter02 = new IntentFilter(SMS_DELIVERED_ACTION);
		mReceiver02 = new MyServiceReceiver();
		registerReceiver(mReceiver02, mFilter02);
		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("确认");
			progressDialog.setMessage("正在确认中。。。");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receivers are unregistered only when both exist, which pairs with the two registrations
		// made in onCreate.
		if(mReceiver01!=null && mReceiver02!=null){
			unregisterReceiver(mReceiver01);
			unregisterReceiver(mReceiver02);
		}
	}
	
	/**
	 * The View parameter fits the signature of a layout click handler. The dialog is shown before
	 * the input is checked, so the empty branch dismisses it again.
	 */
	public void sendSms(View view) {
		showDialog();
		content = edit_sms_content.getText().toString().trim();
		if (content.equals("")) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			showToast("请输入任意字符");
		} else {
			sendMsg();
		}
	}

	private void showDialog() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void dismissDialog() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showToast(String msg) {
		// Builds a toast with a custom view: white text of size 20 on the system toast frame,
		// centred on the screen.
		Toast taost = new Toast(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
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
	
	

	private void sendMsg() {
		SmsManager smsManager = SmsManager.getDefault();

		Intent itSend = new Intent(SMS_SEND_ACTIOIN);
		// Both PendingIntents use the current time as their request code. They stay distinct
		// because their Intents carry different actions, and FLAG_UPDATE_CURRENT updates the
		// extras of an existing match.
		PendingIntent mSendPI = PendingIntent.getBroadcast(
				getApplicationContext(), (int) System.currentTimeMillis(),
				itSend, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent itDeliver = new Intent(SMS_DELIVERED_ACTION);
		PendingIntent mDeliverPI = PendingIntent.getBroadcast(
				getApplicationContext(), (int) System.currentTimeMillis(),
				itDeliver, PendingIntent.FLAG_UPDATE_CURRENT);
		// Text over 70 characters is split by divideMessage, and each part is sent with the same
		// two PendingIntents, so the receivers can run once per part.
		if (content.length() > 70) {
			ArrayList<String> msgs = smsManager.divideMessage(content);
			// 因短信长度有限制，需要拆分成多条发出
			for (String msg : msgs) {
				smsManager.sendTextMessage("1069000000", null,
						msg, mSendPI, mDeliverPI);
			}
		} else {
			smsManager.sendTextMessage("1069000000", null, content,
					mSendPI, mDeliverPI);

		}
	}

	public class MyServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// getResultCode holds the status that the SMS system set on the sent or delivered
				// broadcast. Any value other than RESULT_OK calls sendMsg again with the same
				// content.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					dismissDialog();
					showToast("\ufffd\ufffd\ufffd\u0473\u0279\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					Intent it = new Intent(SendSmsActivity.this,MainWin8StyleActivity.class);
					startActivity(it);
					finish();
					break;
				default:
					sendMsg();
					break;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}
}
