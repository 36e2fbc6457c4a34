/*
 * Types text into the sliding text, operator text and my name screens, submits it, and reads what
 * the lock screen then shows, so each test checks the stored value and its display. setUp fixes
 * the network operator name at "Net One" so the operator screen has a known network text.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sliding text, operator text and my name: what each screen stores, the lock screen shows. */
@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.serveNoFeeds();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Net One");
	}

	@After
	public void tearDown() {
		UIApp.unlock();
	}

	private static EditText box(android.app.Activity activity) {
		return (EditText) activity.findViewById(R.id.editbox);
	}

	/**
	 * Opens the lock screen through Host on every call and returns the text of the view with the
	 * given id.
	 */
	private static String lockText(int id) {
		return ((TextView) Host.lockScreen().findViewById(id)).getText().toString();
	}

	@Test
	public void slidingTextIsSavedAndEmptyTextRefused() {
		SetTextActivity activity = Robolectric.setupActivity(SetTextActivity.class);
		// The stored sliding text starts at this default, and an empty submit only shows a toast,
		// leaving it unchanged.
		assertEquals(">> Slide To Unlock", box(activity).getText().toString());
		box(activity).setText("");
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("Enter Text First.", ShadowToast.getTextOfLatestToast());
		assertEquals(">> Slide To Unlock", Globals_Methods.getCostumText(app));

		box(activity).setText("Hello there");
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("Submit sucessfully.", ShadowToast.getTextOfLatestToast());
		// a photo shape is stored apart from the text
		Globals_Methods.setPHOTOSHAPE(app, "2");
		assertEquals("Hello there", lockText(R.id.txt_custom));
	}

	@Test
	public void operatorTextShowsTheNetworkOrTheOwnText() {
		SetTextMOActivity activity = Robolectric.setupActivity(SetTextMOActivity.class);
		// In network mode both the box and the lock screen show the operator name set in setUp.
		assertEquals("Net One", box(activity).getText().toString());
		assertEquals("Net One", lockText(R.id.mobile_operator));
		UIApp.unlock();

		// The enable button switches to own text, which starts as "Custom Text" and refuses an
		// empty submit as the sliding text does.
		activity.findViewById(R.id.btn_enable).performClick();
		assertFalse(Globals_Methods.GetSETMOBILE_OPERATOR(app));
		assertEquals("Custom Text", box(activity).getText().toString());
		box(activity).setText("");
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("Enter Text First.", ShadowToast.getTextOfLatestToast());
		box(activity).setText("My Carrier");
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("My Carrier", lockText(R.id.mobile_operator));
	}

	@Test
	public void switchingToTheNetworkKeepsTheTypedText() {
		// The flag is set before the activity is created, so that it opens in own-text mode.
		Globals_Methods.SetSETMOBILE_OPERATOR(app, false);
		SetTextMOActivity activity = Robolectric.setupActivity(SetTextMOActivity.class);
		box(activity).setText("Typed");
		// Toggling to the network and back restores the typed text in the box, even though it was
		// never submitted.
		activity.findViewById(R.id.re_enable).performClick();
		assertEquals("Net One", box(activity).getText().toString());
		activity.findViewById(R.id.re_enable).performClick();
		assertEquals("Typed", box(activity).getText().toString());
	}

	@Test
	public void myNameAndItsColourShowOnTheLockScreenWhileOn() {
		SetMyNameActivity activity = Robolectric.setupActivity(SetMyNameActivity.class);
		box(activity).setText("Ana");
		activity.findViewById(R.id.btn_submit).performClick();
		// The same helper as in SettingsTest accepts the colour the picker shows, 0xFFFFFF00.
		activity.findViewById(R.id.re_namecolor).performClick();
		SettingsTest.pickColor();
		assertEquals("Ana", lockText(R.id.myname));
		assertEquals(0xFFFFFF00, ViewPagerAdapter.myname.getCurrentTextColor());
		UIApp.unlock();

		// Turning the name off clears the box, and the lock screen then shows an empty name.
		activity.findViewById(R.id.btn_enable).performClick();
		assertEquals("", box(activity).getText().toString());
		assertEquals("", lockText(R.id.myname));
	}
}
