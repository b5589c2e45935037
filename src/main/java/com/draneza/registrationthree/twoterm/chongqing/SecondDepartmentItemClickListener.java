/*
 * Item click handler for a CqRegisterActivity list. It indexes that activity's departments list,
 * not subDepartments, by the tapped position and stores the entry as appServices.departmentInfo.
 * It then starts CqhaoyuanActivity, which uses that entry to build its schedule request.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SecondDepartmentItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	activity.appServices.departmentInfo = (Map<String, Object>) activity.departments.get(position);
        activity.startActivity(new Intent(activity.context, CqhaoyuanActivity.class));

    }

    final CqRegisterActivity activity;

    SecondDepartmentItemClickListener(CqRegisterActivity activity1)
    {
        activity = activity1;
       
    }
}
