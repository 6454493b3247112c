package com.dranonia.im.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.Setting;
import com.dranonia.im.DB.sp.ConfigurationSp;
import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps setting check boxes in step with saved values: a bound box shows its saved state (the
 * layout's state until first changed) and saves every change. bindCheckBox saves under the key and
 * dimension; addCheckBox takes a box of the settings screen, which shows and sets its switch of the
 * login account's Setting, the one the order pushes read. The last box given to addCheckBox is a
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
		checkBox.setChecked(mode(DbInterface.getInstance().getOrCreateAccount(), checkBox.getId()) != 0);
		checkBox.setOnCheckedChangeListener(new SaveListener(null, null));
		boxes.add(checkBox);
	}

	/** The Setting switch of a settings screen box: nonzero is on. */
	private static Integer mode(Setting setting, int boxId) {
		switch (boxId) {
		case R.id.NotificationNewMessageCheckbox:
			return setting.getNotifyMode();
		case R.id.NotificationVoiceCheckbox:
			return setting.getSoundMode();
		case R.id.NotificationShakeCheckbox:
			return setting.getVibrateMode();
		default:
			return setting.getDisturbMode();
		}
	}

	private static void saveMode(int boxId, boolean on) {
		Setting setting = DbInterface.getInstance().getOrCreateAccount();
		Integer mode = on ? 1 : 0;
		switch (boxId) {
		case R.id.NotificationNewMessageCheckbox:
			setting.setNotifyMode(mode);
			break;
		case R.id.NotificationVoiceCheckbox:
			setting.setSoundMode(mode);
			break;
		case R.id.NotificationShakeCheckbox:
			setting.setVibrateMode(mode);
			break;
		default:
			setting.setDisturbMode(mode);
		}
		DbInterface.getInstance().saveAccount(setting);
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
			if (prefs != null) {
				prefs.edit().putBoolean(prefKey, isChecked).commit();
			} else {
				saveMode(button.getId(), isChecked);
			}
			if (isChecked && callback != null && !addedBoxes.isEmpty()
					&& button == addedBoxes.get(addedBoxes.size() - 1)) {
				callback.clearChecks();
			}
		}
	}
}
