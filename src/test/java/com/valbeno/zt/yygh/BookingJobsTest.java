/*
 * Robolectric tests that walk the booking screens from Main0Activity's 预约挂号 tile against
 * StubServer, and check what each screen shows, which intents it starts and which toasts or
 * dialogs it raises. The helpers under "the way there" chain into each other in order: hospitals,
 * then sectors, doctors, outCall, numbers and confirm, each tapping a row and waiting for the next
 * screen's list to fill. State shared across steps lives in static places: StubServer's membership
 * and failure switches, the logged-in user, and ShadowToast and ShadowAlertDialog, which some
 * helpers reset so that an earlier toast or dialog cannot satisfy a later check.
 */
package com.valbeno.zt.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.valbeno.zt.AppTestCase;
import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.R;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.findmedicine.FindMedicineActivity;
import com.valbeno.zt.personalcenter.OpenMemberActivity;
import com.valbeno.zt.personalcenter.PersonalAssociateSetActivity;

import stubserver.StubServer;

/**
 * The booking jobs as a user runs them from the main screen's 预约挂号 tile, against the replacement
 * server: city, hospitals, hospital details, departments, doctors, a doctor's schedule and favourite,
 * free numbers behind the login and membership gates, the order form and its submission, the maps.
 */
public class BookingJobsTest extends AppTestCase {

	/**
	 * Used as the login account, the key for StubServer.setVip and the phone number expected
	 * pre-filled in the order form's etTel.
	 */
	private static final String PHONE = "13800000001";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0, 周日, and Saturday
	 * (7) to index 6, 周六.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * Picking 宁波市 narrows the list to one hospital. A second trip from the main screen still shows
	 * that city, so the city choice outlives the screen.
	 */
	@Test
	public void pickCity() {
		HospitalActivity hos = hospitals();
		pickCity(hos, "宁波市");
		assertTrue(waitForRow(hos, "宁波市示范医院"));
		assertEquals("预约挂号-宁波市", text(hos, R.id.tvcityname));
		assertEquals(1, list(hos, R.id.lvhospital).getAdapter().getCount());
		// Passes false because the default wait looks for a Hangzhou hospital, which the kept 宁波市
		// choice no longer lists.
		HospitalActivity again = hospitals(false);
		assertTrue(waitForRow(again, "宁波市示范医院"));
		assertEquals("预约挂号-宁波市", text(again, R.id.tvcityname));
		assertFalse(screen(again).contains("点击顶部城市名称可切换城市"));
	}

	@Test
	public void hospitalsOfTheCity() {
		HospitalActivity hos = hospitals();
		String rows = rows(hos, R.id.lvhospital);
		// The whole list text is the failure message, so a failing run prints every row.
		assertTrue(rows, rows.startsWith("示例医院甲") && rows.contains("杭州市示范儿童医院") && !rows.contains("宁波"));
		// Rows 0 to 3 take four different routes: two hospital-specific screens with web links, a
		// toast for a hospital not yet open, and the department list.
		row(hos, R.id.lvhospital, 0);
		KQhospitalpro kq = follow(hos, KQhospitalpro.class);
		assertTrue(screen(kq).contains("杭州口腔医院"));
		click(kq, R.id.relabottom);
		assertEquals("http://www.hospital-portal.example/front.php?r=index/index", loaded(follow(kq, HospitalWebActivity.class)));
		row(hos, R.id.lvhospital, 1);
		TSThospitalpro tst = follow(hos, TSThospitalpro.class);
		click(tst, R.id.relabottom);
		assertEquals("http://www.clinic.example/", loaded(follow(tst, HospitalWebActivity.class)));
		row(hos, R.id.lvhospital, 2);
		assertTrue(waitForToast("医院正在洽谈调试中，敬请期待"));
		row(hos, R.id.lvhospital, 3);
		// Only the started intent matters here, so the department screen itself is not opened.
		Intent sector = nextStarted(hos);
		assertEquals(SectorActivity.class.getName(), sector.getComponent().getClassName());
		assertEquals("201", sector.getStringExtra("hospital_id"));
		click(hos, R.id.find_medicine_rl_edit);
		assertEquals(FindMedicineActivity.class.getName(), nextStarted(hos).getComponent().getClassName());
		click(hos, R.id.btnmap);
		assertTrue(nextStarted(hos).getBooleanExtra("get_data", false));
	}

