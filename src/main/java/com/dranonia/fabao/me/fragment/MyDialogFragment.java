/*
 * Shows a prompt with a message, a confirm button and a cancel button. dialogType decides which
 * parts appear and how the message string is split on "-" into texts. The type and message are
 * kept in the fragment arguments, but the confirm callback is held only in a field. Cancel always
 * just dismisses. Confirm runs the callback if one is set, then dismisses. For type 115, any
 * dismissal also finishes the host activity.
 */
package com.dranonia.fabao.me.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.util.DensityUtil;

/**
 * 通用提示对话框
 */
public class MyDialogFragment extends DialogFragment implements View.OnClickListener {
	
	private SureCallback sureCallback;
	
	private int dialogType; // 对话框类型，115时关闭对话框会结束所在页面
	private String message;
	
	private View rootView;
	private TextView messageView;
	private Button sureButton, cancelButton;
	
	private Boolean flagOne = false, flagTwo = false;
	
	/**
	 * Storing the type and message in the arguments bundle lets them survive recreation of the
	 * fragment, so onCreateView reads them from there and not from the constructor.
	 */
	public MyDialogFragment(int dialogType,String message,SureCallback sureCallback) {
		super();
		Bundle args = new Bundle();
		args.putInt("dialogType", dialogType);
		args.putString("message", message);
		setArguments(args);
		this.sureCallback = sureCallback;
	}

	/** Used when the dialog is restored; the callback is not kept, so sure then only closes it. */
	public MyDialogFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dialogType = getArguments().getInt("dialogType");
		message = getArguments().getString("message");
		rootView = inflater.inflate(R.layout.me_dialog_fragment, container);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);	
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		initViews();
		return rootView;
	}
	
	public interface SureCallback {
		void onSure();
	}

	private void initViews() {
		messageView = (TextView)rootView.findViewById(R.id.message);
		sureButton = (Button)rootView.findViewById(R.id.sure);
		cancelButton = (Button)rootView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		// Types 0, 1, 4, 5, 115 and 123 attach the confirm listener. For type 3 and any unlisted
		// type, tapping confirm does nothing.
		switch (dialogType) {
		case 0:
			// "Delete?-Delete" shows "Delete?" as the message and labels the confirm button
			// "Delete". Without a dash, the whole string is the message and the button keeps its
			// layout text.
			if (message.contains("-")) {
				messageView.setText(message.substring(0, message.indexOf("-")));
				sureButton.setText(message.substring(message.indexOf("-")+1));
			}else {
				messageView.setText(message);
			}
			sureButton.setOnClickListener(this);
			break;
		case 1:
			if (message.contains("-")) {
				messageView.setText(message.substring(0, message.indexOf("-")));
				sureButton.setText(message.substring(message.indexOf("-")+1));
			}else {
				messageView.setText(message);
			}
			cancelButton.setVisibility(View.GONE);
			sureButton.setOnClickListener(this);
			break;
		case 3:// 只显示取消按钮
			sureButton.setVisibility(View.GONE);
			// Type 3 requires a dash: "Failed-Close" shows "Failed" and labels cancel "Close".
			messageView.setText(message.substring(0, message.indexOf("-")));
			cancelButton.setText(message.substring(message.indexOf("-")+1));
			break;
		case 4:// 提示、内容、确定按钮文字以"-"分隔
			TextView hintView = (TextView)rootView.findViewById(R.id.hint);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(message.substring(0, message.indexOf("-")));
			messageView.setTextColor(getResources().getColor(R.color.grey_order_text));
			messageView.setTextSize(DensityUtil.getInstance(getActivity()).dip2px(5f));
			// Needs at least two dashes. "Tip-Paid now-OK" gives the hint "Tip", the message "Paid
			// now" and the button "OK". Text between the first and last dash may itself contain
			// dashes.
			messageView.setText(message.substring(message.indexOf("-")+1, message.lastIndexOf("-")));
			sureButton.setTextColor(getResources().getColor(R.color.blue_order_text));
			sureButton.setText(message.substring(message.lastIndexOf("-")+1));
			cancelButton.setVisibility(View.GONE);
			sureButton.setOnClickListener(this);
			break;
		case 5:
			// Type 5 leaves the message and button texts from the layout; the message argument is
			// not shown.
			sureButton.setOnClickListener(this);
			break;
		case 123:
			// Needs at least three parts. "Leave?-Yes-No" gives the message "Leave?", the confirm
			// text "Yes" and the cancel text "No".
			String[] strings = message.split("-");
			messageView.setText(strings[0]);
			sureButton.setText(strings[1]);
			cancelButton.setText(strings[2]);
			sureButton.setOnClickListener(this);
			break;
		case 115:
			if (message.contains("-")) {	
				messageView.setText(message.substring(0, message.indexOf("-")));
				sureButton.setText(message.substring(message.indexOf("-")+1));
			}else {
				messageView.setText(message);
			}
			sureButton.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:			
			if (sureCallback != null) {
				sureCallback.onSure();
			}
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Checked because the dialog can be dismissed after the fragment has lost its activity.
		if (dialogType==115&&getActivity()!=null) {
			getActivity().finish();
		}
	}
	
}
