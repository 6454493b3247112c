/*
 * Shared support for the account and wallet screens. Static fields hold the login user's wallet
 * figures, verification status and pay-password flag. UserInfoCallback fills most of them after
 * requestMeInfo, and requestAuthStatus fills authStatus. checkAuthStatus and checkPayPasswordSet
 * read these fields to let an action go ahead or show a dialog instead. Other helpers add login
 * parameters to requests, set up title bars, load the avatar and configure refresh views.
 */
package com.dranonia.fabao.me.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MeHelper {
	public static String avatarPath = "";
	public static boolean hasPendingRequest = false;
	/**
	 * -1 until requestAuthStatus gets an answer; checkAuthStatus handles 0 to 3 separately.
	 */
	public static int authStatus = -1;
	public static String bankName = "";
	public static int payPasswordStatus = 0;
	/**
	 * From getMeInfo's existPwd; -1 when unknown. Only 0 makes checkPayPasswordSet prompt.
	 */
	public static int existPwd = -1;
	public static String walletCash = "";
	public static String walletCoin = "";
	public static String walletNowCash = "";
	public static String walletNowScore = "";
	public static String walletAidScore = "";
	public static String walletScore = "";
	public static String pendingText = "";
	public static int userCount = 0;
	/**
	 * Set to 1023 by UserInfoCallback after each getMeInfo response.
	 */
	public static int resultCode = 0;
	public static RelativeLayout.LayoutParams avatarLayoutParams = null;
	/**
	 * Adds the session token and user uid, plus the user type when needUserType is true, and
	 * returns the same object. needUserType is unboxed, so it must not be null. On JSONException,
	 * it keeps whatever fields were already added.
	 */
	public static JSONObject appendUserParams(JSONObject action, Boolean needUserType) {
		try {
			action.put("userToken",  UserManager.getInstance().getUserToken());
			action.put("userUid",  UserManager.getInstance().getLoginUser().getUserUid());
			if (needUserType) {
				action.put("userType", UserManager.getInstance().getLoginUser().getUserType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return action;
	}

	/**
	 * Sets the title text from a string resource and hides the save button. The back button
	 * finishes the activity through CloseClickListener.
	 */
	public static void setChartTitle(Activity action, int text) {
		((TextView) action.findViewById(R.id.chart_title)).setText(text);
		action.findViewById(R.id.chart_save).setVisibility(View.GONE);
		action.findViewById(R.id.iv_goback).setOnClickListener(new CloseClickListener(action));
	}

	public static void setChartTitle(Activity action, String text) {
		((TextView) action.findViewById(R.id.chart_title)).setText(text);
		action.findViewById(R.id.chart_save).setVisibility(View.GONE);
		action.findViewById(R.id.iv_goback).setOnClickListener(new BackClickListener(action));
	}

	// Shows the locally cached avatar if it still exists, else the one on the server
	public static void loadAvatar(ImageView avatar) {
		final String meFileCachePath = PathManager.getInstance().getMeFileCachePath();
		if (avatarPath.contains(meFileCachePath)) {
			File f = new File(avatarPath);
			if (f.exists()) {
				ImageLoader.getInstance().displayImage("file:///" + avatarPath, avatar, createAvatarOptions());
			} else {
				ImageLoader.getInstance().displayImage(ServerUrls.primaryServerUrl + UserManager.getInstance().getLoginUser().getAvatar(), avatar, createAvatarOptions());
			}
		} else {
			ImageLoader.getInstance().displayImage(ServerUrls.primaryServerUrl + UserManager.getInstance().getLoginUser().getAvatar(), avatar, createAvatarOptions());
		}
	}

	/**
	 * Shows the default portrait for an empty URI or a failed load, with no loading placeholder or
	 * fade-in. Builds a new object per call.
	 */
	public static DisplayImageOptions createAvatarOptions() {
		return new DisplayImageOptions.Builder()

		.showImageForEmptyUri(R.drawable.tt_default_user_portrait_corner)

		.showImageOnFail(R.drawable.tt_default_user_portrait_corner)

		.cacheInMemory(false).cacheOnDisc(true)

		.considerExifParams(true)

		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

		.build();

	}

	/**
	 * Like createAvatarOptions but also shows the placeholder while loading and fades in over 100
	 * ms.
	 */
	public static DisplayImageOptions createMessageImageOptions() {
		return new DisplayImageOptions.Builder()

		.showImageOnLoading(R.drawable.tt_default_message_image)

		.showImageForEmptyUri(R.drawable.tt_default_message_image)

		.showImageOnFail(R.drawable.tt_default_message_image)

		.cacheInMemory(false).cacheOnDisc(true)

		.considerExifParams(true)

		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

		.displayer(new FadeInBitmapDisplayer(100))

		.build();

	}

	@SuppressLint("Recycle")
	public static int getBankLogoResId(Context action, String cardType) {
		TypedArray iconRes = action.getResources().obtainTypedArray(R.array.bank_logo_id);
		String[] dec = action.getResources().getStringArray(R.array.bank_name);
		int cardPosition = 0;
		for (int cardCompareIndex = 0; cardCompareIndex < dec.length - 1; cardCompareIndex++) {
			if (cardType.equals(dec[cardCompareIndex])) {
				cardPosition = cardCompareIndex;
				int resId = iconRes.getResourceId(cardPosition, R.drawable.bother_bank_logo);
				iconRes.recycle();
				return resId;
			}
		}
		iconRes.recycle();
		return R.drawable.bother_bank_logo;

	}

	/**
	 * Only existPwd 0 shows the prompt and returns false. Any other value passes, including -1
	 * before getMeInfo has answered.
	 */
	public boolean checkPayPasswordSet(BaseFragmentActivity baseFragmentActivity) {
		if (existPwd == 0) {
			MyDialogFragment fragment = new MyDialogFragment(115, baseFragmentActivity.getString(R.string.set_pay_password_first),
					new ChangePasswordDialogListener(this, baseFragmentActivity));
			fragment.show(baseFragmentActivity.getSupportFragmentManager(), "showDialog");
			return false;
		} else {
			return true;
		}
	}

	protected void showDialogMessage(BaseFragmentActivity baseFragmentActivity, String message) {
		short userType = UserManager.getInstance().getLoginUser().getUserType();
		MyDialogFragment fragment = new MyDialogFragment(0, message, new AuthenticateDialogListener(this, userType, baseFragmentActivity));
		fragment.show(baseFragmentActivity.getSupportFragmentManager(), "showDialog");
	}

	/**
	 * User types 0 and 1 always pass. For other types, authStatus 2 passes and 1 shows an
	 * under-review notice. Values 0 and 3 show a message chosen by errorCode 122, 133 or 144, and
	 * its confirm leads to authentication. Any other status returns false with no dialog.
	 */
	public boolean checkAuthStatus(BaseFragmentActivity baseFragmentActivity, int errorCode) {
		short userType = UserManager.getInstance().getLoginUser().getUserType();
		String message;
		if (userType == 0 || userType == 1) {
			return true;
		} else {
			message = "";
			switch (authStatus) {
			case 0:
				if (errorCode == 122) {
					message = baseFragmentActivity.getString(R.string.have_not_check);
				}
				if (errorCode == 133) {
					message = baseFragmentActivity.getString(R.string.have_not_check_for_busswallet);
				}
				if (errorCode == 144) {
					if (userType == 0 || userType == 1) {
						message = baseFragmentActivity.getString(R.string.have_not_check_for_personalwallet);
					} else {
						message = baseFragmentActivity.getString(R.string.have_not_check_for_personalwallet_lawyer);
					}
				}
				showDialogMessage(baseFragmentActivity, message);
				break;
			case 1:
				message = baseFragmentActivity.getString(R.string.under_check);
				MyDialogFragment fragment = new MyDialogFragment(1, message, new NoOpDialogListener(this));
				fragment.show(baseFragmentActivity.getSupportFragmentManager(), "showDialog");
				break;
			case 2:
				return true;
			case 3:
				if (errorCode == 122) {
					message = baseFragmentActivity.getString(R.string.fail_check);
				}
				if (errorCode == 133) {
					message = baseFragmentActivity.getString(R.string.failed_check_for_busswallet);
				}
				if (errorCode == 144) {
					if (userType == 0 || userType == 1) {
						message = baseFragmentActivity.getString(R.string.failed_check_for_personalwallet);
					} else {
						message = baseFragmentActivity.getString(R.string.failed_check_for_personalwallet_lawyer);
					}
				}
				showDialogMessage(baseFragmentActivity, message);
				break;
			default:
				break;
			}
			return false;
		}
	}

	/**
	 * Compares amounts as floats; an equal or smaller amount passes. For example, amount "50"
	 * against balance "30.5" fails. Failing with errorCode 102 shows a toast; other codes show a
	 * dialog that opens recharge. Either value null gives a no-data toast. Non-numeric text makes
	 * parseFloat throw NumberFormatException.
	 */
	public boolean checkBalance(BaseFragmentActivity baseFragmentActivity, String amount, String balance, int errorCode) {
		if (amount != null && balance != null) {
			float requiredAmount = Float.parseFloat(amount);
			float currentBalance = Float.parseFloat(balance);
			if (requiredAmount > currentBalance) {
				if (errorCode == 102) {
					ToastUtil.show2(baseFragmentActivity, baseFragmentActivity.getString(R.string.no_enough_money_to_enchash));
				} else {
					MyDialogFragment fragment = new MyDialogFragment(0, baseFragmentActivity.getString(R.string.no_enough_money), new RechargeDialogListener(this, baseFragmentActivity));
					fragment.show(baseFragmentActivity.getSupportFragmentManager(), "showDialog");
				}
			} else {
				return true;
			}
		} else {
			ToastUtil.show2(baseFragmentActivity, baseFragmentActivity.getString(R.string.no_data));
		}
		return false;
	}

	/**
	 * Enables pulling both ways, with no loading drawable and blank labels.
	 */
	public void configureScrollRefresh(PullToRefreshScrollView refreshView) {
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.getLoadingLayoutProxy().setLoadingDrawable(null);
		refreshView.getLoadingLayoutProxy().setPullLabel("");
		refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
		refreshView.getLoadingLayoutProxy().setReleaseLabel("");
	}

	public void configureListRefresh(PullToRefreshListView refreshView) {
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.getLoadingLayoutProxy().setLoadingDrawable(null);
		refreshView.getLoadingLayoutProxy().setPullLabel("");
		refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
		refreshView.getLoadingLayoutProxy().setReleaseLabel("");
	}

	/**
	 * Asked at login: the login user's verification status (isCheck "mine") is kept on the user
	 * and in authStatus, which checkAuthStatus reads.
	 */
	public static void requestAuthStatus() {
		new ImageUploader(IMApplication.getContext(), new JSONObject(), "isCheck", false, false,
				new ImageUploader.UploadCallback() {
					@Override
					public void onResult(int statusCode, int requestId, String statusMessage, JSONObject obj) {
						// If "mine" is missing or not a number, authStatus keeps its previous
						// value and that value is written to the user.
						authStatus = obj.optInt("mine", authStatus);
						UserManager.getInstance().getLoginUser().setCheckStatus((short) authStatus);
					}
				});
	}

	public void requestMeInfo(Activity activity) {
		JSONObject obj = new JSONObject();
		// UserInfoCallback handles the response and refreshes the static wallet fields.
		new ImageUploader(activity, obj, "getMeInfo", true, false, new UserInfoCallback(this));
	}

	/**
	 * Makes the avatar a square a third of the screen width, so 1080 px gives 360 by 360. The
	 * layout params must be RelativeLayout params or the cast throws.
	 */
	public void sizeAvatarView(Activity activity, ImageView avatarView) {
		int width = DensityUtil.getInstance(activity).getScreenWidth() / 3;
		avatarLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
		avatarLayoutParams.width = width;
		avatarLayoutParams.height = width;
		avatarView.setLayoutParams(avatarLayoutParams);
	}

	/**
	 * A touch outside does not dismiss it; the caller must dismiss the returned dialog.
	 */
	public LoadingDialog showProgressDialog(Activity activity) {
		LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

}
