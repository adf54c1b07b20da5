/*
 * Checks the behaviour of the app's own helper classes, one test per class. It covers identity
 * number checking, item positions in the list view with its header, the image loader's background
 * download and cache, and the HTTP client's choice of exactly one callback. Waits come from
 * AppTestCase, and the HTTP test counts the requests the stub server received for log type 301.
 */
package com.valbeno.zt;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.valbeno.zt.asynchttp.AsyncHttpClient;
import com.valbeno.zt.asynchttp.AsyncHttpResponseHandler;
import com.valbeno.zt.imagecache.LazyImageLoader;
import com.valbeno.zt.xlistview.XListView;
import com.valbeno.zt.yygh.IDcardVerifyUtil;

import stubserver.StubServer;

/** Rules of the classes written for the port, which the jobs rest on. */
public class AppClassesTest extends AppTestCase {

	/**
	 * Click statistics URL with the JSON action percent-encoded. The stub server counts requests
	 * by logType, so the HTTP test can wait until both calls have arrived.
	 */
	private static final String CLICK_URL = "http://stats.example/App.ashx?functionId=GRZX_ZTBIT&action="
			+ android.net.Uri.encode("{\"logType\":301}");

	@Test
	public void idCardCheckTakesLengthCheckDigitAndBirthDate() {
		IDcardVerifyUtil id = new IDcardVerifyUtil();
		// The weighted sum of the first 17 digits is 186, and 186 % 11 = 10. Index 10 of the check
		// table is '2', so the last character matches.
		assertTrue(id.Verify("330102198503120022"));
		assertTrue(id.Verify("11010519491231002X"));
		// 2000 is divisible by 400, so February 29 exists.
		assertTrue(id.Verify("330106200002290010"));
		// Same digits as the first case, but ending in 3 instead of the computed 2.
		assertFalse(id.Verify("330102198503120023"));
		// 1900 is divisible by 100 but not by 400, so February 29 is rejected before the check
		// character is read.
		assertFalse(id.Verify("330106190002290014"));
		assertFalse(id.Verify("330102198502300021"));
		// A birth date later than today fails the date check.
		assertFalse(id.Verify("330102209901010014"));
		// Fifteen digits: the date becomes 19850312, and there is no check character to test.
		assertTrue(id.Verify("330102850312002"));
		assertFalse(id.Verify("330102850230002"));
		// The 15-character form must be all digits, so X is refused here.
		assertFalse(id.Verify("33010285031200X"));
		// Sixteen characters match neither accepted length.
		assertFalse(id.Verify("3301028503120021"));
		// Widening puts 19 after the six-digit prefix and appends the check character '2' worked
		// out above.
		assertEquals("330102198503120022", id.uptoeighteen("330102850312002"));
	}

	@Test
	public void xListViewReportsFirstRowAtPositionOne() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		XListView lv = new XListView(a, null);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		lv.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] { "甲", "乙" }));
		final List<Integer> taps = new ArrayList<Integer>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				taps.add(position);
			}
		});
		a.setContentView(lv);
		idle(100);
		// One header view sits at position 0, so with both pulls off the first data row is child
		// 1.
		assertEquals(1, lv.getHeaderViewsCount());
		View first = lv.getChildAt(1);
		long down = SystemClock.uptimeMillis();
		float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
		// A down and an up 50 ms apart at the centre of that row make one tap.
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The list performs the click through the main looper after the up event, so the looper
		// must run before the position is read.
		idle(300);
		// The reported position counts the header, so the first data row is 1.
		assertEquals("[1]", taps.toString());
	}

	@Test
	public void imageLoaderDownloadsInBackgroundThenAnswersFromCache() {
		final LazyImageLoader loader = new LazyImageLoader();
		final List<String> calls = new ArrayList<String>();
		final Bitmap[] got = new Bitmap[2];
		LazyImageLoader.ImageLoaderCallback cb = new LazyImageLoader.ImageLoaderCallback() {
			public void refresh(String url, Bitmap bitmap) {
				calls.add(url + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
				got[url.endsWith(".png") ? 0 : 1] = bitmap;
			}
		};
		String png = "http://reserve.example/img/doctor_5001.png", missing = "http://reserve.example/img/none.txt";
		// Nothing is cached yet, so both calls return null and start downloads.
		assertNull(loader.get(png, cb));
		assertNull(loader.get(missing, cb));
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return calls.size() == 2;
			}
		}));
		assertTrue(calls.contains(png + " main"));
		// Both results are delivered on the main thread, the failed one included.
		assertTrue(calls.contains(missing + " main"));
		assertNotNull(got[0]);
		// A URL that yields no image gives a null bitmap.
		assertNull(got[1]);
		// A second request returns the very Bitmap instance that was cached.
		assertSame(got[0], loader.get(png, cb));
		// The failed URL is not cached. With a null callback, the idle below shows that no further
		// callback arrives.
		assertNull(loader.get(missing, null));
		idle(300);
		assertEquals(2, calls.size());
	}

	@Test
	public void asyncHttpCallsOneSuccessOrOneFailure() {
		final List<String> calls = new ArrayList<String>();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(CLICK_URL, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				calls.add("default " + content.contains("\"Code\":0"));
			}
		});
		// When both success forms are overridden, only the one with the status code runs, so this
		// request adds a single entry.
		client.get(CLICK_URL, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				calls.add("string");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				calls.add("status " + statusCode);
			}
		});
		assertTrue(waitFor(new Check() {
			public boolean done() {
				// Waits for both callbacks and for both requests to reach the server.
				return calls.size() >= 2 && StubServer.clicks("301") == 2;
			}
		}));
		// Extra looper time would expose a second callback for either request.
		idle(200);
		assertTrue(calls.toString(), calls.contains("default true") && calls.contains("status 200") && calls.size() == 2);

		calls.clear();
		StubServer.failAll(true);
		client.get(CLICK_URL, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				calls.add("status " + statusCode);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				calls.add("failure " + (error != null) + " " + content);
			}
		});
		assertTrue(waitFor(new Check() {
			public boolean done() {
				return calls.size() > 0;
			}
		}));
		idle(200);
		// Only the failure callback runs, with a non-null error and "server error" as its content.
		assertEquals("[failure true server error]", calls.toString());
	}
}
