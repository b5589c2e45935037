/*
 * Shows a booking summary with the patient it is for, then sends the user to the next booking
 * step. onCreate runs initViews, loadData and bindListeners in that order. initViews finds the
 * views. loadData fills them from the hospital, department, doctor and schedule maps kept in
 * appServices, and takes the first stored patient. bindListeners wires the clicks. Choosing a
 * patient or a phone opens an item dialog whose listener is built with this activity. Network
 * replies come back through onSuccess, sorted by tag and request url; a registerType reply is
 * stored in appServices.registerType.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.activity.RegistertradeActivity;
import com.draneza.registrationthree.register.activity.RegisterverifyActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 就诊人信息填写页面
 */
public class HbRegisterpersonActivity extends BaseActivity implements View.OnClickListener {
	private ActionBar actionBar;
	/**
	 * The custom action bar layout built in initViews. The left and right buttons and the title
	 * sit inside it, so they are looked up on headView and not on the activity content.
	 */
	private View headView;
	private TextView titleView;
	private Button leftButton, rightButton;
	private LinearLayout successLayout;// 加载成功页面
	private RelativeLayout yunnanLayout;// 云南挂号布局
	private LinearLayout patientInfoLayout;// 就诊人信息
	private LinearLayout cardLayout;// 就诊卡选择
	private LinearLayout phoneLayout;// 手机号选择
	// 显示的TextView
	private TextView hospitalNameView;// 医院名称
	private TextView departmentNameView;// 科室名称
	private TextView doctorNameView;// 医生名称
	private TextView dateView;// 就诊时间
	private TextView registerFeeView;// 挂号费
	private TextView treatFeeView;// 诊疗费
	private TextView otherFeeView;// 其他费用
	private TextView surplusView;// 剩余号
	private TextView outpatientRankView;// 出诊等级
	TextView patientPersonView;// 就诊人
	TextView phoneView;// 电话
	TextView cardCutView;// 卡类型
	TextView cardNumberView;// 卡号
	private Button confirmButton;// 确定按钮
	/**
	 * optionNames holds one telephone per card of the first patient and is built in loadData. When
	 * there are no patients it stays null, and the phone row then passes null to showItemDialog.
	 */
	private String[] pickItems, optionNames;
	// 就诊人列表、选中的就诊人
	List<Map<String, Object>> patientList;
	private Map<String, Object> selectedPatient;
	private Context context = this;
	
	/**
	 * loadData replaces this list with the first patient's cardList, so the empty list only lasts
	 * until then.
	 */
	List<Map<String, Object>> registerList = new ArrayList<Map<String, Object>>();
	Intent nextIntent = null;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * These are the two patterns bindRegisterInfo uses to parse regDate. Being static, each
	 * instance is shared by every instance of this activity.
	 */
	public static SimpleDateFormat dateFormatCompact = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
 	
