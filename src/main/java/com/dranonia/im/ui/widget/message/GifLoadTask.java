package com.dranonia.im.ui.widget.message;

import com.dranonia.im.ui.widget.GifDownloadTask;

/**
 * Loads a GIF message's picture and plays it in its bubble.
 */
class GifLoadTask extends GifDownloadTask {

	final GifImageRenderView renderView;

	GifLoadTask(GifImageRenderView renderView) {
		this.renderView = renderView;
	}

	@Override
	protected void onPostExecute(byte[] bytes) {
		// A failed download leaves the bubble empty.
		if (bytes != null) {
			renderView.gifView.setBytes(bytes);
			renderView.gifView.play();
		}
	}
}
