/*
 * Cancels the HTTP request cached under the given key whenever the dialog closes, by any path.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;

import com.draneza.common.download.HttpRequester;

class RegisteredaffirmDismissListener implements DialogInterface.OnDismissListener {

	final TJRegisteredaffirmActivity activity;
	private final String key;

	RegisteredaffirmDismissListener(TJRegisteredaffirmActivity tjregisteredaffirmactivity, String key) {
		activity = tjregisteredaffirmactivity;
		this.key = key;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// If getCache returns null for the key, there is nothing to cancel and the dismiss does
		// nothing further.
		HttpRequester http = activity.app.getCache(key);
		if (http != null) {
			http.cancel();
		}
	}
	
}
