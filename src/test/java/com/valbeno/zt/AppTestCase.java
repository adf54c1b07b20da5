package com.valbeno.zt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.tencent.tauth.Tencent;
import com.valbeno.zt.util.RuningCache;

import stubserver.StubServer;

/**
 * What every job test shares: the replacement server running, the manifest's permissions granted as an
 * install would, and bounded waits on the main looper for the replies that come back from it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;

	@Before
	public void startHost() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// each test is a new process of the app on a device with its storage mounted: no account in
		// memory, no push binding, and no QQ account or position given to the stand-ins yet
		ValbeNoApplication.mAccountInfo = null;
		ValbeNoApplication.MAIN_2_CENTER = 0;
		RuningCache.getInstance().userId = -1;
		RuningCache.getInstance().destoryBaiduPush();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Tencent.setTestOpenId(null);
		LocationClient.clearLastKnown();
		GeoCoder.setKnownAddress(null, null, null, null);
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null)
			shadowOf(app).grantPermissions(asked);
	}

	@After
	public void stopHost() {
		StubServer.stop();
	}

	protected interface Check {
		boolean done();
	}

	/** Runs the main looper, with the clock, until the check holds: at most about eight seconds. */
	protected static boolean waitFor(Check check) {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (check.done())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	protected static void idle(int millis) {
		for (int t = 0; t < millis; t += 40) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		if (intent == null)
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next Activity that the screen (or the application) started, waited for. */
	protected Intent nextStarted(final Activity from) {
		final Intent[] next = new Intent[1];
		waitFor(new Check() {
			public boolean done() {
				next[0] = shadowOf(from).getNextStartedActivity();
				if (next[0] == null)
					next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Follows the next started Activity, which must be of the given class, and starts it as the host would. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = nextStarted(from);
		if (next == null || next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
		return start(cls, next);
	}

	/** The texts a user sees on the screen, one line per view. */
	protected static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0)
				out.append(text.toString().trim()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out);
		}
	}

	protected static boolean waitForText(final Activity activity, final String text) {
		return waitFor(new Check() {
			public boolean done() {
				return screen(activity).contains(text);
			}
		});
	}

	protected static boolean waitForToast(final String text) {
		return waitFor(new Check() {
			public boolean done() {
				String shown = ShadowToast.getTextOfLatestToast();
				return shown != null && shown.contains(text);
			}
		});
	}

	/** Logs in through the app's own login screen, as a user would, and waits for the account. */
	protected void logIn(String account, String password) {
		com.valbeno.zt.yygh.LoginActivity login = start(com.valbeno.zt.yygh.LoginActivity.class, null);
		type(login, R.id.usr_account, account);
		type(login, R.id.usr_passwd, password);
		click(login, R.id.btnLogin);
		if (!waitFor(new Check() {
			public boolean done() {
				return ValbeNoApplication.mAccountInfo != null && ValbeNoApplication.mAccountInfo.mUserID > 0;
			}
		}))
			throw new AssertionError("login of " + account + " failed");
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null)
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		view.performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
