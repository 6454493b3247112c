/*
 * A date picker dialog that stops the user from choosing a year and month later than those current
 * when the dialog object was created. After every date change it snaps the picker back to the
 * first day of that month when the choice is later. In mode 0 it titles the dialog with the year
 * and month, and after showing it hides one column of the platform picker.
 */
package com.dranonia.fabao.me.widget2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;

public class LimitedDatePickerDialog extends DatePickerDialog {
	/**
	 * Mode value that enables the year-month title and the hidden day column.
	 */
	final int PICKER_MODE_FLAG = 0;
	/**
	 * Captured once at construction, so the upper limit does not move while the dialog stays open.
	 */
	long createdTime = System.currentTimeMillis();
	final Calendar calendar;
	
	private int maxYear, maxMonth;
	int pickerMode;
	
	public LimitedDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, int pickerMode) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
		calendar = Calendar.getInstance();
		this.pickerMode = pickerMode;
	}
	
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		if(pickerMode == PICKER_MODE_FLAG) {
			// Calendar months are zero-based, hence the + 1 for display.
			setTitle(year + "年"+ (month+1) + "月");
		}
		// 初始化最大的年份和月份
		calendar.setTimeInMillis(createdTime);
		maxYear = calendar.get(Calendar.YEAR);
		maxMonth = calendar.get(Calendar.MONTH);
		
		// 如果超过当前的年份, 重新初始化
		if(isYearAfterMax(view)) {
			// init with this dialog as listener moves the picker to the limit month, day 1. E.g.
			// choosing the next year resets to the limit year and month.
			view.init(maxYear, maxMonth, 1, this);
		}
		
		// 如果超过当前的月份
		if(isMonthAfterMax(view)) {
			// Catches a later month within the limit year, which the year check above lets
			// through.
			view.init(maxYear, maxMonth, 1, this);
		}
	}
	
	// 是否超出最大的年份
	private boolean isYearAfterMax(DatePicker datePicker) {
		return datePicker.getYear() > maxYear;
	}
	
	// 是否超出最大的月份
	private boolean isMonthAfterMax(DatePicker datePicker) {
		return datePicker.getYear() == maxYear && datePicker.getMonth() > maxMonth;
	}
	
	// 隐藏days
	public void hideDaySpinner() {
		DatePicker datePicker = findDatePicker((ViewGroup) getWindow().getDecorView());
		if(datePicker != null) {
			((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void show() {
		super.show();
		// super.show must run first so the decor view holds the picker that hideDaySpinner
		// searches for.
		if(pickerMode == 0) {
			hideDaySpinner();
		}
	}
	
	/**
	 * Depth-first search that returns the first DatePicker found, or null.
	 */
	public DatePicker findDatePicker(ViewGroup group) {
		if(group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
}
