/*
 * Builds a common activity shell by inflating one base layout with a top bar, a title and left and
 * right image buttons. It hides all three and installs the layout as the content view. Subclasses
 * reveal each element only by calling the matching setter with a usable value.
 */
package com.dranonia.im.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

@SuppressLint("InflateParams")
public abstract class TTBaseActivity extends BaseActivity {

	protected ViewGroup rootView;
	protected FrameLayout topBar;

	protected TextView titleView;
	protected ImageView leftButton;
	protected ImageView rightButton;
	
	protected float scrollOffset = 0f;
	protected float titleAlpha = 0f;

	public LinearLayout baseRoot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because the framework rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tt_activity_base, null);
		topBar = (FrameLayout) rootView.findViewById(R.id.topbar);
		titleView = (TextView) rootView.findViewById(R.id.base_activity_title);

		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		rightButton = (ImageView) rootView.findViewById(R.id.right_btn);
		
		baseRoot = (LinearLayout) rootView.findViewById(R.id.act_base_root);
		titleView.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		setContentView(rootView);
	}
	
	/**
	 * 设置中间title的文字内容
	 */
	protected void setTitleText(String text) {
		// A null title is ignored. Titles over 12 characters keep their first 11 plus "...", so a
		// 15-character title shows as 14 characters.
		if (text != null) {
			if (text.length() > 12) {
				text = text.substring(0, 11) + "...";
			}
			titleView.setText(text);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setTitle(int title) {
		// Resource titles go through the same truncation and also make the title visible.
		setTitleText(getResources().getString(title));
	}
	
	/**
	 * 设置左侧按钮的图片
	 */
	protected void setLeftButtonImage(int resourceId) {
		// Ids of zero or below are ignored, so the button keeps its previous state, which is
		// hidden by default.
		if (resourceId > 0) {
			leftButton.setImageResource(resourceId);
			leftButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置右侧按钮的图片
	 */
	protected void setRightButtonImage(int resourceId) {
		if (resourceId > 0) {
			rightButton.setImageResource(resourceId);
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	
}
