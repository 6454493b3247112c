package com.dranonia.im.ui.adapter.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album folder (one media-store bucket).
 */
public class AlbumFolder {

	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
