package com.dranonia.im.imservice.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.autonavi.amap.mapcore.Md5Utility;
import com.dranonia.fabao.home.activity.LoginFabaoActivity;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.DisconnectEvent;
import com.dranonia.im.imservice.event.LoginEvent;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.im.imservice.event.SocketDisconnectEvent;
import com.dranonia.im.imservice.event.SocketEvent;
import com.dranonia.im.imservice.event.VersionUpdateEvent;
import com.dranonia.im.imservice.heartbeat.HeartbeatManager;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMLogin;
import com.dranonia.im.reconnect.ReconnectHelper;

import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * The IM login: asks the login server for the message server, connects, sends the account and the
 * MD5 of its password, and on success saves the account, opens the user's database, stores the
 * profile and hands user and token to UserManager. Also logs out, reconnects after a lost
 * connection and obeys the server's kick.
 */
public class ConnectionManager {

	private static final String TAG = "ConnectionManager";
	private static final long LOGIN_TIMEOUT = 15 * 1000;

	private static ConnectionManager instance = new ConnectionManager();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String loginName;
	/** MD5 hex of the password */
	private String loginPassword;
	private int loginId;
	private boolean loggedIn;
	private boolean loggedOut;
	private boolean autoReconnect = true;
	/** counts login attempts; the answer to an older attempt is dropped */
	private int loginAttempt;

	public static ConnectionManager getInstance() {
		return instance;
	}

	public ConnectionManager getLoginManager() {
		return this;
	}

	/*******************************
	 * 登录
	 *******************************/

	/**
	 * Logs in with what the user typed; the password is sent as its MD5.
	 */
	public void login(String userName, String password) {
		autoReconnect = true;
		startLogin(userName, Md5Utility.getStringMD5(password));
	}

	/**
	 * Logs in with a saved account, whose password is already the MD5.
	 */
	public void loginWithAccount(AccountPreferences.LoginAccount account) {
		autoReconnect = true;
		startLogin(account.getLoginName(), account.getPassword());
	}

	/**
	 * Logs the saved account in, if one is saved with its password.
	 */
	public void autoLogin() {
		AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getLoginAccount();
		if (account != null && !TextUtils.isEmpty(account.getLoginName())
				&& !TextUtils.isEmpty(account.getPassword())) {
			loginWithAccount(account);
		}
	}

