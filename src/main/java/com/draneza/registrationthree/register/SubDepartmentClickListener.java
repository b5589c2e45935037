/*
 * Handles taps in the sub-department list. It reads the tapped entry from the activity's
 * subDepartments, which onCheckedChanged replaces for each checked radio, and stores it as both
 * the selected department and the department info on appServices. It then opens HaoyuanActivity
 * with no Intent extras.
 */
package com.draneza.registrationthree.register;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.registrationthree.register.activity.HaoyuanActivity;

import java.util.Map;

class SubDepartmentClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final RegisterActivity activity;
	
	SubDepartmentClickListener(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Map<String, Object> department = (Map<String, Object>) activity.subDepartments.get(position);
		activity.appServices.selectedDepartment = activity.appServices.departmentInfo = department;
		activity.startActivity(new Intent(activity.context,HaoyuanActivity.class));
	}

}
