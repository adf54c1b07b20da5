/*
 * Shows a fixed information screen under a navigation bar whose left button closes it. Tapping the
 * bottom layout opens HospitalWebActivity on a fixed address. The title text is set directly on
 * the bar's title view after the bar is configured.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.R;

public class KQhospitalpro extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener{

	private HCNavigationTitleView navigation_bar = null;
	private RelativeLayout mrelabottom;
	private TextView tvTitle;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kqhospitalpro);
		navigation_bar = (HCNavigationTitleView) findViewById(R.id.reserve_sector_navigator_bar);
		navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		navigation_bar.registerNavigationTitleListener(this);
		navigation_bar.showLeftButton(true);
		
		tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
		tvTitle.setText("杭州口腔医院");

		mrelabottom = (RelativeLayout) findViewById(R.id.relabottom);
		// The whole bottom layout is the tap target, not a single button.
		mrelabottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(KQhospitalpro.this,
						HospitalWebActivity.class);
				// The key must be "url", the extra HospitalWebActivity reads in onCreate.
				it.putExtra("url", "http://www.hospital-portal.example/front.php?r=index/index");
				startActivity(it);
			}
		});
		
		}

	@Override
	public void onTitleLeftButtonClick() {
		finish();
	}

	@Override
	public void OnTitleRightButtonClick() {
		
	}
	

}
