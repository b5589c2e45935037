/*
 * Shows the departments of the hospital chosen in appServices.hospitalInfo as a grid and lets the
 * user page through them and pick one. onCreate runs initViews, loadData and bindListeners in that
 * order. loadData clears the shared appServices department list and requests page 1, and each
 * successful reply goes through onSuccess into parseDepartments, which fills that shared list and
 * the adapter built on it. The page field links the request and the parser: it grows only when the
 * server reports more pages, so tapping the more entry asks for the next one. Tapping a real
 * department checks login and bound cards before opening the medical card screen.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.twoterm.hunan.adapter.DepartmentGridAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Grid of departments for the hospital in appServices.hospitalInfo, loaded page by page; while more
 * pages exist, a "more" entry stays last in the grid.
 */
public class HNDepartmentListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = HNDepartmentListActivity.class
			.getSimpleName();
	private ActionBar actionBar;
	private GridView gridView;
	private TextView noDataText;
	private TextView dateText;
	private RelativeLayout moreLayout;
	private Context context = this;
	
	/**
	 * Next page to request. It starts at 1 and parseDepartments increments it only when a reply
	 * has isNum "true", so a failed or empty later page leaves it unchanged and the same page is
	 * asked for again.
	 */
	private int page = 1;
	private Map<String, Object> hospitalInfo;
	// 更多item
	private Map<String, Object> moreItem = new HashMap<>();
	
	private View headView;
	private Button leftButton;
	/**
	 * Passed to LoginUtil.startAuthorize in onItemClick when there is no access token.
	 */
	private Handler handler = new LoginHandler(HNDepartmentListActivity.this);
	private DepartmentGridAdapter adapter;
	
	/**
	 * 解析返回数据
	 * @param body
	 */
	@SuppressWarnings("unchecked")
	private void parseDepartments(String body) {
		Map<String, Object> map = JsonParser.parse(body);
		Map<String, Object> head = (Map<String, Object>) map.get("head");
		String stat = (String) head.get("stat");
		String result = (String) head.get("result");
		// When handleResponse returns true, parsing stops here and the grid is left as it was.
		if (appServices.handleResponse(stat, result, context)) {
			return;
		}

		// 提取返回参数
		Map<String, Object> bodyMap = (Map<String, Object>) map.get("body");
		List<Map<String, Object>> departmentList = (List<Map<String, Object>>) bodyMap
				.get("departmentList");
		String isNum = (String) bodyMap.get("isNum");
		// 判断是否没有查询结果
		if (departmentList.size() == 0 && 1 == page) {
			gridView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else if (departmentList.size() != 0 || 1 == page) {			
			gridView.setVisibility(View.VISIBLE);
			if (1 == page) {
				appServices.getDepartments().clear();
			} else {
				// On a later page the last entry is the moreItem appended by the previous reply,
				// so it is removed before the new departments go in. For example, 20 departments
				// plus more make 21 entries; a page of 5 with isNum "false" then gives 25 entries
				// and no more entry.
				appServices.getDepartments().remove(appServices.getDepartments().size() - 1);
			}
			appServices.getDepartments().addAll(departmentList);
			
			// 判断是否加载更多
			if (isNum != null && "true".equals(isNum)) {
				appServices.getDepartments().add(moreItem);
				page++;
			}
			// The adapter wraps the shared appServices list itself, so later pages only need
			// notifyDataSetChanged.
			if (adapter == null) {
				adapter = new DepartmentGridAdapter(
						context, appServices.getDepartments());
				gridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求科室列表
	 * @param page
	 */
	private void requestDepartments(int page) {
		// The page parameter is sent as currPage. The date is appServices.queryDate in yyyyMMdd
		// form, while loadData shows the same date as yyyy-MM-dd.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030112"));
		params.add(new BasicNameValuePair("userId",
				appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("medAcct", appServices.medAcct));
		params.add(new BasicNameValuePair("cardNo", appServices.cardNo));
		params.add(new BasicNameValuePair("currPage", page+""));
		params.add(new BasicNameValuePair("date", new SimpleDateFormat(
				"yyyyMMdd").format(appServices.queryDate)));
		sendRequestWithCallback(params, this, context, "/getHnDoctorDepartments.do", 1);
	}
	
	private void initHeader() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
	}
	
	@Override
	public void onSuccess(Integer id, String url, String body) {
		super.onSuccess(id, url, body);
		// -2 and -1 show the timeout and data-error alerts, -3 is ignored, and only 0 carries a
		// body to parse.
		if (id == -2) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_net_timeout));
		} else if (id == -1) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (id == -3) {

		} else if (id == 0) {

			if (TextUtils.isEmpty(body)) {
				return;
			}

			try {
				// Replies to both the department query and the login query arrive here and are
				// told apart by url. A parse error is only printed and leaves the screen
				// unchanged.
				if ("/getHnDoctorDepartments.do".equals(url)) {
					parseDepartments(body);
				}
				if ("/commUserAppInfoQuery.do".equals(url)) {
					LoginUtil.handleLoginResponse(
							HNDepartmentListActivity.this, appServices,
							body);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		gridView = (GridView) findViewById(R.id.gv);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		dateText = (TextView) findViewById(R.id.tv_SelectDate);
		moreLayout = (RelativeLayout) findViewById(R.id.more);
	}

	@Override
	public void loadData() {
		appServices.activities.add(HNDepartmentListActivity.this);
		initHeader();
		actionBar = getSupportActionBar();
		// The custom header fills the action bar (-1 is MATCH_PARENT), and display option 16,
		// ActionBar.DISPLAY_SHOW_CUSTOM, shows it.
		actionBar.setCustomView(headView, new LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		// onItemClick tells moreItem apart from a department by its isNum key; the value is the
		// hint text shown for it.
		moreItem.put("isNum", "点击加载更多");
		hospitalInfo = appServices.hospitalInfo;
		// The department list lives in appServices and is shared, so it is cleared before page 1
		// is requested.
		appServices.getDepartments().clear();
		requestDepartments(page);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		dateText.setText("查询日期：" + sf.format(appServices.queryDate));
		((TextView) headView.findViewById(R.id.tv_title)).setText((String) hospitalInfo
				.get("hospitalName"));
	}

	@Override
	public void bindListeners() {
		gridView.setOnItemClickListener(this);
		moreLayout.setOnClickListener(new EmptyClickListener(this));
		leftButton.setOnClickListener(new FinishClickListener(
				HNDepartmentListActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_department_list);
		// initViews must come before loadData, which writes to dateText and the grid. loadData
		// must come before bindListeners, which needs leftButton from initHeader.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> item = (Map<String, Object>)adapter.getItem(position);
		// The more entry requests the current page, which parseDepartments has already advanced.
		if (item.containsKey("isNum")) {
			requestDepartments(page);
		} else {
			// A department tap needs an access token and then at least one bound card; without
			// them it starts authorization or card binding instead.
			if (appServices.getAccessToken() == null
					|| "".equals(appServices.getAccessToken())) {
				LoginUtil.startAuthorize(context, appServices, handler);
			} else {
				if (appServices.getBoundCards().size() == 0) {
					startActivity(new Intent(context, BindCardActivity.class));
				} else {
					// The tapped position is stored in three appServices index fields for the next
					// screens. Because the more entry is always last, a department's position
					// equals its index in the shared list.
					appServices.selectedDepartmentIndex = appServices.departmentPosition = appServices.departmentIndex = position;
					int hosptialPosition = appServices.selectedHospitalIndex;
					startActivity(new Intent(context, HNMedicalCardActivity.class));
				}
			}
		}
	}
}
