/*
 * Runs the login screen: it validates the name and password fields, checks the network on a pool
 * thread, then calls the IM service's login manager on the main thread. Login and socket events
 * come back through EventBus to show toasts and close the loading dialog. The handlers share the
 * flags loginSucceeded and loginErrorShown. Building with register true binds the service and
 * subscribes to events, and release() undoes both. imService stays null until the service
 * connects, so manual and auto login depend on that callback having run.
 */
package com.dranonia.im.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dranonia.fabao.home.activity.LoginFabaoActivity;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.home.view.LoadingDialog.LoadingDialogBuilder;
import com.dranonia.fabao.me.activity.MeChangeTiedPhone;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.DB.sp.AccountPreferences.LoginAccount;
import com.dranonia.im.DB.sp.SystemConfigSp;
import com.dranonia.im.DB.sp.SystemConfigSp.SysCfgDimension;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.fabao.publics.network.NetworkUtils;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.event.LoginEvent;
import com.dranonia.im.imservice.event.LoginFinishEvent;
import com.dranonia.im.imservice.event.SocketDisconnectEvent;
import com.dranonia.im.imservice.event.SocketEvent;
import com.dranonia.im.imservice.event.VersionUpdateEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;

import de.greenrobot.event.EventBus;

public class LoginController implements View.OnClickListener {
	IMService imService;
	Context context;
	EditText passwordInput;
	LoadingDialog progressDialog;
	private EditText userNameInput;
	private Button signInButton, forgetPasswordButton;
	private InputMethodManager inputMethodManager;
	/**
	 * Set by the first LOGIN_OK or LOCAL_LOGIN_SUCCESS and never cleared, so every later login or
	 * socket failure event is ignored.
	 */
	private boolean loginSucceeded = false;
	/**
	 * The first success event only sets this, and the second and later success events dismiss the
	 * dialog.
	 */
	private boolean loginSuccessShown = false;
	/**
	 * Reset on each login attempt, so the disconnect toast appears at most once per attempt.
	 */
	private boolean loginErrorShown = false;
	/**
	 * Read only by autoLogin, and nothing in this class changes it from true.
	 */
	private boolean autoLoginEnabled = true;
	EventRegistrar imServiceListener = new LoginIMListener(this);
	/**
	 * Set by LoginKeyListener on its first delete key, so the saved account is re-saved only once
	 * per controller.
	 */
	boolean keyClearHandled = false;
	/**
	 * Bound to the main looper so LoginCheckTask, running on a pool thread, can hand back its
	 * result: message 0 runs login(), and 1 shows a connection toast.
	 */
	Handler uiHandler = new LoginHandler(this, Looper.getMainLooper());

	/**
	 * 是否注册eventbus事件
	 *
	 * @param context
	 * @param register
	 *            ， 普通页面依赖的时候不再注册
	 */
	public LoginController(Context context, boolean register) {
		this.context = context;
		if (register) {
			// Greenrobot EventBus rejects registering the same subscriber twice, hence the check.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
			// Binding only starts the connection. imService stays null until
			// LoginIMListener.onServiceConnected runs, and login() shows a failure toast
			// meanwhile.
			imServiceListener.bind(context);
		}
		// 初始化设置
		initServerConfig();
	}

	/**
	 * This is the only constructor that sets inputMethodManager and the views, so attemptSignIn
	 * and login need an instance built this way.
	 */
	public LoginController(Context context, View rooView) {
		this(context, true);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		bindViews(rooView);
	}

	/**
	 * Logs in only when the saved account has a non-empty password, and after reloginSavedAccount
	 * stores a null password this does nothing. Any exception is logged, not rethrown.
	 */
	public void autoLogin(IMService imService) {
		if (imService == null) {
			return;
		}
		try {
			ConnectionManager loginManager = imService.getLoginManager();
			AccountPreferences loginSp = imService.getLoginSp();
			if (loginManager == null || loginSp == null) {
				LogUtil.validateNotEmpty("loginManager is null or loginSp is null",
						"loginManager is null or loginSp is null LoginActivity 91");
			} else {
				LoginAccount loginIdentity = loginSp.getLoginAccount();
				if (loginIdentity != null
						&& !TextUtils.isEmpty(loginIdentity.getPassword())
						&& autoLoginEnabled) {
					loginWithIdentity(loginIdentity, imService);
				}
			}
		} catch (Exception e) {
			LogUtil.error("loadIdentity failed");
		}
	}

