/*
 * Row click listener for the lawyer list whose handler is empty, so a row click changes neither
 * selectedIndex nor the list.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Law item clicked
 */
class LawItemClickListener implements AdapterView.OnItemClickListener {

    final OrderSelLawActivity activity;

    LawItemClickListener(OrderSelLawActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
