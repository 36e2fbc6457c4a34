package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

	@Test
	public void opensWithTheFeaturedNamesAndRateUsOpensThisAppsStoreLink() throws Exception {
		Host.serveNoFeeds();
		FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		assertEquals("Keypad Lockscreen High Secure", ((TextView) activity.findViewById(R.id.text_fa1)).getText().toString());
		assertEquals("My Photo Lockscreen", ((TextView) activity.findViewById(R.id.text_fa4)).getText().toString());

		activity.findViewById(R.id.lin_rateus).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.zalvabex.photopasscode.lockscreenpro", intent.getDataString());
	}
}
