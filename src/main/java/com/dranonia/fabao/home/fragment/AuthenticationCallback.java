/*
 * Acts on the current user's verification status for FabaoOrderFragment. It stores the parsed
 * status in the static MeHelper.authStatus, then shows a prompt or message, or opens
 * GrabOrderActivity at a tab derived from the fragment's selectedOrderIndex. A response without
 * data only toasts the server message.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;

import com.dranonia.fabao.home.activity.GrabOrderActivity;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.order.entity.RAuthentication;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class AuthenticationCallback extends ResponseCallback<RAuthentication> {
    final FabaoOrderFragment fragment;

    AuthenticationCallback(FabaoOrderFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onData(int code, int status, String message, RAuthentication authentication) {
        try {
            // Stored in a static field shared beyond this callback; a value that is not a plain
            // integer keeps the previous authStatus and is only logged, and the checks below still
            // run on the raw text.
            MeHelper.authStatus = Integer.parseInt(authentication.mine);
        }
        catch(NumberFormatException e) {
            LogUtil.validateNotEmpty("FabaoOrderFragment", "\u8ba4\u8bc1\u72b6\u6001\u8f6c\u6362\u51fa\u9519");
        }

        Intent intent;
        // Status text is compared after trimming: "0" shows the verification prompt, "1" shows a
        // plain message dialog, "2" lets the user go on to grabbing orders, and any other value
        // shows the prompt with an error text.
        if(authentication.mine.trim().equals("0")) {
            fragment.showAuthDialog(fragment.getString(R.string.fabao_user_authentication));
        }
        else {
            if(authentication.mine.trim().equals("1")) {
                fragment.showMessageDialog(fragment.getString(R.string.fabao_user_ischeck));
            }
            else if(authentication.mine.trim().equals("2")) {
                // selectedOrderIndex maps to the "orderIndex" extra as 1→2, 2→0, 3→1 and 4→3; any
                // other index starts nothing, so the tap has no visible effect.
                if(fragment.selectedOrderIndex == 1) {
                    intent = new Intent(fragment.getActivity(), GrabOrderActivity.class);
                    intent.putExtra("orderIndex", 2);
                    fragment.startActivity(intent);
                }
                else {
                	if(fragment.selectedOrderIndex == 2) {
                    intent = new Intent(fragment.getActivity(), GrabOrderActivity.class);
                    intent.putExtra("orderIndex", 0);
                    fragment.startActivity(intent);
                }
                	else if(fragment.selectedOrderIndex == 3) {
                    intent = new Intent(fragment.getActivity(), GrabOrderActivity.class);
                    intent.putExtra("orderIndex", 1);
                    fragment.startActivity(intent);
                }
                	else if(fragment.selectedOrderIndex == 4) {
                    	intent = new Intent(fragment.getActivity(), GrabOrderActivity.class);
                    	intent.putExtra("orderIndex", 3);
                    	fragment.startActivity(intent);
                }
            }
            }
            else {
                fragment.showAuthDialog(fragment.getString(R.string.fabao_user_check_error));
                return;
            }
        }
    }

    @Override
    public void onText(int code, int status, String message, String body) {
        // The failure path leaves MeHelper.authStatus untouched and shows no dialog.
        ToastUtil.show2(fragment.getActivity(), message);
    }
}
