/*
 * Opens the function introduction page in FabaoNewActivity, using the lawyer page for user types 2
 * and 3 and the general page for everyone else.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.im.manager.UserManager;

class FunctionIntroClickListener implements View.OnClickListener {
    final FabaoOrderFragment fragment;

    FunctionIntroClickListener(FabaoOrderFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FabaoNewActivity.class);
        // currentUser is loaded on first use and cached on the fragment, so later clicks reuse it;
        // if UserManager also has no user, the type check throws.
        if (fragment.currentUser == null) {
        	fragment.currentUser = UserManager.getInstance().getCurrentUser();
        }
        if (fragment.currentUser.getUserType().shortValue() == 2 || fragment.currentUser.getUserType().shortValue() == 3) {
        	intent.putExtra("url", "http://api.legalhelp.example/functionIntroduce_Lawyer.html");
        } else {
            intent.putExtra("url", "http://api.legalhelp.example/functionIntroduce.html");
        }
        fragment.startActivity(intent);
    }
}
