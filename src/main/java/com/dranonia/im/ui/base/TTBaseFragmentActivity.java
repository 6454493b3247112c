package com.dranonia.im.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.message.PushAgent;

public abstract class TTBaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reports app start to the push agent before super.onCreate, on every creation.
		PushAgent.getInstance(this).onAppStart();
		super.onCreate(savedInstanceState);
	}
}
