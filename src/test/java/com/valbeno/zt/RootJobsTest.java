package com.valbeno.zt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.valbeno.zt.consultation.HealthConsultationActivity;
import com.valbeno.zt.findmedicine.FindMedicineActivity;
import com.valbeno.zt.healthmms.HealthMmsContentActivity;
import com.valbeno.zt.healthmms.HealthMmsMainListActivity;
import com.valbeno.zt.personalcenter.OpenMemberActivity;
import com.valbeno.zt.personalcenter.PersonalAssociateSetActivity;
import com.valbeno.zt.personalcenter.PersonalBindingPhoneActivity;
import com.valbeno.zt.personalcenter.PersonalDefaultActivity;
import com.valbeno.zt.personalcenter.PersonalUnbindPhoneActivity;
import com.valbeno.zt.service.HCUpdateService;
import com.valbeno.zt.util.RuningCache;
import com.valbeno.zt.yygh.HospitalActivity;
import com.valbeno.zt.yygh.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start, the main screen, the update prompt, settings, feedback, about us, push and the older entry screens. */
public class RootJobsTest extends AppTestCase {

	/**
	 * Text the main screen shows once it has loaded; two jobs wait for it.
	 */
	private static final String NOTICE = "预约挂号服务已开通，欢迎使用";

	// ------------------------------------------------------------------ jobs

