/*
 * Search screen over contacts, groups and departments. Creating the view connects the service
 * listener, inflates the layout, turns the top bar into a search bar and watches its text.
 * initAdapter needs both imService and listView set. search queries three sources, hands all three
 * lists to the one adapter, and shows or hides the no-result view.
 */
package com.dranonia.im.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.dranonia.im.DB.entity.DepartmentEntity;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.adapter.SearchAdapter;
import com.dranonia.im.ui.base.TTBaseFragment;

import java.util.List;

/**
 * 搜索fragment
 */

public class SearchFragment extends TTBaseFragment {
	private ListView listView;
	private View rootView = null;
	IMService imService;
	EventRegistrar serviceConnector = new SearchFragmentIMServiceListener(
			this);
	SearchAdapter adapter;
	View noResultView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Connect runs even when a cached view is returned.
		serviceConnector.connect(getActivity());
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			// The cached view is returned after detaching it, so the setup below runs once per
			// instance.
			return rootView;
		}
		rootView = inflater.inflate(R.layout.tt_fragment_search, fragmentRoot);
		noResultView = rootView.findViewById(R.id.layout_no_search_result);
		initViews();

		// listView is looked up after initViews, and initAdapter relies on it being set.
		listView = (ListView) rootView.findViewById(R.id.search);

		return rootView;
	}

	/**
	 * 初始化搜索框
	 */
	private void initViews() {
		topBar.setBackgroundColor(getResources().getColor(
				R.color.blue_search));
		showSearchBar();
		setLeftButtonImage(R.drawable.goback_selector);
		hideRightButton();
		leftButton.setOnClickListener(new SearchFragmentCloseListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// The keyboard is forced open so typing can start at once.
		showSoftKeyboard(searchEdit);
	}

	public void showSoftKeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}

	final void initAdapter() {
		adapter = new SearchAdapter(getActivity(), imService);
		listView.setAdapter(adapter);
		// The adapter also serves as the item click and long-click listener.
		listView.setOnItemClickListener(adapter);
		listView.setOnItemLongClickListener(adapter);
	}

	/**
	 * 根据字符串的值进行查询联系人
	 * @param text
	 */
	final void search(String text) {
		// Needs imService and adapter set. For example, two contacts, no groups and one department
		// give a total of 3, which hides the no-result view.
		List<UserEntity2> contacts = imService.getContactManager()
				.searchContacts(text);
		int count1 = contacts.size();
		adapter.setUserList(contacts);

		List<GroupEntity> groups = imService.getGroupManager()
				.searchGroups(text);
		int count2 = groups.size();
		adapter.setGroupList(groups);

		List<DepartmentEntity> depts = imService.getContactManager()
				.searchDepartments(text);
		int count3 = depts.size();
		adapter.setDepartmentList(depts);

		adapter.notifyDataSetChanged();

		// The no-result view shows only when all three lists are empty.
		if (count1 + count2 + count3 <= 0) {
			noResultView.setVisibility(View.VISIBLE);
		} else {
			noResultView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		serviceConnector.disconnect(getActivity());
		super.onDestroy();
	}
}
