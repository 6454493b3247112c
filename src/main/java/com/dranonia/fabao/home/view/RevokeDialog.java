/*
 * Centred notice dialog built through RevokeDialogBuilder. create constructs the dialog, and
 * bindView then inflates order_dialog_revoke, wires its button to dismiss the dialog and hands the
 * view to it. The setters fill or toggle parts of that view, and show installs the view as the
 * content after the window is shown. Back dismisses the dialog.
 */
package com.dranonia.fabao.home.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

/**
 * 撤销订单提示对话框
 * 
 */
public class RevokeDialog extends Dialog {
	protected View contentView;

	public RevokeDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * A null or empty value leaves the existing text; each setter needs the contentView supplied
	 * by the builder.
	 */
	public void setTitle(String value) {
		if (!TextUtils.isEmpty(value)) {
			TextView tv = (TextView) contentView
					.findViewById(R.id.zp_download_title);
			tv.setText(value);
		}
	}
	
	public void setRevokeMessage(String value) {
		if (!TextUtils.isEmpty(value)) {
			TextView tv = (TextView) contentView
					.findViewById(R.id.order_revoke_msg);
			tv.setText(value);
		}
	}
	
	public void setRevokeTitle(String value) {
		if (!TextUtils.isEmpty(value)) {
			TextView tv = (TextView) contentView
					.findViewById(R.id.order_revoke_title);
			tv.setText(value);
		}
	}
	
	/**
	 * Exactly one of the two layout variants is visible: true shows the first and hides the
	 * second, and false does the reverse.
	 */
	public void setRevokeType(boolean isone) {
		if (isone) {
			contentView
					.findViewById(R.id.order_dialog_revoke_one).setVisibility(View.VISIBLE);
			contentView
					.findViewById(R.id.order_dialog_revoke_two).setVisibility(View.GONE);
		}else {
			contentView
					.findViewById(R.id.order_dialog_revoke_one).setVisibility(View.GONE);
			contentView
					.findViewById(R.id.order_dialog_revoke_two).setVisibility(View.VISIBLE);
		}
	}
	
	public void show() {
		super.show();
		setContentView(contentView);
	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	
	        if (KeyEvent.KEYCODE_BACK == keyCode) {  
		        dismiss();  
        }  
      
        return super.onKeyDown(keyCode, event);  
    }

	public static class RevokeDialogBuilder {
		protected View contentView;
		protected Context context;
		protected LayoutInflater inflater;
		protected int themeResId = Integer.MIN_VALUE;
		protected RevokeDialog dialog;

		public RevokeDialogBuilder(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@SuppressLint("InflateParams")
		protected void bindView() {
			// The dialog must exist here, which create ensures by constructing it first.
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			contentView = inflater.inflate(R.layout.order_dialog_revoke,
					null);
			// RevokeClickListener reads builder.dialog at click time, and create has already set
			// it.
			contentView.findViewById(R.id.order_revoke_btn).setOnClickListener(new RevokeClickListener(this));
			dialog.contentView = contentView;
		}

		/**
		 * 创建撤销提示对话框
		 * 
		 * @return the created RevokeDialog
		 */
		public RevokeDialog create() {
			dialog = new RevokeDialog(context,
					R.style.HKDialogLoading);
			bindView();
			return dialog;
		}
	}
}
