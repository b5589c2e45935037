/*
 * Confirmation step for an inpatient prepayment: it shows the amount passed as the "amount" extra
 * together with patient fields from appServices, and on confirm it posts a verification request.
 * The amount in the verify reply decides the path. Below 1000 it goes straight to
 * ZhuyuanpayActivity. At 1000 or more it first asks whether a dynamic token is bound, and an
 * unbound user is sent to BindedEtocken and goes on to payment only if that screen returns
 * RESULT_OK. The reply's amount is kept in a field so that onSuccess and onActivityResult both
 * pass the same value on.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.activity.BindedEtocken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Zhuyuanjiaoyueaffirm extends BaseActivity {

    /**
     * 标题栏
     */
    private TextView titleText;
    private ActionBar actionBar;
    private View headerView;
    private Button backButton;

    /**
     * verifyHospitalExpense reads admissionDate through dashDateFormat and sends it in this
     * compact form.
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView prepayAmountText;
    private TextView nameText;
    private TextView documentNoText;
    private TextView phoneText;
    private TextView departmentText;
    private TextView dateText;
    private TextView balanceText;
    private Button payButton;
    /**
     * Set only from the verify reply; loadData's local of the same name leaves it untouched.
     * onActivityResult forwards this value.
     */
    private String amount;
    private Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_zhuyuan_jiaoyiaffirm);
        initViews();
        loadData();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        headerView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headerView.findViewById(R.id.btn_left);
        titleText = (TextView)headerView.findViewById(R.id.tv_title);
        prepayAmountText = (TextView) findViewById(R.id.tv_sichuan_yujiaojing);
        nameText = (TextView) findViewById(R.id.tv_client_name);
        documentNoText = (TextView) findViewById(R.id.tv_document_no);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        departmentText = (TextView) findViewById(R.id.tv_sichuan_keshi);
        dateText = (TextView) findViewById(R.id.tv_sichuan_riqi);
        balanceText = (TextView) findViewById(R.id.tv_shichuan_yue);
        payButton = (Button) findViewById(R.id.btn_sichuan_fukuan);

    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("交易确认");
        // This local is for display only; the request re-reads the extra itself.
        String amount = this.getIntent().getStringExtra("amount");
        prepayAmountText.setText("￥" + amount);
        nameText.setText(appServices.patientName);
        documentNoText.setText(appServices.patientGender);
        phoneText.setText(appServices.patientAge);
        departmentText.setText(appServices.departmentName);
        dateText.setText(appServices.bedNo);
        balanceText.setText(appServices.prepaidAmount + "元");
    }


    @Override
    public void bindListeners() {
        payButton.setOnClickListener(new ZhuyuanjiaoyueaffirmConfirmListener(this));
        backButton.setOnClickListener(new ZhuyuanjiaoyueaffirmCloseListener(this));
    }
    /**
     * Posts transaction 1GH3003 to /hospitalExpenseVerify_fh.do using the mrNo stored by the
     * patient-info screen and the fields in appServices.
     */
    final void verifyHospitalExpense(){
        String julianDate = null;
        Date date = null;
        try {
            // If the date does not parse, the data alert is shown and no request is sent.
            date = dashDateFormat.parse(appServices.admissionDate);
        } catch (ParseException e) {
            e.printStackTrace();
            DialogUtils.showAlert(this, this.getResources().getString(
                    R.string.exception_data));
            return;
        }
        julianDate = compactDateFormat.format(date);
        String genderEn = null;
        // 男 maps to 1 and 女 maps to 2; any other value leaves gander null.
        if (appServices.patientGender.equals("男")) {
            genderEn = "1";
        } else if (appServices.patientGender.equals("女")) {
            genderEn = "2";
        }

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("txnId", "1GH3003"));
        nameValuePair.add(new BasicNameValuePair("userId", appServices
                .getUserId()));
        nameValuePair.add(new BasicNameValuePair("accessToken", appServices
                .getAccessToken()));
        nameValuePair.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo
                .get("hospitalId")));
        nameValuePair.add(new BasicNameValuePair("mrNo", appServices.mrNo));
        nameValuePair.add(new BasicNameValuePair("name", appServices.patientName));
        nameValuePair.add(new BasicNameValuePair("gander", genderEn));
        nameValuePair.add(new BasicNameValuePair("age", appServices.patientAge));
        nameValuePair.add(new BasicNameValuePair("departmentName", appServices.departmentName));
        nameValuePair.add(new BasicNameValuePair("zyDt", julianDate));
        nameValuePair.add(new BasicNameValuePair("bedNo", appServices.bedNo));
        // The amount is taken from the intent extra, not from the field, because the field is only
        // filled once the reply arrives.
        String  amount = this.getIntent().getStringExtra("amount");
        nameValuePair.add(new BasicNameValuePair("amount", amount));
        nameValuePair.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get(
                "csp") + ""));
        nameValuePair.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
                .get("agentCode") + ""));
        nameValuePair.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
                .get("txnCode") + ""));
        this.sendRequestWithCallback(nameValuePair, this, this,
                "/hospitalExpenseVerify_fh.do", 1);

    }
    /**
     * 查询动态令牌绑定状态
     */
    private void queryEToken() {
        // Posts transaction 1COM000012 with the fixed clientKey 204 to /queryEToken_com.do; the
        // isBinded answer is read in onSuccess.
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("txnId", "1COM000012"));
        nameValuePair.add(new BasicNameValuePair("userId", appServices
                .getUserId()));
        nameValuePair.add(new BasicNameValuePair("accessToken", appServices
                .getAccessToken()));
        nameValuePair.add(new BasicNameValuePair("clientKey", "204"));
        nameValuePair.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get(
                "csp") + ""));
        nameValuePair.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
                .get("agentCode") + ""));
        nameValuePair.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
                .get("txnCode") + ""));
        this.sendRequestWithCallback(nameValuePair, this, this,
                "/queryEToken_com.do", 1);
    }
    /**
     * Chains the two requests: the verify reply may trigger the token query, and the token reply
     * leads to payment or to binding.
     */
    @Override
    public void onSuccess(Integer requsetCode, String serviceCode,
                          String response) {
        // Outcome codes -2, -1 and -3 mean the same here as on the entry screen, and only 0 parses
        // the response.
        super.onSuccess(requsetCode, serviceCode, response);
        if (-2 == requsetCode) {
            DialogUtils.showAlert(this, this.getResources().getString(
                    R.string.exception_net_timeout));
            return;
        } else if (-1 == requsetCode) {
            DialogUtils.showAlert(this, this.getResources().getString(
                    R.string.exception_data));
            return;
        } else if (-3 == requsetCode) {
            return;
        } else if (0 == requsetCode) {
            if (!TextUtils.isEmpty(response)) {
                Map<String, Object> map = null;
                try {
                    map = JsonParser.parse(response);
                    Map<String, Object> head = (Map<String, Object>) map
                            .get("head");
                    String stat = (String) head.get("stat");
                    String result = (String) head.get("result");
                    if (appServices.handleResponse(stat, result, this)) {
                        return;
                    }
                    Map<String, Object> body = (Map<String, Object>) map
                            .get("body");
                    if ("/hospitalExpenseVerify_fh.do".equals(serviceCode)) {
                        // orderId is kept in appServices; the amount the server confirmed replaces
                        // any earlier value in the field.
                        appServices.orderId=(String)body.get("orderId");
                        amount=(String)body.get("amount");
                        // For example "999.5" goes straight to payment, while "1000" first checks
                        // the token. A non-numeric amount throws, is caught below, and nothing
                        // happens.
                        if (Float.parseFloat(amount)>=1000) {
                            queryEToken();
                        }else {
                            Intent intent=new Intent(this,ZhuyuanpayActivity.class);
                            intent.putExtra("amount",amount);
                            startActivity(intent);
                        }

                    } else if ("/queryEToken_com.do".equals(serviceCode)) {
                        // isBinded 1 continues to payment and 0 opens the binding screen; any
                        // other value does nothing.
                        if ("1".equals(body.get("isBinded"))) {
                            Intent intent=new Intent(this,ZhuyuanpayActivity.class);
                            intent.putExtra("amount",amount);
                            startActivity(intent);
                        } else if ("0".equals(body.get("isBinded"))) {
                            // The request code parses to 100, which is the value onActivityResult
                            // checks for.
                            startActivityForResult(new Intent(Zhuyuanjiaoyueaffirm.this,
                                    BindedEtocken.class), Integer.parseInt("100"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requsetCode, int responseCode, Intent data) {

        // Payment continues only when binding returns RESULT_OK; a cancelled bind leaves the user
        // on this screen.
        if (requsetCode == 100 && responseCode
                == RESULT_OK) {
            Intent intent=new Intent(this,ZhuyuanpayActivity.class);
            intent.putExtra("amount",amount);
            startActivity(intent);

        }
        // super runs for every result, including the ones handled above.
        super.onActivityResult(requsetCode, responseCode, data);
    }


}
