/*
 * Hosts the lock screen's settings page: each row or switch sends its click to one handler, which
 * flips a stored flag, opens another settings screen, opens a colour picker, or starts a share or
 * store intent. Every stored value is read and written through Globals_Methods, so the screen
 * itself keeps no settings apart from the picker colour. FindContentView must run after
 * setContentView, because it looks up the views, paints them from the stored values and wires
 * their listeners. When the page is destroyed it starts LockscreenService again.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the click listener for every wired row and button, so all clicks go through the single
 * onClick branch chain.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * The start colour shared by all three pickers, an opaque ARGB value; each confirmed pick
	 * overwrites it, so the next picker opens on the last colour chosen, whichever of the three it
	 * was for.
	 */
	int color = 0xFFFFFF00;
	/**
	 * Clickable rows of the settings layout; some rows pair with a button below and run the same
	 * branch.
	 */
	RelativeLayout re_enable, re_Vibration, re_Sound, re_systemlock, re_Setpasscode,
			re_Setwallpaper, re_Setslidingtext, re_mobileoperater,re_Setpasscodephoto,
			re_timecolor, re_datecolor, re_slidingcolor, re_share,
			re_LockscreenSecurityApps,re_myphoto,re_myname;
	/**
	 * Switch and colour-swatch buttons; the swatches show the stored colours, and the switches
	 * show the onbtn or offbtn drawable for their stored flag.
	 */
	Button btn_enable, btn_Vibration, btn_Sound, appback, btn_slidingcolor,
			btn_datecolor,btn_timecolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		try {
			if (Globals_Methods.isInternetConnected(getApplicationContext())) {
			}
		} catch (Exception e) {
		}
		// Must run after setContentView, since every findViewById here would otherwise return null
		// and the listener setup would throw.
		FindContentView();
	}

	private void FindContentView() {
		btn_enable = (Button) findViewById(R.id.btn_enable);
		btn_Vibration = (Button) findViewById(R.id.btn_Vibration);
		btn_Sound = (Button) findViewById(R.id.btn_Sound);
		appback = (Button) findViewById(R.id.appback);
		btn_slidingcolor = (Button) findViewById(R.id.btn_slidingcolor);
		btn_datecolor = (Button) findViewById(R.id.btn_datecolor);
		btn_timecolor = (Button) findViewById(R.id.btn_timecolor);
		// The swatches come from stored values, not from the color field, so they stay right after
		// a restart even though the picker start colour resets.
		btn_timecolor.setBackgroundColor(Globals_Methods
				.getTIME_COLOR(getApplicationContext()));
		btn_datecolor.setBackgroundColor(Globals_Methods
				.getDATE_COLOR(getApplicationContext()));
		btn_slidingcolor.setBackgroundColor(Globals_Methods
				.getCostumTextColor(getApplicationContext()));

		re_enable = (RelativeLayout) findViewById(R.id.re_enable);
		re_systemlock = (RelativeLayout) findViewById(R.id.re_systemlock);
		re_Setpasscode = (RelativeLayout) findViewById(R.id.re_Setpasscode);
		re_Setpasscodephoto = (RelativeLayout) findViewById(R.id.re_Setpasscodephoto);
		re_Vibration = (RelativeLayout) findViewById(R.id.re_Vibration);
		re_Sound = (RelativeLayout) findViewById(R.id.re_Sound);
		re_Setwallpaper = (RelativeLayout) findViewById(R.id.re_Setwallpaper);
		re_Setslidingtext = (RelativeLayout) findViewById(R.id.re_Setslidingtext);
		re_mobileoperater = (RelativeLayout) findViewById(R.id.re_mobileoperater);
		re_timecolor = (RelativeLayout) findViewById(R.id.re_timecolor);
		re_datecolor = (RelativeLayout) findViewById(R.id.re_datecolor);
		re_slidingcolor = (RelativeLayout) findViewById(R.id.re_slidingcolor);
		re_share = (RelativeLayout) findViewById(R.id.re_share);
		re_LockscreenSecurityApps = (RelativeLayout) findViewById(R.id.re_LockscreenSecurityApps);
		re_myphoto = (RelativeLayout) findViewById(R.id.re_myphoto);
		re_myname = (RelativeLayout) findViewById(R.id.re_myname);

		// Rows and their paired buttons share one listener, so tapping either runs the same branch
		// exactly once.
		re_enable.setOnClickListener(this);
		re_systemlock.setOnClickListener(this);
		re_Setpasscode.setOnClickListener(this);
		re_Setpasscodephoto.setOnClickListener(this);
		re_Vibration.setOnClickListener(this);
		re_Sound.setOnClickListener(this);
		re_Setwallpaper.setOnClickListener(this);
		re_Setslidingtext.setOnClickListener(this);
		re_mobileoperater.setOnClickListener(this);
		re_timecolor.setOnClickListener(this);
		re_datecolor.setOnClickListener(this);
		re_slidingcolor.setOnClickListener(this);
		re_share.setOnClickListener(this);
		re_LockscreenSecurityApps.setOnClickListener(this);

		btn_enable.setOnClickListener(this);
		btn_Vibration.setOnClickListener(this);
		btn_Sound.setOnClickListener(this);
		appback.setOnClickListener(this);
		btn_slidingcolor.setOnClickListener(this);
		btn_datecolor.setOnClickListener(this);
		btn_timecolor.setOnClickListener(this);
		
		re_myphoto.setOnClickListener(this);
		re_myname.setOnClickListener(this);
		// Also syncs the ongoing notification to the stored flag each time the page opens, posting
		// it when the flag is true and cancelling it when false, so a notification that was
		// dismissed or left over is corrected here.
		if (Globals_Methods.GetLOCKSCREEN_ENABLE(SettingActivity.this)) {
			Set_Notification(1, true);
			btn_enable.setBackgroundResource(R.drawable.onbtn);
		} else {
			Set_Notification(1, false);
			btn_enable.setBackgroundResource(R.drawable.offbtn);
		}
		if (Globals_Methods.GetSOUND_ENABLE(SettingActivity.this)) {
			btn_Sound.setBackgroundResource(R.drawable.onbtn);
		} else {
			btn_Sound.setBackgroundResource(R.drawable.offbtn);
		}
		if (Globals_Methods.GetVibrate_ENABLE(SettingActivity.this)) {
			btn_Vibration.setBackgroundResource(R.drawable.onbtn);
		} else {
			btn_Vibration.setBackgroundResource(R.drawable.offbtn);
		}
	}

	/**
	 * Branches on view id; ids that match no branch, such as a click that was never wired, fall
	 * through and do nothing.
	 */
	@Override
	public void onClick(View v) {
		// Each toggle reads the stored flag, then sets the drawable and stores the opposite value;
		// for example, with the lock screen stored as true, a tap cancels notification 1, shows
		// offbtn and stores false.
		if (v.getId() == R.id.re_enable || v.getId() == R.id.btn_enable) {
			if (Globals_Methods.GetLOCKSCREEN_ENABLE(SettingActivity.this)) {
				Set_Notification(1, false);
				btn_enable.setBackgroundResource(R.drawable.offbtn);
				Globals_Methods.SetLOCKSCREEN_ENABLE(
						getApplicationContext(), false);
			} else {
				Set_Notification(1, true);
				btn_enable.setBackgroundResource(R.drawable.onbtn);
				Globals_Methods.SetLOCKSCREEN_ENABLE(
						getApplicationContext(), true);
			}
			FullScreen();
		} else if (v.getId() == R.id.re_Vibration
				|| v.getId() == R.id.btn_Vibration) {
			// Same read-then-invert pattern as the lock screen toggle, but with no notification
			// side effect.
			if (Globals_Methods.GetVibrate_ENABLE(SettingActivity.this)) {
				btn_Vibration.setBackgroundResource(R.drawable.offbtn);
				Globals_Methods.SetVibrate_ENABLE(
						getApplicationContext(), false);
			} else {
				btn_Vibration.setBackgroundResource(R.drawable.onbtn);
				Globals_Methods.SetVibrate_ENABLE(
						getApplicationContext(), true);
			}
			FullScreen();
		} else if (v.getId() == R.id.re_Sound || v.getId() == R.id.btn_Sound) {
			if (Globals_Methods.GetSOUND_ENABLE(SettingActivity.this)) {
				btn_Sound.setBackgroundResource(R.drawable.offbtn);
				Globals_Methods.SetSOUND_ENABLE(getApplicationContext(),
						false);
			} else {
				btn_Sound.setBackgroundResource(R.drawable.onbtn);
				Globals_Methods.SetSOUND_ENABLE(getApplicationContext(),
						true);
			}
			FullScreen();

		} else if (v.getId() == R.id.re_systemlock) {
			Intent Intentsystemlock = new Intent();
			// Hands off to the system screen-lock setup screen; the result does not come back to
			// this activity.
			Intentsystemlock.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
			startActivity(Intentsystemlock);

		} else if (v.getId() == R.id.re_Setpasscode) {
			Intent SetPasscodeintent = new Intent(SettingActivity.this,
					SetPasscodeActivity.class);
			startActivity(SetPasscodeintent);
			FullScreen();
		} else if (v.getId() == R.id.re_Setpasscodephoto) {
			Intent SetPhotoPasscode = new Intent(SettingActivity.this,
					SetPhotoPasscodeActivity.class);
			startActivity(SetPhotoPasscode);
			FullScreen();
		} else if (v.getId() == R.id.re_Setwallpaper) {
			Intent SetWallpaperintent = new Intent(SettingActivity.this,
					SetWallpaperActivity.class);
			startActivity(SetWallpaperintent);
			FullScreen();
		} else if (v.getId() == R.id.re_Setslidingtext) {
			Intent SetSlidingintent = new Intent(SettingActivity.this,
					SetTextActivity.class);
			startActivity(SetSlidingintent);
			FullScreen();
		} else if (v.getId() == R.id.re_mobileoperater) {
			Intent Setmobileoperater = new Intent(SettingActivity.this,
					SetTextMOActivity.class);
			startActivity(Setmobileoperater);
			FullScreen();
		} else if ((v.getId() == R.id.re_timecolor)
				|| (v.getId() == R.id.btn_timecolor)) {
			// The dialog opens on the shared color field; onOk saves the pick only as the time
			// colour, and onCancel leaves both the stored value and the field unchanged.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(
					SettingActivity.this, color,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {

							Toast.makeText(getApplicationContext(),
									"Change Color Successfully.",
									Toast.LENGTH_SHORT).show();
							// Writing the outer field, and not the callback parameter that shadows
							// it, is what carries the pick over to the next picker.
							SettingActivity.this.color = color;
							Globals_Methods.setTIME_COLOR(
									SettingActivity.this, color);
							btn_timecolor.setBackgroundColor(color);
						}

						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
			dialog.show();
			FullScreen();
		} else if ((v.getId() == R.id.re_datecolor)
				|| (v.getId() == R.id.btn_datecolor)) {
			// Same flow as the time picker, but stores the date colour and repaints the date
			// swatch.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(
					SettingActivity.this, color,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {

							Toast.makeText(getApplicationContext(),
									"Change Color Successfully.",
									Toast.LENGTH_SHORT).show();
							SettingActivity.this.color = color;
							Globals_Methods.setDATE_COLOR(
									SettingActivity.this, color);
							btn_datecolor.setBackgroundColor(color);
						}

						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
			dialog.show();
			FullScreen();
		} else if ((v.getId() == R.id.re_slidingcolor)
				|| (v.getId() == R.id.btn_slidingcolor)) {
			// Same flow again, stored through setCostumTextColor and shown on the sliding-text
			// swatch.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(
					SettingActivity.this, color,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {

							Toast.makeText(getApplicationContext(),
									"Change Color Successfully.",
									Toast.LENGTH_SHORT).show();
							SettingActivity.this.color = color;
							Globals_Methods.setCostumTextColor(
									SettingActivity.this, color);
							btn_slidingcolor.setBackgroundColor(color);
						}

						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
			dialog.show();
			FullScreen();
		} else if (v.getId() == R.id.re_share) {
			// Plain-text share; the body is blank lines plus the store link prefix joined to this
			// app's package name, and the chooser lets the user pick a target app every time.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"\n\n "
							+ Globals_Methods.playstorelink+ getPackageName());
			startActivity(Intent.createChooser(sharingIntent,
					"Share With Friends"));
		} else if (v.getId() == R.id.re_LockscreenSecurityApps) {
			// Opens the configured account link through the store helper, which has a web
			// fallback.
			OpenGooglePlayStor_Market(Globals_Methods.MyAccount_Link);
		} else if (v.getId() == R.id.appback) {
			// Ends this page, which leads to onDestroy and restarts the lock screen service.
			finish();
			FullScreen();
		}else if (v.getId() == R.id.re_myphoto) {
			Intent SetMyPhotointent = new Intent(SettingActivity.this,
					SetMyPhotoActivity.class);
			startActivity(SetMyPhotointent);
			FullScreen();
			
		} else if (v.getId() == R.id.re_myname) {
			Intent SetMyNameintent = new Intent(SettingActivity.this,
					SetMyNameActivity.class);
			startActivity(SetMyNameintent);
			FullScreen();
		}
	}

	/**
	 * Tries the link as given, then a rewritten web link, then shows a toast; each step runs only
	 * if the one before it threw.
	 */
	private void OpenGooglePlayStor_Market(String AppLink_with_Market_store) {
		try {
			
				// startActivity throws when no installed app can handle the URI, and that is what
				// moves the flow to the fallback.
				Intent AppLink_with_Market = new Intent(
						Intent.ACTION_VIEW, Uri
								.parse(AppLink_with_Market_store));
				startActivity(AppLink_with_Market);

		} catch (Exception e) {
			// No market app: fall back to the web version of the store link
			try {
				// Only the market-scheme details prefix is rewritten; a link without it passes
				// through unchanged, so the retry opens the same URI and the toast is shown if it
				// fails again.
				String  AppLink_with_Markets = AppLink_with_Market_store.replace(
						"market://details?id=",
						"https://play.google.com/store/apps/details?id=");
				Intent AppLink_with_Market = new Intent(
						Intent.ACTION_VIEW, Uri
								.parse(AppLink_with_Markets));
				startActivity(AppLink_with_Market);
			} catch (Exception e2) {
				Toast.makeText(getApplicationContext(),"Opps.. you have not installed play store..!!!",Toast.LENGTH_LONG).show();
			}
		}
	}

	// Shows or removes the ongoing "lockscreen enabled" notification
	private void Set_Notification(int Notification_ID, Boolean enable) {

		// Posting and cancelling use the same id, so enabling twice replaces the one notification
		// instead of stacking a second.
		NotificationManager notificationManagerLock = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (enable) {

			// Uses the legacy constructor with the app icon, the app name as ticker and the
			// current time as its timestamp.
			Notification notificationLock = new Notification(
					R.drawable.notification, getResources().getString(
							R.string.app_name), System.currentTimeMillis());

			Intent notificationIntent = new Intent(SettingActivity.this,
					FirstScreenActivity.class);

			// Tapping the notification opens FirstScreenActivity; request code 0 and flags 0 mean
			// later calls reuse a matching PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(
					SettingActivity.this, 0, notificationIntent, 0);
			CharSequence AppName = getResources().getString(
					R.string.app_name);
			notificationLock.setLatestEventInfo(getApplicationContext(),
					AppName, getResources().getString(
							R.string.Enableockscreen), contentIntent);
			// An ongoing event cannot be swiped away, so it stays until the lock screen toggle
			// cancels it.
			notificationLock.flags |= Notification.FLAG_ONGOING_EVENT;
			notificationLock.flags |= Notification.FLAG_SHOW_LIGHTS;
			notificationManagerLock.notify(Notification_ID,
					notificationLock);
		} else {

			// Cancelling an id that is not posted has no effect, so disabling is fine when no
			// notification exists.
			notificationManagerLock.cancel(Notification_ID);
		}

	}

	@Override
	protected void onDestroy() {
		// Runs on every destroy, including rotation and the back button; if the service is already
		// running, startService sends it another start command and does not create a second
		// instance.
		startService(new Intent(SettingActivity.this,
				LockscreenService.class));
		super.onDestroy();
	}

	/**
	 * Runs the default back handling, which finishes the page, before the FullScreen call.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FullScreen();
	}

	public void FullScreen() {

	}

}
