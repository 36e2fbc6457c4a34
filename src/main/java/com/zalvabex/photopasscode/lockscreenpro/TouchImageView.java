/*
 * Keeps one Matrix that is reset to a cover-and-centre fit whenever the bitmap or the view size
 * changes, then gathers pinch scales and drag offsets into it. Each touch event goes to the scale
 * detector first, and a move counts as a drag only while no pinch is in progress. Every change is
 * applied to the view and reported to the listener, if one is set.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image fills the view at first, then follows a one-finger drag and a pinch; the
 * listener hears of each move.
 */
public class TouchImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;
	private OnTouchImageViewListener touchImageViewListener;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(),
								detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						moved();
						return true;
					}
				});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		touchImageViewListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fill();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fill();
	}

	/** Scales the image to cover the whole view, centred. */
	private void fill() {
		if (getDrawable() == null || getWidth() == 0) {
			return;
		}
		int dw = getDrawable().getIntrinsicWidth();
		int dh = getDrawable().getIntrinsicHeight();
		// The larger ratio makes the image cover the view, cropping the overflow equally on both
		// sides: a 300x200 image in a 1080x1920 view gets max(3.6, 9.6) = 9.6, becomes 2880x1920
		// and is shifted by (1080 - 2880) / 2 = -900 in x and 0 in y.
		float scale = Math.max((float) getWidth() / dw, (float) getHeight() / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - dw * scale) / 2,
				(getHeight() - dh * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			moved();
		}
		// Updated on every event, the down event and pinch events included, so a drag's first step
		// is measured from the touch-down and no jump follows a pinch.
		last.set(event.getX(), event.getY());
		return true;
	}

	private void moved() {
		setImageMatrix(matrix);
		if (touchImageViewListener != null) {
			touchImageViewListener.onMove();
		}
	}

	public interface OnTouchImageViewListener {
		void onMove();
	}
}
