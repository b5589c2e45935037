/*
 * Builds the add-patient screen. On creation it wires the four input layouts, sets up the action
 * bar and requests the city's hospital list. Only when that response parses with a zero count and
 * a false handleResponse result are the hospital names stored and one layout picked from the
 * current hospital's flag, version and csp. Each add button checks its own fields in order, stops
 * at the first empty one with a toast, and otherwise posts a name-value list through
 * sendRequestWithCallback. Dialog, date, touch and radio listeners are separate classes handed
 * this activity, and several fields they may change are package-visible.
 */
package com.draneza.registrationthree.my.addpron;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加就诊人：按当前医院的 csp 显示广东、四川、深圳或旅险的添加界面
 */
public class AddothersActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Custom action bar view. The left button, right button and title are looked up inside it, not
	 * in the content layout, so initViews must fill it before loadData attaches it.
	 */
	private View headView;
	private Button btnLeft, btnRight;
	private TextView titleText;

	// 各个布局
	private LinearLayout layoutSichuan;
	private LinearLayout layoutJiuzhenren;
	TextView sichuanHospitalText;
	private EditText sichuanPatientName;
	private EditText sichuanMedicalCardNo;
	private EditText sichuanPhone;
	private Button btnAddSichuan;
	RelativeLayout layoutGuangdongId;
	RelativeLayout layoutGuangdongMedical;
	private LinearLayout layoutGuangdong;
	EditText guangdongIdNo;
	EditText guangdongPhone;
	EditText guangdongMedicalNo;
	EditText guangdongReceivePhone;
	ImageView imageIdCard;
	ImageView imageMedicalCard;
	private Button btnAddGuangdong;

	/**
	 * These two flags choose the Guangdong submit path in onClick. Both start false, which onClick
	 * treats the same as the ID-card route.
	 */
	boolean useIdCard = false;
	boolean useMedicalCard = false;

	private LinearLayout layoutLvxian;
	private LinearLayout layoutLvxianHospital;
	TextView lvxianHospitalText;
	TextView idenTypeText;
	TextView birthdayText;
	private EditText lvxianPatientName;
	private EditText lvxianIdNo;
	private EditText lvxianPhone;
	private LinearLayout layoutLvxianBirthday;
	private Button btnAddLvxian;
	private RadioGroup genderGroup;
	private LinearLayout layoutLvxianIdType;

	private LinearLayout layoutShenzhenFh;
	private LinearLayout layoutShenzhen;
	TextView shenzhenHospitalText; // 深圳
	private EditText shenzhenPatientName;
	private EditText shenzhenCardNo;
	private EditText shenzhenIdNo;
	private EditText shenzhenPhone;
	private Button btnAddShenzhen;

	private ActionBar actionBar;

	/**
	 * Filled from R.array.idenType in loadData. Being static, it is shared by every instance of
	 * this activity. addPatientLvxian matches its display strings literally to build the idenType
	 * code.
	 */
	public static String[] idenTypes;// 证件类型数组
	private String[] spareStrings;

	/**
	 * Set from body.hospList on a parsed hospital response. hospitalNames holds each entry's
	 * "hospitalName" in the same order, so an index into one points to the same hospital in the
	 * other.
	 */
	List<Map<String, Object>> hospitalList;
	private String[] hospitalNames;

	/**
	 * Reassigned on every 旅险 submit from the birthday text, so a value left over from an earlier
	 * submit is never sent.
	 */
	private String birthdayValue = "";// 出生年月日
	/**
	 * Starts at 1 in loadData and is sent as its decimal text in the 旅险 request.
	 */
	int gender;// 性别
	Date birthDate;// 出生年月日
	/**
	 * Parses the birthday text. The single "d" lets parsing accept an unpadded or padded day, so
	 * both "1990-03-5" and "1990-03-05" give the same date.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d",
			Locale.CHINA);
	/**
	 * Captured when the activity is created. The birthday picker opens on this calendar's year,
	 * month and day.
	 */
	Calendar calendar = Calendar.getInstance();

	private Context context = this;
	ProgressDialog progressDialog = null;

	/**
	 * 方法名：showItemsDialog() 描述：下拉选择
	 */
	private void showItemsDialog(String[] items) {
		// The tapped item is handled by AddothersHospitalDialogListener, which gets this activity.
		// All three callers pass hospitalNames, which stays null until the hospital response has
		// been parsed.
		AlertDialog.Builder builder = new AlertDialog.Builder(AddothersActivity.this);
		AddothersHospitalDialogListener listener = new AddothersHospitalDialogListener(
				AddothersActivity.this);
		builder.setItems(items, listener).create().show();
	}

	/**
	 * 
	 * 方法名：showIdenTypeDialog()
	 * 
	 * 描述：身份类型选择
	 * 
	 */
	private void showIdenTypeDialog(String[] items) {
		// Same pattern as showItemsDialog, but the click goes to AddothersDialogListener. The only
		// caller passes idenTypes.
		AlertDialog.Builder builder = new AlertDialog.Builder(AddothersActivity.this);
		AddothersDialogListener listener = new AddothersDialogListener(
				AddothersActivity.this);
		builder.setItems(items, listener).create().show();
	}

	/**
	 * 根据当前医院的 flag、version、csp 决定显示哪个布局
	 */
	private void updateLayoutVisibility() {
		// Each value is built with + "", so a missing key becomes the text "null" and matches no
		// branch. The layouts then keep whatever visibility the XML gives them.
		String flag = appServices.hospitalInfo.get("flag") + "";
		String version = appServices.hospitalInfo.get("version") + "";
		String csp = appServices.hospitalInfo.get("csp") + "";
		// Only flag "0" changes anything. Under version "03", each csp test is a separate if: a
		// matching csp shows its layout and hides the other three, and an unmatched csp changes
		// nothing.
		if (flag.equals("0")) {
			if (version.equals("03")) {
				if (csp.equals("00020")) {
					layoutGuangdong.setVisibility(View.VISIBLE);
					layoutSichuan.setVisibility(View.GONE);
					layoutLvxian.setVisibility(View.GONE);
					layoutShenzhenFh.setVisibility(View.GONE);
					// Only the 00020 case runs the Guangdong tab setup, so the tab touch listeners
					// exist only when this layout was chosen.
					initGuangdongViews();
				}
				if (csp.equals("00023")) {
					layoutGuangdong.setVisibility(View.GONE);
					layoutSichuan.setVisibility(View.VISIBLE);
					layoutLvxian.setVisibility(View.GONE);
					layoutShenzhenFh.setVisibility(View.GONE);
				}
				if (csp.equals("00033")) {
					layoutGuangdong.setVisibility(View.GONE);
					layoutSichuan.setVisibility(View.GONE);
					layoutLvxian.setVisibility(View.GONE);
					layoutShenzhenFh.setVisibility(View.VISIBLE);
				}
				if (csp.equals("00010")) {// 旅险
					layoutGuangdong.setVisibility(View.GONE);
					layoutSichuan.setVisibility(View.GONE);
					layoutLvxian.setVisibility(View.VISIBLE);
					layoutShenzhenFh.setVisibility(View.GONE);
				}
			} else if (version.equals("02")) {
				layoutGuangdong.setVisibility(View.GONE);
				layoutSichuan.setVisibility(View.GONE);
				// INVISIBLE, unlike the GONE used for the others, keeps the 旅险 layout's space
				// while hiding it.
				layoutLvxian.setVisibility(View.INVISIBLE);
				layoutShenzhenFh.setVisibility(View.GONE);
				Toast.makeText(this, "本医院暂不支持添加就诊人", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 初始化广东的身份证号、诊疗卡号两种添加方式的切换
	 */
	private void initGuangdongViews() {
		// Preselects the ID-card tab: the highlight background and arrow image mark it, its two
		// fields are enabled and the medical-card fields are disabled. This matches onClick's
		// default route when neither flag is set.
		layoutGuangdongId.setBackgroundResource(R.color.title_bg);
		layoutGuangdongMedical
				.setBackgroundResource(R.color.backgrount_text_sliding_default);

		imageIdCard.setBackgroundResource(R.drawable.arrow_button_x);
		imageMedicalCard.setBackgroundResource(R.drawable.arrow_button_x_p);

		guangdongIdNo.setEnabled(true);
		guangdongPhone.setEnabled(true);
		guangdongMedicalNo.setEnabled(false);
		guangdongReceivePhone.setEnabled(false);

		// Both image touch listeners receive this activity. They are attached here rather than in
		// bindListeners, so nothing is bound on them until the Guangdong layout is picked.
		imageIdCard.setOnTouchListener(new AddothersTabTouchListener(
				AddothersActivity.this));
		imageMedicalCard.setOnTouchListener(new AddothersTabTouchAltListener(
				AddothersActivity.this));
	}

	/**
	 * 根据身份证号和接收手机号添加就诊人
	 */
	private void addPatientByIdCard() {
		String guangdongIdNoStr = guangdongIdNo.getText().toString();
		String guangdongPhoneStr = guangdongPhone.getText().toString();

		// Checks run ID number first, then phone. Only the first empty field is reported, and
		// nothing is sent.
		if ("".equals(guangdongIdNoStr)) {
			Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(guangdongPhoneStr)) {
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1GH1006"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			// Hospital values come from appServices.hospitalInfo with + "", so a missing key is
			// sent as the text "null", not as an absent value.
			params.add(new BasicNameValuePair("hospitalId",
					appServices.hospitalInfo.get("hospitalId") + ""));
			params.add(new BasicNameValuePair("hospitalName",
					appServices.hospitalInfo.get("hospitalName") + ""));
			// The ID-card route sends an empty cardType with the ID number as cardNum. The
			// medical-card route sends "2".
			params.add(new BasicNameValuePair("cardType", ""));
			params.add(new BasicNameValuePair("cardNum", guangdongIdNoStr));
			params.add(new BasicNameValuePair("telephone", guangdongPhoneStr));
			params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")
					+ ""));
			params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
					.get("agentCode") + ""));
			params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
					.get("txnCode") + ""));
			sendRequestWithCallback(params, AddothersActivity.this,
					AddothersActivity.this, "/addPatient_fh.do", 1);
		}
	}

	/**
	 * 根据诊疗卡号和接收手机号添加就诊人
	 */
	private void addPatientByMedicalCard() {
		String guangdongMedicalNoStr = guangdongMedicalNo.getText().toString();
		String guangdongReceivePhoneStr = guangdongReceivePhone.getText()
				.toString();
		// Same flow as addPatientByIdCard, checking the card number and then the receiving phone.
		if ("".equals(guangdongMedicalNoStr)) {
			Toast.makeText(this, "诊疗卡号不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(guangdongReceivePhoneStr)) {
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1GH1006"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("hospitalId",
					appServices.hospitalInfo.get("hospitalId") + ""));
			params.add(new BasicNameValuePair("hospitalName",
					appServices.hospitalInfo.get("hospitalName") + ""));
			// cardType "2" marks cardNum as a medical card number here. The rest of the parameter
			// list matches the ID-card route.
			params.add(new BasicNameValuePair("cardType", "2"));
			params.add(new BasicNameValuePair("cardNum", guangdongMedicalNoStr));
			params.add(new BasicNameValuePair("telephone",
					guangdongReceivePhoneStr));
			params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")
					+ ""));
			params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
					.get("agentCode") + ""));
			params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
					.get("txnCode") + ""));
			sendRequestWithCallback(params, AddothersActivity.this,
					AddothersActivity.this, "/addPatient_fh.do", 1);
		}
	}

	/**
	 * 添加四川的就诊人
	 */
	private void addPatientSichuan() {
		String patientName = sichuanPatientName.getText().toString();
		String medicalCardNo = sichuanMedicalCardNo.getText().toString();
		String phone = sichuanPhone.getText().toString();

		// Validation order is name, card number, phone, and only the first empty one raises a
		// toast.
		if ("".equals(patientName)) {
			Toast.makeText(this, "就诊人不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(medicalCardNo)) {
			Toast.makeText(this, "身份证号不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phone)) {
			Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1GH1006"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("hospitalId",
					(String) appServices.hospitalInfo.get("hospitalId") + ""));
			params.add(new BasicNameValuePair("hospitalName",
					(String) appServices.hospitalInfo.get("hospitalName") + ""));
			params.add(new BasicNameValuePair("telephone", phone));
			params.add(new BasicNameValuePair("cardType", "2"));
			params.add(new BasicNameValuePair("cardNum", medicalCardNo));
			// Unlike the Guangdong routes, the Sichuan request also carries the patient name.
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
			params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
					.get("agentCode") + ""));
			params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
					.get("txnCode") + ""));
			sendRequestWithCallback(params, AddothersActivity.this,
					AddothersActivity.this, "/addPatient_fh.do", 1);
		}
	}

	/**
	 * 添加深圳的就诊人
	 */
	private void addPatientShenzhen() {
		String hospitalName = shenzhenHospitalText.getText().toString();
		String patientName = shenzhenPatientName.getText().toString();
		String cardNum = shenzhenCardNo.getText().toString();
		String patientIdNo = shenzhenIdNo.getText().toString();
		String phone = shenzhenPhone.getText().toString();

		// Checks hospital text, phone, name and card number in that order. The hospital text comes
		// from the TextView, not from hospitalInfo.
		if ("".equals(hospitalName)) {
			Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phone)) {
			Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(patientName)) {
			Toast.makeText(this, "就诊人姓名不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(cardNum)) {
			Toast.makeText(this, "绑定身份证的手机号不可为空", Toast.LENGTH_SHORT).show();
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1GH1006"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("hospitalId",
					(String) appServices.hospitalInfo.get("hospitalId") + ""));
			params.add(new BasicNameValuePair("hospitalName",
					(String) appServices.hospitalInfo.get("hospitalName") + ""));
			params.add(new BasicNameValuePair("telephone", phone));
			// The Shenzhen request uses cardType "4" and sends shenzhenCardNo as cardNum, on the
			// same endpoint as the other three layouts.
			params.add(new BasicNameValuePair("cardType", "4"));
			params.add(new BasicNameValuePair("cardNum", cardNum));
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
			params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
					.get("agentCode") + ""));
			params.add(new BasicNameValuePair("txnCode",
					appServices.hospitalInfo.get("txnCode") + ""));
			sendRequestWithCallback(params, AddothersActivity.this,
					AddothersActivity.this, "/addPatient_fh.do", 1);
		}
	}

	/**
	 * 旅险添加就诊人
	 */
	private void addPatientLvxian() {
		String hospitalName = lvxianHospitalText.getText().toString();
		String patientName = lvxianPatientName.getText().toString();
		String patientIdNo = lvxianIdNo.getText().toString();
		String phone = lvxianPhone.getText().toString();

		// Checks hospital text, name, ID number and phone in order before building the request.
		if ("".equals(hospitalName)) {
			Toast.makeText(this, "医院不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(patientName)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(patientIdNo)) {
			Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phone)) {
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// This route uses its own txnId and endpoint, and sends no agentCode or txnCode.
			params.add(new BasicNameValuePair("txnId", "1GH0090"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("hospitalId",
					(String) appServices.hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("hospitalName",
					(String) appServices.hospitalInfo.get("hospitalName")));
			params.add(new BasicNameValuePair("name", patientName));
			// Maps the shown ID-type label to a code; for example "护照" becomes "4" and "其它"
			// becomes "99". Any other text, such as a label left unchanged, is sent as it stands.
			String idenType = idenTypeText.getText().toString();
			if (idenType.equals("身份证")) {
				idenType = "1";
			} else if (idenType.equals("户口本")) {
				idenType = "2";
			} else if (idenType.equals("军官证")) {
				idenType = "3";
			} else if (idenType.equals("护照")) {
				idenType = "4";
			} else if (idenType.equals("台胞证")) {
				idenType = "5";
			} else if (idenType.equals("其它")) {
				idenType = "99";
			}
			params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")
					+ ""));
			params.add(new BasicNameValuePair("idenType", idenType));
			params.add(new BasicNameValuePair("idenNo", patientIdNo));
			params.add(new BasicNameValuePair("telephone", phone));
			// The birthday text is parsed with dateFormat and reformatted with
			// PlanAdapter.compactDateFormat. If parsing fails, the catch leaves the raw text in
			// birthdayValue, and that raw text is sent.
			birthdayValue = birthdayText.getText().toString();
			try {
				birthdayValue = (PlanAdapter.compactDateFormat
						.format(dateFormat.parse(birthdayValue)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("birthday", birthdayValue));
			params.add(new BasicNameValuePair("gender", gender + ""));
			sendRequestWithCallback(params, AddothersActivity.this,
					AddothersActivity.this, "/addPatients_lx.do", 1);
		}
	}

	/**
	 * 获取所在城市支持的医院列表
	 */
	private void fetchCityHospitals() {
		// Asks for page 1 of the hospitals in appServices' city code, with an empty name filter.
		// Later pages are never requested here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010002"));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		params.add(new BasicNameValuePair("cityCode",appServices.getCityCode()));
		params.add(new BasicNameValuePair("hospitalName", ""));
		params.add(new BasicNameValuePair("currPage", "1"));
		// Passes 0 as the last argument, while every add request passes 1.
		sendRequestWithCallback(params, AddothersActivity.this,
				AddothersActivity.this, "/getCityHospitals_new.do", 0);
	}

	/**
	 * 旅险显示生日
	 */
	private void showBirthDatePicker() {
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects. The chosen date is
		// handled in AddothersDateSetListener, which gets this activity.
		AddothersDateSetListener listener = new AddothersDateSetListener(
				AddothersActivity.this);
		new DatePickerDialog(AddothersActivity.this, listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE)).show();
	}

	@Override
	public void onSuccess(Integer totalNum, String statCode, String respString) {
		// The base class runs first; the cases below then branch on totalNum.
		super.onSuccess(totalNum, statCode, respString);
		// -2 and -1 show alerts and -3 is ignored. Any other nonzero value, or 0 with an empty
		// body, also does nothing.
		if (-2 == totalNum) {// 连接超时
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == totalNum) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (-3 == totalNum) {// -3 时不做处理

		} else if (totalNum == 0 && !TextUtils.isEmpty(respString)) {
			try {
				Map<String, Object> map = JsonParser
						.parse(respString);
				Map<String, Object> headMap = (Map<String, Object>) map
						.get("head");
				String stat = (String) headMap.get("stat");
				String result = (String) headMap.get("result");
				// The body is read only when handleResponse returns false.
				boolean flag = appServices.handleResponse(stat, result, context);
				if (!flag) {
					Map<String, Object> bodyMap = (Map<String, Object>) map
							.get("body");
					// Rebuilds hospitalNames index for index. For example, two entries give an
					// array of length 2, and an entry without "hospitalName" becomes "null".
					hospitalList = (List<Map<String, Object>>) bodyMap
							.get("hospList");
					hospitalNames = new String[hospitalList.size()];
					for (int i = 0; i < hospitalList.size(); i++) {
						hospitalNames[i] = hospitalList.get(i)
								.get("hospitalName") + "";
					}
					// This is the only call that picks the visible layout, so the screen's layout
					// choice waits for a parsed hospital response.
					updateLayoutVisibility();
				}
			} catch (Exception e) {
				// Any parse failure, such as a missing head or body or a wrong type, ends here.
				// hospitalNames and the layouts stay as they were.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		// Inflated on its own because it becomes the action bar's custom view. Every later lookup
		// uses the content view set in onCreate, so setContentView must run first.
		headView = View.inflate(context, R.layout.view_head_default, null);
		btnLeft = (Button) headView.findViewById(R.id.btn_left);
		btnRight = (Button) headView.findViewById(R.id.btn_right);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
		layoutSichuan = (LinearLayout) findViewById(R.id.lay_sichuan);
		layoutJiuzhenren = (LinearLayout) findViewById(R.id.jiuzhenren);
		sichuanHospitalText = (TextView) findViewById(R.id.tv_sichuan_yiyuan);
		sichuanPatientName = (EditText) findViewById(R.id.ed_sichuan_jiuzhenre);
		sichuanMedicalCardNo = (EditText) findViewById(R.id.ed_sichuan_zhenliao);
		sichuanPhone = (EditText) findViewById(R.id.ed_sichuan_phong);
		btnAddSichuan = (Button) findViewById(R.id.btn_tianjia_sichuan);

		layoutGuangdongId = (RelativeLayout) findViewById(R.id.guangdong_shenfen);
		layoutGuangdongMedical = (RelativeLayout) findViewById(R.id.guangdong_zhenliao);
		layoutGuangdong = (LinearLayout) findViewById(R.id.guangdong);

		guangdongIdNo = (EditText) findViewById(R.id.ed_shenfen_guangdong);
		guangdongPhone = (EditText) findViewById(R.id.ed_phongnote_guangdong);
		guangdongMedicalNo = (EditText) findViewById(R.id.ed_zhenliao_guangdong);
		guangdongReceivePhone = (EditText) findViewById(R.id.ed_guangdong_jieshou);
		imageIdCard = (ImageView) findViewById(R.id.image_shenfzheng);
		imageMedicalCard = (ImageView) findViewById(R.id.image_zhenliao_card);
		btnAddGuangdong = (Button) findViewById(R.id.btn_tianjia_guangdong);

		layoutLvxian = (LinearLayout) findViewById(R.id.lvxian);
		layoutLvxianHospital = (LinearLayout) findViewById(R.id.lvxian_yiyuan);
		lvxianHospitalText = (TextView) findViewById(R.id.lvxian_yiyuan_xian);
		idenTypeText = (TextView) findViewById(R.id.lvxian_zhenjianlei);
		birthdayText = (TextView) findViewById(R.id.lvxian_shenri);
		lvxianPatientName = (EditText) findViewById(R.id.lvxian_jiuzhenren);
		lvxianIdNo = (EditText) findViewById(R.id.lvxian_zhenjian_hao);
		lvxianPhone = (EditText) findViewById(R.id.ed_duanxin_shouji);
		layoutLvxianBirthday = (LinearLayout) findViewById(R.id.lay_lx_shengri);
		btnAddLvxian = (Button) findViewById(R.id.btn_tianjia_lvxian);
		layoutLvxianIdType = (LinearLayout) findViewById(R.id.lay_lvxian_zhengjian);// 证件类型
		genderGroup = (RadioGroup) findViewById(R.id.rg_sex);

		layoutShenzhenFh = (LinearLayout) findViewById(R.id.lay_lay_shenzhen_fh);
		layoutShenzhen = (LinearLayout) findViewById(R.id.lay_shenzhen);
		shenzhenHospitalText = (TextView) findViewById(R.id.tv_shenzhen_yiyuan);
		shenzhenPatientName = (EditText) findViewById(R.id.ed_shenzhen_jiuzhenren);
		shenzhenCardNo = (EditText) findViewById(R.id.ed_shenzhen_zhenliaocard);
		shenzhenIdNo = (EditText) findViewById(R.id.ed_shenfen_zhen);
		shenzhenPhone = (EditText) findViewById(R.id.ed_shenzhen_bangdrhao);
		btnAddShenzhen = (Button) findViewById(R.id.btn_tianjia_shenzhen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView before initViews, which looks up the content views, then
		// loadData, which needs headView and titleText, then bindListeners, which needs every view
		// found.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_my_addthers);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void loadData() {
		// Replaces the action bar's default display with the custom headView only, centred and
		// filling both dimensions.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("添加就诊人");
		fetchCityHospitals();
		// The default gender of 1 is set here, so a 旅险 submit without any radio change still sends
		// "1".
		gender = 1;
		idenTypes = getResources().getStringArray(R.array.idenType);
	}

	@Override
	public void bindListeners() {
		// Several views are registered with this activity but have no case in onClick, such as the
		// Sichuan and Guangdong containers, so clicks on them pass through the switch without
		// action.
		btnLeft.setOnClickListener(new AddothersBackClickListener(this));
		layoutSichuan.setOnClickListener(this);
		layoutJiuzhenren.setOnClickListener(this);
		sichuanHospitalText.setOnClickListener(this);
		btnAddSichuan.setOnClickListener(this);
		layoutGuangdongId.setOnClickListener(this);
		layoutGuangdongMedical.setOnClickListener(this);
		layoutGuangdong.setOnClickListener(this);
		btnAddGuangdong.setOnClickListener(this);
		layoutLvxianHospital.setOnClickListener(this);
		btnAddLvxian.setOnClickListener(this);
		layoutLvxianIdType.setOnClickListener(this);
		layoutLvxianBirthday.setOnClickListener(this);
		// Gender changes go to AddothersSexRadioListener, which gets this activity; the submit
		// reads only the gender field.
		genderGroup.setOnCheckedChangeListener(new AddothersSexRadioListener(
				this));
		btnAddShenzhen.setOnClickListener(this);
		layoutShenzhen.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three hospital pickers (the 就诊人 row, the Shenzhen row and the 旅险 row) all open the
		// same dialog over hospitalNames.
		case R.id.jiuzhenren:// 医院选择
			showItemsDialog(hospitalNames);
			break;
		case R.id.lay_shenzhen:// 深圳 医院选择
			showItemsDialog(hospitalNames);
			break;
		case R.id.btn_tianjia_sichuan:// 添加 四川
			addPatientSichuan();
			break;
		case R.id.btn_tianjia_shenzhen:// 添加 深圳
			addPatientShenzhen();
			break;
		case R.id.lvxian_yiyuan:// 医院选择 旅险
			showItemsDialog(hospitalNames);
			break;
		case R.id.lay_lvxian_zhengjian:// 证件选择
			showIdenTypeDialog(idenTypes);
			break;
		case R.id.lay_lx_shengri:// 生日
			showBirthDatePicker();
			break;
		case R.id.btn_tianjia_lvxian:// 添加 旅险
			addPatientLvxian();
			break;
		case R.id.btn_tianjia_guangdong:// 添加 广东
			// The ID-card route is used when only useIdCard is true, or when neither flag is set
			// yet, matching the preselected ID-card tab.
			if (useIdCard && !useMedicalCard) {
				addPatientByIdCard();
			} else if (useMedicalCard && !useIdCard) {
				addPatientByMedicalCard();
			} else if (!useIdCard && !useMedicalCard) {
				addPatientByIdCard();
			}
			// If both flags are true, none of the three branches runs and the click sends nothing.
			break;
		}
	}
}
