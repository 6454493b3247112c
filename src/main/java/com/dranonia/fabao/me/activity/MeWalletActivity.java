/*
 * Shows the logged-in user's wallet: the avatar and cash balance from MeHelper, a recharge entry,
 * a pay-and-recharge record entry, and a pull-to-refresh list of wallet functions. onCreate finds
 * the views, builds the list, then fills in the balance. The list's length and the title depend on
 * the user type. Clicks open the matching screens, and some pass startSource as "whereStartFrom".
 * onResume shows the balance again only when MeHelper.userCount holds 1001.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeWalletActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout userInfoLayout;
	ImageView headIcon;
	TextView overageText;
	TextView overageNoText;
	LinearLayout overageAndScoreLayout;
	RelativeLayout rechargeLayout;
	ImageView rechargeIcon;
	RelativeLayout payAndRechargeDetailLayout;
	ImageView detailIcon;
	PullToRefreshListView listView;
	private TextView titleText;
	/**
	 * Sent as the "whereStartFrom" extra to the enchashment and pay/recharge record screens.
	 */
	private final int startSource = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_wallet_activity);
		initViews();
		initList();
		// Runs after initViews, because it writes into headIcon and overageNoText, which are found
		// there.
		refreshOverage();
	}
	private void refreshOverage(){
		MeHelper.loadAvatar(headIcon);
		// The balance is read from the static MeHelper.walletCash, so it shows whatever value was
		// stored there last.
		overageNoText.setText(MeHelper.walletCash);
	}
	private void initList(){
		String item1 = getResources().getString(R.string.enchashment);
		String item2 = getResources().getString(R.string.bank_card);
		String item3 = getResources().getString(R.string.score);
		String item4 = getResources().getString(R.string.coupon);
		String[] itemNames = {
				item1,item2,item3,item4
		};
		int[] imagrId = {R.drawable.me_enchashment,R.drawable.me_bank_card,R.drawable.me_score_list,R.drawable.me_coupon};
		List<Map<String, Object>> listMap = new ArrayList<Map<String,Object>>();
		int count = itemNames.length;
		short uType = UserManager.getInstance().getLoginUser().getUserType();
		// For user types 2 and 3, count drops from 4 to 2, so only enchashment and bank card are
		// listed, and titleText, set in initViews, is replaced by the lawyer wallet title.
		if(uType == 2 || uType == 3){//这两类用户只显示前两项
			count -= 2;
			titleText.setText(getResources().getString(R.string.wallet_lawyer));
		}
		// itemNames and imagrId must stay the same length and order, because index i pairs a label
		// with its icon.
		for (int i = 0; i < count; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("images", imagrId[i]);
			map.put("itemNames", itemNames[i]);
			listMap.add(map);
		}
		// Each map's "images" value goes to me_iv_icon and its "itemNames" value to me_item_name
		// in me_listview_item.
		SimpleAdapter adapter = new SimpleAdapter(this, listMap,R.layout.me_listview_item,
				new String[]{"images","itemNames"},new int[]{R.id.me_iv_icon,R.id.me_item_name});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WalletItemClickListener());
	}
	private void initViews(){
		userInfoLayout = (RelativeLayout)this.findViewById(R.id.me_user_infor);
		headIcon = (ImageView)this.findViewById(R.id.me_iv_headicon);
		overageText = (TextView)this.findViewById(R.id.me_tv_overage);
		overageNoText = (TextView)this.findViewById(R.id.me_tv_overage_NO);
		overageAndScoreLayout = (LinearLayout)this.findViewById(R.id.me_overage_and_score);
		rechargeLayout = (RelativeLayout)this.findViewById(R.id.recharge);
		rechargeIcon = (ImageView)this.findViewById(R.id.me_recharge_icon);
		payAndRechargeDetailLayout = (RelativeLayout)this.findViewById(R.id.me_pay_and_recharge_detail);
		detailIcon = (ImageView)this.findViewById(R.id.me_detail_icon);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.me_wallet_listview);
		// MeHelper sets up the list's pull-to-refresh behaviour before the adapter is attached in
		// initList.
		new MeHelper().configureListRefresh(listView);
		
		titleText = (TextView)this.findViewById(R.id.chart_title);
		titleText.setText(this.getResources().getString(R.string.wallet));
		
		this.findViewById(R.id.iv_goback).setOnClickListener(this);
		this.findViewById(R.id.chart_save).setVisibility(View.GONE);
		payAndRechargeDetailLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		
	}
	private class WalletItemClickListener implements android.widget.AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Cases 1 to 4 follow the comments: enchashment, bank card, score and coupon. Score
			// only shows an "under preparation" toast. Position 0 and any other value do nothing.
			// Case 4 reuses the intent variable declared in case 1, which works because all cases
			// of a switch share one scope, and it is assigned before use.
			switch (arg2) {
			case 1://提现
				Intent intent = new Intent(MeWalletActivity.this,MeEnchashmentActivity.class);
				intent.putExtra("whereStartFrom", startSource);
				startActivityToBase(intent, false);
				break;
			case 2://银行卡
				Intent intentBD = new Intent(MeWalletActivity.this,MeMyBankCardActivity.class);
				startActivity(intentBD);
				break;
			case 3://积分
				ToastUtil.show2(MeWalletActivity.this, MeWalletActivity.this.getString(R.string.under_prepare));
				break;
			case 4://优惠券
				intent = new Intent(MeWalletActivity.this,MeCouponActivity.class);
				startActivityToBase(intent, false);
				break;

			default:
				break;
			}
		}
		
	}
	/**
	 * The back arrow finishes the screen. The record entry opens MePayAndRechargeListActivity with
	 * startSource, and the recharge entry opens MeRechargeActivity. Here too the recharge case
	 * reuses the intent declared in the earlier case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.me_pay_and_recharge_detail://充值和提现记录
			Intent intent = new Intent(this,MePayAndRechargeListActivity.class);
			intent.putExtra("whereStartFrom", startSource);
			startActivityToBase(intent, false);
			break;
		case R.id.recharge://充值
			intent = new Intent(this,MeRechargeActivity.class);
			startActivityToBase(intent, false);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When MeHelper.userCount holds 1001, the balance is read again from MeHelper.walletCash
		// and the counter is reset to 0, so the refresh happens once each time the value is set.
		if (MeHelper.userCount == 1001) {
			overageNoText.setText(MeHelper.walletCash);
			MeHelper.userCount = 0;
		}
	}

}
