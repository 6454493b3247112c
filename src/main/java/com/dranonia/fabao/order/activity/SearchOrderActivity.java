/*
 * Searches the user's orders by keyword and pages through the results. search() reads the input,
 * resets paging and sends a UserOrder request with orderType "5" and the keyword as fuzzySelect,
 * handled by SearchOrderListener. Pull-down repeats the query from offset 0 and pull-up asks for
 * the next page, through the refresh and load-more listeners. Pulls depend on fields that search()
 * sets, so the keyword check makes them wait for a search with text.
 */
package com.dranonia.fabao.order.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.order.api.OrderService;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.me.bankcard.PullRefreshStyler;
import com.dranonia.fabao.order.adapter.OrderMsgKeywordAdapter;
import com.dranonia.fabao.order.entity.UserOrder;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	List<OrderMsg> orderList;
	PullToRefreshListView listView;
	OrderMsgKeywordAdapter adapter;
	private TextView searchButton;
	private EditText searchInput;
	/**
	 * Item offset that moves forward by pageSize on every pull-up. For example, after two pull-ups
	 * it is 20. A pull-up that fails or finds no orders moves it back.
	 */
	int startIndex = 0;
	int pageSize = 10;
	/**
	 * One request object is reused by all three queries; any field a call does not set keeps its
	 * last value.
	 */
	private UserOrder orderRequest = new UserOrder();
	/**
	 * Never changed in this class, so every query sends orderStatus "0".
	 */
	private int orderStatus = 0;
	UserEntity currentUser;
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order_activity);
		orderList = new ArrayList<OrderMsg>();
		currentUser = UserManager.getInstance().getCurrentUser();
		initViews();
		searchInput.setOnKeyListener(keyListener);
		// Sets the keyboard's action key to search and the input to plain single-line text.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	private View.OnKeyListener keyListener = new SearchKeyListener(this);

	/**
	 * Sets readState "0" on every listed order whose caseOrderid equals orderId, then redraws the
	 * list. It returns early when the list is empty or the views are not set up yet, and orderId
	 * must not be null.
	 */
	final void markRead(String orderId) {
		if (orderList == null || orderList.size() <= 0 || adapter == null
				|| listView == null) {
			return;
		}
		for (int i = 0; i < orderList.size(); i++) {
			if (orderId.equals(orderList.get(i).caseOrderid)) {
				orderList.get(i).readState = "0";
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initClickListeners() {
		ImageView iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(new SearchFinishClickListener(this));
		searchButton = (TextView) findViewById(R.id.tv_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without a searched keyword the pull is ended at once so the refresh indicator stops.
		if (keyword == null || keyword.length() == 0) {
			refreshView.onRefreshComplete();
			return;
		}
		orderRequest.orderStatus = orderStatus + "";
		orderRequest.orderType = "5";
		orderRequest.fuzzySelect = keyword;
		// A refresh always starts again from the first page.
		startIndex = 0;
		orderRequest.startIndex = startIndex + "";
		new OrderService(this).getUserOrder(orderRequest,
				new SearchOrderRefreshListener(this, this, refreshView), false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without a keyword, pull-up ends at once and the offset does not move.
		if (keyword == null || keyword.length() == 0) {
			refreshView.onRefreshComplete();
			return;
		}
		orderRequest.orderStatus = orderStatus + "";
		orderRequest.orderType = "5";
		orderRequest.fuzzySelect = keyword;
		startIndex = startIndex + pageSize;
		orderRequest.startIndex = startIndex + "";
		new OrderService(this).getUserOrder(orderRequest,
				new SearchOrderLoadMoreListener(this, this, refreshView), false);
	}

	final void search() {
		keyword = searchInput.getText().toString().trim();
		if (keyword.length() == 0) {
			ToastUtil.show2(this, "请输入订单关键字搜索");
		} else {
			// userType and pageSize are set only here, and the shared request keeps them for later
			// pulls.
			orderRequest.userType = UserManager.getInstance().getCurrentUser()
					.getUserType()
					+ "";
			orderRequest.pageSize = pageSize + "";
			// A new keyword starts again from the first page.
			startIndex = 0;
			orderRequest.startIndex = startIndex + "";
			orderRequest.orderStatus = orderStatus + "";
			orderRequest.orderType = "5";
			orderRequest.fuzzySelect = keyword;
			new OrderService(this).getUserOrder(orderRequest,
					new SearchOrderListener(this, this), true);
			// The adapter receives the keyword as soon as the request is sent, before any reply.
			adapter.keyword = keyword;
		}
	}

	private void initViews() {
		initClickListeners();
		listView = (PullToRefreshListView) findViewById(R.id.search_order_listview);
		new PullRefreshStyler(this).applyStyle(listView);
		listView.setPullToRefreshOverScrollEnabled(true);
		listView.setScrollEmptyView(true);
		listView.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, and each calls its matching method above.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		searchInput = (EditText) findViewById(R.id.order_search_friend);
		adapter = new OrderMsgKeywordAdapter(this, orderList,
				R.layout.order_listview_left_listitem);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchOrderItemClickListener(this));
	}

}
