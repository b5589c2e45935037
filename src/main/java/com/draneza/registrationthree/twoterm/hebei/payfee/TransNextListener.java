/*
 * Starts the card payment screen from the confirmation screen, handing over the displayed fee and
 * order id as string extras.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 交易确认界面，下一步监听
 * 
 */
class TransNextListener implements View.OnClickListener {

	final HbtransActionActivity activity;

	TransNextListener(HbtransActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入支付页面
		Intent intent = new Intent(activity, HbCardpayActivity.class);
		Bundle extras = new Bundle();
		// getText is cast to String, so each value is passed exactly as it is displayed, including
		// any formatting.
		extras.putString("totalAmount", (String) activity.feeView.getText());
		extras.putString("orderId", (String) activity.orderIdView.getText());
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
