/*
 * Serializable model of one file found on storage, with a mutable selected flag for list screens.
 * The type field holds the category code (1, 2, 3 or 7 from the document picker) that decides the
 * file's group and icon.
 */
package com.dranonia.im.ui.entity;

import java.io.Serializable;

/**
 * 文档实体
 */
public class Document implements Serializable {
	
	/** 是否被选中 */
	private boolean selected;
	/** 文档ID */
	private int docId;
	/** 文件名 */
	private String name;
	/** 文件类型 */
	private String mimeType;
	/** 文件路径 */
	private String path;
	/** 文件大小 */
	private long size;
	/** 文件最后修改时间 */
	private long dateModified;
	
	/**
	 * Category code: FileDocumentFragment assigns 1 for doc, 2 for xls, 3 for ppt and 7 for txt
	 * extensions.
	 */
	private int type;
	
	public Document(int docId,
			String name,
			String mimeType,
			String path,
			long size,
			long dateModified,int type) {
		this.docId = docId;
		this.name = name;
		this.mimeType = mimeType;
		this.path = path;
		this.size = size;
		this.dateModified = dateModified;
		this.type = type;
	}
	

	
	public Document() {
		
	}



	public boolean isSelected() {
		return selected;
	}



	public void setSelected(boolean selected) {
		this.selected = selected;
	}



	public long getDateModified() {
		return dateModified;
	}


	public String getName() {
		return name;
	}


	public String getPath() {
		return path;
	}


	public long getSize() {
		return size;
	}



	public int getType() {
		return type;
	}

}
