package com.zalvabex.photopasscode.lockscreenpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an icon off the main thread and shows it in its ImageView; a failed download leaves
 * the view as it was.
 */
public class ImageLoader {

	private Handler handler;

	public ImageLoader(Context context) {
		// Bound to the main looper, so that posted work runs on the UI thread whichever thread
		// posts it.
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A new thread per call, so the download and decoding never block the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Views may only be touched on the main thread, so the bitmap is handed back
					// through the handler.
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					Log.e("ImageLoader", "cannot load " + url, e);
				}
			}
		}).start();
	}
}
