/*
 * Shows the notification settings screen with four checkboxes: new message, voice, shake and the
 * "Wr" option. All four are handed to a ConfigCheckBoxBinder, which receives a
 * SettingClearCallback for this activity and is released in onDestroy. The back arrow finishes the
 * screen, and the title bar's save button is hidden.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.helper.ConfigCheckBoxBinder;

public class MeSettingActivity extends BaseActivity implements View.OnClickListener{
	CheckBox messageCheckBox;
	CheckBox voiceCheckBox;
	CheckBox shakeCheckBox;
	private CheckBox wrCheckBox;
	/**
	 * The binder is created with the activity. Checkboxes are added to it in initViews and it is
	 * released in onDestroy.
	 */
	ConfigCheckBoxBinder checkBoxBinder = new ConfigCheckBoxBinder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there reads from it.
		setContentView(R.layout.me_setting_activity);
		initViews();
	}
	private void initViews(){
		TextView titleText = (TextView)this.findViewById(R.id.chart_title);
		titleText.setText(this.getString(R.string.setting));
		this.findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.iv_goback).setOnClickListener(this);
		messageCheckBox = (CheckBox)this.findViewById(R.id.NotificationNewMessageCheckbox);
		voiceCheckBox = (CheckBox)this.findViewById(R.id.NotificationVoiceCheckbox);
		shakeCheckBox = (CheckBox)this.findViewById(R.id.NotificationShakeCheckbox);
		wrCheckBox = (CheckBox)this.findViewById(R.id.NotificationWrCheckbox);
		
		// The checkboxes are found just above and are bound before the callback is set, so the
		// binder holds all four when SettingClearCallback is attached.
		bindCheckBoxes();
		setListeners();
	}
	
	private void bindCheckBoxes(){
		checkBoxBinder.addCheckBox(messageCheckBox);
		checkBoxBinder.addCheckBox(voiceCheckBox);
		checkBoxBinder.addCheckBox(shakeCheckBox);
		checkBoxBinder.addCheckBox(wrCheckBox);
	}

	private void setListeners(){
		checkBoxBinder.setCallback(new SettingClearCallback(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binder when the screen is destroyed, so the callback no longer acts on this
		// activity.
		checkBoxBinder.release();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;

		default:
			break;
		}
	}
}
