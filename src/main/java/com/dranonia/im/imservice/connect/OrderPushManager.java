/*
 * Turns order-related IM pushes into vibration, system notifications and UI refreshes, and sends
 * order-status-read requests back through ConnectionService. Messages come in through
 * handleMessages or handleMessage, which may vibrate and then pass each one to dispatchMessage.
 * That method switches on the message type (33 to 42) and parses the JSON content with Gson into
 * an order bean. It then refreshes a screen that already exists, or shows a notification that
 * points at the relevant screen, using notifyOrderUpdate for most order updates. The single shared
 * instance keeps a lazily created Vibrator, and some cases set AppState flags as a side effect.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.activity.GrabOrderActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.me.bankcard.AuthResult;
import com.dranonia.fabao.order.activity.GradOrderOkActivity;
import com.dranonia.fabao.order.entity.OrderLaw;
import com.dranonia.fabao.order.entity.OrderPull;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.Setting;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMMessage;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import java.util.List;

/**
 * 
 * 处理所有IM服务器返回的订单状态
 * 
 */
public class OrderPushManager {
	/**
	 * These are fixed notification ids: grab-order pushes all use 111, and order-list updates use
	 * 110. A failed grab result instead uses the order's own id.
	 */
	public static int orderListNotifyId = 110;
	public static int grabOrderNotifyId = 111;

	private static OrderPushManager instance = new OrderPushManager();

	public static OrderPushManager getInstance() {
		return instance;
	}
	
	/**
	 * The count passed is the index minus one. For a batch of 3 the counts are -1, 0 and 1, so
	 * only the first message takes the negative branch that may vibrate, and the later ones carry
	 * their position to the notifier.
	 */
	public void handleMessages(List<MessageEntity> msgVec) {
		for (int i = 0; i < msgVec.size(); i++) {
			handleMessage(msgVec.get(i), i - 1);
		}
		
	}

	public void handleMessage(MessageEntity message, int offLineMessageCount) {
		// A negative count marks a message that should vibrate. Vibration also needs the account
		// setting to have vibrate on and no-disturb off.
		if (offLineMessageCount < 0) {
			Setting setting = DbInterface.getInstance().getOrCreateAccount();
			if (setting.getVibrate().intValue() != 0 && setting.getNoDisturb().intValue() == 0) {// 开启震动
				vibrateForOrder();
			} 
		}
		
		dispatchMessage(message, offLineMessageCount);
		
	}
	
	public void sendOrderStatusRead(int orderId, int orderType, int orderStatus) {
		sendOrderStatusReadWithData(orderId, orderType, orderStatus, null);
	}
	
	public void sendOrderStatusReadWithData(int orderId, int orderType, int orderStatus, byte[] data) {
		// Null or empty data becomes an empty ByteString, so the attach-data field is always set
		// on the request.
		ByteString rawData = ByteString.EMPTY;
		if (data != null && data.length > 0) {
			rawData = ByteString.copyFrom(data);
		}
		
		IMMessage.IMOrderStatusRead req = IMMessage.IMOrderStatusRead.newBuilder().setOrderId(orderId).setOrderType(orderType).setOrderStatus(orderStatus).setAttachData(rawData).build();
		ConnectionService.getInstance().sendRequest(req, 3, 785);
	}
	

	private Vibrator vibrator;
	/**
	 * The Vibrator service is fetched once from the application context and then reused from the
	 * field.
	 */
	private void vibrateForOrder() {
		if (vibrator == null) {
			vibrator = (Vibrator) IMApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		}

		// In Android's pattern form this means no delay, buzz 200 ms, pause 250 ms, then buzz 200
		// ms. A repeat index of -1 plays the pattern once.
		long[] pattern = new long[] { 0, 200L, 250L, 200L };
		vibrator.vibrate(pattern, -1);
	}
	
	private void dispatchMessage(MessageEntity message, int offLineMessageCount) {
		// Both lookups may return null when that screen is not alive, and every case below checks
		// for null before using them.
		MainActivity_Fabao activity = AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class);
		OrderNewFragment orderFragment = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
		
		String msg = message.getContent();
		LogUtil.logCallerMethod(OrderPushManager.class,"服务器 push -----" + msg + "");
		
		Gson gson = new Gson();
		
