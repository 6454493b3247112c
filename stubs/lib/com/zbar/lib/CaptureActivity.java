/*
 * Camera stand-in for the zbar QR scanner: there is no camera scanner here, so it shows a short note
 * and, on a tap, finishes with RESULT_CANCELED.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView note = new TextView(this);
		note.setText("扫码相机在此不可用，轻触返回");
		note.setGravity(Gravity.CENTER);
		note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		setContentView(note);
	}
}
