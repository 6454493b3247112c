package com.dranonia.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

/**
 * A spinner with a line of text ("加载中" by default). With a cancel listener, a tap on it resets
 * it and cancels.
 */
public class MGProgressbar extends LinearLayout {

	public interface OnCancelListener {
		void onCancel();
	}

	private final TextView textView;

	public MGProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		textView.setTextColor(getResources().getColor(R.color.im_grey));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setOnCancelListener(OnCancelListener listener) {
		setOnClickListener(listener == null ? null : new ProgressbarClickListener(this, listener));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * Hidden again, with the default text.
	 */
	public void reset() {
		textView.setText(R.string.im_loading);
		setVisibility(View.GONE);
	}
}
