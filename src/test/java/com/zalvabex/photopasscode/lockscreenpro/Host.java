package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import example.lockscreen.feeds.FeedServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Shadows;

/** What the tests share: the feed stand-in serving stubs/feeds, and waiting on background work. */
class Host {

	/**
	 * Started once and shared by every test; later calls only point the proxy at it again.
	 */
	private static HttpServer feeds;

	static void serveSampleFeeds() throws IOException {
		if (feeds == null) {
			feeds = FeedServer.serve(new File("stubs/feeds"));
		}
		// Feed URLs reach the local server through the JVM's http proxy setting; only the port is
		// set here.
		System.setProperty("http.proxyPort", "" + feeds.getAddress().getPort());
	}

	/** Serves this one feed text under every feed's name, from a new folder. */
	static void serveFeed(String xml) throws IOException {
		// A new folder per call, so one test's feed text is not served to another.
		File folder = Files.createTempDirectory("feeds").toFile();
		new File(folder, "locks").mkdir();
		// The four feed files the screens read, all with the same content.
		for (String name : new String[] { "ticktostart.xml", "helptodev.xml", "exit.xml", "horizontalads.xml" }) {
			Files.write(new File(folder, "locks/" + name).toPath(), xml.getBytes("UTF-8"));
		}
		FeedServer.serve(folder);
	}

	/** Points the JVM's http proxy at a closed port, so that no feed can be reached. */
	static void serveNoFeeds() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		// Closed at once, so connections to the port are refused and downloads fail fast instead
		// of hanging.
		socket.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + socket.getLocalPort());
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			// Background threads post their results to the main looper, so it has to run for them
			// to show.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// Checked once more after the deadline, so a late success still passes and a failure reads
		// "timed out".
		assertTrue("timed out", condition.call());
	}

	/** The colour at the middle of the bitmap an ImageView shows, 0 while it shows none. */
	static int shownColor(ImageView view) {
		return color(view.getDrawable());
	}

	/** The colour at the middle of a bitmap drawable, 0 for any other. */
	static int color(Drawable drawable) {
		if (!(drawable instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// The test images are single colour, so the middle pixel gives the colour of the whole
		// image.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Locks the screen and returns the lock screen once it is laid out. */
	static View lockScreen() {
		UIApp.lock();
		// Lets the view that was just added be laid out and run its posted work.
		settleOnce();
		return MainLockScreenActivity.myPager.getRootView();
	}

	/** Runs the main looper once, for what is due now. */
	static void settleOnce() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for half a second, letting background work finish. */
	static void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
