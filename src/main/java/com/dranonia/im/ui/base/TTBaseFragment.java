/*
 * Builds a shared fragment shell once in onCreate. It inflates a base layout with a title bar, a
 * search bar and a contact tab bar, caches their child views, wires the popup menu and search
 * clicks, and hides the title widgets. onCreateView returns that same cached root every time, and
 * subclasses reveal parts through the protected setters. The package's listener classes read the
 * package-private popupMenu and popupAnchor and call back into openSearchActivity.
 */
package com.dranonia.im.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.SearchActivity;
import com.dranonia.im.ui.widget.ConversationPopupWindow;
import com.dranonia.im.ui.widget.SearchEditText;
import com.dranonia.im.ui.widget.TopTabButton;

public abstract class TTBaseFragment extends BaseFragment {

	// 基本框架
	protected ViewGroup fragmentRoot;
	protected ViewGroup topBar;
	protected FrameLayout searchBar;
	protected FrameLayout contactTopBar;

	// 顶部控件
	protected TextView titleView;
	protected RelativeLayout topLeftContainer;
	protected ImageView leftButton;
	protected ImageView rightButton;
	protected TextView rightText;
	// 联系人Tab
	protected TopTabButton contactTab;
	protected SearchEditText searchEdit;
	private View searchInputView;

	// 浮动菜单.
	View popupAnchor;
	ConversationPopupWindow popupMenu;

	private boolean listenersBound = false;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 基础框架
		fragmentRoot = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tt_fragment_base, null);
		
		topBar = (ViewGroup) fragmentRoot.findViewById(R.id.topbar);
		titleView = (TextView) fragmentRoot.findViewById(R.id.base_fragment_title);
		rightText = (TextView) fragmentRoot.findViewById(R.id.right_txt);
		leftButton = (ImageView) fragmentRoot.findViewById(R.id.left_btn);
		rightButton = (ImageView) fragmentRoot.findViewById(R.id.right_btn);
		contactTab = (TopTabButton) fragmentRoot.findViewById(R.id.contact_tile);
		searchEdit = (SearchEditText) fragmentRoot.findViewById(R.id.chat_title_search);
		topLeftContainer = (RelativeLayout) fragmentRoot.findViewById(R.id.top_left_container);
		searchBar = (FrameLayout) fragmentRoot.findViewById(R.id.searchbar);
		contactTopBar = (FrameLayout)fragmentRoot.findViewById(R.id.contactTopBar);
		searchInputView = fragmentRoot.findViewById(R.id.view_search_input);
		popupAnchor = fragmentRoot.findViewById(R.id.view_popupwindow);
		// Listeners are wired only after the views are found, because setupListeners needs
		// popupAnchor and searchInputView in place and an attached activity for the popup window.
		setupListeners();
		// 直接隐藏titlebar
		titleView.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		contactTab.setVisibility(View.GONE);
		searchEdit.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// The root is built once and reused, so a root still attached to a previous container is
		// detached first. A view can have only one parent, and adding it again would throw.
		if (fragmentRoot != null) {
			ViewGroup parent = (ViewGroup) fragmentRoot.getParent();
			if (parent != null) {
				parent.removeView(fragmentRoot);
			}
		}
		return fragmentRoot;
	}

	public void setupListeners() {
		// Creates the popup lazily and attaches the menu callback only when hasNoListener is true,
		// so a repeated call keeps the existing callback.
		if (popupMenu == null) {
			popupMenu = new ConversationPopupWindow(getActivity());
		}
		if (popupMenu.hasNoListener()) {
			popupMenu.setListener(new PopupMenuCallback(this));
		}

		if (popupAnchor != null) {
			popupAnchor.setOnClickListener(new PopupOpenListener(this));
		}

		searchInputView.setOnClickListener(new SearchOpenListener(this));
	}

	protected void showBoldTitle(String title) {
		if (title != null) {
			// Fake bold is set on the title view's paint and setTitleText does not reset it, so
			// titles set later also stay bold.
			titleView.getPaint().setFakeBoldText(true);
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleText(String title) {
		if (title != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	protected void showContactTab() {
		// Both the bar container and the tab inside it are made visible; onCreate hides the tab
		// itself.
		contactTopBar.setVisibility(View.VISIBLE);
		contactTab.setVisibility(View.VISIBLE);
	}

	protected void setLeftButtonImage(int res) {
		// Non-positive ids and null text are ignored, leaving the widget hidden as onCreate left
		// it.
		if (res > 0) {
			leftButton.setImageResource(res);
			leftButton.setVisibility(View.VISIBLE);
		}
	}
	

	protected void setRightText(String txt) {
		if(txt != null) {
			rightText.setText(txt);
			rightText.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}

	protected float scrollOffset = 0f;

	protected void adjustTopBarHeight() {
		topBar.setVisibility(View.GONE);
		// The cast requires contactTopBar to sit inside a LinearLayout. The bar's height is fixed
		// at 50 dp, converted to pixels for the current screen density.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contactTopBar.getLayoutParams();
		params.height = DensityUtil.getInstance(getActivity()).dip2px(50);
		contactTopBar.setLayoutParams(params);
	}

	protected void showSearchBar() {
		searchEdit.setVisibility(View.VISIBLE);
	}

	protected void bindSearchOnce() {
		// The flag makes this run once per fragment instance. It replaces the SearchOpenListener
		// set by setupListeners with a SearchInputListener, and both open the search screen.
		if (!listenersBound) {
			listenersBound = true;
			searchInputView.setOnClickListener(new SearchInputListener(this));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void openSearchActivity() {

		// Search opens only when a saved account exists; otherwise the click does nothing.
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
		}

	}

}
