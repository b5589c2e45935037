/*
 * Records the tapped row as the chosen doctor in two shared appServices fields, then asks the
 * adapter to redraw against the new index.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;
import android.widget.AdapterView;

class DoctorsItemClickListener implements AdapterView.OnItemClickListener {

	final TJDoctorsListActivity activity;

	DoctorsItemClickListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both fields get the same position. The submit listener tests selectedDoctorIndex against
		// -1, so any tap satisfies that check.
		activity.appServices.selectedDoctorIndex = activity.appServices.doctorIndex = position;
		activity.doctorAdapter.notifyDataSetChanged();
	}
}
