/*
 * Lists a user's past booking records for the date range passed in the intent, and lets the user
 * cancel one. loadData sends the history query. onSuccess parses the JSON reply and, by URL,
 * either fills the shared record list through showRecords or removes the cancelled row. The
 * adapter's cancel callback reaches onCancel, which stores the row in selectedIndex and sends the
 * cancel request, so removeRecord later deletes that stored position. Hospital, card and session
 * values all come from the shared appServices state set on earlier screens.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.RegisteredRecordAdapter;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.RegisteredRecordCancelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JSRecordListActivity extends BaseActivity implements
		RegisteredRecordCancelListener {
	private static final String TAG = JSRecordListActivity.class
			.getSimpleName();
	private Context context = this;

	private ActionBar actionBar;
	private View headView;

	private TextView titleView;
	private Button backButton;

	private ListView recordList;

	private TextView noDataView;

	private RegisteredRecordAdapter recordAdapter;

	// 取消操作选中的记录位置
	private int selectedIndex;

	private String startDate;
	private String endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_list);
		// initViews must run first: loadData writes into titleView and hands headView to the
		// action bar, and bindListeners needs backButton.
		initViews();
		loadData();
		bindListeners();

	}

	@Override
	public void initViews() {

		recordList = (ListView) findViewById(R.id.lv_record);
		noDataView = (TextView) findViewById(R.id.tv_no_data);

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
		titleView.setText("操作信息");

		// getStringExtra yields null when an extra is missing, and that null goes into the query
		// as is.
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		queryRecords();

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

	/**
	 * The reply's "records" replace the contents of the shared record list, because the adapter is
	 * built over that same list and cancelRecord reads reserveCode from it by position. The
	 * adapter is created on the first non-empty result, and later results only notify it; for
	 * example, a refill from 3 rows to 5 redraws five rows. An empty result shows the no-data text
	 * and hides the list.
	 */
	private void showRecords(Map<String, Object> body) {
		// 查询成功，显示记录
		List<Map<String, Object>> records = (List<Map<String, Object>>) body
				.get("records");
		appServices.getRecordList().clear();
		appServices.getRecordList().addAll(records);

		// 如果存在记录则展示，没有记录则显示暂无数据
		if (appServices.getRecordList().size() != 0) {

			if (recordAdapter == null) {
				recordAdapter = new RegisteredRecordAdapter(context,
						appServices.getRecordList());
				recordList.setAdapter(recordAdapter);
			} else {
				recordAdapter.notifyDataSetChanged();
			}

		} else {
			noDataView.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
		}
	}

	// 取消预约记录
	private void cancelRecord(int index) {
		// reserveCode is looked up by index in the shared record list, and the card number comes
		// from the card list at cardIndex, so both lists must still match what the user saw.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010203"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp",
				appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) (appServices.getHospitalList())
				.get(appServices.hospitalIndex).get("hospitalId")));

		params.add(new BasicNameValuePair("reserveCode", (String) (appServices.getRecordList()).get(index).get("reserveCode")));
		params.add(new BasicNameValuePair("cardNo", (String) (appServices.getCardList()).get(appServices.cardIndex)
				.get("bankCardNo")));

		sendRequestWithCallback(params, this, context,
				"/canclePreviewRecord.do", 1);
	}

	// 查询操作信息
	private void queryRecords() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010204"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp",
				appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) (appServices.getHospitalList())
				.get(appServices.hospitalIndex).get("hospitalId")));
		params.add(new BasicNameValuePair("customerId", appServices.customerId));
		params.add(new BasicNameValuePair("cardNo", (String) (appServices.getCardList()).get(appServices.cardIndex)
				.get("bankCardNo")));
		// The dates go out under the keys "stratDt" and "endDt", spelled exactly as here.
		params.add(new BasicNameValuePair("stratDt", startDate));
		params.add(new BasicNameValuePair("endDt", endDate));
		// 发起请求
		sendRequestWithCallback(params, this, context, "/getHisRecords.do", 1);
	}

	/**
	 * Removes the position saved in onCancel and redraws the list. It relies on recordAdapter
	 * having been created by showRecords.
	 */
	private void removeRecord() {
		(appServices.getRecordList()).remove(selectedIndex);
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Integer stat, String url, String result) {
		super.onSuccess(stat, url, result);
		// Negative stat values come from the base request layer: -2 shows the timeout alert, -1
		// the data-error alert, and -3 is ignored. Only 0 leads on to parsing the reply.
		if (-2 == stat) {
			DialogUtils.showAlert(context, this.getResources().getString(
					R.string.exception_net_timeout));
			return;
		} else if (-1 == stat) {
			DialogUtils.showAlert(context,
					this.getResources().getString(R.string.exception_data));
		} else if (-3 == stat) {
			return;
		} else if (stat == 0) {
			if (!TextUtils.isEmpty(result)) {
				try {
					Map<String, Object> info = JsonParser.parse(result);
					Map<String, String> head = (Map<String, String>) info
							.get("head");
					String retStat = head.get("stat");
					String msg = head.get("result");
					// The body is acted on only when handleRefreshResponse returns false; a true
					// result leaves the screen unchanged.
					boolean flag = appServices.handleRefreshResponse(retStat, msg,
							context);
					if (!flag) {
						if ("/getHisRecords.do".equals(url)) {
							// A head stat of "01" on the history query means there are no records,
							// so the empty text shows instead of the list.
							if("01".equals(retStat)){
								noDataView.setVisibility(View.VISIBLE);
								recordList.setVisibility(View.GONE);
							}else{
								Map<String, Object> body = (Map<String, Object>) info
										.get("body");
								showRecords(body);
							}
						} else if ("/canclePreviewRecord.do".equals(url)) {
							removeRecord();
						}
					}
				} catch (Exception e) {
					// Any parse or cast failure, including a reply without "head", lands here and
					// switches to the no-data view, even for a cancel reply.
					e.printStackTrace();
					noDataView.setVisibility(View.VISIBLE);
					recordList.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onCancel(int position) {
		// The position is stored before the request is sent, so the success branch for the cancel
		// URL knows which row to drop.
		selectedIndex = position;
		cancelRecord(position);
	}

}
