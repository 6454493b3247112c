/*
 * Edits the message input from the emoticon grid: one cell works as a delete key, and any other
 * cell puts its phrase text into the input.
 */
package com.dranonia.im.ui.activity;

import android.text.Editable;
import android.text.Selection;

import com.dranonia.im.ui.helper.ResourceLocator;
import com.dranonia.im.ui.widget.EmoGridView;

class FaceGridClickListener implements EmoGridView.OnEmoItemClickListener
{
	final MessageActivity activity;

	FaceGridClickListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, int page)
	{
		// The delete cell is (page + 1) * 20, capped at the emoticon count: page 1 gives 40, but
		// with 35 emoticons it is 35.
		int start = (page + 1) * 20;
		if ((start > ResourceLocator.getInstance(activity).getEmoResIds().length ? ResourceLocator.getInstance(activity).getEmoResIds().length : start) == position)
		{ // 删除键
			String inputString = activity.messageEdit.getText().toString();
			if (inputString.isEmpty())
			{
				return;
			}
			if (inputString.contains("["))
			{
				// Everything from the last "[" onward is cut, so "hi[a]" becomes "hi"; with no "["
				// the text is set back unchanged.
				inputString = inputString.substring(0, inputString.lastIndexOf("["));
			}

			activity.messageEdit.setText(inputString);
		}
		else
		{ // 表情

			int faceResId = ResourceLocator.getInstance(activity).getEmoResIds()[position];

			String faceName = (String) ResourceLocator.getInstance(activity).getEmoPhrases().get(faceResId);

			int sel = activity.messageEdit.getSelectionStart(); // 判断是否已经有字符
			Editable mEditable = activity.messageEdit.getEditableText();
			// With the cursor inside the text, the phrase goes in at the cursor; at the end, or
			// with no cursor (-1), it is appended.
			if (sel >= 0 && sel < mEditable.length())
			{ // 插入到光标所在位置
				if (faceName != null)
				{
					mEditable.insert(sel, faceName);
				}
			}
			else
			// 直接显示
			{
				if (faceName != null)
				{
					mEditable.append(faceName);
				}
			}
		}

		Editable edit = activity.messageEdit.getText();

		// The cursor ends up at the end of the text in every case, even after a mid-text insert.
		Selection.setSelection(edit, edit.length());
	}
}
