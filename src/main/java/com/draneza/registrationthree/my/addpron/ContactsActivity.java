/*
 * Lists phone contacts so the user can pick one. onCreate inflates the views, then loadData sets a
 * custom action-bar header and fills the parallel names and numbers lists from the contacts
 * provider, then bindListeners wires up the back and item clicks. ContactsAdapter reads the lists
 * by position, and ContactsItemClickListener returns the tapped entry as the activity result.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity {
	private ActionBar actionBar;
	private View headerView;
	private Button leftButton;
	private TextView titleText;
	/**
	 * Shared with ContactsAdapter, whose constructor overwrites this field and whose getView
	 * inflates rows with it.
	 */
	Context context = this;
	/**
	 * Column order fixes the cursor indexes used below: 0 is the name, 1 the number, 2 the photo
	 * id and 3 the contact id.
	 */
	private static final String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER,
			Photo.PHOTO_ID, Phone.CONTACT_ID };
	/**
	 * names and numbers are parallel: entry i in each belongs to the same contact, and they are
	 * always appended together.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> numbers = new ArrayList<String>();
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private TextView emptyText;
	private static final int MODE_IDLE = 0;
	private static final int MODE_LOADING = 1;
	private static final int MODE_EMPTY = 2;
	private static final int MODE_DONE = 3;

	ListView listView = null;
	ContactsAdapter adapter = null;

	/**
	 * Reads every phone row from the contacts provider and skips rows with an empty number. It
	 * then shows either the list or the empty text and binds a new adapter. If the query returns
	 * null, nothing is shown or bound.
	 */
	private void loadPhoneContacts() {
		Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				// 当手机号码为空的时候继续
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 拿到联系人ID
				Long contactid = phoneCursor.getLong(3);
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				names.add(contactName);
				numbers.add(phoneNumber);
			}
			// Because both lists grow together, either size check gives the same answer.
			if (names.size() > 0 || numbers.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
			phoneCursor.close();
			// The adapter is bound only after the lists are filled and the cursor is closed.
			bindAdapter();
		}
	}

	/**
	 * Reads the icc/adn content URI with the same projection and appends to the same lists. It
	 * does not change visibility or bind an adapter.
	 */
	private void loadSimContacts() {
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				// 当手机号码为空的时候继续
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				names.add(contactName);
				numbers.add(phoneNumber);
			}

			phoneCursor.close();
		}

	}

	/**
	 * A new adapter is created on each call, and it reads the activity's lists directly rather
	 * than a copy.
	 */
	private void bindAdapter() {
		adapter = new ContactsAdapter(this, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void initViews() {
		headerView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		titleText = (TextView) headerView.findViewById(R.id.tv_title);

		listView = (ListView) findViewById(R.id.mListView);
		emptyText = (TextView) findViewById(R.id.tv_bookname);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("通讯录");
		// Contacts are loaded synchronously on the main thread while the activity is being
		// created.
		loadPhoneContacts();
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new ContactsBackClickListener(this));
		listView.setOnItemClickListener(new ContactsItemClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_book_name);
		// The order matters: the views must exist before data fills them and before listeners are
		// attached.
		initViews();
		loadData();
		bindListeners();
	}
}
