/*
 * Row holder: inflates a layout once, tags the root view with itself, and caches child lookups by
 * id so recycled rows skip findViewById.
 */
package com.dranonia.fabao.home.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
	private final SparseArray<View> viewCache;
	private final SparseArray<View> extraViewCache;
	private int position;

	private View rootView;
	private ViewGroup parent;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.parent = parent;
		viewCache = new SparseArray<View>();
		extraViewCache = new SparseArray<View>();
		// attachToRoot is false, so the adapter, not the inflater, adds the view; the parent only
		// supplies layout params.
		rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		rootView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// convertView must have come from obtain, since its tag is cast back to a ViewHolder.
			// The position is updated so that getPosition reflects the new row.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	/**
	 * 获得最顶层的View，返回View类型
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 获得任意类型的View，并为其对应类型
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = viewCache.get(id);
		if (view == null) {
			view = rootView.findViewById(id);
			viewCache.put(id, view);
		}
		return (T) view;
	}

	public int getPosition() {
		return position;
	}
}
