/*
 * Receives the chosen work start date from a picker. It builds a month-year string and parses it
 * into epoch milliseconds in workTime, which is the first of that month in the default time zone.
 * It then shows the year and month in the label, ignoring the day.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class WorkDatePickListener implements DatePickerDialog.OnDateSetListener {

	final MeLawyerAnthenticateActivity activity;

	WorkDatePickListener(MeLawyerAnthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
		try {
			// the picker's month is zero-based, the "MM" pattern is not
			Date date = sdf.parse((monthOfYear + 1) + "-" + year);
			activity.workTime = date.getTime();
			// The label uses the same one-based month; for example, monthOfYear 0 is shown as 1月.
			activity.workTimeView.setText(year + "年" + (monthOfYear + 1) + "月");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
