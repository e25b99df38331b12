package com.mirizo.pinhui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import shop.ShopServer;

/** What the tests share: a fresh server stand-in, the app's start, waiting for answers, logging in. */
public class TestSupport {
	private static HttpServer server;

	/** Starts a fresh server stand-in (its demo data only) on a free port and points the app at it. */
	public static void freshServer() throws Exception {
		if (server != null) {
			server.stop(0);
		}
		server = ShopServer.start(0);
		HttpUrl.url = "http://127.0.0.1:" + server.getAddress().getPort();
		LoginEntity.userid = "0";
	}

	/** Starts the app as the host does: MainActivity, then its current tab's screen, the home page, which it returns. */
	public static Activity startApp() {
		Robolectric.buildActivity(MainActivity.class).setup();
		return openTab(MainActivity.mAIntent);
	}

	/** Builds the activity of the tab with this tag from the tab's own intent, as a device would show it. */
	public static Activity openTab(String tag) {
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(MainActivity.tabHost).getSpecByTag(tag)))
				.getContentAsIntent();
		return open(intent);
	}

	/** Builds and shows the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Lays the view out again a pixel taller or shorter, as a frame that resizes it does, without
	 * measuring it first; a list checks there that its adapter told it of each change.
	 */
	public static void layOut(View view) {
		view.layout(0, 0, 480, view.getHeight() == 800 ? 801 : 800);
	}

	/**
	 * Tells the list's scroll listener that a finger left it at its end, fails when that keeps the
	 * screen waiting, and waits until the app's pool has done the load that this asks for. The list
	 * is then laid out before the main thread takes the load's answer.
	 */
	public static void scrollToEnd(AbsListView list) throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getFixedThreadPool();
		long done = pool.getCompletedTaskCount();
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		listener.onScroll(list, 0, list.getCount(), list.getCount());
		long start = System.currentTimeMillis();
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue("the main thread waited", System.currentTimeMillis() - start < 500);
		while (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0) {
			assertTrue("timed out waiting", System.currentTimeMillis() - start < 10000);
			Thread.sleep(5);
		}
		layOut(list);
	}

	/** The server stand-in's answer to a request of these key/value pairs. */
	public static JSONObject ask(String path, String... kv) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return new JSONObject(new String(HttpClient.post(HttpUrl.url + path, map, "UTF-8"), "UTF-8"));
	}

	/** Taps the view and returns the intent it started (null when none). */
	public static Intent tap(Activity activity, View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Logs in through the server and keeps the user id where the login screen keeps it. */
	public static String logIn(Context context, String name, String password) throws Exception {
		String userid = ask("/login/login.ashx", "name", name, "password", password).getString("userid");
		LoginEntity.userid = userid;
		context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("USER_ID", userid).commit();
		return userid;
	}
}
