/*
 * Shows payment and recharge records in two pull-to-refresh lists, and two buttons swap between
 * the lists. The "whereStartFrom" extra picks the mode: titleMode loads only the pay list under a
 * given title and hides the switch, scoreMode relabels the buttons and loads both lists through
 * ScoreRecordLoader, and inOutMode loads both transaction lists. Transaction pages come from
 * loadTransactions, which posts a JSON request and passes the target list and a LoadCallback to
 * PayListResponseHandler. initViews must run before the mode switch because every branch uses the
 * views it binds, and startFrom must be set before loadTransactions reads it.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 充值、消费记录明细
 */
public class MePayAndRechargeListActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Pay and recharge transaction codes sent as "transactionType"; PageScrollListener also uses
	 * the recharge code 0 to pick which page count limits paging.
	 */
	private final int payTransactionType = 1;
	private final int rechargeTransactionType = 0;
	/**
	 * Besides selecting the mode, this value is passed to ScoreRecordLoader as its mode argument.
	 */
	public final int scoreMode = 2;
	public final int titleMode = 8;
	/** 全显示模式 */
	public final int defaultMode = 99;
	/**
	 * Replaced in onCreate before any load, so loadTransactions always sees the launch mode.
	 */
	private int startFrom = defaultMode;
	private final int inOutMode = 3;
	private final int payTypeIndex = 1;
	private final int payDefaultIndex = 0;
	private final int rechargeTypeIndex = 1;
	private final int rechargeDefaultIndex = 0;
	/**
	 * Passed to ScoreRecordLoader for the second score list, where the first list passes
	 * payDefaultIndex (0) instead.
	 */
	private final int rechargeMode = 2;
	
	/** 每页请求记录数 */
	private final int pageSize = 10;
	private Button payButton;
	private Button rechargeButton;
	private TextView titleView;
	PullToRefreshListView payListView;
	/**
	 * PageScrollListener compares its startIndex with this value to decide that the pay list has
	 * no more pages.
	 */
	int payPageCount;
	/** 加载下一页数据索引 */
	int payStartIndex = 0;
	/** 付款记录信息 */
	List<Map<String, Object>> payRecords;
	PullToRefreshListView rechargeListView;
	/**
	 * The limit PageScrollListener uses for the recharge list (type 0).
	 */
	int rechargePageCount;
	/** 加载下一页数据索引 */
	int rechargeStartIndex = 0;
	/** 充值记录信息 */
	List<Map<String, Object>> rechargeRecords;
	/** 滚动加载列表当前操作列表对象*/
	int listIndex = 0;
	SimpleAdapter payAdapter = null;
	SimpleAdapter rechargeAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_recharge_and_pay_detail_activity);
		// A JSONException here is only printed, and onCreate goes on to the mode switch.
		try {
			initViews();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// 根据启动来源决定页面模式
		startFrom = getIntent().getIntExtra("whereStartFrom", defaultMode);
		// defaultMode (99) or any other value matches no case, so nothing is loaded and both
		// switch buttons stay visible.
		switch (startFrom) {
			case titleMode:
				// In this mode only the pay list is shown and loadTransactions sends
				// transactionType 2 in place of the pay code.
				titleView.setText(getIntent().getStringExtra("title"));
				findViewById(R.id.switch_layout).setVisibility(View.GONE);
				loadPayList();
				payListView.setOnItemClickListener(new PayRecordItemClickListener(this));
				break;
			case scoreMode:
				try {
					initPageMode();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case inOutMode:
				titleView.setText(getResources().getString(R.string.detail_list_for_in_and_out));
				// Both lists are requested at once, but the recharge list stays GONE until its tab
				// is chosen.
				loadPayList();
				loadRechargeList();
				break;
		}
	}
	
	/**
	 * 加载付款记录列表
	 */
	private void loadPayList() {
		// A new list replaces any earlier records before the request starts from the current
		// payStartIndex.
		payRecords = new ArrayList<Map<String, Object>>();
		loadTransactions(payTransactionType, payStartIndex, payRecords, new PayListPageCallback(this));
	}
	
	/**
	 * 加载充值记录列表
	 */
	private void loadRechargeList() {
		rechargeRecords = new ArrayList<Map<String, Object>>();
		loadTransactions(rechargeTransactionType, rechargeStartIndex, rechargeRecords,
			new RechargeListPageCallback(this));
	}
	
	/**
	 * 加载明细，调用网络访问获取json数据
	 * @param type 明细类型
	 * @param startIndex 下一页加载数据索引
	 * @param records 列表信息
	 * @param callback 加载回调
	 */
	private void loadTransactions(final int type, int startIndex,
			final List<Map<String, Object>> records, final LoadCallback callback) {
		
		JSONObject request = new JSONObject();
		try {
			// In titleMode the server gets type 2, but the caller's type still goes to the
			// response handler; for example loadPayList sends 2 while the handler receives 1.
			if (startFrom == titleMode) {
				request.put("transactionType", 2);	
			}else {
				request.put("transactionType", type);
			}
			
			request.put("startIndex", startIndex);
			request.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The request is named "transactionInfoList"; the handler receives the same records
		// instance that the caller holds, plus the callback to run after loading.
		new ImageUploader(this, request, "transactionInfoList", false,
			new PayListResponseHandler(this, type, records, callback) );
	}

	/**
	 * 初始化界面控件
	 * @throws JSONException
	 */
	private void initViews() throws JSONException {
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		payButton = (Button) findViewById(R.id.bt_pay_detail);
		rechargeButton = (Button) findViewById(R.id.bt_recharge_detail);
		payButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		payListView = (PullToRefreshListView) findViewById(R.id.pay_detail_listview);
		rechargeListView = (PullToRefreshListView) findViewById(R.id.recharge_detail_listview);
		// Both lists get the same refresh setup from MeHelper.
		new MeHelper().configureListRefresh(payListView);
		new MeHelper().configureListRefresh(rechargeListView);
		// Hiding the recharge list makes the pay tab the one shown first.
		rechargeListView.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.chart_title);
	}
	
	/**
	 * 额外补充特定模式下信息
	 * @throws JSONException
	 */
	private void initPageMode() throws JSONException {
		String title = getIntent().getStringExtra("title");
		// An empty or missing title leaves the layout's title text.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		payButton.setText(R.string.score_income);
		rechargeButton.setText(R.string.score_out);
		// Fresh lists for both tabs; the two loads differ only in start index and their fourth
		// argument, and each list's scroll listener is attached after its load is requested.
		payRecords = new ArrayList<Map<String, Object>>();
		rechargeRecords = new ArrayList<Map<String, Object>>();
		new ScoreRecordLoader().loadRecords(this, scoreMode, payStartIndex, payDefaultIndex,
				new PayListDataCallback(this));
		payListView.setOnScrollListener(new PayListScrollListener(this));
		new ScoreRecordLoader().loadRecords(this, scoreMode, rechargeStartIndex,
				rechargeMode, new RechargeListDataCallback(this));
		rechargeListView.setOnScrollListener(new RechargeListScrollListener(this));
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_goback:
				finish();
				break;
			case R.id.bt_pay_detail:
				switchTab("paypage");
				break;
			case R.id.bt_recharge_detail:
				switchTab("rechargepage");
				break;
			default:
				break;
		}
	}
	
	/**
	 * 切换tab
	 * @param tag
	 */
	@SuppressLint("NewApi")
	private void switchTab(String tag) {
		// Any tag other than these two changes nothing; the selected tab gets the coloured
		// drawable and title colour, and the other gets white text.
		if (tag.equals("paypage")) {
			payButton.setBackground(getResources().getDrawable(R.drawable.conversation_title_3));
			payButton.setTextColor(getResources().getColor(R.color.fabao_order_title_color));
			rechargeButton.setBackground(getResources().getDrawable(R.drawable.conversation_title_4));
			rechargeButton.setTextColor(getResources().getColor(R.color.white));
			payListView.setVisibility(View.VISIBLE);
			rechargeListView.setVisibility(View.GONE);
		} else if (tag.equals("rechargepage")) {
			rechargeButton.setBackground(getResources().getDrawable(R.drawable.conversation_title_2));
			rechargeButton.setTextColor(getResources().getColor(R.color.fabao_order_title_color));
			payButton.setBackground(getResources().getDrawable(R.drawable.conversation_title_1));
			payButton.setTextColor(getResources().getColor(R.color.white));
			rechargeListView.setVisibility(View.VISIBLE);
			payListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载数据回调
	 *
	 */
	public interface LoadCallback {
		
		/**
		 * 加载后数据索引
		 * @param nextIndex 下一页数据加载索引
		 */
		public void onLoaded(int nextIndex);
	}
	
	/**
	 * 滚动监听器
	 *
	 */
	public class PageScrollListener implements OnScrollListener {
		
		/**
		 * Holds its own copy of the list, adapter, type and next start index taken at
		 * construction, so later changes to the activity's payStartIndex or rechargeStartIndex do
		 * not reach it.
		 */
		private List<Map<String, Object>> records = null;
		PullToRefreshListView listView;
		SimpleAdapter adapter;
		/** 交易类型 */
		private int type;
		/** 加载下一页给索引 */
		int startIndex;
		private Context context;
		
		PageScrollListener(Context context, PullToRefreshListView listView, SimpleAdapter adapter,
				int type, int startIndex, List<Map<String, Object>> records) {
			this.adapter = adapter;
			this.listView = listView;
			this.type = type;
			this.startIndex = startIndex;
			this.records = records;
			this.context = context;
			LogUtil.d("进入1111111111");
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			LogUtil.d("进入44444444444");
			// 0 is SCROLL_STATE_IDLE, so paging only runs once scrolling stops with the last row
			// visible; with 10 rows, position 9 equals getCount() - 1.
			if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
				LogUtil.d("startIndex:" +startIndex +",payPageCount:" +payPageCount);
				// Each list stops at its own count: rechargePageCount for the recharge list
				// (type 0), payPageCount otherwise.
				if (
						startIndex >= (type == rechargeTransactionType ? rechargePageCount : payPageCount)) {
					ToastUtil.show2(MePayAndRechargeListActivity.this, "已显示完");
					LogUtil.d("进入2222222222");
				} else {
					LogUtil.d("进入333333333");
					// The next page is fetched with this listener's own type, index and records,
					// and the new PayAdapterRefreshCallback is given this listener.
					loadTransactions(type, startIndex, records, new PayAdapterRefreshCallback(this));
				}
			}
		}
	}
}
