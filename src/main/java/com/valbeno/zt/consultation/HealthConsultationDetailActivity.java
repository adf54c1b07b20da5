/*
 * Shows one consultation's date, question and answer, read from the launching intent's "date",
 * "question" and "answer" extras. onCreate reads the extras before setViewListener, so the text
 * views are filled with them. The back button in the title bar finishes the activity.
 */
package com.valbeno.zt.consultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAObject;

public class HealthConsultationDetailActivity extends Activity {
	private HCNavigationTitleView titleView;	/* 标题栏 */
	private String m_datetime = "";
	private String m_question = "";
	private String m_answer = "";
	
	private TextView health_consultation_detail_tv_date;
	private TextView health_consultation_tv_questation;
	private TextView health_consultation_tv_answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    SQAObject.debugMemoryInfo("HealthConsultationDetailActivity[start]");
	    
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.health_consultation_detail);
		
		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra, and the answer is dereferenced below,
		// so callers must pass "answer".
		m_datetime = intent.getStringExtra("date");
		m_question = intent.getStringExtra("question");
		m_answer = intent.getStringExtra("answer");
		// An empty answer is replaced with a placeholder saying there is no expert reply yet.
		if(m_answer.equals(""))
			m_answer = "暂无专家回复";

		// Must follow setContentView, since it looks up views in that layout and writes the extras
		// into them.
		setViewListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HCResourceMngr.clearnResource(this);
	      
	    SQAObject.debugMemoryInfo("HealthConsultationDetailActivity[end]");
	}

	private void setViewListener() {
		titleView = (HCNavigationTitleView)findViewById(R.id.health_consultation_navigator_bar);
		titleView.showLeftButton(true);
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setTitle("问答详情");
		
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			@Override
			public void onTitleLeftButtonClick() {
				HealthConsultationDetailActivity.this.finish();
			}

			@Override
			public void OnTitleRightButtonClick() {
			}
		});
		
		health_consultation_detail_tv_date = (TextView)findViewById(R.id.health_consultation_detail_tv_date);
		health_consultation_detail_tv_date.setText(m_datetime);
		health_consultation_tv_questation = (TextView)findViewById(R.id.health_consultation_tv_questation);
		health_consultation_tv_questation.setText(m_question);
		health_consultation_tv_answer = (TextView)findViewById(R.id.health_consultation_tv_answer);
		health_consultation_tv_answer.setText(m_answer);
	}
}
