/*
 * Starts an activity from the given host and replaces the default transition with a fade-in and
 * fade-out. overridePendingTransition has to follow startActivity directly to apply to that start.
 */
package com.dranonia.fabao.publics.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dranonia.im.fabao.R;

/**
 * 基类Fragment
 */
public class BaseFragment extends Fragment {

	public void startActivityToBase(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
