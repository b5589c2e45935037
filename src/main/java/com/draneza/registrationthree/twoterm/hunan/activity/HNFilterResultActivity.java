/*
 * Lists the user's registration orders at the hospital in appServices.hospitalInfo between two
 * dates passed in the Intent, a page at a time. loadData reads the startDate and endDate extras,
 * shows them as a range and requests page 1. Each reply goes through onSuccess, which checks the
 * head and hands the body to renderOrders. renderOrders adds to the shared appServices records
 * list and keeps a footer attached while the server reports more pages. Tapping the footer
 * requests the current page, and tapping an order opens its detail screen.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.adapter.RegisteredRecordAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 医院订单筛选结果页面
 * 
 */
public class HNFilterResultActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = HNFilterResultActivity.class
			.getSimpleName();
	private ActionBar actionBar;// 头部
	private Button backButton;
	private TextView titleText;

	private ListView listView; // lv
	private TextView noDataText;
	private RegisteredRecordAdapter adapter;

	private View footerView; // 更多view
	private RelativeLayout footerLayout; // 更多layout
	private ProgressBar progressBar; // 更多progress
	private TextView footerText; // 更多tv

	private TextView dateText;

	private View headerView; // header view

	private Context context = this;

	/**
	 * Page the next request asks for. renderOrders increments it only when isNum is "true", so
	 * after a failed load the footer retries the same page.
	 */
	private int page = 1;

	private String startDate;
	private String endDate;
	/**
	 * requestFormat parses the yyyyMMdd extras and displayFormat shows them as yyyy-MM-dd.
	 */
	private SimpleDateFormat requestFormat;
	private SimpleDateFormat displayFormat;

	/**
	 * The last argument is 1 only for the first page.
	 */
	private void requestOrders(String startDate, String endDate, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030111"));
		params.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo
				.get("csp") + ""));
		params.add(new BasicNameValuePair("trmtNo", appServices.medAcct));
		params.add(new BasicNameValuePair("hospitalId",
				(String) appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("startDt", startDate));
		params.add(new BasicNameValuePair("endDt", endDate));
		params.add(new BasicNameValuePair("currPage", page + ""));

		sendRequestWithCallback(params, this, context, "/hnOrderList.do",
				(page == 1) ? 1 : 0);
	}

	/**
	 * 显示预约列表
	 * 
	 * @param bodyMap
	 */
	@SuppressWarnings("unchecked")
	private void renderOrders(Map<String, Object> bodyMap) {
		// The body's List and isNum drive the update; a missing List is treated like an empty one.
		String isNum = (String) bodyMap.get("isNum");
		List<Map<String, Object>> orderList = (List<Map<String, Object>>) bodyMap
				.get("List");
		// Only an empty first page shows the no-data text. An empty later page falls through, adds
		// nothing, and the footer still follows isNum.
		if ((orderList == null || orderList.size() == 0) && 1 == page) {
			listView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			// Page 1 replaces the shared records list and later pages append to it; for example,
			// 10 orders and then 4 more give 14 rows.
			if (1 == page)
				appServices.getRecords().clear();
			if (orderList != null)
				appServices.getRecords().addAll(orderList);

			if ("true".equals(isNum)) {
				// getFooterViewsCount keeps the footer from being added twice across pages.
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
				// With isNum "true" the footer stays and page advances, for example from 1 to 2,
				// so the next footer tap asks for page 2.
				page++;
			} else {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
			}

			if (adapter == null) {
				adapter = new RegisteredRecordAdapter(context,
						appServices.getRecords());
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Resets the footer text from the loading state set in onClick.
			showLoadMoreHint();
		}
	}

	private void showLoading() {
		footerText.setText("正在加载...");
		progressBar.setVisibility(View.VISIBLE);
	}

	private void showLoadError() {
		footerText.setText("加载失败，点击重试");
		progressBar.setVisibility(View.GONE);
	}

	private void showLoadMoreHint() {
		footerText.setText("点击加载更多");
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(Integer id, String url, String body) {
		super.onSuccess(id, url, body);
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
				Map<String, Object> map = JsonParser.parse(body);
				Map<String, Object> head = (Map<String, Object>) map.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");
				// When handleRefreshResponse returns true, the footer shows the retry hint. page
				// is unchanged, so tapping the footer resends the same page.
				if (appServices.handleRefreshResponse(stat, result, context)) {
					showLoadError();
					return;
				}

				// Stat "01" ends paging: the footer is removed if present, otherwise the no-data
				// view is shown. renderOrders still runs on the body afterwards.
				if ("01".equals(stat)) {
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footerView);
					} else {
						noDataText.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}

				Map<String, Object> bodyMap = (Map<String, Object>) map
						.get("body");
				// 显示列表
				renderOrders(bodyMap);
			} catch (Exception e) {
				// Any exception while reading the reply, such as a missing head or body, switches
				// to the no-data view, even if earlier pages were already showing.
				e.printStackTrace();
				noDataText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initViews() {
		dateText = (TextView) findViewById(R.id.tv_date);
		listView = (ListView) findViewById(R.id.lv);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		// The footer is inflated here, but renderOrders attaches it to the list only while more
		// pages exist.
		footerView = View.inflate(context, R.layout.view_btn_more, null);
		footerLayout = (RelativeLayout) footerView
				.findViewById(R.id.lyt_btn_more);
		footerText = (TextView) footerView.findViewById(R.id.tv_btn_more);
		progressBar = (ProgressBar) footerView.findViewById(R.id.pb_btn_more);
		headerView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headerView.findViewById(R.id.btn_left);
		titleText = (TextView) headerView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar
				.setCustomView(headerView, new LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		titleText.setText("筛选结果");

		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		requestFormat = new SimpleDateFormat("yyyyMMdd");
		displayFormat = new SimpleDateFormat("yyyy-MM-dd");
		// If either extra does not parse, the range text is left as it was; the request below is
		// still sent with the raw extras.
		try {
			dateText.setText(displayFormat.format(requestFormat.parse(startDate))
					+ "~"
					+ displayFormat.format(requestFormat.parse(endDate)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		requestOrders(startDate, endDate, page);
	}

	@Override
	public void bindListeners() {
		footerLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.lyt_btn_more:
			// Resends the current page and switches the footer to its loading text until the reply
			// resets it through renderOrders or showLoadError.
			requestOrders(startDate, endDate, page);
			showLoading();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_filter_result);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the shared records list shown by the adapter. The where extra tells
		// the detail screen which screen opened it.
		appServices.selectedRecordIndex = position;
		startActivity(new Intent(context, HNRecordDetialActivity.class)
				.putExtra("where",
						HNFilterResultActivity.class.getSimpleName()));
	}
}
