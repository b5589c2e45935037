/*
 * Entry screen for inpatient fees: the user enters an ID, or an ID plus an admission date, and the
 * screen posts one of two hospital queries. On a successful reply it copies the patient fields
 * into appServices and opens the next screen. onCreate runs initViews, loadData and bindListeners
 * in that order, because loadData needs the inflated header and bindListeners needs the views
 * found in initViews. Clicks reach onClick, which dispatches by view id to the patient-info query,
 * the date picker or the expense query. Replies come back through onSuccess, which tells the two
 * services apart by serviceCode.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.prepayment.adapter.PrescriptionAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhuyuanActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 标题栏
     */
    private View headerView;
    RadioButton radioToday;
    RadioButton radioHistory;
    private RadioGroup radioGroupFoot;
    LinearLayout waitLayout;
    LinearLayout bodyLayout;
    Date selectedDate;
    private Button nextButton;
    private Button sichuanNextButton;
    private EditText idEdit;
    private EditText zhuyuanIdEdit;
    private Button backButton;
    private TextView titleText;
    /**
     * Holds the admission date as displayDateFormat text; queryHospitalExpense parses this text,
     * so anything that writes it must use that pattern.
     */
    TextView dateText;
    private  LinearLayout dateLayout;
    private PrescriptionAdapter adapter;
    private ActionBar actionBar;
    private int mode = 0;
    private String cachedId;
    private String cachedDate;
    private Map<String, Object> cachedData;
    private int lastRequestCode;
    private Context context = this;
    /**
     * In this class it only seeds the picker's starting year, month and day, taken when the
     * activity instance is created.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Parses the date text; the single d accepts a day written with or without a leading zero.
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.CHINA);
    /**
     * Compact form sent as visitDate and kept as appServices.startDate, with the month padded to
     * two digits and the day not: month 3, day 5 gives the year followed by 035. Zhuyuanfeeinquire
     * parses startDate with this same pattern.
     */
    private SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyyMMd",
            Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, since findViewById searches the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_zhuyuan_yujiaofei);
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
        titleText = (TextView) headerView.findViewById(R.id.tv_title);
        radioToday = (RadioButton) findViewById(R.id.radBtnToday);
        radioHistory = (RadioButton) findViewById(R.id.radBtnHistory);
        radioGroupFoot = (RadioGroup) findViewById(R.id.radGroupFoot);
        waitLayout = (LinearLayout) findViewById(R.id.lytWait);
        bodyLayout = (LinearLayout) findViewById(R.id.lytBody);
        nextButton= (Button) findViewById(R.id.btn_next);
        idEdit = (EditText) findViewById(R.id.ed_editText);
        zhuyuanIdEdit = (EditText) findViewById(R.id.ed_zhuyuanid);
        sichuanNextButton = (Button) findViewById(R.id.btn_sichuan_next);
        dateText = (TextView) findViewById(R.id.tv_zhuyuanri);
        dateLayout = (LinearLayout) findViewById(R.id.Lay_zhuyuanrq);
    }

    @Override
    public void loadData()
    {
        actionBar = getSupportActionBar();
        // The inflated header fills the whole action bar, centred.
        actionBar.setCustomView(headerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        // Passing only DISPLAY_SHOW_CUSTOM makes the bar show the custom header and drop the
        // default title and home parts.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("住院费用");
    }

    @Override
    public void bindListeners() {
        radioToday.setOnClickListener(this);
        radioHistory.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        sichuanNextButton.setOnClickListener(this);
        // The back button sits in the inflated header, not in the content layout, so it gets its
        // own listener.
        backButton.setOnClickListener(new FinishClickListener(this));
        // The tab radio buttons are also routed to onClick, but tab changes are handled by this
        // group listener.
        radioGroupFoot.setOnCheckedChangeListener(new ZhuyuanTabChangeListener(this));
    }
    /**
     * Posts transaction 1GH3002 to /queryPatientInfo_fh.do using the ID typed into ed_editText;
     * onSuccess handles the reply.
     */
    private void queryPatientInfo() {

        // The ID is stored in AppSession before the empty check, so even an empty entry overwrites
        // mrNo. The verify request later sends appServices.mrNo.
        appServices.mrNo = idEdit.getText().toString();
        if ("".equals(appServices.mrNo)) {
            Toast.makeText(this, "住院ID不可为空", Toast.LENGTH_SHORT).show();
        } else {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // Besides the transaction id, credentials and ID, the hospital fields come from
            // appServices.hospitalInfo. Appending + "" turns a missing csp, agentCode or txnCode
            // into the text "null" rather than a null value.
            nameValuePair.add(new BasicNameValuePair("txnId", "1GH3002"));
            nameValuePair.add(new BasicNameValuePair("userId", appServices
                    .getUserId()));
            nameValuePair.add(new BasicNameValuePair("accessToken", appServices
                    .getAccessToken()));
            nameValuePair.add(new BasicNameValuePair("mrNo", appServices.mrNo));
            nameValuePair.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo
                    .get("hospitalId")));
            nameValuePair.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get(
                    "csp") + ""));
            nameValuePair.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
                    .get("agentCode") + ""));
            nameValuePair.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
                    .get("txnCode") + ""));
            this.sendRequestWithCallback(nameValuePair, this, this,
                    "/queryPatientInfo_fh.do", 1);

        }
    }

    /**
     * Posts transaction 1GH3001 to /queryHospitalExpense_fh.do using the second ID field and the
     * admission date, converted from display form to compact form.
     */
    private void queryHospitalExpense() {
        String id = zhuyuanIdEdit.getText().toString();
        String date = dateText.getText().toString();

        // The raw text is checked before parsing, so an unset date stops here with a toast and no
        // request.
        if ("".equals(date)) {
            Toast.makeText(this, "住院日期不可为空", Toast.LENGTH_SHORT).show();
        } else {
            Date date1 = null;
            try {
                date1 = displayDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // startDate and queryDate are overwritten before the ID check, so even a rejected
            // empty ID leaves them changed.
            date = appServices.startDate = queryDateFormat.format(date1);
            // A new stay's fee list starts unfiltered: from the admission date on.
            appServices.queryDate = null;
            if ("".equals(id)) {
                Toast.makeText(this, "住院ID不可为空", Toast.LENGTH_SHORT).show();
            } else if(date==null||"".equals(date)){
                Toast.makeText(this, "住院日期不可为空", Toast.LENGTH_SHORT).show();
            }
            else {
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                nameValuePair.add(new BasicNameValuePair("txnId", "1GH3001"));
                nameValuePair.add(new BasicNameValuePair("userId", appServices
                        .getUserId()));
                nameValuePair.add(new BasicNameValuePair("accessToken", appServices
                        .getAccessToken()));
                // mrNo here comes from the second ID field, not from AppSession, so this query
                // leaves appServices.mrNo unchanged.
                nameValuePair.add(new BasicNameValuePair("mrNo", id));
                nameValuePair.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo
                        .get("hospitalId")));
                nameValuePair.add(new BasicNameValuePair("visitDate", date));
                nameValuePair.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get(
                        "csp") + ""));
                nameValuePair.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo
                        .get("agentCode") + ""));
                nameValuePair.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo
                        .get("txnCode") + ""));
                this.sendRequestWithCallback(nameValuePair, this, this,
                        "/queryHospitalExpense_fh.do", 1);
            }
        }
    }
    /**
     * Opens a picker at the calendar's date and hands the chosen date to a ZhuyuanDateSetListener
     * that holds this activity.
     */
    private void showDatePicker() {
        ZhuyuanDateSetListener dateSetListener = new ZhuyuanDateSetListener(this);
        // Calendar.MONTH counts from zero, the same as DatePickerDialog's month argument, so it is
        // passed through unchanged.
        new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }



    @Override
    public void onClick(View view) {
        // The two radio buttons also land here, but their ids match no case and fall to default,
        // so the click does nothing.
        switch (view.getId()) {
            case R.id.btn_next: {
               queryPatientInfo();
                break;
            }
            case R.id.Lay_zhuyuanrq: {
                showDatePicker();
                break;
            }
            case R.id.btn_sichuan_next: {
                queryHospitalExpense();
                break;
            }
            default:
                break;
        }

    }
    /**
     * Handles both queries' replies. A negative requsetCode is an outcome code rather than a
     * success, and only 0 leads on to parsing the response.
     */
    @Override
    public void onSuccess(Integer requsetCode, String serviceCode,
                          String response) {
        super.onSuccess(requsetCode, serviceCode, response);
        // -2 shows the timeout alert, -1 the data alert and -3 returns silently; none of them read
        // the response.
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
                    // When appServices.handleResponse returns true the reply counts as handled and
                    // the body is not read.
                    if (appServices.handleResponse(stat, result, this)) {
                        return;
                    }
                    Map<String, Object> body = (Map<String, Object>) map
                            .get("body");
                    // The patient-info reply uses the keys gander and zyDt and also fills
                    // prepaidAmount from yjjAmount before it opens ZhuyuanmoneyActivity.
                    if ("/queryPatientInfo_fh.do".equals(serviceCode)) {
                        appServices.patientName=(String) body.get("name");
                        appServices.patientGender = (String) body.get("gander");
                        appServices.patientAge = (String) body.get("age");
                        appServices.departmentName = (String) body.get("departmentName");
                        appServices.admissionDate = (String) body.get("zyDt");
                        appServices.bedNo = (String) body.get("bedNo");
                        appServices.prepaidAmount = (String) body.get("yjjAmount");
                        startActivity(new Intent(this, ZhuyuanmoneyActivity.class));
                    }else if ("/queryHospitalExpense_fh.do".equals(serviceCode)) {
                        appServices.patientName=(String) body.get("name");
                        appServices.patientGender = (String) body.get("sex");
                        appServices.patientAge = (String) body.get("age");
                        appServices.departmentName = (String) body.get("departmentName");
                        appServices.admissionDate = (String) body.get("zyDate");
                        appServices.bedNo = (String) body.get("bedNo");
                        appServices.setItemList((List<Map<String,Object>>)body.get("itemList"));
                        startActivity(new Intent(this, ZhuyuanFeeque.class));

                    }

                } catch (Exception e) {
                    // A missing head or body, or a value of the wrong type, ends up here: the
                    // trace is printed and no screen opens.
                    e.printStackTrace();
                }
            }

        }
    }
}
