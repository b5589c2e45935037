/*
 * Closes the add-patient screen when the attached view is clicked, without reading the form.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final LXAddPatientsActivity activity;

	CancelClickListener(LXAddPatientsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