	/**
	 * 弹出Item对话框
	 */
	private void showItemDialog(String[] items) {
		// The tapped index goes to PersonCardDialogListener, which is constructed with this
		// activity.
		AlertDialog alert = new AlertDialog.Builder(this).setItems(items, new PersonCardDialogListener(this)).create();
		alert.show();

	}
	/**
	 * 请求挂号类型
	 */
	private void requestRegisterType() {
		// Sends the user id, the access token, the visit date from scheduleInfo, and the
		// hospital's csp, agentCode and txnCode. A hospital value is joined with "", so a missing
		// key is sent as the text "null".
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("txnId", "1GH1009"));
		paramsList.add(new BasicNameValuePair("userId", appServices.getUserId()));
		paramsList.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		paramsList.add(new BasicNameValuePair("visitDate", (String) appServices.scheduleInfo.get("visitDt")));
		paramsList.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		paramsList.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		paramsList.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		paramsList.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		// The reply reaches onSuccess, where the url "/registerType_fh.do" picks the branch that
		// stores registerType.
		sendRequestWithCallback(paramsList, this, this, "/registerType_fh.do", 1);

	}
	/**
	 * 查询所有就诊人
	 */
	private void requestPatients() {
		// Uses the same parameters as requestRegisterType, without the visit date and with
		// hospitalId and hospitalName added.
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("txnId", "1PRE010007"));
		paramsList.add(new BasicNameValuePair("userId", appServices.getUserId()));
		paramsList.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		paramsList.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId") + ""));
		paramsList.add(new BasicNameValuePair("hospitalName", appServices.hospitalInfo.get("hospitalName") + ""));
		paramsList.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		paramsList.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		paramsList.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		paramsList.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(paramsList, this, this, "/queryAllPatients.do", 1);// 查询所有就诊人信息

	}
	@Override
	public void onSuccess(Integer tag, String url, String content) {
		// tag gives the outcome of the request. -2 shows a timeout alert, -1 shows a data-error
		// alert, -3 is ignored, and 0 means content holds a JSON reply. Any other value does
		// nothing.
		super.onSuccess(tag, url, content);
		// 网络请求超时
		if (-2 == tag) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == tag) {
			// 服务器返回数据异常
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == tag) {
			// 不处理
		} else if (0 == tag) {
			if (!TextUtils.isEmpty(content)) {
				try {
					Map<String, Object> responseMap = JsonParser.parse(content);
					// 解析头部信息
					Map<String, Object> headMap = (Map<String, Object>) responseMap.get("head");
					String stat = (String) headMap.get("stat");
					String result = (String) headMap.get("result");
					// handleResponse decides from head.stat and head.result whether the reply is
					// an error. When it returns true, nothing in body is read.
					boolean isError = appServices.handleResponse(stat, result, context);
					if (isError) {
						return;
					}
					Map<String, Object> bodyMap = (Map<String, Object>) responseMap.get("body");

					// 编辑就诊人之后
					if ("/editPatient_com.do".equals(url)) {
						String patientId = (String) bodyMap.get("patientId");
					}
					if ("/registerType_fh.do".equals(url)) {
						String registerType = (String) bodyMap.get("registerType");
						appServices.registerType = registerType;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		// The head views come from the inflated action bar layout and the rest from the content
		// view, so setContentView must already have run.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		hospitalNameView = (TextView) findViewById(R.id.tv_hospit_name);
		departmentNameView = (TextView) findViewById(R.id.tv_menzhen_name);
		doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
		dateView = (TextView) findViewById(R.id.tv_jiuzhen_date);
		registerFeeView = (TextView) findViewById(R.id.tv_register_fee);
		treatFeeView = (TextView) findViewById(R.id.tv_zhenliao_fee);
		otherFeeView = (TextView) findViewById(R.id.tv_qita_fee);
		surplusView = (TextView) findViewById(R.id.tv_surplus_hao);
		otherFeeView = (TextView) findViewById(R.id.tv_qita_fee);
		outpatientRankView = (TextView) findViewById(R.id.tv_chuzhen_rnak);
		patientPersonView = (TextView) findViewById(R.id.tv_jiuzhen_person);
		phoneView = (TextView) findViewById(R.id.tv_phong);
		cardCutView = (TextView) findViewById(R.id.tv_cardcut);
		cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);
		successLayout = (LinearLayout) findViewById(R.id.lay_chenggong_xs);
		yunnanLayout = (RelativeLayout) findViewById(R.id.Lay_yunnan_wbk);
		patientInfoLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren_xinxi);
		cardLayout = (LinearLayout) findViewById(R.id.lay_jiuzhen_card);
		phoneLayout = (LinearLayout) findViewById(R.id.lay_shouji);
		confirmButton = (Button) findViewById(R.id.btn_queding1);

	}

	@Override
	public void loadData() {
		// headView is attached only here, so initViews must have run first.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("就诊人信息");
		bindRegisterInfo();
		appServices.activityList.add(this);
		
		// When at least one patient exists, the first becomes appServices.currentPatient and fills
		// the fields. An empty list only shows a toast and leaves appServices.currentPatient as it
		// was.
		patientList = appServices.getPatientList();
		if(patientList.size()>0&&!patientList.isEmpty()){
			for (int i = 0; i < patientList.size(); i++) {
				String cardType = (String) patientList.get(i).get("cardType");
				String encryptCardNo = (String) patientList.get(i).get("encryptCardNo");
				String idenNo = (String) patientList.get(i).get("idenNo");
				String idenType = (String) patientList.get(i).get("idenType");
				String patientName = (String) patientList.get(i).get("patientName");
				String telephone = (String) patientList.get(i).get("telephone");
				String uniqueCardNo = (String) patientList.get(i).get("uniqueCardNo");
			}
			// currentPatient and patient both point at the same map.
			appServices.currentPatient = appServices.patient = patientList.get(0);
			// The phone dialog lists the phones of the first patient's cards, in the order
			// PersonCardDialogListener indexes.
			registerList = (List<Map<String, Object>>) patientList.get(0).get("cardList");
			// A patient map without cardList makes registerList null, and the size call then
			// throws; the catch-less path ends loadData.
			optionNames = new String[registerList.size()];
			for (int i = 0; i < registerList.size(); i++) {
				optionNames[i] = (String) registerList.get(i).get("telephone");
			}
			// The card type, name, phone and card number shown are read from the patient map
			// itself, not from its cardList.
			appServices.cardType = (String) patientList.get(0).get("cardType");
			patientPersonView.setText((CharSequence)patientList.get(0).get("patientName"));
			phoneView.setText((CharSequence)patientList.get(0).get("telephone"));
			cardNumberView.setText((CharSequence)patientList.get(0).get("encryptCardNo"));
		}else{
			Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 绑定挂号信息
	 */
	private void bindRegisterInfo() {
		// The name is only set when hospitalInfo exists. The department, doctor and schedule maps
		// are read with no null check.
		if (appServices.hospitalInfo != null) {
			hospitalNameView.setText(appServices.hospitalInfo.get("hospitalName") + "");// 绑定医院名称
		}
		// 绑定科室名称
		if (appServices.departmentLevel.equals("1")) {
			// Level "1" shows the second-level department name and level "0" the department name.
			// Any other level leaves the text from the layout.
			departmentNameView.setText((String) appServices.departmentInfo.get("sedepartmentName"));
		} else if (appServices.departmentLevel.equals("0")) {
			departmentNameView.setText((CharSequence) appServices.departmentInfo.get("departmentName"));
		}
 
		doctorNameView.setText(appServices.doctorInfo.get("doctorName") + "");// 绑定医生名称
		Date regDate = null;
		try {
			// The length of regDate picks the pattern: eight characters or fewer use yyyyMMdd,
			// longer values use yyyy-MM-dd. The appended space is ignored, because parse stops at
			// the first character it does not use. A missing regDate throws a NullPointerException
			// here, which the ParseException catch does not handle.
			if(appServices.scheduleInfo.get("regDate").toString().length()>8){
				regDate = dateFormat.parse((String) appServices.scheduleInfo.get("regDate")+" ");
			}else{
				regDate = dateFormatCompact.parse((String) appServices.scheduleInfo.get("regDate")+" ");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parsed date is displayed in yyyy-MM-dd form, whichever input pattern matched; an
		// unparsed value is shown as stored.
		String reg = regDate == null ? appServices.scheduleInfo.get("regDate") + "" : dateFormat.format(regDate);
		// timeRegion "01", "02" and "03" add the morning, afternoon and night labels. Any other
		// code adds nothing.
		if ("01".equals(appServices.scheduleInfo.get("timeRegion"))) {
			reg += " 上午";
		} else if ("02".equals(appServices.scheduleInfo.get("timeRegion"))) {
			reg += " 下午";
		} else if ("03".equals(appServices.scheduleInfo.get("timeRegion"))) {
			reg += " 夜间";
		}
		dateView.setText(reg);
		// A missing totalFee shows a bare 0 with no currency suffix. Any other value gets 元
		// appended.
		if (appServices.scheduleInfo.get("totalFee") == null) {
			registerFeeView.setText("0");
		} else {
			registerFeeView.setText(appServices.scheduleInfo.get("totalFee") + "元");// 挂号费
		}

		if (appServices.scheduleInfo.get("treatFee") == null || "".equals(appServices.scheduleInfo.get("treatFee"))) {
			treatFeeView.setText("0.00元");
		} else {
			// ".00元" is appended to the stored value, so a treatFee of 5 shows as 5.00元.
			treatFeeView.setText(appServices.scheduleInfo.get("treatFee") + ".00元");// 诊疗费
		}

		if (appServices.scheduleInfo.get("otherFee") == null || "".equals(appServices.scheduleInfo.get("otherFee"))) {
			otherFeeView.setText("0.00元");
		} else {
			// Unlike the other fees, a present otherFee is shown exactly as stored, with no
			// suffix.
			otherFeeView.setText(appServices.scheduleInfo.get("otherFee") + "");// 其他费

		}

		// 剩余
		if ("".equals(appServices.scheduleInfo.get("regRemained"))) {
			// Only an empty string becomes 0. A missing key shows the text "null", because of the
			// "" concatenation.
			surplusView.setText("0");
		} else {
			surplusView.setText(appServices.scheduleInfo.get("regRemained") + "");
		}
	}
 	/**
	 * 弹出SelectedPatient对话框
	 */
	private void showPatientDialog() {
		// The names are joined with # separators, followed by a final entry for adding another
		// patient, and then split back into items. With patients A and B the buffer is
		// A#B#添加其他就诊人, which gives three items. An empty name still adds "#" and so leaves an
		// empty item, which keeps item positions in line with patientList.
		StringBuffer buffer = new StringBuffer();
		if(patientList!=null&&patientList.size()>0){
			for (int i = 0; i < patientList.size(); i++) {
				if(!"".equals(patientList.get(i).get("patientName"))){
					buffer.append(patientList.get(i).get("patientName"));
				}
				buffer.append("#");
			}
		}

		buffer.append("添加其他就诊人");
		String s = buffer.substring(0);
		String[] ss = s.split("#");
		int length = ss.length;
		 
		// length, the item count including the add-patient entry, is passed to
		// PersonSelectDialogListener together with this activity.
		Dialog dialog = new AlertDialog.Builder(HbRegisterpersonActivity.this).setTitle("").setItems(ss, new PersonSelectDialogListener(this, length)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	@Override
	public void bindListeners() {
		// For csp "00025" the patient row, the right button and the phone row are disabled and get
		// no listener, so the first patient chosen in loadData stays in use. For other hospitals
		// these rows open the dialogs.
		if (appServices.hospitalInfo.get("csp").equals("00025")) {
			patientInfoLayout.setEnabled(false);
			rightButton.setEnabled(false);
			phoneLayout.setEnabled(false);
		} else {
			patientInfoLayout.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			phoneLayout.setOnClickListener(this);
		}
	
		cardLayout.setOnClickListener(this);
		
		confirmButton.setOnClickListener(this);
		// The back button is handled by RegisterPersonFinishListener, which is constructed with
		// this activity.
		leftButton.setOnClickListener(new RegisterPersonFinishListener(this));
		// 右侧按钮显示
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("选择就诊人");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_jiuzhenren_xinxi:
			showPatientDialog();
			break;

		case R.id.lay_shouji:
			showItemDialog(optionNames);
			break;
		case R.id.btn_right:
			showPatientDialog();
			break;
		case R.id.btn_queding1:
			// csp "00025" and "00023" go to RegistertradeActivity. For other hospitals, isRegFee
			// "0" goes to RegistertradeActivity and "1" to RegisterverifyActivity. Any other
			// isRegFee value starts nothing.
			if (appServices.hospitalInfo.get("csp").equals("00025")) {
				nextIntent = new Intent(this, RegistertradeActivity.class);
				startActivity(nextIntent);
			} else if (appServices.hospitalInfo.get("csp").equals("00023")) {
				nextIntent = new Intent(this, RegistertradeActivity.class);
				startActivity(nextIntent);
			} else {
				if ("0".equals(appServices.hospitalInfo.get("isRegFee"))) {
					nextIntent = new Intent(this, RegistertradeActivity.class);
					startActivity(nextIntent);
				} else if ("1".equals(appServices.hospitalInfo.get("isRegFee"))) {
					nextIntent = new Intent(this, RegisterverifyActivity.class);
					startActivity(nextIntent);
				}
			}
			break;
		default:
			break;
		}
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views, and loadData must run before
		// bindListeners, which reads hospitalInfo.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_regiser_person);
		initViews();
		loadData();
		bindListeners();
	}
 
}
