/*
 * Shows a paged list of withdrawal records fetched with "getDrawCashLog". onCreate requests the
 * first page; showRecords creates the adapter and sets up the pull list, and updateRecords handles
 * later loads. Pulling down resets startIndex to 0 and pulling up advances it by pageSize, so
 * pages start at 0, 10, 20. All rows live in recordList, the list the adapter holds, so updates
 * must change that same list in place.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dranonia.fabao.home.entity.ResutlData;
import com.dranonia.fabao.me.bankcard.PullRefreshStyler;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeEnchashmentRecordActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private SimpleAdapter recordAdapter;
	private PullToRefreshListView listView;
	private PullToRefreshBase<ListView> pullToRefreshBase;
	private String optType = "1";
	private int pageSize = 10;
	private int startIndex = 0;
	private List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_enchashment_record_activity);
		initTitle();
		loadRecords(true, false);
	}

	/**
	 * The request carries startIndex, pageSize and optType as strings and extractcashType as a
	 * number. extractcashType is 2 when "whereStartFrom" is 2, else 1, including when the extra is
	 * absent and the 1022 default is read. isFresh goes to both ImageUploader and the callback,
	 * while isReload goes only to the callback.
	 */
	private void loadRecords(boolean isFresh, boolean isReload) {
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("startIndex", startIndex + "");
			jsonRequest.put("pageSize", pageSize + "");
			jsonRequest.put("optType", optType + "");
			if(getIntent().getIntExtra("whereStartFrom", 1022) == 2){
				jsonRequest.put("extractcashType", 2);
			}else{
				jsonRequest.put("extractcashType", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ImageUploader(this, jsonRequest,
				"getDrawCashLog",false, isFresh, new EnchashmentRecordCallback(this,isFresh, isReload));
	}

	private void initTitle() {
		MeHelper.setChartTitle(this, "提现记录");
	}

	/**
	 * Creates a new adapter over recordList and sets the list to pull from both ends, with this
	 * activity as the refresh listener.
	 */
	void showRecords(ResutlData data) {
		recordList = buildRecordItems(data);
		recordAdapter = new SimpleAdapter(
				this,
				recordList,
				R.layout.me_bankcard_pay_or_recharge_list_item,
				new String[] { "bankLogos", "bankNames", "bankCardNOs",
						"amount", "dates", "status" },
				new int[] { R.id.bank_logo, R.id.bank_name, R.id.bank_card_NO,
						R.id.amount, R.id.date, R.id.status });
		listView = (PullToRefreshListView) findViewById(R.id.me_enchashment_listview);
		listView.setPullToRefreshOverScrollEnabled(true);
		listView.setScrollEmptyView(true);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(recordAdapter);
		PullRefreshStyler pullToRefresh = new PullRefreshStyler(this);
		pullToRefresh.applyStyle(listView);
	}

	/**
	 * Appends to the recordList field and returns that same list, so assigning the result back
	 * keeps the adapter's list. The card column shows the last four characters of
	 * extractcashBankid, so "6222021234565678" shows as "尾号 5678". The logo is looked up from the
	 * bank name.
	 */
	private List<Map<String, Object>> buildRecordItems(
			ResutlData re) {
		for (int i = 0; i < re.log.size(); i++) {
			ResutlData.Re log = re.log.get(i);
			Map<String, Object> record = new HashMap<String, Object>();
			record.put("bankLogos",
					MeHelper.getBankLogoResId(this,log.extractcashBankname));
			record.put("bankNames", log.extractcashBankname);
			record.put("bankCardNOs", "尾号 "
					+ log.extractcashBankid.substring(log.extractcashBankid
							.length() - 4));
			record.put("amount", log.extractcashCash);
			record.put("status", getStatusText(log.extractcashStatus));
			record.put("dates", new DateFormatter().format(log.extractcashTime));
			recordList.add(record);
		}
		return recordList;
	}

	/**
	 * Maps status codes 0 to 5 to pending, approved, withdrawing, review failed, withdrawal
	 * succeeded and withdrawal failed. Any other code shows an empty string.
	 */
	private String getStatusText(int tempId) {
		String status = "";
		switch (tempId) {
		case 0:
			status = "申请中";
			break;
		case 1:
			status = "审核通过";
			break;
		case 2:
			status = "提现中";
			break;
		case 3:
			status = "审核失败";
			break;
		case 4:
			status = "提现成功";
			break;
		case 5:
			status = "提现失败";
			break;
		default:
			break;
		}
		return status;
	}

	void updateRecords(ResutlData data,	boolean isFresh) {
		// pullToRefreshBase is null until onPullDownToRefresh or onPullUpToRefresh runs, so this
		// must only follow one of them.
		pullToRefreshBase.onRefreshComplete();
		// Clearing first makes a fresh load replace the rows; otherwise the new page is appended
		// after the existing ones.
		if (isFresh) {
			recordList.clear();
		}
		recordList = buildRecordItems(data);
		recordAdapter.notifyDataSetChanged();
		listView.invalidate();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullToRefreshBase = refreshView;
		startIndex = 0;
		loadRecords(false, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullToRefreshBase = refreshView;
		// With pageSize 10, the first pull up requests startIndex 10 and the next one 20.
		startIndex += pageSize;
		loadRecords(false, false);
	}
}
