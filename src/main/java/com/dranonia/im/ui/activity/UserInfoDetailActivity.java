/*
 * Shows one IM user's profile, chosen by the peer id in the intent, and offers chat or
 * friend-request actions for it. onCreate reads the profile from the local database and always
 * registers on EventBus; when nothing is stored it asks BuddyManager to search the server, and
 * onEventMainThread turns a matching result into a UserEntity, saves it and displays it.
 * showUserInfo picks the buttons from the service status, where 3 or more means a friend, and one
 * of three layouts from the user type; each layout also asks UserInfoApi for fresh data using a
 * stored timestamp. userInfo and the lazily found views are the state these steps share.
 */
package com.dranonia.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.request.UserInfoApi;
import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.order.activity.OrderPayIngActivity;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.ContactEntity;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.ServerConfig;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.imservice.connect.BuddyManager;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.SearchUserInfoEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserInfoDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The detail views are found on first use and kept, so a show method that runs again reuses
	 * them.
	 */
	TextView personalAreaView;
	TextView personalSignatureView;
	TextView lawSpecialtyView;
	TextView lawAreaView;
	TextView lawLicenseView;
	TextView lawFirmsView;
	TextView lawyerDescView;

	TextView companyNameView;
	TextView companyDescView;
	TextView companyTitleView;

	private Button okButton;
	private Button cancelButton;
	/**
	 * The profile on screen; set from the database in onCreate or from a search result, and read
	 * directly by the display and click methods once set.
	 */
	UserEntity userInfo;
	/**
	 * Fetched once in onCreate.
	 */
	private ImageLoader imageLoader = null;
	/**
	 * Stays -1 when the intent has no USERINFO_PEERID extra; search results are matched against
	 * it.
	 */
	private int peerId = -1;
	TextView userNameView;
	private TextView userIdView;
	TextView personalSexView;
	TextView lawSexView;
	TextView lawyerNameView;
	private TextView lawyerIdView;
	TextView lawyerPracticeTimeView;
	private TextView companyIdView;
	TextView companyAreaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detial_info);
		// Shows the bar that holds the ok and cancel buttons; showUserInfo later decides which of
		// them stay visible.
		findViewById(R.id.relativeLayout_btn).setVisibility(View.VISIBLE);
		final TextView titleTextView = (TextView) findViewById(R.id.chart_title);
		titleTextView.setText(getString(R.string.page_user_detail));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		// 头像的高度调整
		adjustHeadHeight();
		// 初始化
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		// The peer id must be read before the database lookup and the search, which both key on
		// it.
		peerId = this.getIntent().getIntExtra("USERINFO_PEERID", -1);
		// 初始化页面事件监听
		findViewById(R.id.iv_goback).setOnClickListener(this);
		// A new instance has no profile yet, so this branch reads the database on every creation.
		if (userInfo == null) {
			// 获取userInfo
			userInfo = DbInterface.getInstance().getUserPersonal(peerId);
			// Marking before display makes a stored contact offer chat even when its saved status
			// is below 3.
			markFriend();
		}

		// The guard keeps the page from being registered twice, since EventBus rejects a second
		// registration of the same subscriber. Registered before the search, whose
		// answer for a known contact comes at once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Still null means nothing was stored; the answer then arrives through onEventMainThread,
		// which calls showUserInfo.
		if (userInfo == null) {
			BuddyManager
					.getInstance()
					.searchUser(new StringBuilder().append(peerId).toString(),
							1);
		} else {
			showUserInfo();
		}

	}

	/**
	 * 显示用户信息，并决定点击界面上按钮后的操作
	 */
	private void showUserInfo() {
		ImageView userAvatarView;
		userAvatarView = (ImageView) findViewById(R.id.user_avatar);
		// With no avatar path the default portrait is shown; otherwise the path is appended to the
		// server image URL prefix.
		if (TextUtils.isEmpty(userInfo.getAvatar())) {
			userAvatarView
					.setImageResource(R.drawable.tt_default_user_portrait_corner);
		} else {
			ImageLoader.getInstance().displayImage(
					ServerConfig.IMAGE_URL_PREFIX + userInfo.getAvatar(), userAvatarView);
		}
		// showUserInfo can run more than once, so the buttons are looked up only on the first
		// call.
		if (okButton == null) {
			okButton = (Button) findViewById(R.id.btn_ok);
		}
		if (cancelButton == null) {
			cancelButton = (Button) findViewById(R.id.btn_cancel);
		}
		// For the logged-in user's own id both buttons are hidden, and because the other branch is
		// skipped no detail layout is picked and no button listeners are set.
		if (userInfo.getPeerId() == IMApplication.getInstance().getLoginId()) {
			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		} else {
			// Status 3 or more leaves a single chat button; below 3 the page offers adding a
			// friend plus a temporary conversation.
			if (userInfo.getServStatus() >= 3) {
				cancelButton.setVisibility(View.GONE);
				okButton.setText(getResources().getString(R.string.send_chat));
			} else if (userInfo.getServStatus() < 3) {
				okButton.setText(getResources().getString(
						R.string.add_my_friend));
				cancelButton.setText(getResources().getString(
						R.string.temp_conversation));
			}
			// Type 0 is a person, 1 a company and 2 a lawyer; any other value leaves the detail
			// sections as the layout has them.
			switch (userInfo.getUserType()) {
			case 0:// 个人
				showPersonInfo();//个人信息 展示样式
				break;
			case 1:// 公司
				showCompanyInfo();//企业信息展示样式
				break;
			case 2:// 律师
				showLawyerInfo();//律师信息展示样式
				break;
			default:
				break;
			}

			// Listeners come after the visibility choice, since initButtonListeners checks whether
			// cancel is still shown.
			initButtonListeners();
		}
	}

	public void initButtonListeners() {

		// A hidden cancel button gets no listener, so for a friend it never reaches the btn_cancel
		// case.
		if (cancelButton.getVisibility() == View.VISIBLE) {
			cancelButton.setOnClickListener(this);
		}
		okButton.setOnClickListener(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		OrderDetailsActivity activityDetail;
		switch (v.getId()) {
		case R.id.iv_goback:
			// 返回按钮
			finish();
			break;
		case R.id.btn_ok:
			// Friends go straight to the chat for their session key; the page is closed after
			// either branch anyway.
			if (userInfo.getServStatus() >= 3) {
				OrderPayIngActivity activity = (OrderPayIngActivity) AppActivityManager
						.getInstance().getActivity(OrderPayIngActivity.class);
				// An open payment page also closes this page early, before the next screen starts.
				if (activity != null) {
					finish();
				}
				ChatLauncher.startChat(UserInfoDetailActivity.this,
						userInfo.getSessionKey());

			} else {
				OrderPayIngActivity activity = (OrderPayIngActivity) AppActivityManager
						.getInstance().getActivity(OrderPayIngActivity.class);
				if (activity != null) {
					finish();
				}
				// 加好友
				Intent intent = new Intent(this, AddFriendIsVerifyActivity.class);
				// The friend request screen gets the peer id under the key_peerid extra.
				intent.putExtra("key_peerid", userInfo.getPeerId());
				startActivityToBase(intent, false);
				// An order details page that is still open is closed too, once the friend request
				// screen is started.
				activityDetail = AppActivityManager
						.getInstance().getActivity(OrderDetailsActivity.class);
				if (activityDetail != null) {
					activityDetail.finish();
				}
			}
			finish();
			break;
		case R.id.btn_cancel:
			// Cancel is only visible below status 3, where its label is the temporary
			// conversation, so this opens the chat for that session key.
			if (userInfo.getServStatus() < 3) {
				// 聊天
				OrderPayIngActivity activity = (OrderPayIngActivity) AppActivityManager
						.getInstance().getActivity(OrderPayIngActivity.class);
				if (activity != null) {
					finish();
				}
				ChatLauncher.startChat(this, userInfo.getSessionKey());
			}
			// The page closes after cancel whatever the status.
			finish();
			break;
		default:
			break;
		}
	}

	private void showPersonInfo() {
		ContactEntity contact = DbInterface.getInstance().getUser(userInfo.getPeerId());
		// A user who is not a stored contact requests from timestamp 0; a contact uses the
		// profile's update time.
		long timeStamp = 0;
		if (contact != null) {
			timeStamp = userInfo.getUpdateTime();
		}
		findViewById(R.id.include_person_info).setVisibility(View.VISIBLE);
		findViewById(R.id.include_lawyer_info).setVisibility(View.GONE);
		findViewById(R.id.include_company_info).setVisibility(View.GONE);
		findViewById(R.id.person_info).setVisibility(View.VISIBLE);
		findViewById(R.id.company_info).setVisibility(View.GONE);
		findViewById(R.id.lawyer_info).setVisibility(View.GONE);

		if (userNameView == null) {
			userNameView = (TextView) findViewById(R.id.tv_user_name);
		}
		if (userIdView == null) {
			userIdView = (TextView) findViewById(R.id.tv_user_fbid);
		}
		if (personalSexView == null) {
			personalSexView = (TextView) findViewById(R.id.tv_personal_sex_value);
		}
		if (personalAreaView == null) {
			personalAreaView = (TextView) findViewById(R.id.tv_personal_area_value);
		}
		if (personalSignatureView == null) {
			personalSignatureView = (TextView) findViewById(R.id.tv_personal_signature_value);
		}
		userNameView.setText(userInfo.getMainName());
		userIdView.setText("法信号:" + userInfo.getPeerId());
		// Only gender 1 shows the male label; 0, the value toProfile uses for a missing gender,
		// shows the female one.
		personalSexView.setText(userInfo.getGender() == 1 ? "男"
				: "女");
		personalAreaView.setText(userInfo.getArea());

		// The request runs after the stored values are shown, so the page is filled before the
		// server replies.
		UserInfoApi request = new UserInfoApi();
		/* 请求数据 */
		request.updateUserInfo(this, new StringBuilder().append(userInfo.getPeerId()).toString(),
				timeStamp, new UserInfoListenerB(this));
	}

	private void showCompanyInfo() {
		findViewById(R.id.include_person_info).setVisibility(View.GONE);
		findViewById(R.id.include_lawyer_info).setVisibility(View.GONE);
		findViewById(R.id.include_company_info).setVisibility(View.VISIBLE);
		findViewById(R.id.person_info).setVisibility(View.GONE);
		findViewById(R.id.company_info).setVisibility(View.VISIBLE);
		findViewById(R.id.lawyer_info).setVisibility(View.GONE);
		if (companyTitleView == null) {
			companyTitleView = (TextView) findViewById(R.id.tv_company_name);
		}

		if (companyIdView == null) {
			companyIdView = (TextView) findViewById(R.id.tv_company_fbid);
		}

		if (companyNameView == null) {
			companyNameView = (TextView) findViewById(R.id.tv_company_name_value);
		}
		if (companyAreaView == null) {
			companyAreaView = (TextView) findViewById(R.id.tv_company_area_value);
		}
		if (companyDescView == null) {
			companyDescView = (TextView) findViewById(R.id.tv_company_des_value);
		}
		companyTitleView.setText(getCompanyTitleText());
		companyIdView.setText("法信号:" + userInfo.getPeerId());
		companyNameView.setText(getCompanyNameText());
		companyAreaView.setText(getAreaText());
		companyDescView.setText(getDescText());
		// 请求数据
		long timeStamp = userInfo.getUpdateTime();
		// Companies always send the profile's update time, whether or not they are a stored
		// contact.
		UserInfoApi request = new UserInfoApi();
		/* 请求数据 */
		request.updateCompanyInfo(this, new StringBuilder().append(userInfo.getPeerId()).toString(),
				timeStamp, new UserInfoListenerA(this));
	}

	private void showLawyerInfo() {
		findViewById(R.id.include_person_info).setVisibility(View.GONE);
		findViewById(R.id.include_lawyer_info).setVisibility(View.VISIBLE);
		findViewById(R.id.include_company_info).setVisibility(View.GONE);
		findViewById(R.id.person_info).setVisibility(View.GONE);
		findViewById(R.id.company_info).setVisibility(View.GONE);
		findViewById(R.id.lawyer_info).setVisibility(View.VISIBLE);

		if (lawyerNameView == null) {
			lawyerNameView = (TextView) findViewById(R.id.tv_lawyer_name);
		}

		if (lawyerIdView == null) {
			lawyerIdView = (TextView) findViewById(R.id.tv_lawyer_fbid);
		}
		if (lawyerPracticeTimeView == null) {
			lawyerPracticeTimeView = (TextView) findViewById(R.id.tv_lawyer_practice_time);
		}
		if (lawSpecialtyView == null) {
			lawSpecialtyView = (TextView) findViewById(R.id.tv_law_specialty_info);
		}
		if (lawAreaView == null) {
			lawAreaView = (TextView) findViewById(R.id.tv_law_area_value);
		}
		if (lawSexView == null) {
			lawSexView = (TextView) findViewById(R.id.tv_law_sex_info);
		}
		if (lawLicenseView == null) {
			lawLicenseView = (TextView) findViewById(R.id.tv_law_license_info);
		}
		if (lawFirmsView == null) {
			lawFirmsView = (TextView) findViewById(R.id.tv_to_accept_the_law_firms_value);
		}
		if (lawyerDescView == null) {
			lawyerDescView = (TextView) findViewById(R.id.tv_lawyer_personal_des_info);
		}
		lawyerNameView.setText(getLawyerNameText());
		lawyerIdView.setText("法信号:" + userInfo.getPeerId());
		lawyerPracticeTimeView.setText(getPracticeYearsText());
		lawSpecialtyView.setText(getSpecialtyText());
		lawSexView.setText(userInfo.getGender() == 1 ? "男" : "女");
		lawLicenseView
				.setText(TextUtils.isEmpty(userInfo.getLicense()) ? "无" : userInfo.getLicense());
		lawFirmsView
				.setText(TextUtils.isEmpty(userInfo.getLawFirm()) ? "无" : userInfo.getLawFirm());
		lawyerDescView.setText(TextUtils.isEmpty(userInfo.getDescription()) ? "" : userInfo
				.getDescription());

		// 请求数据
		long timeStamp = userInfo.getLawyerUpdateTime();
		// Lawyers send a separate lawyer update time rather than the general one.
		UserInfoApi request = new UserInfoApi();
		/* 请求数据 */
		request.updateLawyerInfo(this, new StringBuilder().append(userInfo.getPeerId()).toString(),
				timeStamp, new UserInfoListenerC(this));
	}

	/**
	 * 获取执业年限
	 */
	String getPracticeYearsText() {
		String practiceYearsText = "";
		// An empty or null value shows zero years; "5" shows the practice-years label with 5 and
		// the year unit.
		practiceYearsText = !TextUtils.isEmpty(userInfo.getPracticeYears()) ? "执业年限："
				+ userInfo.getPracticeYears() + "年" : "执业年限：0年";
		return practiceYearsText;
	}

	/**
	 * 获取执业专长
	 */
	String getSpecialtyText() {
		String specialtyText = "";
		if (!TextUtils.isEmpty(userInfo.getSpecialty())) {
			try {
				// Comma-separated specialties are put one per line: "civil,labor" becomes
				// "civil\nlabor"; split drops trailing empty parts, so "a,b," gives two lines.
				String[] areas = userInfo.getSpecialty().split(",");
				StringBuffer sb = new StringBuffer();
				int lenght = areas.length;
				for (int i = 0; i < lenght; i++) {
					sb.append(areas[i]);
					if (i + 1 != lenght) {
						sb.append("\n");
					}
				}
				specialtyText = sb.toString();
			} catch (Exception e) {
				// Any failure while building the list falls back to the same 无 placeholder as an
				// empty value.
				specialtyText = "无";

			}
		} else {
			specialtyText = "无";
		}

		return specialtyText;
	}

	/**
	 * 获取律师姓名
	 */
	String getLawyerNameText() {
		// An empty name falls back to the peer id as text, so the heading is never blank.
		return TextUtils.isEmpty(userInfo.getMainName()) ? new StringBuilder().append(
				userInfo.getPeerId()).toString() : userInfo.getMainName();
	}

	/**
	 * 获取公司名称
	 */
	String getCompanyTitleText() {
		// The heading prefers the main name, then the company name, then the peer id as text.
		if (TextUtils.isEmpty(userInfo.getMainName())) {
			return TextUtils.isEmpty(userInfo.getCompanyName()) ? new StringBuilder()
					.append(userInfo.getPeerId()).toString() : userInfo
					.getCompanyName();
		} else {
			return userInfo.getMainName();
		}

	}

	String getCompanyNameText() {
		// Empty or null values show as an empty string rather than a placeholder.
		return TextUtils.isEmpty(userInfo.getCompanyName()) ? "" : userInfo.getCompanyName();
	}

	/**
	 * 获取公司地区
	 */
	String getAreaText() {
		return TextUtils.isEmpty(userInfo.getArea()) ? "" : userInfo.getArea();
	}

	/**
	 * 获取公司描述
	 */
	String getDescText() {
		return TextUtils.isEmpty(userInfo.getDescription()) ? "" : userInfo.getDescription();
	}

	/**
	 * 将头部的高度调整为屏幕（除去状态栏）的4/45
	 */
	private void adjustHeadHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels
				- DensityUtil.getInstance(UserInfoDetailActivity.this)
						.getStatusBarHeight();
		// The division runs first and truncates: 1920 minus a 75-pixel status bar gives 1845, 1845
		// / 45 = 41, and 41 * 4 = 164 pixels.
		int headHeight = screenHeight / 45 * 4;
		findViewById(R.id.include_head).setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight));
	}

	public void onEventMainThread(SearchUserInfoEvent even) {
		switch (even) {
		case ONSUCCESS:
			// Only the first search result is used, and only when it is this page's peer. An empty
			// list leaves the page blank, and other event values are ignored.
			List<UserEntity2> users = BuddyManager.getInstance().getSearchResults();
			// EventBus calls this method on the main thread, so it may update views directly.
			if (users.size() > 0 && users.get(0).getPeerId() == peerId) {
				// markFriend runs after the conversion because toProfile sets no service status.
				userInfo = toProfile(users.get(0));
				markFriend();
				// 然后把搜索到的用户信息存入本地数据库中去
				saveUserInfo();

				// The profile is saved before display, so a later visit finds it in the database
				// and skips the search.
				showUserInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The profile of a user the IM server sent.
	 */
	private UserEntity toProfile(UserEntity2 user) {
		UserEntity profile = new UserEntity();
		profile.setFbid(user.getPeerId());
		profile.setNickName(user.getMainName());
		profile.setRealName(user.getRealName());
		profile.setAvatar(user.getAvatar());
		profile.setPhone(user.getPhone());
		profile.setDescription(user.getSignInfo());
		// A missing user type becomes 0, which displays as a person.
		profile.setUserType(user.getUserType() == null ? 0 : user.getUserType().shortValue());
		// A missing gender becomes 0, which the display methods show with the female label.
		profile.setGender(user.getGender() == null ? 0 : user.getGender());
		return profile;
	}

	/**
	 * A friend's service status is 3, which offers a chat instead of adding the friend.
	 */
	private void markFriend() {
		// A stored contact gets exactly 3; other profiles keep their status, and a null profile is
		// skipped.
		if (userInfo != null && ContactDataStore.getInstance().containsUser(userInfo.getPeerId())) {
			userInfo.setServStatus(3);
		}
	}

	/**
	 * Stores the profile, or updates the stored one.
	 */
	void saveUserInfo() {
		// When saving reports false, the existing row is updated instead.
		if (!DbInterface.getInstance().saveUserPersonal(userInfo)) {
			DbInterface.getInstance().updateUserPersonal(userInfo);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super keeps later search events from reaching a page being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