	@Test
	public void startLogsInTheSavedAccountAndShowsTheMainScreen() {
		logIn("13800000001", "123456");
		// Clears the in-memory account that logIn set, so the account can only come back through
		// the start-up path.
		ValbeNoApplication.mAccountInfo = null;
		MainOSplashActivity splash = start(MainOSplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// handOver has already asserted that the splash hands over to Main0Activity.
		Intent next = handOver(splash);
		assertTrue(splash.isFinishing());
		assertEquals("欢迎使用健康顾问，您的家庭健康助手", next.getStringExtra("bottomStr"));
		Main0Activity main = start(Main0Activity.class, next);
		// The main screen logs in again in the background; user 10001 is the account logged in
		// above.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return ValbeNoApplication.mAccountInfo != null && ValbeNoApplication.mAccountInfo.mUserID == 10001;
			}
		}));
		assertEquals(10001, RuningCache.getInstance().userId);
		// Logging in also sets the user id in RuningCache and a non-empty push channel id.
		assertTrue(RuningCache.getInstance().pushChannelId.length() > 0);
		assertTrue(waitForText(main, NOTICE));
		assertTrue(waitForText(main, "春季养生小贴士"));
	}

	@Test
	public void mainScreenBannerTapAndTilesOpenTheirScreens() {
		Main0Activity main = launch();
		assertTrue(waitForText(main, "春季养生小贴士"));
		Gallery banner = (Gallery) main.findViewById(R.id.gallery_mms);
		// Position 3 with id 3 opens the banner article, whose URL must end in Id=301.
		banner.performItemClick(null, 3, 3);
		showsArticle(follow(main, HealthMmsContentActivity.class), "301");

		opens(main, R.id.yygh_layout, HospitalActivity.class);
		// The booking tile must send exactly one click report with log type 301 to the server.
		countedOnce("301");
		opens(main, R.id.searchdoc_layout, FindMedicineActivity.class);
		opens(main, R.id.jkgw_layout, HealthMmsMainListActivity.class);
		countedOnce("321");
		opens(main, R.id.personcenter_layout, PersonalDefaultActivity.class);
		// Opening the personal center from the main screen sets MAIN_2_CENTER to 10; AppTestCase
		// resets it to 0.
		assertEquals(10, ValbeNoApplication.MAIN_2_CENTER);
	}

	@Test
	public void updatePromptDownloadsThePackageAndOffersToInstallIt() {
		// The server now reports version 2.0, while settings show the installed version as 1.0, so
		// launching leads to the update prompt.
		StubServer.setLatestVersion("2.0");
		HCSoftwareUpdateActivity prompt = follow(launch(), HCSoftwareUpdateActivity.class);
		// The release notes appear as separate lines of text.
		assertTrue(screen(prompt).contains("修复已知问题\n优化预约挂号流程"));
		click(prompt, R.id.btnUpdate);
		assertTrue(prompt.isFinishing());
		Intent download = shadowOf(prompt).getNextStartedService();
		assertEquals(HCUpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://android.hcservice.example/Client/valbeno_zt/valbeno_zt.apk", download.getStringExtra("url"));

		// Robolectric only records services started through startService, so the download service
		// is built and run here by hand.
		Robolectric.buildService(HCUpdateService.class, download).create().startCommand(0, 1);
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 carries the completion text once the package is on disk.
		assertTrue(waitFor(new Check() {
			public boolean done() {
				Notification n = shadowOf(nm).getNotification(0);
				return n != null && "下载完成,点击安装。".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
			}
		}));
		// The notification's content intent opens the downloaded package with the Android package
		// MIME type; the file must not be empty.
		Intent install = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		MainSetActivity set = start(MainSetActivity.class, null);
		assertTrue(screen(set).contains("当前版本 1.0"));
		opens(set, R.id.rlFeedback, FeedbackActivity.class);
		opens(set, R.id.rlDingGou, OpenMemberActivity.class);
		opens(set, R.id.rlAboutus, AboutUsActivity.class);
		click(set, R.id.rlVersion);
		assertEquals(app.getString(R.string.main_set_software_new), ShadowToast.getTextOfLatestToast());
		// A file under the cache directory gives the clear-cache row something to delete.
		File cached = new File(set.getCacheDir(), "img/a.png");
		cached.getParentFile().mkdirs();
		writeFile(cached);
		click(set, R.id.rlCacheDel);
		assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		click(set, R.id.rlShare);
		// Sharing goes through a chooser that wraps the send intent, so the text is read from
		// EXTRA_INTENT.
		Intent share = nextStarted(set);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.main_software_info)));
	}

	@Test
	public void feedbackIsSentAndStoredByTheServer() {
		logIn("13800000001", "123456");
		MainSetActivity set = start(MainSetActivity.class, null);
		click(set, R.id.rlFeedback);
		FeedbackActivity feedback = follow(set, FeedbackActivity.class);
		assertTrue(screen(feedback).contains("意见反馈"));
		type(feedback, R.id.feedBackarea, "预约页面很好用");
		type(feedback, R.id.userContact, "user1@example.com");
		click(feedback, R.id.sqa_navigation_right_button);
		assertTrue(waitForToast(app.getString(R.string.feed_back_success)));
		assertTrue(feedback.isFinishing());
		// The server stores feedback as user id, contact and text; the id is 10001 because of the
		// login above.
		assertEquals("[10001|user1@example.com|预约页面很好用]", StubServer.feedbacks().toString());
	}

	@Test
	public void aboutUsShowsTheAppAndGoesBack() {
		MainSetActivity set = start(MainSetActivity.class, null);
		click(set, R.id.rlAboutus);
		AboutUsActivity about = follow(set, AboutUsActivity.class);
		String shown = screen(about);
		assertTrue(shown.contains("关于我们"));
		assertTrue(shown.contains(app.getString(R.string.main_software_info)));
		click(about, R.id.sqa_navigation_left_button);
		assertTrue(about.isFinishing());
	}

	@Test
	public void pushBindIsRegisteredAndANotificationOpensItsArticle() {
		logIn("13800000001", "123456");
		// As in the first test, the account must come back through start-up before the push bind
		// is made.
		ValbeNoApplication.mAccountInfo = null;
		launch();
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return RuningCache.getInstance().userId == 10001;
			}
		}));
		Intent bind = push("com.baidu.android.pushservice.action.RECEIVE");
		bind.putExtra("method", "method_bind");
		// The bind reply arrives as bytes of JSON holding the channel and user ids.
		bind.putExtra("content", "{\"response_params\":{\"channel_id\":\"3001\",\"user_id\":\"4001\"}}".getBytes());
		app.sendBroadcast(bind);
		assertTrue(waitFor(new Check() {
			public boolean done() {
				// The server records the binding for user 10001 as channel, user, then 1.
				return "3001|4001|1".equals(StubServer.pushBinding("10001"));
			}
		}));

		Intent click = push("com.baidu.android.pushservice.action.notification.CLICK");
		click.putExtra("extra_extra_custom_content", "{\"Code\":\"m=1&id=201\",\"Reserve\":\"高血压\",\"MsgId\":\"7\"}");
		app.sendBroadcast(click);
		// With no screen of the app on top, a notification click starts the splash, which goes on
		// through the main screen to article 201.
		Intent opened = appStarted();
		assertEquals(MainOSplashActivity.class.getName(), opened.getComponent().getClassName());
		Main0Activity main = start(Main0Activity.class, handOver(start(MainOSplashActivity.class, opened)));
		showsArticle(follow(main, HealthMmsContentActivity.class), "201");

		// Fakes a running task with Main0Activity on top, so the same click now opens the article
		// screen directly and passes the code through.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, Main0Activity.class);
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		tasks.add(top);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
		app.sendBroadcast(click);
		opened = appStarted();
		assertEquals(HealthMmsContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("m=1&id=201", opened.getStringExtra("code"));
	}

	@Test
	public void oldMainScreenMenuOpensScreensAndBackWarnsFirst() {
		StubServer.setLatestVersion("2.0");
		MainActivity main = start(MainActivity.class, null);
		// The old main screen also checks the version and shows the prompt first.
		HCSoftwareUpdateActivity prompt = follow(main, HCSoftwareUpdateActivity.class);
		assertTrue(screen(prompt).contains("修复已知问题"));
		// The menu entries have no ids, so they are tapped by their text.
		tapText(main, "预约挂号");
		assertEquals(HospitalActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		tapText(main, "健康资讯");
		assertEquals(HealthMmsMainListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		tapText(main, "健康咨询");
		assertEquals(HealthConsultationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		tapText(main, "寻医问药");
		assertEquals(FindMedicineActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		opens(main, R.id.main_personal_center_button, PersonalDefaultActivity.class);
		// The first back press shows the exit tip in a custom toast view and keeps the screen
		// open; the second finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo);
		assertEquals(app.getString(R.string.main_exit_tips), tip.getText().toString());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void telecomLoginSendsACodeThenLogsIn() {
		logIn("13800000001", "123456");
		Main0LoginActivity login = start(Main0LoginActivity.class, null);
		type(login, R.id.usr_account, "28900000003");
		// A number starting with 28 gets a failure toast from the code request; the 189 number
		// below gets a code from the server.
		tapText(login, app.getString(R.string.login_get_valid_code));
		assertTrue(waitForToast("获取验证码失败，请重试"));
		type(login, R.id.usr_account, "18900000003");
		tapText(login, app.getString(R.string.login_get_valid_code));
		assertTrue(waitForToast("验证码已发送到手机"));
		assertNotNull(StubServer.smsCode("18900000003"));
		// The login button checks in order: an empty code, then a wrong code, then the server's
		// code.
		click(login, R.id.btnLogin);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.usr_passwd, "000000");
		click(login, R.id.btnLogin);
		assertEquals("验证码不符，确认后请重新输入", ShadowToast.getTextOfLatestToast());
		type(login, R.id.usr_passwd, StubServer.smsCode("18900000003"));
		click(login, R.id.btnLogin);
		Main0Activity main = follow(login, Main0Activity.class);
		// Logging in with the code replaces the account with one whose phone is the number typed.
		assertEquals("18900000003", ValbeNoApplication.mAccountInfo.mCellPhone);
		assertTrue(waitForText(main, NOTICE));
	}

	@Test
	public void checkupPageOpensWithTheAccountsPhone() {
		logIn("13800000001", "123456");
		Intent intent = new Intent(app, MainJktj.class).putExtra("phoneNumber", "13800000001");
		MainJktj jktj = start(MainJktj.class, intent);
		WebView browser = (WebView) jktj.findViewById(R.id.browser);
		// The page loads with the account's phone in the cellphone parameter.
		assertEquals("http://mx.checkup.example?f=in&cellphone=13800000001", shadowOf(browser).getLastLoadedUrl());
		shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "http://mx.checkup.example/report.jsp");
		shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "http://www.elsewhere.example/");
		// A URL on the checkup host stays in the WebView; a URL on another host goes to another
		// activity as its data, and the WebView keeps the last checkup URL.
		assertEquals("http://mx.checkup.example/report.jsp", shadowOf(browser).getLastLoadedUrl());
		assertEquals("http://www.elsewhere.example/", shadowOf(jktj).getNextStartedActivity().getDataString());
	}

	// ------------------------------------------------------------------ rules and error paths

	@Test
	public void savedElevenCharacterEmailLogsInAsEmailAtStart() {
		((ValbeNoApplication) app).setStringValue("account", "u3@mail.com");
		((ValbeNoApplication) app).setStringValue("passwd", "tel333");
		// The saved account is an 11-character email, as long as a phone number, yet it still logs
		// in as user 10003.
		launch();
		assertTrue(waitFor(() -> ValbeNoApplication.mAccountInfo != null && ValbeNoApplication.mAccountInfo.mUserID == 10003));
	}

	@Test
	public void updatePromptOnlyForANewerVersionAndNotAfterDontPromptAgain() {
		// With the server's default version there is no prompt, and the saved flag is false.
		Main0Activity main = launchAndCheckVersion();
		assertNull(shadowOf(main).peekNextStartedActivity());
		assertEquals("false", pref("software_need_update"));

		StubServer.setLatestVersion("2.0");
		HCSoftwareUpdateActivity prompt = follow(launch(), HCSoftwareUpdateActivity.class);
		// Ticking don't-prompt and then cancelling starts no download and suppresses the prompt on
		// the next launch.
		click(prompt, R.id.cbNoPrompt);
		click(prompt, R.id.btnCancel);
		assertTrue(prompt.isFinishing());
		assertNull(shadowOf(prompt).getNextStartedService());
		main = launchAndCheckVersion();
		idle(300);
		assertNull(shadowOf(main).peekNextStartedActivity());

		MainSetActivity set = start(MainSetActivity.class, null);
		// Settings still mark the newer version, and the version row starts the download service
		// directly.
		assertEquals(View.VISIBLE, set.findViewById(R.id.imgVersionNew).getVisibility());
		click(set, R.id.rlVersion);
		assertEquals(HCUpdateService.class.getName(), shadowOf(set).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void serverDownStillReachesTheMainScreenWithTheCachedBanner() {
		// The first launch, with the server up, shows and keeps the banner; the second launch,
		// with every request failing, shows the network error text and the same banner.
		assertTrue(waitForText(launch(), "春季养生小贴士"));
		StubServer.failAll(true);
		Main0Activity main = launch();
		assertTrue(waitForText(main, "请检查网络是否正常连接。。。"));
		assertTrue(waitForText(main, "春季养生小贴士"));
	}

	@Test
	public void feedbackNeedsContentAndContactAndReportsAFailedSend() {
		FeedbackActivity feedback = start(FeedbackActivity.class, null);
		// Feedback is checked for content first, then for contact; each missing field gives its
		// own toast.
		click(feedback, R.id.sqa_navigation_right_button);
		assertEquals(app.getString(R.string.feed_back_edit_suggestion), ShadowToast.getTextOfLatestToast());
		feedback = start(FeedbackActivity.class, null);
		type(feedback, R.id.feedBackarea, "建议");
		click(feedback, R.id.sqa_navigation_right_button);
		assertEquals(app.getString(R.string.feed_back_edit_contact), ShadowToast.getTextOfLatestToast());
		StubServer.failAll(true);
		feedback = start(FeedbackActivity.class, null);
		type(feedback, R.id.feedBackarea, "建议");
		type(feedback, R.id.userContact, "13800000002");
		click(feedback, R.id.sqa_navigation_right_button);
		// A failed send toasts, leaves the screen open and stores nothing on the server.
		assertTrue(waitForToast(app.getString(R.string.feed_back_fail)));
		assertFalse(feedback.isFinishing());
		assertTrue(StubServer.feedbacks().isEmpty());
	}

	@Test
	public void doctorAppIsDownloadedForTheInstallerOrLaunchedWhenInstalled() {
		Main0Activity main = launch();
		// With the server failing, confirming the download gives the failure toast and the main
		// screen stays.
		StubServer.failAll(true);
		click(main, R.id.mydh_layout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitForToast("下载失败，请检查网络情况或者SD卡是否异常"));
		assertFalse(main.isFinishing());
		StubServer.failAll(false);
		click(main, R.id.mydh_layout);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("尚未下载安装该应用，是否下载安装？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A successful download is saved in download_cache and offered to the package installer.
		assertTrue(install.getData().getPath().endsWith("/download_cache/114doctor-hz.apk"));
		assertTrue(new File(install.getData().getPath()).length() > 0);

		PackageInfo doctor = new PackageInfo();
		doctor.packageName = "com.doctor.starry";
		// Once the doctor package is installed, the same tile launches its MainActivity instead of
		// asking to download, and one click with log type 304 reaches the server.
		shadowOf(app.getPackageManager()).installPackage(doctor);
		click(main, R.id.mydh_layout);
		Intent launched = nextStarted(main);
		assertEquals("com.doctor.starry.activity.MainActivity", launched.getComponent().getClassName());
		countedOnce("304");
	}

	@Test
	public void backTwiceExitsTheApp() {
		Main0Activity main = launch();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// the second press calls System.exit(0): a security manager stops it at the JVM (JDK 17 allows installing one)
		SecurityManager host = System.getSecurityManager();
		// Allows every permission except exit, and turns an exit into an exception that carries
		// its status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Reached only if the second back press did not try to exit.
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous security manager is put back even when an assertion fails.
			System.setSecurityManager(host);
		}
		// The screen is already finishing when exit is attempted.
		assertTrue(main.isFinishing());
	}

	@Test
	public void familyMembersNeedLoginAndThePhoneRowUnbinds() {
		MainSetActivity set = start(MainSetActivity.class, null);
		click(set, R.id.rlAssociate);
		// Without an account, the family row shows a not-logged-in dialog. Confirming it opens the
		// login screen with flag MainSetActivity.
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您尚未登录", shadowOf(gate).getTitle().toString());
		gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent login = nextStarted(set);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("MainSetActivity", login.getStringExtra("flag"));

		logIn("13800000001", "123456");
		set = start(MainSetActivity.class, null);
		opens(set, R.id.rlAssociate, PersonalAssociateSetActivity.class);
		assertEquals("13800000001", ((TextView) set.findViewById(R.id.etPhone)).getText().toString());
		// The phone row's dialog offers unbinding, and confirming the warning opens the unbind
		// screen.
		click(set, R.id.rlPhone);
		ShadowDialog.getLatestDialog().findViewById(R.id.unbind_button).performClick();
		AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("解綁后你将无法预约挂号", shadowOf(warn).getMessage().toString());
		warn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(PersonalUnbindPhoneActivity.class.getName(), nextStarted(set).getComponent().getClassName());

		Tencent.setTestOpenId("T1QQ0001");
		LoginActivity qq = start(LoginActivity.class, null);
		click(qq, R.id.thirdparty_login);
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return ValbeNoApplication.mAccountInfo != null && "T1QQ0001".equals(ValbeNoApplication.mAccountInfo.mUserAccount);
			}
		}));
		set = start(MainSetActivity.class, null);
		opens(set, R.id.rlPhone, PersonalBindingPhoneActivity.class);
	}

	// ------------------------------------------------------------------ helpers

	/** Starts the launcher Activity as the host does and follows it to the main screen. */
	private Main0Activity launch() {
		// Starts the splash with the launcher intent, as the host would, then starts the main
		// screen from what the splash handed over.
		return start(Main0Activity.class, handOver(start(MainOSplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
	}

	/** What the splash starts; a cold first start (class loading on a busy machine) may take more than one wait. */
	private Intent handOver(MainOSplashActivity splash) {
		Intent next = null;
		// Each nextStarted waits about eight seconds, so up to three rounds gives a slow first
		// start about 24 seconds.
		for (int i = 0; i < 3 && next == null; i++)
			next = nextStarted(splash);
		assertNotNull("the splash started nothing", next);
		assertEquals(Main0Activity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Taps the view and asserts that the next started activity is of the given class.
	 */
	private void opens(Activity from, int id, Class<?> cls) {
		click(from, id);
		Intent next = nextStarted(from);
		assertNotNull(cls.getSimpleName() + " not started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
	}

	private static void countedOnce(final String logType) {
		assertTrue(logType, waitFor(new Check() {
			public boolean done() {
				// Requires exactly one report with this log type, so a duplicate report makes the
				// wait time out.
				return StubServer.clicks(logType) == 1;
			}
		}));
	}

	private Main0Activity launchAndCheckVersion() {
		// Removes the flag first, so that a non-empty value proves this launch wrote it.
		app.getSharedPreferences("SETTING_Infos", 0).edit().remove("software_need_update").commit();
		Main0Activity main = launch();
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return pref("software_need_update").length() > 0;
			}
		}));
		return main;
	}

	private static void showsArticle(Activity article, final String id) {
		final WebView page = (WebView) article.findViewById(R.id.mms_detail_webview);
		assertTrue(waitFor(new Check() {
			public boolean done() {
				// String.valueOf turns a missing URL into "null", which never matches the suffix.
				return String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("article.aspx?Id=" + id);
			}
		}));
	}

	private String pref(String key) {
		return ((ValbeNoApplication) app).getStringValue(key);
	}

	private Intent push(String action) {
		// Sets the app's package, so the broadcast reaches the app's own push receiver.
		return new Intent(action).setPackage(app.getPackageName());
	}

	/** The next Activity started from outside any screen (a receiver), waited for. */
	private Intent appStarted() {
		final Intent[] next = new Intent[1];
		waitFor(new Check() {
			public boolean done() {
				// Only starts made on the application are read, not starts made by a screen.
				return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
			}
		});
		assertNotNull("nothing started", next[0]);
		return next[0];
	}

	/** Taps the clickable view around the visible text (views without an id). */
	private static void tapText(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no " + text, view);
		// Climbs from the text view to the nearest clickable ancestor, because menu rows take the
		// tap on their container.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
	}

	/**
	 * Depth-first search in child order that returns the first view whose text equals the given
	 * text exactly; hidden views are searched too.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void writeFile(File file) {
		try {
			java.io.FileOutputStream out = new java.io.FileOutputStream(file);
			// One byte is enough to make the file exist.
			out.write(1);
			out.close();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
