/*
 * Builds the home tab that shows ordinary users (types 0 and 1) the rows for placing legal orders,
 * and shows order-taking users (types 2 and 3) a row of cards that lead to order grabbing.
 * onCreateView inflates the layout and initViews wires every view. initViews then calls
 * updateUserTypeViews, which picks the visible rows and the banner and closes open ordering
 * screens for takers; as a public method it can be rerun after a login change. A card tap goes
 * straight to GrabOrderActivity when MeHelper.authStatus is 2. Otherwise it starts an asynchronous
 * authentication check whose callback receives this fragment, which offers showAuthDialog and
 * showMessageDialog. loadOrderCount asks the server for order counts and hands the reply, with
 * this fragment, to OrderNumCallback.
 */
package com.dranonia.fabao.home.fragment;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.activity.DocumentWritingActivity;
import com.dranonia.fabao.home.activity.GrabOrderActivity;
import com.dranonia.fabao.home.activity.LawsuitActivity;
import com.dranonia.fabao.home.activity.LawyerAttendanceActivity;
import com.dranonia.fabao.home.activity.LegalAdviceActivity;
import com.dranonia.fabao.home.entity.Wbase;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.order.entity.Authentication;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.order.api.OrderApi;
import com.dranonia.order.api.OrderService;

public class FabaoOrderFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private ImageView bannerImage;
	private RelativeLayout lawyerAttendanceLayout, legalAdviceLayout, lawsuitLayout, documentWritingLayout;
	private RelativeLayout lawyerAttendanceCardLayout, legalAdviceCardLayout, lawsuitCardLayout, documentCardLayout;
	private LinearLayout line2Layout, line3Layout, line4Layout;
	/**
	 * Cached login user; several methods overwrite it from UserManager before use, so it follows
	 * the latest login rather than the one seen when the view was created.
	 */
	UserEntity currentUser;//当前用户信息
	private TextView orderNumOne, orderNumTwo, orderNumThree, orderNumFour;
	private RelativeLayout imageOrderLayout;
	private TextView myOrderText, myZhiText;
	private ImageView statusRedDot;// 接单审核状态
	/**
	 * The four count badges in card order, filled by initViews: index 0 holds orderNumOne and
	 * index 3 holds orderNumFour.
	 */
	TextView orderCountViews[] = new TextView[4];
	/**
	 * Set by the card taps to 1 (attendance), 2 (advice), 3 (document writing) or 4 (lawsuit), and
	 * 0 until the first tap; this numbering differs from the 0-based orderIndex extra passed to
	 * GrabOrderActivity.
	 */
	int selectedOrderIndex = 0;// 选择的订单

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// currentUser is read before initViews because initViews uses it to choose the title text.
		rootView = inflater.inflate(R.layout.fabao_new_tab, container, false);
		currentUser = UserManager.getInstance().getLoginUser();
		initViews();
		return rootView;
	}

	/**
	 * 获取订单数量
	 * */
	public void loadOrderCount() {
		// Counts are fetched only for a saved account whose user type is 2 or 3; anyone else gets
		// no request and the badges stay as they are.
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			currentUser = UserManager.getInstance().getLoginUser();
			if (currentUser.getUserType() == 2 || currentUser.getUserType() == 3) {
				// Wbase is sent with its defaults; the callback gets both this fragment and its
				// activity.
				OrderApi orderApi = new OrderApi(getActivity());
				Wbase wbase = new Wbase();
				orderApi.queryOrderCount(wbase, new OrderNumCallback(this, getActivity()));
			}
		}
	}

	/**
	 * 显示或者隐藏“我指”上的红点
	 * */
	public void showStatusRedDot(boolean isShow) {
		// Null until initViews has run, so calls made before the view exists are ignored.
		if (statusRedDot != null) {
			if (isShow) {
				statusRedDot.setVisibility(View.VISIBLE);
			} else {
				statusRedDot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化各组件
	 * */
	private void initViews() {
		myOrderText = (TextView) rootView.findViewById(R.id.fabao_my_order);//我的订单
		myZhiText = (TextView) rootView.findViewById(R.id.fabao_my_zhi);//我指
		statusRedDot = (ImageView) rootView.findViewById(R.id.fabao_status_red);//接单状态的红点
		// 如果是接单用户
		if (currentUser != null && (currentUser.getUserType() == 2 || currentUser.getUserType() == 3)) {
			myOrderText.setText("我的订单");
		}
		//格式化字符串
		SpannableStringBuilder builder = new SpannableStringBuilder(myOrderText.getText().toString());
		ForegroundColorSpan greySpan = new ForegroundColorSpan(getActivity().getResources().getColor(
		        R.color.fabao_order_title_color));
		builder.setSpan(greySpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myOrderText.setText(builder);
		SpannableStringBuilder redBuilder = new SpannableStringBuilder(myZhiText.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getActivity().getResources().getColor(
		        R.color.red_order_text));
		redBuilder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myZhiText.setText(redBuilder);
		
		bannerImage = (ImageView) rootView.findViewById(R.id.banner1);
		//根据用户类型，显示不同信息
		if (UserManager.getInstance().getLoginUser().getUserType() == 0 || UserManager.getInstance().getLoginUser().getUserType() == 1) {
			//普通用户
			bannerImage.setImageResource(R.drawable.user_banner);
		} else {
			//接单用户
			bannerImage.setImageResource(R.drawable.law_banner);
		}
		// 功能介绍
		bannerImage.setOnClickListener(new FunctionIntroClickListener(this));
		//我的订单按钮
		imageOrderLayout = (RelativeLayout) rootView.findViewById(R.id.fabao_new_image_order);
		// 查看用户订单
		imageOrderLayout.setOnClickListener(new OrderEntryClickListener(this));
        //我指按钮
		rootView.findViewById(R.id.fabao_new_image_banney1).setOnClickListener(new ZhidaoClickListener(this));
		//切换各界面的按钮
		
		line4Layout = (LinearLayout) rootView.findViewById(R.id.line4);
		// line4 is the card row for order-taking users, while line2 and line3 hold the ordering
		// rows for ordinary users; updateUserTypeViews switches between them.
		line2Layout = (LinearLayout) rootView.findViewById(R.id.line2);
		line3Layout = (LinearLayout) rootView.findViewById(R.id.line3);
		// These four rows and the four cards below all share this fragment as their listener, and
		// onClick tells them apart by view id.
		lawyerAttendanceLayout = (RelativeLayout) rootView.findViewById(R.id.lvshichuqin);
		legalAdviceLayout = (RelativeLayout) rootView.findViewById(R.id.falvzixun);
		documentWritingLayout = (RelativeLayout) rootView.findViewById(R.id.wenshudaixie);
		lawsuitLayout = (RelativeLayout) rootView.findViewById(R.id.daguansi);
		// 律师出勤
		lawyerAttendanceLayout.setOnClickListener(this);
		// 文书代写
		documentWritingLayout.setOnClickListener(this);
		// 法律咨询
		legalAdviceLayout.setOnClickListener(this);
		// 打官司
		lawsuitLayout.setOnClickListener(this);

		// 加粗主题文本
		((TextView) rootView.findViewById(R.id.fabao_blod_one)).getPaint().setFakeBoldText(true);
		((TextView) rootView.findViewById(R.id.fabao_blod_two)).getPaint().setFakeBoldText(true);
		((TextView) rootView.findViewById(R.id.fabao_blod_three)).getPaint().setFakeBoldText(true);
		((TextView) rootView.findViewById(R.id.fabao_blod_four)).getPaint().setFakeBoldText(true);
		
		//各功能按钮
		lawyerAttendanceCardLayout = (RelativeLayout) rootView.findViewById(R.id.lvshichuqin_layout);
		legalAdviceCardLayout = (RelativeLayout) rootView.findViewById(R.id.falvzixun_layout);
		documentCardLayout = (RelativeLayout) rootView.findViewById(R.id.wenshudaixie_layout);
		lawsuitCardLayout = (RelativeLayout) rootView.findViewById(R.id.daguansi_layout);
		//各功能按钮上数字标签
		orderNumOne = (TextView) rootView.findViewById(R.id.faobao_order_num_one);
		orderNumTwo = (TextView) rootView.findViewById(R.id.faobao_order_num_two);
		orderNumThree = (TextView) rootView.findViewById(R.id.faobao_order_num_three);
		orderNumFour = (TextView) rootView.findViewById(R.id.faobao_order_num_four);
		orderCountViews[0] = orderNumOne;
		orderCountViews[1] = orderNumTwo;
		orderCountViews[2] = orderNumThree;
		orderCountViews[3] = orderNumFour;
		lawyerAttendanceCardLayout.setOnClickListener(this);
		legalAdviceCardLayout.setOnClickListener(this);
		documentCardLayout.setOnClickListener(this);
		lawsuitCardLayout.setOnClickListener(this);
		
		// Passing false keeps view creation free of a count request; callers pass true to refresh
		// the badges once a taker is logged in.
		updateUserTypeViews(false);
	}

	/**
	 * 根据用户类型更新界面内容
	 * */
	public void updateUserTypeViews(boolean needUpdateOrderCount) {
		// Re-reading the login user means a repeat call after a login change picks up the new user
		// type without recreating the view.
		currentUser = UserManager.getInstance().getLoginUser();
		if (currentUser.getUserType() == 0 || currentUser.getUserType() == 1) {
			// 普通用户
			line2Layout.setVisibility(View.VISIBLE);
			line3Layout.setVisibility(View.VISIBLE);
			line4Layout.setVisibility(View.GONE);
		} else {
			// 接单用户
			line2Layout.setVisibility(View.GONE);
			line3Layout.setVisibility(View.GONE);
			line4Layout.setVisibility(View.VISIBLE);
			// Counts are fetched only for takers and only on request; for example,
			// updateUserTypeViews(true) with type 3 hides rows 2 and 3, shows row 4 and calls
			// loadOrderCount.
			if (needUpdateOrderCount) {
				loadOrderCount();
			}
		}
		updateBanner();
		// Runs after the views switch, so a taker who has just logged in is not left on an open
		// ordering screen.
		finishOrderActivities();
	}
	
	/**
	 * 接单用户登录时，关闭下单界面
	 * */
	private void finishOrderActivities(){
		// Requires a saved account of type 2 or 3; each of the four ordering activities is looked
		// up in AppActivityManager and finished only if it is found.
		if(UserLoginConfig.getInstance().hasSavedAccount()&&(UserManager.getInstance().getLoginUser().getUserType()==2||UserManager.getInstance().getLoginUser().getUserType()==3)){
			LegalAdviceActivity legactivity = (LegalAdviceActivity) AppActivityManager.getInstance().getActivity(LegalAdviceActivity.class);
		    if (legactivity!=null) {
		    	legactivity.finish();
			}
		    LawyerAttendanceActivity lawactivity = (LawyerAttendanceActivity) AppActivityManager.getInstance().getActivity(LawyerAttendanceActivity.class);
		    if (lawactivity!=null) {
		    	lawactivity.finish();
			}
		    LawsuitActivity lawsuitActivity = (LawsuitActivity) AppActivityManager.getInstance().getActivity(LawsuitActivity.class);
		    if (lawsuitActivity!=null) {
		    	lawsuitActivity.finish();
			}
		    DocumentWritingActivity docActivity = (DocumentWritingActivity) AppActivityManager.getInstance().getActivity(DocumentWritingActivity.class);
		    if (docActivity!=null) {
		    	docActivity.finish();
			}
		}
	}

	private void updateBanner() {
		// Tests for types 2 and 3, so any other type value gets the ordinary user banner here.
		if (currentUser.getUserType() == 2 || currentUser.getUserType() == 3) {
			bannerImage.setImageResource(R.drawable.law_banner);
		} else {
			bannerImage.setImageResource(R.drawable.user_banner);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		// The four row ids open the ordering screens directly, with no login check. The four card
		// ids need a saved account and otherwise open the login screen.
		switch (v.getId()) {
		case R.id.falvzixun:
			Intent intent = new Intent(getActivity(), LegalAdviceActivity.class);
			startActivity(intent);
			break;
		case R.id.wenshudaixie:
			Intent wenshuintent = new Intent(getActivity(), DocumentWritingActivity.class);
			startActivity(wenshuintent);

			break;
		case R.id.lvshichuqin:
			Intent lvshiintent = new Intent(getActivity(), LawyerAttendanceActivity.class);
			startActivity(lvshiintent);
			break;
		case R.id.daguansi:
			Intent daintent = new Intent(getActivity(), LawsuitActivity.class);
			startActivity(daintent);
			break;
		case R.id.falvzixun_layout:
			//法律咨询界面
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				// Recorded before the authentication test, so it is set whichever branch follows.
				selectedOrderIndex = 2;
				// An authStatus of 2 skips the server round trip, and any other value triggers
				// checkAuthentication. This card passes orderIndex 0, and the other cards pass 1
				// to 3.
				if (MeHelper.authStatus == 2) {
					Intent graborderIntent = new Intent(getActivity(), GrabOrderActivity.class);
					graborderIntent.putExtra("orderIndex", 0);
					startActivity(graborderIntent);
				} else {
					checkAuthentication();
				}
			} else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.wenshudaixie_layout:
			// 文书代写界面
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				selectedOrderIndex = 3;
				if (MeHelper.authStatus == 2) {
					Intent graborderIntent = new Intent(getActivity(), GrabOrderActivity.class);
					graborderIntent.putExtra("orderIndex", 1);
					startActivity(graborderIntent);
				} else {
					checkAuthentication();
				}
			} else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.lvshichuqin_layout:
			// 律师出勤界面
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				selectedOrderIndex = 1;
				if (MeHelper.authStatus == 2) {
					Intent graborderIntent = new Intent(getActivity(), GrabOrderActivity.class);
					graborderIntent.putExtra("orderIndex", 2);
					startActivity(graborderIntent);
				} else {
					checkAuthentication();
				}
			} else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		case R.id.daguansi_layout:
			// 打官司界面
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				selectedOrderIndex = 4;
				if (MeHelper.authStatus == 2) {
					Intent graborderIntent = new Intent(getActivity(), GrabOrderActivity.class);
					graborderIntent.putExtra("orderIndex", 3);
					startActivity(graborderIntent);
				} else {
					checkAuthentication();
				}
			} else {
				UserLoginConfig.getInstance().startLoginActivity(getActivity());
			}
			break;
		default:
			break;
		}
	}

    /**
     * 检测用户认证状态
     * */
	private void checkAuthentication() {
		// Falls back to UserManager when currentUser was never set; guestUid is the user id turned
		// into a string by concatenation.
		Authentication authentication = new Authentication();
		if (currentUser == null) {
			currentUser = UserManager.getInstance().getLoginUser();
		}
		authentication.guestUid = currentUser.getUserId() + "";
		OrderService orderService = new OrderService(getActivity());
		// The result arrives asynchronously in AuthenticationCallback, which holds this fragment.
		orderService.checkAuthentication(authentication, new AuthenticationCallback(this));
	}

	/**
	 * Package-private so the callback classes in this package can open it; the dialog has a
	 * go-to-verification button and a decline button, and AuthDialogCallback receives both the
	 * fragment and the dialog.
	 */
	void showAuthDialog(String message) {
		CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
		builder.setPositiveText("去认证");
		builder.setNegativeText(getString(R.string.btn_no));
		builder.setSubTitle(message);
		CommonDialog dialog = builder.create();
		dialog.show();
		dialog.setListener(new AuthDialogCallback(this, dialog));
	}
	
	/**
	 * Single-button variant for plain notices; DismissDialogCallback receives both the fragment
	 * and the dialog.
	 */
	void showMessageDialog(String message){
		CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
		builder.setNegativeText(getString(R.string.btn_ok));
		builder.setSubTitle(message);
		CommonDialog dialog = builder.create();
		dialog.show();
		dialog.setListener(new DismissDialogCallback(this, dialog));
	}
}
