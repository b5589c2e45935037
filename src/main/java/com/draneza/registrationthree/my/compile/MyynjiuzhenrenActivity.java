/*
 * Fills an edit screen for the patient in appServices.patientInfo with name, gender, card and
 * phone, and sends an edit when the sign button is pressed. onCreate runs initViews, loadData and
 * bindListeners in that order, because loadData writes into the views found by initViews. loadData
 * also builds bankCardNumbers from appServices.getBankCards(), which the bank card row lists in a
 * dialog. A successful edit stores the returned patientId in appServices.patientId and requests
 * the full patient list. That reply overwrites android.txt and shows a toast.
 */
package com.draneza.registrationthree.my.compile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.ContactsActivity;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Edit and sign screen for appServices.patientInfo. Signing sends the phone number, and the bank
 * card row opens a picker of encrypted card numbers.
 */
public class MyynjiuzhenrenActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Public static formatters for dates written as yyyyMMdd and yyyy-MM-dd.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
	private Context context = this;
	// 顶部
	private View headerView;
	private Button leftButton;
	private TextView titleText;
	private ActionBar actionBar;
	// 就诊人姓名
	private TextView nameText;
	// 性别
	private TextView genderText;
	// 收入
	private TextView incomeText;
	// 银行卡
	TextView bankCardText;
	// 银行卡
	private String[] bankCardNumbers;
	// 签约
	private Button signButton;
	// 手机
	EditText phoneEdit;
	// 手机图片
	private ImageView phoneBookImage;
	// 清空
	ImageButton clearButton;
	// 银行卡布局
	private LinearLayout bankCardLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_yunnan_compile);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
	/**
	 * 银行卡号
	 * @param cardCids
	 */
	private void showBankCardDialog(String[] cardCids) {
		// setItems shows one row per array entry and hands the tapped position to
		// BankCardSelectListener. That position indexes bankCardNumbers as loadData built it. An
		// empty array gives a dialog with no rows.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(cardCids, new BankCardSelectListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 就诊人签约
	 */
	private void updatePatientInfo() {
		// 手机号
		String phoneNumber = phoneEdit.getText().toString();
		// 昵称
		String nikeName = nameText.getText().toString();
		// The name sent is the text loadData put in nameText from patientInfo. The phone is
		// whatever the field holds when the button is pressed.
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("txnId", "1GHCOM0007"));
		valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.patientInfo.get(
				"hospitalId")));
		valuePairs.add(new BasicNameValuePair("mediType", "" + appServices.patientInfo.get("mediType")));
		valuePairs.add(new BasicNameValuePair("mediNo", "" + appServices.patientInfo.get("mediNo")));
		valuePairs.add(new BasicNameValuePair("clientKey", "204"));
		// birthday is concatenated, so a missing value becomes the text null inside the
		// placeholder below.
		String birthday = "" + appServices.patientInfo.get("birthday");
		// Built by plain concatenation, with birthday and name quoted. For gender 1, birthday b
		// and name n it yields {"gender": 1,"birthday":"b","name":"n","flag":1}.
		valuePairs.add(new BasicNameValuePair("placeholder",
				"{\"gender\": "+appServices.patientInfo.get("gender")+",\"birthday\":\""+birthday+"\",\"name\":\""+appServices.patientInfo.get("name")+"\",\"flag\":"+"1"+"}"));
		// patientType, gender, agentCode and txnCode are concatenated too, so an absent key is
		// sent as the text null.
		valuePairs.add(new BasicNameValuePair("patientType", "" + appServices.patientInfo.get("patientType")));
		valuePairs.add(new BasicNameValuePair("telephone", phoneNumber));
		valuePairs.add(new BasicNameValuePair("gender", "" + appServices.patientInfo.get("gender")));
		valuePairs.add(new BasicNameValuePair("name", nikeName));
		valuePairs.add(new BasicNameValuePair("agentCode", "" + appServices.hospitalInfo.get(
				"agentCode")));
		valuePairs.add(new BasicNameValuePair("txnCode", "" + appServices.hospitalInfo
				.get("txnCode")));
		sendRequestWithCallback(valuePairs, this, this,"/editPatient_com.do",
				1);
	}

	/**
	 * 查询已经绑定就诊人
	 */
	private void queryAllPatients() {
		// In this class it is called only after a successful edit.
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("txnId", "1PRE010007"));
		valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		valuePairs.add(new BasicNameValuePair("clientKey","204"));
		valuePairs.add(new BasicNameValuePair("bgFlag","1.1.0"));
		sendRequestWithCallback(valuePairs, this, this,
				"/queryAllPatients.do",
				1);
	}

	@Override
	public void onSuccess(Integer type, String url, String result) {
		super.onSuccess(type, url, result);
		// -2 shows the timeout alert, -1 shows the data-error alert, -3 returns silently, and 0
		// carries a reply to parse. Any other value does nothing.
		if (-2 == type) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
			return;
		} else if (-1 == type) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_data));
			return;
		} else if (-3 == type) {
			return;
		} else if (0 == type) {
			if (!TextUtils.isEmpty(result)) {
				try {
					Map<String, Object> reponseMap;
					reponseMap = JsonParser.parse(result);
					Map<String, Object> head = (Map<String, Object>) reponseMap
							.get("head");
					// 状态值
					String stat = (String) head.get("stat");
					// 结果
					String logId = (String) head.get("result");
					// When handleResponse returns true, the reply counts as handled and neither
					// path branch runs.
					if (appServices.handleResponse(stat, logId, context)) {
						return;
					}

					Map<String, Object> body = (Map<String, Object>) reponseMap
							.get("body");
					if ("/editPatient_com.do".equals(url)) {
						// patientId is cast to String. A value of another type throws into the
						// catch below, so appServices.patientId is not updated and the list query
						// is not sent.
						String code = (String) body.get("patientId");
						appServices.patientId = code;					
						queryAllPatients();
					}

					// 查询就诊人
					if ("/queryAllPatients.do".equals(url)) {
						// 卡数据
						List<Map<String, Object>> patients = (List<Map<String, Object>>) body
								.get("patientsList");						
						// MODE_PRIVATE replaces the previous file with the list's toString text.
						FileOutputStream out = openFileOutput("android.txt",Context.MODE_PRIVATE);
						out.write(patients.toString().getBytes());
						out.close();
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.android_layout_toast,null);
						Toast toast = new Toast(getApplicationContext());
						toast.setView(layout);
						toast.show();
					}
					
				} catch (Exception e) {
					// A parse, cast or write failure only prints the stack trace, and the user
					// sees no message.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		// header view
		headerView = View.inflate(context, R.layout.view_head_default, null);
		// 返回
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		// title
		titleText = (TextView) headerView.findViewById(R.id.tv_title);
		// 就诊人名
		nameText = (TextView) findViewById(R.id.tv_jiuzhen_person);
		// 性别
		genderText = (TextView) findViewById(R.id.tv_xingbie);
		// 年度收入
		incomeText = (TextView) findViewById(R.id.tv_yunnan_sr);
		// 银行卡
		bankCardText = (TextView) findViewById(R.id.tv_yunnan_yhk);
		// 签约手机
		phoneEdit = (EditText) findViewById(R.id.ed_phong);
		// 签约
		signButton = (Button) findViewById(R.id.btn_qianyue);
		// 手机图片
		phoneBookImage = (ImageView) findViewById(R.id.img_phongbook_fhsz);
		// 银行卡布局
		bankCardLayout = (LinearLayout) findViewById(R.id.lay_yunnan_yhk);
		// Looked up on the content view, unlike the two header views above.
		clearButton = (ImageButton)findViewById(R.id.img_qingchu);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		// 16 is ActionBar.DISPLAY_SHOW_CUSTOM, so only the custom header is shown.
		actionBar.setDisplayOptions(16);
		titleText.setText("编辑就诊人");
		// 就诊人姓名
		nameText.setText(appServices.patientInfo.get("name") + "");
		// 性别
		if ("1".equals(appServices.patientInfo.get("gender"))) {
			genderText.setText("男");
		} else if ("2".equals(appServices.patientInfo.get("gender"))) {
			genderText.setText("女");
		}
		// 收入
		incomeText.setText("");
		// 银行卡
		bankCardText.setText(appServices.patientInfo.get("displayNo") + "");
		// 手机号
		phoneEdit.setText(appServices.patientInfo.get("telephone") + "");
		// 结算卡
		bankCardNumbers = new String[appServices.getBankCards().size()];
		// 记载银行卡加密数组
		for (int i = 0; i < appServices.getBankCards().size(); i++) {
			bankCardNumbers[i] = ((Map) appServices.getBankCards().get(i))
					.get("bankCardNoEncrypt")
					+ "";
		}
		
	}

	@Override
	public void bindListeners() {
		// 左button
		leftButton.setOnClickListener(new FinishYnActivityClickListener(this));
		// 签约按钮
		signButton.setOnClickListener(this);
		// 手机图片
		phoneBookImage.setOnClickListener(this);
		// 银行卡
		bankCardLayout.setOnClickListener(this);	
		// 监听文本变化
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(clearButton));
		// 清除输入
		clearButton.setOnClickListener(new ClearYnInputClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The contacts screen returns result code 20 with the number in the bookname extra.
		// requestCode is not checked.
		if (20 == resultCode) {
			Bundle bundle = data.getExtras();
			String phoneNumber = bundle.getString("bookname");
			phoneEdit.setText(phoneNumber);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 就诊人 签约
		case R.id.btn_qianyue:
			this.updatePatientInfo();
			break;
		// 跳转到通讯录页面
		case R.id.img_phongbook_fhsz:
			Intent bookphoneIntent = new Intent(context,
					ContactsActivity.class);
			// Request code 100 is not compared on return; only result code 20 fills the field.
			startActivityForResult(bookphoneIntent, 100);
			break;
		// 选择银行卡
		case R.id.lay_yunnan_yhk:

			this.showBankCardDialog(bankCardNumbers);
			break;
		}
	}

	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回键
		// Only the first back event finishes the screen; held-key repeats go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			
			finish();// 退出整个activity
			return true;	
		}
		return super.onKeyDown(keyCode, event);
	}

}
