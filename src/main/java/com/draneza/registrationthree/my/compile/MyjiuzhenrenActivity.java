/*
 * Shows the bound patient held in appServices.patientInfo and lets the user change that patient's
 * phone number or delete the patient. onCreate runs initViews, loadData and bindListeners in that
 * order. Each request passes this activity to sendRequestWithCallback, and onSuccess tells the
 * replies apart by request path. A successful edit deletes a cached android.txt and asks for the
 * full patient list. That reply rewrites android.txt and shows a toast. A successful delete
 * returns to MyjiuzhenActivity.
 */
package com.draneza.registrationthree.my.compile;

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
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;
import com.draneza.registrationthree.my.addpron.ContactsActivity;
import com.draneza.registrationthree.util.PhoneValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Edit screen for the patient in appServices.patientInfo. The save button updates the phone
 * number, and the header's right button deletes the patient. patientInfo must be set before this
 * starts, because bindListeners reads it without a null check.
 */
public class MyjiuzhenrenActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Held as a field so alerts, intents and handleResponse can be given the activity as a
	 * Context.
	 */
	private Context context = this;
	private View headerView;
	private Button leftButton,rightButton;
	private TextView titleText;
	private ActionBar actionBar;
	// 保存
	private Button saveButton;
	// 姓名
	private TextView nameText;
	// 医院
	private TextView hospitalText;
	// 卡号
	private TextView displayNoText;
	// 手机
	EditText phoneEdit;
	// 图片
	private ImageView bookPhoneImage;
	// 手机布局
	private LinearLayout phoneLayout;
	// 手机号后四位
	private TextView phoneSuffixText;
	// 云南就诊人布局
	private LinearLayout yunnanCardLayout;
	// 更新的手机号
	private String phoneNumber;
	// 证件类型
	private TextView cardTypeLabel;
	// 证件类型信息
	private TextView cardTypeValue;
	// 提示
	private TextView deleteHintText;
	// 临时手机
	private String tempPhone = null;
	// 清除
	ImageButton clearButton;
	// 悬挂的页面
	Intent pendingIntent = null;
	// 证件布局
	private LinearLayout credentialLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_my_jiuzhenren);
		// The order matters: loadData and showPatientInfo write into views that initViews looks
		// up, and bindListeners attaches listeners to those same views, so calling them earlier
		// finds null fields.
		this.initViews();
		this.loadData();
		this.bindListeners();
	}

	/**
	 * 删除就诊人
	 */
	final void deletePatient() {
		// hospitalId and patientId are added by string concatenation, so a missing key is sent as
		// the text null. mediType, mediNo and patientType are cast to String, so a missing key is
		// sent as null, and a value of another type makes the cast throw. Being package-visible
		// and final, this method can be called from other classes in this package.
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("txnId", "1PRE010006"));
		valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		valuePairs.add(new BasicNameValuePair("clientKey", "204"));
		// 医院编码
		valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.patientInfo.get(
				"hospitalId")));
		// 就诊卡类型
		valuePairs.add(new BasicNameValuePair("mediType", (String) appServices.patientInfo.get("mediType")));
		// 就诊卡号
		valuePairs.add(new BasicNameValuePair("mediNo", (String) appServices.patientInfo.get("mediNo")));
		// 就诊人ID
		valuePairs.add(new BasicNameValuePair("patientId", "" + appServices.patientInfo.get("patientId")));
		// 就诊人类型
		valuePairs.add(new BasicNameValuePair("patientType", (String) appServices.patientInfo.get(
				"patientType")));
		// 扩展域 
		valuePairs.add(new BasicNameValuePair("placeholder", ""));
		// onSuccess matches this path to return to MyjiuzhenActivity.
		sendRequestWithCallback(valuePairs, this, this, "/deletePatient.do",
				1);
	}

	/**
	 * 更新就诊人手机
	 */
	private void updatePhone() {
		// 取新的值
		phoneNumber = phoneEdit.getText().toString();
		// 用户输入手机号
		if (phoneNumber == null || !PhoneValidator.isMobileNumber(phoneNumber)) {
			Toast.makeText(this, "手机号码输入不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		// Uses the same transaction id and path as updatePhoneWithCard, but this variant names the
		// patient by mediType, mediNo and patientType rather than by card ids.
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("txnId", "1GHCOM0007"));
		valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		valuePairs.add(new BasicNameValuePair("clientKey", "204"));
		// 医院编码
		valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.patientInfo.get(
				"hospitalId")));
		// 就诊卡类型
		valuePairs.add(new BasicNameValuePair("mediType", (String) appServices.patientInfo.get("mediType")));
		// 就诊卡号
		valuePairs.add(new BasicNameValuePair("mediNo", (String) appServices.patientInfo.get("mediNo")));
		// 手机号码
		valuePairs.add(new BasicNameValuePair("telephone", phoneNumber));
		// 扩展域
		valuePairs.add(new BasicNameValuePair("placeholder", ""));
		// 就诊人类型
		valuePairs.add(new BasicNameValuePair("patientType", (String) appServices.patientInfo
						.get("patientType")));
		sendRequestWithCallback(valuePairs, this, this,"/editPatient_com.do",
				1);
	}
	/**
	 * 更新就诊人手机
	 */
	private void updatePhoneWithCard() {
		// 取新的值
		phoneNumber = phoneEdit.getText().toString();
		// 用户输入手机号
		if (phoneNumber == null || !PhoneValidator.isMobileNumber(phoneNumber)) {
			Toast.makeText(this, "手机号码输入不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		// Card-based variant, chosen in onClick when pocCode is 00025. It sends uniqueNo as
		// cardId, plus patientId, ensCardId and gender, and it adds csp, agentCode and txnCode
		// from appServices.hospitalInfo. Birthday is sent empty, and there is no clientKey or
		// mediType. Each looked-up value is concatenated, so an absent key is sent as the text
		// null.
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("txnId", "1GHCOM0007"));
		valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// 医院编码
		valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.patientInfo.get(
				"hospitalId")));
		// 就诊卡号
		valuePairs.add(new BasicNameValuePair("cardId", "" + appServices.patientInfo.get("uniqueNo")));
		// 就诊人ID
		valuePairs.add(new BasicNameValuePair("patientId", "" + appServices.patientInfo.get("patientId")));
		// 加密卡号
		valuePairs.add(new BasicNameValuePair("ensCardId", "" + appServices.patientInfo.get("ensCardId")));
		// 手机号码
		valuePairs.add(new BasicNameValuePair("telephone", phoneNumber));
		// 性别
		valuePairs.add(new BasicNameValuePair("gender", "" + appServices.patientInfo.get("gender")));
		// 生日
		valuePairs.add(new BasicNameValuePair("birthday", ""));
		// 地区
		valuePairs.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
		// 代理号
		valuePairs.add(new BasicNameValuePair("agentCode", "" + appServices.hospitalInfo.get(
				"agentCode")));
		// 渠道号
		valuePairs.add(new BasicNameValuePair("txnCode", "" + appServices.hospitalInfo.get("txnCode")));
		sendRequestWithCallback(valuePairs, this, this,"/editPatient_com.do",
				1);
	}
	/**
	 * 查询绑定就诊人
	 */
	private void queryAllPatients() {
		// In this class it is called only after a successful edit; onSuccess writes the returned
		// patientsList to android.txt.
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

	/**
	 * 初始化数据
	 */
	private void showPatientInfo() {
		// Without patientInfo, every view keeps the text set in the layout.
		if (appServices.patientInfo != null) {
			// 姓名
			nameText.setText(appServices.patientInfo.get("name")+ "");
			// 医院信息
			hospitalText.setText(appServices.patientInfo
					.get("hospitalName") + "");
			// 卡类型
			String cardType = (String) appServices.patientInfo.get("mediType");
			// registerType picks which field labels the card row: 2 reads mediType and 1 reads
			// idenType. equals is called on it, so registerType must be present.
			String userType = (String) appServices.patientInfo.get("registerType");
			// 证件类型
			String credentialType = (String) appServices.patientInfo.get("idenType");
			// 注册类型
			if(userType.equals("2")){
				// mediType 3 is the only type that also reveals the phone row. A mediType outside
				// 1 to 4 leaves both card texts as the layout set them.
				if ("1".equals(cardType)) {
					cardTypeLabel.setText("银行卡：");
					cardTypeValue.setText("银行卡");
				}else if ("2".equals(cardType)) {
					cardTypeLabel.setText("诊疗ID：");
					cardTypeValue.setText("诊疗ID");
				} else if ("3".equals(cardType)) {
					cardTypeLabel.setText("身份证：");
					phoneLayout.setVisibility(View.VISIBLE);
					cardTypeValue.setText("身份证加手机号");
					
				}  else if ("4".equals(cardType)) {
					cardTypeLabel.setText("身份证号：");
					cardTypeValue.setText("身份证");
				}
				// The hint starts visible only for hospitalId 29028001. The pocCode 00033 branch
				// below can still make it visible and replace its text.
				if(appServices.patientInfo.get("hospitalId").equals("29028001") ){
					deleteHintText.setVisibility(View.VISIBLE);
				}else{
					deleteHintText.setVisibility(View.INVISIBLE);
				}
					// pocCode 00033 hides the credential row, shows the phone row, and shows the
					// hint with a fixed warning about ending the card's agreement with the
					// hospital.
					if(appServices.patientInfo.get("pocCode").equals("00033")){
						credentialLayout.setVisibility(View.GONE);
						deleteHintText.setVisibility(View.VISIBLE);
						phoneLayout.setVisibility(View.VISIBLE);
						deleteHintText.setText("删除本人后，将解除本卡号与医院的协议关系，您将不可以直接到医院就医，请谨慎炒作。");
					}else{
						credentialLayout.setVisibility(View.VISIBLE);		
					}
			}else if(userType.equals("1")){
				// idenType codes 1 to 5 and 99 each set a label pair; any other code leaves the
				// layout text.
				if ("1".equals(credentialType)){
					cardTypeLabel.setText("身份证号：");
					cardTypeValue.setText("身份证");
				}else if ("2".equals(credentialType)) {
					cardTypeLabel.setText("户口本：");
					cardTypeValue.setText("户口本");
				}else if ("3".equals(credentialType)) {
					cardTypeLabel.setText("军官证：");
					cardTypeValue.setText("军官证");
				}else if ("4".equals(credentialType)) {
					cardTypeLabel.setText("护照：");
					cardTypeValue.setText("护照");
				}else if ("5".equals(credentialType)) {
					cardTypeLabel.setText("台胞证：");
					cardTypeValue.setText("台胞证");
				}else if ("99".equals(credentialType)) {
					cardTypeLabel.setText("其他：");
					cardTypeValue.setText("其他");
				}
				if(appServices.patientInfo.get("pocCode").equals("00033")){
					credentialLayout.setVisibility(View.GONE);
				}else{
					credentialLayout.setVisibility(View.VISIBLE);
				}				
					// For registerType 1, the delete hint is hidden whatever the pocCode is.
					deleteHintText.setVisibility(View.INVISIBLE);
			}
			// displayNo may carry a suffix after #: 12345#6789 puts 12345 in the card field and
			// 6789 in the suffix field. For ab#, split drops the trailing empty part, so values[1]
			// throws. The catch then leaves ab in the card field and the suffix unchanged. A null
			// displayNo also ends in the catch, with both fields unchanged.
			String cardNo = (String) appServices.patientInfo.get("displayNo");
			try {
				if (cardNo.indexOf("#") != -1) {
					String[] values = cardNo.split("#");
					displayNoText.setText(values[0]);
					phoneSuffixText.setText(values[1]);
				} else {
					displayNoText.setText(appServices.patientInfo
							.get("displayNo") + "");
				}

			} catch (Exception e) {

			}
			// 设置手机号
			phoneEdit.setText(appServices.patientInfo.get("telephone")
					+ "");
		}
	}

	@Override
	public void onSuccess(Integer type, String url, String result) {
		super.onSuccess(type, url, result);
		// Callback type codes: -2 shows the timeout alert, -1 shows the data-error alert, -3
		// returns silently, and 0 carries a reply to parse. Any other value does nothing.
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
					// handleResponse receives the head's stat and result. When it returns true,
					// the reply counts as handled and none of the path branches below run.
					if (appServices.handleResponse(stat, logId, context)) {
						return;
					}
					// 返回值
					Map<String, Object> body = (Map<String, Object>) reponseMap
							.get("body");
					// 保存就诊人
					if ("/editPatient_com.do".equals(url)) {
						// 改变手机号码
						phoneEdit.setText(phoneEdit.getText().toString());
							// 删除缓存的就诊人文件
							File pronfile = new File("/data/data/com.draneza.registrationthree/files/android.txt");
							pronfile.delete();
						queryAllPatients();
					}
					//删除就诊人
					if ("/deletePatient.do".equals(url)) {
						Intent intent = new Intent(
								context,
								MyjiuzhenActivity.class);
						
						// CLEAR_TOP finishes the activities above an existing MyjiuzhenActivity in
						// the task, so this edit screen closes when the list is already on the
						// back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					// 查询就诊人
					if ("/queryAllPatients.do".equals(url)) {
						// 卡数据
						List<Map<String, Object>> patients = (List<Map<String, Object>>) body
								.get("patientsList");
						//存入私有文件
						FileOutputStream out = openFileOutput("android.txt",Context.MODE_PRIVATE);
						out.write(patients.toString().getBytes());
						out.close();
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.android_layout_toast,null);
						// The toast shows the inflated android_layout_toast view instead of a text
						// message.
						Toast toast = new Toast(getApplicationContext());
						toast.setView(layout);
						toast.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		// header view
		headerView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		rightButton = (Button)headerView.findViewById(R.id.btn_right);
		titleText = (TextView) headerView.findViewById(R.id.tv_title);
		// 保存
		saveButton = (Button) findViewById(R.id.btn_baocunren);
		// 姓名
		nameText = (TextView) findViewById(R.id.tv_renpatient);
		// 医院
		hospitalText = (TextView) findViewById(R.id.tv_huanzhehost);
		// 卡号
		displayNoText = (TextView) findViewById(R.id.tv_bankstrcard);
		// 手机
		phoneEdit = (EditText) findViewById(R.id.ed_cardphong);
		// 证件类型
		cardTypeLabel = (TextView)findViewById(R.id.tv_cardtype);
		// 证件类型描述
		cardTypeValue = (TextView)findViewById(R.id.tv_card_types);
		// 提示
		deleteHintText = (TextView)findViewById(R.id.textView1);
		// 通讯录图片
		bookPhoneImage = (ImageView) findViewById(R.id.img_bookphone);
		// 手机界面
		phoneLayout = (LinearLayout) findViewById(R.id.lay_phone);
		// 手机号后四位
		phoneSuffixText = (TextView) findViewById(R.id.tv_phone_xs);
		// 云南就诊人布局
		yunnanCardLayout = (LinearLayout) findViewById(R.id.lay_yunnan_card);
		//清除
		clearButton = (ImageButton)findViewById(R.id.img_qingchu);
		// 显示证件布局
		credentialLayout = (LinearLayout)findViewById(R.id.lay_crdr);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		// 16 is ActionBar.DISPLAY_SHOW_CUSTOM. Passing it alone replaces all display options, so
		// only the custom header shows, without the default title or home icon.
		actionBar.setDisplayOptions(16);
		titleText.setText("编辑就诊人");
		this.showPatientInfo();
	}

	@Override
	public void bindListeners() {
		// 左button
		leftButton.setOnClickListener(new FinishActivityClickListener(this));
		// pocCode 00023 hides the delete button; any other pocCode shows it with the delete label.
		if("00023".equals(appServices.patientInfo.get("pocCode"))){
			rightButton.setVisibility(View.GONE);
		}else{
			rightButton.setText("删除就诊人");
			rightButton.setVisibility(View.VISIBLE);
		}
		saveButton.setOnClickListener(this);
		// 手机点击
		phoneEdit.setOnClickListener(this);

		// 通讯录图片点击监听
		bookPhoneImage.setOnClickListener(this);

		// 云南就诊人
		yunnanCardLayout.setOnClickListener(this);
		//删除就诊人
		rightButton.setOnClickListener(new DeleteConfirmDialogClickListener(this));		
		// 监听文本变化
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(clearButton));
		// 清除输入
		clearButton.setOnClickListener(new ClearInputClickListener(this));	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The contacts screen returns result code 20 with the number in the bookname extra.
		// requestCode is not checked, so any child result with code 20 fills the field.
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
		case R.id.btn_baocunren:
				// pocCode 00025 sends the card-based edit, and every other pocCode sends the
				// mediType and mediNo edit. Both validate the number first.
				if("00025".equals(appServices.patientInfo.get("pocCode"))){
				// 更新手机号
				this.updatePhoneWithCard();
			}else{
			// 更新手机号
				this.updatePhone();
			}
			break;
		// 跳转到通讯录页面
		case R.id.img_bookphone:
			Intent bookphoneIntent = new Intent(context,ContactsActivity.class);
			// Request code 100 is not compared on return; only the result code decides.
			startActivityForResult(bookphoneIntent, 100);
			break;
		// 删除就诊人
		case R.id.btn_right:
			this.deletePatient();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回键
		// Only the first back event finishes the screen; repeats while the key is held go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
