/*
 * Service listener that fills the user info fragment once the IM service connects. It reads
 * key_peerid from the activity intent. With 0, it converts the current user into a contact and
 * marks the view as local; otherwise it looks the peer up in the contact manager. A found contact
 * is rendered and bound, and the contact manager is then asked for that peer id's user data
 * whenever a service is present.
 */
package com.dranonia.im.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.ServerConfig;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

class UserInfoLoaderTask extends EventRegistrar {
	
	final UserInfoFragment userInfoFragment;
	UserInfoLoaderTask(UserInfoFragment userInfoFragment2) {
		this.userInfoFragment = userInfoFragment2;
	}
	
	@Override
	public void onIMServiceConnected() {
		boolean isLocalSession = false;
		userInfoFragment.imService = userInfoFragment.serviceConnector.getService();
		if (userInfoFragment.imService == null) {
			LogUtil.wtf("detail#imService is null");
		} else {
			Intent intent = userInfoFragment.getActivity().getIntent();
			userInfoFragment.peerId = intent.getIntExtra("key_peerid", 0);
			if (userInfoFragment.peerId == 0) {
				LogUtil.wtf("detail#intent params error!!");
				// An empty contact is set first, so the local path still has a non-null contact
				// when there is no current user.
				userInfoFragment.contact = new UserEntity2();
				UserEntity user = UserManager.getInstance().getCurrentUser();
				if (user != null) {
					userInfoFragment.contact = convertToContact(user);
				}
				isLocalSession = true;
			} else {
				// When this yields null, rendering is skipped but the user request below still
				// runs.
				userInfoFragment.contact = userInfoFragment.imService.getContactManager().findContact(userInfoFragment.peerId);
			}
			if (userInfoFragment.contact != null) {
				userInfoFragment.renderDetailByMode(isLocalSession);
				userInfoFragment.bindViews();
			}
			
			/**更新用户信息*/
			List<Integer> peerIds = new ArrayList<Integer>(1);
			// On the local path this list holds 0, the default value read from the intent.
			peerIds.add(userInfoFragment.peerId);
			userInfoFragment.imService.getContactManager().requestUsers(peerIds);
			
		}
	}
	
	/**
	 * Copies profile fields from a UserEntity into a new UserEntity2 and skips the empty ones. For
	 * example, portrait "p.png" with an empty avatar gives the avatar IMAGE_URL_PREFIX + "p.png",
	 * while a non-empty avatar is stored without the prefix.
	 */
	public UserEntity2 convertToContact(UserEntity userEntity) {
		UserEntity2 userEntity2 = new UserEntity2();
		if (!TextUtils.isEmpty(userEntity.getPortrait())) {
			String portrait = ServerConfig.IMAGE_URL_PREFIX + userEntity.getPortrait();
			userEntity2.setAvatar(portrait);
		}
		// Peer ids of 0 or below are not copied, so the new entity keeps its default peer id.
		if (userEntity.getPeerId() > 0) {
			userEntity2.setPeerId(userEntity.getPeerId());
		}
		if (!TextUtils.isEmpty(userEntity.getNickName())) {
			userEntity2.setNickName(userEntity.getNickName());
		}
		if (!TextUtils.isEmpty(userEntity.getRemark())) {
			userEntity2.setRemark(userEntity.getRemark());
		}
		// A non-empty avatar replaces the portrait-based avatar set above.
		if (!TextUtils.isEmpty(userEntity.getAvatar())) {
			userEntity2.setAvatar(userEntity.getAvatar());
		}
		if (!TextUtils.isEmpty(userEntity.getSignature())) {
			// The signature text becomes the name, and an empty signature sets an empty name
			// rather than leaving the name unset.
			userEntity2.setName(userEntity.getSignature());
		} else {
			userEntity2.setName("");
		}

		return userEntity2;
	}

	@Override
	public void onServiceDisconnected() {
		/**do noting*/
	}

}
