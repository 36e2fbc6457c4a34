package com.zalvabex.photopasscode.lockscreenpro;

import android.graphics.PixelFormat;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

/**
 * The application: lock() lays one MainLockScreenActivity view over everything through the
 * WindowManager, and unlock() takes it away again.
 */
public class UIApp extends Globals_Methods {

	private static UIApp instance;
	private static MainLockScreenActivity lockView;

	@Override
	public void onCreate() {
		super.onCreate();
		// lock() and unlock() read this, so they only work once the application has been created.
		instance = this;
	}

	public static void lock() {
		// A second lock while a view is shown does nothing, so at most one lock view is ever
		// added.
		if (lockView != null) {
			return;
		}
		// The Application context lacks the manifest's theme, so the lock view is given it.
		lockView = new MainLockScreenActivity(new ContextThemeWrapper(instance,
				instance.getApplicationInfo().theme));
		// Covers the whole screen. The translucent pixel format lets the transparent parts of the
		// lock view show what lies beneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		((WindowManager) instance.getSystemService(WINDOW_SERVICE)).addView(
				lockView, params);
	}

	public static void unlock() {
		if (lockView == null) {
			return;
		}
		((WindowManager) instance.getSystemService(WINDOW_SERVICE))
				.removeView(lockView);
		// Cleared so that the next lock() builds a new view.
		lockView = null;
	}
}
