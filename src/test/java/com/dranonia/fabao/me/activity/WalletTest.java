/*
 * Exercises the wallet screens against the Store: a recharge that never changes the balance;
 * adding, listing, deleting and picking bank cards; withdrawals with their limits and records; VIP
 * purchase; a verified lawyer's business income; and coupons. Most tests start from wallet, which
 * logs in a user with a given balance and a known pay password and opens the wallet from the Me
 * tab. Actions go through taps and typed text. Outcomes are read both from the screens and from
 * the Store user or MeActions.me, so the screen and the server state must agree. Each expected
 * amount is the starting balance minus what the test spends.
 */
package com.dranonia.fabao.me.activity;

import static com.dranonia.fabao.me.activity.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.MeActions;
import stub.Store;

/** The wallet: recharge (never paid through a stand-in), bank cards, withdrawal, VIP and the records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	/** A logged-in user with a pay password and the balance, on the wallet screen. */
	private static MeWalletActivity wallet(double cash) throws Exception {
		Store.User user = login(0, "钱包用户", cash);
		// The Store keeps pay passwords as Store.md5 hashes, the same form the set-password flow
		// in MeTabTest writes, so pay() with PAY_PASSWORD is accepted.
		user.payPassword = Store.md5(PAY_PASSWORD);
		return openFromTab(meTab(), R.id.wallet, MeWalletActivity.class);
	}

	private static ListView list(android.app.Activity screen, int id) {
		// The screens hold PullToRefreshListView wrappers, and item clicks and adapters belong to
		// the inner ListView returned here.
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** Taps the row (list positions count the pull-to-refresh header). */
	private static void tapRow(ListView list, int position) {
		// Because the header takes position 0, position 1 is the first data row and position 2 the
		// second.
		list.performItemClick(null, position, 0);
	}

	@Test
	public void aRechargeIsNeverPaidThroughTheStandIns() throws Exception {
		MeWalletActivity wallet = wallet(10);
		Store.User user = Store.userByToken(UserManager.getInstance().getToken());
		MeRechargeActivity recharge = open(wallet, R.id.recharge, MeRechargeActivity.class);
		type(recharge, R.id.et_amount_of_money, "20");
		// The default payment choice fails with the 支付失败 toast and leaves the balance at 10.
		recharge.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast("支付失败");
		assertEquals(10, user.cash, 0);

		// With the kuaiqianbao option, payment is handed to FabaoNewActivity instead. Its web view
		// must load exactly the url extra, and the balance is still 10 afterwards.
		recharge.findViewById(R.id.kuaiqianbao_layout).performClick();
		recharge.findViewById(R.id.me_bt_button_model).performClick();
		Intent page = nextIntent(recharge);
		assertEquals(FabaoNewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(2323, page.getIntExtra("type", 0));
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("http://api.service.example/billPay.html?orderId="));
		// Robolectric only records started activities, so the bill page is built here from the
		// captured intent.
		FabaoNewActivity bill = Robolectric.buildActivity(FabaoNewActivity.class, page).setup().get();
		assertEquals(page.getStringExtra("url"), shadowOf(bill.web_base_WebView).getLastLoadedUrl());
		assertText(bill.getString(R.string.yinlian), bill, R.id.chart_title);
		assertEquals(10, user.cash, 0);
	}

	@Test
	public void cardsAreAddedMadeDefaultAndDeleted() throws Exception {
		MeWalletActivity wallet = wallet(0);
		Store.User user = Store.userByToken(UserManager.getInstance().getToken());
		// Row 2 of the wallet list (header counted) opens the bank-card list.
		tapRow(list(wallet, R.id.me_wallet_listview), 2);
		MeMyBankCardActivity cards = started(wallet, MeMyBankCardActivity.class);
		for (String number : new String[] { "6222020000001111", "6222020000002222" }) {
			// The add button is looked up again on every round, after the cards screen has
			// received the previous form's result.
			AppRunner.waitUntil(() -> cards.findViewById(R.id.add_banckcard) != null);
			MeAddBankCardActiviy form = open(cards, R.id.add_banckcard, MeAddBankCardActiviy.class);
			MeChoseBankActivity banks = open(form, R.id.which_bank_layout, MeChoseBankActivity.class);
			// Row 1 is the first bank in the bank list, and returnResult passes that choice back
			// to the form.
			tapRow(list(banks, R.id.bank_list), 1);
			returnResult(form, banks);
			type(form, R.id.bankcard_owner_name_content, "钱包用户");
			type(form, R.id.bankcard_NO_content, number);
			type(form, R.id.branch_bank_name, "北京分行");
			form.findViewById(R.id.me_bt_button_model).performClick();
			// A successful submission finishes the form, and its result is then delivered to the
			// cards screen.
			AppRunner.waitUntil(() -> form.isFinishing());
			returnResult(cards, form);
		}
		MeActions.Me me = MeActions.me(user);
		assertEquals(2, me.cards.size());
		// Both cards took the same first bank, so the second row must show it. Its number is cut
		// to the last four digits: 6222020000002222 shows as 尾号：2222.
		String bank = me.cards.get(0).bank;
		View secondRow = cards.bankCardAdapter.getView(1, null, cards.cardListView);
		assertEquals(bank, ((TextView) secondRow.findViewById(R.id.bank_name)).getText().toString());
		assertEquals("尾号：2222", ((TextView) secondRow.findViewById(R.id.bank_card_NO)).getText().toString());

		// The row's delete button also removes the card from the Store, leaving one card in both
		// lists.
		secondRow.findViewById(R.id.delete).performClick();
		AppRunner.waitUntil(() -> cards.bankCards.size() == 1);
		assertEquals(1, me.cards.size());

		// Tapping the remaining card picks it for the caller: the screen finishes with that card's
		// full number in bankcardNO.
		cards.cardListView.performItemClick(null, 0, 0);
		AppRunner.waitUntil(() -> cards.isFinishing());
		assertEquals("6222020000001111", shadowOf(cards).getResultIntent().getStringExtra("bankcardNO"));
	}

	@Test
	public void theCardholderNoteIsShownAgainWhenTheScreenTurns() throws Exception {
		login(0, "钱包用户", 0);
		// recreate() puts the activity through a configuration change, and the note dialog must
		// come back with the same text.
		ActivityController<MeAddBankCardActiviy> form = Robolectric.buildActivity(MeAddBankCardActiviy.class).setup();
		form.get().findViewById(R.id.about_bankcard_owner_name).performClick();
		String note = message(dialog(form.get()));
		assertEquals(note, message(dialog(form.recreate().get())));
	}

	/**
	 * Adds a card straight into the user's MeActions record and makes it the default. Ids are 900
	 * plus the current count, so a first card gets 900 and a second 901.
	 */
	private static MeActions.Card card(Store.User user, String number) {
		MeActions.Card card = new MeActions.Card();
		card.id = 900 + MeActions.me(user).cards.size();
		card.owner = user.nickname;
		card.number = number;
		card.bank = "中国银行";
		card.branch = "上海分行";
		MeActions.me(user).cards.add(card);
		MeActions.me(user).defaultCard = card.id;
		return card;
	}

	@Test
	public void aWithdrawalGoesToTheDefaultCardAndIsListed() throws Exception {
		MeWalletActivity wallet = wallet(200);
		Store.User user = Store.userByToken(UserManager.getInstance().getToken());
		card(user, "6216610000005678");
		tapRow(list(wallet, R.id.me_wallet_listview), 1);
		MeEnchashmentActivity draw = started(wallet, MeEnchashmentActivity.class);
		// The default card is shown as the last_foure_NO text followed by its last four digits,
		// 5678.
		waitForText(draw, R.id.bankcard_NO, draw.getString(R.string.last_foure_NO) + "5678");
		// Three amounts test the limits. 20 gives the less_than_50 toast, 500 exceeds the 200
		// balance (余额不足), and 60 passes on to the pay password.
		type(draw, R.id.amount_of_money_content, "20");
		draw.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast(draw.getString(R.string.less_than_50));
		type(draw, R.id.amount_of_money_content, "500");
		draw.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast("余额不足");
		type(draw, R.id.amount_of_money_content, "60");
		draw.findViewById(R.id.me_bt_button_model).performClick();
		pay(draw, PAY_PASSWORD);
		MeCommitSuccessActivity done = started(draw, MeCommitSuccessActivity.class);
		assertText("¥60.0", done, R.id.amount);
		// 200 − 60 = 140 is taken when the withdrawal is applied, before any review.
		assertEquals(140, user.cash, 0);
		MeActions.Draw applied = MeActions.me(user).draws.get(0);
		assertEquals("6216610000005678", applied.number);

		MeEnchashmentRecordActivity records = open(draw, R.id.chart_save, MeEnchashmentRecordActivity.class);
		AppRunner.waitUntil(() -> records.findViewById(R.id.me_enchashment_listview) != null
				&& list(records, R.id.me_enchashment_listview).getAdapter() != null);
		// Position 1 skips the header to reach the only record, which shows the card's last four
		// digits and the 申请中 status.
		View row = list(records, R.id.me_enchashment_listview).getAdapter().getView(1, null, null);
		assertEquals("尾号 5678", ((TextView) row.findViewById(R.id.bank_card_NO)).getText().toString());
		assertEquals("申请中", ((TextView) row.findViewById(R.id.status)).getText().toString());

		// Rejecting the withdrawal returns the 60, so the wallet figure goes back to "200".
		MeActions.reviewDraw(user, applied, false);
		AppRunner.waitUntil(() -> "200".equals(MeHelper.walletCash));
	}

	@Test
	public void vipIsBoughtFromTheWalletAndListedAsAPayment() throws Exception {
		Store.User user = login(0, "会员用户", 300);
		user.payPassword = Store.md5(PAY_PASSWORD);
		MainActivity_Fabao main = meTab();
		MeBuyVIPActivity vip = openFromTab(main, R.id.custmor_service, MeBuyVIPActivity.class);
		// A person is charged 198, and the button gives the pls_check toast until the radio button
		// is checked.
		waitForText(vip, R.id.fee_amount, "198");
		vip.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast(vip.getString(R.string.pls_check));
		vip.findViewById(R.id.radioButton).performClick();
		vip.findViewById(R.id.me_bt_button_model).performClick();
		pay(vip, PAY_PASSWORD);
		started(vip, MeCommitSuccessActivity.class);
		// 300 − 198 = 102 is left, and the VIP end time lies in the future.
		assertEquals(102, user.cash, 0);
		assertTrue(MeActions.me(user).vipEnd > System.currentTimeMillis());

		MeWalletActivity wallet = openFromTab(main, R.id.wallet, MeWalletActivity.class);
		MePayAndRechargeListActivity detail = open(wallet, R.id.me_pay_and_recharge_detail, MePayAndRechargeListActivity.class);
		// The purchase is the only payment record, described as 购买VIP会员.
		AppRunner.waitUntil(() -> detail.payRecords.size() == 1);
		assertEquals("购买VIP会员", detail.payRecords.get(0).get("payDes"));
	}

	@Test
	public void vipCostingMoreThanTheBalanceOffersARecharge() throws Exception {
		Store.User user = login(1, "小公司", 500);
		user.payPassword = Store.md5(PAY_PASSWORD);
		MainActivity_Fabao main = meTab();
		MeBuyVIPActivity vip = openFromTab(main, R.id.custmor_service, MeBuyVIPActivity.class);
		// A company is charged 998, more than its 500. The prompt's sure button opens
		// MeRechargeActivity and nothing is charged.
		waitForText(vip, R.id.fee_amount, "998");
		vip.findViewById(R.id.radioButton).performClick();
		vip.findViewById(R.id.me_bt_button_model).performClick();
		MyDialogFragment prompt = dialog(vip);
		assertEquals("余额不足，请先充值", message(prompt));
		prompt.getView().findViewById(R.id.sure).performClick();
		started(vip, MeRechargeActivity.class);
		assertEquals(500, user.cash, 0);
	}

	@Test
	public void aVerifiedLawyersIncomeGoesToTheOfficeAccount() throws Exception {
		Store.User lawyer = login(2, "赵律师", 0);
		// The lawyer is marked verified (userIscheck 2) and given office details directly in the
		// Store, without going through the form. The office account and bank name shown later come
		// from these check fields.
		lawyer.userIscheck = 2;
		JsonObject check = new JsonObject();
		check.addProperty("lawyerRealName", "赵明");
		check.addProperty("lawyerOffice", "明理律师事务所");
		check.addProperty("lawyerOfficePhone", "01088886666");
		check.addProperty("lawyerBankcode", "6222600000001234");
		check.addProperty("lawyerBankname", "中国工商银行");
		MeActions.me(lawyer).check = check;
		// An order income of 800 for order 7 and 15 aid points become the figures the screens must
		// show.
		MeActions.addIncome(lawyer, "订单收入", "20160301000001", 800, 7);
		MeActions.addScore(lawyer, MeActions.SCORE_AID, "法律援助", "20160301000002", 15);
		MainActivity_Fabao main = meTab();
		learnStatus(main, lawyer);

		MeLawAidScoreActivity aid = openFromTab(main, R.id.aid_score, MeLawAidScoreActivity.class);
		assertText("15", aid, R.id.me_tv_overage_NO);
		AppRunner.waitUntil(() -> aid.dataList.size() == 1);
		assertEquals("法律援助", aid.dataList.get(0).get("title"));

		MeBusinessIncomeActivity income = openFromTab(main, R.id.business_icome, MeBusinessIncomeActivity.class);
		assertText("800", income, R.id.me_tv_overage_NO);
		assertText("800元", income, R.id.total_income_amount);
		MePublicBankCardActivity office = open(income, R.id.public_bankcard, MePublicBankCardActivity.class);
		// The office card number is shown masked, keeping its first four and last four digits.
		waitForText(office, R.id.office_bankcard, "6222***********1234");
		assertText("明理律师事务所", office, R.id.office_name);

		MePayAndRechargeListActivity incomes = open(income, R.id.total_income, MePayAndRechargeListActivity.class);
		AppRunner.waitUntil(() -> incomes.payRecords.size() == 1);
		assertEquals("7", incomes.payRecords.get(0).get("orderId"));

		MeEnchashmentActivity draw = open(income, R.id.recharge, MeEnchashmentActivity.class);
		waitForText(draw, R.id.bank_name, "中国工商银行");
		type(draw, R.id.amount_of_money_content, "600");
		// The pay password is set just before submitting, after the withdrawal screen has loaded.
		lawyer.payPassword = Store.md5(PAY_PASSWORD);
		draw.findViewById(R.id.me_bt_button_model).performClick();
		pay(draw, PAY_PASSWORD);
		started(draw, MeCommitSuccessActivity.class);
		// The 600 is taken from the business balance (800 − 600 = 200), and the draw is recorded
		// with drawType 2.
		assertEquals(200, MeActions.me(lawyer).businessCash, 0);
		assertEquals(2, MeActions.me(lawyer).draws.get(0).drawType);
	}

	@Test
	public void couponsShowTheFreeOrdersLeft() throws Exception {
		MeWalletActivity wallet = wallet(0);
		// Row 4 (header counted) opens the coupons. The query line counts 1 free question left
		// this year, and the ad line shows no_free_chance_left.
		tapRow(list(wallet, R.id.me_wallet_listview), 4);
		MeCouponActivity coupons = started(wallet, MeCouponActivity.class);
		waitForText(coupons, R.id.query_detail, "本年还有1次" + coupons.getString(R.string.free_question) + "机会");
		assertText("本年" + coupons.getString(R.string.no_free_chance_left), coupons, R.id.ad_detail);
	}
}
