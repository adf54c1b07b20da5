/*
 * Test screen for SQAMainMenuView. It inflates the layout, registers itself as the click listener,
 * fills the menu with ten fixed items and logs the name of each item clicked.
 */
package com.valbeno.zt.smartqa;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.valbeno.zt.R;
import com.valbeno.zt.smartqa.SQAMainMenuView.SQAMenuItemInfo;

import java.util.ArrayList;
import java.util.List;

public class SQATestActivity extends Activity implements SQAMainMenuView.SQAMainMenuViewListener {
	
	private SQAMainMenuView main_menu = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sqa_test_activity);
		// The layout must contain a view with id sqa_menu_item of type SQAMainMenuView, or the
		// cast or the next call fails.
		main_menu = (SQAMainMenuView)findViewById(R.id.sqa_menu_item);
		// The listener is registered before the items are set, so clicks on the new items already
		// reach onMenuItemClick.
		main_menu.registerMainMenuListener(this);
		
		List<SQAMainMenuView.SQAMenuItemInfo> infos = new ArrayList<SQAMenuItemInfo>();
		// SQAMenuItemInfo is an inner class of the view, so each item is created through
		// main_menu.new and is bound to this menu instance.
		SQAMenuItemInfo info = main_menu.new SQAMenuItemInfo();
		// Each item pairs a drawable menu_center_NN with the same two-digit name, from "01" to
		// "10".
		info.resID = R.drawable.menu_center_01;
		info.name  = "01";
		infos.add(info);
		
		SQAMenuItemInfo info1 = main_menu.new SQAMenuItemInfo();
		info1.resID = R.drawable.menu_center_02;
		info1.name	= "02";
		infos.add(info1);
		
		SQAMenuItemInfo info2 = main_menu.new SQAMenuItemInfo();
		info2.resID = R.drawable.menu_center_03;
		info2.name	= "03";
		infos.add(info2);
		
		SQAMenuItemInfo info3 = main_menu.new SQAMenuItemInfo();
		info3.resID = R.drawable.menu_center_04;
		info3.name	= "04";
		infos.add(info3);
		
		SQAMenuItemInfo info4 = main_menu.new SQAMenuItemInfo();
		info4.resID = R.drawable.menu_center_05;
		info4.name	= "05";
		infos.add(info4);
		
		SQAMenuItemInfo info5 = main_menu.new SQAMenuItemInfo();
		info5.resID = R.drawable.menu_center_06;
		info5.name	= "06";
		infos.add(info5);
		
		SQAMenuItemInfo info6 = main_menu.new SQAMenuItemInfo();
		info6.resID = R.drawable.menu_center_07;
		info6.name	= "07";
		infos.add(info6);
		
		SQAMenuItemInfo info7 = main_menu.new SQAMenuItemInfo();
		info7.resID = R.drawable.menu_center_08;
		info7.name	= "08";
		infos.add(info7);
		
		SQAMenuItemInfo info8 = main_menu.new SQAMenuItemInfo();
		info8.resID = R.drawable.menu_center_09;
		info8.name	= "09";
		infos.add(info8);
		
		SQAMenuItemInfo info9 = main_menu.new SQAMenuItemInfo();
		info9.resID = R.drawable.menu_center_10;
		info9.name	= "10";
		infos.add(info9);
		
		// The ten items are handed over in the order they were built, and 8 and the point are
		// passed as they stand.
		main_menu.setMenuItems(infos, 8, new Point(100, 100));
		
	}

	@Override
	public void onMenuItemClick(SQAMenuItemInfo info) {
		// The clicked item's name is logged at debug level under the tag "PPPPPP".
		Log.d("PPPPPP", info.name);	
	}
	

}
