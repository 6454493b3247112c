/*
 * Main-thread runnable that showProgress posts when called from another thread, showing or
 * dismissing the controller's dialog only when it is not already in that state.
 */
package com.dranonia.im.login;

class ProgressTask implements Runnable {
	final LoginController owner;
	private final boolean visible ;

	ProgressTask(LoginController controller, boolean flag) {
		this.owner = controller;
		this.visible = flag;
	}

	@Override
	public void run() {
		if (owner.progressDialog != null) {
			if (visible) {
				if (!owner.progressDialog.isShowing()) {
					owner.progressDialog.show();
				}
			} else {
				if (owner.progressDialog.isShowing()) {
					owner.progressDialog.dismiss();
				}
			}
		}
	}
}
