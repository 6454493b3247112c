/*
 * Sends the order-related requests of the app. Most public methods stamp the signed-in user's
 * token from UserManager onto an entity, serialize it with one shared Gson, and hand the JSON to
 * TaskManager under an endpoint name, together with a callback object from this package that
 * parses the reply. Image upload is the stateful path. uploadFile stores the entity, file and
 * caller callback in fields, and uploadNextChunk reads one Base64 chunk starting at uploadOffset.
 * UploadFileCallback then moves the offset to the server's pointer and calls uploadNextChunk again
 * until the file is covered. Because that state is held per instance, one service runs one upload
 * at a time.
 */
package com.dranonia.order.api;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.fabao.home.entity.OrderForm;
import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.home.entity.PayPwd;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.order.entity.Authentication;
import com.dranonia.fabao.order.entity.OrderD;
import com.dranonia.fabao.order.entity.OrderDelLaw;
import com.dranonia.fabao.order.entity.OrderDetails;
import com.dranonia.fabao.order.entity.OrderLaw;
import com.dranonia.fabao.order.entity.OrderPayNum;
import com.dranonia.fabao.order.entity.OrderRevoke;
import com.dranonia.fabao.order.entity.RAuthentication;
import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.order.entity.UserOrder;
import com.dranonia.fabao.order.entity.UserOrderPay;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.net.client.TaskManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class OrderService {
	/**
	 * The upload state below is written by uploadFile, then read and advanced by
	 * UploadFileCallback across the server round trips of one upload.
	 */
	ResponseCallback<Upload.UpImg> uploadCallback;
	File file;
	UploadImg uploadImg;
	/**
	 * Byte position the next chunk is read from. UploadFileCallback sets it to the pointer the
	 * server returns, so the server, not the count of bytes read, decides where the next chunk
	 * starts.
	 */
	long uploadOffset = 0;
	/**
	 * Each read takes at most this many bytes, whose Base64 text is 4 × ceil(1048576 / 3) =
	 * 1,398,104 characters.
	 */
	private int chunkSize = 1024 * 1024; // 1M
	/**
	 * Starts true. UploadFileCallback sets it false once the offset reaches the file length, and
	 * after that uploadNextChunk reads and sends nothing.
	 */
	boolean uploading = true;
	/**
	 * Held in a field so the catch block in uploadNextChunk can close a stream that is left open
	 * when a read fails.
	 */
	private FileInputStream inputStream = null;
	private Context context;
	private TaskManager requestClient;
	/**
	 * Shared with the callback classes of this package, which parse responses through
	 * service.gson.
	 */
	Gson gson;

	public OrderService(Context c) {
		super();
		this.context = c;
		this.requestClient = TaskManager.getInstance(this.context);
		this.gson = new Gson();
	}

	public void saveOrder(OrderForm orderForm, String middleLawyerId, ResponseCallback<String> callback) {
		// Default Gson leaves null fields out of the JSON, so the image list is not sent with the
		// order.
		orderForm.setImglist(null);
		orderForm.setUserToken(UserManager.getInstance().getUserToken());
		String order = gson.toJson(orderForm);
		requestClient.executeWebWithDialog("saveOrder", order, new SaveOrderCallback(this, callback), false, this.context);
	}

	public void getUserOrder(UserOrder userOrder, final ResponseCallback<List<OrderMsg>> callback, boolean dialog) {
		userOrder.setUserToken(UserManager.getInstance().getUserToken());
		// optType is forced to "1" on every call, overriding whatever the caller set.
		userOrder.optType = "1";
		String param = gson.toJson(userOrder);
		requestClient.executeWebWithDialog("getUserOrder", param, new UserOrderCallback(this, callback), dialog, this.context);
	}

	public void uploadFile(UploadImg uploadImg, ResponseCallback<Upload.UpImg> callback) {
		uploadImg.setUserToken(UserManager.getInstance().getUserToken());
		uploadImg.setUserUid(String.valueOf(UserManager.getInstance().getLoginUser().getUserUid()));
		this.uploadCallback = callback;
		this.uploadImg = uploadImg;
		// Storing the entity and callback in fields means a second uploadFile call on the same
		// service takes over the first upload's state.
		file = new File(this.uploadImg.getFilePaht());

		// File.length() gives 0 for a missing file. The FileInputStream opened next then throws,
		// and the caller gets onText with the file_not_exit text.
		this.uploadImg.setFileLength(file.length() + "");
		uploadNextChunk();
	}

	// Send the chunk read at the current offset to the server.
	private void sendUploadChunk() {
		requestClient.uploadImage("upLoadFile", "", uploadImg, new UploadFileCallback(this), context);
	}

	/**
	 * Reads the chunk at uploadOffset into the entity and sends it. It does nothing once uploading
	 * is false. A file that cannot be read ends the upload through onText.
	 */
	final void uploadNextChunk() {
		try {
			// 上传开始
			if (uploading) {
				// The file is reopened for every chunk and skipped forward, so no stream stays
				// open between server replies.
				inputStream = new FileInputStream(file);
				StringBuffer base64Content = new StringBuffer();
				LogUtil.warnMessage("CenterBizImpl", file.length() + "文件大小" + "读取文件==" + uploadOffset);
				long skipped = 0;
				// skip may move fewer bytes than asked, so it loops. A skip of 0 or less means the
				// offset cannot be reached, and the upload ends as a read failure.
				while (skipped < uploadOffset) {
					long n = inputStream.skip(uploadOffset - skipped);
					if (n <= 0) {
						inputStream.close();
						throw new IOException("skip stopped at " + skipped);
					}
					skipped += n;
				}
				byte[] b = new byte[chunkSize];
				// One read fills at most chunkSize bytes and may return fewer. At end of file it
				// returns -1, which becomes 0 and sends empty content.
				int r = Math.max(inputStream.read(b), 0);
				// Only the bytes read are sent; NO_WRAP keeps the Base64 text on a single line.
				base64Content.append(Base64.encodeToString(b, 0, r, Base64.NO_WRAP));
				LogUtil.warnMessage("PublicBizImpl", "设置内容大小" + r);
				uploadImg.setContent(base64Content.toString());
				inputStream.close();
				sendUploadChunk();
			}
		} catch (IOException ex) {
			LogUtil.logCallerMethod(OrderService.class, "文件读取io异常");
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
			// The caller sees code -1, state -2, the file_not_exit string as the third argument
			// and an empty body.
			uploadCallback.onText(-1, -2, context.getString(R.string.file_not_exit), "");
		}
	}

	public void verifyPayPassword(PayPwd payPwd, ResponseCallback<String> callback) {
		payPwd.setUserToken(UserManager.getInstance().getUserToken());
		String param = gson.toJson(payPwd);
		requestClient.executeWebWithDialog("verifyPayPassword", param, new VerifyPayPasswordCallback(this, callback), false, this.context);
	}

	/**
	 * 免费生成订单
	 */
	public void getFreeMakeOrder(FreeOrder freeOrder, final ResponseCallback<FreeOrder> callback) {
		freeOrder.setUserToken(UserManager.getInstance().getUserToken());
		String param = gson.toJson(freeOrder);
		requestClient.executeWeb("getFreeMakeOrder", param, new FreeMakeOrderCallback(this, callback), this.context);
	}

	/**
	 * 验证码接口
	 */
	public void sendSmsTemplate(String param, final ResponseCallback<String> callback) {
		// The caller's param string is sent as given, with no token added, and the reply is
		// handled by RawResponseCallback.
		requestClient.executeWeb("smsTempletRespose", param, new RawResponseCallback(this, callback), this.context);
	}

	/**
	 * 订单详情
	 */
	public void getOrderDetails(OrderD orderD, final ResponseCallback<OrderDetails> callback, final Handler handler) {
		orderD.setUserToken(UserManager.getInstance().getUserToken());
		String userType = gson.toJson(orderD);
		// The Handler goes with the callback to HandlerResponseCallback, and this is the only
		// request here that takes one.
		requestClient.executeWebWithDialog("getOrderDetails", userType, new HandlerResponseCallback(this, handler, callback), false, this.context);
	}

	/**
	 * 抢单列表
	 */
	public void getGrabOrderLawyer(OrderDelLaw orderDelLaw, ResponseCallback<OrderLaw> callback, boolean dialog) {
		orderDelLaw.setUserToken(UserManager.getInstance().getUserToken());
		String grabOrderList = gson.toJson(orderDelLaw);
		requestClient.executeWebWithDialog("getGraborderLawyer", grabOrderList, new LawOrderCallback(this, callback), dialog, this.context);
	}

	/**
	 * 确认抢单
	 */
	public void confirmGrabOrder(OrderDelLaw orderDelLaw, final ResponseCallback<OrderDelLaw> callback) {
		orderDelLaw.setUserToken(UserManager.getInstance().getUserToken());
		String grabOrderConfirm = gson.toJson(orderDelLaw);
		requestClient.executeWeb("confirmGraborderOrder", grabOrderConfirm, new DelLawOrderCallback(this, callback), this.context);
	}

	/**
	 * 确定付款
	 */
	public void userConfirmOrder(UserOrderPay userOrderPay, ResponseCallback<String> callback) {
		userOrderPay.setUserToken(UserManager.getInstance().getUserToken());
		String userConfirmOrder = gson.toJson(userOrderPay);
		requestClient.executeWebWithDialog("userConfirmOrder", userConfirmOrder, new UserConfirmOrderCallback(this, callback), true, this.context);
	}

	/**
	 * 取消支付
	 */
	public void userCancelPayment(OrderRevoke orderRevoke, ResponseCallback<String> callback) {
		orderRevoke.setUserToken(UserManager.getInstance().getUserToken());
		String grabOrderConfirm = gson.toJson(orderRevoke);
		requestClient.executeWeb("userCancelPayment", grabOrderConfirm, new UserCancelPaymentCallback(this, callback), this.context);
	}

	/**
	 * 查询订单支付成功
	 */
	public void getOrderPaid(OrderD orderD, final ResponseCallback<OrderPayNum> callback) {
		orderD.setUserToken(UserManager.getInstance().getUserToken());
		String userType = gson.toJson(orderD);
		requestClient.executeWeb("getOrderPaid", userType, new OrderPaidCallback(this, callback), this.context);
	}

	/**
	 * 取消订单
	 */
	public void userCancelOrder(OrderD orderD, final ResponseCallback<String> callback) {
		orderD.setUserToken(UserManager.getInstance().getUserToken());
		String userType = gson.toJson(orderD);
		requestClient.executeWeb("userCancelOrder", userType, new UserCancelOrderCallback(this, callback), this.context);
	}

	/**
	 * 查询免费面电的金额
	 */
	public void getFreeMoney(OrderMoney orderMoney, boolean dialog, final ResponseCallback<OrderMoney> callback) {
		orderMoney.setUserToken(UserManager.getInstance().getUserToken());
		String freeMoney = gson.toJson(orderMoney);
		requestClient.executeWebWithDialog("getFreeMoney", freeMoney, new FreeMoneyCallback(this, callback), dialog, this.context);
	}

	/**
	 * 查询实名制认证状态
	 */
	public void checkAuthentication(Authentication authentication, final ResponseCallback<RAuthentication> callback) {
		authentication.setUserToken(UserManager.getInstance().getUserToken());
		String check = gson.toJson(authentication);
		requestClient.executeWebWithDialog("isCheck", check, new AuthenticationCheckCallback(this, callback), true, this.context);
	}

	/**
	 * 查询律师实时价格
	 */
	public void getLowerValue(OrderMoney orderMoney, boolean dialog, final ResponseCallback<OrderMoney> callback) {
		// Token and uid are nulled so the default Gson leaves them out, and this request carries
		// neither the user's token nor uid.
		orderMoney.setUserToken(null);
		orderMoney.setUserUid(null);
		String lowerValueData = gson.toJson(orderMoney);
		requestClient.executeWebWithDialog("getLowerValue", lowerValueData, new LowerValueCallback(this, callback), dialog, this.context);
	}
	
}
