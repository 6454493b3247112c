/*
 * Drives the chunked upload started by OrderService.uploadFile. Each successful reply is parsed
 * into Upload, and its pointer becomes the service's uploadOffset. Then either the next chunk is
 * requested, or, once the pointer reaches the file length, uploading is cleared and the caller
 * gets the upload data.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.client.JsonResponseCallback;

class UploadFileCallback extends JsonResponseCallback {

	final OrderService service;

	UploadFileCallback(OrderService service) {
		this.service = service;
	}

	@Override
	public void onResult(String json, String jsonName, int errorCode, int state) {
		if (errorCode == 0) {
			Upload upload = service.gson.fromJson(json, Upload.class);
			if (upload == null) {
				service.uploadCallback.onText(errorCode, state, jsonName, json);
				return;
			}

			// isUpload from the request entity is parsed as an int, so a non-numeric value throws
			// NumberFormatException here.
			upload.getUpload().isUpload = Integer.parseInt(service.uploadImg.isUpload);
			service.uploadOffset = upload.getUpload().getPointer();
			service.uploadImg.setFilename(upload.getUpload().getFileName());
			LogUtil.warnMessage("PublicBizImpl", json + "成功 返回大小" + service.uploadOffset);
			// The server reports how far it has stored; continue until the whole file is sent
			if (service.uploadOffset >= service.file.length()) {
				service.uploading = false;
				LogUtil.warnMessage("PublicBizImpl", "结束 ");
				service.uploadCallback.onData(errorCode, state, jsonName, upload.getUpload());
			} else {
				LogUtil.warnMessage("PublicBizImpl", "没结束");
				service.uploadNextChunk();
			}
		} else {
			// On a failure code the caller receives the entity's isUpload value in place of the
			// server code.
			int isUpload = Integer.parseInt(service.uploadImg.isUpload);
			service.uploadCallback.onText(isUpload, state, jsonName, json);
		}
	}

}
