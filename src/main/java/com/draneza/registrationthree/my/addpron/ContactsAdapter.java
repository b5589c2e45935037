/*
 * Backs the contact ListView with ContactsActivity's parallel names and numbers lists. Each row
 * shows a name and a number, and a view holder stored in the row's tag avoids repeated view
 * lookups.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

class ContactsAdapter extends BaseAdapter {
	final ContactsActivity activity;

	public ContactsAdapter(ContactsActivity activity, Context context) {
		this.activity = activity;
		// Overwrites the activity's shared context field, which getView uses to inflate rows.
		this.activity.context = context;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each position, and BaseAdapter
		// answers true.
		return false;
	}

	// ListView Item数量
	@Override
	public int getCount() {
		return this.activity.names.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than contact data; callers read names and numbers at
		// that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactsViewHolder holder = null;
		// A new row is inflated only when there is none to recycle. A recycled row reuses its
		// cached holder and only gets new text.
		if (convertView == null) {
			holder = new ContactsViewHolder(this);
			convertView = LayoutInflater.from(this.activity.context).inflate(
					R.layout.colorlist, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.color_title);
			holder.textView = (TextView) convertView
					.findViewById(R.id.color_text);

			convertView.setTag(holder);

		} else {
			holder = (ContactsViewHolder) convertView.getTag();
		}

		// Because the lists are parallel, position 3 gives the fourth contact's name together with
		// its number.
		holder.titleView.setText(activity.names.get(position));
		holder.textView.setText(activity.numbers.get(position));
		return convertView;
	}
}
