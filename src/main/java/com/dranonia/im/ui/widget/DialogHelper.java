package com.dranonia.im.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dranonia.im.fabao.R;

/**
 * Dialogs of the chat screen.
 */
public class DialogHelper {

	/**
	 * Entrusting a case to the lawyer of the chat: a lawsuit (order type 2) or a written document
	 * (order type 4), each opening the order form for that lawyer.
	 */
	public static class LawsuitDialog {

		final Context context;
		final String lawId;
		Dialog dialog;

		public LawsuitDialog(Context context, String lawId) {
			this.context = context;
			this.lawId = lawId;
		}

		public Dialog create() {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_case_delegate);
			dialog.findViewById(R.id.tv_daguansi).setOnClickListener(new LawsuitTwoClickListener(this));
			dialog.findViewById(R.id.tv_wenshudaixie).setOnClickListener(new LawsuitFourClickListener(this));
			dialog.findViewById(R.id.cancel).setOnClickListener(new LawsuitCancelListener(this));
			return dialog;
		}
	}

	static class LawsuitCancelListener implements View.OnClickListener {

		final LawsuitDialog lawsuitDialog;

		LawsuitCancelListener(LawsuitDialog lawsuitDialog) {
			this.lawsuitDialog = lawsuitDialog;
		}

		@Override
		public void onClick(View v) {
			lawsuitDialog.dialog.dismiss();
		}
	}
}
