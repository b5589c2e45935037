/*
 * Lets a signed-in user add a patient record for a hospital, showing one region form at a time.
 * onCreate runs initViews, loadData and bindListeners in that order. loadData sends the user-info
 * request. Its response fills the name, ID, phone and card fields and, when the account has bank
 * cards, asks for the city's hospitals. The hospital response or a picker result sets
 * hospitalInfo, and updateLayoutVisibility uses its flag, version and csp to choose the visible
 * form. Each submit method validates its own fields and posts to an add-patient endpoint;
 * onSuccess then opens MyjiuzhenActivity.
 */
package com.draneza.registrationthree.my.addpron;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;
import com.draneza.registrationthree.util.PhoneValidator;
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Add patient page
 */
public class AddNewpronActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the activity itself, so requestUserInfo and the contacts intent can pass a Context
	 * from inside the class without writing this.
	 */
	private Context context = this;
	/**
	 * Plain card number of the first bound bank card, set from the user-info response.
	 * submitPhoneCardPatient sends it as mediNo. It stays null while that response has not arrived
	 * or when the account has no cards.
	 */
	String bankCardNo = null;
	/**
	 * Shared by several onClick cases, which only call setClass on it. Flags set earlier on this
	 * instance, such as FLAG_ACTIVITY_CLEAR_TOP from the bind-card case, are therefore still set
	 * when the hospital list is opened later. onSuccess replaces it with a fresh Intent on each
	 * edit or add success.
	 */
	Intent intent = new Intent();
	// 就诊人信息
	private String idenNo;
	/**
	 * Raw document type from the user-info response. submitHomeCardPatient overwrites it with its
	 * mediType code, so after the first tap it holds a single-digit code instead of the server
	 * value.
	 */
	private String idenType = null;
	/**
	 * Gender text from the user-info response, sent by the Shenzhen, Guangdong ID and bank-card
	 * submits. It is null until that response arrives, and submitPhoneCardPatient appends an empty
	 * string to it, which sends the text null in that case.
	 */
	private String gender2;
    private boolean loaded = false;
    
    /**
     * Created at construction with the current date and time. showBirthdayPicker opens the date
     * picker at this calendar's year, month and day.
     */
    Calendar calendar = Calendar.getInstance();
    ProgressDialog progressDialog = null;
    
	private Button leftButton;
	private Button rightButton;
	private View headView;
	private TextView titleView;
	private ActionBar actionBar;
	
	//广东地区部分信息
	boolean guangdongIdMode = false; //身份证号码模式
	/**
	 * For the Guangdong add button to submit, exactly one of these two flags must be true. Id mode
	 * calls submitGuangdongIdPatient, card mode calls submitGuangdongCardPatient, and when both
	 * flags are equal nothing is sent. setupGuangdongViews resets them to id mode.
	 */
	boolean guangdongCardMode = false; //诊疗卡号码模式
	
	private String bankCardNumbers[];
	
	//就诊人筛选
	private TextView patientNameInput;
	// 生日
	TextView birthdayView;

	TextView birthdayYnView;
	
	LinearLayout hospitalPickLayout;
	private LinearLayout patientPickLayout;
	private LinearLayout bankCardLayout;
	private LinearLayout birthdayYnLayout;
	
	LinearLayout otherPatientLayout;
	//添加就诊人
	private EditText telephoneEdit;
	/**
	 * Gender code for the home form. loadData sets it to 1 before any listener is bound, and
	 * submitHomeCardPatient sends it as decimal text.
	 */
	int gender;
	
	//other tab content
	LinearLayout unboundCardLayout;
	RadioButton todayRadio;
	RadioButton historyRadio;
	
	/**
	 * Display pattern of the birthday fields. Submit methods parse with it and reformat with
	 * PlanAdapter.compactDateFormat, so text in any other shape fails to parse and is sent as
	 * typed.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Card maps from the list entry of the user-info body. Each map is read for bankCardNoEncrypt,
	 * which is shown, and bankCardNo, which is sent. It is null when the response has no list.
	 */
	List<Map<String, Object>> bankCards;
	
	//入口部分布局
	private Button addPatientButton;
	LinearLayout addPatientFormLayout;
	private RelativeLayout bindCardLayout;
	private RelativeLayout addPatientLayout;
	private LinearLayout lvxianBlock;
	
	private LinearLayout lxJiuzhenLayout;// 就诊人
	/**
	 * The currently selected hospital, read without a null check by every submit method and by
	 * updateLayoutVisibility, so the city-hospital response or onActivityResult must set it first.
	 * A map built from the picker result holds only flag, csp, version, hospitalId, hospitalName
	 * and abetMode, so agentCode and txnCode read from it give null.
	 */
	Map<String, Object> hospitalInfo;
	/**
	 * Filled from the city-hospital response. hospitalNames holds each entry's hospitalName as
	 * text, in list order, and feeds showHospitalDialog, so both stay null until that response
	 * arrives.
	 */
	List<Map<String, Object>> hospitalList;
	private String[] hospitalNames;
	
	private LinearLayout lvxianLayout;
	private LinearLayout lvxianHospitalLayout;
	private LinearLayout lvxianIdTypeLayout;
	private LinearLayout lvxianBirthdayLayout;
	//生日
	private String birthdayString = "";
	Date birthdayDate;
	//性别选择
	private RadioGroup sexLvxianGroup;
	private RadioGroup sexGroup;
	int genderLvxian;
	//证件类型
	TextView lvxianTypeView;
	// 生日
	TextView lvxianBirthdayView;
	
	int selectedIndex;
	// 就诊人
	private EditText lvxianPatientEdit;
	
	// 证件号码
	private EditText lvxianNumberEdit;
	
	// 手机号码
	private EditText lvxianPhoneEdit;
	
	private Button lvxianAddButton;
	private ImageView lvxianContactsImage;
	
	//深圳部分布局
	private LinearLayout shenzhenHeaderLayout;
	private LinearLayout shenzhenBodyLayout;
	
	//深圳就诊人
	private EditText shenzhenPatientEdit;
	
	//基础布局
	private LinearLayout birthdayLayout;
	private ImageView contactsImageHome;
	private RadioGroup sexGroupLx;
	
	private LinearLayout homeLayout;
	
	private EditText phoneEdit;
	private EditText sichuanCardEdit;
	TextView bankCardView;
	TextView hospitalNameView;
	private TextView patientNameView;
	private ImageView contactsImage;
	private Button addButton1;
	/**
	 * Loaded from the idenType string array in loadData and listed by showIdenTypeDialog. Because
	 * the field is static, every instance of this activity shares one array, and each loadData
	 * call replaces it.
	 */
	public static String idenTypes[];//证件类型
	
	private LinearLayout shenzhenHomeLayout;
	private LinearLayout shenzhenPatientLayout;// 就诊人
	private LinearLayout shenzhenIdLayout;
	private LinearLayout shenzhenBindPhoneLayout;
	private LinearLayout shenzhenPhoneLayout;
	private TextView shenzhenNameView;
	private EditText shenzhenBindPhoneEdit;
	private EditText shenzhenPhoneEdit;
	private EditText shenzhenIdEdit;
	private Button shenzhenAddButton;
	private ImageView shenzhenContactsImage;
	
	//四川地区部分
	private LinearLayout sichuanLayout;// 基础布局
	private LinearLayout sichuanPatientLayout;// 就诊人
	private EditText sichuanPatientNameEdit;// 就诊人姓名
	private EditText sichuanPhoneEdit;// 手机号
	private Button sichuanAddButton;// 添加就诊人
	private ImageView sichuanContactsImage;// Contacts
	
	//广东
	RelativeLayout guangdongIdLayout; //身份证号码
	RelativeLayout guangdongCardLayout;// 诊疗卡号码
	private LinearLayout guangdongLayout;// 广东布局
	EditText guangdongIdEdit;
	EditText guangdongPhoneEdit;
	
	EditText guangdongCardEdit;
	EditText guangdongReceiveEdit; 
	ImageView guangdongIdImage;
	ImageView guangdongCardImage;
	private Button guangdongAddButton;
	private ImageView guangdongContactsImage;
	private ImageView guangdongCardContactsImage;
	
	private EditText shenzhenCardEdit;
	private EditText shenzhenIdNoEdit;
	private EditText shenzhenBindNoEdit;
	private Button shenzhenSubmitButton;
	private ImageView guangdongPhoneContactsImage;
	private RadioGroup optionGroup;
	
	/**
	 * Lists the given names in a plain item dialog. The choice is handled by an
	 * AddNewpronHospitalDialogListener built with this activity.
	 */
	private void showHospitalDialog(String[] hospitals) {
		Dialog dlg = new AlertDialog.Builder(this)  
	    .setItems(hospitals, new AddNewpronHospitalDialogListener(this))  
	    .create(); 
		
		dlg.show();
	}
	
	//选择证件类型
	private void showIdenTypeDialog(String[] idenTypes) {
		// Same item dialog as showHospitalDialog, fed with the document-type names from resources.
		// The choice is handled by AddNewpronHeightDialogListener.
		Dialog dlg = new AlertDialog.Builder(this)  
	    .setItems(idenTypes, new AddNewpronHeightDialogListener(this))  
	    .create(); 
		
		dlg.show();
	}

	//首页提交就诊人
    private void submitHomeCardPatient() {
        // Fields are checked in this order, and only the first failure is toasted: hospital,
        // patient, birthday, empty phone, then phone format. getText().toString() never returns
        // null, so the null test before isMobileNumber always passes and the format check decides.
        String hospitalName = hospitalNameView.getText().toString();
        String patientName = patientNameInput.getText().toString();
        String birthday = birthdayView.getText().toString();
        String phoneString = telephoneEdit.getText().toString();

        if ("".equals(hospitalName)) {
            Toast.makeText(this, "医院不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(patientName)) {
            Toast.makeText(this, "就诊人不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(birthday)) {
            Toast.makeText(this, "生日不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(phoneString)) {
            Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if ((phoneString != null && !PhoneValidator.isMobileNumber(phoneString))) {
            Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
        } else {
        	// Builds the home-form request. hospitalInfo must already be set, because its
        	// hospitalId and csp are read directly. mediType and mediNo come from the user-info
        	// response, not from this form, so they are null if that response never arrived.
        	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey", "204"));
			params.add(new BasicNameValuePair("hospitalId", (String)hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("csp", (String)hospitalInfo.get("csp")));
			// The field itself is overwritten with the mediType code.
			idenType = toMediType(idenType);
			params.add(new BasicNameValuePair("mediType", idenType));
			params.add(new BasicNameValuePair("mediNo", idenNo));
			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));
			params.add(new BasicNameValuePair("patientType","1"));
	        params.add(new BasicNameValuePair("placeholder","{}"));
			
	        try {
	            PlanAdapter.compactDateFormat.format(dateFormat.parse(birthday));
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
			params.add(new BasicNameValuePair("telephone", phoneString));//接收短信手机号
			
			// Reads the birthday again and converts it. For example, 1990-05-07 is parsed by
			// dateFormat and written out in PlanAdapter.compactDateFormat's pattern. If parsing
			// fails, the stack trace is printed and the text is sent as shown.
			String birthdayAdd = birthdayView.getText().toString();
			//时间格式不一样，先转化一下
			try {
				birthdayAdd = PlanAdapter.compactDateFormat.format(dateFormat.parse(birthdayAdd));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("birthday", birthdayAdd));
			// gender is an int, so the value sent is its decimal text: 1 unless something changed
			// it after loadData.
			params.add(new BasicNameValuePair("gender",gender + ""));
			
			// Every submit method posts with the final argument 1, while the two lookups use 0.
			// onSuccess tells the responses apart by reqUrl, not by this number.
			sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
        }
    }
	
		/**
		 * Submits the bank-card form. Only the hospital and the receiving phone are checked. The
		 * patient name comes from patientNameView, which the user-info response fills with
		 * custName. mediType 1 is paired with bankCardNo, which that response sets from the first
		 * card.
		 */
		private void submitPhoneCardPatient() {
			String hosptailName = hospitalNameView.getText().toString();
			String patientName = patientNameView.getText().toString();
			String phoneString = phoneEdit.getText().toString();
			String bankCard = bankCardView.getText().toString();
			String shengri = birthdayYnView.getText().toString();

			if ("".equals(hosptailName)) {
				Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phoneString)) {
				Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if ((phoneString != null && !PhoneValidator
					.isMobileNumber(phoneString))) {
				Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("txnId", "1PRE010005"));
				params.add(new BasicNameValuePair("userId", appServices
						.getUserId()));
				params.add(new BasicNameValuePair("accessToken", appServices
						.getAccessToken()));
				params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
				params.add(new BasicNameValuePair("clientKey", "204"));
				params.add(new BasicNameValuePair("name", patientName));
				params.add(new BasicNameValuePair("mediType", "1"));
				params.add(new BasicNameValuePair("mediNo", bankCardNo));
				params.add(new BasicNameValuePair("patientId", ""));
				params.add(new BasicNameValuePair("ensCardId", ""));
				
				// Keeps only the digits of the displayed date, so 1990-05-07 becomes 19900507. An
				// empty field stays empty and is sent as an empty birthday.
				String newShengri = shengri.replaceAll("-", "");
				params.add(new BasicNameValuePair("birthday", newShengri));
				params.add(new BasicNameValuePair("gender",gender2 + ""));
				params.add(new BasicNameValuePair("telephone", phoneString));
				params.add(new BasicNameValuePair("patientType","1"));
				params.add(new BasicNameValuePair("placeholder","{}"));
				params.add(new BasicNameValuePair("csp", (String)hospitalInfo.get("csp")));
				// agentCode and txnCode come from appServices.hospitalInfo, not from the local
				// hospitalInfo. The appended empty string sends a missing key as the text null.
				params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
				params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
				
				sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
			}
		}
		 
		 //深圳部分
		private void submitShenzhenPatient() {
			// Validation order is hospital, name, ID, bound phone, receiving phone, then the
			// format of the receiving phone only. The bound phone is checked just for being empty.
			String hospitalName = hospitalNameView.getText().toString();
			String patientName = shenzhenNameView.getText().toString();
			String shenfenNumber = shenzhenIdEdit.getText().toString();
			String phoneForCardString = shenzhenBindPhoneEdit.getText().toString();
			String patientPhone = shenzhenPhoneEdit.getText().toString();

			if ("".equals(hospitalName)) {
				Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(patientName)) {
				Toast.makeText(this, "就诊人姓名不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(shenfenNumber)) {
				Toast.makeText(this, "身份证不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phoneForCardString)) {
				Toast.makeText(this, "与身份证绑定手机号不可为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(patientPhone)) {
				Toast.makeText(this, "接收短信手机号不可为空", Toast.LENGTH_SHORT).show();
			} else if ((patientPhone != null && !PhoneValidator
					.isMobileNumber(patientPhone))) {
				Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				
				/** 生成就诊人 start */
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("txnId", "1PRE010005"));
				params.add(new BasicNameValuePair("userId", appServices
						.getUserId()));
				params.add(new BasicNameValuePair("accessToken", appServices
						.getAccessToken()));
				params.add(new BasicNameValuePair("clientKey","204"));
				params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
				params.add(new BasicNameValuePair("mediType", "3"));
				// Packs two inputs into one mediNo with the ID first. For example, ID text A and
				// phone text B give A#B.
				params.add(new BasicNameValuePair("mediNo", shenfenNumber + "#" + phoneForCardString));
				params.add(new BasicNameValuePair("patientId", ""));
				params.add(new BasicNameValuePair("ensCardId", ""));
				params.add(new BasicNameValuePair("telephone", patientPhone));
				params.add(new BasicNameValuePair("gender",gender2));
				
				birthdayString = birthdayString.replaceAll("-", "");
				params.add(new BasicNameValuePair("birthday", ""));
				params.add(new BasicNameValuePair("name", patientName));
				params.add(new BasicNameValuePair("patientType","1"));
				params.add(new BasicNameValuePair("placeholder","{}"));
				params.add(new BasicNameValuePair("csp",(String)hospitalInfo.get("csp")));
				params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
				params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
				
				sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
				/** 生成就诊人 end */
			}
		}
	
	
	//===========请求开始===============
	private void requestCityHospitals(){
		// Asks for the first page of hospitals in the user's city with an empty name filter.
		// onSuccess picks the default entry from the answer and refreshes the visible form.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("txnId","1PRE010002"));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		params.add(new BasicNameValuePair("cityCode",  appServices.getCityCode()));
		params.add(new BasicNameValuePair("hospitalName",""));
		params.add(new BasicNameValuePair("currPage", "1"));
		sendRequestWithCallback(params,this,this,"/getCityHospitals_new.do",0);
	}
	
	private void requestUserInfo() {
		// Fetches the account profile. Its response fills the name, ID and phone fields and
		// chooses between the card and no-card layouts. loadData calls this once per creation.
		List<BasicNameValuePair> infoParams  = new ArrayList<BasicNameValuePair>();
		infoParams.add(new BasicNameValuePair("txnId","1COM000002"));
		infoParams.add(new BasicNameValuePair("userId",appServices.getUserId()));
		infoParams.add(new BasicNameValuePair("accessToken",appServices.getAccessToken()));
		sendRequestWithCallback(infoParams,this,context,"/commUserAppInfoQuery.do",0);
	}
	//==============请求结束===============
		
	private void showBankCardDialog() {

        // Joins every card's bankCardNoEncrypt with # and splits the text again, so dialog item i
        // matches bankCards index i. For example, cards A, empty, B give A##B# and the items A,
        // empty, B. A null value is appended as the text null.
        StringBuffer lvLagrenBankCard = new StringBuffer();
        if (bankCards != null && bankCards.size() > 0) {
            for (int i = 0; i < bankCards.size(); i++) {
                if (!"".equals(bankCards.get(i).get("bankCardNoEncrypt"))) {
                    lvLagrenBankCard = lvLagrenBankCard.append((bankCards.get(i).get("bankCardNoEncrypt")));
                }
                lvLagrenBankCard = lvLagrenBankCard.append("#");
            }
        }
        String cards[] = lvLagrenBankCard.substring(0).split("#");

        // AddNewpronBankCardDialogListener receives the same cards array that the dialog lists, so
        // a chosen position can be looked up in it. Touching outside the dialog closes it.
        final Dialog payChoiseDialog = new AlertDialog.Builder(this).setTitle("").setItems(cards,
                new AddNewpronBankCardDialogListener(this, cards)).create();
        payChoiseDialog.setCanceledOnTouchOutside(true);
        payChoiseDialog.show();

    }
	
	private void showBirthdayPicker(){
		// DatePickerDialog and Calendar both count months from 0, so the calendar fields pass
		// straight through. AddNewpronDateSetListener receives the chosen date.
		DatePickerDialog dialog = new DatePickerDialog(this, new AddNewpronDateSetListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	//更新页面的Layout
	final void updateLayoutVisibility() {
		 // Appending an empty string turns a missing key into the text null, which matches no
		 // branch, so a hospital without a flag leaves every layout as it was. hospitalInfo itself
		 // must not be null.
		 String flag = hospitalInfo.get("flag")+"";
		 String version = hospitalInfo.get("version")+"";
		 String csp = hospitalInfo.get("csp")+"";

		 // flag 0 selects the card-based forms, where version and csp choose the region. Under
		 // version 03, csp 00020 shows Guangdong, 00023 Sichuan and 00033 Shenzhen, while 00025
		 // hides every form and shows a toast. Version 02 hides every form as well. Any other
		 // version or csp keeps only what the two lines above set.
		 if(flag.equals("0")){
			 homeLayout.setVisibility(View.VISIBLE);
			 lvxianBlock.setVisibility(View.GONE);
			 if(version.equals("03")){ 
				 if (csp.equals("00020")) {//广东地区部分
					 guangdongLayout.setVisibility(View.VISIBLE);
					 sichuanLayout.setVisibility(View.GONE);
					 lvxianLayout.setVisibility(View.GONE);
					 shenzhenHomeLayout.setVisibility(View.GONE);
					 homeLayout.setVisibility(View.VISIBLE);
					 lvxianBlock.setVisibility(View.GONE);
					 // Called on every switch to Guangdong, so the form is put back into ID mode
					 // each time a hospital with this csp is applied.
					 setupGuangdongViews();
				 }else if(csp.equals("00023")){
					 guangdongLayout.setVisibility(View.GONE);
					 sichuanLayout.setVisibility(View.VISIBLE);
					 lvxianLayout.setVisibility(View.GONE);
					 shenzhenHomeLayout.setVisibility(View.GONE);
					 homeLayout.setVisibility(View.VISIBLE);
					 lvxianBlock.setVisibility(View.GONE);
				 }else if(csp.equals("00033")){
					 guangdongLayout.setVisibility(View.GONE);
					 sichuanLayout.setVisibility(View.GONE);
					 lvxianLayout.setVisibility(View.GONE);
					 shenzhenHomeLayout.setVisibility(View.VISIBLE);
					 shenzhenHeaderLayout.setVisibility(View.VISIBLE);
					 homeLayout.setVisibility(View.GONE);
					 lvxianBlock.setVisibility(View.GONE);
				 }else if(csp.equals("00025")){
					 homeLayout.setVisibility(View.GONE);
					 lvxianBlock.setVisibility(View.GONE);
					 guangdongLayout.setVisibility(View.GONE);
					 sichuanLayout.setVisibility(View.GONE);
					 lvxianLayout.setVisibility(View.GONE);
					 shenzhenHomeLayout.setVisibility(View.GONE);
					 
					 Toast.makeText(this, "本医院暂不支持添加就诊人", Toast.LENGTH_SHORT).show();
				 }
			 }else if(version.equals("02")){
				 homeLayout.setVisibility(View.GONE);
				 lvxianBlock.setVisibility(View.GONE);
				 guangdongLayout.setVisibility(View.GONE);
				 sichuanLayout.setVisibility(View.GONE);
				 lvxianLayout.setVisibility(View.GONE);
				 shenzhenHomeLayout.setVisibility(View.GONE);
				 
				 Toast.makeText(this, "本医院暂不支持添加就诊人", Toast.LENGTH_SHORT).show();
			 }
		 }else if("1".equals(flag)){
			 homeLayout.setVisibility(View.GONE);
			 lvxianBlock.setVisibility(View.VISIBLE);
			 lvxianLayout.setVisibility(View.VISIBLE);
			 guangdongLayout.setVisibility(View.GONE);
			 shenzhenHomeLayout.setVisibility(View.GONE);
			 sichuanLayout.setVisibility(View.GONE);
		 }
	 }
	
	
	/**
	 * Puts the Guangdong form into ID mode: the ID tab gets the title colour, the ID and phone
	 * edits are enabled, and the card edits are disabled. The touch listeners set here replace any
	 * set by an earlier call, because a view keeps only one touch listener.
	 */
	private void setupGuangdongViews(){
		// 初始值为身份证
		guangdongIdLayout.setBackgroundResource(R.color.title_bg);
		guangdongCardLayout.setBackgroundResource(R.color.backgrount_text_sliding_default);
		
		guangdongIdImage.setBackgroundResource(R.drawable.arrow_button_x);
		guangdongCardImage.setBackgroundResource(R.drawable.arrow_button_x_p);
		
		guangdongIdEdit.setEnabled(true);
		guangdongPhoneEdit.setEnabled(true);
		guangdongCardEdit.setEnabled(false);
		guangdongReceiveEdit.setEnabled(false);
		guangdongIdMode = true;
		guangdongCardMode = false;
		//注册监听事件
		guangdongIdImage.setOnTouchListener(new AddNewpronTabTouchAltListener(this));
		guangdongCardImage.setOnTouchListener(new AddNewpronTabTouchListener(this));
	}
	
	//广东部分，提交身份证
	private void submitGuangdongIdPatient() {
		// Checks the ID, then the phone. The hospital name is not checked here, although
		// hospitalInfo is still read for hospitalId and csp.
		String idString = guangdongIdEdit.getText().toString();
		String phoneString = guangdongPhoneEdit.getText().toString();
		if ("".equals(idString)) {
			Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phoneString)) {
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if ((phoneString != null && !PhoneValidator
				.isMobileNumber(phoneString))) {
			Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            // mediType 4 sends the ID number alone. Name, birthday, agentCode and txnCode are sent
            // empty, and gender is the profile's gender2.
            List params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("txnId", "1PRE010005"));
            params.add(new BasicNameValuePair("userId", appServices.getUserId()));
            params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
            params.add(new BasicNameValuePair("clientKey", "204"));
            params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
            params.add(new BasicNameValuePair("mediType", "4"));
            params.add(new BasicNameValuePair("mediNo", idString));
            params.add(new BasicNameValuePair("patientId", ""));
            params.add(new BasicNameValuePair("ensCardId",""));
            params.add(new BasicNameValuePair("telephone", phoneString));
            params.add(new BasicNameValuePair("gender", gender2));
            params.add(new BasicNameValuePair("birthday", ""));
            params.add(new BasicNameValuePair("name", ""));
            params.add(new BasicNameValuePair("patientType","1"));
            params.add(new BasicNameValuePair("placeholder","{}"));
            params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
            params.add(new BasicNameValuePair("agentCode", ""));
            params.add(new BasicNameValuePair("txnCode", ""));
            sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
        }
	}
	
	//广东部分，提交诊疗卡
	private void submitGuangdongCardPatient() {
		// Unlike the other forms, this one uses txnId 1GH1006 and /addPatient_fh.do, with cardNum
		// and cardType 2 instead of mediType and mediNo. onSuccess treats a success here the same
		// as one from /addPatient_com.do.
		String cardString = guangdongCardEdit.getText().toString();
		String phoneString = guangdongReceiveEdit.getText().toString();
		
		if ("".equals(cardString)) {
			Toast.makeText(this, "诊疗卡号不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phoneString)) {
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if ((phoneString != null && !PhoneValidator
				.isMobileNumber(phoneString))) {
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			List<BasicNameValuePair> paramBind = new ArrayList<BasicNameValuePair>();
			paramBind.add(new BasicNameValuePair("txnId", "1GH1006"));
			paramBind.add(new BasicNameValuePair("userId", appServices
					.getUserId()));
			paramBind.add(new BasicNameValuePair("accessToken", appServices
					.getAccessToken()));
			paramBind.add(new BasicNameValuePair("hospitalId",(String)hospitalInfo.get("hospitalId")));
			paramBind.add(new BasicNameValuePair("hospitalName", (String)hospitalInfo.get("hospitalName")));
			paramBind.add(new BasicNameValuePair("cardType", "2"));
			paramBind.add(new BasicNameValuePair("cardNum", cardString));
			paramBind.add(new BasicNameValuePair("telephone", phoneString));
			paramBind.add(new BasicNameValuePair("csp",(String)hospitalInfo.get("csp")));
			paramBind.add(new BasicNameValuePair("agentCode", ""));
			paramBind.add(new BasicNameValuePair("txnCode", ""));
			
			sendRequestWithCallback(paramBind, this, this, "/addPatient_fh.do", 1);
		}
	}
	
	 //四川
    private void submitSichuanPatient() {
        // Checks the name, the card number, the phone, then the phone format. The hospital is not
        // validated, but hospitalInfo is still dereferenced below.
        String patientString = sichuanPatientNameEdit.getText().toString();
        String bankCardNoString = sichuanCardEdit.getText().toString();
        String phoneString = sichuanPhoneEdit.getText().toString();

        if ("".equals(patientString)) {
            Toast.makeText(this, "就诊人不可为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(bankCardNoString)) {
            Toast.makeText(this, "银行卡号不可为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(phoneString)) {
            Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
        } else if ((phoneString != null && !PhoneValidator
                .isMobileNumber(phoneString))) {
            Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else {

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("txnId", "1PRE010005"));
            params.add(new BasicNameValuePair("userId", appServices.getUserId()));
            params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
            params.add(new BasicNameValuePair("clientKey", "204"));
            // hospitalId and hospitalName are built by string concatenation, so a missing key
            // becomes the text null. csp, agentCode and txnCode are cast instead and stay null.
            // patientType and placeholder are empty here, unlike the home form.
            params.add(new BasicNameValuePair("hospitalId", hospitalInfo.get("hospitalId")+""));
            params.add(new BasicNameValuePair("hospitalName", hospitalInfo.get("hospitalName")+""));
            params.add(new BasicNameValuePair("telephone", phoneString));
            params.add(new BasicNameValuePair("mediType","2"));
            params.add(new BasicNameValuePair("mediNo", bankCardNoString));
            params.add(new BasicNameValuePair("patientId",""));
            params.add(new BasicNameValuePair("ensCardId",""));
            params.add(new BasicNameValuePair("gender",""));
            params.add(new BasicNameValuePair("birthday",""));
            params.add(new BasicNameValuePair("name",patientString));
            params.add(new BasicNameValuePair("patientType",""));
            params.add(new BasicNameValuePair("placeholder",""));
            params.add(new BasicNameValuePair("csp",(String)hospitalInfo.get("csp")));
            params.add(new BasicNameValuePair("agentCode", (String) hospitalInfo.get("agentCode")));
            params.add(new BasicNameValuePair("txnCode", (String) hospitalInfo.get("txnCode")));
            sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
        }
    }
	
	private void submitShenzhenAgentPatient() {
		// The check order differs from the other forms: hospital, receiving phone, name, then
		// shenzhenCardEdit. shenzhenIdNoEdit is not checked, so when it is empty, mediNo ends in a
		// bare #.
		String hospitalNameString = hospitalNameView.getText().toString();
		String patientnameString = shenzhenPatientEdit.getText().toString();
		String shenfenNumber = shenzhenCardEdit.getText().toString();
		String phoneForCardString = shenzhenIdNoEdit.getText().toString();
		String phoneString = shenzhenBindNoEdit.getText().toString();

		if ("".equals(hospitalNameString)) {
			Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phoneString)) {
			Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(patientnameString)) {
			Toast.makeText(this, "就诊人姓名不可为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(shenfenNumber)) {
			Toast.makeText(this, "绑定身份证的手机号不可为空", Toast.LENGTH_SHORT).show();
		} else if ((phoneString != null && !PhoneValidator
				.isMobileNumber(phoneString))) {
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			List<BasicNameValuePair> params =new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId",appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey","204"));
			params.add(new BasicNameValuePair("hospitalId", (String)hospitalInfo.get("hospitalId")));
			
			params.add(new BasicNameValuePair("mediType", "3"));
			// mediNo joins shenzhenCardEdit's text and shenzhenIdNoEdit's text with #, in that
			// order, whatever the local variable names suggest.
			params.add(new BasicNameValuePair("mediNo",shenfenNumber + "#" + phoneForCardString));
			params.add(new BasicNameValuePair("patientId",""));
			params.add(new BasicNameValuePair("ensCardId",""));
			params.add(new BasicNameValuePair("telephone",phoneString));
			params.add(new BasicNameValuePair("gender",gender2));
			params.add(new BasicNameValuePair("birthday",""));
			params.add(new BasicNameValuePair("name",patientnameString));
			// patientType is 2 here, as in the lvxian form. The home, bank-card, Shenzhen and
			// Guangdong ID forms send 1.
			params.add(new BasicNameValuePair("patientType","2"));
			params.add(new BasicNameValuePair("placeholder",""));
			params.add(new BasicNameValuePair("csp",(String)hospitalInfo.get("csp")));
			params.add(new BasicNameValuePair("agentCode", (String) hospitalInfo.get("agentCode")));
			params.add(new BasicNameValuePair("txnCode", (String) hospitalInfo.get("txnCode")));
			sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
		}
	}
	
	private void submitLvxianPatient(){
		// Checks hospital, name, document number, phone, then phone format. Neither the birthday
		// nor the document type is required.
		String hospitalNameString = hospitalNameView.getText().toString();
		String patientnameString = lvxianPatientEdit.getText().toString();
		String idNumber = lvxianNumberEdit.getText().toString();
		String phoneString = lvxianPhoneEdit.getText().toString();
		
		if ("".equals(hospitalNameString)) {
			Toast.makeText(this, "医院不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(patientnameString)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(idNumber)) {
			Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(phoneString)) {
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else if ((phoneString != null && !PhoneValidator
				.isMobileNumber(phoneString))) {
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			List<BasicNameValuePair> params =new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId",appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey","204"));
			params.add(new BasicNameValuePair("hospitalId", (String)hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("name", patientnameString));
			params.add(new BasicNameValuePair("csp", (String)hospitalInfo.get("csp")));
			
			//就诊人证件类型
			String mediTypeString = lvxianTypeView.getText().toString();
			// Turns the label shown in lvxianTypeView into a code. Five known labels map to 1
			// through 5 in the order tested, and any other text, including an untouched field,
			// gives 99.
			String mediType;
			if (("身份证").equals(mediTypeString)) {
				mediType = "1";
			} else if (("户口本").equals(mediTypeString)) {
				mediType = "2";
			} else if (("军官证").equals(mediTypeString)) {
				mediType = "3";
			} else if (("护照").equals(mediTypeString)) {
				mediType = "4";
			} else if (("台胞证").equals(mediTypeString)) {
				mediType = "5";
			}else{
				mediType = "99";
			}
			
			params.add(new BasicNameValuePair("mediType", mediType));
			params.add(new BasicNameValuePair("mediNo", idNumber));
			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId",""));
			params.add(new BasicNameValuePair("patientType","2"));
			params.add(new BasicNameValuePair("placeholder","{}"));
			params.add(new BasicNameValuePair("telephone", phoneString));
			
			//就诊人生日
			birthdayString = lvxianBirthdayView.getText().toString();
			try {
				birthdayString = PlanAdapter.compactDateFormat.format(dateFormat.parse(birthdayString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("birthday", birthdayString));
			// genderLvxian starts at 1 from loadData, so the form sends 1 when no change has been
			// made.
			params.add(new BasicNameValuePair("gender",genderLvxian+""));
			sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);
		}
	}
	
	// 初始化控件
	@Override
	public void initViews() {
		 // headView is inflated without a parent and is only attached later, when loadData makes
		 // it the action bar's custom view. The findViewById lookups below need setContentView to
		 // have run first, as onCreate arranges.
		 headView = View.inflate(context, R.layout.view_head_default, null);
	        leftButton = (Button) headView.findViewById(R.id.btn_left);
	        rightButton = (Button) headView.findViewById(R.id.btn_right);
	        titleView = (TextView) headView.findViewById(R.id.tv_title);
	        
	        //===========top tab layout start==========
	        // 就诊人筛选
	        patientNameInput = (TextView) findViewById(R.id.ed_zhenliaoname);
	        // 生日
	        birthdayView = (TextView) findViewById(R.id.ed_birthday);
	        telephoneEdit = (EditText) findViewById(R.id.ed_thonphong);
	        
	        addPatientButton = (Button) findViewById(R.id.btn_tianjia);
			
			lvxianBlock = (LinearLayout) findViewById(R.id.lay_lvxian);
	        
	        lxJiuzhenLayout = (LinearLayout) findViewById(R.id.lay_lxjiuzhen);// 就诊人
	        
	        birthdayLayout = (LinearLayout) findViewById(R.id.lay_shengrix);
	        
	        contactsImageHome = (ImageView) findViewById(R.id.img_phongbook);
	        
	        sexGroupLx = (RadioGroup) findViewById(R.id.rag_sexlx);
	        
	        homeLayout = (LinearLayout) findViewById(R.id.lay_fh);
	        hospitalPickLayout = (LinearLayout) findViewById(R.id.jiuzhenyiy_fh);
	        patientPickLayout = (LinearLayout) findViewById(R.id.jiuzhenren_fh);
	        bankCardLayout = (LinearLayout) findViewById(R.id.lay_yinhangka_fh);
	        
	        hospitalNameView = (TextView) findViewById(R.id.tv_yiyuan_fh);
	        patientNameView = (TextView) findViewById(R.id.tv_jiuzhen_fh);
	        bankCardView = (TextView) findViewById(R.id.ed_bank_card_fh);
	        birthdayYnView = (TextView) findViewById(R.id.tv_yunnan_sr);
	        phoneEdit = (EditText) findViewById(R.id.ed_phong_fh);
	        addButton1 = (Button) findViewById(R.id.btn_tianjia1);
	        contactsImage = (ImageView) findViewById(R.id.img_phongbook_fh);
	        
	        sexGroup = (RadioGroup) findViewById(R.id.rg_sexsc);
	        
	        birthdayYnLayout = (LinearLayout) findViewById(R.id.lay_shengri_yn);//生日
	        
	        //深圳
	        shenzhenHomeLayout = (LinearLayout) findViewById(R.id.lay_fh_shenzhen);
	        shenzhenPatientLayout = (LinearLayout) findViewById(R.id.lay_sz_jiuzhen);// 就诊人
			shenzhenIdLayout = (LinearLayout) findViewById(R.id.lay_sz_shenfenzheng);
			shenzhenBindPhoneLayout = (LinearLayout) findViewById(R.id.lay_sz_bdsjh);
			shenzhenPhoneLayout = (LinearLayout) findViewById(R.id.lay_sz_phone);
			
			shenzhenNameView = (TextView) findViewById(R.id.tv_sz_zhenliaoname);
			shenzhenIdEdit = (EditText) findViewById(R.id.tv_shenfenzhen_sz);
			shenzhenBindPhoneEdit = (EditText) findViewById(R.id.ed_bdsjh_sz);
			shenzhenPhoneEdit = (EditText) findViewById(R.id.ed_phone_sz);
			
			shenzhenAddButton = (Button) findViewById(R.id.btn_sz_tianjia_fh);
			shenzhenContactsImage = (ImageView) findViewById(R.id.img_phongbook_fhszjs);
			
	        //===========top tab layout end==========
	        //other tab content
	        unboundCardLayout = (LinearLayout) findViewById(R.id.weibangka);
	        addPatientLayout = (RelativeLayout) findViewById(R.id.lay_addtaren);
	        bindCardLayout = (RelativeLayout) findViewById(R.id.Lay_bangka);
	        todayRadio = (RadioButton) findViewById(R.id.radBtnToday);
	        historyRadio = (RadioButton) findViewById(R.id.radBtnHistory);
	        
	        addPatientFormLayout = (LinearLayout) findViewById(R.id.lay_fh_addpatient);
	        otherPatientLayout = (LinearLayout) findViewById(R.id.add_others);
	        
	        //四川地区
	        sichuanLayout = (LinearLayout) findViewById(R.id.lay_sichuan);
	        sichuanPatientLayout = (LinearLayout) findViewById(R.id.jiuzhenren);// 就诊人
	        sichuanPatientNameEdit = (EditText) findViewById(R.id.ed_sichuan_jiuzhenre);// 就诊人
	        sichuanCardEdit = (EditText) findViewById(R.id.ed_sichuan_zhenliao);
			sichuanPhoneEdit = (EditText) findViewById(R.id.ed_sichuan_phong);
			
	        sichuanAddButton = (Button) findViewById(R.id.btn_tianjia_sichuan);
	        sichuanContactsImage = (ImageView) findViewById(R.id.phong_book_sc);
	        
	      //广东地区
	        guangdongIdLayout = (RelativeLayout) findViewById(R.id.guangdong_shenfen); //身份证号码
	        guangdongCardLayout = (RelativeLayout)findViewById(R.id.guangdong_zhenliao);// 诊疗卡号码
	        guangdongLayout = (LinearLayout) findViewById(R.id.guangdong);// 广东布局
	        
	        guangdongIdEdit = (EditText) findViewById(R.id.ed_shenfen_guangdong);
	        guangdongPhoneEdit = (EditText) findViewById(R.id.ed_phongnote_guangdong);
	        
	        guangdongCardEdit = (EditText) findViewById(R.id.ed_zhenliao_guangdong);
	        guangdongReceiveEdit = (EditText) findViewById(R.id.ed_guangdong_jieshou); 
	        guangdongIdImage = (ImageView) findViewById(R.id.image_shenfzheng);
	        guangdongCardImage = (ImageView) findViewById(R.id.image_zhenliao_card);
	        
	        guangdongAddButton = (Button) findViewById(R.id.btn_tianjia_guangdong);
			guangdongContactsImage = (ImageView) findViewById(R.id.img_phongbook_gd);
			guangdongCardContactsImage = (ImageView) findViewById(R.id.img_phongbook_gdzl);
	        
	        lvxianLayout = (LinearLayout) findViewById(R.id.lvxian);
	        lvxianHospitalLayout = (LinearLayout) findViewById(R.id.lvxian_yiyuan);
	        lvxianTypeView = (TextView) findViewById(R.id.lvxian_zhenjianlei);
	        lvxianBirthdayView = (TextView) findViewById(R.id.lvxian_shenri);
	        lvxianPatientEdit = (EditText) findViewById(R.id.lvxian_jiuzhenren);
	        lvxianNumberEdit = (EditText) findViewById(R.id.lvxian_zhenjian_hao);
	        lvxianPhoneEdit = (EditText) findViewById(R.id.ed_duanxin_shouji);
	        
	        lvxianBirthdayLayout = (LinearLayout) findViewById(R.id.lay_lx_shengri);
	        
	        lvxianAddButton = (Button) findViewById(R.id.btn_tianjia_lvxian);
	        lvxianIdTypeLayout = (LinearLayout) findViewById(R.id.lay_lvxian_zhengjian);
	        sexLvxianGroup = (RadioGroup) findViewById(R.id.rg_sex);
	        
	        lvxianContactsImage = (ImageView) findViewById(R.id.img_phongbook_lx);
	        
	        shenzhenHeaderLayout = (LinearLayout) findViewById(R.id.lay_lay_shenzhen_fh);
	        shenzhenBodyLayout = (LinearLayout) findViewById(R.id.lay_shenzhen);
	        
	        shenzhenPatientEdit = (EditText) findViewById(R.id.ed_shenzhen_jiuzhenren);// 就诊人填写
	        shenzhenCardEdit = (EditText) findViewById(R.id.ed_shenzhen_zhenliaocard);
	        shenzhenIdNoEdit = (EditText) findViewById(R.id.ed_shenfen_zhen);
	        shenzhenBindNoEdit = (EditText) findViewById(R.id.ed_shenzhen_bangdrhao);
	        
	        shenzhenSubmitButton = (Button) findViewById(R.id.btn_tianjia_shenzhen);
	        optionGroup = (RadioGroup) findViewById(R.id.rg_xuanxiang);
	        
	        guangdongPhoneContactsImage = (ImageView) findViewById(R.id.img_phongbook_gdtr_phone);
	}

	// 初始化标题栏和数据
	@Override
	public void loadData() {
		// Needs initViews to have run first, because headView, titleView and leftButton are
		// dereferenced here.
		actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        titleView.setText("添加就诊人");
        
        leftButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
        // Edits the back button's existing layout params object in place, making it 50 by 50
        // pixels with a 10-pixel left margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        params.height = 50;
        params.width = 50;
        params.setMargins(10, 0, 0, 0);
        
        // The gender and selection defaults are set before bindListeners attaches any listener, so
        // a submit made without touching the radios sends 1.
        genderLvxian = 1;
        selectedIndex = 1;
        gender = 1;
        idenTypes = getResources().getStringArray(R.array.idenType);
        // Starts the load chain: user info first, then the city hospitals when the account has
        // cards.
        requestUserInfo();
	}

	// 注册监听事件
	@Override
	public void bindListeners() {
		// Views registered with this are routed through onClick by id. A registered view whose id
		// has no case there, such as todayRadio, guangdongLayout or shenzhenHomeLayout, falls to
		// default and does nothing.
		leftButton.setOnClickListener(new AddNewpronCloseListener(this));
		rightButton.setOnClickListener(new AddNewpronAddOthersListener(this));
	    optionGroup.setOnCheckedChangeListener(new AddNewpronTabChangeListener(this));
		
		addPatientButton.setOnClickListener(this);//首页下方按钮
		addButton1.setOnClickListener(this);
		hospitalPickLayout.setOnClickListener(this);
		patientNameInput.setOnClickListener(this);//就诊人
		birthdayLayout.setOnClickListener(this);
		bindCardLayout.setOnClickListener(this);
		addPatientLayout.setOnClickListener(this);
		
		contactsImage.setOnClickListener(this);
		
		todayRadio.setOnClickListener(this);
		historyRadio.setOnClickListener(this);
		
		sichuanLayout.setOnClickListener(this);
		sichuanAddButton.setOnClickListener(this);
		sichuanContactsImage.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		
		birthdayYnLayout.setOnClickListener(this);
		
		guangdongLayout.setOnClickListener(this);
		guangdongAddButton.setOnClickListener(this);
		guangdongContactsImage.setOnClickListener(this);
		guangdongCardContactsImage.setOnClickListener(this);
		
		lvxianAddButton.setOnClickListener(this);
		lvxianIdTypeLayout.setOnClickListener(this);
		lvxianBirthdayLayout.setOnClickListener(this);
		
		contactsImageHome.setOnClickListener(this);
		lvxianContactsImage.setOnClickListener(this);
		
		// Each of the three radio groups gets its own listener object built with this activity.
		sexLvxianGroup.setOnCheckedChangeListener(new AddNewpronSexRadioListener(this));
		sexGroup.setOnCheckedChangeListener(new AddNewpronSexRadioAltListener(this));
		sexGroupLx.setOnCheckedChangeListener(new AddNewpronSexButtonListener(this));
		
		shenzhenSubmitButton.setOnClickListener(this);
		
		guangdongPhoneContactsImage.setOnClickListener(this);
		
		shenzhenHomeLayout.setOnClickListener(this);
		shenzhenPatientLayout.setOnClickListener(this);
		shenzhenNameView.setOnClickListener(this);
		shenzhenAddButton.setOnClickListener(this);
		shenzhenContactsImage.setOnClickListener(this);
		
	}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  // The three setup calls must stay in this order, because loadData and bindListeners use the
	  // views that initViews looks up.
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity3_my_addnewpron);
	  
	  this.initViews();
	  this.loadData();
	  this.bindListeners();
	 }
	
	 
	 @Override
		public void onSuccess(Integer stat, String reqUrl, String respJson) {
			// stat is the transport outcome. -2 and -1 show alerts, -3 is ignored, and only 0
			// parses the body; an empty body stops there too.
			super.onSuccess(stat, reqUrl, respJson);
			if (-2 ==stat) {
				DialogUtils.showAlert(this, this.getResources()
						.getString(R.string.exception_net_timeout));
			} else if (-1 ==stat) {
				DialogUtils.showAlert(this, this.getResources()
						.getString(R.string.exception_data));
			} else if (-3 ==stat) {
			} else if (0 ==stat) {
				if (TextUtils.isEmpty(respJson)) {
					return;
				}
				try {
					// The response is read as a head holding stat and result, plus a body map. Any
					// cast or null error inside this try is caught and only printed, so the screen
					// stays as it was.
					Map<String, Object> respData = JsonParser.parse(respJson);
					Map<String, Object> head = (Map<String, Object>) respData.get("head");
		            String resultCode = (String) head.get("stat");
		            String errorInfo = (String) head.get("result");
		            // The body is read only when appServices.handleResult returns false. When it
		            // returns true, nothing on this screen changes.
		            if (!appServices.handleResponse(resultCode, errorInfo, this)) {
		                Map<String, Object> bodyData = (Map<String, Object>)respData.get("body");
		                if ("/getCityHospitals_new.do".equals(reqUrl)) {//请求所有的城市医院
							List hospitalList = (List)bodyData.get("hospList");
		                    this.hospitalList = (List)bodyData.get("hospList");
		                    // An entry without hospitalName becomes the text null in the name
		                    // array, which keeps the array the same length as hospitalList.
		                    this.hospitalNames = new String[this.hospitalList.size()];//array of 医院
		                    for(int i = 0; i < this.hospitalList.size();i++){
		                    	this.hospitalNames[i] = this.hospitalList.get(i).get("hospitalName")+"";
		                    }
		                    // appServices.defaultHospitalIndex must be a valid index into
		                    // hospList. Otherwise get throws, the catch below drops the whole
		                    // response, and updateLayoutVisibility is never reached.
		                    this.hospitalInfo = this.hospitalList.get(appServices.defaultHospitalIndex);//哪一个是默认的选项
		                    //首页
		                    this.hospitalNameView.setText((CharSequence)this.hospitalInfo.get("hospitalName"));
		                    updateLayoutVisibility();
		                    
				        } else if ("/commUserAppInfoQuery.do".equals(reqUrl)) {//个人详细信息
				        	// The whole body is stored as appServices.userInfo before any of its
				        	// fields is read.
				        	appServices.userInfo = bodyData;
				        	idenNo = (String) bodyData.get("idenNo");
				            idenType = (String) bodyData.get("idenType");
				            gender2 = (String) bodyData.get("gender");
				            
				            patientNameView.setText((CharSequence)bodyData.get("custName"));
				            
				            shenzhenNameView.setText((CharSequence)bodyData.get("custName"));
				            
				            // The ID and phone fields are filled only when both idenNo and
				            // cellPhone are present. If either is missing, all four fields are
				            // cleared, including the value that did arrive.
				            if (bodyData.get("idenNo") != null&&bodyData.get("cellPhone") != null) {
				                
				                shenzhenIdEdit.setText((CharSequence)bodyData.get("idenNo"));
				                shenzhenBindPhoneEdit.setText((CharSequence)bodyData.get("cellPhone"));
				                
				                phoneEdit.setText((CharSequence)bodyData.get("cellPhone"));
				                telephoneEdit.setText((CharSequence)bodyData.get("cellPhone"));
				            } else {
				                shenzhenIdEdit.setText("");
				                shenzhenBindPhoneEdit.setText("");
				                
				                phoneEdit.setText("");
				                telephoneEdit.setText("");
				            }
				            
				            patientNameInput.setText((CharSequence)bodyData.get("custName"));
				            bankCards = (List)bodyData.get("list");
				            
				            bankCardNumbers = new String[bankCards == null ? 0 : bankCards.size()];
				            // With at least one card, the first card is shown, its plain number is
				            // kept, and only then are hospitals requested. An account without
				            // cards never requests them here, so hospitalInfo stays null until a
				            // hospital is picked.
				            if (bankCards != null && bankCards.size() > 0) {
				            	//获取银行卡
				                for (int i = 0; i < bankCards.size(); i++) {
				                	bankCardNumbers[i] = (bankCards.get(i).get("bankCardNoEncrypt")+"");
				                	bankCardNumbers[i] = (bankCards.get(i).get("bankCardNo")+"");
				                } 
				                bankCardView.setText((CharSequence)bankCards.get(0).get("bankCardNoEncrypt"));
				                bankCardNo = (String)bankCards.get(0).get("bankCardNo"); //银行卡号
				                
				                unboundCardLayout.setVisibility(View.GONE);
				    			
				    			homeLayout.setVisibility(View.VISIBLE);
				    			lvxianBlock.setVisibility(View.GONE);
				                requestCityHospitals();
				            } else { // 用户账号没有绑卡
				                // No-card path. The card row is disabled and the screen switches
				                // to the other-patient view, the same state the lay_addtaren click
				                // sets, except that optionGroup is left visible.
				                bankCardLayout.setEnabled(false);
				                
				                int green = getResources().getColor(R.color.greendeep);
				                int white = getResources().getColor(R.color.white);
				                historyRadio.setTextColor(white);
				                todayRadio.setTextColor(green);
				                
				                otherPatientLayout.setVisibility(View.VISIBLE);
				                addPatientFormLayout.setVisibility(View.GONE);
				                unboundCardLayout.setVisibility(View.GONE);
				                hospitalPickLayout.setVisibility(View.VISIBLE);
				            }
				        } else if ("/editPatient_com.do".equals(reqUrl)) {
				        	// Every success on an edit or add endpoint opens MyjiuzhenActivity
				        	// with FLAG_ACTIVITY_CLEAR_TOP, replacing the shared intent field.
				        	intent = new Intent(this,MyjiuzhenActivity.class);
			    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    			startActivity(intent);
				        	
				        } else if ("/addPatients_lx.do".equals(reqUrl)) {
				              intent = new Intent(this,MyjiuzhenActivity.class);
				              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				              startActivity(intent);
				              
				        } else if ("/addPatient_com.do".equals(reqUrl) || "/addPatient_fh.do".equals(reqUrl)) {
				              intent = new Intent(this,MyjiuzhenActivity.class);
				              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				              startActivity(intent);
				        }
		            }		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	 
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The contacts screen and the hospital list are both started with request code 100, so
			// resultCode tells them apart: 20 means contacts and 100 means hospital. Both branches
			// call getExtras on data without a null check.
			if (20 == resultCode) {// 通讯录返回
				// The returned bookname goes into every phone field of every form, including
				// shenzhenIdNoEdit, whichever form is visible.
				String bookName = data.getExtras().getString("bookname");
				telephoneEdit.setText(bookName);
				phoneEdit.setText(bookName);
				sichuanPhoneEdit.setText(bookName);
				lvxianPhoneEdit.setText(bookName);
				guangdongPhoneEdit.setText(bookName);
				guangdongReceiveEdit.setText(bookName);
				shenzhenPhoneEdit.setText(bookName);
				shenzhenIdNoEdit.setText(bookName);
				shenzhenBindNoEdit.setText(bookName);
			}
			if (100 == resultCode) {// 医院选择页面返回
				String hospitalName = data.getExtras().getString("Hospitalname");
				String hosptialId = data.getExtras().getString("hospitalId");
				String cspString = data.getExtras().getString("csp");
				String mFlag = data.getExtras().getString("flag");
				String mVersion = data.getExtras().getString("version");
				String abetMode = data.getExtras().getString("abetMode");

				// A new map replaces hospitalInfo, so keys such as agentCode and txnCode from the
				// previous hospital are dropped.
				hospitalInfo = new HashMap<String,Object>();//存放医院相关的信息
				hospitalInfo.put("flag", mFlag);
				hospitalInfo.put("csp", cspString);
				hospitalInfo.put("version", mVersion);
				hospitalInfo.put("hospitalId", hosptialId);
				hospitalInfo.put("hospitalName", hospitalName);
				hospitalInfo.put("abetMode", abetMode);

				hospitalNameView.setText(hospitalName);
			} else if (20 != resultCode || hospitalInfo == null) {
				// Every result code other than 100 and 20 lands here, such as a cancelled
				// picker; the contacts result 20 lands here only while no hospital is held.
				// In those cases hospitalInfo is reset to
				// appServices.hospitalInfo. This assigns the session map itself, not a copy, so a
				// later put into hospitalInfo also changes the session map.
				hospitalInfo = appServices.hospitalInfo;
				hospitalNameView.setText((CharSequence)hospitalInfo.get("hospitalName"));
			}
			// Runs for every result, contacts included, so the visible form is recomputed from
			// whatever hospitalInfo now holds.
			updateLayoutVisibility();
			
			super.onActivityResult(requestCode, resultCode, data);
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switches to the other-patient form. The today radio text turns deep green and the
		// history text white, the home form and unbound-card views are hidden, the hospital row is
		// shown and optionGroup is hidden.
		case R.id.lay_addtaren://添加就诊人
			
			int green = getResources().getColor(R.color.greendeep);
			int white = getResources().getColor(R.color.white);
			historyRadio.setTextColor(white);
			todayRadio.setTextColor(green);
			
			otherPatientLayout.setVisibility(View.VISIBLE);
			addPatientFormLayout.setVisibility(View.GONE);
			unboundCardLayout.setVisibility(View.GONE);
			hospitalPickLayout.setVisibility(View.VISIBLE);
			optionGroup.setVisibility(View.GONE);
			break;
		case R.id.jiuzhenyiy_fh:
			// The chosen hospital comes back through onActivityResult with resultCode 100.
			intent.setClass(this, ListHospitalActivity.class);
			startActivityForResult(intent, 100);
			break;
		
		// Each of these ids opens the hospital dialog built from hospitalNames.
		case R.id.jiuzhenren:
		case R.id.lay_shenzhen:
		case R.id.lvxian_yiyuan:
			showHospitalDialog(this.hospitalNames);
			break;
			
		case R.id.lay_lvxian_zhengjian:
			showIdenTypeDialog(this.idenTypes);
			break;
		case R.id.Lay_bangka://绑卡
			intent.setClass(this, BindCardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
			break;
			
		// All three birthday rows share one picker and one calendar.
		case R.id.lay_shengrix:// 生日选择
		case R.id.lay_shengri_yn:
		case R.id.lay_lx_shengri:
			showBirthdayPicker();
			break;
		case R.id.lay_yinhangka_fh:// 选择银行卡
			showBankCardDialog();
			break;
		
		case R.id.img_phongbook_fhszjs:
		case R.id.phong_book_sc:
		case R.id.img_phongbook_fh:
		case R.id.img_phongbook_gdtr_phone:
		case R.id.img_phongbook_gd:
		case R.id.img_phongbook_gdzl:
		case R.id.img_phongbook_lx:
		case R.id.img_phongbook:
			// Started with request code 100, the same code as the hospital list, so only
			// resultCode 20 marks a contacts result.
			Intent contact = new Intent(context, ContactsActivity.class);
			startActivityForResult(contact, 100);
			break;

		// btn_tianjia submits the bank-card form and btn_tianjia1 the home form.
		case R.id.btn_tianjia:
			submitPhoneCardPatient();
			break;
		case R.id.btn_tianjia1:
			// 首页就诊人
			submitHomeCardPatient();
			break;
		case R.id.btn_sz_tianjia_fh:
			submitShenzhenPatient();
			break;
			
		case R.id.btn_tianjia_sichuan:
			submitSichuanPatient(); //提交四川数据
			break;
			
		case R.id.btn_tianjia_guangdong:
			// Submits only when exactly one Guangdong mode flag is set; otherwise the tap does
			// nothing.
			if (guangdongIdMode == true && guangdongCardMode == false) {
				submitGuangdongIdPatient(); //提交广东地区数据
			} else if (guangdongCardMode == true && guangdongIdMode == false) {
				submitGuangdongCardPatient(); //提交广东地区数据
			}
			break;
			
		case R.id.btn_tianjia_shenzhen:
			submitShenzhenAgentPatient();
			break;
			
		case R.id.btn_tianjia_lvxian:
			submitLvxianPatient();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the idenType from the user-info response to the mediType code: 01→1, 04→2, 05→3,
	 * 03→4, 49→5, and anything else, including null, →99. The single-digit forms are accepted
	 * as input too, so a field already mapped by an earlier tap keeps its code.
	 */
	static String toMediType(String idenType) {
		if("01".equals(idenType) || "1".equals(idenType)){
			return "1";
		}else if("04".equals(idenType) || "2".equals(idenType)){
			return "2";
		}else if("05".equals(idenType) || "3".equals(idenType)){
			return "3";
		}else if("03".equals(idenType) || "4".equals(idenType)){
			return "4";
		}else if("49".equals(idenType) || "5".equals(idenType)){
			return "5";
		}else{
			return "99";
		}
	}
}
