/*
 * Click listener that closes the departments screen by finishing the activity it was built with.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.view.View;

class DepartmentsCloseListener implements View.OnClickListener {

    final JSDepartmentsActivity activity;

    DepartmentsCloseListener(JSDepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
