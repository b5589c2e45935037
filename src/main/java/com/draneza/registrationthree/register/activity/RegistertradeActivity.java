/*
 * Appointment confirmation screen that shows the chosen order from the launching intent and
 * submits it with a makeOrder request. onCreate sets the layout, then runs initViews, loadData and
 * bindListeners in that order. loadData needs the header view and labels that initViews finds.
 * loadData stores the intent's orderId in the shared appServices.orderId, which submitOrder and
 * saveSettings later read. After a successful reply, onSuccess saves the shown labels to
 * SharedPreferences and opens YuyueresultActivity with the reply's fields.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 预约确认
 */
public class RegistertradeActivity extends BaseActivity implements View.OnClickListener {
	/** 医生姓名 */
	private TextView doctorName;
	/** 就诊人姓名 */
	private TextView patientLabel;
	/** 应缴金额 */
	private TextView shouldFeeLabel;
	/** 预约医院名称 */
	private TextView hospitalName;
	/** 预约科室名称 */
	private TextView deptName;
	/** 预约号级别 */
	private TextView regLevelLabel;
	/** 号员剩余号源 */
	private TextView remainedLabel;
	/** 就诊日期 */
	private TextView visitDate;
	/** 就诊人 */
	private TextView patientName;
	/** 卡类型 */
	private TextView cardTypeLabel;
	/** 卡号 */
	private TextView cardNumber;
	/** 订单编号标签 */
	private TextView  orderIdLabel;
	/** 订单号（或手机号） */
	private TextView contactValue;
	/** 提交按钮 */
	private Button submitButton;
	/** 手机号，用来添加身份证时候使用*/
	private TextView phoneLabel;
	/**
	 * Row that is made visible only when cardType is "3"; its label and value are also reused for
	 * gender and phone.
	 */
	private LinearLayout phoneLayout;
	/**
	 * Shows the gender when csp is "00025". Otherwise it shows the phone from displayNo or the
	 * intent's telephone.
	 */
	private TextView  phoneNumber;
	/**
	 * Custom action bar view, inflated in initViews and attached to the action bar in loadData.
	 */
	private View headView;
	private Button leftButton;
	private ActionBar actionBar;
	private TextView titleView;

	@SuppressWarnings("unused")
	private List<Map<String, Object>> unusedList;
	/** 卡ID list */
	private List<Map<String, Object>> cardList;
	/**
	 * Used for visit dates of 8 characters or fewer, which carry no separators.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Parses dashed visit dates and is also the single display format for every parsed date.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@SuppressWarnings("unused")
	private int step = 1;
	/**
	 * Holds this activity, for dialogs and for inflating the header.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById returns null without it.
		setContentView(R.layout.activity3_yuyue_verif);

		// initViews must run before loadData, which uses headView, titleView and the labels it
		// fills in.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads the label texts as shown, so it is only meaningful after loadData has filled them. The
	 * department text is saved under the key "levelName". regFee is always saved empty. hospitalId
	 * must be a String in hospitalInfo or the cast throws.
	 */
	private void saveSettings() {
		String doctorNameS = doctorName.getText().toString();
		String hospitalNameS = hospitalName.getText().toString();
		String deptNameS = deptName.getText().toString();
		String visitDateS = visitDate.getText().toString();
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		String regFee = "";

		// commit writes synchronously before the result screen is started.
		SharedPreferences.Editor editor = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
		editor.putString("doctorName", doctorNameS);
		editor.putString("hospitalName", hospitalNameS);
		editor.putString("levelName", deptNameS);
		editor.putString("visitDate", visitDateS);
		editor.putString("hospitalId", hospitalId);
		editor.putString("regFee", regFee);
		editor.putString("orderId", appServices.orderId);
		editor.commit();
	}

