/*
 * Shows the about-us screen: once the layout is set, the navigation bar gets a title and a back
 * button, and this activity registers itself for the bar's button taps. The left button goes back
 * through onBackPressed, while the right button is hidden and its handler does nothing.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class AboutUsActivity extends Activity implements HCNavigationTitleView.HCNavigationTitleViewListener{
	
	private HCNavigationTitleView navigation_title = null;

	private void getTitleView(){
		navigation_title = (HCNavigationTitleView)findViewById(R.id.main_navigator_bar);
		navigation_title.setTitle(getResources().getString(R.string.title_activity_about_us));
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_bg,45);
		navigation_title.setRightButtonParams(null, R.drawable.hl_icon_to_video_bg,57);
		navigation_title.registerNavigationTitleListener( this );
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(false);
		navigation_title.showProgress(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Must come after setContentView, because getTitleView looks the bar up in the inflated
		// layout and would get null before it exists.
		getTitleView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_about_us, menu);
		return true;
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
	}

}
