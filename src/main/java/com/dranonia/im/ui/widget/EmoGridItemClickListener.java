/*
 * Turns a tap in one page of the emoji grid into an index across all pages and reports it through
 * the grid view's emoClickListener.
 */
package com.dranonia.im.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class EmoGridItemClickListener
  implements AdapterView.OnItemClickListener
{
  final EmoGridView gridView;
  private final int page;
  
  EmoGridItemClickListener(EmoGridView gridView, int page)
  {
    this.gridView = gridView;
    this.page = page;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // 每页 20 个表情
    int offset = this.page * 20;
    // For example, page 2 and position 3 give 2 * 20 + 3 = 43; the page number is passed along as
    // well.
    this.gridView.emoClickListener.onItemClick(offset + position, this.page);
  }
}
