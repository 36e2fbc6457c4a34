/*
 * Builds a full-screen lock view. On construction it inflates the layout, picks the wallpaper and
 * photo from saved settings, shows the carrier name, starts a clock that refreshes about once a
 * second, and listens for battery changes. A pager starts on page 1, and swiping to page 0 unlocks
 * through UIApp.unlock when the passcode setting is not true. The clock thread formats the time
 * and posts it to the UI thread, which writes the static passtime and the adapter's static
 * txt_time. Detaching stops the clock and unregisters the receiver that init registered.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainLockScreenActivity extends FrameLayout {
	Context mycontext;
	LayoutInflater inflater;
	/**
	 * Static, so every instance shares one pager reference and each new view's init overwrites it.
	 */
	public static ViewPager myPager;
	public static MediaPlayer mediaPlayer;
	private RelativeLayout wallpaper;
	private ImageView battery_images;
	private TextView battery_percentage;
	private TextView mobile_operator;
	/**
	 * Last formatted clock text such as "03:07", written by init and then by every clock tick.
	 */
	public static String passtime = "";
	/**
	 * Created while the view is being constructed, so it is bound to that thread's Looper and its
	 * posted runnables run there, letting the clock thread update views.
	 */
	Handler mHandler = new Handler();
	Thread t;

	Double f1 = 0.5;

	public static Animation SetPhoto_animation;
	public static ImageView setphoto;

	int progress = 6;
	int[] imageArra = { R.drawable.theme0, R.drawable.theme1 };

	/**
	 * Every constructor stores the context and then runs init, so all setup happens at
	 * construction rather than on attach.
	 */
	public MainLockScreenActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycontext = context;
		init();
	}

	public MainLockScreenActivity(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mycontext = context;
		init();
	}

	public MainLockScreenActivity(Context context) {
		super(context);
		mycontext = context;
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed by unlock, this view is never shown again: its clock thread and battery
		// receiver end with it.
		t.interrupt();
		// Pairs with the registerReceiver call at the end of init; the clock thread and receiver
		// are both created there.
		mycontext.unregisterReceiver(batteryReceiver);
		super.onDetachedFromWindow();
	}

	@SuppressLint("NewApi")
	private void init() {
		/** hid the status bar and task bar **/
		setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		inflate(getContext(), R.layout.view_lock, this);
		// The last lock screen's player is released before this one's takes its place.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(mycontext, R.raw.ring_01);

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		ViewPagerAdapter adapter = new ViewPagerAdapter(mycontext, imageArra,
				inflater);

		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);

		myPager.setAdapter(adapter);

		// Starting on page 1 leaves page 0 one swipe away, and that page is the one the listener
		// below treats as unlock.
		myPager.setCurrentItem(1);

		wallpaper = (RelativeLayout) findViewById(R.id.wallpaper);
		final ImageView myphoto = (ImageView) findViewById(R.id.myphoto);
		// The photo is saved as a string and decoded back to a bitmap only when the photo setting
		// is enabled.
		if (Globals_Methods.GetMYPHOTO_ENABLE(mycontext)) {
			myphoto.setImageBitmap(Globals_Methods
					.StringToBitMap(Globals_Methods.getMYPHOTO(mycontext)));
		}
		// Theme value 0 means a gallery image saved as a string; any other value is used directly
		// as a drawable resource id.
		if (Globals_Methods.getTHEME(mycontext) == 0) {
			Bitmap Gallary_Bitmap = Globals_Methods
					.StringToBitMap(Globals_Methods
							.getTHEME_GALLARY(mycontext));
			Drawable d = new BitmapDrawable(getResources(), Gallary_Bitmap);
			wallpaper.setBackgroundDrawable(d);
		} else {
			wallpaper.setBackgroundResource(Globals_Methods
					.getTHEME(mycontext));
		}

		battery_images = (ImageView) findViewById(R.id.battery_images);
		battery_percentage = (TextView) findViewById(R.id.battery_percentage);
		mobile_operator = (TextView) findViewById(R.id.mobile_operator);
		TelephonyManager localTelephonyManager = (TelephonyManager) mycontext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String Mobileoperatores = localTelephonyManager.getNetworkOperatorName()
				.toString();

		// When the flag is true the live network operator name is shown, otherwise the text the
		// user saved.
		if (Globals_Methods.GetSETMOBILE_OPERATOR(mycontext) == true) {
			if (Mobileoperatores != null) {
				mobile_operator.setText(Mobileoperatores);
			} else {
				mobile_operator.setText("");
			}
		} else {
			mobile_operator.setText(Globals_Methods
					.getMOBILE_OPERATOR(mycontext));
		}

		myPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				// Swipes unlock only while the passcode flag is not true. For example, a swipe
				// from page 1 to page 0 snaps back to page 1, plays the sound and vibrates for 120
				// ms if those settings are on, then calls UIApp.unlock.
				if (Globals_Methods.GetPASSCODE_Bool(mycontext) != true) {
					if (position == 0) {
				 		myPager.setCurrentItem(1);

						if (Globals_Methods.GetSOUND_ENABLE(mycontext) == true) {
							mediaPlayer.start();
						}
						if (Globals_Methods.GetVibrate_ENABLE(mycontext) == true) {
							Vibrator v = (Vibrator) mycontext
									.getSystemService(Context.VIBRATOR_SERVICE);
							v.vibrate(120);
						}
						UIApp.unlock();						
					}
				}
			}
		});

		// refresh the clock text on the UI thread every second, until the view is detached
		  t = new Thread(new Runnable() {
			public void run() {
				// The loop ends only through the InterruptedException below. An interrupt that
				// arrives between sleeps leaves the flag set, so the next sleep throws at once.
				while (true) {
					try {
						Thread.sleep(1000);
						// Formatting and setText run in the posted runnable, on the handler's
						// thread, not on this background thread.
						mHandler.post(new Runnable() {
							public void run() {

									    Time time = new Time();

									    time.setToNow(); // get the current time

									    String hourfinal = ""+time.hour;
									    String minutefinal = ""+time.minute;

									    int h = Integer.parseInt(hourfinal);
									    // The setting holds "12", "24" or null when unset; null is
									    // handled like "12".
									    String value = Settings.System.getString(mycontext.getContentResolver(), Settings.System.TIME_12_24);
									  //if the time format is not set then subtracting 12 from hour
									   if(value == null && 12<h) {
									     h = h -12;

									     hourfinal = Integer.toString(h);


									   }
									  //if 12 hour format is enabled then subtracting 12 from hour
									   if(value!=null && value.equalsIgnoreCase("12") && 12<h) {
									    h = h -12;
									    hourfinal = Integer.toString(h);


									   }

									   // Pads single-digit values to two characters, so hour 3
									   // gives "03" and minute 7 gives "07".
									   if(hourfinal.length() == 1)
									   {
										   hourfinal = "0" + hourfinal;
									   }
									   if(minutefinal.length() == 1)
									   {
										    minutefinal = "0" + time.minute;
									   }

									   passtime = hourfinal+ ":" + minutefinal;

									// txt_time is a static field on the adapter and stays null
									// until the adapter builds the page holding it.
									if(ViewPagerAdapter.txt_time != null)
									{
										ViewPagerAdapter.txt_time.setText(passtime);	
									}
								
								
							}
						});
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
					}
				}
			}
		});
		t.start();

		// Sets the clock once at start-up so it is not blank until the first refresh a second later.
		// If txt_time is still null, the exception is swallowed and the first timed refresh fills
		// it in.
		try {
			// Code to Set Time
				    Time time = new Time();

				    time.setToNow(); // get the current time

				    String hourfinal = ""+time.hour;
				    String minutefinal = ""+time.minute;

				    int h = Integer.parseInt(hourfinal);
				    String value = Settings.System.getString(mycontext.getContentResolver(), Settings.System.TIME_12_24);
				  //if the time format is not set then subtracting 12 from hour
				   if(value == null && 12<h) {
				     h = h -12;

				     hourfinal = Integer.toString(h);


				   }
				  //if 12 hour format is enabled then subtracting 12 from hour
				   if(value!=null && value.equalsIgnoreCase("12") && 12<h) {
				    h = h -12;
				    hourfinal = Integer.toString(h);


				   }

				   if(hourfinal.length() == 1)
				   {
					   hourfinal = "0" + hourfinal;
				   }
				   if(minutefinal.length() == 1)
				   {
					    minutefinal = "0" + time.minute;
				   }

				   passtime = hourfinal+ ":" + minutefinal;

				// There is no null check here, so a missing txt_time throws into the empty catch
				// below.
				ViewPagerAdapter.txt_time.setText(passtime);

		} catch (Exception e) {
		}

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right after registering.
		mycontext.registerReceiver(this.batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * The field initializer runs before any constructor body, so the receiver already exists when
	 * init registers it.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// EXTRA_PLUGGED is 0 on battery power, and any non-zero plug type takes the charging
			// branch.
			int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			if (status == 0) {
				// Levels map to icons in bands: below 25 battery1, 25–49 battery2, 50–74 battery3,
				// and 75 or more battery4. For example, level 60 unplugged shows battery3 and
				// "60%"; a missing level extra defaults to 0 and shows battery1.
				if (level < 25) {
					Bitmap image1 = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.battery1)).getBitmap();
					battery_images.setImageBitmap(image1);
					battery_percentage.setText(level + "%");
				} else if (level >= 25 && level < 50) {
					Bitmap image1 = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.battery2)).getBitmap();
					battery_images.setImageBitmap(image1);
					battery_percentage.setText(level + "%");
				} else if (level >= 50 && level < 75) {
					Bitmap image1 = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.battery3)).getBitmap();
					battery_images.setImageBitmap(image1);
					battery_percentage.setText(level + "%");
				} else {
					Bitmap image1 = ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.battery4)).getBitmap();
					battery_images.setImageBitmap(image1);
					battery_percentage.setText(level + "%");
				}
			} else {
				// While plugged in, the charging icon is shown whatever the level, and the
				// percentage text is still updated.
				Bitmap image1 = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.battery_charging)).getBitmap();
				battery_images.setImageBitmap(image1);
				battery_percentage.setText(level + "%");
			}
		}
	};

}
