/*
 * Checks the booking part's account screens against the stub server: login by phone, e-mail, QQ
 * and SMS code; the membership gate that decides whether a booking goes on after login;
 * registration and password reset with SMS codes; and the orders, favourite doctors and linked
 * patients screens. book makes orders without the UI, submitting through HealthReserveRemoteEngine
 * and waiting on a proxy listener. orders and openOrder then open the list and detail screens and
 * keep the list's controller, so after a cancel the detail's intent can bring the list back. The
 * Checks from finished and rows feed waitFor polls, and signIn, askCode and cancel bundle the taps
 * that the flows repeat.
 */
package com.valbeno.zt.yygh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import com.tencent.tauth.Tencent;
import com.valbeno.zt.AppTestCase;
import com.valbeno.zt.R;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.personalcenter.PersonalCenterRegisterActivity;
import com.valbeno.zt.personalcenter.PersonalCenterResetActivity;

/**
 * Account jobs: log in (phone, e-mail, QQ, SMS code, booking continuation behind the membership gate), register,
 * reset a password, my orders (detail, cancel, book again), favourite doctors, a linked patient's orders.
 */
public class AccountJobsTest extends AppTestCase {

	// ---------------------------------------------------------------- log in

	@Test
	public void logInWithPhoneAndWithEmail() {
		// signIn asserts that the screen closes and the account holds the phone; the user id and
		// the saved account preference are then read back.
		signIn(start(LoginActivity.class, null), "13800000001", "123456");
		assertEquals(10001, ValbeNoApplication.mAccountInfo.mUserID);
		assertEquals("13800000001", pref("account"));

		ValbeNoApplication.mAccountInfo = null;
		LoginActivity login = start(LoginActivity.class, null);
		// The e-mail fields sit on the second tab, so that tab is selected first.
		login.getTabHost().setCurrentTab(1);
		type(login, R.id.usr_account2, "user2@example.com");
		type(login, R.id.usr_passwd2, "abc123");
		click(login, R.id.btnLogin2);
		assertTrue(waitFor(finished(login)));
		assertEquals(10002, ValbeNoApplication.mAccountInfo.mUserID);
		// Logging in by e-mail still stores the account's phone, 13800000002, as the cell_phone
		// preference.
		assertEquals("13800000002", pref("cell_phone"));
	}

	@Test
	public void logInRejectsBadInputAndWrongPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		// A 10-digit number is refused by both the login button and the code button with an
		// immediate toast, so no wait is needed.
		type(login, R.id.usr_account, "1380000000");
		type(login, R.id.usr_passwd, "123456");
		click(login, R.id.btnLogin);
		assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
		click(login, R.id.btn_getpwd);
		assertEquals("手机号码格式有误，请重新输入", ShadowToast.getTextOfLatestToast());

		type(login, R.id.usr_account, "13800000001");
		type(login, R.id.usr_passwd, "654321");
		click(login, R.id.btnLogin);
		// A wrong password keeps the screen open, with its button enabled and no account set.
		assertTrue(waitForToast("密码错误"));
		assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
		assertFalse(login.isFinishing());
		assertNull(ValbeNoApplication.mAccountInfo);

		// user1@example is refused as an e-mail address.
		type(login, R.id.usr_account2, "user1@example");
		type(login, R.id.usr_passwd2, "123456");
		click(login, R.id.btnLogin2);
		assertEquals("请输入有效的邮箱地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logInWithQQ() {
		LoginActivity login = start(LoginActivity.class, null);
		final View loading = login.findViewById(R.id.pc_loading_status);
		// Without a test open id the first attempt ends with the loading view hidden and no login.
		click(login, R.id.thirdparty_login);
		assertTrue(waitFor(() -> loading.getVisibility() == View.INVISIBLE));
		// Once an open id is set, the second attempt logs in with it as the account name; the
		// saved account preference is QQ plus the id's last six characters, 3F2A1B.
		Tencent.setTestOpenId("8F3A0C1E22B04D5E9A7B6C5D4E3F2A1B");
		click(login, R.id.thirdparty_login);
		assertTrue(waitFor(finished(login)));
		assertEquals("8F3A0C1E22B04D5E9A7B6C5D4E3F2A1B", ValbeNoApplication.mAccountInfo.mUserAccount);
		assertEquals("QQ3F2A1B", pref("account"));
		// The guid preference must equal the account's guid, whatever value that is.
		assertEquals(ValbeNoApplication.mAccountInfo.mUserGuid, pref("guid"));
	}

