/*
 * When the custom edit view reports its action, focus is moved back to the activity's message
 * input field.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.ui.widget.CustomEditView;

class EditFocusListener implements CustomEditView.OnActionListener
{
	final MessageActivity activity;

	EditFocusListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAction()
	{
		activity.messageEdit.requestFocus();
	}
}
