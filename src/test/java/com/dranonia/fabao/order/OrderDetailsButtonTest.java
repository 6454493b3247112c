/*
 * Checks the text of the details screen's action button, or that it is hidden, for each order
 * status as seen by the customer and by the lawyer. Helpers build every status from a single
 * chain: grabbed posts and grabs, served adds the customer's acceptance, and paymentAsked adds the
 * lawyer's request for 500. details opens a screen straight from an order id and waits until that
 * order is shown. Each test must set c and l before it calls the helpers.
 */
package com.dranonia.fabao.order;

import static com.dranonia.fabao.order.OrderFixture.act;
import static com.dranonia.fabao.order.OrderFixture.confirm;
import static com.dranonia.fabao.order.OrderFixture.customer;
import static com.dranonia.fabao.order.OrderFixture.grab;
import static com.dranonia.fabao.order.OrderFixture.lawyer;
import static com.dranonia.fabao.order.OrderFixture.list;
import static com.dranonia.fabao.order.OrderFixture.login;
import static com.dranonia.fabao.order.OrderFixture.myOrders;
import static com.dranonia.fabao.order.OrderFixture.rowOf;
import static com.dranonia.fabao.order.OrderFixture.tap;
import static com.dranonia.fabao.order.OrderFixture.post;
import static com.dranonia.fabao.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dranonia.AppRunner;
import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.order.activity.OrderPayIngActivity;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.OrderFlow;
import stub.Orders;
import stub.Store;

