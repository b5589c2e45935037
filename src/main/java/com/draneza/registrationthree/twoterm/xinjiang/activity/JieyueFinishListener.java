/*
 * Closes the XjJieyueActivity passed to the constructor by calling its finish method whenever the
 * attached view is clicked.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class JieyueFinishListener implements View.OnClickListener {
	final XjJieyueActivity activity;
	JieyueFinishListener(XjJieyueActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
