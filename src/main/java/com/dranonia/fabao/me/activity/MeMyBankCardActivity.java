/*
 * Lists the user's bank cards in a swipe list. loadBankCards posts an empty JSON to
 * "getMyBankList" through ImageUploader with BankCardListCallback. parseBankList turns the "bank"
 * array into maps with the keys bank_name, bankBkcode and id, then builds the footer and adapter.
 * Cards added in MeAddBankCardActiviy are appended from that activity's result, and tapping a card
 * posts its id to "setUserDefBankcard".
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.fabao.me.bankcard.BankCardAdapter;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.fabao.wheel.widget.SwipeListView;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeMyBankCardActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout addBackupLayout;

	/**
	 * Shared with BankCardAdapter. Each map uses the keys bank_name, bankBkcode and id, whether it
	 * was filled by parseBankList or by onActivityResult.
	 */
	List<Map<String, Object>> bankCards;

	SwipeListView cardListView; 
	BankCardAdapter bankCardAdapter;

	private final int ADD_REQUEST = 1;
	/**
	 * Width value passed through to BankCardAdapter.
	 */
	private final int ITEM_WIDTH = 167;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_mybankcard_activity);
		initViews();
		loadBankCards();
	}
	private void loadBankCards() {
		// Created before the request is sent, so parseBankList and onActivityResult always have a
		// list to append to.
		bankCards = new ArrayList<Map<String, Object>>();

		JSONObject postJsonObj = new JSONObject();
		new ImageUploader(MeMyBankCardActivity.this, postJsonObj, "getMyBankList", false, 
				new BankCardListCallback( MeMyBankCardActivity.this ) );

	}
	protected void parseBankList( JSONObject json ) {
		try {
			// If the "bank" key or any card field is missing, the JSONException stops parsing
			// before addFooter, so no adapter is built.
			JSONArray jsonArry = json.getJSONArray("bank");
			for( int i=0; i< jsonArry.length();i++) {
				JSONObject tempJson = (JSONObject) (jsonArry.get(i));
				Map<String, Object> mapBankCard = new HashMap<String, Object>();
				mapBankCard.put( "bank_name", tempJson.get("bankBkname"));
				mapBankCard.put( "bankBkcode", tempJson.get("bankBkcode"));
				mapBankCard.put( "id", tempJson.get("id"));
				bankCards.add( mapBankCard );
			}
			addFooter();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The footer is added before setAdapter is called, which older ListView versions require. This
	 * method also creates bankCardAdapter, and onActivityResult checks that field to decide
	 * whether to call this method.
	 */
	private void addFooter() {
		View footView = getLayoutInflater().inflate(R.layout.me_bank_list_footview, null);
		LinearLayout addBtn = (LinearLayout) footView.findViewById(R.id.add_banckcard);
		cardListView.addFooterView(footView);
		addBtn.setOnClickListener(this);
		bankCardAdapter = new BankCardAdapter(this , bankCards , ITEM_WIDTH);
		cardListView.setAdapter(bankCardAdapter);
		// The swipe-revealed area on the right is 80dp, converted to pixels.
		cardListView.setRightViewWidth(DensityUtil.getInstance(this).dip2px(80));
		cardListView.setOnItemClickListener(new BankItemClickListener());
		bankCardAdapter.setOnDeleteListener(new BankCardDeleteListener(MeMyBankCardActivity.this));
	}
	private void initViews() {
		cardListView  = (SwipeListView) findViewById(R.id.mybanckcard_swipelistview);
		((TextView)findViewById(R.id.chart_title)).setText(getResources().getString(R.string.my_bank_card));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);

		addBackupLayout = (LinearLayout) findViewById(R.id.add_banckcard_backup);
		addBackupLayout.setOnClickListener(this);
		cardListView.setEndItemDoNothing(true);
		cardListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.add_banckcard:
			// The footer button stops at 5 cards. The backup button below performs no such check.
			if( bankCards.size() >= 5) {
				ToastUtil.show2(this, getString(R.string.meet_maxbanckcard));
			} else {
				startActivityForResult(new Intent(this, MeAddBankCardActiviy.class), ADD_REQUEST);
			}
			break;
		case R.id.add_banckcard_backup://添加银行卡

			startActivityForResult(new Intent(this, MeAddBankCardActiviy.class), ADD_REQUEST);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED) {
			// The add screen returns "bankcarNO", "bankId" and "whichbankcontent", which are
			// stored under the same keys that parseBankList uses.
			Bundle dataBundle = data.getExtras();
				Map<String,Object> map = new HashMap<String, Object>();

			String	IDCode = dataBundle.getString("bankcarNO");
				String bankId = dataBundle.getString("bankId");
				String whichbankcontent = dataBundle.getString("whichbankcontent");
				map.put( "bankBkcode", IDCode);
				map.put( "id", bankId);
				map.put( "bank_name", whichbankcontent );
				bankCards.add( map );
				// Without an adapter, the list has not been built yet, so it is built now and the
				// backup add button is hidden.
				if( bankCardAdapter == null) {
					addFooter();
					addBackupLayout.setVisibility(View.GONE);
				} else {
					bankCardAdapter.notifyDataSetChanged();
					cardListView.invalidate();
				}
		}
	}
	/**
	 * Sets MeHelper.userCount to 1006 only when the launching intent's "defaultBackCardNo" is
	 * non-empty and equal to IDCode.
	 */
	void markDefault(String IDCode) {
		Intent intent = getIntent();
		String defaultBankNo =	intent.getStringExtra("defaultBackCardNo");
		if(!TextUtils.isEmpty(defaultBankNo)){
			if(defaultBankNo.equals(IDCode)){
				MeHelper.userCount = 1006;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class BankItemClickListener implements AdapterView.OnItemClickListener {

		final MeMyBankCardActivity activity = MeMyBankCardActivity.this;

		private BankItemClickListener() {}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			// The footer sits right after the last card, so its index equals bankCards.size().
			if( index == bankCards.size() ) { //footView直接返回
				return;
			}

			// 设置银行卡为默认
			JSONObject postJsonObj = new JSONObject();
			try {
				postJsonObj.put("bankId", bankCards.get(index).get("id").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// BankCardSelectCallback receives this listener and the tapped index.
			new ImageUploader(MeMyBankCardActivity.this,
					postJsonObj, "setUserDefBankcard", false,
					new BankCardSelectCallback( this , index ));

		}

	}
}
