/*
 * Hosts the user info screen: after the base class setup, onCreate only sets the
 * tt_fragment_activity_userinfo layout.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

public class UserInfoActivity extends TTBaseFragmentActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_fragment_activity_userinfo);
	}

}
