/*
 * Lets the user choose a lock screen background, either one of nineteen bundled drawables or a
 * photo from the gallery. A bundled choice is stored right away through Globals_Methods.setTHEME
 * with its drawable id. A gallery pick goes through onActivityResult, which copies the chosen
 * content into a private temp file. getBitmap then decodes that file at a reduced size into the
 * shared static Globals_Methods.Bitmap_Wallpaper, and showDial opens a crop dialog on that bitmap.
 * Its rotate button replaces the shared bitmap, and its save button snapshots the dialog's box,
 * stores it as a string and sets the theme id to 0. Destroying the activity starts
 * LockscreenService.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetWallpaperActivity extends Activity implements View.OnClickListener {

	public static final String IMAGE_PATH = "image-path";

	public static final String TAG = "SetWallpaperActivity";

	/**
	 * Request codes tell onActivityResult which started activity is answering; each must stay
	 * distinct.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

	/**
	 * Target length in pixels for the longer side of a decoded photo; getBitmap picks a
	 * power-of-two sample size relative to it.
	 */
	final int IMAGE_MAX_SIZE = 1024;

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Shared by the gallery copy and every getBitmap call, so each new pick replaces the previous
	 * image on disk.
	 */
	private File mFileTemp;

	/**
	 * Cached once in onCreate and used by getBitmap to open the temp file through its file Uri.
	 */
	private ContentResolver mContentResolver;

	private String mImagePath;

	/**
	 * Each themeN thumbnail maps to the drawable themebigN in onClick; theme_gallary starts the
	 * photo path instead.
	 */
	ImageView theme_gallary, theme0, theme1, theme2, theme3, theme4, theme5,
			theme6, theme7, theme8, theme9, theme10, theme11, theme12, theme13,
			theme14, theme15, theme16, theme17, theme18;
	Button appback, adds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_wallpaper);
		try {
			if (Globals_Methods.isInternetConnected(getApplicationContext())) {
			}
		} catch (Exception e) {
		}

		// Must be set before any result arrives, because getBitmap reads it without a null check.
		mContentResolver = getContentResolver();

		// The temp copy lives in the app's private files, not on shared storage, and the same file
		// name is overwritten on every pick.
		mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

		appback = (Button) findViewById(R.id.appback);
		adds = (Button) findViewById(R.id.adds);

		theme_gallary = (ImageView) findViewById(R.id.theme_gallary);

		theme0 = (ImageView) findViewById(R.id.theme0);
		theme1 = (ImageView) findViewById(R.id.theme1);
		theme2 = (ImageView) findViewById(R.id.theme2);
		theme3 = (ImageView) findViewById(R.id.theme3);
		theme4 = (ImageView) findViewById(R.id.theme4);
		theme5 = (ImageView) findViewById(R.id.theme5);

		theme6 = (ImageView) findViewById(R.id.theme6);
		theme7 = (ImageView) findViewById(R.id.theme7);
		theme8 = (ImageView) findViewById(R.id.theme8);
		theme9 = (ImageView) findViewById(R.id.theme9);
		theme10 = (ImageView) findViewById(R.id.theme10);
		theme11 = (ImageView) findViewById(R.id.theme11);

		theme12 = (ImageView) findViewById(R.id.theme12);
		theme13 = (ImageView) findViewById(R.id.theme13);
		theme14 = (ImageView) findViewById(R.id.theme14);
		theme15 = (ImageView) findViewById(R.id.theme15);
		theme16 = (ImageView) findViewById(R.id.theme16);
		theme17 = (ImageView) findViewById(R.id.theme17);
		theme18 = (ImageView) findViewById(R.id.theme18);
	

		// The activity itself handles every click, so onClick tells the buttons apart by view id.
		theme_gallary.setOnClickListener(this);

		theme0.setOnClickListener(this);
		theme1.setOnClickListener(this);
		theme2.setOnClickListener(this);
		theme3.setOnClickListener(this);
		theme4.setOnClickListener(this);
		theme5.setOnClickListener(this);

		theme6.setOnClickListener(this);
		theme7.setOnClickListener(this);
		theme8.setOnClickListener(this);
		theme9.setOnClickListener(this);
		theme10.setOnClickListener(this);
		theme11.setOnClickListener(this);

		theme12.setOnClickListener(this);
		theme13.setOnClickListener(this);
		theme14.setOnClickListener(this);
		theme15.setOnClickListener(this);
		theme16.setOnClickListener(this);
		theme17.setOnClickListener(this);
		theme18.setOnClickListener(this);

		appback.setOnClickListener(this);
		adds.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each bundled branch saves the full-size drawable id, not the thumbnail's; the gallery
		// save path saves 0 instead of a drawable id.
		if (v.getId() == R.id.theme_gallary) {
			openGallery();
		} else if (v.getId() == R.id.theme0) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig0);
			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme1) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig1);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme2) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig2);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme3) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig3);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme4) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig4);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme5) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig5);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		}

		else if (v.getId() == R.id.theme6) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig6);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme7) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig7);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme8) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig8);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme9) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig9);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme10) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig10);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme11) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig11);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		}

		else if (v.getId() == R.id.theme12) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig12);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme13) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig13);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme14) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig14);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme15) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig15);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme16) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig16);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme17) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig17);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		} else if (v.getId() == R.id.theme18) {
			Globals_Methods.setTHEME(getApplicationContext(),
					R.drawable.themebig18);

			Toast.makeText(getApplicationContext(), "Change sucessfully.",
					Toast.LENGTH_SHORT).show();
			FullScreen();
		}
		else if (v.getId() == R.id.appback) {
			// finish only schedules the close, so the FullScreen call below still runs in this
			// same click.
			finish();
			FullScreen();
		} else if (v.getId() == R.id.adds) {
			// Sends the account link from Globals_Methods to the store-opening helper below.
			OpenGooglePlayStor_Market(Globals_Methods.MyAccount_Link);
		}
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
			} catch (Exception e1) {
				Toast.makeText(getApplicationContext(),
						"Opps.. you have not installed play store app..!!!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The picker answers through onActivityResult with REQUEST_CODE_GALLERY, and the content Uri
	 * comes back in the result's data.
	 */
	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return here, before super.onActivityResult is reached.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

		case REQUEST_CODE_GALLERY:

			try {

				// Both streams are closed before decoding starts, so getBitmap reads a finished
				// file. A null data Uri or an unreadable source throws, and the catch below logs
				// it.
				try (InputStream inputStream = getContentResolver().openInputStream(
						data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
								mFileTemp)) {
					copyStream(inputStream, fileOutputStream);
				}

				// The result goes into shared static state, which is where showDial and its
				// buttons read it from.
				Globals_Methods.Bitmap_Wallpaper = getBitmap(mFileTemp.getPath());
				if (Globals_Methods.Bitmap_Wallpaper != null) {
					showDial();
				} else {
					Toast.makeText(this, "Please Try Again..", Toast.LENGTH_LONG)
							.show();
				}

			} catch (Exception e) {
				Log.e(TAG, "Error while creating temp file", e);
			}

			break;

		case REQUEST_CODE_TAKE_PICTURE:

			// Decodes whatever the temp file currently holds, without copying anything into it
			// first.
			Globals_Methods.Bitmap_Wallpaper = getBitmap(mFileTemp.getPath());
			if (Globals_Methods.Bitmap_Wallpaper != null) {
				showDial();
			} else {
				Toast.makeText(this, "Please Try Again", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case REQUEST_CODE_CROP_IMAGE:

			BitmapFactory.decodeFile(mFileTemp.getPath());
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies in 1 KB chunks until read returns -1, writing only bytesRead bytes so the last
	 * partial chunk is not padded. It neither flushes nor closes either stream; the caller owns
	 * both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	@SuppressLint("NewApi")
	public void showDial() {
		final Dialog dialog = new Dialog(SetWallpaperActivity.this,
				R.style.CropDialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.crop_dialog);

		final RelativeLayout relativeLayout = (RelativeLayout) dialog
				.findViewById(R.id.relImgCrop);

		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// Sets the box to half the display in each direction, e.g. a 1080x1920 display gives
		// 540x960. The size is set before show, so it takes effect at the first layout.
		relativeLayout.getLayoutParams().width = width / 2;
		relativeLayout.getLayoutParams().height = height / 2;
		final TouchImageView touchImageView = (TouchImageView) dialog
				.findViewById(R.id.imgCrop);

		touchImageView.setImageBitmap(Globals_Methods.Bitmap_Wallpaper);

		touchImageView
				.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
					@Override
					public void onMove() {
					}
				});

		Button crop_img_save = (Button) dialog.findViewById(R.id.crop_img_save);
		// When the snapshot succeeds, it becomes the wallpaper, is stored as a string through
		// BitMapToString, and the theme id is set to 0. In every case the shared bitmap is then
		// set to the snapshot and the dialog is dismissed.
		crop_img_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bitmap bitmap = loadBitmapFromView(relativeLayout);
				if (bitmap != null) {
					Globals_Methods.Bitmap_Wallpaper = bitmap;

					Globals_Methods.setTHEME_GALLARY(
							getApplicationContext(),
							Globals_Methods
									.BitMapToString(Globals_Methods.Bitmap_Wallpaper));
					Globals_Methods.setTHEME(getApplicationContext(), 0);

					Toast.makeText(getApplicationContext(),
							"Change sucessfully.", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}

				try {
					Globals_Methods.Bitmap_Wallpaper = bitmap;
					dialog.dismiss();
				} catch (NullPointerException e) {
				}
				FullScreen();
			}

		});

		Button crop_img_rotate = (Button) dialog
				.findViewById(R.id.crop_img_rotate);
		crop_img_rotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Matrix matrix = new Matrix();
					// Rotates a quarter turn with filtering; width and height swap, e.g. 1000x750
					// becomes 750x1000. Each tap turns the current shared bitmap further. Any
					// exception, such as a null bitmap, is swallowed and leaves the view
					// unchanged.
					matrix.postRotate(90);

					Globals_Methods.Bitmap_Wallpaper = Bitmap.createBitmap(
							Globals_Methods.Bitmap_Wallpaper, 0, 0,
							Globals_Methods.Bitmap_Wallpaper.getWidth(),
							Globals_Methods.Bitmap_Wallpaper.getHeight(),
							matrix, true);

					touchImageView
							.setImageBitmap(Globals_Methods.Bitmap_Wallpaper);

				} catch (Exception e) {
				}
			}
		});
		dialog.show();
	}

	/**
	 * Renders a view into a new ARGB_8888 bitmap of its size. A view not yet measured is measured
	 * and laid out at the origin first; otherwise it keeps its current bounds. Bitmap.createBitmap
	 * throws if either size comes out as zero.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b = null;
		if (v.getMeasuredHeight() <= 0) {
			v.measure(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);
		} else {
			b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
		}
		return b;
	}

	/**
	 * Decodes in two passes because the bounds-only pass consumes the stream, so the file is
	 * opened again for the real decode. Returns null when the file cannot be opened or read, and
	 * it also returns null when BitmapFactory cannot decode the content.
	 */
	private Bitmap getBitmap(String path) {

		Uri uri = getImageUri(path);
		InputStream in = null;
		try {
			in = mContentResolver.openInputStream(uri);

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int scale = 1;
			// Scale is 2 raised to the rounded log base 2 of longer side over 1024. For 4000x3000
			// that is 1024/4000 = 0.256, giving 1.97, rounded to 2, so scale 4 and a 1000x750
			// result. Rounding to the nearest power lets the result exceed 1024: a 1400 px side
			// gives 0.45, rounded to 0, so scale 1 and the full 1400 px.
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				scale = (int) Math
						.pow(2,
								(int) Math
										.round(Math.log(IMAGE_MAX_SIZE
												/ (double) Math.max(o.outHeight,
														o.outWidth))
												/ Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = mContentResolver.openInputStream(uri);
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

	private Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

	@Override
	protected void onDestroy() {
		// Runs on every destroy, whether from finish, back or the system, so the service is
		// started again each time this screen goes away.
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

	
}
