/*
 * Keeps the app's settings and shared values in one place. String constants name the keys each
 * setting is saved under, and paired static getters and setters read and write those keys in one
 * private SharedPreferences file named after the app's package. Each setter commits before
 * returning, and each getter supplies its own default for a key never written, so callers need
 * only a Context and no set-up or call order. Static Bitmap fields hold images in memory across
 * screens, and the Base64 helpers turn a Bitmap into a storable string and back.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Subclasses Application yet declares only static members, so callers reach everything through the
 * class name with any Context they hold.
 */
public class Globals_Methods extends Application {

	/* LINKS FOR OTHER APPS */
	public static String link1 = "https://play.google.com/store/apps/details?id=";
	/**
	 * Each of these prefixes ends at the id= query parameter, so a full page link needs a package
	 * id appended.
	 */
	public static String link2 = "https://play.google.com/store/apps/details?id=";
	public static String link3 = "https://play.google.com/store/apps/details?id=";
	public static String link4 = "https://play.google.com/store/apps/details?id=";
	public static String link5 = "https://play.google.com/store/apps/details?id=m";
	
	
	

	/**
	 * The cmp_ values describe one promoted app: HelpActivity shows cmp_name and cmp_apps_icon,
	 * and opens cmp_market_link, for any feed entry whose Applink equals cmp_package ignoring
	 * case.
	 */
	public static String cmp_package = "";
	public static String cmp_name = "OS8 Lockscreen";
	public static String cmp_market_link = "market://details?id=com.secure.lockscreen.apps.os8.lockscreen";
	public static String cmp_apps_icon = "http://feeds.lockscreen.example/locks/os.png";

	/**
	 * Addresses of XML feeds; HelpActivity downloads HelptodeveloperURL and reads its item
	 * elements.
	 */
	public static String ExitURL = "http://feeds.lockscreen.example/locks/exit.xml";
	public static String HelptodeveloperURL = "http://feeds.lockscreen.example/locks/helptodev.xml";
	public static String TicktostartURL = "http://feeds.lockscreen.example/locks/ticktostart.xml";
	public static String TicktostartURL2 = "http://feeds.lockscreen.example/locks/ticktostart2.xml";
	public static String HoriZontal_URL = "http://feeds.lockscreen.example/locks/horizontalads.xml";
	public static String GIFT_URL = "http://feeds.lockscreen.example/locks/gifturl.xml";

	/**
	 * Ad unit ids for a banner ad and a full-screen ad.
	 */
	public static String AD_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String AD_FULLSCREEN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Package ids and display names of four apps, kept in pairs that share the same number.
	 */
	public static String AppLink_with_Market1 = "com.secure.lockscreen.apps.keypade.lockscreen.high.secure";
	public static String Appname_with_Market1 = "Keypad Lockscreen High Secure";

	public static String AppLink_with_Market2 = "com.secure.lockscreen.apps.os8.lockscreen";
	public static String Appname_with_Market2 = "OS8 Lockscreen";

	public static String AppLink_with_Market3 = "com.secure.lockscreen.apps.love.photo.lockscreen";
	public static String Appname_with_Market3 = "Love Photo Lockscreen";

	public static String AppLink_with_Market4 = "com.secure.lockscreen.apps.my.photo.lockscreen";
	public static String Appname_with_Market4 = "My Photo Lockscreen";

	public static String playstorelink = "https://play.google.com/store/apps/details?id=";
	
	/**
	 * Store search link in the market: scheme, filtered by publisher.
	 */
	public static String MyAccount_Link = "market://search?q=pub:Example+Publisher";



	
	
	
	public static String TEMP_PASSCODE = "com.secure.lockscreen.apps.love.photo.lockscreen";
	/**
	 * Every constant from here down is used as a SharedPreferences key by the accessors below.
	 * Changing a value leaves anything saved under the old key unread.
	 */
	public static String INSTALL_FIRST = "install_first";
	public static String SET_PASSCODE = "set_passcode";
	/**
	 * This key doubles as the default text, because getCostumText falls back to the key itself.
	 */
	public static String SET_COSUTOM_TEXT = ">> Slide To Unlock";
	public static String SET_COSUTOM_TEXT_COLOR = "set_cosutom_text_color";

