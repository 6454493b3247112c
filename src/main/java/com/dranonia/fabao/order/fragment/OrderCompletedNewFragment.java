/*
 * Fragment that lists completed orders in a pull-to-refresh list and pages through the server by
 * startIndex and pageSize. It builds a UserOrder query and sends it through OrderService, and one
 * of three callbacks handles the reply: a full load, a pull-down refresh that replaces the rows,
 * or a pull-up load that appends them. Those callbacks write back into the package-visible fields
 * orderList, adapter, listView, emptyLayout and startIndex. Without a saved account no request is
 * made, and while login is pending a toast is shown instead.
 */
package com.dranonia.fabao.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.me.bankcard.PullRefreshStyler;
import com.dranonia.fabao.order.adapter.OrderMsgAdapter;
import com.dranonia.fabao.order.entity.UserOrder;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class OrderCompletedNewFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private View rootView;

	LinearLayout emptyLayout;
	PullToRefreshListView listView;
	ArrayList<OrderMsg> orderList;
	OrderMsgAdapter adapter;
	private TextView nullText;
	/**
	 * Offset of the page to request. Pull-up adds pageSize to it, and the load-more callback
	 * subtracts pageSize again after an empty or failed page.
	 */
	int startIndex = 0;
	int pageSize = 10;
	private UserOrder userOrder = null;
	/**
	 * Both filters start at 5 and are sent as strings in every query; setOrderType changes only
	 * orderType.
	 */
	private int orderType = 5;
	private int orderStatus = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_tab_ongoing_and_completed, container, false);
		initViews();
		return rootView;
	}

	/**
	 * Sets readState to "0" on every row whose caseOrderid matches, then redraws. It does nothing
	 * before the views exist or while the list is empty. orderId has equals called on it, so it
	 * must not be null.
	 */
	public void markOrderRead(String orderId) {
		if (orderList != null && orderList.size() > 0 && adapter != null && listView != null) {
			for (int i = 0; i < orderList.size(); i++) {
				if (orderId.equals(orderList.get(i).caseOrderid)) {
					orderList.get(i).readState = "0";
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		orderList = new ArrayList<OrderMsg>();
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.order_tab_no_layout);
		emptyLayout.setOnClickListener(new OrderCompletedClickListener(this));

		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_ongoing_listview);
		listView.setPullToRefreshOverScrollEnabled(true);
		listView.setScrollEmptyView(true);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new OrderMsgAdapter(getActivity(), orderList, R.layout.order_listview_left_listitem);
		nullText = (TextView) rootView.findViewById(R.id.order_null_text);
		nullText.setText(getString(R.string.order_null_textmsg));
		listView.setAdapter(adapter);
		new PullRefreshStyler(getActivity()).applyStyle(listView);
		listView.setOnItemClickListener(new OrderCompletedItemClickListener(this));
		// orderList was created just above, so this always takes the empty branch and shows the
		// empty layout until a response arrives.
		if (orderList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			// The query is built even while login is pending, so later pull gestures have a
			// userOrder to fill in.
			newFirstPageQuery();
			if (UserLoginConfig.getInstance().isPending()) {
				ToastUtil.show2(getActivity(), "正在登录中...");
			} else {
				loadFirstPage();
			}
		}
	}

	private void loadFirstPage() {
		newFirstPageQuery();
		requestOrders(false);
	}

	private void newFirstPageQuery() {
		userOrder = new UserOrder();
		startIndex = 0;
		pageSize = 10;
		userOrder.userType = "" + UserManager.getInstance().getCurrentUser().getUserType();
		userOrder.fuzzySelect = "";
		userOrder.orderStatus = "" + orderStatus;
		userOrder.orderType = "" + orderType;
		userOrder.startIndex = "" + startIndex;
		userOrder.pageSize = "" + pageSize;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		userOrder.fuzzySelect = "";
		userOrder.orderStatus = "" + orderStatus;
		userOrder.orderType = "" + orderType;
		// Pull-down always restarts at offset 0 and reuses the existing userOrder, so
		// newFirstPageQuery or setOrderType must have created it first.
		startIndex = 0;
		userOrder.userType = "" + UserManager.getInstance().getCurrentUser().getUserType();
		userOrder.pageSize = "" + pageSize;
		userOrder.startIndex = "" + startIndex;
		OrderService service = new OrderService(getActivity());
		service.getUserOrder(userOrder, new OrderCompletedRefreshCallback(this, getActivity(), refreshView), false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		userOrder.fuzzySelect = "";
		userOrder.orderStatus = "" + orderStatus;
		userOrder.orderType = "" + orderType;
		// Moves to the next page before sending, e.g. with pageSize 10 startIndex goes from 0 to
		// 10. The load-more callback reverts this if nothing comes back.
		startIndex = startIndex + pageSize;
		userOrder.startIndex = "" + startIndex;
		userOrder.userType = "" + UserManager.getInstance().getCurrentUser().getUserType();
		userOrder.pageSize = "" + pageSize;

		OrderService service = new OrderService(getActivity());
		service.getUserOrder(userOrder, new OrderCompletedLoadMoreCallback(this, getActivity(), refreshView), false);
	}

	/**
	 * shouldPush2notify goes straight to OrderService.getUserOrder. The empty-layout click and
	 * setOrderType pass true, and loadFirstPage passes false.
	 */
	void requestOrders(boolean shouldPush2notify) {
		OrderService service = new OrderService(getActivity());
		service.getUserOrder(userOrder, new OrderCompletedLoadCallback(this, getActivity()), shouldPush2notify);
	}

	/**
	 * Stores the new type, rebuilds the query at offset 0 and reloads the whole list. Without a
	 * saved account it only shows a toast.
	 */
	public void setOrderType(int type) {
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			userOrder = new UserOrder();
			this.orderType = type;
			userOrder.fuzzySelect = "";
			userOrder.orderStatus = "" + orderStatus;
			userOrder.orderType = "" + type;
			startIndex = 0;
			userOrder.userType = "" + UserManager.getInstance().getCurrentUser().getUserType();
			userOrder.pageSize = "" + pageSize;
			userOrder.startIndex = "" + startIndex;
			if (UserLoginConfig.getInstance().isPending()) {
				ToastUtil.show2(getActivity(), "正在登录中...");
			} else {
				requestOrders(true);
			}
		} else {
			ToastUtil.show2(getActivity(), "未登录");
		}
	}

	/**
	 * Called from OrderNewHandler. It resets paging and reloads the first page without the push
	 * flag.
	 */
	public void reload() {
		loadFirstPage();
	}

}
