/*
 * Shows a GifView's current frame bitmap in the view, but only when one exists and is not
 * recycled.
 */
package com.dranonia.im.ui.widget;

class GifShowRunnable implements Runnable {
	GifShowRunnable(GifView view) {
		this.view = view;
	}

	final GifView view;

	@Override
	public void run() {
		if ((this.view.bitmap != null) && (!this.view.bitmap.isRecycled())) {
			this.view.setImageBitmap(this.view.bitmap);
		}
	}
}
