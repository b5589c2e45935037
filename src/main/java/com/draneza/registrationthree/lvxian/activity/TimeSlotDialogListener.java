/*
 * Handles a pick in the time-slot dialog: shows times[which] in the duration label and stores it
 * in the shared orderInfo under "time", then dismisses the dialog.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;

class TimeSlotDialogListener implements DialogInterface.OnClickListener {
	
	final LXAddPatientsActivity activity;

	private final String[] times;

	TimeSlotDialogListener(LXAddPatientsActivity activity, String[] tiems) {
		this.activity = activity;
		this.times = tiems;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.durationView.setText(times[which]);
		// Either branch leaves "time" holding the chosen slot, which submitOrder sends as
		// timeSection when isTimeDivision is "0".
		if(activity.appServices.orderInfo.containsKey("time")){
			activity.appServices.orderInfo.remove("time");
			activity.appServices.orderInfo.put("time",times[which]);
		}else{
			activity.appServices.orderInfo.put("time",times[which]);
		}
		dialog.dismiss();
	}
}
