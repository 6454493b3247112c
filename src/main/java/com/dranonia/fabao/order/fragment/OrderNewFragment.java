/*
 * Activity that hosts two order list fragments, ongoing and completed, behind a left/right toggle,
 * with a title bar, a type popup and a search entry. A tab click hides one fragment, shows the
 * other and records currentTab, which decides where setOrderType is forwarded. Reloads go through
 * requestRefresh: it stores pendingTab and posts OrderNewRefreshTask, which messages
 * OrderNewHandler, and the handler reloads the fragment or fragments that pendingTab names.
 */
package com.dranonia.fabao.order.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.widget.OrderPopupWindow;
import com.dranonia.fabao.order.activity.SearchOrderActivity;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.OrderPushManager;

@SuppressLint("NewApi")
public class OrderNewFragment extends BaseFragmentActivity implements View.OnClickListener {
	OrderOngoingNewFragment ongoingFragment;
	OrderCompletedNewFragment completedFragment;
	private RelativeLayout leftToggle;
	private RelativeLayout rightToggle;
	private TextView leftToggleText;
	private TextView rightToggleText;
	private int currentTab = 0; // 0: start 1: End
	/**
	 * Stays false until the first onResume, so the refresh check is skipped on the resume that
	 * directly follows onCreate.
	 */
	private boolean resumed = false;
	private LinearLayout searchIcon;
	private LinearLayout typeLayout;
	private OrderPopupWindow typeDialog;
	/**
	 * Tab to reload next: 0 means ongoing, 1 means completed, any other value means both.
	 * OrderNewHandler reads it.
	 */
	int pendingTab = 0;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderNewHandler(this);

	/**
	 * A null or empty id is only logged. Otherwise the id goes to each fragment that was found, so
	 * the row loses its unread mark in either tab.
	 */
	public void markOrderRead(String orderId) {
		if (TextUtils.isEmpty(orderId)) {
			LogUtil.validateNotEmpty("OrderNewFragment", "没有订单ID");
		} else {
			if (ongoingFragment != null) {
				ongoingFragment.markOrderRead(orderId);
			}

			if (completedFragment != null) {
				completedFragment.markOrderRead(orderId);
			}
		}
	}

	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.chart_title);
		titleView.setText("我的订单");
		ImageView backView = (ImageView) findViewById(R.id.iv_goback);
		View refreshView = findViewById(R.id.chart_save);
		refreshView.setVisibility(View.GONE);
		backView.setOnClickListener(new OrderNewBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_tab_with_frame_new);
		initViews();
		resumed = false;
		OrderNotifier.getInstance().cancelNotification(OrderPushManager.orderListNotifyId, IMApplication.getContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumed) {
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				// Flags 1 and 2 both reload both tabs, since tab 2 falls into the handler's else
				// branch. The flag is then reset so it fires only once.
				if ((AppState.refreshFlag == 1) || (AppState.refreshFlag == 2)) {
					requestRefresh(2);
					AppState.refreshFlag = 0;
				}
			}
		} else {
			resumed = true;
		}
	}

	private void initViews() {
		initTitleBar();
		// Both list fragments are declared in the layout and looked up by container id rather than
		// created here.
		ongoingFragment = (OrderOngoingNewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.order_tab_with_frame_ongoing);
		completedFragment = (OrderCompletedNewFragment) getSupportFragmentManager().findFragmentById(
				R.id.order_tab_with_frame_completed);
		typeLayout = (LinearLayout) findViewById(R.id.order_tab_type);
		typeLayout.setOnClickListener(this);
		leftToggle = (RelativeLayout) findViewById(R.id.order_toggle_left);
		rightToggle = (RelativeLayout) findViewById(R.id.order_toggle_right);
		leftToggleText = (TextView) findViewById(R.id.order_toggle_left_text);
		rightToggleText = (TextView) findViewById(R.id.order_toggle_right_text);
		searchIcon = (LinearLayout) findViewById(R.id.order_searchicon);
		searchIcon.setOnClickListener(this);
		leftToggle.setOnClickListener(this);
		rightToggle.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_tab_type:
			typeDialog = new OrderPopupWindow(this, this);
			typeDialog.toggle(typeLayout);
			break;
		case R.id.order_toggle_left:
			// Left tab: stores 0 so setOrderType targets the ongoing fragment, swaps the toggle
			// backgrounds and colours, then hides completed and shows ongoing in two separate
			// commits.
			currentTab = 0;
			rightToggle.setBackgroundResource(R.drawable.conversation_title_4);
			rightToggleText.setTextColor(getResources().getColor(android.R.color.white));
			leftToggle.setBackgroundResource(R.drawable.conversation_title_3);
			leftToggleText.setTextColor(getResources().getColor(R.color.default_title_red)); // 设置标题文字颜色

			getSupportFragmentManager().beginTransaction().hide(completedFragment).commit();
			getSupportFragmentManager().beginTransaction().show(ongoingFragment).commit();
			break;
		case R.id.order_toggle_right:
			// The right tab mirrors the left: it stores 1 so setOrderType targets the completed
			// fragment.
			currentTab = 1;
			leftToggle.setBackgroundResource(R.drawable.conversation_title_1);
			leftToggleText.setTextColor(getResources().getColor(android.R.color.white)); // 设置标题文字颜色
			rightToggle.setBackgroundResource(R.drawable.conversation_title_2);
			rightToggleText.setTextColor(getResources().getColor(R.color.default_title_red));

			getSupportFragmentManager().beginTransaction().hide(ongoingFragment).commit();
			getSupportFragmentManager().beginTransaction().show(completedFragment).commit();

			break;
		case R.id.order_searchicon:
			// Search opens only for a saved account whose login is not pending; every other case
			// shows a toast.
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				if (UserLoginConfig.getInstance().isPending()) {
					ToastUtil.show2(this, "正在登录中...");
				} else {
					Intent intent = new Intent(this, SearchOrderActivity.class);
					startActivity(intent);
				}
			} else {
				ToastUtil.show2(this, "未登录");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Forwards the type to the fragment chosen by the last tab click. Before any click currentTab
	 * is 0, so the ongoing fragment gets it.
	 */
	public void setOrderType(int type) {
		if (currentTab == 0) {
			ongoingFragment.setOrderType(type);
		} else {
			completedFragment.setOrderType(type);
		}
	}

	/**
	 * The tab is stored before posting, so the handler reads it when the task runs. A second call
	 * made before then overwrites the first.
	 */
	public void requestRefresh(int tab) {
		pendingTab = tab;
		handler.post(new OrderNewRefreshTask(this));
	}
}
