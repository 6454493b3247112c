package com.dranonia.im.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.umeng.message.PushAgent;

public abstract class TTBaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reports app start to the push agent before super.onCreate, on every creation.
		PushAgent.getInstance(this).onAppStart();
		super.onCreate(savedInstanceState);
	}

	/**
	 * support-v4 r7 builds layout <fragment> tags only through the three-argument factory; the
	 * platform's four-argument one would hand them to its own fragment manager.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return onCreateView(name, context, attrs);
		}
		return super.onCreateView(parent, name, context, attrs);
	}
}
