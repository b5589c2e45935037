/*
 * Pay button handler for one PayListAdapter row: it stores that row's map as
 * appServices.selectedPayItem, then calls openTransactionPage, so the selection is set before the
 * page opens. The adapter's context must be an HbpayActivity.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.view.View;

import com.draneza.registrationthree.twoterm.hebei.payfee.HbpayActivity;

class PayClickListener implements View.OnClickListener {

	final PayListAdapter adapter;
	private final int position;
	PayClickListener(PayListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HbpayActivity activity = (HbpayActivity) adapter.context;
		activity.appServices.selectedPayItem = adapter.items.get(position);
		activity.openTransactionPage();
	}

}
