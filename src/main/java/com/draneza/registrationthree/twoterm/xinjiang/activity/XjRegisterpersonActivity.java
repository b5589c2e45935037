/*
 * Shows a summary of the chosen appointment and patient, then submits the booking check. loadData
 * fills the summary from appServices.hospitalInfo, departmentInfo, doctorInfo and scheduleInfo,
 * plus patient fields carried in the starting intent. It also replaces appServices.customerId with
 * the intent's value. The confirm button runs i(), which sends those shared maps, the customer id
 * and changeFlag to the order-verify endpoint. onSuccess turns a successful reply into a Bundle of
 * thirteen strings and opens XjtradeaffirmActivity with it; timeouts and data errors show a
 * dialog, and other failures go to appServices.handleResponse.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * 新疆 就诊人信息
 */
public class XjRegisterpersonActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at this activity; it is used for inflation, request callbacks and the next screen's
     * Intent.
     */
    Context context=this;
    // 就诊人
    private TextView titleView;
    // 当前使用的ActionBar
    private ActionBar actionBar;
    // 默认标题头
    private View headView;
    private Button leftButton, rightButton;
    // 医院名称,摸科,医生姓名,挂号日期
    private TextView hospitalNameView, departmentNameView, doctorNameView, visitDateView;
    // 挂号费,剩余号,出诊级别,就诊人姓名
    private TextView feeView, availableNumView, doctorTitleView, patientNameView;
    // 就诊人联系方式
    private TextView phoneView;
    // 就诊卡号
    private TextView cardNumberView;
    // 就诊人信息
    private LinearLayout patientInfoLayout;
    // 是否提前提取取药单
    private RadioGroup examRadioGroup;
    // 是否提前初诊病历
    private RadioButton yesButton, noButton;
    // 确定
    private Button confirmButton;
    // 日期时间格式化
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * compactDateFormat reads scheduleInfo's admitTime as yyyyMMdd, and dateFormat writes it back
     * as yyyy-MM-dd. Both are static, so every instance of this class shares them.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // 1 : 初诊,2 : 复诊,默认初诊
    String changeFlag = "1";

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; any other view using this listener does nothing.
        switch (v.getId()) {
            case R.id.btn_queding1:
                i();
                break;

            default:
                break;
        }
    }

    /**
     * 新疆无卡预约挂号
     */
    private void i() {
        // Every value except changeFlag comes from the shared appServices state, so all four info
        // maps must be set before confirm is pressed; a null map throws a NullPointerException
        // here. The "" + prefix sends a missing key as the text "null".
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("txnId", "1XJGH010007"));             // 流水号
        // userId and accessToken are read when the button is pressed, not when the screen opened.
        nameValuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        nameValuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        nameValuePairs.add(new BasicNameValuePair("clientKey", "204"));                 // 接口编号
        // This is the value loadData copied from the intent, which may be null.
        nameValuePairs.add(new BasicNameValuePair("customerId", appServices.customerId));
        nameValuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get("hospitalId")));
        nameValuePairs.add(new BasicNameValuePair("departmentId", "" + appServices.departmentInfo.get("departmentId")));
        nameValuePairs.add(new BasicNameValuePair("departmentName", "" + appServices.departmentInfo.get("departmentName")));
        nameValuePairs.add(new BasicNameValuePair("doctorId", "" + appServices.doctorInfo.get("doctorId")));
        nameValuePairs.add(new BasicNameValuePair("doctorName", "" + appServices.doctorInfo.get("doctorName")));
        nameValuePairs.add(new BasicNameValuePair("doctorTitle", "" + appServices.scheduleInfo.get("doctorTitle")));
        nameValuePairs.add(new BasicNameValuePair("admitTime", "" + appServices.scheduleInfo.get("admitTime")));
        nameValuePairs.add(new BasicNameValuePair("admitSeg", "" + appServices.scheduleInfo.get("admitSeg")));
        nameValuePairs.add(new BasicNameValuePair("scheduleItemCode", "" + appServices.scheduleInfo.get("scheduleItemCode")));
        nameValuePairs.add(new BasicNameValuePair("availableNum", "" + appServices.scheduleInfo.get("availableNum")));
        nameValuePairs.add(new BasicNameValuePair("totalFee", "" + appServices.scheduleInfo.get("totalFee")));
        // changeFlag is read from the field at click time. The field is package-private and starts
        // as "1".
        nameValuePairs.add(new BasicNameValuePair("changeFlag", changeFlag));
        nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(nameValuePairs, this, context, "/orderVerify_xj.do", 1);
    }

    /**
     * 新疆无卡预约挂号返回结果
     */
    @Override
    public void onSuccess(Integer statusCode, String path, String result) {
        super.onSuccess(statusCode, path, result);
        // Timeout and data errors only show a dialog. The screen and its confirm button stay
        // active, so the request can be sent again.
        if (-2 == statusCode) { // 当网络超时时我们做一些请求数据错误的提示
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) { // 异常原因
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
        } else if (-3 != statusCode && 0 == statusCode && !TextUtils.isEmpty(result)) { //请求服务成功
            try {
                Map<String, Object> jsonObj = JsonParser.parse(result);
                // A reply without a "head" object leaves headMap null, the next get throws, and
                // the catch below only prints the stack trace.
                Map<String, Object> headMap = (Map<String, Object>) jsonObj.get("head");
                String stat = (String) headMap.get("stat");
                String resultMsg = (String) headMap.get("result");
                // The body is read only when appServices.checkResponse returns false.
                if (!appServices.handleResponse(stat, resultMsg, this)) {
                    // If handleResponse lets the reply through but it has no "body", responseBody
                    // is null and the first get below throws into the catch.
                    Map<String, Object> responseBody = (Map<String, Object>) jsonObj.get("body");

                    // The path check keeps replies to other requests out of this branch.
                    if ("/orderVerify_xj.do".equals(path)) {
                        String hospitalName = (String) responseBody.get("hospitalName");
                        String departmentName = (String) responseBody.get("departmentName");
                        String doctorName = (String) responseBody.get("doctorName");
                        // Each field is cast to String, so a non-string value such as a number
                        // throws ClassCastException. The catch only logs it, and no screen opens.
                        String availableNum = (String) responseBody.get("availableNum");
                        String admitTime = (String) responseBody.get("admitTime");
                        String admitSeg = (String) responseBody.get("admitSeg");
                        String customerName = (String) responseBody.get("customerName");
                        String encryptCardNo = (String) responseBody.get("encryptCardNo");
                        String telNo = (String) responseBody.get("telNo");
                        String totalFee = (String) responseBody.get("totalFee");
                        // This local shadows the field, so the next screen gets the server's
                        // changeFlag, not the one sent in i().
                        String changeFlag = (String) responseBody.get("changeFlag");
                        String orderId = (String) responseBody.get("orderId");
                        String medicalAccountNo = (String) responseBody.get("medicalAccountNo");
                        Intent intent = new Intent();
                        intent.setClass(context, XjtradeaffirmActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("hospitalName", hospitalName);
                        bundle.putString("departmentName", departmentName);
                        bundle.putString("doctorName", doctorName);
                        bundle.putString("availableNum", availableNum);
                        bundle.putString("admitTime", admitTime);
                        bundle.putString("admitSeg", admitSeg);
                        bundle.putString("customerName", customerName);
                        bundle.putString("encryptCardNo", encryptCardNo);
                        bundle.putString("telNo", telNo);
                        bundle.putString("totalFee", totalFee);
                        bundle.putString("changeFlag", changeFlag);
                        bundle.putString("orderId", orderId);
                        bundle.putString("medicalAccountNo", medicalAccountNo);
                        intent.putExtras(bundle);
                        // This screen is not finished, so leaving the confirmation screen returns
                        // here.
                        startActivity(intent);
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
        // The header views are looked up inside headView, which loadData attaches to the action
        // bar; the rest come from the content layout.
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        rightButton = (Button) headView.findViewById(R.id.btn_right);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        // 就诊人
        hospitalNameView = (TextView) findViewById(R.id.tv_hospit_name);
        departmentNameView = (TextView) findViewById(R.id.tv_menzhen_name);
        doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
        visitDateView = (TextView) findViewById(R.id.tv_jiuzhen_date);
        feeView = (TextView) findViewById(R.id.tv_register_fee);
        availableNumView = (TextView) findViewById(R.id.tv_surplus_hao);
        doctorTitleView = (TextView) findViewById(R.id.tv_chuzhen_rnak);
        patientNameView = (TextView) findViewById(R.id.tv_jiuzhen_person);
        phoneView = (TextView) findViewById(R.id.tv_phong);
        cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);
        patientInfoLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren_xinxi);
        examRadioGroup = (RadioGroup) findViewById(R.id.rg_tizhen);
        yesButton = (RadioButton) findViewById(R.id.rb_yes);
        noButton = (RadioButton) findViewById(R.id.rb_no);
        confirmButton = (Button) findViewById(R.id.btn_queding1);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("就诊人信息");
        // 过去上一页面传下来的值
        Bundle bundle = this.getIntent().getExtras();
        // The starting intent must carry extras, or getExtras() returns null and this line throws.
        // This overwrites the shared appServices.customerId, possibly with null, and i() later
        // sends that value.
        appServices.customerId = bundle.getString("customerId");       // 客户ID.可空
        String customerName = bundle.getString("customerName");    // 姓名
        String encryptCardNo = bundle.getString("encryptCardNo");  // 就诊卡号
        String identityNo = bundle.getString("identityNo");        // 证件号码
        String identityType = bundle.getString("identityType");    // 证件类型
        String medicalAccountNo = bundle.getString("medicalAccountNo"); // 病历本号
        String medicalCardState = bundle.getString("medicalCardState"); // 就诊卡状态
        String telNo = bundle.getString("telNo");                  // 联系电话
        String uniqueCardNo = bundle.getString("uniqueCardNo");    // 通用卡号

        // The + "" shows a missing value as the text "null" instead of throwing, but a null map
        // itself still throws.
        hospitalNameView.setText(appServices.hospitalInfo.get("hospitalName") + "");
        departmentNameView.setText(appServices.departmentInfo.get("departmentName") + "");
        doctorNameView.setText(appServices.doctorInfo.get("doctorName") + "");
        Date date = null;
        try {
            // admitTime must be yyyyMMdd text. If it is missing, not a String or unparseable, the
            // exception is caught, date stays null and the date view is set to empty text.
            date = compactDateFormat.parse((String) appServices.scheduleInfo.get("admitTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dateString = date == null ? "" : dateFormat.format(date);
        visitDateView.setText(dateString);
        // The fee is shown with 元 appended, so a totalFee of 5 shows as 5元 and a missing one as
        // null元.
        feeView.setText(appServices.scheduleInfo.get("totalFee") + "元");
        availableNumView.setText(appServices.scheduleInfo.get("availableNum") + "");
        doctorTitleView.setText(appServices.scheduleInfo.get("doctorTitle") + "");
        patientNameView.setText(customerName);
        phoneView.setText(telNo);
        cardNumberView.setText(encryptCardNo);
    }

    // 事件
    @Override
    public void bindListeners() {
        // Here this runs after loadData. The confirm button is the only view wired to this
        // activity's onClick.
        confirmButton.setOnClickListener(this);
        // 是否提前提取病历
        examRadioGroup.setOnCheckedChangeListener(new RegisterpersonSexChangeListener(this));
        leftButton.setOnClickListener(new RegisterpersonFinishListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData must follow initViews because it writes to the views found there and puts
        // headView on the action bar.
        setContentView(R.layout.activity3_xjregiser_person);
        // 加载视图首先执行
        initViews();
        loadData();
        bindListeners();
    }

}
