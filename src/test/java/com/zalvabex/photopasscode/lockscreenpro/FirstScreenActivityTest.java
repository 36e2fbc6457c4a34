/*
 * Checks the first screen's four featured slots: their own names when the feed is unreachable or
 * too short, and names and icons from the sample feed, along with the links their taps open. It
 * also checks the rate-us intent and that the back button opens the exit screen.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstScreenActivityTest {

	private static String text(FirstScreenActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWithTheFeaturedNamesAndRateUsOpensThisAppsStoreLink() throws Exception {
		// no feed can be reached: the slots keep their own names
		Host.serveNoFeeds();
		// arr_tick takes a new value once a feed load ends, failed or not, so comparing references
		// tells the test the load has run; without this wait the default names could be checked
		// before it.
		final Object lastFeed = FirstScreenActivity.arr_tick;
		FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		Host.waitFor(() -> FirstScreenActivity.arr_tick != lastFeed);
		assertEquals("Keypad Lockscreen High Secure", text(activity, R.id.text_fa1));
		assertEquals("OS8 Lockscreen", text(activity, R.id.text_fa2));
		assertEquals("Love Photo Lockscreen", text(activity, R.id.text_fa3));
		assertEquals("My Photo Lockscreen", text(activity, R.id.text_fa4));

		activity.findViewById(R.id.lin_rateus).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The rate-us link is this app's own store page, built from its package name.
		assertEquals("market://details?id=com.zalvabex.photopasscode.lockscreenpro", intent.getDataString());
	}

	@Test
	public void fillsTheFeaturedSlotsFromTheFeedAndATapOpensTheEntrysLink() throws Exception {
		Host.serveSampleFeeds();
		final FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		final ImageView firstIcon = (ImageView) activity.findViewById(R.id.img_fa1);
		// Waiting on the first icon's centre colour gives the images time to load; the names are
		// checked after it.
		Host.waitFor(() -> Host.shownColor(firstIcon) == 0xFF1E88E5);
		assertEquals("Sky Clock", text(activity, R.id.text_fa1));
		// the second entry links back to this app, so the feed's fifth item stands in for it
		assertEquals("Violet Music", text(activity, R.id.text_fa2));
		assertEquals("Red Weather", text(activity, R.id.text_fa3));
		assertEquals("Gold Compass", text(activity, R.id.text_fa4));

		// The second slot opens the link of the item that replaced the skipped self-link.
		activity.findViewById(R.id.lin_fa2).performClick();
		assertEquals("market://details?id=example.apps.music", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.lin_fa3).performClick();
		assertEquals("market://details?id=example.apps.weather", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFeedOfFewerThanFourItemsLeavesTheSlotsTheirOwnNames() throws Exception {
		// The gappy feed has two items, fewer than the four slots, so the slots keep their names.
		Host.serveFeed(FeedScreensTest.GAPPY_FEED);
		final Object lastFeed = FirstScreenActivity.arr_tick;
		FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		Host.waitFor(() -> FirstScreenActivity.arr_tick != lastFeed);
		assertEquals("Keypad Lockscreen High Secure", text(activity, R.id.text_fa1));
		assertEquals("My Photo Lockscreen", text(activity, R.id.text_fa4));
	}

	@Test
	public void backOpensTheExitScreenAndCloses() throws Exception {
		Host.serveNoFeeds();
		FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		// Back is called directly; it starts the exit screen and finishes this one.
		activity.onBackPressed();
		assertEquals(FreeExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
