/*
 * An exit confirmation screen that also lists promoted apps from a separate XML feed. When the
 * device is online, onCreate starts DownloadXML, which shows a progress dialog while the feed is
 * fetched off the UI thread. onPostExecute turns each item into an IconWithDiscreaption in the
 * static arr_tick, then Setdata binds that list to a Tickstest adapter. Each row shows its own
 * item, or the cmp_* entry that FirstScreenActivity filled in if the item links back to this app.
 * Tapping a row opens its market link. The no button and Back close the screen, while yes starts
 * FirstScreenActivity again.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FreeExitActivity extends Activity {

	Tickstest adapter;
	ProgressDialog pDialog;

	/**
	 * Reset in onCreate and again when the download finishes. The adapter keeps the instance it
	 * was given in Setdata.
	 */
	public static ArrayList<IconWithDiscreaption> arr_tick;

	NodeList nodelist;
	ListView list;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adview_layout_exit);
		// Starts empty so the list is never null before the feed arrives. Offline, Setdata never
		// runs and the ListView gets no adapter.
		arr_tick = new ArrayList<IconWithDiscreaption>();
		if (Globals_Methods.isInternetConnected(FreeExitActivity.this)) {
			new DownloadXML().execute(Globals_Methods.ExitURL);
		}
		Button btnno = (Button) findViewById(R.id.btnno);
		btnno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btnyes = (Button) findViewById(R.id.btnyes);
		btnyes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent FreeExit = new Intent(getApplicationContext(), FirstScreenActivity.class);
				// Starts the home screen with FLAG_ACTIVITY_CLEAR_TASK, then finishes this screen.
				FreeExit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(FreeExit);
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, with repeat count 0, closes the screen. Repeats from a held
		// key go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// The loading dialog goes with the screen, so a download that finishes later has none to
		// dismiss.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread before doInBackground starts. onPostExecute and onDestroy
			// both dismiss it.
			pDialog = new ProgressDialog(FreeExitActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// feature not supported by this parser
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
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
			// A failed fetch leaves nodelist null, so Setdata still runs with an empty list and
			// the dialog is still dismissed.
			arr_tick = new ArrayList<IconWithDiscreaption>();

			if (nodelist != null) {
				for (int temp = 0; temp < nodelist.getLength(); temp++) {
					Node nNode = nodelist.item(temp);
					IconWithDiscreaption helpdev = new IconWithDiscreaption();

					Element eElement = (Element) nNode;
					helpdev.id = getNode("id", eElement);
					helpdev.name = getNode("name", eElement);
					helpdev.Applink = getNode("Applink", eElement);
					helpdev.iconlink = getNode("iconlink", eElement);
					helpdev.description = getNode("description", eElement);
					arr_tick.add(helpdev);

				}
			}
			Setdata();
			pDialog.dismiss();
		}

	}

	private static String getNode(String sTag, Element eElement) {
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		// A missing tag, or one with no text, reads as empty text.
		Node nValue = nTag == null ? null : nTag.getFirstChild();
		return nValue == null ? "" : nValue.getNodeValue();
	}

	private void Setdata() {
		// Looks the view up on each call and attaches a new adapter over the current arr_tick.
		list = (ListView) findViewById(R.id.list);
		adapter = new Tickstest(arr_tick, FreeExitActivity.this);
		list.setAdapter(adapter);

	}

	/**
	 * Overrides getCount and getItem to read straight from CntList, the list passed to the
	 * constructor.
	 */
	public class Tickstest extends ArrayAdapter<IconWithDiscreaption> {
		private Context context;
		private List<IconWithDiscreaption> CntList;
		private List<IconWithDiscreaption> OrgContactList;
		private LayoutInflater.Filter ContactFilter;

		public ImageLoader imageLoader;

		public Tickstest(List<IconWithDiscreaption> cntList, Context ctx) {
			super(ctx, R.layout.adview_listitem_exit, cntList);
			this.CntList = cntList;
			this.context = ctx;
			this.OrgContactList = cntList;
			// getApplicationContext here is the enclosing activity's method.
			imageLoader = new ImageLoader(getApplicationContext());

		}

		@Override
		public int getCount() {
			return CntList.size();
		}

		@Override
		public IconWithDiscreaption getItem(int position) {
			return CntList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return CntList.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			try {

				IconWithDiscreaption c = CntList.get(position);

				String name = c.name;
				String iconlink = c.iconlink;
				String Applink = c.Applink;
				String Dis = c.description;

				LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// Inflates a fresh row on every call. The recycled convertView is replaced, not
				// reused.
				view = mInflater.inflate(R.layout.adview_listitem_exit, null);
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView discription = (TextView) view.findViewById(R.id.discription);
				ImageView thumb_image = (ImageView) view.findViewById(R.id.list_image);
				// this app's own entry is replaced by the cross-promoted app
				if (Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
					title.setText(Globals_Methods.cmp_name);
					discription.setText("Cool Try " + Globals_Methods.cmp_name + " App");
					imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, thumb_image);
				} else {
					title.setText(name);
					discription.setText(Dis);
					imageLoader.DisplayImage(iconlink, thumb_image);
				}
				// The entry is stored on the row, so the click listener reads its item from the
				// view instead of from a position.
				view.setTag(c);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						IconWithDiscreaption temp = (IconWithDiscreaption) v.getTag();

						// Uses the same market-then-web fallback as the home screen, but shows a
						// toast when both attempts fail.
						if (temp.Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
							try {
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals_Methods.cmp_market_link));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = Globals_Methods.cmp_market_link.replace("market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception e1) {

									Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();

								}

							}

						} else {
							try {
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(temp.Applink));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = temp.Applink.replace("market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception e1) {

									Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();

								}

							}
						}

					}
				});

			} catch (Exception e) {
				// Any binding error is printed. The method then returns convertView, or the partly
				// bound row if inflating had already succeeded.
				System.out.println(e.toString());
			}
			return view;
		}
	}
}
