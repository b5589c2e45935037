/*
 * Caches a contact row's two text views so recycled rows skip findViewById.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.TextView;

class ContactsViewHolder {
	TextView titleView;
	TextView textView;
	final ContactsAdapter adapter;

	ContactsViewHolder(ContactsAdapter adapter) {
		this.adapter = adapter;
	}
}
