/*
 * Plays a GIF named by the content extra: if the name is a raw resource, its bytes are read and
 * played at once, otherwise PreviewGifTask is started with the name. Pressing back stops playback
 * and closes the screen.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.helper.ResourceLocator;
import com.dranonia.im.ui.widget.GifView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class PreviewGifActivity extends BaseActivity implements View.OnClickListener {
	
	GifView gifView = null;
	ImageView backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_activity_preview_gif);
		
		findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
		
		gifView = (GifView) this.findViewById(R.id.gif);
		backButton = (ImageView) this.findViewById(R.id.iv_goback);
		backButton.setOnClickListener(this);
		
		String name = getIntent().getStringExtra("content");
		
		if (ResourceLocator.getInstance(this).hasRawResource(name)) {
			InputStream is = this.getResources().openRawResource(ResourceLocator.getInstance(this).getRawResId(name));
			try {
				// The buffer is sized from available(), and a single read fills it.
				byte[] bytes = ByteBuffer.allocate(is.available()).array();
				is.read(bytes);
				gifView.setBytes(bytes);
				gifView.play();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// The stream is closed whether or not reading succeeded.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Names with no raw resource are handed to the task.
			new PreviewGifTask(this).execute(new String[] { name });
		}
	}

	@Override
	public void onClick(View arg0) {
		// Playback is stopped before the activity finishes.
		gifView.stop();
		finish();
	}

}
