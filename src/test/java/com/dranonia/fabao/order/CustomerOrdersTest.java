/*
 * Drives the customer's order screens against the Orders store, preparing server state with
 * OrderFixture helpers. post creates orders, grab has a lawyer take one, upload stores a file, and
 * act calls an OrderFlow action as a given user with key-value parameters. Each test then opens
 * the customer's orders with myOrders and checks lists, paging, details, lawyer choice, payment
 * and revocation, both on screen and in the Order fields and balances. Lists load ten rows per
 * page, so two tests post more than ten orders to reach a second page.
 */
package com.dranonia.fabao.order;

import static com.dranonia.fabao.order.OrderFixture.act;
import static com.dranonia.fabao.order.OrderFixture.customer;
import static com.dranonia.fabao.order.OrderFixture.grab;
import static com.dranonia.fabao.order.OrderFixture.lawyer;
import static com.dranonia.fabao.order.OrderFixture.list;
import static com.dranonia.fabao.order.OrderFixture.myOrders;
import static com.dranonia.fabao.order.OrderFixture.openOnlyOrder;
import static com.dranonia.fabao.order.OrderFixture.row;
import static com.dranonia.fabao.order.OrderFixture.post;
import static com.dranonia.fabao.order.OrderFixture.rows;
import static com.dranonia.fabao.order.OrderFixture.text;
import static com.dranonia.fabao.order.OrderFixture.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.order.activity.OrderPayIngActivity;
import com.dranonia.fabao.order.activity.OrderRevokeActivity;
import com.dranonia.fabao.order.activity.OrderSelLawActivity;
import com.dranonia.fabao.order.activity.PLawOkActivity;
import com.dranonia.fabao.order.activity.POrderPayActivity;
import com.dranonia.fabao.order.activity.SearchOrderActivity;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.order.fragment.OrderOngoingNewFragment;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.MessageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.MeActions;
import stub.OrderFlow;
import stub.Orders;
import stub.Store;

