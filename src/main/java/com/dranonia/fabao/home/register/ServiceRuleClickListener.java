/*
 * When the service-rule link is tapped, opens FabaoNewActivity with a fixed protocol page address
 * in the url extra.
 */
package com.dranonia.fabao.home.register;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.FabaoNewActivity;

class ServiceRuleClickListener implements View.OnClickListener {
    final RegisterForm form;

    ServiceRuleClickListener(RegisterForm registerForm) {
        this.form = registerForm;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.form.context, FabaoNewActivity.class);
        it.putExtra("url", "http://service.example/protocol.html");
        this.form.context.startActivity(it);
    }
}
