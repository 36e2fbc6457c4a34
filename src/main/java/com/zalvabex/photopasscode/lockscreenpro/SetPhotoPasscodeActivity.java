/*
 * Lets the user attach a photo to each of ten slots, keyed "0" to "9", and choose one of eight
 * frame shapes that clip those photos. Tapping a slot records it in SharedPreferences; the camera
 * or gallery then fills a private temp file, getBitmap decodes it downsampled, and showDial lets
 * the user rotate and position it inside a fixed box. On save, that box is rendered, masked by
 * makeMaskImage, and stored under the slot's key in "MyPref" as a Base64 PNG. The shared state is
 * that preferences file ("0"–"9", "maskview", "saveimage") plus
 * Globals_Methods.Bitmap_Passcode_photo, which carries the working bitmap between
 * onActivityResult, showDial and the rotate handler. makeMaskImage reads "maskview" and
 * "saveimage" back from preferences, so callers commit both before calling it.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetPhotoPasscodeActivity extends Activity {
	/**
	 * The ten slot views that show each saved photo once makeMaskImage has clipped it; the digit
	 * in each name matches both the preference key it loads and the saveimage value its click
	 * handler sets.
	 */
	private ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6, imageView7, imageView8, imageView9,
			imageView0;
	/**
	 * Labels whose backgrounds follow the chosen frame; all ten are re-skinned together whenever
	 * the frame changes.
	 */
	private TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt0;
	/**
	 * Eight tap targets for choosing a frame shape; the n-th one stores maskview n-1, so indexes 0
	 * to 7 line up with frames and with the mask chosen in makeMaskImage.
	 */
	private ImageView imgShape1, imgShape2, imgShape3, imgShape4, imgShape5,
			imgShape6, imgShape7, imgShape8;
	/**
	 * Indexed by the stored maskview value in onCreate; a value outside 0–7 would throw there,
	 * though the shape handlers only write 0 to 7.
	 */
	int[] frames = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
			R.drawable.frame4, R.drawable.frame5, R.drawable.frame6,
			R.drawable.frame7, R.drawable.frame8, };

	private Button appback;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	/**
	 * Base64 strings loaded from keys "0" to "9"; the default "img1" marks a slot that has not
	 * been saved yet.
	 */
	private String savedImage1, savedImage2, savedImage3, savedImage4,
			savedImage5, savedImage6, savedImage7, savedImage8, savedImage9,
			savedImage0;

	/**
	 * saveimage is the slot (0–9) being edited and becomes the preference key suffix in showDial;
	 * maskview mirrors the stored frame index. makeMaskImage reloads both from preferences and
	 * overwrites these fields on every call.
	 */
	int saveimage = 1, maskview;

	private ContentResolver mContentResolver;
	public static final String IMAGE_PATH = "image-path";

	/**
	 * Hand-off file: the camera and gallery paths both leave their image here before getBitmap
	 * decodes it.
	 */
	private File mFileTemp;

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

	public static final String TAG = "Act_Camera_Gallary";

	private ImageView mImageView;

	int Imageview_id;

	/**
	 * Target longest side, in pixels, from which getBitmap derives a power-of-two sample size.
	 */
	final int IMAGE_MAX_SIZE = 1024;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_passcode_activity);

		mContentResolver = getContentResolver();

		// The temp file goes to the app's private files, not to shared storage. takePicture hands
		// the camera the app's content provider, which writes this same file.
		mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

		if (Globals_Methods.isInternetConnected(this)) {
		}

		appback = (Button) findViewById(R.id.appback);
		appback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAds();
				finish();
			}
		});

		imageView1 = (ImageView) findViewById(R.id.img1);
		imageView2 = (ImageView) findViewById(R.id.img2);
		imageView3 = (ImageView) findViewById(R.id.img3);
		imageView4 = (ImageView) findViewById(R.id.img4);
		imageView5 = (ImageView) findViewById(R.id.img5);
		imageView6 = (ImageView) findViewById(R.id.img6);
		imageView7 = (ImageView) findViewById(R.id.img7);
		imageView8 = (ImageView) findViewById(R.id.img8);
		imageView9 = (ImageView) findViewById(R.id.img9);
		imageView0 = (ImageView) findViewById(R.id.img0);

		imgShape1 = (ImageView) findViewById(R.id.imgShape1);
		imgShape2 = (ImageView) findViewById(R.id.imgShape2);
		imgShape3 = (ImageView) findViewById(R.id.imgShape3);
		imgShape4 = (ImageView) findViewById(R.id.imgShape4);
		imgShape5 = (ImageView) findViewById(R.id.imgShape5);
		imgShape6 = (ImageView) findViewById(R.id.imgShape6);
		imgShape7 = (ImageView) findViewById(R.id.imgShape7);
		imgShape8 = (ImageView) findViewById(R.id.imgShape8);

		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt6 = (TextView) findViewById(R.id.txt6);
		txt7 = (TextView) findViewById(R.id.txt7);
		txt8 = (TextView) findViewById(R.id.txt8);
		txt9 = (TextView) findViewById(R.id.txt9);
		txt0 = (TextView) findViewById(R.id.txt0);

		// All state lives in this one private preferences file; makeMaskImage and showDial open
		// the same name, so each sees what the others have committed.
		pref = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		editor = pref.edit();

		// A slot that was never saved falls back to "img1", which the checks further down treat as
		// empty.
		savedImage1 = pref.getString("1", "img1");
		savedImage2 = pref.getString("2", "img1");
		savedImage3 = pref.getString("3", "img1");
		savedImage4 = pref.getString("4", "img1");
		savedImage5 = pref.getString("5", "img1");
		savedImage6 = pref.getString("6", "img1");
		savedImage7 = pref.getString("7", "img1");
		savedImage8 = pref.getString("8", "img1");
		savedImage9 = pref.getString("9", "img1");
		savedImage0 = pref.getString("0", "img1");

		// Stored frame index, 0 when no shape has been chosen yet.
		maskview = pref.getInt("maskview", 0);

		// frames[maskview] gives the label background for the frame in use; for example, a stored
		// 2 picks frame3.
		txt1.setBackgroundResource(frames[maskview]);
		txt2.setBackgroundResource(frames[maskview]);
		txt3.setBackgroundResource(frames[maskview]);
		txt4.setBackgroundResource(frames[maskview]);
		txt5.setBackgroundResource(frames[maskview]);
		txt6.setBackgroundResource(frames[maskview]);
		txt7.setBackgroundResource(frames[maskview]);
		txt8.setBackgroundResource(frames[maskview]);
		txt9.setBackgroundResource(frames[maskview]);
		txt0.setBackgroundResource(frames[maskview]);

		imgShape1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The index is committed before any redraw because makeMaskImage reads "maskview"
				// from preferences, not from the field; without this write the redraw below would
				// still use the old shape.
				editor.putInt("maskview", 0);
				editor.commit();

				// Slots are re-read so the redraw includes anything showDial has stored since
				// onCreate ran.
				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				// Labels get the matching frame directly here; the photo views get theirs inside
				// makeMaskImage.
				txt1.setBackgroundResource(R.drawable.frame1);
				txt2.setBackgroundResource(R.drawable.frame1);
				txt3.setBackgroundResource(R.drawable.frame1);
				txt4.setBackgroundResource(R.drawable.frame1);
				txt5.setBackgroundResource(R.drawable.frame1);
				txt6.setBackgroundResource(R.drawable.frame1);
				txt7.setBackgroundResource(R.drawable.frame1);
				txt8.setBackgroundResource(R.drawable.frame1);
				txt9.setBackgroundResource(R.drawable.frame1);
				txt0.setBackgroundResource(R.drawable.frame1);
				// Unlike onCreate, this redraws every slot, including those still holding the
				// "img1" placeholder; whenever decodeBase64 returns null, makeMaskImage draws the
				// trans drawable instead.
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		// Same steps as the first shape, with index 1 and frame2; the remaining six handlers
		// differ only in the index and frame they write.
		imgShape2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				editor.putInt("maskview", 1);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame2);
				txt2.setBackgroundResource(R.drawable.frame2);
				txt3.setBackgroundResource(R.drawable.frame2);
				txt4.setBackgroundResource(R.drawable.frame2);
				txt5.setBackgroundResource(R.drawable.frame2);
				txt6.setBackgroundResource(R.drawable.frame2);
				txt7.setBackgroundResource(R.drawable.frame2);
				txt8.setBackgroundResource(R.drawable.frame2);
				txt9.setBackgroundResource(R.drawable.frame2);
				txt0.setBackgroundResource(R.drawable.frame2);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		imgShape3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				editor.putInt("maskview", 2);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame3);
				txt2.setBackgroundResource(R.drawable.frame3);
				txt3.setBackgroundResource(R.drawable.frame3);
				txt4.setBackgroundResource(R.drawable.frame3);
				txt5.setBackgroundResource(R.drawable.frame3);
				txt6.setBackgroundResource(R.drawable.frame3);
				txt7.setBackgroundResource(R.drawable.frame3);
				txt8.setBackgroundResource(R.drawable.frame3);
				txt9.setBackgroundResource(R.drawable.frame3);
				txt0.setBackgroundResource(R.drawable.frame3);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		imgShape4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				editor.putInt("maskview", 3);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame4);
				txt2.setBackgroundResource(R.drawable.frame4);
				txt3.setBackgroundResource(R.drawable.frame4);
				txt4.setBackgroundResource(R.drawable.frame4);
				txt5.setBackgroundResource(R.drawable.frame4);
				txt6.setBackgroundResource(R.drawable.frame4);
				txt7.setBackgroundResource(R.drawable.frame4);
				txt8.setBackgroundResource(R.drawable.frame4);
				txt9.setBackgroundResource(R.drawable.frame4);
				txt0.setBackgroundResource(R.drawable.frame4);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		imgShape5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				editor.putInt("maskview", 4);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame5);
				txt2.setBackgroundResource(R.drawable.frame5);
				txt3.setBackgroundResource(R.drawable.frame5);
				txt4.setBackgroundResource(R.drawable.frame5);
				txt5.setBackgroundResource(R.drawable.frame5);
				txt6.setBackgroundResource(R.drawable.frame5);
				txt7.setBackgroundResource(R.drawable.frame5);
				txt8.setBackgroundResource(R.drawable.frame5);
				txt9.setBackgroundResource(R.drawable.frame5);
				txt0.setBackgroundResource(R.drawable.frame5);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		imgShape6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				editor.putInt("maskview", 5);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame6);
				txt2.setBackgroundResource(R.drawable.frame6);
				txt3.setBackgroundResource(R.drawable.frame6);
				txt4.setBackgroundResource(R.drawable.frame6);
				txt5.setBackgroundResource(R.drawable.frame6);
				txt6.setBackgroundResource(R.drawable.frame6);
				txt7.setBackgroundResource(R.drawable.frame6);
				txt8.setBackgroundResource(R.drawable.frame6);
				txt9.setBackgroundResource(R.drawable.frame6);
				txt0.setBackgroundResource(R.drawable.frame6);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		imgShape7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editor.putInt("maskview", 6);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame7);
				txt2.setBackgroundResource(R.drawable.frame7);
				txt3.setBackgroundResource(R.drawable.frame7);
				txt4.setBackgroundResource(R.drawable.frame7);
				txt5.setBackgroundResource(R.drawable.frame7);
				txt6.setBackgroundResource(R.drawable.frame7);
				txt7.setBackgroundResource(R.drawable.frame7);
				txt8.setBackgroundResource(R.drawable.frame7);
				txt9.setBackgroundResource(R.drawable.frame7);
				txt0.setBackgroundResource(R.drawable.frame7);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		imgShape8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				editor.putInt("maskview", 7);
				editor.commit();

				savedImage1 = pref.getString("1", "img1");
				savedImage2 = pref.getString("2", "img1");
				savedImage3 = pref.getString("3", "img1");
				savedImage4 = pref.getString("4", "img1");
				savedImage5 = pref.getString("5", "img1");
				savedImage6 = pref.getString("6", "img1");
				savedImage7 = pref.getString("7", "img1");
				savedImage8 = pref.getString("8", "img1");
				savedImage9 = pref.getString("9", "img1");
				savedImage0 = pref.getString("0", "img1");
				txt1.setBackgroundResource(R.drawable.frame8);
				txt2.setBackgroundResource(R.drawable.frame8);
				txt3.setBackgroundResource(R.drawable.frame8);
				txt4.setBackgroundResource(R.drawable.frame8);
				txt5.setBackgroundResource(R.drawable.frame8);
				txt6.setBackgroundResource(R.drawable.frame8);
				txt7.setBackgroundResource(R.drawable.frame8);
				txt8.setBackgroundResource(R.drawable.frame8);
				txt9.setBackgroundResource(R.drawable.frame8);
				txt0.setBackgroundResource(R.drawable.frame8);
				makeMaskImage(imageView1, decodeBase64(savedImage1));
				makeMaskImage(imageView2, decodeBase64(savedImage2));
				makeMaskImage(imageView3, decodeBase64(savedImage3));
				makeMaskImage(imageView4, decodeBase64(savedImage4));
				makeMaskImage(imageView5, decodeBase64(savedImage5));
				makeMaskImage(imageView6, decodeBase64(savedImage6));
				makeMaskImage(imageView7, decodeBase64(savedImage7));
				makeMaskImage(imageView8, decodeBase64(savedImage8));
				makeMaskImage(imageView9, decodeBase64(savedImage9));
				makeMaskImage(imageView0, decodeBase64(savedImage0));
			}
		});

		// At start only slots holding a saved string are masked; empty slots keep whatever image
		// the layout gives them.
		if (!savedImage1.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView1, decodeBase64(savedImage1));
		}
		if (!savedImage2.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView2, decodeBase64(savedImage2));
		}
		if (!savedImage3.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView3, decodeBase64(savedImage3));
		}
		if (!savedImage4.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView4, decodeBase64(savedImage4));
		}
		if (!savedImage5.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView5, decodeBase64(savedImage5));
		}
		if (!savedImage6.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView6, decodeBase64(savedImage6));
		}
		if (!savedImage7.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView7, decodeBase64(savedImage7));
		}
		if (!savedImage8.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView8, decodeBase64(savedImage8));
		}
		if (!savedImage9.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView9, decodeBase64(savedImage9));
		}
		if (!savedImage0.equalsIgnoreCase("img1")) {
			makeMaskImage(imageView0, decodeBase64(savedImage0));
		}

		// Tapping a slot records it, then offers camera, gallery or cancel; the chosen image
		// reaches this slot through onActivityResult and showDial.
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img1;
				// Committed before the picker opens because makeMaskImage reloads "saveimage" from
				// preferences while showDial writes under the field's value, and both must name
				// this slot. For example, tapping img1 stores 1, so the cropped photo lands under
				// key "1".
				saveimage = 1;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						// Item 2, "Cancel", matches neither test; the dialog closes on any item
						// tap and nothing else happens.
						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img2;
				saveimage = 2;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		imageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img3;
				saveimage = 3;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		imageView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img4;
				saveimage = 4;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		imageView5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img5;
				saveimage = 5;
				editor.putInt("saveimage", saveimage);
				editor.commit();

				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		imageView6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img6;
				saveimage = 6;
				editor.putInt("saveimage", saveimage);
				editor.commit();

				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		imageView7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img7;
				saveimage = 7;
				editor.putInt("saveimage", saveimage);
				editor.commit();

				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		imageView8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img8;
				saveimage = 8;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		imageView9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img9;
				saveimage = 9;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		imageView0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Imageview_id = R.id.img0;
				// Slot 0 stores saveimage 0, which is also the value makeMaskImage falls back to
				// when no slot has ever been tapped.
				saveimage = 0;
				editor.putInt("saveimage", saveimage);
				editor.commit();
				final CharSequence[] items = { "Camera", "Gallary", "Cancel" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetPhotoPasscodeActivity.this);
				builder.setTitle("Make your selection");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							openGallery();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Crop dialog: it shows the global working bitmap in a fixed-size box, rotates it on request
	 * and, on save, stores what the box shows. Call it only after
	 * Globals_Methods.Bitmap_Passcode_photo has been set, as onActivityResult does.
	 */
	@SuppressLint("NewApi")
	public void showDial() {

		final Dialog dialog = new Dialog(SetPhotoPasscodeActivity.this,
				R.style.CropDialog);
		// The dialog window itself is transparent, so only the dialog layout's own content is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.crop_dialog);
		final RelativeLayout relativeLayout = (RelativeLayout) dialog
				.findViewById(R.id.relImgCrop);
		final TouchImageView touchImageView = (TouchImageView) dialog
				.findViewById(R.id.imgCrop);

		// The box is forced to 200 by 200 pixels, so the saved crop has that size whatever the
		// source resolution.
		relativeLayout.getLayoutParams().width = 200;
		relativeLayout.getLayoutParams().height = 200;
		// The box starts with the global working bitmap; the rotate handler replaces that bitmap
		// and refreshes this view.
		touchImageView.setImageBitmap(Globals_Methods.Bitmap_Passcode_photo);

		touchImageView
				.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

					@Override
					public void onMove() {

					}
				});

		final Button crop_img_save = (Button) dialog
				.findViewById(R.id.crop_img_save);
		// mImageView is not assigned anywhere in this class, so each makeMaskImage call in this
		// handler receives null and picks the target view from the stored "saveimage".
		crop_img_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Renders the box as it is displayed, that is, the part of the photo the user has
				// positioned inside it.
				Bitmap localBitmap = loadBitmapFromView(relativeLayout);

				// This block masks and stores the uncropped working bitmap; the try block below
				// then writes the same key again, so the value left in preferences is the rendered
				// box.
				if (localBitmap != null) {

					makeMaskImage(mImageView, Globals_Methods.Bitmap_Passcode_photo);

					String image = encodeTobase64(Globals_Methods.Bitmap_Passcode_photo);
					pref = getApplicationContext().getSharedPreferences(
							"MyPref", MODE_PRIVATE);
					editor = pref.edit();

					editor.putString("" + saveimage, image);
					editor.commit();
					dialog.dismiss();
				}

				try {
					// The rendered crop becomes the global working bitmap before it is masked and
					// encoded.
					Globals_Methods.Bitmap_Passcode_photo = localBitmap;

					makeMaskImage(mImageView, Globals_Methods.Bitmap_Passcode_photo);

					String image = encodeTobase64(Globals_Methods.Bitmap_Passcode_photo);
					pref = getApplicationContext().getSharedPreferences(
							"MyPref", MODE_PRIVATE);
					editor = pref.edit();
					// The key is the slot number as a string; for example, saveimage 7 gives "7",
					// the key onCreate reads for imageView7.
					editor.putString("" + saveimage, image);
					editor.commit();
					dialog.dismiss();

				} catch (NullPointerException e) {

				}

			}
		});

		final Button rotate = (Button) dialog.findViewById(R.id.crop_img_rotate);
		rotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					// Each tap turns the working bitmap 90 degrees clockwise. createBitmap moves
					// the rotated bounds back to the origin, so width and height swap (800x600
					// becomes 600x800), and four taps restore the first orientation. Any exception
					// leaves the previous bitmap on screen.
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					Globals_Methods.Bitmap_Passcode_photo = Bitmap.createBitmap(
							Globals_Methods.Bitmap_Passcode_photo, 0, 0,
							Globals_Methods.Bitmap_Passcode_photo.getWidth(),
							Globals_Methods.Bitmap_Passcode_photo.getHeight(),
							matrix, true);

					touchImageView
							.setImageBitmap(Globals_Methods.Bitmap_Passcode_photo);

				} catch (Exception e) {

				}

			}
		});

		dialog.show();

	}

	/**
	 * Draws a view into a new ARGB_8888 bitmap of the view's size. A view with no measured height
	 * yet is first measured and laid out at the origin so it has a size to draw; a view already
	 * laid out keeps its position and is drawn at its current width and height.
	 */
	public static Bitmap loadBitmapFromView(View view) {

		Bitmap localBitmap;

		if (view.getMeasuredHeight() <= 0) {

			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			localBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

			Canvas localCanvas = new Canvas(localBitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(localCanvas);

		} else {

			localBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas localCanvas = new Canvas(localBitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
			view.draw(localCanvas);
		}

		return localBitmap;
	}

	/**
	 * Encodes the bitmap as PNG, which is lossless so the quality value of 100 has no effect, then
	 * as Base64 with DEFAULT flags; decodeBase64 reverses both steps. The whole encoded string is
	 * also written to the debug log.
	 */
	@SuppressLint("NewApi")
	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

		Log.d("Image Log:", imageEncoded);
		return imageEncoded;
	}

	/**
	 * Clips img to the selected mask's shape and puts the result in image, with the matching frame
	 * as that view's background.
	 */
	public void makeMaskImage(ImageView image, Bitmap img) {

		// A null bitmap, which decodeBase64 returns for bytes that are not an image, is replaced
		// by the trans drawable so the slot still gets a mask and a frame.
		if (img == null) {
			img = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		}

		// Both values come from preferences and overwrite the fields; this is why every caller
		// commits "maskview" and "saveimage" first.
		pref = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		maskview = pref.getInt("maskview", 0);
		saveimage = pref.getInt("saveimage", 0);
		int resId = R.drawable.mask_1;
		int frame = R.drawable.frame1;
		// Index n picks mask_(n+1) and frame(n+1); for example, 4 picks mask_5 and frame5. Any
		// value outside 0–7 falls back to the first pair.
		if (maskview == 0) {
			resId = R.drawable.mask_1;
			frame = R.drawable.frame1;
		} else if (maskview == 1) {
			resId = R.drawable.mask_2;
			frame = R.drawable.frame2;
		} else if (maskview == 2) {
			resId = R.drawable.mask_3;
			frame = R.drawable.frame3;
		} else if (maskview == 3) {
			resId = R.drawable.mask_4;
			frame = R.drawable.frame4;
		} else if (maskview == 4) {
			resId = R.drawable.mask_5;
			frame = R.drawable.frame5;
		} else if (maskview == 5) {
			resId = R.drawable.mask_6;
			frame = R.drawable.frame6;
		} else if (maskview == 6) {
			resId = R.drawable.mask_7;
			frame = R.drawable.frame7;
		} else if (maskview == 7) {
			resId = R.drawable.mask_8;
			frame = R.drawable.frame8;
		} else {
			resId = R.drawable.mask_1;
			frame = R.drawable.frame1;
		}

		Bitmap mask = BitmapFactory.decodeResource(getResources(), resId);

		// The source is stretched to the mask's exact size without filtering, so its aspect ratio
		// is not kept: a square crop drawn onto a taller mask is squeezed horizontally.
		Bitmap resized_source = Bitmap.createScaledBitmap(img,
				mask.getWidth(), mask.getHeight(), false);

		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the photo already on the canvas only where the mask has alpha, scaling the
		// photo's alpha by the mask's; fully transparent mask pixels come out transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Order matters: the photo must be drawn first so it is the destination the mask clips;
		// drawing the mask first would leave nothing to clip.
		mCanvas.drawBitmap(resized_source, 0, 0, null);
		mCanvas.drawBitmap(mask, 0, 0, paint);

		paint.setXfermode(null);

		// With no target view given, the view is chosen from the stored slot, so that value must
		// be 0 to 9 for a view to be found.
		if (image == null) {
			saveimage = pref.getInt("saveimage", 0);
			if (saveimage == 0) {
				image = (ImageView) findViewById(R.id.img0);
			} else if (saveimage == 1) {
				image = (ImageView) findViewById(R.id.img1);
			} else if (saveimage == 2) {
				image = (ImageView) findViewById(R.id.img2);
			} else if (saveimage == 3) {
				image = (ImageView) findViewById(R.id.img3);
			} else if (saveimage == 4) {
				image = (ImageView) findViewById(R.id.img4);
			} else if (saveimage == 5) {
				image = (ImageView) findViewById(R.id.img5);
			} else if (saveimage == 6) {
				image = (ImageView) findViewById(R.id.img6);
			} else if (saveimage == 9) {
				image = (ImageView) findViewById(R.id.img9);
			} else if (saveimage == 7) {
				image = (ImageView) findViewById(R.id.img7);
			} else if (saveimage == 8) {
				image = (ImageView) findViewById(R.id.img8);
			}
			image.setImageBitmap(result);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setBackgroundResource(frame);
		} else {
			image.setImageBitmap(result);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setBackgroundResource(frame);
		}
	}

	/**
	 * Reverses encodeTobase64. BitmapFactory returns null when the bytes are not a decodable
	 * image, and Base64.decode throws IllegalArgumentException for a string with bad Base64.
	 */
	@SuppressLint("NewApi")
	public static Bitmap decodeBase64(String input) {
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0,
				decodedBytes.length);
	}

	/**
	 * Decodes an image from a content URI at half size in each dimension, so 4000x3000 becomes
	 * 2000x1500. Returns null, after printing the exception, when the URI cannot be opened or
	 * decoded.
	 */
	public Bitmap readBitmap(Uri selectedImage) {
		Bitmap bm = null;
		AssetFileDescriptor fileDescriptor = null;

		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inSampleSize = 2;

		try {
			fileDescriptor = this.getContentResolver()
					.openAssetFileDescriptor(selectedImage, "r");
			bm = BitmapFactory.decodeFileDescriptor(
					fileDescriptor.getFileDescriptor(), null, bfo);

			fileDescriptor.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileDescriptor != null) {
				try {
					BitmapFactory.decodeFileDescriptor(
							fileDescriptor.getFileDescriptor(), null, bfo);
					fileDescriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return bm;
	}

	/**
	 * Runs each time the activity comes back after being stopped, for example when the camera or
	 * gallery screen closes.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();

		loadAds();

	}

	public void loadAds() {

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Starts a camera app with an output URI; on success, onActivityResult reads the photo back
	 * from mFileTemp. If no camera app exists, the failure is logged and nothing else happens.
	 */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// A content URI from the app's provider is passed, since the camera app cannot write
			// into this app's private directory directly.
			Uri mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "cannot take picture", e);
		}
	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	/**
	 * Camera and gallery results both end the same way: the image sits in mFileTemp, a downsampled
	 * decode goes into the global working bitmap, and showDial opens. If the decode returns null,
	 * a toast appears instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

		// Cancelled picks return here and leave the temp file, the global bitmap and the stored
		// slots as they were.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

		case REQUEST_CODE_GALLERY:

			try {

				// The picked content is copied into the temp file so both sources are decoded from
				// the same path; try-with-resources closes both streams even if the copy fails.
				try (InputStream inputStream = getContentResolver().openInputStream(
						imageReturnedIntent.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
								mFileTemp)) {
					copyStream(inputStream, fileOutputStream);
				}

				Globals_Methods.Bitmap_Passcode_photo = getBitmap(mFileTemp
						.getPath());
				if (Globals_Methods.Bitmap_Passcode_photo != null) {
					showDial();
				} else {
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {

				// Any failure while copying or decoding ends up here and is only logged; no dialog
				// opens.
				Log.e(TAG, "Error while creating temp file", e);
			}

			break;
		// The camera wrote straight into the temp file through the provider URI, so this path
		// needs no copy step.
		case REQUEST_CODE_TAKE_PICTURE:
			Globals_Methods.Bitmap_Passcode_photo = getBitmap(mFileTemp.getPath());

			if (Globals_Methods.Bitmap_Passcode_photo != null) {
				showDial();
			} else {
				Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
			}
			break;

		case REQUEST_CODE_CROP_IMAGE:

			// No screen starts a crop under this request code, and the decoded bitmap is not used.
			BitmapFactory.decodeFile(mFileTemp.getPath());

			break;
		default:
			break;

		}

		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream. It closes neither stream,
	 * which stays the caller's job, and an empty input writes nothing.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Decodes the file in two passes: the first reads only its dimensions, the second decodes
	 * pixels with a power-of-two sample size so the longer side lands near IMAGE_MAX_SIZE. Each
	 * pass opens a new stream because the first one has been read through. Returns null when the
	 * file is missing or unreadable.
	 */
	private Bitmap getBitmap(String path) {

		Uri uri = getImageUri(path);
		InputStream in = null;
		try {
			in = mContentResolver.openInputStream(uri);

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// The exponent is round(log base 0.5 of 1024 / longer side). For 4000x3000, 1024/4000
			// = 0.256 gives 1.97, which rounds to 2, so scale is 4 and the decode is 1000x750.
			// Rounding can leave the result above 1024: a 1400-pixel side gives 0.45, which rounds
			// to 0, so scale stays 1. Images with no side over 1024 are never subsampled.
			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE
						/ (double) Math.max(o.outHeight, o.outWidth))
						/ Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = mContentResolver.openInputStream(uri);
			// BitmapFactory divides each dimension by inSampleSize, so a scale of 4 keeps one
			// pixel in sixteen.
			Bitmap b = BitmapFactory.decodeStream(in, null, o2);
			in.close();

			return b;
		} catch (FileNotFoundException e) {
			Log.e(TAG, "file " + path + " not found");
		} catch (IOException e) {
			Log.e(TAG, "file " + path + " not found");
		}
		return null;
	}

	/**
	 * Wraps the path in a file URI so getBitmap can open it through the content resolver like any
	 * other URI.
	 */
	private Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

}
