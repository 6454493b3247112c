/*
 * Keeps the emoji pager's dot indicator in step with the ViewPager. Only onPageSelected does
 * anything: it marks the dot for the selected page through setCurDot.
 */
package com.dranonia.im.ui.widget;

import android.support.v4.view.ViewPager;

class EmoGridPageListener
  implements ViewPager.OnPageChangeListener
{
  final EmoGridView gridView;

  EmoGridPageListener(EmoGridView gridView)
  {
    this.gridView = gridView;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
    this.gridView.setCurDot(position);
  }
}
