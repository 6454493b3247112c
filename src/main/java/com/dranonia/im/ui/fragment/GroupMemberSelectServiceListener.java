/*
 * Service listener for the member selection fragment. Once the IM service connects, it stores the
 * service and reads the session key from the activity intent extra chat_session_key. It then looks
 * up the session, and finally builds the member set and renders the member list, in that order.
 */
package com.dranonia.im.ui.fragment;

import android.content.Intent;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.support.EventRegistrar;

import java.util.Set;

class GroupMemberSelectServiceListener extends EventRegistrar {

	final GroupMemberSelectFragment groupMemberSelectFragment;
	GroupMemberSelectServiceListener(GroupMemberSelectFragment groupMemberSelectFragment) {
		this.groupMemberSelectFragment = groupMemberSelectFragment;
	}
	
	
	@Override
	public void onIMServiceConnected() {
		LogUtil.info(groupMemberSelectFragment.tag, "groupselmgr#onIMServiceConnected");
		groupMemberSelectFragment.imService = groupMemberSelectFragment.serviceConnector.getService();
		Intent intent = groupMemberSelectFragment.getActivity().getIntent();
		// A missing extra yields a null session key, which is passed to findSession as it is.
		groupMemberSelectFragment.sessionKey = intent.getStringExtra("chat_session_key");
		groupMemberSelectFragment.sessionEntity = groupMemberSelectFragment.imService.getSessionManager().findSession(groupMemberSelectFragment.sessionKey);
		Set userSet = groupMemberSelectFragment.buildMemberSet();
		groupMemberSelectFragment.renderMemberList(userSet);
		
		
	}

	@Override
	public void onServiceDisconnected() {
		/**do noting*/
	}

}
