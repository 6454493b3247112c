/*
 * Touch handler on the message input that closes the extra-actions panel and the emoticon panel as
 * a press begins.
 */
package com.dranonia.im.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;

/**
 * @annotation 触摸消息编辑区域时隐藏表情区域和功能区域
 */
class MessageEditTouchListener implements View.OnTouchListener
{
	final MessageActivity activity;

	MessageEditTouchListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only the initial press acts, so moving or lifting the finger does not run the hiding
		// again.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (activity.addOthersPanel.getVisibility() != View.GONE)
			{
				activity.addOthersPanel.setVisibility(View.GONE);
			}

			if (activity.emoLayout.getVisibility() != View.GONE)
			{
				activity.emoLayout.setVisibility(View.GONE);
			}

			LogUtil.validateNotEmpty(MessageActivity.class.toString(), "msgEditOnTouchListener");
		}
		// Returning false leaves the touch unconsumed, so the input still gets it for focus and
		// cursor placement.
		return false;
	}
}
