/*
 * Fills the account screen's itemContents slots from the userInfo object of a server reply. It
 * copies some fields into the logged-in UserEntity and the local database, redraws the auth state
 * and list, and then caches every slot in a per-user SharedPreferences file. Slots 0, 1, 3, 4 and
 * 5 are written here; slot 2 keeps whatever the screen held but is still cached. A JSONException
 * from any required key stops the method at that key, so later fields, the refresh and the cache
 * are all skipped. On failure, the server message goes to ToastUtil.show2.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

class AccountInfoCallback extends ResponseCallback<JSONObject> {

	final MeMyAccount activity;

	AccountInfoCallback(MeMyAccount activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onData(int code0, int code1, String s, JSONObject o) {
		try {
			JSONObject object = o.getJSONObject("userInfo");
			if (object == null || object.length() == 0)
				return;
			activity.itemContents[0] = object.getString("userName");
			activity.itemContents[1] = object.getString("userDescription");
			// The server description is copied only when the local one is empty, and in that case
			// the helper's userCount marker is also set.
			if (UserManager.getInstance().getLoginUser().getDescription().length() == 0) {
				UserManager.getInstance().getLoginUser().setDescription(object.getString("userDescription"));
				MeHelper.userCount = 1005;
			}
			// For userType 1, slot 3 holds the phone number. For other types it holds the sex: 1
			// gives 男, 2 gives 女, and any other value leaves it blank.
			if (activity.userType == 1)
				activity.itemContents[3] = object.getString("userTel");
			else
				switch (object.getInt("userSex")) {
				case 1:
					activity.itemContents[3] = "男";
					break;
				case 2:
					activity.itemContents[3] = "女";
					break;
				default:
					activity.itemContents[3] = "";
				}
			activity.itemContents[4] = object.getString("userProvince") + "-" + object.getString("userCity");
			// When province and city are both empty, only "-" is left (length 1), so it is shown
			// as blank instead of a lone dash.
			if (activity.itemContents[4].length() == 1)
				activity.itemContents[4] = "";
			activity.itemContents[5] = object.getString("userEmail");
			// A missing userIscheck defaults to 0. The value is stored globally, then on the user
			// entity and in the database, before updateAuthStatus reads it.
			MeHelper.authStatus = object.optInt("userIscheck", 0);
			UserEntity temp = UserManager.getInstance().getLoginUser();
			temp.setCheckStatus(Short.valueOf((short) MeHelper.authStatus));
			temp.setPhone(object.optString("userPhone", ""));
			DbInterface.getInstance().updateUserPersonal(temp);
			activity.updateAuthStatus();
			// Types 2 and 3 skip the membership label. Other types read the required userIsvip
			// key, where 1 shows the VIP string and anything else shows the general member string.
			if (activity.userType == 2 || activity.userType == 3)
				;
			else {
				MeHelper.payPasswordStatus = object.getInt("userIsvip");
				if (MeHelper.payPasswordStatus == 1)
					activity.memberTypeView.setText(R.string.vip);
				else
					activity.memberTypeView.setText(R.string.general_member_0);
			}
			LogUtil.wtf(Arrays.toString(activity.itemContents));
			activity.refreshList();
			// The file is named by the user id followed by userInfoSp, and the keys are
			// userInfoSp0, userInfoSp1 and so on, by slot index. updateTime falls back to the
			// current time in milliseconds, and commit writes synchronously.
			activity.prefsEditor = activity.getSharedPreferences(UserManager.getInstance().getLoginUser().getUserId() + "userInfoSp", Context.MODE_PRIVATE).edit();
			for (int i = 0; i < activity.itemContents.length; i++) {
				activity.prefsEditor.putString("userInfoSp" + i, activity.itemContents[i]);
			}
			activity.prefsEditor.putString("updateTime", object.optString("updateTime", System.currentTimeMillis() + ""));
			activity.prefsEditor.commit();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onText(int errorCode, int code0, String s, String code1) {
		ToastUtil.show2(activity, s);
	}
}
