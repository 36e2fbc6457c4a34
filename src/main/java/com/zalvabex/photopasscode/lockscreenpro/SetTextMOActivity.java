/*
 * Stores a piece of text through Globals_Methods, either typed by the user or replaced by the
 * phone's network operator name when a stored on/off flag is set. The toggle button and its
 * surrounding layout flip that flag, and the submit button saves the box's text. When online, a
 * background task fetches an XML list of items, fills the shared arr_tick list and then builds a
 * row of square icons that each open a store link when tapped. Destroying the screen starts
 * LockscreenService.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SetTextMOActivity extends Activity  {
	Button btn_submit,appback,adds,btn_enable;
	EditText editbox;
	ImageView imageView;
	NodeList nodelist;
	/**
	 * Static, so every instance shares it; each finished download replaces it with a new list
	 * rather than adding to the old one.
	 */
	public static ArrayList<IconAds> arr_tick = new ArrayList<IconAds>();
	public ImageLoader imageLoader;
	RelativeLayout re_enable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_text_mo);
		if (Globals_Methods.isInternetConnected(SetTextMOActivity.this)) {
			// The icon row is only fetched when a connection is reported at creation; offline, the
			// row stays empty and is not retried later.
			new DownloadXML().execute(Globals_Methods.HoriZontal_URL);
		}
		
		try
		{
			if(Globals_Methods.isInternetConnected(getApplicationContext()))
			{
				

			}
		}catch(Exception e){
			
		}
		btn_submit=(Button)findViewById(R.id.btn_submit);
		appback=(Button)findViewById(R.id.appback);
		adds=(Button)findViewById(R.id.adds);
		btn_enable=(Button)findViewById(R.id.btn_enable);
		re_enable=(RelativeLayout)findViewById(R.id.re_enable);
		editbox=(EditText)findViewById(R.id.editbox);
		editbox.setText(Globals_Methods.getMOBILE_OPERATOR(getApplicationContext()));
		// With the flag on, the box shows the live network operator name instead of the saved
		// text, so the saved value stays untouched until the user submits.
		if(Globals_Methods.GetSETMOBILE_OPERATOR(getApplicationContext()))
		{
			btn_enable.setBackgroundResource(R.drawable.onbtn);
			TelephonyManager localTelephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	        String Mobileoperatores = localTelephonyManager.getNetworkOperatorName().toString();
	        editbox.setText(Mobileoperatores);
		}
		else
		{
			btn_enable.setBackgroundResource(R.drawable.offbtn);
			editbox.setText(Globals_Methods.getMOBILE_OPERATOR(getApplicationContext()));
		}	
		adds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				OpenGooglePlayStor_Market(Globals_Methods.MyAccount_Link);
				
			}
		});
		
		btn_enable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle reads the stored flag rather than the button image, so the button and
				// the box follow the saved state even if they drifted.
				if(Globals_Methods.GetSETMOBILE_OPERATOR(getApplicationContext()))
				{
					btn_enable.setBackgroundResource(R.drawable.offbtn);
					Globals_Methods.SetSETMOBILE_OPERATOR(getApplicationContext(), false);
					editbox.setText(Globals_Methods.getMOBILE_OPERATOR(getApplicationContext()));
				}
				else
				{
					btn_enable.setBackgroundResource(R.drawable.onbtn);
					Globals_Methods.SetSETMOBILE_OPERATOR(getApplicationContext(), true);	
					TelephonyManager localTelephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			        String Mobileoperatores = localTelephonyManager.getNetworkOperatorName().toString();
			        // The typed text is saved before the box is overwritten, so switching off
			        // again restores it. For example, with "Home" typed, turning on saves "Home"
			        // and shows the operator name; turning off shows "Home" again.
			        Globals_Methods.setMOBILE_OPERATOR(getApplicationContext(),editbox.getText().toString());	
			        editbox.setText(Mobileoperatores);
				}
				FullScreen();
				
			}
		});
		
		re_enable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                                        // Same toggle as the button above, so tapping anywhere in
                                        // the enable area acts like the button.
                                        if(Globals_Methods.GetSETMOBILE_OPERATOR(getApplicationContext()))
				{
					btn_enable.setBackgroundResource(R.drawable.offbtn);
					Globals_Methods.SetSETMOBILE_OPERATOR(getApplicationContext(), false);
					editbox.setText(Globals_Methods.getMOBILE_OPERATOR(getApplicationContext()));
				}
				else
				{
					btn_enable.setBackgroundResource(R.drawable.onbtn);
					Globals_Methods.SetSETMOBILE_OPERATOR(getApplicationContext(), true);	
					TelephonyManager localTelephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			        String Mobileoperatores = localTelephonyManager.getNetworkOperatorName().toString();
			        Globals_Methods.setMOBILE_OPERATOR(getApplicationContext(),editbox.getText().toString());	
			        editbox.setText(Mobileoperatores);
				}
				FullScreen();
			}
		});
		
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text is refused with a message and leaves the saved value as it was; any
				// non-empty text is saved, including an operator name the toggle put in the box.
				if(editbox.getText().toString().length() > 0)
				{
					Globals_Methods.setMOBILE_OPERATOR(getApplicationContext(),editbox.getText().toString());
			        
					Toast.makeText(SetTextMOActivity.this, "Submit sucessfully.", Toast.LENGTH_LONG).show();
					
				}
				else
				{
					Toast.makeText(SetTextMOActivity.this, "Enter Text First.", Toast.LENGTH_LONG).show();
				}
				FullScreen();
			}
		});
		
		
		

		appback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				FullScreen();
			}
		});
	}
	
