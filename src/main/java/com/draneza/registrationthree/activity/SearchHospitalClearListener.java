/*
 * Clears recent searches by wiping the "test" preferences file, then hides the history button and
 * keyword list of the owning SearchHospitalActivity.
 */
package com.draneza.registrationthree.activity;

import android.content.SharedPreferences;
import android.view.View;

/**
 * 功能：清除最近搜索
 */
class SearchHospitalClearListener implements View.OnClickListener {

	final SearchHospitalActivity activity;

	SearchHospitalClearListener(SearchHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences("test",
				0);
		SharedPreferences.Editor editor = sp.edit();
		// clear() drops every key in that file, not only keywords, and commit() writes
		// synchronously before the views are hidden.
		editor.clear().commit();
		activity.historyButton.setVisibility(View.GONE);
		activity.keywordList.setVisibility(View.GONE);
	}

}
