/*
 * Background load that queries SD card documents into the fragment's list, then sends message 0 so
 * the fragment's handler finishes the UI.
 */
package com.dranonia.im.ui.fragment;

class FileSDcardLoadRunnable implements Runnable {
    final FileSDcardFragment fileSDcardFragment;

    FileSDcardLoadRunnable(FileSDcardFragment filesdcardfragment) {
        fileSDcardFragment = filesdcardfragment;
    }

    @Override
    public void run() {
        fileSDcardFragment.documents = fileSDcardFragment.queryDocuments();
        fileSDcardFragment.handler.sendEmptyMessage(0);
    }
}
