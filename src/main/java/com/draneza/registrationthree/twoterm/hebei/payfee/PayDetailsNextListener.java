/*
 * Opens the transaction confirmation screen from the pay details screen, passing the patient name
 * under the "patientName" extra.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 缴费详情界面，下一步监听
 * 
 */
class PayDetailsNextListener implements View.OnClickListener {

	final HbpaydetailsActivity activity;

	PayDetailsNextListener(HbpaydetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入交易确认页面
		Intent intent = new Intent(activity, HbtransActionActivity.class);
		// The details activity is not finished here, so it stays beneath the new screen.
		Bundle extras = new Bundle();
		extras.putString("patientName", activity.patientName);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
