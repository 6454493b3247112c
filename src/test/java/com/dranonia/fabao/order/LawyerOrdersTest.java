/*
 * Drives the lawyer's screens under Robolectric against stub servers. Each test creates a customer
 * and a lawyer with distinct phone numbers and brings orders to a state through the stub actions
 * in OrderFixture. It logs the app in, builds the screens and clicks their views.
 * AppRunner.waitUntil holds until the asynchronous replies reach the views. Assertions then
 * compare what the screens show with the records kept in the stub's Orders and OrderFlow.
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
import static com.dranonia.fabao.order.OrderFixture.openOnlyOrder;
import static com.dranonia.fabao.order.OrderFixture.post;
import static com.dranonia.fabao.order.OrderFixture.row;
import static com.dranonia.fabao.order.OrderFixture.rows;
import static com.dranonia.fabao.order.OrderFixture.tap;
import static com.dranonia.fabao.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.dranonia.AppRunner;
import com.dranonia.MediaStoreRows;
import com.dranonia.fabao.home.activity.GrabOrderActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.fragment.GrabOrderFragment;
import com.dranonia.fabao.order.activity.FileSelDocumentActivity;
import com.dranonia.fabao.order.activity.GradOrderOkActivity;
import com.dranonia.fabao.order.activity.LawApplayOkActivity;
import com.dranonia.fabao.order.activity.LawPaymentActivity;
import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.order.activity.PayQuotaActivity;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.CommonDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stub.MeActions;
import stub.OrderFlow;
import stub.Orders;
import stub.Store;

/**
 * The lawyer's side: the order tab's counts and verification gate, grabbing, taking an entrusted
 * order, giving up a queued one, replying, and asking to be paid.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyerOrdersTest {

	/**
	 * Runs before every test: the servers are started and the app is reset, so no login or screen
	 * state carries over from an earlier test.
	 */
	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	@Test
	public void theOrderTabCountsOpenOrdersAndOpensGrabbingOnlyOnceVerified() throws Exception {
		Store.User c = customer("13950001101");
		Store.User l = lawyer("13950001102");
		// lawyer() makes a verified lawyer (userIscheck 2); setting 0 here leaves him unverified,
		// so the grab entry below should be gated by a dialog.
		l.userIscheck = 0;
		// One open order of case type 2, so at least one card shows a nonzero count.
		post(c, "2", "合同诈骗辩护", null);
		login(l);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_order).performClick();
		// Lets the work posted by the tab click run before the counts are read.
		ShadowLooper.idleMainLooper();
		// The expected counts come from the same stub call the screen makes, taken as this lawyer.
		JsonArray counts = act(Orders::getCaseTypeCount, l).getAsJsonObject("result").getAsJsonArray("order");
		// the cards of case types 1-4
		int[] slots = { R.id.faobao_order_num_two, R.id.faobao_order_num_four, R.id.faobao_order_num_one,
				R.id.faobao_order_num_three };
		// The order posted above is case type 2, which is counts.get(1) and so slots[1], num_four;
		// once that card leaves "0" the screen has its reply.
		AppRunner.waitUntil(() -> !"0".equals(text(main, R.id.faobao_order_num_four)));
		for (int i = 0; i < 4; i++) {
			JsonObject count = counts.get(i).getAsJsonObject();
			// The assertion message is the case type, so a failure names the card that differs.
			assertEquals(count.get("caseType").getAsString(), count.get("count").getAsString(), text(main, slots[i]));
		}

		main.findViewById(R.id.daguansi_layout).performClick();
		// While unverified, the click shows a CommonDialog and starts nothing.
		AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
		// Dismissed so the next click is not tested against this dialog.
		ShadowDialog.getLatestDialog().dismiss();
		// After this review, the same click is expected to start a screen instead of a dialog.
		MeActions.review(l, true);
		main.findViewById(R.id.daguansi_layout).performClick();
		AppRunner.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(3, shadowOf(main).peekNextStartedActivity().getIntExtra("orderIndex", -1));
		// AppRunner.next is given GrabOrderActivity as the screen that must come next.
		AppRunner.next(main, GrabOrderActivity.class);
	}

	@Test
	public void aNewOrderReachesTheGrabListAndTheLawyerGrabsIt() throws Exception {
		Store.User c = customer("13950001201");
		Store.User l = lawyer("13950001202");
		login(l);
		GrabOrderActivity grab = Robolectric.buildActivity(GrabOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GrabOrderActivity.class).putExtra("orderIndex", 0)).setup().get();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
		// finds page 0 without touching the adapter.
		GrabOrderFragment advice = (GrabOrderFragment) grab.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		PullToRefreshListView open = (PullToRefreshListView) advice.getView().findViewById(R.id.lv_ongoing_listview);
		// Posted after the list is already open, so the test checks that a new case type 1 order
		// reaches a list that is showing.
		Orders.Order o = post(c, "1", "工伤赔偿咨询", null);
		AppRunner.waitUntil(() -> rows(open) > 0 && "工伤赔偿咨询".equals(text(row(open, 0), R.id.tv_title_grad)));
		tap(open, 0);
		OrderDetailsActivity details = AppRunner.next(grab, OrderDetailsActivity.class);
		// The details load asynchronously; the button only says order_user_grab once the order is
		// known to be grabbable.
		AppRunner.waitUntil(() -> details.getString(R.string.order_user_grab).equals(text(details, R.id.btn_ok)));
		details.findViewById(R.id.btn_ok).performClick();
		// Grabbing asks for confirmation in a CommonDialog.
		confirm();
		AppRunner.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		GradOrderOkActivity ok = AppRunner.next(details, GradOrderOkActivity.class);
		assertEquals("订单编号:" + o.orderSn, text(ok, R.id.ordcer_sum_id));
		assertEquals(ok.getString(R.string.im_temp_message), text(ok, R.id.btn_ok));
		assertEquals(l.id, o.lawyer);
		// For this case type 1 order, the grab alone makes it SERVING; a case type 3 grab only
		// queues the lawyer, as the next tests show.
		assertEquals(OrderFlow.SERVING, o.status);
	}

	@Test
	public void theLawyerTakesAnOrderEntrustedToHim() throws Exception {
		Store.User c = customer("13950001301");
		Store.User l = lawyer("13950001302");
		// Entrusted to l, so post sends caseStyle 10001 with his lawyerUid instead of an open
		// order.
		Orders.Order o = post(c, "3", "陪同调解", l);
		OrderNewFragment orders = myOrders(l);
		OrderDetailsActivity details = openOnlyOrder(orders, OrderDetailsActivity.class);
		// For an order entrusted to him, the lawyer's button reads order_user_shouli.
		AppRunner.waitUntil(() -> details.getString(R.string.order_user_shouli).equals(text(details, R.id.btn_ok)));
		details.findViewById(R.id.btn_ok).performClick();
		confirm();
		AppRunner.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		GradOrderOkActivity ok = AppRunner.next(details, GradOrderOkActivity.class);
		assertEquals("订单编号:" + o.orderSn, text(ok, R.id.ordcer_sum_id));
		assertEquals(OrderFlow.SERVING, o.status);
		assertEquals(l.id, o.lawyer);
		// Pausing and resuming "my orders" makes it reload after the success screen.
		OrderFixture.backToMyOrders();
		PullToRefreshListView ongoing = list(orders, R.id.order_tab_with_frame_ongoing);
		// The first ongoing row must come to show the fabao_order_handle status icon; the icon's
		// resource id is compared because an ImageView has no text.
		AppRunner.waitUntil(() -> shadowOf(((ImageView) row(ongoing, 0).findViewById(R.id.tv_order_status)).getDrawable())
				.getCreatedFromResId() == R.drawable.fabao_order_handle);
	}

	@Test
	public void aQueuedLawyerGivesTheOrderUp() throws Exception {
		Store.User c = customer("13950001401");
		Store.User l = lawyer("13950001402");
		Orders.Order o = post(c, "3", "开庭陪同", null);
		// For case type 3, this grab only puts the lawyer in the order's queue.
		grab(l, o);
		OrderDetailsActivity details = openOnlyOrder(myOrders(l), OrderDetailsActivity.class);
		AppRunner.waitUntil(() -> details.getString(R.string.order_user_calnel).equals(text(details, R.id.btn_ok)));
		details.findViewById(R.id.btn_ok).performClick();
		confirm();
		// Giving the order up finishes the details screen.
		AppRunner.waitUntil(() -> details.isFinishing());
		// Asked as the customer, the order has no grabbing lawyers left.
		assertEquals(0, act(OrderFlow::getGraborderLawyer, c, "orderId", String.valueOf(o.id)).getAsJsonObject("result")
				.getAsJsonArray("lawyerInfo").size());
		// With the queue empty, the order is OPEN again.
		assertEquals(Orders.OPEN, o.status);
	}

	@Test
	public void theLawyerRepliesWithADocumentOrWithText() throws Exception {
		Store.User c = customer("13950001501");
		Store.User l = lawyer("13950001502");
		Orders.Order document = post(c, "4", "代写起诉状", null);
		grab(l, document);
		// Every byte is zero except the last, which is 9, so the check below catches both a short
		// upload and a wrong tail.
		File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "起诉状.doc");
		byte[] content = new byte[3000];
		content[2999] = 9;
		try (FileOutputStream out = new FileOutputStream(doc)) {
			out.write(content);
		}
		// The document picker lists files from MediaStore, so the file is registered there under
		// "external/file".
		MediaStoreRows.install();
		MediaStoreRows.add("external/file", doc, doc.length());
		OrderDetailsActivity details = openOnlyOrder(myOrders(l), OrderDetailsActivity.class);
		AppRunner.waitUntil(() -> details.getString(R.string.order_user_send).equals(text(details, R.id.btn_ok)));
		details.findViewById(R.id.reply_add_img).performClick();
		// Taken off both started-activity lists, so later peekNextStartedActivity checks on
		// details see only what comes after.
		ShadowActivity.IntentForResult pick = OrderFixture.startedForResult(details);
		FileSelDocumentActivity picker = Robolectric.buildActivity(FileSelDocumentActivity.class, pick.intent).setup().get();
		ExpandableListView docs = (ExpandableListView) picker.findViewById(R.id.expendlist);
		// Group 0 must hold exactly the one file registered above.
		AppRunner.waitUntil(() -> docs.getExpandableListAdapter() != null
				&& docs.getExpandableListAdapter().getChildrenCount(0) == 1);
		// Ticks the file in a freshly built child row and then sends it.
		docs.getExpandableListAdapter().getChildView(0, 0, false, null, docs).findViewById(R.id.checked).performClick();
		picker.findViewById(R.id.send_to).performClick();
		assertTrue(picker.isFinishing());
		// The picker was built apart from details, so its result is handed back by hand.
		shadowOf(details).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		((EditText) details.findViewById(R.id.order_introduction_edittext_reply)).setText("请查收");
		details.findViewById(R.id.btn_ok).performClick();
		// After sending, the button moves on to order_user_over_order.
		AppRunner.waitUntil(() -> details.getString(R.string.order_user_over_order).equals(text(details, R.id.btn_ok)));
		JsonObject sent = act(OrderFlow::getOrderDetails, c, "orderId", String.valueOf(document.id)).getAsJsonObject("result")
				.getAsJsonObject("details");
		assertEquals("请查收", sent.get("caseReply").getAsString());
		// The reply link holds the stored name and the shown name, split on ","; link[0] is the
		// key into Orders.files.
		String[] link = sent.get("caseReplylink").getAsString().split(",");
		assertEquals("起诉状.doc", link[1]);
		assertEquals("7", Orders.files.get(link[0]).type);
		assertEquals(content.length, Orders.files.get(link[0]).bytes.size());
		assertEquals(content[2999], Orders.files.get(link[0]).bytes.toByteArray()[2999]);

		Orders.Order advice = post(c, "1", "借款纠纷咨询", null);
		grab(l, advice);
		// Built directly from the order id, because "my orders" now lists two ongoing orders and
		// openOnlyOrder waits for exactly one.
		OrderDetailsActivity adviceDetails = Robolectric.buildActivity(OrderDetailsActivity.class,
				new Intent().putExtra("OrderId", String.valueOf(advice.id))).setup().get();
		// For this case type 1 order, the reply is typed into reply_linear_input instead of
		// attaching a document.
		AppRunner.waitUntil(() -> adviceDetails.findViewById(R.id.reply_linear_input).isShown());
		((EditText) adviceDetails.findViewById(R.id.reply_edit_input)).setText("可以起诉，准备借条");
		adviceDetails.findViewById(R.id.reply_send_btn).performClick();
		AppRunner.waitUntil(() -> adviceDetails.findViewById(R.id.btn_ok).isShown());
		assertEquals(adviceDetails.getString(R.string.fabao_order_over), text(adviceDetails, R.id.btn_ok));
		assertEquals("可以起诉，准备借条", act(OrderFlow::getOrderDetails, c, "orderId", String.valueOf(advice.id))
				.getAsJsonObject("result").getAsJsonObject("details").get("caseReply").getAsString());
	}

	@Test
	public void theLawyerAsksForEightyPercent() throws Exception {
		Store.User c = customer("13950001601");
		Store.User l = lawyer("13950001602");
		Orders.Order o = post(c, "2", "买卖合同诉讼", null);
		grab(l, o);
		// The customer accepts the grabbing lawyer, which puts the lawsuit in service.
		act(OrderFlow::confirmGraborderOrder, c, "orderId", String.valueOf(o.id), "lawyerUid", String.valueOf(l.id));
		OrderDetailsActivity details = openOnlyOrder(myOrders(l), OrderDetailsActivity.class);
		AppRunner.waitUntil(() -> details.getString(R.string.fabao_order_over).equals(text(details, R.id.btn_ok)));
		details.findViewById(R.id.btn_ok).performClick();
		LawPaymentActivity apply = AppRunner.next(details, LawPaymentActivity.class);
		AppRunner.waitUntil(() -> apply.findViewById(R.id.law_pay_scrollview).isShown());
		// The full award: post pays Orders.MIN_PRICE for case type 2.
		assertEquals("500元", text(apply, R.id.law_pay_order_text));
		apply.findViewById(R.id.law_payment_relative).performClick();
		ShadowActivity.IntentForResult share = OrderFixture.startedForResult(apply);
		PayQuotaActivity quota = Robolectric.buildActivity(PayQuotaActivity.class, share.intent).setup().get();
		// quota_linearThree is the share the test name calls eighty percent; 500 × 0.8 gives the
		// 400.0 checked below.
		quota.findViewById(R.id.quota_linearThree).performClick();
		// The share screen was built apart from apply, so its result is handed back by hand.
		shadowOf(apply).receiveResult(share.intent, shadowOf(quota).getResultCode(), shadowOf(quota).getResultIntent());
		// The screen formats the double, giving "400.0元", while the stored request below is "400".
		assertEquals("400.0元", text(apply, R.id.law_pay_order_text));
		((EditText) apply.findViewById(R.id.order_introduction_edittext)).setText("一审已结束");
		apply.findViewById(R.id.btn_ok).performClick();
		confirm();
		AppRunner.waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
		AppRunner.next(apply, LawApplayOkActivity.class);
		// Asking for payment also finishes the details screen underneath.
		assertTrue(details.isFinishing());
		assertEquals(OrderFlow.PAYMENT_ASKED, o.status);
		JsonObject paid = act(OrderFlow::getOrderPaid, c, "orderId", String.valueOf(o.id)).getAsJsonObject("result")
				.getAsJsonObject("orderPaidRes");
		assertEquals("400", paid.get("paidApplypaid").getAsString());
		assertEquals("一审已结束", paid.get("paidRemark").getAsString());
	}
}
