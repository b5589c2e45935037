/*
 * Checks the typed phone number when the dialog's next button is pressed. If it is valid, it
 * stores the number for later screens and opens the confirmed-info screen.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.draneza.registrationthree.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EnterPhoneNextListener implements DialogInterface.OnClickListener {

	final TJEnterPhoneActivity activity;

	EnterPhoneNextListener(TJEnterPhoneActivity tjenterphoneactivity) {
		activity = tjenterphoneactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The pattern accepts exactly 11 digits starting with 13, 15 or 18. For example,
		// 13812345678 matches, while 14712345678 or any 10-digit entry fails. The input is read
		// again after the match, so the stored value is the same text that was checked.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(activity.phoneInput.getText()
				.toString());
		// The number is saved to appServices.tjCell only when it matches; otherwise a notice toast
		// is shown.
		if (matcher.matches()) {
			activity.appServices.tjCell = activity.phoneInput.getText()
					.toString();
			Intent intent = new Intent(activity.context,
					TJConfirmedInfoActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.context, R.string.phone_notice,
					Toast.LENGTH_SHORT).show();
		}
	}
}
