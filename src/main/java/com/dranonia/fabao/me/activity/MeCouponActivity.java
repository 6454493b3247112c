/*
 * Sends an empty request named "getAllFreeMakeOrder" through ImageUploader with a
 * CouponLoadCallback tied to this activity, then binds the query, paper and target-day text views
 * and the title bar. loadCoupons is called before initViews binds the view fields. getPeriodName
 * turns a numeric period code into a label.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

import org.json.JSONObject;

public class MeCouponActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Bound in initViews and never written by this class itself.
	 */
	private TextView queryTitleView;
	private TextView queryDetailView;
	private TextView paperTitleView;
	private TextView paperDetailView;
	private TextView targetDayView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_coupon_activity);
		loadCoupons();
		initViews();
	}

	private void loadCoupons() {
		JSONObject jsonRequest = new JSONObject();
		new ImageUploader(this, jsonRequest,
				"getAllFreeMakeOrder", false, new CouponLoadCallback(this));
	}

	/**
	 * Maps 1 to 4 to the labels for today, this week, this month and this year, so 3 gives "本月".
	 * Any other code returns an empty string.
	 */
	final String getPeriodName(int id) {
		String period = "";
		switch (id) {
			case 1:
				period = "本日";
				break;
	
			case 2:
				period = "本周";
				break;
	
			case 3:
				period = "本月";
				break;
	
			case 4:
				period = "本年";
				break;
	
			default:
				break;
			}
		return period;
	}

	private void initViews() {
		queryTitleView = (TextView) findViewById(R.id.query_title);
		queryDetailView = (TextView) findViewById(R.id.query_detail);
		paperTitleView = (TextView) findViewById(R.id.paper_title);
		paperDetailView = (TextView) findViewById(R.id.paper_detail);
		targetDayView = (TextView) findViewById(R.id.target_day);

		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText(getResources().getString(R.string.coupon));
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;

		default:
			break;
		}
	}

}
