/*
 * Shows local search results from three lists laid end to end, contacts first, then groups, then
 * departments. One flat position is mapped into them by subtracting the sizes of the earlier
 * lists. The list setters and filter only store their arguments and do not redraw, so the caller
 * must call notifyDataSetChanged after them; clear empties the lists and redraws by itself.
 * getView picks the layout by item kind, shows a part header on the first row of each kind and
 * colours the key through highlight. The adapter is also the list's click and long-click listener,
 * and it maps a position back to its item through getItem.
 */
package com.dranonia.im.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.im.DB.entity.DepartmentEntity;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.ui.widget.IMGroupAvatar;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Local search results: the matching contacts, then groups, then departments, each part under a
 * header. The searched text is shown in colour in the names. A contact or a group opens its chat.
 */
public class SearchAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private final Context context;
	private final IMService imService;
	/**
	 * Stored as given, not copied, so later changes to the caller's list reach the rows at the
	 * next redraw.
	 */
	private List<UserEntity2> userList = new ArrayList<UserEntity2>();
	private List<GroupEntity> groupList = new ArrayList<GroupEntity>();
	private List<DepartmentEntity> departmentList = new ArrayList<DepartmentEntity>();
	/**
	 * An empty key means nothing is highlighted.
	 */
	private String searchKey = "";

	public SearchAdapter(Context context, IMService imService) {
		this.context = context;
		this.imService = imService;
	}

	public void setUserList(List<UserEntity2> list) {
		userList = list == null ? new ArrayList<UserEntity2>() : list;
	}

	public void setGroupList(List<GroupEntity> list) {
		groupList = list == null ? new ArrayList<GroupEntity>() : list;
	}

	public void setDepartmentList(List<DepartmentEntity> list) {
		departmentList = list == null ? new ArrayList<DepartmentEntity>() : list;
	}

	/** The text to show in colour. */
	public void filter(String key) {
		searchKey = key == null ? "" : key;
	}

	public void clear() {
		userList = new ArrayList<UserEntity2>();
		groupList = new ArrayList<GroupEntity>();
		departmentList = new ArrayList<DepartmentEntity>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return userList.size() + groupList.size() + departmentList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < userList.size()) {
			return userList.get(position);
		}
		// With 3 contacts, 2 groups and 4 departments, position 6 becomes 3 here. That is not
		// below 2, so the result is department 3 - 2 = 1. A position at or past getCount throws
		// from the department list.
		position -= userList.size();
		if (position < groupList.size()) {
			return groupList.get(position);
		}
		return departmentList.get(position - groupList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Groups use their own layout and get type 1, while contacts and departments share type 0.
		// The list view then hands a recycled group row only to another group.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof GroupEntity ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		boolean group = item instanceof GroupEntity;
		if (convertView == null) {
			// A recycled view already has the right layout for this item's kind, since
			// getItemViewType keeps the kinds apart.
			convertView = LayoutInflater.from(context).inflate(
					group ? R.layout.tt_item_contact_group : R.layout.tt_item_contact, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.contact_item_title);
		TextView category = (TextView) convertView.findViewById(R.id.contact_category_title);
		View divider = convertView.findViewById(R.id.contact_divider);
		// A row opens a new part when it is the first row or the item before it is of another
		// class. Such a row shows the part header in place of the divider.
		boolean first = position == 0 || getItem(position - 1).getClass() != item.getClass();
		category.setVisibility(first ? View.VISIBLE : View.GONE);
		divider.setVisibility(first ? View.GONE : View.VISIBLE);
		if (item instanceof UserEntity2) {
			UserEntity2 user = (UserEntity2) item;
			category.setText(R.string.search_part_contacts);
			title.setText(highlight(TextUtils.isEmpty(user.getRemark()) ? user.getMainName() : user.getRemark()));
			ImageView portrait = (ImageView) convertView.findViewById(R.id.contact_portrait);
			// Contacts and departments share one layout, and department rows hide the portrait. A
			// recycled row must therefore show it again here.
			portrait.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ServerUrls.primaryServerUrl + user.getAvatarUrl(), portrait,
					DisplayOptions.getInstance().getAvatarOptions());
		} else if (group) {
			GroupEntity groupEntity = (GroupEntity) item;
			category.setText(R.string.search_part_groups);
			title.setText(highlight(groupEntity.getMainName()));
			IMGroupAvatar avatar = (IMGroupAvatar) convertView.findViewById(R.id.contact_portrait);
			ArrayList<String> avatars = new ArrayList<String>();
			// Members the contact manager cannot find are left out of the group's avatar grid.
			for (Integer memberId : groupEntity.getMemberIds()) {
				UserEntity2 member = imService.getContactManager().findContact(memberId);
				if (member != null) {
					avatars.add(member.getAvatarUrl());
				}
			}
			avatar.setViewSize(DensityUtil.getInstance(context).dip2px(38));
			avatar.setParentPadding(2);
			avatar.setAvatarUrls(avatars);
		} else {
			DepartmentEntity department = (DepartmentEntity) item;
			category.setText(R.string.search_part_departments);
			title.setText(highlight(department.getDepartName()));
			convertView.findViewById(R.id.contact_portrait).setVisibility(View.GONE);
		}
		return convertView;
	}

	private CharSequence highlight(String text) {
		if (text == null) {
			return "";
		}
		// The match ignores case and only the first occurrence is coloured: the key "an" in "Ann"
		// colours characters 0 to 2. An empty key or no match returns the text unchanged.
		int start = TextUtils.isEmpty(searchKey) ? -1 : text.toLowerCase().indexOf(searchKey.toLowerCase());
		if (start < 0) {
			return text;
		}
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_search)), start,
				start + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = getItem(position);
		if (item instanceof UserEntity2) {
			ChatLauncher.openChat(context, ((UserEntity2) item).getPeerId());
		} else if (item instanceof GroupEntity) {
			// A group chat is opened by its peer id prefixed with "2_", and a contact by the bare
			// peer id. Department rows open nothing.
			ChatLauncher.openChat(context, "2_" + ((GroupEntity) item).getPeerId());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = getItem(position);
		if (item instanceof UserEntity2) {
			ChatLauncher.showContactOptions((UserEntity2) item, context);
			return true;
		}
		// Returning false for groups and departments leaves the long press unconsumed.
		return false;
	}
}
