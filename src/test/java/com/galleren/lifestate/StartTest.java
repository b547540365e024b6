/*
 * Runs the main activity through its Robolectric lifecycle and checks the home screen's first
 * state. It then taps the last toolbar tab and checks that the content frame, the tab's selected
 * state and the header title change to the forum page.
 */
package com.galleren.lifestate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleren.app.frame.ForumFragment;
import com.galleren.app.frame.HomeFragment;
import com.galleren.app.frame.MainActivity;
import com.galleren.lifestate.util.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToHomeAndTabsSwitchFragments() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(currentFragment(a) instanceof HomeFragment);
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_homelogo).getVisibility());
		assertEquals(a.getString(R.string.appTitle12), ((TextView) a.findViewById(R.id.tv_app12)).getText().toString());
		assertEquals(a.getString(R.string.linkTitle8), ((TextView) a.findViewById(R.id.tv_link8)).getText().toString());
		assertTrue(a.findViewById(R.id.vp_slider) instanceof MyViewPager);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.ll_sliderPoints);
		// A drawable keeps no resource id, so Robolectric's shadow records which resource each
		// dot's image was created from. The first dot must be the selected one.
		assertEquals(shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId(), R.drawable.slide_adv_selected);
		assertEquals(shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId(), R.drawable.slide_adv_normal);

		LinearLayout bar = (LinearLayout) a.findViewById(R.id.linToolBar);
		assertEquals(5, bar.getChildCount());
		// Index 4 is the forum tab here, so changing the toolbar's tab order or count breaks this
		// click.
		bar.getChildAt(4).performClick();
		// Fragment transactions commit asynchronously on the main looper, so the looper is idled
		// before the new fragment is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(currentFragment(a) instanceof ForumFragment);
		assertTrue(bar.getChildAt(4).isSelected());
		assertEquals(a.getString(R.string.homeMenuTitle5), ((TextView) a.findViewById(R.id.head_title)).getText().toString());
	}

	private static Fragment currentFragment(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.fl_frameContent);
	}
}
