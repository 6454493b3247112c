package com.dranonia.im.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dranonia.im.application.IMApplication;

/**
 * Shows GIF bytes, animating them on a thread of their own. Bytes that are no GIF but another
 * picture are shown still. Playing stops with stop(), when the view leaves its window, or when
 * IMApplication.gifRunning is cleared (a chat was left).
 */
public class GifView extends ImageView {

	Bitmap bitmap;
	GifDecoder decoder;
	byte[] gifBytes;
	boolean running;
	private Thread playThread;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBytes(byte[] bytes) {
		gifBytes = bytes;
	}

	/**
	 * Plays the bytes last set; a running play stops first. No bytes, no change.
	 */
	public void play() {
		stop();
		decoder = null;
		if (gifBytes == null) {
			return;
		}
		GifDecoder gifDecoder = new GifDecoder();
		if (gifDecoder.read(gifBytes) != 0 || gifDecoder.getFrameCount() <= 0) {
			bitmap = BitmapFactory.decodeByteArray(gifBytes, 0, gifBytes.length);
			post(new GifShowRunnable(this));
			return;
		}
		decoder = gifDecoder;
		running = true;
		playThread = new GifPlayThread(this, gifDecoder);
		playThread.start();
	}

	public void stop() {
		synchronized (this) {
			running = false;
			if (playThread != null) {
				playThread.interrupt();
				playThread = null;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	/**
	 * Shows frame after frame, each for its delay (100 ms when the file gives none); a single
	 * frame is shown once. On leaving it clears the view and frees the frames.
	 */
	private static class GifPlayThread extends Thread {

		private final GifView view;
		private final GifDecoder gifDecoder;

		GifPlayThread(GifView view, GifDecoder gifDecoder) {
			this.view = view;
			this.gifDecoder = gifDecoder;
		}

		private boolean isCurrent() {
			return view.playThread == this && view.running && IMApplication.gifRunning;
		}

		@Override
		public void run() {
			try {
				while (isCurrent()) {
					gifDecoder.advance();
					Bitmap frame = gifDecoder.getNextFrame();
					if (frame == null) {
						break;
					}
					synchronized (view) {
						if (!isCurrent()) {
							break;
						}
						view.bitmap = frame;
					}
					view.post(new GifShowRunnable(view));
					if (gifDecoder.getFrameCount() == 1) {
						return;
					}
					int delay = gifDecoder.getDelay(gifDecoder.frameIndex);
					Thread.sleep(delay > 0 ? delay : 100);
				}
			} catch (InterruptedException e) {
				// stopped
			}
			if (view.decoder == gifDecoder) {
				view.post(new GifEndRunnable(view, gifDecoder));
			}
		}
	}

	/**
	 * Runs after the frames the play thread posted: takes the last frame off the view, then
	 * frees it.
	 */
	private static class GifEndRunnable implements Runnable {

		private final GifView view;
		private final GifDecoder gifDecoder;

		GifEndRunnable(GifView view, GifDecoder gifDecoder) {
			this.view = view;
			this.gifDecoder = gifDecoder;
		}

		@Override
		public void run() {
			if (view.decoder == gifDecoder) {
				view.setImageDrawable(null);
				new GifClearRunnable(view).run();
			}
		}
	}
}
