/*
 * Lists the transactions of one card from the session list, loading them page by page from
 * /hnTransList.do. loadData either starts authorization when no access token is held or reads the
 * card selected by stateCode, sets a three month date range and requests page 1. onSuccess routes
 * transaction replies to handleTransResponse and login replies to card selection. showTransList
 * appends each page to the app services' slot list that backs the adapter and advances page while
 * the server reports more. The radio group, the filter screen's result and the footer's load more
 * click all send new requests built from the stored dates, page and transType.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDealDetailActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDealRecordFilterAcitivity;
import com.draneza.registrationthree.twoterm.hunan.adapter.DealRecordAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HNDealRecordListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {
	private static final String TAG = HNDealRecordListActivity.class
			.getSimpleName();
	private TextView cardText;
	private RadioGroup timeGroup;
	private ListView listView;
	private Map<String, Object> cardInfo;
	private SimpleDateFormat dateFormat;
	private Calendar calendar;
	private String startDate;
	private String endDate;
	/**
	 * Next page to request, starting at 1; showTransList increments it after each page that
	 * reports more data.
	 */
	private int page;
	private View footerView;
	private TextView footerText;
	private View headView;
	private ProgressBar footerProgress;
	private TextView noDataText;
	private DealRecordAdapter adapter;
	private static final int REQUEST_FILTER = 500;
	private RelativeLayout moreLayout;
	private LinearLayout cardLayout;
	private ActionBar actionBar;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private Context context = this;

	/**
	 * Sent as transType with every request; onCheckedChanged sets "3" for the month button and "4"
	 * for the year button.
	 */
	private String transType = "3";
	/**
	 * Passed to LoginUtil.startAuthorize in loadData when no access token is present.
	 */
	private Handler loginHandler = new DealRecordHandler(this);

	/**
	 * Parses the reply into head and body maps. When the app services' handleRefreshResponse
	 * returns true for the head's stat and result, the footer switches to the retry text and the
	 * body is not read.
	 */
	private void handleTransResponse(String responseBody) {
		Map bodyMap = JsonParser.parse(responseBody);
		Map headMap = (Map) bodyMap.get("head");
		String state = (String) headMap.get("stat");
		String msg = (String) headMap.get("result");

		if (this.appServices.handleRefreshResponse(state, msg, this)) {
			showLoadFailed();
		} else {
			// For state "01", an attached footer is removed so no further loads are offered; with
			// no footer, the list and card header give way to the no data text. The body is still
			// handed to showTransList afterwards.
			if ("01".equals(state)) {
				if (this.listView.getFooterViewsCount() > 0)
					this.listView.removeFooterView(this.footerView);
				else {
					this.listView.setVisibility(View.GONE);
					this.noDataText.setVisibility(View.VISIBLE);
					this.cardLayout.setVisibility(View.GONE);
				}
			}
			Map dataMap = (Map) bodyMap.get("body");
			showTransList(dataMap);
		}
	}

	/**
	 * Builds the form for one page: account number as userId, the getHospitalId value as
	 * accessToken, csp and hospitalId from hospitalInfo, the card's bankCardNo, the date range,
	 * page and transType.
	 */
	private void requestTrans(String startDate, String endDate, int page) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("txnId", "1PRE030110"));
		params.add(new BasicNameValuePair("userId", this.appServices
				.getAccountNo()));
		params.add(new BasicNameValuePair("accessToken", this.appServices
				.getHospitalId()));
		// The csp value is joined to an empty string, so a missing entry is sent as the text null.
		params.add(new BasicNameValuePair("csp", this.appServices.hospitalInfo
				.get("csp") + ""));
		params.add(new BasicNameValuePair("cardNo", (String) this.cardInfo
				.get("bankCardNo")));
		params.add(new BasicNameValuePair("hospitalId",
				(String) this.appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("startDt", startDate));
		params.add(new BasicNameValuePair("endDt", endDate));
		params.add(new BasicNameValuePair("currPage", page + ""));
		params.add(new BasicNameValuePair("transType", this.transType));

		// the first page is requested with 1, later pages with 0
		sendRequestWithCallback(params, this, this, "/hnTransList.do",
				page == 1 ? 1 : 0);
	}

	/**
	 * An empty or missing list on page 1 switches to the no data view. Otherwise page 1 clears the
	 * shared slot list first and later pages append to it, while the adapter, created once over
	 * that same list, is only notified of changes.
	 */
	private void showTransList(Map<String, Object> dataMap) {
		String nums = (String) dataMap.get("isNum");
		List list = (List) dataMap.get("List");

		if (((list == null) || (list.size() == 0)) && (1 == this.page)) {
			this.listView.setVisibility(View.GONE);
			this.noDataText.setVisibility(View.VISIBLE);
			this.cardLayout.setVisibility(View.GONE);
		} else {
			if (1 == this.page) {
				this.appServices.getSlotList().clear();
			}
			// On a later page a missing list reaches addAll and throws; onSuccess catches and
			// prints the exception.
			this.appServices.getSlotList().addAll(list);

			// "isNum" tells whether more pages are available
			if ("true".equals(nums)) {
				if (this.listView.getFooterViewsCount() == 0)
					this.listView.addFooterView(this.footerView);
				this.page++;
			} else if (this.listView.getFooterViewsCount() > 0) {
				this.listView.removeFooterView(this.footerView);
			}
			if (this.adapter == null) {
				this.adapter = new DealRecordAdapter(this,
						this.appServices.getSlotList());
				this.listView.setAdapter(this.adapter);
			} else {
				this.adapter.notifyDataSetChanged();
			}
			showLoadMore();
		}
	}

	/**
	 * endDate is today in yyyyMMdd; type 1 moves the calendar back three months (field 2 is
	 * Calendar.MONTH) before startDate is taken, and any other type gives a range of today only.
	 * Requires dateFormat to be set, which both callers do just before.
	 */
	private void initDateRange(int type) {
		this.calendar = Calendar.getInstance();
		this.endDate = this.dateFormat.format(this.calendar.getTime());

		switch (type) {
		case 1:
			this.calendar.add(2, -3);
			break;
		default:
			break;
		}
		this.startDate = this.dateFormat.format(this.calendar.getTime());
		this.page = 1;
	}

	/**
	 * The footer has three states: loading while a request runs, retry after a refused reply, and
	 * load more once a page is shown.
	 */
	private void showLoading() {
		this.footerText.setText("正在加载...");
		this.footerProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Tapping the footer sends the same stored page again, which is how the retry text works.
	 */
	private void showLoadFailed() {
		this.footerText.setText("加载失败，点击重试");
		this.footerProgress.setVisibility(View.GONE);
	}

	private void showLoadMore() {
		this.footerText.setText("点击加载更多");
		this.footerProgress.setVisibility(View.GONE);
	}

	/**
	 * State codes from the base request: -2 shows the network timeout alert, -1 the data error
	 * alert, -3 is ignored, and 0 with a non-empty body is dispatched by uri. Any exception while
	 * handling is printed and otherwise dropped.
	 */
	@Override
	public void onSuccess(Integer state, String uri, String body) {
		super.onSuccess(state, uri, body);

		if (-2 == state.intValue()) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == state.intValue()) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == state.intValue()) {
		} else if ((state.intValue() == 0) && (!TextUtils.isEmpty(body)))
			try {
				if ("/hnTransList.do".equals(uri)) {
					handleTransResponse(body);
				}
				// After login, the number of session cards decides the path: exactly one is
				// selected directly with stateCode 0, its records load and the filter button and
				// time group are enabled again; none prompts for binding a card; more than one
				// opens HNDealRecordActivity from the activity package to choose.
				if (("/commUserAppInfoQuery.do".equals(uri))
						&& (LoginUtil.handleLoginResponse(this,
								this.appServices, body)))
					if (1 == this.appServices.getSessionList().size()) {
						this.appServices.stateCode = 0;
						this.dateFormat = new SimpleDateFormat("yyyyMMdd");
						this.cardInfo = ((Map) this.appServices
								.getSessionList().get(0));
						this.cardText.setText((String) this.cardInfo
								.get("bankCardNoEncrypt"));
						this.noDataText.setText("查询卡号："
								+ (String) this.cardInfo.get("bankCardNoEncrypt")
								+ "\n暂无交易信息");
						initDateRange(1);
						requestTrans(this.startDate, this.endDate, this.page);

						this.rightButton.setEnabled(true);
						this.timeGroup.setEnabled(true);
					} else if (this.appServices.getSessionList().size() == 0) {
						LoginUtil.promptBindCardIfMissing(this);
					} else
						startActivity(new Intent(
								this,
								com.draneza.registrationthree.twoterm.hunan.activity.HNDealRecordActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Footer and header are inflated on their own: the footer is attached to the list only while
	 * more pages exist, and the header becomes the action bar's custom view in loadData.
	 */
	@Override
	public void initViews() {
		this.cardText = (TextView) findViewById(R.id.tv_card);
		this.timeGroup = ((RadioGroup) findViewById(R.id.rg));
		this.listView = ((ListView) findViewById(R.id.lv));
		this.noDataText = ((TextView) findViewById(R.id.tv_no_data));
		this.cardLayout = ((LinearLayout) findViewById(R.id.lyt_card));

		this.footerView = View.inflate(this, R.layout.view_btn_more, null);
		this.moreLayout = ((RelativeLayout) this.footerView
				.findViewById(R.id.lyt_btn_more));
		this.footerText = ((TextView) this.footerView
				.findViewById(R.id.tv_btn_more));
		this.footerProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.pb_btn_more));

		this.headView = View.inflate(this.context, R.layout.view_head_default,
				null);
		this.leftButton = ((Button) this.headView.findViewById(R.id.btn_left));
		this.titleText = ((TextView) this.headView.findViewById(R.id.tv_title));
		this.rightButton = ((Button) this.headView
				.findViewById(R.id.btn_right));
	}

	@Override
	public void loadData() {
		this.actionBar = getSupportActionBar();
		// -1, -1 and 17 are MATCH_PARENT width and height with Gravity.CENTER, and display option
		// 16 is DISPLAY_SHOW_CUSTOM, so only the custom header shows.
		this.actionBar.setCustomView(this.headView,
				new ActionBar.LayoutParams(-1, -1, 17));

		this.actionBar.setDisplayOptions(16);

		this.titleText.setText("交易记录");
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setText("筛选");

		// without a token the user has to log in before records can be loaded
		if ((this.appServices.getHospitalId() == null)
				|| ("".equals(this.appServices.getHospitalId()))) {
			this.rightButton.setEnabled(false);
			this.timeGroup.setEnabled(false);
			LoginUtil.startAuthorize(this, this.appServices, this.loginHandler);
		} else {
			// stateCode, set by the card chooser or after login, indexes the session list and must
			// be in range or get throws.
			this.cardText
					.setText((String) ((Map) this.appServices.getSessionList()
							.get(this.appServices.stateCode))
							.get("bankCardNoEncrypt"));
			this.noDataText
					.setText("查询卡号："
							+ (String) ((Map) this.appServices.getSessionList()
									.get(this.appServices.stateCode))
									.get("bankCardNoEncrypt") + "\n暂无交易信息");
			this.dateFormat = new SimpleDateFormat("yyyyMMdd");
			this.cardInfo = ((Map) this.appServices.getSessionList().get(
					this.appServices.stateCode));
			initDateRange(1);
			requestTrans(this.startDate, this.endDate, this.page);
		}
	}

	@Override
	public void bindListeners() {
		this.timeGroup.setOnCheckedChangeListener(this);
		this.listView.setOnItemClickListener(this);
		this.moreLayout.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		this.leftButton.setOnClickListener(new DealRecordBackListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled filter leaves the current list untouched. The request code is not checked.
		if (resultCode == RESULT_OK) {
			// The filter screen returns its dates as extras; visibility is restored because an
			// earlier empty result may have hidden the list.
			this.startDate = data.getStringExtra("startDate");
			this.endDate = data.getStringExtra("endDate");
			this.page = 1;
			requestTrans(this.startDate, this.endDate, this.page);

			this.listView.setVisibility(View.VISIBLE);
			this.noDataText.setVisibility(View.GONE);
			this.cardLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Month and year change only transType and restart at page 1 with the same dates; before a
		// card is known, while login is still running, no request is sent and the views are left
		// as they are.
		switch (checkedId) {
		case R.id.rb_month:
			this.transType = "3";
			this.page = 1;
			if (this.cardInfo != null)
				requestTrans(this.startDate, this.endDate, this.page);
			break;
		case R.id.rb_year:
			this.transType = "4";
			this.page = 1;
			if (this.cardInfo != null)
				requestTrans(this.startDate, this.endDate, this.page);
			break;
		default:
			break;
		}
		if (this.cardInfo != null) {
			this.listView.setVisibility(View.VISIBLE);
			this.noDataText.setVisibility(View.GONE);
			this.cardLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Load more requests the stored page, which showTransList has already advanced. The filter
		// button opens the filter screen with "HNDealRecordActivity" as where and request code
		// 500, whose result onActivityResult handles.
		switch (v.getId()) {
		case R.id.lyt_btn_more:
			requestTrans(this.startDate, this.endDate, this.page);
			showLoading();
			break;
		case R.id.btn_right:
			Intent intent = new Intent(this, HNDealRecordFilterAcitivity.class);
			intent.putExtra(
					"where",
					com.draneza.registrationthree.twoterm.hunan.activity.HNDealRecordActivity.class
							.getSimpleName());
			startActivityForResult(intent, 500);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_deal_record);

		// initViews must run first because loadData uses the header, time group and list, and
		// listeners are bound only once all views exist.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail screen receives the whole slot list and the tapped index through the app
		// services; pageSize gets the same index as dealPosition.
		this.appServices.dealList = this.appServices.getSlotList(); this.appServices.pageSize = this.appServices.dealPosition = position;
		startActivity(new Intent(this, HNDealDetailActivity.class));
	}
}
