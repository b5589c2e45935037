/*
 * Click handler for the notice screen's header left button. A tap calls finish on the
 * SettingNoticeActivity passed at construction.
 */
package com.draneza.registrationthree.setting;

import android.view.View;

class SettingNoticeFinishClickListener implements View.OnClickListener {

	final SettingNoticeActivity settingNoticeActivity;

	SettingNoticeFinishClickListener(SettingNoticeActivity settingNoticeActivity) {
		this.settingNoticeActivity = settingNoticeActivity;
	}

	@Override
	public void onClick(View v) {
		settingNoticeActivity.finish();
	}
}
