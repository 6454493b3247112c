/*
 * Alert-style dialog whose Builder inflates a fixed layout, shows or hides each of two buttons
 * depending on whether its text is empty, and hands the finished view and closeFirst flag to the
 * dialog. The dialog attaches that view in show(). Clicks on either button go through onClick to a
 * ButtonClickListener, and closeFirst decides which button triggers onSecondAction followed by
 * dismissal and which only triggers onFirstAction. Build through Builder.create() so that
 * contentView is filled before show() is called.
 */
package com.dranonia.im.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

/**
 * 模仿系统Alert的通用对话框,可自定义按钮点击的动作
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

	private ButtonClickListener listener;
	protected View contentView;
    /**
     * Swaps the roles of the two buttons. When false, the positive button calls onFirstAction and
     * the dialog stays open, while the negative button calls onSecondAction and then dismisses.
     * When true, the roles are reversed.
     */
    private boolean closeFirst;
	public CommonDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Buttons are told apart by view ID. With no listener set, neither button does anything,
		// not even dismiss.
		if (R.id.imPositiveButton == i) {
			if (listener != null) {
				if (closeFirst) {
					listener.onSecondAction(this);
					// Dismissal comes after the callback, so onSecondAction still sees a showing
					// dialog.
					dismiss();
				} else {
					listener.onFirstAction(this);
				}
			}
		} else if (R.id.imNegativeButton == i) {
			if (listener != null) {
				if (closeFirst) {
					listener.onFirstAction(this);
				} else {
					listener.onSecondAction(this);
					dismiss();
				}
			}

		}
	}

	public void setListener(ButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		// The content view is set after super.show(), so Builder.setupViews must already have
		// supplied it.
		setContentView(contentView);
	}

	/**
	 * Both callbacks receive this dialog. Only onSecondAction is followed by an automatic dismiss.
	 */
	public interface ButtonClickListener {
		void onFirstAction(CommonDialog dialog);

		void onSecondAction(CommonDialog dialog);
	}

	/**
	 * Collects texts and builds the dialog. Each setter returns this for chaining, and create() is
	 * where the dialog is constructed and wired.
	 */
	public static class Builder {
		protected int theme = Integer.MIN_VALUE;

		protected Context context;
		protected String title;
		protected String subTitle;
		protected String positiveText;
		protected String negativeText;
		protected View contentView;
		protected LayoutInflater inflater;
		protected CommonDialog dialog;
		protected boolean closeFirst;

		public Builder(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public Builder setPositiveText(String positiveText) {
			this.positiveText = positiveText;
			return this;
		}

		public Builder setNegativeText(String negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
		}

		@SuppressLint("InflateParams")
		protected void setupViews() {

			// Centers the window of the freshly constructed dialog before it is ever shown.
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			contentView = inflater.inflate(R.layout.tt_view_dialog_base, null);

			Button positiveButton = ((Button)contentView.findViewById(R.id.imPositiveButton));
			// A null or empty text hides the button with GONE and leaves it without a click
			// listener.
			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setOnClickListener(dialog);
				positiveButton.setText(positiveText);
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			Button negativeButton = ((Button)contentView.findViewById(R.id.imNegativeButton));
			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setOnClickListener(dialog);
				negativeButton.setText(negativeText);
			} else {
				negativeButton.setVisibility(View.GONE);
				//以下代码是处理Button边距问题
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) positiveButton.getLayoutParams();
				// The left margin is cleared only when the negative button is hidden. The positive
				// button's other margins keep their layout values.
				params.leftMargin=0;
			}
			
			// The subtitle keeps the visibility its layout gives it unless a non-empty subtitle is
			// supplied.
			if (!TextUtils.isEmpty(subTitle)) {
				TextView textView = ((TextView)contentView.findViewById(R.id.imSubTitle));
				textView.setVisibility(View.VISIBLE);
				textView.setText(subTitle);
			}

			// Copies the inflated view and the flag into the dialog, which reads them in show()
			// and onClick().
			dialog.contentView = contentView;
			dialog.closeFirst = closeFirst;
		}

		public CommonDialog create() {
			// Each call builds a new dialog with the imDialog style and replaces the Builder's
			// previous dialog reference.
			dialog = new CommonDialog(context, R.style.imDialog);
			setupViews();
			return dialog;
		}
	}

}
