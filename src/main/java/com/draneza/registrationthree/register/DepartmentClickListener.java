/*
 * Handles taps in the flat department list. It looks up the tapped entry in the activity's
 * departments list and stores it as both the selected department and the department info on the
 * shared appServices object. It then opens HaoyuanActivity.
 */
package com.draneza.registrationthree.register;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.registrationthree.register.activity.HaoyuanActivity;

import java.util.Map;

class DepartmentClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final RegisterActivity activity;

	DepartmentClickListener(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id)
	{
		Map<String, Object> department = (Map<String, Object>) activity.departments.get(position);
		activity.appServices.selectedDepartment = activity.appServices.departmentInfo = department;
		activity.startActivity(new Intent(activity.context,HaoyuanActivity.class));
	}

}
