/*
 * Checks the Me tab inside MainActivity_Fabao: the figures it shows once a user logs in, and the
 * prompts placed before the wallet and recharge screens. Login happens either through
 * ConnectionManager after starting the IM service, or through the login helper when a test only
 * needs a user in place. For lawyers the wallet gate follows MeHelper.authStatus, which
 * learnStatus refreshes after userIscheck changes in the Store. One test moves a single lawyer
 * through the unverified, pending and approved states in that order.
 */
package com.dranonia.fabao.me.fragment;

import static com.dranonia.fabao.me.activity.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.LoginFabaoActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.me.activity.MeChangePasswordActivity;
import com.dranonia.fabao.me.activity.MeLawyerAnthenticateActivity;
import com.dranonia.fabao.me.activity.MeRechargeActivity;
import com.dranonia.fabao.me.activity.MeWalletActivity;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ConnectionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.MeActions;
import stub.Store;

/** The Me tab: header and wallet figures from the stand-in, and the gates in front of its screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	@Test
	public void aGuestLogsInFromTheTabWhichThenShowsTheUserAndTheWallet() throws Exception {
		AppRunner.startIMService();
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_me).performClick();
		// Idling the main looper lets the tab switch finish before the header row is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		// With no one logged in, the user-info row leads to the login screen.
		openFromTab(main, R.id.me_user_infor, LoginFabaoActivity.class);
		// The user is created only after the login screen has opened, and logging in through
		// ConnectionManager must then fill the tab.
		Store.User user = Store.addUser("13760100001", Store.md5(PASSWORD), 0, "小林");
		user.cash = 35.5;
		// Earned 30 minus spent 12 gives the score of 18 asserted below.
		MeActions.addScore(user, MeActions.SCORE_EARNED, "首单奖励", "S1", 30);
		MeActions.addScore(user, MeActions.SCORE_SPENT, "兑换", "S2", 12);
		ConnectionManager.getInstance().login("13760100001", PASSWORD);
		AppRunner.waitUntil(() -> "35.5".equals(((TextView) tab(main, R.id.tv_overage_content)).getText().toString()));
		assertEquals("18", ((TextView) tab(main, R.id.tv_score_content)).getText().toString());
		assertEquals("小林", ((TextView) tab(main, R.id.me_tv_username)).getText().toString());
		// The id line is the faxinid text followed by the user's id.
		assertEquals(main.getString(R.string.faxinid) + user.id, ((TextView) tab(main, R.id.fabaoid)).getText().toString());
	}

	@Test
	public void aLawyersStatusIsKnownRightAfterLogin() throws Exception {
		login(2, "周律师", 0);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		// authStatus reaches 0 without learnStatus and without opening the Me tab. The left menu's
		// wallet then shows the 营收钱包 prompt.
		AppRunner.waitUntil(() -> MeHelper.authStatus == 0);
		main.findViewById(R.id.id_left_menu).findViewById(R.id.wallet).performClick();
		assertEquals("认证后才能使用营收钱包", message(dialog(main)));
	}

	@Test
	public void aLawyersWalletOpensOnlyOnceVerified() throws Exception {
		Store.User lawyer = login(2, "王律师", 0);
		MainActivity_Fabao main = meTab();
		learnStatus(main, lawyer);
		// While unverified, the wallet gives a prompt whose sure button opens the lawyer
		// verification form.
		tab(main, R.id.wallet).performClick();
		MyDialogFragment prompt = dialog(main);
		assertEquals("认证后才能使用个人钱包", message(prompt));
		prompt.getView().findViewById(R.id.sure).performClick();
		started(main, MeLawyerAnthenticateActivity.class);

		// When pending (userIscheck 1), the prompt changes to the 审核中 text and its sure button
		// starts nothing.
		lawyer.userIscheck = 1;
		learnStatus(main, lawyer);
		tab(main, R.id.wallet).performClick();
		prompt = dialog(main);
		assertEquals("认证资料审核中，请耐心等待", message(prompt));
		prompt.getView().findViewById(R.id.sure).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		// Once approved and refreshed, the same tap opens the wallet directly.
		MeActions.review(lawyer, true);
		learnStatus(main, lawyer);
		openFromTab(main, R.id.wallet, MeWalletActivity.class);
	}

	@Test
	public void rechargeAsksForAPayPasswordFirst() throws Exception {
		// This user has no pay password, so opening recharge shows a prompt whose sure button
		// leads to setting one.
		Store.User user = login(1, "某公司", 0);
		MeWalletActivity wallet = openFromTab(meTab(), R.id.wallet, MeWalletActivity.class);
		MeRechargeActivity recharge = open(wallet, R.id.recharge, MeRechargeActivity.class);
		MyDialogFragment prompt = dialog(recharge);
		assertEquals("请先设置支付密码", message(prompt));
		prompt.getView().findViewById(R.id.sure).performClick();
		MeChangePasswordActivity setPay = started(recharge, MeChangePasswordActivity.class);
		// The form takes the login password first, then the new pay password twice.
		type(setPay, R.id.et_login_password, PASSWORD);
		type(setPay, R.id.et_new_password, PAY_PASSWORD);
		type(setPay, R.id.et_input_again_password, PAY_PASSWORD);
		setPay.findViewById(R.id.me_bt_button_model).performClick();
		// existPwd turns 1, and the Store holds the MD5 of the new pay password.
		AppRunner.waitUntil(() -> MeHelper.existPwd == 1);
		assertEquals(Store.md5(PAY_PASSWORD), user.payPassword);
	}
}
