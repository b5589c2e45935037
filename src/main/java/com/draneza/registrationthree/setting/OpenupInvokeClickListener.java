/*
 * Click handler that forwards any tap on its view to requestOrderDetail on the OpenupActivity
 * passed at construction.
 */
package com.draneza.registrationthree.setting;

import android.view.View;

class OpenupInvokeClickListener implements View.OnClickListener {

	final OpenupActivity openupActivity;

	OpenupInvokeClickListener(OpenupActivity openupActivity) {
		this.openupActivity = openupActivity;
	}

	@Override
	public void onClick(View v) {
		openupActivity.requestOrderDetail();
	}
}
