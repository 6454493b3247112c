/*
 * A LinearLayout that defers to a DragLayout: while that layout reports Close, touches behave as
 * in a plain LinearLayout; otherwise every touch is intercepted and consumed here, and lifting the
 * finger closes the DragLayout. setDragLayout must be called before the first touch arrives.
 */
package com.dranonia.fabao.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.bluemor.reddotface.view.DragLayout;

/**
 * 重写LinearLayout
 */
public class BaseLinearLayout extends LinearLayout {
	private DragLayout dragLayout;

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLinearLayout(Context context) {
		super(context);
	}
	
	public void setDragLayout(DragLayout dragLayout){
		this.dragLayout = dragLayout;		
	}
	// While the drag layout is not closed, all touches are taken by this layout
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(dragLayout.getStatus() == DragLayout.Status.Close){
			return super.onInterceptTouchEvent(ev);
		}else{
			return true;
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Starts true so that, while the DragLayout is open, every event is reported as handled
		// and the rest of the gesture keeps coming here.
		boolean isClose = true;
		if(dragLayout.getStatus() == DragLayout.Status.Close){
			isClose = super.onTouchEvent(event);
		}else{
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				dragLayout.close();
				break;

			default:
				break;
			}			
		}
		return isClose;
	}

	
}
