/*
 * Closes ContactsActivity by calling finish when the header's back button is clicked.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.View;

class ContactsBackClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ContactsBackClickListener(ContactsActivity contactsActivity) {
		activity = contactsActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
