/*
 * Confirmation screen that shows the order number from the "Order_id" extra and offers two
 * actions. The ok button finishes any running OrderNewFragment activity found through
 * AppActivityManager, then starts a new one. The cancel button starts a chat with the "user_id"
 * user: it uses the local DB entry when there is one, otherwise it asks IMService to search and
 * finishes in onEventMainThread when SearchUserInfoEvent arrives. The IM listener and EventBus are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.home.view.LoadingDialog.LoadingDialogBuilder;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.SearchUserInfoEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;

import java.util.List;

import de.greenrobot.event.EventBus;

public class PLawOkActivity extends BaseActivity implements View.OnClickListener {
	/** 确认 按钮 **/
	private Button okButton;
	/** 取消 按钮 **/
	private Button cancelButton;
	/** 订单编号 **/
	private String orderId;
	
	private TextView orderSumView;

	/** 用户userid **/
	private String userId = "";
	IMService imService;
	private LoadingDialog loadingDialog;
	private LoadingDialogBuilder dialogBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_law_ok_activity);
		// imService stays null until LawOkStatusListener sees the service connect; onClick relies
		// on it.
		imListener.register(this);
		// The isRegistered check keeps the same subscriber from being registered twice, which
		// EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
	}

	/** 初始化view */
	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setBackgroundResource(R.drawable.ok_button_blue_selector);
		okButton = (Button) findViewById(R.id.btn_ok);
		orderSumView = (TextView) findViewById(R.id.ordcer_sum_id);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		okButton.setText("我的订单");
		cancelButton.setText("发起临时会话");
		initTitleBar();

		Intent intent = getIntent();
		orderId = intent.getStringExtra("Order_id");

		// A missing or empty order id ends the screen before userId or the order text is set.
		if (orderId == null || orderId.length() <= 0) {
			ToastUtil.show2(this, "参数错误");
			finish();
			return;
		}
		// userId may be null; onClick treats null or empty as having no user.
		userId = intent.getStringExtra("user_id");
		orderSumView.setText("订单编号:"+orderId);
	}
	
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText("确认成功");
		ImageView iv_goback = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		iv_goback.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {// 我的订单
			Intent intent = new Intent(PLawOkActivity.this,
					OrderNewFragment.class);
			// Any running order list activity is finished first, and a new one is started in its
			// place.
			OrderNewFragment order = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
			if (order != null)
				order.finish();
			PLawOkActivity.this.startActivity(intent);
			finish();
		} else if (id == R.id.btn_cancel) {// 发起临时会话
			// 显示加载提示框
			dialogBuilder = new LoadingDialogBuilder(this);
			loadingDialog = dialogBuilder.create();
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			// userId must be numeric here, since it is parsed as an int for the DB lookup.
			if (!TextUtils.isEmpty(userId)) {
				UserEntity2 userInfo = DbInterface.getInstance().getUser(
						Integer.parseInt(userId));
				// There are three cases. With no cached user and no service yet, the dialog closes
				// and the screen stays. With no cached user, a search is sent. With a cached user,
				// its chat opens at once.
				if (userInfo == null && imService == null) {
					loadingDialog.dismiss();
				} else if (userInfo == null) {
					// The screen stays until the search answers in onEventMainThread.
					imService.getFriendManager().searchUser(userId + "", 1);
				} else {
					loadingDialog.dismiss();
					ChatLauncher.startChat(this, userInfo.getSessionKey());
					finish();
				}
			} else {
				loadingDialog.dismiss();
				Log.e("GradOrderOkActivity", "没有userid");
				finish();
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener exists when register is called
	 * there.
	 */
	EventRegistrar imListener = new LawOkStatusListener(this);

	/** 查询接口回调 **/
	public void onEventMainThread(SearchUserInfoEvent event) {
		// The loading dialog is dismissed after every event; only ONSUCCESS opens a chat and
		// finishes.
		switch (event) {
		case ONTIMEOUT:
			ToastUtil.show2(this, "查询超时");
			break;
		case ONSUCCESS:
			List<UserEntity2> userList2 = imService.getFriendManager()
					.getSearchResults();
			// Only the first search result is saved and chatted with, so the result list must hold
			// at least one user.
			DbInterface.getInstance().saveUser(userList2.get(0));

			ChatLauncher.startChat(this, userList2.get(0).getSessionKey());
			finish();
			break;
		default:
			break;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Both registrations made in onCreate are undone before the base teardown.
		imListener.unregister(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key on to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
