/*
 * Lets the user build a framed photo. A camera or gallery picture is copied into a private temp
 * file and cropped, then decoded into the shared Globals_Methods.Bitmap_Shape. It is then cut to
 * one of eight mask shapes and shown in imageView1 with the matching frame drawable behind it. The
 * chosen shape index and tint color live in the "MyPHOTO" preferences under "photomask" and
 * "shapecolor", and SetBorderColor and makeMaskImage both reread "photomask" from there, so a
 * handler must commit a new index before calling them. Saving snapshots the frameimg layout, turns
 * it into a string and passes it to Globals_Methods.setMYPHOTO, while a separate toggle stores
 * whether that photo is enabled.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Activity that drives the pick, crop, mask and save flow for the lock screen photo.
 */
public class SetMyPhotoActivity extends Activity {
	// Constants
	public static final String TAG = "Act_Camera_Gallary";

	/**
	 * Same name that onCreate writes literally when it builds mFileTemp.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Request codes tell onActivityResult which of the three started activities is answering.
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;

	public static final int REQUEST_CODE_GALLERY = 1;

	public static final int REQUEST_CODE_CROP_IMAGE = 3;
	// Temp file where the taken image is saved
	private File mFileTemp;
	/**
	 * Set by the save handlers and read in onRestart, which turns its drawing cache off again.
	 */
	View child_rel;
	private String photoimage1;
	int savephoto = 1;
	InputStream localInputStream1 = null;
	RelativeLayout re_enable;
	Button btn_enable;
	static Boolean for_reflection = false;
	TextView txtframe;
	ImageView bcolor;
	ImageView gallery;
	ImageView camara;
	int drowablephoto_int;
	String bitmap_String;
	int startflag = 0;
	ImageView imageview;
	Bitmap tmpbitmap;
	private ImageView photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8;
	Boolean selectimgflg = false;

