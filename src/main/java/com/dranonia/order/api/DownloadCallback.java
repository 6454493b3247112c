/*
 * Handles one chunk of a plain image download and decides whether to finish, fail or ask for the
 * next chunk. The reply JSON gives the local file path and the server's full length. The local
 * file's size is compared with that length and with the pointer the chunk was requested from. When
 * more bytes are needed, it moves the pointer on and calls OrderApi.requestDownload again with
 * this same img and callback. The loop therefore runs through fresh instances until the file is
 * complete or stops growing.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final UploadImg img;
    private final com.dranonia.net.client.ResponseCallback callback;

    DownloadCallback(OrderApi call, UploadImg file, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.img = file;
        this.callback = callback;
    }

    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){

            UploadImg uploadImg = new UploadImg();
            uploadImg.setFilename(img.getFileName());
            String destPath="";
            try {
                JSONObject json = new JSONObject(response);
                if(!json.isNull("filePath")){
                    destPath = json.getString("filePath");
                    uploadImg.setFilePaht(destPath);
                }

                if(!json.isNull("fileLength")){
                    uploadImg.setFileLength(json.getString("fileLength"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            File f = new File(destPath);
            LogUtil.logCallerMethod(OrderApi.class,
                    "本地文件大小=="+f.length()+"=-------------=服务器文件大小"+uploadImg.getFileLength());

            long fileLength = -1;
            try {
                // A null or non-numeric fileLength leaves the value at -1, which the checks below
                // treat as failure rather than completion.
                fileLength = Long.parseLong(uploadImg.getFileLength());
            } catch (NumberFormatException e) {
                LogUtil.logCallerMethod(OrderApi.class, "服务器文件大小无效" + uploadImg.getFileLength());
            }
            // Example: server length 5000 and a local file of 5000 bytes means the download is
            // finished, and the path handed back is the local absolute path rather than the
            // reply's filePath text.
            if (fileLength >= 0 && f.length() >= fileLength) {
                uploadImg.setFilePaht(f.getAbsolutePath());
                LogUtil.logCallerMethod(OrderApi.class,f.getAbsolutePath()+"----下载完毕");

                callback.onData(requestCode,errorCode,msg,uploadImg);
            } else if (fileLength < 0 || f.length() <= Long.parseLong(img.getPointer())) {
                // No length in the reply, or this chunk added nothing: stop instead of asking for
                // the same bytes again, and drop the partial file.
                OrderApi.deleteLocalFile(img, "File");
                callback.onText(-1, errorCode, "下载失败", response);
            } else {
                // 本地文件未完整，从当前长度处续传
                LogUtil.logCallerMethod(OrderApi.class,"继续下载");
                // Example: pointer was 1000 and the local file now holds 3000 of 5000 bytes, so
                // the pointer becomes "3000" and the same img is requested again.
                img.setPointer(f.length()+"");
                api.requestDownload(img,callback);
            }

        }else {
            // A failed request also drops any partial file under "File", so a later download
            // starts again from nothing.
            OrderApi.deleteLocalFile(img, "File");
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
