/*
 * Holds the registration form's views and the logic that gates and submits it. initView finds
 * views, creates the countdown handler, then attaches the error layouts and text watchers. Each
 * edit re-runs checkInputsValid to set the submit button and re-checks the password pair, and the
 * agree toggle does the same. A code request goes to OrderService, and on success
 * SendCodeResponseCallback starts the Timer-driven resend countdown. Submission goes through
 * UserInfoRequest to RegisterResponseCallback.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autonavi.amap.mapcore.Md5Utility;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderService;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户填写信息的表单的逻辑
 */
public class RegisterForm {
	/**
	 * 填写的手机状态的border布局
	 */
	LinearLayout phoneErrorLayout;
	/**
	 * 律师或公司的填写信息的border布局
	 */
	LinearLayout lawyerErrorLayout;
	/**
	 * 密码不一致错误的border布局
	 */
	LinearLayout passwordErrorLayout;
	
	/**
	 * 手机号码填写错误的提示文字
	 */
	TextView phoneErrorText;
	/**
	 * 用户手机号
	 */
	private EditText phoneEdit;
	/**
	 * 验证码
	 */
	EditText verifyCodeEdit;
	/**
	 * 获取验证码按钮
	 */
	Button getVerifyCodeButton;
	/**
	 * 用户身份
	 */
	private int userType;
	private RelativeLayout lawyerLayout;
	/**
	 * 律师或者公司输入框的提示图标
	 */
	ImageView lawyerIcon;
	/**
	 * 律师输入执照号或公司输入企业代码的填写框
	 */
	EditText lawyerOrCompanyEdit;
	/**
	 * 登陆密码
	 */
	private EditText passwordEdit;
	/**
	 * 再次输入登陆密码
	 */
	private EditText passwordAgainEdit;
	/**
	 * 邀请码
	 */
	private EditText invitationCodeEdit;
	/**
	 * 阅读勾选框
	 */
	private ImageButton agreeCheckButton;
	/**
	 * 提交注册按钮
	 */
	private Button submitButton;
	/**
	 * 注册服务规则的跳转按钮
	 */
	private Button ruleButton;
	
	
	/**
	 * 最小密码长度
	 */
	private final int passwordMinLength = 6;
	
	/**
	 * 是否勾选服务条款
	 */
	Boolean agreed = false;
	


	Handler helperHandler = null;
	
	Handler timerHandler = null;
	
	/**
	 * 重新获取验证码的倒数计数Handler
	 */
	public Handler handler;
	/**
	 * 重新获取验证码按钮的倒数计数的秒数
	 */
	public int countdownSeconds = 59;
	/**
	 * 重新获取验证码倒数计数的Timer
	 */
	Timer timer;
	
	/**
	 * 已获取验证码的手机号码
	 */
	String verifiedPhone = "";
	
	private View rootView;
	/**
	 * Used for toasts, string lookups and starting activities. RegisterResponseCallback also casts
	 * it to BaseFragmentActivity.
	 */
	Context context;
	
	/**
	 * 注册的表单初始化
	 */
	public void initView(View rootView, int userType, Context context){
		this.rootView = rootView;
		this.userType = userType;
		this.context = context;
	
		// findViews must run before bindErrorLayouts, which attaches watchers to the edit fields
		// that findViews assigns.
		findViews();
		// The no-argument Handler binds to the calling thread's Looper. Calling initView on the
		// main thread therefore makes countdown messages update the button on the UI thread.
		createHandler();
		bindErrorLayouts();
		
	}
	


	private void bindErrorLayouts() {
		phoneErrorLayout = (LinearLayout)rootView.findViewById(R.id.login_register_phone_nomber_error_layout);
		lawyerErrorLayout = (LinearLayout)rootView.findViewById(R.id.login_register_lawyer_or_company_error_layout);
		passwordErrorLayout = (LinearLayout)rootView.findViewById(R.id.login_register_password_again_errer_layout);
		
		phoneErrorText = (TextView)rootView.findViewById(R.id.login_register_phone_nomber_error_text);
		
		//点击查看服务条款
		rootView.findViewById(R.id.service_rule).setOnClickListener(new ServiceRuleClickListener(this));
		
		
		
		// Only the phone and confirm-password watchers get an error layout to hide. The code and
		// password watchers pass null and only refresh the submit state. lawyerOrCompanyEdit and
		// invitationCodeEdit get no watcher, so edits there do not refresh the button.
		phoneEdit.addTextChangedListener(new InputWatcher(phoneErrorLayout));		
		verifyCodeEdit.addTextChangedListener(new InputWatcher(null));
		passwordEdit.addTextChangedListener(new InputWatcher(null));
		passwordAgainEdit.addTextChangedListener(new InputWatcher(passwordErrorLayout));
	}
	
