/*
 * Shows a small account header: the login user's avatar, loaded through ImageLoader with the
 * shared avatar display options, and a label made of the fabaoid string followed by the user's
 * uid. Everything is filled once in initViews when the view is created, so later changes to the
 * user are not shown until the view is created again.
 */
package com.dranonia.fabao.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.util.DisplayOptions;
import com.dranonia.im.manager.UserManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MeOverageModuleFragement extends BaseFragment {
	RelativeLayout userInfoLayout;//用户简要信息
	ImageView headIcon;//用户头像
	TextView fabaoIdText,overageText,overageNoText;//用户法信号、用户钱包、用户凭证
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.me_overage_info_module, container, false);
		initViews();
		return rootView;
	}
	
	private void initViews() {
		//用户简要信息
		userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.me_user_infor);
		headIcon = (ImageView) rootView.findViewById(R.id.me_iv_headicon);
		fabaoIdText = (TextView)rootView.findViewById(R.id.me_faxinid);//用户法信号
		overageText = (TextView)rootView.findViewById(R.id.me_tv_overage);//用户现金
		overageNoText = (TextView)rootView.findViewById(R.id.me_tv_overage_NO);//用户法币凭证
		// The avatar URL is read from the login user; ImageLoader loads it asynchronously into
		// headIcon.
		String url = UserManager.getInstance().getLoginUser().getAvatarUrl();
		ImageLoader.getInstance().displayImage(url, headIcon,DisplayOptions.getInstance().getAvatarOptions());
		UserEntity user = UserManager.getInstance().getLoginUser();
		// For example, a uid of 1001 is shown as the fabaoid resource text immediately followed by
		// "1001".
		fabaoIdText.setText(getResources().getString(R.string.fabaoid)+user.getUserUid());
		IMApplication application = (IMApplication)getActivity().getApplication();
	}
}
