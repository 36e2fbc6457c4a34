package com.zalvabex.photopasscode.lockscreenpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: FirstScreenActivity as the launcher starts it, with the feed
 * stand-in serving stubs/feeds, then writes what the screen shows to target/firstscreen.png.
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The feeds must be served before the activity starts, because the first screen fetches
		// them while starting.
		Host.serveSampleFeeds();
		final FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		final TextView lastSlot = (TextView) activity.findViewById(R.id.text_fa4);
		// text_fa4 keeps the Appname_with_Market4 placeholder until the fourth feed entry arrives.
		Host.waitFor(() -> !lastSlot.getText().equals(Globals_Methods.Appname_with_Market4));
		// the icons come from the stand-in within moments
		Host.settle();
		View screen = activity.getWindow().getDecorView();
		// The decor view has been laid out by setupActivity. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		File png = new File("target/firstscreen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("First screen: " + png);
	}
}
