/*
 * Opens the chat screen and maps login and socket failures to string resources. Every chat entry
 * point ends in openChat(Context, String), which puts the session key into the intent. The int
 * overloads first build a key from the peer id with session type 1. startChat and launch only
 * forward to openChat, and the two tip methods only forward to getErrorResId.
 */
package com.dranonia.im.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginEvent;
import com.dranonia.im.imservice.event.SocketEvent;
import com.dranonia.im.protobuf.convert.SessionHelper;
import com.dranonia.im.ui.activity.MessageActivity;

/**
 * Opens the chat screen, and names the tips of login failures. A chat is given by its session
 * key ("1_1005") or by the peer's user id (1005, a single chat).
 */
public class ChatLauncher {

	public static void openChat(Context context, String sessionKey) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra(MessageActivity.KEY_SESSION_KEY, sessionKey);
		// A non-activity context, such as the application or a service, needs NEW_TASK to start an
		// activity.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openChat(Context context, int peerId) {
		// 1 is passed as the session type for a single chat; the key's format comes from
		// SessionHelper.
		openChat(context, SessionHelper.buildSessionKey(peerId, 1));
	}

	public static void startChat(Context context, String sessionKey) {
		openChat(context, sessionKey);
	}

	public static void startChat(Context context, int peerId) {
		openChat(context, peerId);
	}

	public static void launch(Context context, String sessionKey) {
		openChat(context, sessionKey);
	}

	public static void launch(Context context, int peerId) {
		openChat(context, peerId);
	}

	/**
	 * A contact's choices: chat with them, or see their profile.
	 */
	public static void showContactOptions(UserEntity2 contact, Context context) {
		// Item positions 0 and 1 are what ContactOptionsListener switches on, so this array's
		// order must match it.
		new AlertDialog.Builder(context)
				.setTitle(contact.getMainName())
				.setItems(new String[] { context.getString(R.string.send_chat), context.getString(R.string.check_profile) },
						new ContactOptionsListener(context, contact))
				.show();
	}

	public static int getErrorResId(LoginEvent event) {
		switch (event) {
			case LOGIN_AUTH_FAILED:
				return R.string.error_incorrect_user;
			case KICK_PC_FAILED:
				return R.string.kick_pc_failed;
			// LOGIN_INNER_FAILED and every event not listed share the generic unexpected-error
			// string.
			case LOGIN_INNER_FAILED:
			default:
				return R.string.login_error_unexpected;
		}
	}

	public static int getErrorResId(SocketEvent event) {
		switch (event) {
			case REQ_MSG_SERVER_ADDRS_FAILED:
				return R.string.login_error_fetch_login_server_addrs_failed;
			case CONNECT_MSG_SERVER_FAILED:
				return R.string.connect_msg_server_failed;
			// Every socket event not listed, whether or not it is a failure, maps to the generic
			// string.
			default:
				return R.string.login_error_unexpected;
		}
	}

	public static int getLoginErrorTip(LoginEvent event) {
		return getErrorResId(event);
	}

	public static int getSocketErrorTip(SocketEvent event) {
		return getErrorResId(event);
	}
}
