/*
 * Opens a tapped news item: the view's tag, turned into text, is passed as the "url" extra to
 * FabaoNewFragmentActivity, started from the owning FabaoFragment.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.activity.FabaoNewFragmentActivity;

class FabaoItemClickListener implements View.OnClickListener {
    final FabaoFragment fragment;

    FabaoItemClickListener(FabaoFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FabaoNewFragmentActivity.class);
        intent.putExtra("url", v.getTag().toString());
        fragment.startActivity(intent);
    }
}
