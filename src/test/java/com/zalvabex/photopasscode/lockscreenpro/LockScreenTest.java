/*
 * Exercises the lock view that UIApp adds to the window manager: previewing it, the battery
 * display, swipe and PIN unlock, the delete key, a shuffled keypad, setting a new passcode and the
 * service's screen-off lock. The tests lock, drive the pager or the keys, then look for the lock
 * view among the window manager's views to see whether it is still shown. The lock view is static
 * state in UIApp, so every test unlocks when it ends.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock screen: preview, swipe and PIN unlock, setting the passcode, screen-off lock, battery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// No feed is reachable, so screens that fetch one fail at once instead of reaching the
		// network.
		Host.serveNoFeeds();
		// the host's media player plays a data source only once it knows it
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@After
	public void tearDown() {
		// Without this a lock view left by one test stays referenced, and the next test's lock()
		// returns early and shows the old view.
		UIApp.unlock();
	}

	/** The lock screen over everything, or null while there is none. */
	private MainLockScreenActivity shownLockScreen() {
		// Any work queued on the main looper runs first, so it has landed before the window
		// manager's views are read.
		shadowOf(Looper.getMainLooper()).idle();
		return lockScreen();
	}

	/** The same, without first running what waits on the main looper. */
	private MainLockScreenActivity lockScreen() {
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (view instanceof MainLockScreenActivity) {
				return (MainLockScreenActivity) view;
			}
		}
		return null;
	}

	/**
	 * The length in milliseconds that the shadow recorded for the latest vibration; a test that
	 * never vibrates reads 0.
	 */
	private long vibrated() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** Taps the keypad keys that show these digits, wherever they stand. */
	private void type(String digits) {
		View lock = lockScreen();
		for (char digit : digits.toCharArray()) {
			// Keys are matched by their label, not their id, so the same digits work when the
			// keypad is shuffled; a digit that no key shows is skipped.
			for (int id : new int[] { R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9 }) {
				Button key = (Button) lock.findViewById(id);
				if (key.getText().toString().equals("" + digit)) {
					key.performClick();
					break;
				}
			}
		}
	}

	/** Waits out the pause that a wrong PIN locks the keypad for. */
	private static void waitForTheKeypad() throws Exception {
		final ViewPagerAdapter keypad = (ViewPagerAdapter) MainLockScreenActivity.myPager.getAdapter();
		// keyPadLockedFlag is the adapter's flag for the pause; the wait ends when it clears, or
		// fails after five seconds.
		Host.waitFor(() -> !keypad.keyPadLockedFlag);
	}

	private String text(int id) {
		return ((TextView) shownLockScreen().findViewById(id)).getText().toString();
	}

	@Test
	public void previewShowsTheLockScreenWithClockDateAndText() {
		FirstScreenActivity activity = Robolectric.setupActivity(FirstScreenActivity.class);
		activity.findViewById(R.id.lin_preview).performClick();
		assertNotNull(shownLockScreen());
		// The time is two digits, a colon and two digits; the date is a three-letter day, a comma,
		// a two-digit day, a space and a three-letter month.
		assertTrue(text(R.id.txt_time).matches("\\d\\d:\\d\\d"));
		assertTrue(text(R.id.txt_date).matches("\\w{3},\\d\\d \\w{3}"));
		assertEquals(">> Slide To Unlock", text(R.id.txt_custom));
		assertEquals("the custom text colour's default", 0xFFFFFFFF, ViewPagerAdapter.txt_custom.getCurrentTextColor());
		// Page 1 is the clock page the lock screen opens on; page 0 is the unlock side.
		assertEquals(1, MainLockScreenActivity.myPager.getCurrentItem());
	}

	@Test
	public void batteryShowsItsLevelBandAndCharging() {
		UIApp.lock();
		ImageView icon = (ImageView) shownLockScreen().findViewById(R.id.battery_images);
		// Each row is a level, a plug state and the expected centre colour of the battery icon:
		// red at 10, orange at 25, yellow at 60, green at 75, and blue at 40 while charging over
		// USB.
		int[][] cases = { { 10, 0, 0xFFD32F2F }, { 25, 0, 0xFFF57C00 }, { 60, 0, 0xFFFBC02D }, { 75, 0, 0xFF388E3C },
				{ 40, BatteryManager.BATTERY_PLUGGED_USB, 0xFF1E88E5 } };
		for (int[] battery : cases) {
			app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_LEVEL, battery[0]).putExtra(BatteryManager.EXTRA_PLUGGED, battery[1]));
			assertEquals(battery[0] + "%", text(R.id.battery_percentage));
			assertEquals(battery[2], Host.shownColor(icon));
		}
		UIApp.unlock();
		assertNull(shownLockScreen());
		assertTrue("the gone lock screen no longer hears the battery",
				shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
	}

	@Test
	public void swipeToTheFirstPageUnlocksWithRingAndVibration() throws Exception {
		UIApp.lock();
		MainLockScreenActivity lock = shownLockScreen();
		assertNotNull(lock);
		// Moving to page 0 unlocks at once when no passcode is set, ringing and vibrating for 120
		// ms.
		MainLockScreenActivity.myPager.setCurrentItem(0);
		assertNull(shownLockScreen());
		assertTrue(MainLockScreenActivity.mediaPlayer.isPlaying());
		assertEquals(120, vibrated());
		// t is the lock screen's clock thread; joining for up to a second gives it time to notice
		// the unlock.
		lock.t.join(1000);
		assertFalse("the clock's thread ends with its lock screen", lock.t.isAlive());
	}

	@Test
	public void soundAndVibrationFollowTheirSettings() {
		Globals_Methods.SetSOUND_ENABLE(app, false);
		Globals_Methods.SetVibrate_ENABLE(app, false);
		UIApp.lock();
		MainLockScreenActivity.myPager.setCurrentItem(0);
		assertNull(shownLockScreen());
		assertFalse(MainLockScreenActivity.mediaPlayer.isPlaying());
		assertEquals(0, vibrated());
	}

	@Test
	public void pinUnlocksOnTheRightPinOnlyAndAWrongOneLocksTheKeypadBriefly() throws Exception {
		Globals_Methods.SetPASSCODE_Bool(app, true);
		Globals_Methods.setPasscode(app, "2580");
		UIApp.lock();
		MainLockScreenActivity.myPager.setCurrentItem(0);
		assertNotNull("a swipe alone does not unlock", shownLockScreen());

		type("1111");
		type("2580");
		// The wrong 1111 starts the pause, so the right 2580 typed straight after is ignored, and
		// the 600 ms vibration marks the failure.
		assertNotNull("the keypad ignores keys until the pause ends", shownLockScreen());
		assertEquals(600, vibrated());

		waitForTheKeypad();
		type("2580");
		assertNull(shownLockScreen());
	}

	@Test
	public void deleteDropsTheLastDigitAndCancelReturnsToTheClock() {
		Globals_Methods.SetPASSCODE_Bool(app, true);
		Globals_Methods.setPasscode(app, "2580");
		UIApp.lock();
		MainLockScreenActivity.myPager.setCurrentItem(0);
		Button delete = (Button) shownLockScreen().findViewById(R.id.pindelete);

		type("2");
		delete.performClick();
		// After one digit and one delete the entry is empty, and the key then reads Cancel; a
		// second press goes back to the clock page.
		assertEquals("Cancel", delete.getText().toString());
		assertEquals("on one line", 1, delete.getLineCount());
		delete.performClick();
		assertEquals(1, MainLockScreenActivity.myPager.getCurrentItem());

		// 259 with the 9 deleted leaves 25, so 80 completes 2580; the key reads Delete while
		// digits are entered.
		type("259");
		delete.performClick();
		assertEquals("Delete", delete.getText().toString());
		type("80");
		assertNull(shownLockScreen());
	}

	@Test
	public void randomKeypadStillEntersTheDigitShown() {
		Globals_Methods.SetPASSCODE_Bool(app, true);
		Globals_Methods.SetRANDOM_KEYPADE(app, true);
		Globals_Methods.setPasscode(app, "2580");
		UIApp.lock();
		assertFalse(((Button) shownLockScreen().findViewById(R.id.pin1)).getText().toString().equals("1"));
		type("2580");
		assertNull(shownLockScreen());
	}

	@Test
	public void enablingThePasscodeLocksAndTakesTheNewPinTwice() {
		SetPasscodeActivity activity = Robolectric.setupActivity(SetPasscodeActivity.class);
		// Enabling the passcode shows the lock screen in its new-PIN mode, which asks for the PIN
		// and then for its confirmation.
		activity.findViewById(R.id.re_enable).performClick();
		assertNotNull(shownLockScreen());
		type("1379");
		assertEquals("Conform PIN code", text(R.id.pin_tips));
		type("1379");
		assertEquals("New Passcode is 1379", ShadowToast.getTextOfLatestToast());
		assertNull(shownLockScreen());
		assertEquals("1379", Globals_Methods.getPasscode(app));
		assertTrue(Globals_Methods.GetPASSCODE_Bool(app));
	}

	@Test
	public void aMismatchedConfirmationAsksAgain() throws Exception {
		Globals_Methods.SetPASSCODE_Bool(app, true);
		Globals_Methods.setPasscode(app, "2580");
		SetPasscodeActivity activity = Robolectric.setupActivity(SetPasscodeActivity.class);
		activity.findViewById(R.id.re_changepasscode).performClick();
		assertNotNull(shownLockScreen());
		type("1379");
		type("1111");
		// A mismatch keeps the old passcode, returns to the first prompt and also pauses the
		// keypad, hence the wait below.
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter PIN code", text(R.id.pin_tips));
		assertEquals("2580", Globals_Methods.getPasscode(app));

		waitForTheKeypad();
		type("2468");
		type("2468");
		assertNull(shownLockScreen());
		assertEquals("2468", Globals_Methods.getPasscode(app));
	}

	@Test
	public void theServiceLocksOnScreenOffWhileTheLockscreenIsEnabled() {
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		// Destroying the settings screen starts the service; the service is then created by hand,
		// since a started service is only recorded, not run.
		settings.pause().stop().destroy();
		assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertNotNull(shownLockScreen());
		UIApp.unlock();

		Globals_Methods.SetLOCKSCREEN_ENABLE(app, false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertNull(shownLockScreen());
	}
}
