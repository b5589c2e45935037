/*
 * Shows the details of a pending appointment booking and moves the user on from it. loadData fills
 * the screen from the shared appServices session, reading its hospital, sub-department, doctor,
 * schedule and card lists at their stored indices. When the card number shown is long enough, it
 * also asks "/queryBalance.do" for the pay card balance. The confirm button maps the masked pay
 * card number back to a full card number and opens the next confirmation screen. A "/makeOrder.do"
 * reply carrying reserveCode stores it with the hospital tips and sends an SMS, and the
 * "/commSendSMSMessage.do" reply opens the result screen with those values.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.SmsSender;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述： 确认挂号信息<br>
 */
public class TJConfirmedInfoActivity extends BaseActivity implements
		View.OnClickListener {

	// 标签
	private static final String TAG = TJConfirmedInfoActivity.class
			.getSimpleName();
	private Context context = this;
	/************************* 初始化头部控件 *****************************/
	private View headerView;
	private Button leftButton;
	private TextView titleView;
	/************************* 初始化控件 *****************************/
	private TextView nameView;
	private TextView medicalNoView;
	private TextView bocCardView;
	private TextView documentView;
	private TextView hospitalView;
	private TextView departmentView;
	private TextView doctorView;
	private TextView dateView;
	private TextView timeView;
	private TextView feeView;
	private LinearLayout balanceLayout;
	private TextView balanceView;
	private EditText msgCodeEdit;
	private Button getCodeButton;
	private EditText dynamicCodeEdit;
	private Button confirmButton;
	/************************* 布局 *****************************/
	private ActionBar actionBar;
	/**
	 * Starts empty and is filled by onClick only when a card list entry matches; makeOrder sends
	 * it as cardNo in the real-name branch.
	 */
	private String cardNo = "";// 银行卡号
	// 预约成功显示号码
	private String reserveCode;
	// 医院提示
	private String tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_confirmed_info);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		// The header back button and the confirm button share this listener, so the view id picks
		// the action.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_confirmed:
			List<Map<String, Object>> temps = appServices.getCardList();
			// The card list keeps each card's masked form under bankCardNoEncrypt, so masking
			// payCardNo the same way lets the loop find the entry and take its full bankCardNo.
			// The loop does not stop at a match, so if several entries match, the last one wins.
			String tempCard = CardNumberMasker
					.mask(appServices.payCardNo);
			// 按掩码后的卡号匹配完整卡号
			for (int i = 0; i < temps.size(); i++) {
				if (temps.get(i).get("bankCardNoEncrypt")
						.equals(tempCard)) {
					cardNo = temps.get(i).get("bankCardNo") + "";
				}
			}

			// When no entry matched, cardNo is still empty and the weipipei alert is shown; the
			// next line starts the following screen in either case.
			if (cardNo.equals("") || cardNo == null) {
				DialogUtils.showAlert(context,
						getResources().getString(R.string.weipipei));
			}
			startActivity(new Intent(context, TJRegisteredaffirmActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the schedule's clinicType code to a title appended after the doctor name: "1" gives 专家,
	 * "2" 主任, "3" 副主任, "4" 医师 and "5" 专病. Any other value, including null, falls back to 医生; for
	 * example clinicType "3" yields 副主任.
	 */
	private String getClinicTypeName(Map<String, Object> appointmentDate) {
		String clinicType = (String) appointmentDate.get("clinicType");
		String value;
		if ("1".equals(clinicType)) {
			value = "专家";
		} else if ("2".equals(clinicType)) {// 主任
			value = "主任";
		} else if ("3".equals(clinicType)) {
			value = "副主任";
		} else if ("4".equals(clinicType)) {
			value = "医师";
		} else if ("5".equals(clinicType)) {
			value = "专病";
		} else {
			value = "医生";
		}
		return value;
	}

	private void showBalance(Map<String, Object> map) {
		// The balance row becomes visible only here, once a balance reply has arrived. The raw
		// balance string is shown as is, so "100.00" appears as （支付卡余额：100.00元）.
		balanceLayout.setVisibility(View.VISIBLE);
		Map<String, Object> body = (Map<String, Object>) map.get("body");
		String balance = (String) body.get("balance");
		balanceView.setText("（支付卡余额：" + balance + "元）");
	}

	/**
	 * 查询余额
	 */
	private void queryBalance() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000010"));
		params.add(new BasicNameValuePair("userId",
				appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo
				.get("csp") + ""));
		// The account sent is the full bankCardNo at cardIndex, not the masked form displayed on
		// screen.
		params.add(new BasicNameValuePair("accrem", (String) ((Map<String, Object>) appServices
				.getCardList().get(appServices.cardIndex)).get("bankCardNo")));
		
		sendRequestWithCallback(params, this, context,
				"/queryBalance.do", 1);
	}

	private void makeOrder() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010008"));
		params.add(new BasicNameValuePair("userId",
				appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo
				.get("csp") + ""));
		params.add(new BasicNameValuePair("mobile", appServices.tjCell));
		// cardNoType is the inverse of the real-name flag. realNameType "1" sends "0" with the
		// full identity and social security set below; any other value sends "1" with only the
		// bank card number.
		params.add(new BasicNameValuePair("cardNoType", "1"
				.equals(appServices.realNameType) ? "0" : "1"));
		if ("1".equals(appServices.realNameType)) {
			// 实名网关
			// 1.卡号
			params.add(new BasicNameValuePair("cardNo", cardNo));
			// 2.病人姓名
			params.add(new BasicNameValuePair("custName", appServices.signCustName));
			// 3.证件类型
			params.add(new BasicNameValuePair("idenType", appServices.signIdenType));
			// 4.证件号
			params.add(new BasicNameValuePair("idenNo", appServices.signIdenNo));
			// 5.社保类型
			params.add(new BasicNameValuePair("siType", appServices.siType));
			// 6.社保卡号
			params.add(new BasicNameValuePair("sbCardNo", appServices.sbCardNo));
			// 7.社保卡密码
			params.add(new BasicNameValuePair("sbPassword", appServices.sbPassword));
			// 8.用户编号
			params.add(new BasicNameValuePair("customNo", appServices.customNo));
			// 9.手机号
			params.add(new BasicNameValuePair("tjCell", appServices.tjCell));
		} else {
			// Outside the real-name branch, the card comes straight from the card list at
			// cardIndex rather than from the masked match done in onClick.
			String bankCardNo = (String) ((Map<String, Object>) appServices
					.getCardList().get(appServices.cardIndex)).get("bankCardNo");
			
			// 基本信息
			params.add(new BasicNameValuePair("cardNo", bankCardNo));
		}
		// 基本信息
		params.add(new BasicNameValuePair("scheduleId", (String) ((Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex)).get("scheduleId")));
		// All remaining fields read the chosen entries by index, so scheduleIndex, doctorIndex,
		// hospitalIndex and subDepartmentIndex must lie inside their lists or List.get throws.
		// departmentId is taken from the sub-department's sedepartmentId key.
		params.add(new BasicNameValuePair("doctorId", (String) ((Map<String, Object>) appServices
				.getDoctorList().get(appServices.doctorIndex)).get("doctorId")));
		params.add(new BasicNameValuePair("hospitalId", (String) ((Map<String, Object>) appServices
				.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));
		params.add(new BasicNameValuePair("departmentId", (String) ((Map<String, Object>) appServices
				.getSubDepartmentList().get(appServices.subDepartmentIndex)).get("sedepartmentId")));
		params.add(new BasicNameValuePair("scheduleDate", (String) ((Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex)).get("scheduleDate")));
		params.add(new BasicNameValuePair("scheduleTime", (String) ((Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex)).get("scheduleTime")));
		params.add(new BasicNameValuePair("patFla", (String) ((Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex)).get("patFla")));
		params.add(new BasicNameValuePair("clinicType", (String) ((Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex)).get("clinicType")));
		params.add(new BasicNameValuePair("allFee", (String) ((Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex)).get("allFee")));
		sendRequestWithCallback(params, this, context,
				"/makeOrder.do", 1);
	}

	/**
	 * 发送成功短信息
	 * 
	 * @throws ParseException
	 */
	private void sendSuccessMessage() throws ParseException {
		// The message joins the hospital name, the dashed date, the sub-department id, the doctor
		// name, the schedule time and reserveCode, and is sent to tjCell. compactToDashDate may
		// throw ParseException, which the caller catches, and then no message is sent.
		String name = (String) appServices.hospitalInfo.get("hospitalName");
		Map<String, Object> appointmentDate = (Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex);
		Map<String, Object> hospitalMap = (Map<String, Object>) appServices
				.getSubDepartmentList().get(appServices.subDepartmentIndex);
		Map<String, Object> doctorMap = (Map<String, Object>) appServices
				.getDoctorList().get(appServices.doctorIndex);
		String date = (String) appointmentDate.get("scheduleDate");
		date = DateUtils.compactToDashDate(date);
		String partNum = (String) appointmentDate.get("scheduleTime");
		String department = (String) hospitalMap.get("sedepartmentId");
		String doctor = (String) doctorMap.get("doctorName");
		String result = "您已成功预约" + date + name + department + doctor
				+ partNum + "号源。您的预约号为：" + reserveCode + "，请您妥善保管。";
		SmsSender.send(context, appServices.tjCell, result);
	}

	@Override
	public void onSuccess(Integer statusCode, String reqUrl, String response) {
		super.onSuccess(statusCode, reqUrl, response);
		// This reply is handled before the status code is looked at, so even a failed or empty SMS
		// reply still opens the result screen.
		if ("/commSendSMSMessage.do".equals(reqUrl)) {
			Map<String, Object> map = null;
			String head = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					map = JsonParser.parse(response);
					head = (String) ((Map<String, Object>) map.get("head"))
							.get("stat");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent intent = new Intent(context, TJRegisteredResultActivity.class);
			intent.putExtra("reserveCode", reserveCode);
			intent.putExtra("tips", tips);
			// sendMsg is true only when the response is non-empty and head.stat equals "00". A
			// parse failure leaves head null, which yields false.
			intent.putExtra("sendMsg", TextUtils.isEmpty(response) ? false
					: "00".equals(head));
			startActivity(intent);
		} else {
			// Same status handling as the other requests: -2 shows the timeout text, -1 the data
			// error text and -3 is ignored. Only 0 parses the body.
			if (-2 == statusCode.intValue()) {
				DialogUtils.showAlert(context, getResources().getString(
						R.string.exception_net_timeout));
			} else if (-1 == statusCode.intValue()) {
				DialogUtils.showAlert(context,
						getResources().getString(R.string.exception_data));
			} else if (-3 == statusCode
					.intValue()) {
				// 状态码 -3 时不处理
			} else if (0 == statusCode.intValue()) {
				if (!TextUtils.isEmpty(response)) {
					try {
						Map<String, Object> map = JsonParser
								.parse(response);
						// 检查返回状态
						Map<String, Object> head = (Map<String, Object>) map
								.get("head");
						String stat = (String) head.get("stat");
						String result = (String) head.get("result");
						// The body is acted on only when handleResponse returns false, meaning it
						// did not take care of the status itself. The balance and booking replies
						// share this path and are told apart by reqUrl.
						if (!appServices.handleResponse(stat,
								result, context)) {
							map.get("body");
							if ("/queryBalance.do".equals(reqUrl)) { // 查询余额返回
								showBalance(map);
							}
							if ("/makeOrder.do".equals(reqUrl)) { // 预约
								Map<String, Object> body = (Map<String, Object>) map
										.get("body");
								// A reply without reserveCode counts as a failed booking and shows
								// 预约失败 instead of sending an SMS.
								if (body.containsKey("reserveCode")) {
									reserveCode = (String) body
											.get("reserveCode");
									tips = (String) body
											.get("hosptips");

									try {
										// A ParseException from date conversion is caught here, so
										// reserveCode and tips stay stored. Any other exception
										// falls to the outer catch and is only logged.
										sendSuccessMessage();
									} catch (ParseException e) {
										e.printStackTrace();
									}
								} else {
									DialogUtils
											.showMessageOk(context, "预约失败");
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		medicalNoView = (TextView) findViewById(R.id.tv_medical_no);
		bocCardView = (TextView) findViewById(R.id.tv_boc_card);
		documentView = (TextView) findViewById(R.id.tv_document);
		hospitalView = (TextView) findViewById(R.id.tv_hosptial);
		departmentView = (TextView) findViewById(R.id.tv_department);
		doctorView = (TextView) findViewById(R.id.tv_doctor);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		feeView = (TextView) findViewById(R.id.tv_fee);
		balanceLayout = (LinearLayout) findViewById(R.id.lyt_balance);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		msgCodeEdit = (EditText) findViewById(R.id.et_msg_code);
		getCodeButton = (Button) findViewById(R.id.btn_code);
		dynamicCodeEdit = (EditText) findViewById(R.id.et_dynamic_code);
		confirmButton = (Button) findViewById(R.id.btn_confirmed);

		/************************* 初始化头部控件 *****************************/
		headerView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText(getString(R.string.registered_confirmed));
		// 赋值对话显示
		nameView.setText(appServices.custName == null ? appServices.userName
				: appServices.custName);
		medicalNoView
				.setText(CardNumberMasker
						.mask(appServices.sbCardNo));
		documentView
				.setText(appServices.idenNo == null ? "暂无" : appServices.idenNo);
		hospitalView.setText((String) appServices.hospitalInfo
				.get("hospitalName"));
		// 科室
		departmentView.setText((String) ((Map<String, Object>) appServices
				.getSubDepartmentList().get(appServices.subDepartmentIndex)).get("sedepartmentName"));
		Map<String, Object> appointmentDate = (Map<String, Object>) appServices
				.getScheduleList().get(appServices.scheduleIndex);
		String clinicType = (String) appointmentDate.get("clinicType");
		// clinicType "0" shows the bare doctor name. Any other value appends the title from
		// getClinicTypeName, so "2" adds 主任.
		if ("0".equals(clinicType)) {
			doctorView
					.setText((String) ((Map<String, Object>) appServices.getDoctorList()
							.get(appServices.doctorIndex)).get("doctorName"));
		} else {
			doctorView.setText((String) ((Map<String, Object>) appServices
					.getDoctorList().get(appServices.doctorIndex)).get("doctorName")
					+ getClinicTypeName((Map<String, Object>) appServices
							.getScheduleList().get(appServices.scheduleIndex)));
		}
		String date = (String) ((Map<String, Object>) appServices.getScheduleList().get(
				appServices.scheduleIndex)).get("scheduleDate");
		String fee = (String) ((Map<String, Object>) appServices.getScheduleList().get(
				appServices.scheduleIndex)).get("allFee");
		String patFla = (String) ((Map<String, Object>) appServices.getScheduleList()
				.get(appServices.scheduleIndex)).get("patFla");
		try {
			// patFla "1" appends 上午, "2" appends 下午 and any other value 晚上. If the date cannot be
			// parsed, the date view stays unset and the rest of loadData still runs.
			dateView.setText(DateUtils.compactToDashDate(date)
					+ " "
					+ ("1".equals(patFla) ? "上午" : ("2".equals(patFla) ? "下午"
							: "晚上")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		feeView.setText(fee);
		// 非实名网关时显示银行卡，卡号足够长时查询余额
		if (!"1".equals(appServices.realNameType)) {
			bocCardView
					.setText((String) ((Map<String, Object>) appServices
							.getCardList().get(appServices.cardIndex))
							.get("bankCardNoEncrypt"));
			// The check measures the displayed masked text: a 19-character string triggers
			// queryBalance, while a 16-character one does not.
			if (bocCardView.getText().length() >= 19) {
				queryBalance();
			}
		} else {
			bocCardView.setText(CardNumberMasker
					.mask(appServices.sbCardNo));
		}

	}

	@Override
	public void bindListeners() {
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}
}
