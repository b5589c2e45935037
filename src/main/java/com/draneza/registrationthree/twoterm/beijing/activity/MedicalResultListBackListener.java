/*
 * Title-bar back handler that finishes the search result list activity.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * 搜索结果
 * 
 */
class MedicalResultListBackListener implements View.OnClickListener {

	final BJMedicalResultListActiviy activity;
	
	MedicalResultListBackListener(BJMedicalResultListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
