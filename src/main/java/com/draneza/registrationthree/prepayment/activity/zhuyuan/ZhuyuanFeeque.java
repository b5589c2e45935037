/*
 * Summary of the hospital stay built from the fields that the expense query left in appServices,
 * plus a fee row whose clicks go to ZhuyuanFeequeInquireListener. onCreate runs initViews,
 * loadData and bindListeners in that order; loadData sets up the header and then calls
 * fillPatientInfo, so the values shown are the ones in appServices when the screen is created.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZhuyuanFeeque extends BaseActivity {
    private Context context=this;
    /**
     * 标题栏
     */
    private TextView titleText;
    private ActionBar actionBar;
    private View headerView;
    private Button backButton;
    /**
     * Reads admissionDate in the compact eight-digit form; dashDateFormat then writes it with
     * dashes for display.
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView nameText;
    private TextView sexText;
    private TextView ageText;
    private TextView departmentText;
    private TextView bedText;
    private TextView dateText;
    private LinearLayout feeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_zhuyuan_fee);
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
        nameText = (TextView) findViewById(R.id.tv_zyname);
        sexText = (TextView) findViewById(R.id.tv_zysex);
        ageText = (TextView) findViewById(R.id.tv_zyage);
        departmentText = (TextView) findViewById(R.id.tv_zydepartmentName);
        bedText = (TextView) findViewById(R.id.tv_zybedNo);
        dateText = (TextView) findViewById(R.id.tv_zyDate);
        feeLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenfee);
    }
    /**
     * Copies the patient fields from appServices straight into the views; only the admission date
     * is reformatted.
     */
    private void fillPatientInfo() {
        nameText.setText(appServices.patientName);
        sexText.setText(appServices.patientGender);
        ageText.setText(appServices.patientAge);
        departmentText.setText(appServices.departmentName);
        bedText.setText(appServices.bedNo);
        Date date1 = null;
        try {
            // The expense reply's zyDate is expected as year, month and day digits with no
            // separators.
            date1 = compactDateFormat.parse(appServices.admissionDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, date1 stays null and the field shows empty text rather than the raw
        // value; eight valid digits come out as the dashed yyyy-MM-dd form.
        String va=date1 == null ? "" : dashDateFormat.format(date1);
        dateText.setText(va);
    }

    @Override
    public void loadData()
    {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("住院费用查询");
        // Runs after the header is attached and after initViews has found every text view it
        // writes to.
        fillPatientInfo();
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new ZhuyuanFeequeCloseListener(this));
        feeLayout.setOnClickListener(new ZhuyuanFeequeInquireListener(this));
    }
}
