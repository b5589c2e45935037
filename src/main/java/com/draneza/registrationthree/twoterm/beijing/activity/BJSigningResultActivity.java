/*
 * Shows the outcome of a signing: name, document number, phone, the medical id stored by
 * BJSigningActivity and the selected card, all read from appServices. onCreate runs initViews,
 * loadData and bindListeners in that order. The title-bar button and the hardware Back key both
 * open BJSelectMedicareActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.fragment.BJSelectMedicareActivity;

/**
 * 北京医院-签约结果
 * 
 */
public class BJSigningResultActivity extends BaseActivity {

	private final static String TAG = BJSigningResultActivity.class
			.getSimpleName();

	private Context context = this;

	private TextView clientNameView;

	private TextView documentNoView;

	private TextView phoneView;

	private TextView medicalIdView;

	private TextView cardView;

	/**
	 * 标题栏、按钮、文字
	 */
	private ActionBar actionBar;

	private View headView;

	private Button leftButton;

	private TextView titleView;

	@Override
	public void initViews() {
		clientNameView = (TextView) findViewById(R.id.tv_client_name);
		documentNoView = (TextView) findViewById(R.id.tv_document_no);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		medicalIdView = (TextView) findViewById(R.id.tv_medical_id);
		cardView = (TextView) findViewById(R.id.tv_card);

		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData() {
		leftButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftButton
				.getLayoutParams();
		// Layout params are in pixels, so the button is 60 by 60 pixels with a 10-pixel left
		// margin at every screen density; the cast needs the button's parent in view_head_default
		// to be a RelativeLayout.
		layoutParams.height = 60;
		layoutParams.width = 60;
		layoutParams.setMargins(10, 0, 0, 0);

		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("签约结果");

		clientNameView.setText(appServices.customerName);
		documentNoView.setText(appServices.idenNo);
		phoneView.setText(appServices.cellPhone);
		// Set by BJSigningActivity.onSuccess from the reply body's hosId just before this screen
		// starts.
		medicalIdView.setText(appServices.medicalId);
		// Reads the same selectedCardIndex the signing form used, so it shows the card that was
		// sent.
		cardView.setText((String) appServices.getBankCardList()
				.get(appServices.selectedCardIndex).get("bankCardNoEncrypt"));
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new SigningResultBackListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With CLEAR_TOP, if BJSelectMedicareActivity is already in the task, the activities above
		// it, this one included, are closed and it comes to the front.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BJSelectMedicareActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Returns false for every key, so no key event is marked handled here and default
		// processing still runs.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_signing_result);

		initViews();

		loadData();

		bindListeners();
	}

}
