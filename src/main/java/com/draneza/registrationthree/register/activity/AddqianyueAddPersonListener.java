/*
 * Click handler that opens AddNewpronActivity from AddqianyueActivity. It builds an explicit
 * intent from the activity's context field and starts it through the activity itself.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.my.addpron.AddNewpronActivity;

class AddqianyueAddPersonListener implements View.OnClickListener {
	final AddqianyueActivity activity;

	AddqianyueAddPersonListener(AddqianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, AddNewpronActivity.class);
		activity.startActivity(intent);
	}
}
