/*
 * A ListView whose first child follows the finger at half speed when the list scroll is at an
 * edge, then animates back on release. The first move after a reset only records the touch
 * position, and the child's starting bounds are saved on the first pull. ACTION_UP restores those
 * bounds when a pull was recorded.
 */
package com.dranonia.fabao.me.widget2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class SmoothListView extends ListView {

	private float lastY;
	/**
	 * Only set when children exist at inflate time; when null, touch handling is skipped.
	 */
	private View firstChild ;  // 第一个位置的view
	/**
	 * Non-empty exactly while a pull is in progress; isPulled reads this.
	 */
	private Rect originalRect = new Rect(); // listview原始位置矩形
	
	/**
	 * While false, the next move uses dy 0, so a lastY left over from an earlier gesture does not
	 * make the child jump.
	 */
	private boolean isMoving = false;
	
	public SmoothListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		if(getChildCount() > 0) {
			firstChild = getChildAt(0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(firstChild != null) {
			handleTouchAction(ev);
		}
		return super.onTouchEvent(ev);
	}
	
	public void handleTouchAction(MotionEvent ev) {
		int translateY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if(isPulled()) {
				restorePosition();
				isMoving = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			// Positive when the finger moves up.
			int dy = (int) (lastY - y);
			if(!isMoving) {
				dy = 0;
			}
			lastY = y;
			
			if(isAtEdge()) {
				if(originalRect.isEmpty()) {
					originalRect.set(firstChild.getLeft(), firstChild.getTop(), firstChild.getRight(), firstChild.getBottom());
				}
				
				// Half the finger travel moves the child: a 40 px downward move gives dy -40,
				// translateY -20, and shifts the child down 20 px.
				translateY = dy / 2;
				firstChild.layout(firstChild.getLeft(), firstChild.getTop() - translateY, firstChild.getRight(), firstChild.getBottom() - translateY);
				
			}
			isMoving = true;
			break;
		default:
			break;
		}
	}
	
	public void restorePosition() {
		TranslateAnimation animation = new TranslateAnimation(0, 0, firstChild.getTop(), originalRect.top);
		// The layout is reset to the saved bounds right away; the 200 ms animation only draws the
		// move back.
		animation.setDuration(200);
		firstChild.startAnimation(animation);
		
		firstChild.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
	}
	
	public boolean isPulled() {
		return !originalRect.isEmpty();
	}
	
	public boolean isAtEdge() {
		// The edge test is a scroll of 0 or the first child's measured height minus the list
		// height.
		final int height = firstChild.getMeasuredHeight() - SmoothListView.this.getHeight();
		final int scrollY = SmoothListView.this.getScrollY();
		if(scrollY == 0 || scrollY == height) {
			return true;
		}
		return false;
	}
	
}
