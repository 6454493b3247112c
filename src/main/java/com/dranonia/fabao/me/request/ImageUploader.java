/*
 * Starts upload requests through UserInfoRequest, and a picture transfer with progress through
 * OrderApi. Every constructor that takes arguments sends its request at once, so creating the
 * object is the call. The reply comes back through one of three response classes, which forward
 * success to UploadCallback and toast errors. The no-argument constructor sends nothing and exists
 * for uploadImage.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;
import android.os.Handler;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.order.api.OrderApi;

import org.json.JSONObject;

public class ImageUploader {
    public interface UploadCallback {
        void onResult(int statusCode, int requestId, String statusMessage, JSONObject obj);
    }

    public ImageUploader(Context context, JSONObject jsonObject, String url,
                         Boolean isImage, UploadCallback callback) {

        // appendUserParams runs before toString, so whatever it contributes is part of the text
        // that is sent.
        MeHelper.appendUserParams(jsonObject, isImage);
        new UserInfoRequest(context).requestJson(jsonObject.toString(),
                url, true, new AvatarUploadResponse(this, context, callback, context));
    }


    public ImageUploader() {
    }

    /**
     * Same as the first constructor, except that the caller picks the flag given to requestJson,
     * where the first one passes true.
     */
    public ImageUploader(Context context, JSONObject jsonObject, String url,
                         Boolean isImage,boolean iss, UploadCallback callback) {
        MeHelper.appendUserParams(jsonObject, isImage);
        new UserInfoRequest(context).requestJson(jsonObject.toString(),
                url, iss, new ImageUploadResponse(this, context, callback, context));
    }
    /**
     * Sends jsonObject as given, without appendUserParams.
     */
    public ImageUploader(Context context, JSONObject jsonObject, String url, UploadCallback callback) {
        new UserInfoRequest(context).requestJson(jsonObject.toString(),
                url, true, new FileUploadResponse(this, context, callback, context));
    }

    public void uploadImage(Context context,
                            String fileName, String type,int screenWidth, Handler handler, String zoomType, final String savePath) {
        UploadImg uploadImg = new UploadImg();
        uploadImg.setFileName(fileName);
        uploadImg.setType(type);
        uploadImg.setPointer("0");
        uploadImg.setZoom(zoomType);
        // requestsEnabled is set before the transfer starts, so it is already true when any
        // callback runs.
        AppState.requestsEnabled = true;
        OrderApi orderApi = new OrderApi(context);
        // UploadImgResponse ignores the parsed result and only logs errors. Nothing is reported
        // back through a callback here; only handler and savePath are passed along to OrderApi.
        orderApi.downloadImgWithProgress(uploadImg, new UploadImgResponse(this, context),
                screenWidth, handler, savePath);
    }


}
