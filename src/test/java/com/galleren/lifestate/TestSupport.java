package com.galleren.lifestate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galleren.app.application.WoApplication;
import com.galleren.stubserver.WaterServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in company server once on app_host's port, and waits for answers that worker
 * threads post to Robolectric's paused main looper.
 */
public final class TestSupport {
	/**
	 * Shared by every test in the JVM, so data one test changes on it stays for the tests after
	 * it.
	 */
	private static WaterServer server;

	private TestSupport() {
	}

	public static synchronized WaterServer server() throws Exception {
		if (server == null) {
			server = new WaterServer(new File("stubs/server"));
			// app_host needs an explicit port: without one getPort gives -1, which the socket
			// address rejects.
			server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_host)).getPort());
		}
		return server;
	}

	/** Saves an account as the app does after login, the password in memory only; null clears it. */
	public static void saveAccount(String no, String pwd) {
		// A null account is stored as an empty string, so the key stays present.
		WoApplication.mySharedPreferences.edit().putString("accountNo", no == null ? "" : no).commit();
		WoApplication.setAccountPwd(pwd == null ? "" : pwd);
	}

	/** The password never reaches the app's stored preferences. */
	public static void assertNoStoredPassword() {
		assertFalse(WoApplication.mySharedPreferences.contains("accountPwd"));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Starts an activity and lays it out before the server answers its first request, as on a phone. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) throws Exception {
		// The server builds its answers inside a lock on this same object, so requests sent during
		// setup wait until the first idle is done.
		synchronized (server()) {
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		}
	}

	/** The popup the app showed last, such as a DialogModal. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The threads running a request of this class, found while the test holds the server. */
	public static List<Thread> workersOf(Class<?> type) throws Exception {
		List<Thread> workers = new ArrayList<Thread>();
		// Polls every 25 ms, about ten seconds in all, for threads with a frame in a nested class
		// of type (its name then $). The first round that finds any ends the search.
		for (int i = 0; i < 400 && workers.isEmpty(); i++) {
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				if (Arrays.toString(t.getValue()).contains(type.getName() + "$")) {
					workers.add(t.getKey());
				}
			}
			Thread.sleep(25);
		}
		assertFalse(workers.isEmpty());
		return workers;
	}

	/**
	 * Runs start, which sends a request of type, while holding the server; closes the screen
	 * before the answer comes, then lets the answer reach the closed screen.
	 */
	public static void closeBeforeTheAnswer(ActivityController<?> screen, Class<?> type, Runnable start) throws Exception {
		List<Thread> workers;
		synchronized (server()) {
			start.run();
			// Because they are found while the lock is held, the workers are still waiting on the
			// server and have posted nothing yet.
			workers = workersOf(type);
			screen.pause().stop().destroy();
		}
		joinAndIdle(workers);
	}

	/** Lets the workers' answers reach a screen that was closed before they came. */
	public static void joinAndIdle(List<Thread> workers) throws Exception {
		for (Thread worker : workers) {
			// Waits at most ten seconds per worker, and idles even if one is still running.
			worker.join(10000);
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for ten seconds at the most. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("condition not met in time");
	}
}
