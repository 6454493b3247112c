/*
 * Completes a successful lawyer sign-up: it toasts a success message, hides the login_status view
 * in the fragment's root view, and opens LoginRegisterSuccessActivity with the new account as the
 * "fabaoAccount" extra.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.home.register.LoginRegisterSuccessActivity;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

class RegisterSuccessRunnable implements Runnable {
    final LoginRegisterTabForLawyerFragment.SignUpClickListener owner;
    Context context;
    String account;

    public RegisterSuccessRunnable(LoginRegisterTabForLawyerFragment.SignUpClickListener owner, Context context, String account) {
        super();
        this.owner=owner;
        this.context = context;
        this.account = account;
    }

    @Override
    public void run() {
        ToastUtil.show2(this.context, "恭喜您，注册成功");
        owner. fragment.rootView.findViewById(R.id.login_status).setVisibility(8);
        // It touches views, so it has to run on the main thread, and context must be a
        // BaseFragmentActivity, since it is cast to start the next screen.
        Intent intent = new Intent(this.context, LoginRegisterSuccessActivity.class);
        intent.putExtra("fabaoAccount", this.account);
        ((BaseFragmentActivity) this.context).startActivityAndMaybeFinish(intent, true);
    }
}
