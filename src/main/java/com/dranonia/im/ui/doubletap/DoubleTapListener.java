/*
 * Tells single taps from double taps by counting ACTION_DOWN events. The first down posts a check
 * to DoubleTapHandler 200 ms later. A second down before then resets the count and calls
 * onDoubleTap, so the pending check finds 0 and does nothing.
 */
package com.dranonia.im.ui.doubletap;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleTapListener implements View.OnTouchListener {
	/**
	 *  1 common touch .
	 *  2 double touch
	 */
	private final int tapState=1;
	volatile int clickCount = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clickCount++;

				if (clickCount == 1){
					
					Handler handler = new DoubleTapHandler(this,v);
					Message msg = Message.obtain(handler);
					msg.what = tapState;
					handler.sendMessageDelayed(msg, 200);

				}  else if (clickCount == 2) {
						clickCount = 0;
						//double tap click.
						onDoubleTap(v);
						// Only the second down consumes the event; the first returns false so
						// other handling still runs.
						return true;
				}
			}
		return false;
	}
 

	public abstract void onSingleTap(View v);

	public abstract void onDoubleTap(View v);
}
