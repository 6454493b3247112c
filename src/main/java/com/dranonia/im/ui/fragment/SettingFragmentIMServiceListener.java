/*
 * Service listener for the settings fragment. Once connected, it loads the settings helper from
 * the service's config preferences and then binds the check boxes. When no service is returned,
 * neither step runs.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;

class SettingFragmentIMServiceListener extends EventRegistrar {

	final SettingFragment settingFragment;
	
	SettingFragmentIMServiceListener(SettingFragment settingFragment) {
		this.settingFragment = settingFragment;
	}
	
	@Override
	public void onIMServiceConnected() {
		IMService imService = settingFragment.serviceConnector.getService();
		if (imService != null) {
			settingFragment.settingsHelper.load(imService.getConfigSp());
			settingFragment.bindCheckBoxes();
		}
	}

	@Override
	public void onServiceDisconnected() {
		/**do noting*/
	}

}
