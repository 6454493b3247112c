/*
 * Shows the user's score page with the avatar and the account's faxin id, reusing a balance layout
 * where the unit view is hidden and the amount label reads "score".
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

/**
 * 我的积分
 */
public class MeScoreActivity extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_score_activity);
		initViews();
	}

	private void initViews() {
		MeHelper.setChartTitle(this, R.string.score);
		ImageView acrimId = ((ImageView) findViewById(R.id.me_iv_headicon));
		MeHelper.loadAvatar(acrimId);
		TextView textView = ((TextView) findViewById(R.id.me_faxinid));
		// The id line joins the localized label, a colon and the current user's id.
		textView.setText(getResources().getString(R.string.faxinid) + ":" + UserManager.getInstance().getCurrentUser().getFaxinId());
		// Hides the unit view and relabels the balance text as the score.
		findViewById(R.id.yuan).setVisibility(View.GONE);
		((TextView) findViewById(R.id.me_tv_overage)).setText(getString(R.string.score));
	}
	
}
