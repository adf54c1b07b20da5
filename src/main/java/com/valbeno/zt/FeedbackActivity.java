/*
 * Collects feedback text and a contact string from two edit fields and submits them when the
 * navigation bar's right button is tapped. OnTitleRightButtonClick checks both fields, builds a
 * FeedbackRequestParam and hands it to this activity's FeedbackRemoteEngine after registering
 * itself as the listener. The engine then calls back onFeedbackOK or onFeedbackFalied. Success
 * leaves the screen and shows a toast, while failure shows a toast and keeps the entered text.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.zt.smartqa.SQAError;
import com.valbeno.zt.smartqa.SQAResponseGetSymptomDetailResult;

import java.io.File;

import org.apache.http.ParseException;

public class FeedbackActivity extends Activity  implements
FeedbackRemoteEngineListener,HCNavigationTitleView.HCNavigationTitleViewListener{

/**
 * One engine serves this activity for its whole life, and its listener is set again before every
 * submission.
 */
private FeedbackRemoteEngine engine = new FeedbackRemoteEngine();
private EditText feedbackContent;
private EditText userContact;
private String feedbackContentStr;
private String userContactStr;
private HCNavigationTitleView navigation_title = null;

@Override
public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.feedbackactivity);
  getTitleView();
  // These lookups work only because setContentView has already inflated the layout that holds both
  // fields.
  feedbackContent=(EditText)findViewById(R.id.feedBackarea);
  userContact=(EditText)findViewById(R.id.userContact);
  File f = this.getCacheDir();
  f.length();
}

private void getTitleView(){
	navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
	navigation_title.setTitle(getString(R.string.title_feed_back));
	navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,45);
	navigation_title.setRightButtonParams(null, R.drawable.main_navigation_submit_btn,57);
	navigation_title.registerNavigationTitleListener( this );
	navigation_title.showLeftButton(true);
	navigation_title.showRightButton(true);
	navigation_title.showProgress(false);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
  // Inflate the menu; this adds items to the action bar if it is present.
  getMenuInflater().inflate(R.menu.feedbackactivity, menu);
  return true;
}

/**
 * The shown engine calls this when the server code is "0" and always passes null. The toast uses
 * the application context, so it does not depend on the screen that onBackPressed is closing.
 */
public void onFeedbackOK(SQAResponseGetSymptomDetailResult result) {
	onBackPressed();
	Toast t = Toast.makeText(getApplicationContext(), R.string.feed_back_success,Toast.LENGTH_SHORT);
	t.show();
}

/**
 * The activity stays open, so the user can retry with the entered text still in place.
 */
public void onFeedbackFalied(SQAError error) {
	  Toast t = Toast.makeText(getApplicationContext(), R.string.feed_back_fail,Toast.LENGTH_SHORT);
	t.show();
}


@Override
public void onTitleLeftButtonClick() {
	onBackPressed();
	
}

@Override
public void OnTitleRightButtonClick() {
	
	// Empty content shows a hint toast and returns, so no request is sent.
	if(!"".equals(feedbackContent.getText().toString())&&feedbackContent.getText().toString()!=null){
		feedbackContentStr = feedbackContent.getText().toString();	
	}else{
		Toast t = Toast.makeText(getApplicationContext(), R.string.feed_back_edit_suggestion,Toast.LENGTH_SHORT);
		t.show();
		return;
	}
	
	// The contact field follows the same rule, so both fields must be non-empty before anything is
	// sent.
	if(!"".equals(userContact.getText().toString())&&userContact.getText()!=null){
	userContactStr = userContact.getText().toString();
	}else{
		Toast t = Toast.makeText(getApplicationContext(), R.string.feed_back_edit_contact,Toast.LENGTH_SHORT);
		t.show();
		return;
	}
	
	try {
		FeedbackRequestParam feedbackParam = new FeedbackRequestParam();
		feedbackParam.contact=userContactStr;
		feedbackParam.content=feedbackContentStr;
		// When no account info is present, the user id is sent as the string "0"; otherwise the
		// account's id is converted to text.
		if(ValbeNoApplication.mAccountInfo==null)
			feedbackParam.userId="0";
		else
			feedbackParam.userId=String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
		// This is set before feedBack so that the callbacks for this request reach this activity.
		engine.listener = this;
		engine.feedBack(feedbackParam);
		
	} catch (ParseException e) {
		e.printStackTrace();
	}
	
}

}
