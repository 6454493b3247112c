package com.dranonia.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input box. A tap on it is reported to its action listener.
 */
public class CustomEditView extends EditText {

	public interface OnActionListener {
		void onAction();
	}

	private OnActionListener actionListener;

	public CustomEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (actionListener != null) {
			actionListener.onAction();
		}
		return handled;
	}
}
