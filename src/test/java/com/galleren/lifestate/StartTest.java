package com.galleren.lifestate;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.galleren.app.frame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsToHome() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_homelogo).getVisibility());
		assertEquals(a.getString(R.string.appTitle1), ((TextView) a.findViewById(R.id.tv_app1)).getText().toString());
	}
}
