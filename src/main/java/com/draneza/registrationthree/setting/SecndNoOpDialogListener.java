/*
 * Dialog button handler whose onClick takes no action for any button; it only keeps the
 * SecndActivity passed to its constructor.
 */
package com.draneza.registrationthree.setting;

import android.content.DialogInterface;

class SecndNoOpDialogListener implements
			android.content.DialogInterface.OnClickListener {

		final SecndActivity secndActivity;

		SecndNoOpDialogListener(SecndActivity secndActivity) {
			this.secndActivity = secndActivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
