/*
 * Drives the help, exit and promotion-strip screens against feeds that Host serves over HTTP
 * through the JVM proxy settings, waiting on the main looper for background loading to land. It
 * checks rows, icons and link taps from the sample feeds, an empty list when nothing can be
 * reached, and items with missing or empty tags. It also checks that the loading dialog goes away
 * when a screen closes mid-load.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The promotion lists and strips, filled from the feeds that the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedScreensTest {

	/** Two items: the first with an empty description, the second without its name, icon and description. */
	static final String GAPPY_FEED = "<items><item><id>1</id><name>Sky Clock</name>"
			+ "<Applink>market://details?id=example.apps.clock</Applink>"
			+ "<iconlink>http://feeds.lockscreen.example/locks/clock.png</iconlink><description></description></item>"
			+ "<item><id>2</id><Applink>market://details?id=example.apps.notes</Applink></item></items>";

	/** Waits for the list to fill, then checks its first row's name and icon and that a tap opens its link. */
	private static void assertFirstRow(Activity activity, String name, int color, String link) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// Five is the item count of the sample feed these screens read.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(name + " for every day", ((TextView) row.findViewById(R.id.discription)).getText().toString());
		// The icon arrives after the text, so it is waited for separately; its centre colour tells
		// which icon was loaded.
		Host.waitFor(() -> Host.shownColor((ImageView) row.findViewById(R.id.list_image)) == color);
		row.performClick();
		// getNextStartedActivity removes the intent it returns, so each tap is checked against a
		// fresh one.
		assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void hotAppsListTheHelpFeed() throws Exception {
		Host.serveSampleFeeds();
		HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
		assertFirstRow(activity, "Red Weather", 0xFFE53935, "market://details?id=example.apps.weather");
	}

	@Test
	public void exitScreenListsTheExitFeedAndYesReturnsToTheFirstScreen() throws Exception {
		Host.serveSampleFeeds();
		FreeExitActivity activity = Robolectric.setupActivity(FreeExitActivity.class);
		assertFirstRow(activity, "Teal Tasks", 0xFF00897B, "market://details?id=example.apps.tasks");

		activity.findViewById(R.id.btnyes).performClick();
		assertEquals(FirstScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unreachableFeedLeavesAnEmptyList() throws Exception {
		Host.serveNoFeeds();
		HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// A failed fetch still sets an adapter, just with no rows.
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void iconStripShowsTheFeedIconsAndATapOpensTheLink() throws Exception {
		Host.serveSampleFeeds();
		SetTextMOActivity activity = Robolectric.setupActivity(SetTextMOActivity.class);
		final LinearLayout strip = (LinearLayout) activity.findViewById(R.id.adView);
		// The strip gains one icon per item; the first icon's colour confirms that the images, not
		// just the views, have arrived.
		Host.waitFor(() -> strip.getChildCount() == 5 && Host.shownColor((ImageView) strip.getChildAt(0)) == 0xFFFBC02D);
		strip.getChildAt(1).performClick();
		assertEquals("market://details?id=example.apps.music", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void itemsWithMissingOrEmptyTagsStillFillEachListAndStrip() throws Exception {
		Host.serveFeed(GAPPY_FEED);
		for (Class<? extends Activity> screen : Arrays.asList(HelpActivity.class, FreeExitActivity.class)) {
			final ListView list = (ListView) Robolectric.setupActivity(screen).findViewById(R.id.list);
			Host.waitFor(() -> list.getAdapter() != null);
			assertEquals(2, list.getAdapter().getCount());
			// A missing or empty tag shows as an empty string rather than leaving the row out, so
			// both items are counted.
			assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.discription)).getText().toString());
			assertEquals("", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString());
			assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
		}
		for (Class<? extends Activity> screen : Arrays.asList(SetMyNameActivity.class, SetPasscodeActivity.class, SetTextMOActivity.class)) {
			final LinearLayout strip = (LinearLayout) Robolectric.setupActivity(screen).findViewById(R.id.adView);
			// The second item has no icon link, yet each strip still gains a child for it.
			Host.waitFor(() -> strip.getChildCount() == 2);
		}
	}

	@Test
	public void closingAListBeforeItsFeedArrivesTakesItsLoadingDialogDown() throws Exception {
		// a server that takes the connection and never answers
		ServerSocket stalled = new ServerSocket(0);
		// Every HTTP request now goes to the socket, whose backlog accepts the connection while
		// nothing ever reads or answers, so the feed load hangs until the screen is destroyed.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + stalled.getLocalPort());
		for (Class<? extends Activity> screen : Arrays.asList(HelpActivity.class, FreeExitActivity.class)) {
			// The screen runs its whole lifecycle down to destroy while its feed is still pending.
			Robolectric.buildActivity(screen).setup().pause().stop().destroy();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// Closing the socket makes the hung request fail, and settling lets that background work
		// finish here rather than during a later test.
		stalled.close();
		Host.settle();
	}
}
