/*
 * Lets the user pick a date range and returns it to the calling screen as yyyyMMdd strings.
 * loadData sets a default of the last three months, filling both the display texts (yyyy-MM-dd)
 * and the startDate and endDate fields. The month and year buttons set a quick range and submit it
 * at once. Tapping a date text opens a DatePickerDialog whose listener receives this activity and
 * the tapped view's id, and the query button submits the current fields. submitFilter checks the
 * range, then finishes with RESULT_OK and the startDate and endDate extras.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录筛选界面
 */
public class HNDealRecordFilterAcitivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    // 以下字段由日期选择回调 DealRecordDateSetListener 访问
    String startDate, endDate;
    Calendar calendar;
    SimpleDateFormat dateFormat, displayFormat;
    /**
     * Start and end date parts recorded in loadData, with months counted from 0 as Calendar
     * returns them.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private ActionBar actionBar;

    private View headView;
    private Button monthButton;
    private Button queryButton;
    private Button yearButton;
    private Button leftButton;
    TextView startText;
    TextView endText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hn_deal_record_filter);
        initViews();
        loadData();
        bindListeners();
    }
    
    @Override
    public void initViews() {
        // 成员变量的初始化
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);
        monthButton = (Button) findViewById(R.id.rb_month);
        yearButton = (Button) findViewById(R.id.rb_year);
        queryButton = (Button) findViewById(R.id.btn);
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleText = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(16);
        // HNDealRecordActivity sends its own simple name, which gives the transaction title. A
        // missing or different value gives the registration title.
        String where = getIntent().getStringExtra("where");// 将Activity传过来的键值对取出来
        if (where != null && HNDealRecordActivity.class.getSimpleName().equals(where)) {
            titleText.setText("交易记录筛选");
        } else {
            titleText.setText("挂号记录筛选");
        }
        // displayFormat writes the text views that showDatePicker later parses back. dateFormat
        // produces the values returned to the caller.
        displayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        calendar = Calendar.getInstance();
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endText.setText(displayFormat.format(calendar.getTime()));
        endDate = dateFormat.format(calendar.getTime());
        // The same calendar is moved back three months only after the end values have been taken,
        // so this order matters. The calendar is left at the start date.
        calendar.add(Calendar.MONTH, -3);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startText.setText(displayFormat.format(calendar.getTime()));
        startDate = dateFormat.format(calendar.getTime());
    }

    @Override
    public void bindListeners() {
        monthButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        endText.setOnClickListener(this);
        startText.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.rb_month:
	            // Quick ranges submit immediately without updating the text views; if the checks
	            // pass, the screen closes anyway.
	            setQuickRange(1);
	            submitFilter();
	            break;
	        case R.id.rb_year:
	            setQuickRange(2);
	            submitFilter();
	            break;
	        case R.id.tv_start:
	            try {
	                showDatePicker(R.id.tv_start);
	            } catch (ParseException e) {
	                e.printStackTrace();
	            }
	            break;
	        case R.id.tv_end:
	            try {
	                showDatePicker(R.id.tv_end);
	            } catch (ParseException e) {
	                e.printStackTrace();
	            }
	            break;
	        case R.id.btn:
	            submitFilter();
	            break;
	        case R.id.btn_left:
	            finish();
	            break;
        }
    }

    /**
     * 设置快捷日期范围,截止到今天
     * @param num 1 表示近三个月,2 表示近一年
     */
    private void setQuickRange(int num) {
        // A fresh Calendar set to now replaces the shared field. showDatePicker calls setTime on
        // it before reading, so this has no effect on later picks.
        calendar = Calendar.getInstance();
        endDate = dateFormat.format(calendar.getTime());
        switch (num) {
	        case 1:
	            calendar.add(Calendar.MONTH, -3);
	            break;
	        case 2:
	            calendar.add(Calendar.YEAR, -1);
	            break;
        }
        // Any num other than 1 or 2 leaves startDate equal to endDate.
        startDate = dateFormat.format(calendar.getTime());
    }

    /**
     * 校验所选的日期范围,有误时弹出提示,否则将起止日期返回上一页面.
     */
    private void submitFilter() {
        try {
            // Both checks read the yyyyMMdd fields. A failed check shows a message and keeps the
            // screen open so the user can choose again.
            if (!DateUtils.isBefore(startDate, endDate)) {
                DialogUtils.showMessageOk(context, "起始日期不能晚于结束日期");
                return;
            }
            if (DateUtils.parseCompactDate(endDate).after(new Date())) {
                DialogUtils.showMessageOk(context, "结束日期不能晚于今天");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // 将所选的起止日期返回上一页面
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 以文本框中当前显示的日期弹出日期选择框
     * @param id 被点击的日期文本框的id
     * @throws ParseException
     */
    private void showDatePicker(int id) throws ParseException {
        Date date = null;
        switch (id) {
	        case R.id.tv_start:
	            // The text is parsed back from the yyyy-MM-dd form it was written in, so the
	            // dialog opens on the date currently shown.
	            date = DateUtils.parseDashDate(startText.getText().toString());
	            break;
	        case R.id.tv_end:
	            date = DateUtils.parseDashDate(endText.getText().toString());
	            break;
        }
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month passes through 0-based from Calendar, and the tapped view's id goes to the
        // listener together with this activity.
        new DatePickerDialog(context, new DealRecordDateSetListener(this, id), year, month, day).show();// 参数列表中  DatePickerDialog(需提供上下文,DatePickerDialog.OnDateSetListener,年,月(从0数起),日)
    }
    
}
