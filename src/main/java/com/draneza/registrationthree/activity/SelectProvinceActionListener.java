/*
 * Click handler that asks the province activity to request its city list.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

class SelectProvinceActionListener implements View.OnClickListener {

	final SelectProvinceActivity activity;

	SelectProvinceActionListener(SelectProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestCities();
	}

}