	/**
	 * Editor over Shareprf_myphoto, created once in onCreate and reused by every handler that
	 * commits.
	 */
	private SharedPreferences.Editor Shareprf_editor;
	SharedPreferences Shareprf_myphoto;
	Bitmap bitmap = null;
	Uri imageUri;
	BitmapFactory.Options localOptions;
	String path;
	/**
	 * Mirror of the "photomask" preference, refreshed at the start of each makeMaskImage call.
	 */
	int photomask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setmyphoto);

		// The app's private files, not shared storage; the camera writes here through the app's
		// content provider (see takePicture).
		mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
		try {
			if (Globals_Methods.isInternetConnected(getApplicationContext())) {

			}
		} catch (Exception localException) {
		}

		// Private store holding "photomask", "shapecolor" and "photoimage1" for this screen.
		Shareprf_myphoto = getApplicationContext().getSharedPreferences(
				"MyPHOTO", MODE_PRIVATE);
		Shareprf_editor = Shareprf_myphoto.edit();

		// Saves the framed photo
		Button btnsetmyphotos = (Button) findViewById(R.id.btnsetmyphotos);

		LinearLayout setmyphotos = (LinearLayout) findViewById(R.id.setmyphotos);

		photo1 = (ImageView) findViewById(R.id.imgShape1);
		photo2 = (ImageView) findViewById(R.id.imgShape2);
		photo3 = (ImageView) findViewById(R.id.imgShape3);
		photo4 = (ImageView) findViewById(R.id.imgShape4);
		photo5 = (ImageView) findViewById(R.id.imgShape5);
		photo6 = (ImageView) findViewById(R.id.imgShape6);
		photo7 = (ImageView) findViewById(R.id.imgShape7);
		photo8 = (ImageView) findViewById(R.id.imgShape8);

		imageview = (ImageView) findViewById(R.id.imageView1);
		camara = (ImageView) findViewById(R.id.camara);
		gallery = (ImageView) findViewById(R.id.gallery);
		bcolor = (ImageView) findViewById(R.id.themecolor);
		txtframe = (TextView) findViewById(R.id.txt1);

		// The default equal to the key itself acts as the marker for "no value stored yet".
		photoimage1 = Shareprf_myphoto.getString("photoimage1", "photoimage1");
		photomask = Shareprf_myphoto.getInt("photomask", 0);

		// Save path: enables the drawing cache on the frame layout so getDrawingCache returns a
		// bitmap of the masked photo with its frame, then stores it as a string through
		// Globals_Methods.
		btnsetmyphotos.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// for set save PHOTO
				child_rel = (FrameLayout) findViewById(R.id.frameimg);
				child_rel.setDrawingCacheEnabled(true);
				Bitmap myphoto = child_rel.getDrawingCache();
				String mypic = Globals_Methods.BitMapToString(myphoto);
				Globals_Methods.setMYPHOTO(getApplicationContext(), mypic);
				Toast.makeText(getApplicationContext(), "Set Successfully",
						Toast.LENGTH_SHORT).show();
				FullScreen();
			}
		});

		// Same save behaviour as the button, attached to the surrounding row so either target
		// works.
		setmyphotos.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// for set save PHOTO
				child_rel = (FrameLayout) findViewById(R.id.frameimg);
				child_rel.setDrawingCacheEnabled(true);
				Bitmap myphoto = child_rel.getDrawingCache();
				String mypic = Globals_Methods.BitMapToString(myphoto);
				Globals_Methods.setMYPHOTO(getApplicationContext(), mypic);

				Toast.makeText(getApplicationContext(), "Set Successfully",
						Toast.LENGTH_SHORT).show();
				FullScreen();
			}
		});

		// Each of the eight shape thumbnails stores its index, photo1 to 0 through photo8 to 7.
		// For example, imgShape3 stores 2, so the redraw picks mask_3 and frame3. The commit comes
		// first because both calls below read the index back from the preferences.
		photo1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 0);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");
				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});
		photo2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 1);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});

		photo3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 2);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});

		photo4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 3);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});

		photo5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 4);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});

		photo6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 5);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});

		photo7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 6);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});

		photo8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Shareprf_editor.putInt("photomask", 7);
				Shareprf_editor.commit();
				photoimage1 = Shareprf_myphoto.getString("photoimage1",
						"photoimage1");

				SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
				makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
			}
		});
		// Camera and gallery both end in startCropImage, and the cropped result reaches the screen
		// through onActivityResult.
		camara.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				takePicture();
			}
		});
		gallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openGallery();
			}
		});
		// The picker opens on green. OK tints the frame at once and persists the color, while
		// cancel changes nothing.
		bcolor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(
						SetMyPhotoActivity.this, Color.GREEN,
						new AmbilWarnaDialog.OnAmbilWarnaListener() {
							public void onCancel(
									AmbilWarnaDialog colorDialog) {
							}

							public void onOk(
									AmbilWarnaDialog colorDialog,
									int color) {
								SetBorderColor(color);
								Shareprf_editor.putInt("shapecolor",
										color);
								Shareprf_editor.commit();
							}

						});
				dialog.show();
			}
		});

		re_enable = (RelativeLayout) this.findViewById(R.id.re_enable);
		btn_enable = (Button) this.findViewById(R.id.btn_enable);

		// Shows the stored enable state before the user touches the toggle.
		if (Globals_Methods.GetMYPHOTO_ENABLE(SetMyPhotoActivity.this)) {
			btn_enable.setBackgroundResource(R.drawable.onbtn);
		} else {
			btn_enable.setBackgroundResource(R.drawable.offbtn);
		}

		// The row and the button run the same toggle, so tapping either flips the stored flag and
		// swaps the on and off drawables to match.
		re_enable.setOnClickListener(new RelativeLayout.OnClickListener() {

			public void onClick(View v) {
				if (Globals_Methods.GetMYPHOTO_ENABLE(SetMyPhotoActivity.this)) {
					btn_enable.setBackgroundResource(R.drawable.offbtn);
					Globals_Methods.SetMYPHOTO_ENABLE(
							getApplicationContext(), false);
				} else {
					btn_enable.setBackgroundResource(R.drawable.onbtn);
					Globals_Methods.SetMYPHOTO_ENABLE(
							getApplicationContext(), true);
				}
				FullScreen();
			}
		});

		btn_enable.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				if (Globals_Methods.GetMYPHOTO_ENABLE(SetMyPhotoActivity.this)) {
					btn_enable.setBackgroundResource(R.drawable.offbtn);
					Globals_Methods.SetMYPHOTO_ENABLE(
							getApplicationContext(), false);
				} else {
					btn_enable.setBackgroundResource(R.drawable.onbtn);
					Globals_Methods.SetMYPHOTO_ENABLE(
							getApplicationContext(), true);
				}
				FullScreen();
			}
		});

		photoimage1 = Shareprf_myphoto.getString("photoimage1", "photoimage1");

		// A color never chosen reads as -1, which is 0xFFFFFFFF, opaque white.
		SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
		// While Bitmap_Shape is still null, makeMaskImage falls back to the transparent drawable,
		// so the empty frame shows.
		makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
		if (!photoimage1.equalsIgnoreCase("photoimage1")) {
			// set to temlate
			makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
		}
		if (Globals_Methods.Bitmap_Shape != null) {
			makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
		}

	}

	/**
	 * Rebuilds txtframe's background as the current shape's frame drawable recolored to the given
	 * color.
	 */
	private void SetBorderColor(int color) {

		// A multiply of 0 plus an add of color sets each RGB channel to the color's channel and
		// leaves alpha alone, giving a solid silhouette of the frame in that color.
		LightingColorFilter colorFilter = new LightingColorFilter(
				0, color);
		Paint colorPaint = new Paint();
		colorPaint.setColorFilter(colorFilter);
		try {
			// An index outside 0 to 7 matches no branch and keeps the resource id left in the
			// field by an earlier call.
			int shape_number = Shareprf_myphoto.getInt("photomask", 0);
			if (shape_number == 0) {
				this.drowablephoto_int = R.drawable.frame;
			} else if (shape_number == 1) {
				this.drowablephoto_int = R.drawable.frame2;
			} else if (shape_number == 2) {
				this.drowablephoto_int = R.drawable.frame3;
			} else if (shape_number == 3) {
				this.drowablephoto_int = R.drawable.frame4;
			} else if (shape_number == 4) {
				this.drowablephoto_int = R.drawable.frame5;
			} else if (shape_number == 5) {
				this.drowablephoto_int = R.drawable.frame6;
			} else if (shape_number == 6) {
				this.drowablephoto_int = R.drawable.frame7;
			} else if (shape_number == 7) {
				this.drowablephoto_int = R.drawable.frame8;
			}
			// Decoded resources may be immutable, and a Canvas needs a mutable ARGB_8888 bitmap to
			// draw into.
			Bitmap shapebmp1 = BitmapFactory.decodeResource(getResources(),
					this.drowablephoto_int).copy(Bitmap.Config.ARGB_8888, true);
			// Drawing the bitmap onto itself through the filtered paint recolors it in place.
			new Canvas(shapebmp1).drawBitmap(shapebmp1, 0.0F, 0.0F,
					colorPaint);
			this.txtframe.setBackgroundDrawable(new BitmapDrawable(shapebmp1));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Returns the source stretched to half the screen's width and height and clipped to a centred
	 * circle whose radius is half the smaller side. On a 1080x1920 screen that gives a 540x960
	 * bitmap with a radius-270 circle centred at (269.5, 479.5). The aspect ratio is not kept.
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		int targetWidth = getResources().getDisplayMetrics().widthPixels / 2;
		int targetHeight = getResources().getDisplayMetrics().heightPixels / 2;
		Bitmap targetBitmap = null;
		try {
			targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(targetBitmap);
			Path path = new Path();
			path.addCircle(((float) targetWidth - 1) / 2,
					((float) targetHeight - 1) / 2,
					(Math.min(((float) targetWidth),
							((float) targetHeight)) / 2), Path.Direction.CCW);

			canvas.clipPath(path);
			canvas.drawBitmap(scaleBitmapImage, new Rect(0, 0,
					scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight()),
					new Rect(0, 0, targetWidth, targetHeight), null);
		} catch (Exception e) {
		}

		return targetBitmap;
	}

	/**
	 * Returns the DATA column of the first row the media query yields for the Uri.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Two passes: the first reads only the image size, the second decodes with a power-of-two
	 * sample size. The loop halves while both halves stay at least 140. For 1000x800 it goes to
	 * 500x400 (scale 2) and 250x200 (scale 4), then stops because 125 is below 140, so it decodes
	 * at about 250x200.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(
				getContentResolver().openInputStream(selectedImage), null, o);

		// Find the correct scale value. It should be the power of 2.
		final int REQUIRED_SIZE = 140;
		// If the bounds pass fails, outWidth and outHeight are -1, the loop exits at once and
		// scale stays 1.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(
				getContentResolver().openInputStream(selectedImage), null, o2);
	}

	/**
	 * Like getRealPathFromURI, but returns null when the query yields no cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(uri, projection, null, null, null);
		String path = null;
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			path = cursor.getString(column_index);
		}

		return path;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		FullScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pixel memory of the field bitmap when the activity goes away.
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		if (this.tmpbitmap != null)
			this.bitmap.recycle();
	}

	/**
	 * Base64 text back to a bitmap. BitmapFactory returns null when the bytes are not a decodable
	 * image.
	 */
	public static Bitmap decodeBase64(String input) {
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory
				.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	public Bitmap readBitmap(Uri uri) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes at half the width and half the height.
		options.inSampleSize = 2;
		AssetFileDescriptor fileDescriptor = null;
		try {
			fileDescriptor = this.getContentResolver().openAssetFileDescriptor(
					uri, "r");
			bitmap = BitmapFactory.decodeFileDescriptor(
					fileDescriptor.getFileDescriptor(), null, options);
			fileDescriptor.close();
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		} finally {
			if (fileDescriptor != null) {
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(
							fileDescriptor.getFileDescriptor(), null, options);
					fileDescriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Cuts the photo to the current shape's mask and sets it, with the matching frame as
	 * background, on targetView, or on imageView1 when targetView is null. A null photo is
	 * replaced by the transparent drawable.
	 */
	public void makeMaskImage(ImageView targetView, Bitmap photo) {
		if (photo == null) {
			photo = BitmapFactory.decodeResource(getResources(),
					R.drawable.trans);
		}

		photomask = Shareprf_myphoto.getInt("photomask", 0);

		savephoto = Shareprf_myphoto.getInt("savephoto", 0);
		int drowablephoto_int;
		int drowablleframe;
		// Indices 0 to 7 select mask_1..mask_8 with frame..frame8. Any other value falls back to
		// the first pair.
		if (photomask == 0) {
			drowablephoto_int = R.drawable.mask_1;
			drowablleframe = R.drawable.frame;
		} else if (photomask == 1) {
			drowablephoto_int = R.drawable.mask_2;
			drowablleframe = R.drawable.frame2;
		} else if (photomask == 2) {
			drowablephoto_int = R.drawable.mask_3;
			drowablleframe = R.drawable.frame3;
		} else if (photomask == 3) {
			drowablephoto_int = R.drawable.mask_4;
			drowablleframe = R.drawable.frame4;
		} else if (photomask == 4) {
			drowablephoto_int = R.drawable.mask_5;
			drowablleframe = R.drawable.frame5;
		} else if (photomask == 5) {
			drowablephoto_int = R.drawable.mask_6;
			drowablleframe = R.drawable.frame6;
		} else if (photomask == 6) {
			drowablephoto_int = R.drawable.mask_7;
			drowablleframe = R.drawable.frame7;
		} else if (photomask == 7) {
			drowablephoto_int = R.drawable.mask_8;
			drowablleframe = R.drawable.frame8;
		} else {
			drowablephoto_int = R.drawable.mask_1;
			drowablleframe = R.drawable.frame;
		}

		// The mask fixes the output size, and the photo is stretched to it without keeping its
		// aspect ratio.
		Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(),
				drowablephoto_int);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(photo,
				maskBitmap.getWidth(), maskBitmap.getHeight(), false);
		Bitmap maskedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(),
				maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(maskedBitmap);
		Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// keep only the part of the photo covered by the mask
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Order matters: the photo goes down first as destination, and the DST_IN mask then keeps
		// each photo pixel only as far as the mask pixel is opaque.
		canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, null);
		canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskPaint);
		// Clears the transfer mode so the paint carries no compositing state past this point.
		maskPaint.setXfermode(null);

		if (targetView == null) {
			savephoto = Shareprf_myphoto.getInt("savephoto", 1);
			ImageView frameView = (ImageView) findViewById(R.id.imageView1);
			frameView.setImageBitmap(maskedBitmap);
			frameView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The frame sits as the view's background, behind the masked image drawn by FIT_XY.
			frameView.setBackgroundResource(drowablleframe);
		} else {
			targetView.setImageBitmap(maskedBitmap);
			targetView.setScaleType(ImageView.ScaleType.FIT_XY);
			targetView.setBackgroundResource(drowablleframe);
		}
	}

	/**
	 * Renders a view into a new bitmap. An unmeasured view is measured and laid out at the origin
	 * first, while a measured one is drawn at its current size and bounds.
	 */
	public static Bitmap loadBitmapFromView(View view) {
		Bitmap returnedBitmap;
		if (view.getMeasuredHeight() <= 0) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(returnedBitmap);
			view.layout(0, 0, view.getMeasuredWidth(),
					view.getMeasuredHeight());
			view.draw(c);
		} else {

			returnedBitmap = Bitmap.createBitmap(view.getWidth(),
					view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(returnedBitmap);
			view.layout(view.getLeft(), view.getTop(),
					view.getRight(), view.getBottom());
			view.draw(c);

		}
		return returnedBitmap;
	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			// The camera writes into mFileTemp through the app's content provider, since it cannot
			// reach the app's private files with a file Uri.
			Uri mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			// With no camera app to answer, the tap only logs.
			Log.d(TAG, "cannot take picture", e);
		}
	}

	/**
	 * The picked image comes back under REQUEST_CODE_GALLERY as a content Uri in the result data.
	 */
	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	/**
	 * The cropper reads the image from mFileTemp's path. SCALE and the zero aspect values are
	 * passed as given.
	 */
	private void startCropImage() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
		intent.putExtra(CropImage.SCALE, true);
		intent.putExtra(CropImage.ASPECT_X, 0);
		intent.putExtra(CropImage.ASPECT_Y, 0);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return here without reaching super.onActivityResult.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_CODE_GALLERY:

			try {
				// The gallery image is copied into mFileTemp so the cropper always gets a plain
				// file path. Try-with-resources closes both streams even when the copy throws.
				try (InputStream inputStream = getContentResolver().openInputStream(
						data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
								mFileTemp)) {
					copyStream(inputStream, fileOutputStream);
				}
				// Cropping starts only after a complete copy. Any exception skips it and is only
				// logged.
				startCropImage();
			} catch (Exception e) {
				Log.e(TAG, "Error while creating temp file", e);
			}

			break;
		case REQUEST_CODE_TAKE_PICTURE:
			// The camera has already written into mFileTemp through the content provider, so
			// cropping can start directly.
			startCropImage();
			break;
		case REQUEST_CODE_CROP_IMAGE:
			String path = data.getStringExtra(CropImage.IMAGE_PATH);
			// A crop result without a path ends handling here, leaving Bitmap_Shape unchanged.
			if (path == null) {

				return;
			}

			// The cropped image is read back from mFileTemp into the shared bitmap that
			// makeMaskImage and onRestart draw from.
			Globals_Methods.Bitmap_Shape = BitmapFactory.decodeFile(mFileTemp
					.getPath());
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies in 1024-byte chunks until read reports -1. Neither stream is closed here, so the
	 * caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	public void FullScreen() {

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

		// Redraws the frame and masked photo only once a cropped bitmap exists, reading shape and
		// color from the preferences.
		if (Globals_Methods.Bitmap_Shape != null) {
			photoimage1 = Shareprf_myphoto.getString("photoimage1",
					"photoimage1");
			SetBorderColor(Shareprf_myphoto.getInt("shapecolor", -1));
			makeMaskImage(imageview, Globals_Methods.Bitmap_Shape);
		}
		if (child_rel != null) {
			// Disabling the cache discards the snapshot taken by a save, so the next save builds a
			// fresh one.
			child_rel.setDrawingCacheEnabled(false);
		}
	}
}
