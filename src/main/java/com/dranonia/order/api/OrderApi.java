/*
 * Client for order requests. Each public method fills in the user token from UserManager,
 * serializes its request entity with the shared Gson, and sends it through TaskManager under a
 * server operation name. Each call is paired with a callback class that turns the reply into the
 * type the caller expects, and those callbacks read the package-private gson field. Downloads are
 * iterative: downloadImg and downloadImgWithProgress clear a stale local file when starting from
 * pointer 0. The callbacks then call requestDownload or requestDownloadWithProgress again for each
 * further chunk until the file is complete or the transfer stalls.
 */
package com.dranonia.order.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dranonia.fabao.home.entity.FabaoNew;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.home.entity.Wbase;
import com.dranonia.fabao.order.entity.ApplyPay;
import com.dranonia.fabao.order.entity.GradOrder;
import com.dranonia.fabao.order.entity.OrderD;
import com.dranonia.fabao.order.entity.OrderDelLaw;
import com.dranonia.fabao.order.entity.OrderNum;
import com.dranonia.fabao.order.entity.OrderPull;
import com.dranonia.fabao.order.entity.PayMonye;
import com.dranonia.fabao.order.entity.SendOrderMsg;
import com.dranonia.fabao.order.entity.UserOrder;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单类等相关请求接口
 */
public class OrderApi {

    /**
     * Handed to TaskManager with every request.
     */
    private Context context;

    /**
     * TaskManager instance obtained for this context; every request in this class goes through it.
     */
    private com.dranonia.net.client.TaskManager client;

    /**
     * Package-private so the callbacks parse replies with the same Gson that serializes requests.
     */
    com.google.gson.Gson gson;

    public OrderApi(Context ctx) {
        this.context = ctx;
        client = com.dranonia.net.client.TaskManager.getInstance(ctx);
        gson = new com.google.gson.Gson();
    }


    /**
     * 抢单列表
     */
    public void grabCaseList(UserOrder us, com.dranonia.net.client.ResponseCallback<List<OrderMsg>> callback, boolean isShow) {

        // The token is written into the caller's own entity before serializing, so the object
        // passed in is modified; each token-bearing method here does the same.
        us.setUserToken(UserManager.getInstance().getUserToken());
        // optType is fixed to "1" for every grab-list request, overriding whatever the caller set.
        us.optType = "1";

        String requestString = gson.toJson(us);
        // OrderListCallback turns the reply into a List<OrderMsg>, which is never null on success.
        client.executeWebWithDialog("grabCaseList", requestString,

                new OrderListCallback(this,callback),

                isShow, context);
    }

    /**
     * 获取订单已支付信息
     */
    public void getOrderPaidInfo(
            OrderD ap, com.dranonia.net.client.ResponseCallback<PayMonye> callback,
            boolean isShow) {

        ap.setUserToken(UserManager.getInstance().getUserToken());
        String requestString = gson.toJson(ap);
        // The paid-info reply is parsed into PayMonye by PaidInfoCallback.
        client.executeWebWithDialog("getOrderPaidInfo", requestString,
                new PaidInfoCallback(this, callback),
                isShow, context);
    }


    /**
     * 律师回复案件
     */
    public void setCaseReply(SendOrderMsg sendMsg, com.dranonia.net.client.ResponseCallback<String> callback, boolean isShow) {

        sendMsg.setUserToken(UserManager.getInstance().getUserToken());

        String requestString = gson.toJson(sendMsg);
        // ReplyCallback passes the reply through as a raw string.
        client.executeWebWithDialog("setCaseReply", requestString,
                new ReplyCallback(this, callback),
                isShow, context);
    }

    /**
     * 取消案件接口
     */
    public void cancelLawyerOrder(OrderDelLaw orderDel, com.dranonia.net.client.ResponseCallback<String> callback) {
        orderDel.setUserToken(UserManager.getInstance().getUserToken());

        String requestString = gson.toJson(orderDel);
        // The dialog flag is fixed to true here, unlike the list and count queries, and the caller
        // receives the raw reply string.
        client.executeWebWithDialog("lawyerCancelOrder", requestString,
                new CancelOrderCallback(this, callback),
                true, context);
    }


    /**
     * 法宝新闻栏
     */
    public void loadFabaoNew(
            com.dranonia.net.client.ResponseCallback<FabaoNew> callback, String url, boolean isShow) {
        // No token or request body is built here; only the url and the dialog flag go to
        // fetchNews.
        client.fetchNews(new FabaoNewCallback(this, callback), isShow, context, url);
    }


    /**
     * 支付申请
     */
    public void applyPayment(ApplyPay ap,
                             com.dranonia.net.client.ResponseCallback<String> callback) {
        ap.setUserToken(UserManager.getInstance().getUserToken());

        String requestString = gson.toJson(ap);
        // StringCallback returns the raw reply text without parsing.
        client.executeWebWithDialog("applyPayment", requestString,
                new StringCallback(this, callback),
                true, context);
    }

    /**
     * 律师确认接单
     */
    public void confirmAccept(
            OrderD orderDel, com.dranonia.net.client.ResponseCallback<OrderPull> callback) {
        orderDel.setUserToken(UserManager.getInstance().getUserToken());
        String requestString = gson.toJson(orderDel);
        // ConfirmOrderCallback parses the reply into OrderPull.
        client.executeWebWithDialog("lawyerConfirmAccept", requestString,
                new ConfirmOrderCallback(this, callback),
                true, context);
    }


