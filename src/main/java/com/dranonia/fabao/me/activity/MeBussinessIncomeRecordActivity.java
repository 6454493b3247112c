/*
 * Fills the income record list from four fixed parallel arrays; nothing is loaded from a server.
 * onCreate sets the layout, titles the chart bar through MeHelper and then builds the adapter.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeBussinessIncomeRecordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_bussiness_income_record_activity);
		
		initTitleBar();
		loadIncomeRecords();
	}

	private void initTitleBar() {
		MeHelper.setChartTitle(this, R.string.income_list);
	}
	
	private void loadIncomeRecords(){
		String[] types = new String[] {"离婚财产分割","子女抚养权纠纷","房产重复税收诉讼"};
		String[] orderNOs = new String[] {"100034260","100034345","100034678"};
		String[] incomes = new String[] {"50","20","90"};
		String[] dates = new String[] {"2015-03-05","2015-03-25","2015-06-05"};
		
		List<Map<String, String>> incomeRecords = new ArrayList<Map<String, String>>();
		// The loop runs over types.length, so the other three arrays need at least as many
		// entries. Row 0, for example, gets the order text 订单编号:100034260 and the income +50.
		for(int index=0; index<types.length;index++){
			Map<String,String> item = new HashMap<String, String>();
			item.put("types", types[index]);
			item.put("orderNOs", "订单编号:"+orderNOs[index]);
			item.put("dates",dates[index]);
			item.put("incomes", "+"+incomes[index]);
			incomeRecords.add(item);
		}
		// Keys map to views by position: types to type, orderNOs to overage, dates to date and
		// incomes to recharge_amount.
		SimpleAdapter recordAdapter = new SimpleAdapter(this, incomeRecords, 
				R.layout.me_pay_and_recharge_list_item, new String[]{"types","orderNOs","dates","incomes"}, new int[]{R.id.type,R.id.overage,R.id.date,R.id.recharge_amount});
		
		((PullToRefreshListView)findViewById(R.id.law_aid_listview)).setAdapter(recordAdapter);
	}

}
