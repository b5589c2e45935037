/*
 * Self-service contract signing screen. loadData fills the card spinner from the appServices bank
 * card list, or opens BindCardActivity when there is none, and asks the server for the current
 * status. onSuccess routes the status reply to bindSignStatus and the contract reply to
 * openSigningSuccess. Submitting validates the phone number, requires a bound card, and sends the
 * contract with the card chosen in the spinner. The success screen is started for a result, and
 * its return leads on to TJDepartmentsActivity.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.twoterm.tianjin.activity.TJSigningSuccessActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 自助签约
 */
public class TJSelfSigningActivity extends BaseActivity implements View.OnClickListener, 
		AdapterView.OnItemSelectedListener {
	
	private static final String TAG = TJSelfSigningActivity.class.getSimpleName();
	
	private TextView nameText;
	private TextView documentText;
	private TextView signingStatusText;
	private TextView customerText;
	private Spinner cardSpinner;
	private EditText phoneEdit;
	private Button submitButton;
	private LinearLayout signingLayout;
	private TextView signedText;
	private Context context = this;
	/**
	 * Holds the display numbers of the bank cards in list order, so a spinner position is also an
	 * index into getBankCardList.
	 */
	private ArrayAdapter<String> cardAdapter;
	// actionbar
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleText;
	
	/**
	 * Passes the success screen a true result flag and the customer type now on screen, under
	 * request code 500, which onActivityResult matches to continue to the departments screen.
	 */
	private void openSigningSuccess(Map<String, Object> map) {
		Intent intent = new Intent(this, TJSigningSuccessActivity.class);
		intent.putExtra("result", true);
		intent.putExtra("siType", customerText.getText().toString());
		startActivityForResult(intent, 500);
	}
	
	/**
	 * Stores the status in appServices. "1" hides the form and shows the already-signed text. "3"
	 * saves tel, cardNo and siType to appServices, fills the identity views and shows the form.
	 * Other values change only appServices.signStatus.
	 */
	private void bindSignStatus(Map<String, Object> map) {
		appServices.signStatus = (String) map.get("signStatus");
		if ("1".equals(appServices.signStatus)) {
			signingLayout.setVisibility(View.GONE);
			signedText.setVisibility(View.VISIBLE);
		}
		if ("3".equals(appServices.signStatus)) {
			appServices.tel = (String) map.get("tel");
			String etoken = (String) map.get("tjEtoken");
			String etokenMnf = (String) map.get("tjEtokenMnf");
			appServices.cardNo = (String) map.get("cardNo");
			appServices.siType = (String) map.get("siType");
			
			nameText.setText(appServices.custName);
			documentText.setText(appServices.idenNo);
			signingStatusText.setText("未签约");
			customerText.setText(appServices.siType);
			
			signedText.setVisibility(View.GONE);
			signingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void requestSigningStatus() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1PRE010301"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		list.add(new BasicNameValuePair("customerId", appServices.customerId));
		list.add(new BasicNameValuePair("custName", appServices.custName));
		list.add(new BasicNameValuePair("idenType", appServices.idenType));
		list.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		// The hospitalId is taken from the hospital list at appServices.hospitalIndex, which must
		// be a valid index into that list.
		list.add(new BasicNameValuePair("hospitalId", (String) appServices.getHospitalList().get(appServices.hospitalIndex).get("hospitalId")));
		sendRequestWithCallback(list, this, this, "/searchContractStatuts.do", 1);
	}

	private void submitContract() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1PRE010303"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		// The phone comes straight from the edit box; onClick has already checked it against the
		// mobile pattern.
		list.add(new BasicNameValuePair("tel", phoneEdit.getText().toString()));
		// bankCardIndex is the spinner position from onItemSelected. Because the spinner lists
		// cards in getBankCardList order, picking the second entry sends the bankCardNo of element
		// 1.
		list.add(new BasicNameValuePair("cardNo", (String) appServices.getBankCardList().get(appServices.bankCardIndex).get("bankCardNo")));
		list.add(new BasicNameValuePair("custName", appServices.custName));
		list.add(new BasicNameValuePair("idenType", appServices.idenType));
		list.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		list.add(new BasicNameValuePair("hospitalId", (String) appServices.getHospitalList().get(appServices.hospitalIndex).get("hospitalId")));
		sendRequestWithCallback(list, this, this, "/makeContract.do", 1);
	}

	/**
	 * Flags -2 and -1 alert, -3 is ignored, and 0 with text is parsed. Only when handleResponse
	 * returns false does the url decide whether the body goes to bindSignStatus or
	 * openSigningSuccess. Exceptions are printed and swallowed.
	 */
	@Override
	public void onSuccess(Integer flag, String url, String result) {
		super.onSuccess(flag, url, result);
		if (-2 == flag) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == flag) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (-3 == flag) {
			
		} else if (flag == 0 && !TextUtils.isEmpty(result)) {
			try {
				Map<String, Object> resultMap = JsonParser.parse(result);
				Map<String, Object> headMap = (Map<String, Object>) resultMap.get("head");
				String stat = (String) headMap.get("stat");
				String msg = (String) headMap.get("result");
				boolean check = appServices.handleResponse(stat, msg, this);
				if (!check) {
					Map<String, Object> bodyMap = (Map<String, Object>) resultMap.get("body");
					if ("/searchContractStatuts.do".equals(url)) {
						bindSignStatus(bodyMap);
					}
					if ("/makeContract.do".equals(url)) {
						openSigningSuccess(bodyMap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		nameText = (TextView) findViewById(R.id.tv_name);
		documentText = (TextView) findViewById(R.id.tv_document);
		signingStatusText = (TextView) findViewById(R.id.tv_signing_statu);
		customerText = (TextView) findViewById(R.id.tv_customer);
		cardSpinner = (Spinner) findViewById(R.id.spn);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		submitButton = (Button) findViewById(R.id.btn);
		signingLayout = (LinearLayout) findViewById(R.id.lyt);
		signedText = (TextView) findViewById(R.id.tv_signinged);
		
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("自助签约");
		
		cardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// With no cards the spinner gets no adapter and the user is sent to bind one, but the
		// status request below still goes out.
		if (appServices.getBankCardList().size() > 0) {
			for (Map<String, Object> card : appServices.getBankCardList()) {
				cardAdapter.add((String) card.get("bankCardNoEncrypt"));
			}
			cardSpinner.setAdapter(cardAdapter);
		} else {
			startActivity(new Intent(this, BindCardActivity.class));
		}
		
		requestSigningStatus();
	}

	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(this);
		cardSpinner.setOnItemSelectedListener(this);
		leftButton.setOnClickListener(new SigningFinishListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the result code, request 500 moves on to the departments screen, so returning
		// from the success screen for any reason lands there.
		if (500 == requestCode) {
			startActivity(new Intent(this, TJDepartmentsActivity.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		// Accepts exactly 11 digits starting 13, 15 or 18: 13812345678 passes, while 14712345678
		// and the ten-digit 1381234567 fail.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phoneEdit.getText().toString());
		if (!m.matches()) {
			Toast.makeText(this, R.string.phone_notice, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Checked after the phone so a bad number is reported first; with no cards the user is
		// sent to bind one instead of submitting.
		if (appServices.getBankCardList().size() == 0) {
			startActivity(new Intent(this, BindCardActivity.class));
			return;
		}
		
		// Saved to appServices before the request is sent, whatever the server later answers.
		appServices.tel = phoneEdit.getText().toString();
		submitContract();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tj_self_signing);
		
		// initViews must precede loadData, which writes into the title and spinner it found;
		// listeners are bound last.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Kept in appServices so submitContract knows which card to send.
		appServices.bankCardIndex = position;
	}

	/**
	 * Clearing the selection leaves bankCardIndex at its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
