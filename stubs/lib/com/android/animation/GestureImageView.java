/*
 * Stand-in for the GestureImageView library: an ImageView that zooms with a pinch (1x to 4x of the
 * fitted image) and pans with one finger while zoomed, through its image Matrix. A tap without a
 * gesture still reaches the click listener.
 */
package com.android.animation;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;

	private final ScaleGestureDetector scaleDetector;
	private final int touchSlop;
	private final Matrix matrix = new Matrix();
	private ScaleType fittedScaleType;
	/** Zoom relative to the fitted image; 1 while not zoomed. */
	private float zoom = 1f;
	private float lastX;
	private float lastY;
	private boolean gesture;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fittedScaleType = getScaleType();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/** A new image starts fitted again. */
	@Override
	public void setImageDrawable(Drawable drawable) {
		resetZoom();
		super.setImageDrawable(drawable);
	}

	private void resetZoom() {
		zoom = 1f;
		if (fittedScaleType != null && getScaleType() == ScaleType.MATRIX) {
			setScaleType(fittedScaleType);
		}
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		if (target == 1f) {
			resetZoom();
			return;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// start from the fitted image the view shows now
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		matrix.postScale(target / zoom, target / zoom, focusX, focusY);
		zoom = target;
		keepInView();
	}

	private void panBy(float dx, float dy) {
		if (getScaleType() != ScaleType.MATRIX) {
			return;
		}
		matrix.postTranslate(dx, dy);
		keepInView();
	}

	/** Centres the image where it is smaller than the view and leaves no gap where it is larger. */
	private void keepInView() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		matrix.postTranslate(shift(rect.left, rect.right, width), shift(rect.top, rect.bottom, height));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			gesture = false;
			lastX = event.getX();
			lastY = event.getY();
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			gesture = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				if (gesture || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					gesture = true;
					panBy(dx, dy);
					lastX = event.getX();
					lastY = event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger left on the screen goes on panning from where it is
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_UP:
			if (gesture) {
				// a pinch or a pan is no click
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			} else {
				super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(event);
			break;
		default:
			break;
		}
		return true;
	}
}
