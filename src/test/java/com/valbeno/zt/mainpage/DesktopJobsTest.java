/*
 * Drives the tile desktop, the find-medicine search, the detail screens and the hospital picker
 * against StubServer, checking what each screen shows and which Intents it starts. Screens are
 * read through texts, which flattens visible TextViews into newline-joined strings, so many
 * assertions compare exact text sequences. Tile taps and long presses are built as touch events
 * sent to the grid at a tile's centre. Rows of the add list are judged by the drawable resource
 * behind their toggle button. StubServer.failAll makes server calls fail until it is switched off,
 * so a test turns it off again before it expects data.
 */
package com.valbeno.zt.mainpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.valbeno.zt.AppTestCase;
import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.R;
import com.valbeno.zt.findmedicine.FindMedicineActivity;
import com.valbeno.zt.findmedicine.FindMedicineDetailActivity;
import com.valbeno.zt.findmedicine.SearchhoslistActivity;
import com.valbeno.zt.personalcenter.PersonalDefaultActivity;
import com.valbeno.zt.yygh.HospitalDetailActivity;
import com.valbeno.zt.yygh.OutCallActivity;
import com.valbeno.zt.yygh.SectorActivity;

import stubserver.StubServer;

/** The tile desktop, finding hospitals and experts, find-medicine details and the hospital picker. */
public class DesktopJobsTest extends AppTestCase {