	public static String LOCKSCREEN_ENABLE = "LOCKSCREEN_ENABLE";
	
	public static String SOUND_ENABLE = "SOUND_ENABLE";
	public static String Vibrate_ENABLE = "Vibrate_ENABLE";

	public static String DATE_COLOR = "DATE_COLOR";
	public static String TIME_COLOR = "TIME_COLOR";
	public static String NAME_COLOR = "NAME_COLOR";
	
	public static String MOBILE_OPERATOR = "MOBILE_OPERATOR";
	public static String SETMOBILE_OPERATOR = "SETMOBILE_OPERATOR";
	
	/**
	 * PASSCODE keys a boolean flag; the string accessors use SET_PASSCODE and CHANGE_PASSCODE
	 * instead.
	 */
	public static String PASSCODE = "PASSCODE";
	public static String CHANGE_PASSCODE = "CHANGE_PASSCODE";
	public static String CHANGE_P = "CHANGE_P";
	

	
	public static String RANDOM_KEYPADE = "RANDOM_KEYPADE";
	
	public static String THEME = "THEME";
	public static String THEME_GALLARY = "THEME_GALLARY";
	
	public static String MYPHOTO = "MYPHOTO";
	public static String MYPHOTO_ENABLE = "MYPHOTO_ENABLE";
	public static String PHOTOSHAPE = "PHOTOSHAPE";
	
	public static String MYNAME_ENABLE = "MYNAME_ENABLE";
	/**
	 * This is both the key and the default for getMYNAME, so an unset name reads back as this very
	 * string.
	 */
	public static String MYNAME = "Set Your Name";
	
	
	/**
	 * Held in memory only and shared by the whole process. Nothing here saves them, so they are
	 * null until some code assigns them, and they are lost when the process ends.
	 */
	public static Bitmap Bitmap_Shape;
	public static Bitmap Bitmap_Wallpaper;
	
	public static Bitmap Bitmap_Passcode_photo;
	

	/*******************************************************************************************************/

	public static Boolean GetCHANGE_P(Context activityContext) {
		// Every accessor below opens the same private file, named by getPackageName(), so all keys
		// share one namespace. A key never written yields the default passed here, false.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(CHANGE_P, false);
	}

	public static void SetCHANGE_P(Context activityContext, Boolean value) {
		// commit() writes to disk before returning. The Boolean is unboxed for putBoolean, so
		// passing null throws NullPointerException; the same holds for every Boolean setter below.
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit().putBoolean(CHANGE_P, value)
				.commit();
	}
	
	/*******************************************************************************************************/

	public static Boolean GetInstallation_First(Context activityContext) {
		// Defaults to true, so a fresh install reads true until a value is stored.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(INSTALL_FIRST, true);
	}

	public static void SetInstallation_First(Context activityContext,
			Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit()
				.putBoolean(INSTALL_FIRST, value).commit();
	}
	

	public static Boolean GetMYPHOTO_ENABLE(Context activityContext) {
		// Defaults to false until a value is stored.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(MYPHOTO_ENABLE, false);
	}

	public static void SetMYPHOTO_ENABLE(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit()
				.putBoolean(MYPHOTO_ENABLE, value).commit();
	}

	/*******************************************************************************************************/

	public static Boolean GetLOCKSCREEN_ENABLE(Context activityContext) {
		// Defaults to true: the lock screen counts as on until false is stored.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(LOCKSCREEN_ENABLE, true);
	}

	public static void SetLOCKSCREEN_ENABLE(Context activityContext,
			Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit()
				.putBoolean(LOCKSCREEN_ENABLE, value).commit();
	}
	/*******************************************************************************************************/

	public static Boolean GetRANDOM_KEYPADE(Context activityContext) {
		// Defaults to false.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(RANDOM_KEYPADE, false);
	}

