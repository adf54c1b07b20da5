package com.valbeno.zt.healthmms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.valbeno.zt.AppTestCase;
import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.R;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.consultation.HealthConsultationActivity;
import com.valbeno.zt.consultation.HealthConsultationAskActivity;
import com.valbeno.zt.consultation.HealthConsultationDetailActivity;
import com.valbeno.zt.smartqa.SQATestActivity;
import com.valbeno.zt.yygh.LoginActivity;

import stubserver.StubServer;

/**
 * Health news (home, channel, article, favourites), health consultations (list, ask, detail) and the
 * smart-QA menu screen, run as a user runs them against the replacement server.
 */
@Config(shadows = NewsJobsTest.WindowFocus.class)
public class NewsJobsTest extends AppTestCase {

	/** Answers getCurrentFocus as a device does: the view focused in the window (Robolectric's own answer is null). */
	@Implements(Activity.class)
	public static class WindowFocus extends ShadowActivity {
		@Implementation
		protected View getCurrentFocus() {
			return realActivity.getWindow().getCurrentFocus();
		}
	}

	/** The 健康资讯 tile of the main screen lists the channels and articles, each opening its screen. */
	@Test
	public void newsHomeOpensChannelsAndArticles() {
		Main0Activity main = start(Main0Activity.class, null);
		click(main, R.id.jkgw_layout);
		HealthMmsMainListActivity home = follow(main, HealthMmsMainListActivity.class);
		assertEquals("健康资讯", title(home));
		ListView list = (ListView) home.findViewById(R.id.lvMmsList);

		clickRow(list, "疾病防治");
		Intent channel = nextStarted(home);
		assertEquals(HealthMmsChannelActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals(2, channel.getExtras().getInt("channel_id"));
		assertEquals("疾病防治", channel.getStringExtra("channel_title"));

		clickRow(list, "午睡的学问");
		Intent article = nextStarted(home);
		assertEquals(HealthMmsContentActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("103", article.getStringExtra("mms_id"));
		assertTrue(article.getStringExtra("mms_url").endsWith("Id=103"));
		assertEquals("0", article.getStringExtra("mms_good"));
		assertEquals("5", article.getStringExtra("mms_goodnum"));
		assertEquals("0", article.getStringExtra("mms_fav"));
	}

	/** A channel shows its first page, loads the next one, marks opened articles read and refreshes. */
	@Test
	public void channelPagesMarksReadAndRefreshes() {
		HealthMmsChannelActivity channel = openChannel("养生保健");
		final ListView list = (ListView) channel.findViewById(R.id.lvMmsList);
		assertTrue(waitForRows(list, 10));
		assertEquals("养生保健", title(channel));
		assertTrue(rowPosition(list, "心理健康自我调节") < 0);

		// the footer under the last row loads the next page; a failed load asks for that page again
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		StubServer.failAll(true);
		footer.getChildAt(0).performClick();
		assertTrue(waitForToast("网络错误，请检查网络连接"));
		StubServer.failAll(false);
		footer.getChildAt(0).performClick();
		assertTrue(waitForRows(list, 12));
		assertTrue(rowPosition(list, "心理健康自我调节") > 0);

		clickRow(list, "午睡的学问");
		assertEquals("103", nextStarted(channel).getStringExtra("mms_id"));
		assertEquals(Color.rgb(137, 137, 137), titleColor(list, "午睡的学问"));
		assertEquals(Color.rgb(44, 43, 43), titleColor(list, "春季养生小贴士"));

		// pulling the list down starts again from the first page
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 660; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 660, 0));
		assertTrue(waitForRows(list, 10));
	}

	/** An article is loaded, favourited, praised (the list shows the new count) and shared. */
	@Test
	public void articleFavouritePraiseShare() {
		logIn("13800000001", "123456");
		HealthMmsChannelActivity channel = openChannel("养生保健");
		ListView list = (ListView) channel.findViewById(R.id.lvMmsList);
		clickRow(list, "午睡的学问");
		Intent opened = nextStarted(channel);
		HealthMmsContentActivity article = startArticle(opened);

		click(article, R.id.btn_detail_favorite);
		assertTrue(waitForToast("收藏成功"));
		click(article, R.id.btn_detail_ding);
		assertTrue(waitForToast("赞成功"));

		click(article, R.id.btn_detail_share);
		Intent chooser = nextStarted(article);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("午睡的学问") && text.contains("article.aspx?Id=103"));

