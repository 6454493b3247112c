/*
 * Handles IM service connection for the group manager screen. Once connected, it stores the
 * service in the fragment and points the config helper at the service's config store. It then
 * builds the views and loads data. A missing service only shows a toast, and disconnect does
 * nothing.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.support.EventRegistrar;

class GroupManagerConnector extends EventRegistrar {
	final GroupManagerFragment groupManagerFragment;

	GroupManagerConnector(GroupManagerFragment groupManagerFragment) {
		this.groupManagerFragment = groupManagerFragment;
	}

	@Override
	public void onIMServiceDisconnected() {

	}

	@Override
	public void onIMServiceConnected() {
		LogUtil.info(groupManagerFragment.tag,
				"groupmgr#onIMServiceConnected");
		groupManagerFragment.imService = groupManagerFragment.lifecycleHelper
				.getIMService();
		// Without a service the views and data are never initialised.
		if (groupManagerFragment.imService == null) {
			ToastUtil
					.show2(
							groupManagerFragment.getActivity()
									.getApplicationContext(),
							groupManagerFragment.getResources()
									.getString(
											R.string.im_service_disconnected));
		} else {
			// 监听配置
			groupManagerFragment.configHelper
					.setConfigSp(groupManagerFragment.imService
							.getConfigSp());
			// The config store is set before the views are built and the data is loaded.
			groupManagerFragment.initViews();

			groupManagerFragment.loadData();
		}
	}
}
