/*
 * Keeps the displayed messages of one chat in msgList and draws each with a render view chosen by
 * content kind and by whether the login user sent it. Every incoming message goes through expand,
 * which splits mix messages into their text and image parts and drops kinds contentType cannot
 * place. The result is then merged by message id, so an update replaces its row instead of adding
 * one. After each change the static ImageMessage list is rebuilt from msgList, so image paging
 * follows display order. Before setUsers is called, every row is drawn as another sender's, with
 * no name or avatar.
 */
package com.dranonia.im.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.AudioMessage;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.imservice.entity.MessageBuilder;
import com.dranonia.im.imservice.entity.MixMessage;
import com.dranonia.im.imservice.entity.TextMessage;
import com.dranonia.im.ui.activity.PositionShareActivity;
import com.dranonia.im.ui.activity.PreviewGifActivity;
import com.dranonia.im.ui.activity.PreviewMessageImagesActivity;
import com.dranonia.im.ui.activity.PreviewTextActivity;
import com.dranonia.im.ui.helper.ResourceLocator;
import com.dranonia.im.ui.widget.message.AudioRenderView;
import com.dranonia.im.ui.widget.message.BaseMsgRenderView;
import com.dranonia.im.ui.widget.message.EmojiRenderView;
import com.dranonia.im.ui.widget.message.FileRenderView;
import com.dranonia.im.ui.widget.message.GifImageRenderView;
import com.dranonia.im.ui.widget.message.ImageRenderView;
import com.dranonia.im.ui.widget.message.TextRenderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of one chat, oldest first. A mix message is shown as its parts; texts that are an
 * animated emoticon's phrase play it; images whose address ends in ".gif" play as GIFs; locations
 * open the map. Messages of other kinds (order pushes) are not shown.
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * getItemViewType doubles the kind and adds 1 for others' messages, giving view types 0 to 13;
	 * this is why getViewTypeCount returns 14.
	 */
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_EMOJI = 1;
	private static final int TYPE_IMAGE = 2;
	private static final int TYPE_GIF = 3;
	private static final int TYPE_AUDIO = 4;
	private static final int TYPE_FILE = 5;
	private static final int TYPE_LOCATION = 6;

	private final Context context;
	private final List<MessageEntity> msgList = new ArrayList<MessageEntity>();
	private UserEntity2 loginUser;
	private UserEntity2 peerEntity;

	public MessageAdapter(Context context) {
		this.context = context;
	}

	public void setUsers(UserEntity2 loginUser, UserEntity2 peerEntity) {
		this.loginUser = loginUser;
		this.peerEntity = peerEntity;
	}

	/**
	 * Adds a message at the end; one already shown (same message id) is replaced instead.
	 */
	public void addItem(MessageEntity msg) {
		// A mix message yields several parts, and each is merged on its own id.
		for (MessageEntity item : expand(msg)) {
			// This is a linear search over msgList, so each added item costs time in proportion to
			// the rows shown.
			int index = indexOf(item.getMsgId());
			if (index >= 0) {
				msgList.set(index, item);
			} else {
				msgList.add(item);
			}
		}
		// Rebuilt after every change so the shared image list matches the rows.
		rebuildImageList();
		notifyDataSetChanged();
	}

	/**
	 * Puts older messages in front, in time order; ones already shown are left out.
	 */
	public void loadHistoryList(List<MessageEntity> list) {
		List<MessageEntity> older = new ArrayList<MessageEntity>();
		for (MessageEntity msg : list) {
			for (MessageEntity item : expand(msg)) {
				// Example: with [10, 11] shown and history [8, 9, 10], id 10 is skipped, and the
				// result is [8, 9, 10, 11].
				if (indexOf(item.getMsgId()) < 0) {
					older.add(item);
				}
			}
		}
		// Only the new batch is sorted, and the whole batch goes in front of the rows already
		// shown; it is not interleaved with them.
		Collections.sort(older, new TimeComparator());
		msgList.addAll(0, older);
		rebuildImageList();
		notifyDataSetChanged();
	}

	/**
	 * The oldest message shown, or null when none is.
	 */
	public MessageEntity getTopMsgEntity() {
		return msgList.isEmpty() ? null : msgList.get(0);
	}

	/**
	 * Shows the new state of a file message being sent or received.
	 */
	public void updateFileMessage(FileMessage fileMessage) {
		int index = indexOf(fileMessage.getMsgId());
		// A message id not shown is ignored, so a file update never adds a row.
		if (index >= 0) {
			msgList.set(index, fileMessage);
			notifyDataSetChanged();
		}
	}

	public void clearItem() {
		msgList.clear();
		// The static image list is emptied too, so image paging cannot reach messages of the
		// cleared chat.
		ImageMessage.clearImageMessageList();
		notifyDataSetChanged();
	}

	private int indexOf(int msgId) {
		for (int i = 0; i < msgList.size(); i++) {
			if (msgList.get(i).getMsgId() == msgId) {
				return i;
			}
		}
		return -1;
	}

	private List<MessageEntity> expand(MessageEntity msg) {
		List<MessageEntity> items = new ArrayList<MessageEntity>();
		if (msg instanceof MixMessage) {
			for (MessageEntity part : ((MixMessage) msg).getMessageList()) {
				// Only text and image parts are kept. Text parts still go through contentType when
				// drawn, so a part can show as an emoticon.
				if (part instanceof TextMessage || part instanceof ImageMessage) {
					items.add(part);
				}
			}
		} else if (contentType(msg) >= 0) {
			items.add(msg);
		}
		return items;
	}

	/** The image messages shown, for paging through them. */
	private void rebuildImageList() {
		ImageMessage.clearImageMessageList();
		for (MessageEntity msg : msgList) {
			if (msg instanceof ImageMessage) {
				ImageMessage.addToImageMessageList((ImageMessage) msg);
			}
		}
	}

	private int contentType(MessageEntity msg) {
		// Tested before the class checks, so a raw-display message of type 49 is drawn as a
		// location whatever its class.
		if (msg.getDisplayType() == MessageBuilder.DISPLAY_TYPE_RAW && msg.getMsgType() == 49) {
			return TYPE_LOCATION;
		} else if (msg instanceof TextMessage) {
			// A text counts as an emoticon when ResourceLocator has a raw resource named by its
			// content.
			return ResourceLocator.getInstance(context).hasRawResource(msg.getContent()) ? TYPE_EMOJI : TYPE_TEXT;
		} else if (msg instanceof ImageMessage) {
			String url = msg.getUrl();
			// The test ignores case, so "a.GIF" is a GIF; a null address falls back to a still
			// image.
			return url != null && url.toLowerCase().endsWith(".gif") ? TYPE_GIF : TYPE_IMAGE;
		} else if (msg instanceof AudioMessage) {
			return TYPE_AUDIO;
		} else if (msg instanceof FileMessage) {
			return TYPE_FILE;
		}
		return -1;
	}

	private boolean isMine(MessageEntity msg) {
		// With no login user, every message counts as another sender's.
		return loginUser != null && msg.getFromId() == loginUser.getPeerId();
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 14;
	}

	@Override
	public int getItemViewType(int position) {
		MessageEntity msg = msgList.get(position);
		// Example: an image from the peer gives 2*2+1 = 5, and the login user's location gives
		// 6*2+0 = 12.
		return contentType(msg) * 2 + (isMine(msg) ? 0 : 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageEntity msg = msgList.get(position);
		boolean mine = isMine(msg);
		UserEntity2 user = mine ? loginUser : peerEntity;
		// A new sender record is built for each row. It always carries the message's sender id;
		// names are filled only when the matching user is known.
		UserInfoEntity sender = new UserInfoEntity();
		sender.setId(msg.getFromId());
		// The avatar is an empty string when the user or its avatar path is unknown.
		String avatar = "";
		if (user != null) {
			sender.setName(user.getRealName());
			sender.setNickName(user.getMainName());
			avatar = user.getAvatarUrl() == null ? "" : user.getAvatarUrl();
		}
		switch (contentType(msg)) {
			case TYPE_EMOJI: {
				// A recycled view comes from a row of the same item view type, so its class
				// matches this branch.
				EmojiRenderView view = convertView == null ? EmojiRenderView.inflate(context, parent, mine) : (EmojiRenderView) convertView;
				view.bindMessage(msg, sender, context, avatar);
				view.getMessageContent().setOnTouchListener(new PreviewDoubleTapListener(context, PreviewGifActivity.class, msg.getContent()));
				return view;
			}
			case TYPE_IMAGE: {
				ImageRenderView view = convertView == null ? ImageRenderView.inflate(context, parent, mine) : (ImageRenderView) convertView;
				view.bindMessage(msg, sender, context, avatar);
				Intent intent = new Intent(context, PreviewMessageImagesActivity.class);
				intent.putExtra("CUR_MESSAGE", msg);
				view.getMessageImage().setOnClickListener(new OpenScreenListener(context, intent));
				return view;
			}
			case TYPE_GIF: {
				GifImageRenderView view = convertView == null ? GifImageRenderView.inflate(context, parent, mine) : (GifImageRenderView) convertView;
				view.bindMessage(msg, sender, context, avatar);
				Intent intent = new Intent(context, PreviewGifActivity.class);
				intent.putExtra("content", ServerUrls.secondaryServerUrl + msg.getUrl());
				view.getMessageContent().setOnClickListener(new OpenScreenListener(context, intent));
				return view;
			}
			case TYPE_AUDIO: {
				AudioRenderView view = convertView == null ? AudioRenderView.inflate(context, parent, mine) : (AudioRenderView) convertView;
				// The play listener is set before binding, and a fresh one is made on each draw
				// for the current message.
				view.setBtnImageListener(new AudioReadListener((AudioMessage) msg));
				view.bindMessage(msg, sender, context, avatar);
				return view;
			}
			case TYPE_FILE: {
				FileRenderView view = convertView == null ? (FileRenderView) FileRenderView.inflate(context, parent, mine) : (FileRenderView) convertView;
				view.bindMessage(msg, sender, context, avatar);
				bindFile(view, (FileMessage) msg, mine);
				return view;
			}
			case TYPE_LOCATION: {
				TextRenderView view = convertView == null ? TextRenderView.inflate(context, parent, mine) : (TextRenderView) convertView;
				view.bindMessage(msg, sender, context, avatar);
				// Replaces the text set by bindMessage with the address line.
				view.getMessageContent().setText(context.getString(R.string.im_location_message, msg.getAddressName()));
				Intent intent = new Intent(context, PositionShareActivity.class);
				intent.putExtra("LATITUDE", toDouble(msg.getLatitude()));
				intent.putExtra("LONGITUDE", toDouble(msg.getLongitude()));
				intent.putExtra("AREA", msg.getAddressName());
				// Clears any double-tap listener, so only a plain tap acts, opening the map.
				view.getMessageContent().setOnTouchListener(null);
				view.getMessageContent().setOnClickListener(new OpenScreenListener(context, intent));
				return view;
			}
			case TYPE_TEXT:
			default: {
				TextRenderView view = convertView == null ? TextRenderView.inflate(context, parent, mine) : (TextRenderView) convertView;
				view.bindMessage(msg, sender, context, avatar);
				// Clears any tap listener, so only a double tap acts on text.
				view.getMessageContent().setOnClickListener(null);
				view.getMessageContent().setOnTouchListener(new PreviewDoubleTapListener(context, PreviewTextActivity.class, msg.getContent()));
				return view;
			}
		}
	}

	/**
	 * Any parse failure gives 0. Example: "abc" throws NumberFormatException and null throws
	 * NullPointerException; both are RuntimeExceptions, so both give 0.
	 */
	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * File name, size, type icon, state and progress; the state decides what a tap does.
	 */
	private void bindFile(FileRenderView view, FileMessage fileMessage, boolean mine) {
		view.getmTvFileName().setText(fileMessage.getFileName());
		view.getmTvFileSize().setText(FileUtils.formatSize(fileMessage.getFileSize()));
		view.getFileTypeImage().setImageResource(fileTypeIcon(fileMessage.getFileType()));
		// Progress is measured in the same unit as the file size, so the bar fills as progress
		// reaches getFileSize().
		view.getFileProgressBar().setMax(fileMessage.getFileSize());
		view.getFileProgressBar().setProgress(fileMessage.getProgress());
		int stateText;
		boolean transferring = false;
		// Examples: 7 and 8 show sending with the bar, and 11 shows downloading with the bar. Any
		// code not listed falls back by direction: sent for own files, not downloaded for received
		// ones.
		switch (fileMessage.getFileMsgType()) {
			case 7:
			case 8:
				stateText = R.string.im_file_sending;
				transferring = true;
				break;
			case 1:
				stateText = R.string.im_file_sent;
				break;
			case 5:
				stateText = R.string.im_file_send_failed;
				break;
			case 11:
				stateText = R.string.im_file_downloading;
				transferring = true;
				break;
			case 12:
				stateText = R.string.im_file_downloaded;
				break;
			case 13:
			case 14:
				stateText = R.string.im_file_download_failed;
				break;
			default:
				stateText = mine ? R.string.im_file_sent : R.string.im_file_not_downloaded;
				break;
		}
		view.getSendState().setText(stateText);
		view.getFileProgressBar().setVisibility(transferring ? View.VISIBLE : View.GONE);
		// The failed look is used only for 5 and 13; every other state gets the sent look.
		if (fileMessage.getFileMsgType() == 5 || fileMessage.getFileMsgType() == 13) {
			view.showFailed(fileMessage);
		} else {
			view.showSent(fileMessage);
		}
		view.setPath(fileMessage.getPath());
		// The listener reads the message's state at tap time, not at bind time.
		view.setOnClickListener(new FileClickListener(this, fileMessage, mine));
	}

	private static int fileTypeIcon(int fileType) {
		// File types not listed, 10 to 15 among them, get the generic file icon.
		switch (fileType) {
			case 1:
				return R.drawable.chat_doc_type_doc;
			case 2:
				return R.drawable.chat_doc_type_excel;
			case 3:
				return R.drawable.chat_doc_type_ppt;
			case 4:
				return R.drawable.chat_doc_type_pdf;
			case 5:
				return R.drawable.chat_doc_type_rar;
			case 6:
				return R.drawable.chat_doc_type_zip;
			case 7:
				return R.drawable.chat_doc_type_txt;
			case 8:
				return R.drawable.chat_doc_type_mp3;
			case 9:
				return R.drawable.chat_doc_type_video;
			case 16:
				return R.drawable.chat_doc_type_image;
			default:
				return R.drawable.chat_doc_type_file;
		}
	}

	/**
	 * FileClickListener uses this for its toasts and for opening files.
	 */
	Context getContext() {
		return context;
	}

	/** Oldest first; messages of the same second by message id. */
	private static class TimeComparator implements Comparator<MessageEntity> {
		@Override
		public int compare(MessageEntity a, MessageEntity b) {
			// Compares with < rather than subtraction, so large created values cannot overflow.
			// Example: equal times with ids 4 and 7 put 4 first.
			if (a.getCreated() != b.getCreated()) {
				return a.getCreated() < b.getCreated() ? -1 : 1;
			}
			return a.getMsgId() < b.getMsgId() ? -1 : (a.getMsgId() == b.getMsgId() ? 0 : 1);
		}
	}

	/**
	 * The first play of an unread voice message marks it read and stores that.
	 */
	private static class AudioReadListener implements AudioRenderView.AudioActionListener {

		private final AudioMessage message;

		AudioReadListener(AudioMessage message) {
			this.message = message;
		}

		@Override
		public void onPlay() {
			// Only read status 1 acts, and it is moved to 2, so later plays return here.
			if (message.getReadStatus() != 1) {
				return;
			}
			message.setReadStatus(2);
			try {
				// The content is rebuilt as JSON with the three fields, so the stored row carries
				// the new read status.
				JSONObject content = new JSONObject();
				content.put("audioPath", message.getAudioPath());
				content.put("audiolength", message.getAudiolength());
				content.put("readStatus", message.getReadStatus());
				message.setContent(content.toString());
				// The message is saved only when the database is set up; otherwise the change
				// stays in memory.
				if (DbInterface.getInstance().isInit()) {
					DbInterface.getInstance().saveMessage(message);
				}
			} catch (JSONException e) {
				// the read state is then kept for this screen only
			}
		}

		@Override
		public void onStop() {
		}
	}

	/** A tap opens a screen. */
	private static class OpenScreenListener implements View.OnClickListener {

		private final Context context;
		private final Intent intent;

		OpenScreenListener(Context context, Intent intent) {
			this.context = context;
			this.intent = intent;
		}

		@Override
		public void onClick(View v) {
			// The same intent is sent on every tap.
			context.startActivity(intent);
		}
	}

	/** A double tap opens a screen that shows the content at full size. */
	private static class PreviewDoubleTapListener extends com.dranonia.im.ui.doubletap.DoubleTapListener {

		private final Context context;
		private final Class<?> screen;
		private final String content;

		PreviewDoubleTapListener(Context context, Class<?> screen, String content) {
			this.context = context;
			this.screen = screen;
			this.content = content;
		}

		@Override
		public void onSingleTap(View v) {
		}

		@Override
		public void onDoubleTap(View v) {
			// Empty or null content opens nothing.
			if (TextUtils.isEmpty(content)) {
				return;
			}
			Intent intent = new Intent(context, screen);
			intent.putExtra("content", content);
			context.startActivity(intent);
		}
	}
}
