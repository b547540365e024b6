/*
 * Robolectric tests for the home tab of the main screen: its twelve app entries and eight links,
 * the banner slider and its dots, and the search box. Web pages are opened through
 * MoreDetailActivity with an AppPortalVo extra, which page() checks and unpacks. The other entries
 * start their own activity.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galleren.app.frame.MainActivity;
import com.galleren.app.frame.MoreDetailActivity;
import com.galleren.lifestate.vo.AppPortalVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Twelve app entries, then eight links, aligned index by index with PAGES.
	 */
	private static final int[] VIEWS = { R.id.tv_app1, R.id.tv_app2, R.id.tv_app3, R.id.tv_app4, R.id.tv_app5,
			R.id.tv_app6, R.id.tv_app7, R.id.tv_app8, R.id.tv_app9, R.id.tv_app10, R.id.tv_app11, R.id.tv_app12,
			R.id.tv_link1, R.id.tv_link2, R.id.tv_link3, R.id.tv_link4, R.id.tv_link5, R.id.tv_link6, R.id.tv_link7,
			R.id.tv_link8 };
	/** The page each entry opens; 0 for a screen of its own. */
	private static final int[] PAGES = { R.string.url_more_notice, 0, 0, 0, R.string.url_more_price,
			R.string.url_more_businessprocess, R.string.url_more_product, R.string.url_more_proposal,
			R.string.url_more_knowledge, R.string.url_more_subcompany, R.string.url_more_laws,
			R.string.url_enterpriseculture, R.string.url_link_weather, R.string.url_link_telephonebill,
			R.string.url_link_traffic, R.string.url_link_illegalquery, R.string.url_link_socialsecurity,
			R.string.url_link_more, R.string.url_link_accumulationfund, R.string.url_link_wisdomqd };

	/**
	 * Fails unless the intent starts MoreDetailActivity, then returns its appPortal extra.
	 */
	private static AppPortalVo page(Intent intent) {
		assertEquals(MoreDetailActivity.class.getName(), intent.getComponent().getClassName());
		return (AppPortalVo) intent.getSerializableExtra("appPortal");
	}

	@Test
	public void entriesAndLinksOpenTheirScreens() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Indexed like VIEWS but read only where PAGES holds 0, that is at indexes 1 to 3. For
		// example, tv_app3 at index 2 must start WaterQualityActivity. Index 0 is never read.
		Class<?>[] screens = { null, ZRNewsActivity.class, WaterQualityActivity.class, SearchFeeActivity.class };
		for (int i = 0; i < VIEWS.length; i++) {
			a.findViewById(VIEWS[i]).performClick();
			Intent opened = shadowOf(a).getNextStartedActivity();
			if (PAGES[i] == 0) {
				assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			} else {
				assertEquals(PAGES[i], page(opened).getUrlId());
			}
		}
	}

	@Test
	public void bannerOpensItsNoticeOrItsBuiltInPage() throws Exception {
		MainActivity a;
		synchronized (server()) {
			a = Robolectric.buildActivity(MainActivity.class).setup().get();
			idle();
			// No banner loaded yet: the first slot opens its built-in page.
			pic(a).performClick();
			// Before any banner is loaded, the slot opens the built-in ad page.
			assertEquals(R.string.url_ad_publish, page(shadowOf(a).getNextStartedActivity()).getUrlId());
		}
		final String host = a.getString(R.string.app_host);
		final MainActivity home = a;
		// Once the banner tag is set, the same slot opens notice 1: the notice web path from the
		// host with "1" appended.
		waitFor(() -> (host + "images/banner_1.png").equals(pic(home).getTag()));
		pic(a).performClick();
		AppPortalVo notice = page(shadowOf(a).getNextStartedActivity());
		assertEquals("节约用水从我做起", notice.getTitle());
		assertEquals(host + a.getString(R.string.url_noticeWeb) + "1", notice.getWebUrl());
	}

	/**
	 * Returns the picture of the page whose left edge equals the slider's scroll offset, which is
	 * the page now on screen. The slider's child order does not follow item order. The result is
	 * null if no page lines up.
	 */
	private static View pic(MainActivity a) {
		ViewPager slider = (ViewPager) a.findViewById(R.id.vp_slider);
		for (int i = 0; i < slider.getChildCount(); i++) {
			View page = slider.getChildAt(i);
			if (page.getLeft() == slider.getScrollX()) {
				return page.findViewById(R.id.pic);
			}
		}
		return null;
	}

	@Test
	public void dotsFollowAndPickTheSlide() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager slider = (ViewPager) a.findViewById(R.id.vp_slider);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.ll_sliderPoints);
		slider.setCurrentItem(6);
		// Item 6 lights dot 2, so the dot index wraps when the slider has more items than dots.
		assertEquals(R.drawable.slide_adv_selected, dot(dots, 2));
		assertEquals(R.drawable.slide_adv_normal, dot(dots, 0));
		dots.getChildAt(3).performClick();
		// Tapping dot 3 moves to item 3 and disables that dot, so it can't be tapped again. Other
		// dots stay enabled.
		assertEquals(3, slider.getCurrentItem());
		assertEquals(R.drawable.slide_adv_selected, dot(dots, 3));
		assertFalse(dots.getChildAt(3).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
	}

	/**
	 * Returns the drawable resource the dot's image was created from, so the selected and normal
	 * states can be told apart.
	 */
	private static int dot(LinearLayout dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void searchesByButtonOrEnter() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText input = (EditText) a.findViewById(R.id.ed_userinput);
		a.findViewById(R.id.btn_seach).performClick();
		// An empty search is refused with a toast, and nothing starts.
		assertEquals(a.getString(R.string.inputsearchcontent), toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		input.setText("水 价");
		a.findViewById(R.id.btn_seach).performClick();
		AppPortalVo search = page(shadowOf(a).getNextStartedActivity());
		// The query is URL-encoded as UTF-8 with the space as %20, for example "水 价" becomes
		// %E6%B0%B4%20%E4%BB%B7.
		assertEquals("http://www.baidu.com/s?wd=%E6%B0%B4%20%E4%BB%B7", search.getWebUrl());
		assertEquals(MoreDetailActivity.class, search.getActivityClass());
		input.setText("停水");
		// The Enter key searches too. idle() runs the work posted by the key event, and the page's
		// title is the homefind text.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		assertEquals(a.getString(R.string.homefind), page(shadowOf(a).getNextStartedActivity()).getTitle());
	}
}
