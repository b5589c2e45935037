/*
 * Click handler bound to the detail screen's header left button. A tap calls finish on the
 * SecndDaistmsActivity it was constructed with, closing that screen.
 */
package com.draneza.registrationthree.setting;

import android.view.View;

class SecndDaistmsFinishClickListener implements View.OnClickListener {

	final SecndDaistmsActivity secndDaistmsActivity;

	SecndDaistmsFinishClickListener(SecndDaistmsActivity secndDaistmsActivity) {
		this.secndDaistmsActivity = secndDaistmsActivity;
	}

	@Override
	public void onClick(View v) {
		secndDaistmsActivity.finish();
	}
}
