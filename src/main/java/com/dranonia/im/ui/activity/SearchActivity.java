package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

public class SearchActivity extends TTBaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Added to AppActivityManager on create and removed on destroy, so the tracker holds it only
		// while it exists.
		AppActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.tt_fragment_activity_search);
	}

	@Override
	protected void onDestroy() {
		AppActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