		assertEquals("6 赞", praiseShownAfterBack(channel, opened, article, "午睡的学问"));
	}

	/**
	 * A logged-out reader (no account, no device id) praises and unpraises; the list shows the count,
	 * unchanged and not marked praised after a praise that was cancelled.
	 */
	@Test
	public void praiseWhenLoggedOut() {
		HealthMmsChannelActivity channel = openChannel("养生保健");
		ListView list = (ListView) channel.findViewById(R.id.lvMmsList);
		clickRow(list, "午睡的学问");
		Intent opened = nextStarted(channel);
		HealthMmsContentActivity article = startArticle(opened);
		click(article, R.id.btn_detail_ding);
		assertTrue(waitForToast("赞成功"));
		click(article, R.id.btn_detail_ding);
		assertTrue(waitForToast("取消赞"));
		assertEquals("5 赞", praiseShownAfterBack(channel, opened, article, "午睡的学问"));

		clickRow(list, "午睡的学问");
		opened = nextStarted(channel);
		assertEquals("0", opened.getStringExtra("mms_good"));
		article = startArticle(opened);
		click(article, R.id.btn_detail_ding);
		assertTrue(waitForToast("赞成功"));
		assertEquals("6 赞", praiseShownAfterBack(channel, opened, article, "午睡的学问"));
	}

	/** An article favourited on its screen is listed among the user's favourites and opens again. */
	@Test
	public void favouriteListShowsFavourites() {
		logIn("13800000001", "123456");
		HealthMmsContentActivity article = openArticle("高血压的日常管理");
		click(article, R.id.btn_detail_favorite);
		assertTrue(waitForToast("收藏成功"));

		HealthMmsGetMyFavoriteListActivity favs = start(HealthMmsGetMyFavoriteListActivity.class, null);
		assertEquals("资讯收藏", title(favs));
		ListView list = (ListView) favs.findViewById(R.id.lvMmsList);
		clickRow(list, "高血压的日常管理");
		Intent again = nextStarted(favs);
		assertEquals("201", again.getStringExtra("mms_id"));
		assertEquals("1", again.getStringExtra("mms_fav"));
	}

	/** Favourite asks a logged-out user to log in first; after logging in there it works. */
	@Test
	public void favouriteWhenLoggedOutAsksForLogin() {
		HealthMmsContentActivity article = openArticle("春季养生小贴士");
		click(article, R.id.btn_detail_favorite);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("您尚未登录", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent toLogin = nextStarted(article);
		LoginActivity login = start(LoginActivity.class, toLogin);
		type(login, R.id.usr_account, "13800000002");
		type(login, R.id.usr_passwd, "abc123");
		click(login, R.id.btnLogin);
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return ValbeNoApplication.mAccountInfo != null && ValbeNoApplication.mAccountInfo.mUserID > 0;
			}
		}));
		shadowOf(article).receiveResult(toLogin, Activity.RESULT_OK, null);
		click(article, R.id.btn_detail_favorite);
		assertTrue(waitForToast("收藏成功"));
	}

	/** A channel without articles says there is no data (not a network error) and shows no rows. */
	@Test
	public void emptyChannelSaysNoData() {
		HealthMmsChannelActivity channel = openChannel("中医养生");
		assertTrue(waitForToast("暂无数据"));
		assertEquals(0, rows((ListView) channel.findViewById(R.id.lvMmsList)));
		assertFalse(screen(channel).contains("网络异常"));
	}

	/** Failed calls: the channel and favourites lists report the network error; reload recovers. */
	@Test
	public void failedCallsReportNetworkError() {
		StubServer.failAll(true);
		Intent intent = new Intent(app, HealthMmsChannelActivity.class);
		intent.putExtra("channel_id", 3);
		intent.putExtra("channel_title", "饮食营养");
		HealthMmsChannelActivity channel = start(HealthMmsChannelActivity.class, intent);
		assertTrue(waitForToast("网络错误，请检查网络连接"));
		assertTrue(waitForText(channel, "网络异常，点击重新加载"));

		StubServer.failAll(false);
		click(channel, R.id.reload_button);
		assertTrue(waitForRows((ListView) channel.findViewById(R.id.lvMmsList), 2));

		StubServer.failAll(true);
		HealthMmsGetMyFavoriteListActivity favs = start(HealthMmsGetMyFavoriteListActivity.class, null);
		assertTrue(waitForText(favs, "网络异常，点击重新加载"));
	}

	/** The user's consultations: an answered one and one asked here (待回复), each read with its answer. */
	@Test
	public void consultationAskListAndRead() {
		logIn("13800000001", "123456");
		ActivityController<HealthConsultationActivity> shown = Robolectric.buildActivity(HealthConsultationActivity.class,
				new Intent(app, HealthConsultationActivity.class)).setup();
		HealthConsultationActivity list = shown.get();
		String seeded = "孩子发烧到38度，需要马上去医院吗？";
		ListView rows = (ListView) list.findViewById(R.id.health_consultation_lv);
		assertTrue(waitForText(list, seeded));
		assertEquals("已回复", status(rows, seeded));

		click(list, R.id.sqa_navigation_right_button);
		HealthConsultationAskActivity ask = follow(list, HealthConsultationAskActivity.class);
		String question = "最近总是失眠，晚上很难入睡，应该怎么调理？";
		type(ask, R.id.health_consultation_ask_edit, question);
		click(ask, R.id.sqa_navigation_right_button);
		final Activity asking = ask;
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return asking.isFinishing();
			}
		}));

		shown.pause().resume();
		assertTrue(waitForText(list, question));
		assertEquals("待回复", status(rows, question));
		assertTrue(rowPosition(rows, question) < rowPosition(rows, seeded));
		clickRow(rows, question);
		String seen = screen(follow(list, HealthConsultationDetailActivity.class));
		assertTrue(seen, seen.contains(question) && seen.contains("暂无专家回复") && seen.contains("问答详情"));
		clickRow(rows, seeded);
		seen = screen(follow(list, HealthConsultationDetailActivity.class));
		assertTrue(seen, seen.contains(seeded) && seen.contains("38度左右可先物理降温") && !seen.contains("暂无专家回复"));
	}

	/** Asking needs a question and a logged-in user; the list says so too. */
	@Test
	public void consultationNeedsQuestionAndLogin() {
		HealthConsultationAskActivity ask = start(HealthConsultationAskActivity.class, null);
		click(ask, R.id.sqa_navigation_right_button);
		assertTrue(waitForToast("请输入需要咨询的问题!"));
		idle(2000); // the title bar ignores taps closer than 0.8 s

		touchMode(ask);
		type(ask, R.id.health_consultation_ask_edit, "头疼怎么办");
		click(ask, R.id.sqa_navigation_right_button);
		assertTrue(waitForText(ask, "您尚未登录"));
		assertFalse(ask.isFinishing());

		HealthConsultationActivity list = start(HealthConsultationActivity.class, null);
		assertTrue(waitForText(list, "您尚未登录"));
	}

	/** The menu test screen shows its first page of items and reports a tapped one. */
	@Test
	public void smartQaMenuReportsTap() {
		SQATestActivity menu = start(SQATestActivity.class, null);
		String seen = screen(menu);
		assertTrue(seen, seen.contains("01") && seen.contains("08") && !seen.contains("09"));
		TextView item = findText(menu.getWindow().getDecorView(), "03");
		((View) item.getParent()).performClick();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PPPPPP");
		assertEquals("03", logs.get(logs.size() - 1).msg);
	}

	// ---------------------------------------------------------------- helpers

	/** Through the news home (started as the main screen's tile starts it: no extras) into the named channel. */
	private HealthMmsChannelActivity openChannel(String name) {
		HealthMmsMainListActivity home = start(HealthMmsMainListActivity.class, null);
		clickRow((ListView) home.findViewById(R.id.lvMmsList), name);
		return follow(home, HealthMmsChannelActivity.class);
	}

	/** Through the news home into the named article, waited for until its page has loaded. */
	private HealthMmsContentActivity openArticle(String name) {
		HealthMmsMainListActivity home = start(HealthMmsMainListActivity.class, null);
		clickRow((ListView) home.findViewById(R.id.lvMmsList), name);
		return startArticle(nextStarted(home));
	}

	/** Back from the article to its channel, as the host hands the result back: the row's praise count. */
	private static String praiseShownAfterBack(HealthMmsChannelActivity channel, Intent opened, HealthMmsContentActivity article, String title) {
		article.onBackPressed();
		ShadowActivity back = shadowOf(article);
		shadowOf(channel).receiveResult(opened, back.getResultCode(), back.getResultIntent());
		ListView list = (ListView) channel.findViewById(R.id.lvMmsList);
		return ((TextView) row(list, title).findViewById(R.id.mms_good)).getText().toString();
	}

	private HealthMmsContentActivity startArticle(Intent intent) {
		final HealthMmsContentActivity article = start(HealthMmsContentActivity.class, intent);
		final WebView web = (WebView) article.findViewById(R.id.mms_detail_webview);
		final String id = intent.getStringExtra("mms_id");
		assertTrue(waitFor(new Check() {
			public boolean done() {
				String url = shadowOf(web).getLastLoadedUrl();
				return url != null && url.endsWith("Id=" + id);
			}
		}));
		// the browser engine reports the page loaded
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, article.findViewById(R.id.news_detail_bottom2).getVisibility());
		return article;
	}

	/** The window as after a finger tap on a device: in touch mode, where only views focusable in touch mode take focus. */
	private static void touchMode(Activity activity) {
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode",
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.sqa_navigation_title)).getText().toString();
	}

	private static boolean waitForRows(final ListView list, final int rows) {
		return waitFor(new Check() {
			public boolean done() {
				return rows(list) == rows;
			}
		});
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list position of the first row showing the text, or -1. */
	private static int rowPosition(ListView list, String text) {
		if (list.getAdapter() == null)
			return -1;
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			if (findText(list.getAdapter().getView(i, null, list), text) != null)
				return i;
		return -1;
	}

	/** The view of the first row showing the text. */
	private static View row(ListView list, String text) {
		return list.getAdapter().getView(rowPosition(list, text), null, list);
	}

	private static void clickRow(final ListView list, final String text) {
		assertTrue("no row " + text, waitFor(new Check() {
			public boolean done() {
				return rowPosition(list, text) >= 0;
			}
		}));
		int i = rowPosition(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	private static String status(ListView list, String question) {
		return ((TextView) row(list, question).findViewById(R.id.health_consultation_lv_item_status_value)).getText().toString();
	}

	private static int titleColor(ListView list, String text) {
		return ((TextView) row(list, text).findViewById(R.id.mms_title)).getCurrentTextColor();
	}

	private static TextView findText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
