/*
 * Shows a booking summary for confirmation and places the order. onCreate fills the header, order
 * and patient rows from maps shared through appServices (hospital, department, clinic, doctor,
 * orderInfo, patient) and from intent extras, then adds read-only rows for the intent's doctor
 * group. Tapping confirm runs submitOrder, which posts the same shared data as name-value pairs,
 * and the reply comes back through onSuccess. On an accepted reply it stores the hospital locally
 * unless one of the user's ten newest saved hospitals matches, saves summary text to preferences,
 * and opens the result screen with the new order id.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSON;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.database.DbSingleton;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;
import com.draneza.registrationthree.lvxian.bean.DeptGroup;
import com.draneza.registrationthree.lvxian.bean.DoctorInfo;
import com.draneza.registrationthree.lvxian.bean.Option;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅行医验证
 */
public class LXRegistrationAffirmActivity extends BaseActivity {

    private static final String TAG = LXRegistrationAffirmActivity.class.getSimpleName();

    private ActionBar actionBar;

    private Context context = this;
    private View headView;
    
    /**
     * Parses birthdays stored as yyyyMMdd in the patient map; dateFormat turns them into
     * yyyy-MM-dd for display. Both are static and shared by every instance.
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd"); 
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
    
    private Button leftButton, confirmButton;
    private TextView titleView;
    private TextView hospitalNameView;
    private TextView departmentNameView;
    private TextView doctorNameView;
    private TextView visitDateView;
    private TextView addressView;
    private TextView regTimeView;
    private TextView regAddressView;
    private TextView regFeeView;
    private TextView sexLimitView;
    private TextView ageUpperView;
    private TextView ageLowerView;
    private TextView totalView;
    private TextView patientNameView;
    private TextView idenTypeView;
    private TextView idenNoView;
    private TextView genderView;
    private TextView birthdayView;
    private TextView telephoneView;
    
    private Calendar calendar = Calendar.getInstance();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lx_register_affirm);
        // initViews must run first: loadData puts headView into the action bar and writes
        // titleView, and bindListeners attaches to buttons found by initViews.
        initViews();
        loadData();
        bindListeners();
        
        renderWidgetViews();
    }

    @Override
    public void initViews() {
        // The header is inflated detached and later set as the action bar's custom view, so its
        // button and title are looked up on headView rather than through findViewById.
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        hospitalNameView = (TextView) findViewById(R.id.tv_hospitalName);
        departmentNameView = (TextView) findViewById(R.id.tv_departmentName);
        doctorNameView = (TextView) findViewById(R.id.tv_doctorName);
        visitDateView = (TextView) findViewById(R.id.tv_jiuzhen_duration);
        addressView = (TextView) findViewById(R.id.tv_jiuzhen_address);
        regTimeView = (TextView) findViewById(R.id.tv_quhao_date);
        regAddressView = (TextView) findViewById(R.id.tv_quhao_address);
        regFeeView = (TextView) findViewById(R.id.tv_register_money);
        sexLimitView = (TextView) findViewById(R.id.tv_sex_xianzhi);
        ageUpperView = (TextView) findViewById(R.id.tv_age_shangxian);
        ageLowerView = (TextView) findViewById(R.id.tv_age_xiaxian);
        totalView = (TextView) findViewById(R.id.tv_zonghaoyuan);
        patientNameView = (TextView) findViewById(R.id.tv_patients);
        idenTypeView = (TextView) findViewById(R.id.tv_idenType);
        idenNoView = (TextView) findViewById(R.id.tv_idenNo);
        genderView = (TextView) findViewById(R.id.tv_gender);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        telephoneView = (TextView) findViewById(R.id.tv_telephone);
    }
            
    @Override
    public void loadData() {
        // 自定义ActionBar
        actionBar = this.getSupportActionBar();
        // The custom header fills the action bar; passing only DISPLAY_SHOW_CUSTOM turns off the
        // default title and home display options.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);
        actionBar.setCustomView(headView, params);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("预约确认");
        // 显示订单信息
        if(appServices.orderInfo.size()!=0){
        	// Order rows are filled only when orderInfo has entries; an empty map leaves the
        	// layout's own text.
        	fillOrderInfo(appServices.orderInfo);
        }
        // Adds this screen to the activities list held by the shared appServices.
        appServices.activities.add(this);
        // Patient rows are filled unconditionally, so appServices.patient must be set before this
        // screen opens, as PatientConfirmListener does.
        fillPatientInfo();
    }

    
    /**
     * Fills the order rows. Hospital, department/clinic and doctor text each need their shared map
     * to be non-empty, and department and clinic are shown together as departmentName/clinicName.
     */
    private void fillOrderInfo(Map<String,Object> orderInfo){
    	if(appServices.hospital.size()!=0){
        	hospitalNameView.setText(appServices.hospital.get("hospitalName")+"");
        }
    	if(appServices.department.size()!=0 && appServices.clinic.size()!=0){
    		departmentNameView.setText(appServices.department.get("departmentName")+"/"+appServices.clinic.get("clinicName"));
    	}
        if(appServices.doctor.size()!=0){
        	doctorNameView.setText(appServices.doctor.get("name")+"");
        }
        String shiftDate = (String)orderInfo.get("shiftDate");
    	Date date = null;
		// A shiftDate that fails to parse is logged and leaves date null, so the visit line holds
		// only the section label.
		try {
			date = PlanAdapter.compactDateFormat.parse(shiftDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	String visitDate = date == null ? "" : PlanAdapter.dateFormat.format(date);
    	// daySection codes 1 to 4 append morning, afternoon, night or whole day; for example "2"
    	// turns a parsed shiftDate into "yyyy-MM-dd 下午". Any other code adds nothing.
    	if("1".equals(orderInfo.get("daySection"))){
    		visitDate += " 上午";
    	}else if("2".equals(orderInfo.get("daySection"))){
    		visitDate += " 下午";
    	}else if("3".equals(orderInfo.get("daySection"))){
    		visitDate += " 夜间";
    	}else if("4".equals(orderInfo.get("daySection"))){
    		visitDate += " 全天";
    	}
        visitDateView.setText(visitDate);
		// A missing clinic address shows 暂无 (none), and a missing pickup time below shows 不详
		// (unknown).
		if(orderInfo.get("clinicAddress")==null){
			addressView.setText("暂无");
		}else{
			addressView.setText(orderInfo.get("clinicAddress")+"");
		}
		//regTimeView
		if(orderInfo.get("getRegTime")==null){
			regTimeView.setText("不详");
		}else{
			regTimeView.setText(orderInfo.get("getRegTime")+"");
		}
		if(orderInfo.get("getRegAddress")==null){
			regAddressView.setText("暂无");
		}
		// The final text for a null getRegAddress is empty; otherwise its value is shown.
		if(orderInfo.get("getRegAddress")==null){
			regAddressView.setText("");
		}else{
			regAddressView.setText(orderInfo.get("getRegAddress")+"");
		}
		
		//regFee
		if(orderInfo.get("regFee")==null){
			// A missing regFee leaves the fee label empty.
			regFeeView.setText("");
		}else{
			regFeeView.setText(orderInfo.get("regFee")+"0元");
		}
		// sexLimit
		String sexLimit = (String)orderInfo.get("sexLimit");
		// Only sexLimit "2" shows 女 (female); any other value, null included, shows 男 (male).
		if("2".equals(sexLimit)){
			sexLimitView.setText("女");
		}else{
			sexLimitView.setText("男");
		}
		// ageUpperLimit
		ageUpperView.setText(orderInfo.get("ageUpperLimit")+"岁");
		// ageLowerLimit
		ageLowerView.setText(orderInfo.get("ageLowerLimit")+"岁");
		// regTotal
		totalView.setText(orderInfo.get("regTotal")+"");
		
    } 
    /**
     * Two hospital JSON strings count as the same only when both contain hospitalId and
     * hospitalName and each pair is equal; a missing key on either side gives false. Malformed
     * JSON throws JSONException to the caller.
     */
    private boolean isSameHospital(String hospitalJSON1,String hospitalJSON2) throws JSONException{
    	JSONObject json1 = new JSONObject(hospitalJSON1);
    	JSONObject json2 = new JSONObject(hospitalJSON2);
    	if(json1.has("hospitalId") && json2.has("hospitalId")){
    		String hospitalId1 = json1.getString("hospitalId");
    		String hospitalId2 = json2.getString("hospitalId");
    		if(!hospitalId1.equals(hospitalId2)){
    			return false;
    		}
    	}else{
    		return false;
    	}
    	if(json1.has("hospitalName") && json2.has("hospitalName")){
    		String hospitalName1 = json1.getString("hospitalName");
    		String hospitalName2 = json2.getString("hospitalName");
    		if(!hospitalName1.equals(hospitalName2)){
    			return false;
    		}
    	}else{
    		return false;
    	}
    	return true;
    }
    /**
     * Fills the patient rows from appServices.patient. The name is trimmed, and idenType codes 1
     * to 5 and 99 map to ID card, household register, officer card, passport, Taiwan compatriot
     * permit and other; an unknown code leaves the label unchanged.
     */
    private void fillPatientInfo() {
    	String patientName = appServices.patient.get("name")+"";
    	patientNameView.setText(patientName.trim());
    	String idenType = (String)appServices.patient.get("idenType");
    	if("1".equals(idenType)){
    		idenTypeView.setText("身份证");
    	}else if("2".equals(idenType)){
    		idenTypeView.setText("户口本");
    	}else if("3".equals(idenType)){
    		idenTypeView.setText("军官证");
    	}else if("4".equals(idenType)){
    		idenTypeView.setText("护照");
    	}else if("5".equals(idenType)){
    		idenTypeView.setText("台胞证");
    	}else if("99".equals(idenType)){
    		idenTypeView.setText("其他");
    	}
    	idenNoView.setText(appServices.patient.get("idenNo")+"");
    	String gender = (String)appServices.patient.get("gender");
    	// Gender "1" shows male and "2" female; any other value leaves the label as laid out.
    	if("1".equals(gender)) {
    		genderView.setText("男");
    	}
    	else if("2".equals(gender)) {
    		genderView.setText("女");
    	}
    	Date date = null;
    	try {
			// A birthday that fails to parse is logged and shown as an empty string.
			date = compactDateFormat.parse(appServices.patient.get("birthday")+"");
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	String birthday = date == null ? "" : dateFormat.format(date);
    	birthdayView.setText(birthday);
    	//telephoneView
    	// 手机号取 # 之后的部分
		if (null != getIntent() && null != getIntent().getStringExtra("data")) {
			String phone = getIntent().getStringExtra("data");
			String telephone = phone.substring(phone.indexOf("#") + 1);
			telephoneView.setText(telephone);
		}else{
			telephoneView.setText((String)appServices.patient.get("telephone"));
		}
    }

    /**
     * Builds the order request from the shared maps and intent extras and sends it through the
     * base activity's sendRequestWithCallback with this activity as callback, so the reply is
     * handled in onSuccess. Called by AffirmSubmitListener.
     */
    final void submitOrder() {
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		// Fixed transaction id for this request, followed by the current user's id and access
		// token.
		values.add(new BasicNameValuePair("txnId","1GH0050"));
		values.add(new BasicNameValuePair("userId", appServices.getUserId()));
		values.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		
		// csp
		values.add(new BasicNameValuePair("csp", appServices.hospital.get("csp")+""));
		
		// hospitalId
		values.add(new BasicNameValuePair("hospitalId", (String)appServices.hospital.get("hospitalId")));
		
		// hospitalName
		values.add(new BasicNameValuePair("hospitalName", (String)appServices.hospital.get("hospitalName")));
		
		// departmentId
		values.add(new BasicNameValuePair("departmentId", appServices.department.get("departmentId")+""));
		
		// departmentName
		values.add(new BasicNameValuePair("departmentName", appServices.department.get("departmentName")+""));
		
		// doctorId
		values.add(new BasicNameValuePair("doctorId", (String)appServices.doctor.get("id")));
		
		// expertName
		values.add(new BasicNameValuePair("expertName", (String)appServices.doctor.get("name")));
		
		// clinicName
		values.add(new BasicNameValuePair("clinicName", appServices.orderInfo.get("clinicName")+""));
		
		// regFee
		values.add(new BasicNameValuePair("regFee", appServices.orderInfo.get("regFee")+""));
		
		// shiftDate
		values.add(new BasicNameValuePair("shiftDate", appServices.orderInfo.get("shiftDate")+""));
		
		// daySection
		values.add(new BasicNameValuePair("daySection", appServices.orderInfo.get("daySection")+""));
		
		// scid
		values.add(new BasicNameValuePair("scid", appServices.orderInfo.get("scid")+""));
		
		// timeSection carries the slot stored by TimeSlotDialogListener only when isTimeDivision
		// is exactly "0"; otherwise an empty string is sent.
		if(appServices.orderInfo.get("isTimeDivision")!=null && "0".equals(appServices.orderInfo.get("isTimeDivision"))){
			values.add(new BasicNameValuePair("timeSection",appServices.orderInfo.get("time")+""));
		}else{
			values.add(new BasicNameValuePair("timeSection",""));
		}
		
		// --------------------patient----------------------------------------
		// patientName
		String patientName = appServices.patient.get("name")+"";
		// The patient name is trimmed here as it is on screen.
		values.add(new BasicNameValuePair("patientName", patientName.trim()));
		
		// certificateType
		values.add(new BasicNameValuePair("certificateType", appServices.patient.get("idenType")+""));
		
		// certificateNo
		values.add(new BasicNameValuePair("certificateNo", appServices.patient.get("idenNo")+""));
		
		//phone
		values.add(new BasicNameValuePair("phone", appServices.patient.get("telephone")+""));
		
		//sex
		values.add(new BasicNameValuePair("sex", appServices.patient.get("gender")+""));
		
		//birthday
		values.add(new BasicNameValuePair("birthday", appServices.patient.get("birthday")+""));
		
		//回原籍标志
		
		if(null!=this.getIntent() && "0".equals(this.getIntent().getStringExtra("rgType"))){
			// returnFlag copies the rgType extra and is left out of the request when rgType is
			// neither "0" nor "1".
			values.add(new BasicNameValuePair("returnFlag","0"));
		}else if(null!=this.getIntent() && "1".equals(this.getIntent().getStringExtra("rgType"))){
			values.add(new BasicNameValuePair("returnFlag","1"));
		}
		// isNeedPay is always sent as "1".
		values.add(new BasicNameValuePair("isNeedPay", "1"));
		//widgetList 
		DeptGroup dg = (DeptGroup) this.getIntent().getSerializableExtra("group");
		if(null!=this.getIntent() && null!=this.getIntent().getSerializableExtra("group")){
			// widgetList is JSON array text with one object per doctor in the group, taking
			// widgetName from getName and widgetValue from getDepartment; two doctors give
			// [{"widgetName":"a","widgetValue":"b"},{...}]. No group extra, or an empty doctor
			// list, yields [].
			StringBuffer sb = new StringBuffer();
			if(dg.getDoctors()!=null && dg.getDoctors().size() > 0){
				for (int i = 0; i < dg.getDoctors().size(); i++) {
					DoctorInfo docInfo = (DoctorInfo) dg.getDoctors().get(i);
					sb.append("{\"");
					// 控件的名称
					sb.append("widgetName").append("\":");
					sb.append("\"").append(docInfo.getName()).append("\",");
					
					// 控件的值
					sb.append("\"").append("widgetValue").append("\":");
					sb.append("\"").append(docInfo.getDepartment()).append("\"}");
					// Entries are separated by commas with no comma after the last one.
					if ((i + 1) != dg.getDoctors().size())
					sb.append(",");
				}
			}
			values.add(new BasicNameValuePair("widgetList","["+sb.toString()+"]"));
			
		}
		else{
			values.add(new BasicNameValuePair("widgetList","[]"));
		}
		// The reply arrives in onSuccess, which does not look at callTag.
		sendRequestWithCallback(values, this, this, "/makeOrder_lx.do", 1);
		
	}
	
	/**
	 * Stores the booking summary in the private "Setting" preferences. visitDate and regFee are
	 * copied from the rendered labels, so they keep the section label and fee text shown on
	 * screen; commit writes synchronously.
	 */
	private void saveOrderPrefs(){
        // 保存到preferences
        SharedPreferences sharedPrefs = getSharedPreferences("Setting", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("doctorName", (String)appServices.doctor.get("name"));
	    editor.putString("hospitalName", (String)appServices.hospital.get("hospitalName"));
        editor.putString("levelName", (String)appServices.level.get("levelName"));
        String visitDate = visitDateView.getText().toString();
	    editor.putString("visitDate",visitDate);
        editor.putString("regFee",regFeeView.getText().toString());
        editor.commit();
	}

	@Override
    public void onSuccess(Integer statusCode, String callTag, final String content) {
		super.onSuccess(statusCode, callTag, content);
    	// Status codes: -2 is shown as a timeout, -1 as a data error, -3 is ignored, and only 0
    	// goes on to parse a non-empty body.
    	if (-2 == statusCode){
    		DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
    	}
    	else if (-1 == statusCode) {
    		DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
    	}
    	else if (-3 == statusCode) {
    		
    	}
    	else if (statusCode == 0) {
    		if (!TextUtils.isEmpty(content)) {
    			try {
					Map<String, Object> result = JsonParser.parse(content);
					Map<String, Object> head = (Map<String, Object>)result.get("head");
	    			String stat = (String)head.get("stat");
					String msg = (String)head.get("result");
					// The success path runs only when appServices.handleResponse returns false for
					// the head's stat and result.
					if(!appServices.handleResponse(stat, msg, this)){
						// The hospital and preferences are saved before the result screen starts;
						// an exception anywhere in this block is logged and ends it, so the result
						// screen may not open.
						saveHospital();
						saveOrderPrefs();
						
						Map<String, Object> resultBody = (Map<String, Object>) result.get("body");
                        String orderId = (String) resultBody.get("orderId");
                        Intent intent=new Intent(LXRegistrationAffirmActivity.this, LXRegisterResultActivity.class);
                        Bundle bundle=new Bundle();
                        // The result screen receives the order id under the key orderID.
                        bundle.putString("orderID", orderId);
                        intent.putExtras(bundle);
                        startActivity(intent);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
    		}
    	}
	}
	
	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new AffirmBackListener(this));
		confirmButton.setOnClickListener(new AffirmSubmitListener(this));
	}
	
    // 保存医院信息
	public boolean saveHospital() {
		// Returns false at once if a matching hospital is already stored for this user; otherwise
		// inserts appServices.hospital as fastjson text with the user id and returns true unless
		// the insert returns 0 or throws. The database handle is closed in either case.
		boolean isSaved = false;
		if (hasSavedHospital()) {
			return isSaved;
		} else {
			String hospitalJSON = JSON.toJSONString(appServices.hospital);
			DbSingleton dbService = DbSingleton.getInstance(this);
			String[] params = new String[] { appServices.getUserId(), hospitalJSON };
			try {
				// 插入数据
				Long result = dbService.executeInsert("insert into hospital (userId,hospitalJSON) values (?,?)", params);
				if (result == 0) {
					Toast.makeText(this, "插入失败", Toast.LENGTH_SHORT).show();
				} else {
					isSaved = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbService.close();
			}
		}
		return isSaved;
	}
	/**
	 * Scans the current user's hospital rows newest first (_id desc) and returns true at the first
	 * whose JSON matches appServices.hospital under isSameHospital. At most 10 rows are checked,
	 * so with 15 stored the 5 oldest are never compared. Any exception, such as malformed stored
	 * JSON, ends the scan and returns false; cursor and database are closed in finally.
	 */
	public boolean hasSavedHospital() {
		Cursor cursor = null;
		String userId = appServices.getUserId();
		DbSingleton dbService = DbSingleton.getInstance(this);
		try {
			String[] cols = new String[] {
					"userId",
					"hospitalJSON" };
			cursor = dbService.query("hospital", cols, " userId=? "
					, new String[] { userId }
					, null
					, null
					, " _id desc ");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// The cursor must be moved to the first row before reading, and moveToNext
					// advances it each pass; the 10-row cap never exceeds the cursor's count.
					cursor.moveToFirst();
					int rowCount = cursor.getCount();
					if (cursor.getCount() > 10) {
						rowCount = 10;
					}
					for (int i = 0; i < rowCount; i++) {
						String hospitalJSON = cursor.getString(cursor.getColumnIndex("hospitalJSON"));
						if (isSameHospital(hospitalJSON,JSON.toJSONString(appServices.hospital))) {
							return true;
						}
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbService.close();
		}
		return false;
	}
	/**
	 * Adds one read-only row per doctor in the intent's group to lyt_dynamic_view, clearing
	 * earlier rows first. Each row shows getHospital as its name and hides the spinner arrow.
	 */
	private void renderWidgetViews(){
		 if(null!=getIntent() && null!=getIntent().getSerializableExtra("group")){
			 	DeptGroup group = (DeptGroup) getIntent().getSerializableExtra("group");
		    	LinearLayout llGroup = (LinearLayout) this.findViewById(R.id.lyt_dynamic_view);
		    	llGroup.removeAllViews();
		    	for(int i=0;i<group.getDoctors().size();i++){
		    		View v = View.inflate(LXRegistrationAffirmActivity.this, R.layout.layout_dynamic, null);
		    		LinearLayout llSpinner = (LinearLayout) v.findViewById(R.id.llSpinner);
		    		llSpinner.setVisibility(View.VISIBLE);
		    		TextView tvSpinnerName = (TextView) v.findViewById(R.id.tvSpinnerName);
		    		TextView tvSpinnerValue = (TextView) v.findViewById(R.id.tvSpinnerValue);
		    		ImageView ivSpinnerArrow =  (ImageView) v.findViewById(R.id.ivSpinnerArrow);
		    		ivSpinnerArrow.setVisibility(View.GONE);
		    		DoctorInfo docInfo = (DoctorInfo) group.getDoctors().get(i);
		    		tvSpinnerName.setText(docInfo.getHospital());
		    		// For doctorId "2" with options, the value shown is the name of the option
		    		// whose code equals getDepartment, and it stays as inflated if none matches.
		    		// Without options, or for any other id, getDepartment is shown as it is.
		    		if("2".equals(docInfo.getDoctorId())){
 		    			if((docInfo.getOptions()!=null && docInfo.getOptions().size() > 0)){
	    					for (int j = 0; j < docInfo.getOptions().size(); j++) {
		    					String id =  ((Option)docInfo.getOptions().get(j)).getCode();
		    					//从list中提取字符串
		    					String text = ((Option)docInfo.getOptions().get(j)).getName();
		    					if(id.equals(docInfo.getDepartment())){
		    						tvSpinnerValue.setText(text);
		    					}
		    				}
	    				}
		    			else{
		    				tvSpinnerValue.setText(docInfo.getDepartment());
		    			}
		    			
		    		}else{
		    			tvSpinnerValue.setText(docInfo.getDepartment());
		    		}
		    		((LinearLayout) llSpinner.getParent()).removeAllViews();
		    		llGroup.addView(llSpinner);
		    	}
		    } 
	}
}
