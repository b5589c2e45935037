/*
 * Collects the contact phone number and the bank card for a booking before confirmation. loadData
 * fills a spinner with the "bankCardNoEncrypt" value of each card in the shared card list. When
 * that list is empty, it opens BindCardActivity and closes this screen instead. Spinner choices
 * write the shared card indexes. A valid phone number is saved to appServices.phone before
 * JSConfirmDealActivity starts, and the "where" extra is passed on in date mode.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;

import java.util.Map;
import java.util.regex.Pattern;

public class JSRegisteredInfoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = JSRegisteredInfoActivity.class
			.getSimpleName();
	private Context context = this;

	private ActionBar actionBar;
	private View headView;

	private Button backButton;

	private EditText phoneEdit;
	private Spinner cardSpinner;
	private Button nextButton;

	private ArrayAdapter<String> cardAdapter;

	private String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registere_info);
		initViews();
		loadData();
		bindListeners();

	}

	private void initHeader() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView titleView = (TextView) headView.findViewById(R.id.tv_title);
		titleView.setText("信息填写");
	}

	@Override
	public void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		cardSpinner = (Spinner) findViewById(R.id.spn_card);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	@Override
	public void loadData() {

		// initHeader has to run before the action bar receives headView, and before bindListeners
		// uses backButton.
		initHeader();

		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		source = getIntent().getStringExtra("where");

		cardAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		cardAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Prefills the phone number last saved in the shared state, or leaves the field blank when
		// there is none.
		phoneEdit
				.setText(appServices.phone != null ? appServices.phone : "");

		// Spinner positions follow the card list order, so a selected position can be used
		// directly as an index into that list.
		if (appServices.getCardList().size() > 0) {
			for (Map<String, Object> map : (appServices.getCardList())) {
				cardAdapter.add((String) map.get("bankCardNoEncrypt"));
			}
			cardSpinner.setAdapter(cardAdapter);
		} else {
			// With no card, the user is sent to bind one and this screen closes.
			Intent intent = new Intent(this, BindCardActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(this);
		cardSpinner.setOnItemSelectedListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the next button and the header back button are routed here by id.
		switch (v.getId()) {
		case R.id.btn_next:
			// Accepts exactly 11 digits beginning 13, 15 or 18. For example, an 11-digit number
			// starting 150 passes, while one starting 170, or one with only 10 digits, shows the
			// phone notice toast.
			if (!Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$")
					.matcher(phoneEdit.getText().toString()).matches()) {
				Toast.makeText(context, R.string.phone_notice, Toast.LENGTH_SHORT).show();
			} else {
				appServices.phone = phoneEdit.getText()
						.toString();
				Intent intent = new Intent(context,
						JSConfirmDealActivity.class);
				if (JSSelectDateActivity.class.getSimpleName().equals(source)) {
					intent.putExtra("where", source);
				}
				startActivity(intent);
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both card indexes take the spinner position. JSRecordListActivity reads cardIndex when
		// it looks up bankCardNo.
		appServices.cardIndex = appServices.bankCardIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
