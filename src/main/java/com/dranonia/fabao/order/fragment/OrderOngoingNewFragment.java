/*
 * Fragment that lists ongoing orders in a pull-to-refresh list and pages through the server by
 * startIndex and pageSize. It builds a UserOrder query with orderStatus 8 and the current type and
 * sends it through OrderService. The reply goes to a full-load, refresh or silent-refresh
 * callback, which updates orderList, adapter, listView and emptyLayout through package-visible
 * fields. Queries are built only with a saved account, and while login is pending a toast is shown
 * instead of a request.
 */
package com.dranonia.fabao.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.me.bankcard.PullRefreshStyler;
import com.dranonia.fabao.order.adapter.OrderMsgAdapter;
import com.dranonia.fabao.order.entity.UserOrder;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderOngoingNewFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private View rootView;
	LinearLayout emptyLayout;
	PullToRefreshListView listView;
	List<OrderMsg> orderList;
	OrderMsgAdapter adapter;
	private UserOrder userOrder;
	/**
	 * Set at load time and reused by the pull handlers, which read its user type without fetching
	 * the user again.
	 */
	UserEntity currentUser;
	int startIndex = 0;
	int pageSize = 10;
	private int orderType = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_tab_ongoing_and_completed, container, false);
		// The list must exist before initViews because the adapter is built on it there.
		orderList = new ArrayList<OrderMsg>();
		initViews();
		return rootView;
	}

	public void markOrderRead(String orderId) {
		// Marks every row whose caseOrderid matches as read by setting readState to "0", then
		// redraws. Nothing happens until the views exist and the list is non-empty. orderId is
		// dereferenced, so it must not be null.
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
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_ongoing_listview);
		listView.setPullToRefreshOverScrollEnabled(true);
		listView.setScrollEmptyView(true);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		new PullRefreshStyler(getActivity()).applyStyle(listView);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.order_tab_no_layout);
		emptyLayout.setOnClickListener(new LoginClickListener(this));
		adapter = new OrderMsgAdapter(getActivity(), orderList, R.layout.order_listview_left_listitem);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		// The list was just created, so the empty layout is always shown first.
		if (orderList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			currentUser = UserManager.getInstance().getCurrentUser();
			userOrder = new UserOrder();
			if (UserLoginConfig.getInstance().isPending()) {
				ToastUtil.show2(getActivity(), "正在登录中...");
			} else {
				// The first load passes true for the push flag, while reload passes false.
				loadOrders(true);
			}
		}
	}

	/**
	 * Rebuilds the query from scratch at offset 0 and page size 10 before requesting. This resets
	 * paging but keeps orderType at its last value.
	 */
	final void loadOrders(boolean shouldPush2Notify) {
		currentUser = UserManager.getInstance().getCurrentUser();
		userOrder = new UserOrder();
		userOrder.userType = "" + currentUser.getUserType();
		startIndex = 0;
		pageSize = 10;
		userOrder.fuzzySelect = "";
		userOrder.orderStatus = "" + orderStatus;
		userOrder.orderType = "" + orderType;
		userOrder.startIndex = "" + startIndex;
		userOrder.pageSize = "" + pageSize;
		requestOrders(shouldPush2Notify);
	}

	/**
	 * The status filter here is fixed at 8, compared with 5 in the completed fragment.
	 */
	private int orderStatus = 8;

	void requestOrders(boolean shouldPush2Notify) {
		OrderService service = new OrderService(getActivity());
		service.getUserOrder(userOrder, new OrderListLoadCallback(this, getActivity()), shouldPush2Notify);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		userOrder.fuzzySelect = "";
		userOrder.orderStatus = "" + orderStatus;
		userOrder.orderType = "" + orderType;
		// Pull-down restarts at offset 0 but reuses userOrder and currentUser, so initViews,
		// loadOrders or setOrderType must have set them first.
		startIndex = 0;
		userOrder.userType = "" + currentUser.getUserType();
		userOrder.pageSize = "" + pageSize;
		userOrder.startIndex = "" + startIndex;
		OrderService service = new OrderService(getActivity());
		service.getUserOrder(userOrder, new OrderListRefreshCallback(this, getActivity(), refreshView), false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		userOrder.fuzzySelect = "";
		userOrder.orderStatus = "" + orderStatus;
		userOrder.orderType = "" + orderType;
		// Moves one page ahead before sending, e.g. with pageSize 10 from 10 to 20.
		startIndex = startIndex + pageSize;
		userOrder.userType = "" + currentUser.getUserType();
		userOrder.pageSize = "" + pageSize;
		userOrder.startIndex = "" + startIndex;
		OrderService service = new OrderService(getActivity());
		service.getUserOrder(userOrder, new OrderListRefreshSilentCallback(this, getActivity(), refreshView), false);
	}

	/**
	 * Stores the type, fetches the current user again, rebuilds the query at offset 0 and requests
	 * with the push flag. Without a saved account it only shows a toast.
	 */
	public void setOrderType(int type) {
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			currentUser = UserManager.getInstance().getCurrentUser();
			userOrder = new UserOrder();
			this.orderType = type;
			userOrder.fuzzySelect = "";
			userOrder.orderStatus = "" + orderStatus;
			userOrder.orderType = "" + type;
			userOrder.userType = "" + currentUser.getUserType();
			startIndex = 0;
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
	 * Called by OrderNewHandler. It resets paging and requests without the push flag.
	 */
	public void reload() {
		loadOrders(false);
	}
}
