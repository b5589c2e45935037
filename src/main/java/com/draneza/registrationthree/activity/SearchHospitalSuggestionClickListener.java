/*
 * Copies a tapped suggestion into the search box and shows the clear button only when the box is
 * then non-empty.
 */
package com.draneza.registrationthree.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 搜索关键词列表中点击某项的事件监听器
 * 
 * 
 */
class SearchHospitalSuggestionClickListener implements AdapterView.OnItemClickListener {

	final SearchHospitalActivity activity;

	SearchHospitalSuggestionClickListener(SearchHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each suggestion row view must be a TextView, as the cast requires.
		activity.searchInput.setText(((TextView) view).getText());
		if ("".equals(activity.searchInput.getText().toString())) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

}
