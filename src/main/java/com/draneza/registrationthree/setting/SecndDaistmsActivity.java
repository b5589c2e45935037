/*
 * Shows a read-only detail screen built from string extras on the launching Intent. onCreate sets
 * the layout and then calls three methods in order: initViews finds the header and detail views,
 * loadData installs the header as the action bar and copies some of the extras into the views, and
 * bindListeners makes the header's left button finish the screen. Most null or empty values are
 * replaced by a fixed placeholder text instead of being shown blank.
 */
package com.draneza.registrationthree.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class SecndDaistmsActivity extends BaseActivity {
	// title
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;

	private TextView clientNameView;
	private TextView documentNoView;
	private TextView doctorNameView;
	private TextView medicalIdView;
	private TextView patientNameView;
	private TextView bankCardView;
	private TextView clinicSerialView;
	private TextView receivePhoneView;
	private TextView registerDateView;
	private TextView registerTimeView;
	private TextView remarksView;

	private TextView stateView;
	private TextView tradeIdView;
	private TextView treatFeeView;
	private TextView otherFeeView;

	/**
	 * Set when the activity is constructed, before onCreate, so initViews can use it to inflate
	 * the header.
	 */
	private Context context = this;

	@Override
	public void initViews() {
		// The header is inflated with no parent and apart from the content layout, so its button
		// and title are looked up on headView rather than on the activity. loadData later installs
		// it as the action bar's custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

		// These lookups need the layout that onCreate sets with setContentView; without it,
		// findViewById would return null.
		clientNameView = (TextView) findViewById(R.id.tv_client_name);
		documentNoView = (TextView) findViewById(R.id.tv_document_no);
		doctorNameView = (TextView) findViewById(R.id.tv_doto_name);
		medicalIdView = (TextView) findViewById(R.id.tv_medical_id);
		patientNameView = (TextView) findViewById(R.id.tv_patient_name);
		bankCardView = (TextView) findViewById(R.id.tv_bank_card);
		clinicSerialView = (TextView) findViewById(R.id.tv_jiuzhen_serial);
		receivePhoneView = (TextView) findViewById(R.id.tv_receive_phong);
		registerDateView = (TextView) findViewById(R.id.tv_register_date);
		registerTimeView = (TextView) findViewById(R.id.tv_register_time);
		remarksView = (TextView) findViewById(R.id.tv_remarks);

		stateView = (TextView) findViewById(R.id.tv_state);
		tradeIdView = (TextView) findViewById(R.id.trade_id);
		treatFeeView = (TextView) findViewById(R.id.tv_zhenliao_fee);
		otherFeeView = (TextView) findViewById(R.id.tv_other_fee);

	}

	@Override
	public void loadData() {
		// This runs once per onCreate, so each new instance of the screen is added to
		// appServices.activityList once.
		appServices.activityList.add(this);
		// setCustomView needs headView, so initViews must have run before this.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		// Passing only DISPLAY_SHOW_CUSTOM replaces all other display options, so the default
		// title and home items are hidden and only the inflated header shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Every setText below, including the title, sits inside this block. With no extras at all,
		// the views keep whatever the layout defines.
		if (getIntent().getExtras() != null) {
			// getString returns null for an absent key, and the null checks below turn that into
			// the placeholder.
			Bundle extras = getIntent().getExtras();
			String waitId = extras.getString("waitId");
			String displayNo = extras.getString("displayNo");
			String refunded = extras.getString("refunded");
			String dealSeq = extras.getString("dealSeq");// 交易流水号
			String regId = extras.getString("regId");
			String treatLocation = extras.getString("treatLocation");
			String idenType = extras.getString("idenType");
			String hospitalName = extras.getString("hospitalName");// 医院
			String doctorId = extras.getString("doctorId");// 医生id
			String refundFlag = extras.getString("refundFlag");
			String regLevel = extras.getString("regLevel");
			String visitDate = extras.getString("visitDate");
			String orderId = extras.getString("orderId");
			String doctorLevel = extras.getString("doctorLevel");
			String otherFee = extras.getString("otherFee");// 其他费
			String levelName = extras.getString("levelName");
			String timeRegion = extras.getString("timeRegion");
			String treatFee = extras.getString("treatFee");// 诊断费
			String dealDate = extras.getString("dealDate");// 交易日期
			String levelCode = extras.getString("levelCode");
			String visitCard = extras.getString("visitCard");// 就诊卡号
			String regFee = extras.getString("regFee");// 挂号费
			String idenNo = extras.getString("idenNo");
			String registerType = extras.getString("registerType");
			String remark = extras.getString("remark");// 备注
			String mediNo = extras.getString("mediNo");
			String mediType = extras.getString("mediType");
			String telephone = extras.getString("telephone");// 电话号码
			String dealTime = extras.getString("dealTime");// 交易时间
			String hospitalId = extras.getString("hospitalId");
			String name = extras.getString("name");
			String doctorName = extras.getString("doctorName");// 医生姓名
			titleView.setText("预约详情");

			// Each extra is shown as is when it is non-null and not "". For example, a missing
			// hospitalName leaves the client name view showing the placeholder.
			if (hospitalName != null && !"".equals(hospitalName)) {
				clientNameView.setText(hospitalName);
			} else {
				clientNameView.setText("暂无");
			}
			if (levelName != null && !"".equals(levelName)) {
				documentNoView.setText(levelName);
			} else {
				documentNoView.setText("暂无");
			}
			if (doctorName != null && !"".equals(doctorName)) {
				doctorNameView.setText(doctorName);
			} else {
				doctorNameView.setText("暂无");
			}
			// Extras go to views by order, not by matching names: visitDate fills medicalIdView,
			// displayNo fills bankCardView, waitId fills clinicSerialView, and dealDate and
			// dealTime fill the register date and time views.
			if (visitDate != null && !"".equals(visitDate)) {
				medicalIdView.setText(visitDate);
			} else {
				medicalIdView.setText("赞无");
			}
			if (name != null && !"".equals(name)) {
				patientNameView.setText(name);
			} else {
				patientNameView.setText("赞无");
			}
			if (displayNo != null && !"".equals(displayNo)) {
				bankCardView.setText(displayNo);
			} else {
				bankCardView.setText("赞无");
			}
			if (waitId != null && !"".equals(waitId)) {
				clinicSerialView.setText(waitId);
			} else {
				clinicSerialView.setText("赞无");
			}
			if (telephone != null && !"".equals(telephone)) {
				receivePhoneView.setText(telephone);
			} else {
				receivePhoneView.setText("赞无");
			}
			if (dealDate != null && !"".equals(dealDate)) {
				registerDateView.setText(dealDate);
			} else {
				registerDateView.setText("赞无");
			}
			if (dealTime != null && !"".equals(dealTime)) {
				registerTimeView.setText(dealTime);
			} else {
				registerTimeView.setText("赞无");
			}
			if (remark != null && !"".equals(remark)) {
				remarksView.setText(remark);
			} else {
				remarksView.setText("赞无");
			}
			if (dealSeq != null && !"".equals(dealSeq)) {
				tradeIdView.setText(dealSeq);
			} else {
				tradeIdView.setText(dealSeq);
			}
			// No extra feeds the state view, so whenever extras exist it shows the placeholder.
			stateView.setText("赞无");
			if (treatFee != null && !"".equals(treatFee)) {
				treatFeeView.setText(treatFee);
			} else {
				treatFeeView.setText("赞无");
			}
			if (otherFee != null && !"".equals(otherFee)) {
				otherFeeView.setText(otherFee);
			} else {
				otherFeeView.setText("赞无");
			}
		}

	}

	@Override
	public void bindListeners() {
		// The left button lives in the action bar header, not in the content layout.
		leftButton.setOnClickListener(new SecndDaistmsFinishClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must exist before initViews looks them up, and both loadData
		// and bindListeners use the fields that initViews fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_setting_details);
		initViews();// 初始化UI
		loadData();// 初始化数据
		bindListeners();// 绑定事件监听
	}
}
