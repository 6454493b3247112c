package com.dranonia.fabao.order.entity;

/**
 * upLoadFile reply: the stored name, how many bytes the server holds and the file's address.
 */
public class Upload {

	private UpImg upload;

	public UpImg getUpload() {
		return upload;
	}

	public static class UpImg {
		private String fileName;
		private long pointer;
		private String url;
		/** Upload batch number of the request, set by the client. */
		public int isUpload;

		public String getFileName() {
			return fileName;
		}

		public long getPointer() {
			return pointer;
		}

		public String getUrl() {
			return url;
		}
	}
}
