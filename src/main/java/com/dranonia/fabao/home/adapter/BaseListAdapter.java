/*
 * Generic base for list adapters. getView gets a ViewHolder for the row through ViewHolder.obtain,
 * which reuses the recycled view when there is one, then passes the holder and item to the
 * subclass's bindView and returns the holder's root view.
 */
package com.dranonia.fabao.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
* 通用列表适配器基类
*/
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected LayoutInflater inflater;
	protected Context context;
	protected final int layoutId;
	

	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}
	

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem still needs a non-null list.
		return (items!=null)?items.size():0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = createViewHolder(position, convertView, parent);
		bindView(holder, getItem(position));
		return holder.getRootView();
	}
	
	private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutId, position);
	}
	
	/**
	 * Called for every row, whether fresh or recycled, so it must set every view it touches.
	 */
	public abstract void bindView(ViewHolder holder, T item);
}
