/*
 * A home screen that offers preview, settings, more-apps and rate actions, plus four featured-app
 * slots. Each slot's row and icon carry a market link as their view tag, and onClick reads that
 * tag when the slot is tapped. The slots start with static names and links from Globals_Methods.
 * When the device is online, DownloadXML fetches an XML feed off the UI thread and fills the
 * static arr_tick. Setdata then repaints the slots from the first four feed items, swapping in the
 * fifth item wherever an entry points back at this app. The cmp_* fields it writes into
 * Globals_Methods are also read by FreeExitActivity.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nanco.A;
import com.nanco.Mz;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FirstScreenActivity extends Activity implements OnClickListener {

	LinearLayout lin_preview, lin_setting, lin_greatapps, lin_rateus, lin_fa1,
			lin_fa2, lin_fa3, lin_fa4;

	ImageView img_preview, img_setting, img_greatapps, img_rateus, img_fa1,
			img_fa2, img_fa3, img_fa4;

	TextView text_fa1, text_fa2, text_fa3, text_fa4;

	/**
	 * Replaced with a new list on every finished download, so any code still holding the old
	 * reference keeps the old contents.
	 */
	public static ArrayList<IconWithNames> arr_tick = new ArrayList<IconWithNames>();
	public ImageLoader imageLoader;

	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute. It stays null for
	 * this instance when the fetch or parse throws.
	 */
	NodeList nodelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mz.init(this);
		A.f(this);
		setContentView(R.layout.firstscreen);

		try {
			if (Globals_Methods.isInternetConnected(getApplicationContext())) {

			} else {
			}
		} catch (Exception e) {
		}

		lin_preview = (LinearLayout) findViewById(R.id.lin_preview);
		lin_setting = (LinearLayout) findViewById(R.id.lin_setting);
		lin_greatapps = (LinearLayout) findViewById(R.id.lin_greatapps);
		lin_rateus = (LinearLayout) findViewById(R.id.lin_rateus);
		lin_fa1 = (LinearLayout) findViewById(R.id.lin_fa1);
		lin_fa2 = (LinearLayout) findViewById(R.id.lin_fa2);
		lin_fa3 = (LinearLayout) findViewById(R.id.lin_fa3);
		lin_fa4 = (LinearLayout) findViewById(R.id.lin_fa4);
		img_preview = (ImageView) findViewById(R.id.img_preview);
		img_setting = (ImageView) findViewById(R.id.img_setting);
		img_greatapps = (ImageView) findViewById(R.id.img_greatapps);
		img_rateus = (ImageView) findViewById(R.id.img_rateus);

		img_fa1 = (ImageView) findViewById(R.id.img_fa1);
		img_fa2 = (ImageView) findViewById(R.id.img_fa2);
		img_fa3 = (ImageView) findViewById(R.id.img_fa3);
		img_fa4 = (ImageView) findViewById(R.id.img_fa4);

		// Every view registered here goes to onClick, which dispatches on the view id.
		lin_preview.setOnClickListener(this);
		lin_setting.setOnClickListener(this);
		lin_greatapps.setOnClickListener(this);
		lin_rateus.setOnClickListener(this);
		lin_fa1.setOnClickListener(this);
		lin_fa2.setOnClickListener(this);
		lin_fa3.setOnClickListener(this);
		lin_fa4.setOnClickListener(this);
		img_preview.setOnClickListener(this);
		lin_setting.setOnClickListener(this);
		lin_greatapps.setOnClickListener(this);
		lin_rateus.setOnClickListener(this);
		lin_fa1.setOnClickListener(this);
		lin_fa2.setOnClickListener(this);
		lin_fa3.setOnClickListener(this);
		lin_fa4.setOnClickListener(this);

		text_fa1 = (TextView) findViewById(R.id.text_fa1);
		text_fa2 = (TextView) findViewById(R.id.text_fa2);
		text_fa3 = (TextView) findViewById(R.id.text_fa3);
		text_fa4 = (TextView) findViewById(R.id.text_fa4);

		text_fa1.setText(Globals_Methods.Appname_with_Market1);
		text_fa2.setText(Globals_Methods.Appname_with_Market2);
		text_fa3.setText(Globals_Methods.Appname_with_Market3);
		text_fa4.setText(Globals_Methods.Appname_with_Market4);

		// The tag is the link onClick opens for the slot. Setdata may later overwrite it with a
		// link from the feed.
		img_fa1.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market1);
		img_fa2.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market2);
		img_fa3.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market3);
		img_fa4.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market4);

		lin_fa1.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market1);
		lin_fa2.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market2);
		lin_fa3.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market3);
		lin_fa4.setTag("market://details?id=" + Globals_Methods.AppLink_with_Market4);

		Globals_Methods.cmp_package = "market://details?id=" + this.getPackageName().toString();
		// Offline, no download runs and the four slots keep their static names and links.
		if (Globals_Methods.isInternetConnected(this)) {
			new DownloadXML().execute(Globals_Methods.TicktostartURL);
		}

	}

	@Override
	public void onClick(View v) {
		// The row and its icon share each branch, so a tap on either one does the same thing.
		if (v.getId() == R.id.lin_preview || v.getId() == R.id.img_preview) {

			UIApp.lock();
			FullScreen();
		} else if (v.getId() == R.id.lin_setting || v.getId() == R.id.img_setting) {
			Intent SettingActivityintent = new Intent(FirstScreenActivity.this, SettingActivity.class);
			startActivity(SettingActivityintent);
			FullScreen();
		} else if (v.getId() == R.id.lin_greatapps || v.getId() == R.id.img_greatapps) {
			OpenGooglePlayStor_Market(Globals_Methods.MyAccount_Link);
		} else if (v.getId() == R.id.lin_rateus || v.getId() == R.id.img_rateus) {
			OpenGooglePlayStor_Market("market://details?id=" + this.getPackageName());
		} else if (v.getId() == R.id.lin_fa1 || v.getId() == R.id.img_fa1) {
			// The tag is read at click time, so a tap uses whatever link Setdata last stored on
			// that view.
			OpenGooglePlayStor_Market(v.getTag().toString());
		} else if (v.getId() == R.id.lin_fa2 || v.getId() == R.id.img_fa2) {
			OpenGooglePlayStor_Market(v.getTag().toString());
		} else if (v.getId() == R.id.lin_fa3 || v.getId() == R.id.img_fa3) {
			OpenGooglePlayStor_Market(v.getTag().toString());
		} else if (v.getId() == R.id.lin_fa4 || v.getId() == R.id.img_fa4) {
			OpenGooglePlayStor_Market(v.getTag().toString());
		}

	}

	private void OpenGooglePlayStor_Market(String AppLink_with_Market_store) {
		try {
			Intent AppLink_with_Market = new Intent(Intent.ACTION_VIEW, Uri.parse(AppLink_with_Market_store));
			startActivity(AppLink_with_Market);
		} catch (Exception e) {

			// no market app available, fall back to the web store
			try {
				AppLink_with_Market_store = AppLink_with_Market_store
						.replace("market://details?id=", "https://play.google.com/store/apps/details?id=");
				Intent AppLink_with_Market = new Intent(Intent.ACTION_VIEW, Uri.parse(AppLink_with_Market_store));
				startActivity(AppLink_with_Market);

			} catch (Exception e2) {

			}

		}

	}

	@Override
	protected void onDestroy() {
		// Starts LockscreenService each time this screen is destroyed, before the superclass
		// teardown runs.
		startService(new Intent(this, LockscreenService.class));

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Opens the exit screen, then lets the superclass finish this activity. That screen's yes
		// button starts this screen again.
		startActivity(new Intent(FirstScreenActivity.this, FreeExitActivity.class));
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		FullScreen();

		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void FullScreen() {
	}

	/**
	 * doInBackground runs on a worker thread and only stores the node list. onPostExecute runs on
	 * the UI thread, so only it touches the views.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					// With this feature set, a document that contains a DOCTYPE fails to parse, so
					// no entities from it are expanded. A parser that lacks the feature throws
					// here, and parsing goes on without it.
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// feature not supported by this parser
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				// Merges adjacent text nodes, so getNode's first child holds an element's whole
				// text.
				doc.getDocumentElement().normalize();
				nodelist = doc.getElementsByTagName("item");
			} catch (Exception e) {
				Log.e("Error", "" + e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// The list is cleared before the null check, so a failed fetch leaves arr_tick empty
			// rather than stale.
			arr_tick = new ArrayList<IconWithNames>();
			if (nodelist == null) {
				return;
			}

			// Each item holds id, name, Applink and iconlink children; getNode reads a missing one
			// as empty text.
			for (int temp = 0; temp < nodelist.getLength(); temp++) {
				Node nNode = nodelist.item(temp);
				IconWithNames tickss = new IconWithNames();

				// getElementsByTagName returns only elements, so this cast holds for each item.
				Element eElement = (Element) nNode;
				tickss.id = getNode("id", eElement);
				tickss.name = getNode("name", eElement);
				tickss.Applink = getNode("Applink", eElement);
				tickss.iconlink = getNode("iconlink", eElement);
				// the fifth item stands in for this app's own entry
				if (temp == 4) {
					Globals_Methods.cmp_market_link = tickss.Applink;
					Globals_Methods.cmp_name = tickss.name;
					Globals_Methods.cmp_apps_icon = tickss.iconlink;
				}
				arr_tick.add(tickss);

			}
			// Runs after the loop, so the cmp_* fields are already filled when Setdata compares
			// against them.
			Setdata();
		}

		/**
		 * Each of the four slots takes one feed item. If that item's link equals cmp_package,
		 * ignoring case, the slot shows the fifth item's name, link and icon instead. For example,
		 * if item 1's Applink is this app's market link, slot 2 shows cmp_name and opens
		 * cmp_market_link. Otherwise the slot shows the item's own name, link and icon.
		 */
		private void Setdata() {
			if (Globals_Methods.isInternetConnected(FirstScreenActivity.this)) {
				// A new loader is made on each call and kept in the public field.
				imageLoader = new ImageLoader(getApplicationContext());
				// Slots 1 to 4 read indexes 0 to 3, so a feed of fewer than four items leaves
				// every slot its static name and link.
				if (arr_tick.size() >= 4) {
					IconWithNames c = arr_tick.get(0);
					if (c.Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
						img_fa1.setTag(Globals_Methods.cmp_market_link);
						lin_fa1.setTag(Globals_Methods.cmp_market_link);
						text_fa1.setText(Globals_Methods.cmp_name);
						imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, img_fa1);
					} else {
						img_fa1.setTag(c.Applink);
						lin_fa1.setTag(c.Applink);
						text_fa1.setText(c.name);
						imageLoader.DisplayImage(c.iconlink, img_fa1);
					}

					c = arr_tick.get(1);
					if (c.Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
						img_fa2.setTag(Globals_Methods.cmp_market_link);
						lin_fa2.setTag(Globals_Methods.cmp_market_link);
						text_fa2.setText(Globals_Methods.cmp_name);
						imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, img_fa2);
					} else {
						img_fa2.setTag(c.Applink);
						lin_fa2.setTag(c.Applink);
						text_fa2.setText(c.name);
						imageLoader.DisplayImage(c.iconlink, img_fa2);
					}

					c = arr_tick.get(2);
					if (c.Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
						img_fa3.setTag(Globals_Methods.cmp_market_link);
						lin_fa3.setTag(Globals_Methods.cmp_market_link);
						text_fa3.setText(Globals_Methods.cmp_name);
						imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, img_fa3);
					} else {
						img_fa3.setTag(c.Applink);
						lin_fa3.setTag(c.Applink);
						text_fa3.setText(c.name);
						imageLoader.DisplayImage(c.iconlink, img_fa3);
					}

					c = arr_tick.get(3);
					if (c.Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
						img_fa4.setTag(Globals_Methods.cmp_market_link);
						lin_fa4.setTag(Globals_Methods.cmp_market_link);
						text_fa4.setText(Globals_Methods.cmp_name);
						imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, img_fa4);
					} else {
						img_fa4.setTag(c.Applink);
						lin_fa4.setTag(c.Applink);
						text_fa4.setText(c.name);
						imageLoader.DisplayImage(c.iconlink, img_fa4);
					}

				}
			}
		}
	}

	/**
	 * This returns the text of the first child of the first element named sTag, or "" if that
	 * element or its text child is absent.
	 */
	private static String getNode(String sTag, Element eElement) {
		// Searches all descendants and takes the first match in document order. item(0) returns
		// null when there is no match.
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		Node nValue = nTag == null ? null : nTag.getFirstChild();
		return nValue == null ? "" : nValue.getNodeValue();
	}
}
