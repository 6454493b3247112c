/*
 * A single click handler for the position-share screen that dispatches on view id. Back closes the
 * screen, and save either returns the selected place or requests a map screenshot. The search ids
 * open the search input, close it, or start a new keyword search.
 */
package com.dranonia.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.entity.MapDataEntity;

class ShareClickListener implements View.OnClickListener {

    final PositionShareActivity activity;

    ShareClickListener(PositionShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                activity.finish();
                break;
            case R.id.chart_save:
                // With no selected place, save only shows a toast and the screen stays open.
                MapDataEntity entity = activity.getSelectedEntity();
                if(entity != null) {
                    // In select mode the place goes back to the caller as the serializable mapData
                    // extra; otherwise the screenshot callback posts it and closes the screen
                    // later.
                    if(activity.isSelectMode) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mapData", entity);
                        intent.putExtras(bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        activity.aMap.getMapScreenShot(activity.screenShotListener);
                    }
                } else {
                    ToastUtil.show2(activity, "");
                }
                break;
            case R.id.search_goback:
                activity.hideSearchInput();
                break;
            case R.id.tv_search_key:
                activity.noResultView.setVisibility(View.GONE);
                activity.searchAdapter.clearData();
                activity.searchAdapter.notifyDataSetChanged();
                activity.searchProgressBar.setVisibility(View.VISIBLE);
                activity.searchDataListView.setVisibility(View.GONE);
                // The key view loses its listener, so further clicks on it do nothing until a
                // listener is set again.
                activity.searchKeyView.setOnClickListener(null);

                // Paging state is reset to the first page, with more results assumed, before the
                // new keyword search starts.
                activity.pageIndex = 0;
                activity.pageOffset = 0;
                activity.hasMore = true;
                activity.isKeywordSearch = true;
                activity.searchKeyword();
                break;
            case R.id.search_key:
                activity.showSearchInput();
                break;
        }
    }
}
