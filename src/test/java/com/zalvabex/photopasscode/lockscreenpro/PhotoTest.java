/*
 * Runs the photo screens the way Android would. Taps pick a shape, a colour or a source, and the
 * camera, gallery or crop result is delivered while the screen is stopped. The outcome is read
 * from pixels, both on the setting screen and on a freshly locked screen. Colours are compared
 * channel by channel with a small tolerance, since scaling and re-encoding shift them.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** My photo, photo passcode and wallpaper: a picked image reaches the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		UIApp.unlock();
	}

	/** A picture of one colour, as a gallery hands it over. */
	private Uri picture(int color, int width, int height) throws IOException {
		// The same file in the cache folder is written over by each call.
		File file = new File(app.getCacheDir(), "picked.png");
		writePicture(color, width, height, new FileOutputStream(file));
		return Uri.fromFile(file);
	}

	private static void writePicture(int color, int width, int height, OutputStream out) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Answers the screen's last request for a result the way Android returns to it: while stopped, then it restarts. */
	private static void answer(ActivityController<? extends Activity> screen, int resultCode, Intent data) {
		// getNextStartedActivityForResult removes the request, and receiveResult finds its request
		// code by matching this intent.
		Intent request = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		// The screen is stopped before the result and restarted after it, the order a real return
		// follows, so code that depends on resuming after the result is exercised.
		screen.pause().stop();
		shadowOf(screen.get()).receiveResult(request, resultCode, data);
		screen.restart().resume();
		Host.settleOnce();
	}

	/** Runs the crop step that the screen started and hands its result back. */
	private static void crop(ActivityController<? extends Activity> screen) {
		Intent request = shadowOf(screen.get()).peekNextStartedActivityForResult().intent;
		// Only create is run, so the crop screen's result must be set by then for the answer to
		// carry it.
		CropImage crop = Robolectric.buildActivity(CropImage.class, request).create().get();
		answer(screen, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** Where a copy of a picked photo on shared storage would lie. */
	private static File sharedCopy() {
		return new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
	}

	private static boolean near(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			// Shifts 0, 8, 16 and 24 take blue, green, red and alpha, and each must differ by at
			// most 8; for example 0xFFFF0000 and 0xFFF90304 differ by 6, 3 and 4 and count as
			// near.
			if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
	}

	private static Bitmap shown(View view) {
		// An ImageView is read through its drawable and any other view through its background;
		// both must be bitmap drawables or the cast fails.
		return ((BitmapDrawable) (view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())).getBitmap();
	}

	@Test
	public void myPhotoFromTheCameraIsCutToItsShapeInItsBorderAndShowsOnTheLockScreen() throws Exception {
		// even with external storage the camera writes through the app's own provider
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<SetMyPhotoActivity> screen = Robolectric.buildActivity(SetMyPhotoActivity.class).setup();
		SetMyPhotoActivity activity = screen.get();
		// Shape 2 is chosen and a border colour picked before the photo, so the masked preview
		// uses both; the border check below expects the picked colour to be green.
		activity.findViewById(R.id.imgShape2).performClick();
		activity.findViewById(R.id.themecolor).performClick();
		SettingsTest.pickColor();

		activity.findViewById(R.id.camara).performClick();
		Intent camera = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// EXTRA_OUTPUT is the provider's URI, which points at the app's own files folder.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The picture is written through the content resolver, as a camera app would write it.
		writePicture(RED, 300, 200, app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		// The camera answers with no data; the photo is already in the file.
		answer(screen, Activity.RESULT_OK, null);
		crop(screen);
		Bitmap masked = shown(activity.findViewById(R.id.imageView1));
		assertTrue(near(RED, masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2)));

		activity.findViewById(R.id.btnsetmyphotos).performClick();
		activity.findViewById(R.id.btn_enable).performClick();
		Bitmap photo = shown(Host.lockScreen().findViewById(R.id.myphoto));
		assertTrue(near(RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)));
		// Two pixels in from the left edge, the border rather than the photo shows.
		assertTrue("the border", near(GREEN, photo.getPixel(2, photo.getHeight() / 2)));
	}

	@Test
	public void photoPasscodeStoresTheCroppedPhotoForTheTappedDigitAndTheKeypadShowsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<SetPhotoPasscodeActivity> screen = Robolectric.buildActivity(SetPhotoPasscodeActivity.class).setup();
		SetPhotoPasscodeActivity activity = screen.get();
		activity.findViewById(R.id.img3).performClick();
		// The dialog's second item leads to a pick, answered below with a blue 120x80 picture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(screen, Activity.RESULT_OK, new Intent().setData(picture(BLUE, 120, 80)));

		Dialog crop = ShadowDialog.getLatestDialog();
		crop.findViewById(R.id.crop_img_rotate).performClick();
		assertEquals("a quarter turn", 80, Globals_Methods.Bitmap_Passcode_photo.getWidth());
		assertEquals(120, Globals_Methods.Bitmap_Passcode_photo.getHeight());
		crop.findViewById(R.id.crop_img_save).performClick();
		assertTrue(near(BLUE, Host.shownColor((ImageView) activity.findViewById(R.id.img3))));
		// Picking from the gallery leaves no copy on shared storage, even while it is mounted.
		assertFalse(sharedCopy().exists());

		Globals_Methods.SetPASSCODE_Bool(app, true);
		View lock = Host.lockScreen();
		MainLockScreenActivity.myPager.setCurrentItem(0, false);
		Host.settleOnce();
		// Drawing the whole lock view checks what the key actually renders, not just the bitmap it
		// holds; getLocationInWindow gives the key's place in that drawing, since the lock view is
		// the window's root.
		Bitmap drawn = Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888);
		lock.draw(new Canvas(drawn));
		View digit = lock.findViewById(R.id.img3);
		int[] at = new int[2];
		digit.getLocationInWindow(at);
		assertTrue("drawn on its key", near(BLUE, drawn.getPixel(at[0] + digit.getWidth() / 2, at[1] + digit.getHeight() / 2)));
	}

	@Test
	public void theMaskShapeFollowsTheStoredIndex() {
		Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		photo.eraseColor(BLUE);
		// Stores the photo for digit 3 straight in the preferences, under the key the screen
		// reads, as base64 from the screen's own encoder.
		app.getSharedPreferences("MyPref", 0).edit().putString("3", SetPhotoPasscodeActivity.encodeTobase64(photo)).commit();
		Globals_Methods.SetPASSCODE_Bool(app, true);
		SetPhotoPasscodeActivity activity = Robolectric.setupActivity(SetPhotoPasscodeActivity.class);
		ImageView digit = (ImageView) activity.findViewById(R.id.img3);
		// (12, 12) lies inside the square mask and outside the round one
		assertEquals("round", 0, shown(digit).getPixel(12, 12));

		activity.findViewById(R.id.imgShape2).performClick();
		assertEquals("square", BLUE, shown(digit).getPixel(12, 12));
		// A lock screen built after the change uses the same mask.
		assertEquals(BLUE, shown(Host.lockScreen().findViewById(R.id.img3)).getPixel(12, 12));
		// Unlocking drops the lock view, so the next lockScreen builds a new one with the latest
		// shape instead of returning early.
		UIApp.unlock();

		activity.findViewById(R.id.imgShape1).performClick();
		assertEquals(0, shown(digit).getPixel(12, 12));
		assertEquals(0, shown(Host.lockScreen().findViewById(R.id.img3)).getPixel(12, 12));
	}

	@Test
	public void aChosenThemeBecomesTheWallpaper() {
		SetWallpaperActivity activity = Robolectric.setupActivity(SetWallpaperActivity.class);
		activity.findViewById(R.id.theme5).performClick();
		Bitmap theme = BitmapFactory.decodeResource(app.getResources(), R.drawable.themebig5);
		Bitmap wallpaper = shown(Host.lockScreen().findViewById(R.id.wallpaper));
		// A stored theme is shown as it is, so the corner pixels match exactly, with no tolerance.
		assertEquals(theme.getPixel(0, 0), wallpaper.getPixel(0, 0));
	}

	@Test
	public void aGalleryPictureThroughTheCropDialogBecomesTheWallpaper() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<SetWallpaperActivity> screen = Robolectric.buildActivity(SetWallpaperActivity.class).setup();
		screen.get().findViewById(R.id.theme_gallary).performClick();
		answer(screen, Activity.RESULT_OK, new Intent().setData(picture(GREEN, 90, 160)));
		assertFalse("no copy of the picture on shared storage", sharedCopy().exists());
		ShadowDialog.getLatestDialog().findViewById(R.id.crop_img_save).performClick();
		// After a gallery wallpaper the stored theme is 0 rather than a drawable id.
		assertEquals(0, Globals_Methods.getTHEME(app));
		Bitmap wallpaper = shown(Host.lockScreen().findViewById(R.id.wallpaper));
		assertTrue(near(GREEN, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2)));
	}

	@Test
	public void aCancelledPickChangesNothing() {
		ActivityController<SetWallpaperActivity> screen = Robolectric.buildActivity(SetWallpaperActivity.class).setup();
		screen.get().findViewById(R.id.theme_gallary).performClick();
		answer(screen, Activity.RESULT_CANCELED, null);
		// A cancelled pick opens no crop dialog and leaves the default theme, themebig0.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(R.drawable.themebig0, Globals_Methods.getTHEME(app));
	}
}
