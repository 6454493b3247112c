/*
 * Opens UserInfoDetailActivity for three kinds of user, person, company and lawyer, added with
 * types 0, 1 and 2. Their profile fields are set through MeActions before the viewer logs in, and
 * the test checks the card each one shows and which sections are visible. It then checks that the
 * chat and add buttons start the right screens. A second test opens a friend's card from the
 * contacts long-press menu and checks that it offers a chat with the right session key.
 */
package com.dranonia.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dranonia.AppRunner;
import com.dranonia.im.fabao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.MeActions;
import stub.Store;

/** A user's profile: the person, company or lawyer card from the web service, then add or chat. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Each test starts with the servers started, the app reset and the IM service started, in that
	 * order.
	 */
	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
		AppRunner.startIMService();
	}

	/**
	 * Holds the controller of the card now open, so that open can close it before showing the next
	 * one.
	 */
	private ActivityController<UserInfoDetailActivity> shown;

	/** As an order's screen opens the profile of its lawyer or customer (the one shown before is closed). */
	private UserInfoDetailActivity open(Store.User user) {
		if (shown != null) {
			// Closing the earlier card first leaves only one profile activity alive while the next
			// is checked.
			shown.pause().stop().destroy();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class)
				.putExtra("USERINFO_PEERID", user.id);
		shown = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup();
		return shown.get();
	}

	@Test
	public void eachKindOfUserHasItsCard() throws Exception {
		Store.User person = ImUsers.add("13573000002", "李四", 0);
		// The profile fields are set before the viewer logs in.
		MeActions.me(person).description = "喜欢读法条";
		MeActions.me(person).sex = 1;
		Store.User company = ImUsers.add("13573000003", "大华公司", 1);
		MeActions.me(company).description = "做进出口";
		Store.User lawyer = ImUsers.add("13573000004", "王律师", 2);
		MeActions.me(lawyer).skillIds = "10002,10004";
		MeActions.me(lawyer).description = "十年婚姻案件";
		ImUsers.login(ImUsers.add("13573000001", "张三", 0));

		UserInfoDetailActivity card = open(person);
		// Card data arrives later, so the test waits on a field set only from the web reply before
		// checking the rest; sex 1 must show as 男.
		AppRunner.waitUntil(() -> "喜欢读法条".equals(FriendsTest.text(card, R.id.tv_personal_signature_value)));
		assertEquals("李四", FriendsTest.text(card, R.id.tv_user_name));
		assertEquals("男", FriendsTest.text(card, R.id.tv_personal_sex_value));
		assertEquals(View.VISIBLE, card.findViewById(R.id.include_person_info).getVisibility());

		UserInfoDetailActivity companyCard = open(company);
		AppRunner.waitUntil(() -> "做进出口".equals(FriendsTest.text(companyCard, R.id.tv_company_des_value)));
		assertEquals("大华公司", FriendsTest.text(companyCard, R.id.tv_company_name));
		// A company card hides the person section.
		assertEquals(View.GONE, companyCard.findViewById(R.id.include_person_info).getVisibility());

		UserInfoDetailActivity lawyerCard = open(lawyer);
		AppRunner.waitUntil(() -> "十年婚姻案件".equals(FriendsTest.text(lawyerCard, R.id.tv_lawyer_personal_des_info)));
		// The two skill ids come back as two names, one per line, in the order they were given.
		assertEquals("婚姻家庭\n交通事故", FriendsTest.text(lawyerCard, R.id.tv_law_specialty_info));
		assertEquals(View.VISIBLE, lawyerCard.findViewById(R.id.include_lawyer_info).getVisibility());

		// btn_cancel starts MessageActivity and btn_ok starts the verify screen for this user, who
		// is not a friend.
		lawyerCard.findViewById(R.id.btn_cancel).performClick();
		Intent chat = shadowOf(lawyerCard).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
		lawyerCard.findViewById(R.id.btn_ok).performClick();
		AppRunner.next(lawyerCard, AddFriendIsVerifyActivity.class);
	}

	@Test
	public void aFriendsProfileFromTheContactsOffersTheChat() throws Exception {
		Store.User a = ImUsers.add("13573000011", "张三", 0);
		Store.User b = ImUsers.add("13573000012", "李四", 0);
		Peer.befriend(b, a);
		ContactFragmentActivity contacts = ImUsers.openContacts(a);
		ListView list = (ListView) contacts.findViewById(R.id.department_contact_list);
		// Two rows: the new-friends entry at 0 and b at 1.
		AppRunner.waitUntil(() -> list.getAdapter().getCount() == 2);
		// The long-click listener is called directly for position 1, and item 1 of the dialog it
		// opens starts the profile.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		UserInfoDetailActivity card = AppRunner.next(contacts, UserInfoDetailActivity.class);
		AppRunner.waitUntil(() -> "李四".equals(FriendsTest.text(card, R.id.tv_user_name)));
		assertEquals("发消息", FriendsTest.text(card, R.id.btn_ok));
		card.findViewById(R.id.btn_ok).performClick();
		Intent chat = shadowOf(card).getNextStartedActivity();
		// For a friend btn_ok reads 发消息 and starts a chat whose session key is "1_" followed by
		// b's id, and the card finishes itself.
		assertEquals("1_" + b.id, chat.getStringExtra(MessageActivity.KEY_SESSION_KEY));
		assertTrue(card.isFinishing());
	}
}
