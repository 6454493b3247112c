/*
 * Turns a tap inside one page of the emoji grid into a global emoji index and forwards it,
 * together with the page, to the grid's emoClickListener.
 */
package com.dranonia.im.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class EmoItemClickListener implements AdapterView.OnItemClickListener {

    final YayaEmoGridView emoGridView;
    private final int page;

    EmoItemClickListener(YayaEmoGridView emoGridView, int page) {
        this.emoGridView = emoGridView;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 每页8个表情
        int i = page * 8 + position;
        // Example: page 2, position 3 gives 2 * 8 + 3 = 19.
        emoGridView.emoClickListener.onItemClick(i, page);
    }
}
