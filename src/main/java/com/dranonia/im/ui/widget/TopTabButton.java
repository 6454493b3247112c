/*
 * Builds two text tabs side by side in the constructor. Each tab has a click listener built with
 * this view, and the selected tab is shown only by its text colour, through setSelTextColor.
 */
package com.dranonia.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

/**
 * The two tabs of the contacts screen's title bar: the first shows the contacts, the second the
 * recent chats (which are shown first).
 */
public class TopTabButton extends LinearLayout {

	TextView firstTabView;
	TextView secondTabView;

	public TopTabButton(Context context) {
		super(context);
		init(context);
	}

	public TopTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		firstTabView = createTab(context, R.string.contact_tab_contacts);
		secondTabView = createTab(context, R.string.contact_tab_messages);
		firstTabView.setOnClickListener(new TopTabFirstClickListener(this));
		secondTabView.setOnClickListener(new TopTabSecondClickListener(this));
		// Starts with the second tab selected.
		setSelTextColor(1);
		// These backgrounds are set once. Selecting a tab changes only the text colours, not the
		// backgrounds.
		firstTabView.setBackgroundResource(R.drawable.conversation_title_3);
		secondTabView.setBackgroundResource(R.drawable.conversation_title_4);
	}

	private TextView createTab(Context context, int textRes) {
		TextView tab = new TextView(context);
		tab.setText(textRes);
		// The value 15 is in scaled pixels, the TextView default unit.
		tab.setTextSize(15);
		tab.setGravity(Gravity.CENTER);
		int padding = getResources().getDimensionPixelSize(R.dimen.top_tab_padding);
		tab.setPadding(padding, 0, padding, 0);
		// Each tab is as wide as its text plus padding and fills the height of the bar.
		addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return tab;
	}

	/**
	 * Marks the tab at this index (0 first, 1 second) as the selected one.
	 */
	public void setSelTextColor(int index) {
		int selected = getResources().getColor(R.color.top_tab_selected);
		int normal = getResources().getColor(R.color.white);
		// Any index other than 0 or 1 leaves both tabs in the normal white.
		firstTabView.setTextColor(index == 0 ? selected : normal);
		secondTabView.setTextColor(index == 1 ? selected : normal);
	}
}
