package com.dranonia.fabao.me.widget2;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its picture fitted and centred in the view. Two fingers zoom it between 1x and 3x, one
 * finger drags it while it is larger than the view, and a tap counts as a click. ZoomTouchListener
 * handles the touches with the fields below.
 */
public class ZoomImageView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;

	Matrix matrix = new Matrix();
	/** 1 while one finger drags, 2 while two fingers zoom, 0 otherwise. */
	int mode = 0;
	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();
	float currentScale = MIN_SCALE;
	float viewWidth;
	float viewHeight;
	/** Size of the fitted picture at scale 1. */
	float origWidth;
	float origHeight;
	ScaleGestureDetector gestureDetector;
	private final float[] values = new float[9];

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new ScaleGestureDetector(context, new ScaleListener());
		setOnTouchListener(new ZoomTouchListener(this));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor may set a drawable before the fields exist.
		if (matrix != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImage();
	}

	/**
	 * Scales the picture to fit the view, centres it and resets the zoom.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth == 0 || viewHeight == 0) {
			return;
		}
		float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
		origWidth = scale * drawable.getIntrinsicWidth();
		origHeight = scale * drawable.getIntrinsicHeight();
		currentScale = MIN_SCALE;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * A drag moves the picture only along an axis where it is larger than the view.
	 */
	float getDragTranslation(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	/**
	 * Keeps a picture smaller than the view centred, and a larger one covering the view.
	 */
	void fixTranslation() {
		matrix.getValues(values);
		float fixX = getFixTranslation(values[Matrix.MTRANS_X], viewWidth, origWidth * currentScale);
		float fixY = getFixTranslation(values[Matrix.MTRANS_Y], viewHeight, origHeight * currentScale);
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private float getFixTranslation(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return (viewSize - contentSize) / 2 - trans;
		}
		if (trans > 0) {
			return -trans;
		}
		if (trans < viewSize - contentSize) {
			return viewSize - contentSize - trans;
		}
		return 0;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mode = 2;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * detector.getScaleFactor()));
			float factor = newScale / currentScale;
			currentScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTranslation();
			return true;
		}
	}
}
