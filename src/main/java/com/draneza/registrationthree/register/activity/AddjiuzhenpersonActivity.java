/*
 * Collects a new patient's identifiers and receiving phone number, checks them, and posts an
 * add-patient request to "/addPatient_fh.do". When the reply passes appServices.handleResponse, it
 * opens MyjiuzhenActivity. onCreate runs initViews, loadData and bindListeners in that order:
 * loadData needs the views to pick one of three form layouts from appServices.hospitalInfo, and
 * initStyles then sets the two-tab state. onClick sends each submit button to its own submit
 * method. All four methods build the same base parameter list from appServices and differ only in
 * card type, card number and extra fields. Every reply comes back through onSuccess, which
 * branches on the status code before it parses the JSON head.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加其它就诊人
 * 
 */
public class AddjiuzhenpersonActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The activity itself, used by initViews to inflate the header view.
	 */
	private Context context = this;
	private ActionBar actionBar;
	/**
	 * updateLayoutForCsp shows at most one of these three form layouts; when no rule there
	 * matches, they keep the visibility given in the layout file.
	 */
	private LinearLayout shenzhenLayout,guangdongLayout,putunLayout;
	private EditText nameEdit,idCardEdit,identityCardEdit,registerPhoneEdit;
	/**
	 * Two-tab form: idCardNumberEdit and phone1Edit belong to the idCardLayout tab, and
	 * medicalCardEdit and registerPhoneEdit2 to the medicalCardLayout tab; initStyles enables only
	 * the first pair.
	 */
	EditText idCardNumberEdit,phone1Edit,medicalCardEdit,registerPhoneEdit2;
	RelativeLayout idCardLayout, medicalCardLayout;
	ImageButton idCardArrow,medicalCardArrow;
	private Button leftButton,confirmButton,addButton,addConfirmButton;
	private TextView titleView;
	private View headView;
	/**
	 * Assigned from appServices.patientData in loadData.
	 */
	private Map<String, Object> patientInfo;
	private List<Map<String, Object>> patientList;
	/**
	 * onClick reads these for btn_add. A request is sent only when exactly one of them is true;
	 * both false (their initial value) or both true sends nothing.
	 */
	boolean idCardSelected = false, cardSelected = false;
	
	private String pendingValue = null;
	/**
	 * Fields of the putunLayout form, read by submitCardNumber.
	 */
	private EditText cardNumberEdit,receivePhoneEdit;
	
	
	/**
	 * 设置控件样式
	 */
	@SuppressWarnings("deprecation")
	private void initStyles(){
		// Starts with the ID-card tab active. Its row gets title_bg and its two fields are
		// enabled, while the medical-card row is dimmed and its fields disabled, so only the
		// ID-card fields accept input.
		medicalCardLayout.setBackgroundResource(R.color.backgrount_text_sliding_default);
		idCardLayout.setBackgroundResource(R.color.title_bg);
		idCardArrow.setBackgroundResource(R.drawable.arrow_button_x);
		medicalCardArrow.setBackgroundResource(R.drawable.arrow_button_x_p);
		medicalCardEdit.setEnabled(false);
		registerPhoneEdit2.setEnabled(false);
		idCardNumberEdit.setEnabled(true);
		phone1Edit.setEnabled(true);
		// Each arrow gets a touch listener built with this activity. bindListeners also sends
		// their clicks to onClick, where no case matches their ids.
		idCardArrow.setOnTouchListener(new AddjiuzhenpersonTabOneTouchListener(AddjiuzhenpersonActivity.this));
		medicalCardArrow.setOnTouchListener(new AddjiuzhenpersonTabTwoTouchListener(AddjiuzhenpersonActivity.this));
		
	}
	/**
	 * 提交新就诊人--就诊卡方式
	 * 
	 */
	private void submitMedicalCard(){
		// Text is compared with "" exactly, so a value of only spaces passes. Only the first empty
		// field, card number before phone, is reported.
		String medicalCardNo = medicalCardEdit.getText().toString();
		String phone = registerPhoneEdit2.getText().toString();
		
		if("".equals(medicalCardNo)){
			Toast.makeText(this, "诊疗号不可为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(phone)){
			Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
		}else{
			// hospitalId and hospitalName are cast to String before +"", so a non-String value
			// throws ClassCastException. The uncast csp, agentCode and txnCode go through string
			// concatenation, so a missing key is sent as the text "null".
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("txnId", "1GH1006"));
			list.add(new BasicNameValuePair("userId", appServices.getUserId()));
			list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			list.add(new BasicNameValuePair("hospitalId", (String)appServices.hospitalInfo.get("hospitalId")+""));
			list.add(new BasicNameValuePair("hospitalName", (String)appServices.hospitalInfo.get("hospitalName")+""));
			list.add(new BasicNameValuePair("telephone", phone));
			// cardType "2" goes with the number typed into medicalCardEdit.
			list.add(new BasicNameValuePair("cardType", "2"));
			list.add(new BasicNameValuePair("cardNum", medicalCardNo));
			list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
			list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
			list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
			// All four submit methods post to the same endpoint with request id 1, so onSuccess
			// cannot tell which form sent the reply and handles every reply the same way.
			sendRequestWithCallback(list, this, this, "/addPatient_fh.do", 1);
		}
	}
	
	/**
	 * 新就诊人添加
	 * 
	 */
	private void submitIdCard(){
		// Same request as submitMedicalCard, built from the enabled ID-card tab fields, with
		// cardType "4" and the ID number as cardNum. The ID number is checked before the phone.
		String phone = phone1Edit.getText().toString();
		String idCardNo = idCardNumberEdit.getText().toString();
		if("".equals(idCardNo)){
			Toast.makeText(this, "身份证号不可为空", Toast.LENGTH_SHORT).show();
		}else{
			if("".equals(phone)){
				Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("txnId", "1GH1006"));
			list.add(new BasicNameValuePair("userId", appServices.getUserId()));
			list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			list.add(new BasicNameValuePair("hospitalId", (String)appServices.hospitalInfo.get("hospitalId")+""));
			list.add(new BasicNameValuePair("hospitalName", (String)appServices.hospitalInfo.get("hospitalName")+""));
			list.add(new BasicNameValuePair("telephone", phone));
			list.add(new BasicNameValuePair("cardType", "4"));
			list.add(new BasicNameValuePair("cardNum", idCardNo));
			list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
			list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
			list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
			sendRequestWithCallback(list, this, this, "/addPatient_fh.do", 1);
		}

	}
	
	/**
	 * 提交新就诊人--诊疗卡号方式
	 * 
	 */
	private void submitCardNumber(){
		// Used by the putunLayout form. It sends cardType "2" like submitMedicalCard, but reads
		// cardNumberEdit and receivePhoneEdit.
		String phone = receivePhoneEdit.getText().toString();
		String cardNo = cardNumberEdit.getText().toString();
		
		if("".equals(cardNo)){
			Toast.makeText(this, "诊疗卡号不可为空", Toast.LENGTH_SHORT).show();
		}else{
			if("".equals(phone)){
				Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("txnId", "1GH1006"));
			list.add(new BasicNameValuePair("userId", appServices.getUserId()));
			list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			list.add(new BasicNameValuePair("hospitalId", (String)appServices.hospitalInfo.get("hospitalId")+""));
			list.add(new BasicNameValuePair("hospitalName", (String)appServices.hospitalInfo.get("hospitalName")+""));
			list.add(new BasicNameValuePair("telephone", phone));
			list.add(new BasicNameValuePair("cardType", "2"));
			list.add(new BasicNameValuePair("cardNum", cardNo));
			list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
			list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
			list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
			sendRequestWithCallback(list, this, this, "/addPatient_fh.do", 1);
		}

	}
	
	/**
	 * 新就诊人添加--身份证及姓名方式
	 */
	private void  submitNewPatient(){
		// Checks ID number, receiving phone, name and bound phone in that order; the first empty
		// one shows a toast and nothing is sent.
		String patientName = nameEdit.getText().toString();
		String idCardNo = idCardEdit.getText().toString();
		String boundPhone = identityCardEdit.getText().toString();
		String phone = registerPhoneEdit.getText().toString();
		
		
		if("".equals(idCardNo)){
			Toast.makeText(this, "身份证号不可为空", Toast.LENGTH_SHORT).show();
		} else {
			if("".equals(phone)){
				Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
				return;
			} else if("".equals(patientName)){
				Toast.makeText(this, "就诊人姓名不可为空", Toast.LENGTH_SHORT).show();
				return;
			}else if("".equals(boundPhone)){
				Toast.makeText(this, "绑定身份证的手机号不可为空", Toast.LENGTH_SHORT).show();
				return;
			}

			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("txnId", "1GH1006"));
			list.add(new BasicNameValuePair("userId", appServices.getUserId()));
			list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			list.add(new BasicNameValuePair("hospitalId", (String)appServices.hospitalInfo.get("hospitalId")+""));
			list.add(new BasicNameValuePair("hospitalName", (String)appServices.hospitalInfo.get("hospitalName")+""));
			list.add(new BasicNameValuePair("telephone", phone));
			list.add(new BasicNameValuePair("cardType", "4"));
			// The ID number and bound phone are joined with "#": for ID "A1" and phone "B2",
			// cardNum is "A1#B2". Only this request also carries a name field.
			list.add(new BasicNameValuePair("cardNum", idCardNo+"#"+boundPhone));
			list.add(new BasicNameValuePair("name", patientName));
			list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
			list.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
			list.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
			sendRequestWithCallback(list, this, this, "/addPatient_fh.do", 1);
		}
	}
	
	/**
	 * 根据不同的csp显示不同的布局效果
	 */
	private void updateLayoutForCsp(){
		// Each value goes through +"", so a missing key becomes "null" and simply fails the
		// comparisons. Example: flag "0", version "03", csp "00033" shows only shenzhenLayout. Any
		// other flag or version changes nothing.
		Map<String, Object> hospitalInfo = appServices.hospitalInfo;
		String flag = hospitalInfo.get("flag")+"";
		String version = hospitalInfo.get("version")+"";
		String csp = hospitalInfo.get("csp")+"";
		
		if(flag.equals("0") && version.equals("03")){
			//广东版
			if (csp.equals("00020")) {
				guangdongLayout.setVisibility(View.VISIBLE);
				shenzhenLayout.setVisibility(View.GONE);
				putunLayout.setVisibility(View.GONE);
			}
			//普吞版
			if (csp.equals("00023")) {
				guangdongLayout.setVisibility(View.GONE);
				shenzhenLayout.setVisibility(View.GONE);
				putunLayout.setVisibility(View.VISIBLE);
			}
			//深圳版
			if (csp.equals("00033")) {
				guangdongLayout.setVisibility(View.GONE);
				shenzhenLayout.setVisibility(View.VISIBLE);
				putunLayout.setVisibility(View.GONE);
			} 
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set first because initViews looks up its views with
		// findViewById.
		setContentView(R.layout.activity3_add_jiuzhenperson);
		
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		// The header is inflated without a parent; loadData installs it as the action bar's custom
		// view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		shenzhenLayout = (LinearLayout) findViewById(R.id.lay_shenzhen_1);
		nameEdit = (EditText) findViewById(R.id.ed_jiuzhenname);
		idCardEdit = (EditText) findViewById(R.id.ed_shenfenzheng);
		identityCardEdit = (EditText) findViewById(R.id.ed_identity_card);
		registerPhoneEdit = (EditText) findViewById(R.id.ed_register_phong);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
		guangdongLayout = (LinearLayout) findViewById(R.id.lay_guangdong_1);
		idCardArrow = (ImageButton) findViewById(R.id.cb_shenfenzheng);
		medicalCardArrow = (ImageButton) findViewById(R.id.cb_zhenliaoka);
		idCardNumberEdit = (EditText) findViewById(R.id.ed_shenfen);
		phone1Edit = (EditText) findViewById(R.id.ed_phong1);
		medicalCardEdit = (EditText) findViewById(R.id.ed_zhenliao);
		 registerPhoneEdit2 = (EditText) findViewById(R.id.ed_registrphong);
		addButton = (Button) findViewById(R.id.btn_add);
		idCardLayout = (RelativeLayout) findViewById(R.id.lay_zhenjian);
		medicalCardLayout = (RelativeLayout) findViewById(R.id.lay_zhenliao);
		
		putunLayout = (LinearLayout) findViewById(R.id.lay_putun);
		cardNumberEdit = (EditText) findViewById(R.id.ed_shenfennumber);
		receivePhoneEdit = (EditText) findViewById(R.id.ed_receive_phong);
		addConfirmButton = (Button) findViewById(R.id.btn_addqueren);
		
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// The custom header fills the bar, and DISPLAY_SHOW_CUSTOM shows it in place of the
		// default title.
		actionBar.setCustomView(headView, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		titleView.setText("添加其他就诊人");
		
		patientInfo = appServices.patientData;
		// This must come after initViews because it changes the visibility of the three form
		// layouts; initStyles then sets the tab state inside them.
		updateLayoutForCsp();
		initStyles();
	}

	@Override
	public void bindListeners() {
		// Every form button shares this activity's onClick, while leftButton gets a separate
		// listener built with the activity.
		confirmButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		idCardLayout.setOnClickListener(this);
		medicalCardLayout.setOnClickListener(this);
		idCardArrow.setOnClickListener(this);
		medicalCardArrow.setOnClickListener(this);
		addConfirmButton.setOnClickListener(this);
		idCardArrow.setOnClickListener(this);
		medicalCardArrow.setOnClickListener(this);
		leftButton.setOnClickListener(new AddjiuzhenpersonFinishListener(AddjiuzhenpersonActivity.this));
		
	}
		
		

	@Override
	public void onClick(View v) {
		// btn_confirm submits the name/ID form, btn_add picks its submission by the tab flags, and
		// btn_addqueren submits the card-number form. Tab rows and arrows fall into default.
		switch (v.getId()) {
		case R.id.btn_confirm:
			//深圳版新就诊人添加
			submitNewPatient();
			break;
		case R.id.btn_add:
			if (idCardSelected && !cardSelected) {
				//新就诊人添加
				submitIdCard();
			} else if (cardSelected && !idCardSelected) {
				//就诊卡方式提交
				submitMedicalCard();
			}
			break;
		 case R.id.btn_addqueren:
			 //诊疗卡号方式添加就诊人
			 submitCardNumber();
			 
			 break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(Integer statusCode, String action, String content) {
		// After the base handler runs, the reply is dispatched by status code.
		super.onSuccess(statusCode, content, action);
		
		//网络超时
		if(-2 == statusCode){
			
			// -2 shows the timeout alert and -1 the data-error alert. -3 does nothing, and only
			// status 0 with non-empty content is parsed.
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		}else if(-1 == statusCode){
			
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		}else if(-3 == statusCode){
			
		}else if(statusCode == 0 && !TextUtils.isEmpty(content)){
			
			try {
				// appServices.handleResponse receives stat and result from the head map. When it
				// returns false, MyjiuzhenActivity is started and this screen is not finished. Bad
				// JSON or a missing head throws inside the try; the exception is only printed and
				// no message is shown.
				Map<String, Object> resultMap = JsonParser.parse(content);
				Map<String, String> headMap = (Map<String, String>)resultMap.get("head");
				 String stat = headMap.get("stat");
				 String result = headMap.get("result");
				 
				 //返回结果校验
				 if(!appServices.handleResponse(stat, result, this)){

					 Map<String, Object> bodyMap = (Map<String, Object>)resultMap.get("body");
					 startActivity(new Intent(this, MyjiuzhenActivity.class));
					 
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
