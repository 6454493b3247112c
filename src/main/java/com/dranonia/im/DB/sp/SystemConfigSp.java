package com.dranonia.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings that do not depend on the login (login server address, keyboard heights) in
 * shared preferences. init must run before the first get or put.
 */
public class SystemConfigSp {

	private static final String FILE_NAME = "system_config";

	private static SystemConfigSp instance = null;
	private SharedPreferences sharedPreferences;

	private SystemConfigSp() {
	}

	public static SystemConfigSp getInstance() {
		if (instance == null) {
			synchronized (SystemConfigSp.class) {
				if (instance == null) {
					instance = new SystemConfigSp();
				}
			}
		}
		return instance;
	}

	public static SystemConfigSp instance() {
		return getInstance();
	}

	public void init(Context context) {
		sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * @return the saved value, or null when none is saved
	 */
	public String get(SysCfgDimension dimension) {
		return sharedPreferences.getString(dimension.name(), null);
	}

	public void put(SysCfgDimension dimension, String value) {
		sharedPreferences.edit().putString(dimension.name(), value).commit();
	}

	public void setIntConfig(String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public enum SysCfgDimension {
		LOGINSERVER
	}
}
