/*
 * Shows an image that can be zoomed and panned by feeding every touch to both a scale detector and
 * a gesture detector. Both detectors edit one shared Matrix and the scale value that tracks its
 * total zoom. Pinches multiply scale, clamped to 1..4, and drags translate the matrix only while
 * zoomed in. Each change is pushed to the view by applyMatrix, which also switches the view to
 * MATRIX scale type. A confirmed single tap calls the back listener, and a long press opens a
 * one-line dialog offering to save.
 */
package com.dranonia.im.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.DetailPortraitActivity;

/**
 * A picture to look at closely: pinch to zoom (1 to 4 times), drag to move, tap to leave (the
 * finish listener), long press for a "save picture" choice.
 */
public class ZoomableImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	/**
	 * Total zoom of matrix. It is kept in step with every postScale so that clamping is computed
	 * against the real current zoom.
	 */
	private float scale = 1f;
	private DetailPortraitActivity.OnBackListener finishListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener());
		setOnLongClickListener(new SaveImageHandler(this));
	}

	public void setFinishActivity(DetailPortraitActivity.OnBackListener listener) {
		finishListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// super still sees every event, so the long-click listener set in the constructor can
		// fire. Returning true keeps the rest of each gesture coming here.
		super.onTouchEvent(event);
		return true;
	}

	private void applyMatrix() {
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			// Clamps the new total and then derives the step actually applied. At scale 3.5 a
			// factor of 1.5 would give 5.25, so newScale is 4 and the applied factor is 4 / 3.5 ≈
			// 1.14.
			float newScale = Math.max(1f, Math.min(scale * factor, 4f));
			factor = newScale / scale;
			scale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			// Back at 1x, the matrix is reset to identity, which drops any translation left from
			// scaling about off-centre focus points or from panning.
			if (scale == 1f) {
				matrix.reset();
			}
			applyMatrix();
			return true;
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (finishListener != null) {
				finishListener.onBack();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Drags are ignored at 1x. The distances are previous minus current position, so they
			// are negated to move the image with the finger.
			if (scale > 1f) {
				matrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
			}
			return true;
		}
	}

	/**
	 * Long press: a small dialog with the "save picture" choice.
	 */
	class SaveImageHandler implements View.OnLongClickListener {

		final ZoomableImageView owner;

		SaveImageHandler(ZoomableImageView owner) {
			this.owner = owner;
		}

		@Override
		public boolean onLongClick(View v) {
			Dialog dialog = new Dialog(owner.getContext());
			TextView saveView = new TextView(owner.getContext());
			saveView.setText(R.string.im_save_image);
			// 16 dp converted to pixels with the screen density.
			int padding = (int) (16 * owner.getResources().getDisplayMetrics().density);
			saveView.setPadding(padding, padding, padding, padding);
			saveView.setOnClickListener(new SaveImageClickListener(this, dialog));
			dialog.setContentView(saveView);
			dialog.show();
			return true;
		}
	}
}
