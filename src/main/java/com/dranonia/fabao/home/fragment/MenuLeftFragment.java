/*
 * Side menu of the main screen: it shows the logged-in user's avatar, ID, nickname and signature,
 * and routes its rows to account, wallet, verification and security screens or to a logout dialog.
 * Views are filled and listeners bound only when a saved account exists: at creation, on resume
 * when MeHelper.userCount asks for it, and on login-state events from EventBus. Without an
 * account, the menu is reset to a guest state. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroy.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.me.activity.MeAccountSecurity;
import com.dranonia.fabao.me.activity.MeBusinessIncomeActivity;
import com.dranonia.fabao.me.activity.MeLawyerAnthenticateActivity;
import com.dranonia.fabao.me.activity.MeMyAccount;
import com.dranonia.fabao.me.activity.MeWalletActivity;
import com.dranonia.fabao.me.activity.MemberAuthenticateActivity;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.widget.AlertDialogsButton;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.im.manager.UserManager;

import de.greenrobot.event.EventBus;

public class MenuLeftFragment extends BaseFragment implements View.OnClickListener{
	private LinearLayout accountLayout;
	private LinearLayout walletLayout;
	private LinearLayout checkLayout;
	private LinearLayout settingLayout;
	private View exitAppView;
	private View rootView;
	/**
	 * Read from the current user in initViews and stays 0 until then; 0 and 1 count as member
	 * accounts, and any other value counts as a lawyer account in onClick.
	 */
	private int userType;
	private ImageView headIcon;
	/**
	 * Created on the first logout request and reused after that; a new confirm listener is
	 * attached each time it is shown.
	 */
	AlertDialogsButton kickoutDialog;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated even for guests; only the account-specific setup waits for a
		// saved account.
		rootView = inflater.inflate(R.layout.menu_left, container, false);
		if(UserLoginConfig.getInstance().hasSavedAccount()){
			initViews();
			bindClickListeners();
			}
		// The check guards against registering twice when the view is recreated while the fragment
		// lives on; onDestroy holds the matching unregister.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		return rootView;
	}

	private void initViews(){
		exitAppView = rootView.findViewById(R.id.exit_app);
		headIcon =(ImageView)rootView.findViewById(R.id.me_headicon);
		// initViews needs a current user in UserManager; without one this line throws.
		userType =UserManager.getInstance().getCurrentUser().getUserType().shortValue();
		MeHelper.loadAvatar(headIcon);
		TextView tv_faxinId =(TextView)rootView.findViewById(R.id.me_faxinid);
		UserEntity userEntity =UserManager.getInstance().getCurrentUser();
		// The shown ID is the label string followed directly by the user's fabaoId, with no
		// separator added.
		tv_faxinId.setText(getResources().getString(R.string.fabaoid)+userEntity.getFabaoId());
		
		// Must run after rootView is inflated, because refreshUserInfo looks its text views up
		// there on every call.
		refreshUserInfo();
		accountLayout = (LinearLayout)rootView.findViewById(R.id.my_account);
		walletLayout = (LinearLayout)rootView.findViewById(R.id.wallet);
		checkLayout = (LinearLayout)rootView.findViewById(R.id.me_check);
		settingLayout = (LinearLayout)rootView.findViewById(R.id.setting);
		// Only lawyer accounts (types 2 and 3) keep the verification entry and get the business wallet label
		if(userType ==2 || userType ==3){
			TextView tv = (TextView)rootView.findViewById(R.id.tv_wallet);
			tv.setText(getString(R.string.business_wallet));
		}else{
			// 8 is View.GONE, so member accounts lose the verification row entirely; showGuest
			// makes it visible again.
			rootView.findViewById(R.id.me_check).setVisibility(8);
		}
	}
	
	/**
	 * Rewrites only the nickname and signature from the current user; the avatar and ID are set
	 * only in initViews.
	 */
	public void refreshUserInfo(){
		TextView nameTxt = (TextView)rootView.findViewById(R.id.tv_nick);
		nameTxt.setText(UserManager.getInstance().getCurrentUser().getNickName());
		TextView sign =(TextView)rootView.findViewById(R.id.personal_sign);
		sign.setText(UserManager.getInstance().getCurrentUser().getPersonalSign());
	}

	/**
	 * Requires initViews first, because these fields are only assigned there and would still be
	 * null otherwise.
	 */
	private void bindClickListeners() {
		accountLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		exitAppView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.wallet:
        	// Both branches open their screen only if MeHelper.checkAuthStatus returns true,
        	// passing 133 for lawyer accounts and 144 for members.
        	if(userType !=0&&userType !=1){
        		MeHelper meHepler = new MeHelper();
        		if (meHepler.checkAuthStatus((BaseFragmentActivity)getActivity(), 133)) {
        			Intent intent = new Intent(getActivity(), MeBusinessIncomeActivity.class);
        			startActivityToBase(getActivity(), intent);
        		}
        	}else{
        		MeHelper meHelper = new MeHelper();
        		if(meHelper.checkAuthStatus((BaseFragmentActivity)getActivity(), 144)) {
        			startActivityToBase(getActivity(), new Intent(getActivity(), MeWalletActivity.class));
        		}
        	}
              break;
        case R.id.setting:
        	startActivityToBase(getActivity(), new Intent(getActivity(),  MeAccountSecurity.class));
        	break;
      	case R.id.my_account:
      		startActivityToBase(getActivity(), new Intent(getActivity(), MeMyAccount.class));
      		break;
        case R.id.me_check:
				// Uses the same type split as AuthDialogCallback: types 0 and 1 get the member
				// screen, and all others get the lawyer screen.
				if (userType != 0 && userType != 1) {
					startActivityToBase(getActivity(), new Intent(getActivity(), MeLawyerAnthenticateActivity.class));
				} else {
					startActivityToBase(getActivity(), new Intent(getActivity(), MemberAuthenticateActivity.class));
				}
		      break;
        case R.id.exit_app:
        	showKickoutDialog();
			break;
        }
	}
	
	/**
	 * Closes the drawer first when hosted in MainActivity_Fabao, then shows the cached confirm
	 * dialog under the tag "kickout", with a LogoutDialogListener that holds this fragment.
	 */
	public void showKickoutDialog() {
		FragmentActivity fragmentTmp = getActivity();
		if (fragmentTmp instanceof MainActivity_Fabao) {
			((MainActivity_Fabao) fragmentTmp).getDragLayout().closeMenu();
		}
		if (kickoutDialog == null) {
			kickoutDialog = new AlertDialogsButton(true, "是否退出登录", "确认退出", "取消");
		}
		LogoutDialogListener listener=new LogoutDialogListener(this);
		
		kickoutDialog.setOnConfirmListener(listener);
		kickoutDialog.show(getFragmentManager(), "kickout");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// MeHelper.userCount works as a shared signal: 1005 asks for a text refresh and is reset
		// to 0 here, while 107 asks for a full rebuild and is not reset, so the rebuild repeats on
		// every resume while it stays 107.
		if(MeHelper.userCount ==1005){
			refreshUserInfo();
			MeHelper.userCount =0;
        }
		if(MeHelper.userCount ==107){
			initViews();
			bindClickListeners();
			}
	}
	
	
	/**
	 * Runs on the main thread after a login state change. It rebuilds for a saved account; without
	 * one (after a logout) the menu shows and acts as for a guest.
	 */
	public void onEventMainThread(LoginStateChangeEvent event) {
			if(UserLoginConfig.getInstance().hasSavedAccount()){
				initViews();
				bindClickListeners();
			}else{
				showGuest();
			}
	}

	/**
	 * The menu as inflated before any login: no user's texts or avatar, and rows that open nothing.
	 */
	private void showGuest(){
		// Views are looked up by id rather than through the fields, which stay null if initViews
		// never ran; clearing the listeners undoes bindClickListeners.
		for (int id : new int[] { R.id.my_account, R.id.wallet, R.id.me_check, R.id.setting, R.id.exit_app }) {
			rootView.findViewById(id).setOnClickListener(null);
		}
		for (int id : new int[] { R.id.tv_nick, R.id.me_faxinid, R.id.personal_sign }) {
			((TextView) rootView.findViewById(id)).setText("");
		}
		((TextView) rootView.findViewById(R.id.tv_wallet)).setText(R.string.my_wallet);
		// initViews may have hidden this row for a member account.
		rootView.findViewById(R.id.me_check).setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.me_headicon)).setImageResource(R.drawable.tt_default_user_portrait_corner);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreateView, so login events stop reaching this fragment
		// once it is destroyed.
		if(EventBus.getDefault().isRegistered(this)){
		EventBus.getDefault().unregister(this);
		}
	}
}
