/*
 * Shows a department's doctors in a horizontal strip and, below it, the bookable slots for the
 * chosen doctor or for a chosen date. The "where" intent extra picks the mode. By default the
 * doctor list is fetched, and its reply triggers the slot request for the first doctor. When the
 * screen is opened from JSSelectDateActivity, doctors are skipped and slots for
 * appServices.selectedDate are fetched directly. Both kinds of reply come back through onSuccess,
 * which routes them by URL to showDoctors or showSchedules; these copy the rows into shared
 * appServices lists. Picking a slot stores scheduleIndex and moves on to JSRegisteredInfoActivity,
 * carrying the mode along.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.DimenUtil;
import com.draneza.common.utils.LoginUtil;
import com.draneza.common.view.HorizontalListView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.ScheduleChoiceListener;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.DoctorListAdapter;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.ScheduleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JSRegisteredActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ScheduleChoiceListener {
	private static final String TAG = JSRegisteredActivity.class
			.getSimpleName();
	private Context context = this;

	private ActionBar actionBar;
	private View headView;

	private Button backButton;
	private TextView titleView;

	private HorizontalListView doctorListView;

	private ListView numberList;

	private TextView noDataView;
	private LinearLayout contentLayout;

	private DoctorListAdapter doctorAdapter;
	private ScheduleAdapter scheduleAdapter;

	private List<Map<String, Object>> scheduleItems = new ArrayList<Map<String, Object>>();

	private String source;

	private TextView noNumberView;

	private int hospitalIndex;
	private Map<String, Object> hospitalInfo;
	private int departmentIndex;
	private Map<String, Object> departmentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before loadData, which writes to titleView, noDataView and
		// contentLayout and starts a request whose reply uses the list views.
		setContentView(R.layout.activity_js_registered);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		noDataView = (TextView) findViewById(R.id.tv_no_data);
		noNumberView = (TextView) findViewById(R.id.tv_no_number);
		doctorListView = (HorizontalListView) findViewById(R.id.hlv_doctors);
		numberList = (ListView) findViewById(R.id.lv_number);
		contentLayout = (LinearLayout) findViewById(R.id.lyt);
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// 从上一页面获取科室信息
		titleView.setText((String) (appServices.getDepartmentList()
				.get(appServices.departmentIndex)).get("departmentName"));
		// Hospital and department are copied from the shared state once here. Every later request
		// reads hospitalInfo and departmentInfo, not the shared indexes.
		hospitalIndex = appServices.hospitalIndex;
		hospitalInfo = appServices.selectedHospital;
		// 获取当前所选择的科室
		departmentIndex = appServices.departmentIndex;
		departmentInfo = appServices.getDepartmentList()
				.get(departmentIndex);
		actionBar.setTitle((String) departmentInfo.get("departmentName"));

		// source may be null. Any value other than JSSelectDateActivity's simple name, null
		// included, selects doctor mode below.
		source = getIntent().getStringExtra("where");

		// 先把Date类型的对象转换成String
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		if (!JSSelectDateActivity.class.getSimpleName().equals(source)) {
			// Doctor mode keeps tv_no_data as the empty view and resets both doctor indexes to 0,
			// so the first doctor is current until another is tapped.
			noDataView = (TextView) findViewById(R.id.tv_no_data);
			appServices.doctorIndex = appServices.selectedDoctorIndex = 0;
			requestDoctors();

		} else {
			// Date mode rebinds noDataView to tv_no_number, so noDataView and noNumberView become
			// the same view, and later empty results show the date followed by the no-registration
			// text. doctorIndex of -1 marks that no doctor is chosen.
			noDataView = (TextView) findViewById(R.id.tv_no_number);
			appServices.doctorIndex = -1;
			contentLayout.setVisibility(View.GONE);
			noDataView
					.setText(new StringBuilder(String.valueOf(DateUtils.formatDashDate(appServices.selectedDate)))
							.append("\n暂无挂号信息").toString());
			// The transparent colour and the 48dp top margin apply because the content layout is
			// hidden and the message stands alone on the screen.
			noDataView.setBackgroundColor(0x00000000);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams
					.setMargins(0, DimenUtil.dpToPx(context, 48.0F), 0, 0);
			noDataView.setLayoutParams(layoutParams);
			// The pattern yyyyMMdd turns the selected date into eight digits (year, then month,
			// then day) with no separators; this is the form sent as "date".
			String date = formatter.format(appServices.selectedDate);
			requestSchedules(date);
		}
	}

	/**
	 * Builds the doctor list request for the copied hospital and department; showDoctors handles
	 * the reply.
	 */
	public void requestDoctors() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010005"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp",
				appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo
				.get("hospitalId")));
		params.add(new BasicNameValuePair("departmentId", (String) departmentInfo
				.get("departmentId")));
		sendRequestWithCallback(params, this, context, "/getdoctorList.do", 1);
	}

	/**
	 * Asks for one doctor's slots. The doctor id is taken from the shared doctor list at index, so
	 * that list must already hold the doctors from showDoctors.
	 */
	private void requestDoctorSchedule(int index) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010006"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp",
				appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo
				.get("hospitalId")));
		params.add(new BasicNameValuePair("departmentId", (String) departmentInfo
				.get("departmentId")));
		params.add(new BasicNameValuePair("doctorId", (String) appServices.getDoctorList()
				.get(index).get("doctorId")));
		sendRequestWithCallback(params, this, context, "/getDcotorSchedule.do", 1);
	}

	/**
	 * Uses the same transaction and URL as requestDoctorSchedule but is keyed by date instead of
	 * doctorId, so onSuccess cannot tell the two replies apart and both go to showSchedules.
	 */
	private void requestSchedules(
				String date) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("txnId", "1PRE010006"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("csp",
					appServices.getCsp()));
			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo
					.get("hospitalId")));
			params.add(new BasicNameValuePair("departmentId", (String) departmentInfo
					.get("departmentId")));
			params.add(new BasicNameValuePair("date", date));
			sendRequestWithCallback(params, this, context, "/getDcotorSchedule.do", 1);
	}

	/**
	 * Called only when the doctor list comes back empty. It hides both lists and shows the
	 * no-number text.
	 */
	private void showEmptyState() {
		noNumberView.setVisibility(View.VISIBLE);
		doctorListView.setVisibility(View.GONE);
		numberList.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(Integer stat, String url, String result) {
		super.onSuccess(stat, url, result);
		// -2 and -1 show the timeout and data-error alerts, -3 does nothing, and only 0 parses the
		// reply.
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
					boolean flag = appServices.handleRefreshResponse(retStat, msg,
							context);
					// The body is handled only when handleRefreshResponse returns false.
					if (!flag) {
						Map<String, Object> body = (Map<String, Object>) info
								.get("body");
						// Each URL matches at most one of these checks, so a reply reaches at most
						// one display method.
						if ("/getdoctorList.do".equals(url)) {
							showDoctors(body);
						}
						if ("/getDcotorSchedule.do".equals(url)) {
							showSchedules(body);
						}
					}
				} catch (Exception e) {
					// A bad or unexpected reply hides the slot list and shows whichever empty view
					// loadData bound to noDataView.
					e.printStackTrace();
					numberList.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The adapter gets the reply's own list, while the same rows are copied, in the same order,
	 * into the shared schedule list. That is why a position reported by onScheduleChosen can serve
	 * as scheduleIndex into the shared list. A null or empty "list" hides the slot list and shows
	 * the empty view before the shared list is cleared, so the shared list keeps its previous
	 * rows.
	 */
	private void showSchedules(Map<String, Object> body) {
		List<Map<String, Object>> schedules = (List<Map<String, Object>>) body
				.get("list");
		/**
		 * 防止list为null的情况 */
		if (schedules == null || schedules.size() == 0) {
			numberList.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			return;
		}
		numberList.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);

		// 展示医生的排班信息
		appServices.getScheduleList().clear();
		appServices.getScheduleList().addAll(schedules);
		scheduleAdapter = new ScheduleAdapter(context, schedules);
		numberList.setAdapter(scheduleAdapter);
	}

	/**
	 * A null or empty "doctorList" leaves the shared doctor list as it was and shows the empty
	 * state. Otherwise the shared list is refilled, the adapter is built over it, and the slots
	 * for position 0 are requested at once, matching the indexes reset to 0 in loadData.
	 */
	private void showDoctors(Map<String, Object> body) {
		List<Map<String, Object>> doctors = (List<Map<String, Object>>) body
				.get("doctorList");

		/**
		 * 防止list为null的情况 */
		if (doctors == null || doctors.size() == 0) {
			showEmptyState();
			return;
		}
		// 展示医生列表
		appServices.getDoctorList().clear();
		appServices.getDoctorList().addAll(doctors);
		doctorAdapter = new DoctorListAdapter(context, appServices.getDoctorList());
		doctorListView.setAdapter(doctorAdapter);

		requestDoctorSchedule(0);
	}

	@Override
	public void bindListeners() {
		doctorListView.setOnItemClickListener(this);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 点击医生项
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the doctor strip is registered with this listener, so the switch has a single case.
		switch (parent.getId()) {
		case R.id.hlv_doctors:
			// Both shared doctor indexes take the tapped position. The adapter is notified to
			// redraw, and that doctor's slots are fetched; they replace the slot list when the
			// reply arrives.
			appServices.doctorIndex = appServices.selectedDoctorIndex = position;
			doctorAdapter.notifyDataSetChanged();
			requestDoctorSchedule(position);
			break;
		}

	}

	@Override
	public void onScheduleChosen(int position) {
		// scheduleIndex is stored even when no card is bound. JSRegisteredResultActivity later
		// reads the slot at this position of the shared schedule list.
		appServices.scheduleIndex = position;
		if (appServices.getCardList().size() > 0) {
			Intent intent = new Intent(context, JSRegisteredInfoActivity.class);
			// The "where" extra is passed on only in date mode, so the later screens can tell the
			// two flows apart.
			if (JSSelectDateActivity.class.getSimpleName().equals(source)) {
				intent.putExtra("where", JSSelectDateActivity.class.getSimpleName());
			}
			startActivity(intent);
		} else {
			LoginUtil.promptBindCardIfMissing(context);
		}
	}
}
