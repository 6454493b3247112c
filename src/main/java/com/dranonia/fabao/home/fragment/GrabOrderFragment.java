/*
 * Shows a paged list of orders open for grabbing, for the order type given in the fragment
 * arguments. Pulling down reloads from the start, and pulling up fetches the next page.
 * resetAndLoad builds a fresh UserOrder query, and fetchOrders sends it through
 * OrderApi.grabCaseList. The pull handlers reuse that same query object, change only startIndex,
 * and pass the results to distinct callbacks that receive this fragment. showEmptyView and reload
 * let outside code switch to the empty hint or restart from the first page.
 */
package com.dranonia.fabao.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranonia.fabao.home.adapter.OrderMsgAdapter;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.me.bankcard.PullRefreshStyler;
import com.dranonia.fabao.order.entity.UserOrder;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View rootView;
	List<OrderMsg> orderList;
	PullToRefreshListView orderListView;
	OrderMsgAdapter orderAdapter;
	LinearLayout emptyLayout;
	/**
	 * Read from the "orderType" argument and copied into every query.
	 */
	private String orderType;
	
	private UserOrder userOrderQuery;
	/**
	 * Offset of the current page, sent as a string; pageSize stays 10 in this class, so offsets
	 * run 0, 10, 20 and so on.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	private boolean showOnStart = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_tab_ongoing_and_completed,
				null);
		orderList = new ArrayList<>();
		// getArguments() must be non-null here, so the fragment has to be created with a Bundle
		// holding "orderType".
		orderType = getArguments().getString("orderType");
		LogUtil.warnMessage("vovo", orderType+"==-=-=");
		//第一次启动，是否显示情况要依据上一界面判断
		if (getArguments().getInt("showd")>0) {
			showOnStart = true;
		}
		initViews();
		return rootView;
	}

	private void initViews() {
		orderListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_ongoing_listview);
		orderListView.setPullToRefreshOverScrollEnabled(true);
		orderListView.setScrollEmptyView(true);
		orderListView.setOnRefreshListener(this);
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshStyler styler = new PullRefreshStyler(getActivity());
		styler.applyStyle(orderListView);
		
		//无数据，点击刷新
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.order_tab_no_layout);
		emptyLayout.setOnClickListener(new GrabOrderRefreshClickListener(this));
		
		orderAdapter = new OrderMsgAdapter(getActivity(), orderList,
				R.layout.grad_order_item_listitem);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		
		//一开始根据订单数量显示空数据提示界面
		if (orderList.size()>0) {
			emptyLayout.setVisibility(View.GONE);
			orderListView.setVisibility(View.VISIBLE);
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		}
		//如果已经登录，则刷新获取订单数据
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			resetAndLoad(showOnStart);
		}else {
			// With no saved account, neither the list nor the hint is shown and no query is built.
			emptyLayout.setVisibility(View.GONE);
			orderListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示空数据提示界面
	 * */
	public void showEmptyView() {
		if (emptyLayout!=null) {
			emptyLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts over from offset 0 with a new query object; the flag is passed both to
	 * OrderListCallback and to grabCaseList.
	 */
	void resetAndLoad(boolean startLoaing) {
		userOrderQuery = new UserOrder();
		userOrderQuery.fuzzySelect = "";
		startIndex = 0;
		pageSize = 10;
		userOrderQuery.orderType = orderType;
		userOrderQuery.startIndex = startIndex+"";
		userOrderQuery.pageSize = pageSize + "";
		fetchOrders(startLoaing);
				
	}
	
	/**
	 * 重新获取后台订单数据
	 * */
	public void reload() {
		// Null until onCreateView has run, so an early reload is ignored.
		if (orderListView!=null) {
			resetAndLoad(false);
		}
	}
	
	private void fetchOrders(boolean startLoading) {
		OrderApi orderApi = new OrderApi(getActivity());
		orderApi.grabCaseList(userOrderQuery,
				new OrderListCallback(this, getActivity(), startLoading), startLoading);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Relies on resetAndLoad having created userOrderQuery; resets the offset to 0 and keeps
		// the page size.
		userOrderQuery.fuzzySelect = "";
		userOrderQuery.orderType = orderType;
		startIndex = 0;
		userOrderQuery.startIndex = startIndex+"";
		OrderApi orderApi = new OrderApi(getActivity());
		orderApi.grabCaseList(userOrderQuery,
				new OrderListRefreshCallback(this, getActivity(), refreshView), false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		userOrderQuery.fuzzySelect = "";
		userOrderQuery.orderType = orderType;
		// Moves to the next page before sending, for example from 10 to 20 with pageSize 10;
		// OrderListAppendCallback receives the results.
		startIndex += pageSize;
		userOrderQuery.startIndex = startIndex+"";
		OrderApi orderApi = new OrderApi(getActivity());
		orderApi.grabCaseList(userOrderQuery, 
				new OrderListAppendCallback(this, getActivity(), refreshView), false);
	}
}