	@Test
	public void hospitalDetailsAndCalls() {
		HospitalActivity hos = hospitals();
		// rowView builds a fresh row from the adapter, and its button's click handler runs on that
		// detached view.
		rowView(hos, R.id.lvhospital, 3).findViewById(R.id.btnHospitalDetail).performClick();
		HospitalDetailActivity detail = follow(hos, HospitalDetailActivity.class);
		assertTrue(waitForText(detail, "市属综合医院，门诊量大"));
		// The loading indicator is hidden once the details have arrived.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.reserve_loading_status).getVisibility());
		assertTrue(text(detail, R.id.id003).startsWith("医院介绍:\n市属综合医院，门诊量大"));
		assertTrue(screen(detail).contains("杭州市拱墅区示例街10号"));
		click(detail, R.id.btnPhoneHospital);
		assertCall(nextStarted(detail), "tel:0571-80000010");
		click(detail, R.id.btnPhone);
		assertCall(nextStarted(detail), "tel:118114");
		click(detail, R.id.btnChecksec);
		assertTrue(waitForText(follow(detail, SectorActivity.class), "神经内科"));
	}

	/**
	 * The regex follows from texts and rows: each visible TextView adds its text and one space,
	 * and each row ends in "|" and a newline, for example "眼科 |\n".
	 */
	@Test
	public void departments() {
		SectorActivity sec = sectors(3);
		assertTrue(screen(sec).contains("杭州市示范第一医院"));
		assertTrue(rows(sec, R.id.lvsector).matches("神经内科 +\\|\n眼科 +\\|\n"));
		row(sec, R.id.lvsector, 1);
		Intent doctors = nextStarted(sec);
		assertEquals("2002", doctors.getStringExtra("section_id"));
		assertEquals("201", doctors.getStringExtra("hospital_id"));
		// Starts the doctor list straight from the captured intent rather than following the tap.
		assertTrue(waitForText(start(DoctorActivity.class, doctors), "周假名"));
	}

	@Test
	public void doctorsWithTheirScheduleSummary() {
		DoctorActivity doc = doctors(3, 0);
		assertTrue(screen(doc).contains("孙测试\n主任医师\n脑血管病、头痛、眩晕"));
		// The state column shows the weekday of tomorrow's schedule; with a Monday tomorrow,
		// weekday(1) is 1 and the text is 周一.
		assertEquals(WEEK[weekday(1)], text(rowView(doc, R.id.lvsector, 0), R.id.text_doc_state).trim());
		row(doc, R.id.lvsector, 0);
		Intent out = nextStarted(doc);
		assertEquals("5006", out.getStringExtra("doctor_id"));
		assertEquals("孙测试", out.getStringExtra("doctor_name"));
	}

	@Test
	public void doctorProfileScheduleAndFavourite() {
		// Indexes are positions in the lists: fourth hospital, first department, first doctor.
		OutCallActivity out = outCall(3, 0, 0);
		assertTrue(screen(out).contains("专家介绍:\n神经内科专家。"));
		// A schedule row reads date, half-day and bracketed weekday, then the 预约 button text on
		// its own line.
		assertTrue(screen(out).contains(day(1) + " 上午  [" + WEEK[weekday(1)] + "]\n预约"));
		click(out, R.id.button_favorite);
		assertTrue(waitForToast("成功收藏"));
		// The favourite is checked in the local database through ValbeNoDBAdapter, not on the
		// screen only.
		assertEquals(1, favourites("5006"));
		assertTrue(out.findViewById(R.id.button_favoriteundo).getVisibility() == View.VISIBLE);
		// A newly opened profile of the same doctor also shows the undo button, so that state is
		// read back from storage.
		assertEquals(View.VISIBLE, outCall(3, 0, 0).findViewById(R.id.button_favoriteundo).getVisibility());
		click(out, R.id.button_favoriteundo);
		assertTrue(waitForToast("成功取消收藏"));
		assertEquals(0, favourites("5006"));
		rowView(out, R.id.lvsector, 0).findViewById(R.id.btnreserve).performClick();
		Intent numbers = nextStarted(out);
		assertEquals(HealthReserveValidONumberListActivity.class.getName(), numbers.getComponent().getClassName());
		assertEquals(20, numbers.getIntExtra("fee", 0));
		assertEquals("7009", numbers.getStringExtra("schemeid"));
	}

