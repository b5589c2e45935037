/*
 * Shows patient details passed in by the previous screen and submits them to the patient-edit
 * endpoint when the sign button is pressed. loadData fills the views from the intent extras and
 * keeps the gender number in a field. i() reads the values back from the views, reformats the
 * displayed birthday as yyyyMMdd and sends it with hospital fields from appServices.hospitalInfo.
 * A successful reply stores the returned patientId in appServices, calls
 * appServices.clearRegistration and closes the screen.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新疆 签约确认
 */
public class XjqianyueQrActivity extends BaseActivity implements View.OnClickListener {
    Context context=this;
    // 标题头部设置
    private TextView titleView;
    private View headView;
    private Button leftButton;
    private ActionBar actionBar;
    // 就诊人姓名，性别，出生日期，卡号，联系电话
    private TextView nameView, genderView, birthdayView, cardIdView, telephoneView;
    // 签约
    private Button signButton;
    // 性别
    private int gender;
    // 日期时间格式化
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * dateFormat parses the displayed birthday and compactDateFormat writes it for the request, so
     * the view must show it as yyyy-MM-dd.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 云南签约
     */
    private void i() {
        // Values are read back from the views, not from the intent, so the request sends whatever
        // is displayed at click time.
        String phone = telephoneView.getText().toString();
        String birthdayString = birthdayView.getText().toString();
        Date birthday = null;
        try {
            // Empty text also fails to parse, so a missing birthday shows the toast and no request
            // is sent. SimpleDateFormat is lenient by default, so an out-of-range month such as 13
            // rolls into the next year instead of failing.
            birthday = dateFormat.parse(birthdayString);
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(this, "出生日期格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // cardId holds the reformatted birthday and is sent as "birthday"; the value sent as
        // "cardId" is yinhekahao, taken from cardIdView.
        String cardId = compactDateFormat.format(birthday); // 日期格式化
        String yinhekahao = cardIdView.getText().toString();
        String name = nameView.getText().toString();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("txnId", "1GHCOM0007"));         // 流水号
        nameValuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        nameValuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        nameValuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get("hospitalId")));
        nameValuePairs.add(new BasicNameValuePair("cardId", yinhekahao));
        nameValuePairs.add(new BasicNameValuePair("patientId", ""));
        nameValuePairs.add(new BasicNameValuePair("ensCardId", ""));                     // 就诊卡号
        nameValuePairs.add(new BasicNameValuePair("telephone", phone));                  // 电话号码
        nameValuePairs.add(new BasicNameValuePair("gender", gender + ""));               // 性别： 1为男，2为女
        nameValuePairs.add(new BasicNameValuePair("name", name));                        // 姓名
        nameValuePairs.add(new BasicNameValuePair("birthday", cardId));                  // 出生日期
        // The "" + prefix sends a missing hospital value as the text "null"; a null hospitalInfo
        // map throws before the request goes out.
        nameValuePairs.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
        nameValuePairs.add(new BasicNameValuePair("agentCode", "" + appServices.hospitalInfo.get("agentCode")));
        nameValuePairs.add(new BasicNameValuePair("txnCode", "" + appServices.hospitalInfo.get("txnCode")));
        sendRequestWithCallback(nameValuePairs, this, this, "/editPatient_com.do", 1);
    }

    /**
     * 签约后返回结果
     */
    @Override
    public void onSuccess(Integer statusCode, String path, String result) {
        super.onSuccess(statusCode, path, result);
        // Timeout and data errors only show a dialog and leave the screen open, so signing can be
        // tried again.
        if (-2 == statusCode) { // 当网络超时时我们做一些请求数据错误的提示
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) { // 异常原因
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 != statusCode && 0 == statusCode && !TextUtils.isEmpty(result)) { //请求服务成功
            try {
                Map<String, Object> jsonObj = JsonParser.parse(result);
                Map<String, Object> headMap = (Map<String, Object>) jsonObj.get("head");
                String stat = (String) headMap.get("stat");
                String resultMsg = (String) headMap.get("result");
                // 说明签约成功
                if (!appServices.handleResponse(stat, resultMsg, this)) {
                    // The body is read only when handleResponse returns false. A missing "body"
                    // then makes the get below throw, and the catch only logs it.
                    Map<String, Object> responseBody = (Map<String, Object>) jsonObj.get("body");
                    // 签约确认
                    if ("/editPatient_com.do".equals(path)) {
                        // patientId is stored in the shared appServices before clearRegistration
                        // is called and before finish() closes this screen.
                        appServices.patientId = (String) responseBody.get("patientId");
                        Toast.makeText(this, "签约成功", Toast.LENGTH_SHORT).show();
                        appServices.clearRegistration();
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        // 默认标题头
        headView = View.inflate(context, R.layout.view_head_default, null);
        // The header views come from headView, which loadData attaches to the action bar; the rest
        // come from the layout set in onCreate.
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        // 就诊人信息
        nameView = (TextView) findViewById(R.id.tv_jiuzhen_person);
        genderView = (TextView) findViewById(R.id.tv_xingbie);
        birthdayView = (TextView) findViewById(R.id.tv_yunnan_sr);
        cardIdView = (TextView) findViewById(R.id.tv_yunnan_yhk);
        telephoneView = (TextView) findViewById(R.id.ed_phong);
        signButton = (Button) findViewById(R.id.btn_qianyue);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("签约确认");
        // 上一页面传过来的数据
        Bundle bundle = this.getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, and this first get then
        // throws.
        String name = bundle.getString("name");
        // Bundle.getInt returns 0 for a missing key. That matches neither branch below, so the
        // gender view keeps its layout text and i() sends 0.
        gender = bundle.getInt("gender");
        String birthday = bundle.getString("birthday");
        String cardId = bundle.getString("cardId");
        String telephone = bundle.getString("telephone");
        nameView.setText(name);
        if (gender == 1) {
            genderView.setText("男");
        } else if (gender == 2) {
            genderView.setText("女");
        }
        birthdayView.setText(birthday);
        cardIdView.setText(cardId);
        telephoneView.setText(telephone);
    }

    @Override
    public void bindListeners() {
        // The sign button is routed to this activity's onClick; the back button uses
        // QianyueQrFinishListener.
        leftButton.setOnClickListener(new QianyueQrFinishListener(this));
        signButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_yunnan_qianyuequer);
        // loadData writes into the views found by initViews, so the order of these calls must
        // stay.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // Each press of the sign button calls i() again and sends a new request.
        switch (v.getId()) {
            // 签约确认
            case R.id.btn_qianyue:
                i();
                break;
            default:
                break;
        }
    }
}
