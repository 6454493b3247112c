/*
 * Click handler on a contact's avatar that opens DetailPortraitActivity. It passes the avatar URL,
 * built as the server image prefix plus the contact's stored avatar, along with a flag marking the
 * image as a contact avatar.
 */
package com.dranonia.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.im.config.ServerConfig;
import com.dranonia.im.ui.activity.DetailPortraitActivity;

class UserInfoAvatarClickListener implements View.OnClickListener {

	final UserInfoFragment userInfoFragment;
	UserInfoAvatarClickListener(UserInfoFragment userInfoFragment) {
		this.userInfoFragment = userInfoFragment;
	}
	
	@Override
	public void onClick(View v) {
		// 是头像
		Intent intent = new Intent(userInfoFragment.getActivity(), DetailPortraitActivity.class);
		intent.putExtra("key_avatar_url",
				ServerConfig.IMAGE_URL_PREFIX + userInfoFragment.contact.getAvatar());
		intent.putExtra("is_image_contact_avatar", true);
		userInfoFragment.startActivity(intent);
	}
}