	/**
	 * Under 省级医院, the first doctor of the second department has a full first schedule and the
	 * second doctor of the first department a stopped second one. Tapping either row shows a
	 * toast, and getNextStartedActivity returning null proves no screen opened.
	 */
	@Test
	public void fullAndStoppedSchedulesAreNotOffered() {
		HospitalActivity hos = hospitals();
		pickCity(hos, "省级医院");
		assertTrue(waitForRow(hos, "浙江省示范人民医院"));
		OutCallActivity full = outCall(hos, 3, 1, 0);
		assertEquals("约满", text(rowView(full, R.id.lvsector, 0), R.id.btnreserve));
		row(full, R.id.lvsector, 0);
		assertTrue(waitForToast("该号源已约满"));
		assertNull(shadowOf(full).getNextStartedActivity());
		OutCallActivity stopped = outCall(hos, 3, 0, 1);
		assertEquals("停诊", text(rowView(stopped, R.id.lvsector, 1), R.id.btnreserve));
		row(stopped, R.id.lvsector, 1);
		assertTrue(waitForToast("该医生已停诊"));
		assertNull(shadowOf(stopped).getNextStartedActivity());
	}

	/**
	 * A member sees six numbers, and the second row's numid and the login phone reach the form.
	 */
	@Test
	public void freeNumbersOfAMember() {
		member();
		HealthReserveValidONumberListActivity num = numbers(outCall(3, 0, 0));
		assertEquals(6, list(num, R.id.lvsector).getAdapter().getCount());
		assertTrue(rows(num, R.id.lvsector).startsWith("1号 08:00 |\n2号 08:15 |"));
		row(num, R.id.lvsector, 1);
		AppointConfirmActivity confirm = follow(num, AppointConfirmActivity.class);
		assertEquals("700902", confirm.getIntent().getStringExtra("numid"));
		assertEquals(PHONE, confirm.getIntent().getStringExtra("phonenbr"));
		assertEquals(PHONE, text(confirm, R.id.etTel));
	}

	@Test
	public void numbersWithoutATimeAreListed() {
		HealthReserveValidONumberListActivity num = numbers(outCall(4, 0, 1));
		// A number with no time still has a visible, empty TextView, so texts adds a lone space:
		// "1号" plus space, plus empty text plus space, then "|" gives "1号  |".
		assertEquals("1号  |\n2号  |\n3号  |\n", rows(num, R.id.lvsector));
	}

	@Test
	public void notLoggedInLogsInAndReturnsIntoTheBooking() {
		StubServer.setVip(PHONE, true);
		HealthReserveValidONumberListActivity num = numbers(outCall(3, 0, 0));
		row(num, R.id.lvsector, 0);
		LoginActivity login = follow(num, LoginActivity.class);
		type(login, R.id.usr_account, PHONE);
		type(login, R.id.usr_passwd, "123456");
		click(login, R.id.btnLogin);
		AppointConfirmActivity confirm = follow(login, AppointConfirmActivity.class);
		assertTrue(screen(confirm).contains("孙测试\n职称：\n主任医师\n就诊时间：\n" + day(1) + " 上午"));
		assertEquals("201", confirm.getIntent().getStringExtra("hospital_id"));
		assertEquals("700901", confirm.getIntent().getStringExtra("numid"));
		assertEquals(PHONE, text(confirm, R.id.etTel));
	}

