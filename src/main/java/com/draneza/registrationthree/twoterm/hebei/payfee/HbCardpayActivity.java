/*
 * Lets the user pay an order with a card, confirmed by an SMS code. loadData fills the order id,
 * total and card text from the launching intent and appServices. The send-code button calls
 * requestSmsCode, and the confirm button calls submitPayment once a code is typed. Both requests
 * go through sendRequestWithCallback and return to onSuccess, which tells them apart by comparing
 * statusText with the request path. The visibility of the SMS progress bar marks a pending code
 * request, and resetSmsButton relies on it.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class HbCardpayActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout unionPayLayout;
    private LinearLayout patientLayout;
    private RelativeLayout bankPayLayout;
    private ImageButton unionPayButton;
    private ImageButton bankPayButton;
    private Button confirmButton;
    private TextView orderIdView;
    private TextView totalAmountView;
    private TextView patientNameView;

    private ActionBar actionBar;

    private View headView;
    private Button leftButton;

    private TextView titleView;
    private EditText cardNoEdit;
    private EditText smsCodeEdit;
    Button sendCodeButton;
    private ProgressBar smsProgress;

    private Context context = this;

    Handler handler = new CardpayCountdownHandler(this);

    @Override
    public void initViews() {
        // The header is inflated with no parent so that loadData can hand it to the action bar as
        // its custom view.
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);

        orderIdView = (TextView) findViewById(R.id.tv_dingdanhao);
        totalAmountView = (TextView) findViewById(R.id.tv_zhifuzonge);
        bankPayButton = (ImageButton) findViewById(R.id.img_zhonghangkazhifu);
        unionPayButton = (ImageButton) findViewById(R.id.img_btnyinlian);
        confirmButton = (Button) findViewById(R.id.btn_queren);
        patientLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren);
        unionPayLayout = (RelativeLayout) findViewById(R.id.lay_yinlian_pay);
        bankPayLayout = (RelativeLayout) findViewById(R.id.lay_zhonghang_pay);
        patientNameView = (TextView) findViewById(R.id.tv_jiuzhenrenname);
        cardNoEdit = (EditText) findViewById(R.id.ed_yinlianhao);
        smsCodeEdit = (EditText) findViewById(R.id.et_msg_code);
        sendCodeButton = (Button) findViewById(R.id.btn_code);
        smsProgress = (ProgressBar) findViewById(R.id.pb_sendSMSCode);
    }

    @Override
    public void loadData() {
        // This uses headView and titleView from initViews, so initViews must run first or these
        // calls hit null.
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        titleView.setText("选卡支付");

        // 获取Intent中的Bundle对象
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; with none, bundle is null and this throws. A
        // missing key returns null, which leaves the view blank.
        String totalAmount = bundle.getString("totalAmount");// 获取Bundle中的数据，注意类型和key
        String orderId = bundle.getString("orderId");// 获取Bundle中的数据，注意类型和key
        orderIdView.setText(orderId);
        totalAmountView.setText(totalAmount);
        // The patient line shows the encrypted card number that HbpayActivity stored in
        // appServices, not a name.
        patientNameView.setText(appServices.encryptCardNo);
    }

    @Override
    public void bindListeners() {
        // These text views and layouts also route to onClick, but its switch acts only on the
        // confirm and send-code buttons.
        orderIdView.setOnClickListener(this);
        totalAmountView.setOnClickListener(this);
        bankPayLayout.setOnClickListener(this);
        unionPayLayout.setOnClickListener(this);
        patientLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // The back button gets its own listener instead of going through onClick.
        leftButton.setOnClickListener(new CardpayCloseListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_queren:
            String smsCode = smsCodeEdit.getText().toString();
            // Only an exactly empty string is rejected here; a code made of spaces is sent as
            // typed.
            if ("".equals(smsCode)) {
                Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                submitPayment();
            }

            break;
        case R.id.btn_code:
            // Showing the bar also marks an SMS request as pending, because resetSmsButton
            // restores the button only while the bar is visible.
            smsProgress.setVisibility(View.VISIBLE);
            sendCodeButton.setText("正在加载...");
            // This blocks repeat taps until a failure resets the button; onSmsSent does not make
            // it clickable again.
            sendCodeButton.setClickable(false);

            requestSmsCode();

            break;
        }
    }

    /**
     * 请求选卡支付
     */
    private void submitPayment() {
        // Sends the order id shown on screen with the typed code. The hospitalInfo values are
        // joined with an empty string, so a missing key is sent as the text null.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1HBGH030003"));// 交易码
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户ID
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 身份令牌
        params.add(new BasicNameValuePair("clientKey", "204"));
        params.add(new BasicNameValuePair("orderId", (String) orderIdView.getText()));
        params.add(new BasicNameValuePair("verifyCode", smsCodeEdit.getText().toString()));
        params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
        params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));// agentcode
        params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
        params.add(new BasicNameValuePair("bgFlag", "1.1.0"));

        // onSuccess matches this path against statusText to pick the payment branch.
        sendRequestWithCallback(params, this, this, "/doPay_hb.do", 1);
    }

    /**
     * 请求获取短信验证码
     */
    private void requestSmsCode() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000011"));// 交易码
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户ID
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 身份令牌
        params.add(new BasicNameValuePair("clientKey", "204"));
        params.add(new BasicNameValuePair("uniqueCardNo", appServices.uniqueCardNo));
        params.add(new BasicNameValuePair("orderId", (String) orderIdView.getText()));
        params.add(new BasicNameValuePair("verifyFn", "1"));

        // onSuccess matches this path against statusText to start the countdown when stat is 00.
        sendRequestWithCallback(params, this, this, "/commGetSMSVerifyCode.do", 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Integer statusCode, String statusText, String response) {
        // -2 means a timeout, -1 a data error and -3 is ignored. Only 0 with a non-empty body is
        // parsed.
        super.onSuccess(statusCode, statusText, response);
        if (-2 == statusCode) {// 网络超时
            // This restores the send-code button only if an SMS request was pending. For example,
            // a timed-out payment submission leaves the bar hidden, so the button is untouched and
            // only the alert appears.
            resetSmsButton();
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) {// 数据异常
            resetSmsButton();
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
        } else if (-3 == statusCode) {
            // 其他异常不作处理
        } else if (statusCode == 0 && !TextUtils.isEmpty(response)) {
            try {
                Map<String, Object> parseData = JsonParser.parse(response);
                Map<String, Object> headMap = (Map<String, Object>) parseData.get("head");
                String stat = (String) headMap.get("stat");
                String errorMessage = (String) headMap.get("result");
                // When handleResponse returns true it has dealt with the stat itself, so the body
                // is read only on false.
                if (!appServices.handleResponse(stat, errorMessage, this)) {
                    Map<String, Object> bodyMap = (Map<String, Object>) parseData.get("body");

                    if ("/doPay_hb.do".equals(statusText)) {// 选卡支付
                        bodyMap.get("totalAmount");// 总金额
                        bodyMap.get("selfPayAmount");// 自费金额
                        bodyMap.get("ensurePayAmount");
                        bodyMap.get("ensureWholeAmount");
                        bodyMap.get("receiptSeq");
                        bodyMap.get("notice");// 备注
                    }

                    // 00 starts the countdown only for the SMS request. 05 is checked without
                    // looking at the path, so either request can lock the screen.
                    if (stat.equals("00")) {
                        if ("/commGetSMSVerifyCode.do".equals(statusText)) {// 短信验证

                            onSmsSent();

                        }
                    } else if (stat.equals("05")) {// 验证码连续输错返回 05
                            // After five wrong codes, both buttons are disabled for the rest of
                            // this screen's life; nothing in this class enables them again.
                            sendCodeButton.setText("重新获取验证码");
                            smsProgress.setVisibility(View.GONE);
                            DialogUtils
                                    .showMessageOk(context, "验证码连续输错5次，账户已被锁定，请去中行网点解锁或第二天自动解锁。");
                            sendCodeButton.setEnabled(false);
                            confirmButton.setEnabled(false);
                    }

                }
            } catch (Exception e) {
                // Any failure while reading the reply, such as a missing head or a non-string
                // stat, is only printed and leaves the buttons as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * 短信验证码请求失败时恢复按钮
     */
    private void resetSmsButton() {
        // The visibility check makes this a no-op when no code request is pending, so payment
        // failures do not touch the button.
        if (smsProgress.getVisibility() == View.VISIBLE) {
            smsProgress.setVisibility(View.GONE);
            sendCodeButton.setText("重新获取验证码");
            sendCodeButton.setClickable(true);
        }
    }

    /**
     * 执行短信发送成功所有操作
     */
    private void onSmsSent() {
        // The button stays unclickable here. The countdown thread is started with this activity,
        // and the toast confirms that the code was sent.
        smsProgress.setVisibility(View.GONE);
        CountdownThread countdown = new CountdownThread(this);
        countdown.start();
        Toast.makeText(this, "短信发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls return null. loadData
        // and bindListeners then use those views in that order.
        setContentView(R.layout.activity3_hbxuanka_zhifu);
        // 初始化控件
        initViews();
        // 加载界面数据
        loadData();
        // 绑定事件响应
        bindListeners();
    }

}
