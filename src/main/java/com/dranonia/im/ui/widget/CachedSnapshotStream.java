/*
 * Wraps the input stream of a DiskLruCache snapshot so that one close call on the stream also
 * closes the snapshot.
 */
package com.dranonia.im.ui.widget;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 关闭流时一并关闭缓存快照
 */
class CachedSnapshotStream extends FilterInputStream {
    final GifDownloadTask task;
    private final DiskLruCache.Snapshot snapshot;

    CachedSnapshotStream(GifDownloadTask task, InputStream in, DiskLruCache.Snapshot snapshot) {
        super(in);
        this.task = task;
        this.snapshot = snapshot;
    }

    /**
     * Closes the snapshot first, then the wrapped stream.
     */
    public void close() throws IOException {
        snapshot.close();
        super.close();
    }
}
