/*
 * Shows a settings screen that switches the passcode lock and a randomized keypad on or off,
 * stores both flags through Globals_Methods, and opens the passcode change, a help screen or a
 * store link. When a connection is present, onCreate starts DownloadXML. DownloadXML fetches an
 * XML feed in the background, turns each "item" element into an IconAds entry in the static
 * arr_tick list, then calls Setdata on the main thread. Setdata adds a clickable icon for each
 * entry to the adView layout. The nodelist field carries the parsed items from the background step
 * to the main-thread step.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SetPasscodeActivity extends Activity implements OnClickListener {

	/**
	 * Written by doInBackground and read by onPostExecute. It stays null if no download ran or if
	 * parsing failed before the assignment.
	 */
	NodeList nodelist;
	/**
	 * Public and static, and replaced by a new list each time a download finishes, so it holds
	 * only the entries of the latest feed.
	 */
	public static ArrayList<IconAds> arr_tick = new ArrayList<IconAds>();
	RelativeLayout re_enable, re_changepasscode, re_randomkeys,re_Hotapps;
	TextView text_changepasscode;
	Button btn_enable, btn_randomkeys;
	Button adds,appback; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_passcode);

		// The download starts only when connected, so offline the icon row is never filled.
		if (Globals_Methods.isInternetConnected(SetPasscodeActivity.this)) {
			new DownloadXML().execute(Globals_Methods.HoriZontal_URL);
		}

		try {
			if (Globals_Methods.isInternetConnected(SetPasscodeActivity.this)) {
			}
		} catch (Exception e) {
		}

		re_enable = (RelativeLayout) findViewById(R.id.re_enable);
		re_changepasscode = (RelativeLayout) findViewById(R.id.re_changepasscode);
		re_randomkeys = (RelativeLayout) findViewById(R.id.re_randomkeys);
		re_Hotapps=(RelativeLayout)findViewById(R.id.re_Hotapps);
		appback = (Button) findViewById(R.id.appback);
		adds = (Button) findViewById(R.id.adds);

		btn_enable = (Button) findViewById(R.id.btn_enable);
		btn_randomkeys = (Button) findViewById(R.id.btn_randomkeys);

		re_enable.setOnClickListener(this);
		re_changepasscode.setOnClickListener(this);
		re_randomkeys.setOnClickListener(this);
		re_Hotapps.setOnClickListener(this);

		appback.setOnClickListener(this);
		adds.setOnClickListener(this);
		
		btn_enable.setOnClickListener(this);
		btn_randomkeys.setOnClickListener(this);

		text_changepasscode = (TextView) findViewById(R.id.text_changepasscode);

		// The initial button images mirror the stored flags, so the screen matches the saved
		// state.
		if (Globals_Methods.GetRANDOM_KEYPADE(this)) {
			btn_randomkeys.setBackgroundResource(R.drawable.onbtn);
		} else {
			btn_randomkeys.setBackgroundResource(R.drawable.offbtn);
		}

		// The change-passcode label is white while the passcode is on and dimmed while it is off,
		// matching the rule in onClick that changing needs an enabled passcode.
		if (Globals_Methods.GetPASSCODE_Bool(this)) {
			btn_enable.setBackgroundResource(R.drawable.onbtn);
			text_changepasscode.setTextColor(Color.WHITE);
		} else {
			btn_enable.setBackgroundResource(R.drawable.offbtn);
			text_changepasscode.setTextColor(getResources().getColor(R.color.btnpresscolor));
		}
	}

	@Override
	public void onClick(View v) {

		// The row and its button share one branch, so tapping either flips the same flag.
		if (v.getId() == R.id.re_enable || v.getId() == R.id.btn_enable) {

			// Turning off only clears the flag. Turning on also sets the Installation_First and
			// CHANGE_P flags and calls UIApp.lock(), the same three calls the change-passcode row
			// makes.
			if (Globals_Methods.GetPASSCODE_Bool(this)) {
				btn_enable.setBackgroundResource(R.drawable.offbtn);
				Globals_Methods.SetPASSCODE_Bool(getApplicationContext(), false);
				text_changepasscode.setTextColor(getResources().getColor(R.color.btnpresscolor));
			} else {
				btn_enable.setBackgroundResource(R.drawable.onbtn);
				text_changepasscode.setTextColor(Color.WHITE);
				Globals_Methods.SetPASSCODE_Bool(getApplicationContext(), true);
				Globals_Methods.SetInstallation_First(getApplicationContext(),
						true);
				Globals_Methods.SetCHANGE_P(getApplicationContext(), true);
				UIApp.lock();
			}

			FullScreen();

		} else if (v.getId() == R.id.re_randomkeys
				|| v.getId() == R.id.btn_randomkeys) {
			if (Globals_Methods.GetRANDOM_KEYPADE(this)) {
				btn_randomkeys.setBackgroundResource(R.drawable.offbtn);

				Globals_Methods
						.SetRANDOM_KEYPADE(getApplicationContext(), false);
			} else {
				btn_randomkeys.setBackgroundResource(R.drawable.onbtn);

				Globals_Methods.SetRANDOM_KEYPADE(getApplicationContext(), true);
			}

			FullScreen();
		} else if (v.getId() == R.id.re_changepasscode) {

			// Changing the passcode is allowed only while the passcode flag is set; otherwise a
			// toast explains why nothing happened.
			if (Globals_Methods.GetPASSCODE_Bool(this)) {
				Globals_Methods.SetInstallation_First(getApplicationContext(),
						true);
				Globals_Methods.SetCHANGE_P(getApplicationContext(), true);
				UIApp.lock();
			} else {
				Toast.makeText(this, "First Enable Passcode ", Toast.LENGTH_SHORT)
						.show();
			}

			FullScreen();
		} else if (v.getId() == R.id.adds) {

			OpenGooglePlayStor_Market(Globals_Methods.MyAccount_Link);

		}  else if (v.getId() == R.id.re_Hotapps) {

			// Connectivity is checked at click time, not reused from onCreate.
			if (Globals_Methods
					.isInternetConnected(getApplicationContext())) {

				Intent i = new Intent(this, HelpActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(),
						"Opps !! Require internet connection",
						Toast.LENGTH_SHORT).show();
			}

		}else if(v.getId() == R.id.appback){
			
			finish();
			FullScreen();
		}

	}

	/**
	 * Opens the link as given. If startActivity throws, for example when no app handles the market
	 * scheme, it rewrites the link to the web store and retries, and shows a toast only if both
	 * attempts throw.
	 */
	private void OpenGooglePlayStor_Market(String AppLink_with_Market_store) {

		try {
			Intent AppLink_with_Market = new Intent(Intent.ACTION_VIEW,
					Uri.parse(AppLink_with_Market_store));
			startActivity(AppLink_with_Market);

		} catch (Exception e) {

			// Fall back to the web store when no market app handles the link
			try {
				String AppLink_with_Markets = AppLink_with_Market_store
						.replace("market://details?id=",
								"https://play.google.com/store/apps/details?id=");
				Intent AppLink_with_Market = new Intent(Intent.ACTION_VIEW,
						Uri.parse(AppLink_with_Markets));
				startActivity(AppLink_with_Market);
			} catch (Exception e1) {
				Toast.makeText(getApplicationContext(),
						"Opps.. you have not installed play store..!!!",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	protected void onRestart() {

		// Refreshes the label colour on return, since the passcode flag may have changed while
		// another screen was in front.
		if (text_changepasscode != null) {
			if (Globals_Methods.GetPASSCODE_Bool(this)) {
				text_changepasscode.setTextColor(Color.WHITE);
			} else {
				text_changepasscode.setTextColor(getResources().getColor(R.color.btnpresscolor));
			}
		}

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Starts LockscreenService each time this activity is destroyed, including after the back
		// button or finish().
		startService(new Intent(this, LockscreenService.class));
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FullScreen();
	}

	public void FullScreen() {
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				// Only the first argument is used as the feed address.
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// Keeps entity references as nodes instead of expanding their contents while
				// parsing.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				// Merges adjacent text nodes, so getNode's getFirstChild returns the whole text of
				// a tag.
				doc.getDocumentElement().normalize();

				// Matches "item" elements at any depth. A failure anywhere above is logged and
				// leaves nodelist as it was.
				nodelist = doc.getElementsByTagName("item");

			} catch (Exception e) {
				Log.e("Error", "" + e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the main thread, so the list rebuild and the view changes in Setdata can
			// touch the UI.
			arr_tick = new ArrayList<IconAds>();
			if (nodelist != null) {
				for (int temp = 0; temp < nodelist.getLength(); temp++) {

					Node nNode = nodelist.item(temp);
					IconAds tickss = new IconAds();
					Element eElement = (Element) nNode;

					// Each field comes from the first matching child tag; an absent or empty tag
					// gives "".
					tickss.id = getNode("id", eElement);
					tickss.Applink = getNode("Applink", eElement);
					tickss.iconlink = getNode("iconlink", eElement);
					arr_tick.add(tickss);

				}
			}
			// Called even when the feed yielded no items, in which case Setdata adds no icons.
			Setdata();
		}

	}

	/**
	 * Returns the value of the first child node of the first descendant named sTag. For example,
	 * an item containing <id>7</id> gives "7".
	 */
	private static String getNode(String sTag, Element eElement) {
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		// A missing tag, or one with no text, reads as empty text.
		Node nValue = nTag == null ? null : nTag.getFirstChild();
		return nValue == null ? "" : nValue.getNodeValue();
	}
	public ImageLoader imageLoader;
	ImageView imageView;

	@SuppressLint("NewApi")
	private void Setdata() {

		// Connectivity is checked again because the icons are loaded over the network by
		// ImageLoader.
		if (Globals_Methods.isInternetConnected(SetPasscodeActivity.this)) {

			imageLoader = new ImageLoader(getApplicationContext());

			LinearLayout lin = (LinearLayout) findViewById(R.id.adView);

			for (int i = 0; i < arr_tick.size(); i++) {

				imageView = new ImageView(SetPasscodeActivity.this);

				imageView.setPadding(8, 8, 8, 8);

				android.view.Display display = getWindowManager()
						.getDefaultDisplay();
				android.graphics.Point size = new android.graphics.Point();
				display.getSize(size);

				// With a screen height of 1920 px, each icon is 240 by 240 px.
				int height = size.y;

				// Each icon is a square one eighth of the screen height
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						height / 8, height / 8);

				imageView.setLayoutParams(layoutParams);

				IconAds c = arr_tick.get(i);

				final String iconlink = c.iconlink;

				String Applink = c.Applink;

				// An entry whose Applink matches cmp_package is shown with the fixed cmp_apps_icon
				// and tagged with cmp_market_link. Every other entry uses its own icon and link.
				if (Applink
						.equalsIgnoreCase(Globals_Methods.cmp_package)) {
					imageView.setTag(Globals_Methods.cmp_market_link);
					imageLoader.DisplayImage(
							Globals_Methods.cmp_apps_icon, imageView);
				} else {
					imageView.setTag(Applink);
					imageLoader.DisplayImage(iconlink, imageView);
				}

				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag set above carries the link into the listener. Both branches try
						// the link as given, then the web-store rewrite, then show a toast, like
						// OpenGooglePlayStor_Market.
						String temp = (String) v.getTag();

						if (temp.equalsIgnoreCase(Globals_Methods.cmp_package)) {
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(Globals_Methods.cmp_market_link));
								startActivity(goToMarket);
							} catch (Exception e) {

								try {
									String link = Globals_Methods.cmp_market_link
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception e1) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						} else {
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri.parse(temp));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = temp
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception e1) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}

				});
				// Icons are appended to adView in feed order.
				lin.addView(imageView);
			}
		}
	}

}
