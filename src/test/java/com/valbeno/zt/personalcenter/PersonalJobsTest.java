/*
 * Drives the personal center end to end in Robolectric against the stub server: the home screen
 * reached from the main screen, membership ordering by phone call or SMS, phone binding and
 * unbinding from settings, and family members added, edited, deleted and picked. Each test first
 * logs in or sets stub state (member flag, failAll, SMS codes), then moves between screens by
 * checking the intent the previous screen started (expect) and launching it (open). The private
 * helpers poll the UI and toasts until text appears, answer dialogs by their message, and drain
 * the queue of started intents, so each expectation sees only what the latest tap started.
 */
package com.valbeno.zt.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import com.valbeno.zt.AppTestCase;
import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.MainSetActivity;
import com.valbeno.zt.R;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.healthmms.HealthMmsGetMyFavoriteListActivity;
import com.valbeno.zt.mainpage.MainWin8StyleActivity;
import com.valbeno.zt.yygh.LoginActivity;
import com.valbeno.zt.yygh.ReserveOrderListActivity;

/** The personal center: its home screen, membership, phone binding and family members. */
public class PersonalJobsTest extends AppTestCase {

	@Test
	public void personalCenterFromMainScreen() {
		// Logged out, the home screen asks for a login, and its state button opens LoginActivity
		// with flag "0".
		Main0Activity main = start(Main0Activity.class, null);
		PersonalDefaultActivity home = openHome(main);
		shows(home, "您尚未登录，请登录！");
		click(home, R.id.btnstate);
		Intent login = expect(home, LoginActivity.class);
		assertEquals("0", login.getStringExtra("flag"));

		// openHome is called again after logging in, so a fresh home screen shows the phone number
		// and the not-a-member line.
		logIn("13800000001", "123456");
		home = openHome(main);
		shows(home, "13800000001, 您尚未开通会员！");
		// Group 0 leads to the favourites list and group 1 to booking orders; openRow expands the
		// group and taps its first row.
		openRow(home, 0, "健康资讯");
		expect(home, HealthMmsGetMyFavoriteListActivity.class);
		openRow(home, 1, "预约挂号订单");
		// An order row first goes through the linked-person picker, which hides its add button
		// here; picking 陈样本 then opens that patient's orders with patient_id 60001.
		PersonalAssociateSetActivity picker = follow(home, PersonalAssociateSetActivity.class);
		shows(picker, "选择关联人");
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.btnadd).getVisibility());
		pickRow(picker, "陈样本");
		assertEquals("60001", expect(picker, ReserveOrderListActivity.class).getStringExtra("patient_id"));

		// Customer service asks before calling, and the positive answer starts an ACTION_CALL
		// intent for the service number.
		click(home, R.id.imgbtn_kefu);
		answer("是否转接智慧健康客服专线？", DialogInterface.BUTTON_POSITIVE);
		Intent call = nextStarted(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:1000000000", call.getDataString());

		// Logging out clears the static account, and the same home screen falls back to the
		// logged-out text.
		click(home, R.id.btnexit);
		answer("确定要退出登录吗？", DialogInterface.BUTTON_POSITIVE);
		shows(home, "您尚未登录，请登录！");
		assertNull(ValbeNoApplication.mAccountInfo);

		// Back is pressed twice on the same activity: the first press starts Main0Activity and the
		// second starts MainWin8StyleActivity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		expect(home, Main0Activity.class);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		expect(home, MainWin8StyleActivity.class);
	}

	@Test
	public void memberHeaderAndFailedLists() {
		// The stub's member flag is set before login, so the header greets a member and no longer
		// offers membership.
		StubServer.setVip("13800000001", true);
		logIn("13800000001", "123456");
		PersonalDefaultActivity home = start(PersonalDefaultActivity.class, null);
		shows(home, "尊敬的13800000001会员用户，您好！");
		assertFalse(screen(home).contains("开通会员"));

		// failAll makes the stub fail its requests, so a new home screen shows the reload prompt
		// instead of its lists.
		StubServer.failAll(true);
		home = start(PersonalDefaultActivity.class, null);
		shows(home, "网络异常，点击重新加载");
	}

	@Test
	public void openMembershipAnswersUnpaid() {
		// The shadow's last SMS is cleared first, so the null check at the end sees only what this
		// test sent.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		logIn("13800000001", "123456");
		PersonalDefaultActivity home = start(PersonalDefaultActivity.class, null);
		shows(home, "开通会员");
		click(home, R.id.btnstate);
		OpenMemberActivity member = follow(home, OpenMemberActivity.class);
		shows(member, "订购请拨打4001234567");
		click(member, R.id.btndinggou);
		answer("是否拨打电话？", DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:4001234567", nextStarted(member).getDataString());

		// Ordering by SMS first confirms the monthly 10 yuan charge; in this stub state the order
		// fails with a toast naming the phone number, the screen closes and no SMS is sent.
		byText(member, "短信订购").performClick();
		answer("订购此项业务将每月扣除10元费用，确认订购吗?", DialogInterface.BUTTON_POSITIVE);
		toast("订购失败，请拨打4001234567订购");
		assertTrue(member.isFinishing());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		// Logging in again from scratch reloads the account from the stub, and mIsVip is still 0,
		// so the failed order granted nothing.
		ValbeNoApplication.mAccountInfo = null;
		logIn("13800000001", "123456");
		assertEquals(0, ValbeNoApplication.mAccountInfo.mIsVip);
	}

	@Test
	public void openMembershipRules() {
		logIn("13800000002", "abc123");
		OpenMemberActivity member = start(OpenMemberActivity.class, null);
		shows(member, "普通版资费:10元/月");
		// With the stub failing, the SMS order ends in a network-error toast and the screen stays
		// open, unlike the unpaid case above.
		StubServer.failAll(true);
		byText(member, "短信订购").performClick();
		answer("订购此项业务将每月扣除10元费用，确认订购吗?", DialogInterface.BUTTON_POSITIVE);
		toast("网络错误，稍后重试！");
		assertFalse(member.isFinishing());

		// The e-mail fields are used next; an account logged in by e-mail may not order, so the
		// member screen asks for a phone login and its order button just closes it.
		StubServer.failAll(false);
		ValbeNoApplication.mAccountInfo = null;
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.usr_account2, "user1@example.com");
		type(login, R.id.usr_passwd2, "123456");
		click(login, R.id.btnLogin2);
		// The poll ends once the login has stored an account.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return ValbeNoApplication.mAccountInfo != null;
			}
		}));
		member = start(OpenMemberActivity.class, null);
		toast("请用手机号码登录");
		shows(member, "用手机号码登录");
		click(member, R.id.btndinggou);
		assertTrue(member.isFinishing());
	}

	@Test
	public void sendSmsScreenSendsTypedText() {
		SendSmsActivity sms = start(SendSmsActivity.class, null);
		shows(sms, "会员订购");
		byText(sms, "发送").performClick();
		// toastText is used because it also reads a toast that shows its own view.
		assertEquals("请输入任意字符", toastText());
		type(sms, R.id.edit_sms_content, "dg9");
		byText(sms, "发送").performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The typed text goes unchanged to the ordering number 1069000000.
		assertEquals("1069000000", sent.getDestinationAddress());
		assertEquals("dg9", sent.getText());
		// Sending SMS_SEND_ACTIOIN_1 as an ordered broadcast with initial result RESULT_OK plays
		// the sent-status report; on it the screen starts MainWin8StyleActivity and finishes.
		sms.sendOrderedBroadcast(new Intent("SMS_SEND_ACTIOIN_1"), null, null, null, Activity.RESULT_OK, null, null);
		expect(sms, MainWin8StyleActivity.class);
		assertTrue(sms.isFinishing());
	}

	@Test
	public void bindAndUnbindPhoneFromSettings() {
		logIn("13800000001", "123456");
		MainSetActivity settings = openSettings();
		click(settings, R.id.rlPhone);
		// With a phone already bound, tapping the phone row opens a dialog, and its unbind button
		// asks for confirmation before the unbind screen starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.unbind_button).performClick();
		answer("解綁后你将无法预约挂号", DialogInterface.BUTTON_POSITIVE);
		PersonalUnbindPhoneActivity unbind = follow(settings, PersonalUnbindPhoneActivity.class);
		// The number is masked as its first three and last five digits around ***: 138 + *** +
		// 00001; codeSentTo then waits until the stub holds the code sent to it.
		shows(unbind, "已发送验证码至138***00001");
		assertTrue(waitFor(codeSentTo("13800000001")));
		type(unbind, R.id.input_valid, StubServer.smsCode("13800000001"));
		click(unbind, R.id.update_unbinding);
		toast("您已经解绑成功！");
		assertTrue(unbind.isFinishing());

		// Once the phone is unbound, the same row opens the binding screen at once, without the
		// dialog.
		settings = openSettings();
		click(settings, R.id.rlPhone);
		PersonalBindingPhoneActivity bind = follow(settings, PersonalBindingPhoneActivity.class);
		type(bind, R.id.input_number, "13900000009");
		click(bind, R.id.get_valid);
		toast("验证码已发送到手机13900000009");
		type(bind, R.id.valid_input, StubServer.smsCode("13900000009"));
		click(bind, R.id.update_binding);
		toast("您的手机号码已绑定成功！");
		assertTrue(bind.isFinishing());
		// Binding updates both the static account and the phone field of a freshly opened settings
		// screen.
		assertEquals("13900000009", ValbeNoApplication.mAccountInfo.mCellPhone);
		assertEquals("13900000009", text(openSettings(), R.id.etPhone));
	}

	@Test
	public void phoneBindingRules() {
		// drain empties the started-intent queue first, so the null check covers only the
		// logged-out tap on the phone row.
		MainSetActivity settings = start(MainSetActivity.class, null);
		drain();
		click(settings, R.id.rlPhone);
		assertNull(shadowOf(settings).getNextStartedActivity());

		logIn("13800000001", "123456");
		PersonalBindingPhoneActivity bind = start(PersonalBindingPhoneActivity.class, null);
		click(bind, R.id.get_valid);
		toast("请输入手机号");
		// A 10-digit number is refused as invalid.
		type(bind, R.id.input_number, "1390000000");
		click(bind, R.id.get_valid);
		toast("请输入有效的手机号码");
		// Binding without a code, then with a code that was not requested, gives the two code
		// errors.
		type(bind, R.id.input_number, "13800000002");
		click(bind, R.id.update_binding);
		toast("请输入验证码");
		type(bind, R.id.valid_input, "000000");
		click(bind, R.id.update_binding);
		toast("验证码错误或已失效");
		// A new screen is started for the real attempt, so the earlier inputs do not carry over.
		bind = start(PersonalBindingPhoneActivity.class, null);
		type(bind, R.id.input_number, "13800000002");
		click(bind, R.id.get_valid);
		assertTrue(waitFor(codeSentTo("13800000002")));
		type(bind, R.id.valid_input, StubServer.smsCode("13800000002"));
		click(bind, R.id.update_binding);
		// 13800000002 belongs to another account, so binding asks how to go on; the negative
		// button still ends in a successful binding here.
		answer("您所绑定的手机号码已被其他账号绑定，请选择继续绑定的方式", DialogInterface.BUTTON_NEGATIVE);
		toast("您的手机号码已绑定成功！");

		PersonalUnbindPhoneActivity unbind = start(PersonalUnbindPhoneActivity.class, null);
		click(unbind, R.id.update_unbinding);
		toast("请输入验证码");
		type(unbind, R.id.input_valid, "000000");
		click(unbind, R.id.update_unbinding);
		toast("验证码错误或已失效");
		// A wrong code leaves the unbind screen open.
		assertFalse(unbind.isFinishing());

		// With the stub failing, asking for a code and submitting one each give their own network
		// message.
		StubServer.failAll(true);
		bind = start(PersonalBindingPhoneActivity.class, null);
		type(bind, R.id.input_number, "13900000009");
		click(bind, R.id.get_valid);
		toast("请重新发送获取验证码请求");
		type(bind, R.id.valid_input, "123456");
		click(bind, R.id.update_binding);
		toast("网络故障，请检查网络连接");
	}

	@Test
	public void familyMembersFromSettings() {
		logIn("13800000001", "123456");
		MainSetActivity settings = openSettings();
		click(settings, R.id.rlAssociate);
		// open keeps the controller, so the test can pause and resume the list screen and then see
		// rows added or changed elsewhere.
		final ActivityController<PersonalAssociateSetActivity> set = open(settings, PersonalAssociateSetActivity.class);
		shows(set.get(), "关联人设置");
		shows(set.get(), "陈样本");

		click(set.get(), R.id.btnadd);
		PersonalAssociateAddActivity add = follow(set.get(), PersonalAssociateAddActivity.class);
		// The ID number is typed in its 15-digit form.
		fill(add, "李样本", "330102620715004", "13900000001");
		click(add, R.id.btnsave);
		toast("预约挂号关联人注册成功");
		assertTrue(add.isFinishing());
		set.pause().resume();
		pickRow(set.get(), "李样本");
		PersonalAssociateUpdateActivity edit = follow(set.get(), PersonalAssociateUpdateActivity.class);
		// The edit screen shows the 15-digit ID widened to 18 digits: 330102 + 19 + 620715004 + 1.
		assertEquals("330102196207150041", text(edit, R.id.editidnum));
		assertEquals("13900000001", text(edit, R.id.editphonenum));
		type(edit, R.id.editname, "李新名");
		click(edit, R.id.btnsave);
		toast("预约挂号关联人修改成功");
		set.pause().resume();
		shows(set.get(), "李新名");

		ListView rows = (ListView) set.get().findViewById(R.id.yygh_associate_list);
		int at = position(rows, "李新名");
		// The list's long-click listener is called directly, with the row position passed as child
		// index, position and id; the child index matches only while the list is scrolled to the
		// top.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(at), at, at);
		answer("确定删除关联人?", DialogInterface.BUTTON_POSITIVE);
		toast("删除成功");
		// The poll checks that 李新名 is gone while 陈样本 is still listed.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return !screen(set.get()).contains("李新名") && screen(set.get()).contains("陈样本");
			}
		}));

		// 周样本 is saved as a personal-centre member only, and the screen is paused and resumed
		// twice before 周样本 is looked for.
		add = addPersonalCentreMember(set.get());
		toast("个人中心关联人注册成功");
		set.pause().resume().pause().resume();
		shows(set.get(), "周样本");
		idle(500);
		// After a short idle the personal-centre list holds exactly one row, and a second add with
		// the same ID number is refused.
		assertEquals(1, ((ListView) set.get().findViewById(R.id.personal_associate_list)).getAdapter().getCount());
		add = addPersonalCentreMember(set.get());
		toast("该证件号码已登记");
		assertFalse(add.isFinishing());

		// With select_account "1" the set screen acts as a picker: a tap sets RESULT_OK with the
		// patient's ID number and finishes, instead of opening the edit screen.
		Intent booking = new Intent(set.get(), PersonalAssociateSetActivity.class).putExtra("select_account", "1");
		PersonalAssociateSetActivity pick = start(PersonalAssociateSetActivity.class, booking);
		pickRow(pick, "陈样本");
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("330102198503120022", shadowOf(pick).getResultIntent().getStringExtra("patient_idcard"));
		assertTrue(pick.isFinishing());
	}

	@Test
	public void familyMemberRules() {
		MainSetActivity settings = start(MainSetActivity.class, null);
		click(settings, R.id.rlAssociate);
		// Logged out, the family member row shows a login dialog whose positive button starts
		// LoginActivity.
		answer("登录成功后，方可进行收藏操作！", DialogInterface.BUTTON_POSITIVE);
		expect(settings, LoginActivity.class);

		logIn("13800000001", "123456");
		ActivityController<PersonalAssociateSetActivity> set = Robolectric.buildActivity(PersonalAssociateSetActivity.class).setup();
		shows(set.get(), "陈样本");
		click(set.get(), R.id.btnadd);
		PersonalAssociateAddActivity add = follow(set.get(), PersonalAssociateAddActivity.class);
		click(add, R.id.btnsave);
		toast("请输入关联人姓名");
		// This ID differs from the accepted 330102199001010020 only in its last digit, so the
		// refusal rests on that digit.
		fill(add, "王样本", "330102199001010021", "13900000002");
		click(add, R.id.btnsave);
		toast("请输入有效的身份证号码，这是取号时的重要凭证");
		// The 10-digit phone is refused even with a valid ID.
		fill(add, "王样本", "330102199001010020", "1390000000");
		click(add, R.id.btnsave);
		toast("请输入有效的联系电话");
		fill(add, "王样本", "330102199001010020", "13900000002");
		click(add, R.id.btnsave);
		toast("预约挂号关联人注册成功");
		// The second add comes from a separately started form, not from the set screen's button.
		add = start(PersonalAssociateAddActivity.class, null);
		fill(add, "赵样本", "330106196207150047", "13900000003");
		click(add, R.id.btnsave);
		toast("预约挂号关联人注册成功");
		set.pause().resume();
		shows(set.get(), "赵样本");
		// drain clears the intents from the earlier adds, so the null check covers only this tap;
		// with 陈样本, 王样本 and 赵样本 listed, the add is refused with the limit toast.
		drain();
		click(set.get(), R.id.btnadd);
		toast("关联人已达上限");
		assertNull(shadowOf(set.get()).getNextStartedActivity());

		// With the stub failing, deleting the first row fails, and a resume reloads both lists,
		// each failing with its own toast.
		StubServer.failAll(true);
		ListView rows = (ListView) set.get().findViewById(R.id.yygh_associate_list);
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		answer("确定删除关联人?", DialogInterface.BUTTON_POSITIVE);
		toast("删除关联人失败");
		set.pause().resume();
		// both lists fail, in either order
		assertTrue(waitFor(() -> ShadowToast.showedToast("获得预约挂号关联人列表失败") && ShadowToast.showedToast("获得个人中心关联人列表失败")));
	}

	// ------------------------------------------------------------------ helpers

	private PersonalDefaultActivity openHome(Main0Activity main) {
		// Draining first means follow sees the home screen started by this tap, not intents left
		// over from earlier screens.
		drain();
		click(main, R.id.personcenter_layout);
		return follow(main, PersonalDefaultActivity.class);
	}

	/** Settings, the way the user reaches them: the personal center's title-bar button. */
	private MainSetActivity openSettings() {
		PersonalDefaultActivity home = start(PersonalDefaultActivity.class, null);
		drain();
		// drain clears what starting the home screen queued, so follow finds MainSetActivity.
		home.findViewById(R.id.sqa_navigation_right_button).performClick();
		return follow(home, MainSetActivity.class);
	}

	private <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent next = expect(from, cls);
		// expect checks the intent; building with it and calling setup runs the new screen through
		// create, start and resume.
		return Robolectric.buildActivity(cls, next).setup();
	}

	private Intent expect(Activity from, Class<? extends Activity> cls) {
		Intent next = nextStarted(from);
		assertNotNull("expected " + cls.getSimpleName(), next);
		// Classes are compared by name because the intent holds only a component name.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	private void drain() {
		// Takes intents off the application shadow until none is left; the empty statement is the
		// loop body.
		while (shadowOf(app).getNextStartedActivity() != null)
			;
	}

	/** Opens a group of the favourites/orders list as the user taps it, then taps its first row. */
	private void openRow(final PersonalDefaultActivity home, final int group, final String row) {
		final ExpandableListView list = (ExpandableListView) home.findViewById(R.id.collectionlist);
		// The expand click is repeated on each poll while the group is collapsed, and the poll
		// ends once the row's text shows.
		boolean open = waitFor(new Check() {
			public boolean done() {
				if (!list.isGroupExpanded(group))
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
				return screen(home).contains(row);
			}
		});
		assertTrue("no row " + row + " in\n" + screen(home) + list.getCount() + " " + list.isGroupExpanded(group), open);
		drain();
		// This is the flat position of child 0; for example, group 1 below an expanded group 0 of
		// three rows sits at 4, so its child 0 is at 5. getChildAt counts only visible views, so
		// the first visible position is subtracted.
		int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, 0);
	}

	private void pickRow(final Activity screen, String name) {
		assertTrue(waitForText(screen, name));
		ListView rows = (ListView) screen.findViewById(R.id.yygh_associate_list);
		int at = position(rows, name);
		drain();
		// The position is also passed as the view index and the row id.
		rows.performItemClick(rows.getChildAt(at), at, at);
	}

	private static int position(ListView rows, String name) {
		// Rows are matched on their toString, which must contain name= followed by the name; the
		// first match wins, and a missing name fails the test.
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItemAtPosition(i).toString().contains("name=" + name))
				return i;
		throw new AssertionError("no row " + name);
	}

	/** Waits for the toast and takes it, so that a later toast with the same text must be new. */
	private static void toast(String text) {
		assertTrue("no toast " + text + ", latest: " + ShadowToast.getTextOfLatestToast(), waitForToast(text));
		ShadowToast.reset();
	}

	private static void shows(Activity activity, String text) {
		assertTrue("not shown: " + text + "\n" + screen(activity), waitForText(activity, text));
	}

	/** Waits for the dialog with this message and presses one of its buttons. */
	private static void answer(final String message, int button) {
		assertTrue("no dialog: " + message, waitFor(new Check() {
			public boolean done() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// String.valueOf turns a missing message into "null", so a dialog without a
				// message just fails the match.
				return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
			}
		}));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	private static Check codeSentTo(final String phone) {
		return new Check() {
			public boolean done() {
				// A code counts as sent once the stub holds one for that phone.
				return StubServer.smsCode(phone) != null;
			}
		};
	}

	/** Adds 周样本 as a personal-centre member only, from the family member settings. */
	private PersonalAssociateAddActivity addPersonalCentreMember(Activity set) {
		click(set, R.id.btnadd);
		PersonalAssociateAddActivity add = follow(set, PersonalAssociateAddActivity.class);
		fill(add, "周样本", "330102199001010020", "13900000004");
		// The fixed ID 330102199001010020 is why a second call is refused as already registered.
		click(add, R.id.personalcenter_type);
		click(add, R.id.btnsave);
		return add;
	}

	private static void fill(Activity form, String name, String id, String phone) {
		type(form, R.id.editname, name);
		type(form, R.id.editidnum, id);
		type(form, R.id.editphonenum, phone);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View byText(Activity activity, String text) {
		View found = byText(activity.getWindow().getDecorView(), text);
		assertNotNull("no view " + text, found);
		return found;
	}

	private static View byText(View view, String text) {
		// Searches the view tree depth first; the first view whose whole text equals the given
		// text wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = byText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The text of the latest toast, also of one that shows its own view. */
	private static String toastText() {
		String shown = ShadowToast.getTextOfLatestToast();
		if (shown != null)
			return shown;
		View view = ShadowToast.getLatestToast().getView();
		// The custom view is taken to be a ViewGroup whose first child is the TextView with the
		// message.
		return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
	}
}
