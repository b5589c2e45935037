/*
 * Opens HbhaoyuanActitvity for a tapped sub-department in HbRegisterActivity, after recording that
 * department in appServices.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class RegisterListItemListener implements AdapterView.OnItemClickListener {
	
	final HbRegisterActivity activity;
	
	RegisterListItemListener(HbRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.subDepartments, so that list must follow adapter order; the
		// same map goes into all three department fields of appServices.
		activity.appServices.selectedDepartment = activity.appServices.departmentInfo = activity.appServices.department = (Map) activity.subDepartments.get(position);
		final Intent subIntent = new Intent(activity.context, HbhaoyuanActitvity.class);
		activity.startActivity(subIntent);
	}
}
