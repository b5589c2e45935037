/*
 * Shows the payable orders of a patient and leads to the details of each. loadData takes the first
 * patient from appServices, copies that patient's card and identity fields into appServices and
 * calls requestPayItems. The reply in onSuccess fills the list and stores the last order in
 * appServices. Tapping a row overwrites those shared fields with the tapped order before
 * HbpaydetailsActivity opens, so later screens read appServices rather than extras. A patient-list
 * reply is handled like loadData and also ends by calling requestPayItems.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hebei.adapter.PayListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HbpayActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	TextView patientNameView;
	private ListView payListView;
	private PayListAdapter payAdapter;
	private LinearLayout patientLayout;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	// 就诊人数据
	List<Map<String, Object>> patientList;
	// 费用清单数据
	private List<Map<String, Object>> payList;
	/**
	 * Holds the detail rows of the last order after a pay-item reply, and is also handed to
	 * appServices.
	 */
	private List<Map<String, Object>> payDetailList;
	private List<Map<String, Object>> payItemList;
	/**
	 * Matches patientList by index. It stays null until a non-empty patient list is loaded, and it
	 * feeds the chooser dialog.
	 */
	private String[] patientNames;// 就诊人姓名数组
	private String[] patientNameChoices;

	private Context context = this;

	@Override
	public void initViews() {
		// 生成头部View
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		patientNameView = (TextView) this.findViewById(R.id.tv_spnCardNo);
		payListView = (ListView) findViewById(R.id.lv_pay_indent);
		patientLayout = (LinearLayout) findViewById(R.id.lay_pay_jiuzhenren);

	}

	/**
	 * 显示费用清单表
	 */
	private void showPayList(List<Map<String, Object>> payItem) {
		// A new adapter is built on each call. It receives payList itself, so row positions equal
		// the payList indices that onItemClick reads.
		payAdapter = new PayListAdapter(HbpayActivity.this, payItem);
		payListView.setAdapter(payAdapter);
	}

	/**
	 * 显示就诊人选择器
	 */
	private void showPatientChooser(String[] choices) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// CardSelectListener receives this activity and handles the chosen entry.
		DialogInterface.OnClickListener listener = new CardSelectListener(this);

		AlertDialog patientChooser = builder.setItems(choices, listener)
				.create();
		patientChooser.show();

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("缴费");

		patientList = appServices.getPatientList();// 就诊人数据
		// With no patients, only a toast appears; no request is sent and the list stays empty.
		if (patientList == null || patientList.isEmpty()) {
			Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();

		} else {
			patientNames = new String[patientList.size()];
			for (int i = 0; i < patientList.size(); i++) {
				// Joining with an empty string turns a missing name into the text null instead of
				// failing.
				patientNames[i] = patientList.get(i).get("patientName") + "";
			}
			// 设置就诊人信息第一条
			patientNameView.setText((CharSequence) patientList.get(0).get(
					"patientName"));
			// 保存就诊人相关的信息并传递到另一个Activity
			appServices.cardType = (String) patientList.get(0).get("cardType");// 卡类型
			appServices.encryptCardNo = (String) patientList.get(0).get("encryptCardNo");// 加密卡号
			appServices.idenNo = (String) patientList.get(0).get("idenNo");// 证件号
			// idenType takes the value of the cardType key, the same key used for cardType above.
			appServices.idenType = (String) patientList.get(0).get("cardType");// 证件类型
			appServices.uniqueCardNo = (String) patientList.get(0).get("uniqueCardNo");// 卡号
			// This must come after the appServices fields are set, because requestPayItems reads
			// them.
			requestPayItems();
		}

	}

	// 缴费初始化
	final void requestPayItems() {
		// Every value comes from SessionData, so callers must fill idenType, idenNo, uniqueCardNo
		// and hospitalInfo first.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1HBGH030001"));// 交易码
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户ID
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 身份令牌
		params.add(new BasicNameValuePair("clientKey", "204"));
		params.add(new BasicNameValuePair("idenType", appServices.idenType));
		params.add(new BasicNameValuePair("idenNo", appServices.idenNo));// 证件号码
		params.add(new BasicNameValuePair("uniqueCardNo", appServices.uniqueCardNo));
		params.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo
				.get("hospitalId")
				+ ""));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
				.get("agentCode") + ""));// agentcode
		params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
				.get("txnCode") + ""));

		// onSuccess matches this path against statusText to fill the list.
		sendRequestWithCallback(params, this, this, "/queryPayItem_hb.do", 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer statusCode, String statusText, String response) {
		super.onSuccess(statusCode, statusText, response);
		// Network and data failures only show an alert and leave the list as it was; -3 is
		// ignored.
		if (-2 == statusCode) {// 网络超时
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == statusCode) {// 数据异常
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode) {
			// 其他异常不作处理
		} else if (statusCode == 0 && !TextUtils.isEmpty(response)) {
			try {
				Map<String, Object> parseData = JsonParser.parse(response);
				Map<String, Object> headMap = (Map<String, Object>) parseData
						.get("head");
				String stat = (String) headMap.get("stat");
				String errorMessage = (String) headMap.get("result");
				// The body is read only when handleResponse returns false.
				if (!appServices.handleResponse(stat, errorMessage,
						this)) {
					Map<String, Object> bodyMap = (Map<String, Object>) parseData
							.get("body");

					if ("/querySpecialPatient_hb.do".equals(statusText)) {// 查询就诊人列表
						JSONArray arr = (JSONArray) bodyMap.get("patientList");
						if (arr == null || arr.isEmpty()) {
							Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();

						} else {
							// The fastjson array is used directly as the patient list; the double
							// cast only changes the generic type.
							patientList = (List<Map<String, Object>>) (List<?>) arr;
							patientNames = new String[patientList.size()];
							for (int i = 0; i < patientList.size(); i++) {
								patientNames[i] = patientList.get(i).get(
										"patientName")
										+ "";
							}
							// 设置默认就诊人信息
							patientNameView.setText((CharSequence) patientList
									.get(0).get("patientName"));
							// 保存就诊人相关的信息并传递到另一个Activity
							appServices.cardType = (String) patientList.get(0).get(
									"cardType");// 卡类型
							appServices.encryptCardNo = (String) patientList.get(0).get(
									"encryptCardNo");// 加密卡号
							appServices.idenNo = (String) patientList.get(0).get(
									"idenNo");// 证件号
							appServices.idenType = (String) patientList.get(0).get(
									"cardType");// 证件类型
							appServices.patientCardNo = (String) patientList.get(0).get(
									"uniqueCardNo");// 卡号
							appServices.telephone = (String) patientList.get(0).get(
									"telephone ");// 电话
							// A new patient list triggers a fresh pay-item request for its first
							// patient.
							requestPayItems();
						}
					}

					// 缴费初始化
					if ("/queryPayItem_hb.do".equals(statusText)) {
						payList = (List<Map<String, Object>>) bodyMap
								.get("payList");
						// After this loop, payKey, payInfo and payDetailList hold the last entry.
						// An empty payList leaves all three as
						// they were before.
						for (int j = 0; j < payList.size(); j++) {
							// For example, with three orders, appServices ends up holding the
							// third order's payKey and payInfo, while showPayList still lists all
							// three.
							payDetailList = (List<Map<String, Object>>) payList
									.get(j).get("payDetailList");
							// 保存订单编号
							appServices.payKey = (String) payList.get(j)
									.get("payKey");
							appServices.payInfo = payList.get(j);
							for (int i = 0; i < payDetailList.size(); i++) {
								payItemList = (List<Map<String, Object>>) payDetailList
										.get(i).get("payItemList");

							}

						}
						// 传递用数据
						appServices.setPayDetailList(payDetailList);
						showPayList(payList);
					}
				}
			} catch (Exception e) {
				// A missing payList or a field of the wrong type throws and is only printed. The
				// shared appServices fields may by then be partly updated by the loop.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void bindListeners() {
		// The back button has its own listener; only the patient row goes through onClick.
		leftButton.setOnClickListener(new PayCloseListener(this));
		payListView.setOnItemClickListener(this);
		patientLayout.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开订单详情
		Intent intent = new Intent(HbpayActivity.this,
				HbpaydetailsActivity.class);
		Bundle bundle = new Bundle();
		// Only the patient name travels in the extras. The details screen reads the order from
		// SessionData, so the tapped row's order is stored there first.
		Map<String, Object> order = payList.get(position);
		appServices.payKey = (String) order.get("payKey");
		appServices.payInfo = order;
		appServices.setPayDetailList((List<Map<String, Object>>) order.get("payDetailList"));
		bundle.putString("patientName", (String) patientNameView.getText());
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * 打开交易确认
	 */
	public void openTransactionPage() {

		Intent intent = new Intent(HbpayActivity.this,
				HbtransActionActivity.class);
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		// HbtransActionActivity reads this patientName extra for its patient line and takes
		// everything else from appServices.
		bundle.putString("patientName", (String) patientNameView.getText());// 传递的值
		// 将Bundle对象assign给Intent
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_pay_jiuzhenren:
			// The chooser lists the names built in loadData or from the last patient-list reply.
			showPatientChooser(patientNames);

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews finds its views; loadData and bindListeners rely
		// on them.
		setContentView(R.layout.activity3_hb_pay);
		// 初始化控件
		initViews();
		// 加载界面数据
		loadData();
		// 绑定事件响应
		bindListeners();
	}

}
