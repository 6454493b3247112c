/*
 * Runs order pushes end to end under Robolectric. Fixture helpers create customers, lawyers and
 * orders on the test servers, and OrderFlow actions change an order's state as one of the parties.
 * Each test then waits for the app to react with a notification, a red dot or a refreshed list
 * row. Notifications are found through the shadowed NotificationManager by id, and the screen a
 * notification would open is read from its saved PendingIntent intent. Pushes arrive
 * asynchronously, so every check that depends on one polls with AppRunner.waitUntil before
 * asserting.
 */
package com.dranonia.fabao.order;

import static com.dranonia.fabao.order.OrderFixture.act;
import static com.dranonia.fabao.order.OrderFixture.customer;
import static com.dranonia.fabao.order.OrderFixture.grab;
import static com.dranonia.fabao.order.OrderFixture.lawyer;
import static com.dranonia.fabao.order.OrderFixture.list;
import static com.dranonia.fabao.order.OrderFixture.login;
import static com.dranonia.fabao.order.OrderFixture.myOrders;
import static com.dranonia.fabao.order.OrderFixture.post;
import static com.dranonia.fabao.order.OrderFixture.row;
import static com.dranonia.fabao.order.OrderFixture.rows;
import static com.dranonia.fabao.order.OrderFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.me.activity.MeScreens;
import com.dranonia.fabao.me.activity.MeSettingActivity;
import com.dranonia.fabao.order.activity.GradOrderOkActivity;
import com.dranonia.fabao.order.activity.OrderPayIngActivity;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.OrderPushManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import stub.OrderFlow;
import stub.Orders;
import stub.Store;

/** Order pushes from the IM stand-in reaching the app: notifications, red dots and list refreshes. */
@RunWith(RobolectricTestRunner.class)
public class OrderPushTest {

