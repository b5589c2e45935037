/*
 * Shows one appointment record, the entry of the shared appServices.getRecords() list at
 * selectedRecordIndex, and lets the user cancel it or refund it. onCreate runs initViews, loadData
 * and bindListeners in that order: loadData needs the views already found, and bindListeners needs
 * the leftButton that loadData's initHeadView creates. The confirm button opens a dialog whose
 * wording depends on appServices.bookingType. sendCancelRequest posts to
 * /cancleBjPreviewRecord.do, and the reply comes back through onSuccess. On stat "00", onSuccess
 * removes the record from the shared list and finishes with result R.id.Success, which
 * BJRSCListActivity checks in onActivityResult.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Details of one appointment record, from which it can be cancelled or refunded.
 */
public class BJRSCDetailActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = BJRSCListActivity.class.getSimpleName();

	private Map<String, Object> hospitalInfo;
	/**
	 * The shared map from the record list, read once in loadData and used later by
	 * sendCancelRequest for the visit fields.
	 */
	private Map<String, Object> record;

	private ActionBar actionBar;
	private Context context = this;
	private View headView;
	private Button leftButton;

	private TextView noTreatmentView;
	private TextView hospitalNameView;
	private TextView dateView;
	private TextView timeView;
	private TextView medicalIdView;
	private TextView patientView;
	private TextView departmentView;
	private TextView addressView;
	private TextView phoneView;
	private TextView priceView;
	private Button confirmButton;

	private TextView yuanLabel;
	
	private LinearLayout noTreatmentLayout;
	private LinearLayout priceLayout;
	private LinearLayout addressLayout;
	private LinearLayout phoneLayout;
	private TextView tipsView;

	/**
	 * Builds the custom action bar header and sets leftButton here, so it must run before
	 * bindListeners attaches a listener to that button.
	 */
	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		((TextView) headView.findViewById(R.id.tv_title))
				.setText(R.string.operator_detail);
	}

	private void showCancelDialog() {

		// Assumes the card list holds a map for currentCardKey; the value under bankCardNoEncrypt
		// is put into the refund prompt text.
		Map<String, Object> card = (Map<String, Object>) appServices.getCardList().get(
				appServices.currentCardKey);
		String bankCard = (String) card.get("bankCardNoEncrypt");

		// In refund mode the prompt includes the card value; any other bookingType gets the plain
		// cancel-appointment question.
		CharSequence message = appServices.bookingType == appServices.TYPE_REFUND ? "退号后，挂号费会退回到当前绑定的卡"
				+ bankCard + "中，是否退号？"
				: "请确认是否取消预约挂号？";

		Builder builder = new Builder(context);
		builder.setMessage(message);
		// The positive button is the "mistake" choice and the negative button carries the action
		// label; each listener is handed this activity.
		builder.setPositiveButton("点错了", new RscDetailDismissListener(this));
		builder.setNegativeButton(appServices.bookingType == appServices.TYPE_REFUND ? "退号"
				: "取消预约", new RscDetailRetryListener(this));
		builder.show();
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
			// Code -3 returns quietly without a dialog, unlike -2 and -1.
			return;
		}

		else if (0 == code) {
			// An empty body on success is ignored and the screen stays open.
			if (TextUtils.isEmpty(message)) {
				return;
			}
			try {
				Map<String, Object> response = JsonParser.parse(message);

				Map<String, Object> head = (Map<String, Object>) response
						.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");

				// When handleResponse returns true it has already dealt with this stat/result
				// pair, so nothing more is done here.
				if (appServices.handleResponse(stat, result, context)) {
					return;
				}

				// Only "00" counts as success: the record is removed from the shared list so the
				// list screen sees it gone, and setResult comes before finish so the caller
				// receives R.id.Success.
				if (stat.equals("00")) {
					appServices.getRecords().remove(
							appServices.selectedRecordIndex);
					setResult(R.id.Success);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		noTreatmentView = (TextView) findViewById(R.id.tv_no_treatment);
		hospitalNameView = (TextView) findViewById(R.id.tv_hosptial_name);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		medicalIdView = (TextView) findViewById(R.id.tv_medical_id);
		patientView = (TextView) findViewById(R.id.tv_patient);
		departmentView = (TextView) findViewById(R.id.tv_department);
		addressView = (TextView) findViewById(R.id.tv_addr);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		priceView = (TextView) findViewById(R.id.tv_price);
		yuanLabel = (TextView) findViewById(R.id.tv_yuan);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		confirmButton = (Button) findViewById(R.id.btn);
		
		priceLayout = (LinearLayout) findViewById(R.id.lyt_price);
		addressLayout = (LinearLayout) findViewById(R.id.lty_addr);
		phoneLayout = (LinearLayout) findViewById(R.id.lty_phone);
		noTreatmentLayout = (LinearLayout) findViewById(R.id.lyt_no_treatment);
	}

	@Override
	public void loadData() {

		initHeadView();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,
				new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// selectedRecordIndex is set by the list screen before it starts this activity, so it
		// points at the tapped record.
		record = (Map<String, Object>) appServices.getRecords().get(
				appServices.selectedRecordIndex);
		hospitalInfo = appServices.hospitalInfo;

		// Each empty field shows the same placeholder text instead of a blank.
		noTreatmentView.setText(TextUtils.isEmpty((String) record
				.get("visitNo")) ? "暂无" : (String) record.get("visitNo"));
		hospitalNameView.setText((String) hospitalInfo.get("hospitalName"));

		// Computed once and reused both on the date line and in the time row.
		String time = TextUtils.isEmpty((String) record.get("visitTime")) ? "暂无"
				: (String) record.get("visitTime");
		try {
			// The date line joins the converted visitDate with the time; if conversion throws
			// ParseException, the date view keeps its layout text.
			dateView.setText(DateUtils.compactToDashDate((String) record.get("visitDate"))+" "+time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// yuanLabel is hidden when visitTime is empty, and again below when refPrice is empty.
		if (TextUtils.isEmpty((String) record.get("visitTime"))) {
			yuanLabel.setVisibility(View.GONE);
		}
		timeView.setText(time);
		medicalIdView.setText(TextUtils.isEmpty((String) record.get("hosId")) ? "暂无"
				: (String) record.get("hosId"));
		patientView.setText(TextUtils.isEmpty((String) record.get("name")) ? "暂无"
				: (String) record.get("name"));
		departmentView.setText(TextUtils.isEmpty((String) record.get("office")) ? "暂无"
				: (String) record.get("office"));
		addressView.setText(TextUtils.isEmpty((String) record.get("log")) ? "暂无"
				: (String) record.get("log"));
		phoneView.setText(TextUtils.isEmpty((String) record.get("telNo")) ? "暂无"
				: (String) record.get("telNo"));
		priceView.setText(TextUtils.isEmpty((String) record.get("refPrice")) ? "暂无"
				: (String) record.get("refPrice"));
		// With no price, the label is hidden and the placeholder is drawn in black.
		if (TextUtils.isEmpty((String) record.get("refPrice"))) {
			yuanLabel.setVisibility(View.GONE);
			priceView.setTextColor(Color.BLACK);
		}

		// The price row is hidden in both branches. Refund mode also hides the phone and address
		// rows, and cancel mode hides the visit-number row and the tips.
		if (appServices.bookingType == appServices.TYPE_REFUND) {
			confirmButton.setText("退号");
			priceLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
		} else {
			priceLayout.setVisibility(View.GONE);
			noTreatmentLayout.setVisibility(View.GONE);
			tipsView.setVisibility(View.GONE);
			confirmButton.setText("取消预约");
		}

	}

	@Override
	public void bindListeners() {
		// Both buttons are sent to onClick, which tells them apart by view id.
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * Builds the cancel request from the user credentials, the current hospital and card, and this
	 * record's visitDate, visitTime and rowId. The record's ntradeList is sent as otradeList, and
	 * type is bookingType as text.
	 */
	protected void sendCancelRequest() {
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();

		reqParams.add(new BasicNameValuePair("txnId", "1PRE020302"));
		reqParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		reqParams.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		// Concatenating with "" turns a null csp into the text "null" rather than a null
		// parameter.
		reqParams.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")
				+ ""));
		reqParams.add(new BasicNameValuePair("hospitalId", (String) ((Map) appServices
				.getHospitalList().get(appServices.currentHospitalKey))
				.get("hospitalId")));
		reqParams.add(new BasicNameValuePair("cardNo", (String) ((Map) appServices
				.getCardList().get(appServices.currentCardKey))
				.get("bankCardNo")));
		reqParams.add(new BasicNameValuePair("visitDate", (String) record.get("visitDate")));
		reqParams.add(new BasicNameValuePair("visitTime", (String) record.get("visitTime")));
		reqParams.add(new BasicNameValuePair("rowId", (String) record.get("rowId")));
		reqParams.add(new BasicNameValuePair("otradeList", (String) record
				.get("ntradeList")));
		reqParams.add(new BasicNameValuePair("type",
				appServices.bookingType + ""));

		// The reply is delivered to this activity's onSuccess, because this is passed as the
		// callback.
		sendRequestWithCallback(reqParams, this, context,
				"/cancleBjPreviewRecord.do", 1);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view falls through with no action.
		switch (v.getId()) {
		case R.id.btn:
			showCancelDialog();
			break;
		case R.id.btn_left:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_rsc_detail);

		initViews();
		loadData();
		bindListeners();
	}
}
