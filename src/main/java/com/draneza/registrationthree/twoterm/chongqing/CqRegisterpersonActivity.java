/*
 * Screen where the user confirms who a registration is for and which card and phone go with it.
 * onCreate sets the layout and then runs initViews, loadData and bindListeners in that order.
 * Views are looked up first; then the visit summary from appServices is shown, and the first
 * stored patient and that patient's first card fill the bottom rows; then click handlers are
 * attached according to the hospital's csp code. Taps open a patient picker or a phone picker, or
 * confirm, which starts RegistertradeActivity or RegisterverifyActivity based on csp and isRegFee.
 * Network replies come back through onSuccess, which stores a returned registerType in
 * appServices.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.app.AlertDialog;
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

public class CqRegisterpersonActivity extends BaseActivity implements View.OnClickListener{
	private ActionBar actionBar;
	private View headView;
	private Button leftButton,rightButton;
	private TextView titleView;
	//头部TextView
	private TextView hospitalNameView,departmentNameView,doctorNameView,visitDateView;
	//挂号费、诊疗费、其它费、余号、出诊费、身份证、手机号
	private TextView registerFeeView,treatFeeView,otherFeeView,surplusView,levelView;
	TextView personView,phoneView,cardTypeView,cardNumberView;
	private LinearLayout successLayout,patientInfoLayout,cardLayout,phoneLayout;
	private RelativeLayout yunnanLayout;
	/**
	 * Parses visitDt values longer than 8 characters and formats every displayed visit date, so
	 * both input forms show the same way.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Parses visitDt values of 8 characters or fewer, the form with no separators.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Taken from appServices.getPatientList in loadData; each entry is read by its "name" and
	 * "cardList" keys.
	 */
	List<Map<String,Object>> patients;
	private Context context=(Context)this;
	private Button confirmButton;
	/**
	 * Replaced in loadData by the first patient's "cardList"; its order matches phoneNumbers.
	 */
	List<Map<String, Object>> cards = new ArrayList<Map<String,Object>>();
	Intent nextIntent = null;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * phoneNumbers is filled in loadData only when patients exist, so it stays null otherwise.
	 */
	private String[] options,phoneNumbers;
	private Map<String, Object> selectedPatient;
	/**选择手机号码**/
	private void showItemsDialog(String[] OPTIONS) {
		// Shows the given strings as a plain list; the chosen index goes to a CardSelectListener
		// that holds this activity.
		new AlertDialog.Builder(this).setItems(OPTIONS, new CardSelectListener(this)).create().show();
	}

	/**
	 * Asks for the register type of the current visit, sending the user credentials, the visit
	 * date and the hospital's routing fields. The reply comes back to onSuccess under
	 * "/registerType_fh.do".
	 */
	private void queryRegisterType()  {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("txnId", "1GH1009"));
		pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		pairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// The cast needs visitDt to be a String, or a ClassCastException is thrown here.
		pairs.add(new BasicNameValuePair("visitDate", (String) appServices.visitInfo.get("visitDt")));
		pairs.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		pairs.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		pairs.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		pairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(pairs, this, this, "/registerType_fh.do", 1);

	}
	/**
	 * Requests every patient of the user at the current hospital. It sends the same credential and
	 * routing fields as queryRegisterType, plus the hospital id and name.
	 */
	private void queryPatients(){
		
		List<NameValuePair> pairs=new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("txnId", "1PRE010007"));
		pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		pairs.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		pairs.add(new BasicNameValuePair("hospitalId",appServices.hospitalInfo.get("hospitalId") + ""));
		pairs.add(new BasicNameValuePair("hospitalName", appServices.hospitalInfo.get("hospitalName") + ""));
		pairs.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		pairs.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
		pairs.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		pairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(pairs, this, this, "/queryAllPatients.do",
				1);
	}
	// 首先需要将已经收到的挂号相关信息进行显示
	private void fillInfo() {
		// Only hospitalInfo is null-checked; departmentInfo, doctorInfo and visitInfo must already
		// be set in appServices.
		if (appServices.hospitalInfo != null) {
			hospitalNameView.setText(appServices.hospitalInfo.get("hospitalName")
					+ "");
		}
		// departmentType "1" shows the second-level department name and "0" the top-level one. Any
		// other value leaves the view unchanged, and a null departmentType throws.
		if (appServices.departmentType.equals("1")) {
			departmentNameView.setText((String) appServices.departmentInfo
					.get("sedepartmentName"));
		} else if (appServices.departmentType.equals("0")) {
			departmentNameView.setText((CharSequence) appServices.departmentInfo
					.get("departmentName"));
		}
		doctorNameView.setText(appServices.doctorInfo.get("doctorName") + "");
		Date date = null;
		try {
			// The length picks the pattern: a 10-character dashed date goes to dateFormat, an
			// 8-character one to compactDateFormat. The appended space is harmless because parse
			// stops once the pattern is matched.
			if (appServices.visitInfo.get("visitDt").toString().length() > 8) {
				date = dateFormat.parse((String) appServices.visitInfo
						.get("visitDt") + " ");
			} else {
				date = compactDateFormat.parse((String) appServices.visitInfo
						.get("visitDt") + " ");
			}
		} catch (ParseException e) {
			// On a parse failure date stays null, and the shown date text starts empty.
			e.printStackTrace();
		}
		String visitText = date == null ? "" : dateFormat.format(date);
		// timeRegion "01", "02" and "03" add morning, afternoon and night labels; any other code
		// adds nothing.
		if ("01".equals(appServices.visitInfo.get("timeRegion"))) {
			visitText += " 上午";
		} else if ("02".equals(appServices.visitInfo.get("timeRegion"))) {
			visitText += " 下午";
		} else if ("03".equals(appServices.visitInfo.get("timeRegion"))) {
			visitText += " 夜间";
		}
		visitDateView.setText(visitText);
		// A missing regFee shows "0" with no unit, while a present one gets the yuan suffix.
		if (appServices.visitInfo.get("regFee") == null) {
			registerFeeView.setText("0");
		} else {
			registerFeeView.setText(appServices.visitInfo.get("regFee") + "元");
		}
		// An empty treatFee shows "0.00元"; any other value gets ".00" appended, so "12" shows as
		// "12.00元".
		if ("".equals(appServices.visitInfo.get("treatFee"))) {
			treatFeeView.setText("0.00元");
		} else {
			treatFeeView.setText(appServices.visitInfo.get("treatFee") + ".00元");
		}
		if ("".equals(appServices.visitInfo.get("otherFee"))) {
			otherFeeView.setText("0.00元");
		} else {
			// otherFee is shown as received, with no unit added.
			otherFeeView.setText(appServices.visitInfo.get("otherFee") + "");
		}
		if ("".equals(appServices.visitInfo.get("regRemained"))) {
			surplusView.setText("0");
		} else {
			surplusView.setText(appServices.visitInfo.get("regRemained") + "");
		}
		// Codes "01" to "04" map to four doctor titles; any other code leaves the layout's text in
		// levelView.
		String regLevel=(String)appServices.visitInfo.get("regLevel");
		if("01".equals(regLevel)) {
			levelView.setText("主任医师");
		}
		if("02".equals(regLevel)) {
			levelView.setText("副主任医师");
		}
		if("03".equals(regLevel)) {
			levelView.setText("主治医师");
		}
		if("04".equals(regLevel)) {
			levelView.setText("医师");
		}
	}
	/**
	 * Builds dialog options by joining patient names with "#" and appending the
	 * add-another-patient label. Two patients named A and B give "A#B#添加其他就诊人", which splits into
	 * 3 options. Option i therefore matches patient i, and the last option is the add entry. A
	 * name that contains "#" would shift every later index.
	 */
	private void showPatientDialog() {
		StringBuffer buffer = new StringBuffer();
		if (patients != null && patients.size() > 0) {
			for (int i = 0; i < patients.size(); i++) {
				// An empty name still gets its "#", so it yields an empty option and later indices
				// stay aligned with patients.
				if (!"".equals(patients.get(i).get("name"))) {
					buffer.append(patients.get(i).get("name"));
				}

				buffer.append("#");
			}
		}
		buffer.append("添加其他就诊人");
		String persons = buffer.substring(0);
		String[] OPTIONS = persons.split("#");
		// The option count, which includes the trailing add entry, is passed to
		// PersonSelectListener together with this activity.
		final int LEN = OPTIONS.length;
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("").setItems(OPTIONS,new PersonSelectListener(this, LEN))
				.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	@Override
	public void onSuccess(Integer code,String path,String respString){
		super.onSuccess(code, path, respString);
		// Code -2 shows the timeout alert and -1 the data-error alert. Code -3 does nothing, and
		// only code 0 reads the reply body.
		if(-2 == code){
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
		}else if(-1 == code){
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_data));
		}else if(-3 == code){
			
		}else if(code == 0) {
			if(!TextUtils.isEmpty(respString)){
				try {
					Map<String,Object> resultMap = JsonParser.parse(respString);
					Map<String,Object> head = (Map<String, Object>) resultMap.get("head");
					String result = (String) head.get("stat");
					String msg = (String) head.get("result");
					// The body is read only when handleResponse returns false for the head's stat
					// and result.
					if(!appServices.handleResponse(result, msg, context)){
						Map<String,Object> body = (Map<String, Object>) resultMap.get("body");
						if("/editPatient_com.do".equals(path)){
							String patientId = (String) body.get("patientId");
							
						}if("/registerType_fh.do".equals(path)){
							String registerType = (String) body.get("registerType");
							appServices.registerType = registerType;
							}
					}
				} catch (Exception e) {
					// Parse and cast failures are only printed, so the screen stays as it was.
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void initViews() {
		// The header views come from the separately inflated headView; all other views are looked
		// up in the content view, so setContentView must run before this.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		//头部填充的TextView
		hospitalNameView=(TextView) findViewById(R.id.tv_hospit_name);
		departmentNameView=(TextView) findViewById(R.id.tv_menzhen_name);
		doctorNameView=(TextView) findViewById(R.id.tv_doctor_name);
		visitDateView=(TextView) findViewById(R.id.tv_jiuzhen_date);
		registerFeeView=(TextView) findViewById(R.id.tv_register_fee);
		treatFeeView=(TextView) findViewById(R.id.tv_zhenliao_fee);
		otherFeeView=(TextView) findViewById(R.id.tv_qita_fee);
		surplusView=(TextView) findViewById(R.id.tv_surplus_hao);
		otherFeeView=(TextView) findViewById(R.id.tv_qita_fee);
		levelView=(TextView) findViewById(R.id.tv_chuzhen_rnak);
		//底部填充数据的TextView 和 Layout
		personView=(TextView) findViewById(R.id.tv_jiuzhen_person);
		phoneView=(TextView) findViewById(R.id.tv_phong);
		cardTypeView=(TextView) findViewById(R.id.tv_cardcut);
		cardNumberView=(TextView) findViewById(R.id.tv_cardnumber);

		successLayout=(LinearLayout) findViewById(R.id.lay_chenggong_xs);
		yunnanLayout=(RelativeLayout) findViewById(R.id.Lay_yunnan_wbk);
		patientInfoLayout=(LinearLayout) findViewById(R.id.lay_jiuzhenren_xinxi);
		cardLayout=(LinearLayout) findViewById(R.id.lay_jiuzhen_card);
		phoneLayout=(LinearLayout) findViewById(R.id.lay_shouji);
		confirmButton=(Button) findViewById(R.id.btn_queding1);
		
		
	}
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.FILL_PARENT,
						Gravity.CENTER));
		actionBar
				.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("就诊人信息");
		fillInfo();
		// Registers this screen in appServices.activities.
		appServices.activities.add(this);
		patients=appServices.getPatientList();
		// A null patient list throws here; an empty one goes to the toast branch.
		if(patients.size()>0 && !patients.isEmpty()){
			// Each pass reads the first patient's cardList, so after the loop cards holds that
			// patient's cards.
			for(int i=0;i<patients.size();i++){
				String name=(String) patients.get(i).get("name");
				String phone=(String) patients.get(i).get("cardNum");
				cards=(List<Map<String, Object>>) patients.get(0).get("cardList");
			}
			// The phone dialog lists the cards' phones, in the order CardSelectListener indexes.
			phoneNumbers = new String[cards.size()];
			for (int i = 0; i < cards.size(); i++) {
				phoneNumbers[i] = (String) cards.get(i).get("telephone");
			}
			// The first patient and its first card become the defaults, which requires a non-empty
			// card list. The chosen patient is also stored as appServices.selectedPatient.
			personView.setText((CharSequence)patients.get(0).get("name"));
			appServices.selectedPatient=patients.get(0);
			phoneView.setText((CharSequence)cards.get(0).get("telephone"));
			cardNumberView.setText((CharSequence)cards.get(0).get("cardNum"));
			// Card type "1" to "4" selects the label for bank card, treatment ID, ID card plus
			// phone, or ID card. The raw code is stored in appServices.cardType even when it
			// matches none of these.
			String cardType=(String)cards.get(0).get("cardType");
			if("1".equals(cardType)){
				cardTypeView.setText("银行卡：");
			}else if("2".equals(cardType)){
				cardTypeView.setText("诊疗ID：");
			}else if("3".equals(cardType)){
				cardTypeView.setText("身份证加手机号：");
			}else if("4".equals(cardType)){
				cardTypeView.setText("身份证：");
			}
			appServices.cardType=cardType;
		}else{
			Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void bindListeners() {
		// For csp "00025" the patient row, phone row and right button are disabled and get no
		// listener. The card row and the confirm button get listeners in every case. A missing csp
		// entry throws here.
		if(appServices.hospitalInfo.get("csp").equals("00025")){
			patientInfoLayout.setEnabled(false);
			rightButton.setEnabled(false);
			phoneLayout.setEnabled(false);
			}else{
				patientInfoLayout.setOnClickListener(this);
				rightButton.setOnClickListener(this);
				phoneLayout.setOnClickListener(this);
			}
		cardLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(new FinishPersonClickListener(this));
		// The right button is shown and labelled in every case, even when the csp branch above has
		// disabled it.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("选择就诊人");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_queding1:
			// csp "00025" or "00023" always goes to RegistertradeActivity. Otherwise isRegFee "0"
			// goes to RegistertradeActivity and "1" to RegisterverifyActivity, and any other value
			// starts nothing.
			if(appServices.hospitalInfo.get("csp").equals("00025")){
			nextIntent=new Intent(this,RegistertradeActivity.class);
			startActivity(nextIntent);
			}else if(appServices.hospitalInfo.get("csp").equals("00023")){
				nextIntent=new Intent(this,RegistertradeActivity.class);
				startActivity(nextIntent);
			}else if("0".equals(appServices.hospitalInfo.get("isRegFee"))){
				nextIntent=new Intent(this,RegistertradeActivity.class);
				startActivity(nextIntent);
			}else if("1".equals(appServices.hospitalInfo.get("isRegFee"))){
				nextIntent=new Intent(this,RegisterverifyActivity.class);
				startActivity(nextIntent);
			}
			break;
		case R.id.lay_jiuzhenren_xinxi:
			showPatientDialog();
			break;
		case R.id.lay_shouji:
			showItemsDialog(phoneNumbers);
			break;
		case R.id.btn_right:
			showPatientDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, and initViews, loadData and bindListeners each
		// rely on the views or data that the step before them prepared.
		setContentView(R.layout.activity3_regiser_person);
		initViews();
		loadData();
		bindListeners();
	}

}