	private void loginWithIdentity(LoginAccount loginIdentity,
			IMService imService) {
		LogUtil.warn("login#handleGotLoginIdentity");
		LogUtil.info("login#start auto login");
		if (imService == null || imService.getLoginManager() == null) {
			ToastUtil.show2(context, context.getString(R.string.login_failed));
			return;
		}
		imService.getLoginManager().loginWithAccount(loginIdentity);
	}

	/**
	 * Writes ServerUrls.msgServerUrl only when the stored login server is empty, so an existing
	 * value is kept.
	 */
	private void initServerConfig() {
		SystemConfigSp.getInstance().init(IMApplication.getContext());
		if (TextUtils.isEmpty(SystemConfigSp.getInstance().get(
				SysCfgDimension.LOGINSERVER))) {
			SystemConfigSp.getInstance().put(SysCfgDimension.LOGINSERVER,
					ServerUrls.msgServerUrl);
		}
	}

	private void bindViews(View rooView) {
		userNameInput = (EditText) rooView.findViewById(R.id.user_name);
		passwordInput = (EditText) rooView.findViewById(R.id.user_password);
		signInButton = (Button) rooView.findViewById(R.id.sign_in_button);
		forgetPasswordButton = (Button) rooView
				.findViewById(R.id.forget_password);

		LoginAccount loginIdentity = AccountPreferences.getInstance()
				.getLoginAccount();
		if (loginIdentity != null
				&& !TextUtils.isEmpty(loginIdentity.getUserName())) {
			userNameInput.setText(loginIdentity.getUserName());
		}
		// The cast requires the context to be a LoginFabaoActivity. When the intent carries
		// OTHER_DEVICE_LOGIN true, the saved password is dropped so autoLogin will not sign in
		// again.
		Intent intent = ((LoginFabaoActivity) context).getIntent();
		boolean otherDeviceLogin = intent
				.getBooleanExtra("OTHER_DEVICE_LOGIN", false);
		if (otherDeviceLogin) {
			reloginSavedAccount();
		}
		bindListeners();
	}

	private void bindListeners() {

		signInButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);

