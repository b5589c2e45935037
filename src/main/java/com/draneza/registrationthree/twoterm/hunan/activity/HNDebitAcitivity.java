/*
 * Lets the user enter a refund amount and checks it against appServices.balance before moving on.
 * onCreate runs initViews, loadData and bindListeners in that order, so the views exist before
 * loadData fills them and before the listeners are attached. While the user types, the TextWatcher
 * methods cut the text to at most two decimals and keep the cursor at the end. A confirm click
 * parses the text, compares it with the balance and, if it passes, stores the typed text in
 * appServices.refundAmount and opens HNDebitConfirmedAcitvity.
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
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

/**
 * Screen where the user types a refund amount. The amount must not exceed appServices.balance
 * before the confirmation screen opens.
 */
public class HNDebitAcitivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private static final String TAG = HNDebitAcitivity.class.getSimpleName();
	private Context context = this;
	private View headView;
	private Button backButton;
	private TextView accountView;
	private TextView hospitalView;
	private TextView cardView;
	private Spinner cardSpinner;
	private TextView balanceView;
	private EditText priceEdit;
	private Button confirmButton;
	private ArrayAdapter<String> cardAdapter;
	private List<Map<String, Object>> records;
	private LinearLayout textLayout;
	private ActionBar actionBar;
	private LinearLayout spinnerLayout;
	/**
	 * Builds the custom action bar view. loadData must call this before setCustomView, and
	 * bindListeners relies on the backButton found here.
	 */
	private void initHeader() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView title = (TextView) headView.findViewById(R.id.tv_title);
		title.setText("退款");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Moves the cursor after the last character after every edit, including text replaced by
		// setText in onTextChanged.
		Selection.setSelection(priceEdit.getText(), priceEdit.getText().length());

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void initViews() {
		hospitalView = (TextView) findViewById(R.id.tv_hospital);
		accountView = (TextView) findViewById(R.id.tv_account);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		cardView = (TextView) findViewById(R.id.tv_card);
		cardSpinner = (Spinner) findViewById(R.id.spn_card);
		priceEdit = (EditText) findViewById(R.id.et_price);
		textLayout = (LinearLayout) findViewById(R.id.lyt_tv);
		spinnerLayout = (LinearLayout) findViewById(R.id.lyt_spn);
		confirmButton = (Button) findViewById(R.id.btn);
	}

	@Override
	public void loadData() {
		// Adds this screen to the shared appServices.activityList.
		appServices.activityList.add(this);
		initHeader();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		hospitalView.setText("("+appServices.hospitalInfo.get("hospitalName")+")");
		balanceView.setText(appServices.balance+"元");
		accountView.setText(appServices.trmtNo);
		// Both branches do the same thing: they hide the spinner row and show
		// appServices.cardDisplay as plain text, whatever the length of trmtNo.
		if (appServices.trmtNo.length() == 10) {
			spinnerLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			cardView.setText(appServices.cardDisplay);
		}
		else {
			spinnerLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			cardView.setText(appServices.cardDisplay);
		}
	}

	@Override
	public void bindListeners() {
		confirmButton.setOnClickListener(this);
		cardSpinner.setOnItemSelectedListener(this);
		// The back button lives in the header inflated by initHeader, so loadData must have run
		// before this line.
		backButton.setOnClickListener(this);
		priceEdit.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// An empty field only raises a toast. Any other text is parsed as a float and compared
			// with the trimmed balance. For example, with a balance of "100.00", an input of "150"
			// gives 150 > 100, so the limit dialog is shown and nothing is stored, while an input
			// of "50" passes.
			if (!priceEdit.getText().toString().equals("")) {
				if (Float.parseFloat(priceEdit.getText().toString()) > Float
						.parseFloat(appServices.balance.trim())) {
					DialogUtils.showMessageWithListener(context, "退款金额不得大于诊疗账户余额！", new DebitDismissListener(this));
				} else {
					// The amount goes on as the text typed, not as a parsed number. The
					// confirmation screen reads it from appServices.refundAmount.
					appServices.refundAmount = priceEdit.getText().toString();
					// Hides the keyboard before leaving, so it does not stay open over the
					// confirmation screen.
					DeviceUtil.hideKeyboard(context, priceEdit);
					startActivity(new Intent(this, HNDebitConfirmedAcitvity.class));
				}
			} else {
				Toast.makeText(this, "退款金额不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_debit);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the selected card position in the shared appServices.cardIndex.
		appServices.cardIndex = position;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// A leading point replaces the whole text with "0.", so typing "." first gives "0.".
		// setText re-enters this listener, and "0." then passes both checks unchanged.
		if (priceEdit.getText().toString().trim().startsWith(".")) {
			priceEdit.setText("0.");
		}
	
		// Keep at most two digits after the decimal point
		String[] lstr = priceEdit.getText().toString().trim()
				.split("\\.");
		// Splitting "12.345" gives "12" and "345". The fraction has three bytes, so the text
		// becomes "12.34". The kept characters are taken byte by byte, which matches the
		// characters when they are ASCII digits. Text with no point, or "0.", whose empty tail is
		// dropped by split, gives one part and is left alone.
		if (lstr.length == 2 && lstr[1].getBytes().length > 2) {
			String result = lstr[0] + "."
					+ (char) lstr[1].getBytes()[0]
					+ (char) lstr[1].getBytes()[1];
			priceEdit.setText(result);
		}
		
			// setText may have run above, so the cursor is put back at the end of the current
			// text.
			Selection.setSelection(priceEdit.getText(), priceEdit

			.getText().length());

	}
}
