/*
 * Shows a summary of a reservation built from selections held in appServices: hospital, schedule,
 * doctor, bank card, phone and patient name. On confirm it submits that reservation to
 * "/makeOrder.do". The schedule, doctor, department, hospital and bank card indexes must already
 * have been set by earlier screens. The "where" extra marks a flow that comes from
 * JSSelectDateActivity without a doctor; it changes the doctor text and is passed on. A reply
 * whose body holds reserveCode opens JSRegisteredResultActivity; any other reply shows "预约失败".
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 确认预约挂号
 * <p>界面显示完整的预约信息
 * <p>用户点击确认后提交预约数据到服务器
 * <p>预约成功后进入预约结果界面
 */
public class JSConfirmDealActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String logTag = JSConfirmDealActivity.class.getSimpleName();
	
	/**上下文*/
	private Context context = this;
	
	/**标题*/
	private View headView;
	/**标题栏*/
	private ActionBar actionBar;
	
	/**左侧按钮*/
	private Button leftButton;
	
	/**确认按钮*/
	private Button confirmButton;
	
	/**就诊人*/
	private TextView patientView;
	/**医院*/
	private TextView nameView;
	/**类型*/
	private TextView typeView;
	/**号别*/
	private TextView numberView;
	/**医生*/
	private TextView doctorView;
	/**日期*/
	private TextView dateView;
	/**时间*/
	private TextView timeView;
	/**电话*/
	private TextView phoneView;
	/**卡号*/
	private TextView cardView;
	
	/**来源界面*/
	private String source;
	
	/**
	 * Unlike the other screens, this one calls initHeadView from loadData and sets the title text
	 * directly, without keeping a reference to the title view.
	 */
	@SuppressLint("InflateParams")
	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		((TextView) headView.findViewById(R.id.tv_title)).setText(this.getString(R.string.registered_confirmed));
	}
	
	/**提交预约挂号*/
	private void submitOrder() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		// The transaction id and the session values are sent first, then the contact and card
		// data.
		params.add(new BasicNameValuePair("txnId", "1PRE010008"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.getCsp()));
		
		params.add(new BasicNameValuePair("mobile", appServices.phone));
		// The submitted card uses bankCardNo, while the screen shows bankCardNoEncrypt from the
		// same entry.
		params.add(new BasicNameValuePair("cardNo", (String) ((Map<String, ?>) appServices.getBankCards().get(appServices.bankCardIndex)).get("bankCardNo")));
		
		// The schedule fields all come from one entry, the one at scheduleIndex.
		params.add(new BasicNameValuePair("scheduleId", (String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("scheduleId")));
		// doctorIndex -1 means no doctor was chosen, and doctorId is then left out entirely. A
		// chosen doctor with no id is sent as an empty string.
		if (appServices.doctorIndex != -1) {
			String doctorId =  (String) ((Map<String, ?>) appServices.getDoctors().get(appServices.doctorIndex)).get("doctorId");
			doctorId = doctorId == null ? "" : doctorId;
			params.add(new BasicNameValuePair("doctorId", doctorId));
		}
		
		// The request takes the hospital from the list by hospitalIndex, while the screen shows
		// the name from selectedHospital.
		params.add(new BasicNameValuePair("hospitalId", (String) ((Map<String, ?>) appServices.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));
		params.add(new BasicNameValuePair("departmentId", (String) ((Map<String, ?>) appServices.getDepartments().get(appServices.departmentIndex)).get("departmentId")));
		
		params.add(new BasicNameValuePair("scheduleDate", (String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("scheduleDate")));
		params.add(new BasicNameValuePair("scheduleTime", (String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("scheduleTime")));
		params.add(new BasicNameValuePair("patFla", (String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("patFla")));
		params.add(new BasicNameValuePair("clinicType", (String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("clinicType")));
		
		params.add(new BasicNameValuePair("allFee", (String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("allFee")));
		params.add(new BasicNameValuePair("cardNoType", "1"));
		
		String service = "/makeOrder.do";
		this.sendRequestWithCallback(params, this, this.context, service, 1);
	}
	
	@Override
    public void onSuccess(Integer statusCode, String service, String response){
    	super.onSuccess(statusCode, service, response);
    	if (-2 == statusCode) {
    		DialogUtils.showAlert(this.context, this.getResources().getString(R.string.exception_net_timeout));
    	} else if (-1 == statusCode) {
    		DialogUtils.showAlert(this.context, this.getResources().getString(R.string.exception_data));
    	} else if (-3 == statusCode) {
    		
    	} else if (statusCode == 0) {
    		if (TextUtils.isEmpty(response)) {
    			return;
    		}
    		try {
    			Map<String, Object> map = JsonParser.parse(response);
    			Map<String, ?> head = (Map<String, ?>) map.get("head");
    			String stat = (String) head.get("stat");
    			String result = (String) head.get("result");
    			if (appServices.handleResponse(stat, result, this.context)) {
    				return;
    			}
    			Map<String, ?> myBody = (Map<String, ?>) map.get("body");
    			// The presence of reserveCode in the body is the only success test.
    			if (myBody.containsKey("reserveCode")) {
    				Intent intent = new Intent(this.context, JSRegisteredResultActivity.class);
            		intent.putExtra("reserveCode", (String) myBody.get("reserveCode"));
        			intent.putExtra("verifyCode", (String) myBody.get("verifyCode"));
        			// The source marker is passed on so the result screen can tell the no-doctor
        			// flow apart.
        			if (JSSelectDateActivity.class.getSimpleName().equals(this.source)) {
        				intent.putExtra("where", JSSelectDateActivity.class.getSimpleName());
        			}
                	// This screen is not finished, so it stays on the back stack under the result
                	// screen.
                	this.startActivity(intent);
    			} else {
    				DialogUtils.showMessageOk(this.context, "预约失败");
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
	
	@Override
	public void initViews() {
		this.confirmButton = (Button) this.findViewById(R.id.btn_confirmed);
		this.patientView = (TextView) this.findViewById(R.id.tv_patient);
		this.nameView = (TextView) this.findViewById(R.id.tv_name);
	    this.typeView = (TextView) this.findViewById(R.id.tv_type);
	    this.numberView = (TextView) this.findViewById(R.id.tv_no);
	    this.doctorView = (TextView) this.findViewById(R.id.tv_doctor);
	    this.dateView = (TextView) this.findViewById(R.id.tv_date);
	    this.timeView = (TextView) this.findViewById(R.id.tv_time);
	    this.phoneView = (TextView) this.findViewById(R.id.tv_phone);
	    this.cardView = (TextView) this.findViewById(R.id.tv_card);
	}
	
	@Override
	public void loadData() {
		this.initHeadView();
		
		this.actionBar = this.getSupportActionBar();
        this.actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
        this.actionBar.setDisplayOptions(16);
        
        // The source must be read before the doctor text is chosen below.
        this.source = getIntent().getStringExtra("where");
        
        this.nameView.setText((String) appServices.selectedHospital.get("hospitalName"));
        this.numberView.setText((String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("scheduleId"));
        // In the JSSelectDateActivity flow the doctor list is not read and "无" is shown. Otherwise
        // doctorIndex must index a live doctor entry.
        if (JSSelectDateActivity.class.getSimpleName().equals(this.source)) {
        	this.doctorView.setText("无");
        } else {
        	this.doctorView.setText((String) ((Map<String, ?>) appServices.getDoctors().get(appServices.doctorIndex)).get("doctorName"));
        }
        this.dateView.setText((String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("scheduleDate"));
        this.timeView.setText((String) ((Map<String, ?>) appServices.getSchedules().get(appServices.scheduleIndex)).get("scheduleTime"));
        this.phoneView.setText(appServices.phone);
        // The card is shown in its bankCardNoEncrypt form.
        this.cardView.setText((String) ((Map<String, ?>) appServices.getBankCards().get(appServices.bankCardIndex)).get("bankCardNoEncrypt"));
        this.patientView.setText(appServices.custName);
	}
	
	@Override
	public void bindListeners() {
		this.confirmButton.setOnClickListener(this);
		
		this.leftButton.setOnClickListener(new ConfirmDealCloseListener(this));
	}
	
    @Override
    public void onClick(View v) {
    	// Each click sends a new submit request.
    	this.submitOrder();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must come before loadData, which writes into the views.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_confirm_deal);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
}
