/*
 * Lists the user's registration records page by page, for either the last three months or the last
 * year, keyed by the medAcct held in appServices. With no access token, loadData starts
 * authorization through LoginUtil. Otherwise it sets the date range and requests page 1. Login
 * replies (/commUserAppInfoQuery.do) and record pages (/hnOrderList.do) both arrive in onSuccess.
 * Records collect in appServices.getRecordList(), which the adapter shows. pageNo advances only
 * when the server flags more data, and a footer then offers the next page.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRecordDetialActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRecordFilterAcitivity;
import com.draneza.registrationthree.twoterm.hunan.adapter.RegisteredRecordAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNRegisteredRecordActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {
	private static final String TAG = HNRegisteredRecordActivity.class
			.getSimpleName();

	/**
	 * Created with the first non-empty page and reused afterwards through notifyDataSetChanged.
	 */
	private RegisteredRecordAdapter recordAdapter;

	private Button filterButton;
	private RadioGroup periodGroup;
	private ListView recordList;
	private RelativeLayout loadMoreLayout;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	/**
	 * Inflated once; showRecords adds it as a footer or removes it depending on isNum.
	 */
	private View loadMoreView;
	private View emptyView;

	/**
	 * Next page to request. setDateRange resets it to 1, and showRecords increments it only when
	 * isNum is "true".
	 */
	private int pageNo;
	private String startDate;
	private String endDate;
	/**
	 * Set to yyyyMMdd in loadData, which must run before setDateRange formats any date.
	 */
	private SimpleDateFormat dateFormat;
	private Calendar calendar;

	/**
	 * Passed to LoginUtil.startAuthorize and built with this activity when the field is
	 * initialised.
	 */
	private Handler loginHandler = new RegisteredRecordHandler(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hn_registered_record);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		this.filterButton = (Button) this.findViewById(R.id.btn_right);
		this.periodGroup = (RadioGroup) this.findViewById(R.id.rg);
		this.recordList = (ListView) this.findViewById(R.id.lv);
		this.emptyView = this.findViewById(R.id.tv_no_data);
		this.loadMoreView = View.inflate(this, R.layout.view_btn_more, null);
		this.loadMoreLayout = (RelativeLayout) this.loadMoreView
				.findViewById(R.id.lyt_btn_more);
		this.loadMoreText = (TextView) this.loadMoreView
				.findViewById(R.id.tv_btn_more);
		this.loadMoreProgress = (ProgressBar) this.loadMoreView
				.findViewById(R.id.pb_btn_more);
	}

	@Override
	public void loadData() {
		this.filterButton.setVisibility(View.VISIBLE);
		this.filterButton.setText("筛选");
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		// Without a token, the filter and period controls stay disabled until a successful login
		// reply re-enables them in onSuccess.
		if (appServices.getAccessToken() == null
				|| "".equals(appServices.getAccessToken())) {
			filterButton.setEnabled(false);
			periodGroup.setEnabled(false);
			LoginUtil.startAuthorize(this, appServices, loginHandler);
		} else {
			setDateRange(1);
			requestRecords(startDate, endDate, pageNo);
		}
	}

	@Override
	public void bindListeners() {
		this.periodGroup.setOnCheckedChangeListener(this);
		this.recordList.setOnItemClickListener(this);
		this.loadMoreLayout.setOnClickListener(this);
		this.filterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(new Intent(this, HNRecordFilterAcitivity.class));
			break;
		case R.id.lyt_btn_more:
			// Requests pageNo, which showRecords has already moved past the last loaded page. The
			// footer switches to its loading state after the request is sent.
			requestRecords(startDate, endDate, pageNo);
			showLoading();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching period resets pageNo to 1 through setDateRange, so the next reply clears the
		// shared list before adding to it.
		switch (checkedId) {
		case R.id.rb_month:
			setDateRange(1);
			requestRecords(startDate, endDate, pageNo);
			break;
		case R.id.rb_year:
			setDateRange(2);
			requestRecords(startDate, endDate, pageNo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both position fields in appServices receive the tapped row's index.
		appServices.selectedRecordPosition = appServices.recordPosition = position;
		startActivity(new Intent(this, HNRecordDetialActivity.class));
	}

	private void requestRecords(String startDate, String endDate, int pageNo) {
		List<NameValuePair> requestParamList = new ArrayList<NameValuePair>();
		requestParamList.add(new BasicNameValuePair("txnId", "1PRE030111"));
		requestParamList.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		requestParamList.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		requestParamList.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		// Records are queried by the stored medAcct, not by the typed card number.
		requestParamList.add(new BasicNameValuePair("trmtNo",
				appServices.medAcct));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		requestParamList.add(new BasicNameValuePair("hospitalId", hospitalId));
		requestParamList.add(new BasicNameValuePair("startDt", startDate));
		requestParamList.add(new BasicNameValuePair("endDt", endDate));
		requestParamList.add(new BasicNameValuePair("currPage", pageNo + ""));
		// The last argument is 1 only for the first page and 0 for later pages.
		sendRequestWithCallback(requestParamList, this, this,
				"/hnOrderList.do", pageNo == 1 ? 1 : 0);
	}

	@Override
	public void onSuccess(Integer code, String path, String result) {
		super.onSuccess(code, path, result);
		if (code == -2) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_net_timeout));
		} else if (code == -1) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (code == -3) {
			// no message for this code
		} else if (code == 0 && !TextUtils.isEmpty(result)) {
			try {
				if ("/hnOrderList.do".equals(path)) {
					handleRecordResponse(result);
				}
				// After login, a missing medAcct or masked card number sends the user to card
				// entry; otherwise the default three-month range is loaded and the controls are
				// enabled again.
				if ("/commUserAppInfoQuery.do".equals(path)) {
					if (LoginUtil.handleLoginResponse(this, appServices, result)) {
						if (appServices.medAcct == null
								|| "".equals(appServices.medAcct)
								|| appServices.maskedCardNumber == null
								|| "".equals(appServices.maskedCardNumber)) {
							startActivity(new Intent(this,
									HNRegisteredEnterActivity.class));
						} else {
							setDateRange(1);
							requestRecords(startDate, endDate,
									this.pageNo);
							filterButton.setEnabled(true);
							periodGroup.setEnabled(true);
						}
					}
				}
			} catch (Exception e) {
				// A failure while handling either reply shows the empty view in place of the list.
				e.printStackTrace();
				this.emptyView.setVisibility(View.VISIBLE);
				this.recordList.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * A true return from handleResponse switches the footer to its retry text; a tap then requests
	 * the same pageNo again.
	 */
	private void handleRecordResponse(String result) {
		Map<String, Object> responseMap = JsonParser.parse(result);

		Map<String, String> headMap = (Map<String, String>) responseMap
				.get("head");
		String stat = (String) headMap.get("stat");
		String errMsg = (String) headMap.get("result");
		if (appServices.handleResponse(stat, errMsg, this)) {
			showLoadFailed();
		} else {
			// stat 01 removes the footer if there is one, or else shows the empty view. The body
			// still goes to showRecords afterwards, which can reverse these visibilities if it
			// finds rows.
			if ("01".equals(stat)) {
				if (this.recordList.getFooterViewsCount() > 0) {
					this.recordList.removeFooterView(this.loadMoreView);
				} else {
					this.emptyView.setVisibility(View.VISIBLE);
					this.recordList.setVisibility(View.GONE);
				}
			}
			Map<String, Object> bodyMap = (Map<String, Object>) responseMap
					.get("body");
			showRecords(bodyMap);

		}

	}

	private void showRecords(Map<String, Object> bodyMap) {
		String isNum = (String) bodyMap.get("isNum");
		List<Map<String, String>> list = (List<Map<String, String>>) bodyMap
				.get("List");
		// no list at all, or an empty first page, shows the empty view
		if (list != null && (1 != this.pageNo || list.size() != 0)) {
			// Page 1 replaces the shared list, and later pages append to it.
			if (1 == this.pageNo) {
				appServices.getRecordList().clear();
			}
			appServices.getRecordList().addAll((List) list);
			if ("true".equals(isNum)) {
				if (this.recordList.getFooterViewsCount() == 0) {
					this.recordList.addFooterView(this.loadMoreView);
				}
				// Example: after page 1 arrives with isNum "true", pageNo becomes 2, so the next
				// footer tap requests page 2.
				this.pageNo += 1;
			} else {
				if (this.recordList.getFooterViewsCount() > 0) {
					this.recordList.removeFooterView(this.loadMoreView);
				}
			}

			if (this.recordAdapter == null) {
				this.recordAdapter = new RegisteredRecordAdapter(this,
						appServices.getRecordList());
				this.recordList.setAdapter(this.recordAdapter);
			} else {
				this.recordAdapter.notifyDataSetChanged();
			}
			this.emptyView.setVisibility(View.GONE);
			this.recordList.setVisibility(View.VISIBLE);
			showLoadMore();
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
			this.recordList.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets endDate to today and startDate three months back for 1 or one year back for 2, both as
	 * yyyyMMdd, then resets pageNo to 1. Calendar field 2 is MONTH and 1 is YEAR. Any other
	 * argument leaves startDate equal to endDate.
	 */
	private void setDateRange(int paramInt) {
		this.calendar = Calendar.getInstance();
		this.endDate = this.dateFormat.format(this.calendar.getTime());
		switch (paramInt) {
		case 1:
			this.calendar.add(2, -3);
			break;
		case 2:
			this.calendar.add(1, -1);
		}
		this.startDate = this.dateFormat.format(this.calendar.getTime());
		this.pageNo = 1;
	}

	private void showLoading() {
		// Footer state while a further page is loading.
		this.loadMoreText.setText("正在加载...");
		this.loadMoreProgress.setVisibility(View.VISIBLE);
	}

	private void showLoadFailed() {
		// Footer state after a failed page; the footer click retries.
		this.loadMoreText.setText("加载失败，点击重试");
		this.loadMoreProgress.setVisibility(View.GONE);
	}

	private void showLoadMore() {
		// Default footer state, shown after each page that has rows.
		this.loadMoreText.setText("点击加载更多");
		this.loadMoreProgress.setVisibility(View.GONE);
	}
}
