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

	private final boolean cancelable;
	private final String title;
	private final String confirmText;
	private final String cancelText;
	private OnButtonClickListener listener;

	public AlertDialogsButton(boolean cancelable, String title, String confirmText, String cancelText) {
		this.cancelable = cancelable;
		this.title = title;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}

	public void setOnConfirmListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(cancelable);
		return new AlertDialog.Builder(getActivity()).setMessage(title)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onConfirm();
						}
					}
				}).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onCancel();
						}
					}
				}).create();
	}
}
