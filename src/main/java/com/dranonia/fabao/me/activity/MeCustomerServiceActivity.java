/*
 * Sets the customer-service title and wires the suggestion-or-complaint row and the website row to
 * their click listeners.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

/** 客服 */
public class MeCustomerServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_customer_service);
		initViews();
	}

	private void initViews() {
		MeHelper.setChartTitle(this, R.string.custmor_service);
		// The address is read from the layout text once, when the listener is created, so
		// CustomerServiceUrlClickListener never sees later changes to that TextView.
		String webSite = ((TextView) findViewById(R.id.website_address))
				.getText().toString();
		findViewById(R.id.suggestion_or_complain_layout).setOnClickListener(
				new CustomerServiceClickListener(this));
		findViewById(R.id.website).setOnClickListener(
				new CustomerServiceUrlClickListener(this, webSite));
	}

}
