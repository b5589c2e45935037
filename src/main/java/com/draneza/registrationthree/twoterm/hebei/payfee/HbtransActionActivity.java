/*
 * Confirms a payment before it is made. loadData shows the patient name from the extras and the
 * encrypted card number and phone from appServices, then calls requestPayVerify with the payKey
 * that HbpayActivity stored. When the reply passes handleResponse, onSuccess reveals the
 * confirmation layout and fills the fee fields from the body. The pay button is given
 * TransNextListener, and the back button TransCloseListener.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 交易确认
 */
public class HbtransActionActivity extends BaseActivity{

	private ActionBar actionBar;
	private View headView;
	private Button leftButton;

	private TextView titleView;
	TextView feeView; // 交易金额
	private TextView hospitalNameView;
	private TextView departmentNameView;
	private TextView chargeTypeView;
	private TextView appointmentNoView;
	private TextView visitDateView;
	private TextView visitDoctorView;
	private TextView bankCardView;
	private TextView registerFeeView;
	private TextView checkFeeView;
	private TextView selfPayView;
	private TextView insuranceFeeView;
	private TextView insuranceCoverageView;
	private TextView phoneView;
	TextView orderIdView;
	private Button payButton;
	private LinearLayout confirmLayout;

	private Context context = this;

	@Override
	public void initViews() {
		// 生成头部View
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

		feeView = (TextView) this.findViewById(R.id.tv_zhifu_fee);
		hospitalNameView = (TextView) this.findViewById(R.id.tv_hbhosptial_name);
		departmentNameView = (TextView) this
				.findViewById(R.id.tv_hbdepartment_name);
		chargeTypeView = (TextView) this.findViewById(R.id.tv_hb_czjb);
		appointmentNoView = (TextView) findViewById(R.id.tv_hbshenyu_hao);
		visitDateView = (TextView) findViewById(R.id.tv_hbjiuzhen_riqi);
		visitDoctorView = (TextView) findViewById(R.id.tv_hb_jzr);
		bankCardView = (TextView) findViewById(R.id.tv_hb_bankcard);
		registerFeeView = (TextView) findViewById(R.id.tv_hb_registerfee);
		checkFeeView = (TextView) findViewById(R.id.tv_hb_zhencha);
		selfPayView = (TextView) findViewById(R.id.tv_hb_grzffee);
		insuranceFeeView = (TextView) findViewById(R.id.tv_hb_ybzhzffee);
		insuranceCoverageView = (TextView) findViewById(R.id.tv_hb_ybzftczffee);
		phoneView = (TextView) findViewById(R.id.tv_hb_phone);
		orderIdView = (TextView) findViewById(R.id.tv_hb_jydan);
		payButton = (Button) findViewById(R.id.btn_he_fk);
		// onSuccess makes this visible once a reply passes handleResponse.
		confirmLayout = (LinearLayout) findViewById(R.id.lay_hb_jyqr);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		titleView.setText("交易确认");

		// 获取Intent中的Bundle对象
		Bundle bundle = getIntent().getExtras();
		// A missing extras bundle throws here; a missing key returns null, which leaves the text
		// empty.
		String patientName = bundle.getString("patientName");// 获取Bundle中的数据，注意类型和key
		visitDoctorView.setText(patientName);
		bankCardView.setText(appServices.encryptCardNo);
		// The phone is whatever appServices last held, for example the value stored by
		// HbpayActivity's patient-list branch.
		phoneView.setText(appServices.telephone);
		// This is sent after the fixed fields are set; the fee fields are filled only when the
		// reply arrives.
		requestPayVerify();

	}

	/**
	 * 支付校验并获取明细
	 */
	private void requestPayVerify() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1HBGH030002"));// 交易码
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户ID
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 身份令牌
		params.add(new BasicNameValuePair("clientKey", "204"));
		// The payKey is the one stored when a row was tapped in HbpayActivity, or otherwise the
		// last order of its list.
		params.add(new BasicNameValuePair("payKey", appServices.payKey));// 保存从初始化返回的订单号
		params.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo
				.get("hospitalId")
				+ ""));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
				.get("agentCode") + ""));// agentcode
		params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
				.get("txnCode") + ""));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));

		sendRequestWithCallback(params, this, this,"/payVerify_hb.do", 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer statusCode, String statusText, String response) {
		super.onSuccess(statusCode, statusText, response);
		// Failures only show an alert and leave the confirmation layout as it was; -3 is ignored.
		if (-2 == statusCode) {// 网络超时
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == statusCode) {// 数据异常
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode) {
			// 其他异常不作处理
		} else if (statusCode == 0 && !TextUtils.isEmpty(response)) {
			try {
				Map<String, Object> parseData = JsonParser.parse(response);
				Map<String, Object> headMap = (Map<String, Object>) parseData
						.get("head");
				String stat = (String) headMap.get("stat");
				String errorMessage = (String) headMap.get("result");
				if (!appServices.handleResponse(stat, errorMessage,
						this)) {
					// This is shown before the path check, so any reply that passes handleResponse
					// reveals the layout, even if the fields stay empty.
					confirmLayout.setVisibility(View.VISIBLE);
					Map<String, Object> bodyMap = (Map<String, Object>) parseData
							.get("body");

					if ("/payVerify_hb.do".equals(statusText)) {// 支付校验并获取明细
						// For example, a totalAmount of 25.5 shows as 25.5元, and a missing amount
						// shows as null元.
						feeView.setText(bodyMap.get("totalAmount") + "元");
						// The cast requires a string value. A null value gives an empty view, and
						// any other type throws and is caught below.
						hospitalNameView.setText((CharSequence) bodyMap
								.get("hospitalName"));
						departmentNameView.setText((CharSequence) bodyMap
								.get("departmentName"));
						// These three rows are always cleared; nothing in this handler fills them.
						chargeTypeView.setText("");
						appointmentNoView.setText("");
						visitDateView.setText("");
						registerFeeView.setText(bodyMap.get("regFee")
								+ "元");
						checkFeeView.setText(bodyMap.get("treatFee")
								+ "元");
						selfPayView.setText(bodyMap
								.get("selfPayAmount")
								+ "元");
						insuranceFeeView.setText(bodyMap
								.get("ensurePayAmount")
								+ "元");
						insuranceCoverageView.setText(bodyMap
								.get("ensureWholeAmount")
								+ "元");
						orderIdView.setText((CharSequence) bodyMap
								.get("orderId"));

					}

				}
			} catch (Exception e) {
				// Parse or cast failures are only printed; fields set before the failure keep
				// their new text.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new TransCloseListener(this));
		payButton.setOnClickListener(new TransNextListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews finds its views, and loadData sends the verify
		// request during creation.
		setContentView(R.layout.activity3_hb_transaction);
		// 初始化控件
		initViews();
		// 加载界面数据
		loadData();
		// 绑定事件响应
		bindListeners();
	}

}