	@Test
	public void nonMemberIsOfferedMembership() {
		HealthReserveValidONumberListActivity num = numbers(outCall(3, 0, 0));
		row(num, R.id.lvsector, 0);
		LoginActivity login = follow(num, LoginActivity.class);
		type(login, R.id.usr_account, PHONE);
		type(login, R.id.usr_passwd, "123456");
		click(login, R.id.btnLogin);
		// waitFor polls this Check until an alert dialog exists.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		offersMembership(login);
		row(num, R.id.lvsector, 0);
		offersMembership(num);
	}

	/** The membership dialog, whose 确定 opens OpenMemberActivity instead of the order form. */
	private void offersMembership(Activity a) {
		// The latest dialog is the one to check, which is why it is reset at the end.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您目前还不是会员，该功能仅针对会员开放。"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(OpenMemberActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// Exactly one screen was started by 确定.
		assertNull(shadowOf(a).getNextStartedActivity());
		// Clearing the shadow's record lets the next call see only a dialog shown after this
		// point.
		ShadowAlertDialog.reset();
	}

	/**
	 * Picker item positions map to texts: gender 1 is 女, pay type 1 is 医保结算, care type 2 is 省医保.
	 */
	@Test
	public void bookForAPickedFamilyMember() {
		AppointConfirmActivity confirm = pickFamilyMember();
		assertEquals("陈样本", text(confirm, R.id.et_patient_name));
		assertEquals("330102198503120022", text(confirm, R.id.et_patient_id));
		choose(confirm, R.id.patient_gender, 1);
		choose(confirm, R.id.patient_paytype, 1);
		choose(confirm, R.id.btncaretype, 2);
		assertEquals("女", text(confirm, R.id.patient_gender));
		assertEquals("医保结算", text(confirm, R.id.patient_paytype));
		assertEquals("省医保", text(confirm, R.id.btncaretype));
		click(confirm, R.id.btnCommit);
		AppointResponseActivity done = follow(confirm, AppointResponseActivity.class);
		// The toast is checked once, without waiting, because it is expected by the time the
		// response screen is followed.
		assertTrue(ShadowToast.showedToast("订单提交成功"));
		// The date's suffix tracks the picked number: row 0, 1号, gives "-1", and row 1 gives "-2"
		// in newPatientIsRegisteredThenBooked.
		assertTrue(screen(done).contains("孙测试\n职称：\n主任医师\n就诊时间：\n" + day(1) + "-1"));
		click(done, R.id.btnbackorderlist);
		Intent orders = nextStarted(done);
		// The order list opens for the patient id of the picked family member.
		assertEquals("60001", orders.getStringExtra("patient_id"));
		assertTrue(waitForText(start(ReserveOrderListActivity.class, orders), "孙测试"));
	}

	@Test
	public void pickedPatientChangedToAnotherPersonIsRegistered() {
		AppointConfirmActivity confirm = pickFamilyMember();
		fill(confirm, "王新", "110105491231002", PHONE);
		click(confirm, R.id.btnCommit);
		follow(confirm, AppointResponseActivity.class);
		assertTrue(ShadowToast.showedToast("注册成功"));
	}

	@Test
	public void newPatientIsRegisteredThenBooked() {
		member();
		AppointConfirmActivity confirm = confirm(1);
		fill(confirm, "王新", "110105491231002", PHONE);
		click(confirm, R.id.btnCommit);
		AppointResponseActivity done = follow(confirm, AppointResponseActivity.class);
		assertTrue(ShadowToast.showedToast("注册成功"));
		assertTrue(screen(done).contains(day(1) + "-2"));
		click(done, R.id.btnbackhome);
		Intent home = nextStarted(done);
		assertEquals(Main0Activity.class.getName(), home.getComponent().getClassName());
		// Going home clears the activities above Main0Activity, and the response screen finishes
		// itself.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(done.isFinishing());
		AppointConfirmActivity next = confirm(2);
		assertEquals("王新", text(next, R.id.et_patient_name));
		// The next form is pre-filled with the patient just registered, and the 15-digit ID number
		// typed earlier comes back as an 18-digit one.
		assertEquals("11010519491231002X", text(next, R.id.et_patient_id));
	}

