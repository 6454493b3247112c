/*
 * Shows or hides the activity's loadingDialog according to the flag fixed at construction. A null
 * dialog is ignored, and the isShowing checks make repeated runs harmless.
 */
package com.dranonia.im.ui.activity;

/**
 * Description:控制登录中对话框显示隐藏的Task<br>
 * 
 */
class DialogToggleTask implements Runnable{
	final LoginActivity activity;
	private final boolean showDialog;
	
	DialogToggleTask(LoginActivity activity,boolean showDialog) {
		this.activity = activity;
		this.showDialog = showDialog;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null) {
			if (showDialog) {
				if (!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
			} else {
				if ( activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
			}
		}
	}
}
