/*
 * Shows an update prompt and handles its three views through one shared click listener. The prompt
 * text comes from the launching intent's m_update_desc extra. Update starts HCUpdateService with
 * the download URL from the application's string settings when HCUtil reports the SD card usable,
 * and otherwise shows a toast. The checkbox rewrites the prompt-visibility setting on every click.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.zt.service.HCUpdateService;
import com.valbeno.zt.util.HCUtil;

public class HCSoftwareUpdateActivity extends Activity {
	private ValbeNoApplication app = null;
	
	private TextView tvUpdateDesc;
	
	private Button btnUpdate;
	private Button btnCancel;
	
	private CheckBox cbNoTipAgain;
	/**
	 * Dispatches on view id and reads app and cbNoTipAgain, so it only works once onCreate has
	 * assigned both.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener(){
		public void onClick(View v){
			switch(v.getId()){
			case R.id.btnUpdate:
				if(HCUtil.IsCanUseSdCard()){
					//download
					Intent intent = new Intent(HCSoftwareUpdateActivity.this,
											   HCUpdateService.class);
					intent.putExtra("url", app.getStringValue(ValbeNoApplication.APK_DOWNLOAD_URL));
					HCSoftwareUpdateActivity.this.startService(intent);
				}else{
					Toast.makeText(HCSoftwareUpdateActivity.this, 
								   HCSoftwareUpdateActivity.this.getString(R.string.main_software_update_no_sdcard), 
								   Toast.LENGTH_SHORT).show();
				}
				// Runs after both branches, so the prompt closes whether or not a download was
				// started.
				HCSoftwareUpdateActivity.this.finish();
				break;
			
			case R.id.btnCancel:
				HCSoftwareUpdateActivity.this.finish();
				break;
				
			case R.id.cbNoPrompt:
				if(cbNoTipAgain.isChecked()){
					// The setting is stored as the text "false" or "true", not as a boolean, and
					// is committed on each click.
					app.setStringValue(ValbeNoApplication.UPDATE_PROMPT_SHOW, "false");
				}else{
					app.setStringValue(ValbeNoApplication.UPDATE_PROMPT_SHOW, "true");
				}
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.valbeno_version_check_activity);

		app = ((ValbeNoApplication)getApplication());
		
		tvUpdateDesc = (TextView) findViewById(R.id.tvUpdateDesc);
		
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		cbNoTipAgain = (CheckBox) findViewById(R.id.cbNoPrompt);
		
		
		btnUpdate.setOnClickListener(onclick_handler);
		btnCancel.setOnClickListener(onclick_handler);
		cbNoTipAgain.setOnClickListener(onclick_handler);
		
		Bundle bd = this.getIntent().getExtras();
		// Without extras the description view keeps whatever text the layout gives it.
		if(bd != null){
			tvUpdateDesc.setText(bd.getString("m_update_desc"));
		}
	}	
	 
	@Override
	protected void onDestroy(){
		 super.onDestroy();
		 app = null;
	}
}
