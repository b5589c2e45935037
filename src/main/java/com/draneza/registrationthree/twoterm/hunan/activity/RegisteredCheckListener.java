/*
 * Keeps the registered info screen's next button in step with its agreement checkbox: checking
 * swaps in the checked drawable and enables the next button with the common selector background,
 * while unchecking shows the unchecked drawable, disables the button and gives it the plain
 * background.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.widget.CompoundButton;

import com.draneza.registrationthree.R;

class RegisteredCheckListener implements CompoundButton.OnCheckedChangeListener {

	final HNRegisteredInfoActivity activity;

	RegisteredCheckListener(HNRegisteredInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.agreeCheckBox
					.setButtonDrawable(R.drawable.bg_checkbox);
			this.activity.nextButton.setEnabled(true);
			this.activity.nextButton
					.setBackgroundResource(R.drawable.btn_common_selector);
		} else {
			this.activity.agreeCheckBox
					.setButtonDrawable(R.drawable.bg_uncheckbox);
			// Disabling the button, not just recoloring it, stops an unchecked agreement from
			// advancing.
			this.activity.nextButton.setEnabled(false);
			this.activity.nextButton.setBackgroundResource(R.drawable.bg_no);
		}
	}
}
