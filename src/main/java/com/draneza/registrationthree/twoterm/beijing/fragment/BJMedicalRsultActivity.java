/*
 * Lets the user pick a card and a date range, checks the range, then asks the server whether that
 * card is signed up. A signStatus of "1" opens BJMedicalResultListActiviy with the range; any
 * other value shows a signing prompt. Each date view holds one date in two forms: readable text
 * that the picker parses, and a yyyyMMdd tag used for validation and passed to the next screen.
 * The spinner choice is stored in the shared appServices.cardIndex, which queryContractStatus
 * reads, and the reply comes back through onSuccess, which hands the body to handleSignStatus.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.activity.BJMedicalResultListActiviy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>北京模块-诊疗结果查询</p>
 */
public class BJMedicalRsultActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = BJMedicalRsultActivity.class
            .getSimpleName();

    private Context context = this;

    private ActionBar actionBar;

    private View headView;

    private Button leftButton;

    private TextView titleView;

    private Spinner cardSpinner;

    /**
     * The text is in yyyy-MM-dd and the tag in yyyyMMdd; code that changes one form must keep the
     * other in step.
     */
    TextView startDateView;

    TextView endDateView;

    private ArrayAdapter<String> cardAdapter;

    private Button searchButton;

    SimpleDateFormat compactDateFormat;

    SimpleDateFormat dateFormat;

    /**
     * Shared calendar. loadData leaves it one month back plus a day, and each showDatePicker call
     * overwrites it with the parsed date.
     */
    Calendar calendar;

    /**
     * Today's year, zero-based month and day, taken in loadData before the calendar is moved back.
     */
    private int currentYear;

    private int currentMonth;

    private int currentDay;

    private int startYear;

    private int startMonth;

    private int startDay;

    // 处理签约状态
    private void handleSignStatus(Map<String, Object> body) {
        // Expects body.list to hold at least one map, and reads signStatus only from the first
        // entry. Any exception thrown here reaches the catch in onSuccess.
        List<Map<String, Object>> list = (List<Map<String, Object>>) body
                .get("list");

        String signStatus = (String) list.get(0).get("signStatus"); // 签约状态
        if ("1".equals(signStatus)) {
            Intent intent = new Intent(BJMedicalRsultActivity.this,
                    BJMedicalResultListActiviy.class);
            // The tags, not the texts, are passed, so the list screen receives yyyyMMdd strings.
            intent.putExtra("startDate", (String) startDateView.getTag());
            intent.putExtra("endDate", (String) endDateView.getTag());
            startActivity(intent);
        } else {
            DialogUtils.showAlert(BJMedicalRsultActivity.this, getResources()
                    .getString(R.string.signing_ts));
        }
    }

    // 选择日期
    private void showDatePicker(int viewId) throws ParseException {
        // The view id chooses which date view's text is parsed, so the picker opens on the date
        // that view shows. A text that cannot be parsed throws ParseException to onClick, which
        // only logs it.
        Date date = null;
        switch (viewId) {
        case R.id.tv_start_date:
            date = DateUtils.parseDashDate(startDateView.getText().toString());
            break;
        case R.id.tv_end_date:
            date = DateUtils.parseDashDate(endDateView.getText().toString());
            break;
        default:
            break;
        }
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        BJMedicalResultDateListener dateListener = new BJMedicalResultDateListener(
                this, viewId);

        new DatePickerDialog(this, dateListener, year, month, day).show();
    }

    // 查询签约状态
    private void queryContractStatus() {
        // Built from shared appServices state: the user id and token, the csp value of
        // hospitalInfo, hospitalId at hospitalIndex, and the raw bankCardNo at cardIndex. The
        // spinner shows bankCardNoEncrypt, but the raw number is what is sent.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("txnId", "1PRE020101"));
        parameters.add(new BasicNameValuePair("userId", appServices.getUserId()));
        parameters.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        parameters.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
        parameters.add(new BasicNameValuePair("hospitalId",
                (String) appServices.getHospitalList().get(appServices.hospitalIndex).get("hospitalId")));
        parameters.add(new BasicNameValuePair("cardNo",
                (String) appServices.getCardList()
                        .get(appServices.cardIndex).get("bankCardNo")));
        // This activity is passed as both callbacks, so the reply arrives in onSuccess and not
        // here.
        sendRequestWithCallback(parameters, this, this,
                "/searchBjContractStatuts.do", 1);
    }

    @Override
    public void onSuccess(Integer code, String url, String response) {
        super.onSuccess(code, url, response);
        if (-2 == code) {
            DialogUtils.showAlert(BJMedicalRsultActivity.this, getResources()
                    .getString(R.string.exception_net_timeout));
        } else if (-1 == code) {
            DialogUtils.showAlert(BJMedicalRsultActivity.this, getResources()
                    .getString(R.string.exception_data));
        } else if (-3 == code) {
        } else if (0 == code) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Map<String, Object> responseMap = JsonParser
                            .parse(response);
                    Map<String, Object> head = (Map<String, Object>) responseMap
                            .get("head");
                    String stat = (String) head.get("stat");
                    String result = (String) head.get("result");
                    // A true return from handleResponse ends processing here; only a false return
                    // goes on to read the body.
                    if (appServices.handleResponse(stat, result,
                            BJMedicalRsultActivity.this)) {
                    } else {
                        // Either a body key or the literal success result is enough to go on; a
                        // reply with neither shows the signing prompt.
                        if (responseMap.containsKey("body")
                                || "操作成功".equals(result)) {
                            Map<String, Object> body = (Map<String, Object>) responseMap
                                    .get("body");
                            handleSignStatus(body);
                        } else {
                            DialogUtils.showAlert(BJMedicalRsultActivity.this,
                                    getResources().getString(R.string.signing_ts));
                        }

                    }

                } catch (Exception e) {

                    // Any parse, cast or lookup failure, including one thrown from
                    // handleSignStatus, is only logged, and the user sees nothing.
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    public void initViews() {
        cardSpinner = (Spinner) findViewById(R.id.spn_card);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        searchButton = (Button) findViewById(R.id.btn_search);
        headView = View.inflate(context, R.layout.view_head_default, null); // 标题
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("诊疗结果查询");

        compactDateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        endDateView.setText(dateFormat.format(calendar.getTime()));
        endDateView.setTag(compactDateFormat.format(calendar.getTime())); // 原始数据
        // Going back a month and then forward a day gives a default range of about one month that
        // ends today. From the 15th, the start becomes the 16th of the previous month. From the
        // 31st, when the previous month has 30 days, add clamps to the 30th and the extra day
        // lands on the 1st.
        calendar.add(Calendar.MONTH, -1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);

        startDateView.setText(dateFormat.format(calendar.getTime()));
        startDateView.setTag(compactDateFormat.format(calendar.getTime()));
        cardAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        cardAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Entries follow getCardList order, so a spinner position is also an index into that list;
        // queryContractStatus depends on this when it reads bankCardNo at cardIndex.
        int count = appServices.getCardList().size();
        for (int i = 0; i < count; i++) {
            cardAdapter.add((String) appServices.getCardList().get(i).get("bankCardNoEncrypt"));
        }
        cardSpinner.setAdapter(cardAdapter);
    }

    @Override
    public void bindListeners() {
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        cardSpinner.setOnItemSelectedListener(this);
        searchButton.setOnClickListener(this);

        leftButton.setOnClickListener(new BJMedicalResultCloseListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_start_date:
            try {
                // A ParseException is only logged, so a tap on a date whose text cannot be parsed
                // opens no picker.
                showDatePicker(R.id.tv_start_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            break;
        case R.id.tv_end_date:
            try {
                showDatePicker(R.id.tv_end_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            break;
        case R.id.btn_search:
            // Validation uses the yyyyMMdd tags in this order: start after end, end after today,
            // then the span.
            String starsDate = (String) startDateView.getTag();
            String endDate = (String) endDateView.getTag();

            // Starts true, so a ParseException below, which skips the assignment, still blocks the
            // query with the one-month message.
            boolean condition = true;
            // 开始时间不能晚于结束时间,结束时间不能晚于今天,且1个月内
            try {
                if (DateUtils.isBefore(endDate, starsDate)) {
                    DialogUtils.showMessageOk(BJMedicalRsultActivity.this,
                            "起始日期不能晚于结束日期");
                    return;
                } else if (DateUtils.parseCompactDate(endDate).after(new Date())) {
                    DialogUtils.showMessageOk(BJMedicalRsultActivity.this,
                            "结束日期不能晚于今天");
                    return;
                }
                // A true result from isDiffExceeding with the 31 limit blocks the query.
                condition = DateUtils.isDiffExceeding(
                        DateUtils.parseCompactDate(starsDate),
                        DateUtils.parseCompactDate(endDate), 31L); // 最近一个月内查询
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (condition) {
                DialogUtils.showMessageOk(BJMedicalRsultActivity.this,
                        "请输入最近一个月内的时间区间");
                return;
            }

            // Reached only when every check passes; the list screen opens later, from
            // handleSignStatus, if the status is "1".
            queryContractStatus();

            break;

        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout has to be set before initViews looks up views, and
        // loadData needs the header and views from initViews before bindListeners attaches
        // listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bj_medical_record);

        initViews();

        loadData();

        bindListeners();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The next status query reads the card number at this position.
        appServices.cardIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
