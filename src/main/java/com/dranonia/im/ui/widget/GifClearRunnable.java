/*
 * Releases a GifView's frame bitmap and drops its decoder and GIF bytes, then marks the view as
 * not running.
 */
package com.dranonia.im.ui.widget;

class GifClearRunnable implements Runnable {
	GifClearRunnable(GifView view) {
		this.view = view;
	}

	final GifView view;

	@Override
	public void run() {
		// Recycles only a bitmap that is not already recycled, then clears the reference in every
		// case.
		if ((this.view.bitmap != null) && (!this.view.bitmap.isRecycled())) {
			this.view.bitmap.recycle();
		}
		this.view.bitmap = null;
		this.view.decoder = null;
		this.view.gifBytes = null;
		this.view.running = false;
	}
}
