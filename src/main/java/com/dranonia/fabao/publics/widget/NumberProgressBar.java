/*
 * Keeps max and progress, clamps both in their setters and calls invalidate on every change.
 * onMeasure sets the height to one text line plus padding. onDraw divides the width into a reached
 * line, the percent text and an unreached line.
 */
package com.dranonia.fabao.publics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar with the percentage written where the reached part ends, e.g. "40%".
 */
public class NumberProgressBar extends View {

	private long max = 100;
	private long progress = 0;
	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		reachedPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		reachedPaint.setStrokeWidth(2 * density);
		unreachedPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
		unreachedPaint.setStrokeWidth(2 * density);
		textPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		textPaint.setTextSize(10 * density);
	}

	/**
	 * Values below 1 are taken as 1.
	 */
	public void setMax(long max) {
		// Keeping max at 1 or more keeps the divisions in onDraw away from zero.
		this.max = max < 1 ? 1 : max;
		invalidate();
	}

	public long getMax() {
		return max;
	}

	/**
	 * Kept between 0 and the maximum.
	 */
	public void setProgress(long progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public long getProgress() {
		return progress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ascent is negative, hence the minus sign: the height is the text's ascent plus descent
		// plus vertical padding. resolveSize lets an exact parent size win and caps the height at
		// an at-most size.
		int height = (int) (-textPaint.ascent() + textPaint.descent()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The division is in integers. For example, 40 of 100 gives "40%", and 1 of 3 gives "33%"
		// because 100/3 truncates.
		String text = (int) (progress * 100 / max) + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// The text width is taken off the track first, so at full progress the text ends at the
		// right edge. Example: with a 200 px track, 20 px of text and progress 40 of 100,
		// reachedEnd is left plus 72.
		float reachedEnd = left + (right - left - textWidth) * progress / max;
		if (reachedEnd > left) {
			canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
		}
		// Subtracting half of ascent plus descent places the text's vertical middle on centerY.
		canvas.drawText(text, reachedEnd, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		// The unreached line starts after the text and is drawn only if some track is left.
		if (reachedEnd + textWidth < right) {
			canvas.drawLine(reachedEnd + textWidth, centerY, right, centerY, unreachedPaint);
		}
	}
}
