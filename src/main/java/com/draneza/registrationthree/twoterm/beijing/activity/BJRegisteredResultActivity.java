/*
 * Shows the outcome of a booking made on the confirmation screen. loadData picks the title and
 * layout by comparing appServices.reservationType with appServices.orderType. When they are equal,
 * the fee, registration, account and medical sections are hidden and only the medical notice
 * shows. Otherwise each field is filled from the Intent extras that BJRegisteredaffirmActivity
 * sets on a successful /bjMakeOrder_fh.do reply, plus hospital and clinic data held in
 * appServices. onCreate must run initViews before loadData and bindListeners, because both use the
 * views found there.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.util.Map;

public class BJRegisteredResultActivity extends BaseActivity {
	private TextView hospitalNameView;//医院名称
	private TextView dateView;//日期
	private TextView timeView;//看诊型号
	private TextView noRegisteredView;//号牌
	private TextView medicalIdView;//病人ID
	private TextView patientNameView;//患者姓名
	private TextView departmentView;//登记科室
	private TextView registeredTypeView;//长期分期状态
	private TextView feesView;//挂号费用
	private TextView positionView;//取号地点
	private TextView queueView;//排队状态
	private TextView remarkView;//病症描述
	private TextView titleView;
	private TextView sumView;
	private TextView treatmentView;
	private Map<String, Object> hospitalMap;// 医院信息存放信息
	private Map<String, Object> visitMap;// 当前医生信息
	private Map<String, Object> departmentMap;// 科室信息
	private RelativeLayout sumLayout;
	private LinearLayout registeredLayout;
	private LinearLayout accountLayout;
	private RelativeLayout medicalLayout;
	private TextView medicalNoticeView;
	private TextView normalNoticeView;
	private TextView msgView;
	private Context context = this;
	private ActionBar actionBar;
	private Button leftButton;
	private View headView;
	private static final String tag = BJConfirmedRegisteredActivity.class.getSimpleName();

	@Override
	public void initViews() {
		sumView = (TextView) findViewById(R.id.tv_sum);
		treatmentView = (TextView) findViewById(R.id.tv_treatment);
		// 获取控件
		hospitalNameView = (TextView) findViewById(R.id.tv_hosptial_name);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		noRegisteredView = (TextView) findViewById(R.id.tv_no_registered);
		medicalIdView = (TextView) findViewById(R.id.tv_medical_id);
		patientNameView = (TextView) findViewById(R.id.tv_patient_name);
		departmentView = (TextView) findViewById(R.id.tv_department);
		registeredTypeView = (TextView) findViewById(R.id.tv_registered_type);
		feesView = (TextView) findViewById(R.id.tv_fees);
		positionView = (TextView) findViewById(R.id.tv_position);
		queueView = (TextView) findViewById(R.id.tv_queue);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		sumLayout = (RelativeLayout) findViewById(R.id.lyt_sum);
		registeredLayout = (LinearLayout) findViewById(R.id.lyt_registered);
		accountLayout = (LinearLayout) findViewById(R.id.lyt_account);
		medicalLayout = (RelativeLayout) findViewById(R.id.lyt_medical);
		medicalNoticeView = (TextView) findViewById(R.id.tv_medical_notice);
		normalNoticeView = (TextView) findViewById(R.id.tv_normal_notice);
		msgView = (TextView) findViewById(R.id.tv_msg);// 提示信息
		// The header is inflated without a parent and attached as the action bar's custom view in
		// loadData, so leftButton and titleView are looked up inside headView rather than in the
		// activity layout.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		// 头部
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Equal values mean the reservation case and use the reservation_result string; any
		// difference between the two values gives the registration title.
		if(appServices.reservationType==appServices.orderType){
			titleView.setText(R.string.reservation_result);
		}else{
			titleView.setText("挂号结果");
		}
		
		hospitalMap = appServices.hospitalInfo;// 获取医院信息
		// Both lookups run in every branch, so the schedule and department lists must hold entries
		// at scheduleIndex and departmentIndex, or get throws before any field is filled.
		visitMap = (Map) appServices.getSchedules().get(appServices.scheduleIndex);// 获取当前医生信息
		departmentMap = (Map) appServices.getDepartments().get(appServices.departmentIndex);// 科室信息
		if(appServices.reservationType==appServices.orderType){
			sumLayout.setVisibility(View.GONE);
			registeredLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
			medicalLayout.setVisibility(View.GONE);
			normalNoticeView.setVisibility(View.GONE);
			medicalNoticeView.setVisibility(View.VISIBLE);
		}else{
			Intent intent = getIntent();
	    	String name = intent.getStringExtra("name"); //姓名
	    	String sumFee = intent.getStringExtra("sumFee");//挂号费
	    	String hosId = intent.getStringExtra("hosId");//住院号
	    	String visitNo = intent.getStringExtra("visitNo");
	    	String serialNo = intent.getStringExtra("serialNo");//票序
	    	String jzTime = intent.getStringExtra("jzTime");//就诊时间
	    	String visitDate = intent.getStringExtra("visitDate");//挂号日期
	    	String note = intent.getStringExtra("note");
	    	// Most fields are cleared to empty text when their extra is null, so no layout
	    	// placeholder remains. visitNo and the hospital name instead keep whatever text the
	    	// layout already shows.
	    	if(sumFee!=null){
				sumView.setText(sumFee);
			}else{
				sumView.setText("");
			}
			if(visitNo!=null){
				treatmentView.setText(visitNo);
			}
			
			if(hospitalMap != null){
				hospitalNameView.setText((String)hospitalMap.get("hospitalName"));// 获取医院名称
			}
	        // The date line needs both parts: with visitDate D and jzTime T it reads "D T", and if
	        // either one is null the date view is left untouched.
	        if (jzTime != null&&visitDate!=null) {
				String dateText  =	visitDate+ " " + jzTime;
	        	dateView.setText(dateText);// 就诊日期时间
			}
	        if(serialNo!=null){
	        	noRegisteredView.setText(serialNo);// 号牌
	        }else{
	        	noRegisteredView.setText("");
	        }
	        
			if(hosId!=null){
				medicalIdView.setText(hosId);// 记录号
			}else{
				medicalIdView.setText("");
			}
			if(name!=null){
				patientNameView.setText(name);// 患者姓名
			}else{
				patientNameView.setText("");
			}
	    	
	        // Department and pickup location are shown only when the clinic info has entries. With
	        // an empty map the department is cleared, but the location view keeps its layout text.
	        // The department name comes from appServices.departmentName, which the confirmation
	        // screen sets from the order-verify reply.
	        if (appServices.getClinicInfo().size() > 0) {
	        	departmentView.setText(appServices.departmentName);
	        	positionView.setText((String) appServices.getClinicInfo().get("loc"));
			}else{
				departmentView.setText("");// 科室
			}
			if(note!=null){
				remarkView.setText(note);
			}else{
				remarkView.setText("");
			}
		}
	}

	@Override
	public void bindListeners() {
		// The header's left button is the only listener bound on this screen; its listener is
		// given this activity.
		leftButton.setOnClickListener(new RegisteredResultCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews, whose findViewById calls would otherwise return
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_registered_result);
		initViews();
		loadData();
		bindListeners();
		
	}

}