	private void createHandler() {
		handler = new RegisterCountdownMessageHandler(this);
	}


		/**
		 * 倒计时完毕后重置获取验证码按钮的状态
		 */
		public void resetCountdownButton() {
			getVerifyCodeButton.setBackgroundResource(R.drawable.fb_login_button_selector);
			getVerifyCodeButton.setText("获取验证码");
			getVerifyCodeButton.setClickable(true);
			// Restored to 59 so the next countdown starts from the same value. Cancelling a Timer
			// that is already cancelled has no further effect.
			countdownSeconds = 59;
			timer.cancel();
		}
	
	private void findViews(){
		phoneEdit = (EditText) rootView.findViewById(R.id.sign_edit_account);//手机号输入框
		
		verifyCodeEdit = (EditText) rootView.findViewById(R.id.sign_edit_getverify);//验证码
		getVerifyCodeButton = (Button) rootView.findViewById(R.id.getverifykey);//发送验证码
		
		lawyerLayout = (RelativeLayout)rootView.findViewById(R.id.sign_edit_lawyer_number_or_company_name_layout);
		lawyerIcon = (ImageView) rootView.findViewById(R.id.sign_lawyer_number_or_company_name_icon);
		lawyerOrCompanyEdit = (EditText) rootView.findViewById(R.id.sign_edit_lawyer_number_or_company_name);//输入律师的执照号或企业代码
		
		passwordEdit = (EditText) rootView.findViewById(R.id.sign_edit_password);
		passwordAgainEdit = (EditText) rootView.findViewById(R.id.sign_edit_password_again);
		invitationCodeEdit = (EditText) rootView.findViewById(R.id.invitation_code);
		
		agreeCheckButton = (ImageButton)rootView.findViewById(R.id.sign_agree_rule_check);
		ruleButton = (Button) rootView.findViewById(R.id.service_rule);
		// Underlines the service-rule link text.
		ruleButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreeCheckButton.setOnClickListener(new AgreeToggleListener());
		
		submitButton = (Button) rootView.findViewById(R.id.signlaunchbutton);//注册
		submitButton.setOnClickListener(new RegisterSubmitListener());
		getVerifyCodeButton.setOnClickListener(new SendCodeListener());
		
	}
	

	/**
	 * Empties every text field but leaves agreed, the countdown and verifiedPhone untouched. Each
	 * setText fires the attached watchers, so the submit button ends up disabled.
	 */
	public void clearInputs() {
		phoneEdit.setText("");
		verifyCodeEdit.setText("");
		lawyerOrCompanyEdit.setText("");
		passwordEdit.setText("");
		passwordAgainEdit.setText("");
		invitationCodeEdit.setText("");
	}
	

	/**
	 * Shared watcher for the form fields. All of its work happens in onTextChanged, on every edit.
	 */
	public class InputWatcher implements TextWatcher{

