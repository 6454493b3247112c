package com.dranonia.im.ui.helper;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.dranonia.fabao.publics.util.LogUtil;

/**
 * Plays one voice message at a time. The bubble's animation runs while its file plays and is
 * rewound when playing ends, fails or another message starts.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

	private static AudioPlayer instance = new AudioPlayer();

	private MediaPlayer mediaPlayer;
	private String currentPlayPath;
	private AnimationDrawable currentAnimation;

	public static AudioPlayer getInstance() {
		return instance;
	}

	/**
	 * The path now playing, or null when nothing plays.
	 */
	public String getCurrentPlayPath() {
		return currentPlayPath;
	}

	/**
	 * Stops what plays, then plays path; animation may be null. A file that cannot be played is
	 * only logged.
	 */
	public void startPlay(String path, AnimationDrawable animation) {
		stopPlay();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.prepare();
			mediaPlayer.start();
			currentPlayPath = path;
			currentAnimation = animation;
			if (animation != null) {
				animation.start();
			}
		} catch (Exception e) {
			LogUtil.warnMessage("AudioPlayer", "startPlay#" + path + " " + e);
			stopPlay();
		}
	}

	public void stopPlay() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// never started
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (currentAnimation != null) {
			currentAnimation.stop();
			currentAnimation.selectDrawable(0);
			currentAnimation = null;
		}
		currentPlayPath = null;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlay();
	}
}