	@Test
	public void formChecksNameIdNumberAndPhone() {
		member();
		AppointConfirmActivity confirm = confirm(0);
		// Three refusals in order: empty name, an ID number differing from the accepted one only
		// in its last digit, and a ten-digit phone number.
		fill(confirm, "", "330102198503120022", PHONE);
		commitRefused(confirm, "请输入就诊者姓名！");
		fill(confirm, "陈样本", "330102198503120023", PHONE);
		commitRefused(confirm, "请输入有效的身份证号码，这是取号时的重要凭证！");
		fill(confirm, "陈样本", "330102198503120022", "1380000000");
		commitRefused(confirm, "请输入有效的联系电话");
	}

	@Test
	public void takenNumberIsNoLongerOfferedAndRefused() {
		member();
		// This list is opened before the booking and keeps showing 1号, so tapping it still reaches
		// the form, whose commit the server then refuses.
		HealthReserveValidONumberListActivity stale = numbers(outCall(3, 0, 0));
		book(stale, 0);
		HealthReserveValidONumberListActivity fresh = numbers(outCall(3, 0, 0));
		// After booking 1号, a freshly loaded list starts at 2号 and has one row fewer, five instead
		// of six.
		assertTrue(rows(fresh, R.id.lvsector).startsWith("2号 08:15 |"));
		assertEquals(5, list(fresh, R.id.lvsector).getAdapter().getCount());
		row(stale, R.id.lvsector, 0);
		AppointConfirmActivity again = follow(stale, AppointConfirmActivity.class);
		waitLoaded(again);
		fill(again, "陈样本", "330102198503120022", PHONE);
		commitRefused(again, "该号源已被预约，请选择其他号源");
	}

	@Test
	public void serverFailure() {
		// While failAll is on, the hospital list shows a reload prompt and the city screen a
		// network toast. Turning it off and tapping reload brings the default hospitals back.
		StubServer.failAll(true);
		HospitalActivity hos = hospitals(false);
		assertTrue(waitForText(hos, "网络异常，点击重新加载"));
		click(hos, R.id.city);
		follow(hos, ReserveCityActivity.class);
		assertTrue(waitForToast("网络错误，请检查网络连接"));
		StubServer.failAll(false);
		click(hos, R.id.reload_button);
		assertTrue(waitForRow(hos, "杭州市示范第一医院"));
		member();
		HealthReserveValidONumberListActivity num = numbers(outCall(3, 0, 0));
		// A failure at this point makes the order form show a toast and finish itself during its
		// patient lookup.
		StubServer.failAll(true);
		row(num, R.id.lvsector, 0);
		AppointConfirmActivity confirm = follow(num, AppointConfirmActivity.class);
		assertTrue(waitForToast("获得患者信息失败，请重试"));
		assertTrue(confirm.isFinishing());
		StubServer.failAll(false);
		row(num, R.id.lvsector, 0);
		confirm = follow(num, AppointConfirmActivity.class);
		waitLoaded(confirm);
		fill(confirm, "陈样本", "330102198503120022", PHONE);
		// A failure at submission leaves the form open with the server's message as a toast, and a
		// retry after restoring succeeds.
		StubServer.failAll(true);
		commitRefused(confirm, "server error");
		StubServer.failAll(false);
		click(confirm, R.id.btnCommit);
		assertTrue(waitForText(follow(confirm, AppointResponseActivity.class), day(1) + "-1"));
	}

	@Test
	public void mapShowsWhereTheUserIs() {
		// Seeds the position and the reverse-geocoded address that the map screen shows.
		LocationClient.setLastKnown(30.27, 120.15);
		GeoCoder.setKnownAddress("浙江省", "杭州市", "西湖区", "示例路");
		HospitalActivity hos = hospitals();
		click(hos, R.id.btnmap);
		BDMapInfoActivity map = follow(hos, BDMapInfoActivity.class);
		assertTrue(waitForText(map, "你的位置：浙江省杭州市西湖区示例路"));
		click(map, R.id.bdimgbtn_mylocation);
		// With a position known, tapping my-location shows no network toast.
		assertFalse(ShadowToast.showedToast("无网络使用"));
	}

