package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ActivityTracker;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

public class SearchActivity extends TTBaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Added to ActivityTracker on create and removed on destroy, so the tracker holds it only
		// while it exists.
		ActivityTracker.getInstance().add(this);
		setContentView(R.layout.tt_fragment_activity_search);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.getInstance().remove(this);
		super.onDestroy();
	}
}
