/*
 * Shows the patient-information step of booking a registration: it displays the chosen hospital,
 * department, doctor, schedule and fees from shared appServices state, fills in a patient and
 * card, and submits the order. onCreate calls initViews, loadData and bindListeners in that order,
 * because loading writes into views and the action bar that initViews must have found first. The
 * patient list comes from appServices when cached, or else from an asynchronous request whose
 * reply arrives in onSuccess, where each reply is routed by its URL. The chosen patient and card
 * are written back to appServices, and submitOrder reads them from there; the order reply opens
 * RegistertradeActivity with the order details.
 */
package com.draneza.registrationthree.register.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.draneza.registrationthree.my.addpron.AddpronActivity;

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
 * 就诊人信息
 * Class name -> RegisterpersonActivity.java
 */
public class RegisterpersonActivity extends BaseActivity implements View.OnClickListener{

	/** head view -> 左上角“返回”按钮 */
	private Button leftButton;
	
	/** head view -> 右上角“添加就诊人”按钮 */
	private Button rightButton;

	/** head view -> 标题“就诊人信息” */
	private TextView titleText;
	
	/**
	 * Receives headView as its custom view in loadData.
	 */
	private ActionBar actionBar;
	
	/**
	 * Holds the back button, add button and title; they are looked up inside this view rather than
	 * the content view because it is shown in the action bar.
	 */
	private View headView;
	
	private Button confirmButton;
	private LinearLayout successLayout;
	private RelativeLayout yunnanLayout;
	private LinearLayout patientInfoLayout;
	
	/** 就诊人的就诊卡类型标签 */
	TextView cardTypeText;
	
	
	private TextView hospitalNameText;
	private TextView departmentNameText;
	private TextView doctorNameText;
	private TextView visitDateText;
	private TextView registerFeeText;
	private TextView treatFeeText;
	private TextView otherFeeText;
	private TextView remainingNumText;
	private TextView doctorTitleText;
	TextView patientNameText;
	TextView phoneText;
	TextView cardNumberText;
	private LinearLayout cardLayout;
	LinearLayout phoneSelectLayout;
	LinearLayout phoneLayout;
	TextView phoneLabel;
	TextView phoneNumberText;
	private TextView hintText;
	private ImageView imageTop;
	private ImageView imageTop1;
	/**
	 * Patients offered for selection; set from appServices in loadData and replaced by each
	 * patient-list reply in onSuccess. showPatientPicker builds its item names from this list.
	 */
	List<Map<String,Object>> patients;
	/**
	 * Cards of the first patient in patients; element 0 becomes appServices.selectedCard.
	 */
	List<Map<String,Object>> cardList;
	/**
	 * The displayNo of each card in cardList, in the same order and of the same length, so
	 * position j here is the card at position j in cardList.
	 */
	String[] cardDisplayNos;
	private Map<String,Object> currentPatient;
	/**
	 * This activity, used as the Context for dialogs, alerts and inflation.
	 */
	private Context context = this;
	
	
	private List<Map<String,Object>> patientList = new ArrayList<Map<String,Object>>();
	/**
	 * Compact form, used to parse eight-character visitDt values and to send visitDate in
	 * submitOrder.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Dashed form, used to parse longer visitDt values and to show the visit date on screen.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Intent intent = null;
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * Shows the given strings as dialog items; RegisterpersonDisplayNoChoiceListener receives this
	 * activity and handles the choice.
	 */
	private void showItemsDialog(String[] str){
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(str, new RegisterpersonDisplayNoChoiceListener(this)).create();
		dialog.show();
	}
	
	/**
	 * Builds the patient-list request from the user id, the access token and fields of
	 * appServices.hospitalInfo. Each hospital value is prefixed with "", so a missing entry is
	 * sent as the text "null" instead of throwing. The reply is handled asynchronously in
	 * onSuccess under the same URL, which caches and displays the list.
	 */
	private void queryPatients(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1GH1009"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("hospitalName", "" + appServices.hospitalInfo.get("hospitalName")));
		params.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
		params.add(new BasicNameValuePair("agentCode", "" + appServices.hospitalInfo.get("agentCode")));
		params.add(new BasicNameValuePair("txnCode", "" + appServices.hospitalInfo.get("txnCode")));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		//请求就诊人列表
		sendRequestWithCallback(params, this, this, "/querySpecialPatients_fh.do", 1);
	}
	
