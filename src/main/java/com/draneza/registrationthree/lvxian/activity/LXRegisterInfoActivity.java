/*
 * Shows the booking details for the doctor and clinic held in appServices, lets the user pick or
 * add a patient, builds extra form fields from server-sent XML, and then opens the confirmation
 * screen. onCreate runs initViews, loadData and bindListeners in that order. loadData starts a
 * chain of requests: the watch-detail response fills the visit info and triggers the patient
 * query, and the patient response triggers the widget query, whose XML becomes groupList and the
 * dynamic fields. groupList, regType, patientList and the appServices maps are the shared state.
 * Confirming either validates the dynamic fields and continues, or first submits a new patient and
 * continues from that response.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;
import com.draneza.registrationthree.lvxian.bean.DeptGroup;
import com.draneza.registrationthree.lvxian.bean.DoctorInfo;
import com.draneza.registrationthree.lvxian.bean.Option;
import com.draneza.registrationthree.my.addpron.ContactsActivity;
import com.draneza.registrationthree.util.PhoneValidator;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * One onClick serves every view registered with this in bindListeners; the radio groups,
 * add-patient button and dialogs use separate listener classes built with a reference back to this
 * activity.
 */
public class LXRegisterInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String logTag = LXRegisterInfoActivity.class
			.getSimpleName();

	/**
	 * Used as the context when inflating the action-bar head and when starting ContactsActivity.
	 */
	private Context context = this;

	/**
	 * Holds one DeptGroup per group element of the widget XML, rebuilt on every parse. goToAffirm,
	 * validateDynamicFields and buildDynamicFields each pick the first group whose title equals
	 * regType.
	 */
	private List<DeptGroup> groupList;

	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	private TextView departmentText;
	private TextView doctorText;
	private TextView visitDateText;
	private TextView clinicAddressText;
	private TextView appointTimeText;
	private TextView appointAddressText;
	private TextView feeText;
	private TextView sexLimitText;
	private TextView ageUpperText;
	private TextView ageLowerText;
	private TextView totalText;
	EditText phoneEdit;
	private LinearLayout durationLayout;
	private LinearLayout birthdayGroupLayout;
	private LinearLayout birthdayLayout;
	private ImageView phoneBookIcon;
	private LinearLayout bodyLayout;

	/**
	 * Patient birthdays from the server arrive as compact digits such as 19900215 and are re-shown
	 * through isoDateFormat as 1990-02-15.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	public static SimpleDateFormat isoDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Time slots from the watch-detail body, set only when isTimeDivision is "0"; showTimeDialog
	 * lists their "time" values.
	 */
	private List<Map<String, Object>> timeList;
	TextView patientNameText;
	TextView durationText;
	TextView addBirthdayText;
	TextView idenTypeText;
	TextView birthdayShowText;
	private LinearLayout idenTypeLayout;
	private EditText addPhoneEdit;
	private EditText addIdenNoEdit;
	private EditText addNameEdit;
	private Button confirmButton;
	private RadioGroup modeGroup;
	private LinearLayout noPatientLayout;
	private LinearLayout hasPatientLayout;
	private View headView;
	private ActionBar actionBar;
	private RadioGroup sexGroup;

	/**
	 * Matched against each DeptGroup title to choose which group of dynamic fields applies, and
	 * passed to the confirmation screen as "rgType".
	 */
	String regType = "0";
	List<Map<String, Object>> patientList;
	private String patientName = null;
	private String idenNo = null;
	/**
	 * Last four characters of the ID number, or the whole number when it is shorter, shown in
	 * brackets after the patient name.
	 */
	private String idenNoTail = null;
	/**
	 * Set when the patient name is tapped before any patients are loaded, so the patient response
	 * opens the picker once the list arrives.
	 */
	private boolean pendingPatientPick = false;

	@Override
	public void initViews() {
		// Inflated without a parent because loadData installs it as the action bar's custom view
		// rather than as part of the content layout.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		titleText = (TextView) headView.findViewById(R.id.tv_title);

		departmentText = (TextView) this.findViewById(R.id.tv_departmentName);
		doctorText = (TextView) this.findViewById(R.id.tv_doctorName);
		visitDateText = (TextView) this.findViewById(R.id.tv_jiuzhen_date);
		clinicAddressText = (TextView) this
				.findViewById(R.id.tv_jiuzhen_address);
		appointTimeText = (TextView) this.findViewById(R.id.tv_quhao_date);
		appointAddressText = (TextView) this.findViewById(R.id.tv_quhao_address);
		feeText = (TextView) this.findViewById(R.id.tv_register_money);
		sexLimitText = (TextView) this.findViewById(R.id.tv_sex_xianzhi);
		ageUpperText = (TextView) this.findViewById(R.id.tv_age_shangxian);
		ageLowerText = (TextView) this.findViewById(R.id.tv_age_xiaxian);
		totalText = (TextView) this.findViewById(R.id.tv_zonghaoyuan);
		patientNameText = (TextView) this.findViewById(R.id.tv_jiuzhenren);
		birthdayShowText = (TextView) this.findViewById(R.id.tv_birthday);
		phoneEdit = (EditText) this.findViewById(R.id.edt_phone);
		modeGroup = (RadioGroup) this.findViewById(R.id.rg_mode);
		birthdayGroupLayout = (LinearLayout) this.findViewById(R.id.lay_shengri);
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);

		noPatientLayout = (LinearLayout) this.findViewById(R.id.llNoPatient);
		hasPatientLayout = (LinearLayout) this.findViewById(R.id.llHasPatient);
		durationLayout = (LinearLayout) this.findViewById(R.id.llDuration);
		birthdayLayout = (LinearLayout) this.findViewById(R.id.lyt_birthday);
		idenTypeLayout = (LinearLayout) this.findViewById(R.id.lyt_idenType);
		durationText = (TextView) this.findViewById(R.id.tvDuration);
		addBirthdayText = (TextView) this.findViewById(R.id.tv_addbirthday);
		idenTypeText = (TextView) this.findViewById(R.id.tvAddIdenType);
		addPhoneEdit = (EditText) this.findViewById(R.id.etAddphone);
		addIdenNoEdit = (EditText) this.findViewById(R.id.etAddNum);
		addNameEdit = (EditText) this.findViewById(R.id.etAddName);

		sexGroup = (RadioGroup) this.findViewById(R.id.rg_sex);
		phoneBookIcon = (ImageView) this
				.findViewById(R.id.img_phongbook_fhsz);
		bodyLayout = (LinearLayout) this
				.findViewById(R.id.lay_body);

	}

	@Override
	public void loadData() {

		// The phone number here is filled from the selected patient's telephone and is
		// display-only.
		phoneEdit.setEnabled(false);

		// Created before queryWatchDetail so the later widget parse always has a list to clear and
		// fill.
		groupList = new ArrayList<DeptGroup>();

		actionBar = this.getSupportActionBar();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		actionBar.setCustomView(headView, lp);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		titleText.setText("预约信息");

		// The department/clinic label is only set when both maps have entries, giving text such as
		// "Dept/Clinic".
		if (appServices.departmentMap.size() != 0 && appServices.clinicMap.size() != 0) {
			departmentText.setText(appServices.departmentMap.get("departmentName") + "/"
					+ appServices.clinicMap.get("clinicName"));
			doctorText.setText(appServices.doctorMap.get("name") + "");
		}

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("添加就诊人");
		appServices.activityList.add(LXRegisterInfoActivity.this);
		// Starts the request chain; the visit info, patients and dynamic fields are all filled in
		// from onSuccess as responses come back.
		queryWatchDetail();

	}

	@Override
	public void bindListeners() {
		modeGroup.setOnCheckedChangeListener(new RegisterInfoCheckedListener(
				this));

		sexGroup.setOnCheckedChangeListener(new RegisterInfoSexListener(this));

		idenTypeLayout.setOnClickListener(this);
		durationLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);

		phoneBookIcon.setOnClickListener(this);
		patientNameText.setOnClickListener(this);

		leftButton.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		rightButton.setOnClickListener(new RegisterInfoAddPatientListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == 200) {
			goToAffirm();
		}
		if (20 == resultCode) {
			Bundle bundle = data.getExtras();
			String name = bundle.getString("bookname");
			addPhoneEdit.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		// The confirm branch depends on which patient layout is visible: with a patient shown, the
		// phone must be non-empty and the dynamic fields valid; with the add-patient form shown,
		// the form is submitted first; otherwise an error toast is shown.
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (hasPatientLayout.getVisibility() == View.VISIBLE) {
				if ("".equals(phoneEdit.getText().toString())) {
					Toast.makeText(LXRegisterInfoActivity.this, "手机号不能为空", 0)
							.show();
				} else {
					boolean flag = validateDynamicFields();
					if (flag) {
						goToAffirm();
					}
				}
			} else if (noPatientLayout.getVisibility() == View.VISIBLE) {
				submitAddPatient();
			} else {
				Toast.makeText(LXRegisterInfoActivity.this, "出现错误", 0).show();
			}
			break;

		case R.id.tv_jiuzhenren:
			// If patients have not been loaded yet, the query is sent and the picker is deferred
			// until the response via pendingPatientPick.
			if (patientList == null || patientList.size() == 0) {
				pendingPatientPick = true;
				queryPatients();
			} else {
				showPatientPicker();
			}
			break;
		case R.id.img_phongbook_fhsz:
			Intent i = new Intent(context, ContactsActivity.class);
			startActivityForResult(i, 100);
			break;
		case R.id.lyt_idenType:
			showIdenTypeDialog();
			break;
		case R.id.lyt_birthday:
			showBirthdayPicker();
			break;
		case R.id.llDuration:
			showTimeDialog();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/**
	 * Copies the watch-detail body into the visit fields. shiftDate is parsed as compact digits
	 * and reformatted with PlanAdapter.dateFormat; a parse failure leaves the date text empty but
	 * still lets the day-section label be appended.
	 */
	private void fillRegisterInfo(Map<String, Object> m) {
		Date theDate = null;

		try {
			theDate = PlanAdapter.compactDateFormat.parse((String) m
					.get("shiftDate"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateStr = theDate == null ? "" : PlanAdapter.dateFormat.format(theDate);

		// daySection codes 1 to 4 append morning, afternoon, night or whole-day labels; any other
		// value appends nothing.
		if ("1".equals(m.get("daySection"))) {
			dateStr += " 上午";
		} else if ("2".equals(m.get("daySection"))) {
			dateStr += " 下午";
		} else if ("3".equals(m.get("daySection"))) {
			dateStr += " 夜间";
		} else if ("4".equals(m.get("daySection"))) {
			dateStr += " 全天";
		}
		visitDateText.setText(dateStr);

		// Missing address, pickup time, pickup address and fee each show the "none yet" label
		// instead of the text "null".
		if (m.get("clinicAddress") == null) {
			clinicAddressText.setText("暂无");
		} else {
			clinicAddressText.setText(m.get("clinicAddress") + "");
		}

		if (m.get("getRegTime") == null) {
			appointTimeText.setText("暂无");
		} else {
			appointTimeText.setText(m.get("getRegTime") + "");
		}

		if (m.get("getRegAddress") == null) {
			appointAddressText.setText("暂无");
		} else {
			appointAddressText.setText(m.get("getRegAddress") + "");
		}

		if (m.get("regFee") == null) {
			feeText.setText("暂无");
		} else {
			// Appends "0" and the currency sign to the raw fee, so a regFee of 12.5 shows as
			// 12.50元.
			feeText.setText(m.get("regFee") + "0元");
		}

		totalText.setText(m.get("regTotal") + "");

		if (m != null) {
			// isTimeDivision "1" hides the slot row; "0" shows it and preselects the first slot,
			// recording its time under "time" in watchDetailMap; a missing or other value hides
			// it.
			if (m.containsKey("isTimeDivision")
					&& m.get("isTimeDivision").equals("1")) {
				durationLayout.setVisibility(View.GONE);
			} else if (m.containsKey("isTimeDivision")
					&& m.get("isTimeDivision").equals("0")) {
				durationLayout.setVisibility(View.VISIBLE);
				List<Map<String, Object>> datas = (List<Map<String, Object>>) m
						.get("timeList");
				// Only the first slot is read, so a non-null but empty timeList would throw here;
				// the exception is caught by onSuccess's outer handler.
				if (datas != null && datas.get(0) != null) {
					timeList = datas;
					String timeFrame = (String) datas.get(0).get("time");
					durationText.setText(timeFrame);
					if (appServices.watchDetailMap.containsKey("time")) {
						appServices.watchDetailMap.remove("time");
					}
					appServices.watchDetailMap.put("time", timeFrame);
				}
			} else {
				durationLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Walks the widget XML with a pull parser. Each group becomes a DeptGroup titled from its
	 * first attribute with its code from the "comment" attribute. Each requireEntry becomes a
	 * DoctorInfo whose doctorId holds the entrytype, name the entry name, hospital the memo (used
	 * as the field label) and title the validator. nameAndValue elements become Options with name
	 * and value as code. End tags attach finished objects to their parents. Returns false, with an
	 * empty groupList and a toast, on any exception.
	 */
	private boolean parseDynamicXml(String xml) {
		XmlPullParser pullParser = Xml.newPullParser();
		DeptGroup group = null;
		List<DoctorInfo> doctors = null;
		DoctorInfo doctor = null;
		Option option = null;
		List<Option> options = null;
		try {
			pullParser.setInput(new ByteArrayInputStream(
					xml.getBytes()), "utf-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Clearing at document start makes each parse replace the previous groups
					// instead of adding to them.
					groupList.clear();
					break;
				case XmlPullParser.START_TAG:
					if ("group".equals(pullParser.getName())) {
						group = new DeptGroup();
						doctors = new ArrayList<DoctorInfo>();
						// The first attribute becomes the title, which is what regType is compared
						// with.
						group.setTitle(pullParser.getAttributeValue(0));
						group.setCode(pullParser.getAttributeValue(
								pullParser.getNamespace(), "comment"));
					} else if ("requireEntry".equals(pullParser.getName())) {
						doctor = new DoctorInfo();
					} else if ("nameAndValue".equals(pullParser.getName())) {
						option = new Option();
					} else if ("entrytype".equals(pullParser.getName())) {
						doctor.setDoctorId(pullParser.nextText());
					} else if ("name".equals(pullParser.getName())) {
						// depth 4: name of the entry, depth 6: name of one of its options
						if (pullParser.getDepth() == 4)
						{
							doctor.setName(pullParser.nextText());
						} else if (pullParser.getDepth() == 6)
						{
							option.setName(pullParser.nextText());
						}
					} else if ("memo".equals(pullParser.getName())) {
						doctor.setHospital(pullParser.nextText());
					} else if ("validator".equals(pullParser.getName())) {
						doctor.setTitle(pullParser.nextText());
					} else if ("nameAndValues".equals(pullParser.getName())) {
						options = new ArrayList<Option>();
					} else if ("name".equals(pullParser.getName())) {
						option.setName(pullParser.nextText());
					} else if ("value".equals(pullParser.getName())) {
						option.setCode(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("group".equals(pullParser.getName())) {
						group.setDoctors(doctors);
						groupList.add(group);
						doctors = null;
						group = null;
					} else if ("requireEntry".equals(pullParser.getName())) {
						// An entry is attached only if one was started; doctors is non-null only
						// between a group's start and end tags.
						if (doctor != null) {
							doctors.add(doctor);
							doctor = null;
						}
					} else if ("nameAndValues".equals(pullParser.getName())) {
						if (options != null) {
							options.size();
							doctor.setOptions(options);
							options = null;
						}
					} else if ("nameAndValue".equals(pullParser.getName())) {
						if (option != null) {
							options.add(option);
							option = null;
						}
					}
					break;
				}
				eventType = pullParser.next();
			}
			return true;
		} catch (Exception e) {
			// Partial results are discarded so a failed parse leaves no half-built groups; the
			// caller skips buildDynamicFields when this returns false.
			groupList.clear();
			e.printStackTrace();
			Toast.makeText(this, "解析XML出现异常", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Builds "#"-separated labels of name and ID tail. With ID numbers 12345678 and 12, the text
	 * "A(5678)#B(12)#" splits into A(5678) and B(12); split drops the trailing empty piece. A
	 * patient with an empty name still adds a separator, so the list positions stay in step with
	 * patientList except at the end. The loop leaves idenNo and idenNoTail holding the last listed
	 * patient's values.
	 */
	private void showPatientPicker() {
		StringBuffer theOptions = new StringBuffer();
		if (patientList != null && patientList.size() > 0) {
			for (int i = 0; i < patientList.size(); i++) {
				if (!"".equals(patientList.get(i).get("name"))) {
					idenNo = (String) patientList.get(i).get("idenNo");
					if (idenNo.length() < 4) {
						idenNoTail = idenNo;
					} else {
						idenNoTail = idenNo.substring(idenNo.length() - 4);
					}
					theOptions.append(patientList.get(i).get("name") + "("
							+ idenNoTail + ")");
				}
				theOptions.append("#");
			}
		}

		String[] items = theOptions.substring(0).split("#");
		Dialog dlg = new AlertDialog.Builder(this).setTitle("")
				.setItems(items, new RegisterInfoPatientDialogListener(this, items))
				.create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	/**
	 * Does nothing unless hospital, department and doctor maps all have entries, in which case
	 * none of the screen's data is loaded. The response is handled in onSuccess by its path.
	 */
	private void queryWatchDetail() {
		if (this.appServices.hospitalMap.size() == 0 || this.appServices.departmentMap.size() == 0
				|| this.appServices.doctorMap.size() == 0) {
			return;
		}
		List localList = new ArrayList();
		localList.add(new BasicNameValuePair("txnId", "1GH0040"));
		localList.add(new BasicNameValuePair("userId", this.appServices.getUserId()));
		localList.add(new BasicNameValuePair("accessToken",
				this.appServices.getAccessToken()));
		localList.add(new BasicNameValuePair("hospitalId",
				(String) this.appServices.hospitalMap.get("hospitalId")));
		localList.add(new BasicNameValuePair("departmentId",
				(String) this.appServices.departmentMap.get("departmentId")));
		localList.add(new BasicNameValuePair("doctorId",
				(String) this.appServices.doctorMap.get("id")));
		localList.add(new BasicNameValuePair("scid",
				(String) this.appServices.clinicMap.get("scid")));
		// Concatenating with "" turns a missing csp into the text "null" rather than a null value.
		localList
				.add(new BasicNameValuePair("csp", this.appServices.hospitalMap.get("csp")+""));
		sendRequestWithCallback(localList, this, this,
				"/queryWatchDetail_lx.do", 1);
	}

	/**
	 * Sent after the watch-detail response and again when the patient name is tapped with no list
	 * loaded.
	 */
	private void queryPatients() {
		List localList = new ArrayList();
		localList.add(new BasicNameValuePair("txnId", "1GH0080"));
		localList.add(new BasicNameValuePair("csp", this.appServices.hospitalMap.get("csp")+""));
		localList.add(new BasicNameValuePair("userId", this.appServices.getUserId()));
		localList.add(new BasicNameValuePair("accessToken",
				this.appServices.getAccessToken()));
		localList.add(new BasicNameValuePair("hospitalId",
				(String) this.appServices.hospitalMap.get("hospitalId")));
		sendRequestWithCallback(localList, this, this, "/queryPatients_lx.do",
				1);
	}

	/**
	 * Requests the widget XML that describes the dynamic fields; updatedTm is sent empty.
	 */
	private void queryWidget() {
		List localList = new ArrayList();
		localList.add(new BasicNameValuePair("txnId", "1GH0045"));
		localList.add(new BasicNameValuePair("userId", this.appServices.getUserId()));
		localList.add(new BasicNameValuePair("accessToken",
				this.appServices.getAccessToken()));
		localList.add(new BasicNameValuePair("hospitalId",
				(String) this.appServices.hospitalMap.get("hospitalId")));
		localList.add(new BasicNameValuePair("updatedTm", ""));
		sendRequestWithCallback(localList, this, this, "/queryWidget_lx.do", 1);
	}

	/**
	 * Lists the certificate type labels from LXAddPatientsActivity; the chosen one is handled by
	 * RegisterInfoFxDialogListener.
	 */
	private void showIdenTypeDialog() {
		Dialog localDialog = new AlertDialog.Builder(this).setItems(
				LXAddPatientsActivity.idenTypes,
				new RegisterInfoFxDialogListener(
						this)).create();
		localDialog.show();
	}

	/**
	 * Joins the slot times with "#" between them; with no slots, splitting the empty string gives
	 * a single blank item.
	 */
	private void showTimeDialog() {
		StringBuffer options = new StringBuffer();
		if (timeList != null && timeList.size() > 0) {
			for (int i = 0; i < timeList.size(); i++) {
				options.append(timeList.get(i).get("time"));
				if ((i + 1) != timeList.size()) {
					options.append("#");
				}
			}
		}
		String[] items = options.toString().split("#");
		Dialog dlg = new AlertDialog.Builder(this).setItems(items,
				new RegisterInfoTimeDialogListener(this, items)).create();
		dlg.show();
	}

	/**
	 * Created when the activity is, so the birthday picker opens on that day.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * The picked date is handled by RegisterInfoDateListener.
	 */
	private void showBirthdayPicker() {
		DatePickerDialog dpd = new DatePickerDialog(this,
				new RegisterInfoDateListener(
						this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	/**
	 * Sends the group matching regType (omitted if none matches) and regType itself to the
	 * confirmation screen. This activity stays open underneath.
	 */
	private void goToAffirm() {

		DeptGroup targetGroup = null;
		for (int i = 0; i < groupList.size(); i++) {
			if (regType.equals(groupList.get(i).getTitle())) {
				targetGroup = groupList.get(i);
				break;
			}
		}
		Intent intent = new Intent(LXRegisterInfoActivity.this,
				LXRegistrationAffirmActivity.class);
		Bundle bundle = new Bundle();
		if (targetGroup != null) {
			bundle.putSerializable("group", targetGroup);
		}
		bundle.putString("rgType", regType);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Defaults sent with a new patient; gender may be changed through the sex radio group's
	 * listener.
	 */
	String gender = "1";
	private String idenType = "1";
	private String birthday = "";

	/**
	 * Checks name, ID number and phone for emptiness in that order, showing a toast for the first
	 * one missing, then the dynamic fields, then the mobile number format. Only when all pass is
	 * the addPatient request sent.
	 */
	private void submitAddPatient() {
		String name = addNameEdit.getText().toString();
		String idenNo = addIdenNoEdit.getText().toString();
		String phone = addPhoneEdit.getText().toString();
		if ("".equals(name)) {
			Toast.makeText(LXRegisterInfoActivity.this, "姓名不能为空", 0).show();
		} else if ("".equals(idenNo)) {
			Toast.makeText(LXRegisterInfoActivity.this, "证件号不能为空", 0).show();
		} else if ("".equals(phone)) {
			Toast.makeText(LXRegisterInfoActivity.this, "电话号码不能为空", 0).show();
		} else {
			boolean flag = validateDynamicFields();
			if (flag) {
				if (phone == null || !PhoneValidator.isMobileNumber(phone)) {
					Toast.makeText(LXRegisterInfoActivity.this, "接收短信手格式不正确",
							0).show();
				} else {
					List localList = new ArrayList();
					localList
							.add(new BasicNameValuePair("txnId", "1PRE010005"));
					localList.add(new BasicNameValuePair("userId",
							this.appServices.getUserId()));
					localList.add(new BasicNameValuePair("accessToken",
							this.appServices.getAccessToken()));
					localList.add(new BasicNameValuePair("clientKey", "204"));
					localList.add(new BasicNameValuePair("hospitalId",
							(String) this.appServices.hospitalMap.get("hospitalId")));
					localList.add(new BasicNameValuePair("name", name));
					// map the selected certificate type label to its server code
					String temp = idenTypeText.getText().toString();
					// A label matching none of these leaves idenType at its previous value,
					// initially "1".
					if (temp.equals("身份证")) {
						idenType = "1";
					} else if (temp.equals("户口本")) {
						idenType = "2";
					} else if (temp.equals("军官证")) {
						idenType = "3";
					} else if (temp.equals("护照")) {
						idenType = "4";
					} else if (temp.equals("台胞证")) {
						idenType = "5";
					} else if (temp.equals("其它")) {
						idenType = "99";
					}
					localList.add(new BasicNameValuePair("csp", this.appServices.hospitalMap.get("csp")+""));
					localList.add(new BasicNameValuePair("mediType", idenType));
					localList.add(new BasicNameValuePair("mediNo", idenNo));
					localList.add(new BasicNameValuePair("patientId", ""));
					localList.add(new BasicNameValuePair("ensCardId", ""));
					localList.add(new BasicNameValuePair("telephone", phone));
					localList.add(new BasicNameValuePair("patientType", "2"));
					localList.add(new BasicNameValuePair("placeholder", "{}"));

					// Converts the shown birthday from PlanAdapter.dateFormat to compact digits;
					// if it cannot be parsed, for example when no date was picked, the raw label
					// text is sent instead.
					birthday = addBirthdayText.getText().toString();
					try {
						birthday = PlanAdapter.compactDateFormat
								.format((PlanAdapter.dateFormat.parse(birthday)));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					localList.add(new BasicNameValuePair("birthday", birthday));
					localList.add(new BasicNameValuePair("gender", gender));
					sendRequestWithCallback(localList, this, this,
							"/addPatient_com.do", 1);
				}
			}
		}
	}

	/**
	 * Builds the current patient from the form fields and the values sent with the request, not
	 * from the server response, marks it with ordered "2", and proceeds to confirmation.
	 */
	private void onAddPatientSuccess() {
		Map<String, Object> patient = new HashMap<String, Object>();
		String name = addNameEdit.getText().toString();
		String idenNo = addIdenNoEdit.getText().toString();
		String phone = addPhoneEdit.getText().toString();
		patient.put("name", name);
		patient.put("idenType", idenType);
		patient.put("idenNo", idenNo);
		patient.put("gender", gender);
		patient.put("telephone", phone);
		patient.put("birthday", birthday);
		patient.put("ordered", "2");
		patient.put("hospitalId", this.appServices.hospitalMap.get("hospitalId"));
		patient.put("hospitalName", this.appServices.hospitalMap.get("hospitalName"));
		// Both appServices fields end up referring to the same map.
		this.appServices.patientMap = this.appServices.patient = patient;
		goToAffirm();
	}

	/**
	 * Only entries of type "0" (text inputs) are checked; their entered value is read from the
	 * department field and an empty or null value stops with a toast naming the entry's label.
	 * With no matching group or no entries the check passes.
	 */
	private boolean validateDynamicFields() {
		DeptGroup group = null;
		for (int i = 0; i < groupList.size(); i++) {
			if (regType.equals(groupList.get(i).getTitle()))
			{
				group = groupList.get(i);
				break;
			}
		}
		if (group != null && group.getDoctors() != null
				&& group.getDoctors().size() > 0) {
			int doctorNum = group.getDoctors().size();
			for (int j = 0; j < doctorNum; j++) {
				DoctorInfo info = group.getDoctors().get(j);
				// text entries ("0") must be filled in
				if ("0".equals(info.getDoctorId())) {
					if (info.getDepartment() == null
							|| "".equals(info.getDepartment())) {
						Toast.makeText(
								LXRegisterInfoActivity.this,
								info.getHospital() + "不能为空",
								0).show();
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Rebuilds the dynamic field area for the group matching regType; with no groups parsed it
	 * returns before touching the layout. Each entry inflates layout_dynamic and moves just the
	 * needed child into lldynamicMain, since a view already inside a parent cannot be added to
	 * another one.
	 */
	final void buildDynamicFields() {
		if (groupList.size() == 0) {
			return;
		}
		DeptGroup group = null;
		for (int i = 0; i < groupList.size(); i++) {
			if (regType.equals(groupList.get(i).getTitle())) {
				group = groupList.get(i);
				break;
			}
		}

		LinearLayout lldynamicMain = (LinearLayout) findViewById(R.id.lldynamicMain);
		// Clearing first keeps repeated calls from stacking duplicate fields.
		lldynamicMain.removeAllViews();
		if (group != null && group.getDoctors() != null
				&& group.getDoctors().size() > 0) {
			int doctorNum = group.getDoctors().size();
			for (int j = 0; j < doctorNum; j++) {
				View view = View
						.inflate(this, R.layout.layout_dynamic, null);
				EditText etInput = (EditText) view.findViewById(R.id.etInput);
				LinearLayout llSpinner = (LinearLayout) view
						.findViewById(R.id.llSpinner);
				TextView tvSpinnerName = (TextView) view
						.findViewById(R.id.tvSpinnerName);
				TextView tvSpinnerValue = (TextView) view
						.findViewById(R.id.tvSpinnerValue);
				DoctorInfo info = group.getDoctors().get(j);
				// entry type "0" is a text input, "2" a selection list
				if ("0".equals(info.getDoctorId())) {
					// The hint is the "please enter" prompt followed by the entry's label;
					// InputWatcher receives the entry so typed text can be stored on it.
					etInput.setHint("请输入" + info.getHospital());
					etInput.setKeyListener(new DigitsKeyListener(false, true));
					etInput.addTextChangedListener(new InputWatcher(this, info));
					etInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
					((ViewGroup) etInput.getParent()).removeView(etInput);
					lldynamicMain.addView(etInput);
				} else if ("2".equals(info.getDoctorId())) {
					tvSpinnerName.setText(info.getHospital());
					// The first option is preselected and its code stored in department, so a
					// selection entry always has a value unless its option list is empty.
					if (info.getOptions() != null && info.getOptions().size() > 0) {
						String code = info.getOptions().get(0).getCode();
						tvSpinnerValue
								.setText(info.getOptions().get(0).getName());
						info.setDepartment(code);

						llSpinner
								.setOnClickListener(new RegisterInfoDoctorClickListener
										(
												this, tvSpinnerValue, info));
					}
					((ViewGroup) etInput.getParent()).removeView(llSpinner);
					lldynamicMain.addView(llSpinner);
				} else {
					Toast.makeText(
							LXRegisterInfoActivity.this,
							"发现新类型控件，type：" + info.getDoctorId(), 0)
							.show();
				}
			}
		}
	}

	/**
	 * Called from the selection row's click listener. Joins the option names with "#" for a dialog
	 * titled with the entry's label; the listener gets the value TextView, the joined names and
	 * the entry. The entry's option list must be non-null, since the loop reads its size.
	 */
	public void showDynamicOptions(final TextView tvOption,
			final DoctorInfo info) {
		StringBuffer theOptions = new StringBuffer();
		for (int i = 0; i < info.getOptions().size(); i++) {
			theOptions.append(info.getOptions().get(i).getName());
			if ((i + 1) != info.getOptions().size()) {
				theOptions.append("#");
			}
		}
		String[] items = theOptions.toString().split("#");
		Dialog dlg = new AlertDialog.Builder(this)
				.setTitle(info.getHospital())
				.setItems(items,
						new RegisterInfoDialogListener(this, tvOption,
								theOptions, info)).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	/**
	 * The status code picks the path: -2 and -1 show timeout and data-error alerts, -3 is ignored,
	 * and 0 parses the JSON. For 0, handleResponse checks the head's stat and result and ends
	 * handling when it returns true; otherwise the body is routed by request path.
	 */
	@Override
	public void onSuccess(Integer paramInt, String paramString1,
			String response) {
		super.onSuccess(paramInt, paramString1, response);

		if (-2 == paramInt.intValue()) {
			DialogUtils
					.showAlert(
							this,
							getResources().getString(
									R.string.exception_net_timeout));
		} else if (-1 == paramInt.intValue()) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == paramInt.intValue()) {
			return;
		} else if (paramInt.intValue() == 0) {
			if (!TextUtils.isEmpty(response)) {
				try {
					Map hashMap = JsonParser.parse(response);
					Map head = (Map) hashMap.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					if (this.appServices.handleResponse(stat, result, this)) {
						return;
					}
					Map body = (Map) hashMap.get("body");
					if ("/queryWatchDetail_lx.do".equals(paramString1)) {

						// One body map is shared by four appServices fields, so a change through
						// any of them is seen through all.
						appServices.watchDetailMap = appServices.registerParams = appServices.orderInfo = appServices.timeInfo = body;
						fillRegisterInfo(body);
						queryPatients();
					} else if ("/queryPatients_lx.do".equals(paramString1)) {
						JSONArray patientlistTemp = (JSONArray) body
								.get("patientList");
						// With no patients the add-patient form replaces the patient display;
						// otherwise the first patient becomes the current one.
						if (patientlistTemp == null || patientlistTemp.isEmpty()) {
							Toast.makeText(LXRegisterInfoActivity.this,
									"没有就诊人", 0).show();
							noPatientLayout.setVisibility(View.VISIBLE);
							hasPatientLayout.setVisibility(View.GONE);
						} else {
							noPatientLayout.setVisibility(View.GONE);
							hasPatientLayout.setVisibility(View.VISIBLE);
							patientList = (List<Map<String, Object>>) body
									.get("patientList");
							appServices.patientMap = appServices.patient = patientList.get(0);

							patientName = (String) patientList.get(0).get(
									"name");

							idenNo = (String) patientList.get(0).get("idenNo");
							if (idenNo.length() < 4) {
								idenNoTail = idenNo;
							} else {
								idenNoTail = idenNo.substring(idenNo.length() - 4);
							}

							patientNameText.setText(patientName + "(" + idenNoTail
									+ ")");
							String birthdayRaw = (String) patientList.get(0).get(
									"birthday");
							// A birthday that does not parse as compact digits throws, and the
							// outer catch then skips the phone, the birthday-row choice and the
							// widget query.
							if (!TextUtils.isEmpty(birthdayRaw)) {
								Date birthdayTemp = LXRegisterInfoActivity.compactDateFormat
										.parse(birthdayRaw);
								String releaseDateTemp = LXRegisterInfoActivity.isoDateFormat
										.format(birthdayTemp);
								birthdayShowText.setText(releaseDateTemp);
							}
							phoneEdit.setText((CharSequence) patientList.get(0).get(
									"telephone"));
							// ordered "1" hides the birthday row and "2" shows it; a patient
							// without "ordered" throws and lands in the outer catch.
							if (appServices.patientMap.get("ordered").equals("1")) {
								birthdayGroupLayout.setVisibility(View.GONE);
							} else if (appServices.patientMap.get("ordered").equals("2")) {
								birthdayGroupLayout
										.setVisibility(View.VISIBLE);
							}
						}
						// Also runs when the list came back empty, then showing a single blank
						// item.
						if (pendingPatientPick) {
							showPatientPicker();
						}

						// The widget query runs whether or not any patients came back.
						queryWidget();
					} else if ("/addPatient_com.do".equals(paramString1)) {
						onAddPatientSuccess();
					} else if ("/queryWidget_lx.do".equals(paramString1)) {
						// Concatenation turns a missing widget into the text "null", so only an
						// empty string triggers the empty toast.
						String widgetInfo = "" + body.get("widget");
						String updatedTm = "" + body.get("updatedTm");
						if ((updatedTm == null) || ("".equals(widgetInfo))) {
							Toast.makeText(LXRegisterInfoActivity.this,
									"动态组件返回为空", 0).show();
						} else {
							boolean isParse = parseDynamicXml(widgetInfo);
							if (isParse) {
								buildDynamicFields();
							}
							// The body is made visible even when parsing failed, just without
							// dynamic fields.
							bodyLayout.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					// Any failure while handling a response is printed and swallowed, leaving the
					// screen as it was.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews looks views up, and loadData relies on the
		// views initViews found.
		setContentView(R.layout.activity_lx_register_info);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}

}