	/**
	 * 提交预约
	 */
	private void submitOrder() {
		// Builds the form parameters for the order request; cardId and verifyCode are always sent
		// empty and payChannel is "0".
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		values.add(new BasicNameValuePair("txnId", "1GH1008"));
		values.add(new BasicNameValuePair("userId", appServices.getUserId()));
		values.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		values.add(new BasicNameValuePair("clientKey", "204"));

		values.add(new BasicNameValuePair("orderId", appServices.orderId));
		values.add(new BasicNameValuePair("payChannel", "0"));
		values.add(new BasicNameValuePair("cardId", ""));
		values.add(new BasicNameValuePair("verifyCode", ""));

		// Concatenating with "" turns a missing hospitalInfo entry into the text "null" rather
		// than throwing.
		values.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		values.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		values.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));

		String url = "/makeOrder_fh.do";
		// Passes this activity as the callback with the path "/makeOrder_fh.do", which onSuccess
		// later compares against.
		sendRequestWithCallback(values, this, this, url, 1);
	}

	// 请求回调
	@Override
	public void onSuccess(Integer taskId, String path, String result) {
		super.onSuccess(taskId, path, result);
		// Negative task ids signal failures: -2 shows the timeout alert and -1 the data-error
		// alert.
		if (-2 == taskId) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == taskId) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == taskId) {
		} else if (0 == taskId) {
			// An empty or null result is dropped silently.
			if (!TextUtils.isEmpty(result)) {
				try {
					// A reply without a "head" map makes head.get throw, which the catch below
					// only logs.
					Map<String, Object> resultMap = JsonParser.parse(result);
					Map<String, Object> head = (Map<String, Object>) resultMap.get("head");
					String stat = (String) head.get("stat");
					String infoText = (String) head.get("result");

					// When handleResponse reports an error, processing stops before the body is
					// read.
					boolean isError = appServices.handleResponse(stat, infoText, context);
					if (isError) {
						return;
					}

					Map<String, Object> body = (Map<String, Object>) resultMap.get("body");

					// Only replies for the order path are acted on; any other path is parsed but
					// ignored.
					if ("/makeOrder_fh.do".equals(path)) {
						// 随后调转到预约结果页面
						String waitId = (String) body.get("waitId");
						String receiptId = (String) body.get("receiptId");
						String dealTime = (String) body.get("dealTime");
						String dealSeq = (String) body.get("dealSeq");
						String personPay = (String) body.get("personPay");
						String medPay = (String) body.get("medPay");
						String treatLocation = (String) body.get("treatLocation");
						String remark = (String) body.get("remark");
						String telephone = (String) body.get("telephone");

						String hospitalName = (String) body.get("hospitalName");
						String deptName = (String) body.get("deptName");
						String doctorName = (String) body.get("doctorName");
						String regLevel = (String) body.get("regLevel");
						String visitDate = (String) body.get("visitDate");
						String timeRegion = (String) body.get("timeRegion");
						String patientName = (String) body.get("patientName");
						String cardType = (String) body.get("cardType");
						String displayNo = (String) body.get("displayNo");

						// Runs before the new screen starts so that the labels from this screen
						// are the values saved.
						saveSettings();

						// Each reply field is copied under the same key into the extras of the
						// result screen. A missing field becomes a null extra.
						Intent intent = new Intent(this, YuyueresultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("waitId", waitId);
						bundle.putString("receiptId", receiptId);
						bundle.putString("dealTime", dealTime);
						bundle.putString("dealSeq", dealSeq);
						bundle.putString("personPay", personPay);
						bundle.putString("medPay", medPay);
						bundle.putString("treatLocation", treatLocation);
						bundle.putString("remark", remark);
						bundle.putString("telephone", telephone);

						bundle.putString("hospitalName", hospitalName);
						bundle.putString("deptName", deptName);
						bundle.putString("doctorName", doctorName);
						bundle.putString("regLevel", regLevel);
						bundle.putString("visitDate", visitDate);
						bundle.putString("timeRegion", timeRegion);
						bundle.putString("patientName", patientName);
						bundle.putString("cardType", cardType);
						bundle.putString("displayNo", displayNo);

						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		// Inflated with no parent, because loadData places it in the action bar.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		doctorName = (TextView) findViewById(R.id.tv_doctor_names);
		patientLabel = (TextView) findViewById(R.id.tv_patient_name);
		shouldFeeLabel = (TextView) findViewById(R.id.tv_should_fee);
		hospitalName = (TextView) findViewById(R.id.tv_hospital_names);
		deptName = (TextView) findViewById(R.id.tv_outpatient_names);
		regLevelLabel = (TextView) findViewById(R.id.tv_rank_outcall);
		remainedLabel = (TextView) findViewById(R.id.tv_haoyuan_surplus);
		visitDate = (TextView) findViewById(R.id.tv_jiuzhen_date);
		patientName = (TextView) findViewById(R.id.tv_jiuzhen_person);
		cardNumber = (TextView) findViewById(R.id.tv_bank_card);
		contactValue = (TextView) findViewById(R.id.tv_registert_phong);
		cardTypeLabel = (TextView) findViewById(R.id.tv_huanzhe_cardtype);
		submitButton = (Button) findViewById(R.id.btn_yuyue_succeed);
		phoneLayout = (LinearLayout) findViewById(R.id.lay_jieshou_phone);
		phoneLabel = (TextView) findViewById(R.id.tv_jieshouphone);
		phoneNumber = (TextView) findViewById(R.id.tv_phone_haoma);
		
		orderIdLabel = (TextView) findViewById(R.id.tv_orderId);

	}

	@Override
	public void loadData() {
		// Replaces the default action bar content with headView only, centred and stretched to
		// full size.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("预约确认");
		submitButton.setOnClickListener(this);

		// Registers this screen in the shared activity list kept by appServices.
		appServices.activityList.add(this);

		Intent intent = this.getIntent();
		// Without extras, every label keeps its layout text and appServices.orderId keeps its
		// previous value.
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();

			// appServices.orderId is set here from the intent. submitOrder and saveSettings read it
			// later, so this screen's order is the one submitted and saved.
			appServices.orderId = bundle.getString("orderId");
			String amount = bundle.getString("amount");
			String hospitalNameS = bundle.getString("hospitalName");
			String deptNameS = bundle.getString("deptName");
			String doctorNameS = bundle.getString("doctorName");
			String regLevel = bundle.getString("regLevel");
			String regRemained = bundle.getString("regRemained");
			String visitDateS = bundle.getString("visitDate");
			String timeRegion = bundle.getString("timeRegion");
			String patientNameS = bundle.getString("patientName");
			String cardType = bundle.getString("cardType");
			String displayNo = bundle.getString("displayNo");
			String telephone = bundle.getString("telephone");
			String dealSeq = bundle.getString("dealSeq");

			// Requires hospitalInfo to hold a non-null "csp", because equals is called on the
			// value. For "00025", the phone row is relabelled to show gender.
			if (appServices.hospitalInfo.get("csp").equals("00025")){
			phoneLabel.setText("性别：");
			// "1" shows male. Any other value, including null, shows female.
			if("1".equals(appServices.gender)){
			phoneNumber.setText("男");
			}else{
				phoneNumber.setText("女");
			}
			// Under "00025", the order-number row is relabelled and shows the intent's telephone
			// instead of the order id.
			orderIdLabel.setText("手机号码：");
			contactValue.setText(telephone);
			hospitalName.setText(hospitalNameS);
			deptName.setText(deptNameS);
			doctorName.setText(doctorNameS);

			// The checks are independent ifs, so an unlisted code leaves the layout's default
			// text, and at most one code can match.
			if ("1".equals(regLevel)) {
				regLevelLabel.setText("主任医师");
			}
			if ("2".equals(regLevel)) {
				regLevelLabel.setText("副主任医师");
			}
			if ("3".equals(regLevel)) {
				regLevelLabel.setText("主治医师");
			}
			if ("4".equals(regLevel)) {
				regLevelLabel.setText("医师");
			}
			if ("5".equals(regLevel)) {
				regLevelLabel.setText("专家");
			}
			if ("6".equals(regLevel)) {
				regLevelLabel.setText("专病");
			}
			if ("18".equals(regLevel)) {
				regLevelLabel.setText("特殊门诊一");
			}
			if ("19".equals(regLevel)) {
				regLevelLabel.setText("特殊门诊二");
			}
			if ("20".equals(regLevel)) {
				regLevelLabel.setText("特殊门诊三");
			}

			// A null or empty remaining count is shown as "--".
			if (regRemained != null && !"".equals(regRemained)) {
				remainedLabel.setText(regRemained);
			} else {
				remainedLabel.setText("--");
			}

			Date visitDateD = null;
			try {
				// A date longer than 8 characters is parsed as yyyy-MM-dd (10 characters with
				// dashes). Anything shorter is parsed as the compact yyyyMMdd (8 characters).
				// Either way a parsed date is shown in the dashed form; one that cannot be parsed is
				// shown as given.
				if (visitDateS.length() > 8) {
					visitDateD = dateFormat.parse(visitDateS);
				} else {
					visitDateD = compactDateFormat.parse(visitDateS);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (visitDateD != null) {
				visitDateS = dateFormat.format(visitDateD);
			}
			// Codes 1 to 5 append a time-of-day suffix after a space. Any other code appends
			// nothing, so only the date is shown.
			if ("1".equals(timeRegion)) {
				visitDateS += " 上午";
			} else if ("2".equals(timeRegion)) {
				visitDateS += " 下午";
			} else if ("3".equals(timeRegion)) {
				visitDateS += " 夜间";
			} else if ("4".equals(timeRegion)) {
				visitDateS += " 全天";
			} else if ("5".equals(timeRegion)) {
				visitDateS += " 白天";
			}
			visitDate.setText(visitDateS);

			patientName.setText(patientNameS);

			// Inside this branch csp is already "00025", so displayNo is shown unchanged.
			if (appServices.hospitalInfo.get("csp").equals("00025")) {
				cardNumber.setText(displayNo);
			// 卡号与手机号以#拼接(111#222)
			} else if("00033".equals(appServices.hospitalInfo.get("csp"))){
				// displayNo must contain a "#"; without one the array has a single element and
				// b[1] throws, ending loadData.
				String[] b = displayNo.split("#");
				cardNumber.setText(b[0]);
				phoneNumber.setText(b[1]);
			}else {
				cardNumber.setText(displayNo);
			}
			// 1:银行卡 2:诊疗ID 3、4:身份证
			if ("1".equals(cardType)) {
				cardTypeLabel.setText("银行卡：");
			} else if ("2".equals(cardType)) {
				cardTypeLabel.setText("诊疗ID：");
			} else if ("3".equals(cardType)) {// 身份证，显示绑定的手机号
				phoneLayout.setVisibility(View.VISIBLE);
				cardTypeLabel.setText("身份证：");
				phoneLabel.setText("与身份证绑定的手机号：");
			} else if ("4".equals(cardType)) {
				cardTypeLabel.setText("身份证：");
			}
			}else{
			// Branch for every csp other than "00025". It fills the same labels, but without
			// gender, and it keeps the order-number label.
			hospitalName.setText(hospitalNameS);
			deptName.setText(deptNameS);
			doctorName.setText(doctorNameS);

			if ("1".equals(regLevel)) {
				regLevelLabel.setText("主任医师");
			}
			if ("2".equals(regLevel)) {
				regLevelLabel.setText("副主任医师");
			}
			if ("3".equals(regLevel)) {
				regLevelLabel.setText("主治医师");
			}
			if ("4".equals(regLevel)) {
				regLevelLabel.setText("医师");
			}
			if ("5".equals(regLevel)) {
				regLevelLabel.setText("专家");
			}
			if ("6".equals(regLevel)) {
				regLevelLabel.setText("专病");
			}
			if ("18".equals(regLevel)) {
				regLevelLabel.setText("特殊门诊一");
			}
			if ("19".equals(regLevel)) {
				regLevelLabel.setText("特殊门诊二");
			}
			if ("20".equals(regLevel)) {
				regLevelLabel.setText("特殊门诊三");
			}

			if (regRemained != null && !"".equals(regRemained)) {
				remainedLabel.setText(regRemained);
			} else {
				remainedLabel.setText("--");
			}

			// Same parsing as the first branch: the length decides the format, and a failed parse
			// keeps the raw text.
			Date visitDateD = null;
			try {
				if (visitDateS.length() > 8) {
					visitDateD = dateFormat.parse(visitDateS);
				} else {
					visitDateD = compactDateFormat.parse(visitDateS);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (visitDateD != null) {
				visitDateS = dateFormat.format(visitDateD);
			}
			if ("1".equals(timeRegion)) {
				visitDateS += " 上午";
			} else if ("2".equals(timeRegion)) {
				visitDateS += " 下午";
			} else if ("3".equals(timeRegion)) {
				visitDateS += " 夜间";
			} else if ("4".equals(timeRegion)) {
				visitDateS += " 全天";
			} else if ("5".equals(timeRegion)) {
				visitDateS += " 白天";
			}
			visitDate.setText(visitDateS);

			patientName.setText(patientNameS);

			
			// In this branch csp is never "00025", so only the "00033" split or the plain display
			// can apply.
			if (appServices.hospitalInfo.get("csp").equals("00025")) {
				cardNumber.setText(displayNo);
			// 卡号与手机号以#拼接(111#222)
			} else if("00033".equals(appServices.hospitalInfo.get("csp"))){
				String[] b = displayNo.split("#");
				cardNumber.setText(b[0]);
				phoneNumber.setText(b[1]);
			}else {
				cardNumber.setText(displayNo);
			}
			// 1:银行卡 2:诊疗ID 3、4:身份证
			if ("1".equals(cardType)) {
				cardTypeLabel.setText("银行卡：");
			} else if ("2".equals(cardType)) {
				cardTypeLabel.setText("诊疗ID：");
			} else if ("3".equals(cardType)) {// 身份证，显示绑定的手机号
				phoneLayout.setVisibility(View.VISIBLE);
				cardTypeLabel.setText("身份证：");
				phoneLabel.setText("与身份证绑定的手机号：");
			} else if ("4".equals(cardType)) {
				cardTypeLabel.setText("身份证：");
			}
			// Takes the current card list from appServices, replacing whatever cardList held.
			cardList = appServices.getCardList();
			// This runs after the csp checks, so for "00033" the phone taken from displayNo is
			// replaced by the intent's telephone. The order-number row shows appServices.orderId,
			// not a phone number.
			phoneNumber.setText(telephone);
			contactValue.setText(appServices.orderId);
		}

	}
	}

	@Override
	public void bindListeners() {
		// The header's left button gets a RegistertradeFinishListener built with this activity.
		leftButton.setOnClickListener(new RegistertradeFinishListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the submit button has this activity as its listener, so it is the only id handled.
		switch (v.getId()) {
		// 提交预约
		case R.id.btn_yuyue_succeed:
			submitOrder();
			break;
		default:
			break;
		}
	}

}