	@Test
	public void smsCodeButtonSendsACode() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.usr_account, "13800000002");
		click(login, R.id.btn_getpwd);
		// After the send the stub holds a code for the phone, and the button is enabled.
		assertTrue(waitForToast("验证码已发送到手机"));
		assertNotNull(StubServer.smsCode("13800000002"));
		assertTrue(login.findViewById(R.id.btn_getpwd).isEnabled());
	}

	@Test
	public void bookingContinuesAfterLoginOnlyForMembers() {
		// The number list is opened logged out with numbersIntent's extras; tapping its first row
		// starts LoginActivity.
		HealthReserveValidONumberListActivity numbers = start(HealthReserveValidONumberListActivity.class, numbersIntent());
		ListView lv = (ListView) numbers.findViewById(R.id.lvsector);
		assertTrue(waitFor(rows(lv, 1)));
		shadowOf(lv).performItemClick(0);
		Intent toLogin = nextStarted(numbers);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		// LoginActivity is started with that intent, so the booking extras come along; 13800000002
		// is not a member, so login shows a gate dialog, and its negative button closes the screen
		// without going on.
		LoginActivity login = start(LoginActivity.class, toLogin);
		type(login, R.id.usr_account, "13800000002");
		type(login, R.id.usr_passwd, "abc123");
		click(login, R.id.btnLogin);
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(gate).getMessage().toString().contains("您目前还不是会员"));
		gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(finished(login)));
		assertNull(shadowOf(login).getNextStartedActivity());

		// With 13800000001 marked as a member, the same intent leads from login straight to
		// AppointConfirmActivity, with hospital 101, number 700101, day part 0 and the account's
		// phone, although numbersIntent gave the phone empty.
		StubServer.setVip("13800000001", true);
		login = start(LoginActivity.class, toLogin);
		type(login, R.id.usr_account, "13800000001");
		type(login, R.id.usr_passwd, "123456");
		click(login, R.id.btnLogin);
		Intent confirm = nextStarted(login);
		assertEquals(AppointConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("101", confirm.getStringExtra("hospital_id"));
		assertEquals("700101", confirm.getStringExtra("numid"));
		assertEquals("0", confirm.getStringExtra("datepart"));
		assertEquals("13800000001", confirm.getStringExtra("phonenbr"));
		assertTrue(screen(start(AppointConfirmActivity.class, confirm)).contains("张示范"));
	}

	// ---------------------------------------------------------------- register, reset

	@Test
	public void registerWithSmsCode() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.image_register_free);
		PersonalCenterRegisterActivity reg = follow(login, PersonalCenterRegisterActivity.class);
		askCode(reg, "13900000009");
		type(reg, R.id.etPwd, "pass99");
		type(reg, R.id.etPwd_1, "pass99");
		// On this screen usr_passwd is the field for the SMS code.
		type(reg, R.id.usr_passwd, StubServer.smsCode("13900000009"));
		click(reg, R.id.btnRegister);
		assertTrue(waitForToast("注册成功"));
		// Success leads back to LoginActivity, where the new password must work.
		signIn(follow(reg, LoginActivity.class), "13900000009", "pass99");
	}

	@Test
	public void registerRules() {
		PersonalCenterRegisterActivity reg = start(PersonalCenterRegisterActivity.class, null);
		type(reg, R.id.etPhone, "1390000000");
		click(reg, R.id.btn_getpwd);
		assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());

		askCode(reg, "13900000009");
		type(reg, R.id.etPwd, "pass99");
		type(reg, R.id.etPwd_1, "pass98");
		type(reg, R.id.usr_passwd, StubServer.smsCode("13900000009"));
		click(reg, R.id.btnRegister);
		assertEquals("密码设定不一致", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.etPwd_1, "pass99");
		// A wrong code is made by adding one to the real code and wrapping at 1000000: 482913
		// becomes 482914 and 999999 becomes 0, so it differs from the code sent.
		type(reg, R.id.usr_passwd, String.valueOf((Integer.parseInt(StubServer.smsCode("13900000009")) + 1) % 1000000));
		click(reg, R.id.btnRegister);
		assertTrue(waitForToast("验证码错误或已失效"));
		// Neither refusal leaves the screen.
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void resetForgottenPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.btnreset);
		PersonalCenterResetActivity reset = follow(login, PersonalCenterResetActivity.class);
		askCode(reset, "13800000002");
		type(reset, R.id.etPwd, "newpw1");
		type(reset, R.id.re_etPwd, "newpw1");
		type(reset, R.id.usr_passwd, StubServer.smsCode("13800000002"));
		click(reset, R.id.btnRegister);
		assertTrue(waitForToast("密码重置成功"));
		signIn(follow(reset, LoginActivity.class), "13800000002", "newpw1");
	}

	@Test
	public void resetRules() {
		PersonalCenterResetActivity reset = start(PersonalCenterResetActivity.class, null);
		// 12345678901 has 11 digits but is still refused as a phone number.
		type(reset, R.id.etPhone, "12345678901");
		type(reset, R.id.etPwd, "newpw1");
		type(reset, R.id.re_etPwd, "newpw1");
		click(reset, R.id.btnRegister);
		assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());

		type(reset, R.id.etPhone, "13800000002");
		type(reset, R.id.re_etPwd, "newpw2");
		click(reset, R.id.btnRegister);
		assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());

		type(reset, R.id.re_etPwd, "newpw1");
		click(reset, R.id.btnRegister);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		type(reset, R.id.usr_passwd, "123456");
		click(reset, R.id.btnRegister);
		assertTrue(waitForToast("验证码错误或已失效"));
		// The old password still logs in, so none of the refused attempts reset it.
		logIn("13800000002", "abc123");
	}

	// ---------------------------------------------------------------- my orders

	@Test
	public void myOrdersDetailCancelAndBookAgain() {
		StubServer.setVip("13800000001", true);
		logIn("13800000001", "123456");
		// book places the order through the engine directly, so the list already holds it when it
		// opens.
		book("700101");
		ActivityController<ReserveOrderListActivity> list = orders();
		assertTrue(screen(list.get()).contains("浙江省示范人民医院  心血管内科\n张示范"));
		assertTrue(screen(list.get()).contains("预约成功"));

		// Row 1 is the booked order; its detail shows the doctor, number 1, the patient and the
		// sex.
		ReserveOrderDetailActivity detail = openOrder(list, 1);
		String shown = screen(detail);
		assertTrue(shown, shown.contains("张示范") && shown.contains("1号") && shown.contains("陈样本") && shown.contains("男"));
		cancel(detail);
		assertTrue(waitForToast("订单已取消"));
		// After the cancel, the detail starts the list with FLAG_ACTIVITY_REORDER_TO_FRONT; giving
		// that intent to the stopped list controller and restarting it plays the list coming back,
		// which then shows the cancelled state.
		Intent back = nextStarted(detail);
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		list.newIntent(back).restart().start().resume();
		assertTrue(waitForText(list.get(), "已取消"));

		detail = openOrder(list, 1);
		// Book again opens the doctor page with again set to 1 and the doctor's id, and that page
		// loads the doctor's profile text.
		click(detail, R.id.btn_docpro);
		OutCallActivity again = follow(detail, OutCallActivity.class);
		assertEquals("1", again.getIntent().getStringExtra("again"));
		assertEquals("5001", again.getIntent().getStringExtra("doctor_id"));
		assertTrue(waitForText(again, "从事心血管内科临床工作三十年"));
	}

	@Test
	public void cancellingAnOrderTwiceIsRefused() {
		StubServer.setVip("13800000001", true);
		logIn("13800000001", "123456");
		book("700301");
		ActivityController<ReserveOrderListActivity> list = orders();
		ReserveOrderDetailActivity detail = openOrder(list, 1);
		cancel(detail);
		assertTrue(waitForToast("订单已取消"));
		list.newIntent(nextStarted(detail)).restart().start().resume();
		assertTrue(waitForText(list.get(), "已取消"));
		detail = openOrder(list, 1);
		cancel(detail);
		// A second cancel of the same order is refused with its own toast, and the detail stays
		// open.
		assertTrue(waitForToast("该订单已取消"));
		assertFalse(detail.isFinishing());
	}

	// ---------------------------------------------------------------- favourite doctors, a patient's orders

	@Test
	public void favouriteDoctorsOpenTheDoctor() {
		MyFavouriteActivity fav = start(MyFavouriteActivity.class, null);
		ListView lv = (ListView) fav.findViewById(R.id.lvfavourite);
		assertTrue(waitFor(rows(lv, 1)));
		// populateItems creates the row views, so their text reaches screen and
		// findIndexOfItemContainingText.
		shadowOf(lv).populateItems();
		assertTrue(screen(fav).contains("张示范\n主任医师"));
		shadowOf(lv).performItemClick(shadowOf(lv).findIndexOfItemContainingText("李示例"));
		OutCallActivity doctor = follow(fav, OutCallActivity.class);
		assertEquals("5002", doctor.getIntent().getStringExtra("doctor_id"));
		assertTrue(waitForText(doctor, "心内科骨干医师"));
	}

	@Test
	public void linkedPatientOrders() {
		StubServer.setVip("13800000001", true);
		logIn("13800000001", "123456");
		book("700701");
		// book adds an order before the linked patients list opens; the chosen patient's orders
		// then need at least two rows and include 赵模拟.
		PersonalAssociateListActivity patients = start(PersonalAssociateListActivity.class, null);
		ListView lv = (ListView) patients.findViewById(R.id.yygh_associate_list);
		assertTrue(waitFor(rows(lv, 1)));
		shadowOf(lv).populateItems();
		assertTrue(screen(patients).contains("陈样本"));
		shadowOf(lv).performItemClick(0);
		ReserveOrderListActivity orders = follow(patients, ReserveOrderListActivity.class);
		assertEquals("60001", orders.getIntent().getStringExtra("patient_id"));
		ListView olv = (ListView) orders.findViewById(R.id.lvOrder);
		assertTrue(waitFor(rows(olv, 2)));
		shadowOf(olv).populateItems();
		assertTrue(screen(orders).contains("赵模拟"));
	}

	// ---------------------------------------------------------------- helpers

	private static Check finished(final Activity activity) {
		return new Check() {
			public boolean done() {
				return activity.isFinishing();
			}
		};
	}

	private static void signIn(LoginActivity login, String phone, String password) {
		type(login, R.id.usr_account, phone);
		type(login, R.id.usr_passwd, password);
		click(login, R.id.btnLogin);
		// A finished screen is how a successful login shows, and the account's phone must then
		// equal the number typed.
		assertTrue(waitFor(finished(login)));
		assertEquals(phone, ValbeNoApplication.mAccountInfo.mCellPhone);
	}

	private static Check rows(final ListView lv, final int count) {
		return new Check() {
			public boolean done() {
				// A missing adapter counts as not loaded yet, and more rows than asked for still
				// pass.
				return lv.getAdapter() != null && lv.getAdapter().getCount() >= count;
			}
		};
	}

	private String pref(String key) {
		// Reads a stored string from the application object.
		return ((ValbeNoApplication) app).getStringValue(key);
	}

	/** Asks for an SMS code on the register or reset screen and waits for the screen's answer. */
	private static void askCode(Activity screen, String phone) {
		type(screen, R.id.etPhone, phone);
		click(screen, R.id.btn_getpwd);
		// The register and reset screens answer a code request with this toast, and the stub then
		// holds the code the test types later.
		assertTrue(waitForToast("请等待短信验证码"));
		assertNotNull(StubServer.smsCode(phone));
	}

	/** The extras OutCallActivity gives the number list for Dr 张示范's first morning (scheme 7001). */
	private Intent numbersIntent() {
		Intent it = new Intent(app, HealthReserveValidONumberListActivity.class);
		Bundle bd = new Bundle();
		bd.putString("hospital_id", "101");
		bd.putString("hospital_name", "浙江省示范人民医院");
		bd.putString("section_id", "1001");
		bd.putString("section_name", "心血管内科");
		bd.putString("doctor_id", "5001");
		bd.putString("doctor_name", "张示范");
		bd.putString("doctor_title", "主任医师");
		bd.putInt("fee", 20);
		// The date is tomorrow: now plus 86,400,000 ms (24 × 60 × 60 × 1000), formatted in the
		// default time zone.
		bd.putString("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
		bd.putString("datepart", "0");
		bd.putString("schedult", "上午");
		bd.putString("schemeid", "7001");
		// The phone is left empty here; once a member logs in, the confirm screen's intent carries
		// the account's phone.
		bd.putString("phonenbr", "");
		it.putExtras(bd);
		return it;
	}

	/** Books a number for the account's patient 陈样本 with the engine call AppointConfirmActivity makes. */
	private void book(String numId) {
		HealthReserveRequestSubmitOrderParam p = new HealthReserveRequestSubmitOrderParam();
		p.mPatientId = "60001";
		p.mNumId = numId;
		p.mPatientName = "陈样本";
		p.mPatientMobile = "13800000001";
		p.phoneNbr = ValbeNoApplication.mAccountInfo.mCellPhone;
		// A one-element array lets the anonymous handler record a value, since captured locals
		// must be effectively final.
		final String[] answer = new String[1];
		HealthReserveRemoteEngine engine = new HealthReserveRemoteEngine();
		// A dynamic proxy implements the listener interface, so every callback, success or
		// failure, records its method name and returns null.
		engine.listener = (HealthReserveRemoteEngineListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HealthReserveRemoteEngineListener.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						answer[0] = method.getName();
						return null;
					}
				});
		// The wait runs until any callback arrives, and only OnSubmitOrderOK passes.
		engine.OnSubmitOrder(p);
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return answer[0] != null;
			}
		}));
		assertEquals("OnSubmitOrderOK", answer[0]);
	}

	/** My orders as AppointResponseActivity opens them for the booked patient, with its rows shown. */
	private ActivityController<ReserveOrderListActivity> orders() {
		Intent it = new Intent(app, ReserveOrderListActivity.class);
		it.putExtra("patient_id", "60001");
		it.putExtra("patient_phone", "13800000001");
		it.putExtra("patient_idcard", "330102198503120022");
		it.putExtra("patient_name", "陈样本");
		// setup runs the list through resume; the wait then asks for at least two rows before
		// populateItems builds their views.
		ActivityController<ReserveOrderListActivity> list = Robolectric.buildActivity(ReserveOrderListActivity.class, it).setup();
		ListView lv = (ListView) list.get().findViewById(R.id.lvOrder);
		assertTrue(waitFor(rows(lv, 2)));
		shadowOf(lv).populateItems();
		return list;
	}

	private ReserveOrderDetailActivity openOrder(ActivityController<ReserveOrderListActivity> list, int row) {
		ListView lv = (ListView) list.get().findViewById(R.id.lvOrder);
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(row);
		ReserveOrderDetailActivity detail = follow(list.get(), ReserveOrderDetailActivity.class);
		// Pausing and stopping the list puts it in the background, as opening the detail would, so
		// a later newIntent and restart can bring it back.
		list.pause().stop();
		return detail;
	}

	private static void cancel(ReserveOrderDetailActivity detail) {
		click(detail, R.id.btn_cancel);
		// The dialog is read at once with no wait, so it must be showing by the end of the click.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消订单吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
