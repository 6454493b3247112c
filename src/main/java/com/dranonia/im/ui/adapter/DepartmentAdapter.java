/*
 * Shows contacts in one flat list, each row with a display name and an avatar, and puts a
 * department header on a row whose department id differs from the row above. The list must keep
 * each department's users next to each other; otherwise a department gets a header at every
 * separate run of its rows. setData swaps the list and redraws.
 */
package com.dranonia.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts listed by department: a header row opens each department.
 */
public class DepartmentAdapter extends BaseAdapter {

	private final Context context;
	private final IMService imService;
	private List<UserEntity2> users = new ArrayList<UserEntity2>();

	public DepartmentAdapter(Context context, IMService imService) {
		this.context = context;
		this.imService = imService;
	}

	public void setData(List<UserEntity2> list) {
		// A null list becomes an empty one, so getCount never sees null. The given list is kept
		// rather than copied, so later changes the caller makes show on the next redraw.
		users = list == null ? new ArrayList<UserEntity2>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tt_item_contact, parent, false);
		}
		UserEntity2 user = users.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.contact_item_title);
		TextView category = (TextView) convertView.findViewById(R.id.contact_category_title);
		ImageView portrait = (ImageView) convertView.findViewById(R.id.contact_portrait);
		// A non-empty remark wins over the main name.
		title.setText(TextUtils.isEmpty(user.getRemark()) ? user.getMainName() : user.getRemark());
		boolean firstOfDepartment = position == 0
				|| users.get(position - 1).getDepartmentId() != user.getDepartmentId();
		// Both visibilities are set on every call because rows are recycled, and a reused row
		// would otherwise keep the header or divider of its last use.
		category.setVisibility(firstOfDepartment ? View.VISIBLE : View.GONE);
		category.setText(context.getString(R.string.department_title, user.getDepartmentId()));
		convertView.findViewById(R.id.contact_divider).setVisibility(firstOfDepartment ? View.GONE : View.VISIBLE);
		ImageLoader.getInstance().displayImage(ServerUrls.primaryServerUrl + user.getAvatarUrl(), portrait,
				DisplayOptions.getInstance().getAvatarOptions());
		return convertView;
	}
}
