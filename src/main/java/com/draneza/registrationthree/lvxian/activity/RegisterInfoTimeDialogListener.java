/*
 * Applies a time slot picked from a dialog: shows names[which] in durationText, stores it under
 * "time" in registerParams, then dismisses the dialog.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;

class RegisterInfoTimeDialogListener implements android.content.DialogInterface.OnClickListener {
	final LXRegisterInfoActivity activity;
	private final String[] names;

	RegisterInfoTimeDialogListener(LXRegisterInfoActivity activity, String[] names){
		this.activity = activity;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.durationText.setText(names[which]);
		// Both branches leave "time" mapped to the picked name, whether or not a value was there
		// before.
		if(activity.appServices.registerParams.containsKey("time")){
			activity.appServices.registerParams.remove("time");
			activity.appServices.registerParams.put("time", names[which]);
		}else {
			activity.appServices.registerParams.put("time", names[which]);
		}
		dialog.dismiss();
	}
}