	@Test
	public void desktopOpensDeletesAndAddsTiles() {
		ActivityController<MainWin8StyleActivity> desk = desktop();
		MainWin8StyleActivity main = desk.get();
		// The six default tiles in order, then the texts 1, / and 1, each on its own line as texts
		// joins them.
		assertTrue(screen(main).contains("预约挂号\n健康资讯\n寻医问药\n健康咨询\n个人中心\n设置\n1\n/\n1\n"));
		assertFalse(screen(main).contains("意见反馈"));
		// A click on gwUserOperation must remove the hint text from the screen.
		main.findViewById(R.id.gwUserOperation).performClick();
		assertFalse(screen(main).contains("点击任意处关闭提示"));

		tap(main, "寻医问药");
		assertEquals(FindMedicineActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// Polled rather than checked once, since the server may count the click for 302 after the
		// start has been recorded.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return StubServer.clicks("302") == 1;
			}
		}));

		longPress(main, "预约挂号");
		// The delete badge is shown only after the long press; it is then clicked to drop the
		// tile.
		View delete = tile(main, "预约挂号").findViewById(R.id.imageView_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		idle(200);
		assertFalse(screen(main).contains("预约挂号"));

		click(main, R.id.main_personal_center_button);
		assertEquals(PersonalDefaultActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		click(main, R.id.add_btn);
		// The desktop is paused and stopped, as when another screen covers it, so that restart,
		// start and resume later run its lifecycle as on returning and it shows the new tile.
		desk.pause().stop();
		MainAddListActivity add = follow(main, MainAddListActivity.class);
		toggle(add, "意见反馈");
		click(add, R.id.sqa_navigation_right_button);
		assertTrue(add.isFinishing());
		desk.restart().start().resume();
		idle(200);
		// The added tile follows 设置 at the end.
		assertTrue(screen(main).contains("设置\n意见反馈\n"));
	}

	@Test
	public void tileChangesAreKeptAcrossRestarts() {
		ActivityController<MainWin8StyleActivity> desk = desktop();
		longPress(desk.get(), "预约挂号");
		tile(desk.get(), "预约挂号").findViewById(R.id.imageView_delete).performClick();
		// Destroyed, so that the next desktop() builds a new instance that must load the saved
		// tile choices.
		desk.pause().stop().destroy();

		MainAddListActivity add = start(MainAddListActivity.class, null);
		// add_no marks the tile removed on the desktop, add_yes a tile still shown.
		assertEquals(R.drawable.add_no, shown(add, "预约挂号"));
		assertEquals(R.drawable.add_yes, shown(add, "健康资讯"));
		toggle(add, "健康资讯");
		toggle(add, "关于我们");
		add.finish();

		// A fresh desktop must reflect both toggles: 健康资讯 gone, 关于我们 added after 设置.
		String again = screen(desktop().get());
		assertFalse(again.contains("预约挂号"));
		assertFalse(again.contains("健康资讯"));
		assertTrue(again.contains("设置\n关于我们\n"));
		add = start(MainAddListActivity.class, null);
		assertEquals(R.drawable.add_no, shown(add, "健康资讯"));
		assertEquals(R.drawable.add_yes, shown(add, "关于我们"));
	}

	@Test
	public void findsHospitalsAndExperts() {
		Main0Activity home = start(Main0Activity.class, null);
		click(home, R.id.searchdoc_layout);
		FindMedicineActivity find = follow(home, FindMedicineActivity.class);
		assertTrue(waitForText(find, "请输入关键字"));
		type(find, R.id.find_medicine_edit, "杭州");
		// Time for the filter to run before the rows are read.
		idle(100);
		assertEquals("杭州市示范第一医院|杭州市示范儿童医院|", rows(find, R.id.find_medicine_lv));
		type(find, R.id.find_medicine_edit, "上海");
		assertTrue(waitForText(find, "无匹配信息"));
		assertFalse(screen(find).contains("杭州市示范第一医院"));
		type(find, R.id.find_medicine_edit, "杭州");
		idle(100);
		tapRow(find, R.id.find_medicine_lv, "杭州市示范儿童医院");
		HospitalDetailActivity detail = follow(find, HospitalDetailActivity.class);
		Intent it = detail.getIntent();
		assertEquals("202", it.getStringExtra("code"));
		assertEquals("0571-80000020", it.getStringExtra("tel"));
		assertEquals("杭州市滨江区示例街20号", it.getStringExtra("address"));
		assertTrue(screen(detail).contains("杭州市示范儿童医院"));

		// Expert search shows the hospital list first; the field still holds 杭州, so the chosen
		// hospital's experts show no match until the keyword becomes 李.
		click(find, R.id.find_medicine_btn_search_expert);
		assertEquals(View.VISIBLE, find.findViewById(R.id.hoslist).getVisibility());
		tapRow(find, R.id.hoslist, "浙江省示范人民医院");
		assertTrue(waitForText(find, "无匹配信息"));
		type(find, R.id.find_medicine_edit, "李");
		assertTrue(waitForText(find, "李示例"));
		// One expert row: name, hospital and title run together once rows removes the line breaks.
		assertEquals("李示例浙江省示范人民医院职称：副主任医师|", rows(find, R.id.find_medicine_lv));
		tapRow(find, R.id.find_medicine_lv, "李示例");
		OutCallActivity out = follow(find, OutCallActivity.class);
		it = out.getIntent();
		assertEquals("5002", it.getStringExtra("doctor_id"));
		assertEquals("101", it.getStringExtra("hospital_id"));
		assertEquals("浙江省示范人民医院", it.getStringExtra("hospital_name"));
		assertEquals("副主任医师", it.getStringExtra("doctor_title"));
		assertEquals("李示例", ((TextView) out.findViewById(R.id.doctor_name)).getText().toString());

		// Switching to expert and back to hospital search shows the search layout again and hides
		// the hospital list.
		click(find, R.id.find_medicine_btn_search_expert);
		click(find, R.id.find_medicine_btn_search_hospatil);
		assertEquals(View.VISIBLE, find.findViewById(R.id.search_Layout).getVisibility());
		assertEquals(View.GONE, find.findViewById(R.id.hoslist).getVisibility());
	}

	@Test
	public void findMedicineShowsPromptsAndNoMatch() {
		FindMedicineActivity find = findMedicine();
		assertTrue(waitForText(find, "请输入关键字"));
		type(find, R.id.find_medicine_edit, "上海");
		idle(100);
		assertTrue(screen(find).contains("无匹配信息"));
		// A keyword of only spaces counts as empty and brings back the prompt.
		type(find, R.id.find_medicine_edit, "  ");
		idle(100);
		assertTrue(screen(find).contains("请输入关键字"));

		click(find, R.id.find_medicine_btn_search_expert);
		tapRow(find, R.id.hoslist, "宁波市示范医院");
		idle(100);
		// The field still holds only spaces after picking a hospital, so the prompt shows rather
		// than a result.
		assertTrue(screen(find).contains("请输入关键字"));
		type(find, R.id.find_medicine_edit, "张");
		assertTrue(waitForText(find, "无匹配信息"));
		assertFalse(screen(find).contains("张示范"));
	}

	@Test
	public void findMedicineReloadsAfterFailedCall() {
		// Failing before the screen starts makes its first load fail.
		StubServer.failAll(true);
		FindMedicineActivity find = findMedicine();
		assertTrue(waitForText(find, "网络异常，点击重新加载"));
		StubServer.failAll(false);
		click(find, R.id.reload_button);
		assertTrue(waitForText(find, "请输入关键字"));
		type(find, R.id.find_medicine_edit, "温州");
		idle(100);
		assertEquals("温州市示范医院|", rows(find, R.id.find_medicine_lv));

		click(find, R.id.find_medicine_btn_search_expert);
		tapRow(find, R.id.hoslist, "温州市示范医院");
		assertTrue(waitForText(find, "无匹配信息"));
		// A failure during the expert search also shows the reload text, and reload after recovery
		// fetches the match.
		StubServer.failAll(true);
		type(find, R.id.find_medicine_edit, "冯");
		assertTrue(waitForText(find, "网络异常，点击重新加载"));
		StubServer.failAll(false);
		click(find, R.id.reload_button);
		assertTrue(waitForText(find, "冯虚构"));
	}

	@Test
	public void detailScreensAndHospitalPicker() {
		FindMedicineDetailActivity hos = start(FindMedicineDetailActivity.class, detail("hospital", "hospital_code", "102"));
		// The hospital is fetched by code; its intro, address and phone come out in this exact
		// layout.
		assertTrue(waitForText(hos, "医院介绍:\n省级中医医院，中西医结合诊疗。\n\n地址:\n杭州市西湖区示范路2号\n\n联系电话:\n0571-80000002"));
		assertTrue(screen(hos).contains("浙江省示范中医院"));
		click(hos, R.id.sqa_navigation_right_button);
		Intent sector = nextStarted(hos);
		assertEquals(SectorActivity.class.getName(), sector.getComponent().getClassName());
		assertEquals("102", sector.getStringExtra("hospital_id"));
		assertEquals("浙江省示范中医院", sector.getStringExtra("hospital_name"));

		// Sector and doctor details come straight from the extras, so their text is checked
		// without waiting.
		FindMedicineDetailActivity dep = start(FindMedicineDetailActivity.class, detail("sector", "hospital_name", "浙江省示范中医院",
				"sector_name", "针灸推拿科", "sector_intro", "针灸与推拿。"));
		assertTrue(screen(dep).contains("医院:\n浙江省示范中医院\n\n科室:\n针灸推拿科\n\n针灸与推拿。"));
		FindMedicineDetailActivity doc = start(FindMedicineDetailActivity.class, detail("doctor", "doctor_name", "钱演示",
				"doctor_sex", "女", "doctor_intro", "针灸推拿三十年。", "doctor_title", "主任中医师", "doctor_excel", "颈肩腰腿痛"));
		assertTrue(screen(doc).contains("名称:\n钱演示\n\n性别:\n女\n\n介绍:\n针灸推拿三十年。\n\n职称:\n主任中医师\n\n专长:\n颈肩腰腿痛"));

		// The drug is fetched by code; its maker's name is waited for before the other fields are
		// read.
		FindMedicineDetailActivity drug = start(FindMedicineDetailActivity.class, detail("drug", "drug_code", "D002", "drug_name", "示例止咳糖浆"));
		assertTrue(waitForText(drug, "示例药业公司"));
		String shown = screen(drug);
		assertTrue(shown.contains("止咳示例糖浆"));
		assertTrue(shown.contains("Sample Cough Syrup"));
		assertTrue(shown.contains("糖尿病患者慎用"));

		SearchhoslistActivity pick = start(SearchhoslistActivity.class,
				new Intent(app, SearchhoslistActivity.class).putExtra("cityId", "0571"));
		assertTrue(waitForText(pick, "杭州市示范儿童医院"));
		assertEquals("杭州市示范第一医院|杭州市示范儿童医院|", rows(pick, R.id.hoslist));
		tapRow(pick, R.id.hoslist, "杭州市示范第一医院");
		// Tapping a hospital closes the picker with RESULT_OK and the hospital's id under
		// HospitalId.
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("201", shadowOf(pick).getResultIntent().getStringExtra("HospitalId"));
	}

	@Test
	public void detailOfUnknownCodeOrFailedCallStaysEmpty() {
		FindMedicineDetailActivity hos = start(FindMedicineDetailActivity.class, detail("hospital", "hospital_code", "999"));
		FindMedicineDetailActivity drug = start(FindMedicineDetailActivity.class, detail("drug", "drug_code", "D999"));
		// One wait covers both loads; an unknown code must leave the hospital intro absent and the
		// drug name empty.
		idle(1000);
		assertFalse(screen(hos).contains("医院介绍"));
		assertEquals("", ((TextView) drug.findViewById(R.id.tvDrugName)).getText().toString());
		StubServer.failAll(true);
		hos = start(FindMedicineDetailActivity.class, detail("hospital", "hospital_code", "101"));
		idle(1000);
		assertFalse(screen(hos).contains("医院介绍"));
	}

	// ------------------------------------------------------------------ helpers

	private ActivityController<MainWin8StyleActivity> desktop() {
		ActivityController<MainWin8StyleActivity> c = Robolectric.buildActivity(MainWin8StyleActivity.class,
				new Intent(app, MainWin8StyleActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup();
		// Time for the desktop to lay out its tiles before callers read or touch them.
		idle(200);
		return c;
	}

	/** The find-medicine screen as its callers start it, the search field focused as when the user types. */
	private static FindMedicineActivity findMedicine() {
		FindMedicineActivity find = start(FindMedicineActivity.class, null);
		shadowOf(find).setCurrentFocus(find.findViewById(R.id.find_medicine_edit));
		return find;
	}

	/** The detail screen's Intent as its siblings build one: the kind in "type", then the extras it reads. */
	private Intent detail(String type, String... extras) {
		Intent it = new Intent(app, FindMedicineDetailActivity.class).putExtra("type", type);
		// Extras are key and value pairs; an odd trailing key is dropped, so ("a", "1", "b") adds
		// only a=1.
		for (int i = 0; i + 1 < extras.length; i += 2)
			it.putExtra(extras[i], extras[i + 1]);
		return it;
	}

	private static View tile(MainWin8StyleActivity main, String name) {
		ViewGroup grid = (ViewGroup) main.findViewById(R.id.gridview_left);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (texts(grid.getChildAt(i)).equals(name + "\n"))
				return grid.getChildAt(i);
		throw new AssertionError("no tile " + name);
	}

	private static void touch(MainWin8StyleActivity main, String name, long hold) {
		View grid = main.findViewById(R.id.gridview_left);
		View tile = tile(main, name);
		long down = SystemClock.uptimeMillis();
		// getLeft and getTop are relative to the grid, which is where the events go, so this is
		// the tile's centre in the grid's coordinates.
		float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
		MotionEvent ev = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
		grid.dispatchTouchEvent(ev);
		ev.recycle();
		// A hold of 1500 ms runs well past the platform's long-press timeout; 0 gives a plain tap.
		idle((int) hold);
		// The up event keeps the down time and takes the current time, so the press lasts as long
		// as the idle.
		ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		grid.dispatchTouchEvent(ev);
		ev.recycle();
		// Lets the click or long-press handlers run before the caller inspects the screen.
		idle(100);
	}

	private static void tap(MainWin8StyleActivity main, String name) {
		touch(main, name, 0);
	}

	private static void longPress(MainWin8StyleActivity main, String name) {
		touch(main, name, 1500);
	}

	private static View row(MainAddListActivity add, String name) {
		ListView lv = (ListView) add.findViewById(R.id.add_list_view);
		// Rows are built fresh from the adapter; the toggle button of the row with the exact title
		// is returned.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (((TextView) v.findViewById(R.id.test_title_txt)).getText().toString().equals(name))
				return v.findViewById(R.id.jkzc_detial_btn);
		}
		throw new AssertionError("no row " + name);
	}

	private static void toggle(MainAddListActivity add, String name) {
		row(add, name).performClick();
	}

	private static int shown(MainAddListActivity add, String name) {
		// getCreatedFromResId tells which drawable resource the toggle's background was made from.
		return shadowOf(row(add, name).getBackground()).getCreatedFromResId();
	}

	/** Taps the list row showing the text, with the position the list reports (header rows counted). */
	private static void tapRow(Activity a, int list, String text) {
		ListView lv = (ListView) a.findViewById(list);
		// Counting from 0, header rows included, keeps i equal to the position the list itself
		// reports to its item listener.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (texts(v).contains(text)) {
				lv.performItemClick(v, i, lv.getAdapter().getItemId(i));
				idle(100);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Visible texts of the list's item rows, "|" after each row. */
	private static String rows(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		StringBuilder out = new StringBuilder();
		// Header and footer views are skipped, and line breaks are removed, so a row of name,
		// hospital and title reads as in 李示例浙江省示范人民医院职称：副主任医师|.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
			out.append(texts(lv.getAdapter().getView(i, null, lv)).replace("\n", "")).append('|');
		return out.toString();
	}

	private static String texts(View v) {
		// A view that is not VISIBLE adds nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		String s = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
		// Text is trimmed, and a view whose text is empty adds no line.
		s = s.length() > 0 ? s + "\n" : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
