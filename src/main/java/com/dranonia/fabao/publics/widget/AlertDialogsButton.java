/*
 * The arguments constructor stores the cancelable flag and the three texts in the fragment's
 * arguments. onCreateDialog reads them back to build an AlertDialog whose positive button calls
 * onConfirm and whose negative button calls onCancel. setOnConfirmListener supplies both
 * callbacks. Without a listener, either button only dismisses the dialog.
 */
package com.dranonia.fabao.publics.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 确认 / 取消 两个按钮的提示框
 */
public class AlertDialogsButton extends DialogFragment {

	public interface OnButtonClickListener {
		void onConfirm();

		void onCancel();
	}

	private OnButtonClickListener listener;

	public AlertDialogsButton(boolean cancelable, String title, String confirmText, String cancelText) {
		Bundle args = new Bundle();
		args.putBoolean("cancelable", cancelable);
		// The array order fixes the indexes onCreateDialog reads: 0 is the message, 1 the confirm
		// text and 2 the cancel text.
		args.putStringArray("texts", new String[] { title, confirmText, cancelText });
		setArguments(args);
	}

	/** Used when the dialog is restored; the listener is not kept, so both buttons then only close it. */
	public AlertDialogsButton() {
	}

	public void setOnConfirmListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The fragment's cancelable flag decides whether back presses and outside taps dismiss the
		// dialog.
		setCancelable(getArguments().getBoolean("cancelable"));
		String[] texts = getArguments().getStringArray("texts");
		return new AlertDialog.Builder(getActivity()).setMessage(texts[0])
				.setPositiveButton(texts[1], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onConfirm();
						}
					}
				}).setNegativeButton(texts[2], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onCancel();
						}
					}
				}).create();
	}
}
