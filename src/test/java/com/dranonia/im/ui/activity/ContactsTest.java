/*
 * Checks the contacts screen opened by ImUsers.openContacts: the friend list sorted by pinyin with
 * its side letter bar, the recent chat list with its pin and delete actions, and SearchActivity's
 * local search. Users and friendships are created with ImUsers and Peer before the screen opens.
 * Rows are read by asking the adapter for a fresh view at a position, so a check does not depend
 * on which rows are laid out. Taps on rows are checked through the next started intent and its
 * "1_" plus user id session key.
 */
package com.dranonia.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.im.fabao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Store;

/** The contacts screen: the friends by pinyin with the letter bar, the recent chats with their actions, the local search. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
		AppRunner.startIMService();
	}

	@Test
	public void friendsAreSortedByPinyinAndTheLetterBarJumpsToThem() throws Exception {
		Store.User me = ImUsers.add("13572000001", "张三", 0);
		Store.User li = ImUsers.add("13572000002", "李四", 0);
		Peer.befriend(ImUsers.add("13572000003", "王五", 0), me);
		Peer.befriend(li, me);
		Peer.befriend(ImUsers.add("13572000004", "阿明", 0), me);
		ContactFragmentActivity screen = ImUsers.openContacts(me);
		((ViewGroup) screen.findViewById(R.id.contact_tile)).getChildAt(0).performClick();
		ListView list = (ListView) screen.findViewById(R.id.department_contact_list);
		// The adapter counts four items for three friends; position 0 is not a friend, so names
		// are read from positions 1 to 3.
		AppRunner.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
		String[] names = new String[3];
		for (int i = 1; i <= 3; i++) {
			names[i - 1] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.contact_item_title)).getText().toString();
		}
		assertEquals("阿明 李四 王五", String.join(" ", names));

		View letters = screen.findViewById(R.id.sidrbar);
		// The letter bar has no layout pass here, so it is given a 24 by 270 size for a touch at y
		// 225 to land on a letter.
		letters.layout(0, 0, 24, 270);
		long now = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 225, 0));
		// The touch selects the row of the friend whose name starts with W and shows that letter
		// in the dialog view.
		assertEquals(3, list.getSelectedItemPosition());
		assertEquals("W", ((TextView) screen.findViewById(R.id.dialog)).getText().toString());

		// Position 2 is the friend whose chat is expected to open.
		shadowOf(list).performItemClick(2);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1_" + li.id, chat.getStringExtra(MessageActivity.KEY_SESSION_KEY));
	}

	@Test
	public void recentChatsGoOnTopAndAreDeleted() throws Exception {
		Store.User me = ImUsers.add("13572000011", "张三", 0);
		Peer.befriend(ImUsers.add("13572000012", "李四", 0), me);
		Peer.befriend(ImUsers.add("13572000013", "王五", 0), me);
		ContactFragmentActivity screen = ImUsers.openContacts(me);
		ListView chats = (ListView) screen.findViewById(R.id.all_contact_list);
		AppRunner.waitUntil(() -> chats.getAdapter().getCount() == 2);
		// Each befriended user has sent a greeting, so both recent chats exist without any
		// messages from the app.
		assertEquals("我是王五", rowText(chats, row(chats, "王五"), R.id.message_body));

		chats.getAdapter().getView(row(chats, "李四"), null, chats).findViewById(R.id.item_right_top).performClick();
		// Pinning moves the chat to the top and turns its button into the unpin label.
		AppRunner.waitUntil(() -> row(chats, "李四") == 0 && "取消置顶".equals(rowText(chats, 0, R.id.item_right_top)));
		chats.getOnItemLongClickListener().onItemLongClick(chats, null, 0, 0);
		// The long-press menu's item at index 2 unpins the chat again.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		AppRunner.waitUntil(() -> "置顶".equals(rowText(chats, row(chats, "李四"), R.id.item_right_top)));

		chats.getAdapter().getView(row(chats, "李四"), null, chats).findViewById(R.id.item_right_delete).performClick();
		// Deleting leaves the other chat as the only row.
		AppRunner.waitUntil(() -> chats.getAdapter().getCount() == 1 && row(chats, "王五") == 0);
	}

	/** The row of the chat with this name, or -1. */
	private static int row(ListView chats, String name) {
		for (int i = 0; i < chats.getAdapter().getCount(); i++) {
			if (name.equals(rowText(chats, i, R.id.shop_name))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theSearchFindsFriendsByNameOrPinyinAndOpensTheChat() throws Exception {
		Store.User me = ImUsers.add("13572000021", "张三", 0);
		Store.User li = ImUsers.add("13572000022", "李四", 0);
		Peer.befriend(li, me);
		Peer.befriend(ImUsers.add("13572000023", "王五", 0), me);
		ContactFragmentActivity screen = ImUsers.openContacts(me);
		screen.findViewById(R.id.view_search_input).performClick();
		SearchActivity search = AppRunner.next(screen, SearchActivity.class);
		EditText input = (EditText) search.findViewById(R.id.chat_title_search);
		ListView results = (ListView) search.findViewById(R.id.search);
		// A pinyin spelling finds the friend whose name is in Chinese characters.
		input.setText("lisi");
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("李四", rowText(results, 0, R.id.contact_item_title));
		input.setText("赵");
		assertEquals(0, results.getAdapter().getCount());
		// A query with no match leaves the list empty and shows the no-result layout.
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_no_search_result).getVisibility());
		input.setText("李");
		shadowOf(results).performItemClick(0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		assertEquals("1_" + li.id, chat.getStringExtra(MessageActivity.KEY_SESSION_KEY));
	}

	/**
	 * Builds a fresh row view for the position, so it works for rows that are not on screen.
	 */
	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