	/**
	 * Runs before every test, so users, orders and notifications are created inside each test
	 * rather than shared between tests.
	 */
	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	/**
	 * Returns null until a notification with this id has been posted, which is what the waitUntil
	 * conditions poll on.
	 */
	private static Notification notification(int id) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(id);
	}

	/**
	 * Reads the Intent stored in the notification's content PendingIntent, so a test can check
	 * which screen a tap would start without tapping it.
	 */
	private static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void theGrabResultReachesAQueuedLawyer() throws Exception {
		Store.User c = customer("13950002101");
		Store.User l = lawyer("13950002102");
		Store.User other = lawyer("13950002103");
		Orders.Order lost = post(c, "3", "出庭陪同一", null);
		Orders.Order won = post(c, "2", "民间借贷诉讼", null);
		// Both lawyers grab both orders, so each order has two candidates and the customer's
		// confirmation decides which lawyer loses.
		for (Orders.Order o : new Orders.Order[] { lost, won }) {
			grab(l, o);
			grab(other, o);
		}
		login(l);
		// The main screen is set up before any push so its order dot can be checked once the lost
		// order is told.
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		act(OrderFlow::confirmGraborderOrder, c, "orderId", String.valueOf(lost.id), "lawyerUid", String.valueOf(other.id));
		// The losing lawyer's notification is posted under the lost order's own id, not under a
		// shared id.
		AppRunner.waitUntil(() -> notification(lost.id) != null);
		Intent failed = opens(notification(lost.id));
		assertEquals(GradOrderOkActivity.class.getName(), failed.getComponent().getClassName());
		// The getIntExtra defaults of 0 differ from the expected 1 and -1, so a missing extra
		// fails the assertion instead of passing.
		assertEquals(1, failed.getIntExtra("show_type", 0));
		assertEquals(-1, failed.getIntExtra("order_status", 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_order_dot).getVisibility());

		act(OrderFlow::confirmGraborderOrder, c, "orderId", String.valueOf(won.id), "lawyerUid", String.valueOf(l.id));
		// A won order is told under the shared OrderPushManager.orderListNotifyId, and that
		// notification opens the order list fragment.
		AppRunner.waitUntil(() -> notification(OrderPushManager.orderListNotifyId) != null);
		assertEquals(OrderNewFragment.class.getName(),
				opens(notification(OrderPushManager.orderListNotifyId)).getComponent().getClassName());
	}

	/**
	 * Returns the drawable resource that the first row's status image was created from, so a state
	 * can be compared with R.drawable ids such as fabao_order_handle and fabao_order_pay.
	 */
	private static int status(PullToRefreshListView list) {
		ImageView status = (ImageView) row(list, 0).findViewById(R.id.tv_order_status);
		return shadowOf(status.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPaymentRequestRefreshesTheCustomersListUntilItIsRead() throws Exception {
		Store.User c = customer("13950002201");
		Store.User l = lawyer("13950002202");
		Orders.Order o = post(c, "4", "代写遗产分割协议", null);
		grab(l, o);
		// A reply from the lawyer puts the order in the customer's ongoing tab with the handle
		// icon before any payment is asked.
		act(OrderFlow::setCaseReply, l, "caseOrderid", String.valueOf(o.id), "caseReply", "协议已写好");
		OrderNewFragment orders = myOrders(c);
		PullToRefreshListView ongoing = list(orders, R.id.order_tab_with_frame_ongoing);
		// The list fills asynchronously; reading the status of an empty list would fail on row 0.
		AppRunner.waitUntil(() -> rows(ongoing) == 1);
		assertEquals(R.drawable.fabao_order_handle, status(ongoing));

		act(OrderFlow::applyPayment, l, "paidOrderid", String.valueOf(o.id), "paidApplypaid", "100", "paidAwardtype", "0",
				"paidRemark", "");
		// The row changing from the handle icon to the pay icon shows that the payment push
		// refreshed the list.
		AppRunner.waitUntil(() -> status(ongoing) == R.drawable.fabao_order_pay);
		assertEquals(View.VISIBLE, row(ongoing, 0).findViewById(R.id.order_status_red).getVisibility());
		// Checked without waiting: the test expects the list notification to be posted by the time
		// the row already shows the pay icon.
		assertTrue(notification(OrderPushManager.orderListNotifyId) != null);
		tap(ongoing, 0);
		AppRunner.next(orders, OrderPayIngActivity.class);
		// Polls the server's own record: the first order of type 5 with status 8 must reach
		// readState "0" once the customer has opened the payment screen.
		AppRunner.waitUntil(() -> "0".equals(act(OrderFlow::getUserOrder, c, "orderType", "5", "orderStatus", "8")
				.getAsJsonObject("result").getAsJsonArray("order").get(0).getAsJsonObject().get("readState").getAsString()));
	}

	/** The settings screen's switches decide how the next push is told: sound, vibration, or neither. */
	@Test
	public void theNotificationSettingsTakeEffectOnTheNextPush() throws Exception {
		Store.User c = customer("13950002301");
		Store.User l = lawyer("13950002302");
		login(c);
		MeSettingActivity settings = MeScreens.openFromTab(MeScreens.meTab(), R.id.setting, MeSettingActivity.class);
		// Voice and shake both off: the next push must make no sound and not vibrate.
		check(settings, false, R.id.NotificationVoiceCheckbox, R.id.NotificationShakeCheckbox);
		assertTold(false, c, l);
		check(settings, true, R.id.NotificationVoiceCheckbox, R.id.NotificationShakeCheckbox);
		assertTold(true, c, l);
		// With the NotificationWrCheckbox also checked, the push is silent even though voice and
		// shake are on, so that box overrides the other two.
		check(settings, true, R.id.NotificationWrCheckbox, R.id.NotificationVoiceCheckbox, R.id.NotificationShakeCheckbox);
		assertTold(false, c, l);
	}

	private static void check(MeSettingActivity settings, boolean checked, int... boxes) {
		for (int box : boxes) {
			((CheckBox) settings.findViewById(box)).setChecked(checked);
		}
	}

	/** A grab of a new order of the customer's is pushed: with sound and vibration, or silently. */
	private static void assertTold(boolean loud, Store.User c, Store.User l) throws Exception {
		// Clearing the vibrator and all notifications first keeps the previous round's
		// notification from satisfying this round's wait immediately.
		ShadowVibrator.reset();
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// A new order is posted each round so every grab produces a fresh push.
		grab(l, post(c, "4", "代写借条", null));
		AppRunner.waitUntil(() -> notification(OrderPushManager.orderListNotifyId) != null);
		// Loud means the DEFAULT_SOUND bit is set in the notification's defaults; silent means it
		// is clear.
		assertEquals(loud, (notification(OrderPushManager.orderListNotifyId).defaults & Notification.DEFAULT_SOUND) != 0);
		assertEquals(loud, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
