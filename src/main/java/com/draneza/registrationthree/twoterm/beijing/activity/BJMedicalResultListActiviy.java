/*
 * Shows the medical result records for one hospital and card over a date range, and opens the
 * detail screen for a tapped record. onCreate calls initViews, loadData and bindListeners in that
 * order. loadData reads the "startDate" and "endDate" intent extras and calls loadRecords, which
 * posts to "/getHosResultRecords.do" with this activity as the callback. onSuccess turns the reply
 * into either a dialog, the no-data text, or a list. That list is the body's records copied into
 * appServices' shared record list and shown through ReportAdapter; a tap saves its position in
 * appServices.selectedRecordIndex.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.twoterm.beijing.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BJMedicalResultListActiviy extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String logTag = BindCardActivity.class
			.getSimpleName();
	private Context context = this;

	private ListView listView;
	private TextView noDataView;

	private View headView;
	private ActionBar actionBar;
	private Button backButton;
	private TextView titleView;

	/**
	 * Both dates are set from intent extras in loadData just before loadRecords reads them;
	 * getStringExtra gives null when an extra is absent, and that null is then sent as is.
	 */
	private String startDate;
	private String endDate;

	/**
	 * Hospital and card are looked up by appServices.selectedHospital and selectedCard, so
	 * both must be set before this screen opens. startDay and endDay are sent exactly as the
	 * intent extras were given.
	 */
	private void loadRecords() {
		List<NameValuePair> dataList = new ArrayList<NameValuePair>();
		dataList.add(new BasicNameValuePair("txnId", "1PRE020401"));
		dataList.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		dataList.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		// Concatenating with "" turns a missing "csp" value into the text "null" instead of a null
		// parameter value.
		dataList.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		// The hospital is found by position: entry appServices.hospitalIndex of getHospitalList(),
		// cast to a Map, so the index must lie within that list.
		dataList.add(new BasicNameValuePair("hospitalId",
				(String) ((Map) appServices.getHospitalList().get(
						appServices.hospitalIndex))
						.get("hospitalId")));
		// The card number is the "bankCardNo" value of the card list entry at
		// appServices.cardIndex, so that index must also be in range.
		dataList.add(new BasicNameValuePair("cardNo",
				(String) ((Map) appServices.getCardList().get(
						appServices.cardIndex)).get("bankCardNo")));

		dataList.add(new BasicNameValuePair("startDay", startDate));
		dataList.add(new BasicNameValuePair("endDay", endDate));

		// This activity is passed as the callback object; the reply codes are handled in onSuccess
		// below.
		this.sendRequestWithCallback(dataList, this, this.context,
				"/getHosResultRecords.do", 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer code, String msg, String result) {
		// The base handler runs first; the checks below only decide what this screen shows.
		super.onSuccess(code, msg, result);

		// 网络异常
		if (-2 == code) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
			return;
		}
		// 数据异常
		if (-1 == code) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));

			return;
		}
		// 未登录
		if (-3 == code) {
			return;
		}

		// 操作成功
		if (0 == code) {
			if (!TextUtils.isEmpty(result)) {
				try {
					// The reply is expected to hold a "head" map with "stat" and "result" strings
					// and a "body" map with a "list" of records.
					Map<String, Object> resultMap = JsonParser.parse(result);
					Map<String, String> headMap = (Map<String, String>) resultMap
							.get("head");

					String stat = headMap.get("stat");
					String msgCode = headMap.get("result");

					// 消息类code
					if ("99".equals(stat)) {
						DialogUtils.showMessageFinish(context, msgCode);
						return;
					}

					// 已由统一错误处理提示的
					if (appServices.handleResponse(stat, msgCode, context)) {
						return;
					}

					// Stat "01" shows the no-data text but does not return, so the body is still
					// read below and a non-empty list would still be set on the list view.
					if ("01".equals(stat)) {
						listView.setVisibility(View.GONE);
						noDataView.setVisibility(View.VISIBLE);
					}
					Map<String, Object> bodyMap = (Map<String, Object>) resultMap
							.get("body");
					List<Map<String, String>> list = (List<Map<String, String>>) bodyMap
							.get("list");

					// With no records, the shared record list keeps its previous contents; only
					// the views are switched.
					if (null == list || 0 == list.size()) {

						listView.setVisibility(View.GONE);
						noDataView.setVisibility(View.VISIBLE);
						return;
					}

					// 设置session
					appServices.getRecordList().clear();
					appServices.getRecordList().addAll((List) list);
					ReportAdapter adapter = new ReportAdapter(context,
							appServices.getRecordList());
					listView.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_record);
		noDataView = (TextView) findViewById(R.id.tv_no_data);

		// The header is inflated on its own rather than taken from the content layout; loadData
		// installs it as the action bar's custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);

		this.backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

	}

	@Override
	public void loadData() {
		// 去掉home按钮
		actionBar = getSupportActionBar();
		View offview = headView;
		// The custom header fills the whole bar, and DISPLAY_SHOW_CUSTOM as the only option hides
		// the home button and default title.
		actionBar.setCustomView(offview, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		titleView.setText("诊疗结果");

		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		this.loadRecords();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new MedicalResultListBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_registered_list_2);
		// initViews must run first, because loadData uses headView and titleView and bindListeners
		// uses listView and backButton.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes appServices' record list because the adapter shows that list
		// directly.
		appServices.selectedRecordIndex = position;
		Intent intent = new Intent(context, BJMedicalResultDetailActivity.class);
		this.startActivity(intent);
	}

}
