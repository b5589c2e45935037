/*
 * Collects a name, sex, birthday, bank card and SMS phone number for signing, checks that none is
 * empty and that the phone number is valid, then passes them to QianyueQrActivity for
 * confirmation. onCreate calls initViews, loadData and bindListeners in that order, so views exist
 * before they are filled or given listeners. If appServices already holds a customer name,
 * loadData shows it and the first stored card. Otherwise it sends a user-info query, and onSuccess
 * fills the same fields and the shared appServices state (card list, bankCardNo) from the
 * response. The birthday and card rows open a date picker or a list of masked card numbers,
 * handled by separate listener classes that receive this activity.
 */
package com.draneza.registrationthree.register.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.ContactsActivity;
import com.draneza.registrationthree.util.PhoneValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 云南签约
 */
public class QianyueActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The activity itself, passed as the Context argument when the user-info request is sent.
	 */
	private Context context = this;

	private View headView;
	private ActionBar actionBar;
	private Button leftButton, submitButton;
	private TextView titleView;
	private EditText nameEdit, phoneEdit;
	private ImageView phoneBookIcon;
	private RadioGroup sexGroup;
	private RadioButton manRadio, womanRadio;

	private LinearLayout birthdayLayout;
	private LinearLayout bankLayout;
	TextView birthdayText;
	TextView bankCardText;
	/**
	 * Set to 1 in loadData and sent as the "gender" extra; the confirmation screen labels the
	 * values 1 and 2.
	 */
	int sex;
	
	/**
	 * Masked card numbers in the same order as appServices.getBankCards(), rebuilt by
	 * listBankCards.
	 */
	private String[] bankCardNos;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.CHINA);
	Calendar calendar = Calendar.getInstance();
	Date birthDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_yunnan_qianyue);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 显示银行卡选择框
	 */
	private void showBankCardDialog(String[] bankCardNos) {
		// Items come from bankCardNos, so a chosen item's index is also the card's position in
		// appServices.getBankCards().
		new AlertDialog.Builder(this).setItems(bankCardNos, new QianyueBankCardChoiceListener(this)).create().show();
	}

	/**
	 * Lists the stored cards' masked numbers for the card choice.
	 */
	private void listBankCards() {
		// The array is sized from the current card list; string concatenation turns a missing
		// "bankCardNoEncrypt" value into the text "null".
		bankCardNos = new String[appServices.getBankCards().size()];
		for(int i = 0; i < appServices.getBankCards().size(); i++){
			bankCardNos[i] = ((Map) appServices.getBankCards().get(i)).get("bankCardNoEncrypt")+"";
		}
	}

	private void queryUserInfo() {
		// 用户帐户明细查询
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000002"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// Sent with request code 0, which is the only code whose response body onSuccess reads.
		sendRequestWithCallback(params, this, context, "/commUserAppInfoQuery.do", 0);
	}

	/**
	 * 显示生日选择界面
	 */
	private void showBirthdayPicker() {
		QianyueDateSetListener dateSetListener = new QianyueDateSetListener(this);
		// The picker opens on the date held in calendar, which is the time this activity was
		// created unless something changes it.
		DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		dateDialog.show();
	}

	@Override
	public void onSuccess(Integer what, String url, String data) {
		super.onSuccess(what, url, data);
		// Negative codes show an alert (-2 and -1) or are ignored (-3); only code 0 with non-empty
		// data is parsed.
		if (-2 == what) {
			DialogUtils.showAlert(QianyueActivity.this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == what) {
			DialogUtils.showAlert(QianyueActivity.this, getResources().getString(R.string.exception_data));
		} else if (-3 == what) {
			// this status needs no handling
		} else if (0 == what && !TextUtils.isEmpty(data)) {
			try {
				Map<String, Object> header = null;
				Map<String, Object> maps = JsonParser.parse(data);
				header = (Map<String, Object>) maps.get("head");
				String stat = (String) header.get("stat");
				String result = (String) header.get("result");
				// The body is read only when handleResponse returns false.
				if (!appServices.handleResponse(stat, result, QianyueActivity.this)) {
					Map<String, Object> body = (Map<String, Object>) maps.get("body");
					if ("/commUserAppInfoQuery.do".equals(url)) {
						// The user info is stored first, and custName is read from appServices
						// afterwards.
						appServices.setUserInfo(body);

						nameEdit.setText(appServices.custName);

						List<Map<String, Object>> bankCardArray = (List<Map<String, Object>>) body.get("list");
						// The fetched cards are saved first, and the first of them is shown and kept
						// for the confirmation, as loadData does with stored cards.
						appServices.saveBankCards(bankCardArray);
						listBankCards();
						bankCardText.setText((CharSequence) ((Map) appServices.getBankCards().get(0)).get("bankCardNoEncrypt"));
						// The screen shows the masked number, while the unmasked "bankCardNo" is
						// kept in appServices and sent as mediNo by QianyueQrActivity.
						appServices.bankCardNo = (String) ((Map) appServices.getBankCards().get(0)).get("bankCardNo");
					}
				}
			} catch (Exception e) {
				// Any parse or cast failure is only logged, and the fields keep what they already
				// showed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		// The header is inflated here but attached to the action bar in loadData; leftButton and
		// titleView come from it, not from the content layout.
		headView = View.inflate(this, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

		nameEdit = (EditText) findViewById(R.id.tv_jiuzhen_person);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		manRadio = (RadioButton) findViewById(R.id.rb_sex_man);
		womanRadio = (RadioButton) findViewById(R.id.rb_sex_woman);

		birthdayLayout = (LinearLayout) findViewById(R.id.lay_shengri_yn);
		bankLayout = (LinearLayout) findViewById(R.id.lay_yunnan_yhk);

		birthdayText = (TextView) findViewById(R.id.tv_yunnan_sr);
		bankCardText = (TextView) findViewById(R.id.tv_yunnan_yhk);

		phoneEdit = (EditText) findViewById(R.id.ed_phong);
		phoneBookIcon = (ImageView) findViewById(R.id.img_phongbook_fhsz);

		submitButton = (Button) findViewById(R.id.btn_qianyue);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(16);

		titleView.setText("签约");
		// Gives the gender extra a value even if no sex button is tapped.
		sex = 1;
		// Builds the dialog items from already stored cards before any query.
		listBankCards();
		
		appServices.activities.add(this);
		// With no stored name, the fields are filled later by onSuccess once the query returns.
		if (null == appServices.custName || "".equals(appServices.custName)) {
			queryUserInfo();
		} else {
			nameEdit.setText(appServices.custName);
			bankCardText.setText((CharSequence) ((Map) appServices.getBankCards().get(0)).get("bankCardNoEncrypt"));
			appServices.bankCardNo = (String) ((Map) appServices.getBankCards().get(0)).get("bankCardNo");
		}
	}

	@Override
	public void bindListeners() {
		// The back button and the sex group use their own listener classes; the other views go
		// through onClick.
		leftButton.setOnClickListener(new QianyueFinishListener(this));
		sexGroup.setOnCheckedChangeListener(new QianyueSexCheckListener(this));
		manRadio.setOnClickListener(this);
		womanRadio.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		phoneBookIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is read; the request code 100 set in onClick is not checked, and the
		// "bookname" extra becomes the phone number.
		if (20 == resultCode) {
			String bookname = data.getExtras().getString("bookname");
			phoneEdit.setText(bookname);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_shengri_yn:
			showBirthdayPicker();
			break;
		case R.id.lay_yunnan_yhk:
			showBankCardDialog(bankCardNos);
			break;
		case R.id.img_phongbook_fhsz:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.btn_qianyue:
			String name = nameEdit.getText().toString();
			String birthday = birthdayText.getText().toString();
			String bankCard = bankCardText.getText().toString();
			String phone = phoneEdit.getText().toString();
			// Checks run in order and the first failing one shows its toast; for example, an empty
			// name with an empty phone reports only the name.
			if ("".equals(name)) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(birthday)) {
				Toast.makeText(this, "生日不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(bankCard)) {
				Toast.makeText(this, "银行卡不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phone)) {
				Toast.makeText(this, "手机号不可为空", Toast.LENGTH_SHORT).show();
			} else if (phone == null || !PhoneValidator.isMobileNumber(phone)) {
				Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				// Extra keys match those read in QianyueQrActivity.loadData; "cardId" carries the
				// displayed masked text.
				Intent intent = new Intent(this, QianyueQrActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putInt("gender", sex);
				bundle.putString("birthday", birthday);
				bundle.putString("cardId", bankCard);
				bundle.putString("telephone", phone);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
}