	/**
	 * Sends the order-verify request built only from appServices state: the patient, card,
	 * cardType and cardNum written when a patient list is shown, plus selectedDepartment,
	 * selectedDoctor and selectedSchedule, which this class reads but never sets. The reply is
	 * handled in onSuccess, which opens RegistertradeActivity.
	 */
	private void submitOrder(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId" ,"1GH1007"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		
		// Unlike in queryPatients, these values are cast to String, so hospitalInfo must hold
		// Strings here or a ClassCastException is thrown.
		params.add(new BasicNameValuePair("hospitalId", (String)appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("hospitalName", (String)appServices.hospitalInfo.get("hospitalName")));
		params.add(new BasicNameValuePair("cardType", appServices.cardType));
		params.add(new BasicNameValuePair("cardNum", appServices.cardNum));
		params.add(new BasicNameValuePair("patientId", (String)appServices.selectedCard.get("patientId")));
		params.add(new BasicNameValuePair("patientName", (String)appServices.selectedPatient.get("name")));
		params.add(new BasicNameValuePair("cardNo", (String)appServices.selectedCard.get("mediNo")));
		params.add(new BasicNameValuePair("telephone", (String)appServices.selectedCard.get("telephone")));
		// A second-level department id takes precedence over the top-level one when present; the
		// department name below follows the same rule.
		if(appServices.selectedDepartment.get("sedepartmentId")!=null){
			params.add(new BasicNameValuePair("departmentId",(String)appServices.selectedDepartment.get("sedepartmentId")));
		}else{
			params.add(new BasicNameValuePair("departmentId",(String)appServices.selectedDepartment.get("departmentId")));
		}
		if(appServices.selectedDepartment.get("sedepartmentName")!=null){
			params.add(new BasicNameValuePair("deptName", (String)appServices.selectedDepartment.get("sedepartmentName")));
		}else{
			params.add(new BasicNameValuePair("deptName", (String)appServices.selectedDepartment.get("departmentName")));
		}
		params.add(new BasicNameValuePair("regLevel", (String)appServices.selectedSchedule.get("regLevel")));
		Date visitDate = null;
		try {
			// A visitDt longer than eight characters is taken as dashed: a ten-character value
			// with hyphens goes to dateFormat, and an eight-digit value goes to compactDateFormat.
			// The appended space is left unread, because DateFormat.parse starts at the beginning
			// and does not require all of the text to be consumed.
			if(appServices.selectedSchedule.get("visitDt").toString().length() > 8){
				visitDate = dateFormat.parse((String)appServices.selectedSchedule.get("visitDt")+" ");
			}else{
				visitDate = compactDateFormat.parse((String)appServices.selectedSchedule.get("visitDt")+" ");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Whichever form visitDt arrived in, the server receives the eight-digit compact form.
		String str_visitdate = compactDateFormat.format(visitDate);//就诊日期
		params.add(new BasicNameValuePair("visitDate", str_visitdate));
		params.add(new BasicNameValuePair("regId", (String)appServices.selectedSchedule.get("regId")));//排班id
		params.add(new BasicNameValuePair("doctorLevel", (String)appServices.selectedDoctor.get("doctorLevel")));
		params.add(new BasicNameValuePair("regLevel", (String)appServices.selectedSchedule.get("regLevel")));
		params.add(new BasicNameValuePair("doctorId", (String)appServices.selectedDoctor.get("doctorId")));
		params.add(new BasicNameValuePair("doctorName", (String)appServices.selectedDoctor.get("doctorName")));
		params.add(new BasicNameValuePair("timeRegion", (String)appServices.selectedSchedule.get("timeRegion")));
		params.add(new BasicNameValuePair("regFee", (String)appServices.selectedSchedule.get("regFee")));
		params.add(new BasicNameValuePair("treatFee", (String)appServices.selectedSchedule.get("treatFee")));
		params.add(new BasicNameValuePair("otherFee", (String)appServices.selectedSchedule.get("otherFee")));
		params.add(new BasicNameValuePair("visitStartTm", (String)appServices.selectedSchedule.get("visitStartTm")));
		params.add(new BasicNameValuePair("visitEndTm", (String)appServices.selectedSchedule.get("visitEndTm")));
		params.add(new BasicNameValuePair("regRemained", (String)appServices.selectedSchedule.get("regRemained")));
		
		sendRequestWithCallback(params,this, this, "/orderVerify_fh.do", 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer statusCode, String url,String content) {
		super.onSuccess(statusCode, url, content);
		// In effect, any status other than 0, or an empty body, ends handling here. Only -2 and -1
		// produce an alert; other codes return without one.
		if(-2 == statusCode || -1 == statusCode || -3 == statusCode || 0 != statusCode || TextUtils.isEmpty(content)){
			if(-2 == statusCode){
				DialogUtils.showAlert(context, this.getResources().getString(R.string.exception_net_timeout));
			}else if(-1 == statusCode){
				DialogUtils.showAlert(context, this.getResources().getString(R.string.exception_data));
			}
			return ;
		}
		try {
			// Every reply is expected to carry a head with stat and result. handleResponse judges
			// them, and a true return stops processing before the body is read.
			Map<String,Object> responseMap = JsonParser.parse(content);
			Map<String,Object> head = (Map<String, Object>) responseMap.get("head");
			String stat = (String) head.get("stat");
			String result = (String) head.get("result");
			if(appServices.handleResponse(stat, result, context)){
				return ;
			}
	
			// Each URL block below reads its own fields from this body; the URL given to
			// sendRequestWithCallback decides which block runs.
			Map<String,Object> body = (Map<String, Object>) responseMap.get("body");
			//预约挂号
			if("/orderVerify_fh.do".equals(url)){
				
				String orderId = (String) body.get("orderId");
				String amount = (String) body.get("amount");
				String hospitalName = (String) body.get("hospitalName");
				String deptName = (String) body.get("deptName");
				String doctorName = (String) body.get("doctorName");
				String regLevel = (String) body.get("regLevel");
				String regRemained = (String) body.get("regRemained");
				String visitDate = (String) body.get("visitDate");
				String timeRegion = (String) body.get("timeRegion");
				String patientName = (String) body.get("patientName");
				String cardType = (String) body.get("cardType");
				String displayNo = (String) body.get("displayNo");
				String telephone = (String) body.get("telephone");
				
				// Every order field from the reply is passed on as a String extra under the same
				// key it had in the body.
				Intent intent = new Intent(RegisterpersonActivity.this,RegistertradeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderId", orderId);
				bundle.putString("amount", amount);
				bundle.putString("hospitalName", hospitalName);
				bundle.putString("deptName", deptName);
				bundle.putString("doctorName", doctorName);
				bundle.putString("regLevel", regLevel);
				bundle.putString("regRemained", regRemained);
				bundle.putString("visitDate", visitDate);
				bundle.putString("timeRegion", timeRegion);
				bundle.putString("patientName", patientName);
				bundle.putString("cardType", cardType);
				bundle.putString("displayNo", displayNo);
				bundle.putString("telephone", telephone);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
			//医院的预约类型
			if("/registerType_fh.do".equals(url)){
				// Kept on appServices; nothing on this screen reads it.
				String registerType = (String) body.get("registerType");
				appServices.registerType = registerType;
			}
			//查询就诊人
			if("/querySpecialPatients_fh.do".equals(url)){
				// The list is stored both on appServices through setPatientList and in patients,
				// which the picker reads.
				List<Map<String,Object>> patientList = (List<Map<String, Object>>) body.get("patientsList");
				//更新已保存的就诊人列表
				appServices.setPatientList(patients = patientList);
				
				if(patientList.size()>0&&!patientList.isEmpty() ){
					String name = null;
					String cardNum = null;
					for (int i=0;i<patientList.size();i++)
					{
						name = (String)patientList.get(i).get("name");
					  	cardNum = (String)patientList.get(i).get("cardNum");
					}
					
					// Only the first patient and that patient's first card are shown and selected;
					// this block matches the cached-list branch in loadData step for step.
					cardList = (List<Map<String, Object>>) patientList.get(0).get("cardList");
					cardDisplayNos = new String[cardList.size()];
					for(int j=0; j<cardList.size(); j++){
						cardDisplayNos[j] = "" + cardList.get(j).get("displayNo");
					}
					patientNameText.setText((CharSequence)patientList.get(0).get("name"));
					appServices.selectedPatient = patientList.get(0);
					appServices.selectedCard = cardList.get(0);
					phoneText.setText((CharSequence)cardList.get(0).get("telephone"));
					// For csp "00033", mediNo holds two parts joined by '#'. A mediNo of "X#Y"
					// shows X as the card number and Y in phoneNumberText, and the phone selector
					// is disabled, so mediNo needs at least one '#' here.
					if("00033".equals(appServices.hospitalInfo.get("csp"))){
						String mediNo = (String)cardList.get(0).get("mediNo");
						String[] mediNos = mediNo.split("#");
						cardNumberText.setText(mediNos[0]);
						phoneNumberText.setText(mediNos[1]);
						phoneSelectLayout.setEnabled(false);
					}else{
						cardNumberText.setText((CharSequence)cardList.get(0).get("displayNo"));
					}
					
					// mediType picks the card label: "1" bank card, "2" treatment ID, "3" ID card
					// plus the visible bound-phone row, "4" ID card. Any other value leaves the
					// label as it was.
					String mediType = (String)cardList.get(0).get("mediType");
					if("1".equals(mediType)){
						cardTypeText.setText("银行卡：");
					}else if("2".equals(mediType)){
						cardTypeText.setText("诊疗ID：");
					}else if("3".equals(mediType)){
						phoneLayout.setVisibility(View.VISIBLE);
						cardTypeText.setText("身份证：");
						phoneLabel.setText("与身份证绑定的手机号:");
					}else if("4".equals(mediType)){
						cardTypeText.setText("身份证：");
					}
					// cardType and cardNum are kept on appServices because submitOrder sends them.
					// cardNum is the raw mediNo, not the displayNo shown for other hospitals.
					appServices.cardType = mediType;
					appServices.cardNum = (String)cardList.get(0).get("mediNo");
				}else{
					// An empty list only shows a toast; the selections on appServices stay as they
					// were.
					Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			// Any parse or cast failure in a reply is only printed, and the screen stays as it
			// was.
			e.printStackTrace();
		}
		
	}

	@Override
	public void initViews() {
		// Inflated separately rather than found in the content view, because loadData installs it
		// as the action bar's custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
		hospitalNameText = (TextView)findViewById(R.id.tv_hospit_name);
		departmentNameText = (TextView)findViewById(R.id.tv_menzhen_name);
		doctorNameText = (TextView)findViewById(R.id.tv_doctor_name);
		visitDateText = (TextView)findViewById(R.id.tv_jiuzhen_date);
		registerFeeText = (TextView)findViewById(R.id.tv_register_fee);
		treatFeeText = (TextView)findViewById(R.id.tv_zhenliao_fee);
		otherFeeText = (TextView)findViewById(R.id.tv_qita_fee);
		remainingNumText =  (TextView)findViewById(R.id.tv_surplus_hao);
		otherFeeText = (TextView)findViewById(R.id.tv_qita_fee);
		doctorTitleText = (TextView)findViewById(R.id.tv_chuzhen_rnak);
		patientNameText = (TextView)findViewById(R.id.tv_jiuzhen_person);
		phoneText = (TextView)findViewById(R.id.tv_phong);
		cardTypeText = (TextView)findViewById(R.id.tv_cardcut);
		cardNumberText = (TextView)findViewById(R.id.tv_cardnumber);
		successLayout = (LinearLayout)findViewById(R.id.lay_chenggong_xs);
		yunnanLayout = (RelativeLayout)findViewById(R.id.Lay_yunnan_wbk);
		patientInfoLayout = (LinearLayout)findViewById(R.id.lay_jiuzhenren_xinxi);
		cardLayout = (LinearLayout)findViewById(R.id.lay_jiuzhen_card);
		phoneSelectLayout = (LinearLayout)findViewById(R.id.lay_shouji);
		confirmButton = (Button)findViewById(R.id.btn_queding1);
		imageTop = (ImageView)findViewById(R.id.img_tp);
		imageTop1 = (ImageView)findViewById(R.id.img_tp1);
		phoneLayout = (LinearLayout)findViewById(R.id.lay_shoujihao);
		phoneLabel = (TextView)findViewById(R.id.tv_shoujihao);
		phoneNumberText = (TextView)findViewById(R.id.tv_haoma);
		hintText = (TextView)findViewById(R.id.textView2);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData() {
		appServices.activityList.add(this);
		actionBar = this.getSupportActionBar();
		// The head view fills the action bar. With DISPLAY_SHOW_CUSTOM as the only display option,
		// it replaces the default title and home views.
		actionBar.setCustomView(headView ,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText("就诊人信息");			
		// csp is compared by calling equals on the map value, so hospitalInfo must contain csp
		// here. For "00033" the hint is hidden but keeps its space, because it is INVISIBLE rather
		// than GONE.
		if(appServices.hospitalInfo.get("csp").equals("00033")){
			hintText.setVisibility(View.INVISIBLE);
		}else{
			hintText.setVisibility(View.VISIBLE);
		}
		//已保存的就诊人列表，为空时请求接口
		patients = appServices.getPatientList();
		// A cached, non-empty list is shown at once, with the first patient and card selected, by
		// the same steps as the patient-list reply in onSuccess. Otherwise the list is requested,
		// and the patient part of the screen fills in when the reply arrives.
		if(patients.size()>0&&!patients.isEmpty()){
			String name = null;
			String cardNum = null;
			for (int i=0;i<patients.size();i++)
			{
				name = (String)patients.get(i).get("name");
			  	cardNum = (String)patients.get(i).get("cardNum");
			}
			
			cardList = (List<Map<String, Object>>) patients.get(0).get("cardList");
			cardDisplayNos = new String[cardList.size()];
			for(int j=0; j<cardList.size(); j++){
				cardDisplayNos[j] = "" + cardList.get(j).get("displayNo");
			}
			patientNameText.setText((CharSequence)patients.get(0).get("name"));
			appServices.selectedPatient = patients.get(0);
			appServices.selectedCard = cardList.get(0);
			phoneText.setText((CharSequence)cardList.get(0).get("telephone"));
			if("00033".equals(appServices.hospitalInfo.get("csp"))){
				String mediNo = (String)cardList.get(0).get("mediNo");
				String[] mediNos = mediNo.split("#");
				cardNumberText.setText(mediNos[0]);
				phoneNumberText.setText(mediNos[1]);
				phoneSelectLayout.setEnabled(false);
			}else{
				cardNumberText.setText((CharSequence)cardList.get(0).get("displayNo"));
			}
			
			String mediType = (String)cardList.get(0).get("mediType");
			if("1".equals(mediType)){
				cardTypeText.setText("银行卡：");
			}else if("2".equals(mediType)){
				cardTypeText.setText("诊疗ID：");
			}else if("3".equals(mediType)){
				phoneLayout.setVisibility(View.VISIBLE);
				cardTypeText.setText("身份证：");
				phoneLabel.setText("与身份证绑定的手机号:");
			}else if("4".equals(mediType)){
				cardTypeText.setText("身份证：");
			}
			appServices.cardType = mediType;
			appServices.cardNum = (String)cardList.get(0).get("mediNo");
		}else{
			queryPatients();
		}
		// Order details come only from appServices, so they are shown whether or not the patient
		// list is still pending.
		showOrderInfo();
	}

	@Override
	public void bindListeners() {
		// For csp "00025" the patient row and phone selector are disabled and get no click
		// listener, and the add button and both images are hidden, so the preselected patient and
		// card cannot be changed on this screen.
		if(appServices.hospitalInfo.get("csp").equals("00025")){
			patientInfoLayout.setEnabled(false);
			rightButton.setVisibility(View.GONE);
			imageTop.setVisibility(View.GONE);
			imageTop1.setVisibility(View.GONE);
			phoneSelectLayout.setEnabled(false);
		}else{
			patientInfoLayout.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			phoneSelectLayout.setOnClickListener(this);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("添加就诊人");
		}
		// The card row and confirm button are wired for every hospital; in onClick the confirm
		// button submits the order.
		cardLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(new RegisterpersonFinishListener(this));
	}		

	/**
	 * Fills the order summary from hospitalInfo, selectedDepartment, selectedDoctor and
	 * selectedSchedule on appServices. Unlike submitOrder, it only formats these values for
	 * display.
	 */
	private void showOrderInfo(){
		if(appServices.hospitalInfo != null){
			hospitalNameText.setText(""+appServices.hospitalInfo.get("hospitalName"));
		}
		// departmentLevel "1" shows the second-level department name and "0" shows the top-level
		// one; any other value leaves the text unset. departmentLevel must be non-null.
		if(appServices.departmentLevel.equals("1")){
			departmentNameText.setText((String)appServices.selectedDepartment.get("sedepartmentName"));
		}else if(appServices.departmentLevel.equals("0")){
			departmentNameText.setText((CharSequence)appServices.selectedDepartment.get("departmentName"));
		}
		doctorNameText.setText(""+appServices.selectedDoctor.get("doctorName"));
		Date visitDate = null;
		try {
			if(appServices.selectedSchedule.get("visitDt").toString().length() > 8){
				visitDate = dateFormat.parse((String)appServices.selectedSchedule.get("visitDt")+" ");
			}else{
				visitDate = compactDateFormat.parse((String)appServices.selectedSchedule.get("visitDt")+" ");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The date is shown in dashed form, followed by the session from timeRegion: "1" morning,
		// "2" afternoon, "3" night, "4" all day; other values add nothing. An eight-digit visitDt
		// with timeRegion "2", for example, shows as yyyy-MM-dd followed by " 下午".
		String str_visitdate = dateFormat.format(visitDate);//就诊日期
		if("1".equals(appServices.selectedSchedule.get("timeRegion"))){
			str_visitdate += " 上午";
		}else if("2".equals(appServices.selectedSchedule.get("timeRegion"))){
			str_visitdate += " 下午";
		}else if("3".equals(appServices.selectedSchedule.get("timeRegion"))){
			str_visitdate += " 夜间";
		}else if("4".equals(appServices.selectedSchedule.get("timeRegion"))){
			str_visitdate += " 全天";
		}
		visitDateText.setText(str_visitdate);
		// A missing regFee shows "0" with no unit, while an empty treatFee or otherFee shows
		// "0.00元".
		if(appServices.selectedSchedule.get("regFee") == null){
			registerFeeText.setText("0");
		}else{
			registerFeeText.setText(appServices.selectedSchedule.get("regFee")+"元");
		}
		if("".equals(appServices.selectedSchedule.get("treatFee"))){
			treatFeeText.setText("0.00元");
		}else{
			treatFeeText.setText(appServices.selectedSchedule.get("treatFee")+"元");
		}
		if("".equals(appServices.selectedSchedule.get("otherFee"))){
			otherFeeText.setText("0.00元");
		}else{
			otherFeeText.setText(appServices.selectedSchedule.get("otherFee")+"元");
		}
		// An empty regRemained shows "--" instead of a count.
		if("".equals(appServices.selectedSchedule.get("regRemained"))){
			remainingNumText.setText("--");
		}else{
			remainingNumText.setText(""+appServices.selectedSchedule.get("regRemained"));
		}
		// regLevel selects the doctor title: "1" chief physician, "2" associate chief physician,
		// "3" attending physician, "4" physician. Any other value leaves the title unchanged.
		String regLevel = (String)appServices.selectedSchedule.get("regLevel");
		if("1".equals(regLevel)){
			doctorTitleText.setText("主任医师");
		}
		if("2".equals(regLevel)){
			doctorTitleText.setText("副主任医师");
		}
		if("3".equals(regLevel)){
			doctorTitleText.setText("主治医师");
		}
		if("4".equals(regLevel)){
			doctorTitleText.setText("医师");
		}
	}
	
	/**
	 * Joins the patient names with '#' and splits them again to get the dialog items, so item
	 * positions match positions in patients. An empty name adds only the separator: names A,
	 * empty, B give "A##B#", which splits to A, "", B and keeps B at index 2, because String.split
	 * drops the trailing empty piece. With no patients, the dialog has one empty item.
	 */
	private void showPatientPicker(){
		StringBuffer sb = new StringBuffer();
		if(patients != null){
			if(patients.size()>0){
				for(int i=0; i<patients.size(); i++){
					if(!"".equals(patients.get(i).get("name"))){
						sb.append(patients.get(i).get("name"));
					}
					sb.append("#");   
				}
			}
		}
		String patient = sb.substring(0);
		// This local array hides the patients field for the rest of the method.
		String[] patients = patient.split("#");
		int index = patients.length;
		Dialog dialog = new AlertDialog.Builder(this).setTitle("")
				.setItems(patients,
						new RegisterpersonCardChoiceListener(this))
				.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Request code 50 is the one used to open AddpronActivity from the add button. The patient
	 * list is requested again from the server after that screen closes, whatever result code it
	 * returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 50){
			queryPatients();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_queding1:
			submitOrder();
			break;
		case R.id.lay_jiuzhenren_xinxi:
			showPatientPicker();
			break;
		case R.id.lay_shouji:
			// Offers the display numbers of the first patient's cards, filled whenever a patient
			// list is shown.
			showItemsDialog(cardDisplayNos);
			break;
		case R.id.btn_right:
			startActivityForResult(new Intent(RegisterpersonActivity.this,AddpronActivity.class), 50);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_regiser_person);
		initViews();
		loadData();
		bindListeners();
		
		
	}



}
