/*
 * The Me page shows the logged-in user's nickname, username and avatar, plus entries for clearing
 * the cache, exiting and settings. Creating the view connects the IM service listener and
 * registers for event bus events. The content stays hidden until a USER_INFO_OK event calls
 * updateUserInfo with the connected service. onDestroy disconnects and unregisters.
 */
package com.dranonia.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.UserInfoEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.widget.IMBaseImageView;

import de.greenrobot.event.EventBus;

public class MyFragment extends MainFragment {
	View rootView = null;
	private View contentView;
	/**
	 * Created with the fragment, so the event handler can ask it for the service after connect.
	 */
	EventRegistrar serviceConnector = new MyFragmentIMServiceListener(this);
	private View clearPage;
	private View exitPage;
	private View settingPage;

	/**
	 * 加载我的界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Connect and register run on every view creation, before the cached-view check. The
		// isRegistered test prevents a repeat call from registering twice.
		serviceConnector.connect(getActivity());
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// A cached root view is reused after detaching it from its old parent, so initView runs
		// once per instance.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.tt_fragment_my, fragmentRoot);
		initView();
		return rootView;
	}

	/**
	 * 初始化配置
	 */
	private void initView() {
		super.bindProgressBar(rootView);
		contentView = rootView.findViewById(R.id.content);
		// 登出界面
		exitPage = rootView.findViewById(R.id.exitPage);
		// 清理缓存界面
		clearPage = rootView.findViewById(R.id.clearPage);
		//设置界面
		settingPage = rootView.findViewById(R.id.settingPage);
		clearPage.setOnClickListener(new ClearCacheDialogListener(this));
		exitPage.setOnClickListener(new ExitTeamTalkDialogListener(this));
		/** 设置 */
		settingPage.setOnClickListener(new MySettingsClickListener(this));
		// The content stays hidden until user info arrives.
		hideContent();
		setTitleText(getActivity().getString(R.string.page_me));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		serviceConnector.disconnect(getActivity());
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 隐藏内容
	 */
	private void hideContent() {
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示内容
	 */
	private void showContent() {
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新用户信息
	 */
	public void onEventMainThread(UserInfoEvent e) {
		// Other UserInfoEvent values are ignored.
		switch (e) {
		case USER_INFO_OK:
			updateUserInfo(serviceConnector.getIMService());
			break;
		}
	}
	
	

	/**
	 * 更新用户信息
	 */
	final void updateUserInfo(IMService mService) {
		// Content is shown and progress hidden even when the service or login info is missing; the
		// fields then keep their layout values.
		showContent();
		hideProgress();
		if(mService==null){
			return;
		}
		UserEntity2 loginInfo = mService.getLoginManager().getLoginInfo();
		if (loginInfo == null) {
			return;
		}
		TextView nickName = (TextView) rootView.findViewById(R.id.nickName);
		TextView userName = (TextView) rootView.findViewById(R.id.userName);
		IMBaseImageView userImageView = (IMBaseImageView) rootView
				.findViewById(R.id.user_portrait);
		nickName.setText(loginInfo.getNickName());
		userName.setText(loginInfo.getUserName());
		userImageView
				.setDefaultImageRes(R.drawable.tt_default_user_portrait_corner);
		userImageView.setCorner(15);
		// The default portrait is set before the URL so it shows until the URL load replaces it.
		userImageView
				.setImageResource(R.drawable.tt_default_user_portrait_corner);
		// The avatar path is relative: the primary server address with the avatar path appended.
		userImageView
				.setImageUrl(new StringBuilder(String.valueOf(ServerUrls.primaryServerUrl))
						.append(loginInfo.getAvatarUrl()).toString());
		RelativeLayout userContainer = (RelativeLayout) rootView
				.findViewById(R.id.user_container);
		// Tapping the user row passes this login info to ContactItemClickListener.
		userContainer.setOnClickListener(new ContactItemClickListener(this,
				loginInfo));
	}

}
