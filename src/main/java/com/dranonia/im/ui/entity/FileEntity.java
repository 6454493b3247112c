/*
 * Holds one video file's media details and its thumbnail bitmap. The constructor sets every value
 * except the selection flag, which starts false and changes only through setSelected.
 */
package com.dranonia.im.ui.entity;

import android.graphics.Bitmap;

/**
 * A video file found on the device, with its micro thumbnail.
 */
public class FileEntity {

	private boolean selected;
	private int id;
	private String title;
	private String album;
	private String artist;
	private String displayName;
	private String mimeType;
	private String path;
	/**
	 * Size and duration are longs, so large files and long videos do not overflow.
	 */
	private long size;
	/** Playing time in milliseconds. */
	private long duration;
	private long dateModified;
	/**
	 * The bitmap stays in memory for as long as the entity does.
	 */
	private Bitmap thumbnail;
	/** Type code of the file, e.g. 9 for video. */
	private int fileType;

	public FileEntity(int id, String title, String album, String artist, String displayName,
			String mimeType, String path, long size, long duration, long dateModified,
			Bitmap thumbnail, int fileType) {
		this.id = id;
		this.title = title;
		this.album = album;
		this.artist = artist;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.path = path;
		this.size = size;
		this.duration = duration;
		this.dateModified = dateModified;
		this.thumbnail = thumbnail;
		this.fileType = fileType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	/** The file name, as sent. */
	public String getName() {
		// Returns the same display name as getDisplayName.
		return displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	public long getDuration() {
		return duration;
	}

	public long getDateModified() {
		return dateModified;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public int getFileType() {
		return fileType;
	}
}
