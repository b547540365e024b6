/*
 * Tests of the web-backed pages: the generic detail page opened with an AppPortalVo, the two-tab
 * news screen, the business screen, and the notice list with its two detail screens. Web views are
 * checked through Robolectric's ShadowWebView, which records the last loaded URL and counts back,
 * reload and forward calls without rendering anything. The title, web and navigate helpers take a
 * root view, so they serve both activity windows and fragment views.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleren.app.frame.MoreDetailActivity;
import com.galleren.lifestate.vo.AppPortalVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.head_title)).getText().toString();
	}

	static ShadowWebView web(View root, int id) {
		return shadowOf((WebView) root.findViewById(id));
	}

	/** Back, reload and forward act on the page. */
	static void navigate(View root, int webId) {
		ShadowWebView web = web(root, webId);
		web.pushEntryToHistory("about:blank");
		web.pushEntryToHistory("about:blank#next");
		root.findViewById(R.id.iv_back).performClick();
		root.findViewById(R.id.iv_refresh).performClick();
		root.findViewById(R.id.iv_forward).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getReloadInvocations());
		assertEquals(1, web.getGoForwardInvocations());
	}

	/**
	 * The portal travels as the "appPortal" extra, and MoreDetailActivity takes its title, URL and
	 * the button row's visibility from it.
	 */
	private static MoreDetailActivity page(AppPortalVo portal) {
		return Robolectric.buildActivity(MoreDetailActivity.class, new Intent().putExtra("appPortal", portal)).setup().get();
	}

	@Test
	public void pageShowsItsTitleAndUrlAndNavigatesWhereAllowed() {
		// Built from resource ids with the last flag true, so the title and URL come from string
		// resources and the back/reload/forward row is shown.
		MoreDetailActivity a = page(new AppPortalVo(R.string.appTitle5, MoreDetailActivity.class, true, R.string.url_more_price, true));
		assertEquals(a.getString(R.string.appTitle5), title(a));
		assertEquals(a.getString(R.string.url_more_price), web(a.getWindow().getDecorView(), R.id.webview).getLastLoadedUrl());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_btnlayout).getVisibility());
		navigate(a.getWindow().getDecorView(), R.id.webview);

		// The same page built from a literal title, class name and URL with the last flag false,
		// which hides the button row.
		a = page(new AppPortalVo("搜索", MoreDetailActivity.class.getName(), true, "http://example.org/s", false));
		assertEquals("搜索", title(a));
		assertEquals("http://example.org/s", web(a.getWindow().getDecorView(), R.id.webview).getLastLoadedUrl());
		assertEquals(View.GONE, a.findViewById(R.id.ll_btnlayout).getVisibility());
	}

	@Test
	public void newsHasTwoTabsWithTheirPages() {
		ZRNewsActivity a = Robolectric.buildActivity(ZRNewsActivity.class).setup().get();
		assertEquals(a.getString(R.string.title_zrnews), title(a));
		// getCreatedFromResId tells which drawable resource the header's left image was loaded
		// from.
		assertEquals(R.drawable.webclose, shadowOf(((ImageView) a.findViewById(R.id.head_left)).getDrawable()).getCreatedFromResId());
		// Each tab is a fragment, and its web view sits in the fragment's view, so it is reached
		// through the fragment manager; index 0 is the first tab.
		View one = a.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(a.getString(R.string.url_link_news_zr), web(one, R.id.wv_zrnews).getLastLoadedUrl());
		navigate(one, R.id.wv_zrnews);
		// The tab indicator line is half the screen width, one slot for each of the two tabs; on a
		// 720-pixel screen that is 360.
		assertEquals(a.getResources().getDisplayMetrics().widthPixels / 2, a.findViewById(R.id.id_newstab_line).getLayoutParams().width);

		a.findViewById(R.id.id_tabnews_two).performClick();
		// The tab switch is handled on the main looper, so the looper is idled before the pager's
		// current item is read.
		idle();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.id_viewpagernews)).getCurrentItem());
		View two = a.getSupportFragmentManager().getFragments().get(1).getView();
		assertEquals(a.getString(R.string.url_link_news_qt), web(two, R.id.wv_othernews).getLastLoadedUrl());
		navigate(two, R.id.wv_othernews);
		a.findViewById(R.id.head_left).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void businessPageHasItsTitleAndBack() {
		BusinessActivity a = Robolectric.buildActivity(BusinessActivity.class).setup().get();
		assertEquals(a.getString(R.string.appTitle4), title(a));
		a.findViewById(R.id.head_left).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void noticesListAndOpenTheirPages() throws Exception {
		// The list fills from the server, so the test waits until the adapter holds two rows.
		final NoticeActivity a = launch(NoticeActivity.class, new Intent());
		final android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.lv_noticeList);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		// Clicking the first row must start a detail activity with NoticeID "4", and that intent
		// is then used to build the web detail screen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("4", open.getStringExtra("NoticeID"));
		ActivityController<NoticeWebDetailActivity> c = Robolectric.buildActivity(NoticeWebDetailActivity.class, open).setup();
		ShadowWebView page = web(c.get().getWindow().getDecorView(), R.id.webview);
		assertEquals(a.getString(R.string.app_host) + "noticeWeb?id=4", page.getLastLoadedUrl());
		// Closed before the page has loaded.
		c.pause().stop().destroy();
		// onPageFinished is called by hand after destroy, so the test fails if the page client
		// touches views or state that are already torn down.
		page.getWebViewClient().onPageFinished((WebView) c.get().findViewById(R.id.webview), page.getLastLoadedUrl());

		// The plain detail screen shows the date from its intent at once, while the content comes
		// from the server and is awaited.
		final NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, new Intent()
				.putExtra("NoticeID", "5").putExtra("NoticeTitle", "示例大街阀门更换停水通知").putExtra("NoticeDate", "2026-11-25")).setup().get();
		assertEquals("2026-11-25", ((TextView) detail.findViewById(R.id.tv_noticeDate)).getText().toString());
		waitFor(() -> "11月28日9时至15时示例大街两侧停水。".equals(((TextView) detail.findViewById(R.id.tv_noticeContent)).getText().toString()));
	}
}
