/*
 * A loading dialog built by LoadingDialogBuilder. create constructs the dialog with the loading
 * theme, and bindView then inflates the message layout into contentView, which show installs as
 * the content. A SoapWebTask set as callback is marked inactive when the user presses Back.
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
import com.dranonia.net.client.SoapWebTask;

/**
 * 加载提示对话框
 * 
 */
public class LoadingDialog extends Dialog {
	public View contentView;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	private SoapWebTask callback;
 
	/**
	 * contentView must already have been set by the builder; a null or empty message leaves the
	 * current text unchanged.
	 */
	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			TextView tv = (TextView) contentView
					.findViewById(R.id.alert_load_message);
			tv.setText(message);
		}
	}
	
	public void setCallback(SoapWebTask callback) {
		this.callback = callback;
	}
 
	public void show() {
		super.show();
		// The content is set after super.show, so contentView must be non-null before show is
		// called.
		setContentView(contentView);
	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    		
	        if (KeyEvent.KEYCODE_BACK == keyCode) {  
		       if(callback!=null){
		    	   // Marks the attached task inactive before the dialog is dismissed; if no
		    	   // callback is set, the dialog is only dismissed.
		    	   callback.setActive(false);
		       }
		        dismiss();
        }
      
        return super.onKeyDown(keyCode, event);  
    }

	public static class LoadingDialogBuilder {

		protected View contentView;
		protected Context context;
		protected LayoutInflater inflater;
		protected String message;
		protected int themeResId = Integer.MIN_VALUE;
		protected LoadingDialog dialog;

		public LoadingDialogBuilder(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		public LoadingDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		@SuppressLint("InflateParams")
		protected void bindView() {
			// bindView needs the dialog to exist, which is why create calls it only after
			// constructing the dialog.
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			contentView = inflater.inflate(R.layout.mydialog_view,
					null);
			TextView mes = (TextView) contentView
					.findViewById(R.id.alert_load_message);
			// The message view is made visible only when a non-empty message was given to the
			// builder.
			if (!TextUtils.isEmpty(message) && mes != null) {
				mes.setVisibility(View.VISIBLE);
				mes.setText(message);
			}
			dialog.contentView = contentView;
		}

		/**
		 * 创建加载对话框
		 * 
		 * @return the created LoadingDialog
		 */
		public LoadingDialog create() {
		
			dialog = new LoadingDialog(context, R.style.HKDialogLoading);
			bindView();
			return dialog;
		}
	}
}
