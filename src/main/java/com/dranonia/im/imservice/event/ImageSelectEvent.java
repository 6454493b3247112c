/*
 * Items must be ImageItem unless asFile is true, since MessageActivity casts them; the
 * one-argument constructor leaves asFile false.
 */
package com.dranonia.im.imservice.event;

import java.util.List;

/**
 * 选好的要发送的图片；asFile 为按文件发送
 */
public class ImageSelectEvent {

	public List list;
	public boolean asFile;

	public ImageSelectEvent(List list) {
		this(list, false);
	}

	public ImageSelectEvent(List list, boolean asFile) {
		this.list = list;
		this.asFile = asFile;
	}
}
