/*
 * Drives the friend flows through the app's real activities under Robolectric. In the first test
 * one user sends a request from the contacts screen: popup, add friend, search, profile, then the
 * verify screen. That user logs out, and the other logs in, accepts from the new-friends row, and
 * the asker finds the friend after logging in again. Other tests put a Peer on a socket for one
 * side, so the app's outgoing packets can be read and answers pushed in. Search with no match, the
 * QR rows and a remark edit are covered too, and the helpers at the end read views by id.
 */
package com.dranonia.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Store;

/** Friends: one user asks from the contacts screen, the other accepts or refuses; search, QR code and remarks. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Runs before each test, starting the servers, resetting the app and starting the IM service
	 * in that order, so each test begins without the users and logins of the one before.
	 */
	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
		AppRunner.startIMService();
	}

	@Test
	public void oneAsksByPhoneAndTheOtherAccepts() throws Exception {
		// Each test adds its own pair of phone numbers, so no two tests in this class add the same
		// phone.
		Store.User a = ImUsers.add("13571000001", "张三", 0);
		Store.User b = ImUsers.add("13571000002", "李四", 0);
		// openContacts builds the screen before logging in, so the screen is already up when the
		// friend list arrives.
		ContactFragmentActivity contacts = ImUsers.openContacts(a);
		contacts.findViewById(R.id.view_popupwindow).performClick();
		// The popup is not part of the activity's view tree, so its add-friend item is reached
		// through the latest popup the shadow application recorded.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.msg_add_friend).performClick();
		ChatAddFriendActivity addFriend = AppRunner.next(contacts, ChatAddFriendActivity.class);
		addFriend.findViewById(R.id.rl_search_friend).performClick();
		SearchFriendActivity search = AppRunner.next(addFriend, SearchFriendActivity.class);
		// find only types the phone and taps search; the results come back later, so the wait
		// below needs both a set adapter and exactly one row.
		ListView results = find(search, b.phone);
		AppRunner.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
		shadowOf(results).performItemClick(0);
		UserInfoDetailActivity profile = AppRunner.next(search, UserInfoDetailActivity.class);
		// The profile fills in asynchronously; only after the name appears is the button label
		// checked, and it reads 加为好友 because the two are not friends yet.
		AppRunner.waitUntil(() -> "李四".equals(text(profile, R.id.tv_user_name)));
		assertEquals("加为好友", text(profile, R.id.btn_ok));
		profile.findViewById(R.id.btn_ok).performClick();
		AddFriendIsVerifyActivity verify = AppRunner.next(profile, AddFriendIsVerifyActivity.class);
		((EditText) verify.findViewById(R.id.et_ex_info)).setText("我是张三");
		verify.findViewById(R.id.chart_save).performClick();
		// The request must be out before a logs out, and the finishing verify screen is the sign
		// the test waits on.
		AppRunner.waitUntil(() -> verify.isFinishing());
		ImUsers.logout();

		ContactFragmentActivity contactsB = ImUsers.openContacts(b);
		ListView list = (ListView) contactsB.findViewById(R.id.department_contact_list);
		// Row 0 of the contact list is the new-friends entry, and its badge counts pending
		// requests: one here.
		AppRunner.waitUntil(() -> "1".equals(rowText(list, 0, R.id.tv_unread_newfriend_count)));
		shadowOf(list).performItemClick(0);
		ListView requests = (ListView) AppRunner.next(contactsB, NewFriendActivity.class).findViewById(R.id.lv_new_friend);
		assertEquals("我是张三", rowText(requests, 0, R.id.tv_ex_info));
		assertEquals("接受", rowText(requests, 0, R.id.tv_state));
		// rowText and this call build a fresh row through getView with a null convertView rather
		// than using a laid-out child, so the click reaches that row's tv_state listener.
		requests.getAdapter().getView(0, null, requests).findViewById(R.id.tv_state).performClick();
		// Two rows means the new-friends entry plus the one friend, with a's nickname at position
		// 1.
		AppRunner.waitUntil(() -> "已添加".equals(rowText(requests, 0, R.id.tv_state)) && list.getAdapter().getCount() == 2);
		assertEquals("张三", rowText(list, 1, R.id.contact_item_title));
		ImUsers.logout();

		ImUsers.login(a);
		// The contact store is filled at login, so finding b after a fresh login shows the
		// friendship was stored on the server, not only on b's screen.
		assertTrue(ContactDataStore.getInstance().containsUser(b.id));
	}

	@Test
	public void theAnswerReachesTheAskerOnline() throws Exception {
		Store.User a = ImUsers.add("13571000051", "张三", 0);
		Store.User b = ImUsers.add("13571000052", "李四", 0);
		// The Peer logs b in over its own socket and waits for the login reply before the test
		// goes on; finally closes that socket even if an assertion fails.
		Peer other = new Peer(b);
		try {
			ContactFragmentActivity contacts = ImUsers.openContacts(a);
			ListView list = (ListView) contacts.findViewById(R.id.department_contact_list);
			// Opening the verify screen directly with key_peerid skips the search path the first
			// test already covers.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendIsVerifyActivity.class)
					.putExtra("key_peerid", b.id);
			AddFriendIsVerifyActivity verify = Robolectric.buildActivity(AddFriendIsVerifyActivity.class, intent).setup().get();
			((EditText) verify.findViewById(R.id.et_ex_info)).setText("我是张三");
			verify.findViewById(R.id.chart_save).performClick();
			// The forwarded request is the sid 2, cid 0x212 packet; parsed as IMAddFriendReq, it
			// must carry a's id and the typed text as its signature.
			IMBuddy.IMAddFriendReq asked = IMBuddy.IMAddFriendReq.parseFrom(other.next(2, 0x212));
			assertEquals(a.id, asked.getUserId());
			assertEquals("我是张三", asked.getSignature());
			other.send(2, 0x214, IMBuddy.IMReverseAddFriendReq.newBuilder().setUserId(b.id).setFriendId(a.id)
					.setResStatus(IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE).build());
			// a sees b at row 1 without logging in again, so the agree answer is applied while
			// online.
			AppRunner.waitUntil(() -> list.getAdapter().getCount() == 2 && "李四".equals(rowText(list, 1, R.id.contact_item_title)));
		} finally {
			other.close();
		}
	}

	@Test
	public void aRequestRefusedOnTheNewFriendsScreenTellsTheAsker() throws Exception {
		Store.User a = ImUsers.add("13571000011", "张三", 0);
		Store.User b = ImUsers.add("13571000012", "李四", 0);
		Peer asker = new Peer(a);
		try {
			ContactFragmentActivity contacts = ImUsers.openContacts(b);
			ListView list = (ListView) contacts.findViewById(R.id.department_contact_list);
			// The new-friends screen is opened before any request exists, so the request must
			// appear on it live.
			shadowOf(list).performItemClick(0);
			ListView requests = (ListView) AppRunner.next(contacts, NewFriendActivity.class).findViewById(R.id.lv_new_friend);
			asker.send(2, 0x212, IMBuddy.IMAddFriendReq.newBuilder().setUserId(a.id).setFriendId(b.id).setGroupId(1)
					.setRemark("").setSignature("加个好友").build());
			// Both the request row and the unread badge on the contact list must update from the
			// one pushed packet.
			AppRunner.waitUntil(() -> requests.getAdapter().getCount() == 1 && "1".equals(rowText(list, 0, R.id.tv_unread_newfriend_count)));
			assertEquals("加个好友", rowText(requests, 0, R.id.tv_ex_info));
			// item_right_delete refuses; the asker then receives a sid 2, cid 0x222 packet whose
			// status must be REFUSE.
			requests.getAdapter().getView(0, null, requests).findViewById(R.id.item_right_delete).performClick();
			IMBuddy.IMFriendNotifyReq answer = IMBuddy.IMFriendNotifyReq.parseFrom(asker.next(2, 0x222));
			assertEquals(IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_REFUSE, answer.getResStatus());
			assertEquals(0, requests.getAdapter().getCount());
			// The badge becomes INVISIBLE, not GONE, and the list keeps only the new-friends row.
			assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_unread_newfriend_count).getVisibility());
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			asker.close();
		}
	}

	@Test
	public void aSearchForNoOneShowsNoResult() throws Exception {
		ImUsers.login(ImUsers.add("13571000021", "张三", 0));
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		find(search, "13571009999");
		// An unregistered phone must end with the no-result view shown and the progress view GONE.
		AppRunner.waitUntil(() -> search.findViewById(R.id.tv_no_search_res).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.search_progress).getVisibility());
	}

	@Test
	public void theQrRowsOpenTheScannerAndMyCode() throws Exception {
		Store.User a = ImUsers.add("13571000031", "张三", 0);
		ImUsers.login(a);
		ChatAddFriendActivity addFriend = Robolectric.buildActivity(ChatAddFriendActivity.class).setup().get();
		addFriend.findViewById(R.id.rl_qr_search_friend).performClick();
		AppRunner.next(addFriend, CaptureActivity.class);
		addFriend.findViewById(R.id.mine_qrcode_image).performClick();
		MineQRCodeActivity code = AppRunner.next(addFriend, MineQRCodeActivity.class);
		assertEquals("张三", text(code, R.id.tv_user_name));
		ImageView image = (ImageView) code.findViewById(R.id.iv_qrcode_img);
		// The wait holds once the image is a bitmap not made from the qrcode_image_nomarl
		// drawable, that is, once the generated code has replaced it.
		AppRunner.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.qrcode_image_nomarl);
	}

	@Test
	public void aRemarkRenamesTheFriend() throws Exception {
		Store.User a = ImUsers.add("13571000041", "张三", 0);
		Store.User b = ImUsers.add("13571000042", "李四", 0);
		// befriend makes b ask and a agree through two peers before a's app logs in, so the list
		// opens with two rows.
		Peer.befriend(b, a);
		ContactFragmentActivity contacts = ImUsers.openContacts(a);
		ListView list = (ListView) contacts.findViewById(R.id.department_contact_list);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFriendRemarkActivity.class)
				.putExtra("peerid", b.id).putExtra("remark", "");
		EditFriendRemarkActivity edit = Robolectric.buildActivity(EditFriendRemarkActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.edittext_remark)).setText("老李");
		edit.findViewById(R.id.tv_complete).performClick();
		AppRunner.waitUntil(() -> list.getAdapter().getCount() == 2 && "老李".equals(rowText(list, 1, R.id.contact_item_title)));
		ImUsers.logout();
		ImUsers.login(a);
		// The remark must survive a fresh login, so it was saved to the server and not only shown.
		assertEquals("老李", ContactDataStore.getInstance().findContact(b.id).getRemark());
	}

	/**
	 * Returns the result list at once without waiting; each caller waits on the state it needs.
	 */
	private static ListView find(SearchFriendActivity search, String keyword) {
		((EditText) search.findViewById(R.id.et_search_friend)).setText(keyword);
		search.findViewById(R.id.tv_search).performClick();
		return (ListView) search.findViewById(R.id.lv_search_friend);
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each call builds a new row from the adapter's current data, so it can be polled in a wait;
	 * position 0 is always the new-friends entry in these tests.
	 */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
