package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.helper.AudioPlayer;

/**
 * A tap on a voice bubble plays its file, or stops it when it is the one playing. The first play
 * of an unread message (read state 1) hides the unread dot and tells the bubble's listener.
 */
class AudioClickListener implements View.OnClickListener {

	final AudioRenderView renderView;
	private final String audioPath;
	private final Context context;
	private int readState;

	AudioClickListener(AudioRenderView renderView, String audioPath, Context context, int readState) {
		this.renderView = renderView;
		this.audioPath = audioPath;
		this.context = context;
		this.readState = readState;
	}

	@Override
	public void onClick(View v) {
		AudioPlayer player = AudioPlayer.getInstance();
		if (TextUtils.isEmpty(audioPath)) {
			ToastUtil.show2(context, context.getString(R.string.audio_play_failed));
			return;
		}
		if (audioPath.equals(player.getCurrentPlayPath())) {
			player.stopPlay();
			if (renderView.listener != null) {
				renderView.listener.onStop();
			}
			return;
		}
		if (readState == 1) {
			readState = 2;
			renderView.unreadNotify.setVisibility(View.GONE);
		}
		player.startPlay(audioPath, (AnimationDrawable) renderView.audioAnimView.getBackground());
		if (renderView.listener != null) {
			renderView.listener.onPlay();
		}
	}
}
