/*
 * Collects the fields for a signing (签约) request (name, gender, birthday, bank card and phone) and
 * passes them on to XjqianyueQrActivity. loadData fills in the name from appServices.custName and
 * builds bankCardNos from appServices' bank card list. The birthday and the card are chosen
 * through a DatePickerDialog and an item list whose listeners are built with this activity. The
 * phone can come back from ContactsActivity through onActivityResult. On confirm, each value is
 * checked for an empty string before the values are bundled into the next screen's intent.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.ContactsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 签约
 */
public class XjQianyueActivity extends BaseActivity implements View.OnClickListener{
	/** 上下文 */
	private Context context = this;
	/**
	 * Inflated separately in initViews and shown as the ActionBar's custom view; leftButton and
	 * titleView live inside it.
	 */
	private View headView;
	private Button leftButton;
	private TextView titleView;
	
	/** 姓名 */
	private EditText nameEditText;
	/** 性别 */
	private RadioGroup genderGroup;
	private RadioButton manRadioButton;
	private RadioButton womanRadioButton;
	/** 生日 */
	private LinearLayout birthdayLayout;
	/** 银行卡 */
	private LinearLayout bankCardLayout;
	/**
	 * Left package-private, so the same-package listener classes that are handed this activity can
	 * reach these views directly.
	 */
	TextView birthdayView;
	TextView bankCardView;
	/** 电话 */
	private EditText phoneEditText;
	/** 通讯录 */
	private ImageView contactsImage;
	/** 确认按钮 */
	private Button signButton;
	
	private ActionBar actionBar;
	/** 性别标识，默认为1 */
	int gender;
	/** 年月日标识 */
	Date birthDate;
	/**
	 * One entry per map in appServices.getBankCardList(), in the same order, built in loadData and
	 * shown as the choices in showBankCardDialog.
	 */
	private String[] bankCardNos;//银行卡号
	/**
	 * Pattern "yyyy-MM-d" pads the month to two digits but not the day, so day 5 is written as "5"
	 * rather than "05".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d",Locale.CHINA);//日历格式
	/**
	 * Captured when the activity is created; the birthday picker opens on this calendar's year,
	 * month and day.
	 */
	Calendar calendar = Calendar.getInstance();
	
	/** 
	 * 加载银行卡对话框
	 * @param bankCards
	 */
	private void showBankCardDialog(String[] bankCards){
		// setItems lists bankCards as tappable rows; the dialog has no buttons, and a tap is
		// handled by QianyueBankCardListener, which is built with this activity.
		AlertDialog dialog = new AlertDialog.Builder(this)
									.setItems(bankCards, new QianyueBankCardListener(this))
									.create();
		dialog.show();
	}
	
	/** 加载生日选择器 */
	private void showBirthdayPicker(){
		QianyueDateListener dateListener = new QianyueDateListener(this);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so the value is
		// passed through unchanged.
		new DatePickerDialog(this,dateListener , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	@Override
	public void initViews() {
		headView =  View.inflate(context, R.layout.view_head_default, null);
		leftButton=(Button) headView.findViewById(R.id.btn_left); 
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		nameEditText = (EditText) findViewById(R.id.tv_jiuzhen_person);
		genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
		manRadioButton = (RadioButton) findViewById(R.id.rb_sex_man);
		womanRadioButton = (RadioButton) findViewById(R.id.rb_sex_woman);
		birthdayLayout = (LinearLayout) findViewById(R.id.lay_shengri_yn);
		bankCardLayout = (LinearLayout) findViewById(R.id.lay_yunnan_yhk);
		birthdayView = (TextView) findViewById(R.id.tv_yunnan_sr);
		bankCardView = (TextView) findViewById(R.id.tv_yunnan_yhk);
		phoneEditText = (EditText) findViewById(R.id.ed_phong);
		contactsImage = (ImageView) findViewById(R.id.img_phongbook_fhsz);
		signButton = (Button) findViewById(R.id.btn_qianyue);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		com.actionbarsherlock.app.ActionBar.LayoutParams params 
											= new LayoutParams(LayoutParams.MATCH_PARENT,  // 宽度 
															    LayoutParams.MATCH_PARENT, //高度
																Gravity.CENTER);
				actionBar.setCustomView(headView, params);
				// 设置ActionBar显示内容
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("签约");
		//设置性别默认值
		gender = 1;
		
		// The name field starts with the customer name already held in appServices; the user can
		// still edit it.
		nameEditText.setText(appServices.custName);
		
		/** 初始化银行卡 */
		
		bankCardNos = new String[appServices.getBankCardList().size()];
		for (int i = 0; i < appServices.getBankCardList().size(); i++) {
			bankCardNos[i] = ((Map) appServices.getBankCardList().get(i)).get("bankCardNo") +"";
		}
		// Registers this screen in the shared activity list held by appServices.
		appServices.activityList.add(this);
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new QianyueFinishListener(this));
		genderGroup.setOnCheckedChangeListener(new QianyueSexChangeListener(this));
		// The radio buttons are also routed to onClick, but no case there matches their ids, so
		// they fall to default; gender changes reach this activity through
		// QianyueSexChangeListener.
		manRadioButton.setOnClickListener(this);
		womanRadioButton.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		contactsImage.setOnClickListener(this);
		signButton.setOnClickListener(this);
	}
	
	/** 接收返回的联系人信息 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is handled, and the request code is not checked; the "bookname"
		// extra is what ends up in the phone field.
		if(20 == resultCode){
			Bundle bundle = data.getExtras();
			String bookName = bundle.getString("bookname");//接收联系人信息
			phoneEditText.setText(bookName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_shengri_yn://生日选择
			showBirthdayPicker();//加载生日选择器
			break;
		case R.id.img_phongbook_fhsz://通讯录
			Intent intent = new Intent(context,ContactsActivity.class);
			// Request code 20 matches the result code that onActivityResult checks for.
			startActivityForResult(intent, 20);
			break;
		case R.id.lay_yunnan_yhk://银行卡选择
			showBankCardDialog(bankCardNos);//加载银行卡对话框
			break;
		case R.id.btn_qianyue://签约确认
			/** 获取每一项值 */
			String name = nameEditText.getText().toString();//姓名
			// The birthday and the card are read back from the text views that the picker and the
			// list dialog fill in.
			String birthday = birthdayView.getText().toString();//生日
			String cardId = bankCardView.getText().toString();//银行卡
			String telephone = phoneEditText.getText().toString();//电话
			
			/** 判断每一项是否有空值 */
			if("".equals(name)){//姓名	
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if("".equals(birthday)){//生日
				Toast.makeText(this, "生日不可为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if("".equals(cardId)){//银行卡
				Toast.makeText(this, "银行卡不可为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if("".equals(telephone)){//电话
				Toast.makeText(this, "手机号不可为空", Toast.LENGTH_SHORT).show();
				break;
			}
			
			/** intent跳转 */
			Intent qianyue = new Intent(this,XjqianyueQrActivity.class);
			// These five keys are all the data the next screen receives; gender goes as an int
			// while the other values go as strings.
			Bundle qianyueData = new Bundle();
			qianyueData.putString("name", name);//姓名
			qianyueData.putInt("gender", gender);//性别
			qianyueData.putString("birthday", birthday);//生日
			qianyueData.putString("cardId", cardId);//银行卡
			qianyueData.putString("telephone", telephone);//电话
			qianyue.putExtras(qianyueData);
			startActivity(qianyue);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views, and loadData and bindListeners
		// use the fields that initViews assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_yunnan_qianyue);
		initViews();
		loadData();
		bindListeners();
	}
}
