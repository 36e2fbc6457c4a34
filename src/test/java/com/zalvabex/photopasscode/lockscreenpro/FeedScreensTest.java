package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The promotion lists and strips, filled from the feeds that the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedScreensTest {

	/** Waits for the list to fill, then checks its first row's name and icon and that a tap opens its link. */
	private static void assertFirstRow(Activity activity, String name, int color, String link) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(name + " for every day", ((TextView) row.findViewById(R.id.discription)).getText().toString());
		Host.waitFor(() -> Host.shownColor((ImageView) row.findViewById(R.id.list_image)) == color);
		row.performClick();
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
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void iconStripShowsTheFeedIconsAndATapOpensTheLink() throws Exception {
		Host.serveSampleFeeds();
		SetTextMOActivity activity = Robolectric.setupActivity(SetTextMOActivity.class);
		final LinearLayout strip = (LinearLayout) activity.findViewById(R.id.adView);
		Host.waitFor(() -> strip.getChildCount() == 5 && Host.shownColor((ImageView) strip.getChildAt(0)) == 0xFFFBC02D);
		strip.getChildAt(1).performClick();
		assertEquals("market://details?id=example.apps.music", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
