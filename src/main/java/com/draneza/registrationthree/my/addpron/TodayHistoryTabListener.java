/*
 * Switches the AddpronActivity screen between its two tabs. The checked button gets white text and
 * the other gets deep green. radBtnToday shows the bind-patient layout and hides the add-others
 * layout, and radBtnHistory does the reverse. Both tabs hide the unbound-card layout and show the
 * hospital hint, so layWeibangka never becomes visible through this listener.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.View;
import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class TodayHistoryTabListener implements RadioGroup.OnCheckedChangeListener {
	final AddpronActivity activity;

	TodayHistoryTabListener(AddpronActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// 颜色
		int colorGreen = activity.getResources().getColor(R.color.greendeep);
		int colorWhite = activity.getResources().getColor(R.color.white);

		switch (checkedId) {
		case R.id.radBtnToday:
			activity.radToday.setTextColor(colorWhite);
			activity.radHistory.setTextColor(colorGreen);

			// 绑定就诊人
			activity.layFhAddPatient.setVisibility(View.VISIBLE);

			// 添加其他人
			activity.layAddOthers.setVisibility(View.GONE);
			
			// 未绑卡
			activity.layWeibangka.setVisibility(View.GONE);
			
			//提示信息
			activity.layHospitalFh.setVisibility(View.VISIBLE);
			
			break;
		case R.id.radBtnHistory:
			activity.radHistory.setTextColor(colorWhite);
			activity.radToday.setTextColor(colorGreen);

			// 添加其他人
			activity.layAddOthers.setVisibility(View.VISIBLE);

			// 绑定就诊人
			activity.layFhAddPatient.setVisibility(View.GONE);
			
			// 未绑卡
			activity.layWeibangka.setVisibility(View.GONE);
			
			//提示信息
			activity.layHospitalFh.setVisibility(View.VISIBLE);
			break;
		// Any other id, such as -1 when the group is cleared, leaves the colours and layouts as
		// they were.
		default:
			break;
		}

	}

}
