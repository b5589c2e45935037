/*
 * Dialog button listener that only dismisses the dialog and leaves the departments activity and
 * its data as they are.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.content.DialogInterface;

class DepartmentsDismissListener implements DialogInterface.OnClickListener {

    final JSDepartmentsActivity activity;

    DepartmentsDismissListener(JSDepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
