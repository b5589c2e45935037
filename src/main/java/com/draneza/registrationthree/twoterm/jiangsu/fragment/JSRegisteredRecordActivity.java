/*
 * Shows the Jiangsu appointment-record search screen: a card spinner and a start/end date pair,
 * then opens JSRecordListActivity with the chosen range. The date formats, the shared calendar and
 * the default range are all set inside setupCardSpinner, so they exist only after that method has
 * run, either straight from loadData or after an accepted login reply. Each date view keeps
 * yyyy-MM-dd text for display and for showDatePicker, plus a yyyyMMdd tag that the search checks
 * and passes on as extras.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.twoterm.jiangsu.activity.JSRecordListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 江苏地区已预约记录
 *
 */
public class JSRegisteredRecordActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = JSRegisteredRecordActivity.class.getSimpleName();

    private ActionBar actionBar;
    private View headView;
    private Button leftButton;
    private TextView titleView;

    private Spinner cardSpinner;
    /**
     * Package-private, like the calendar and formats below, so other classes in this package can
     * reach them.
     */
    TextView startDateView;
    TextView endDateView;
    private Button searchButton;
    private ArrayAdapter<String> cardAdapter;

    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Created in setupCardSpinner and reused by showDatePicker, which resets it to the tapped
     * view's date before reading it.
     */
    Calendar calendar;
    SimpleDateFormat tagFormat;
    SimpleDateFormat displayFormat;

    private Context context = this;

    /**
     * Handed to LoginUtil.startAuthorize when the bundle asks for login.
     */
    private Handler handler = new RegisteredRecordHandler(this);

    /**
     * Parses a reply, stops when appServices.handleResponse returns true, then replaces the whole
     * contents of appServices' record list with body.list; clearing first keeps old records from
     * mixing with new ones. A missing head, body or list throws to the caller.
     */
    private void handleRecordResponse(String response) {
        Map<String, Object> result = JsonParser.parse(response);
        Map<String, Object> head = (Map<String, Object>) result.get("head");
        String stat = (String) head.get("stat");
        String tip = (String) head.get("result");
        if (appServices.handleResponse(stat, tip, this)) {
            return;
        }
        Map<String, Object> body = (Map<String, Object>) result.get("body");
        List<Map<String, Object>> list = (List<Map<String, Object>>) body.get("list");

        appServices.getRecordList().clear();
        appServices.getRecordList().addAll(list);
    }

    /**
     * Presets a DatePickerDialog to the date shown in the tapped view, parsed with
     * DateUtils.parseDashDate; a ParseException goes back to onClick. The end fields take this
     * date whichever view was tapped, the zero-based Calendar.MONTH matches what the dialog
     * expects, and the picked date goes to a RegisteredRecordDateListener built with this activity
     * and viewId.
     */
    private void showDatePicker(int viewId) throws ParseException {
        Date date = null;
        switch (viewId) {
            case R.id.tv_start_date:
                date = DateUtils.parseDashDate(startDateView.getText().toString());
                break;
            case R.id.tv_end_date:
                date = DateUtils.parseDashDate(endDateView.getText().toString());
                break;
        }

        calendar.setTime(date);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new RegisteredRecordDateListener(this,viewId), endYear, endMonth, endDay).show();
    }

    /**
     * Despite its name, also resets the formats, calendar and both date views to the default range
     * before filling the spinner, so each call puts back the default dates.
     */
    private void setupCardSpinner() {

        tagFormat = new SimpleDateFormat("yyyyMMdd");
        displayFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        // 终止日期为当前天
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endDateView.setText(displayFormat.format(calendar.getTime()));
        endDateView.setTag(tagFormat.format(calendar.getTime()));
        // 起始日期为终止日期的一个月前
        calendar.add(Calendar.MONTH, -1);
        calendar.add(Calendar.DATE, 1);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startDateView.setText(displayFormat.format(calendar.getTime()));
        startDateView.setTag(tagFormat.format(calendar.getTime()));

        // 绑定的银行卡
        cardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardSpinner.setAdapter(cardAdapter);
        // Every card's bankCardNoEncrypt goes into the spinner in list order; with no cards
        // BindCardActivity opens instead.
        if (appServices.getCardList().size() > 0) {
            for (Map<String, Object> map : appServices.getCardList()) {
                cardAdapter.add((String) map.get("bankCardNoEncrypt"));
            }
            cardSpinner.setAdapter(cardAdapter);
        } else {
            startActivity(new Intent(this, BindCardActivity.class));
        }
    }

    /**
     * -2 and -1 show alert dialogs from string resources, -3 is ignored, and status 0 with a
     * non-empty body is handled by URL; exceptions while handling are printed and swallowed.
     */
    @Override
    public void onSuccess(Integer statusCode, String url, String response) {
        super.onSuccess(statusCode, url, response);

        // 网络异常
        if (-2 == statusCode) {
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
        }

        // 异常
        else if (-1 == statusCode) {
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
        }

        // 命令失败
        else if (-3 == statusCode) {

        }

        // 正常返回
        else if (statusCode == 0) {
            if (TextUtils.isEmpty(response)) {
                return;
            }

            try {
                // 获取获取登录信息
                if ("/commUserAppInfoQuery.do".equals(url)) {
                    // A true result rebuilds dates and cards, shows the search button hidden in
                    // loadData, then calls LoginUtil.promptBindCardIfMissing; setupCardSpinner may
                    // already have opened BindCardActivity when the card list is empty.
                    if (LoginUtil.handleLoginResponse(this, appServices, response)) {
                        setupCardSpinner();
                        searchButton.setVisibility(View.VISIBLE);
                        LoginUtil.promptBindCardIfMissing(this);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before loadData and bindListeners, which use these fields.
     */
    @Override
    public void initViews() {
        cardSpinner = (Spinner) findViewById(R.id.spn_card);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        searchButton = (Button) findViewById(R.id.btn_search);

        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // 设置标题头
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("预约记录");

        // Login starts only when the bundle exists and its isLogin value is "0"; in that case the
        // dates, formats, calendar and spinner stay unset until an accepted login reply calls
        // setupCardSpinner.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.containsKey("isLogin") && "0".equals(bundle.getString("isLogin"))) {
        	searchButton.setVisibility(View.GONE);
        	LoginUtil.startAuthorize(this, appServices, handler);
        }else{
        	setupCardSpinner();
        }
    }
    
    

    /**
     * The back button gets a RegisteredRecordCloseListener built with this activity.
     */
    @Override
    public void bindListeners() {
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cardSpinner.setOnItemSelectedListener(this);
        leftButton.setOnClickListener(new RegisteredRecordCloseListener(this));
    }

    /**
     * Search reads the yyyyMMdd tags, shows a message and stops unless DateUtils.isBefore(start,
     * end) holds, then also stops when the end parses to a time after now; otherwise
     * JSRecordListActivity opens with startDate and endDate extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date:
                try {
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
                String start = (String) startDateView.getTag();
                String end = (String) endDateView.getTag();
                try {
                    if (!DateUtils.isBefore(start, end)) {
                        DialogUtils.showMessageOk(this, "起始日期不能晚于结束日期");
                        return;
                    }
                    if (DateUtils.parseCompactDate(end).after(new Date())) {
                        DialogUtils.showMessageOk(this, "结束日期不能晚于今天");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, JSRecordListActivity.class);
                intent.putExtra("startDate", start);
                intent.putExtra("endDate", end);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_registered_record);

        initViews();
        loadData();
        bindListeners();
    }

    /**
     * Stores the chosen position in appServices' selectedCardIndex and cardIndex; positions follow
     * getCardList() order because the adapter was filled from it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        appServices.selectedCardIndex = appServices.cardIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
