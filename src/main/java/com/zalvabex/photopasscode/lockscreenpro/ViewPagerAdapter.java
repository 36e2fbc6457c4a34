/*
 * Builds the pages of a lock-screen ViewPager. Position 1 is always a clock page with time, date,
 * a shimmering custom text and an optional name. Every other position is a plain no-password page
 * or a PIN pad, chosen by a stored passcode flag. On the PIN pad each digit button appends its
 * current label to userEntered, and the four dots track how many digits are entered. The fourth
 * digit starts either the set-and-confirm flow for a new passcode or a check against the stored
 * one. A wrong entry locks the keypad, shakes and vibrates, and LockKeyPadOperation clears the
 * entry after a short pause. The digit buttons show photos stored as Base64 strings in shared
 * preferences, cut to one of eight mask shapes by makeMaskImage.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Views, PIN state and the click listeners all share instance fields, so whichever PIN page was
 * instantiated most recently is the one the listeners and LockKeyPadOperation act on.
 */
public class ViewPagerAdapter extends PagerAdapter {
	LayoutInflater inflater = null;
	Context activity;
	/**
	 * Only the length of this array is used, as the page count.
	 */
	int[] imageArray;
	/**
	 * Digits typed so far. It is cleared only on a fifth press, a timed reset after a wrong entry,
	 * or a delete.
	 */
	String userEntered;
	
	Typeface typeface,typeface_time;
	/**
	 * Static, so each newly inflated clock page replaces the views held here.
	 */
	public static ShimmerTextView txt_custom;
	public static TextView myname;
	public static TextView txt_time;
	public static TextView txt_date;
	int Textcolor= 0xffffffff;
	int cosutomcolor= 0xffffffff;
	Shimmer shimmer;
	/**
	 * Stored passcode that a four-digit entry is compared with. The literal is overwritten in the
	 * constructor and again in every instantiateItem call.
	 */
	String Defultepinview="1234";
	public static Animation passcodeview_animation;
	private String imageData0;
	private String imageData1;
	private String imageData2;
	private String imageData3;
	private String imageData4;
	private String imageData5;
	private String imageData6;
	private String imageData7;
	private String imageData8;
	private String imageData9;
	TextView titleText;
	Button button0;
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	Button button10;
	Button buttonDelete;
	Button buttonExit;
	private SharedPreferences pref;
	
	/**
	 * Index 0 to 7 read from preferences under "maskview". It selects both the button frame in
	 * frames and the mask and frame in makeMaskImage, so keys and photos stay matched.
	 */
	int maskview;
	private ImageView maskImage0;
	private ImageView maskImage1;
	private ImageView maskImage2;
	private ImageView maskImage3;
	private ImageView maskImage4;
	private ImageView maskImage5;
	private ImageView maskImage6;
	private ImageView maskImage7;
	private ImageView maskImage8;
	private ImageView maskImage9;
	
	
	/**
	 * Also the size of pinNumberArray and the number of dot views, so changing it needs matching
	 * layout views and dot-update branches.
	 */
	final int PIN_LENGTH=4;
	/**
	 * Set while the wrong-entry shake and delay run. The digit handler and the delete handler
	 * ignore input while it is true.
	 */
	boolean keyPadLockedFlag = false;
	TextView pinnumber0;
	TextView pinnumber1;
	TextView pinnumber2;
	TextView pinnumber3;
	
	LinearLayout pin_circle;
	
