/*
 * Collects a new patient's name, ID type and number, phone, birthday, sex and optional time slot,
 * posts them to /addPatients_lx.do and shows a success dialog once the reply arrives. onCreate
 * must run initViews before loadData, which fills the action bar, reads the two DeptGroup extras
 * and shared appServices state (hospitalInfo, timeInfo). bindListeners then hooks the radio
 * groups, rows and buttons to listener classes that each receive this activity. rgType decides
 * which group drives buildDynamicViews and openRegistrationAffirm. The pick-list dialogs build
 * their items by joining labels with '#' and splitting the joined string back into an array.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;
import com.draneza.registrationthree.lvxian.bean.DeptGroup;
import com.draneza.registrationthree.lvxian.bean.DoctorInfo;
import com.draneza.registrationthree.lvxian.bean.Option;
import com.draneza.registrationthree.my.addpron.ContactsActivity;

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
 * 添加就诊人
 *
 */
public class LXAddPatientsActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = LXAddPatientsActivity.class.getSimpleName();
	private Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	/**
	 * Filled from R.array.idenType in loadData and used as the ID-type dialog items; because it is
	 * static, every instance shares it.
	 */
	public static String[] idenTypes;
	private LinearLayout idenTypeLayout;
	private LinearLayout birthdayLayout;
	private LinearLayout durationLayout;
	private LinearLayout dynamicViewLayout;
	private RadioGroup sexGroup;
	private RadioGroup modeGroup;
	private ImageView bookNameImage;
	private Button confirmButton;
	
	/**
	 * Server code for the ID type. submit overwrites it from the label in idenTypeView; an
	 * unmatched label leaves the previous value, which starts as "1".
	 */
	String idenType = "1";
	/**
	 * Visit mode: "0" selects group0 and "1" selects group1 in buildDynamicViews and
	 * openRegistrationAffirm; any other value selects neither.
	 */
	String rgType = "0";
	String birthday = "";
	/**
	 * Parses the birthday label text in submit; the parsed date is then re-formatted with
	 * PlanAdapter.compactDateFormat before it is sent.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.CHINA);
	/**
	 * Created with the instance, so the date picker opens on the date this field holds, which
	 * starts as the current date.
	 */
	Calendar calendar = Calendar.getInstance();
	
	EditText nameEdit;
	EditText idNumberEdit;
	EditText phoneEdit;
	TextView idenTypeView;
	TextView birthdayView;
	TextView durationView;
	/**
	 * Sent as "gender"; loadData sets it to 1 before any sex radio change can happen.
	 */
	int gender;
	Date birthDate;
	
	/**
	 * Copied from appServices.hospitalInfo in loadData only when that map is non-empty; while it
	 * stays null, submit reads appServices.hospitalInfo instead.
	 */
	Map<String, Object> hospitalInfo;
	/**
	 * Department groups from the "group0" and "group1" extras; the doctor entries of the chosen
	 * group describe the extra form fields built in buildDynamicViews.
	 */
	private DeptGroup group0;
	private DeptGroup group1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lx_add_patients);
		// initViews must come first: loadData writes into headView, titleView, durationLayout and
		// durationView, and bindListeners attaches to the same views.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void bindListeners() {
		modeGroup.setOnCheckedChangeListener(new VisitTypeListener(this));
		sexGroup.setOnCheckedChangeListener(new SexRadioListener(this));
		idenTypeLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		durationLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(new CancelClickListener(this));
		bookNameImage.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		nameEdit = (EditText) findViewById(R.id.edt_name);
		idNumberEdit = (EditText) findViewById(R.id.edt_typeNum);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);	
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
		idenTypeLayout = (LinearLayout) findViewById(R.id.lyt_idenType);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		modeGroup = (RadioGroup) findViewById(R.id.rg_mode);
		birthdayLayout = (LinearLayout) findViewById(R.id.lyt_birthday);
		durationLayout = (LinearLayout) findViewById(R.id.llDuration);
		durationView = (TextView)findViewById(R.id.tvDuration);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		idenTypeView = (TextView) findViewById(R.id.tv_idenType);
		dynamicViewLayout = (LinearLayout) findViewById(R.id.lyt_dynamic_view);
		bookNameImage = (ImageView)findViewById(R.id.img_bookname);
	}

	@Override
	public void loadData() {
		if(getIntent() != null){
			Intent intent = getIntent();
			// Either extra may be absent and leave its group null; buildDynamicViews then builds
			// nothing, and openRegistrationAffirm sends no group.
			group0 = (DeptGroup) intent.getSerializableExtra("group0");
			group1 = (DeptGroup) intent.getSerializableExtra("group1");
		}
		actionBar = getSupportActionBar();
        // The inflated head view fills the whole action bar; with DISPLAY_SHOW_CUSTOM as the only
        // option, the default title and home areas are hidden.
        actionBar.setCustomView(headView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                        ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        titleView.setText("添加其他就诊人");
        
        if(appServices.hospitalInfo.size() != 0){
            hospitalInfo = appServices.hospitalInfo;
        }
        idenTypes = getResources().getStringArray(R.array.idenType);
        Map<String, Object> timeInfo = appServices.timeInfo;
        if(timeInfo != null){
            // "1" hides the time-slot row, "0" shows it with the current "time" value, and any
            // other value hides it; without timeInfo the row keeps its layout-defined visibility.
            if(timeInfo.get("isTimeDivision").equals("1")){
                durationLayout.setVisibility(View.GONE);
            }else if(timeInfo.get("isTimeDivision").equals("0")){
                durationLayout.setVisibility(View.VISIBLE);
                durationView.setText((CharSequence)appServices.timeInfo.get("time"));
            }else{
            	durationLayout.setVisibility(View.GONE);
            }
        }
        gender = 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm://信息提交
				submit();
				break;
			case R.id.lyt_idenType://证件类型
				showItemsDialog(idenTypes);
				break;
			case R.id.lyt_birthday://出生日期
				showDatePicker();
				break;
			case R.id.img_bookname://通讯录
				Intent intent2 = new Intent(context, ContactsActivity.class);
				// onActivityResult does not check request code 100; it only checks the result code
				// 20.
				startActivityForResult(intent2, 100);
				break;
			case R.id.llDuration://时间段
				showTimeDialog();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 时间段
	 */
	private void showTimeDialog(){
		// Joins each entry's "time" with '#' and splits the result, so ["8:00-9:00","9:00-10:00"]
		// becomes "8:00-9:00#9:00-10:00" and then two items. An empty list gives one empty item,
		// and a '#' inside a time splits that time in two.
		StringBuffer sb = new StringBuffer();
		List<Map<String,Object>> timeList = (List<Map<String, Object>>) appServices.timeInfo.get("timeList");
		if(timeList != null && timeList.size() > 0){
			for(int i=0; i<timeList.size(); i++){
				sb.append(timeList.get(i).get("time"));
				if((i+1) != timeList.size()){
					sb.append("#");
				}
			}
		}
		final String [] times = sb.toString().split("#");
		// The listener receives the same array, so a tapped index maps back to its label.
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(times, new TimeSlotDialogListener(this, times)).create();
		dialog.show();
	}

	/**
	 * 动态组件
	 */
	final void buildDynamicViews(){
		// Runs only when the launching intent carries both group extras. Each call rebuilds
		// lyt_dynamic_view from scratch, so switching rgType replaces the old fields.
		if (getIntent()!=null && getIntent().getSerializableExtra ("group0") !=null && getIntent ().getSerializableExtra ("group1") !=null) {				
			DeptGroup dg=null;
			if ("0".equals(rgType))
				dg=group0;
			else if ("1".equals(rgType))
				dg=group1;
			
			LinearLayout layoutDynamic= (LinearLayout) findViewById (R.id.lyt_dynamic_view);
			// Cleared first so that repeated calls do not stack fields.
			layoutDynamic.removeAllViews ();
			// 添加动态的表单元素
			if (dg != null && dg.getDoctors()!=null && dg.getDoctors().size() >0) {	
				int size = dg.getDoctors().size();
				for (int i = 0; i < size; i++) {
					// Each doctor entry inflates a fresh layout_dynamic row, and at most one of
					// its child views is moved into the dynamic layout.
					View view = View.inflate (this, R.layout.layout_dynamic, null);
					EditText editText = (EditText) view.findViewById(R.id.etInput);
					LinearLayout llSpinner = (LinearLayout) view.findViewById(R.id.llSpinner);
					TextView tvSpinnerName = (TextView) view.findViewById(R.id.tvSpinnerName);
					TextView tvSpinnerValue = (TextView) view.findViewById(R.id.tvSpinnerValue);
					
					DoctorInfo temp=(DoctorInfo)dg.getDoctors().get(i);
					// doctorId serves as the field type here; "0" is a free-text input whose
					// changes go to DynamicInputWatcher together with this entry.
					if ("0".equals(temp.getDoctorId())){//输入框
						editText.setHint("请输入"+temp.getName());
						editText.addTextChangedListener(new DynamicInputWatcher(this, temp));
						((ViewGroup)editText.getParent()).removeView(editText);
						layoutDynamic.addView(editText);
					}					
					else if ("2".equals(temp.getDoctorId())){//选择框
						tvSpinnerName.setText(temp.getName());
						if(temp.getOptions()!=null && temp.getOptions().size() > 0){
							String id = ((Option)temp.getOptions().get(0)).getCode();
							tvSpinnerValue.setText(((Option)temp.getOptions().get(0)).getName());
							temp.setDepartment(id);
							llSpinner.setOnClickListener(new AddPatientsItemClickListener(this,
									tvSpinnerValue, temp));				
						}
						
						((ViewGroup)editText.getParent()).removeView(llSpinner);
						layoutDynamic.addView(llSpinner);
					}
					else{//待添加
						// Any other type adds no field and only shows a toast naming the type.
						Toast.makeText(this, "发现新类型控件，type："+temp.getDoctorId(), Toast.LENGTH_SHORT).show();
					}
				}
			}			
		}
	}
	
	/**
	 * 展示选项
	 * @param spinnerValue
	 * @param temp
	 */
	public void showOptionDialog(TextView spinnerValue, DoctorInfo temp) {
		// Uses the same '#' join-and-split as showTimeDialog, so an option name containing '#'
		// yields extra items and shifts later indexes; temp.getOptions() must be non-null here.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < temp.getOptions().size(); i++) {
			sb.append(((Option)temp.getOptions().get(i)).getName());
			if((i + 1) != temp.getOptions().size()){
				sb.append("#");
			}
		}
		final String [] array = sb.toString().split("#");
		
		Dialog dialog = new AlertDialog.Builder(this)
		            .setTitle(temp.getName())
	            	.setItems(array, new AddPatientsDialogClickListener(this, spinnerValue, sb, temp))
	            	.create();
		dialog.setCanceledOnTouchOutside(true);//点击dialog之外的区域可关闭
		dialog.show();
	}
	
	/**
	 * 打开信息确认界面
	 */
	final void openRegistrationAffirm(){
		// Uses the same rgType-to-group choice as buildDynamicViews; rgType is always passed on,
		// while the group is passed only when one matched.
		DeptGroup dg = null;
		if ("0".equals(rgType))
			dg=group0;
		else if ("1".equals(rgType))
			dg=group1;
		
		Intent intent = new Intent(this, LXRegistrationAffirmActivity.class);
		Bundle bundle = new Bundle();
		if(dg != null){
			bundle.putSerializable("group", dg);
		}
		bundle.putString("rgType", rgType);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 通讯录获取手机号码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is handled, whatever the request code; the "bookname" extra is
		// written into the phone field, and data must be non-null in that case.
		if (20 == resultCode) {
			Bundle bundle = data.getExtras();
			String name = bundle.getString("bookname");
			phoneEdit.setText(name);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 弹出选择证件类型选项对话框
	 */
	private void showItemsDialog(String[] items) {
		// The tapped item goes to HospitalDialogListener; submit later reads the ID type back as
		// label text from idenTypeView, not as an index.
		Dialog dialog = new AlertDialog.Builder(this)
            .setItems(items, new HospitalDialogListener(this))
            .create();
		dialog.show();
	}
	
	/**
	 * 提交信息
	 */
	private void submit(){
		String name = nameEdit.getText().toString();
		String idNumber = idNumberEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		
		// The checks run in order and stop at the first empty field, so at most one toast shows;
		// text made only of spaces passes.
		if("".equals(name)){
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(idNumber)){
			Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(phone)){
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("txnId", "1GH0090"));
			values.add(new BasicNameValuePair("userId", appServices.getUserId()));
			values.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			// hospitalInfo is null when the shared map was empty at load time, so the shared map
			// is read here at submit time instead.
			Map<String, Object> info = hospitalInfo != null ? hospitalInfo : appServices.hospitalInfo;
			values.add(new BasicNameValuePair("hospitalId", (String)info.get("hospitalId")));
			values.add(new BasicNameValuePair("hospitalName", (String)info.get("hospitalName")));
			values.add(new BasicNameValuePair("name", name));
			String idenTypeString = idenTypeView.getText().toString();
			// Maps the shown label to its server code, for example "护照" to "4" and "其它" to "99".
			if(idenTypeString.equals("身份证")){
				idenType = "1";
			}else if(idenTypeString.equals("户口本")){
				idenType = "2";
			}else if(idenTypeString.equals("军官证")){
				idenType = "3";
			}else if(idenTypeString.equals("护照")){
				idenType = "4";
			}else if(idenTypeString.equals("台胞证")){
				idenType = "5";
			}else if(idenTypeString.equals("其它")){
				idenType = "99";
			}
			// String concatenation turns a missing csp into the text "null".
			values.add(new BasicNameValuePair("csp", ""+ appServices.hospitalInfo.get("csp")));
			values.add(new BasicNameValuePair("idenType", idenType));
			values.add(new BasicNameValuePair("idenNo", idNumber));
			values.add(new BasicNameValuePair("telephone", phone));
			
			// If dateFormat cannot parse the label, the ParseException is caught and the raw label
			// text is sent unchanged.
			birthday = birthdayView.getText().toString();
			try {
				birthday = PlanAdapter.compactDateFormat.format(dateFormat.parse(birthday));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			values.add(new BasicNameValuePair("birthday", birthday));
			values.add(new BasicNameValuePair("gender", gender+""));
			// The reply comes back through onSuccess.
			sendRequestWithCallback(values, this, this, "/addPatients_lx.do", 1);
		}
		
	}
	
	/**
	 * 选择生日对话框
	 */
	private void showDatePicker() {
		
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month needs no
		// adjustment.
		DatePickerDialog dialog = new DatePickerDialog(
				this, 
				new BirthdayPickerListener(this), 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	@Override
	public void onSuccess(Integer code, String url, String response) {
		super.onSuccess(code, url, response);
		// -2 (no network) and -1 (bad data) show alerts, -3 is ignored, and 0 carries the server
		// reply.
		if(-2 == code){//无网络连接
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		}else if(-1 == code){//数据有问题
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		}else if(-3 == code){
		}else if(0 == code){//网络请求成功
			if(!TextUtils.isEmpty(response)){
				try {
					Map<String, Object> result = JsonParser.parse(response);
					Map<String, Object> head = (Map<String, Object>) result.get("head");
					String stat = (String) head.get("stat");
					String result_con = (String) head.get("result");
					// The success dialog is shown only when handleResponse returns false; any
					// parse or cast error is caught and only printed, which leaves the screen
					// unchanged.
					if(!appServices.handleResponse(stat, result_con, this)){
						Map<String, Object> body = (Map<String, Object>) result.get("body");
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("提示");
						builder.setMessage("添加成功");
						builder.setPositiveButton("确定", new PatientConfirmListener(this));
						builder.show();
					}
				} catch (Exception e) {
					 e.printStackTrace();
				}
			}
		}
	}
	
}
