/*
 * Robolectric tests for the home screen's banner slider, which loads its images from the server in
 * the background. Both tests take the server's monitor with synchronized, which holds the banner
 * answer back while the screen is set up. The second test then destroys the screen before the
 * answer comes, and checks that the background workers end without errors.
 */
package com.galleren.lifestate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.HomeFragment;
import com.galleren.app.frame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeSliderTest {

	@Test
	public void sliderShowsTheServersBannerNotices() throws Exception {
		MainActivity a;
		// Holding the server back until the slider has laid out its pages: the banners arrive after.
		synchronized (TestSupport.server()) {
			a = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// While the monitor is held, no banner has arrived, so the first page's picture has no
			// tag yet.
			assertNull(((ViewPager) a.findViewById(R.id.vp_slider)).getChildAt(0).findViewById(R.id.pic).getTag());
		}
		final ViewPager slider = (ViewPager) a.findViewById(R.id.vp_slider);
		final String banner = a.getString(R.string.app_host) + "images/banner_1.png";
		// Once the monitor is released, the tag becomes the banner URL, which is the app host plus
		// "images/banner_1.png". The same URL must also be in the application's image list.
		TestSupport.waitFor(() -> banner.equals(slider.getChildAt(0).findViewById(R.id.pic).getTag()));
		assertTrue(WoApplication.getImgUrls().contains(banner));
		View page = slider.getChildAt(0);
		assertEquals(banner, page.findViewById(R.id.pic).getTag());
	}

	@Test
	public void leavingBeforeTheBannersArriveIsSafe() throws Exception {
		// A CopyOnWriteArrayList is used because the handlers add to it from the worker threads
		// while the test thread reads it.
		final List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		List<Thread> workers;
		synchronized (TestSupport.server()) {
			ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
			// Finds the workers started for HomeFragment while the server is still held. Their
			// handlers are then set before any of them can fail.
			workers = TestSupport.workersOf(HomeFragment.class);
			for (Thread worker : workers) {
				worker.setUncaughtExceptionHandler((thread, e) -> errors.add(e));
			}
			c.pause().stop().destroy();
		}
		// Waits for every worker and flushes the main looper. Only then is the list of errors
		// complete and can be compared with an empty list.
		TestSupport.joinAndIdle(workers);
		assertEquals(new ArrayList<Throwable>(), errors);
	}
}