	/**
	 * Holds the same four dot views as pinnumber0 to pinnumber3, indexed so that position n is the
	 * dot for the (n+1)th digit.
	 */
	TextView[] pinNumberArray;
	/**
	 * Eight frame drawables, so maskview must stay in 0..7 or the index would be out of bounds.
	 */
	int[] frames = {R.drawable.frame1, R.drawable.frame2,  R.drawable.frame3, R.drawable.frame4,R.drawable.frame5 , R.drawable.frame6 , R.drawable.frame7,R.drawable.frame8 , };

	
	/**
	 * Loads the fonts, the shake animation and the preference file once. The passcode read here is
	 * refreshed on every page instantiation.
	 */
	public ViewPagerAdapter(Context mycontext, int[] imgArra,
			LayoutInflater inflat) {
		imageArray = imgArra;
		activity = mycontext;
		inflater = inflat;
		userEntered="";
		Defultepinview = Globals_Methods.getPasscode(activity);

		
		typeface = Typeface.createFromAsset(activity.getAssets(), "myfont.otf");
		typeface_time=Typeface.createFromAsset(activity.getAssets(), "myfonttime.otf");

		passcodeview_animation = AnimationUtils.loadAnimation(activity, R.anim.passcode_animation);
		
		
		 
		// Private preference file holding the ten Base64 photo strings under keys "0" to "9" and
		// the "maskview" index.
		pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE); 
}

	@Override
	public int getCount() {
		// One page per entry in the image array the caller passes in.
		return imageArray.length;
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Re-read here so a passcode changed after the adapter was built is the one the PIN pad
		// checks.
		Defultepinview = Globals_Methods.getPasscode(activity);
		View v = null;
		
		
		// When the passcode flag is off, non-clock positions get the no_password layout instead of
		// the PIN pad.
		if(!Globals_Methods.GetPASSCODE_Bool(activity)){
			
			// The clock page is built the same way in both branches of the passcode flag.
			if (position == 1) {
		    	v = inflater.inflate(R.layout.timezone, null);
		    	txt_custom = (ShimmerTextView) v.findViewById(R.id.txt_custom);
		    	txt_time=(TextView) v.findViewById(R.id.txt_time);
		    	txt_date=(TextView) v.findViewById(R.id.txt_date);
		    	
		       
		    
		       myname=(TextView) v.findViewById(R.id.myname);
		       
		    
		       if (Globals_Methods.GetMYNAME_ENABLE(activity)) {
		    	   myname.setText(Globals_Methods.getMYNAME(activity));
		    	   myname.setTextColor(Globals_Methods.getNAME_COLOR(activity));
		       }
		     Time today = new Time(Time.getCurrentTimezone());
	  
		          today.setToNow();
		  
		    
			    // Date text is the abbreviated weekday, a comma with no space, then the day of
			    // month and abbreviated month.
			    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");  
			    String currentDateandTime = sdf.format(new Date());
		
			    SimpleDateFormat sdf_ = new SimpleDateFormat("EEE");  
			    String day = sdf_.format(new Date());
			    
			    txt_date.setText(day+","+currentDateandTime);
			    
			    
			    // Shows the time string kept by MainLockScreenActivity rather than formatting one
			    // here.
			    txt_time.setText(MainLockScreenActivity.passtime+"");
		    	String costomtext = Globals_Methods.getCostumText(activity);

		    	txt_time.setTypeface(typeface_time);
		    	txt_custom.setText(costomtext+"");
			    txt_custom.setTypeface(typeface);
			    txt_date.setTypeface(typeface);
			    myname.setTypeface(typeface);
			 
			    
			    
			    cosutomcolor = Globals_Methods.getCostumTextColor(activity);
			    txt_custom.setTextColor(cosutomcolor);
			    
			    txt_date.setTextColor(Globals_Methods.getDATE_COLOR(activity));
		    	txt_time.setTextColor(Globals_Methods.getTIME_COLOR(activity));
		    	 
		    	 
			       
		       
		       // A new Shimmer is started on each instantiation of the clock page and kept in a
		       // field, replacing the previous one.
		       shimmer = new Shimmer();
		       shimmer.start(txt_custom);
		    	
		    } else {
				
		    	// No listeners are attached here, so this page has no input handling in this
		    	// class.
		    	v = inflater.inflate(R.layout.no_password, null);
			}
			}else {
					
			// Same clock-page setup as the passcode-off branch. Only the non-clock positions
			// differ.
			if (position == 1) {
		    	v = inflater.inflate(R.layout.timezone, null);
		    	txt_custom = (ShimmerTextView) v.findViewById(R.id.txt_custom);
		    	txt_time=(TextView) v.findViewById(R.id.txt_time);
		    	txt_date=(TextView) v.findViewById(R.id.txt_date);
		    	
		     Time today = new Time(Time.getCurrentTimezone());
	  
		          today.setToNow();
		  
		    
			    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");  
			    String currentDateandTime = sdf.format(new Date());
		
			    SimpleDateFormat sdf_ = new SimpleDateFormat("EEE");  
			    String day = sdf_.format(new Date());
			    
			    txt_date.setText(day+","+currentDateandTime);
			    
			    
			    txt_time.setText(MainLockScreenActivity.passtime+"");
			    
			    
			    
		       myname=(TextView) v.findViewById(R.id.myname);
		       
		    
		       if (Globals_Methods.GetMYNAME_ENABLE(activity)) {
		    	   myname.setText(Globals_Methods.getMYNAME(activity));
		    	   myname.setTextColor(Globals_Methods.getNAME_COLOR(activity));
		       }
		    	String costomtext = Globals_Methods.getCostumText(activity);

		    	txt_time.setTypeface(typeface_time);
		    	txt_custom.setText(costomtext+"");
			    txt_custom.setTypeface(typeface);
			    txt_date.setTypeface(typeface);
			    myname.setTypeface(typeface);
			 
			    
			    
			    cosutomcolor = Globals_Methods.getCostumTextColor(activity);
			    txt_custom.setTextColor(cosutomcolor);
			    
			    txt_date.setTextColor(Globals_Methods.getDATE_COLOR(activity));
		    	txt_time.setTextColor(Globals_Methods.getTIME_COLOR(activity));
		    	
		      
		       
		       shimmer = new Shimmer();
		       shimmer.start(txt_custom);
		    	
		    } else {
				
		    	// Builds the PIN pad: dots, delete key, masked photo keys and, optionally,
		    	// shuffled digit labels.
		    	v = inflater.inflate(R.layout.passwordview, null);

				pin_circle = (LinearLayout)v.findViewById(R.id.pin_circle);

				
	    		buttonExit=(Button) v.findViewById(R.id.pintrans);
				buttonExit.setTypeface(typeface_time);
				
				buttonExit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				
				
				
				// This view is looked up again further down with the same id. The listener set
				// here stays on it and is not replaced.
				buttonDelete = (Button) v.findViewById(R.id.pindelete);
				buttonDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(keyPadLockedFlag == false)
						{
							// The label is chosen before the last digit is removed. With one digit
							// left it becomes "Cancel", because the entry will be empty
							// afterwards. With nothing entered, the pager moves back to the clock
							// page at position 1.
							if(userEntered.length() == 1){
								buttonDelete.setText("Cancel");
							} else if (userEntered.length() == 0){
								MainLockScreenActivity.myPager.setCurrentItem(1);
							} else {
								buttonDelete.setText("Delete");
							}
							// Removes the last digit and resets its dot. For example, "123"
							// becomes "12", and pinNumberArray[2] is cleared and set back to the
							// normal drawable.
							if( userEntered.length() > 0 )
							{
								userEntered = userEntered.substring(0, userEntered.length()-1);
								pinNumberArray[userEntered.length()].setText("");
								pinNumberArray[userEntered.length()].setBackgroundResource(R.drawable.pin_btn_normal);
							}
						}
					}
				});
				
				
				titleText = (TextView) v.findViewById(R.id.pin_tips);
				titleText.setTypeface(typeface_time);
				
				pinnumber0 = (TextView) v.findViewById(R.id.pin_1);
				pinnumber1 = (TextView) v.findViewById(R.id.pin_2);
				pinnumber2 = (TextView) v.findViewById(R.id.pin_3);
				pinnumber3 = (TextView) v.findViewById(R.id.pin_4);	
				
				
				pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
				pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
				pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
				pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);	
	
				// Filled after the dots' backgrounds are reset, so every dot starts in the normal
				// state.
				pinNumberArray = new TextView[PIN_LENGTH];
				pinNumberArray[0] = pinnumber0 ;
				pinNumberArray[1] = pinnumber1 ;
				pinNumberArray[2] = pinnumber2 ;
				pinNumberArray[3] = pinnumber3 ;
				
				// Shared by all ten digit buttons, so the entered value comes only from the button
				// label and not from which button was pressed.
				View.OnClickListener pinButtonHandler = new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Presses during the post-error pause are dropped entirely, not queued.
						if(keyPadLockedFlag)
						{
							return;
						}
						Button pressedButton = (Button) v ;
					
						// Appends only while fewer than four digits exist. A press after four
						// digits falls to the else branch, which starts a new entry.
						if( userEntered.length() < PIN_LENGTH )
						{
							// Uses the visible label, so with a shuffled keypad the digit shown on
							// the key is what counts.
							userEntered += pressedButton.getText();
							Log.v("Dial Number", "User entered " + userEntered.length() + " digits");
							
							
							// Fills the first n dots for an entry of length n. For example, with
							// two digits, dots 0 and 1 are pressed and dots 2 and 3 are normal.
							if (userEntered.length() == 1) {
								pinnumber0.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
								pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
								pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
								buttonDelete.setText("Delete");
								
							} else if (userEntered.length() == 2) {
								pinnumber0.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber1.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
								pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
								buttonDelete.setText("Delete");
						
								
							} else if (userEntered.length() == 3) {
								pinnumber0.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber1.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber2.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
								buttonDelete.setText("Delete");
								
							} else if (userEntered.length() == 4) {
								pinnumber0.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber1.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber2.setBackgroundResource(R.drawable.pin_btn_press);
								pinnumber3.setBackgroundResource(R.drawable.pin_btn_press);	
								buttonDelete.setText("Delete");
							} 
							
							
							// Any stored or new passcode this pad checks is always exactly four
							// characters, because this is the only place an entry is evaluated.
							if( userEntered.length() == PIN_LENGTH )
							{
								// In change-passcode mode the entry is not checked against the
								// stored passcode. A first-entry flag decides whether this is the
								// new code or its confirmation.
								if(Globals_Methods.GetCHANGE_P(activity)){
									if(Globals_Methods.GetInstallation_First(activity)) {
										
										// First entry of a new passcode; wait for confirmation
										Globals_Methods.TEMP_PASSCODE=userEntered;
										// The dots are cleared but userEntered still holds four
										// digits, so the next press takes the reset branch and
										// starts the confirmation entry from one digit.
										titleText.setText("Conform PIN code");
										pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
										pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
										pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
										pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
										Globals_Methods.SetInstallation_First(activity, false);
									}
									else 
									{	
								
										
										// Compared with equalsIgnoreCase against the first entry
										// kept in Globals_Methods.TEMP_PASSCODE. Both flags are
										// cleared only on a match, then the new code is stored and
										// the screen unlocks.
										if( userEntered.equalsIgnoreCase(Globals_Methods.TEMP_PASSCODE) )
										{
										
											
											pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
											pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
											pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
											pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
											Globals_Methods.SetInstallation_First(activity, false);
											Globals_Methods.SetCHANGE_P(activity, false);
											
											Globals_Methods.setPasscode(activity,userEntered+"");
											Toast.makeText(activity, "New Passcode is " + userEntered, Toast.LENGTH_SHORT).show();
											
											UIApp.unlock();
										} 
										else
										{
											 Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
											titleText.setText("Enter PIN code");
											// A mismatch sets the first-entry flag again, so the
											// next four digits are taken as a new first entry
											// rather than a second confirmation.
											Globals_Methods.SetInstallation_First(activity, true);
											
											pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
											pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
											pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
											pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
										
											
											
											// Locks input before the shake and the 600 ms
											// vibration. LockKeyPadOperation clears the entry and
											// unlocks the keypad after its delay.
											keyPadLockedFlag = true;
											pin_circle.startAnimation(passcodeview_animation);
											Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
											vibrator.vibrate(600);
											
											buttonDelete.setText("Cancel");
											
											// The AsyncTask's result callback performs the reset,
											// so the wrong digits stay visible until the delay
											// ends.
											new LockKeyPadOperation().execute("");
											
											
										}
									}	
								}
							
								else
								{
								// Exact, case-sensitive comparison with the passcode read at page
								// instantiation.
								if( userEntered.equals(Defultepinview)  )
									
										{
									pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
									pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
									pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
									pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
									
										// Returns the pager to the clock page before unlocking, so
										// the PIN pad is not the visible page next time.
										MainLockScreenActivity.myPager.setCurrentItem(1);				
										
										buttonDelete.setText("Cancel");
										
										
										// Sound and the 120 ms vibration happen only after unlock
										// and only if their settings are on. The wrong-entry
										// vibration ignores the vibrate setting.
										UIApp.unlock();	
										
										
										if (Globals_Methods.GetSOUND_ENABLE(activity)) {
											MainLockScreenActivity.mediaPlayer.start();}
										
										if (Globals_Methods.GetVibrate_ENABLE(activity)) {
										Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
										vibrator.vibrate(120);}
									} else 
									{ 
										pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
										pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
										pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
										pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
										
										
										
										// Same lock, shake and delayed reset as a failed
										// confirmation, but without changing any passcode flags.
										keyPadLockedFlag = true;
										Log.v("Pin Manage", "Wrong PIN");
										pin_circle.startAnimation(passcodeview_animation);
										Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
										vibrator.vibrate(600);
										
										buttonDelete.setText("Cancel");
										
										new LockKeyPadOperation().execute("");
									}
									
								}
							}	
						}	
						else
						{
							// Reached on a fifth press, for example after a successful entry or a
							// first new-passcode entry. The old digits are discarded and the
							// pressed digit becomes the first of a new entry.
							pinNumberArray[0].setText("");
							pinNumberArray[1].setText("");
							pinNumberArray[2].setText("");
							pinNumberArray[3].setText("");
							
							pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
							pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
							pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
							pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);

							userEntered  = "" ;
							userEntered += pressedButton.getText();
							
							Log.v("PinView", "User entered " + userEntered.length() + " digits");
							
						}
					}
				};
				
				
				
				
				// Each photo view is paired with the preference key of the same digit.
				maskImage1 = (ImageView) v.findViewById(R.id.img1);
				maskImage2 = (ImageView) v.findViewById(R.id.img2);
				maskImage3 = (ImageView) v.findViewById(R.id.img3);
				maskImage4 = (ImageView) v.findViewById(R.id.img4);
				maskImage5 = (ImageView) v.findViewById(R.id.img5);
				maskImage6 = (ImageView) v.findViewById(R.id.img6);
				maskImage7 = (ImageView) v.findViewById(R.id.img7);
				maskImage8 = (ImageView) v.findViewById(R.id.img8);
				maskImage9 = (ImageView) v.findViewById(R.id.img9);
				maskImage0 = (ImageView) v.findViewById(R.id.img0);
				
				
				// Each key defaults to the string "img1" when no photo is stored. The decoded
				// result then decides whether the fallback image is used.
				imageData1= pref.getString("1","img1");
				imageData2= pref.getString("2","img1");
				imageData3= pref.getString("3","img1");
				imageData4= pref.getString("4","img1");
				imageData5= pref.getString("5","img1");
				imageData6= pref.getString("6","img1");
				imageData7= pref.getString("7","img1");
				imageData8= pref.getString("8","img1");
				imageData9= pref.getString("9","img1");
				imageData0= pref.getString("0","img1");
				
				// Read before the buttons are styled, because frames[maskview] below depends on
				// it.
				maskview=pref.getInt("maskview", 0);
				   
				 // Each call decodes its string and reads maskview again inside makeMaskImage.
				 makeMaskImage(maskImage1, decodeBase64(imageData1));
				 makeMaskImage(maskImage2, decodeBase64(imageData2));
				 makeMaskImage(maskImage3, decodeBase64(imageData3));
				 makeMaskImage(maskImage4, decodeBase64(imageData4));
				 makeMaskImage(maskImage5, decodeBase64(imageData5));
				 makeMaskImage(maskImage6, decodeBase64(imageData6));
				 makeMaskImage(maskImage7, decodeBase64(imageData7));
				 makeMaskImage(maskImage8, decodeBase64(imageData8));
				 makeMaskImage(maskImage9, decodeBase64(imageData9));
				 makeMaskImage(maskImage0, decodeBase64(imageData0));
				   
		    	// The buttons get the shared handler, so any label change made below affects what
		    	// is entered.
		    	button0 = (Button)v.findViewById(R.id.pin0);
		    	button0.setOnClickListener(pinButtonHandler);
		    	button0.setTypeface(typeface_time);
		    	
		    	button1 = (Button)v.findViewById(R.id.pin1);
		    	button1.setOnClickListener(pinButtonHandler);
		    	button1.setTypeface(typeface_time);
		    	
		    	button2 = (Button)v.findViewById(R.id.pin2);
		    	button2.setOnClickListener(pinButtonHandler);
		    	button2.setTypeface(typeface_time);
		    	
		    	button3 = (Button)v.findViewById(R.id.pin3);
		    	button3.setOnClickListener(pinButtonHandler);
		    	button3.setTypeface(typeface_time);
		    	
		    	button4 = (Button)v.findViewById(R.id.pin4);
		    	button4.setOnClickListener(pinButtonHandler);
		    	button4.setTypeface(typeface_time);
		    	
		    	button5 = (Button)v.findViewById(R.id.pin5);
		    	button5.setOnClickListener(pinButtonHandler);
		    	button5.setTypeface(typeface_time);
		    	
		    	button6 = (Button)v.findViewById(R.id.pin6);
		    	button6.setOnClickListener(pinButtonHandler);
		    	button6.setTypeface(typeface_time);
		    	
		    	button7 = (Button)v.findViewById(R.id.pin7);
		    	button7.setOnClickListener(pinButtonHandler);
		    	button7.setTypeface(typeface_time);
		    	
		    	button8 = (Button)v.findViewById(R.id.pin8);
		    	button8.setOnClickListener(pinButtonHandler);
		    	button8.setTypeface(typeface_time);
		    	
		    	button9 = (Button)v.findViewById(R.id.pin9);
		    	button9.setOnClickListener(pinButtonHandler);
		    	button9.setTypeface(typeface_time);
		    	
		    	// Same view as the one found earlier, reassigned only to set its typeface.
		    	buttonDelete = (Button)v.findViewById(R.id.pindelete);
		    	buttonDelete.setTypeface(typeface_time);
		    	
			    // Uses the same maskview index as makeMaskImage, so each key's frame matches the
			    // photo mask shape.
			    button1.setBackgroundResource(frames[maskview]);
				button2.setBackgroundResource(frames[maskview]);
				button3.setBackgroundResource(frames[maskview]);
				button4.setBackgroundResource(frames[maskview]);
				button5.setBackgroundResource(frames[maskview]);
				button6.setBackgroundResource(frames[maskview]);
				button7.setBackgroundResource(frames[maskview]);
				button8.setBackgroundResource(frames[maskview]);
				button9.setBackgroundResource(frames[maskview]);
				button0.setBackgroundResource(frames[maskview]);
				
				
				// When the random-keypad setting is on, one of six fixed label orders is applied.
				// The buttons keep their positions and photos, and only their text changes.
				if(Globals_Methods.GetRANDOM_KEYPADE(activity)){
						
				// Pick one of the fixed shuffled digit layouts
				Random r = new Random();
				int Low = 1;
				int High = 6+1;
				// nextInt(High-Low) is nextInt(6), giving 0 to 5, and adding Low gives 1 to 6. For
				// example, a draw of 0 gives Result 1.
				int Result = r.nextInt(High-Low) + Low;
				
				// Each branch assigns all ten digits 0 to 9 exactly once, so every digit stays
				// enterable.
				if(Result==1)
				{
					button0.setText("5");
					button1.setText("3");
					button2.setText("9");
					button3.setText("7");
					button4.setText("1");
					button5.setText("6");
					button6.setText("0");
					button7.setText("2");
					button8.setText("4");
					button9.setText("8");
				}
				else if(Result==2)
				{
					
					button0.setText("8");
					button1.setText("4");
					button2.setText("2");
					button3.setText("0");
					button4.setText("6");
					button5.setText("1");
					button6.setText("7");
					button7.setText("9");
					button8.setText("3");
					button9.setText("5");
				}
		        
				else if(Result==3)
				{
					
					button0.setText("2");
					button1.setText("0");
					button2.setText("4");
					button3.setText("8");
					button4.setText("7");
					button5.setText("1");
					button6.setText("6");
					button7.setText("5");
					button8.setText("9");
					button9.setText("3");
				}
				
				else if(Result==4)
				{
					
					button0.setText("3");
					button1.setText("7");
					button2.setText("4");
					button3.setText("0");
					button4.setText("2");
					button5.setText("1");
					button6.setText("5");
					button7.setText("9");
					button8.setText("6");
					button9.setText("8");
				}
					
				else if(Result==5)
				{
					
					button0.setText("9");
					button1.setText("6");
					button2.setText("3");
					button3.setText("8");
					button4.setText("5");
					button5.setText("2");
					button6.setText("7");
					button7.setText("4");
					button8.setText("1");
					button9.setText("0");
				}
					
				else if(Result==6)
				{
					
					button0.setText("1");
					button1.setText("5");
					button2.setText("9");
					button3.setText("7");
					button4.setText("3");
					button5.setText("0");
					button6.setText("8");
					button7.setText("2");
					button8.setText("4");
					button9.setText("6");
				}
				else
				{
					
					button0.setText("7");
					button1.setText("5");
					button2.setText("3");
					button3.setText("1");
					button4.setText("9");
					button5.setText("6");
					button6.setText("4");
					button7.setText("2");
					button8.setText("0");
					button9.setText("8");
				}
			
		}
			
			
			
			}
		
		}
        // The page is inserted at child index 0 of the container. The view itself is returned as
        // the page key.
        container.addView(v, 0);
        return v;
      }

	/**
	 * Pairs with instantiateItem, because the object given here is the view that was returned
	 * there.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Identity check works because instantiateItem returns the view itself as its key.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, so pages are rebuilt from preferences on every instantiation.
		return null;
	}
	
	

	 /**
	  * Draws the given photo cut to the current mask shape into the image view and sets the
	  * matching frame as its background. A null photo is replaced by the trans drawable first.
	  */
	 public void makeMaskImage(ImageView maskImage, Bitmap original) {

         // BitmapFactory returns null for bytes it cannot decode, so this covers stored strings
         // that are not images.
         if(original==null){
		 original= BitmapFactory.decodeResource(activity.getResources(), R.drawable.trans);
              }


         int maskset=0;
         int frameset=0;
         // Read from preferences on each call rather than using the field, so a new mask choice
         // applies to every key image drawn afterwards.
         maskview=pref.getInt("maskview", 0);
         if(maskview==0){
         maskset = R.drawable.mask_1;
         frameset=R.drawable.frame1;}

         else if(maskview==1){
        	 maskset = R.drawable.mask_2;
        	 frameset=R.drawable.frame2;}

         else if(maskview==2){
        	 maskset = R.drawable.mask_3;
        	 frameset=R.drawable.frame3;}

         else if(maskview==3){
        	 maskset = R.drawable.mask_4;
        	 frameset=R.drawable.frame4;}

         else if(maskview==4){
        	 maskset = R.drawable.mask_5;
        	 frameset=R.drawable.frame5;}

         else if(maskview==5){
        	 maskset = R.drawable.mask_6;
        	 frameset=R.drawable.frame6;}

         else if(maskview==6){
        	 maskset = R.drawable.mask_7;
        	 frameset=R.drawable.frame7;}

         else if(maskview==7){
        	 maskset = R.drawable.mask_8;
        	 frameset=R.drawable.frame8;}

	     Bitmap scaledBitmap;
	     Bitmap masker = BitmapFactory.decodeResource(activity.getResources(),maskset);
	     // Scaling the photo to the mask's exact size lets both bitmaps be drawn at 0,0 with their
	     // pixels lined up.
	     scaledBitmap = Bitmap.createScaledBitmap(original, masker.getWidth(), masker.getHeight(), false);
	     Bitmap result = Bitmap.createBitmap(masker.getWidth(),masker.getHeight(), Bitmap.Config.ARGB_8888);
	     Canvas mCanvas = new Canvas(result);
	     Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	     // Keep only the parts of the image covered by the mask
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
         mCanvas.drawBitmap(scaledBitmap, 0, 0, null);
         // Order matters: the photo must be drawn first as the destination, then the mask with
         // DST_IN keeps photo pixels only where the mask has alpha.
         mCanvas.drawBitmap(masker, 0, 0, paint);
         // Clears the transfer mode. The paint is local, so this affects only later draws with
         // this same paint.
         paint.setXfermode(null);
	     
	     maskImage.setImageBitmap(result);
	     maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
	     // The frame drawable sits behind the masked image, so it shows through wherever the mask
	     // removed the photo.
	     maskImage.setBackgroundResource(frameset);         

	 }
	
	
	
	/**
	 * Decodes a stored Base64 string to a bitmap. It returns null when the bytes are not an image,
	 * and Base64.decode throws IllegalArgumentException on malformed Base64.
	 */
	@SuppressLint("NewApi")
	public static Bitmap decodeBase64(String input) 
	{
	  byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

	}
	
	
	// Keeps the keypad locked briefly after a wrong entry, then clears it
	@SuppressLint("NewApi")
	private class LockKeyPadOperation extends AsyncTask<String, Void, String> 
	{
		/**
		 * Sleeps twice for 100 ms, about 200 ms in all, off the UI thread. The returned string is
		 * not used by onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) 
		{
			for (int i=0; i<2; i++) 
			{
				try 
				{
					Thread.sleep(100);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			return "Executed";
		}
		
		/**
		 * Runs on the UI thread after the pause. It empties all four dots, resets userEntered and
		 * then reopens the keypad.
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			pinNumberArray[0].setText("");
			pinNumberArray[1].setText("");
			pinNumberArray[2].setText("");
			pinNumberArray[3].setText("");
			pinnumber0.setBackgroundResource(R.drawable.pin_btn_normal);
			pinnumber1.setBackgroundResource(R.drawable.pin_btn_normal);
			pinnumber2.setBackgroundResource(R.drawable.pin_btn_normal);
			pinnumber3.setBackgroundResource(R.drawable.pin_btn_normal);
			userEntered = "";
			// Cleared last so no digit press can reach the handler before the entry and dots are
			// reset.
			keyPadLockedFlag = false;

		}
		
		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected void onProgressUpdate(Void... values) 
		{
		}
	}

}
