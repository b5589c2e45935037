/*
 * Shows the details of a pending registration order and takes it through SMS verification to the
 * final booking. On start it requests order verification. The reply's orderId is stored in
 * appServices, and the labels are filled from the hospital, department and schedule selections
 * kept there. The SMS button requests a code, and the confirm button sends the typed code for
 * checking. Only a check reply with stat 00 sends the booking request. Every reply arrives in
 * onSuccess, which branches on the request path, and a booking reply opens
 * HNRegisteredResultActivity.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNRegisteredaffirmActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    private View headView;
    private Button btnLeft;
    private TextView tvTitle;
    /**
     * Built on first use by showProgressDialog and reused after that; onSuccess dismisses it at
     * the start of every reply, whatever the request.
     */
    private ProgressDialog progressDialog;
    private ActionBar actionBar;
    private Button confirmPayButton;
    /**
     * Package-visible, unlike the other views, so other classes in this package can reach it.
     */
    Button balanceButton;
    private ProgressBar smsProgress;

    private TextView tvSum; // 单据总额
    private TextView tvOrderNo; // 订单号
    private TextView tvPayCard; // 就诊卡号
    private TextView tvHospitalName; // 就诊医院名字
    private TextView tvPatient; // 就诊患者
    private TextView tvRecollections; // 就诊科室
    private TextView tvHaobie; // 号别
    private TextView tvDatePatient; // 就诊日期
    private TextView tvAmPm; //就诊时段
    
    private EditText verifyCodeEdit;		//短信验证码
    /**
     * Filled from the telephone field of a successful SMS-code reply and used only in the toast
     * that onSmsSent shows.
     */
    private String phone;

    @Override
    public void initViews() {
        // The header is inflated here but attached to the action bar only in loadData, so
        // initViews has to run before loadData.
        headView = View.inflate(context, R.layout.view_head_default, null);
        btnLeft = (Button) headView.findViewById(R.id.btn_left);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        // 交易确认页面
        this.tvSum = (TextView)this.findViewById(R.id.tv_sum);//单据总额
        this.tvOrderNo = (TextView)this.findViewById(R.id.tv_orderhao);//订单号
        this.tvPayCard = (TextView)this.findViewById(R.id.tv_pay_card);//就诊卡号
        this.tvHospitalName = (TextView)this.findViewById(R.id.tv_hosptial_names);//就诊医院名字
        this.tvPatient = (TextView)this.findViewById(R.id.tv_patient);//就诊患者
        this.tvRecollections = (TextView)this.findViewById(R.id.tv_recollections);//就诊科室
        this.tvHaobie = (TextView)this.findViewById(R.id.tv_haobie);//号别
        this.tvDatePatient = (TextView)this.findViewById(R.id.tv_Date_patient);//就诊日期
        this.tvAmPm = (TextView)this.findViewById(R.id.tv_ampm);//就诊时段
        
        this.verifyCodeEdit = (EditText)this.findViewById(R.id.ed_yanzhenma);//短信验证码
        this.balanceButton = (Button)this.findViewById(R.id.btn_balance);//获取短信验证码
        this.confirmPayButton = (Button)this.findViewById(R.id.btn_querenpay);//确认支付
        this.smsProgress = (ProgressBar)this.findViewById(R.id.pb_sendSMSCode);//发短信进度条
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        // The header view fills the whole action bar; the next line keeps only the custom view on
        // display.
        actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER));

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // The order details are requested as soon as the screen is set up; fillOrderInfo runs only
        // when that reply arrives, so until then the labels keep their layout defaults.
        submitOrderVerify();
    }

    @Override
    public void bindListeners() {
        btnLeft.setOnClickListener(new AffirmCloseListener(this));
        this.balanceButton.setOnClickListener(this);
        confirmPayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_balance:
                // 如果点击的按钮为发送短信验证码，点击之后显示进度条，改变按钮文字为“正在加载”，使按钮不可点击状态
                this.smsProgress.setVisibility(View.VISIBLE);
                this.balanceButton.setText("正在加载...");
                // onSuccess makes the button clickable again for any reply to the SMS request,
                // including timeouts and data errors; when the send succeeds with stat 00,
                // onSmsSent disables it again.
                this.balanceButton.setClickable(false);
                this.requestSmsCode();
                break;
            case R.id.btn_querenpay:
            	// Only a completely empty field is rejected; the text is not trimmed, so a single
            	// space still goes to the server check.
            	if(!"".equals(this.verifyCodeEdit.getText().toString())) {
	            	DeviceUtil.hideKeyboard(context,verifyCodeEdit);
	            	checkSmsVerifyCode();
            	}
            	else
            		Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
            	break;
            default:
                break;
        }
    }

    /**
     * 发起短信验证码校验请求
     */
    private void checkSmsVerifyCode() {
        // Checks the typed code on the server; on stat 00, onSuccess goes on to makeOrder, which
        // sends the same field's text again together with the order id.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000007"));
        params.add(new BasicNameValuePair("verifyCode", verifyCodeEdit.getText().toString()));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        sendRequestWithCallback(params, this, this.context, "/commCheckSMSVerifyCode.do", 0);
        showProgressDialog("/commCheckSMSVerifyCode.do", "正在校验验证码...");
    }

    /**
     * 显示进度对话框
     *
     * @param type 请求地址
     * @param content 提示内容
     */
    private void showProgressDialog(String type, String content) {
        // The dialog is built once; its initial text is replaced at once by content, and later
        // calls only change the message and the dismiss listener.
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(context, 1, "请稍等！", "正在校验验证码...");
        }
        progressDialog.setMessage(content);
        // A new dismiss listener holding the request path replaces the previous one on every call.
        progressDialog.setOnDismissListener(new AffirmDismissListener(this,type));
        // The show guard keeps an already visible dialog from being shown a second time.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度对话框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Integer statusCode, String txnUrl, String content) {
        super.onSuccess(statusCode, txnUrl,content);
        // Dismissing first means every reply, errors included, clears the code-check dialog.
        dismissProgressDialog();
        // The SMS button is reset before the status checks, so a failed or timed-out send can be
        // retried.
        if ("/commGetSMSVerifyCode.do".equals(txnUrl)) {
            this.smsProgress.setVisibility(View.GONE);
            this.balanceButton.setText("重新获取验证码");
            this.balanceButton.setClickable(true);
        }
        // Status -2 and -1 only show an alert; a body is parsed only for status 0 with non-empty
        // content, and any other status is ignored.
        if (-2 == statusCode) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 != statusCode && statusCode == 0 && !TextUtils.isEmpty(content)) {
            try {
                Map<String, Object> result = JsonParser.parse(content);
                Map<String, String> head = (Map<String, String>) result.get("head");
                String stat = head.get("stat");
                String message = head.get("result");

                // handleResponse sees head.stat and head.result first; when it returns true, the
                // reply counts as handled and nothing below runs.
                if (appServices.handleResponse(stat, message, context)) {
                    return;
                }

                Map<String, String> body = (Map<String, String>) result.get("body");
                if ("/hnOrderVerify_fh.do".equals(txnUrl)) {
                    // This stored orderId is reused later by requestSmsCode and makeOrder.
                    appServices.orderId = body.get("orderId");
                    // Any exception fillOrderInfo throws is caught and only printed by the catch below.
                    fillOrderInfo();
                }
                // Stat 00 means success: an SMS reply shows the sent notice, and a code-check
                // reply sends the booking.
                if (stat.equals("00")) {
                    if ("/commGetSMSVerifyCode.do".equals(txnUrl)) {
                        phone = body.get("telephone");
                        onSmsSent();
                    } else if ("/commCheckSMSVerifyCode.do".equals(txnUrl)) {
                        makeOrder();
                    }
                } else if (stat.equals("05")) {
                    this.balanceButton.setText("重新获取验证码");
                    this.smsProgress.setVisibility(View.GONE);
                    DialogUtils.showMessageOk(this.context, "验证码连续输错5次，账户已被锁定，请去示例机构网点解锁或第二天自动解锁。");
                    this.balanceButton.setEnabled(false);
                    this.confirmPayButton.setEnabled(false);
                }
                // This check sits outside the stat branches, so a booking reply opens the result
                // screen whatever stat it carries, provided handleResponse did not consume it.
                if ("/hnMakeOrder_fh.do".equals(txnUrl)) {
                	Intent intent = new Intent(this, HNRegisteredResultActivity.class);
                    this.startActivity(intent);
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取短信验证码成功
     */
    private void onSmsSent() {
        // This runs only for a stat 00 SMS reply, after onSuccess has made the button clickable;
        // it disables the button again and starts RegisteredAffirmCountdownThread with this
        // activity.
        this.smsProgress.setVisibility(View.GONE);
        this.balanceButton.setClickable(false);
        RegisteredAffirmCountdownThread countdownThread =
                new RegisteredAffirmCountdownThread(this);
        countdownThread.start();

        Toast.makeText(this, "短信发送成功接收短信手机号："+phone, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The handler is created with this activity when the instance is created.
     */
    Handler handler = new CodeCountdownHandler(this);
    
    private void requestSmsCode() {
        // appServices.orderId is set only by the order-verify reply, so before that reply the
        // request carries whatever value appServices already held.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000011"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("clientKey", "204"));
        params.add(new BasicNameValuePair("uniqueCardNo", appServices.uniqueCardNo));
        params.add(new BasicNameValuePair("orderId", appServices.orderId));			//订单号
        params.add(new BasicNameValuePair("verifyFn", "1"));
        sendRequestWithCallback(params, this, this, "/commGetSMSVerifyCode.do", 0);
    }

    private void fillOrderInfo() {
        // The total comes from the schedule entry at selectedFeeIndex, while the grade and time
        // range come from the entry at selectedScheduleIndex.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        tvTitle.setText("交易确认");
        tvSum.setText((String) appServices.getScheduleList().get(appServices.selectedFeeIndex).get("Fee"));
        tvOrderNo.setText(appServices.orderId);//订单号
        tvPayCard.setText(appServices.visitCardNo);//患者就诊卡
        tvHospitalName.setText((String) appServices.hospitalInfo.get("hospitalName"));//医院名字
        this.tvPatient.setText(appServices.patientName);

        tvRecollections.setText((String) appServices.getDepartmentList().
				get(appServices.selectedDepartmentIndex).get("departmentName"));//科室名字
        tvHaobie.setText((String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("MarkDesc"));//号别描述
        // The date label is shown as yyyy-MM-dd, a space and the TimeRang text, and tvAmPm shows
        // that same TimeRang text alone.
        tvDatePatient.setText(sdf.format(appServices.appointmentDate) +" "
        		+appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("TimeRang"));  //就诊日期
        tvAmPm.setText((String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("TimeRang"));//就诊时段
        
        // Focus moves to the confirm button only once the details are filled.
        confirmPayButton.setFocusable(true);
        confirmPayButton.setFocusableInTouchMode(true);
        confirmPayButton.requestFocus();
    }

    /**
     * 获取订单明细请求
     */
    private void submitOrderVerify() {
        // Every value comes from the selections kept in appServices; the server reply's orderId is
        // what the later SMS and booking requests depend on.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE030113"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        // Appending an empty string sends a non-string csp as its text and a missing one as the
        // text null.
        params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));

        params.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
        params.add(new BasicNameValuePair("mobile", appServices.mobile));
        params.add(new BasicNameValuePair("cardNo", appServices.visitCardNo));//就诊卡号

        params.add(new BasicNameValuePair("asRowId", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("ASROWID")));
        params.add(new BasicNameValuePair("medAcct", appServices.medAcct));
        params.add(new BasicNameValuePair("departmentId", (String) appServices.getDepartmentList().get(appServices.selectedDepartmentIndex).get("departmentId")));
        params.add(new BasicNameValuePair("areaDesc", (String) appServices.getDepartmentList().get(appServices.selectedDepartmentIndex).get("departmentName")));

        // orderDate is sent as eight digits: year, month, day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        params.add(new BasicNameValuePair("orderDate", format.format(appServices.appointmentDate)));
        // timeRang and amount are read from the entry at selectedFeeIndex; markDesc and
        // sessionType are read from the entry at selectedScheduleIndex.
        params.add(new BasicNameValuePair("timeRang", (String) appServices.getScheduleList().get(appServices.selectedFeeIndex).get("TimeRang")));
        params.add(new BasicNameValuePair("markDesc", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("MarkDesc")));
        params.add(new BasicNameValuePair("sessionType", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("SessionType")));
        params.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
        params.add(new BasicNameValuePair("patientName", appServices.patientName));
        params.add(new BasicNameValuePair("amount", (String) appServices.getScheduleList().get(appServices.selectedFeeIndex).get("Fee")));
        params.add(new BasicNameValuePair("hospitalName", (String) appServices.hospitalInfo.get("hospitalName")));
        sendRequestWithCallback(params, this, context, "/hnOrderVerify_fh.do", 1);
    }

    /**
     * 发起确认预约请求
     */
	private void makeOrder() {
		// This is reached only after the code check returned stat 00; it sends the stored orderId
		// with the text now in the code field.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030102"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("orderId", appServices.orderId));		//预约生成的订单号
		params.add(new BasicNameValuePair("verifyCode", verifyCodeEdit.getText().toString()));		//短信验证码
		sendRequestWithCallback(params, this, this, "/hnMakeOrder_fh.do", 1);
	}

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout must be set before initViews looks up views, and bindListeners comes last
        // because it needs the buttons that initViews and loadData prepare.
        super.onCreate(bundle);
        setContentView(R.layout.activity_hn_registered_affirm);
        initViews();
        loadData();
        bindListeners();
    }
}
