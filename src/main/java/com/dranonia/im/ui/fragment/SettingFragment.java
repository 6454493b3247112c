/*
 * Settings screen with three notification switches (no-disturb, sound and vibration) bound to
 * global configuration values. Creating the view connects the service listener and sets up the
 * title bar. bindCheckBoxes looks up the boxes and binds each one through the shared helper, so
 * rootView must already be inflated. onDestroy disconnects.
 */
package com.dranonia.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dranonia.im.DB.sp.ConfigurationSp;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.base.TTBaseFragment;
import com.dranonia.im.ui.helper.ConfigCheckBoxBinder;

/**
 * 设置界面
 */
public class SettingFragment extends TTBaseFragment {
	private View rootView = null;
	private CheckBox notifyNoDisturbBox, soundBox, vibrationBox;
	/**
	 * Holds the bindings between the boxes and their configuration values.
	 */
	ConfigCheckBoxBinder settingsHelper = new ConfigCheckBoxBinder();
	
	EventRegistrar serviceConnector = new SettingFragmentIMServiceListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root,Bundle savedInstanceState) {
		serviceConnector.connect(getActivity());
		// The cached view is returned after detaching it, so title setup runs once per instance.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.tt_fragment_setting, fragmentRoot);
		initTitleBar();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		serviceConnector.disconnect(getActivity());
	}
	/**
	 * 解析Checkbox并绑定全局配置
	 */
	final void bindCheckBoxes() {
		notifyNoDisturbBox = (CheckBox) rootView.findViewById(R.id.NotificationNoDisturbCheckbox);
		soundBox = (CheckBox) rootView.findViewById(R.id.notifyGotSoundCheckBox);
		vibrationBox = (CheckBox) rootView.findViewById(R.id.notifyGotVibrationCheckBox);
		// All three boxes use the same Global key, each with its own dimension.
		settingsHelper.bindCheckBox(notifyNoDisturbBox, "Global", ConfigurationSp.CfgDimension.NOTIFICATION);
		settingsHelper.bindCheckBox(soundBox, "Global", ConfigurationSp.CfgDimension.SOUND);
		settingsHelper.bindCheckBox(vibrationBox, "Global", ConfigurationSp.CfgDimension.VIBRATION);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化信息
	 */
	private void initTitleBar() {
		setTitleText(getActivity().getString(
				R.string.setting_page_name));
		setLeftButtonImage(R.drawable.tt_top_back);
		// The close listener is set on the whole left container, not only on the button image.
		topLeftContainer.setOnClickListener(new SettingFragmentCloseListener(
				this));
	}

}