	public static void SetRANDOM_KEYPADE(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(), Application.MODE_PRIVATE)
				.edit().putBoolean(RANDOM_KEYPADE, value).commit();
	}
	
	/*******************************************************************************************************/

	public static Boolean GetPASSCODE_Bool(Context activityContext) {
		// Reads the boolean stored under PASSCODE, default false; this is a flag and not the
		// passcode string.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(PASSCODE, false);
	}

	public static void SetPASSCODE_Bool(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit().putBoolean(PASSCODE, value)
				.commit();
	}
	/*******************************************************************************************************/

	public static Boolean GetSETMOBILE_OPERATOR(Context activityContext) {
		// Defaults to true.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(SETMOBILE_OPERATOR, true);
	}

	public static void SetSETMOBILE_OPERATOR(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit().putBoolean(SETMOBILE_OPERATOR, value)
				.commit();
	}
	
	/*******************************************************************************************************/

	public static Boolean GetMYNAME_ENABLE(Context activityContext) {
		// Defaults to true.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(MYNAME_ENABLE, true);
	}

	public static void SetMYNAME_ENABLE(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit()
				.putBoolean(MYNAME_ENABLE, value).commit();
	}

	/*******************************************************************************************************/

	public static Boolean GetSOUND_ENABLE(Context activityContext) {
		// Defaults to true; vibration below does the same.
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(SOUND_ENABLE, true);
	}

	public static void SetSOUND_ENABLE(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit().putBoolean(SOUND_ENABLE, value)
				.commit();
	}

	/*******************************************************************************************************/

	public static Boolean GetVibrate_ENABLE(Context activityContext) {
		return activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).getBoolean(Vibrate_ENABLE, true);
	}

	public static void SetVibrate_ENABLE(Context activityContext, Boolean value) {
		activityContext.getSharedPreferences(
				activityContext.getPackageName(),
				Application.MODE_PRIVATE).edit()
				.putBoolean(Vibrate_ENABLE, value).commit();
	}