/** The action button of the order details follows the order's status and the viewer's side. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsButtonTest {

	/**
	 * Read by grabbed, served and paymentAsked; each test assigns c and l first, or post would
	 * fail on a null user.
	 */
	private Store.User c;
	private Store.User l;
	private Store.User other;

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	/**
	 * read "0" is passed with the order id; the wait on the title makes sure this order, not an
	 * empty screen, is showing before the button is read.
	 */
	private static OrderDetailsActivity details(Orders.Order o) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
				.putExtra("OrderId", String.valueOf(o.id)).putExtra("read", "0");
		OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		AppRunner.waitUntil(() -> o.caseTitle.equals(text(screen, R.id.order_details_title)));
		return screen;
	}

	/** The button's text, or null when it is hidden. */
	private static String button(Orders.Order o) throws Exception {
		OrderDetailsActivity screen = details(o);
		// Returns null for both INVISIBLE and GONE.
		return screen.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE ? text(screen, R.id.btn_ok) : null;
	}

	private String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private Orders.Order grabbed(String caseType, Store.User by) {
		// The title ends with the number of orders already stored, for example "订单3" with three,
		// so each title differs and rowOf can find the order by it.
		Orders.Order o = post(c, caseType, "订单" + Orders.orders.size(), null);
		grab(by, o);
		return o;
	}

	/** A lawsuit served by the lawyer. */
	private Orders.Order served() {
		Orders.Order o = grabbed("2", l);
		act(OrderFlow::confirmGraborderOrder, c, "orderId", String.valueOf(o.id), "lawyerUid", String.valueOf(l.id));
		return o;
	}

	private Orders.Order paymentAsked() {
		Orders.Order o = served();
		// The lawyer asks for the full 500 of a case type 2 order.
		act(OrderFlow::applyPayment, l, "paidOrderid", String.valueOf(o.id), "paidApplypaid", "500", "paidAwardtype", "0",
				"paidRemark", "");
		return o;
	}

	@Test
	public void theCustomerRevokesOrdersNotYetServedAndIsAskedToPayWhenTheLawyerAsks() throws Exception {
		c = customer("13950003101");
		l = lawyer("13950003102");
		Orders.Order open = post(c, "3", "待抢的陪同", null);
		Orders.Order overdue = post(c, "3", "过期的陪同", null);
		// post sets the due time two days ahead; one second in the past makes this order overdue.
		overdue.caseEtime = String.valueOf(System.currentTimeMillis() - 1000);
		Orders.Order entrusted = post(c, "3", "委托的陪同", l);
		Orders.Order queued = grabbed("3", l);
		Orders.Order serving = served();
		Orders.Order asked = paymentAsked();
		// Also logs the app in as the customer, so every screen built by button() below is seen
		// from the customer's side.
		OrderNewFragment orders = myOrders(c);
		assertEquals(string(R.string.order_user_recore), button(overdue));
		assertEquals(string(R.string.order_user_recore), button(entrusted));
		assertEquals(null, button(queued));
		assertEquals(null, button(serving));

		// Kept to check the refund once the open order is revoked.
		double cash = c.cash;
		PullToRefreshListView ongoing = list(orders, R.id.order_tab_with_frame_ongoing);
		AppRunner.waitUntil(() -> rowOf(ongoing, open, R.id.tv_title) >= 0);
		tap(ongoing, rowOf(ongoing, open, R.id.tv_title));
		OrderDetailsActivity revoke = AppRunner.next(orders, OrderDetailsActivity.class);
		AppRunner.waitUntil(() -> string(R.string.order_user_recore).equals(text(revoke, R.id.btn_ok)));
		revoke.findViewById(R.id.btn_ok).performClick();
		confirm();
		AppRunner.waitUntil(() -> revoke.isFinishing());
		assertEquals(OrderFlow.REVOKED, open.status);
		// Revoking an open case type 3 order refunds its MIN_PRICE; 0.001 absorbs double rounding.
		assertEquals(cash + Orders.MIN_PRICE.get("3"), c.cash, 0.001);
		OrderFixture.backToMyOrders();
		// After the reload, the revoked order has left the ongoing list.
		AppRunner.waitUntil(() -> rowOf(ongoing, open, R.id.tv_title) < 0);

		OrderDetailsActivity pay = details(asked);
		// Once the lawyer has asked, the customer's button leads to payment.
		assertEquals(string(R.string.order_user_ok_money), text(pay, R.id.btn_ok));
		pay.findViewById(R.id.btn_ok).performClick();
		AppRunner.next(pay, OrderPayIngActivity.class);
	}

	@Test
	public void theLawyerGrabsGivesUpTakesOrAsksForPaymentByStatus() throws Exception {
		c = customer("13950003201");
		l = lawyer("13950003202");
		other = lawyer("13950003203");
		Orders.Order open = post(c, "2", "待抢的官司", null);
		Orders.Order queued = grabbed("2", l);
		Orders.Order entrusted = post(c, "2", "委托的官司", l);
		Orders.Order serving = served();
		Orders.Order asked = paymentAsked();
		Orders.Order takenBack = paymentAsked();
		// The customer turns down the payment request, giving the takenBack state.
		act(OrderFlow::userCancelPayment, c, "orderId", String.valueOf(takenBack.id), "cancelType", "1",
				"cancelRemark", "不满意");
		Orders.Order done = paymentAsked();
		// The payment password is checked first, as post does before saving an order.
		act(Orders::verifyPayPassword, c, "walletPassword", Store.md5(OrderFixture.PIN));
		act(OrderFlow::userConfirmOrder, c, "orderId", String.valueOf(done.id), "lawyerUid", String.valueOf(l.id),
				"paidAward", "500", "evaluateLevel", "5", "evaluateEfficiency", "4", "evaluateAttitude", "3",
				"evaluateLeavemsg", "好");
		// Grabbed by another lawyer, to show that l still sees grab on it.
		Orders.Order othersQueue = grabbed("2", other);
		// All screens below are seen from the lawyer's side.
		login(l);
		assertEquals(string(R.string.order_user_grab), button(open));
		assertEquals(string(R.string.order_user_grab), button(othersQueue));
		assertEquals(string(R.string.order_user_calnel), button(queued));
		assertEquals(string(R.string.order_user_shouli), button(entrusted));
		assertEquals(string(R.string.fabao_order_over), button(serving));
		assertEquals(null, button(asked));
		assertEquals(string(R.string.fabao_order_two_over), button(takenBack));
		OrderDetailsActivity rated = details(done);
		assertTrue(rated.findViewById(R.id.order_details_reply_three).isShown());
		// Checked as GONE specifically, since button() cannot tell GONE from INVISIBLE.
		assertEquals(View.GONE, rated.findViewById(R.id.btn_ok).getVisibility());
	}
}