		View errorLayout;
		InputWatcher(View view) {
			errorLayout = view;
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//每次检测到输入，都会顺带检查是否满足注册条件，控制提交按钮是否显示可点击状态
			if(checkInputsValid()) {
				submitButton.setClickable(true);
				submitButton.setBackgroundResource(R.drawable.fb_login_button_selector);
			}else {
				submitButton.setClickable(false);
				submitButton.setBackgroundResource(R.drawable.loginlaunchbutton_pressed);
			}
			
			// An edit hides this field's own error layout, if it has one, so a stale error
			// disappears as the user types.
			if(errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
				errorLayout.setVisibility(View.INVISIBLE);
			}
			//确认密码达到最小长度后才检测两次密码是否一致
			if(((passwordAgainEdit.getText().toString().equals(passwordEdit.getText().toString())?0:1) & (passwordAgainEdit.getText().length() < passwordMinLength?0:1)) != 0) {
				passwordErrorLayout.setVisibility(View.VISIBLE);
			}else {
				passwordErrorLayout.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	/**
	 * 提交注册的处理逻辑
	 */
	class RegisterSubmitListener implements View.OnClickListener{
		/**
		 * 供回调访问所属的表单
		 */
		final RegisterForm form = RegisterForm.this;

		@Override
		public void onClick(View v) {

			// Values are trimmed here for the request. The length checks below read the untrimmed
			// field text.
			String phone = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String validate = verifyCodeEdit.getText().toString().trim(); //填在短信里面的验证码
			String lawyerOrCompanyID = lawyerOrCompanyEdit.getText().toString().trim();
			String inviter = invitationCodeEdit.getText().toString().trim();
			// 判断手机号是否合法
			if(!"".equals(phone) && phone.length() == 11){
				if (verifyCodeEdit.getText().length() != 6) {
					ToastUtil.show2(context, "验证码错误");
					return;
				}
				
				if (passwordEdit.getText().length() < passwordMinLength) {
					ToastUtil.show2(context, "密码过短");
					return;
				}
				
				if (!passwordAgainEdit.getText().toString().equals(passwordEdit.getText().toString())) {
					ToastUtil.show2(context, context.getString(R.string.different_password));	
					return;
				}
				// Validation passed: code length 6, password of at least six characters, and
				// confirmation equal to the password.
				JSONObject request = new JSONObject();

				try {
					request.put("userType", userType);
					request.put("userPhone", phone);
					// The password is put in the request only as the MD5 string from Md5Utility.
					request.put("userPassword", Md5Utility.getStringMD5(password));
					request.put("lawyerCert", lawyerOrCompanyID);//参数: 用户执照代码或企业执照代码
					// One input fills both lawyerCert and companyName, so the same field serves
					// lawyer and company sign-ups.
					request.put("companyName", lawyerOrCompanyID);
					request.put("validate", validate);
					request.put("inviter", inviter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String params = request.toString();
				
				// The reply goes to RegisterResponseCallback, which reaches this form through the
				// listener's form field.
				new UserInfoRequest(context).requestJson(params, "registerUserRespose", true, new RegisterResponseCallback(this, context));
			}else{
				ToastUtil.show2(context, context.getString(R.string.input_correct_phone));
				phoneEdit.requestFocus();
			}
		}
	}
	
	/**
	 * Passes only when phone, code, password and confirm are all non-empty and agreed is true.
	 * Types 0, 1 and 2 share the same test, and any other userType yields false. Lengths and
	 * password equality are checked later, at submit.
	 */
	public boolean checkInputsValid() {
		Boolean flag = false;
		
		Boolean v1 = phoneEdit.getText().length() > 0;
		Boolean v2 = verifyCodeEdit.getText().length() > 0;
		Boolean v3 = passwordEdit.getText().length() > 0;
		Boolean v4 = passwordAgainEdit.getText().length() > 0;
		
		if(userType == 0) {
			flag = (v1&v2&v3&v4&agreed);
		}else if(userType == 2 || userType == 1) {
			flag = (v1&v2&v3&v4&agreed);
		}
		
		return flag;
	}
	

	/**
	 * 点击勾选或取消同意服务条款的事件监听
	 */
	class AgreeToggleListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Unticking disables submit at once. Ticking enables it only if checkInputsValid
			// passes; otherwise the button keeps the state the watchers last gave it.
			if(agreed) {
				agreeCheckButton.setImageResource(R.drawable.checkicon_unselect);
				submitButton.setClickable(false);
				submitButton.setBackgroundResource(R.drawable.loginlaunchbutton_pressed);
				agreed = false;
			}else {
				agreeCheckButton.setImageResource(R.drawable.checkicon_select);
				//勾选后，根据其他输入框的填写状态，同步设置注册提交按钮的状态
				agreed = true;
				// agreed is set just above because checkInputsValid reads it.
				if(checkInputsValid()) {
					submitButton.setClickable(true);
					submitButton.setBackgroundResource(R.drawable.fb_login_button_selector);
				}
			}
		}
		
	}
	
	/**
	 * 点击获取验证码的事件监听
	 */
	class SendCodeListener implements View.OnClickListener{
		/**
		 * 供回调访问所属的表单
		 */
		final RegisterForm form = RegisterForm.this;
	
		@Override
		public void onClick(View v) {
			String phone = phoneEdit.getText().toString().trim();
			// Only the length is checked, which must be 11 characters after trimming.
			if(phone.length() != 11){
				ToastUtil.show2(context, context.getString(R.string.input_correct_phone));
				phoneEdit.requestFocus();
				return;
			}
			
			JSONObject request = new JSONObject();
	    	try {
	    		request.put("userPhone", phone);//参数: 手机号码
				request.put("codeType", "1");//参数: 类型
			} catch (JSONException e) {
				// A JSONException is only printed, and the request still goes out.
				e.printStackTrace();
			}
	    	
	    	String params = request.toString();
	    	
	    	OrderService os = new OrderService(context);
			// The trimmed phone travels with the callback, which records it as verifiedPhone once
			// a code is sent.
			os.sendSmsTemplate(params, new SendCodeResponseCallback(this, context, phone));
			
		}
	
	}
	
	/**
	 * 重新获取验证码按钮的倒计时计时器
	 */
	void startCountdown() {
		// Each call makes a new Timer that first fires after one second and then every second
		// until RegisterCountdownTask cancels it at zero. SendCodeResponseCallback makes the code
		// button unclickable before calling this.
		TimerTask task = new RegisterCountdownTask(RegisterForm.this);
		timer = new Timer();
		timer.schedule(task, 1000, 1000);
	}
	
}
