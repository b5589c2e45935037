/*
 * Date-picker callback for the registration query screen; the pickerId given at construction
 * decides whether the start or end date view gets the chosen date.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.registrationthree.R;

/**
 * 查询挂号记录界面
 * 
 */
class QueryDateSetListener implements DatePickerDialog.OnDateSetListener {

	final BJQueryRegisteredActivity activity;

	private final int pickerId;

	QueryDateSetListener(BJQueryRegisteredActivity activity, int pickerId) {
		this.activity = activity;
		this.pickerId = pickerId;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 根据id确定调用者是始日期还是终日期
		switch (pickerId) {
		// Both cases write into the activity's shared Calendar c; monthOfYear is zero-based, as
		// Calendar.set expects, and the text uses dateFormat while the tag uses compactDateFormat.
		// Any other id is ignored.
		case R.id.tv_start_date:
			activity.c.set(year, monthOfYear, dayOfMonth);
			activity.startDateView.setText(activity.dateFormat.format(activity.c.getTime()));
			activity.startDateView.setTag(activity.compactDateFormat.format(activity.c
							.getTime()));
			break;
		case R.id.tv_end_date:
			activity.c.set(year, monthOfYear, dayOfMonth);
			activity.endDateView.setText(activity.dateFormat.format(activity.c.getTime()));
			activity.endDateView.setTag(activity.compactDateFormat.format(activity.c
					.getTime()));
			break;
		default:
			break;
		}
	}
}
