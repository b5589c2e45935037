/*
 * Returns the tapped contact to the calling screen with result code 20 and extras bookname and
 * name_book, then closes the picker.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity activity;

	ContactsItemClickListener(ContactsActivity contactsActivity) {
		activity = contactsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

		// Both values come from numbers at the tapped index, so both extras carry the phone
		// number.
		String phoneNumber = this.activity.numbers.get(index);
		String bookName = this.activity.numbers.get(index);
		Intent intent = new Intent();
		intent.putExtra("bookname", bookName);
		intent.putExtra("name_book", phoneNumber);
		activity.setResult(20, intent);
		activity.finish();

	}
}
