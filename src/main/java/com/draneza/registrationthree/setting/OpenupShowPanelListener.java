/*
 * Dialog button handler that makes OpenupActivity's recordLayout visible for any button pressed.
 * It reads the field directly, so the field must be set before the dialog appears.
 */
package com.draneza.registrationthree.setting;

import android.content.DialogInterface;
import android.view.View;

class OpenupShowPanelListener implements android.content.DialogInterface.OnClickListener {

	final OpenupActivity openupActivity;

	OpenupShowPanelListener(OpenupActivity openupActivity) {
		this.openupActivity = openupActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		openupActivity.recordLayout.setVisibility(View.VISIBLE);
	}
}
