package com.dranonia.fabao.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.im.manager.UserManager;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;
import java.util.function.Function;

import stub.OrderFlow;
import stub.Orders;
import stub.Store;

/**
 * Test support for the order screens: customers and lawyers on the stand-in, orders brought to a
 * state through the stand-in's own actions (as the other side's app would), and the app logged in.
 */
final class OrderFixture {

	static final String PASSWORD = "123456";
	static final String PIN = "654321";

	/** the last "my orders" screen opened */
	private static ActivityController<OrderNewFragment> orders;

	private OrderFixture() {
	}

	static Store.User customer(String phone) {
		Store.User u = Store.addUser(phone, Store.md5(PASSWORD), 0, "客户" + phone.substring(phone.length() - 3));
		u.cash = 100000;
		u.payPassword = Store.md5(PIN);
		Store.issueToken(u);
		return u;
	}

	/** A verified lawyer. */
	static Store.User lawyer(String phone) {
		Store.User u = Store.addUser(phone, Store.md5(PASSWORD), 2, "律师" + phone.substring(phone.length() - 3));
		u.userIscheck = 2;
		Store.issueToken(u);
		return u;
	}

	/** Logs the app in as the user, as its login screen does. */
	static void login(Store.User u) throws Exception {
		AppRunner.startIMService().getLoginManager().login(u.phone, PASSWORD);
		AppRunner.waitUntil(() -> u.token != null && u.token.equals(UserManager.getInstance().getToken()));
	}

	/** A paid order of the customer (open, or entrusted to the lawyer) due in two days. */
	static Orders.Order post(Store.User customer, String caseType, String title, Store.User entrustedTo, String... photos) {
		act(Orders::verifyPayPassword, customer, "walletPassword", Store.md5(PIN));
		JsonObject form = form(customer, "caseType", caseType, "caseTitle", title, "caseDescripe", title + "，请律师帮忙。",
				"paidAward", String.valueOf(Orders.MIN_PRICE.get(caseType)), "paidIsfree", "0",
				"caseEtime", String.valueOf(System.currentTimeMillis() + 2 * 86400000L),
				"caseStyle", entrustedTo == null ? "10002" : "10001", "casePhone", customer.phone,
				"caseLink", String.join(";", photos));
		if (entrustedTo != null) {
			form.addProperty("lawyerUid", String.valueOf(entrustedTo.id));
		}
		JsonObject reply;
		synchronized (Store.class) {
			reply = Orders.saveOrder(form);
		}
		assertEquals(reply.toString(), 0, reply.get("ask").getAsInt());
		return Orders.orderById(reply.getAsJsonObject("result").get("orderId").getAsInt());
	}

	/** The lawyer grabs the order, as his app does. */
	static void grab(Store.User lawyer, Orders.Order o) {
		act(OrderFlow::saveGraborder, lawyer, "grabOrderid", String.valueOf(o.id), "grabLawyeruid", String.valueOf(lawyer.id),
				"grabUseruid", String.valueOf(o.userUid));
	}

	/** A file sent with upLoadFile by the user; its stored name. */
	static String upload(Store.User u, String name, String type, byte[] bytes) {
		JsonObject reply = act(Orders::upLoadFile, u, "userUid", String.valueOf(u.id), "fileName", name, "type", type, "fileLength", String.valueOf(bytes.length),
				"content", Base64.getEncoder().encodeToString(bytes));
		return reply.getAsJsonObject("result").getAsJsonObject("upload").get("fileName").getAsString();
	}

	/** Runs a stand-in action as the user (the request of the user's app), expecting success. */
	static JsonObject act(Function<JsonObject, JsonObject> action, Store.User u, String... keysAndValues) {
		JsonObject reply;
		synchronized (Store.class) {
			reply = action.apply(form(u, keysAndValues));
		}
		assertEquals(reply.toString(), 0, reply.get("ask").getAsInt());
		return reply;
	}

	private static JsonObject form(Store.User u, String... keysAndValues) {
		JsonObject form = new JsonObject();
		form.addProperty("userToken", u.token);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return form;
	}

	/** The main screen's order tab -> "my orders", logged in as the user. */
	static OrderNewFragment myOrders(Store.User u) throws Exception {
		login(u);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_order).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.fabao_new_image_order).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderNewFragment.class.getName(), intent.getComponent().getClassName());
		orders = Robolectric.buildActivity(OrderNewFragment.class, intent).setup();
		return orders.get();
	}

	/** The list of a tab of "my orders" (R.id.order_tab_with_frame_ongoing / _completed). */
	static PullToRefreshListView list(OrderNewFragment orders, int tab) {
		return (PullToRefreshListView) orders.findViewById(tab).findViewById(R.id.lv_ongoing_listview);
	}

	/** Opens the only ongoing order of "my orders" as the user taps it. */
	static <T extends Activity> T openOnlyOrder(OrderNewFragment orders, Class<T> screen) throws Exception {
		PullToRefreshListView ongoing = list(orders, R.id.order_tab_with_frame_ongoing);
		AppRunner.waitUntil(() -> rows(ongoing) == 1);
		tap(ongoing, 0);
		return AppRunner.next(orders, screen);
	}

	/** The row of the list showing the order (by its title), -1 when none does. */
	static int rowOf(PullToRefreshListView list, Orders.Order o, int titleId) {
		for (int i = 0; i < rows(list); i++) {
			if (o.caseTitle.equals(((TextView) row(list, i).findViewById(titleId)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** "My orders" comes back to the front (the screen on top of it has finished). */
	static void backToMyOrders() {
		orders.pause().resume();
	}

	/** The view of row i of a pull-to-refresh list. */
	static View row(PullToRefreshListView list, int i) {
		ListView view = list.getRefreshableView();
		return view.getAdapter().getView(i + view.getHeaderViewsCount(), null, view);
	}

	/** The rows of a pull-to-refresh list. */
	static int rows(PullToRefreshListView list) {
		return list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
				- list.getRefreshableView().getFooterViewsCount();
	}

	/** A tap on row i (the list's pull header is its position 0). */
	static void tap(PullToRefreshListView list, int i) {
		ListView view = list.getRefreshableView();
		int position = i + view.getHeaderViewsCount();
		View row = view.getAdapter().getView(position, null, view);
		view.performItemClick(row, position, position);
	}

	/** The activity the screen started for a result (taken off both lists of started activities). */
	static ShadowActivity.IntentForResult startedForResult(Activity screen) {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).getNextStartedActivity();
		return started;
	}

	/** Taps the positive button of the dialog the screen shows. */
	static void confirm() throws Exception {
		AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.imPositiveButton).performClick();
	}

	/** The text of a view of the screen or of a list row. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
