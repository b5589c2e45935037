/*
 * Click handler that closes the SecndActivity it was given by calling finish, whatever view was
 * clicked.
 */
package com.draneza.registrationthree.setting;

import android.view.View;

class SecndFinishClickListener implements View.OnClickListener {

	final SecndActivity secndActivity;

	SecndFinishClickListener(SecndActivity secndActivity) {
		this.secndActivity = secndActivity;
	}

	@Override
	public void onClick(View v) {
		secndActivity.finish();
	}
}
