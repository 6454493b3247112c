package com.dranonia.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login user's chat settings in shared preferences of their own ("<loginId>_config"): the
 * per-session flag, read as isTopSession or getSessionFlag, which puts a session on top.
 */
public class ConfigurationSp {

	private static final String TOP_PREFIX = "top_";

	private static ConfigurationSp instance = null;
	private final int loginId;
	private SharedPreferences sharedPreferences;

	private ConfigurationSp(Context context, int loginId) {
		this.loginId = loginId;
		sharedPreferences = context.getApplicationContext().getSharedPreferences(
				loginId + "_config", Context.MODE_PRIVATE);
	}

	/**
	 * The settings of this login; another login id gets a new instance.
	 */
	public static synchronized ConfigurationSp getInstance(Context context, int loginId) {
		if (instance == null || instance.loginId != loginId) {
			instance = new ConfigurationSp(context, loginId);
		}
		return instance;
	}

	public boolean isTopSession(String sessionKey) {
		return getSessionFlag(sessionKey);
	}

	/**
	 * @return the flag of this session, false when never set
	 */
	public boolean getSessionFlag(String sessionKey) {
		return sharedPreferences.getBoolean(TOP_PREFIX + sessionKey, false);
	}

	public void setSessionFlag(String sessionKey, boolean flag) {
		sharedPreferences.edit().putBoolean(TOP_PREFIX + sessionKey, flag).commit();
	}

	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	public enum CfgDimension {
		NOTIFICATION, SOUND, VIBRATION
	}
}