/**
 * Tries the link as given first; if startActivity throws, for instance because no app handles the
 * market scheme, the market details prefix is rewritten into the Play Store web address, keeping
 * the id that follows. A toast is shown only when both attempts fail.
 */
private void OpenGooglePlayStor_Market(String AppLink_with_Market_store) {
		
		try {

			Intent AppLink_with_Market = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(AppLink_with_Market_store));
			startActivity(AppLink_with_Market);

		} catch (Exception e) {
			
			try {
				

				String AppLink_with_Markets = AppLink_with_Market_store.replace(
						"market://details?id=",
						"https://play.google.com/store/apps/details?id=");

				Intent AppLink_with_Market = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(AppLink_with_Markets));
				startActivity(AppLink_with_Market);

			} catch (Exception f) {
				Toast.makeText(
						getApplicationContext(),
						"Opps.. you have not installed play store app..!!!",
						Toast.LENGTH_LONG).show();
			}
			
		}
	}	
	
/**
 * Runs whenever this screen is destroyed, including after the back button or appback, so the lock
 * screen service is started again each time.
 */
@Override
    protected void onDestroy() {
        
        Intent in = new Intent(SetTextMOActivity.this, LockscreenService.class);
        startService(in);
        super.onDestroy();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FullScreen();
		
	}
	
	public void FullScreen() {
	}			
		
	private static String getNode(String sTag, Element eElement) {
	    // Returns the text of the first element with this tag. A missing tag, or one with no text,
	    // reads as empty text.
	    Node nTag = eElement.getElementsByTagName(sTag).item(0);
	    Node nValue = nTag == null ? null : nTag.getFirstChild();
	    return nValue == null ? "" : nValue.getNodeValue();
	  }
	
	@SuppressLint("NewApi")
	private void Setdata() {
		if (Globals_Methods.isInternetConnected(SetTextMOActivity.this)) {
			// A new loader is made on each call, and icons are appended to adView without clearing
			// it first.
			imageLoader = new ImageLoader(getApplicationContext());
	      LinearLayout lin = (LinearLayout) findViewById(R.id.adView);
			for (int i = 0; i < arr_tick.size(); i++) {
				imageView = new ImageView(this);
				imageView.setPadding(8, 8, 8, 8);
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int height = size.y;
				// Icons are square, one eighth of the display height; on a display 1920 pixels
				// tall each is 240 by 240 before the 8-pixel padding.
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						height / 8, height / 8);					
				imageView.setLayoutParams(layoutParams);													
				IconAds c = arr_tick.get(i);
				String iconlink = c.iconlink;
				String Applink = c.Applink;								
				// An item whose Applink matches cmp_package gets the fixed icon and market link
				// from Globals_Methods instead of its own downloaded ones.
				if(Applink.equalsIgnoreCase(Globals_Methods.cmp_package)){
					// The tag carries the link the click handler will open, so the handler needs
					// no reference to the item.
					imageView.setTag(Globals_Methods.cmp_market_link);
					imageLoader.DisplayImage(Globals_Methods.cmp_apps_icon, imageView);
				}else{
					imageView.setTag(Applink);
					imageLoader.DisplayImage(iconlink, imageView);
				}				
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {						
						// Tags are always set to strings above, so the cast holds; the link is
						// opened directly, and if that throws, the market prefix is swapped for
						// the web address before one more try.
						String temp1 = (String) v.getTag();
						if(temp1.equalsIgnoreCase(Globals_Methods.cmp_package)){
							try {

								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(Globals_Methods.cmp_market_link));
								startActivity(goToMarket);

							} catch (Exception e) {
								
								try {
									

									String link = Globals_Methods.cmp_market_link.replace(
											"market://details?id=",
											"https://play.google.com/store/apps/details?id=");

									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(link));
									startActivity(goToMarket);

								} catch (Exception f) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
								
							}
							
						}else{
							try {

								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri.parse(temp1));
								startActivity(goToMarket);
								
							} catch (Exception e) {
								
								try {
									

									String link = temp1.replace(
											"market://details?id=",
											"https://play.google.com/store/apps/details?id=");

									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(link));
									startActivity(goToMarket);

								} catch (Exception f) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
								
							}
						}
					}
				});
				lin.addView(imageView);
			}
		}
	}
  
	private class DownloadXML extends AsyncTask<String, Void, Void> {

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	  }

	  @Override
	  protected Void doInBackground(String... Url) {

	    try {
	      // Only the first argument is read; execute is called with a single URL.
	      URL url = new URL(Url[0]);

	      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	      // Reject DOCTYPE declarations so external entities are never resolved
	      try {
	        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	      } catch (ParserConfigurationException ignored) {
	      }
	      DocumentBuilder db = dbf.newDocumentBuilder();
	      // The stream is parsed straight from the network; any failure here, including a
	      // malformed address or bad XML, is logged and leaves nodelist at its previous value,
	      // which is null unless an earlier download succeeded.
	      Document doc = db.parse(new InputSource(url.openStream()));
	      doc.getDocumentElement().normalize();
	      // Find the Tag Name
	      nodelist = doc.getElementsByTagName("item");
	     
	    } catch (Exception e) {
	      Log.e("Error", "" + e.getMessage());
	      e.printStackTrace();
	    }
	    return null;

	  }

	  @Override
	  protected void onPostExecute(Void args) {

	    // With no parsed list the new list stays empty, so Setdata adds no icons.
	    arr_tick = new ArrayList<IconAds>();
	    if (nodelist != null) {
	             for (int temp = 0; temp < nodelist.getLength(); temp++) {
	          Node nNode = nodelist.item(temp);
	          IconAds tickss = new IconAds();
	          // getElementsByTagName only returns elements, so the cast cannot fail; missing child
	          // tags come back as empty text from getNode.
	          Element eElement = (Element) nNode;
	          tickss.id = getNode("id", eElement);
	          tickss.Applink = getNode("Applink", eElement);
	          tickss.iconlink = getNode("iconlink", eElement);
	         arr_tick.add(tickss);
	          }
	    }
	         
	  // Called only after arr_tick is rebuilt, since Setdata reads the list to create the icons.
	  Setdata();
	      
	    

	  }
	}

}
