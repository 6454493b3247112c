/*
 * Runs chat flows between the app's logged-in user and a Peer client that connects to the same
 * servers as another user. Peer sends and receives IMMsgData, ImUsers adds and logs in users, and
 * the tests assert on MessageActivity's adapter and list rows after polling with
 * AppRunner.waitUntil. openChat builds MessageActivity with a "1_" plus user id session key and
 * waits for its login user. Media tests write real files into the app's external files dir and
 * register them with MediaStoreRows so the pickers list them.
 */
package com.dranonia.im.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.MediaStoreRows;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.connect.UnreadMsgManager;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMMessage;
import com.dranonia.im.ui.widget.GifView;
import com.google.protobuf.ByteString;
import com.mogujie.tt.Security;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stub.Store;

/** Chats between two users on one stand-in: the app's user and a peer online beside it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
		AppRunner.startIMService();
	}

	/** Opens the chat with the user as ChatLauncher does. */
	static MessageActivity openChat(Store.User peer) throws Exception {
		MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra(MessageActivity.KEY_SESSION_KEY, "1_" + peer.id)).setup().get();
		// loginUser is filled asynchronously after setup; the tests use the chat only once it is
		// set.
		AppRunner.waitUntil(() -> chat.loginUser != null);
		return chat;
	}

	static String text(MessageActivity chat, int position) {
		// Callers use it only at positions that hold a text MessageEntity; other entity types
		// would fail the cast.
		return ((MessageEntity) chat.msgAdapter.getItem(position)).getContent();
	}

	@Test
	public void textAndEmojiBothWaysWithUnreadCounts() throws Exception {
		Store.User a = ImUsers.add("13580000011", "甲", 0);
		Store.User b = ImUsers.add("13580000012", "乙", 0);
		// Both messages are sent before the app's user logs in, so they arrive as two unread
		// messages on the recent chat row.
		Peer.befriend(a, b);
		Peer peer = new Peer(a);
		peer.text(b, "你好");
		peer.text(b, "在吗");

		ImUsers.login(b);
		ContactFragmentActivity contacts = Robolectric.buildActivity(ContactFragmentActivity.class).setup().get();
		ListView recent = (ListView) contacts.findViewById(R.id.all_contact_list);
		AppRunner.waitUntil(() -> recent.getAdapter().getCount() == 1 && unread(recent).getVisibility() == View.VISIBLE);
		assertEquals("2", unread(recent).getText().toString());

		// Opening the chat is what clears the unread badge checked below.
		recent.performItemClick(recent.getChildAt(0), 0, 0);
		MessageActivity chat = AppRunner.next(contacts, MessageActivity.class);
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 2);
		assertEquals("你好", text(chat, 0));
		AppRunner.waitUntil(() -> unread(recent).getVisibility() != View.VISIBLE);

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到");
		chat.findViewById(R.id.show_emo_btn).performClick();
		// The emoji panel fills asynchronously; firstGrid finds its first GridView wherever it
		// sits in the panel.
		AppRunner.waitUntil(() -> firstGrid(chat.emoPanel) != null && firstGrid(chat.emoPanel).getChildCount() > 0);
		GridView faces = firstGrid(chat.emoPanel);
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		// Clicking the first face appends it to the typed text, so the exact string sent is read
		// back rather than assumed.
		String sent = ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString();
		chat.findViewById(R.id.send_message_btn).performClick();
		assertEquals(sent, Peer.plain(peer.receive()));

		peer.text(b, "再见");
		// Four items: the two received messages, the one sent and the new reply.
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 4);
		assertEquals("再见", text(chat, 3));

		// stored in the order written, the reply under the server's id
		chat.findViewById(R.id.iv_goback).performClick();
		// Reopening loads the conversation from local storage, so positions 2 and 3 check the
		// stored order.
		MessageActivity again = openChat(a);
		AppRunner.waitUntil(() -> again.msgAdapter.getCount() == 4);
		assertEquals(sent, text(again, 2));
		assertEquals("再见", text(again, 3));
	}

	@Test
	public void aMessageTheServerNeverAcknowledgesIsMarkedFailed() throws Exception {
		ImUsers.login(ImUsers.add("13580000091", "乙", 0));
		// The session points at user id 99999, for whom no user is added in Store.
		MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra(MessageActivity.KEY_SESSION_KEY, "1_99999")).setup().get();
		AppRunner.waitUntil(() -> chat.loginUser != null);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("有人吗");
		chat.findViewById(R.id.send_message_btn).performClick();
		ListView rows = chat.messageListView.getRefreshableView();
		// Advancing the clock 1 second past PacketCallback.DEFAULT_TIMEOUT lets the send timeout
		// fire.
		ShadowLooper.idleMainLooper(PacketCallback.DEFAULT_TIMEOUT + 1000, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, rows.findViewById(R.id.message_state_failed).getVisibility());
	}

	@Test
	public void fileUploadThenDownload() throws Exception {
		Store.User a = ImUsers.add("13580000021", "甲", 0);
		Store.User b = ImUsers.add("13580000022", "乙", 0);
		byte[] bytes = new byte[300000];
		// A fixed seed gives the same 300000 bytes each run, compared byte for byte after the
		// download.
		new java.util.Random(8).nextBytes(bytes);
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "合同.txt");
		java.nio.file.Files.write(file.toPath(), bytes);
		MediaStoreRows.install();
		MediaStoreRows.add("external/file", file, bytes.length);

		ImUsers.login(a);
		MessageActivity chat = openChat(b);
		chat.findViewById(R.id.show_add_photo_btn).performClick();
		chat.findViewById(R.id.send_file_photo).performClick();
		FileSelectSendActivity picker = AppRunner.next(chat, FileSelectSendActivity.class);
		ExpandableListView docs = (ExpandableListView) picker.findViewById(R.id.expendlist);
		AppRunner.waitUntil(() -> docs.getVisibility() == View.VISIBLE);
		docs.expandGroup(3);
		// The expandable list's child views include group headers, so the wait for more than four
		// views comes before picking view index 4.
		AppRunner.waitUntil(() -> docs.getChildCount() > 4);
		docs.getChildAt(4).findViewById(R.id.checked).performClick();
		picker.findViewById(R.id.send_to).performClick();
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 1);
		FileMessage sent = (FileMessage) chat.msgAdapter.getItem(0);
		// The sender waits for file message type 1 before logging out, so the upload is done
		// before the other user logs in.
		AppRunner.waitUntil(() -> sent.getFileMsgType() == 1);
		chat.findViewById(R.id.iv_goback).performClick();
		ImUsers.logout();

		ImUsers.login(b);
		MessageActivity received = openChat(a);
		AppRunner.waitUntil(() -> received.msgAdapter.getCount() == 1);
		FileMessage offered = (FileMessage) received.msgAdapter.getItem(0);
		assertEquals("合同.txt", offered.getFileName());
		assertEquals(7, offered.getFileType());
		ListView list = received.messageListView.getRefreshableView();
		AppRunner.waitUntil(() -> list.getChildCount() > 1);
		list.getChildAt(1).performClick();
		// Clicking the file row starts the download; the wait ends when the message reaches type
		// 12.
		AppRunner.waitUntil(() -> ((FileMessage) received.msgAdapter.getItem(0)).getFileMsgType() == 12);
		FileMessage downloaded = (FileMessage) received.msgAdapter.getItem(0);
		assertArrayEquals(bytes, java.nio.file.Files.readAllBytes(new File(downloaded.getPath()).toPath()));

		received.findViewById(R.id.iv_goback).performClick();
		MessageActivity again = openChat(a);
		AppRunner.waitUntil(() -> again.msgAdapter.getCount() == 1);
		// After reopening, the stored message keeps the downloaded path and state, so the file is
		// not offered for download again.
		assertEquals(downloaded.getPath(), ((FileMessage) again.msgAdapter.getItem(0)).getPath());
		assertEquals(12, ((FileMessage) again.msgAdapter.getItem(0)).getFileMsgType());
	}

	@Test
	public void olderMessagesLoadOnPullingDown() throws Exception {
		Store.User a = ImUsers.add("13580000031", "甲", 0);
		Store.User b = ImUsers.add("13580000032", "乙", 0);
		Peer peer = new Peer(a);
		// Timestamps one second apart, all within the last 100 seconds, fix the order of the 20
		// messages.
		int start = (int) (System.currentTimeMillis() / 1000) - 100;
		for (int i = 1; i <= 20; i++) {
			peer.text(b, "第" + i + "条", start + i);
		}
		ImUsers.login(b);
		MessageActivity chat = openChat(a);
		// The first load shows 18 messages, so the oldest two are left for the pull-down.
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 18);
		assertEquals("第3条", text(chat, 0));
		// the pull-down's call (its header scrolls in on the animation clock)
		chat.onRefresh(chat.messageListView);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 20);
		assertEquals("第1条", text(chat, 0));
		// All 20 are now shown, oldest first.
		assertEquals("第20条", text(chat, 19));

		// what was read stays read
		chat.findViewById(R.id.iv_goback).performClick();
		ImUsers.logout();
		peer.text(b, "第21条");
		ImUsers.login(b);
		// Only the message sent while logged out counts as unread; the 20 opened earlier do not.
		AppRunner.waitUntil(() -> UnreadMsgManager.getInstance().getTotalUnreadCount() == 1);
	}

	@Test
	public void pictureSentFromThePickerOpensInAViewer() throws Exception {
		Store.User a = ImUsers.add("13580000041", "甲", 0);
		Store.User b = ImUsers.add("13580000042", "乙", 0);
		File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "照片.png");
		// A 40 by 30 red PNG is written so the picker has a real image file of known size.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
		MediaStoreRows.install();
		MediaStoreRows.add("external/images/media", picture, picture.length());

		ImUsers.login(a);
		MessageActivity chat = openChat(b);
		chat.findViewById(R.id.show_add_photo_btn).performClick();
		chat.findViewById(R.id.take_photo_btn).performClick();
		ImageGridActivity grid = AppRunner.next(chat, ImageGridActivity.class);
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		// The grid shows two cells: cell 0 opens the camera and cell 1 is the registered picture.
		AppRunner.waitUntil(() -> cells.getChildCount() == 2);
		cells.getChildAt(1).performClick();
		grid.findViewById(R.id.finish).performClick();
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 1);
		FileMessage sent = (FileMessage) chat.msgAdapter.getItem(0);
		AppRunner.waitUntil(() -> sent.getFileMsgType() == 1);
		// The sent message records the file's size on disk.
		assertEquals(picture.length(), sent.getFileSize());

		ListView list = chat.messageListView.getRefreshableView();
		AppRunner.waitUntil(() -> list.getChildCount() > 1);
		list.getChildAt(1).performClick();
		// Tapping the picture row starts an ACTION_VIEW intent with the image type and the file's
		// path.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/png", view.getType());
		assertEquals(picture.getPath(), view.getData().getPath());

		// a camera that answers with a content address: the photo it saved is sent
		chat.findViewById(R.id.take_photo_btn).performClick();
		ImageGridActivity camera = AppRunner.next(chat, ImageGridActivity.class);
		GridView tiles = (GridView) camera.findViewById(R.id.gridview);
		AppRunner.waitUntil(() -> tiles.getChildCount() == 2);
		tiles.getChildAt(0).performClick();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		// The test plays the camera: it copies the picture to the EXTRA_OUTPUT path the app asked
		// for, then answers with a content uri.
		java.nio.file.Files.copy(picture.toPath(), new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 2);
	}

	@Test
	public void aStillGifWithoutFrameControlPlays() {
		// GIF87a, 1x1, two colours, one image and no graphic control extension
		byte[] gif = { 'G', 'I', 'F', '8', '7', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';' };
		// The test has no assertions; it passes when setBytes, play and stop run without throwing
		// on this image.
		GifView view = new GifView(RuntimeEnvironment.getApplication());
		view.setBytes(gif);
		view.play();
		view.stop();
	}

	@Test
	public void delegatingWhileUncheckedExplainsWhyAlsoAfterTheScreenTurns() throws Exception {
		Store.User a = ImUsers.add("13580000071", "甲", 0);
		Store.User b = ImUsers.add("13580000072", "乙", 0);
		ImUsers.login(b);
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra(MessageActivity.KEY_SESSION_KEY, "1_" + a.id)).setup();
		AppRunner.waitUntil(() -> controller.get().loginUser != null);
		controller.get().findViewById(R.id.show_add_photo_btn).performClick();
		// The delegate button is clicked while the peer has not authorised it, which shows the
		// auth_tip dialog.
		controller.get().findViewById(R.id.chat_case_delegate).performClick();
		String tip = controller.get().getString(R.string.im_auth_tip_mine);
		AppRunner.waitUntil(() -> tip.equals(authTip(controller.get())));
		// Recreating the activity acts as a screen rotation; the same tip text must be shown again
		// afterwards.
		MessageActivity turned = controller.recreate().get();
		AppRunner.waitUntil(() -> tip.equals(authTip(turned)));
	}

	static String authTip(MessageActivity chat) {
		// Null while the fragment is absent or its dialog is not yet created, which the waitUntil
		// conditions treat as not shown yet.
		DialogFragment shown = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("auth_tip");
		return shown == null || shown.getDialog() == null ? null
				: ((TextView) shown.getDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void placesAreSharedAndShown() throws Exception {
		Store.User a = ImUsers.add("13580000051", "甲", 0);
		Store.User b = ImUsers.add("13580000052", "乙", 0);
		Peer peer = new Peer(a);
		ImUsers.login(b);
		MessageActivity chat = openChat(a);
		chat.findViewById(R.id.show_add_photo_btn).performClick();
		chat.findViewById(R.id.position_share_parent).performClick();
		PositionShareActivity share = AppRunner.next(chat, PositionShareActivity.class);
		ListView nearby = (ListView) share.findViewById(R.id.map_data_listview);
		// The nearby list fills asynchronously and must offer more than one place before the
		// search.
		AppRunner.waitUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 1);
		share.findViewById(R.id.search_key).performClick();
		((EditText) share.findViewById(R.id.et_map_search_key)).setText("故宫");
		share.findViewById(R.id.tv_search_key).performClick();
		ListView found = (ListView) share.findViewById(R.id.search_data_listview);
		AppRunner.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		found.performItemClick(found.getChildAt(0), 0, 0);
		// Advances the clock so the selection of the found place takes effect before saving.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		share.findViewById(R.id.chart_save).performClick();
		IMMessage.IMMsgData place = peer.receive();
		assertEquals(IMBaseDefine.MsgType.MSG_TYPE_LOCATION_SHARING, place.getMsgType());
		// The sent place is a JSON string; its snippet field holds the address of the searched
		// place.
		assertEquals("北京市东城区景山前街4号", new JSONObject(Peer.plain(place)).getString("snippet"));

		peer.send(3, 0x301, IMMessage.IMMsgData.newBuilder().setFromUserId(a.id).setToSessionId(b.id)
				.setCreateTime((int) (System.currentTimeMillis() / 1000)).setMsgType(IMBaseDefine.MsgType.MSG_TYPE_LOCATION_SHARING)
				.setMsgData(ByteString.copyFrom(Security.getInstance().EncryptMsg(
						"{\"latitude\":31.24,\"longitude\":121.4905,\"snippet\":\"中山东一路\",\"url\":\"\"}"))).build());
		AppRunner.waitUntil(() -> chat.msgAdapter.getCount() == 2);
		ListView list = chat.messageListView.getRefreshableView();
		AppRunner.waitUntil(() -> list.getChildCount() > 2);
		// Clicking the received place opens PositionShareActivity showing that place's snippet.
		list.getChildAt(2).findViewById(R.id.message_content).performClick();
		PositionShareActivity shown = AppRunner.next(chat, PositionShareActivity.class);
		assertEquals("中山东一路", ((TextView) shown.findViewById(R.id.location_area)).getText().toString());
	}

	@Test
	public void emptyMessagesAndFilesOverTheLimitAreRefused() throws Exception {
		Store.User a = ImUsers.add("13580000061", "甲", 0);
		Store.User b = ImUsers.add("13580000062", "乙", 0);
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "录像说明.txt");
		java.nio.file.Files.write(file.toPath(), new byte[10]);
		MediaStoreRows.install();
		// The registered size is 200 MB while the file on disk is 10 bytes, so the picker's limit
		// check works from the recorded size.
		MediaStoreRows.add("external/file", file, 200L * 1024 * 1024);

		ImUsers.login(a);
		MessageActivity chat = openChat(b);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("   ");
		chat.findViewById(R.id.send_message_btn).performClick();
		assertEquals(chat.getString(R.string.message_null), ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.msgAdapter.getCount());

		chat.findViewById(R.id.show_add_photo_btn).performClick();
		chat.findViewById(R.id.send_file_photo).performClick();
		FileSelectSendActivity picker = AppRunner.next(chat, FileSelectSendActivity.class);
		ExpandableListView docs = (ExpandableListView) picker.findViewById(R.id.expendlist);
		AppRunner.waitUntil(() -> docs.getVisibility() == View.VISIBLE);
		docs.expandGroup(3);
		AppRunner.waitUntil(() -> docs.getChildCount() > 4);
		docs.getChildAt(4).findViewById(R.id.checked).performClick();
		assertEquals(picker.getString(R.string.file_size_max_200m), ShadowToast.getTextOfLatestToast());
		picker.findViewById(R.id.send_to).performClick();
		// The oversized file was not selected, so sending reports an empty selection and no
		// message is added.
		assertEquals(picker.getString(R.string.file_select_null), ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.msgAdapter.getCount());
	}

	private static TextView unread(ListView recent) {
		return (TextView) recent.getChildAt(0).findViewById(R.id.message_count_notify);
	}

	/**
	 * Searches depth first in child order and returns the first GridView found, or null when there
	 * is none.
	 */
	private static GridView firstGrid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GridView found = firstGrid(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
