/*
 * Collects the fields for a signing request, checks them, posts them and moves to the result
 * screen on success. onCreate runs initViews, loadData and bindListeners in that order, because
 * loadData fills the views that initViews looks up. The user's name, document number, phone and
 * selected bank card come from the shared appServices object. Nationality and birthday keep the
 * value sent in each view's tag, while the text shows a readable form. The sign button validates
 * input and builds and posts the parameter list; onSuccess parses the reply, stores the returned
 * hosId in appServices.medicalId and opens BJSigningResultActivity.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.DatePickerDialog;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 北京医院-签约
 * 
 */
public class BJSigningActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		RadioGroup.OnCheckedChangeListener {

	private final static String TAG = BJSigningActivity.class.getSimpleName();

	/**
	 * Activity reference used for toasts, dialogs and intents created inside listener callbacks.
	 */
	private Context context = this;

	/**
	 * 性别
	 */
	private String sexText = "1";

	/**
	 * Filled from calendar only when the birthday view is clicked; month is zero-based as
	 * Calendar.MONTH returns it, which is the form DatePickerDialog takes.
	 */
	private int year, month, day;
	
	/**
	 * 日期显示格式
	 */
	SimpleDateFormat displayDateFormat;

	/**
	 * 日期TAG格式
	 */
	SimpleDateFormat tagDateFormat;

	private ArrayAdapter<String> bankCardAdapter;

	/**
	 * Created in loadData at the current time; a birthday click moves it to the shown date before
	 * the picker opens.
	 */
	private Calendar calendar;

	private TextView clientNameView,nationalityView;

	private TextView documentNoView;

	private EditText phoneView, ethnicView, contactNameView, contactPhoneView;

	private TextView bindCardView;

	private Button signingButton;

	/**
	 * 标题栏、按钮、文字
	 */
	private ActionBar actionBar;

	private View headView;

	private Button leftButton;

	private TextView titleView,documentTypeView;

	private RadioGroup genderGroup;

	/**
	 * Its text shows the date as yyyy-MM-dd and its tag holds the same date as yyyyMMdd, which is
	 * the form submitSigning sends.
	 */
	TextView birthdayView;

	/**
	 * 输入校验
	 * 
	 * @return 校验未通过时为true
	 */
	private boolean validateInput() {
		// Starts as failed and only the final else clears it, so only the first failing field
		// shows a toast and the later checks are skipped.
		boolean result = true;
		// Accepts exactly 11 digits whose first two are 13, 15 or 18: "13812345678" matches, while
		// "14712345678" or a 10-digit number fails.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		// An empty phone gets the same message as a malformed one.
		if (TextUtils.isEmpty(phoneView.getText().toString())) {
			Toast.makeText(context, "请输入11位正确的联系电话", Toast.LENGTH_SHORT).show();
		} else if (!p.matcher(phoneView.getText().toString()).matches()) {
			Toast.makeText(context, "请输入11位正确的联系电话", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(ethnicView.getText().toString())) {
			Toast.makeText(context, "请输入民族", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(contactNameView.getText().toString())) {
			Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(contactPhoneView.getText().toString())) {
			Toast.makeText(context, "请输入11位正确的联系人电话", Toast.LENGTH_SHORT).show();
		} else if (!p.matcher(contactPhoneView.getText().toString()).matches()) {
			Toast.makeText(context, "请输入11位正确的联系人电话", Toast.LENGTH_SHORT).show();
		} else {
			// Reached only when every check passes; the caller submits only on false.
			result = false;
		}
		return result;
	}

	/**
	 * 进行签约
	 */
	private void submitSigning() {
		// Every value is sent as a string pair; the card number is read from the bank card list
		// entry at appServices.selectedCardIndex, so that index must be within the list.
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("txnId", "1PRE020102"));
		paramList.add(new BasicNameValuePair("userId", appServices.getUserId()));
		paramList.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		paramList.add(new BasicNameValuePair("csp",
				appServices.hospitalInfo.get("csp") + ""));
		paramList.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo
				.get("hospitalId")));
		paramList.add(new BasicNameValuePair("cardNo",
				(String) appServices.getBankCardList()
						.get(appServices.selectedCardIndex).get("bankCardNo")));
		paramList.add(new BasicNameValuePair("idCard", documentNoView.getText().toString()));

