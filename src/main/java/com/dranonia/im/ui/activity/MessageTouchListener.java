/*
 * Touch handler for the chat area that, on a press, drops input focus, hides the emoticon and
 * extra-actions panels and closes the soft keyboard.
 */
package com.dranonia.im.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranonia.im.util.DensityUtil;

class MessageTouchListener implements View.OnTouchListener
{
	final MessageActivity activity;

	MessageTouchListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.messageEdit.clearFocus();

			if (activity.emoLayout.getVisibility() == View.VISIBLE)
			{
				activity.emoLayout.setVisibility(View.GONE);
			}

			if (activity.addOthersPanel.getVisibility() == View.VISIBLE)
			{
				ViewGroup.LayoutParams layoutParams = activity.addOthersPanel.getLayoutParams();
				// The panel's height is reset to 120 dp, converted to pixels, before it is hidden.
				layoutParams.height = DensityUtil.getInstance(activity).dip2px(120);

				activity.addOthersPanel.setLayoutParams(layoutParams);
				activity.addOthersPanel.setVisibility(View.GONE);
			}

			activity.inputManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
		}

		// The touch is not consumed, so the view still receives it for its own handling.
		return false;
	}
}
