/*
 * Shows the "me" tab: a profile header, a wallet and score panel and a column of entry rows, laid
 * out for business users (type 2 or 3) or personal users. requestMeInfo sends the user's token,
 * uid and type to "getMeInfo". MeInfoCallback stores the reply in static fields on MeHelper and
 * calls back into refreshWalletInfo to draw it. AppState.needUpdateMeInfo and MeHelper.resultCode
 * are checked in onResume to re-request or redraw. Login events from EventBus pick the layout
 * again and refresh the header. findViews must run before anything else, because every other
 * method uses the fields it fills.
 */
package com.dranonia.fabao.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.fragment.MenuLeftFragment;
import com.dranonia.fabao.me.activity.MeAboutActivity;
import com.dranonia.fabao.me.activity.MeBusinessIncomeActivity;
import com.dranonia.fabao.me.activity.MeBuyVIPActivity;
import com.dranonia.fabao.me.activity.MeFavoriteActivity;
import com.dranonia.fabao.me.activity.MeInvitActivity;
import com.dranonia.fabao.me.activity.MeLawAidScoreActivity;
import com.dranonia.fabao.me.activity.MeMyAccount;
import com.dranonia.fabao.me.activity.MeSettingActivity;
import com.dranonia.fabao.me.activity.MeWalletActivity;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.app.AppState;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MeFragment extends BaseFragment implements View.OnClickListener {
	View rootView;
	RelativeLayout userInfoLayout;//用户简要信息
	ImageView headIcon;//用户头像
	TextView usernameText,fabaoIdView;//用户名、法宝号
	LinearLayout overageAndScoreLayout;//钱包模块布局
	RelativeLayout overageLayout;//钱包余额模块
	RelativeLayout scoreLayout;//积分
	private TextView fabaoIdLabel;//法信号
	
	ImageView overageIcon;//余额模块图标
	TextView overageTitle;//余额或营收钱包标题
	TextView overageContent;//余额或营收钱包内容
	TextView scoreContent;//积分或公益积分内容
	
	RelativeLayout walletLayout;//钱包
	ImageView aidScoreMeIcon;//公益积分图标
	
	RelativeLayout businessIncomeLayout;//营收钱包
	ImageView businessIncomeIcon;//营收钱包图标
	TextView meItemName;//营收钱包文本
	RelativeLayout aidScoreLayout;//公益积分
	ImageView aidScoreIcon;//公益积分
	
	RelativeLayout collectionLayout;//收藏
	ImageView collectionIcon;
	RelativeLayout settingLayout;//设置
	ImageView settingIcon;
	RelativeLayout customerServiceLayout;//我的客服
	ImageView customerServiceIcon;
	RelativeLayout aboutLayout;//关于
	ImageView aboutIcon;
	
	RelativeLayout inviteLayout;// 邀请朋友
	
	/**
	 * Set by MeInfoCallback to the "meRes" object of the last successful reply; nothing in this
	 * class reads it.
	 */
	JSONObject meInfo;//服务器返回的个人信息
	
	/**
	 * Stays -1 until onCreateView reads the login user. A value of 2 or 3 selects the business
	 * layout. It is also sent with getMeInfo, and MeInfoCallback reads it to pick the pending
	 * text.
	 */
	int userType=-1;//用户类型

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.me_fragment, container, false);
		// Binding listeners and switching the layout both use the fields that findViews fills, so
		// findViews has to come first.
		findViews();
		bindClickListeners();
		// Dereferences the login user and its type without null checks, so a login user with a
		// non-null type must exist before this view is created.
		userType = UserManager.getInstance().getLoginUser().getUserType().shortValue();
		// Only the business case is applied here; for other types the inflated layout is left as
		// it is, unlike refreshLoginState, which handles both cases.
		if (userType==2||userType==3) {
			showBusinessLayout();
		}
		// Without a saved account the header and wallet keep the layout's defaults and no request
		// is sent.
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			refreshUserInfo();
			requestMeInfo();
		}
		// onCreateView can run again for the same fragment while onDestroy runs only once, so this
		// check keeps the subscriber from being registered twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		return rootView;
	}
	
	/**
	 * 显示营收钱包和公益积分入口
	 */
	private void showBusinessLayout() {
		businessIncomeLayout.setVisibility(View.VISIBLE);
		aidScoreLayout.setVisibility(View.VISIBLE);
		customerServiceLayout.setVisibility(View.GONE);
		overageTitle.setText(R.string.business_wallet);
		((TextView)rootView.findViewById(R.id.score)).setText(getString(R.string.business_scroe));
		((TextView)rootView.findViewById(R.id.wallet_title)).setText(getString(R.string.personal_wallet_for_lawyer));
		// The two business rows get their click listeners here rather than in bindClickListeners,
		// so they respond only after this method has run at least once.
		businessIncomeLayout.setOnClickListener(this);
		aidScoreLayout.setOnClickListener(this);
	}
	
	/**
	 * 显示余额钱包和积分入口
	 */
	private void showPersonalLayout() {
		// The listeners set by showBusinessLayout are not removed; the rows are simply hidden with
		// GONE.
		businessIncomeLayout.setVisibility(View.GONE);
		aidScoreLayout.setVisibility(View.GONE);
		customerServiceLayout.setVisibility(View.VISIBLE);
		overageTitle.setText("余额");
		((TextView)rootView.findViewById(R.id.score)).setText(getString(R.string.score));
		((TextView)rootView.findViewById(R.id.wallet_title)).setText(getString(R.string.wallet));
	}

	/**
	 * A JSONException is only logged, and the request is still sent with whatever keys were put
	 * before it. The callback keeps a reference to this fragment so it can write meInfo and
	 * redraw.
	 */
	public void requestMeInfo() {// 请求钱包信息
		JSONObject getParams = new JSONObject();
		try {
			getParams.put("userToken", UserManager.getInstance().getToken());
			getParams.put("userUid", UserManager.getInstance().getLoginUser().getUserUid());
			getParams.put("userType", userType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String params = getParams.toString();
		new UserInfoRequest(getActivity()).requestJson(params, "getMeInfo",false,new MeInfoCallback(this,getActivity()));
	}
	
	public void refreshWalletInfo() {// 刷新钱包信息
		UserEntity user = UserManager.getInstance().getLoginUser();
		((MenuLeftFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.id_left_menu)).refreshUserInfo();
		// Sets the account name, replacing any nickname that refreshUserInfo put here earlier.
		usernameText.setText(user.getUserName());
		// Types 0 and 1 show walletCash and walletCoin; any other type shows walletNowCash and
		// walletNowScore. For example, a type 2 user whose reply has walletNowscore 12.7 sees
		// "12", because MeInfoCallback truncates it.
		if (user.getUserType().shortValue()==0||user.getUserType().shortValue()==1) {
			overageContent.setText(MeHelper.walletCash);
			scoreContent.setText(MeHelper.walletCoin);
		}else {
			overageContent.setText(MeHelper.walletNowCash);
			scoreContent.setText(MeHelper.walletNowScore);
		}
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		MeHelper.loadAvatar(headIcon);
		UserEntity user = UserManager.getInstance().getLoginUser();
		fabaoIdLabel = (TextView) rootView.findViewById(R.id.fabaoid);
		// The label is the faxinid string followed directly by the user's uid.
		fabaoIdLabel.setText(getString(R.string.faxinid) + UserManager.getInstance().getLoginUser().getUserUid());
		// An empty or null nickname leaves the name view unchanged.
		if (!TextUtils.isEmpty(user.getNickName())) {
			usernameText.setText(user.getNickName());
		}
	}

	@Override
	public void onClick(View v) {
		// Every row except "about" needs a saved account; without one, the login screen opens
		// instead.
		switch (v.getId()) {
		case R.id.me_user_infor:// 个人信息小模块进入用户完整信息
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivityToBase(getActivity(), new Intent(getActivity(),MeMyAccount.class));
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.business_icome:// 进入营收钱包
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				// The wallet entries also have to pass MeHelper.checkAuthStatus, which gets the
				// host activity and a request code; the screen opens only when it returns true.
				if (new MeHelper().checkAuthStatus((BaseFragmentActivity) getActivity(), 133)) {
					Intent intent = new Intent(getActivity(),MeBusinessIncomeActivity.class);
					startActivityToBase(getActivity(), intent);
				}
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.aid_score:// 进入公益积分
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivityToBase(getActivity(), new Intent(getActivity(),MeLawAidScoreActivity.class));
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.wallet:// 进入钱包
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				if (new MeHelper().checkAuthStatus((BaseFragmentActivity) getActivity(), 144)) {
					Intent intent = new Intent(getActivity(),MeWalletActivity.class);
					startActivityToBase(getActivity(), intent);
				}
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.collection:// 进入收藏
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivityToBase(getActivity(), new Intent(getActivity(),MeFavoriteActivity.class));
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.setting:// 进入设置
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivityToBase(getActivity(), new Intent(getActivity(),MeSettingActivity.class));
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.custmor_service:// 进入我的客服或法宝服务
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivityToBase(getActivity(), new Intent(getActivity(),MeBuyVIPActivity.class));
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.about:// 进入关于
			startActivityToBase(getActivity(), new Intent(getActivity(),MeAboutActivity.class));
			break;
		case R.id.invit:// 进入邀请朋友
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivityToBase(getActivity(), new Intent(getActivity(),MeInvitActivity.class));
			}else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		default:
			break;
		}
	}

	private void bindClickListeners() {
		userInfoLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
	}

	private void findViews() {
		//用户简要信息
		userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.me_user_infor);
		headIcon = (ImageView) rootView.findViewById(R.id.me_iv_headicon);
		usernameText = (TextView) rootView.findViewById(R.id.me_tv_username);
		
		//钱包模块
		overageAndScoreLayout = (LinearLayout)rootView.findViewById(R.id.me_overage_and_score);
		overageLayout = (RelativeLayout)rootView.findViewById(R.id.me_overage);
		scoreLayout = (RelativeLayout)rootView.findViewById(R.id.me_score);
		fabaoIdView = (TextView)rootView.findViewById(R.id.fabaoid);
		overageIcon = (ImageView)rootView.findViewById(R.id.iv_overage_icon);
		overageTitle = (TextView)rootView.findViewById(R.id.tv_overage);
		overageContent = (TextView)rootView.findViewById(R.id.tv_overage_content);
		scoreContent = (TextView)rootView.findViewById(R.id.tv_score_content);
		//营收钱包、公益积分
		businessIncomeLayout = (RelativeLayout)rootView.findViewById(R.id.business_icome);
		businessIncomeIcon = (ImageView)rootView.findViewById(R.id.business_icome_me_iv_icon);
		meItemName = (TextView)rootView.findViewById(R.id.me_item_name);
		aidScoreLayout = (RelativeLayout)rootView.findViewById(R.id.aid_score);
		aidScoreIcon = (ImageView)rootView.findViewById(R.id.aid_score_me_iv_icon);
		//钱包
		walletLayout = (RelativeLayout)rootView.findViewById(R.id.wallet);
		aidScoreMeIcon = (ImageView)rootView.findViewById(R.id.aid_score_me_iv_icon_me_iv_icon);
		//收藏
		collectionLayout = (RelativeLayout) rootView.findViewById(R.id.collection);
		collectionIcon = (ImageView) rootView.findViewById(R.id.collection_iv_icon);
		//设置
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.setting);
		settingIcon = (ImageView) rootView.findViewById(R.id.setting_iv_icon);
		// 我的客服
		customerServiceLayout = (RelativeLayout) rootView.findViewById(R.id.custmor_service);
		customerServiceIcon = (ImageView) rootView.findViewById(R.id.custmor_service_iv_icon);
		//关于
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about);
		aboutIcon = (ImageView) rootView.findViewById(R.id.about_iv_icon);
		//邀请
		inviteLayout = (RelativeLayout) rootView.findViewById(R.id.invit);
		// 滚动刷新
		PullToRefreshScrollView scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
		new MeHelper().configureScrollRefresh(scrollView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// MeInfoCallback sets this flag after an error. It is cleared at once; the request is
		// asynchronous, and a second failure sets it again for the next resume.
		if (AppState.needUpdateMeInfo==true) {
			requestMeInfo();
			AppState.needUpdateMeInfo=false;
		}
		// When MeHelper.resultCode is 1023, the wallet is redrawn from the MeHelper fields without
		// a new request. The code is then reset to 0 so this happens once.
		if (MeHelper.resultCode==1023) {
			refreshWalletInfo();
			MeHelper.resultCode=0;
		}
	}

	/**
	 * Under EventBus's naming rule for this method, events are delivered on the main thread, so
	 * the views can be touched directly.
	 */
	public void onEventMainThread(LoginStateChangeEvent event) {
		// Read again before the switch, so that a request made for LOGIN_SUCCESS carries the new
		// user's type.
		userType = UserManager.getInstance().getLoginUser().getUserType().shortValue();
		switch (event) {
		case LOGIN_SUCCESS:// 联网验证登录成功
			// A network-verified login also fetches wallet data; a local login only redraws from
			// the stored user.
			refreshLoginState();
			requestMeInfo();
			break;
		case LOGIN_STATE_LOCAL_LOGIN_SUCCESS:// 本地登录成功
			refreshLoginState();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 成功登录后刷新登录状态
	 */
	private void refreshLoginState() {
		// Unlike onCreateView, this handles both layouts, so switching from a business user to a
		// personal user restores the personal rows and titles.
		userType = UserManager.getInstance().getLoginUser().getUserType().shortValue();
		if (userType==2||userType==3) {
			showBusinessLayout();
		}else {
			showPersonalLayout();
		}
		refreshUserInfo();
		// A user whose status the app has not learnt yet (account screen, isCheck) has none.
		Short status = UserManager.getInstance().getLoginUser().getUserStatus();
		MeHelper.authStatus = status == null ? -1 : status.shortValue();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView; after this, login events no longer reach
		// the fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
