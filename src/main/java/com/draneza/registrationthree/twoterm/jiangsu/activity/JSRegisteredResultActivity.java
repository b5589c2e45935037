/*
 * Shows the outcome of a booking: the verification code passed in the intent, the slot's date and
 * time read from the shared schedule list at scheduleIndex, the hospital name, and the doctor name
 * unless the flow came from the date-selection screen. onSuccess can replace the address line with
 * the hospital's address from a detail reply. Back, from either the header button or the hardware
 * key, finishes the screen.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JSRegisteredResultActivity extends BaseActivity {
	private static final String TAG = JSRegisteredResultActivity.class
			.getSimpleName();
	private Context context = this;

	private ActionBar actionBar;
	private View headView;

	private Button backButton;

	private TextView codeView;
	private TextView dateView;
	private TextView timeView;
	private TextView addressView;
	private TextView nameView;

	private String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_result);
		initViews();
		loadData();
		bindListeners();
	}

	private void initHeader() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView titleView = (TextView) headView.findViewById(R.id.tv_title);
		titleView.setText("挂号结果");
	}

	/**
	 * Asks for the selected hospital's details; onSuccess below handles the reply.
	 */
	private void requestHospitalDetail() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010003"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) (appServices.getHospitalList())
				.get(appServices.hospitalIndex).get("hospitalId")));
		sendRequestWithCallback(params, this, context, "/getHospitalDetail.do",
				1);
	}

	@Override
	public void onSuccess(Integer stat, String url, String result) {
		super.onSuccess(stat, url, result);
		// -2 and -1 show alerts, -3 is ignored, and only 0 parses the reply.
		if (-2 == stat) {
			DialogUtils.showAlert(context, this.getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == stat) {
			DialogUtils.showAlert(context,
					this.getResources().getString(R.string.exception_data));
		} else if (-3 == stat) {
		} else if (stat == 0) {
			if (!TextUtils.isEmpty(result)) {
				try {
					Map<String, Object> info = JsonParser.parse(result);
					Map<String, String> head = (Map<String, String>) info
							.get("head");
					String retStat = head.get("stat");
					String msg = head.get("result");
					// This screen calls handleResponse, not handleRefreshResponse as the list
					// screens do. The address is replaced only when it returns false.
					boolean flag = appServices.handleResponse(retStat, msg,
							context);
					if (!flag) {
						// The body is read as a string map, and its "address" replaces the
						// hospital name that loadData showed.
						Map<String, String> body = (Map<String, String>) info
								.get("body");
						addressView.setText(body.get("address"));
					}
				} catch (Exception e) {
					// Failures are only printed; the screen keeps what loadData put there.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		codeView = (TextView) findViewById(R.id.tv_code);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		addressView = (TextView) findViewById(R.id.tv_addr);
		nameView = (TextView) findViewById(R.id.tv_name);
	}

	@Override
	public void loadData() {
		// initHeader runs first because the action bar needs headView.
		initHeader();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		source = getIntent().getStringExtra("where");

		getIntent().getStringExtra("reserveCode");
		// The verification code comes from the intent extra; when it is missing, the code line
		// stays empty.
		String verifyCode = getIntent().getStringExtra("verifyCode");
		codeView.setText(verifyCode);
		// Depends on scheduleIndex set in JSRegisteredActivity.onScheduleChosen and on the shared
		// schedule list still holding that screen's rows.
		dateView.setText((String) (appServices.getScheduleList()
				.get(appServices.scheduleIndex).get("scheduleDate")));
		timeView.setText((String) (appServices.getScheduleList()
				.get(appServices.scheduleIndex).get("scheduleTime")));
		// The address line first shows the hospital name from the shared selected hospital.
		addressView.setText((String) (appServices.selectedHospital)
				.get("hospitalName"));

		// In date mode JSRegisteredActivity set doctorIndex to -1, so the doctor list can't be
		// indexed and "无" is shown instead. In the doctor flow, the name comes from the doctor
		// list at doctorIndex, which was set when a doctor was tapped or reset to 0.
		if (JSSelectDateActivity.class.getSimpleName().equals(source)) {
			nameView.setText("无");
		} else {
			nameView.setText((String) (appServices.getDoctorList()
					.get(appServices.doctorIndex).get("doctorName")));
		}
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	// 返回退出
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first key-up of the back key is handled here: it finishes the screen and
		// consumes the event. Repeats and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();

			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
