/*
 * Chat row for a voice message. The static inflate picks the mine or other layout, and
 * onFinishInflate caches the bubble, animation, duration and unread views. bindMessage first lets
 * the base class bind the portrait and send state, then fills these views from an AudioMessage.
 * Clicks on the bubble go to an AudioClickListener, the animation follows AudioPlayer's current
 * play path, and the bubble width follows the clip length.
 */
package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.AudioMessage;
import com.dranonia.im.ui.helper.AudioPlayer;
import com.dranonia.im.util.ByteUtil;
import com.dranonia.im.util.DensityUtil;

public class AudioRenderView extends BaseMsgRenderView {

	View audioAnimView;
	View unreadNotify;
	private View messageLayout;
	private TextView durationText;
	/**
	 * Set through setBtnImageListener; this class only stores it.
	 */
	AudioActionListener listener;

	public void setBtnImageListener(AudioActionListener audioActionListener) {
		this.listener = audioActionListener;
	}

	public static interface AudioActionListener {
		public void onPlay();

		public void onStop();
	}

	public AudioRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static AudioRenderView inflate(Context context, ViewGroup viewGroup,
			boolean isMine) {
		// attachToRoot is false, so the caller must add the view. viewGroup only supplies layout
		// params and is kept as parentView.
		int layoutId = isMine ? R.layout.tt_mine_audio_message_item
				: R.layout.tt_other_audio_message_item;

		AudioRenderView audioRenderView = (AudioRenderView) (LayoutInflater
				.from(context).inflate(layoutId, viewGroup, false));

		audioRenderView.setMine(isMine);
		audioRenderView.setParentView(viewGroup);

		return audioRenderView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageLayout = findViewById(R.id.message_layout);
		audioAnimView = findViewById(R.id.audio_antt_view);
		durationText = (TextView) findViewById(R.id.audio_duration);
		unreadNotify = findViewById(R.id.audio_unread_notify);
	}

	@Override
	public void bindMessage(MessageEntity msg, UserInfoEntity sender,
			Context context, final String audioUrl) {
		super.bindMessage(msg, sender, context, audioUrl);

		// msg must be an AudioMessage or the cast throws. The last argument only goes to the base
		// class, which uses it as the portrait path.
		AudioMessage audioMessage = (AudioMessage) msg;
		String audioSavePath = audioMessage.getAudioPath();
		int readState = audioMessage.getReadStatus();
		// 设置播放动画和语音存放路径
		messageLayout.setOnClickListener(new AudioClickListener(this,
				audioSavePath, context, readState));

		// With a null path, only the click listener is replaced. The animation, unread mark,
		// duration and width keep whatever they showed before.
		if (audioSavePath != null) {
			// 设置动画的播放
			int audioAnimRes = mine ? R.anim.tt_voice_play_mine
					: R.anim.tt_voice_play_other;
			audioAnimView.setBackgroundResource(audioAnimRes);
			AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimView
					.getBackground();			
			// Only the clip that AudioPlayer is currently playing animates. Any other running
			// animation is stopped and rewound to its first frame.
			if (AudioPlayer.getInstance().getCurrentPlayPath() != null
					&& AudioPlayer.getInstance().getCurrentPlayPath().equals(audioSavePath)) {
				animationDrawable.start();
			} else {
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}
			}
			// 未读提示
			switch (readState) {
			// readState 1 shows the unread mark (only on others' messages), 2 hides it, and any
			// other value leaves it unchanged.
			case 1:
				updateUnreadNotify();
				break;
			case 2:
				hideUnreadNotify();
				break;
			default:
				break;
			}
			// 音频播放的时常
			int audioPlayTime = audioMessage.getAudiolength();
			// Example: a length of 12 is shown as 12 followed by a double-quote mark.
			durationText.setText(String.valueOf(audioPlayTime) + '"');

			// 声音播放的长度
			int audioDuration = ByteUtil.getAudioWidth(audioPlayTime, context);
			// The width comes from ByteUtil.getAudioWidth and is raised to at least 45dp converted
			// to pixels, so no bubble is ever narrower than that.
			if (audioDuration < DensityUtil.getInstance(context).dip2px(45)) {
				audioDuration = DensityUtil.getInstance(context).dip2px(45);

			}
			// LayoutParams here is RelativeLayout.LayoutParams, inherited through
			// BaseMsgRenderView. A fresh instance replaces the bubble's params on every bind.
			LayoutParams layoutParams = new LayoutParams(audioDuration,
					LayoutParams.WRAP_CONTENT);
			messageLayout.setLayoutParams(layoutParams);
			// For own messages, the bubble is placed to the right of the duration text. The
			// duration text in turn gets RIGHT_OF rules against the failure icon and the progress
			// bar.
			if (mine) {
				layoutParams.addRule(RelativeLayout.RIGHT_OF,
						R.id.audio_duration);
				LayoutParams params = (LayoutParams) durationText
						.getLayoutParams();
				params.addRule(RelativeLayout.RIGHT_OF, R.id.message_state_failed);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.progressBar1);
			}
		}
	}

	private void updateUnreadNotify() {
		// Own messages never show the unread mark.
		if (mine) {
			unreadNotify.setVisibility(View.GONE);
		} else {
			unreadNotify.setVisibility(View.VISIBLE);
		}
	}

	private void hideUnreadNotify() {
		unreadNotify.setVisibility(View.GONE);
	}

	public View getMessageLayout() {
		return messageLayout;
	}

	/**
	 * Writes fields declared in BaseMsgRenderView. inflate calls both setters right after
	 * inflation.
	 */
	public void setMine(boolean mine) {
		this.mine = mine;
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

}