	/**
	 * Logs in again after the connection was lost: the last account, or the saved one.
	 */
	public void relogin() {
		if (loggedOut || loggedIn) {
			return;
		}
		if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPassword)) {
			startLogin(loginName, loginPassword);
		} else {
			autoLogin();
		}
	}

	private void startLogin(String userName, String md5Password) {
		LogUtil.warnMessage(TAG, "login#" + userName);
		loginAttempt++;
		loginName = userName;
		loginPassword = md5Password;
		loggedOut = false;
		loggedIn = false;
		HeartbeatManager.getInstance().stop();
		ConnectionService.getInstance().close();
		UserLoginConfig.getInstance().setPending(true);
		UserLoginConfig.getInstance().setLoginState(UserLoginConfig.STATE_LOGGING_IN);
		EventBus.getDefault().post(LoginEvent.LOGINING);
		ConnectionService.getInstance().requestServerAddrs();
	}

	/**
	 * The message server is connected: send the login request.
	 */
	void onMsgServerConnected() {
		if (loggedOut) {
			ConnectionService.getInstance().close();
			return;
		}
		IMLogin.IMLoginReq req = IMLogin.IMLoginReq.newBuilder().setUserName(loginName)
				.setPassword(loginPassword).setOnlineStatus(IMBaseDefine.UserStatType.USER_STATUS_ONLINE)
				.setClientType(IMBaseDefine.ClientType.CLIENT_TYPE_ANDROID).setClientVersion("1.0").build();
		ConnectionService.getInstance().sendRequest(req, 1, 0x103, new LoginCallback());
	}

	private class LoginCallback extends PacketCallback {
		private final int attempt = loginAttempt;

		LoginCallback() {
			super(LOGIN_TIMEOUT);
		}

		@Override
		public void onSuccess(Object packet) {
			if (attempt != loginAttempt) {
				return;
			}
			try {
				onLoginResponse(IMLogin.IMLoginRes.parseFrom((com.google.protobuf.CodedInputStream) packet));
			} catch (IOException e) {
				onLoginFailed(LoginEvent.LOGIN_INNER_FAILED);
			}
		}

		@Override
		public void onFailure() {
			if (attempt == loginAttempt) {
				onLoginFailed(LoginEvent.LOGIN_INNER_FAILED);
			}
		}

		@Override
		public void onTimeout() {
			if (attempt == loginAttempt) {
				onLoginFailed(LoginEvent.LOGIN_INNER_FAILED);
			}
		}
	}

	private void onLoginResponse(IMLogin.IMLoginRes res) {
		if (loggedOut) {
			return;
		}
		switch (res.getResultCode()) {
		case REFUSE_REASON_NONE:
			break;
		case REFUSE_REASON_VALIDATE_FAILED:
			onLoginFailed(LoginEvent.LOGIN_AUTH_FAILED);
			return;
		case REFUSE_REASON_VERSION_TOO_OLD:
			EventBus.getDefault().post(new VersionUpdateEvent());
			onLoginFailed(LoginEvent.LOGIN_INNER_FAILED);
			return;
		default:
			onLoginFailed(LoginEvent.LOGIN_INNER_FAILED);
			return;
		}
		Context context = IMApplication.getContext();
		IMBaseDefine.UserInfo info = res.getUserInfo();
		int userId = info.getUserId();
		AccountPreferences.getInstance().saveAccount(loginName, loginPassword, userId);
		DbInterface.getInstance().init(context, userId);
		UserEntity user = DbInterface.getInstance().getUserPersonal(userId);
		if (user == null) {
			user = new UserEntity();
			user.setFbid(userId);
			user.setUserName(loginName);
		}
		user.setNickName(info.getNickName());
		user.setRealName(info.getRealName());
		user.setAvatarUrl(info.getAvatarUrl());
		user.setPhone(info.getUserTel());
		user.setGender(info.getUserGender());
		user.setUserType((short) info.getUserType());
		user.setDescription(info.getSignInfo());
		user.setCode(String.valueOf(info.getUserCode()));
		DbInterface.getInstance().saveUserPersonal(user);
		UserManager.getInstance().setLoginUser(user, res.getToken());
		MeHelper.requestAuthStatus();
		loginId = userId;
		loggedIn = true;
		ContactDataStore.getInstance().refresh();
		EventBus.getDefault().post(LoginEvent.LOCAL_LOGIN_SUCCESS);

		UserLoginConfig.getInstance().setPending(false);
		UserLoginConfig.getInstance().setLoginState(UserLoginConfig.STATE_LOGGED_IN);
		ReconnectHelper.stopReconnect(context);
		HeartbeatManager.getInstance().start();
		EventBus.getDefault().post(LoginEvent.LOGIN_OK);
		EventBus.getDefault().post(LoginStateChangeEvent.LOGIN_SUCCESS);
	}

	private void onLoginFailed(LoginEvent reason) {
		LogUtil.warnMessage(TAG, "login#failed " + reason);
		ConnectionService.getInstance().close();
		UserLoginConfig.getInstance().setPending(false);
		EventBus.getDefault().post(reason);
		EventBus.getDefault().post(LoginStateChangeEvent.LOGIN_FAILED);
		if (reason == LoginEvent.LOGIN_INNER_FAILED) {
			scheduleReconnect();
		}
	}

	/**
	 * Address request or connect failed (ConnectionService posts the event itself).
	 */
	void onSocketEvent(SocketEvent event) {
		if (event == SocketEvent.REQ_MSG_SERVER_ADDRS_FAILED || event == SocketEvent.CONNECT_MSG_SERVER_FAILED) {
			UserLoginConfig.getInstance().setPending(false);
			EventBus.getDefault().post(LoginStateChangeEvent.LOGIN_FAILED);
			scheduleReconnect();
		}
	}

	/**
	 * Only an account that was logged in (saved with its password) is logged in again.
	 */
	private void scheduleReconnect() {
		if (autoReconnect && !loggedOut && UserLoginConfig.getInstance().hasSavedAccount()) {
			ReconnectHelper.reconnect(IMApplication.getContext());
		}
	}

	/*******************************
	 * 断开与登出
	 *******************************/

	/**
	 * NORMAL closes the connection on purpose; DISCONNECT reports a lost connection and logs in
	 * again when reconnecting is on.
	 */
	public void disconnect(DisconnectEvent event) {
		loginAttempt++;
		HeartbeatManager.getInstance().stop();
		loggedIn = false;
		ConnectionService.getInstance().close();
		UserLoginConfig.getInstance().setPending(false);
		if (event == DisconnectEvent.DISCONNECT) {
			EventBus.getDefault().post(new SocketDisconnectEvent());
			scheduleReconnect();
		}
	}

	public void postDisconnect(final DisconnectEvent event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				disconnect(event);
			}
		});
	}

	void onMsgServerDisconnected() {
		if (loggedIn) {
			disconnect(DisconnectEvent.DISCONNECT);
		}
	}

	/**
	 * Logging out forgets the saved password (the login name stays for the login screen) and the
	 * user.
	 */
	public void setLoggedOut(boolean loggedOut) {
		this.loggedOut = loggedOut;
		if (!loggedOut) {
			return;
		}
		loggedIn = false;
		if (AccountPreferences.getInstance().getLoginAccount() != null) {
			AccountPreferences.getInstance().saveAccount(getUserName(), null, getLoginId());
		}
		UserManager.getInstance().logout();
		BuddyManager.getInstance().reset();
		ContactDataStore.getInstance().reset();
		FileManager.getInstance().clearCache();
		UserLoginConfig.getInstance().setLoginState(UserLoginConfig.STATE_NONE);
		EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
		EventBus.getDefault().post(LoginStateChangeEvent.LOGIN_OUT);
	}

	public void logout(boolean loggedOut) {
		autoReconnect = false;
		disconnect(DisconnectEvent.NORMAL);
		setLoggedOut(loggedOut);
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public void setReconnectEnabled(boolean autoReconnect) {
		setAutoReconnect(autoReconnect);
	}

	public void setReconnect(boolean autoReconnect) {
		setAutoReconnect(autoReconnect);
	}

	/**
	 * The account logged in on another device: log out here and open the login screen, which then
	 * keeps the account without its password.
	 */
	void onKickUser(IMLogin.IMKickUser kick) {
		LogUtil.warnMessage(TAG, "kicked#" + kick.getKickReason());
		logout(true);
		Context context = IMApplication.getContext();
		Intent intent = new Intent(context, LoginFabaoActivity.class);
		intent.putExtra("OTHER_DEVICE_LOGIN", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/*******************************
	 * 当前用户
	 *******************************/

	public int getLoginId() {
		if (loginId == 0) {
			AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getLoginAccount();
			if (account != null) {
				return account.getUserId();
			}
		}
		return loginId;
	}

	public String getUserName() {
		if (loginName == null) {
			AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getLoginAccount();
			if (account != null) {
				return account.getLoginName();
			}
		}
		return loginName;
	}

	public String getToken() {
		return UserManager.getInstance().getToken();
	}

	/**
	 * The login user as a contact, or null when not known yet.
	 */
	public UserEntity2 getLoginInfo() {
		UserEntity2 contact = ContactDataStore.getInstance().findContact(getLoginId());
		if (contact == null && DbInterface.getInstance().isInit()) {
			contact = DbInterface.getInstance().getUser(getLoginId());
		}
		return contact;
	}

	public void updateAvatar(String avatarUrl) {
		UserEntity user = UserManager.getInstance().getLoginUser();
		user.setAvatarUrl(avatarUrl);
		if (DbInterface.getInstance().isInit() && user.getFbid() > 0) {
			DbInterface.getInstance().updateUserPersonal(user);
		}
	}
}
