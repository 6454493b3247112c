/*
 * Click handler bound to one contact row. It opens a chat with that contact by passing the
 * contact's user key and the fragment's activity to ChatLauncher.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.util.ChatLauncher;

class ContactItemClickListener implements View.OnClickListener {
    final MyFragment myFragment;
    private final UserEntity2 contactEntity;
    ContactItemClickListener(MyFragment myFragment,UserEntity2 contactEntity){
        this.myFragment = myFragment;
        this.contactEntity = contactEntity;
    }

    @Override
    public void onClick(View view) {
        ChatLauncher.startChat(myFragment.getActivity(),contactEntity.getUserKey());
    }
}
