/*
 * A plain holder of string fields filled through setters. Most fields also have getters, zoom has
 * only a setter, and isUpload is a public field. setFileName and setFilename both write the same
 * fileName field, so either spelling sets the same value.
 */
package com.dranonia.fabao.home.entity;

/**
 * One file moved in chunks: upLoadFile sends the content read from filePaht, download asks for
 * fileName from pointer on. isUpload is the upload batch number as text.
 */
public class UploadImg {

	private String fileName;
	private String filePaht;
	/**
	 * fileLength and pointer are kept as text here, while Upload.UpImg keeps its pointer as a
	 * long.
	 */
	private String fileLength;
	private String pointer;
	private String type;
	private String zoom;
	private String userToken;
	private String userUid;
	private String content;

	/**
	 * Public with no accessor, so callers set it directly. It is text here, unlike the int
	 * isUpload of Upload.UpImg.
	 */
	public String isUpload;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilename(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePaht() {
		return filePaht;
	}

	public void setFilePaht(String filePaht) {
		this.filePaht = filePaht;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	public String getPointer() {
		return pointer;
	}

	public void setPointer(String pointer) {
		this.pointer = pointer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserUid() {
		return userUid;
	}

	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
