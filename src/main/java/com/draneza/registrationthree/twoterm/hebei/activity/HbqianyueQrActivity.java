/*
 * Shows a confirmation screen for a patient signing up by bank card, fills its labels from the
 * launching intent's extras, and on the submit button posts an add-patient request whose reply
 * opens HbRankdetailsActivity. onCreate runs initViews, loadData and bindListeners in that order,
 * because loadData writes to the views found in initViews. loadData also stores the DES-encrypted
 * card id in appServices.encryptedCardId, which submitPatient reads later. The reply to
 * sendRequestWithCallback comes back through onSuccess.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HbqianyueQrActivity extends BaseActivity implements View.OnClickListener{

	private Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private TextView nameView;// 就诊人
	private TextView idTypeView;//证件类型
	private TextView idNumView; //证件号码
	private TextView sociTypeView;//参保类型
	private TextView sociCardView;//社保卡号
	private TextView bankCardView;//银行卡号
	private TextView phoneView;
	private Button submitButton;
	private DesCipher cipher;
	
	/**
	 * Builds the form parameters for transaction 1PRE010005 from the shown labels and shared
	 * appServices state, then posts them to /addPatient_com.do with request code 1. The result
	 * arrives in onSuccess.
	 */
	private void submitPatient() {
		String txnCode = "1PRE010005";
		// Maps the ID-type label to a code, e.g. "户口本" gives "2". Any other label leaves idenType
		// null.
		String idenType = idTypeView.getText().equals("身份证") ? "1" :
			idTypeView.getText().equals("户口本") ? "2" :
				idTypeView.getText().equals("军官证") ? "3" :
					idTypeView.getText().equals("护照") ? "4" : null;

		// Maps the insurance label to a two-digit code, e.g. "城镇居民" gives "02". An unmatched label
		// gives null.
		String sociType = sociTypeView.getText().equals("自费") ? "00" :
			sociTypeView.getText().equals("城镇职工") ? "01" :
				sociTypeView.getText().equals("城镇居民") ? "02" : null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", txnCode));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		// The map value is joined with "", so a missing hospitalId key is sent as the text "null".
		params.add(new BasicNameValuePair("hospitalId",
				appServices.hospitalInfo.get("hospitalId") + ""));

		//通过银行卡挂号
		params.add(new BasicNameValuePair("mediType", "1"));
		// The card number comes from appServices, not from bankCardView, which shows the value
		// passed in the extras.
		params.add(new BasicNameValuePair("mediNo", appServices.bankCardNo));
		params.add(new BasicNameValuePair("patientId", ""));
		// Set in loadData only when the intent had extras. Otherwise it keeps whatever appServices
		// already held.
		params.add(new BasicNameValuePair("ensCardId", appServices.encryptedCardId ));

		params.add(new BasicNameValuePair("telephone", "" + phoneView.getText()));
		params.add(new BasicNameValuePair("gender", appServices.gender));
		params.add(new BasicNameValuePair("birthday", ""));

		params.add(new BasicNameValuePair("name", "" + nameView.getText()));
		// Packs ID type, ID number and insurance type into one JSON-style string. For example,
		// 身份证, number N and 自费 give {"idenType":1,"idenNo":"N","sociType":"00"}, with idenType
		// unquoted.
		params.add(new BasicNameValuePair("placeholder",
				"{\"idenType\":" + idenType + "," + "\"idenNo\":\"" + idNumView.getText()+"\","
					+ "\"sociType\":\"" + sociType +"\"}"));
		params.add(new BasicNameValuePair("patientType", "1"));

		//河北接口中加的参数
		params.add(new BasicNameValuePair("csp",appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("agentCode",appServices.hospitalInfo.get("agentCode") + ""));
		params.add(new BasicNameValuePair("txnCode",appServices.hospitalInfo.get("txnCode") + ""));
		params.add(new BasicNameValuePair("bgFlag","1.1.0"));

		sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
	}
	
	@Override
	public void onSuccess(Integer statusCode, String url, String responseString) {
		super.onSuccess(statusCode, url, responseString);
		// Status -2 shows a timeout alert, -1 shows a data-error alert, -3 does nothing, and only
		// 0 goes on to parse the reply.
		if (-2 == statusCode) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == statusCode) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_data));
		} else if (-3 == statusCode) {
		} else if (statusCode == 0) {
			if (!TextUtils.isEmpty(responseString)) {
				try {
					Map<String, Object> result = JsonParser
							.parse(responseString);
					Map<String, String> head = (Map<String, String>) result
							.get("head");
					String stat = head.get("stat");
					String message = head.get("result");
					// The body is read and the next screen opened only when handleResponse returns
					// false for the head's stat and result.
					if (!appServices.handleResponse(stat, message, this)) {
						Map<String, String> body = (Map<String, String>) result
								.get("body");

						String birthday = body.get("birthday");
						String idenNo = body.get("idenNo");
						String hospitalId = body.get("hospitalId");
						String idenType = body.get("idenType");
						String patientId = body.get("ensCardId");
						String displayNo = body.get("displayNo");
						String registerType = body.get("registerType");
						String telephone = body.get("telephone");
						String bankCardNo = body.get("mediType");
						String personId = body.get("mediNo");
						String name = body.get("name");
						String hospitalName = body.get("hospitalName");
						String gender = body.get("gender");
						String patientType = body.get("patientType");
						
						Intent intent = new Intent(HbqianyueQrActivity.this,
								HbRankdetailsActivity.class);
						// If HbRankdetailsActivity is already in the task, the activities above it
						// are finished rather than a new copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void initViews() {
		// The header is inflated with no parent and is attached later in loadData as the action
		// bar's custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		nameView = (TextView)findViewById(R.id.tv_jiuzhen_person);
		idTypeView = (TextView)findViewById(R.id.tv_zhengjian_leix);
		idNumView = (TextView)findViewById(R.id.tv_zhengjian_haoma);
		sociTypeView = (TextView)findViewById(R.id.tv_canbao_leixing);
		sociCardView = (TextView)findViewById(R.id.tv_shebao_kahao);
		bankCardView = (TextView)findViewById(R.id.tv_yhk_haoma);
		phoneView = (TextView)findViewById(R.id.tv_phone_haoma);
		submitButton = (Button)findViewById(R.id.btn_qianyue);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// The custom header fills the action bar, and DISPLAY_SHOW_CUSTOM shows only that view.
		actionBar.setCustomView(
				headView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("签约确认");
		Bundle bundl = getIntent().getExtras();
		if(bundl != null){
			String name = bundl.getString("name");
			// The id-type extra is read under the key "Type", with a capital T. The label text
			// must match a name used in submitPatient to get a code.
			String type = bundl.getString("Type");
			String documentNo = bundl.getString("documentNo");
			String sociType = bundl.getString("sociType");
			String ensCardId = bundl.getString("ensCardId");
			String bankCardNoEncrypt = bundl.getString("bankCardNoEncrypt");
			String phone = bundl.getString("phone");
			nameView.setText(name);
			idTypeView.setText(type);
			idNumView.setText(documentNo);
			sociTypeView.setText(sociType);
			sociCardView.setText(ensCardId);
			bankCardView.setText(bankCardNoEncrypt);
			phoneView.setText(phone);
			
			cipher = new DesCipher();
			// The plain card id from the extras is DES-encrypted with ServiceCodes.desKey, and the
			// result is kept on appServices for submitPatient.
			appServices.encryptedCardId = cipher.encryptString(ensCardId, ServiceCodes.desKey);
		}
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new ActivityFinishListener(this));
		submitButton.setOnClickListener(this);//下一步
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the submit button is handled here. The header's left button has its own listener.
		case R.id.btn_qianyue: {
			submitPatient();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_hb_qianyueqr);
		// initViews must run before loadData and bindListeners, which both use the fields it sets.
		initViews();
		loadData();
		bindListeners();
	}
}