	@Test
	public void mapOfACityWithoutHospitalsAndNoPosition() {
		HospitalActivity hos = hospitals();
		// 湖州市 has no hospitals, so the list shows a toast. With no position set in this test,
		// my-location shows 无网络使用.
		pickCity(hos, "湖州市");
		assertTrue(waitForToast("正在整合医疗资源，敬请期待"));
		click(hos, R.id.btnmap);
		BDMapInfoActivity map = follow(hos, BDMapInfoActivity.class);
		click(map, R.id.bdimgbtn_mylocation);
		assertTrue(waitForToast("无网络使用"));
	}

	@Test
	public void hospitalPictureMapAndWebPage() {
		// MapsActivity is started directly with only the hospital id and name extras.
		Intent it = new Intent(app, MapsActivity.class);
		it.putExtra("hospital_id", "201");
		it.putExtra("hospital_name", "杭州市示范第一医院");
		MapsActivity maps = start(MapsActivity.class, it);
		// The picture URL carries the hospital name, a width, a height and the zoom level, which
		// starts at 1z.
		assertTrue(loaded(maps).matches("http://pics\\.hospital-guide\\.example/HospitalPic/杭州市示范第一医院_\\d+w_\\d+h_1z\\.jpg"));
		((ViewGroup) maps.findViewById(R.id.zoomcontrols)).getChildAt(1).performClick();
		// Clicking the second child of the zoom controls reloads the picture at 2z.
		assertTrue(loaded(maps).endsWith("_2z.jpg"));
		// Started without an intent, this screen loads one fixed page.
		assertEquals("http://www.hospital.example/index.html", loaded(start(hospital_webActivity.class, null)));
	}

	// ------------------------------------------------------------------ the way there

	private HospitalActivity hospitals() {
		// The default waits until the default city's hospitals are listed.
		return hospitals(true);
	}

	/** Main screen, then its 预约挂号 tile. */
	private HospitalActivity hospitals(boolean loaded) {
		// The first-use hint, when shown, covers the screen until llUserOperation is tapped, so it
		// is dismissed before anything else is read.
		Main0Activity main = start(Main0Activity.class, null);
		click(main, R.id.yygh_layout);
		final HospitalActivity hos = follow(main, HospitalActivity.class);
		if (screen(hos).contains("点击顶部城市名称可切换城市"))
			click(hos, R.id.llUserOperation);
		if (loaded)
			assertTrue(waitForRow(hos, "杭州市示范第一医院"));
		return hos;
	}

	/**
	 * find compares whole row texts, so the name needs the trailing space that texts adds.
	 * returnTo then hands the city screen's result back to the hospital list.
	 */
	private void pickCity(HospitalActivity hos, String name) {
		click(hos, R.id.city);
		ReserveCityActivity city = follow(hos, ReserveCityActivity.class);
		assertTrue(waitForText(city, "浙江省"));
		// The city screen's expandable list is searched by flat position like any ListView.
		ListView list = city.getExpandableListView();
		row(list, find(list, name + " "));
		returnTo(hos, city);
	}

	private SectorActivity sectors(int hospital) {
		return sectors(hospitals(), hospital);
	}

	/**
	 * The hospital index is a row position in lvhospital, and the wait needs at least one
	 * department row.
	 */
	private SectorActivity sectors(HospitalActivity hos, int hospital) {
		row(hos, R.id.lvhospital, hospital);
		SectorActivity sec = follow(hos, SectorActivity.class);
		waitRows(sec);
		return sec;
	}

	private DoctorActivity doctors(int hospital, int dept) {
		return doctors(hospitals(), hospital, dept);
	}

