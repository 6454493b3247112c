/*
 * Payment-password activity shown as a full-width dialog. onCreate picks the heading text from
 * intent extras, shows only the payment layout, and binds the password EditText to a
 * KeyboardHelper with the hexkbd keyboard, so input comes from the on-screen keys.
 * PwdPayTextWatcher and PwdPayActionModeCallback handle text changes and selection actions. The
 * close button finishes the activity.
 */
package com.dranonia.fabao.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.CommonDialog;

/**
 * 支付密码输入页面（对话框样式）
 *
 */
public class MyPwdPayDialog extends BaseFragmentActivity implements View.OnClickListener{
	private LinearLayout confirmLayout;
	private LinearLayout payLayout;
	private TextView payText;
	private ImageView closeButton;
	public static String EXTRA_TYPE_PAY = "type_pay";
	public static String EXTRA_TYPE_CON = "type_con";
	EditText passwordEdit;
	ImageView passwordDot1;
	ImageView passwordDot2;
	ImageView passwordDot3;
	ImageView passwordDot4;
	ImageView passwordDot5;
	ImageView passwordDot6;
	LoadingDialog2 passwordCallback;
	String tip;
	KeyboardHelper keyboard;
	StringBuffer password = new StringBuffer();
	private int payType = 0;
	/**
	 * Static, so it is shared by every instance, and the last listener set applies to the next
	 * dialog that opens.
	 */
	static PayPasswordListener payListener;
	public static void setPayListener(PayPasswordListener listener) {
		payListener = listener;
	}

	public interface PayPasswordListener {
		public void onPasswordInput(String password);

		void onPasswordFailed(String message);
	}
	private final int maxPasswordLength = 12;
	int retryCount = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_pay);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
		Intent intent = getIntent();
		TextView ts = (TextView)findViewById(R.id.order_pay_dialog_text);
		// A whereStartFrom of 108 or 12 shows the amount as a payment; a missing extra defaults to
		// 1010 and leaves the layout text unchanged.
		if(intent.getIntExtra("whereStartFrom", 1010)==108 || intent.getIntExtra("whereStartFrom", 1010)==12){
			String money = intent.getStringExtra("money");
			if (!TextUtils.isEmpty(money)) {
				ts.setText("支付" + money + "元");
			}
		}
		// For 12, the withdrawal text then replaces the payment text that was just set.
		if(intent.getIntExtra("whereStartFrom", 1010)==12){
			String withdraw = intent.getStringExtra("money");
			if (!TextUtils.isEmpty(withdraw)) {
				ts.setText("提现" + withdraw + "元");
			}
		}
		payType = intent.getIntExtra(EXTRA_TYPE_PAY, 0);
		// payType 1 replaces any heading chosen above with the EXTRA_TYPE_CON message, without
		// checking it for emptiness.
		if(payType == 1){
			String msg = intent.getStringExtra(EXTRA_TYPE_CON);
			ts.setText(msg);
		}
		payText = ((TextView) findViewById(R.id.alert_pay_textview));
		closeButton = ((ImageView) findViewById(R.id.alert_dialog_pay_close_img));
		confirmLayout = (LinearLayout)findViewById(R.id.alert_pwd_linear1);
		payLayout = (LinearLayout)findViewById(R.id.alert_pwd_linear2);
		// When the activity opens, only the payment layout is visible.
		confirmLayout.setVisibility(View.GONE);
		payLayout.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.pay_edit0);
		passwordDot1 = (ImageView) findViewById(R.id.pay_edit1);
		passwordDot2 = (ImageView) findViewById(R.id.pay_edit2);
		passwordDot3 = (ImageView) findViewById(R.id.pay_edit3);
		passwordDot4 = (ImageView) findViewById(R.id.pay_edit4);
		passwordDot5 = (ImageView) findViewById(R.id.pay_edit5);
		passwordDot6 = (ImageView) findViewById(R.id.pay_edit6);
		// Turns off the full-screen extract editor and text selection so that editing stays in
		// this field.
		passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordEdit.setTextIsSelectable(false);
		// KeyboardHelper looks up the keyboard view and sets the window's soft-input mode, so it
		// must run after setContentView.
		keyboard = new KeyboardHelper(this, R.id.keyboardview, R.xml.hexkbd);
		keyboard.bindEditText(R.id.pay_edit0);
		passwordEdit.setCustomSelectionActionModeCallback(new PwdPayActionModeCallback(this));
		passwordEdit.addTextChangedListener(new PwdPayTextWatcher(this));
	}

	final void showConfirmDialog() {
		// The dialog receives the current value of tip and a cancel listener that holds this
		// activity.
		final MyDialogFragment dialog = new MyDialogFragment(1,tip, new PwdPayCancelListener(this));
		dialog.show(getSupportFragmentManager(), "showDialog");
	}

	final void showNoPasswordDialog(Context context) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setNegativeText("去设置");
		builder.setPositiveText(getString(R.string.btn_no));
		builder.setSubTitle("您没有设置支付密码");
		CommonDialog dialog = builder.create();
		dialog.show();
		// The listener is attached after show and is given both this activity and the dialog.
		dialog.setListener(new ChangePasswordDialogListener(this, dialog));
	}
	
	public void onClick(View v) {
		finish();
	}
}
