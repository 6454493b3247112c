/*
 * Holds place entries in a list the adapter owns and draws each as a name, an address and a
 * selection mark taken from the entry's selected flag. Only clear calls notifyDataSetChanged;
 * setData, the add and remove methods and clearData change the list alone, so callers must refresh
 * the view after using them.
 */
package com.dranonia.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.entity.MapDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Places of the position screen: name, address, and a mark on the chosen one. The adapter keeps
 * its own list; setData copies the given one.
 */
public class PoiListAdapter extends BaseAdapter {

	private final Context context;
	private final List<MapDataEntity> dataList = new ArrayList<MapDataEntity>();

	public PoiListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<MapDataEntity> list) {
		dataList.clear();
		// A null list makes addAll throw NullPointerException, after the old entries are already
		// cleared.
		dataList.addAll(list);
	}

	/**
	 * Returns the same live list as getDataList, not a copy, so changes made through either show
	 * on the next redraw.
	 */
	public List<MapDataEntity> getData() {
		return dataList;
	}

	public List<MapDataEntity> getDataList() {
		return dataList;
	}

	public void addData(MapDataEntity entity) {
		dataList.add(entity);
	}

	public void addAllData(List<MapDataEntity> list) {
		dataList.addAll(list);
	}

	public void removeData(int position) {
		// Removes by index; an index out of range throws IndexOutOfBoundsException.
		dataList.remove(position);
	}

	/** Empties the list; the caller refreshes the view. */
	public void clearData() {
		dataList.clear();
	}

	/** Empties the list and the view. */
	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.position_share_list_item, parent, false);
		}
		MapDataEntity entity = dataList.get(position);
		((TextView) convertView.findViewById(R.id.tv_location_title)).setText(entity.adName);
		((TextView) convertView.findViewById(R.id.area)).setText(entity.snippet);
		// INVISIBLE rather than GONE keeps the mark's space, so the text lines up on every row.
		convertView.findViewById(R.id.selected).setVisibility(entity.selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
