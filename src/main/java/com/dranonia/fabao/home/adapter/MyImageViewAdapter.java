/*
 * Pager adapter that builds one ViewpagerItem per image position, caches it in a map by position,
 * and returns the page view itself as the key object. All pages share one ImageView array and the
 * selectable flag given at construction.
 */
package com.dranonia.fabao.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonia.fabao.home.view.ViewpagerItem;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.ui.adapter.album.ImageItem;

import java.util.HashMap;
import java.util.List;

public class MyImageViewAdapter extends PagerAdapter {

	private HashMap<Integer, ViewpagerItem> itemCache;
	private Context context;
	private ImageView[] imageViews;
	private ImageItem[] imageItems;
	private List<ImageItem> items;
	ViewpagerItem currentItem;
	private boolean selectable = true;

	/**
	 * 初始化viewpager
	 * 
	 * @param img_list
	 *            数据源
	 */

	public MyImageViewAdapter(List<ImageItem> img_list, Context context,
			boolean _selectable) {
		this.context = context;
		this.selectable = _selectable;
		this.items = img_list;
		// Items are copied into a fixed array once, so later changes to the list do not reach this
		// array.
		imageItems = new ImageItem[img_list.size()];
		for (int i = 0; i < img_list.size(); i++) {
			imageItems[i] = img_list.get(i);
		}

		itemCache = new HashMap<Integer, ViewpagerItem>();
		imageViews = new ImageView[img_list.size()];
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtil.warnMessage("yu", position + "---" + imageItems.length);
		// On the first visit the page is built, cached and added to the pager. Later visits reuse
		// the cached page and only reload it for its position, without adding it again.
		if (!itemCache.containsKey(position) || imageItems.length == position) // 缓存里没有
		{
			currentItem = new ViewpagerItem(context, imageViews, selectable);
			ImageItem Piu = imageItems[position];
			currentItem.setData(Piu, position);
			itemCache.put(position, currentItem);
			ViewPager mViewPager = (ViewPager) container;
			mViewPager.addView(currentItem);
		} else {
			currentItem = itemCache.get(position);
			currentItem.reload(position);
		}
		// Returning the view itself is what makes the identity test in isViewFromObject match.
		return currentItem;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {

		ViewpagerItem item = (ViewpagerItem) arg2;
		// The cache entry is kept, so returning to this position takes the reload path.
		item.recycle();
	}

	public void setItemViewAt(boolean b, int pos) {
		// The position must already have been instantiated, or the map lookup returns null.
		itemCache.get(pos).setView(b);
	}
}
