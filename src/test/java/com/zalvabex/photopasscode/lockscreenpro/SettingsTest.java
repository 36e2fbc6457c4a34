/*
 * Drives SettingActivity under Robolectric and checks three things: each toggle flips its stored
 * flag and its button background between ON and OFF, a colour accepted in the picker is stored and
 * shown on the lock screen, and each row starts the expected screen or intent. Stored values are
 * read back through Globals_Methods on the application context.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * These are the backgrounds a toggle button must show when on and when off, compared through
	 * Host.color.
	 */
	static final int ON = 0xFF2E9E44, OFF = 0xFF707070;

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		UIApp.unlock();
	}

	/**
	 * Reads the notification posted with id 1 from Robolectric's notification manager shadow, or
	 * null when none is posted, which is how disabling the lock screen is seen to remove it.
	 */
	private Notification ongoing() {
		ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		return manager.getNotification(1);
	}

	/** Accepts the colour that the open picker shows. */
	static void pickColor() {
		// Takes whichever alert dialog was shown last, so the click just before must be the one
		// that opened the picker.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settleOnce();
	}

	@Test
	public void togglesFlipTheirFlagAndImageAndEnableKeepsItsNotification() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// A fresh activity starts with the lock screen enabled, so its notification is already
		// posted and marked ongoing.
		assertTrue((ongoing().flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// The button and its row (re_enable) flip the same flag, so one click on each returns it
		// to on.
		activity.findViewById(R.id.btn_enable).performClick();
		assertFalse(Globals_Methods.GetLOCKSCREEN_ENABLE(app));
		assertEquals(OFF, Host.color(activity.findViewById(R.id.btn_enable).getBackground()));
		assertNull(ongoing());
		activity.findViewById(R.id.re_enable).performClick();
		assertTrue(Globals_Methods.GetLOCKSCREEN_ENABLE(app));
		assertEquals(ON, Host.color(activity.findViewById(R.id.btn_enable).getBackground()));
		assertTrue((ongoing().flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// Sound is toggled through its row and vibration through its button twice, covering both
		// entry points and the way back.
		activity.findViewById(R.id.re_Sound).performClick();
		assertFalse(Globals_Methods.GetSOUND_ENABLE(app));
		assertEquals(OFF, Host.color(activity.findViewById(R.id.btn_Sound).getBackground()));
		activity.findViewById(R.id.btn_Vibration).performClick();
		assertFalse(Globals_Methods.GetVibrate_ENABLE(app));
		assertEquals(OFF, Host.color(activity.findViewById(R.id.btn_Vibration).getBackground()));
		activity.findViewById(R.id.btn_Vibration).performClick();
		assertTrue(Globals_Methods.GetVibrate_ENABLE(app));
	}

	@Test
	public void aPickedColourIsStoredAndTheLockScreenShowsIt() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// Time, date and sliding colours are opened by row, button and row in turn, and each pick
		// accepts the colour the picker shows, which here comes out as 0xFFFFFF00.
		activity.findViewById(R.id.re_timecolor).performClick();
		pickColor();
		activity.findViewById(R.id.btn_datecolor).performClick();
		pickColor();
		activity.findViewById(R.id.re_slidingcolor).performClick();
		pickColor();
		assertEquals(0xFFFFFF00, Globals_Methods.getTIME_COLOR(app));
		assertEquals(0xFFFFFF00, ((ColorDrawable) activity.findViewById(R.id.btn_timecolor).getBackground()).getColor());

		// Only the time colour is read back from storage, but the lock screen must show the picked
		// colour on all three of its text views.
		Host.lockScreen();
		assertEquals(0xFFFFFF00, ViewPagerAdapter.txt_time.getCurrentTextColor());
		assertEquals(0xFFFFFF00, ViewPagerAdapter.txt_date.getCurrentTextColor());
		assertEquals(0xFFFFFF00, ViewPagerAdapter.txt_custom.getCurrentTextColor());
	}

	@Test
	public void everyRowOpensItsScreen() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		Object[][] rows = { { R.id.re_Setpasscode, SetPasscodeActivity.class }, { R.id.re_Setpasscodephoto, SetPhotoPasscodeActivity.class },
				{ R.id.re_Setwallpaper, SetWallpaperActivity.class }, { R.id.re_Setslidingtext, SetTextActivity.class },
				{ R.id.re_mobileoperater, SetTextMOActivity.class }, { R.id.re_myphoto, SetMyPhotoActivity.class },
				{ R.id.re_myname, SetMyNameActivity.class } };
		// getNextStartedActivity removes the intent from Robolectric's queue, so each check sees
		// only the intent from its own click.
		for (Object[] row : rows) {
			activity.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.re_systemlock).performClick();
		assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.re_LockscreenSecurityApps).performClick();
		assertEquals(Globals_Methods.MyAccount_Link, shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.re_share).performClick();
		// The share row starts a wrapping intent whose EXTRA_INTENT holds the send intent, and
		// that intent's text must end with the app's store id.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zalvabex.photopasscode.lockscreenpro"));
		activity.findViewById(R.id.appback).performClick();
		assertTrue(activity.isFinishing());
	}
}
