/*
 * Fills in each kind of customer order form the way a user would, then checks the order the server
 * stored, the wallet balance after paying and the uploaded photo bytes. Each form is reached from
 * the main screen's order tab after login. Every picker the form starts for a result is built by
 * hand with open and answered with back, because Robolectric only records started activities. Paid
 * forms go through MyPwdPayDialog, whose wrong tries count down to a lock, while the free lawsuit
 * skips it. Store and Orders are shared with server threads, so several reads and writes here are
 * made inside synchronized (Store.class).
 */
package com.dranonia.fabao.home.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.me.activity.MeChangePasswordActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.im.ui.activity.PositionShareActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.im.ui.widget.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import stub.Orders;
import stub.Store;

/**
 * The customer's order forms, from the order tab of the main screen (or a chosen lawyer's dialog)
 * through the pickers, the pay password and the photo upload to the order on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFormsTest {

	/**
	 * The customer created by login(). submitted and the cash checks read it, so a test that uses
	 * them must call login first.
	 */
	private Store.User user;

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	@Test
	public void legalAdviceRefusesFaultyFormsThenIsPaidFromTheWallet() throws Exception {
		// Wallet of 100; the 30 paid at the end leaves 70.
		LegalAdviceActivity form = fromOrderTab("13840000001", 100, R.id.falvzixun, LegalAdviceActivity.class);
		// The balance text comes from the server after login, so it is waited for.
		waitForText(form, R.id.legaladvice_fabi_text, "100");
		pickCategory(form);
		typeForm(form, "租房纠纷", "");
		// The first title is refused with order_title_tip. The second passes that check, and its
		// empty description is then refused with fabao_order_msg_null.
		refused(form, R.string.order_title_tip);
		typeForm(form, "房屋租赁押金纠纷", "");
		refused(form, R.string.fabao_order_msg_null);
		typeForm(form, "房屋租赁押金纠纷", "房东不退押金，已经拖了三个月，想咨询怎么维权。");
		// with the title cleared the description is still there to lose
		((EditText) form.findViewById(R.id.et_info_title_content)).setText("");
		// Going back with content still in the form asks first, so the form stays open, and the
		// dialog is dismissed to carry on.
		form.findViewById(R.id.iv_goback).performClick();
		assertFalse(form.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		typeForm(form, "房屋租赁押金纠纷", "房东不退押金，已经拖了三个月，想咨询怎么维权。");
		// Saving the date picker unchanged returns the current moment, which is refused below with
		// fabao_order_time_new.
		SelecetDateActivity now = open(form, R.id.relativeLayout_title4, SelecetDateActivity.class);
		now.findViewById(R.id.chart_save).performClick();
		back(form, now);
		refused(form, R.string.fabao_order_time_new);
		String deadline = pickDeadline(form, R.id.relativeLayout_title4);
		form.findViewById(R.id.relativeLayout_titletow).performClick();
		pickArea(form, R.id.relativeLayout_title7);
		final EditText money = (EditText) form.findViewById(R.id.ev_condition_money);
		// The money hint is filled in after a server reply and is expected to mention 20. The
		// amount 5000 is then refused with fabao_order_money.
		AppRunner.waitUntil(() -> money.getHint() != null && money.getHint().toString().contains("20"));
		money.setText("5000");
		refused(form, R.string.fabao_order_money);
		// None of the refusals may have reached the server.
		assertNull(orderOf(user));

		// Two photos, of 1000 and 2000 bytes.
		List<File> photos = pickPhotos(form, 1000, 2000);
		money.setText("30");
		submitAndPay(form, null);
		Orders.Order order = submitted(form);
		assertEquals("1", order.caseType);
		assertEquals("房屋租赁押金纠纷", order.caseTitle);
		assertEquals("房东不退押金，已经拖了三个月，想咨询怎么维权。", order.caseDescripe);
		assertEquals("10005", order.caseStyle);
		assertEquals("110100", order.city);
		// The deadline reaches the server as the epoch milliseconds of the text the form showed,
		// written as a decimal string.
		assertEquals(String.valueOf(time(deadline)), order.caseEtime);
		assertEquals("30", order.paidAward);
		assertEquals("0", order.paidIsfree);
		// 100 in the wallet minus the 30 award leaves 70.
		assertEquals(70, user.cash, 0.001);
		assertStored(order, photos);
	}

	@Test
	public void documentWritingShowsTheTriesLeftAndSendsABigPhotoInChunks() throws Exception {
		// Wallet of 500. One wrong PIN comes before the right one, and the 150 paid leaves 350.
		DocumentWritingActivity form = fromOrderTab("13840000002", 500, R.id.wenshudaixie, DocumentWritingActivity.class);
		waitForText(form, R.id.tv_balance_fabao, "500");
		form.findViewById(R.id.relativeLayout_titletow).performClick();
		pickCategory(form);
		String deadline = pickDeadline(form, R.id.relativeLayout_title4);
		pickArea(form, R.id.relativeLayout_title7);
		typeForm(form, "离婚协议书代写", "双方已协商一致，需要一份离婚协议书，涉及房产和孩子抚养。");
		// One photo of 1,049,576 bytes (1024 * 1024 + 1000). assertStored checks that every byte
		// arrived in order.
		List<File> photos = pickPhotos(form, 1024 * 1024 + 1000);
		// back with a photo attached asks first and keeps the form
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both halves of the key press are sent, as a device would send them, whichever one the
		// form handles.
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(form.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) form.findViewById(R.id.ev_condition_money)).setText("150");
		// The wrong PIN must be answered with two tries left before the right one is typed.
		submitAndPay(form, "111111");
		Orders.Order order = submitted(form);
		assertEquals("4", order.caseType);
		assertEquals(String.valueOf(time(deadline)), order.caseEtime);
		// 500 minus 150 leaves 350.
		assertEquals(350, user.cash, 0.001);
		assertStored(order, photos);
	}

	@Test
	public void lawyerAttendanceSendsTheAddressPickedOnTheMap() throws Exception {
		LawyerAttendanceActivity form = fromOrderTab("13840000003", 500, R.id.lvshichuqin, LawyerAttendanceActivity.class);
		waitForText(form, R.id.legaladvice_fabi_text, "500");
		pickCategory(form);
		pickArea(form, R.id.relativeLayout_title7);
		String meeting = pickDeadline(form, R.id.relativeLayout_title6);
		// The map screen's place list is filled from a lookup, so it is waited for before the
		// chosen place is saved.
		PositionShareActivity map = open(form, R.id.relativeLayout_myadd, PositionShareActivity.class);
		final AdapterView<?> places = (AdapterView<?>) map.findViewById(R.id.map_data_listview);
		AppRunner.waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		map.findViewById(R.id.chart_save).performClick();
		back(form, map);
		List<File> photos = pickPhotos(form, 3000);
		typeForm(form, "合同签约陪同", "下周和供应商签一份采购合同，希望律师到场审核条款并陪同签约。");
		((EditText) form.findViewById(R.id.et_condition_number_phone)).setText("010-88886666");
		// Choosing this option is expected to send caseRequrie 2.
		form.findViewById(R.id.tv_sex_woman).performClick();
		((EditText) form.findViewById(R.id.ev_condition_money)).setText("300");
		submitAndPay(form, null);
		Orders.Order order = submitted(form);
		assertEquals("3", order.caseType);
		assertEquals(String.valueOf(time(meeting)), order.caseEtime);
		// The order carries the address the map wrote into the form, with nonzero coordinates.
		assertEquals(((TextView) form.findViewById(R.id.et_condition_address_content)).getText().toString(), order.caseAddress);
		assertTrue(order.caseLatitude != 0 && order.casePrecision != 0);
		assertEquals("010-88886666", order.casePhone);
		assertEquals("2", order.caseRequrie);
		// 500 minus 300 leaves 200.
		assertEquals(200, user.cash, 0.001);
		assertStored(order, photos);
	}

	@Test
	public void aFreeLawsuitUsesTheFreeQuota() throws Exception {
		// Wallet of 50. The free lawsuit leaves it unchanged.
		LawsuitActivity form = fromOrderTab("13840000004", 50, R.id.daguansi, LawsuitActivity.class);
		waitForText(form, R.id.legaladvice_fabi_text, "50");
		// With 50 in the wallet, the row for the free option is shown.
		assertEquals(View.VISIBLE, form.findViewById(R.id.relativeLayout_title8).getVisibility());
		pickCategory(form);
		pickArea(form, R.id.relativeLayout_title7);
		PracticeTimeActivity years = open(form, R.id.relativeLayout_title6, PracticeTimeActivity.class);
		((AdapterView<?>) years.findViewById(R.id.lv_classification)).performItemClick(null, 1, 1);
		back(form, years);
		pickArea(form, R.id.relativeLayout_myadd);
		List<File> photos = pickPhotos(form, 4000);
		typeForm(form, "追讨工程欠款", "工程完工一年，对方一直拖欠工程款二十万元，想起诉追讨欠款。");
		form.findViewById(R.id.tv_sex_man).performClick();
		// No pay dialog follows, because the free lawsuit is submitted at once.
		form.findViewById(R.id.btn_ok).performClick();
		Orders.Order order = submitted(form);
		assertEquals("2", order.caseType);
		assertEquals("1", order.paidIsfree);
		assertEquals("5", order.caseWorkyear);
		assertEquals("1", order.caseRequrie);
		assertEquals(50, user.cash, 0.001);
		assertStored(order, photos);

		synchronized (Store.class) {
			// Written under the Store lock, since server threads read the same user.
			user.cash = 49;
		}
		// The overload without phone keeps the logged-in user and opens a new main screen and
		// form.
		LawsuitActivity again = fromOrderTab(R.id.daguansi, LawsuitActivity.class);
		waitForText(again, R.id.legaladvice_fabi_text, "49");
		// With 49 in the wallet, the free row is gone.
		assertEquals(View.GONE, again.findViewById(R.id.relativeLayout_title8).getVisibility());
	}

	@Test
	public void hiringAChosenLawyerEntrustsTheOrderToThem() throws Exception {
		// A lawyer account of type 2, whose id the lawsuit dialog carries into the form.
		Store.User lawyer = Store.addUser("13840000099", Store.md5("123456"), 2, "王律师");
		login("13840000005", 1000);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		// The dialog a lawyer's page would show, built directly with this lawyer's id.
		Dialog choice = new DialogHelper.LawsuitDialog(main, String.valueOf(lawyer.id)).create();
		choice.show();
		choice.findViewById(R.id.tv_daguansi).performClick();
		LawsuitActivity form = AppRunner.next(main, LawsuitActivity.class);
		final EditText money = (EditText) form.findViewById(R.id.ev_condition_money);
		// With a lawyer chosen, the money hint is expected to mention 500.
		AppRunner.waitUntil(() -> money.getHint() != null && money.getHint().toString().contains("500"));
		pickArea(form, R.id.relativeLayout_myadd_add);
		List<File> photos = pickPhotos(form, 5000);
		typeForm(form, "委托代理诉讼", "邻居装修导致我家漏水，协商不成，委托王律师代理起诉。");
		money.setText("800");
		submitAndPay(form, null);
		Orders.Order order = submitted(form);
		assertEquals("2", order.caseType);
		// An order with a chosen lawyer is stored as entrusted to that lawyer rather than open.
		assertEquals(Orders.ENTRUSTED, order.status);
		assertEquals(String.valueOf(lawyer.id), order.lawyerUid);
		assertEquals("10001", order.caseStyle);
		// The contact phone is the login phone, since this test never types one.
		assertEquals("13840000005", order.casePhone);
		// 1000 minus 800 leaves 200.
		assertEquals(200, user.cash, 0.001);
		assertStored(order, photos);
	}

	@Test
	public void payPasswordNotSetThenLockedAfterTheLastWrongTry() throws Exception {
		login("13840000006", 100);
		// With no pay password on the server, the first PIN is answered with a dialog instead of a
		// check.
		user.payPassword = null;
		final boolean[] paid = new boolean[1];
		// The listener records a payment going through, which must never happen in this test.
		MyPwdPayDialog.setPayListener(new MyPwdPayDialog.PayPasswordListener() {
			@Override
			public void onPasswordInput(String password) {
				paid[0] = true;
			}

			@Override
			public void onPasswordFailed(String message) {
			}
		});
		MyPwdPayDialog pay = Robolectric.buildActivity(MyPwdPayDialog.class).setup().get();
		type(pay, "654321");
		AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		Dialog none = ShadowDialog.getLatestDialog();
		assertEquals("您没有设置支付密码", ((TextView) none.findViewById(R.id.imSubTitle)).getText().toString());
		// The negative button leads to setting a pay password: MeChangePasswordActivity started
		// with whereStartFrom 1013.
		none.findViewById(R.id.imNegativeButton).performClick();
		Intent setting = shadowOf(pay).getNextStartedActivity();
		assertEquals(MeChangePasswordActivity.class.getName(), setting.getComponent().getClassName());
		assertEquals(1013, setting.getIntExtra("whereStartFrom", 0));

		synchronized (Store.class) {
			user.payPassword = Store.md5("654321");
		}
		// Three tries in all. The wrong ones leave 2, then 1, the third locks, and after that even
		// the right PIN is answered with the lock.
		assertTrue(wrongTry(pay, "111111").contains("还可以输入2次"));
		assertTrue(wrongTry(pay, "222222").contains("还可以输入1次"));
		assertTrue(wrongTry(pay, "333333").contains("锁定"));
		assertTrue(wrongTry(pay, "654321").contains("锁定"));
		assertFalse(paid[0]);
		// Once locked, the pay screen stays open and nothing is paid.
		assertFalse(pay.isFinishing());
	}

	@Test
	public void aLawyersOrderTabCountsOpenOrdersAndAsksForVerification() throws Exception {
		int openDocuments = 0;
		// Counts the open document-writing orders (type 4) stored so far, including the one added
		// here, under the lock because server threads use the same list.
		synchronized (Store.class) {
			Orders.Order posted = new Orders.Order();
			posted.caseType = "4";
			posted.status = Orders.OPEN;
			posted.userUid = Store.addUser("13840000008", Store.md5("123456"), 0, null).id;
			Orders.orders.add(posted);
			for (Orders.Order o : Orders.orders) {
				if (o.status == Orders.OPEN && "4".equals(o.caseType)) {
					openDocuments++;
				}
			}
		}
		// The lawyer logs in only after the main screen shows the order tab, so the tab must
		// update itself when the login completes.
		Store.addUser("13840000007", Store.md5("123456"), 2, "李律师");
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_order).performClick();
		ShadowLooper.idleMainLooper();
		AppRunner.startIMService().getLoginManager().login("13840000007", "123456");
		final TextView documents = (TextView) main.findViewById(R.id.faobao_order_num_three);
		final String expected = String.valueOf(openDocuments);
		// The third counter must show the count worked out above, for example 1 when the added
		// order is the only open one.
		AppRunner.waitUntil(() -> documents.getText().toString().equals(expected));
		assertEquals(View.VISIBLE, main.findViewById(R.id.line4).getVisibility());
		// The lawyer is expected to be asked to verify before taking an order.
		main.findViewById(R.id.wenshudaixie_layout).performClick();
		AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertEquals(main.getString(R.string.fabao_user_authentication),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.imSubTitle)).getText().toString());
	}

	/* ---- the user's steps ---- */

	private void login(String phone, double cash) throws Exception {
		// Creates the customer with the given wallet and pay password 654321. It then logs in
		// through the IM service's login manager and waits for the token, which is set from
		// another thread.
		user = Store.addUser(phone, Store.md5("123456"), 0, null);
		user.cash = cash;
		user.payPassword = Store.md5("654321");
		AppRunner.startIMService().getLoginManager().login(phone, "123456");
		AppRunner.waitUntil(() -> UserManager.getInstance().getToken() != null);
	}

	private <T extends Activity> T fromOrderTab(String phone, double cash, int entry, Class<T> form) throws Exception {
		login(phone, cash);
		return fromOrderTab(entry, form);
	}

	/**
	 * Builds a new main screen, switches to the order tab, clicks the entry and builds the form
	 * that entry started.
	 */
	private static <T extends Activity> T fromOrderTab(int entry, Class<T> form) {
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_order).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(entry).performClick();
		return AppRunner.next(main, form);
	}

	/** Starts the picker the row opens for a result, as the system would. */
	private static <T extends Activity> T open(Activity form, int row, Class<T> picker) {
		// The shadow records a start for result twice, once as a for-result record and once as a
		// plain started intent.
		form.findViewById(row).performClick();
		// Peeks, so the for-result record is still there for back to take.
		ShadowActivity.IntentForResult started = shadowOf(form).peekNextStartedActivityForResult();
		// Drops the plain record, so later checks of started activities see only what comes after.
		shadowOf(form).getNextStartedActivity();
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		// Built with the form's intent, so the picker sees its extras.
		return Robolectric.buildActivity(picker, started.intent).setup().get();
	}

	/** Hands the finished picker's result back to the form. */
	private static void back(Activity form, Activity picker) {
		// The picker must already have called finish after its save or item click.
		assertTrue(picker.isFinishing());
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		// Delivers the picker's result code and intent to the form's onActivityResult, matched
		// through the request recorded when it was opened.
		shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static void pickCategory(Activity form) {
		ClassificationActivity categories = open(form, R.id.relativeLayout_title1, ClassificationActivity.class);
		((AdapterView<?>) categories.findViewById(R.id.order_type_picture_firsts)).performItemClick(null, 3, 3);
		back(form, categories);
		assertEquals("合同纠纷", ((TextView) form.findViewById(R.id.tv_class_text)).getText().toString());
	}

	private static void pickArea(Activity form, int row) {
		AreaDetailActivity area = open(form, row, AreaDetailActivity.class);
		// Keeps the area the picker starts with; in the legal-advice order this arrives as city
		// 110100.
		area.findViewById(R.id.btn_ok).performClick();
		back(form, area);
	}

	/** Picks a moment two days ahead; returns it as the form shows it. */
	private static String pickDeadline(Activity form, int row) {
		SelecetDateActivity picker = open(form, row, SelecetDateActivity.class);
		// Two days ahead keeps the deadline in the future whatever the current time. The time of
		// day stays as the picker has it.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 2);
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.chart_save).performClick();
		back(form, picker);
		// The picker's own result extra is the text the form shows, which time() parses later.
		return shadowOf(picker).getResultIntent().getStringExtra("selecet_date");
	}

	/** Opens the photo picker from the grid's add tile and hands back new files of the given sizes. */
	private static List<File> pickPhotos(Activity form, int... sizes) throws Exception {
		((AdapterView<?>) form.findViewById(R.id.gv_attach_picture_firsts)).performItemClick(null, 0, 0);
		// Position 0 of the grid is the add tile, which starts ImageGridActivity for a result with
		// where_start_from 110. Its plain record is dropped as in open.
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(110, started.intent.getIntExtra("where_start_from", 0));
		List<File> files = new ArrayList<File>();
		ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		for (int size : sizes) {
			File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
			byte[] bytes = new byte[size];
			// Seeded with the size, so each file's contents are random-looking but the same on
			// every run.
			new Random(size).nextBytes(bytes);
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.close();
			ImageItem item = new ImageItem();
			item.setImagePath(file.getPath());
			items.add(item);
			files.add(file);
		}
		// The picker itself is never built; its result, the list of chosen items, is delivered
		// directly.
		shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("itemList", items));
		return files;
	}

	/**
	 * Also ticks the agreement box, so any refusal comes from the other fields.
	 */
	private static void typeForm(Activity form, String title, String description) {
		((EditText) form.findViewById(R.id.et_info_title_content)).setText(title);
		((EditText) form.findViewById(R.id.add_content)).setText(description);
		((CheckBox) form.findViewById(R.id.legaladvice_agreement)).setChecked(true);
	}

	/**
	 * A refusal shows the given toast and starts no screen.
	 */
	private static void refused(Activity form, int message) {
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	/**
	 * The whole PIN goes into the first field; setting it is what submits the try.
	 */
	private static void type(MyPwdPayDialog pay, String pin) {
		((EditText) pay.findViewById(R.id.pay_edit0)).setText(pin);
	}

	/** Types a refused PIN; returns the text of the dialog that answers it. */
	private static String wrongTry(final MyPwdPayDialog pay, String pin) throws Exception {
		// The dialog fragment from a previous try may still be attached under the same tag, so the
		// wait looks for a different instance whose view has been created.
		final Fragment before = pay.getSupportFragmentManager().findFragmentByTag("showDialog");
		type(pay, pin);
		AppRunner.waitUntil(() -> {
			Fragment now = pay.getSupportFragmentManager().findFragmentByTag("showDialog");
			return now != null && now != before && now.getView() != null;
		});
		DialogFragment shown = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("showDialog");
		String text = ((TextView) shown.getView().findViewById(R.id.message)).getText().toString();
		// Dismissed, so the next try's dialog is a new fragment.
		shown.dismiss();
		return text;
	}

	/** Submits a paid form and types the pay password, first the wrong one if given. */
	private static void submitAndPay(Activity form, String wrongPin) throws Exception {
		form.findViewById(R.id.btn_ok).performClick();
		final MyPwdPayDialog pay = AppRunner.next(form, MyPwdPayDialog.class);
		if (wrongPin != null) {
			// The first wrong answer must leave two tries.
			assertTrue(wrongTry(pay, wrongPin).contains("还可以输入2次"));
		}
		type(pay, "654321");
		// The pay screen finishes only after the right PIN is accepted.
		AppRunner.waitUntil(() -> pay.isFinishing());
	}

	/** Waits for the success screen; returns the user's order on the stand-in. */
	private Orders.Order submitted(final Activity form) throws Exception {
		// The success screen is started after the server answers.
		AppRunner.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		OrderSubmitOkActivity ok = AppRunner.next(form, OrderSubmitOkActivity.class);
		Orders.Order order = orderOf(user);
		// The screen must show the server's order number, tying the screen to the order found.
		assertEquals("订单编号:" + order.orderSn, ((TextView) ok.findViewById(R.id.ordcer_sum_id)).getText().toString());
		return order;
	}

	/**
	 * Returns the user's first order in the shared list, or null if the user has none.
	 */
	private static Orders.Order orderOf(Store.User u) {
		synchronized (Store.class) {
			for (Orders.Order o : Orders.orders) {
				if (o.userUid == u.id) {
					return o;
				}
			}
			return null;
		}
	}

	private static void assertStored(Orders.Order order, List<File> photos) throws Exception {
		assertEquals(photos.size(), order.photos.size());
		for (int i = 0; i < photos.size(); i++) {
			// Read under the Store lock, like the other accesses to Orders here.
			synchronized (Store.class) {
				// Compares the file on disk with the bytes the server stored for the order's i-th
				// photo, in the order they were picked.
				assertArrayEquals(Files.readAllBytes(photos.get(i).toPath()),
						Orders.files.get(order.photos.get(i)).bytes.toByteArray());
			}
		}
	}

	private static void waitForText(Activity form, int id, final String text) throws Exception {
		final TextView view = (TextView) form.findViewById(id);
		// Uses contains, not equals, so text around the number still matches.
		AppRunner.waitUntil(() -> view.getText().toString().contains(text));
	}

	private static long time(String shown) throws Exception {
		// Parses the shown text as yyyy-MM-dd HH:mm in the default locale and time zone, and
		// returns epoch milliseconds, the form orders carry in caseEtime.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(shown).getTime();
	}
}
