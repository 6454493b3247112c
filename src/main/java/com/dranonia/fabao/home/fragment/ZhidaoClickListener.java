/*
 * Opens a fixed help page in FabaoNewActivity as the "url" extra, started from the owning
 * FabaoOrderFragment; the clicked view is not read.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.FabaoNewActivity;

class ZhidaoClickListener implements View.OnClickListener {
    final FabaoOrderFragment fragment;

    ZhidaoClickListener(FabaoOrderFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FabaoNewActivity.class);
        intent.putExtra("url", "http://api.legalhelp.example/other/help_zhidao.html");
        fragment.startActivity(intent);
    }
}