	/**
	 * Reuses an already opened hospital list, so a city picked on it stays in effect.
	 */
	private DoctorActivity doctors(HospitalActivity hos, int hospital, int dept) {
		SectorActivity sec = sectors(hos, hospital);
		row(sec, R.id.lvsector, dept);
		DoctorActivity doc = follow(sec, DoctorActivity.class);
		waitRows(doc);
		return doc;
	}

	private OutCallActivity outCall(int hospital, int dept, int doctor) {
		return outCall(hospitals(), hospital, dept, doctor);
	}

	/**
	 * Waits both for schedule rows and for the profile text, which may arrive separately.
	 */
	private OutCallActivity outCall(HospitalActivity hos, int hospital, int dept, int doctor) {
		DoctorActivity doc = doctors(hos, hospital, dept);
		row(doc, R.id.lvsector, doctor);
		OutCallActivity out = follow(doc, OutCallActivity.class);
		waitRows(out);
		assertTrue(waitForText(out, "专家介绍"));
		return out;
	}

	/** Taps the first schedule's 预约 button. */
	private HealthReserveValidONumberListActivity numbers(OutCallActivity out) {
		// Reads only schedule 0, so callers always book from the first schedule.
		rowView(out, R.id.lvsector, 0).findViewById(R.id.btnreserve).performClick();
		HealthReserveValidONumberListActivity num = follow(out, HealthReserveValidONumberListActivity.class);
		waitRows(num);
		return num;
	}

	/** A member's booking form with 陈样本 picked from the family members. */
	private AppointConfirmActivity pickFamilyMember() {
		// Opens the form on number 0 and picks the first family member. returnTo is needed for the
		// pick to reach the form.
		member();
		AppointConfirmActivity confirm = confirm(0);
		click(confirm, R.id.btn_add_associate);
		PersonalAssociateSetActivity pick = follow(confirm, PersonalAssociateSetActivity.class);
		assertTrue(waitForText(pick, "陈样本"));
		row(pick, R.id.yygh_associate_list, 0);
		returnTo(confirm, pick);
		return confirm;
	}

	/**
	 * Membership is set on the server before logging in.
	 */
	private void member() {
		StubServer.setVip(PHONE, true);
		logIn(PHONE, "123456");
	}

	/**
	 * The number index is a row position on the first doctor's first schedule, and the wait covers
	 * the form's patient lookup.
	 */
	private AppointConfirmActivity confirm(int number) {
		HealthReserveValidONumberListActivity num = numbers(outCall(3, 0, 0));
		row(num, R.id.lvsector, number);
		AppointConfirmActivity confirm = follow(num, AppointConfirmActivity.class);
		waitLoaded(confirm);
		return confirm;
	}

	/**
	 * Books a number all the way to the response screen with the same patient that the other tests
	 * use.
	 */
	private void book(HealthReserveValidONumberListActivity num, int number) {
		row(num, R.id.lvsector, number);
		AppointConfirmActivity confirm = follow(num, AppointConfirmActivity.class);
		waitLoaded(confirm);
		fill(confirm, "陈样本", "330102198503120022", PHONE);
		click(confirm, R.id.btnCommit);
		follow(confirm, AppointResponseActivity.class);
	}

