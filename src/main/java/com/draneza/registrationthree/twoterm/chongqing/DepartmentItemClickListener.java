/*
 * Item click handler for a CqRegisterActivity list. The tapped position picks an entry from that
 * activity's subDepartments list, which is stored as appServices.departmentInfo before
 * CqhaoyuanActivity opens and reads it.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

	final CqRegisterActivity activity;
	DepartmentItemClickListener(CqRegisterActivity activity1){
		activity=activity1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.appServices.departmentInfo=(Map<String,Object>)activity.subDepartments.get(position);
		activity.startActivity(new Intent(activity.context,CqhaoyuanActivity.class));

	}

}
