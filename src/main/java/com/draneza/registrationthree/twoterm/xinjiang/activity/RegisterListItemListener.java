/*
 * Opens XjHaoyuanAcivity for a tapped department. The map at the clicked position in the
 * activity's departments list is stored as both selectedDepartment and departmentInfo on the app
 * services before the new screen starts.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class RegisterListItemListener implements AdapterView.OnItemClickListener {
	final XjRegisterActivity activity;
	RegisterListItemListener(XjRegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must be a valid index into departments, so the adapter has to show that
		// list in the same order.
		activity.appServices.selectedDepartment = activity.appServices.departmentInfo = (Map) activity.departments.get(position);
		activity.startActivity(new Intent(activity.context , XjHaoyuanAcivity.class));
	}
}
