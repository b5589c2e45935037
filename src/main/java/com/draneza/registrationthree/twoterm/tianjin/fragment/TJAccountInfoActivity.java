/*
 * Account screen that asks the server for the user's contract status and fills its views from the
 * reply. onCreate runs initViews, loadData and bindListeners in that order. loadData needs the
 * header views found by initViews, and it sends the status request. The reply arrives in onSuccess
 * and is bound by bindAccountInfo. Name, document number and several fields are read from and
 * written back to the shared appServices object. The signing button opens TJSelfSigningActivity,
 * and the phone button opens TJChangePhoneActivity for a result that triggers a fresh status
 * request.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.tianjin.activity.TJChangePhoneActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 账户信息
 */
public class TJAccountInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = TJAccountInfoActivity.class.getSimpleName();
	/**
	 * Request code for the phone-change screen; onActivityResult matches on it to know when to
	 * reload the status.
	 */
	public static final int REQUEST_CODE_CHANGE_PHONE = 500;
	
	private TextView nameText;
	private TextView documentText;
	private TextView signingStatusText;
	private TextView customerText;
	private TextView phoneText; 
	private TextView medicalNoText;
	private Button signingButton;
	private Button phoneButton;
	/**
	 * Wrapper for the account details; bindAccountInfo makes it visible after binding a reply.
	 */
	private LinearLayout contentLayout;
	private Context context = this;
	// actionbar
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleText;
	
	/**
	 * Fills the views from the reply body. Status "1" shows signed, the phone and the card number
	 * through CardNumberMasker. The phone is also saved to appServices.tel, and the change button
	 * is revealed only when a phone exists. Status "3" shows unsigned, reveals the signing button
	 * and shows placeholders. Any other status leaves those views as they were.
	 */
	private void bindAccountInfo(Map<String, Object> map) {
		nameText.setText(appServices.custName);
		documentText.setText(appServices.idenNo);
		String signStatus = (String) map.get("signStatus");
		if ("1".equals(signStatus)) {
			signingStatusText.setText("已签约");
			String tel = (String) map.get("tel");
			if (tel != null && !"".equals(tel)) {
				appServices.tel = tel;
				phoneText.setText(tel);
				phoneButton.setVisibility(View.VISIBLE);
			} else {
				phoneText.setText("暂无");
			}
			String cardNo = (String) map.get("cardNo");
			if (cardNo != null && !"".equals(cardNo)) {
				medicalNoText.setText(CardNumberMasker.mask(cardNo));
			} else {
				medicalNoText.setText("暂无");
			}
		}
		if ("3".equals(signStatus)) {
			signingStatusText.setText("未签约");
			signingButton.setVisibility(View.VISIBLE);
			phoneText.setText("暂无");
			medicalNoText.setText("暂无");
		}
		// The customer type, layout visibility and tokens below are applied whatever the status; a
		// token key absent from the reply stores null.
		customerText.setText((String) map.get("siType"));
		contentLayout.setVisibility(View.VISIBLE);
		
		// 保存凭证信息
		appServices.tjEtoken = (String) map.get("tjEtoken");
		appServices.tjEtokenMnf = (String) map.get("tjEtokenMnf");
	}
	
	private void requestContractStatus() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1PRE010301"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		list.add(new BasicNameValuePair("customerId", appServices.customerId));
		list.add(new BasicNameValuePair("custName", appServices.custName));
		list.add(new BasicNameValuePair("idenType", appServices.idenType));
		list.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		list.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
		// The reply comes back through onSuccess with this URL, which is how onSuccess tells it
		// apart.
		sendRequestWithCallback(list, this, this, "/searchContractStatuts.do", 1);
	}

	/**
	 * Handles every reply: -2 and -1 show timeout and data-error alerts, -3 is ignored, and 0 with
	 * a non-empty body is parsed. The head's stat and result go to appServices.handleResponse;
	 * only when it returns false is the body bound. Any parse or cast failure is printed and
	 * swallowed, leaving the screen unchanged.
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
						bindAccountInfo(bodyMap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.lyt);
		nameText = (TextView) findViewById(R.id.tv_name);
		documentText = (TextView) findViewById(R.id.tv_document);
		signingStatusText = (TextView) findViewById(R.id.tv_signing_statu);
		customerText = (TextView) findViewById(R.id.tv_sustomer);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		medicalNoText = (TextView) findViewById(R.id.tv_medical_no);
		signingButton = (Button) findViewById(R.id.btn_signing);
		phoneButton = (Button) findViewById(R.id.btn_phone);
		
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
		titleText.setText("账户信息");
		
		requestContractStatus();
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new AccountInfoFinishListener(this));
		signingButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE_CHANGE_PHONE == requestCode) {
			// Only a result code equal to R.id.Success reloads the status, so the new phone shows
			// up; other codes leave the screen as it is.
			if (R.id.Success == resultCode) {
				// 重新请求合同状态
				requestContractStatus();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_signing:
			startActivity(new Intent(this, TJSelfSigningActivity.class));
			break;
		case R.id.btn_phone:
			// Started for a result under REQUEST_CODE_CHANGE_PHONE so onActivityResult can refresh
			// after the change.
			startActivityForResult(new Intent(this, TJChangePhoneActivity.class), REQUEST_CODE_CHANGE_PHONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tj_account_info);
		
		initViews();
		loadData();
		bindListeners();
	}

}