    /**
     * 抢单
     */
    public void saveGrabOrder(
            GradOrder ap, com.dranonia.net.client.ResponseCallback<OrderPull> callback) {
        // The token is set as a public field here rather than through a setter.
        ap.userToken = UserManager.getInstance().getUserToken();

        String requestString = gson.toJson(ap);
        client.executeWebWithDialog("saveGraborder", requestString,
                new OrderPullCallback(this, callback),
                true, context);
    }


    /**
     * 获取订单数
     */
    public void queryOrderCount(Wbase wbase,
                                 com.dranonia.net.client.ResponseCallback<OrderNum> callback) {
        wbase.setUserToken(UserManager.getInstance().getUserToken());

        String requestString = gson.toJson(wbase);
        // Always sent with the dialog flag false.
        client.executeWebWithDialog("getCaseTypeCount", requestString,

                new OrderNumCallback(this, callback),

                false, context);
    }


    /**
     * Starts a chunked download into the "File" order folder; DownloadCallback reports the
     * finished UploadImg, or the failure, through callback.
     */
    public void downloadImg(UploadImg img,
                            com.dranonia.net.client.ResponseCallback<UploadImg> callback) {
        img.setUserToken(UserManager.getInstance().getUserToken());
        // Must run before requestDownload so that a pointer reset to "0" is part of the serialized
        // request.
        dropStaleFile(img, "File");
        requestDownload(img, callback);
    }

    /**
     * 下载接口，完成后通过 handler 通知界面
     */
    public void downloadImgWithProgress(UploadImg img, com.dranonia.net.client.ResponseCallback<UploadImg> callback, int pointer, Handler handler, String imgPath) {
        img.setUserToken(UserManager.getInstance().getUserToken());
        // Same reset as downloadImg, but inside the caller's imgPath folder.
        dropStaleFile(img, imgPath);
        requestDownloadWithProgress(img, callback, pointer, handler, imgPath);
    }

    /**
     * Chunks are appended to the local file, so a download that starts at pointer 0 first removes
     * what an earlier, unfinished run left there.
     */
    private void dropStaleFile(UploadImg img, String subDir) {
        // TextUtils.isEmpty also covers a null pointer; in both cases the pointer is normalized to
        // "0" so the callbacks can parse it as a number.
        if (TextUtils.isEmpty(img.getPointer()) || "0".equals(img.getPointer())) {
            deleteLocalFile(img, subDir);
            img.setPointer("0");
        }
    }

    /**
     * Removes the local copy of img under the order folder subDir, if there is one. A name that
     * resolves outside that folder is left alone.
     */
    static void deleteLocalFile(UploadImg img, String subDir) {
        // Example: fileName "a.png" has dir as its canonical parent and is deleted, while
        // "../a.png" or "x/a.png" has a different parent and is kept; a missing file fails isFile
        // and nothing is attempted.
        File dir = new File(PathManager.getInstance().getOrderFilePath(subDir));
        File local = new File(dir + File.separator + img.getFileName());
        try {
            if (local.isFile() && dir.getCanonicalFile().equals(local.getCanonicalFile().getParentFile())) {
                local.delete();
            }
        } catch (IOException e) {
            // A canonicalization failure only logs, and the file stays in place.
            LogUtil.logCallerMethod(OrderApi.class, "删除失败" + local);
        }
    }

    /**
     * 下载图片，回调中续传时复用
     */
    final void requestDownload(UploadImg img,
                                  com.dranonia.net.client.ResponseCallback<UploadImg> callback) {
        // Serialized again on every call, so a pointer advanced by the callback goes out with the
        // next request.
        String requestString = gson.toJson(img);

        // The "File" folder given here must match the one DownloadCallback deletes from on
        // failure.
        client.downloadImage("download", requestString,
                new DownloadCallback(this,img,callback),
                true, img, "File", context);
    }



    /**
     * 下载图片，回调中续传时复用
     */
    final void requestDownloadWithProgress(
            UploadImg img,
                                          final com.dranonia.net.client.ResponseCallback<UploadImg> callback, final int pointer, final Handler handler, final String imgPath) {
        String requestString = gson.toJson(img);
        // imgPath is both the download folder and the folder DownloadProgressCallback cleans up on
        // failure.
        client.downloadImage("download", requestString,

                new DownloadProgressCallback(this,img,pointer,handler,callback,imgPath),

                true, img, imgPath, context);

    }

    /**
     * Asks the server whether a newer client exists; VersionCheckCallback returns the update URL
     * or null.
     */
    public void getSystemVersion(
            com.dranonia.net.client.ResponseCallback<String> callback, boolean loading) {
        JSONObject obj = new JSONObject();
        try {
            // The fixed clientType "18" and the app_ver string resource are the only request
            // fields, and no user token is sent.
            obj.put("clientType", "18");
            obj.put("clientVersion",
                    IMApplication.getContext().getString(
                            R.string.app_ver));
        } catch (JSONException e) {
            // If building the JSON fails, the request is still sent with whatever fields were
            // already added.
            e.printStackTrace();
        }
        client.executeWebWithDialog("getSystemVersion", obj.toString(),

                new VersionCheckCallback(this,callback),

                loading,
                context);

    }

}
