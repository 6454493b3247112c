/*
 * Lets the user pick a lawyer for an order. onCreate reads the OrderMsg extra, clears that order's
 * notification, fills the header and requests the lawyer list through OrderService.
 * LawLoadCallback handles the first load and LawListCallback handles pull-down refreshes.
 * Selection is single choice, kept by selectedIndex together with the sel flag on each SelLaw in
 * lawList, the list the adapter draws.
 */
package com.dranonia.fabao.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.order.api.OrderService;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.order.adapter.OrderLawAdapter;
import com.dranonia.fabao.order.entity.OrderDelLaw;
import com.dranonia.fabao.order.entity.OrderLaw;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderSelLawActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	List<com.dranonia.fabao.order.entity.OrderLaw.SelLaw> lawList;
	private PullToRefreshListView listView;
	OrderLawAdapter adapter;
	private ImageView iconView;
	private TextView titleView, msgView;
	private Button okButton, orderAlignButton;
	OrderService requester;
	/**
	 * Position in lawList of the marked lawyer, or -1 when none is marked.
	 */
	int selectedIndex = -1;
	/**
	 * Set to true as each lawyer request is sent.
	 */
	boolean loading = false;
	OrderLaw.SelLaw selectedLaw;
	String orderId;
	String caseType;
	/**
	 * Parsed from the "read" string extra; it stays 0 when that extra is missing or not a number,
	 * because both cases throw NumberFormatException.
	 */
	int readState = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new SelLawHandler(this);
	OrderLaw orderLaw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_sel_law_activity);
		requester = new OrderService(this);
		initViews();
		Intent intent = getIntent();
		// The launching intent must carry an OrderMsg under "order", since msg is used at once.
		OrderMsg msg = (OrderMsg) intent.getSerializableExtra("order");
		orderId = msg.caseOrderid;
		caseType = msg.caseType;
		// Without an order id the screen closes before any notification or request is touched.
		if (TextUtils.isEmpty(orderId)) {
			ToastUtil.show2(this, "没有订单ID");
			finish();
			return;
		}
		// The notification id is the numeric order id, so orderId has to parse as an int here.
		OrderNotifier.getInstance().cancelNotification(
				Integer.parseInt(orderId), IMApplication.getContext());
		try {
			readState = Integer.parseInt(intent.getStringExtra("read"));
		} catch (NumberFormatException e) {
			LogUtil.logCallerMethod(OrderSelLawActivity.class, "未读状态异常"
					+ intent.getStringExtra("read"));
		}
		iconView.setImageResource(msg.getType());
		msgView.setText(msg.caseDetails);
		titleView.setText(msg.caseTitle);
		loadLaws();
	}

	private void initTitleBar() {
		ImageView iv_goback = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText("选择律师");
		iv_goback.setOnClickListener(new SelLawFinishClickListener(this));
	}

	/**
	 * Pulling up loads nothing; only a pull-down reloads the list.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		OrderDelLaw del = new OrderDelLaw();
		del.orderId = orderId;
		loading = true;
		// Sends the same request as loadLaws, but with LawListCallback, which also receives the
		// refresh view, and false as the last argument where loadLaws passes true.
		requester.getGrabOrderLawyer(del,
				new LawListCallback(this, this, refreshView), false);
	}

	/** 初始化控件 */
	private void initViews() {
		initTitleBar();
		lawList = new ArrayList<com.dranonia.fabao.order.entity.OrderLaw.SelLaw>();
		iconView = (ImageView) findViewById(R.id.iv_icon);
		titleView = (TextView) findViewById(R.id.tv_title);
		msgView = (TextView) findViewById(R.id.tv_msg);
		listView = (PullToRefreshListView) findViewById(R.id.order_sel_law_listview);
		listView.setPullToRefreshOverScrollEnabled(true);
		listView.setScrollEmptyView(true);
		listView.setOnRefreshListener(this);
		adapter = new OrderLawAdapter(this, lawList,
				R.layout.order_sellaw_listitem);
		okButton = (Button) findViewById(R.id.btn_ok);
		orderAlignButton = (Button) findViewById(R.id.tv_order_align_linear);
		orderAlignButton.setOnClickListener(new OpenDetailsClickListener(this));
		okButton.setOnClickListener(new DelLawClickListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LawItemClickListener(this));
	}

	/**
	 * A true checked means the tapped item is currently marked. Tapping a marked item clears it
	 * and resets selectedIndex. Tapping an unmarked one marks it, unmarks the earlier choice and
	 * stores the new position. For example, with item 2 marked, tapping item 5 unmarks 2 and sets
	 * selectedIndex to 5.
	 */
	public void onLawSelected(int position, boolean checked) {
		if (checked) {
			lawList.get(position).setSel(false);
			// This branch expects the tapped item to be the stored selection, so selectedIndex
			// must not be -1 when checked is true.
			lawList.get(selectedIndex).setSel(false);
			selectedIndex = -1;
		} else {
			lawList.get(position).setSel(true);
			// Unmarking is skipped when nothing was marked yet or the same position was tapped.
			if (selectedIndex > -1 && selectedIndex != position) {
				lawList.get(selectedIndex).setSel(false);
			}
			selectedIndex = position;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Requests the lawyers for orderId with LawLoadCallback and true as the final argument.
	 */
	final void loadLaws() {
		OrderDelLaw del = new OrderDelLaw();
		del.orderId = orderId;
		loading = true;
		requester.getGrabOrderLawyer(del, new LawLoadCallback(this, this), true);
	}

	final void showMessageDialog(String message) {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setPositiveText(getString(R.string.btn_ok));
		builder.setSubTitle(message);
		CommonDialog dialog = builder.create();
		dialog.show();
		// The listener is attached after show and is given the dialog so it can act on it.
		dialog.setListener(new LawDialogListener(this, dialog));
	}

	/**
	 * Sets the all flag on one lawyer and redraws the list; index must be within lawList.
	 */
	public void updateLawSelection(int index, boolean all) {
		lawList.get(index).setAll(all);
		adapter.notifyDataSetChanged();
	}
}
