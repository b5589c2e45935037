/*
 * An item click listener whose handler does nothing, so the rows it is set on do nothing when
 * tapped.
 */
package com.draneza.registrationthree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class EmptyItemClickListener implements OnItemClickListener {
	final MainActivity activity;

	EmptyItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
