/*
 * Lists the user's appointment records page by page for a date range, and lets the user switch the
 * range, load more, open a record or go to a filter screen. loadData sets the default three-month
 * range and sends the first request with this activity as callback. onSuccess unwraps the reply's
 * head and passes its body to showResult. showResult fills the shared list from
 * appServices.getRecordList(), which the adapter shows, and keeps the load-more footer and
 * currentPage in step. Picking a radio filter restarts at page 1, and tapping a row stores its
 * position in appServices.recordPosition for HNRecordDetialActivity.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.adapter.RegisteredRecordAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预约挂号--预约记录页面
 * 
 */
public class HNRegisteredRecordActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		OnCheckedChangeListener {

	private final static String tag = HNRegisteredRecordActivity.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context context = this;
	/**
	 * ActionBar
	 */
	private ActionBar actionBar;
	/**
	 * ActionBar头布局
	 */
	private View headView;
	/**
	 * ActionBar返回按钮
	 */
	private Button leftButton;
	/**
	 * ActionBar标题
	 */
	private TextView titleText;
	/**
	 * ActionBar右边按钮
	 */
	private Button rightButton;
	/**
	 * 内容布局
	 */
	private View contentView;
	/**
	 * 过滤按钮组（月和年）
	 */
	private RadioGroup filterGroup;
	/**
	 * ListView列表
	 */
	private ListView recordList;
	/**
	 * 日期格式
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * 当前日期
	 */
	private Calendar calendar;
	/**
	 * 开始查询时间
	 */
	private String startDate;
	/**
	 * 结束查询时间
	 */
	private String endDate;
	/**
	 * 当前页码
	 */
	private int currentPage;
	/**
	 * 无数据时提示
	 */
	private LinearLayout noDataLayout;

	/**
	 * 加载更多布局
	 */
	private View moreView;

	/**
	 * 加载更多布局
	 */
	private RelativeLayout moreLayout;

	/**
	 * 加载更多提示
	 */
	private TextView moreText;

	/**
	 * 加载更多进度条
	 */
	private ProgressBar moreProgress;

	/**
	 * 挂号记录适配器
	 */
	private RegisteredRecordAdapter recordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into contentView first so initViews can look up its children
		// there.
		contentView = View.inflate(context, R.layout.activity_hn_registered_record, null);
		setContentView(contentView);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		filterGroup = (RadioGroup) contentView.findViewById(R.id.rg);
		recordList = (ListView) contentView.findViewById(R.id.lv);
		noDataLayout = (LinearLayout) contentView.findViewById(R.id.tv_no_data);
		// moreView is inflated once and reused; showResult adds or removes it as the list footer
		// as paging requires.
		moreView = View.inflate(this, R.layout.view_btn_more, null);
		moreLayout = (RelativeLayout) moreView.findViewById(R.id.lyt_btn_more);
		moreText = (TextView) moreView.findViewById(R.id.tv_btn_more);
		moreProgress = (ProgressBar) moreView.findViewById(R.id.pb_btn_more);
		// Unlike the info screen, the header is built in initViews, so leftButton and rightButton
		// already exist when bindListeners runs.
		headView = View.inflate(this, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText(R.string.registered_record);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("筛选");
		// startDt and endDt are both sent in this yyyyMMdd form.
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		// Flag 1 gives a three-month range, matching the month radio button. It also sets
		// currentPage to 1, which the first request relies on.
		setDateRange(1);
		requestRecords(startDate, endDate, currentPage);

	}

