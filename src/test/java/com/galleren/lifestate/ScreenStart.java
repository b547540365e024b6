/*
 * Not an assertion test. It calls server(), starts MainActivity, waits for the first banner to be
 * set on the slider, then draws the window into a bitmap saved as target/screen.png and prints
 * every visible non-empty text. Native graphics mode makes the drawing produce real pixels, and
 * the xhdpi qualifier gives 2 pixels per dp, so 360 by 640 dp matches the 720 by 1280 bitmap.
 */
package com.galleren.lifestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galleren.app.frame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start as its host runs it here (not a test): the stand-in company server, then the
 * launcher activity; it saves a picture of the screen to target/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenStart {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final String banner = activity.getString(R.string.app_host) + "images/banner_1.png";
		final View slider = activity.findViewById(R.id.vp_slider);
		// The wait ends when the slider's pic view is tagged with the first banner URL built from
		// app_host.
		TestSupport.waitFor(() -> banner.equals(slider.findViewById(R.id.pic).getTag()));
		// The pause gives loading still running off the main thread time to finish before the
		// looper is run once more and the screen drawn.
		Thread.sleep(1500);
		TestSupport.waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		// The window is measured and laid out by hand at exactly the bitmap's size, so the drawing
		// fills the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(root);
		System.out.println("Saved target/screen.png");
	}

	private static void printTexts(View v) {
		// Hidden and gone views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
