/*
 * Shows one prescription order from appServices.recipeInfo: doctor, level, amount, date and a list
 * of charge items through ChargeItemAdapter. All of this is read from that shared map in loadData,
 * so nothing is requested when the screen opens. onSuccess handles reply codes the same way the
 * other payment screens do. When the code is 0 and the body is not empty, it parses the reply head
 * and passes stat and result to appServices.handleResponse.
 */
package com.draneza.registrationthree.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.adapter.ChargeItemAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单详情界面，包含处方信息展示
 * 
 * @className: DingdandetailsActivity
 */
public class DingdandetailsActivity extends BaseActivity implements View.OnClickListener
{
    // 为yyyyMMdd格式的字符串转成Date
    public static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd");

    // 将date类型转换为字符串，format函数
    // 建立一种格式，指定这种格式，然后format即可
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private ActionBar actionBar;

    private View headView;

    private Button backButton;

    private TextView titleText;

    private TextView doctorText;

    private TextView levelText;

    private TextView amountText;

    private TextView dateText;

    private ListView listView;

    /**
     * Rebuilt on each showItems call over the list that is passed in.
     */
    private ChargeItemAdapter adapter;

    private Context context = this;

    private List<Map<String, Object>> items;

    /**
     * initViews must run first because loadData fills the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_dingdan_details);

        // 初始化组件
        initViews();

        // 初始化数据
        loadData();

        // 绑定事件处理器
        bindListeners();
    }

    @Override
    public void initViews()
    {
        headView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headView.findViewById(R.id.btn_left);
        titleText = (TextView) headView.findViewById(R.id.tv_title);

        doctorText = (TextView) findViewById(R.id.tv_departname);
        levelText = (TextView) findViewById(R.id.tv_keshiname);
        amountText = (TextView) findViewById(R.id.tv_paymoney);
        dateText = (TextView) findViewById(R.id.tv_kaijuriqi);
        listView = (ListView) findViewById(R.id.lv_xiangxi);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData()
    {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("订单详情");

        // appServices.recipeInfo must be set by the previous screen. Each value is cast to
        // CharSequence, so it has to be a String or null.
        doctorText.setText((CharSequence) appServices.recipeInfo.get("doctorName"));
        levelText.setText((CharSequence) appServices.recipeInfo.get("levelName"));
        // The cast applies to the map value before concatenation, so a missing amount shows as
        // "null元".
        amountText.setText((CharSequence) appServices.recipeInfo.get("recipeAmount") + "元");
        // 将8位时间格式的字符创转化为Date类型
        Date dateStr = null;
        try
        {
            // A parse failure, or a missing date, leaves dateStr null; format below then throws
            // NullPointerException.
            dateStr = compactFormat.parse((String) appServices.recipeInfo.get("recipeDate"));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // 将date类型转为只显示年月日的字符串
        String date = dateFormat.format(dateStr);
        dateText.setText(date);
        // The itemList from recipeInfo is handed to the adapter as is.
        showItems((List<Map<String, Object>>) appServices.recipeInfo.get("itemList"));

    }

    @Override
    public void bindListeners()

    {
        // 回到上一界面
        // 返回按钮
        backButton.setOnClickListener(new DingdandetailsCloseListener(this));

    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Each call replaces the list's adapter with a new one built over the given items.
     */
    private void showItems(List<Map<String, Object>> items)
    {
        // 创建适配器
        adapter = new ChargeItemAdapter(this, items);
        // 设置适配器
        listView.setAdapter(adapter);
    }

    private void queryItemsDetail()
    // 订单详情请求接口，根据处方id 和订单号 查询订单详情
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1GH2005"));
        params.add(new BasicNameValuePair("userId",  appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken",  appServices.getAccessToken()));
        params.add(new BasicNameValuePair("hospitalId", ""
                + appServices.hospitalInfo.get("hospitalId")));
        params.add(new BasicNameValuePair("recipeId", (String) appServices.recipeInfo
                .get("recipeId")));
        params.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
        params.add(new BasicNameValuePair("agentCode", ""
                + appServices.hospitalInfo.get("agentCode")));
        params.add(new BasicNameValuePair("txnCode", ""
                + appServices.hospitalInfo.get("txnCode")));
        params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(params, this, this, "/queryItemsDetail_fh.do", 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Integer resultCode, String url, String resp)
    {
        // Timeouts and data errors show an alert; code -3 shows nothing; only code 0 with a
        // non-empty reply is parsed.
        super.onSuccess(resultCode, url, resp);

        if (-2 == resultCode)
        {
            // 请求超时
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == resultCode)
        {
            // 通讯异常
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 == resultCode)
        {
            // 通讯异常（报文嗅探）
        } else if (0 == resultCode)
        {
            if (!TextUtils.isEmpty(resp))
            {
                try
                {
                    Map<String, Object> respMap = JsonParser.parse(resp);
                    Map<String, Object> headMap = (Map<String, Object>) respMap.get("head");
                    String stat = (String) headMap.get("stat");
                    String result = (String) headMap.get("result");
                    // As in CardpayActivity, the body is read only when handleResponse returns
                    // false; parse errors are printed and ignored.
                    boolean b = appServices.handleResponse(stat, result, context);
                    if (!b)
                    {
                        Map<String, Object> bodyMap = (Map<String, Object>) respMap.get("body");
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

}
