/*
 * Lets the user turn a personal name on or off, edit it and choose its color, with each setting
 * kept through Globals_Methods. When the device is online, onCreate also starts a background
 * download of an XML item list from Globals_Methods.HoriZontal_URL. When the download finishes,
 * onPostExecute rebuilds arr_tick from the parsed items, and Setdata turns each entry into a
 * clickable icon in the adView strip that opens its link. The enable toggles read the stored flag
 * on every click instead of caching it, so the button image, the flag and the text box stay in
 * step. Destroying the screen starts LockscreenService.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class SetMyNameActivity extends Activity {
	RelativeLayout re_enable, re_namecolor;
	Button btn_submit, appback, adds, btn_enable, btn_namecolor;
	EditText editbox;
	/**
	 * Seeds the color picker and is updated only when a pick is confirmed. It starts as yellow on
	 * each creation, even though the color button is painted with the stored name color.
	 */
	int color = Color.YELLOW;
	/**
	 * Static, so it is shared by every instance of this screen. onPostExecute replaces it with a
	 * new list instead of clearing the old one.
	 */
	public static ArrayList<IconAds> arr_tick = new ArrayList<IconAds>();
	/**
	 * Written on the background thread in doInBackground and read in onPostExecute. It stays null
	 * if the download or parse throws.
	 */
	NodeList nodelist;
	public ImageLoader imageLoader;
	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_my_name);

		// onPostExecute runs on the UI thread, so it cannot run until onCreate has returned and
		// the views below are already looked up.
		if (Globals_Methods.isInternetConnected(this)) {

			new DownloadXML().execute(Globals_Methods.HoriZontal_URL);
		}

		try {
			if (Globals_Methods
					.isInternetConnected(getApplicationContext())) {

			} else {
			}
		} catch (Exception e) {

		}

		btn_submit = (Button) findViewById(R.id.btn_submit);
		appback = (Button) findViewById(R.id.appback);
		adds = (Button) findViewById(R.id.adds);

		btn_enable = (Button) findViewById(R.id.btn_enable);
		btn_namecolor = (Button) findViewById(R.id.btn_namecolor);

		re_enable = (RelativeLayout) findViewById(R.id.re_enable);
		re_namecolor = (RelativeLayout) findViewById(R.id.re_namecolor);

		editbox = (EditText) findViewById(R.id.editbox);

		// This text never stays visible, because both branches below overwrite the box: the stored
		// name when enabled, empty text when disabled.
		editbox.setText(Globals_Methods.getMOBILE_OPERATOR(getApplicationContext()));

		btn_namecolor.setBackgroundColor(Globals_Methods
				.getNAME_COLOR(getApplicationContext()));

		if (Globals_Methods.GetMYNAME_ENABLE(getApplicationContext())) {
			btn_enable.setBackgroundResource(R.drawable.onbtn);
			editbox.setText(Globals_Methods.getMYNAME(getApplicationContext()));
		} else {
			btn_enable.setBackgroundResource(R.drawable.offbtn);
			editbox.setText("");
		}

		// The color row and the color button open the same picker, so tapping either behaves
		// alike. OK stores the color and repaints the button; cancel changes nothing.
		re_namecolor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AmbilWarnaDialog colorpicker = new AmbilWarnaDialog(
						SetMyNameActivity.this, color,
						new OnAmbilWarnaListener() {
							@Override
							public void onOk(AmbilWarnaDialog dialog, int rcolor) {
								Toast.makeText(getApplicationContext(),
										"Change Color Successfully.",
										Toast.LENGTH_SHORT).show();
								color = rcolor;
								Globals_Methods.setNAME_COLOR(
										SetMyNameActivity.this, color);
								btn_namecolor.setBackgroundColor(color);
							}

							@Override
							public void onCancel(AmbilWarnaDialog dialog) {
								// cancel was selected by the user
							}
						});
				colorpicker.show();
				FullScreen();

			}
		});
		btn_namecolor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AmbilWarnaDialog colorpicker = new AmbilWarnaDialog(
						SetMyNameActivity.this, color,
						new OnAmbilWarnaListener() {
							@Override
							public void onOk(AmbilWarnaDialog dialog, int rcolor) {
								Toast.makeText(getApplicationContext(),
										"Change Color Successfully.",
										Toast.LENGTH_SHORT).show();
								color = rcolor;
								Globals_Methods.setNAME_COLOR(
										SetMyNameActivity.this, color);
								btn_namecolor.setBackgroundColor(color);
							}

							@Override
							public void onCancel(AmbilWarnaDialog dialog) {
								// cancel was selected by the user
							}
						});
				colorpicker.show();
				FullScreen();
			}
		});

		adds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Globals_Methods
						.isInternetConnected(getApplicationContext())) {

					Intent i = new Intent(SetMyNameActivity.this,
							HelpActivity.class);
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(),
							"Opps !! Require internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Flips the stored flag. Disabling clears the box but keeps the stored name, and enabling
		// refills the box from storage rather than keeping unsaved typing. For example, with "Ann"
		// stored: tap off gives an empty box, tap on shows "Ann" again.
		btn_enable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Globals_Methods
						.GetMYNAME_ENABLE(getApplicationContext())) {
					btn_enable.setBackgroundResource(R.drawable.offbtn);
					Globals_Methods.SetMYNAME_ENABLE(getApplicationContext(),
							false);
					editbox.setText("");
				} else {
					btn_enable.setBackgroundResource(R.drawable.onbtn);
					Globals_Methods.SetMYNAME_ENABLE(getApplicationContext(),
							true);
					editbox.setText(Globals_Methods
							.getMYNAME(getApplicationContext()));
				}
				FullScreen();

			}
		});
		// Repeats the button's toggle so that tapping anywhere on the row works the same.
		re_enable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Globals_Methods
						.GetMYNAME_ENABLE(getApplicationContext())) {
					btn_enable.setBackgroundResource(R.drawable.offbtn);
					Globals_Methods.SetMYNAME_ENABLE(getApplicationContext(),
							false);
					editbox.setText("");
				} else {
					btn_enable.setBackgroundResource(R.drawable.onbtn);
					Globals_Methods.SetMYNAME_ENABLE(getApplicationContext(),
							true);
					editbox.setText(Globals_Methods
							.getMYNAME(getApplicationContext()));
				}
				FullScreen();
			}
		});

		// Stores the box text as the name without touching the enable flag. An empty box stores
		// empty text.
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editbox.getText().toString() != null) {
					Globals_Methods.setMYNAME(getApplicationContext(),
							editbox.getText().toString());

					Toast.makeText(SetMyNameActivity.this, "Submit sucessfully.",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(SetMyNameActivity.this,
							"Enter Text First.", Toast.LENGTH_LONG).show();
				}
				FullScreen();
			}
		});

		appback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				FullScreen();
			}
		});
	}

	private void OpenGooglePlayStor_Market(String AppLink_with_Market_store) {
		try {

			Intent AppLink_with_Market = new Intent(Intent.ACTION_VIEW,
					Uri.parse(AppLink_with_Market_store));
			startActivity(AppLink_with_Market);

		} catch (Exception e) {
			try {
				String AppLink_with_Markets = AppLink_with_Market_store
						.replace("market://details?id=",
								"https://play.google.com/store/apps/details?id=");
				Intent AppLink_with_Market = new Intent(Intent.ACTION_VIEW,
						Uri.parse(AppLink_with_Markets));
				startActivity(AppLink_with_Market);

			} catch (Exception e2) {

				Toast.makeText(
						getApplicationContext(),
						"Opps.. you have not installed play store app..!!!",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	protected void onDestroy() {
		// The service is started on every destroy, whether the screen closed through back, the
		// back button or the system.
		startService(new Intent(this, LockscreenService.class));
		super.onDestroy();
	}

	public void FullScreen() {
	}

	public void onBackPressed() {
		super.onBackPressed();
		FullScreen();
	}

	// Downloads the icon list XML in the background
	private class DownloadXML extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Uses only the first URL argument. Entity references are not expanded. normalize merges
		 * adjacent text nodes so that getNode's first child holds the whole value. Any failure is
		 * logged and swallowed, leaving nodelist unset.
		 */
		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				dbf.setExpandEntityReferences(false);

				DocumentBuilder db = dbf.newDocumentBuilder();

				Document doc = db.parse(new InputSource(url.openStream()));
				doc.getDocumentElement().normalize();

				// Locate the Tag Name
				nodelist = doc.getElementsByTagName("item");

			} catch (Exception e) {
				Log.e("Error", "" + e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// The list is reset before the null check, so a failed download leaves arr_tick empty
			// rather than holding older entries.
			arr_tick = new ArrayList<IconAds>();

			if (nodelist == null) {
				return;
			}

			for (int temp = 0; temp < nodelist.getLength(); temp++) {

				Node nNode = nodelist.item(temp);

				IconAds tickss = new IconAds();

				// getElementsByTagName returns only elements, so this cast holds for every node in
				// the list.
				Element eElement = (Element) nNode;
				tickss.id = getNode("id", eElement);
				tickss.Applink = getNode("Applink", eElement);
				tickss.iconlink = getNode("iconlink", eElement);

				arr_tick.add(tickss);
			}

			Setdata();

		}
	}

	/**
	 * Returns the text of the first element named sTag anywhere under eElement, in document order.
	 * For example, an item containing <id>7</id> gives "7", and <id/> gives "".
	 */
	private static String getNode(String sTag, Element eElement) {
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		// A missing tag, or one with no text, reads as empty text.
		Node nValue = nTag == null ? null : nTag.getFirstChild();
		return nValue == null ? "" : nValue.getNodeValue();
	}

	@SuppressLint("NewApi")
	private void Setdata() {
		// Connectivity is checked again here. If the device went offline during the download,
		// arr_tick is filled but no icons are added.
		if (Globals_Methods.isInternetConnected(SetMyNameActivity.this)) {

			imageLoader = new ImageLoader(getApplicationContext());

			LinearLayout lin = (LinearLayout) findViewById(R.id.adView);

			for (int i = 0; i < arr_tick.size(); i++) {
				imageView = new ImageView(SetMyNameActivity.this);
				imageView.setPadding(8, 8, 8, 8);

				// Each icon is a square one eighth of the screen height. On a 1920-pixel-tall
				// screen that is 240 by 240 pixels, with 8 pixels of padding inside.
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int height = size.y;

				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
						height / 8, height / 8);
				imageView.setLayoutParams(parms);

				IconAds c = arr_tick.get(i);

				String iconlink = c.iconlink;
				String Applink = c.Applink;

				// An entry whose Applink matches cmp_package, ignoring case, is shown with
				// cmp_apps_icon and opens cmp_market_link instead of its own icon and link.
				if (Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {

					imageView.setTag(Globals_Methods.cmp_market_link);
					imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon,
							imageView);

				} else {
					imageView.setTag(Applink);
					imageLoader.DisplayImage(iconlink, imageView);
				}

				// The listener reads the link from the view's tag rather than from c, so each icon
				// opens the link set above. It tries the link, then the web-store rewrite, then
				// shows a toast.
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						String temp1 = (String) v.getTag();
						if (temp1
								.equalsIgnoreCase(Globals_Methods.cmp_package)) {

							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(Globals_Methods.cmp_market_link));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = Globals_Methods.cmp_market_link
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");

									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(link));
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
										Intent.ACTION_VIEW, Uri.parse(temp1));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = temp1
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");

									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(link));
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
				// Icons are appended in arr_tick order, after any views already in the strip.
				lin.addView(imageView);

			}
		}
	}
}
