/*
 * Collects a top-up amount for the account in trmtNo and hands it to the confirmation screen
 * through appServices.chargeAmount. loadData shows the hospital, account and debit card from
 * appServices and keeps the card spinner hidden, and it registers the activity in
 * appServices.activities. The text watcher keeps the amount to at most two decimals while typing,
 * and the button checks the amount before moving on.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * 充值
 * 
 */
public class HNChargeActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = HNChargeActivity.class.getSimpleName();
	private Context context = this;

	private TextView hospitalView;
	private TextView debitView;
	private TextView medicalView;
	private EditText amountEdit;
	private Button chargeButton;
	private LinearLayout textLayout;
	private LinearLayout spinnerLayout;
	private Spinner debitSpinner;
	private ArrayAdapter<String> debitAdapter;

	private List<Map<String, Object>> debitCards;

	private ActionBar actionBar;
	private View headView;
	private Button backButton;

	private void initHead() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView titleView = (TextView) headView.findViewById(R.id.tv_title);
		titleView.setText("充值");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Keeps the cursor at the end after every edit, including the rewrites made in
		// onTextChanged.
		Selection.setSelection(amountEdit.getText(), amountEdit.getText()
				.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void initViews() {
		hospitalView = (TextView) findViewById(R.id.tv_hospital);
		debitView = (TextView) findViewById(R.id.tv_debit);
		medicalView = (TextView) findViewById(R.id.tv_medical);
		amountEdit = (EditText) findViewById(R.id.et_money);
		chargeButton = (Button) findViewById(R.id.btn);
		textLayout = (LinearLayout) findViewById(R.id.lyt_tv);
		spinnerLayout = (LinearLayout) findViewById(R.id.lyt_spn);
		debitSpinner = (Spinner) findViewById(R.id.spn_debit);
	}

	@Override
	public void loadData() {
		// 将此Activity加入集合
		appServices.activities.add(this);

		// The header must exist before it is handed to the action bar below.
		initHead();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(
				headView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		hospitalView.setText("(" + appServices.hospitalInfo.get("hospitalName") + ")");
		medicalView.setText(appServices.trmtNo);
		// substring(0, 6) needs trmtNo to be at least six characters long.
		String region = appServices.trmtNo.substring(0, 6);
		if (19 == appServices.trmtNo.length()
				&& (region.equals("621758") || region.equals("621332"))) {
			spinnerLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			debitView.setText(appServices.debitCardNo);
		} else {
			spinnerLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			debitView.setText(appServices.debitCardNo);
		}
	}

	@Override
	public void bindListeners() {
		chargeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		debitSpinner.setOnItemSelectedListener(this);
		amountEdit.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// An empty field is rejected before parsing; any other text is parsed as a double and
			// must not exceed 50000.00, so 50000 passes and 50000.01 is refused.
			if (amountEdit.getText().toString().equals("")) {
				Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
			} else if (Double.parseDouble(amountEdit.getText().toString()) > 50000.00) {
				Toast.makeText(this, "充值金额不能大于50,000.00", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The raw text is passed on rather than the parsed number, so "12.5" stays "12.5".
				appServices.chargeAmount = amountEdit.getText().toString();
				DeviceUtil.hideKeyboard(context, amountEdit);
				startActivity(new Intent(HNChargeActivity.this,
						HNConfirmedChargeActivity.class));
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_charge);
		initViews();
		loadData();
		// bindListeners runs after loadData because initHead, called from loadData, creates
		// backButton.
		bindListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Writes the shared selectedCardIndex that the bind screen also uses, although the spinner
		// is hidden here.
		appServices.selectedCardIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A leading dot becomes "0."; setText re-enters this watcher, and the inner call sees
		// "0.", which splits into a single part and is left alone.
		if (amountEdit.getText().toString().trim().startsWith(".")) {
			amountEdit.setText("0.");
		}
		String formatNumber = amountEdit.getText().toString().trim();
		String[] point = formatNumber.split("\\.");
		// Example: "12.345" splits into "12" and "345"; the fraction has more than two digits, so
		// the text is rebuilt from the first two as "12.34", and the nested callback finds nothing
		// more to cut.
		if (point.length == 2) {
			// 最多保留两位小数
			if (point[1].getBytes().length > 2) {
				formatNumber = point[0] + "."
						+ (char) point[1].getBytes()[0]
						+ (char) point[1].getBytes()[1];
				amountEdit.setText(formatNumber);
			}
		}
		// Moving the selection to the end after each change lets typing continue after the last
		// character.
		Selection.setSelection(amountEdit.getText(), amountEdit.getText()
				.length());
	}

}
