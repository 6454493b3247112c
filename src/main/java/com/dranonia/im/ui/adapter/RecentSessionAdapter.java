/*
 * Feeds a list view with the recent chat sessions, one swipeable row each. setData copies the
 * caller's list, and updateGroup and refresh then change names and flags on those same session
 * objects in place before redrawing. getView fills a recycled row through its ViewHolder. It gives
 * the row's two action buttons fresh listeners holding that row's position, and they report to
 * whatever OnSessionActionListener setOnItemActionListener stored.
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

import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.entity.ChatSession;
import com.dranonia.im.ui.widget.IMGroupAvatar;
import com.dranonia.im.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent chats. Swiping a row shows its two actions: top (or untop) and delete.
 */
public class RecentSessionAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Never null: setData turns a null list into an empty one, so getCount and the loops need no
	 * null check.
	 */
	private List<ChatSession> sessions = new ArrayList<ChatSession>();
	private OnSessionActionListener actionListener;
	private final DateFormatter dateFormatter = new DateFormatter();

	public interface OnSessionActionListener {
		/** The top button of a row. */
		void onSessionItemClick(int index);

		/** The delete button of a row. */
		void onSessionRemove(int index);

		void toggleSessionMute(int index);
	}

	public RecentSessionAdapter(Context context) {
		this.context = context;
	}

	public void setOnItemActionListener(OnSessionActionListener listener) {
		this.actionListener = listener;
	}

	public void setData(List<ChatSession> list) {
		// The copy means later additions or removals in the caller's list leave the rows alone
		// until setData is called again, though the ChatSession objects themselves are still
		// shared.
		sessions = list == null ? new ArrayList<ChatSession>() : new ArrayList<ChatSession>(list);
		notifyDataSetChanged();
	}

	/**
	 * @return the session at this row, or null outside the list
	 */
	public ChatSession getSession(int position) {
		if (position < 0 || position >= sessions.size()) {
			return null;
		}
		return sessions.get(position);
	}

	/**
	 * Shows a group's new name and shield state in its session.
	 */
	public void updateGroup(GroupEntity group) {
		for (ChatSession session : sessions) {
			// Only sessions of type 2 are matched against the group, by peer id. A group with no
			// session here changes nothing but still causes a redraw.
			if (session.getSessionType() == 2 && session.getPeerId() == group.getPeerId()) {
				session.setName(group.getMainName());
				// Shield status 1 marks the session forbidden, which getView shows as the
				// no-disturb icon; any other status clears it.
				session.setForbidden(group.getShieldStatus() == 1);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Reads the users' names again (after a remark changed).
	 */
	public void refresh() {
		for (ChatSession session : sessions) {
			// Only type 1 sessions are renamed, and a peer missing from the contact store keeps
			// its old name. A non-empty remark wins over the main name.
			if (session.getSessionType() == 1) {
				UserEntity2 user = ContactDataStore.getInstance().findContact(session.getPeerId());
				if (user != null) {
					session.setName(TextUtils.isEmpty(user.getRemark()) ? user.getMainName() : user.getRemark());
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return getSession(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow a session when the order of the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the view lookups run once
		// per inflated row, not once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tt_item_chat, parent, false);
			holder = new ViewHolder();
			holder.itemLeft = convertView.findViewById(R.id.item_left);
			holder.avatar = (IMGroupAvatar) convertView.findViewById(R.id.contact_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.shop_name);
			holder.body = (TextView) convertView.findViewById(R.id.message_body);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.unread = (TextView) convertView.findViewById(R.id.message_count_notify);
			holder.noDisturb = (ImageView) convertView.findViewById(R.id.message_no_disturb);
			holder.topButton = (TextView) convertView.findViewById(R.id.item_right_top);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.item_right_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list view only asks for positions below getCount, so there is no bounds check here.
		// Below, the screen width is used while the parent, not yet laid out, reports a width of
		// 0.
		ChatSession session = sessions.get(position);
		// the row's content fills the list's width; the actions lie beyond it until swiped
		holder.itemLeft.getLayoutParams().width = parent.getWidth() > 0 ? parent.getWidth()
				: DensityUtil.getInstance(context).getScreenWidth();

		holder.avatar.setViewSize(DensityUtil.getInstance(context).dip2px(44));
		holder.avatar.setChildCorner(4);
		// Type 2 sessions get a padding of 2 around their avatar grid. The avatar URL list is
		// copied, so the widget does not hold the session's own list.
		holder.avatar.setParentPadding(session.getSessionType() == 2 ? 2 : 0);
		holder.avatar.setAvatarUrls(new ArrayList<String>(session.getAvatars()));
		holder.name.setText(session.getName());
		holder.body.setText(session.getLatestMsgData());
		// The update time is multiplied by 1000 and passed as a string, so the formatter gets
		// milliseconds: 1000 becomes "1000000". The 1000L makes the product a long.
		holder.time.setText(dateFormatter.format(String.valueOf(session.getUpdateTime() * 1000L), "MM-dd HH:mm"));
		int unread = session.getUnreadCount();
		if (unread > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			// The badge caps at 99: 150 shows "99+" and 99 shows "99". Zero or less hides the
			// badge instead.
			holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		holder.noDisturb.setVisibility(session.isForbidden() ? View.VISIBLE : View.GONE);
		// Background and button label are set in both cases because a recycled row may last have
		// shown a session in the other state.
		convertView.setBackgroundResource(session.isTop() ? R.color.session_top_bg : R.color.white);
		holder.topButton.setText(session.isTop() ? R.string.cancel_top_message : R.string.top_message);
		// New listeners are made on every bind, because a recycled row's buttons would otherwise
		// report the position they were first drawn for.
		holder.topButton.setOnClickListener(new ActionClickListener(position, false));
		holder.deleteButton.setOnClickListener(new ActionClickListener(position, true));
		return convertView;
	}

	/**
	 * Holds the position the row had when it was drawn and which of the two buttons it serves.
	 */
	private class ActionClickListener implements View.OnClickListener {
		private final int position;
		private final boolean delete;

		ActionClickListener(int position, boolean delete) {
			this.position = position;
			this.delete = delete;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, taps on either button do nothing.
			if (actionListener == null) {
				return;
			}
			if (delete) {
				actionListener.onSessionRemove(position);
			} else {
				actionListener.onSessionItemClick(position);
			}
		}
	}

	/**
	 * The views of one inflated row, found once and kept in the row's tag.
	 */
	private static class ViewHolder {
		View itemLeft;
		IMGroupAvatar avatar;
		TextView name;
		TextView body;
		TextView time;
		TextView unread;
		ImageView noDisturb;
		TextView topButton;
		TextView deleteButton;
	}
}
