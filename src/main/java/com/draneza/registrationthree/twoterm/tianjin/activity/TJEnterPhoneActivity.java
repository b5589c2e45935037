/*
 * Collects the phone number and debit card used for hospital registration signing, and sends the
 * signing and signing-status requests. The screen has two modes chosen by appServices.signStatus:
 * "1" (already signed) shows the signed card as masked text, and any other value shows a spinner
 * of the user's cards. The makeContract reply with stat "00" sets signStatus to "1" and triggers
 * the status query. The status reply copies the signed customer's details into appServices and
 * opens TJConfirmedInfoActivity. All shared state lives in appServices fields, such as cardIndex,
 * tjCell and signStatus, which later screens read.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.ProgressDialog;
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
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 信息填写
 * 
 * 签约信息查询 接口：1PRE010301; <br/>
 * 挂号签约 接口：1PRE010303; <br/>
 * <br/>
 * 
 */
public class TJEnterPhoneActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = TJEnterPhoneActivity.class
			.getSimpleName();

	/**
	 * This activity serves as the Context for dialogs, intents and inflating the head view.
	 */
	Context context = this;

	private View headView;
	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleText;
	private Button nextButton;
	// 手机号
	EditText phoneInput;
	// 借记卡卡号
	private TextView cardText;
	// 卡号标题
	private TextView cardNoticeText;
	// 支付卡列表下拉框，当已经签约时，不显示。
	private FrameLayout spinnerLayout;

	/**
	 * Created only in unsigned mode, so it stays null when signStatus is "1".
	 */
	private ArrayAdapter<String> cardAdapter;

	private Spinner cardSpinner;

	// 提示
	private TextView noticeText;

	// 签约中对话框
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadData, which writes into the views and installs headView,
		// and bindListeners comes last because it needs the buttons found by initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_enter_phone);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 进度对话框显示
	 */
	private void showSigningDialog() {
		// Each call overwrites progressDialog, so dismissSigningDialog only dismisses the most
		// recently shown dialog.
		progressDialog = DialogUtils.showProgressDialog(context,
				1, null, "正在签约...");
		progressDialog.show();
	}

	/**
	 * 进度对话框取消
	 */
	private void dismissSigningDialog() {
		// The null check covers replies that arrive when showSigningDialog was never called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 发起挂号签约请求 接口：1PRE010303
	 */
	private void requestMakeContract() {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>(); // 请求参数
		requestParams.add(new BasicNameValuePair("txnId", "1PRE010303"));
		// User id and access token come from appServices, so the session must already be set up
		// there.
		requestParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		requestParams.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		// Concatenation turns the map value into text, so a missing "csp" key is sent as the text
		// "null".
		requestParams.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		requestParams.add(new BasicNameValuePair("tel", phoneInput.getText()
				.toString())); // ----------- 电话
		// ------------借记卡卡号
		requestParams.add(new BasicNameValuePair("cardNo",
				(String) (appServices.getCardList().get(appServices.cardIndex)
						.get("bankCardNo"))));
		// ------------姓名
		requestParams.add(new BasicNameValuePair("custName",
				appServices.customerName));
		// ------------身份证类型
		requestParams.add(new BasicNameValuePair("idenType",
				appServices.idType));
		// ------------身份证号码
		requestParams.add(new BasicNameValuePair("idenNo", appServices.idNo));
		// ------------医院编号
		requestParams.add(new BasicNameValuePair("hospitalId",
				(String) appServices.getHospitalList()
						.get(appServices.hospitalIndex).get("hospitalId")));
		// 提交签约请求
		sendRequestWithCallback(requestParams, this, context, "/makeContract.do", 0);

	}

	/**
	 * 挂号签约信息查询 接口：1PRE010301
	 */
	private void requestContractStatus() {
		// The status query identifies the customer by customerId and identity fields, and sends no
		// phone or card number.
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>(); // 请求参数
		requestParams.add(new BasicNameValuePair("txnId", "1PRE010301"));
		requestParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		requestParams.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		requestParams.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		// ---------- 客户号
		requestParams.add(new BasicNameValuePair("customerId",
				appServices.customerId));
		// ---------- 客户姓名
		requestParams.add(new BasicNameValuePair("custName",
				appServices.customerName));
		// ---------- 证件类型
		requestParams.add(new BasicNameValuePair("idenType",
				appServices.idType));
		// ---------- 证件编号
		requestParams.add(new BasicNameValuePair("idenNo", appServices.idNo));
		// ------------医院编号
		requestParams.add(new BasicNameValuePair("hospitalId",
				(String) appServices.getHospitalList()
						.get(appServices.hospitalIndex).get("hospitalId")));
		// 提交查询请求
		sendRequestWithCallback(requestParams, this, context, "/searchContractStatuts.do",
				1);

	}

	/**
	 * 获取网络数据
	 * 
	 * @param code
	 *            the result code of the request
	 * @param action
	 *            the requested action path
	 * @param data
	 *            the data returned from the server
	 */
	@Override
	public void onSuccess(Integer code, String action, String data) {

		super.onSuccess(code, action, data);
		// Code -2 shows a timeout alert and -1 shows a data error alert, only code 0 has its JSON
		// parsed, and any other code is ignored.
		if (-2 == code) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == code) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (-3 != code && 0 == code) {
			// An empty reply body is dropped silently, leaving any progress dialog on screen.
			if (data == null || TextUtils.isEmpty(data)) {
				return;
			}
			try {
				// 解析json
				Map<String, Object> maps = JsonParser.parse(data);
				Map<String, Object> headMaps = (Map<String, Object>) maps
						.get("head");
				String stat = (String) headMaps.get("stat");
				String result = (String) headMaps.get("result");

				// When handleResponse returns true, processing stops before the body is read.
				if (appServices.handleResponse(stat, result, context))
					return;
				

				Map<String, Object> bodyMap = (Map<String,Object>) maps.get("body");

				// Only a signing reply with stat "00" counts as success, and it chains straight
				// into the status query.
				if("/makeContract.do".equals(action) && "00".equals(stat)){
					// 标记为已经签约
					appServices.signStatus = "1";
					// 签约成功后查询签约信息
					requestContractStatus();
				}
				
				if ("/searchContractStatuts.do".equals(action)) {
					// The returned signStatus is written to both signStatus and realNameType, so a
					// later loadData picks its mode from the server's answer.
					appServices.realNameType = appServices.signStatus = (String) bodyMap.get("signStatus");
					// For "1", each body field is copied into appServices, including tjCell, which
					// the result screen later masks and displays, and the card number is stored as
					// both signCardNo and payCardNo.
					if("1".equals(appServices.signStatus)){
						appServices.signCardNo = appServices.payCardNo = (String) bodyMap.get("cardNo");
						appServices.signCustName = (String) bodyMap.get("custName");
						appServices.signIdType = appServices.signIdenType = (String) bodyMap.get("idenType");
						appServices.signIdNo = appServices.signIdenNo = (String) bodyMap.get("idenNo");
						appServices.siType = (String) bodyMap.get("siType");
						appServices.sbCardNo = (String) bodyMap.get("sbCardNo");
						appServices.sbPassword = (String) bodyMap.get("sbPassword");
						appServices.customNo = (String) bodyMap.get("customNo");
						appServices.tjCell = (String) bodyMap.get("tjCell");//电话
						dismissSigningDialog();
						startActivity(new Intent(context,
								TJConfirmedInfoActivity.class));
					}else{
						// Any signStatus other than "1", including null, is reported as a signing
						// failure.
						dismissSigningDialog();
						DialogUtils.showMessageOk(context , "签约失败！");
					}
				}
			} catch (Exception e) {
				// Exceptions such as a missing "head" map or a value of the wrong type are printed
				// and swallowed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		phoneInput = (EditText) findViewById(R.id.et_phone);

		cardText = (TextView) findViewById(R.id.tv_card);

		noticeText = (TextView) findViewById(R.id.tv_notice);

		cardNoticeText = (TextView) findViewById(R.id.tv_card_notice);

		spinnerLayout = (FrameLayout) findViewById(R.id.lyt_spn);

		cardSpinner = (Spinner) findViewById(R.id.spn);

		nextButton = ((Button) findViewById(R.id.btn_next));

		// Inflated without a parent; loadData installs it as the action bar's custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		
		leftButton = (Button) headView.findViewById(R.id.btn_left);

		titleText = (TextView) headView.findViewById(R.id.tv_title);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("信息填写");
		// In unsigned mode the spinner lists each card's "bankCardNoEncrypt" value in getCardList
		// order, so a spinner position equals the index requestMakeContract uses for "bankCardNo".
		if (!"1".equals(appServices.signStatus)) {
			cardText.setVisibility(View.GONE);
			cardAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			cardAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			List<Map<String, Object>> cards = appServices.getCardList();
			for (Map<String, Object> map : cards) {
				cardAdapter.add((String) map.get("bankCardNoEncrypt"));
			}

			cardSpinner.setAdapter(cardAdapter);
			noticeText
					.setText("1.所有功能仅面向天津地区卡用户。\n"
							+ "2.确认挂号后将对此借记卡进行挂号及就医开销扣款。\n"
							+ "3.非签约客户和自费客户不享受医保报销，使用我行借记卡进行自助挂号交费后打印出热敏纸作为缴费凭证，离院前可凭此热敏纸，到医院专门设置的“结算窗口”补打正式可报销的发票单据。");
		} else {
			// In signed mode the spinner is hidden and the masked sbCardNo from the status query
			// is shown instead.
			cardNoticeText.setText("支付卡号");
			spinnerLayout.setVisibility(View.GONE);
			cardText.setText(CardNumberMasker.mask(appServices.sbCardNo));
			noticeText
					.setText("1. 所有功能仅面向天津地区卡用户。\n"
							+ "2. 确认挂号后将对此借记卡进行挂号扣费、就医开销及医保报销。");
		}
		
		// Prefills the phone from tjCell, trimmed, or an empty string when tjCell is null.
		phoneInput.setText(((appServices.tjCell!=null) ? appServices.tjCell : "").trim());


	}

	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(this);
		cardSpinner.setOnItemSelectedListener(this);
		leftButton.setOnClickListener(new EnterPhoneBackListener(this));
	}

	@Override
	public void onClick(View v) {
		DeviceUtil.hideKeyboard(context, phoneInput);
		// Only signed users have the phone checked here; unsigned users get a confirmation dialog
		// whose two listeners decide what follows.
		if ("1".equals(appServices.signStatus)) {
			// Requires exactly 11 digits starting with 13, 15 or 18, e.g. "13812345678" passes,
			// while "17012345678" and any entry with surrounding spaces fail because the text is
			// not trimmed.
			if (Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$")
					.matcher(phoneInput.getText().toString()).matches()) {
				 // The validated number is stored in tjCell before TJConfirmedInfoActivity is
				 // opened.
				 appServices.tjCell = phoneInput.getText().toString();
				startActivity(new Intent(context, TJConfirmedInfoActivity.class));

			} else {
				Toast.makeText(context, R.string.phone_notice,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			DialogUtils.showTwoButtonDialog(context, null,
					"您尚未签约，就医后不能用此借记卡直接进行医保报销，是否继续？", "取消",
					"继续", new EnterPhoneDismissListener(this),
					new EnterPhoneNextListener(this));
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both indexes are kept equal to the spinner position; Android normally also reports the
		// initial selection, so with cards present they start at 0.
		appServices.cardIndex = appServices.selectedCardIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
