/*
 * Dialog button listener that makes the departments activity call loadDepartments again and then
 * dismisses the dialog it was pressed in.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.content.DialogInterface;

class DepartmentsConfirmListener implements DialogInterface.OnClickListener {

    final JSDepartmentsActivity activity;

    DepartmentsConfirmListener(JSDepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadDepartments();
        dialog.dismiss();
    }
}
