/*
 * Robolectric tests for the information screens: the water-quality reports per plant, the offers
 * list, the service halls with their maps and call buttons, and the two forum tabs. Data lists
 * come from the server and are awaited with waitFor. Screens reached from the toolbar are opened
 * through tab, and the web views are checked through PagesTest helpers. The forum test also
 * recreates its fragment's view and calls the web view clients after the screen is destroyed.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galleren.app.frame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * Builds the main screen, clicks the toolbar child at the given index, and runs idle() so the
	 * tab is shown before returning.
	 */
	private static MainActivity tab(int index) {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) a.findViewById(R.id.linToolBar)).getChildAt(index).performClick();
		idle();
		return a;
	}

	@Test
	public void waterQualityShowsEachPlantsLatestReport() throws Exception {
		final WaterQualityActivity a = launch(WaterQualityActivity.class, new Intent());
		final ListView plants = (ListView) a.findViewById(R.id.lv_waterPlantList);
		// Three plants are listed. Tapping the first starts the detail, which waits for its four
		// report items.
		waitFor(() -> plants.getAdapter() != null && plants.getCount() == 3);
		assertEquals("第一水厂", text(plants.getAdapter().getView(0, null, plants), R.id.tv_name));
		plants.performItemClick(plants.getAdapter().getView(0, null, plants), 0, 0);
		final WaterQualityDetailActivity d = launch(WaterQualityDetailActivity.class, shadowOf(a).getNextStartedActivity());
		final ListView items = (ListView) d.findViewById(R.id.lv_checkResult);
		waitFor(() -> items.getAdapter() != null && items.getCount() == 4);
		assertEquals("2026-11-27", text(d.getWindow().getDecorView(), R.id.tv_checkDate));
		View first = items.getAdapter().getView(0, null, items);
		assertEquals("浑浊度", text(first, R.id.tv_itemName));
		assertEquals("NTU", text(first, R.id.tv_itemUnit));
		assertEquals("0.21", text(first, R.id.tv_checkValue));
		// The first item shows turbidity as 0.21 NTU against a limit of 1. The first plant has no
		// previous one, so btn_last is not clickable.
		assertEquals("1", text(first, R.id.tv_checkStand));
		assertFalse(d.findViewById(R.id.btn_last).isClickable());

		d.findViewById(R.id.btn_next).performClick();
		waitFor(() -> items.getAdapter() != null && items.getCount() == 3);
		assertEquals("第二水厂", text(d.getWindow().getDecorView(), R.id.tv_waterPlantName));
		d.findViewById(R.id.btn_next).performClick();
		// The third plant has no report. The adapter is set to null, so no items of the second
		// plant remain, and the last plant disables next while enabling back.
		waitFor(() -> "该水厂暂无检测报告".equals(toast()));
		assertNull(items.getAdapter());
		assertFalse(d.findViewById(R.id.btn_next).isClickable());
		assertTrue(d.findViewById(R.id.btn_last).isClickable());
	}

	@Test
	public void offersListWithPlaceholdersAndOpenTheTappedOne() {
		MainActivity a = tab(1);
		ListView offers = (ListView) a.findViewById(R.id.lvAdList);
		assertEquals(4, offers.getCount());
		View row = offers.getAdapter().getView(0, null, offers);
		// Offers start with the bundled placeholder image.
		assertEquals(R.drawable.banner_image_1, shadowOf(((ImageView) row.findViewById(R.id.imgAdList_adImage)).getDrawable()).getCreatedFromResId());
		offers.performItemClick(row, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		// Rows pass an id one above their position: row 0 gives 1 here and row 3 gives 4 below.
		assertEquals(1, open.getIntExtra("id", 0));
		AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, open).setup().get();
		assertEquals("优惠", text(detail.getWindow().getDecorView(), R.id.tvAdTitle));

		AdActivity list = Robolectric.buildActivity(AdActivity.class).setup().get();
		ListView all = (ListView) list.findViewById(R.id.lvAdList);
		assertEquals(4, all.getCount());
		all.performItemClick(all.getAdapter().getView(3, null, all), 3, 3);
		open = shadowOf(list).getNextStartedActivity();
		assertEquals("优惠", open.getStringExtra("NoticeTitle"));
		assertEquals(4, open.getIntExtra("id", 0));
	}

	@Test
	public void serviceHallsSwipeToTheirMapsAndCallTheShownHall() {
		MainActivity a = tab(2);
		ViewPager halls = (ViewPager) a.findViewById(R.id.whvp_slider);
		assertEquals(8, halls.getAdapter().getCount());
		// The map first shows all halls.
		assertEquals(a.getString(R.string.url_businessHallAll), PagesTest.web(a.getWindow().getDecorView(), R.id.webview).getLastLoadedUrl());
		halls.setCurrentItem(2, false);
		idle();
		// Moving to item 2 loads the map of hall 2.
		assertEquals(a.getString(R.string.url_businessHall2), PagesTest.web(a.getWindow().getDecorView(), R.id.webview).getLastLoadedUrl());
		int width = a.getResources().getDisplayMetrics().widthPixels;
		View line = a.findViewById(R.id.id_newssite_line);
		assertEquals(width / 8, line.getLayoutParams().width);
		// The indicator is one eighth of the screen wide and sits at item times that width.
		// Division comes first: on a 320-pixel screen it is 40 wide, with a left margin of 80.
		assertEquals(2 * (width / 8), ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);

		View page = null;
		for (int i = 0; i < halls.getChildCount(); i++) {
			// The page is found by the hall's name, because the pager's child order does not
			// follow item order.
			if ("示例门店二".equals(text(halls.getChildAt(i), R.id.tv_businessHallName))) {
				page = halls.getChildAt(i);
			}
		}
		assertEquals("01000000002", text(page, R.id.tv_businessHallTel));
		page.findViewById(R.id.iv_call).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.telorno), shadowOf(ask).getMessage().toString());
		// Confirming the dialog queues a CALL intent to the number shown on that page.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:01000000002", call.getDataString());
	}

	@Test
	public void forumsHaveTwoTabsWithTheirPages() {
		// A controller is kept so the screen can be destroyed at the end.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		((LinearLayout) a.findViewById(R.id.linToolBar)).getChildAt(4).performClick();
		idle();
		assertEquals(a.getString(R.string.zrforum), text(a.getWindow().getDecorView(), R.id.id_tabone));
		assertEquals(a.getString(R.string.hdforum), text(a.getWindow().getDecorView(), R.id.id_tabtwo));
		View zr = a.findViewById(R.id.wv_zrforum).getRootView();
		assertEquals(a.getString(R.string.url_link_bbs_zr), PagesTest.web(zr, R.id.wv_zrforum).getLastLoadedUrl());
		PagesTest.navigate((View) a.findViewById(R.id.wv_zrforum).getParent(), R.id.wv_zrforum);
		a.findViewById(R.id.id_tabnews_two).performClick();
		idle();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.id_viewpagerforum)).getCurrentItem());
		// The second of the two tabs puts the indicator half a screen to the right.
		assertEquals(a.getResources().getDisplayMetrics().widthPixels / 2,
				((LinearLayout.LayoutParams) a.findViewById(R.id.id_newstab_line).getLayoutParams()).leftMargin);
		View hd = a.findViewById(R.id.wv_hdforum);
		assertEquals(a.getString(R.string.url_link_bbs_hd), PagesTest.web((View) hd.getParent(), R.id.wv_hdforum).getLastLoadedUrl());
		PagesTest.navigate((View) hd.getParent(), R.id.wv_hdforum);

		// The forum's view made anew keeps its two pages.
		Fragment forum = a.getSupportFragmentManager().findFragmentById(R.id.fl_frameContent);
		// Detaching and attaching the fragment rebuilds its view, and the forum pager must still
		// have both pages.
		a.getSupportFragmentManager().beginTransaction().detach(forum).commit();
		idle();
		a.getSupportFragmentManager().beginTransaction().attach(forum).commit();
		idle();
		assertEquals(2, ((ViewPager) a.findViewById(R.id.id_viewpagerforum)).getAdapter().getCount());

		// A phone link that no app takes leaves the page as it is, and so does a page that finishes
		// loading after the screen is gone.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities set, Robolectric throws when a started intent has no activity to
		// handle it. Each web view must still return true for a tel: link without failing.
		WebView[] pages = { (WebView) a.findViewById(R.id.wv_zrforum), (WebView) a.findViewById(R.id.wv_hdforum) };
		for (WebView page : pages) {
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:01000000001"));
		}
		c.pause().stop().destroy();
		for (WebView page : pages) {
			// onPageFinished is called after the screen is destroyed, and it must not throw.
			shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		}
	}
}
