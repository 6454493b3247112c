/*
 * Switches between the two emoticon panels from the radio tabs: tab1 shows emoPanel and tab2 shows
 * yayaEmoPanel, each hiding the other, so only one is visible at a time.
 */
package com.dranonia.im.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dranonia.im.fabao.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final MessageActivity activity;

	TabCheckedListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.tab1:
			{
				// Nothing changes when the chosen panel is already visible, and any other checked
				// id is ignored.
				if (activity.emoPanel.getVisibility() != View.VISIBLE)
				{
					activity.yayaEmoPanel.setVisibility(View.GONE);
					activity.emoPanel.setVisibility(View.VISIBLE);
				}

				break;
			}
			case R.id.tab2:
			{
				if (activity.yayaEmoPanel.getVisibility() != View.VISIBLE)
				{
					activity.emoPanel.setVisibility(View.GONE);
					activity.yayaEmoPanel.setVisibility(View.VISIBLE);
				}

				break;
			}
			default:
				break;
		}
	}
}
