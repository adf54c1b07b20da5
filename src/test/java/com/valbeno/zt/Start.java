package com.valbeno.zt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part and no more. Launches the manifest's launcher Activity under
 * Robolectric with the replacement server running, follows it to the main screen, and prints each
 * screen's visible texts with a screenshot under target/. Run: mvn -q test -Dtest=Start
 * With -Daccount=... -Dpassword=... the account is saved first, as an earlier login leaves it,
 * so that the splash logs it in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

	@Test
	public void start() throws Exception {
		if (System.getProperty("account") != null) {
			((ValbeNoApplication) app).setStringValue("account", System.getProperty("account"));
			((ValbeNoApplication) app).setStringValue("passwd", System.getProperty("password", ""));
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		idle(500);
		show(screen, "1-splash");
		Intent next = nextStarted(screen);
		screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		idle(3000);
		show(screen, "2-main");
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + screen(activity));
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", "start-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}
}
