/*
 * Lets the user choose the start and end dates of the appointment-record query and then opens the
 * history screen. onCreate runs initViews, loadData and bindListeners in that order; loadData
 * fills in a default range of the last six months, both as yyyy-MM-dd text and as yyyyMMdd strings
 * on the shared services object. The two date-set listeners update the same fields when the user
 * picks dates, and the confirm button compares the stored yyyyMMdd strings before starting
 * YuyuehistoryActivity, which reads them from the services object.
 */
package com.draneza.registrationthree.my.inventory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 清单筛选页，选择预约记录查询的起止日期
 */
public class InventoryActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    private ActionBar actionBar;
    private View headView;
    private Button backButton;
    private TextView titleView;

    private LinearLayout startDateLayout ;
    private LinearLayout finishDateLayout ;
    TextView startDateText ;
    TextView finishDateText ;

    private Button confirmButton;

    /**
     * Currently chosen range; set by loadData and afterwards by the date-set listeners, which
     * reach these package-private fields directly.
     */
    Date startDate;
    Date finishDate;
    /**
     * Two forms of one date: yyyy-MM-dd for the text views and yyyyMMdd for the query strings; the
     * latter's fixed eight digits, year first, make numeric comparison follow date order.
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA); //用于显示的时间格式
    SimpleDateFormat  queryDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.CHINA); //用于提交查询请求的时间格式

    /**
     * Calendar the start picker opens at and that both date-set listeners write picked dates into;
     * loadData replaces it with the default start date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Calendar the end picker opens at; loadData points it at the default finish date, the current
     * time.
     */
    private Calendar endCalendar = Calendar.getInstance();

    /**
     * Opens a date dialog preset to calendar's year, month and day; the chosen date goes to
     * StartDateSetListener.
     */
    private void showStartDatePicker(){
        DatePickerDialog.OnDateSetListener flistener=new StartDateSetListener(this);
        DatePickerDialog startDatePickerDialog=new DatePickerDialog(InventoryActivity.this,flistener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        startDatePickerDialog.show();
    }

    /**
     * Opens a date dialog preset from endCalendar; the chosen date goes to EndDateSetListener.
     */
    private void showFinishDatePicker(){
        DatePickerDialog.OnDateSetListener listener=new EndDateSetListener(this);
        DatePickerDialog datePickerDialog=new DatePickerDialog(InventoryActivity.this,listener,endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH),endCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    @Override
    public void initViews() {
        // The head layout is inflated on its own and only placed in the action bar by loadData, so
        // its views are found through headView rather than through the activity.
        this.headView = View.inflate(this.context, R.layout.view_head_default, null);
        this.backButton = (Button) this.headView.findViewById(R.id.btn_left);
        this.titleView = (TextView) this.headView.findViewById(R.id.tv_title);

        this.startDateLayout = (LinearLayout) findViewById(R.id.lay_start_date);
        this.finishDateLayout = (LinearLayout) findViewById(R.id.lay_finish_date);

        this.startDateText = (TextView) findViewById(R.id.tv_start_date);
        this.finishDateText = (TextView) findViewById(R.id.tv_finish_date);

        this.confirmButton = (Button) findViewById(R.id.btn_queding);
    }

    @Override
    public void loadData() {
        this.backButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.backButton.getLayoutParams();
        // The back button gets a 50 by 50 size and a 10 left margin, raw pixel values since the
        // layout params take them as given.
        layoutParams.height = 50;
        layoutParams.width = 50;
        layoutParams.setMargins(10, 0, 0, 0);
        this.actionBar = getSupportActionBar();
        this.actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        this.actionBar.setDisplayOptions(16);
        this.titleView.setText("清单筛选");

        //设置默认日期为本月半年之前
        finishDate = new Date(System.currentTimeMillis());
        // Default range: the end is now and the start is six months back from it, worked out with
        // Calendar so month lengths and year changes are handled; a current month of March gives a
        // start in September of the year before.
        Calendar endInstance = Calendar.getInstance();
        endInstance.setTime(finishDate);
          //使用calendar进行日期运算
          startDate = endInstance.getTime();
          endCalendar = endInstance;
          Calendar startInstance = Calendar.getInstance();
          startInstance.setTime(finishDate);
          startInstance.add(Calendar.MONTH, -6);
          startDate = startInstance.getTime();
          // The start picker's calendar now holds the default start, so the first start dialog
          // opens on that day.
          calendar = startInstance;
          String startDateStr = this.displayDateFormat.format(startDate); // 起始日期显示格式
          String finishDateStr = this.displayDateFormat.format(finishDate); // 终止日期显示格式
          this.startDateText.setText(startDateStr);
          this.finishDateText.setText(finishDateStr);

          // The display strings are parsed back and reformatted as yyyyMMdd for the query; a
          // ParseException is only printed, leaving the services fields as they were.
          try {
                // 查询日期格式：yyyyMMdd
                appServices.startDateStr = queryDateFormat.format(displayDateFormat.parse(startDateStr));
                appServices.endDateStr = queryDateFormat.format(displayDateFormat.parse(finishDateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void bindListeners() {
        this.startDateLayout.setOnClickListener(this);
        this.finishDateLayout.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Only the back button has its own listener; the other three clicks go to onClick below.
        this.backButton.setOnClickListener(new InventoryFinishClickListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_start_date: {
                showStartDatePicker();
                break;
            }
            case R.id.lay_finish_date: {
                showFinishDatePicker();
                break;
            }
            case R.id.btn_queding:
                // The yyyyMMdd strings are compared as numbers; a start on or after the end shows
                // a toast and stays here, so equal dates are turned away too, while an earlier
                // start opens the history screen. A missing or non-numeric string throws, and the
                // empty catch makes the click do nothing.
                try{
                   //查询日期格式：yyyyMMdd
                    if(Long.parseLong(appServices.startDateStr) >= Long.parseLong(appServices.endDateStr)){
                        Toast.makeText(this, "起始日期不可大于结束日期", Toast.LENGTH_SHORT).show();
                    }else{
                        startActivity(new Intent(this, YuyuehistoryActivity.class));
                    }
                }catch(Exception e){

                }
                break;
        }
    }
    /**
     * Order matters: loadData sets texts on the views initViews finds, and bindListeners attaches
     * to those same views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_inventory);
        initViews();
        loadData();
        bindListeners();
    }

}
