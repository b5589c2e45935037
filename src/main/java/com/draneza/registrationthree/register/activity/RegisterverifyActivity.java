/*
 * Confirmation screen for a registration order. It fills labels from the hospital, department,
 * doctor, schedule and patient maps held in appServices. The pay button sends a form request with
 * txnId 1GH1007 to /orderVerify_fh.do, and the reply comes back in onSuccess. There, when
 * appServices.handleResponse returns false, the hospital is stored in the local hospital table
 * unless a matching row already exists, and, if the body carries an orderId, the id and amount are
 * kept in appServices and CardpayActivity opens. onCreate must run initViews before loadData and
 * bindListeners, because both use the views it looks up; cardList is set by fillViews and read by
 * submitRegistration.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.database.DbSingleton;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.activity.CardpayActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号交易确认页面
 */
public class RegisterverifyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Labels on the confirmation layout, looked up in initViews and written by fillViews.
	 */
	private TextView shouldFeeText, hospitalNameText, headerText, departmentNameText,
			doctorNameText, rankText, remainedText, visitDateText, cardNumText,
			phoneText, patientIdText, patientNameText;
	private Button payButton;
	
	/**
	 * Title bar inflated on its own and installed as the ActionBar custom view in loadData;
	 * leftButton and titleText live inside it, not in the content layout.
	 */
	private View headView;
	private Button leftButton;
	private TextView titleText;
	private Context context = this;
	private ActionBar actionBar;

	// some date format utils
			public static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			/**
			 * Used to parse visitDt values longer than 8 characters and to format the visit date
			 * shown on screen.
			 */
			public static SimpleDateFormat dashedDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			
			/**
			 * Card list of the current patient; entry 0 is the card shown and submitted. It is set
			 * in fillViews, so submitRegistration relies on fillViews having run first.
			 */
			List<Map<String,Object>> cardList;
	
			/**
			 * True only when both JSON strings have hospitalId and hospitalName and both pairs of
			 * values are equal; a missing key in either string gives false, and malformed JSON
			 * throws JSONException to the caller, where hasHospital catches it.
			 */
			private boolean isSameHospital(String hospital, String hospitalFavor)
					throws JSONException {
				JSONObject hospital_o = new JSONObject(hospital);
				JSONObject favorHospital_o = new JSONObject(hospitalFavor);
				if (hospital_o.has("hospitalId") && favorHospital_o.has("hospitalId")) {
					if (hospital_o.getString("hospitalId").equals(
							favorHospital_o.getString("hospitalId"))) {

					} else {
						return false;
					}
				} else {
					return false;
				}
				if (hospital_o.has("hospitalName")
						&& favorHospital_o.has("hospitalName")) {
					if (hospital_o.getString("hospitalName").equals(
							favorHospital_o.getString("hospitalName"))) {

					} else {
						return false;
					}
				} else {
					return false;
				}
				return true;
			}
	
	/**
	 * 向服务器提交
	 */
	private void submitRegistration() {
		// Form fields for the order verification request; card number, patient id, card number and
		// telephone come from cardList entry 0, and the patient name from appServices.patient.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1GH1007"));
		params.add(new BasicNameValuePair("hospitalId",
				(String)appServices.hospital.get("hospitalId")));
		params.add(new BasicNameValuePair("hospitalName", (String)appServices.hospital
				.get("hospitalName")));
		params.add(new BasicNameValuePair("cardType", appServices.cardType));
		params.add(new BasicNameValuePair("cardNum",
				(String)cardList.get(0).get("uniqueNo")));
		params.add(new BasicNameValuePair("patientId", (String)cardList.get(0)
				.get("patientId")));
		params.add(new BasicNameValuePair("patientName", (String)appServices.patient
				.get("name")));
		params.add(new BasicNameValuePair("cardNo",
				(String)cardList.get(0).get("cardNum")));
		params.add(new BasicNameValuePair("telephone",
				(String)cardList.get(0).get("telephone")));
		// A second-level department id, when present, is sent instead of the top-level one; the
		// department name below follows the same rule on its own key.
		if (appServices.department.get("sedepartmentId") != null) {
			params.add(new BasicNameValuePair("departmentId", (String)appServices.department
					.get("sedepartmentId")));
		} else {
			params.add(new BasicNameValuePair("departmentId", (String)appServices.department
					.get("departmentId")));
		}
		if (appServices.department.get("sedepartmentName") != null) {
			params.add(new BasicNameValuePair("deptName", (String)appServices.department
					.get("sedepartmentName")));
		} else {
			params.add(new BasicNameValuePair("deptName", (String)appServices.department
					.get("departmentName")));
		}
		params.add(new BasicNameValuePair("regLevel",
				(String)appServices.schedule.get("regLevel")));
		Date date_visit = null;
		try {
			// The schedule holds visitDt as yyyy-MM-dd or yyyyMMdd but the request wants yyyyMMdd.
			// parse(String) stops once the pattern is matched, so the appended space is ignored.
			date_visit = (appServices.schedule.get("visitDt").toString().length() > 8
					? dashedDateFormat : compactDateFormat)
					.parse((String)appServices.schedule.get("visitDt") + " ");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String visitDt_json = compactDateFormat.format(date_visit);
		params.add(new BasicNameValuePair("visitDate", visitDt_json));
		params.add(new BasicNameValuePair("regId",
				(String)appServices.schedule.get("regId")));
		params.add(new BasicNameValuePair("doctorLevel",
				(String)appServices.doctor.get("doctorLevel")));
		params.add(new BasicNameValuePair("doctorId",
				(String)appServices.doctor.get("doctorId")));
		params.add(new BasicNameValuePair("doctorName",
				(String)appServices.doctor.get("doctorName")));
		params.add(new BasicNameValuePair("timeRegion",
				(String)appServices.schedule.get("timeRegion")));
		params.add(new BasicNameValuePair("regFee",
				(String)appServices.schedule.get("regFee")));
		params.add(new BasicNameValuePair("treatFee",
				(String)appServices.schedule.get("treatFee")));
		params.add(new BasicNameValuePair("otherFee",
				(String)appServices.schedule.get("otherFee")));
		// isRegFee 0 maps to registerType 1 and isRegFee 1 to registerType 2; any other value
		// sends no registerType field.
		if ("0".equals(appServices.hospital.get("isRegFee"))) {
			params.add(new BasicNameValuePair("registerType", "1"));
		} else if ("1".equals(appServices.hospital.get("isRegFee"))) {
			params.add(new BasicNameValuePair("registerType", "2"));
		}
		// The server reply is delivered to this activity's onSuccess.
		sendRequestWithCallback(params, this, this, "/orderVerify_fh.do",
				1);

	}
	
	
	/**
	 * Writes every label from appServices; runs from loadData during onCreate and again from
	 * onStart, so changes made in appServices while the screen was hidden show on return.
	 */
	private void fillViews() {
		if (appServices.patient != null) {
			headerText
			.setText("为" + appServices.patient.get("name") + "支付挂号的费用");

			// The fee gets a fixed .00 suffix, so a regFee of 15 reads 15.00元.
			shouldFeeText.setText((CharSequence)appServices.schedule.get("regFee") + ".00元");
			hospitalNameText.setText("" + appServices.hospital.get("hospitalName"));
			// departmentLevel 1 shows the second-level department name and 0 the top-level one;
			// any other value leaves the label unchanged.
			if (appServices.departmentLevel.equals("1")) {
				departmentNameText.setText((String)appServices.department
						.get("sedepartmentName"));
			} else if (appServices.departmentLevel.equals("0")) {
				departmentNameText.setText((CharSequence)appServices.department
						.get("departmentName"));
			}
			doctorNameText.setText("" + appServices.doctor.get("doctorName"));
			String regLevel = (String)appServices.schedule.get("regLevel");
			// regLevel codes 01 to 04 map to rank titles; any other code leaves the label
			// unchanged.
			if ("01".equals(regLevel)) {
				rankText.setText("主任医师");
			}
			if ("02".equals(regLevel)) {
				rankText.setText("副主任医师");
			}
			if ("03".equals(regLevel)) {
				rankText.setText("主治医师");
			}
			if ("04".equals(regLevel)) {
				rankText.setText("医师");
			}
		}
		remainedText.setText("" + appServices.schedule.get("regRemained"));

		// Uses the same length test as submitRegistration: a value longer than 8 characters is
		// read as dashed, otherwise as compact, and the result is always shown dashed.
		Date visitDate = null;
		try {
			if (appServices.schedule.get("visitDt").toString().length() > 8) {
				visitDate = dashedDateFormat.parse((String)appServices.schedule
						.get("visitDt") + " ");
			} else {
				visitDate = compactDateFormat.parse((String)appServices.schedule.get("visitDt")
						+ " ");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A failed parse leaves the date text empty, and the time-of-day suffix can still be
		// appended to it.
		String visitDt_text = visitDate == null ? "" : dashedDateFormat.format(visitDate);
		// 01-上午 02-下午 03-夜间
		if ("01".equals(appServices.schedule.get("timeRegion"))) {
			visitDt_text += " 上午";
		} else if ("02".equals(appServices.schedule.get("timeRegion"))) {
			visitDt_text += " 下午";
		} else if ("03".equals(appServices.schedule.get("timeRegion"))) {
			visitDt_text += " 夜间";
		}
		visitDateText.setText(visitDt_text);
		patientNameText.setText((CharSequence)appServices.patient.get("name"));
		// Keeps the patient's card list for submitRegistration as well as showing its first entry.
		cardList = (List<Map<String,Object>>)appServices.patient.get("cardList");
		cardNumText.setText((CharSequence)cardList.get(0).get("cardNum"));
		patientIdText.setText((String)cardList.get(0).get("patientId"));
		phoneText.setText((String)cardList.get(0).get("telephone"));

	}
	
	@Override
	public void onSuccess(Integer totalCount, String statusCode, String data) {
		super.onSuccess(totalCount, statusCode, data);
		
		// Negative counts are handled before any parsing: -2 and -1 show alert strings and -3 does
		// nothing. Only a count of 0 with non-empty data is parsed.
		if (-2 == totalCount) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
			// 服务器连接超时
		} else if (-1 == totalCount) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == totalCount) {
			// -3 不做处理
		} else if (totalCount == 0 && !TextUtils.isEmpty(data)) {
			try {
				// Expects a head map with stat and result, and a body map on success; any missing
				// key or bad cast throws, and the exception is caught below and only printed.
				Map<String,Object> json = JsonParser.parse(data);
				Map<String,Object> head = (Map<String,Object>) json.get("head");
				String stat = (String)head.get("stat");
				String result = (String)head.get("result");

				if (!appServices.handleResponse(stat, result, this)) {

					// The hospital is recorded before the orderId check, so it is saved even when
					// no payment screen opens.
					saveHospital();
					Map<String,Object> body = (Map<String,Object>) json.get("body");
					// The payment screen opens only when the body has an orderId. The id and
					// amount are kept in AppSession; the amount also goes in the Intent, where it is read.
					if (body.get("orderId") != null) {
						appServices.orderId = (String)body.get("orderId");
						appServices.amount = (String)body.get("amount");
						startActivity(new Intent(this,
								CardpayActivity.class).putExtra("amount", appServices.amount));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}

	@Override
	public void initViews() {
		// Header views come from the separately inflated layout; the others come from
		// activity3_registera_pay, which onCreate must set first.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
		payButton = (Button) findViewById(R.id.btn_registera_pay);
		hospitalNameText = (TextView) findViewById(R.id.tv_hospital_names);
		departmentNameText = (TextView) findViewById(R.id.tv_outpatient_names);
		rankText = (TextView) findViewById(R.id.tv_rank_outcall);
		remainedText = (TextView) findViewById(R.id.tv_haoyuan_surplus);
		visitDateText = (TextView) findViewById(R.id.tv_jiuzhen_date);
		patientNameText = (TextView) findViewById(R.id.tv_jiuzhen_person);
		cardNumText = (TextView) findViewById(R.id.tv_bank_card);
		patientIdText = (TextView) findViewById(R.id.tv_jiuzhen_card);
		phoneText = (TextView) findViewById(R.id.tv_registert_phong);

		doctorNameText = (TextView) findViewById(R.id.tv_doctor_names);
		headerText = (TextView) findViewById(R.id.tv_patient_name);
		shouldFeeText = (TextView) findViewById(R.id.tv_should_fee);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// The inflated header fills the ActionBar and is centered; passing only
		// DISPLAY_SHOW_CUSTOM drops the default title display.
		actionBar.setCustomView(headView,
				new ActionBar.LayoutParams(
						ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.FILL_PARENT, 
						Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("交易确认");
		fillViews();
	}

	@Override
	public void bindListeners() {
		payButton.setOnClickListener(this);
		
		leftButton.setOnClickListener(new RegisterverifyFinishListener(this));
	}


	// 保存当前医院，已存在时不重复插入
	public boolean saveHospital() {
		// Returns true only when a new row was inserted. An existing match shows a toast and
		// returns false, as does an insert that returns 0 or throws. The hospital is stored as the
		// toString text of its map under the current user id, and the database is closed in every
		// case.
		boolean insertSuccess = false;
		if (hasHospital()) {
			Toast.makeText(this, "插入医院已存在", Toast.LENGTH_SHORT).show();
		} else {
			String hsp = appServices.hospital.toString();
			DbSingleton dbSingleton = DbSingleton.getInstance(this);
			try {
				if (dbSingleton.executeInsert(
						"insert into hospital (userId,hospitalJSON) values (?,?)",
						new String[] { appServices.getUserId(), hsp }) == 0) {
					Toast.makeText(RegisterverifyActivity.this, "插入失败",
							Toast.LENGTH_SHORT).show();
				} else {
					insertSuccess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbSingleton.close();
			}
		}
		return insertSuccess;

	}

	// 是否存在过
	public boolean hasHospital() {
		// Checks at most the ten newest rows of this user (ordered by _id descending) and stops at
		// the first that matches the current hospital by id and name. With 14 rows, maxRow is 10
		// and the four oldest are never read, so a match among them counts as absent. Any
		// exception yields false.
		boolean hasHsp = false;
		// 准备从数据库中返回数据
		String userId = appServices.getUserId();
		DbSingleton dbSingleton = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = dbSingleton.query("hospital", new String[] { "userId",
					"hospitalJSON" }, " userId=? ", new String[] { userId },
					null, null, " _id desc ");
			if (null != cursor) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					int maxRow =  cursor.getCount();
					if (cursor.getCount() > 10) {
						maxRow = 10;
					}
					for (int i = 0; i < maxRow; i++) {
						String fav = cursor.getString(cursor
								.getColumnIndex("hospitalJSON"));
						if (isSameHospital(fav, appServices.hospital.toString())) {
							hasHsp = true;
							break;
						}
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbSingleton.close();
		}
		return hasHsp;

	}


	@Override
	public void onClick(View v) {
		// Only the pay button is handled; any other view id does nothing.
		switch (v.getId()) {
		case R.id.btn_registera_pay:// 支付
			
			submitRegistration();

			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_registera_pay);
		
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	protected void onStart() {
		// Refreshes the labels each time the screen becomes visible.
		super.onStart();fillViews();
	}

}
