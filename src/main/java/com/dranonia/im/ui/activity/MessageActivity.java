/*
 * Opens the chat only if the peer id can be parsed from the session key, then registers for
 * EventBus events and binds to the IM service; initData then fills in both users, the title and
 * the newest stored messages. Incoming messages arrive as UnreadEvent and are reloaded from the
 * store, while text, location and file messages sent here are added to the list at once and handed
 * to the message or file manager. File progress and results come as FileEvent and are applied
 * through uiHandler. releaseResources undoes the registrations once, whether the screen is left by
 * the back key, the back button or destroy.
 */
package com.dranonia.im.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonia.fabao.order.entity.Authentication;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.widget.AlertDialogsButton;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.Receiver;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.entity.MessageBuilder;
import com.dranonia.im.imservice.entity.TextMessage;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.imservice.event.FileSelectEvent;
import com.dranonia.im.imservice.event.ImageSelectEvent;
import com.dranonia.im.imservice.event.MapSentEvent;
import com.dranonia.im.imservice.event.UnreadEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.protobuf.convert.SessionHelper;
import com.dranonia.im.ui.adapter.MessageAdapter;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.helper.AudioPlayer;
import com.dranonia.im.ui.widget.CustomEditView;
import com.dranonia.im.ui.widget.EmoGridView;
import com.dranonia.im.ui.widget.YayaEmoGridView;
import com.dranonia.order.api.OrderService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The chat with one user: the messages (older ones by pulling down), the input box with its face
 * and yaya panels, and a panel to send pictures, files or a place, or to entrust a case to the
 * peer. The chat is given by its session key ("1_1005") in the "chat_session_key" extra.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Extra name under which callers pass the session key; it is also passed on to the picture
	 * picker.
	 */
	public static final String KEY_SESSION_KEY = "chat_session_key";

	/** Messages read from the store when the chat opens. */
	private static final int FIRST_LOAD_COUNT = 18;

	/**
	 * Every handler that needs the service returns early while this is null.
	 */
	IMService imService;
	/**
	 * Bound in onCreate and unbound in releaseResources.
	 */
	EventRegistrar serviceHelper = new MessageIMServiceListener(this);

	private String sessionKey;
	/**
	 * Parsed once in onCreate; every message built here is addressed to this id.
	 */
	private int peerId;
	/**
	 * From the login manager, or a bare entity holding only the login id; while still null, the
	 * send handlers do nothing.
	 */
	UserEntity2 loginUser;
	/**
	 * The cached contact, the stored user, or a bare entity with only peerId when neither is
	 * known.
	 */
	UserEntity2 peerEntity;

	PullToRefreshListView messageListView;
	MessageAdapter msgAdapter;
	/**
	 * Reset to zero each time initData reloads the chat.
	 */
	int historyTimes = 0;

	View baseRoot;
	CustomEditView messageEdit;
	View addOthersPanel;
	View emoLayout;
	EmoGridView emoPanel;
	YayaEmoGridView yayaEmoPanel;
	TextView newMessageTipView;
	private TextView titleView;
	InputMethodManager inputManager;

	/** Bottom of the root view before a keyboard showed; the smaller bottom gives its height. */
	int rootBottom = Integer.MIN_VALUE;
	int keyboardHeight;
	/**
	 * The system default input method id, or a fixed placeholder when that setting is unset.
	 */
	String currentInputMethod;

	Dialog authDialog;
	AlertDialogsButton tipDialog;
	AlertDialogsButton exitDialog;
	/**
	 * Created on first use by showAutoDismissTip and reused afterwards.
	 */
	Dialog autoDismissDialog;
	/**
	 * The text view inside autoDismissDialog, created together with it.
	 */
	private TextView tipTextView;

	/**
	 * Created while the activity is built on the main thread, so everything posted here runs on
	 * the main thread.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Makes releaseResources run its teardown only once.
	 */
	private boolean released = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_activity_message);
		sessionKey = getIntent().getStringExtra(KEY_SESSION_KEY);
		try {
			// If parsing throws a RuntimeException (no key, no second part, not a number) the
			// screen finishes before any view or listener exists, and releaseResources copes with
			// that through its null and registration checks.
			peerId = Integer.parseInt(SessionHelper.splitSessionKey(sessionKey)[1]);
		} catch (RuntimeException e) {
			finish();
			return;
		}
		// Switched back off in releaseResources.
		IMApplication.gifRunning = true;
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		currentInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		// The setting can be null; the placeholder keeps the field non-null.
		if (currentInputMethod == null) {
			currentInputMethod = "default_input_method";
		}
		initViews();
		// Registered before binding, so events can arrive before initData has run; the handlers
		// check loginUser or imService for that.
		EventBus.getDefault().register(this);
		// Cleared again in releaseResources.
		FileManager.getInstance().setListener(new MessageEventListener(this));
		serviceHelper.bind(this);
	}

	private void initViews() {
		baseRoot = findViewById(R.id.message_root);
		titleView = (TextView) findViewById(R.id.chart_title);
		// INVISIBLE hides the save action but keeps its space in the title bar.
		findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_goback).setOnClickListener(this);

		messageListView = (PullToRefreshListView) findViewById(R.id.message_list);
		// Only a pull from the top refreshes, and that calls onRefresh to load older messages.
		messageListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		messageListView.setOnRefreshListener(this);
		msgAdapter = new MessageAdapter(this);
		ListView listView = messageListView.getRefreshableView();
		listView.setAdapter(msgAdapter);
		listView.setOnTouchListener(new MessageTouchListener(this));
		messageListView.setOnScrollListener(new MessageScrollListener(this, ImageLoader.getInstance(), true, true));

		newMessageTipView = (TextView) findViewById(R.id.tt_new_msg_tip);
		newMessageTipView.setOnClickListener(this);

		messageEdit = (CustomEditView) findViewById(R.id.et_sendmessage);
		messageEdit.setOnTouchListener(new MessageEditTouchListener(this));
		messageEdit.setOnActionListener(new EditFocusListener(this));
		findViewById(R.id.send_message_btn).setOnClickListener(this);
		findViewById(R.id.show_emo_btn).setOnClickListener(this);
		findViewById(R.id.show_add_photo_btn).setOnClickListener(this);

		addOthersPanel = findViewById(R.id.add_others_panel);
		findViewById(R.id.take_photo_btn).setOnClickListener(this);
		findViewById(R.id.send_file_photo).setOnClickListener(this);
		findViewById(R.id.position_share_parent).setOnClickListener(this);
		findViewById(R.id.chat_case_delegate).setOnClickListener(this);

		emoLayout = findViewById(R.id.emo_layout);
		emoPanel = (EmoGridView) findViewById(R.id.emo_gridview);
		emoPanel.setOnEmoItemClickListener(new FaceGridClickListener(this));
		yayaEmoPanel = (YayaEmoGridView) findViewById(R.id.yaya_emo_gridview);
		yayaEmoPanel.setOnEmoItemClickListener(new EmoticonClickListener(this));
		((RadioGroup) findViewById(R.id.emo_tab_group)).setOnCheckedChangeListener(new TabCheckedListener(this));

		// Called on every layout pass of the root view, which is how a keyboard showing or hiding
		// is noticed (see rootBottom).
		baseRoot.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	/**
	 * Runs once the IM service is bound: the two users, the title and the newest messages.
	 */
	void initData() {
		// Guards against a call made before the service is bound.
		if (imService == null) {
			return;
		}
		loginUser = imService.getLoginManager().getLoginInfo();
		// Without stored login info, a bare entity with just the login id still lets messages be
		// built.
		if (loginUser == null) {
			loginUser = new UserEntity2();
			loginUser.setPeerId(imService.getLoginManager().getLoginId());
		}
		peerEntity = imService.getContactManager().findContact(peerId);
		// The local database is tried only when the contact cache lacks the peer, and only once it
		// is open.
		if (peerEntity == null && DbInterface.getInstance().isInit()) {
			peerEntity = DbInterface.getInstance().getUser(peerId);
		}
		if (peerEntity == null) {
			peerEntity = new UserEntity2();
			peerEntity.setPeerId(peerId);
			List<Integer> userIds = new ArrayList<Integer>();
			userIds.add(peerId);
			// Asks for the unknown peer; until it arrives the title shows the numeric id.
			imService.getContactManager().requestUsers(userIds);
		}
		msgAdapter.setUsers(loginUser, peerEntity);
		// With no name known the title is the id itself, e.g. "1005" for the key "1_1005".
		titleView.setText(TextUtils.isEmpty(peerEntity.getMainName()) ? String.valueOf(peerId) : peerEntity.getMainName());
		historyTimes = 0;
		// Clearing first makes loadNewestMessages take its empty-adapter path, so a rebind
		// rebuilds the list rather than appending to it.
		msgAdapter.clearItem();
		loadNewestMessages();
		scrollToBottom();
		// Marks the session read only after its messages are in the list.
		imService.getUnReadMsgManager().readUnreadSession(sessionKey);
	}

	/**
	 * The newest stored messages of this chat; those not shown yet are added.
	 */
	private void loadNewestMessages() {
		// Before the database is open nothing is loaded and the list stays as it is.
		if (!DbInterface.getInstance().isInit()) {
			return;
		}
		// Both limits at Integer.MAX_VALUE, so no stored message is too new to be returned; at
		// most FIRST_LOAD_COUNT (18) come back.
		List<MessageEntity> list = DbInterface.getInstance().loadMessagesBefore(sessionKey,
				Integer.MAX_VALUE, Integer.MAX_VALUE, FIRST_LOAD_COUNT);
		// An empty adapter takes the whole batch as history in one call; a filled one gets each
		// message through addItem.
		if (msgAdapter.getCount() == 0) {
			msgAdapter.loadHistoryList(list);
		} else {
			// Walks the batch backwards, from index size-1 down to 0, so addItem sees the messages
			// in reverse of the returned order.
			for (int i = list.size() - 1; i >= 0; i--) {
				msgAdapter.addItem(list.get(i));
			}
		}
	}

	/**
	 * A message of this chat was stored: shown, with the tip when the list is not at its end, and
	 * read.
	 */
	public void onEventMainThread(UnreadEvent event) {
		// Other unread events, and any event before binding, are ignored.
		if (event.type != UnreadEvent.Event.UNREAD_MSG_RECEIVED || imService == null) {
			return;
		}
		ListView listView = messageListView.getRefreshableView();
		// Measured before loading, since new rows move the end: with 20 rows and row 19 the last
		// visible, the list counts as being at its end.
		boolean atEnd = listView.getLastVisiblePosition() >= listView.getCount() - 1;
		int count = msgAdapter.getCount();
		loadNewestMessages();
		// Only a grown count means something new appeared; then the list scrolls if the reader was
		// at the end, or shows the tip otherwise.
		if (msgAdapter.getCount() > count) {
			if (atEnd) {
				scrollToBottom();
			} else {
				newMessageTipView.setVisibility(View.VISIBLE);
			}
		}
		// The session is marked read on every such event while the chat is open, whether or not
		// anything was added.
		imService.getUnReadMsgManager().readUnreadSession(sessionKey);
	}

	/**
	 * A sent message of this chat is now sent or failed: the list shows its new mark.
	 */
	public void onEventMainThread(MessageEntity message) {
		// Events for other chats are ignored; for this chat the list only redraws, it does not
		// reload.
		if (sessionKey.equals(message.getSessionKey())) {
			msgAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pictures chosen in the picker, sent as files.
	 */
	public void onEventMainThread(ImageSelectEvent event) {
		// The list may be null, and loginUser stays null until initData has run.
		if (event.list == null || loginUser == null) {
			return;
		}
		for (Object item : event.list) {
			// With asFile each item goes through the generic file factory; otherwise each item
			// must be an ImageItem or the cast throws.
			FileMessage fileMessage = event.asFile
					? FileMessage.createFromObject(1, item, loginUser, new Receiver(peerId))
					: FileMessage.createFromNewImage((ImageItem) item, loginUser, new Receiver(peerId));
			sendFileMessage(fileMessage);
		}
		scrollToBottom();
	}

	/**
	 * Files chosen in the file screen.
	 */
	public void onEventMainThread(FileSelectEvent event) {
		if (loginUser == null) {
			return;
		}
		for (Object file : event.files) {
			sendFileMessage(FileMessage.createFromObject(1, file, loginUser, new Receiver(peerId)));
		}
		scrollToBottom();
	}

	private void sendFileMessage(FileMessage fileMessage) {
		// A null result from a factory is skipped without any message.
		if (fileMessage == null) {
			return;
		}
		// Seconds since the epoch, as TextMessage.buildForSend uses.
		int now = (int) (System.currentTimeMillis() / 1000);
		fileMessage.setSessionKey(sessionKey);
		fileMessage.setCreated(now);
		fileMessage.setUpdated(now);
		// Shown before the transfer starts, so progress reports find the message already in the
		// list.
		pushMessage(fileMessage);
		FileManager.getInstance().sendFile(fileMessage);
	}

	/**
	 * The place chosen on the map, sent as a location message.
	 */
	public void onEventMainThread(MapSentEvent event) {
		if (loginUser == null || imService == null) {
			return;
		}
		// The content is JSON with the coordinates and the address; url stays empty, while the
		// picture path goes to setUrl below.
		JSONObject json = new JSONObject();
		try {
			json.put("latitude", event.latitude);
			json.put("longitude", event.longitude);
			json.put("snippet", event.snippet);
			json.put("url", "");
		} catch (JSONException e) {
			return;
		}
		// Built as a text, then retyped: message type 49 with the raw display type, plus the place
		// fields.
		TextMessage message = TextMessage.buildForSend(json.toString(), loginUser, peerEntity);
		message.setMsgType(49);
		message.setDisplayType(MessageBuilder.DISPLAY_TYPE_RAW);
		message.setLatitude(String.valueOf(event.latitude));
		message.setLongitude(String.valueOf(event.longitude));
		message.setAddressName(event.snippet);
		message.setUrl(event.imagePath);
		imService.getMessageManager().sendText(message, true);
		pushMessage(message);
		scrollToBottom();
	}

	/**
	 * Reports of the file manager, from its threads; the screen is changed on the main thread.
	 */
	public void onEventMainThread(FileEvent event) {
		// fileMessage must be set, since the checks and both runnables read it.
		if (event == null || event.fileMessage == null) {
			return;
		}
		// The event object itself goes to the runnable, which reads its fields only when it runs.
		uiHandler.post(new MessageEventRunnable(this, event));
		// Progress redraws are posted only for transfers that have neither finished nor failed.
		if (!event.isSuccess() && !event.isFailure()) {
			uiHandler.post(new FileProgressRunnable(this, event.fileMessage));
		}
	}

	/**
	 * A file sent or fetched: its new state (and where it lies) is stored.
	 */
	final void handleFileSuccess(FileEvent event) {
		// The stored copy is updated first, then the shown row is redrawn.
		FileManager.getInstance().saveFileMessageToDb(event.fileMessage);
		msgAdapter.updateFileMessage(event.fileMessage);
	}

	final void handleFileFailure(FileEvent event) {
		msgAdapter.updateFileMessage(event.fileMessage);
		// Type 13, a failed download per FileEvent, picks the download text; any other failure
		// gets the send text.
		showAutoDismissTip(getString(event.fileMessage.getFileMsgType() == 13
				? R.string.im_file_download_failed : R.string.im_file_send_failed));
	}

	/**
	 * A short tip that goes away by itself after two seconds.
	 */
	private void showAutoDismissTip(String text) {
		// Built once; later calls reuse the dialog and its text view.
		if (autoDismissDialog == null) {
			autoDismissDialog = new Dialog(this);
			autoDismissDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			tipTextView = new TextView(this);
			// 20 dp of padding in pixels: at density 2.0 that is 40 px.
			int padding = (int) (20 * getResources().getDisplayMetrics().density);
			tipTextView.setPadding(padding, padding, padding, padding);
			autoDismissDialog.setContentView(tipTextView);
		}
		tipTextView.setText(text);
		autoDismissDialog.show();
		// new Timer(true) runs its task on a daemon thread; each call starts its own timer with a
		// 2000 ms task.
		new Timer(true).schedule(new DismissDialogTask(this), 2000);
	}

	/**
	 * Adds a message at the end of the list.
	 */
	void pushMessage(MessageEntity message) {
		msgAdapter.addItem(message);
	}

	void scrollToBottom() {
		ListView listView = messageListView.getRefreshableView();
		listView.setSelection(listView.getCount() - 1);
		// Reaching the end also hides the new-message tip.
		newMessageTipView.setVisibility(View.GONE);
	}

	/**
	 * The result of the real-name check of both sides, for entrusting a case: 1 the peer is not
	 * checked yet, 2 the login user is not.
	 */
	void showAuthTip(int type) {
		// Type 2 picks the text about the login user; any other type, 1 included, picks the one
		// about the peer.
		String title = getString(type == 2 ? R.string.im_auth_tip_mine : R.string.im_auth_tip_peer);
		tipDialog = new AlertDialogsButton(true, title, getString(R.string.tt_ok), getString(R.string.tt_cancel));
		// Confirming runs a different listener for type 2 than for every other type.
		tipDialog.setOnConfirmListener(type == 2 ? new MessageDialogDismissListener(this) : new MessageDialogCloseListener(this));
		tipDialog.show(getSupportFragmentManager(), "auth_tip");
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without the service the pull is ended at once so the list does not stay refreshing.
		if (imService == null) {
			refreshView.onRefreshComplete();
			return;
		}
		// Loading runs 200 ms later through uiHandler, with the pulled view passed along.
		uiHandler.postDelayed(new LoadMoreMessagesRunnable(this, refreshView), 200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_goback:
				leave();
				break;
			case R.id.send_message_btn:
				sendText();
				break;
			case R.id.show_emo_btn:
				// The face panel and the extra panel exclude each other; opening either also hides
				// the keyboard.
				addOthersPanel.setVisibility(View.GONE);
				emoLayout.setVisibility(emoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				inputManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
				break;
			case R.id.show_add_photo_btn:
				emoLayout.setVisibility(View.GONE);
				addOthersPanel.setVisibility(addOthersPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				inputManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
				break;
			case R.id.take_photo_btn: {
				Intent intent = new Intent(this, ImageGridActivity.class);
				// The picker gets this chat's session key.
				intent.putExtra(KEY_SESSION_KEY, sessionKey);
				startActivity(intent);
				addOthersPanel.setVisibility(View.GONE);
				break;
			}
			case R.id.send_file_photo:
				startActivity(new Intent(this, FileSelectSendActivity.class));
				addOthersPanel.setVisibility(View.GONE);
				break;
			case R.id.position_share_parent:
				startActivity(new Intent(this, PositionShareActivity.class));
				addOthersPanel.setVisibility(View.GONE);
				break;
			case R.id.chat_case_delegate: {
				Authentication authentication = new Authentication();
				// The peer id is sent as text; the callback goes on to showAuthTip when a check is
				// missing.
				authentication.guestUid = String.valueOf(peerId);
				new OrderService(this).checkAuthentication(authentication, new AuthenticationCallback(this));
				addOthersPanel.setVisibility(View.GONE);
				break;
			}
			case R.id.tt_new_msg_tip:
				scrollToBottom();
				break;
			default:
				break;
		}
	}

	private void sendText() {
		String content = messageEdit.getText().toString();
		// Blank input, spaces only included, shows a toast and sends nothing; text that is not
		// blank is sent untrimmed.
		if (content.trim().isEmpty()) {
			Toast.makeText(this, getString(R.string.message_null), Toast.LENGTH_SHORT).show();
			return;
		}
		// Without service or login user the text stays in the box, since clearing comes later.
		if (imService == null || loginUser == null) {
			return;
		}
		TextMessage textMessage = TextMessage.buildForSend(content, loginUser, peerEntity);
		// Handed to the manager, then shown at once with its still-to-send status, before any
		// server reply.
		imService.getMessageManager().sendText(textMessage, true);
		pushMessage(textMessage);
		messageEdit.setText("");
		scrollToBottom();
	}

	/**
	 * Leaving while files are moving asks first, since that stops them.
	 */
	private void leave() {
		// Any queued transfer, not only one of this chat, makes it ask first.
		if (FileManager.getInstance().getQueueSize() > 0) {
			exitDialog = new AlertDialogsButton(true, getString(R.string.im_exit_chat_tip), getString(R.string.tt_ok),
					getString(R.string.tt_cancel));
			exitDialog.setOnConfirmListener(new ExitConfirmListener(this));
			exitDialog.show(getSupportFragmentManager(), "exit_chat");
		} else {
			// Released before finish, so events stop at once rather than at onDestroy.
			releaseResources();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel; it leaves only when both are closed.
		if (emoLayout.getVisibility() == View.VISIBLE || addOthersPanel.getVisibility() == View.VISIBLE) {
			emoLayout.setVisibility(View.GONE);
			addOthersPanel.setVisibility(View.GONE);
			return;
		}
		leave();
	}

	/**
	 * Stops listening, playing and the GIFs of this chat; safe to call more than once.
	 */
	void releaseResources() {
		if (released) {
			return;
		}
		// Set first, so a second call, for example from leave and then onDestroy, returns at once.
		released = true;
		IMApplication.gifRunning = false;
		AudioPlayer.getInstance().stopPlay();
		FileManager.getInstance().setListener(null);
		// The check covers an onCreate that ended before registering.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// unregister catches the not-bound case, so an early finish still gets here without an
		// exception.
		serviceHelper.unbind(this);
		// Null when onCreate ended before initViews.
		if (msgAdapter != null) {
			msgAdapter.clearItem();
		}
	}

	@Override
	protected void onDestroy() {
		// With no key given nothing was set up; every other path goes through releaseResources,
		// which returns at once after leave.
		if (sessionKey != null) {
			releaseResources();
		}
		super.onDestroy();
	}

	/**
	 * Redraws the list for a file's progress.
	 */
	private static class FileProgressRunnable implements Runnable {

		private final MessageActivity activity;
		private final FileMessage fileMessage;

		FileProgressRunnable(MessageActivity activity, FileMessage fileMessage) {
			this.activity = activity;
			this.fileMessage = fileMessage;
		}

		@Override
		public void run() {
			// Runs on the main thread through uiHandler, one redraw per progress report.
			activity.msgAdapter.updateFileMessage(fileMessage);
		}
	}
}