/*******************************************************************************************************/	

	// This function is used for costum text string
		public static void setCostumText(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(SET_COSUTOM_TEXT, passString).commit();
		}

		public static String getCostumText(Context activityContext) {
			// Key and default are the same constant, so before any set this returns ">> Slide To
			// Unlock".
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(
					SET_COSUTOM_TEXT, SET_COSUTOM_TEXT);
		}
		
		public static void setMYNAME(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(MYNAME, passString).commit();
		}

		public static String getMYNAME(Context activityContext) {
			// Returns "Set Your Name" until setMYNAME stores a value, since that string is both
			// key and default.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(
					MYNAME, MYNAME);
		}
		
		public static void setMYPHOTO(Context activityContext,
				String passString) {
			// Stores whatever string the caller passes; nothing here checks its format.
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(MYPHOTO, passString).commit();
		}

		public static String getMYPHOTO(Context activityContext) {
			// When unset, this returns the key text "MYPHOTO" and not null, so callers must tell
			// that default apart from stored data.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(
					MYPHOTO, MYPHOTO);
		}
		
		
		public static void setTHEME(Context activityContext,
				int passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putInt(THEME, passString).commit();
		}

		public static int getTHEME(Context activityContext) {
			// Returns the stored int, or the drawable resource id of R.drawable.themebig0 when no
			// theme has been set.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getInt(
					THEME, R.drawable.themebig0);
		}

		public static void setTHEME_GALLARY(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(THEME_GALLARY, passString).commit();
		}

		public static String getTHEME_GALLARY(Context activityContext) {
			// Unset reads as the string "0", not as an int.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(THEME_GALLARY, "0");
		}
		
		
		
		
		public static void setCHANGE_PASSCODE(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(CHANGE_PASSCODE, passString).commit();
		}

		public static String getCHANGE_PASSCODE(
				Context activityContext) {
			// Unset reads as "1234".
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE)
					.getString(CHANGE_PASSCODE, "1234");
		}
		
		
		
		
		
		
		
		
		
		
		
		
		/* ======================================================================================== */
		// This function is used for MOBILE_OPERATOR string

		public static void setMOBILE_OPERATOR(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(MOBILE_OPERATOR, passString).commit();
		}

		public static String getMOBILE_OPERATOR(Context activityContext) {
			// Unset reads as "Custom Text".
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(
					MOBILE_OPERATOR, "Custom Text");
		}
		/*******************************************************************************************************/
		public static void setPHOTOSHAPE(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(PHOTOSHAPE, passString).commit();
		}

		public static String getPHOTOSHAPE(Context activityContext) {
			// Unset reads as the key text "PHOTOSHAPE", the same pattern as getMYPHOTO.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(
					PHOTOSHAPE, PHOTOSHAPE);
		}

		/*******************************************************************************************************/

		// This function is used for costum text color int value
		public static void setCostumTextColor(Context activityContext,
				int coustom_text_color) {
			// Stores the colour as a packed ARGB int.
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putInt(SET_COSUTOM_TEXT_COLOR, coustom_text_color).commit();
		}

		public static int getCostumTextColor(Context activityContext) {
			// The default is resolved from the colour resource on every call, so it follows
			// whatever that resource gives at call time.
			int defaultColor = activityContext.getResources().getColor(R.color.coustom_text_color);
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getInt(
					SET_COSUTOM_TEXT_COLOR, defaultColor);
		}

		
		
		//setDATE_COLOR

		public static void setDATE_COLOR(Context activityContext,
				int coustom_text_color) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putInt(DATE_COLOR, coustom_text_color).commit();
		}

		public static int getDATE_COLOR(Context activityContext) {
			// Read as an ARGB colour int, -1 is 0xFFFFFFFF, opaque white, so an unset date colour
			// is white.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getInt(
					DATE_COLOR, -1);
		}
		
		//setTIME_COLOR
		
		public static void setTIME_COLOR(Context activityContext,
				int coustom_text_color) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putInt(TIME_COLOR, coustom_text_color).commit();
		}

		public static int getTIME_COLOR(Context activityContext) {
			// Same -1 default as the date colour, which is opaque white.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getInt(
					TIME_COLOR, -1);
		}
		
		
		//setNAME_COLOR
		
		public static void setNAME_COLOR(Context activityContext,
				int coustom_text_color) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putInt(NAME_COLOR, coustom_text_color).commit();
		}

		public static int getNAME_COLOR(Context activityContext) {
			// Same -1 default, opaque white.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getInt(
					NAME_COLOR, -1);
		}

		/*******************************************************************************************************/

		// This function is used for setting passcode
		public static void setPasscode(Context activityContext,
				String passString) {
			activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).edit()
					.putString(SET_PASSCODE, passString).commit();
		}

		public static String getPasscode(Context activityContext) {
			// Unset reads as "set_passcode", the key itself, and not null.
			return activityContext.getSharedPreferences(
					activityContext.getPackageName(),
					Application.MODE_PRIVATE).getString(
					SET_PASSCODE, SET_PASSCODE);
		}

		/*******************************************************************************************************/

		// CONVERT BITMAP IMAGE TO STRING METhODS
		public static String BitMapToString(Bitmap bitmap) {
			ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect. A null bitmap throws
			// NullPointerException here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);
			byte[] b = ByteStream.toByteArray();
			// DEFAULT flags wrap the output into lines; StringToBitMap decodes with the same
			// flags, so the round trip holds.
			String temp = Base64.encodeToString(b, Base64.DEFAULT);
			return temp;
		}

		/*******************************************************************************************************/

		// CONVERT STRING TO BITMAP IMAGE METHODS
		@SuppressLint("NewApi")
		public static Bitmap StringToBitMap(String encodedString) {
			try {
				// Any exception, such as malformed Base64, is caught below and turns into a null
				// result.
				byte[] encodeByte = Base64.decode(encodedString,
						Base64.DEFAULT);
				// decodeByteArray returns null without throwing when the bytes are not a decodable
				// image, so callers get null in both failure cases.
				Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
						encodeByte.length);

				return bitmap;
			} catch (Exception e) {
				e.getMessage();
				return null;
			}
		}


		// check for internet connectivity
		public static boolean isInternetConnected(Context cntext) {
			ConnectivityManager cmanager = (ConnectivityManager) cntext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no default network, so the null
			// check must come first. The result is true only for a network that is connected, not
			// one that is only connecting.
			NetworkInfo ninfo = cmanager.getActiveNetworkInfo();
			return (ninfo != null && ninfo.isConnected());
		}

}