	/**
	 * 
	 * 请求挂号记录列表
	 * 
	 * @param startDt
	 * @param endDt
	 * @param currPage
	 */
	private void requestRecords(String startDt, String endDt, int currPage) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("txnId", "1PRE030111"));
		nvps.add(new BasicNameValuePair("userId", appServices.getUserId()));
		nvps.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// String concatenation sends the text "null" when csp is absent.
		nvps.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
		nvps.add(new BasicNameValuePair("trmtNo", appServices.treatmentNo));
		nvps.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
		nvps.add(new BasicNameValuePair("startDt", startDt));
		nvps.add(new BasicNameValuePair("endDt", endDt));
		nvps.add(new BasicNameValuePair("currPage", currPage + ""));
		// The reply comes back through onSuccess below, since this activity is passed as the
		// callback.
		sendRequestWithCallback(nvps, this, context, "/hnOrderList.do", 1);
	}

	@Override
	public void onSuccess(Integer statusCode, String statusMsg, String body) {
		super.onSuccess(statusCode, statusMsg, body);
		// -2 shows the timeout alert, -1 the data-error alert and -3 is ignored. Only 0 reads the
		// body, and other codes do nothing.
		if (-2 == statusCode) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == statusCode) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode) {
			// -3 时不做处理
		} else if (statusCode == 0) {// 成功
			if (!TextUtils.isEmpty(body)) {
				try {
					Map<String, Object> map = JsonParser.parse(body);
					Map<String, String> headMap = (Map<String, String>) map.get("head");
					String stat = headMap.get("stat");
					String result = headMap.get("result");
					// handleRefreshResponse sees stat and result first; when it returns true, the
					// body is not read at all.
					if (!appServices.handleRefreshResponse(stat, result, context)) {
						// For stat 01, an existing footer means earlier pages are on screen, so
						// only the footer is dropped. Otherwise the empty view replaces the list,
						// filter and filter button. The body is still passed to showResult
						// afterwards.
						if ("01".equals(stat)) {
							// 没有数据时，移除加载更多或显示无数据提示
							if (recordList.getFooterViewsCount() > 0) {
								recordList.removeFooterView(moreView);
							} else {
								noDataLayout.setVisibility(View.VISIBLE);
								recordList.setVisibility(View.GONE);
								filterGroup.setVisibility(View.GONE);
								rightButton.setVisibility(View.GONE);
							}
						}
						map = (Map<String, Object>) map.get("body");
						showResult(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
					noDataLayout.setVisibility(View.VISIBLE);
					recordList.setVisibility(View.GONE);
					filterGroup.setVisibility(View.GONE);
					rightButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 显示数据
	 * 
	 * @param map
	 */
	@SuppressWarnings("unchecked")
	private void showResult(Map<String, Object> map) {
		// isNum holds "true" when another page can be fetched.
		String isNum = (String) map.get("isNum");
		List<Map<String, String>> list = (List<Map<String, String>>) map.get("List");
		// A missing List empties the screen on any page, but an empty List does so only on page 1.
		// An empty later page falls through, appends nothing and keeps the rows already shown.
		if (list == null || (1 == currentPage && list.size() == 0)) {
			noDataLayout.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
			filterGroup.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			return;
		} else {
			// Page 1 replaces the shared list so a new date range does not mix with old rows;
			// later pages append to it.
			if (1 == currentPage) {
				appServices.getRecordList().clear();
			}
			appServices.getRecordList().addAll((List) list);
		}
		// 下一页是否有数据
		if ("true".equals(isNum)) {
			// The footer is added only once; while it stays attached, later pages skip this block.
			if (recordList.getFooterViewsCount() == 0) {
				// The footer must be added while no adapter is set. That order matters on older
				// Android versions, where adding a footer after the adapter is set throws.
				if (recordAdapter != null) {
					recordList.setAdapter(null);
				}
				recordList.addFooterView(moreView);
				if (recordAdapter != null) {
					recordList.setAdapter(recordAdapter);
				}
			}
			// currentPage advances only when another page exists, so the next load-more asks for
			// it. For example, after page 1 with isNum true, currentPage becomes 2.
			currentPage = currentPage + 1;
		} else {
			// On the last page the footer goes, so no further load can be started.
			if (recordList.getFooterViewsCount() > 0) {
				recordList.removeFooterView(moreView);
			}
		}
		// The adapter is built once over the shared list; later pages only notify it of the
		// change.
		if (recordAdapter == null) {
			recordAdapter = new RegisteredRecordAdapter(context, appServices.getRecordList());
			recordList.setAdapter(recordAdapter);
		} else {
			recordAdapter.notifyDataSetChanged();
		}
		// Restores the footer's idle text and hides its progress bar after each page arrives.
		showLoadMore();
	}

	/**
	 * 
	 * 设置按月和按年过滤时间范围
	 * 
	 * @param flag
	 */
	private void setDateRange(int flag) {
		// A fresh Calendar on each call measures the range back from the current moment, with
		// endDate as today.
		calendar = Calendar.getInstance();
		endDate = dateFormat.format(calendar.getTime());
		// Any flag other than 1 or 2 leaves startDate equal to endDate.
		switch (flag) {
		case 1:
			calendar.add(Calendar.MONTH, -3);
			break;
		case 2:
			calendar.add(Calendar.YEAR, -1);
			break;
		}
		startDate = dateFormat.format(calendar.getTime());
		currentPage = 1;
	}

	@Override
	public void bindListeners() {
		filterGroup.setOnCheckedChangeListener(this);
		recordList.setOnItemClickListener(this);
		moreLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each range change resets to page 1 through setDateRange before requesting; page 1 then
		// clears the shared list in showResult. Ids other than the two buttons do nothing.
		switch (checkedId) {
		case R.id.rb_month:
			setDateRange(1);
			requestRecords(startDate, endDate, currentPage);
			break;
		case R.id.rb_year:
			setDateRange(2);
			requestRecords(startDate, endDate, currentPage);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen reads this position from appServices.
		appServices.recordPosition = position;
		startActivity(new Intent(context, HNRecordDetialActivity.class));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyt_btn_more:
			// currentPage already points at the next page, because showResult advanced it when
			// isNum was true.
			requestRecords(startDate, endDate, currentPage);
			showLoading();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			startActivity(new Intent(context, HNRecordFilterAcitivity.class));
			break;
		}
	}

	/**
	 * 正在加载更多
	 */
	private void showLoading() {
		// Shown while a load-more request is in flight; showLoadMore restores the idle text when
		// the page arrives.
		moreText.setText("正在加载...");
		moreProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载更多
	 */
	private void showLoadMore() {
		moreText.setText("点击加载更多");
		moreProgress.setVisibility(View.GONE);
	}
}
