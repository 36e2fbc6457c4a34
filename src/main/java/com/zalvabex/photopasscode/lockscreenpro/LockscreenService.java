/*
 * Keeps a screen-off receiver registered for as long as the service lives and, on each screen-off
 * broadcast, locks through UIApp if the lockscreen setting is on; binding returns null.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Once started, locks the screen each time it goes off while the lockscreen is enabled.
 */
public class LockscreenService extends Service {

	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The setting is read at each broadcast, so turning it off takes effect without
			// stopping the service.
			if (Globals_Methods.GetLOCKSCREEN_ENABLE(context)) {
				UIApp.lock();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
