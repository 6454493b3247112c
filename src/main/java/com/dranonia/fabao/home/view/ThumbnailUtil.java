package com.dranonia.fabao.home.view;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class ThumbnailUtil {
    // Scales the bitmap to the given width, keeping its aspect ratio
    public static Bitmap createThumbnail(Bitmap bitMap, int width) {
        int bitWidth = bitMap.getWidth();
        int bitHeight = bitMap.getHeight();
        int newWidth = width;
        int newHeight = (int) (bitHeight * newWidth / bitWidth);
        bitMap = ThumbnailUtils.extractThumbnail(bitMap, newWidth, newHeight);
        return bitMap;
    }
}
