/*
 * Hides the province list's index tag, or shows it and scrolls the list to the first row whose
 * initial matches the tag.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

import com.draneza.registrationthree.callback.Callback;

class SelectProvinceCallback implements Callback {

	final SelectProvinceActivity activity;

	SelectProvinceCallback(SelectProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// 隐藏TAG
		activity.tagText.setVisibility(View.GONE);
	}

	@Override
	public void onComplete(String tag) {
		activity.tagText.setText(tag);
		activity.tagText.setVisibility(View.VISIBLE);
		// Only the tag's first character is compared, and the first match wins. With initials A,
		// B, C, the tag "B" selects row 1; no match leaves the list in place, and an empty tag
		// fails at charAt(0).
		for (int i = 0; i < activity.initials.length; i++) {
			if (tag.charAt(0) == activity.initials[i]) {
				activity.provinceListView.setSelection(i);
				break;
			}
		}
	}

}
