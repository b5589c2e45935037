/*
 * Shows the outcome of a registration: the reservation code and tips from intent extras, plus the
 * date, period, hospital and doctor read from appServices at the stored indexes. It also shows an
 * SMS notice with the masked phone number when the "sendMsg" extra is true. onCreate runs
 * initViews, loadData and bindListeners in that order. loadData builds the action bar head view,
 * so bindListeners can only attach the back listener after it. The back key closes the screen.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.jiangsu.activity.JSRegisteredResultActivity;

import java.text.ParseException;
import java.util.Map;

/**
 * 挂号结果控制器
 */
public class TJRegisteredResultActivity extends BaseActivity {

	private static final String TAG = JSRegisteredResultActivity.class
			.getSimpleName();

	private Context context = this;
	private View headView;
	private ActionBar actionBar;
	// 返回按钮
	private Button leftButton;
	// 预约单号
	private TextView codeText;
	// 预约日期
	private TextView dateText;
	// 预约时段
	private TextView timeText;
	// 医院
	private TextView addrText;
	// 医生
	private TextView nameText;
	// 提示
	private TextView tipsText;
	// 短信发送提示
	private TextView msgText;

	private String tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_registered_result);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 初始化ActionBar中的View
	 */
	private void initActionBarView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		// 设置标题
		TextView titleText = (TextView) headView.findViewById(R.id.tv_title);
		titleText.setText("挂号结果");
	}

	@Override
	public void initViews() {
		// 初始化控件
		codeText = (TextView) findViewById(R.id.tv_code);

		dateText = (TextView) findViewById(R.id.tv_date);

		timeText = (TextView) findViewById(R.id.tv_time);

		addrText = (TextView) findViewById(R.id.tv_addr);

		nameText = (TextView) findViewById(R.id.tv_name);

		tipsText = (TextView) findViewById(R.id.tv_tips);

		msgText = (TextView) findViewById(R.id.tv_msg);
	}

	@Override
	public void loadData() {
		// 初始化ActionBar中的View
		initActionBarView();

		// Uses the platform action bar, so the theme must provide one or this call returns null.
		actionBar = getActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		Intent intent = getIntent();
		String code = intent.getStringExtra("reserveCode");
		tips = getIntent().getStringExtra("tips");
		// Tips are shown only when the extra is non-null and non-empty; otherwise the view is
		// hidden.
		if (tips != null && !"".equals(tips)) {

			tipsText.setText(tips);

		} else {
			tipsText.setVisibility(View.GONE);
		}
		// A missing reservation code leaves the view's layout text in place.
		if (code != null) {
			codeText.setText(code);
		}
		// Guarded by size, but scheduleIndex must still fall inside the list.
		if (appServices.getScheduleList().size() > 0) {
			String date = (String) appServices.getScheduleList()
					.get(appServices.scheduleIndex).get("scheduleDate");
			String time = (String) appServices.getScheduleList()
					.get(appServices.scheduleIndex).get("scheduleTime");
			String timeCode = (String) appServices.getScheduleList()
					.get(appServices.scheduleIndex).get("patFla");
			// patFla "1" maps to morning (上午) and "2" to afternoon (下午); any other value,
			// including null, maps to evening (晚上). For example, "2" gives afternoon.
			String timeExp = "1".equals(timeCode) ? "上午" : ("2".equals(timeCode) ? "下午" : "晚上");
			try {
				// If compactToDashDate throws ParseException, the date view keeps its layout text.
				dateText.setText(DateUtils.compactToDashDate(date) + " "
						+ timeExp);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		addrText.setText((String) appServices.hospitalInfo.get("hospitalName"));
		// An empty doctor list shows "待定" (to be decided) instead of indexing with doctorIndex.
		if (appServices.getDoctorList().size() == 0) {
			nameText.setText("待定");
		} else {
			nameText.setText((String) appServices.getDoctorList()
					.get(appServices.doctorIndex).get("doctorName"));
		}

		// Defaults to false, so the SMS line stays hidden unless the caller sets this extra.
		boolean sendMsg = getIntent().getBooleanExtra("sendMsg", false);

		if (sendMsg) {
			msgText.setVisibility(View.VISIBLE);
			// tjCell is the phone number stored by the enter-phone screen or the signing-status
			// reply.
			msgText.setText("挂号信息已发送至手机" + CardNumberMasker.maskPhone(appServices.tjCell));
		} else {
			msgText.setVisibility(View.GONE);
		}

	}

	@Override
	public void bindListeners() {
		// 绑定"返回"按钮监听器
		leftButton.setOnClickListener(new RegisteredResultBackListener(this));
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key release by finishing; every other key goes to the default
		// handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.finish();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
