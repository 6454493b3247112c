/*
 * Draws 27 entries, A to Z then #, in equal bands down its height, and maps each touch's y
 * position to a band. Entering a new band highlights it, reports its letter to the listener and
 * shows it in the text view. Lifting or cancelling the touch hides that view and removes the
 * highlight.
 */
package com.dranonia.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

/**
 * The letter index beside the contacts list: touching a letter shows it in the given text view and
 * tells the listener, which scrolls the list to that letter.
 */
public class SortSideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Stays at -1 while no finger is down, so no entry is coloured.
	 */
	private int touchedIndex = -1;
	private TextView textDialog;
	private OnTouchingLetterChangedListener listener;

	public SortSideBar(Context context) {
		super(context);
	}

	public SortSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/** The view that shows the touched letter large while the finger is down. */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float cell = height / (float) LETTERS.length;
		// Text is 80% of a band, capped at the side_bar_text_size dimension. For example, a 540 px
		// bar gives 20 px bands and text of at most 16 px.
		paint.setTextSize(Math.min(cell * 0.8f, getResources().getDimension(R.dimen.side_bar_text_size)));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(getResources().getColor(i == touchedIndex ? R.color.blue_search : R.color.text_grey));
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 80% of the way down the band.
			float y = cell * i + cell * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Gives the band under the finger. For example, y 300 on a 540 px bar gives 300 / 540 * 27
		// = 15, the letter P; a point just above the top truncates to 0, the letter A.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Only a change of band is reported, so dragging within one letter calls the listener
		// once. Positions past the bottom are ignored, and the last letter stays highlighted.
		if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
			touchedIndex = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Every event is consumed, so the whole gesture, including its ACTION_UP, reaches this
		// view.
		return true;
	}
}
