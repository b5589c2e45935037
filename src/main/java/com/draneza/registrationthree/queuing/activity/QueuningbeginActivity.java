/*
 * Shows the queue status of the order chosen on the list screen. loadData fills in the department
 * from the levelName extra and the patient name from appServices.currentPatient, then
 * requestQueueNumber sends appServices.orderId to the server. onSuccess writes the reply's time,
 * remaining count, status text and current number into the views, and the right button repeats the
 * request to refresh them.
 */
package com.draneza.registrationthree.queuing.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.queuing.adapter.PatientCardAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueuningbeginActivity extends BaseActivity implements View.OnClickListener
{
    private TextView patientNameView;//病人姓名
    private TextView titleView;  //标题
    private TextView deptNameView;//科室名称
    private TextView queueNumberView;//当前号
    private TextView remainingView;
    private TextView statusView;//排队状态
    private TextView timeView;//当前时间
    private List<Map<String, Object>> patientList;
    private PatientCardAdapter listAdapter;
    private Button leftButton;//左上角button
    private Button rightButton;//刷新按钮
    private Button queueButton;
    private Context context = this;

    // 默认日期显示格式
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_queuing_center);
        // initViews must run first, since loadData writes into the views it finds and
        // bindListeners attaches to them.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void initViews()
    {

        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        deptNameView = (TextView) findViewById(R.id.tv_keshi_name);
        patientNameView = (TextView) findViewById(R.id.tv_jiuzhenren_name);
        queueNumberView = (TextView) findViewById(R.id.tv_suzi);
        remainingView = (TextView) findViewById(R.id.tv_weishu);
        timeView = (TextView) findViewById(R.id.tv_shijian);
        titleView = (TextView) findViewById(R.id.tv_title);
        queueButton = (Button) findViewById(R.id.btn_paidui);
        statusView=(TextView)findViewById(R.id.tv_patientstat);
    }

    @Override
    public void loadData()
    {
        // The extras are the Bundle that RegistrationItemClickListener filled with levelName and
        // waitId; waitId is not read here.
        Bundle bundle = getIntent().getExtras();
        String deptNameStr= bundle.getString("levelName");
        deptNameView.setText(deptNameStr);
        // currentPatient is the map the list screen stored when a patient was chosen or picked by
        // default.
        patientNameView.setText((String) appServices.currentPatient.get("name"));

        titleView.setText("排队提醒");
        requestQueueNumber();

    }



    @Override
    public void bindListeners()
    {
        deptNameView.setOnClickListener(this);
        patientNameView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        queueButton.setOnClickListener(this);
    }

    // 查询排队号
    private void requestQueueNumber()
    {
        // orderId comes from appServices, where the list screen's row tap stored it just before
        // starting this screen.
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        // 公共参数
        valuePairs.add(new BasicNameValuePair("txnId", "1GH4002"));
        valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));

        valuePairs.add(new BasicNameValuePair("clientKey", "204"));
        valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get("hospitalId")));
        valuePairs.add(new BasicNameValuePair("orderId", appServices.orderId));
        sendRequestWithCallback(valuePairs, this, QueuningbeginActivity.this, "/queryQueueNumber_fh.do",
                1);


    }

    private void refreshQueue()
    {

    }

    @Override
    public void onSuccess(Integer httpCode, String url, String result)
    {
        super.onSuccess(httpCode, url, result);

        // 请求超时
        if (-2 == httpCode)
        {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        }

        // 返回数据异常
        else if (-1 == httpCode)
        {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        }
        else if (-3 == httpCode)
        {

        }
        else if (httpCode == 0)
        {
            if (TextUtils.isEmpty(result))
            {
                return;
            }
            else
            {
                // Any exception while reading the reply, such as a missing head or body, is
                // printed, and views not yet written keep their earlier text.
                try
                {
                    Map<String, Object> resultMap = JsonParser.parse(result);
                    Map<String, Object> head = (Map<String, Object>) resultMap.get("head");
                    String stat = (String) head.get("stat");
                    String message = (String) head.get("result");
                    String date = (String) head.get("date");
                    // Shows head.date from its eleventh character on, dropping the first ten; a
                    // shorter value throws and is caught below.
                    this.timeView.setText(date.substring(10));
                    Map<String, Object> data = (Map<String, Object>) resultMap.get("body");
                    String number = (String) data.get("patientNum");
                    remainingView.setText(number);
                    String pastatus=(String)data.get("patientStat");
                    // Each patientStat code from 0 to 5 selects one fixed status text; any other
                    // value, or a missing one, leaves the previous text.
                    if("0".equals(pastatus)){
                        statusView.setText("未挂号");
                    }else if("1".equals(pastatus)){
                        statusView.setText("未取号，已过号");
                    }else if("2".equals(pastatus)){
                        statusView.setText("未取号，未过号");
                    }else if("3".equals(pastatus)){
                        statusView.setText("排队中，已过号");
                    }else if("4".equals(pastatus)){
                        statusView.setText("排队中，未过号");
                    }else if("5".equals(pastatus)){
                        statusView.setText("排队结束");
                    }
                    String nowno = (String) data.get("currentNum");
                    queueNumberView.setText(nowno);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onClick(View v)
    {
        // 点击事件处理
        switch (v.getId())
        {
            // The left button closes the screen and the right one repeats the request; taps on the
            // department, the patient name or the queue button reach this method but match no
            // case.
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                requestQueueNumber();
                break;

        }

    }

}
