/*
 * Lists the user's appointment records for the current hospital and card and lets one be cancelled
 * or refunded, from this screen or from BJRSCDetailActivity. The records live in
 * appServices.getRecords(), a shared list that the detail screen also reads and edits through
 * selectedRecordIndex. loadData sends /getBjPreviewRecords.do, and onSuccess dispatches the reply
 * to onRecordsResult or onCancelResult by comparing statusCode with the request paths. A cancel
 * can start from the adapter callback onCancel, which stores the index and shows the dialog, or
 * from a tapped item, which opens the detail screen with REQUEST_CANCEL. After a successful cancel
 * the list is refreshed, and the empty view replaces it once no records remain.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.AlertDialog.Builder;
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
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.adapter.AppointmentAdapter;
import com.draneza.registrationthree.twoterm.beijing.adapter.AppointmentCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the user's appointment records; a record can be cancelled or refunded.
 */
public class BJRSCListActivity extends BaseActivity implements
		OnItemClickListener, AppointmentCallback {

	private static final String TAG = BJRSCListActivity.class.getSimpleName();

	/**
	 * Request code for the detail screen; onActivityResult acts only when the result comes back
	 * with this value.
	 */
	private static final int REQUEST_CANCEL = 0x1f4;

	private ActionBar actionBar;
	private Context context = this;
	private View headView;
	private Button leftButton;

	private ListView listView;
	/**
	 * Null until a non-empty record list arrives in onRecordsResult; onResume checks for null
	 * before refreshing.
	 */
	private AppointmentAdapter adapter;
	private TextView emptyView;

	/**
	 * Handles the cancel reply: on "00" the selected record is removed and the adapter redrawn,
	 * then a dialog (refund) or a toast (cancel) confirms it.
	 */
	private void onCancelResult(String stat, String result, String message) {
		if (appServices.handleResponse(stat, result, context)) {
			return;
		}
		if (stat.equals("00")) {
			appServices.getRecords().remove(appServices.selectedRecordIndex);
			adapter.notifyDataSetChanged();
			if (appServices.bookingType == appServices.TYPE_REFUND) {
				DialogUtils.showMessageDialog(context, "退号成功！", "退号费用将在三个工作日内返回至您支付费用的银行卡内");
			}else{
				Toast.makeText(context, "取消预约成功", 0).show();
			}
		}
		// Runs whatever the stat is, so the empty view appears as soon as the shared list has no
		// records.
		if(appServices.getRecords().size() == 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses handleRefreshResponse for the list load, where the cancel path uses handleResponse.
	 */
	private void onRecordsResult(String stat, String result,
			Map<String, Object> response) {
		if(appServices.handleRefreshResponse(stat, result, context)){
			return;
		}
		// "01" shows the empty view but does not return, so the body list is still read below; if
		// it is absent, the exception is caught in onSuccess.
		if ("01".equals(stat)) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		List<Map<String, Object>> records = (List<Map<String, Object>>) ((Map<String, Object>) response
				.get("body")).get("list");
		
		// Clearing and refilling keeps the list object returned by getRecords and replaces its
		// contents, so selectedRecordIndex later indexes these new records.
		appServices.getRecords().clear();
		appServices.getRecords().addAll(records);
		
		if(appServices.getRecords().size() == 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		
		// A new adapter is made over the shared list, so positions in the ListView match indexes
		// in getRecords().
		adapter = new AppointmentAdapter(context, appServices.getRecords());
		listView.setAdapter(adapter);
	}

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

				// statusCode is compared with the same paths passed to sendRequestWithCallback,
				// which sends each reply to its handler.
				if ("/cancleBjPreviewRecord.do".equals(statusCode)) {
					onCancelResult(stat, result, stat);
				}
				if ("/getBjPreviewRecords.do".equals(statusCode)) {
					onRecordsResult(stat, result, response);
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
	}

	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		((TextView) headView.findViewById(R.id.tv_title))
				.setText((String) appServices.hospitalInfo
						.get("hospitalName"));
	}

	/**
	 * Same prompt logic as the detail screen: the refund wording includes the bound card's
	 * bankCardNoEncrypt value, and the buttons get this activity.
	 */
	private void showCancelDialog() {
		Map<String, Object> card = (Map<String, Object>) appServices.getCardList().get(
				appServices.currentCardKey);
		String bankCard = (String) card.get("bankCardNoEncrypt");

		CharSequence message = appServices.bookingType == appServices.TYPE_REFUND ? "退号后，挂号费会退回到当前绑定的卡"
				+ bankCard + "中，是否退号？"
				: "请确认是否取消预约挂号？";

		Builder builder = new Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("点错了", new RscListCancelListener(this));
		builder.setNegativeButton(appServices.bookingType == appServices.TYPE_REFUND ? "退号"
				: "取消预约", new RscListRetryListener(this));
		builder.show();
	}

	/**
	 * Requests the record list; the trailing argument 1 is passed through to
	 * sendRequestWithCallback as it stands.
	 */
	private void loadRecords() {
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();

		// Only bookingType 0 or 1 adds a type parameter; for example bookingType 2 sends no type
		// at all.
		switch (appServices.bookingType) {
		case 0:
			reqParams.add(new BasicNameValuePair("type", "0"));
			break;
		case 1:
			reqParams.add(new BasicNameValuePair("type", "1"));
			break;
		default:
			break;
		}

		reqParams.add(new BasicNameValuePair("txnId", "1PRE020301"));
		reqParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		reqParams.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		// csp here comes from hospitalInfo; sendCancelRequest below uses appServices.getCsp()
		// instead.
		reqParams.add(new BasicNameValuePair("csp", appServices
				.hospitalInfo.get("csp")
				+ ""));
		reqParams
				.add(new BasicNameValuePair("hospitalId", (String) ((Map) appServices
						.getHospitalList().get(
								appServices.currentHospitalKey))
						.get("hospitalId")));
		reqParams
				.add(new BasicNameValuePair("cardNo", (String) ((Map) appServices
						.getCardList()
						.get(appServices.currentCardKey))
						.get("bankCardNo")));

		sendRequestWithCallback(reqParams, this, context,
				"/getBjPreviewRecords.do", 1);
	}

	@Override
	public void loadData() {
		initHeadView();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,
				new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// The header is set up before the request goes out, so the title shows the hospital name
		// while the list loads.
		loadRecords();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new RscListBackListener(this));
	}

	@Override
	public void onCancel(int index) {
		appServices.selectedRecordIndex = index;

		showCancelDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_rsc_list);

		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes the shared record list, which the adapter was built on, so the detail
		// screen reads the tapped record.
		appServices.selectedRecordIndex = position;
		startActivityForResult(new Intent(context, BJRSCDetailActivity.class),
				REQUEST_CANCEL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CANCEL == requestCode) {
			
			if (R.id.Success == resultCode) {
				adapter.notifyDataSetChanged();
				if (appServices.bookingType == appServices.TYPE_REFUND) {
					DialogUtils.showTitledWithListener(context,
							"退号成功！", "退号费用将在三个工作日内返回至您支付费用的银行卡内",
							new RscListDismissListener(this));
				}else {
					Toast.makeText(context, "取消预约成功", 0).show();
				}
			}
			
			// Checked for any result code of this request, including a plain back press.
			if(appServices.getRecords().size() == 0){
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads every visit field from the shared list at selectedRecordIndex, so onCancel must have
	 * set that index first.
	 */
	protected void sendCancelRequest() {

		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();

		reqParams.add(new BasicNameValuePair("txnId", "1PRE020302"));
		reqParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		reqParams.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		reqParams.add(new BasicNameValuePair("csp", appServices
				.getCsp()));
		reqParams.add(new BasicNameValuePair("hospitalId", (String) ((Map) appServices
				.getHospitalList().get(appServices.currentHospitalKey))
				.get("hospitalId")));
		reqParams.add(new BasicNameValuePair("cardNo", (String) ((Map) appServices
				.getCardList().get(appServices.currentCardKey))
				.get("bankCardNo")));
		reqParams
				.add(new BasicNameValuePair("visitDate", (String) ((Map) appServices
						.getRecords()
						.get(appServices.selectedRecordIndex))
						.get("visitDate")));
		reqParams
				.add(new BasicNameValuePair("visitTime", (String) ((Map) appServices
						.getRecords()
						.get(appServices.selectedRecordIndex))
						.get("visitTime")));
		reqParams.add(new BasicNameValuePair("rowId", (String) ((Map) appServices
				.getRecords().get(appServices.selectedRecordIndex))
				.get("rowId")));
		reqParams.add(new BasicNameValuePair("otradeList", (String) ((Map) appServices
				.getRecords().get(appServices.selectedRecordIndex))
				.get("ntradeList")));
		reqParams.add(new BasicNameValuePair("type",
				appServices.bookingType + ""));

		sendRequestWithCallback(reqParams, this, context,
				"/cancleBjPreviewRecord.do", 1);
	}
}
