package com.dranonia.im.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dranonia.im.DB.sp.ConfigurationSp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps setting check boxes in step with saved values: a bound box shows its saved state (the
 * layout's state until first changed) and saves every change. bindCheckBox saves under the key and
 * dimension, addCheckBox under the box's id name. The last box given to addCheckBox is a
 * do-not-disturb switch: checking it calls the ClearCallback, which unchecks the others.
 */
public class ConfigCheckBoxBinder {

	private static final String PREFS_NAME = "check_box_config";

	public interface ClearCallback {
		void clearChecks();
	}

	private final List<CheckBox> boxes = new ArrayList<CheckBox>();
	private final List<CheckBox> addedBoxes = new ArrayList<CheckBox>();
	private ClearCallback callback;
	private ConfigurationSp configSp;

	public void bindCheckBox(CheckBox checkBox, String key, ConfigurationSp.CfgDimension dimension) {
		bind(checkBox, key + "_" + dimension.name());
	}

	public void addCheckBox(CheckBox checkBox) {
		addedBoxes.add(checkBox);
		bind(checkBox, checkBox.getResources().getResourceEntryName(checkBox.getId()));
	}

	/**
	 * Boxes bound afterwards keep their state with this login's configuration.
	 */
	public void load(ConfigurationSp configSp) {
		this.configSp = configSp;
	}

	public void setCallback(ClearCallback callback) {
		this.callback = callback;
	}

	/**
	 * Unhooks every box; the binder is not used afterwards.
	 */
	public void release() {
		for (CheckBox box : boxes) {
			box.setOnCheckedChangeListener(null);
		}
		boxes.clear();
		addedBoxes.clear();
		callback = null;
	}

	private void bind(CheckBox checkBox, String prefKey) {
		SharedPreferences prefs = configSp != null ? configSp.getSharedPreferences()
				: checkBox.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		checkBox.setChecked(prefs.getBoolean(prefKey, checkBox.isChecked()));
		checkBox.setOnCheckedChangeListener(new SaveListener(prefs, prefKey));
		boxes.add(checkBox);
	}

	private class SaveListener implements CompoundButton.OnCheckedChangeListener {
		private final SharedPreferences prefs;
		private final String prefKey;

		SaveListener(SharedPreferences prefs, String prefKey) {
			this.prefs = prefs;
			this.prefKey = prefKey;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			prefs.edit().putBoolean(prefKey, isChecked).commit();
			if (isChecked && callback != null && !addedBoxes.isEmpty()
					&& button == addedBoxes.get(addedBoxes.size() - 1)) {
				callback.clearChecks();
			}
		}
	}
}
