/*
 * Dialog button handler that finishes the activity held as the helper's context; showLoadError
 * attaches it to its confirm button.
 */
package com.draneza.common.crypto;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final KeyExchangeHelper owner;
	FinishOnClickListener(KeyExchangeHelper owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) { 
		((Activity) owner.context).finish();
	}
}
