/*
 * Measures the soft keyboard height from layout changes, sizes the emoticon panel to match and
 * saves the height for the current input method.
 */
package com.dranonia.im.ui.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dranonia.im.DB.sp.SystemConfigSp;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MessageActivity activity;

	KeyboardLayoutListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		Rect r = new Rect();

		activity.baseRoot.getGlobalVisibleRect(r);

		// The first layout records the root's visible bottom as the baseline; a later, smaller
		// bottom is read as a keyboard, e.g. 1920 - 1200 = 720 px.
		if (activity.rootBottom == Integer.MIN_VALUE)
		{
			activity.rootBottom = r.bottom;
		}
		else
		{
			if (r.bottom < activity.rootBottom)
			{
				activity.keyboardHeight = activity.rootBottom - r.bottom;
				SystemConfigSp.instance().init(activity);
				// The height is stored under the current input method's key, after init gives
				// SystemConfigSp the context.
				SystemConfigSp.instance().setIntConfig(activity.currentInputMethod, activity.keyboardHeight);

				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) activity.emoLayout
						.getLayoutParams();

				rlp.height = activity.keyboardHeight;
			}
		}
	}
}