		// Any exception in a case, such as a null JSON field or a non-numeric order id, is caught
		// here. The push is then only logged and never reaches the caller.
		try{
			switch (message.getMsgType()) {
			case 33: // 通知律师抢单
				GrabOrderActivity mActivity = AppActivityManager.getInstance().getActivity(GrabOrderActivity.class);
				// When the grab screen is running, it shows a notification with an empty Intent
				// and refreshes the list. The break then skips the action-bar update below.
				if (mActivity != null && AppActivityManager.getInstance().isRunning(mActivity)) {
					// 在前台
					OrderNotifier.getInstance().showNotification(
							IMApplication.getContext(),
							grabOrderNotifyId, new Intent(),
							"有新订单，快来抢单。", IMApplication.getContext()
									.getString(R.string.app_name), offLineMessageCount);
					mActivity.refreshOrderList();
					break;
				} else {
					// A grab screen that exists but is not running is still refreshed, so its list
					// is current when it comes back.
					if (mActivity != null && !AppActivityManager.getInstance().isRunning(mActivity)) {
						mActivity.refreshOrderList();
					}
					
					LogUtil.logCallerMethod(OrderPushManager.class,"通知律师抢单 " + msg);
					
					OrderMsg mesg = gson.fromJson(msg, OrderMsg.class);
					Intent grapOrderIntent = new Intent(
							IMApplication.getContext(),
							GrabOrderActivity.class);
					// The caseType values map to a tab index: "1" gives 0, "4" gives 1, "3" gives
					// 2 and "2" gives 3. Any other value adds no orderIndex extra, and a null
					// caseType throws and ends in the catch.
					if(mesg.caseType.equals("1")){
						grapOrderIntent.putExtra("orderIndex", 0);
					}else if(mesg.caseType.equals("4")){
						grapOrderIntent.putExtra("orderIndex", 1);
					}else if(mesg.caseType.equals("3")){
						grapOrderIntent.putExtra("orderIndex", 2);
					}else if(mesg.caseType.equals("2")){
						grapOrderIntent.putExtra("orderIndex", 3);
					}
					
					OrderNotifier.getInstance().showNotification(
							IMApplication.getContext(), grabOrderNotifyId,
							grapOrderIntent, "有新订单，快来抢单。", IMApplication
									.getContext().getString(R.string.app_name), offLineMessageCount);
				}
				// 界面 update action bar
				if (activity!=null){
					activity.refreshActionBar();
					activity.setGrabOrderDot(true);
				}
				break;
				
			case 34: // 律师抢单列表
				LogUtil.logCallerMethod(OrderPushManager.class, "律师抢单列表" + msg);
				// This uses the same running or not-running split as type 33, but it targets the
				// order fragment and its list notification id.
				if ((orderFragment != null) && AppActivityManager.getInstance().isRunning(orderFragment)) {
					// 在前台
					OrderNotifier.getInstance().showNotification(
							IMApplication.getContext(), orderListNotifyId,
							new Intent(), "您的订单已有律师受理",
							IMApplication.getContext().getString(R.string.app_name), offLineMessageCount);
					orderFragment.requestRefresh(2);
					break;
				} else {
					if (orderFragment != null && !AppActivityManager.getInstance().isRunning(orderFragment)) {
						orderFragment.requestRefresh(2);
					}
					// The content is parsed as OrderLaw only on the not-running path. A missing
					// grabStatus throws before any notification is shown.
					OrderLaw order = gson.fromJson(msg,OrderLaw.class);
					if(order.grabStatus.equals("0")){
						Intent orderIntent = new Intent(
								IMApplication.getContext(),
								OrderNewFragment.class);
						OrderNotifier.getInstance().showNotification(
								IMApplication.getContext(),orderListNotifyId,
								orderIntent, "您的订单已有律师受理", IMApplication
								.getContext().getString(R.string.app_name), offLineMessageCount);
					}else{
						Intent orderIntent = new Intent(
								IMApplication.getContext(),
								OrderNewFragment.class);
						OrderNotifier.getInstance().showNotification(
								IMApplication.getContext(),orderListNotifyId,
								orderIntent, "您的订单已有律师受理", IMApplication
								.getContext().getString(R.string.app_name), offLineMessageCount);
					}
					
				}
				// 界面 update action bar
				if (activity!=null){
					activity.setOrderDot(true);
				}
				break;
			case 35: // 通知抢单结果
				// The flag is set before the JSON is parsed, so it stays set even if parsing or
				// the later parseInt fails.
				AppState.grabResultFlag = 1;//抢单结果通知
				LogUtil.logCallerMethod(OrderPushManager.class, "通知律师抢单结果 " + msg);
				Intent grapResultIntent = new Intent(IMApplication.getContext(),GradOrderOkActivity.class);
				OrderPull order = gson.fromJson(msg, OrderPull.class);
				String content = order.grabMessage;
				// The success status is compared as decimal text of the protobuf enum number,
				// because grabStatus arrives as a string.
				if(order.grabStatus.equals(IMBaseDefine.OrderMsgStatus.GRAB_SUCCESS.getNumber()+"")){
					notifyOrderUpdate(orderFragment, activity, offLineMessageCount,"您的订单有新动态");
				}else{
					// 界面 update action bar
					if (activity!=null){
						activity.setOrderDot(true);
					}
					// On a failed grab, the result screen gets status -1, an empty order id and
					// show_type 1, along with the case end time and the ordering user's id.
					grapResultIntent.putExtra("order_status", -1);
					grapResultIntent.putExtra("order_id", "");
					grapResultIntent.putExtra("order_time", order.caseEtime);
					grapResultIntent.putExtra("show_type", 1);
					grapResultIntent.putExtra("user_id", order.orderUserId);
					
					// The order id becomes the notification id, so it must parse as an int. If it
					// does not, the notification is skipped by the catch.
					OrderNotifier.getInstance().showNotification(
							IMApplication.getContext(), Integer.parseInt(order.orderId),
							grapResultIntent,"抢单失败，订单已被抢。", IMApplication
							.getContext().getString(R.string.app_name), offLineMessageCount);
				}
				break;
				
			case 36: // 委托律师抢单
				LogUtil.logCallerMethod(OrderPushManager.class,"委托律师抢单 " + msg);
				notifyOrderUpdate(orderFragment, activity, offLineMessageCount,"您有新的案件委托");
				
				break;
			
			case 37: // 委托律师 受理订单
				LogUtil.logCallerMethod(OrderPushManager.class,"委托律师 受理订单 " + msg);
				notifyOrderUpdate(orderFragment, activity, offLineMessageCount,"您的订单已有律师受理");
				
				break;
			
			case 38: // 委托律师 取消委托
				LogUtil.logCallerMethod(OrderPushManager.class,"委托律师 取消委托" + msg);
				notifyOrderUpdate(orderFragment, activity, offLineMessageCount,"用户撤销了委托订单");
				
				break;
			
			// Types 39 and 40 hand the raw content and count to AuthResult and do not touch order
			// screens.
			case 39:
				new AuthResult(msg, offLineMessageCount).checkAuth();
				break;
				
			case 40:
				new AuthResult(msg, offLineMessageCount).notifyAuthResult();
				break;
				
			case 41:
				// Types 41 and 42 mark a new order in AppState and then follow the same path as
				// the other order updates.
				AppState.newOrderFlag = true;
				notifyOrderUpdate(orderFragment, activity, offLineMessageCount,"您的订单有新动态");
				break;
				
			case 42:
				AppState.newOrderFlag = true;
				notifyOrderUpdate(orderFragment, activity, offLineMessageCount,"您的订单有新动态");
				break;

			default:
				LogUtil.warnMessage("ImorderManager", "未知类型推送"+message.getContent());
				break;
			}
		}catch(Exception e){
			// The catch logs the message content twice, once read again from the entity and once
			// from the local copy taken before the switch.
			LogUtil.validateNotEmpty("IMOrderManager", "异常"+message.getContent()+" == "+msg);
		}
	}
	
	/**
	 * A running order fragment gets the fixed text "您的订单有新动态" and an empty Intent, whatever msg
	 * was passed. Otherwise msg is shown with an Intent that names OrderNewFragment, and the
	 * action-bar order dot is set only in that branch.
	 */
	private void notifyOrderUpdate(OrderNewFragment orderFragment,
			MainActivity_Fabao activity, int offLineMessageCount, String msg) {
		if (orderFragment != null && AppActivityManager.getInstance().isRunning(orderFragment)) {
			OrderNotifier.getInstance().showNotification(
					IMApplication.getContext(), orderListNotifyId,
					new Intent(), "您的订单有新动态",
					IMApplication.getContext().getString(R.string.app_name), offLineMessageCount);
			orderFragment.requestRefresh(2);
		} else {
			// A fragment that exists but is not running is refreshed before the notification is
			// posted, so it shows current data when resumed.
			if (orderFragment != null && !AppActivityManager.getInstance().isRunning(orderFragment)) {
				orderFragment.requestRefresh(2);
			}
			Intent orderIntent = new Intent(
					IMApplication.getContext(),
					OrderNewFragment.class);
			OrderNotifier.getInstance().showNotification(
					IMApplication.getContext(),orderListNotifyId,
					orderIntent, msg, IMApplication
					.getContext().getString(R.string.app_name), offLineMessageCount);
			// 界面 update action bar
			if (activity!=null){
				activity.setOrderDot(true);
			}
		}
		
	}
}
