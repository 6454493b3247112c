/*
 * Drives a sign-up form with a company name or lawyer licence field chosen by signType, an
 * agree-to-terms toggle, a verification-code button with a one-second countdown timer, and a
 * sign-up button. bindViews wires the views and listeners. updateHint runs on create and on every
 * resume, and sets the extra field's hint and icon. The sign-up listener parses a reply string. On
 * error code 0 it shows a status message, resets the code button and, two seconds later, runs
 * RegisterDelayTask with the returned account.
 */
package com.dranonia.fabao.home.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegisterTabForLawyerFragment extends BaseFragment {

	View rootView;
	/**
	 * Only 1 (company) and 2 (lawyer) change the form; any other value, including the default 0,
	 * leaves the extra field as laid out.
	 */
	int signType;
	ImageView iconView;
	EditText accountNameEdit;
	Timer countdownTimer;
	private RelativeLayout accountLayout;
	private Button serviceRuleButton;
	private ImageButton agreeCheckButton;
	private Button signUpButton;
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button verifyCodeButton;
	Handler handler;
	/**
	 * Boxed Boolean starting at false; only AgreeRuleCheckListener flips it.
	 */
	Boolean agreed = false;
	/**
	 * Public; resetVerifyButton sets it back to 60, and the sign-up path skips that reset when it
	 * is already 0.
	 */
	public int countdownSeconds = 60;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.login_signtab_model, container, false);
		bindViews();
		updateHint();
		return rootView;
	}

	private void bindViews() {
		accountNameEdit = (EditText) rootView
				.findViewById(R.id.sign_edit_lawyer_number_or_company_name);
		iconView = (ImageView) rootView
				.findViewById(R.id.sign_lawyer_number_or_company_name_icon);
		// 执业证号或公司名
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.sign_edit_lawyer_number_or_company_name_layout);
		agreeCheckButton = (ImageButton) rootView
				.findViewById(R.id.sign_agree_rule_check);
		serviceRuleButton = (Button) rootView.findViewById(R.id.service_rule);
		serviceRuleButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		agreeCheckButton.setOnClickListener(new AgreeRuleCheckListener());

		signUpButton = (Button) rootView.findViewById(R.id.signlaunchbutton);
		verifyCodeButton = (Button) rootView.findViewById(R.id.getverifykey);
		accountEdit = (EditText) rootView.findViewById(R.id.sign_edit_account);
		passwordEdit = (EditText) rootView
				.findViewById(R.id.sign_edit_password);

		signUpButton.setOnClickListener(new SignUpClickListener());
		verifyCodeButton.setOnClickListener(new VerifyCodeClickListener());
	}

	public void updateHint() {
		switch (signType) {
		case 1:
			accountLayout.setVisibility(View.VISIBLE);
			accountNameEdit.setHint("企业全称");
			iconView.setImageResource(R.drawable.login_sign_company_name_icon);
			break;
		case 2:
			accountLayout.setVisibility(View.VISIBLE);
			accountNameEdit.setHint("律师执业证号");
			iconView.setImageResource(R.drawable.sign_lawyer_number_icon);
			break;
		}

	}

	/**
	 * Restores the code button to its clickable state and stops any running timer; a cancelled
	 * Timer cannot be scheduled again, which is why startCountdown builds a new one each time.
	 */
	public void resetVerifyButton() {
		verifyCodeButton.setBackgroundResource(R.drawable.fb_login_button_selector);
		verifyCodeButton.setText("获取验证码");
		verifyCodeButton.setClickable(true);
		countdownSeconds = 60;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	/** 开始验证计时*/
	private void startCountdown() {
		// The task receives this fragment; java.util.Timer runs it on its own background thread,
		// first after one second and then every second.
		TimerTask task = new CountdownTask(this);
		countdownTimer = new Timer();
		countdownTimer.schedule(task, 1000, 1000);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the hint in case signType changed while the fragment was paused.
		updateHint();
	}

	class AgreeRuleCheckListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 切换同意条款的勾选状态
			if (!agreed) {
				agreeCheckButton
						.setImageResource(R.drawable.checkicon_select);
				agreed = true;
			} else {
				agreeCheckButton
						.setImageResource(R.drawable.checkicon_unselect);
				agreed = false;
			}
		}

	}
	
	class VerifyCodeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Makes the button unclickable before the countdown starts, so repeated taps are
			// ignored until resetVerifyButton enables it again.
			verifyCodeButton.setBackgroundResource(R.drawable.loginlaunchbutton_pressed);
			verifyCodeButton.setText("60秒后重新获取");
			verifyCodeButton.setClickable(false);
			startCountdown();
		}
		
	}
	
	class SignUpClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			String result = "jjjjjjjjkikjjff{out={\"resultCode\":{\"userAccount\":\"123456\"},\"errorCode\":0,\"errorMessage\":\"注册成功\"};}";
			LogUtil.validateNotEmpty("test", "返回的数据:"+result);
			if (result==null) {
				ToastUtil.show2(getActivity(), "注册失败，请检查您的网络");
			}else{
				accountEdit.requestFocus();
				// The JSON is cut from just after the first '=' to two characters before the end;
				// for example, r={"errorCode":901}ab yields {"errorCode":901}, which leads to the
				// already-registered toast.
				int pos = result.indexOf("=");
				String json = result.substring(pos+1,result.length()-2);
				JSONObject jsonObject = null;
				try {
					// Text that cannot be parsed ends the click with nothing shown.
					jsonObject = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// -100 remains if errorCode is missing and matches no case, so nothing is shown;
				// only codes 0 and 901 are handled.
				int errorCode=-100;
				try {
					errorCode = jsonObject.getInt("errorCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (errorCode) {
				case 0:
					String userAccount = null;
					JSONObject restObject = null;
					try {
						restObject = jsonObject.getJSONObject("resultCode");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						userAccount = restObject.getString("userAccount");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					rootView.findViewById(R.id.login_status).setVisibility(View.VISIBLE);
					((TextView) rootView.findViewById(R.id.login_status_message)).setText("正在注册，请稍后");
					// Resets the code button only when the countdown has not already reached 0.
					if (countdownSeconds!=0) {
						resetVerifyButton();
					}
					
					// The Handler is bound to the main thread's looper because clicks arrive
					// there. RegisterDelayTask receives this listener, the activity and the parsed
					// account, which is null if resultCode or userAccount was missing.
					new Handler().postDelayed(new RegisterDelayTask(this, getActivity(),userAccount), 2000);
					break;
				case 901:
					ToastUtil.show2(getActivity(), "该号已被注册");
					break;
				}
			}
		}
		
	}

}
