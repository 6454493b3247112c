/*
 * Stand-in for the red-dot-face DragLayout: a FrameLayout holding the left menu (first child) under
 * the main content (second child). Opening slides the content right by a fixed fraction of the width;
 * a horizontal drag moves it and, on release, opens or closes by whichever side of half-way it is.
 */
package com.bluemor.reddotface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragLayout extends FrameLayout {

	public enum Status {
		Drag, Open, Close
	}

	/** The share of the width the content moves right when open. */
	private static final float OPEN_FRACTION = 0.6f;

	private final int touchSlop;
	private Status status = Status.Close;
	private boolean dragging;
	private float downX;
	private float downY;
	private float startTranslation;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Status getStatus() {
		return status;
	}

	public void open() {
		dragging = false;
		status = Status.Open;
		moveContent(range());
	}

	public void close() {
		dragging = false;
		status = Status.Close;
		moveContent(0);
	}

	public void closeMenu() {
		close();
	}

	private int range() {
		return (int) (getWidth() * OPEN_FRACTION);
	}

	private View content() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private void moveContent(float translation) {
		View content = content();
		if (content != null) {
			content.setTranslationX(translation);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (status == Status.Open) {
			moveContent(range());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return startDragIfHorizontal(ev);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return content() != null;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDragIfHorizontal(ev)) {
				float translation = startTranslation + ev.getX() - downX;
				moveContent(Math.max(0, Math.min(range(), translation)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				View content = content();
				if (content != null && content.getTranslationX() > range() / 2f) {
					open();
				} else {
					close();
				}
			}
			return true;
		default:
			return true;
		}
	}

	/** Starts a drag on a horizontal move past the touch slop towards the other state. */
	private boolean startDragIfHorizontal(MotionEvent ev) {
		View content = content();
		if (dragging || content == null) {
			return dragging;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		boolean towardsOther = status == Status.Close ? dx > 0 : dx < 0;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && towardsOther) {
			dragging = true;
			status = Status.Drag;
			startTranslation = content.getTranslationX();
			downX = ev.getX();
			downY = ev.getY();
		}
		return dragging;
	}
}
