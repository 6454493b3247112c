/*
 * Shows the suggestion-and-complaint form and sets its title through MeHelper. The detail field
 * starts without focus.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

public class MeSugestionAndComplainActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_sugestion_and_complain_activity);
		initViews();
	}

	private void initViews(){
		EditText editText = (EditText)this.findViewById(R.id.et_detail);
		// Clearing focus at start keeps the detail field from being the focused view when the
		// screen opens.
		editText.clearFocus();
		MeHelper.setChartTitle(this, R.string.suggestion_or_complain);
	}
	
}
