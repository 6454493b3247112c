/*
 * Checks the typed keyword, hides the keyboard, shows a progress view and asks BuddyManager to
 * search. The result does not come back from that call; it arrives later as a SearchUserInfoEvent
 * through EventBus on the main thread. Success hands this activity to SearchFriendLoader, and
 * every other event value hands it to SearchEmptyRunnable. A tapped result row opens
 * UserInfoDetailActivity with that user's peer id. The EventBus registration in onCreate and the
 * unregistration in onDestroy bound the time in which events reach this screen.
 */
package com.dranonia.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.BuddyManager;
import com.dranonia.im.imservice.event.SearchUserInfoEvent;
import com.dranonia.im.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 查找朋友：按法信号或11位手机号查找用户，点一个结果看他的资料（可加为好友）。
 */
public class SearchFriendActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	EditText searchInput;
	View loadingView;
	TextView noResultView;
	ListView resultListView;
	/**
	 * Rows are read by position both here and in the adapter, so onItemClick and getView must see
	 * the same list.
	 */
	List<UserEntity2> userList;
	SearchResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friend);
		((TextView) findViewById(R.id.chart_title)).setText(getString(R.string.search_friend));
		// The shared title bar's save action has no use here; INVISIBLE rather than GONE keeps its
		// space, so the title does not move.
		findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_search_friend);
		findViewById(R.id.tv_search).setOnClickListener(this);
		loadingView = findViewById(R.id.search_progress);
		resultListView = (ListView) findViewById(R.id.lv_search_friend);
		resultListView.setOnItemClickListener(this);
		// Registration comes after the views are found, because the event handlers work on them;
		// it is undone in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops EventBus from holding this activity or
		// delivering events to it after it is gone.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_search:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * The keyword is a fabao id (digits) or an 11-digit phone number.
	 */
	private void search() {
		String keyword = searchInput.getText().toString().trim();
		// Accepts 1 to 9 digits or exactly 11. For example, "12345" and "13800000000" pass, but
		// "1234567890" (10 digits), "123456789012" and "12a4" are refused with the hint toast.
		if (TextUtils.isEmpty(keyword) || !TextUtils.isDigitsOnly(keyword) || keyword.length() > 11
				|| (keyword.length() < 11 && keyword.length() > 9)) {
			ToastUtil.show2(this, getString(R.string.search_friend_hint));
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard so the results are not covered.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		loadingView.setVisibility(View.VISIBLE);
		// The call returns nothing to use here; the outcome is handled in onEventMainThread.
		BuddyManager.getInstance().searchUser(keyword, 1);
	}

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name. Only
	 * ONSUCCESS loads results; any other value, failures included, shows the empty state.
	 */
	public void onEventMainThread(SearchUserInfoEvent event) {
		switch (event) {
		case ONSUCCESS:
			new SearchFriendLoader(this).run();
			break;
		default:
			showEmptyResult();
			break;
		}
	}

	void showEmptyResult() {
		// run() is called directly on the calling thread, not posted.
		new SearchEmptyRunnable(this).run();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, UserInfoDetailActivity.class);
		// position indexes userList, so this list must be the one the adapter drew.
		intent.putExtra("USERINFO_PEERID", userList.get(position).getPeerId());
		startActivity(intent);
	}

	/**
	 * The users found: avatar, name and fabao id.
	 */
	class SearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list can be drawn before any search has
			// returned.
			return userList == null ? 0 : userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchFriendActivity.this).inflate(
						R.layout.item_search_friend, parent, false);
			}
			UserEntity2 user = userList.get(position);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_search_friend_head);
			// The avatar address is primaryServerUrl followed by the user's avatar path, joined
			// with no separator added.
			ImageLoader.getInstance().displayImage(ServerUrls.primaryServerUrl + user.getAvatarUrl(), avatar,
					DisplayOptions.getInstance().getAvatarOptions());
			((TextView) convertView.findViewById(R.id.tv_search_friend_name)).setText(user.getMainName());
			((TextView) convertView.findViewById(R.id.tv_search_type)).setText(
					getString(R.string.chartaddfriend_myfabaoid) + " : " + user.getPeerId());
			return convertView;
		}
	}
}
