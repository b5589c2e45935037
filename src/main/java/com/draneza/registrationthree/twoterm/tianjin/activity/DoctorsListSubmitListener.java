/*
 * Checks the doctor-list screen before moving on. It first requires a chosen doctor, then a tapped
 * date, and shows a toast for the first one missing. It then copies the pending date into both
 * appServices date fields and opens the scheduling-info screen.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class DoctorsListSubmitListener implements View.OnClickListener {

	final TJDoctorsListActivity activity;

	DoctorsListSubmitListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onClick(View v) {
		if (-1 == activity.appServices.selectedDoctorIndex) {
			Toast.makeText(activity.context, "请选择医生", Toast.LENGTH_SHORT).show();
		} else if (activity.pendingDate == null) {
			Toast.makeText(activity.context, "请选择挂号日期", Toast.LENGTH_SHORT).show();
		} else {
			activity.appServices.registerDate = activity.appServices.selectedDate = activity.pendingDate;
			Intent intent = new Intent(activity.context,
					TJSchedulingInfoActivity.class);
			activity.startActivity(intent);
		}
	}
}
