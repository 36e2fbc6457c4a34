/*
 * Shows a list of apps read from an XML feed. When the device is online, onCreate starts
 * DownloadXML. That task shows a progress dialog, fetches and parses the feed off the main thread
 * into the nodelist field, then on the main thread turns each item element into an
 * IconWithDiscreaption in arr_tick. It binds that list to the ListView through Tickstest. Tapping
 * a row opens that entry's store link and, if that launch fails, retries with a web link. Offline,
 * no adapter is ever set.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HelpActivity extends Activity {

	ListView list;
	Tickstest adapter;
	ProgressDialog pDialog;

	/**
	 * doInBackground writes this on a worker thread. AsyncTask runs onPostExecute only after
	 * doInBackground returns, so it reads the finished value.
	 */
	NodeList nodelist;

	/**
	 * Static, so the latest list outlives this activity instance. onCreate and onPostExecute each
	 * replace it with a new list.
	 */
	public static ArrayList<IconWithDiscreaption> arr_tick;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adview_layout_helpdevelopers);
		arr_tick = new ArrayList<IconWithDiscreaption>();
		if (Globals_Methods.isInternetConnected(HelpActivity.this)) {
			new DownloadXML().execute(Globals_Methods.HelptodeveloperURL); 
		}

		Button btnno = (Button) findViewById(R.id.btnno);
		btnno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close this screen
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, with repeat count 0, is handled here; repeats from a held key fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// do something on back pressed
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
			// Create a progressdialog
			pDialog = new ProgressDialog(HelpActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);

				// Download XML file
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// Entity references are kept as reference nodes rather than replaced by their
				// text.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				// normalize merges adjacent text nodes, so getNode's first-child read gets a
				// field's whole text.
				doc.getDocumentElement().normalize();

				// Locate the Tag Name
				nodelist = doc.getElementsByTagName("item");

			} catch (Exception e) {
				// On failure nodelist keeps its earlier value, null on the first run, and the task
				// still completes, so onPostExecute runs.
				Log.e("Error", "" + e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			arr_tick = new ArrayList<IconWithDiscreaption>();

			// nodelist stays null when the download or parsing failed
			if (nodelist != null) {
				for (int temp = 0; temp < nodelist.getLength(); temp++) {
					Node nNode = nodelist.item(temp);

					IconWithDiscreaption helpdev = new IconWithDiscreaption();
					// getElementsByTagName returns only elements, so this cast always holds.
					Element eElement = (Element) nNode;

					helpdev.id = getNode("id", eElement);
					helpdev.name = getNode("name", eElement);
					helpdev.Applink = getNode("Applink", eElement);
					helpdev.iconlink = getNode("iconlink", eElement);
					helpdev.description = getNode("description", eElement);

					arr_tick.add(helpdev);
				}
			}

			// The list is bound only after it is fully built, and the dialog is closed last.
			Setdata();

			pDialog.dismiss();
		}
	}

	private static String getNode(String sTag, Element eElement) {
		// getElementsByTagName searches all descendants, so item(0) is the first match in document
		// order. For a name element holding Foo, this returns Foo.
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		// A missing tag, or one with no text, reads as empty text.
		Node nValue = nTag == null ? null : nTag.getFirstChild();
		return nValue == null ? "" : nValue.getNodeValue();
	}

	private void Setdata() {
		list = (ListView) findViewById(R.id.list);
		// Each call builds a new adapter over arr_tick, which replaces any earlier adapter on the
		// list.
		adapter = new Tickstest(arr_tick, this);
		list.setAdapter(adapter);
	}

	public class Tickstest extends ArrayAdapter<IconWithDiscreaption> {

		private List<IconWithDiscreaption> CntList;
		private List<IconWithDiscreaption> OrgContactList;
		private Context context;
		private LayoutInflater.Filter ContactFilter;
		public ImageLoader imageLoader;

		public Tickstest(List<IconWithDiscreaption> lst, Context ctx) {
			// CntList and OrgContactList both refer to the list passed in, the same object
			// ArrayAdapter holds.
			super(ctx, R.layout.adview_listitem_exit, lst);
			this.CntList = lst;
			this.context = ctx;
			this.OrgContactList = lst;
			imageLoader = new ImageLoader(getApplicationContext());
		}

		public int getCount() {
			return (CntList.size());
		}

		public IconWithDiscreaption getItem(int position) {
			return (CntList.get(position));
		}

		public long getItemId(int position) {
			return (CntList.get(position).hashCode());
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			try {
				final IconWithDiscreaption c = CntList.get(position);
				final String name = c.name;
				final String iconlink = c.iconlink;
				final String Applink = c.Applink;
				final String Dis = c.description;

				LayoutInflater li = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// A fresh row is inflated on every call; convertView is not reused.
				v = li.inflate(R.layout.adview_listitem_exit, null);

				TextView title = (TextView) v.findViewById(R.id.title);
				final TextView discription = (TextView) v
						.findViewById(R.id.discription);
				ImageView thumb_image = (ImageView) v
						.findViewById(R.id.list_image);

				// An entry whose Applink matches cmp_package, ignoring case, shows the promoted
				// app's name, a fixed description and its icon instead of the feed's values.
				if (Applink.equalsIgnoreCase(Globals_Methods.cmp_package)) {
					title.setText(Globals_Methods.cmp_name);
					discription.setText("Cool Try "+Globals_Methods.cmp_name+" App");
					imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, thumb_image);
				} else {
					title.setText(name);
					discription.setText(Dis);
					imageLoader.DisplayImage(iconlink, thumb_image);
				}
				
				// The item rides on the row's tag, so the click handler reads it back from the
				// clicked view.
				v.setTag(c);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IconWithDiscreaption temp = (IconWithDiscreaption) v
								.getTag();
						
						if (temp.Applink
								.equalsIgnoreCase(Globals_Methods.cmp_package)) {
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(Globals_Methods.cmp_market_link));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									// If nothing can open the market: link, the same id is retried
									// as a web store address. A link without that prefix is
									// retried unchanged, and a second failure shows a toast.
									String link = Globals_Methods.cmp_market_link.replace(
											"market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception ee) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						} else {
							// Same two-step launch as above, using the feed entry's own link.
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(temp.Applink));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = temp.Applink.replace(
											"market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception ee) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				});
			} catch (Exception e) {
				// Any failure while building the row is printed, and v is returned as it stands.
				System.out.println(e.toString());
			}
			return v;
		}

	}

}
