/*
 * Shows a loading dialog that an outside touch cannot cancel, with a message and three dots
 * animated by a self-repeating loop: show posts DotAnimator, which sends an animWhat message to
 * DotAnimHandler, which reposts it after 700 ms.
 */
package com.dranonia.fabao.home.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

public class LoadingDialog2 {

	private Context context;
	private AlertDialog dialog;

	private ImageView dot1, dot2, dot3;
	private TextView messageView;

	public LoadingDialog2(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The dot and message views exist only after show sets the content view, so setMessage must
	 * not be called before it.
	 */
	public void show() {
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_dialog_load);
		dot1 = (ImageView) window.findViewById(R.id.fabao_ok_load_one);
		dot2 = (ImageView) window.findViewById(R.id.fabao_ok_load_two);
		dot3 = (ImageView) window.findViewById(R.id.fabao_ok_load_three);
		messageView = (TextView) window.findViewById(R.id.alert_pay_message);
		dots[0] = dot1;
		dots[1] = dot2;
		dots[2] = dot3;
		animator = new DotAnimator();
		handler.post(animator);
	}

	DotAnimator animator;
	ImageView[] dots = new ImageView[3];
	int animWhat = 110;
	int frameIndex = 0;
	Handler handler = new DotAnimHandler(this);

	class DotAnimator implements Runnable {
		@Override
		public void run() {
			Message message = new Message();
			message.what = animWhat;
			handler.sendMessage(message);
		}
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Removing both the pending runnable and any queued animWhat message stops the loop; otherwise
	 * it keeps reposting after the dialog is gone.
	 */
	public void dismiss() {
		handler.removeCallbacks(animator);
		handler.removeMessages(animWhat);
		dialog.dismiss();
	}

}
