/*
 * Shows the transaction records for a date range chosen on an earlier screen, one server page at a
 * time. loadData reads the range from the Intent and sends the first request through loadPage. The
 * reply comes back through onSuccess, which parses it and passes the body to onDataLoaded.
 * onDataLoaded appends each page to the order list held by appServices, advances page, and adds or
 * removes the footer. A click on the footer calls loadPage again for the next page, and a row
 * click hands its position to the detail screen through appServices.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.adapter.DealRecordAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 按日期筛选后的记录列表(结果页面)
 */
public class HNDealFilterResultActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = HNFilterResultActivity.class.getSimpleName();
    private Context context = this;

    /**
     * Next page to request. It starts at 1 and only onDataLoaded advances it, when the server
     * reports that more data exists.
     */
    private int page = 1;
    private ActionBar actionBar;
    private ListView listView;
    private TextView dateText;
    private TextView noDataView;
    private DealRecordAdapter adapter;
    private String startDate, endDate;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hn_filter_result);
        // initViews must run first, because loadData writes to dateText and bindListeners uses
        // footerView and listView, all of which are found there.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void initViews() {
        // 成员变量的初始化
        dateText = (TextView) findViewById(R.id.tv_date);
        listView = (ListView) findViewById(R.id.lv);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        // Inflated once and then added to or removed from the list. The same instance is used for
        // both calls so that removeFooterView can find it.
        footerView = View.inflate(context, R.layout.view_btn_more, null);
        footerText = (TextView) footerView.findViewById(R.id.abs__action_bar);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_btn_more);
    }

    /**
     * 存放交易记录的参数信息
     * @param startDate
     * @param endDate
     * @param page
     */
    private void loadPage(String startDate, String endDate, int page) {
        // Sends one page request; the reply comes back through onSuccess. cardNo and hospitalId
        // are read through appServices.cardIndex and hospitalIndex, so both indexes must be valid
        // for their lists when this runs.
        List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        values.add(new BasicNameValuePair("txnId", "1PRE030110"));
        values.add(new BasicNameValuePair("userId", appServices.getUserId()));
        values.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        // csp is taken from appServices.userInfo here. The string concatenation turns a missing
        // entry into the text "null" instead of throwing.
        values.add(new BasicNameValuePair("csp", "" + appServices.userInfo.get("csp")));
        values.add(new BasicNameValuePair("cardNo",
                (String) ((Map) appServices.getCardList().get(appServices.cardIndex)).get("bankCardNo")));//存在list中的map的key，即用户所选卡的键
        values.add(new BasicNameValuePair("hospitalId",
                (String) ((Map) appServices.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));//存在list中的map的key，即用户所选医院的键
        // startDate and endDate are sent exactly as they were read from the Intent, with no format
        // check here.
        values.add(new BasicNameValuePair("startDt", startDate));//起始日期
        values.add(new BasicNameValuePair("endDt", endDate));//结束日期
        values.add(new BasicNameValuePair("currPage", page + ""));//当前页数 

        // 发送请求将获取的参数传给服务器端
        sendRequestWithCallback(values, this, context, "/hnTransList.do", 1);
    }
    
    /**
     * 显示查询到的记录列表
     */
    private void onDataLoaded(Map<String, Object> body) {        // 当前是否还存在下页数据的标识
        String isNum = (String) body.get("isNum");
        // 交易记录列表
        List<Map<String, String>> list = (List<Map<String, String>>) body.get("List");
        // An empty first page switches to the no-data view. An empty, non-null list on a later
        // page falls through to the else branch and keeps the rows already shown.
        if ((list == null || list.size() == 0) && 1 == page) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // Page 1 replaces the earlier contents and later pages are appended, so the shared
            // list holds every row loaded so far.
            if (1 == page) {
                appServices.getOrderList().clear();
            }
            appServices.getOrderList().addAll((List) list);// 将服务器端的数据暂时存储在AppSession中
            // Example: a first reply with isNum "true" adds the footer and moves page from 1 to 2,
            // so the next footer click sends currPage 2. Any other isNum value removes the footer
            // and leaves page unchanged.
            if ("true".equals(isNum)) {// 存在下页数据
                // The count check keeps the footer from being added a second time when several
                // pages in a row report more data.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
                page++;
            } else {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
            }
            // The adapter is built on the first non-empty reply, over appServices.getOrderList().
            // Later pages only notify it that the data changed.
            if (adapter == null) {
                adapter = new DealRecordAdapter(context, appServices.getOrderList());
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // startDate and endDate go into the request. startDate1 and endDate1 are only joined with
        // "~" for display.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        dateText.setText(getIntent().getStringExtra("startDate1") + "~" + getIntent().getStringExtra("endDate1"));
        loadPage(startDate, endDate, page);
    }

    @Override
    public void bindListeners() {
        footerView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(Integer statusCode, String message, String response) {
        super.onSuccess(statusCode, message, response);
        // Only status 0 with a non-empty response is parsed. -2 and -1 each show an alert, and any
        // other status is left to the base class.
        if (-2 == statusCode) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 != statusCode && statusCode == 0 && !TextUtils.isEmpty(response)) {
            try {
                Map<String, Object> resultMap = JsonParser.parse(response);
                Map<String, String> headerMap = (Map<String, String>) resultMap.get("head");
                String stat = headerMap.get("stat");
                String result = headerMap.get("result");
                // When handleResponse returns false, the body is displayed. A parse or cast
                // failure is only logged, which leaves the screen as it was.
                if (!appServices.handleResponse(stat, result, context)) {
                    Map<String, Object> body = (Map<String, Object>) resultMap.get("body");
                    onDataLoaded(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row reaches the detail screen through appServices.orderPosition, not through
        // the Intent.
        appServices.orderPosition = position;
        // No header view is added to listView, so position is the row's index in the order list.
        startActivity(new Intent(context, HNDealDetailActivity.class).putExtra("where",
                HNFilterResultActivity.class.getSimpleName()));
    }

    @Override
    public void onClick(View v) {
        // Requests the current value of page, which onDataLoaded has already moved one past the
        // last page shown.
        loadPage(startDate, endDate, page);
    }
}
