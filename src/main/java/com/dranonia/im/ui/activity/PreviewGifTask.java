/*
 * Download task for the GIF preview: when the bytes arrive in onPostExecute, it hands them to the
 * activity's gif view and starts playback.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.ui.widget.GifDownloadTask;

class PreviewGifTask extends GifDownloadTask {

    final PreviewGifActivity activity;

    PreviewGifTask(PreviewGifActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(byte[] baos) {
        displayGif(baos);
    }

    protected void displayGif(byte[] byteArray) {
        activity.gifView.setBytes(byteArray);
        activity.gifView.play();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