	/** Waits for the patient lookup that the order form starts with. */
	private static void waitLoaded(final Activity confirm) {
		// The form counts as loaded once the loading indicator is no longer VISIBLE, whether
		// hidden or gone.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return confirm.findViewById(R.id.reserve_loading_status).getVisibility() != View.VISIBLE;
			}
		}));
	}

	/**
	 * Writes all three fields each time, so a later fill overwrites an earlier one completely.
	 */
	private static void fill(Activity confirm, String name, String id, String phone) {
		type(confirm, R.id.et_patient_name, name);
		type(confirm, R.id.et_patient_id, id);
		type(confirm, R.id.etTel, phone);
	}

	/**
	 * Clears earlier toasts so that an identical older toast cannot satisfy the wait. The form
	 * must then have started nothing and stay open.
	 */
	private void commitRefused(Activity confirm, String toast) {
		ShadowToast.reset();
		click(confirm, R.id.btnCommit);
		assertTrue(waitForToast(toast));
		assertNull(shadowOf(confirm).getNextStartedActivity());
		assertFalse(confirm.isFinishing());
	}

	/** Opens a picker button's dialog and taps one of its choices. */
	private static void choose(Activity a, int button, int item) {
		// Item positions are indexes into the latest dialog's choice list.
		click(a, button);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Hands the finished screen's result back to the screen that started it, as the host does. */
	private static void returnTo(Activity caller, Activity callee) {
		// Requires the picked screen to have finished. Its own starting intent identifies the
		// request, and its result code and data go to the caller.
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	private int favourites(String doctorId) {
		// Opens the app database, counts the rows for the doctor id, and closes both the cursor
		// and the database before returning.
		ValbeNoDBAdapter db = new ValbeNoDBAdapter(app).open();
		Cursor c = db.queryDoctorId(doctorId);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	// ------------------------------------------------------------------ reading and tapping

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/**
	 * Every screen this is used on keeps its list under lvsector. A failure names the screen
	 * class.
	 */
	private static void waitRows(final Activity a) {
		assertTrue(a.getClass().getSimpleName() + " shows no rows", waitFor(new Check() {
			public boolean done() {
				ListView lv = list(a, R.id.lvsector);
				return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
			}
		}));
	}

	/**
	 * Returns the wait's outcome rather than asserting, so callers choose the message. The adapter
	 * check avoids reading rows before the list has one.
	 */
	private static boolean waitForRow(final Activity a, final String text) {
		return waitFor(new Check() {
			public boolean done() {
				ListView lv = list(a, R.id.lvhospital);
				return lv.getAdapter() != null && rows(a, R.id.lvhospital).contains(text);
			}
		});
	}

	private static View rowView(Activity a, int id, int pos) {
		ListView lv = list(a, id);
		// A null convertView makes the adapter build a new row view, including rows scrolled out
		// of sight.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static void row(Activity a, int id, int pos) {
		row(list(a, id), pos);
	}

	private static void row(ListView lv, int pos) {
		// Clicks through the ListView with a freshly built view, the position and the adapter's
		// item id, as a real tap passes them.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
	}

	private static int find(ListView lv, String text) {
		// Matches the whole row text exactly, including the space after each text, and throws
		// AssertionError when no row matches.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			StringBuilder b = new StringBuilder();
			texts(lv.getAdapter().getView(i, null, lv), b);
			if (b.toString().equals(text))
				return i;
		}
		throw new AssertionError("no row " + text);
	}

	/** Every row's texts, one line per row, also of rows scrolled out of sight. */
	private static String rows(Activity a, int id) {
		ListView lv = list(a, id);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row ends in "|" and a newline, so two rows read like "1号 08:00 |\n2号 08:15
			// |\n".
			texts(lv.getAdapter().getView(i, null, lv), out);
			out.append("|\n");
		}
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		// Walks the views depth first. Visibility is checked only on the TextView itself, so a
		// visible TextView inside a hidden layout is still collected.
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView)
			out.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String loaded(Activity a) {
		// MapsActivity keeps its WebView under MapsView, and the other screens under webView. The
		// last loaded URL is read from the shadow.
		WebView web = (WebView) a.findViewById(a instanceof MapsActivity ? R.id.MapsView : R.id.webView);
		return shadowOf(web).getLastLoadedUrl();
	}

	private static void assertCall(Intent call, String uri) {
		// The intent must dial directly with ACTION_CALL, not just open the dialer, and the number
		// is compared as the full tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(uri, call.getDataString());
	}

	private static Calendar in(int days) {
		// Counts from the device clock at the moment of the call, so expected dates follow the
		// current day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	private static int weekday(int days) {
		// DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, and the minus one turns it into an
		// index into WEEK.
		return in(days).get(Calendar.DAY_OF_WEEK) - 1;
	}

	private static String day(int days) {
		// Formats as a four-digit year, two-digit month and two-digit day joined by hyphens,
		// matching the dates shown on the schedule and order screens.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(in(days).getTime());
	}
}
