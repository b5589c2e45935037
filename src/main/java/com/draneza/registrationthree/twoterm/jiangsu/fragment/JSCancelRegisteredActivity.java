/*
 * Shows the Jiangsu cancellation search screen: a card spinner filled from appServices' card list
 * and a start/end date pair, then opens JSCancelListActivity with the chosen range. onCreate runs
 * initViews, loadData and bindListeners in that order, since the later two use views found by
 * initViews. Each date view keeps two forms of its date: yyyy-MM-dd text for display and for
 * showDatePicker, and a yyyyMMdd tag that the search checks and passes on as extras. When the
 * intent's bundle has isLogin "0", LoginUtil.startAuthorize gets the handler, and a
 * /commUserAppInfoQuery.do reply that LoginUtil accepts fills the spinner and shows the search
 * button.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.twoterm.jiangsu.activity.JSCancelListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 江苏地区取消预约
 *
 */
public class JSCancelRegisteredActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = JSCancelRegisteredActivity.class.getSimpleName();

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
     * Shared scratch calendar: loadData leaves it on the default start date, and showDatePicker
     * overwrites it with the tapped view's date, so its value depends on the last call.
     */
    Calendar calendar;
    /**
     * tagFormat yields the yyyyMMdd strings stored as view tags; displayFormat yields the
     * yyyy-MM-dd text shown, which showDatePicker parses back.
     */
    SimpleDateFormat tagFormat;
    SimpleDateFormat displayFormat;

    private LinearLayout dataLayout;
    private TextView noDataView;

    private Context context = this;

    private String selectedStartDate;
    private String selectedEndDate;

    /**
     * Handed to LoginUtil.startAuthorize; its messages trigger CancelRegisteredHandler's user-info
     * fetch.
     */
    private Handler handler = new CancelRegisteredHandler(this);

    /**
     * Opens a DatePickerDialog preset to the date shown in the tapped view; that text must parse
     * with DateUtils.parseDashDate, otherwise the ParseException goes back to onClick. The picked
     * date goes to a CancelRegisteredDateListener built with this activity and viewId.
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

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes through
        // unchanged.
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new CancelRegisteredDateListener(this,viewId), year, month, day).show();
    }

    /**
     * Puts the bankCardNoEncrypt value of every card in appServices.getCardList() into the
     * spinner, in list order; with no cards it opens BindCardActivity instead and the spinner
     * stays empty.
     */
    private void setupCardSpinner() {
        // 绑定的银行卡
        cardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardSpinner.setAdapter(cardAdapter);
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
     * Routes results by status code: -2 and -1 show alert dialogs from string resources, -3 is
     * ignored, and 0 with a non-empty body is handled by URL. Only the user-info reply is handled
     * here; any exception while handling it is printed and swallowed.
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
                    // Only a true result from LoginUtil builds the card list and shows again the
                    // search button hidden in loadData; on false the screen stays as it is.
                    if (LoginUtil.handleLoginResponse(this, appServices, response)) {
                        setupCardSpinner();
                        searchButton.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the content views and inflates the shared header layout; it must run before
     * loadData and bindListeners, which use these fields.
     */
    @Override
    public void initViews() {
        dataLayout = (LinearLayout) findViewById(R.id.lyt_data);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        cardSpinner = (Spinner) findViewById(R.id.spn_card);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        searchButton = (Button) findViewById(R.id.btn_search);

        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    /**
     * Installs the custom header, sets the default date range, then either starts login or fills
     * the card spinner right away.
     */
    @Override
    public void loadData() {
        // 设置标题头
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("取消预约");

        tagFormat = new SimpleDateFormat("yyyyMMdd");
        displayFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.getInstance gives the current moment in the default time zone and locale.
        calendar = Calendar.getInstance();
        // 终止时间为当前日期
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endDateView.setText(displayFormat.format(calendar.getTime()));
        endDateView.setTag(tagFormat.format(calendar.getTime()));
        // 起始时间为终止前30天
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startDateView.setText(displayFormat.format(calendar.getTime()));
        startDateView.setTag(tagFormat.format(calendar.getTime()));

        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        // Login starts only when the bundle exists, has the isLogin key and its value equals "0";
        // any other case, a missing bundle included, fills the spinner at once.
        if (bundle != null && bundle.containsKey("isLogin") && "0".equals(bundle.getString("isLogin"))) {
        	searchButton.setVisibility(View.GONE);
        	LoginUtil.startAuthorize(this, appServices, handler);
        }else{
        	setupCardSpinner();
        }
    }

    /**
     * Needs the views from initViews; the back button gets a BackClickListener that finishes this
     * activity.
     */
    @Override
    public void bindListeners() {
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cardSpinner.setOnItemSelectedListener(this);
        leftButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Date views open the picker; a ParseException from it is printed and no dialog appears.
     * Search reads the yyyyMMdd tags, stops with a message when DateUtils.isBefore(end, start)
     * holds or when the end parses to a time after now, and otherwise opens JSCancelListActivity
     * with startDate and endDate extras.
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
                    if (DateUtils.isBefore(end, start)) {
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
                Intent intent = new Intent(this, JSCancelListActivity.class);
                intent.putExtra("startDate", start);
                intent.putExtra("endDate", end);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_cancel_registered);

        initViews();
        loadData();
        bindListeners();
    }

    /**
     * Stores the chosen position in both selectedCardIndex and bankCardIndex of appServices;
     * positions follow getCardList() order because the adapter was filled from it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        appServices.selectedCardIndex = appServices.bankCardIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