/**
 * The customer's side of an order after it is posted: the order list, search, the details, the
 * choice among the lawyers who grabbed it, and paying (or taking back) what the lawyer asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrdersTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	@Test
	public void myOrdersHaveTabsATypeFilterPagesAndPullToRefresh() throws Exception {
		Store.User c = customer("13950000101");
		// Eleven consultations plus one document order and one revoked order leave 12 ongoing,
		// which takes two pages: 10 and then 2.
		for (int i = 0; i < 11; i++) {
			post(c, "1", "咨询" + i, null);
		}
		Orders.Order document = post(c, "4", "代写合同", null);
		Orders.Order revoked = post(c, "2", "撤销的官司", null);
		// cancelType "1" revokes the order, which moves it to the completed tab.
		act(OrderFlow::userCancelOrder, c, "orderId", String.valueOf(revoked.id), "cancelType", "1");
		OrderNewFragment orders = myOrders(c);
		PullToRefreshListView ongoing = list(orders, R.id.order_tab_with_frame_ongoing);
		AppRunner.waitUntil(() -> rows(ongoing) == 10);
		OrderOngoingNewFragment ongoingTab = (OrderOngoingNewFragment) orders.getSupportFragmentManager()
				.findFragmentById(R.id.order_tab_with_frame_ongoing);
		// Pulling up loads the second page, appending 2 rows for a total of 12.
		ongoingTab.onPullUpToRefresh(ongoing);
		AppRunner.waitUntil(() -> rows(ongoing) == 12);

		orders.findViewById(R.id.order_toggle_right).performClick();
		PullToRefreshListView completed = list(orders, R.id.order_tab_with_frame_completed);
		AppRunner.waitUntil(() -> rows(completed) == 1);
		assertEquals("撤销的官司", text(row(completed, 0), R.id.tv_title));

		orders.findViewById(R.id.order_toggle_left).performClick();
		// The order_wenshudaixie type filter leaves only the type-4 order ongoing, while the
		// completed tab keeps its one row.
		orders.findViewById(R.id.order_tab_type).performClick();
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		types.getContentView().findViewById(R.id.order_wenshudaixie).performClick();
		AppRunner.waitUntil(() -> rows(ongoing) == 1);
		assertEquals(document.caseTitle, text(row(ongoing, 0), R.id.tv_title));
		assertEquals(1, rows(completed));

		// A new type-4 order shows only after a pull-down refresh, and it appears at the top, so
		// the newest order comes first.
		post(c, "4", "代写遗嘱", null);
		ongoingTab.onPullDownToRefresh(ongoing);
		AppRunner.waitUntil(() -> rows(ongoing) == 2);
		assertEquals("代写遗嘱", text(row(ongoing, 0), R.id.tv_title));
	}

	@Test
	public void aNewSearchStartsAgainFromTheFirstPage() throws Exception {
		Store.User c = customer("13950000201");
		for (int i = 0; i < 12; i++) {
			post(c, "1", "合同纠纷" + i, null);
		}
		post(c, "3", "房产过户陪同", null);
		OrderNewFragment orders = myOrders(c);
		orders.findViewById(R.id.order_searchicon).performClick();
		SearchOrderActivity search = AppRunner.next(orders, SearchOrderActivity.class);
		PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.search_order_listview);
		((EditText) search.findViewById(R.id.order_search_friend)).setText("合同");
		search.findViewById(R.id.tv_search).performClick();
		// Twelve titles contain 合同 and 房产过户陪同 does not, so the first page holds 10 rows.
		AppRunner.waitUntil(() -> rows(found) == 10);
		// a failed pull-up leaves the next one to load the same page
		String token = c.token;
		// With the token changed, the server refuses the page and the login toast shows. After the
		// token is restored, the retry must load the second page and reach 12 rows.
		c.token = "expired";
		search.onPullUpToRefresh(found);
		AppRunner.waitUntil(() -> "您尚未登录或登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		c.token = token;
		search.onPullUpToRefresh(found);
		AppRunner.waitUntil(() -> rows(found) == 12);

		((EditText) search.findViewById(R.id.order_search_friend)).setText("房产");
		// A new keyword resets paging and shows its single match, even though the previous search
		// had reached page two.
		search.findViewById(R.id.tv_search).performClick();
		AppRunner.waitUntil(() -> rows(found) == 1);
		assertEquals("房产过户陪同", text(row(found, 0), R.id.tv_title));
	}

	@Test
	public void detailsShowThePicturesAndDownloadAndOpenTheLawyersDocument() throws Exception {
		Store.User c = customer("13950000301");
		Store.User l = lawyer("13950000302");
		// A 150000-byte picture with its last byte set to 7 proves the download is complete,
		// because a shorter or altered file fails the length or content check.
		byte[] picture = new byte[150000];
		picture[149999] = 7;
		String photo = upload(c, "p.jpg", "4", picture);
		Orders.Order o = post(c, "4", "代写租赁合同", null, photo);
		grab(l, o);
		byte[] document = "租赁合同正文".getBytes("UTF-8");
		// The lawyer's document is uploaded with type "7" and linked in the reply as stored name,
		// display name and size, joined by commas.
		String stored = upload(l, "合同.doc", "7", document);
		act(OrderFlow::setCaseReply, l, "caseOrderid", String.valueOf(o.id), "caseReply", "已写好",
				"caseReplylink", stored + ",合同.doc,1KB");

		OrderNewFragment orders = myOrders(c);
		OrderDetailsActivity details = openOnlyOrder(orders, OrderDetailsActivity.class);
		// The picture is downloaded under its stored name into the tempImg order folder.
		File local = new File(PathManager.getInstance().getOrderFilePath("tempImg"), photo);
		AppRunner.waitUntil(() -> local.length() == picture.length);
		assertArrayEquals(picture, Files.readAllBytes(local.toPath()));

		TextView button = (TextView) details.findViewById(R.id.reply_del_file);
		assertEquals("合同.doc", text(details, R.id.reply_img_file_name));
		assertEquals(details.getString(R.string.order_user_down_file), button.getText().toString());
		// The first tap downloads the document into the File folder and switches the button text
		// to order_user_open_file. The second tap opens the file with an ACTION_VIEW intent.
		button.performClick();
		AppRunner.waitUntil(() -> details.getString(R.string.order_user_open_file).equals(button.getText().toString()));
		File file = new File(PathManager.getInstance().getOrderFilePath("File"), stored);
		assertArrayEquals(document, Files.readAllBytes(file.toPath()));
		button.performClick();
		Intent open = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(file.getPath(), open.getData().getPath());
	}

	@Test
	public void theCustomerChoosesOneOfTheLawyersWhoGrabbedAndChatsWithHim() throws Exception {
		Store.User c = customer("13950000401");
		Store.User first = lawyer("13950000402");
		Store.User second = lawyer("13950000403");
		Orders.Order o = post(c, "2", "劳动仲裁代理", null);
		for (Store.User l : new Store.User[] { first, second }) {
			// The lawyers grab in this order, so the second one appears as row 1.
			grab(l, o);
		}
		OrderNewFragment orders = myOrders(c);
		OrderSelLawActivity choice = openOnlyOrder(orders, OrderSelLawActivity.class);
		PullToRefreshListView lawyers = (PullToRefreshListView) choice.findViewById(R.id.order_sel_law_listview);
		AppRunner.waitUntil(() -> rows(lawyers) == 2);
		assertEquals(second.nickname, text(row(lawyers, 1), R.id.tv_title_name));
		// Tapping the row selects that lawyer and OK assigns the order, which then turns SERVING
		// with his id as its lawyer.
		row(lawyers, 1).findViewById(R.id.order_sellaw_list_linear).performClick();
		choice.findViewById(R.id.btn_ok).performClick();
		AppRunner.waitUntil(() -> shadowOf(choice).peekNextStartedActivity() != null);
		PLawOkActivity ok = AppRunner.next(choice, PLawOkActivity.class);
		assertEquals("订单编号:" + o.orderSn, text(ok, R.id.ordcer_sum_id));
		assertEquals(OrderFlow.SERVING, o.status);
		assertEquals(second.id, o.lawyer);

		// The cancel button here opens the chat, whose session key is 1_ followed by the lawyer's
		// id.
		ok.findViewById(R.id.btn_cancel).performClick();
		AppRunner.waitUntil(() -> shadowOf(ok).peekNextStartedActivity() != null);
		Intent chat = shadowOf(ok).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1_" + second.id, chat.getStringExtra(MessageActivity.KEY_SESSION_KEY));
	}

	/** An order of the customer served by the lawyer, who replied and asks for 80% of its price. */
	static Orders.Order served(Store.User c, Store.User l) {
		Orders.Order o = post(c, "1", "债务纠纷咨询", null);
		grab(l, o);
		act(OrderFlow::setCaseReply, l, "caseOrderid", String.valueOf(o.id), "caseReply", "建议先发律师函");
		// applyPayment asks for 16.0, which the pay screen shows as 80%, so the order's price is
		// 20.
		act(OrderFlow::applyPayment, l, "paidOrderid", String.valueOf(o.id), "paidApplypaid", "16.0", "paidAwardtype", "0",
				"paidRemark", "已解答");
		return o;
	}

	static OrderPayIngActivity payScreen(OrderNewFragment orders) throws Exception {
		OrderPayIngActivity pay = openOnlyOrder(orders, OrderPayIngActivity.class);
		// Waits for the amount text, which is filled from the server after the screen opens.
		AppRunner.waitUntil(() -> text(pay, R.id.order_sum_text).length() > 0);
		return pay;
	}

	@Test
	public void theCustomerRatesAndPaysWhatTheLawyerAskedFor() throws Exception {
		Store.User c = customer("13950000501");
		Store.User l = lawyer("13950000502");
		Orders.Order o = served(c, l);
		double cash = c.cash;
		OrderPayIngActivity pay = payScreen(myOrders(c));
		assertEquals("16元", text(pay, R.id.order_sum_text));
		assertEquals("80%", text(pay, R.id.order_money_text));
		// The three rating choices and the comment are sent with the payment.
		pay.findViewById(R.id.order_professional_six).performClick();
		pay.findViewById(R.id.order_word_four).performClick();
		pay.findViewById(R.id.order_serve_three).performClick();
		((EditText) pay.findViewById(R.id.order_introduction_edittext)).setText("解答及时");
		pay.findViewById(R.id.btn_ok).performClick();
		MyPwdPayDialog pin = AppRunner.next(pay, MyPwdPayDialog.class);
		((EditText) pin.findViewById(R.id.pay_edit0)).setText(OrderFixture.PIN);
		AppRunner.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		AppRunner.next(pay, POrderPayActivity.class);
		// the waiting dots stop with their dialog
		Object waiting = AppRunner.field(MyPwdPayDialog.class, "passwordCallback").get(pin);
		Handler dots = (Handler) AppRunner.field(waiting.getClass(), "handler").get(waiting);
		assertFalse(dots.hasMessages(110) || dots.hasCallbacks((Runnable) AppRunner.field(waiting.getClass(), "animator").get(waiting)));
		// Paying closes the order. The lawyer's business balance gains 16 and the customer's
		// balance rises by 4, the 20 − 16 left over.
		assertEquals(OrderFlow.DONE, o.status);
		assertEquals(16, MeActions.me(l).businessCash, 0.001);
		assertEquals(cash + 4, c.cash, 0.001);
	}

	@Test
	public void theCustomerTakesThePaymentRequestBack() throws Exception {
		Store.User c = customer("13950000601");
		Store.User l = lawyer("13950000602");
		Orders.Order o = served(c, l);
		OrderPayIngActivity pay = payScreen(myOrders(c));
		pay.findViewById(R.id.btn_cancel).performClick();
		OrderRevokeActivity revoke = AppRunner.next(pay, OrderRevokeActivity.class);
		// The customer has one revocation left before using it.
		assertEquals("您还剩一次撤回交易机会", text(revoke, R.id.rvoke_count_text));
		revoke.findViewById(R.id.order_revoke_one).performClick();
		((EditText) revoke.findViewById(R.id.order_introduction_edittext)).setText("还没有给出书面意见");
		revoke.findViewById(R.id.btn_ok).performClick();
		// Submitting finishes both the revoke screen and the pay screen. The order goes back to
		// UNFINISHED, and the lawyer's paid-info reports a cancelCount of 1.
		AppRunner.waitUntil(() -> revoke.isFinishing());
		assertTrue(pay.isFinishing());
		assertEquals(OrderFlow.UNFINISHED, o.status);
		assertEquals(1, ((com.google.gson.JsonObject) act(OrderFlow::getOrderPaidInfo, l, "orderId", String.valueOf(o.id))
				.get("result")).get("cancelCount").getAsInt());
	}
}