		// 根据证件类型代码确定cardType
		String cardType = "Z";
		if (appServices.idenType.equals("01") || appServices.idenType.equals("02")) {
			cardType = "A";
		} else if (appServices.idenType.equals("08") || appServices.idenType.equals("03")) {
			cardType = "I";
		} else if (appServices.idenType.equals("49")) {
			cardType = "H";
		}  else if (appServices.idenType.equals("04")) {
			cardType = "F";
		} else if (appServices.idenType.equals("05") || appServices.idenType.equals("06")) {
			cardType = "B";
		} else if (appServices.idenType.equals("48") || appServices.idenType.equals("47") || appServices.idenType.equals("06")) {
			cardType = "G";
		}
		
		paramList.add(new BasicNameValuePair("cardType", cardType));
		paramList.add(new BasicNameValuePair("tel", phoneView
				.getText().toString()));
		paramList.add(new BasicNameValuePair("sex", sexText));
		paramList.add(new BasicNameValuePair("name", clientNameView.getText()
				.toString()));
		// Sends the nationality code held in the tag, "CN" by default or the code returned from
		// BJNationalActivity, not the displayed name.
		paramList.add(new BasicNameValuePair("nationality", (String)nationalityView.getTag()));
		paramList.add(new BasicNameValuePair("race", ethnicView.getText()
				.toString()));
		// Sends the eight-digit tag form of the birthday, not the dashed text.
		paramList.add(new BasicNameValuePair("birthday", (String)birthdayView.getTag()));
		paramList.add(new BasicNameValuePair("relationName", contactNameView
				.getText().toString()));
		paramList.add(new BasicNameValuePair("relationTel", contactPhoneView
				.getText().toString()));
		sendRequestWithCallback(paramList, this, context,
				"/makeBjyyContract.do", 1);
	}

	@Override
	public void onSuccess(Integer i, String optionName, String resultData) {
		super.onSuccess(i, optionName, resultData);
		// The status code picks the branch: -2 shows the network-timeout message, -1 the
		// data-error message, -3 returns silently and 0 parses the reply; any other value does
		// nothing.
		if (-2 == i.intValue()) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_net_timeout));
			return;
		}
		if (-1 == i.intValue()) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
			return;
		}
		if (-3 == i.intValue()) {

			return;
		}
		if (0 == i.intValue()) {
			// An empty reply is ignored and the user stays on this form.
			if (TextUtils.isEmpty(resultData))
				return;
			try {
				Map<String, Object> jsonToMap = JsonParser
					.parse(resultData);
				Map<String, Object> head = (Map<String, Object>) jsonToMap
						.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");
				// Stat "99" shows the server's result text in a dialog and leaves the form open.
				if ("99".equals(stat)) {
					DialogUtils.showMessageOk(context, result);
				} else {
					// Only when handleResponse returns false is the body read; the hosId saved
					// here is what BJSigningResultActivity shows as the medical id.
					if (!appServices.handleResponse(stat, result,
							context)) {
						Map<String, Object> oriBody = (Map<String, Object>) jsonToMap
								.get("body");
						appServices.medicalId = (String) oriBody
								.get("hosId");
						Intent intent = new Intent(context,
								BJSigningResultActivity.class);
						startActivity(intent);
						// Finishing removes this form from the back stack, so Back from the result
						// screen does not reopen it.
						finish();
					}
				}
			} catch (Exception e) {
				// Parsing or cast failures, such as a missing head or body map, are printed and
				// otherwise ignored; no dialog appears.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		clientNameView = (TextView) findViewById(R.id.tv_client_name);
		documentTypeView = (TextView) findViewById(R.id.tv_document_type);
		documentNoView = (TextView) findViewById(R.id.tv_document_no);
		phoneView = (EditText) findViewById(R.id.et_phone);
		genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
		nationalityView = (TextView) findViewById(R.id.tv_national);
		ethnicView = (EditText) findViewById(R.id.et_ethnic);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		contactNameView = (EditText) findViewById(R.id.et_contact_name);
		contactPhoneView = (EditText) findViewById(R.id.et_contact_phone);
		bindCardView = (TextView) findViewById(R.id.tv_bind_card);
		signingButton = (Button) findViewById(R.id.btn_signing);
		// The title bar is a separately inflated layout with no parent; loadData installs it as
		// the action bar's custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		// With DISPLAY_SHOW_CUSTOM as the only flag, the default title and home items are hidden
		// and only headView shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("签约");

		// Shows the bankCardNoEncrypt value of the selected card, while submitSigning sends that
		// card's bankCardNo value.
		bindCardView.setText((String) appServices.getBankCardList()
				.get(appServices.selectedCardIndex).get("bankCardNoEncrypt"));

		List<Map<String, Object>> list = appServices.getBankCardList();
		bankCardAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		bankCardAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// One entry per bank card in list order, so an adapter position equals an index into
		// getBankCardList.
		for (Map<String, Object> item : list) {
			bankCardAdapter.add((String) item.get("bankCardNoEncrypt"));
		}
		
		clientNameView.setText(appServices.customerName);
		documentTypeView.setText("身份证");
		documentNoView.setText(appServices.idenNo);
		phoneView.setText(appServices.cellPhone);
		tagDateFormat = new SimpleDateFormat("yyyyMMdd");
		displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		calendar = Calendar.getInstance();
		
		// The birthday starts as today's date until the user picks another.
		birthdayView.setText(displayDateFormat.format(calendar.getTime()));
		birthdayView.setTag(tagDateFormat.format(calendar.getTime()));
		nationalityView.setText("中国");
		// Default nationality code, replaced when onActivityResult receives a pick.
		nationalityView.setTag("CN");

	}

	@Override
	public void bindListeners() {
		signingButton.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(this);
		birthdayView.setOnClickListener(this);
		leftButton.setOnClickListener(new SigningCloseListener(this));
		nationalityView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request and result code must be 500; any other result leaves the current
		// nationality text and tag unchanged.
		if(500 == requestCode && 500 == resultCode) {
			String name = data.getStringExtra("name");
			// The "contact_id" extra is the code stored in the tag and later sent as nationality.
			String code = data.getStringExtra("contact_id");
			nationalityView.setText(name);
			nationalityView.setTag(code);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Until a button is checked, sexText keeps its initial "1". Afterwards it holds the code
		// "1" or "2".
		switch (checkedId) {
		case R.id.rb_male:
			sexText = "1";
			break;
		case R.id.rb_female:
			sexText = "2";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_national:
			Intent national = new Intent(context, BJNationalActivity.class);
			// Request code 500 is the one onActivityResult matches.
			startActivityForResult(national, 500);
			break;
		case R.id.tv_birthday:
			try {
				// Re-reads the displayed date so the picker opens on it; if parsing fails, the
				// calendar keeps its previous time.
				Date mDate = DateUtils.parseDashDate(birthdayView.getText().toString());
				calendar.setTime(mDate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(context, new SigningDateSetListener(this), year,
					month, day).show();
			break;
		// 签约
		case R.id.btn_signing:
			// validateInput returns true on failure, hence the negation.
			if (!validateInput()) {
				submitSigning();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_signing);

		// Order matters: views are looked up before loadData fills them, and listeners are
		// attached after the defaults are set.
		initViews();

		loadData();

		bindListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The position is used as an index into getBankCardList by submitSigning and by both
		// screens' card display.
		appServices.selectedCardIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
