/*
 * Shows a date picker that starts at the current day and a 24-hour time picker, and routes both
 * the back arrow and the save button through one onClick. The save branch builds a Calendar from
 * both pickers with seconds set to zero, formats it and returns it with RESULT_OK. Any other click
 * closes the screen without setting a result.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期时间: the title comes from "title_bar" (the back arrow is described by "goback_title");
 * "确定" returns the picked moment as "selecet_date" in "yyyy-MM-dd HH:mm", the form the order
 * screens parse.
 */
public class SelecetDateActivity extends BaseActivity implements View.OnClickListener {

	private DatePicker datePicker;
	private TimePicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selecet_date_activity);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title_bar");
		TextView titleView = (TextView) findViewById(R.id.chart_title);
		// A missing or empty "title_bar" extra falls back to the default order-time string.
		titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.fabao_order_sel_time) : title);
		ImageView backView = (ImageView) findViewById(R.id.iv_goback);
		backView.setContentDescription(intent.getStringExtra("goback_title"));
		// The activity handles both clicks itself, and onClick tells them apart by view id.
		backView.setOnClickListener(this);
		Button okButton = (Button) findViewById(R.id.chart_save);
		okButton.setOnClickListener(this);

		datePicker = (DatePicker) findViewById(R.id.date_picker);
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		// Shows hours from 0 to 23, matching the HH field of the returned text.
		timePicker.setIs24HourView(true);
		// Past days cannot be picked.
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chart_save:
			Calendar calendar = Calendar.getInstance();
			// DatePicker and Calendar both count months from 0, so getMonth passes straight
			// through. Seconds are set to 0, and the milliseconds left from getInstance are
			// dropped by the minute-level pattern.
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
			Intent data = new Intent();
			// Hour and minute are zero-padded, so a pick of 9:07 is returned as 09:07.
			data.putExtra("selecet_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
					.format(calendar.getTime()));
			setResult(RESULT_OK, data);
			finish();
			break;
		// The back arrow lands here and finishes without setResult, so the caller gets no
		// "selecet_date" extra.
		default:
			finish();
			break;
		}
	}
}
