package com.dranonia.im.util;

import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.protobuf.IMBaseDefine;

/**
 * The logged-in IM account as seen by converters and caches.
 */
public class AccountManager {

	private static AccountManager instance = new AccountManager();

	public static AccountManager getInstance() {
		return instance;
	}

	/** 当前登录用户的 id */
	public int getLoginId() {
		return ConnectionManager.getInstance().getLoginId();
	}

	/** 图片与文件都在单聊里发送 */
	public int getSessionType() {
		return IMBaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE;
	}

	/** 清理缓存时，早于此刻的缓存文件都已过期 */
	public long getCacheExpiry() {
		return System.currentTimeMillis();
	}
}