		userNameInput.setOnKeyListener(new LoginKeyListener(this));
	}

	/**
	 * Re-saves the saved account with a null password, keeping the user name and user id from
	 * ConnectionManager, which turns off auto login.
	 */
	final void reloginSavedAccount() {
		LoginAccount savedAccount = AccountPreferences.getInstance()
				.getLoginAccount();
		if (savedAccount != null) {
			String lastLoginUserName = ConnectionManager.getInstance()
					.getUserName();
			int lastLoginId = ConnectionManager.getInstance().getLoginId();
			AccountPreferences.getInstance().saveAccount(lastLoginUserName,
					null, lastLoginId);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sign_in_button:
			// Shown before validation; on an empty field the toast appears and the dialog is
			// dismissed again.
			showProgress(true);
			attemptSignIn();
			break;
		case R.id.forget_password:
			Intent intent = new Intent(context, MeChangeTiedPhone.class);
			intent.putExtra("whereStartFrom", 4);
			((BaseActivity) context).startActivityToBase(intent, false);
			break;
		}

	}

	/**
	 * Checks the trimmed fields, then hands the network check to a pool thread, and the login
	 * itself happens later when LoginHandler gets message 0. Example: name "a" with an empty
	 * password shows the password toast and closes the dialog.
	 */
	private void attemptSignIn() {
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		if (TextUtils.isEmpty(userName)) {
			ToastUtil.show2(context, context.getString(R.string.login_name_p));
			showProgress(false);
			return;
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show2(context, context.getString(R.string.login_password));
			showProgress(false);
			return;
		}

		// On the first click the dialog is still null, so the showProgress(true) in onClick has no
		// effect, and the dialog first appears when login() runs.
		if (progressDialog == null) {
			progressDialog = new LoadingDialogBuilder(context).setMessage(context
					.getString(R.string.login_progress_signing_in)).create();
			progressDialog.setCanceledOnTouchOutside(false);
		}

		inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);//隐藏键盘

		ThreadPoolManager.getDefaultPool().execute(new LoginCheckTask(this));
	}

	/**
	 * Runs on the main thread through LoginHandler, and its emptiness checks use the untrimmed
	 * text.
	 */
	public void login() {
		EditText errorView = null;
		boolean error = false;
		String userName = userNameInput.getText().toString();
		String password = "";

		if (error == false && TextUtils.isEmpty(password)) {
			password = passwordInput.getText().toString();
		}

		if (TextUtils.isEmpty(password)) {
			error = true;
			errorView = passwordInput;
			ToastUtil.show2(context, context.getString(R.string.error_pwd_required));
		}

		// This check runs after the password check, so when both fields are empty both toasts
		// appear and focus ends on the user name field.
		if (TextUtils.isEmpty(userName)) {
			error = true;
			errorView = userNameInput;
			ToastUtil.show2(context, context.getString(R.string.error_name_required));
		}

		if (error) {
			errorView.requestFocus();
		} else {
			showProgress(true);
			if (imService != null) {
				userName = userName.trim();
				password = password.trim();
				// The state is set and loginErrorShown is cleared before the request, so this
				// attempt can show one error toast again.
				UserLoginConfig.getInstance().setLoginState(2);
				loginErrorShown = false;
				imService.getLoginManager()
						.login(userName, password);
			} else {
				showProgress(false);
				ToastUtil.show2(context, context.getString(R.string.login_failed));
			}
		}
	}

	/**
	 * Can be called from any thread. Off the main thread it posts a ProgressTask, and on it it
	 * shows or dismisses directly. A null dialog means nothing happens, and exceptions are
	 * swallowed.
	 */
	private synchronized void showProgress(final boolean show) {
		try {
			if (android.os.Process.myTid() != IMApplication.getMainThreadId()) {
				IMApplication.getHandler().post(new ProgressTask(this, show));
			} else {
				if (progressDialog != null) {
					if (show) {
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
					} else {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 登陆成功会有两次：1，自动登陆成功 2，自己手动输入
	 *
	 * @param event
	 */
	public void onEventMainThread(LoginEvent event) {
		// Failures are dropped once any success has been seen by this controller.
		switch (event) {
			case LOGIN_INNER_FAILED:
			case LOGIN_AUTH_FAILED:
				if (!loginSucceeded) {
					onLoginError(event);
				}
				break;
			case LOCAL_LOGIN_SUCCESS:
			case LOGIN_OK:
				onLoginSuccess();
				break;
		}
	}

	public void onEventMainThread(LoginFinishEvent event) {
		switch (event) {
		}
	}

	public void onEventMainThread(SocketEvent event) {
		switch (event) {
			// Only these two socket failures are handled, and only before any success.
			case CONNECT_MSG_SERVER_FAILED:
			case REQ_MSG_SERVER_ADDRS_FAILED:
				if (!loginSucceeded) {
					onSocketError(event);
				}
				break;
		}
	}

	public void onEventMainThread(VersionUpdateEvent event) {
		// Version update events only close the dialog.
		showProgress(false);
	}

	public void onEventMainThread(SocketDisconnectEvent event) {
		// Toasts at most once until login() clears the flag. onLoginError and onSocketError also
		// set it, so a disconnect after either of them shows no second toast.
		if (!loginErrorShown) {
			ToastUtil.show2(context,
					context.getString(R.string.connect_msg_server_failed));
			showProgress(false);
			loginErrorShown = true;
		}
	}

	private void onLoginSuccess() {
		LogUtil.warn("login#onLoginSuccess");
		loginSucceeded = true;
		if (!loginSuccessShown) {
			loginSuccessShown = true;
		} else {
			showProgress(false);
		}
	}

	/**
	 * The message comes from ChatLauncher.getErrorResId for the event. The login state changes to
	 * 3 only while the network is available, so an offline failure leaves it as it was.
	 */
	private void onLoginError(LoginEvent errorCode) {
		LogUtil.validateNotEmpty("login#onLoginError -> errorCode:%s",
				errorCode.name());
		int resId = ChatLauncher.getErrorResId(errorCode);
		String errorTip = context.getString(resId);
		LogUtil.info("login#errorTip:%s", errorTip);
		ToastUtil.show2(context, errorTip);
		if (NetworkUtils.isNetworkAvailable(context)) {
			UserLoginConfig.getInstance().setLoginState(3);
		}
		showProgress(false);
		loginErrorShown = true;
	}

	/**
	 * Like onLoginError but leaves the login state unchanged and closes the dialog before the
	 * toast.
	 */
	private void onSocketError(SocketEvent errorCode) {
		LogUtil.validateNotEmpty("login#onLoginError -> errorCode:%s,",
				errorCode.name());
		int resId = ChatLauncher.getErrorResId(errorCode);
		String errorTip = context.getString(resId);
		LogUtil.info("login#errorTip:%s", errorTip);
		showProgress(false);
		ToastUtil.show2(context, errorTip);
		loginErrorShown = true;
	}

	/**
	 * Dismisses the dialog, unregisters from EventBus if registered, and unbinds the service, even
	 * for a controller built with register false.
	 */
	public void release() {
		showProgress(false);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		imServiceListener.unbind(context);
	}

}
