/*
 * Reports whether the active network is available, based on the active NetworkInfo from
 * ConnectivityManager, and returns false when there is no active network.
 */
package com.dranonia.fabao.publics.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * 检测网络状态
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取NetworkInfo对象
		NetworkInfo infos = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no default network exists, for example with every
		// radio off.
		if (infos != null) {
			//使用前判断是否为空
			return infos.isAvailable();
		} else {
			return false;
		}

	}

}
