/*
 * Handles one chunk of a download shown in a list, the same way DownloadCallback does, and also
 * tells the UI through a Handler when the file is complete. pointerIndex identifies the item for
 * the UI and for failure reports. imgPathKey is the order subfolder the file lives in. Both are
 * carried unchanged into each follow-up request through OrderApi.requestDownloadWithProgress. The
 * reply body may also override msg and errorCode before they are reported.
 */
package com.dranonia.order.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadProgressCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final UploadImg img;
    /**
     * Position of the item this download belongs to; it goes into the completion Message and is
     * used as the requestCode of every onText call.
     */
    private final int pointerIndex;
    private final Handler handler;
    private final com.dranonia.net.client.ResponseCallback callback;
    /**
     * Subfolder name handed to deleteLocalFile when the download fails.
     */
    private final String imgPathKey;

    DownloadProgressCallback(OrderApi call,UploadImg file, int pointer, Handler h, com.dranonia.net.client.ResponseCallback callback, String imgPath ) {
        this.api = call;
        this.img = file;
        this.pointerIndex =pointer;
        this.handler = h;
        this.callback = callback;
        this.imgPathKey = imgPath;
    }

    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){
            // Copy of msg that the body's own msg field can replace; only onData uses it, while
            // the failure paths use the original msg or a fixed text.
            String msg1 = msg;

            UploadImg uploadImg = new UploadImg();
            uploadImg.setFilename(img.getFileName());
            String destPath="";
            try {
                JSONObject json = new JSONObject(response);
                if(!json.isNull("filePath")){
                    destPath = json.getString("filePath");
                }
                if(!json.isNull("fileLength")){
                    uploadImg.setFileLength(json.getString("fileLength"));
                }
                if(!json.isNull("msg")){
                    msg1 = json.getString("msg");
                }
                if(!json.isNull("errorCode")){
                    // Overrides the errorCode argument, so onData and the stalled-download report
                    // carry the server's value when the body has one.
                    errorCode = json.getInt("errorCode");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            File f = new File(destPath);
            LogUtil.logCallerMethod(OrderApi.class,
                    "本地文件大小=="+f.length()+"=-------------=服务器文件大小"+uploadImg.getFileLength());
            long fileLength = -1;
            try {
                // A missing or non-numeric length leaves -1 and ends in the failure branch below.
                fileLength = Long.parseLong(uploadImg.getFileLength());
            } catch (NumberFormatException e) {
                LogUtil.logCallerMethod(OrderApi.class, "服务器文件大小无效" + uploadImg.getFileLength());
            }
            if (fileLength >= 0 && f.length() >= fileLength) {
                uploadImg.setFilePaht(f.getAbsolutePath());
                LogUtil.logCallerMethod(OrderApi.class,f.getAbsolutePath()+"----下载完毕");

                // The Message (what 10) is sent before onData, carrying the absolute local path
                // under "imgPath" and the item index under "img".
                Message message = new Message();
                message.what = 10;
                Bundle bd =new Bundle();
                bd.putString("imgPath",uploadImg.getFilePaht());
                bd.putInt("img",pointerIndex);
                message.setData(bd);

                handler.sendMessage(message);
                LogUtil.logCallerMethod(OrderApi.class,"发送message 更新界面");

                callback.onData(requestCode,errorCode,msg1,uploadImg);

            } else if (fileLength < 0 || f.length() <= Long.parseLong(img.getPointer())) {
                // No length in the reply, or this chunk added nothing: stop instead of asking for
                // the same bytes again, and drop the partial file.
                OrderApi.deleteLocalFile(img, imgPathKey);
                // Reports with pointerIndex as the code, not -1 as DownloadCallback does, so the
                // caller can tell which item failed.
                callback.onText(pointerIndex, errorCode, "下载失败", response);
            } else {
                // 本地文件未完整，从当前长度处续传
                LogUtil.logCallerMethod(OrderApi.class,"继续下载");
                // Example: pointer 2048 and a local file now holding 4096 of 8192 bytes, so the
                // pointer becomes "4096" and a new request goes out with the same index, handler
                // and folder.
                img.setPointer(f.length()+"");
                api.requestDownloadWithProgress(img,callback,pointerIndex,handler,imgPathKey);

            }

        }else {
            // Non-zero codes drop the partial file under imgPathKey and report the raw response
            // with the item index.
            OrderApi.deleteLocalFile(img, imgPathKey);
            callback.onText(pointerIndex,errorCode,msg,response);
        }
    }
}
