/*
 * Opens the page behind a tapped banner by starting FabaoNewActivity with that banner's entry from
 * the adapter's bannerUrls as the "url" extra.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.FabaoNewActivity;

class FabaoAdClickListener implements View.OnClickListener {
    final FabaoFragment.BannerPagerAdapter adapter;

    FabaoAdClickListener(FabaoFragment.BannerPagerAdapter pagerAdapter) {
        super();
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter. owner.getActivity(), FabaoNewActivity.class);
        // The view's tag holds the banner index as text, e.g. tag "2" selects bannerUrls[2]; a
        // missing or non-numeric tag throws.
        int index = Integer.parseInt(v.getTag().toString());
        intent.putExtra("url", this.adapter. bannerUrls[index]);
        adapter. owner.startActivity(intent);
    }
}
