/*
 * Dialog button handler that cancels one list entry: the position is fixed when the listener is
 * built, and the confirm click passes it to requestCancel.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.DialogInterface;

/**
 * Each row needs its own instance, because the position it cancels is set once in the constructor.
 */
class CancelListDeleteListener implements DialogInterface.OnClickListener {
	final JSCancelListActivity activity;
	private final int position;

	CancelListDeleteListener(JSCancelListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCancel(position);
	}
}
