/*
 * Fetches and lists the schedules of the current department between the startDate and endDate
 * passed in the intent. onCreate runs initViews, loadData and bindListeners; initViews also
 * inflates the header so that loadData can set the title to the department name. loadData reads
 * the two dates and sends /getBjSchedule.do. onSuccess shows an empty message with the date range
 * when stat is "01" or no schedules come back. Otherwise it sorts them with
 * RegisteredListComparator, copies them into appServices.getSchedules() and builds the adapter on
 * that list. A tap stores the position in three shared indexes and opens
 * BJConfirmedRegisteredActivity.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.adapter.RegisteredAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the schedules of the selected department between the start and end
 * dates passed in the intent.
 */
public class BJRegisteredListActivity extends BaseActivity implements
		OnItemClickListener {

	private static final String TAG = BJRegisteredListActivity.class
			.getSimpleName();

	private ActionBar actionBar;
	private Context context = this;
	private View headView;
	private Button leftButton;
	private TextView titleView;

	private ListView listView;
	private RegisteredAdapter adapter;
	private TextView emptyView;
	
	/**
	 * Set in loadData from the intent extras before loadSchedule sends them, and reused in
	 * onSuccess for the empty-range text.
	 */
	private String startDay;
	private String endDay;
	

	@Override
	public void onSuccess(Integer code, String statusCode, String message) {
		super.onSuccess(code, statusCode, message);

		// -2: connection timeout, -1: bad data, -3: other failure, 0: success
		if (-2 == code) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
			return;
		} else if (-1 == code) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_data));
			return;
		} else if (-3 == code) {
			return;
		}

		else if (0 == code) {
			if (TextUtils.isEmpty(message)) {
				return;
			}
			try {
				Map<String, Object> response = JsonParser.parse(message);

				Map<String, Object> head = (Map<String, Object>) response
						.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");

				// A true return means handleRefreshResponse has dealt with the reply already.
				if (appServices.handleRefreshResponse(stat, result, context)) {
					return;
				}

				// Built before the stat check; if compactToDashDate throws, the catch below
				// swallows it and neither list nor empty view changes.
				String period = DateUtils.compactToDashDate(startDay) + " —\n" + DateUtils.compactToDashDate(endDay) + "\n" + "暂无挂号信息";
				if ("01".equals(stat)) {
					emptyView.setText(period);
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					List<Map<String, Object>> schedules = (List<Map<String, Object>>) ((Map<String, Object>) response
							.get("body")).get("scheduleList");
					// A missing or empty scheduleList is shown the same way as stat "01".
					if (schedules == null || schedules.size() == 0) {
						emptyView.setText(period);
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						return;
					}

					// Sorting comes before the copy, so the shared list, the adapter and the
					// positions passed to onItemClick all follow the comparator's order.
					Collections.sort(schedules, new RegisteredListComparator(this));
					// Replaces the contents of the shared schedule list instead of swapping the
					// list object.
					appServices.getSchedules().clear();
					appServices.getSchedules().addAll(schedules);
					adapter = new RegisteredAdapter(context,
							appServices.getSchedules());
					listView.setAdapter(adapter);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv);
		emptyView = (TextView) findViewById(R.id.tv_no_data);

		// The header is inflated here rather than in loadData, so titleView and leftButton exist
		// before loadData and bindListeners use them.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	private void loadSchedule() {
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();

		reqParams.add(new BasicNameValuePair("txnId", "1PRE020201"));
		reqParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		reqParams.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		reqParams.add(new BasicNameValuePair("csp", appServices
				.hospitalInfo.get("csp")
				+ ""));
		// hospitalId comes from hospitalInfo here, not from the hospital list used by the record
		// screens.
		reqParams.add(new BasicNameValuePair("hospitalId", (String) appServices
				.hospitalInfo.get("hospitalId")));
		// Uses the department map at currentDepartmentKey; the same map supplies the title in
		// loadData.
		reqParams.add(new BasicNameValuePair("office", (String) ((Map) appServices
				.getDepartments().get(appServices.currentDepartmentKey))
				.get("sedepartmentId")));
		reqParams.add(new BasicNameValuePair("hosId", appServices
				.contractHosId));

		reqParams.add(new BasicNameValuePair("startDay", startDay));
		reqParams.add(new BasicNameValuePair("endDay", endDay));

		// bookingType is sent as text for every value, unlike the record list, which sends type
		// only for 0 or 1.
		reqParams.add(new BasicNameValuePair("type", appServices.bookingType+""));

		sendRequestWithCallback(reqParams, this, context,
				"/getBjSchedule.do", 1);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,
				new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		titleView
				.setText((String) ((Map) appServices
						.getDepartments()
						.get(appServices.currentDepartmentKey)).get("sedepartmentName"));
		
		// A missing extra gives null, which then goes into the request and the empty-range text.
		startDay = getIntent().getStringExtra("startDate");
		endDay = getIntent().getStringExtra("endDate");
		
		loadSchedule();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);

		leftButton.setOnClickListener(new RegisteredListBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_registered_list);

		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The chained assignment gives all three indexes the same position into the sorted shared
		// schedule list before the next screen opens.
		appServices.selectedScheduleIndex = appServices.visitIndex = appServices.scheduleIndex = position;
		startActivity(new Intent(context, BJConfirmedRegisteredActivity.class));
	}

}
