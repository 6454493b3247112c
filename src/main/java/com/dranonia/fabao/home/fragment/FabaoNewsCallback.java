/*
 * Handles the home feed response for FabaoFragment. It ends the pull-to-refresh, shows the news,
 * and when advertisements come with it, rebuilds the banner pages from their image links and URLs.
 * Both the data path and the text path end by restarting banner auto-scroll.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Context;

import com.dranonia.fabao.home.entity.FabaoNew;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class FabaoNewsCallback extends ResponseCallback<FabaoNew> {
    final FabaoFragment fragment;

    FabaoNewsCallback(FabaoFragment owner, Context context) {
        super(context);
        fragment = owner;
    }

    @Override
    public void onData(int code, int status, String message, FabaoNew data) {
        fragment.scrollView.onRefreshComplete();
        // Advertisements are read only when there is news; a missing or empty news list shows the
        // error text and leaves the current banners in place.
        if ((data.news != null) && (data.news.size() > 0)) {
            fragment.showNews(data);
            if ((data.advertisement != null) && (data.advertisement.size() > 0)) {
                // The two arrays stay index-aligned, so links[i] and urls[i] always come from the
                // same advertisement entry.
                String links[] = new String[data.advertisement.size()];
                String urls[] = new String[data.advertisement.size()];
                int index;
                for (index = 0; index < data.advertisement.size(); ++index) {
                    links[index] = data.advertisement.get(index).image_link;
                    urls[index] = data.advertisement.get(index).image_url;
                }
                // Auto-scroll is stopped while the banner pages are replaced and then started
                // again.
                fragment.stopAutoScroll();
                fragment.buildBannerPages(links, null, urls, true);
                fragment.startAutoScroll();
            }
        } else {
            fragment.setLoadText(fragment.getActivity().getString(R.string.fabao_new_error));
        }
        fragment.startAutoScroll();
    }

    @Override
    public void onText(int code, int status, String message, String body) {
        // A failure still ends the refresh animation and shows the server's message as the load
        // text.
        fragment.scrollView.onRefreshComplete();
        fragment.setLoadText(message);
        LogUtil.validateNotEmpty("FabaoFragment", message);
        fragment.startAutoScroll();
    }
}
