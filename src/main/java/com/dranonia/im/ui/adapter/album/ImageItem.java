package com.dranonia.im.ui.adapter.album;

import java.io.Serializable;

/**
 * One picture: a photo from the album or the camera, an order attachment, or one of the order
 * forms' grid tiles, whose imagePath is the marker "add_img" or "del_img".
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imagePath;
	private String thumbnailPath;
	private String fileName;
	/** File size in bytes. */
	private int size;
	/** Order type an order attachment belongs to, sent when it is downloaded. */
	private String type;
	private int resId;
	/** "photograph" for the picker's camera tile. */
	private String itemType;
	/** Picked in the album; in the order forms' grid, shown with the delete mark. */
	private boolean selected;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getPath() {
		return imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setImageName(String imageName) {
		this.fileName = imageName;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setImageType(String type) {
		this.type = type;
	}

	public int getResId() {
		return resId;
	}

	public void setImageResId(int resId) {
		this.resId = resId;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
