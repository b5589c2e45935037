/*
 * Confirms a refund with an SMS code and then submits it, using the amount, account and card data
 * that earlier screens stored in appServices. Each request goes through sendRequestWithCallback,
 * and each reply comes back to onSuccess, which branches on the request path. A successful code
 * send starts a countdown, a code check answered with stat "00" leads to submitRefund, and a
 * refund answered with "00" texts the user a summary. The confirm button only opens a yes/no
 * dialog whose listeners are given this screen. showWaitDialog keeps one progress dialog that is
 * reused across requests and dismissed at the start of each reply.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.SmsSender;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNDebitConfirmedAcitvity extends BaseActivity implements View.OnClickListener {
    Button sendCodeButton;
    private static final String TAG = HNDebitAcitivity.class.getSimpleName();
    Handler handler = new DebitConfirmedCountdownHandler(this);
    private DesCipher requestHelper;
    private Context context = this;
    private View headView;
    private ActionBar actionBar;
    private Button backButton;
    private LinearLayout sendCodeLayout;
    private TextView balanceView;
    private TextView debitView;
    private TextView accountView;
    private TextView cardView;
    private Button confirmButton;
    private EditText smsCodeEdit;
    private TextView msgView;
    private ProgressBar sendCodeProgress;
    private ProgressDialog progressDialog;

    /**
     * Creates the progress dialog on first use and reuses it afterwards; the message given at
     * creation is overwritten at once by msg. Each call replaces the dismiss listener, so the
     * listener holds the path of the latest request. show is skipped when the dialog is already
     * visible.
     */
    private void showWaitDialog(final String path, String msg) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(context,
                    1, "请稍等！", "正在校验验证码...");
        }
        progressDialog.setMessage(msg);
        progressDialog
                .setOnDismissListener(new ConfirmDismissListener(this, path));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Builds the custom header. bindListeners needs the backButton found here, so loadData calls
     * this before the listeners are bound.
     */
    private void initHeader() {
        headView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headView.findViewById(R.id.btn_left);
        TextView title = (TextView) headView.findViewById(R.id.tv_title);
        title.setText("信息确认");
    }

    /**
     * Despite the name, this shows no dialog. It sends a text to appServices.cellPhone with the
     * account number and the formatted refund amount.
     */
    private void showRefundSuccessDialog() {
        String msg = "您已成功从卡号为"
                + appServices.trmtNo
                + "的诊疗卡退款"
                + CardNumberMasker.formatAmount(appServices.refundAmount)
                + "元。";
        SmsSender.send(context, appServices.cellPhone, msg);
    }

    /**
     * Runs only after a code-send reply with stat "00". It hides the spinner, starts a
     * CountdownThread bound to this screen, and shows the phone number masked by
     * CardNumberMasker.maskPhone.
     */
    private void onSmsSent() {
        sendCodeProgress.setVisibility(View.GONE);
        new CountdownThread(this).start();
        Toast.makeText(this, "短信发送成功", Toast.LENGTH_SHORT).show();
        msgView.setText("验证码已发送至手机"
                + CardNumberMasker.maskPhone(appServices.cellPhone));
        msgView.setVisibility(View.VISIBLE);
    }

    /**
     * No method in this class calls this; it is package-private, so code in the same package that
     * holds this activity can start the check. It sends the typed code with the user id and access
     * token, and a reply with stat "00" for this path leads to submitRefund.
     */
    final void checkSmsCode() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String txnId = "1COM000007";
        pairs.add(new BasicNameValuePair("txnId", txnId));
        pairs
                .add(new BasicNameValuePair("verifyCode", smsCodeEdit.getText()
                        .toString()));
        pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        pairs.add(new BasicNameValuePair("accessToken", appServices
                .getAccessToken()));
        String url = "/commCheckSMSVerifyCode.do";
        sendRequestWithCallback(pairs, this, context, url, 0);
        showWaitDialog(url, "正在校验验证码...");
    }

    /**
     * Sends the refund with chargeAmount set to the raw text typed on the previous screen, for
     * example "50", and sends the same SMS code again. Concatenating csp with "" turns a missing
     * value into the text "null".
     */
    private void submitRefund() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String txnId = "1PRE030109";
        pairs.add(new BasicNameValuePair("txnId", txnId));
        pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        pairs.add(new BasicNameValuePair("accessToken", appServices
                .getAccessToken()));
        pairs.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")
                + ""));
        pairs.add(new BasicNameValuePair("cardNo", appServices.cardNo));
        String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
        pairs.add(new BasicNameValuePair("hospitalId", hospitalId));
        pairs.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
        pairs
                .add(new BasicNameValuePair("chargeAmount",
                        appServices.refundAmount));
        pairs.add(new BasicNameValuePair("medAcct", appServices.medicalAccount));
        pairs.add(new BasicNameValuePair("smsCode", smsCodeEdit.getText()
                .toString()));
        pairs.add(new BasicNameValuePair("idNo", appServices.idNo));
        String url = "/hnRefund.do";
        sendRequestWithCallback(pairs, this, this, url, 0);
        showWaitDialog(url, "正在退款...");
    }

    /**
     * Requests a code for appServices.cellPhone. No wait dialog is shown, because onClick has
     * already replaced the button text with a progress bar.
     */
    private void sendSmsCode() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("txnId", "1COM000006"));
        pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        pairs.add(new BasicNameValuePair("accessToken", appServices
                .getAccessToken()));
        pairs.add(new BasicNameValuePair("cellPhone", appServices.cellPhone));
        String url = "/commSendSMSVerifyCode.do";
        sendRequestWithCallback(pairs, this, this, url, 0);
    }

    /**
     * The null check covers replies that arrive before any wait dialog exists, such as the first
     * code-send reply.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Integer statusCode, String url, String content) {
        Map<String, Object> jsonMap = null;
        // The base handling runs first, then any wait dialog is closed, so each reply, whatever
        // its status, ends the current wait.
        super.onSuccess(statusCode, url, content);
        dismissProgress();
        String stat = null;
        // Replies on this path skip the status checks, and the result screen opens in every case.
        // sendMsg is true only when the content is non-empty and its head stat is "00"; a parse
        // failure leaves stat null, which gives false.
        if ("/commSendSMSMessage.do".equals(url)) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    jsonMap = JsonParser.parse(content);
                    Map<String, String> response = (Map<String, String>) jsonMap
                            .get("head");
                    stat = response.get("stat");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent i = new Intent(this, HNDebitResultActivity.class);
            i.putExtra("sendMsg", TextUtils.isEmpty(content) ? false : "00"
                    .equals(stat));
            startActivity(i);
        } else {
            // The send-code button is restored before the status is checked, so it is clickable
            // again even after a timeout or a data error.
            if ("/commSendSMSVerifyCode.do".equals(url)) {
                sendCodeProgress.setVisibility(View.GONE);
                sendCodeButton.setText("重新获取验证码");
                sendCodeButton.setClickable(true);
            }
            // Status -2 and -1 show the timeout and data alerts. Status -3, any other non-zero
            // status and an empty body all return silently. Only status 0 with content reaches the
            // JSON parse.
            if (-2 == statusCode) {
                DialogUtils.showAlert(this, getResources().getString(
                        R.string.exception_net_timeout));
            } else if (-1 == statusCode) {
                DialogUtils.showAlert(this,
                        getResources().getString(R.string.exception_data));
            } else if (-3 == statusCode) {
                return;
            } else if (0 != statusCode) {
                return;
            } else if (TextUtils.isEmpty(content)) {
                return;
            } else {
                try {
                    jsonMap = JsonParser.parse(content);
                    Map<String, String> response = (Map<String, String>) jsonMap
                            .get("head");
                    stat = response.get("stat");
                    String result = response.get("result");
                    // A true result from appServices.handleResponse ends processing here.
                    if (appServices.handleResponse(stat, result, this)) {
                        return;
                    }
                    // Stat "00" continues the chain by path: a code check calls submitRefund, a
                    // refund sends the summary text, and a code send calls onSmsSent.
                    if (stat.equals("00")) {
                        if ("/hnRefund.do".equals(url)) {
                            showRefundSuccessDialog();
                        } else if ("/commSendSMSVerifyCode.do".equals(url)) {
                            onSmsSent();
                        } else if ("/commCheckSMSVerifyCode.do".equals(url)) {
                            submitRefund();
                        }
                    } else if (stat.equals("05")) {
                        sendCodeButton.setText("重新获取验证码");
                        sendCodeProgress.setVisibility(View.GONE);
                        DialogUtils.showMessageOk(context,
                                "验证码连续输错5次，账户已被锁定，请去中行网点解锁或第二天自动解锁。");
                    } else {
                        // For any other stat, both paths show the server's result text in the same
                        // dialog. A null stat throws at stat.equals and is caught below, leaving
                        // only a printed stack trace.
                        if ("/hnRefund.do".equals(url)) {
                            DialogUtils.showMessageOk(this, response.get(
                                    "result").toString());
                        } else {
                            DialogUtils.showMessageOk(this, response.get(
                                    "result").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initViews() {
        balanceView = (TextView) findViewById(R.id.tv_balance);
        debitView = (TextView) findViewById(R.id.tv_debit);
        accountView = (TextView) findViewById(R.id.tv_account);
        cardView = (TextView) findViewById(R.id.tv_card);
        msgView = (TextView) findViewById(R.id.tv_msg);
        confirmButton = (Button) findViewById(R.id.btn);
        smsCodeEdit = (EditText) findViewById(R.id.edt_SMSCode);
        sendCodeButton = (Button) findViewById(R.id.btn_sendSMSCode);
        sendCodeProgress = (ProgressBar) findViewById(R.id.pb_sendSMSCode);
        sendCodeLayout = (LinearLayout) findViewById(R.id.lyt_sendSMSCode);
    }

    @Override
    public void loadData() {
        // Adds this screen to the shared appServices.activityList.
        appServices.activityList.add(this);
        initHeader();
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        accountView.setText(appServices.trmtNo);
        // Both amounts go through CardNumberMasker.formatAmount; balance is the value the previous
        // screen compared against.
        balanceView.setText(CardNumberMasker.formatAmount(appServices.balance)
                + "元");
        debitView.setText(CardNumberMasker
                .formatAmount(appServices.refundAmount) + "元");
        // Both branches show appServices.cardDisplay, so the length of trmtNo has no effect on the
        // text shown.
        if (appServices.trmtNo.length() != 19) {
            cardView.setText(appServices.cardDisplay);
        } else {
            cardView.setText(appServices.cardDisplay);
        }
        requestHelper = new DesCipher();
    }

    @Override
    public void bindListeners() {
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Hides the keyboard first. An empty code only shows a toast; otherwise a yes/no
                // dialog opens that the back key cannot dismiss, and both of its listeners receive
                // this screen.
                DeviceUtil.hideKeyboard(context, smsCodeEdit);
                if (!"".equals(smsCodeEdit.getText().toString())) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("请确定是否执行退款操作？");
                    dialog.setPositiveButton("确定",
                            new DebitConfirmedRefreshListener(this));
                    dialog.setNegativeButton("取消",
                            new DebitConfirmedDismissListener(this));
                    dialog.setCancelable(false).show();
                } else {
                    Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_sendSMSCode:
                // Disables the button and shows the spinner while the request runs; onSuccess
                // restores both for this path whatever the status.
                sendCodeProgress.setVisibility(View.VISIBLE);
                sendCodeButton.setText("正在加载...");
                sendCodeButton.setClickable(false);
                msgView.setVisibility(View.GONE);
                sendSmsCode();
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadData, which writes to the views, and loadData must run
        // before bindListeners, which needs the header's backButton.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hn_confirmed_debit);
        initViews();
        loadData();
        bindListeners();
    }

}
