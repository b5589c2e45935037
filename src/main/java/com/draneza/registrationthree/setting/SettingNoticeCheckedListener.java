/*
 * Reacts to the notice switch on SettingNoticeActivity. When checked it shows the open panel and
 * hides the closed one, and when unchecked it does the reverse. Either way it shows a short toast,
 * copies the new state into informEnabled and saves. It reaches into the activity's
 * package-private fields, so it must stay in the same package.
 */
package com.draneza.registrationthree.setting;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

class SettingNoticeCheckedListener implements
			CompoundButton.OnCheckedChangeListener {

		final SettingNoticeActivity settingNoticeActivity;

		SettingNoticeCheckedListener(SettingNoticeActivity settingNoticeActivity) {
			this.settingNoticeActivity = settingNoticeActivity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				settingNoticeActivity.openInformLayout.setVisibility(View.VISIBLE);
				settingNoticeActivity.closeInformLayout.setVisibility(View.GONE);
				Toast.makeText(settingNoticeActivity, "开启", Toast.LENGTH_SHORT).show();
				settingNoticeActivity.informEnabled = isChecked;
				AlarmManager alarmManager = (AlarmManager) settingNoticeActivity
						.getSystemService(Context.ALARM_SERVICE);
			} else {
				settingNoticeActivity.openInformLayout.setVisibility(View.GONE);
				settingNoticeActivity.closeInformLayout.setVisibility(View.VISIBLE);
				Toast.makeText(settingNoticeActivity, "关闭", Toast.LENGTH_SHORT).show();
				settingNoticeActivity.informEnabled = isChecked;
			}
			// Saving comes after the field update, so the stored "derail" flag matches the new
			// switch state.
			settingNoticeActivity.saveSettings();
		}
	}
