/*
 * Shows the selected card's transaction records, paged from the server and filtered by a date
 * range and by a month or year type. loadData fixes the card and a default three-month range, then
 * loadPage sends the request. onSuccess parses the reply, and onDataLoaded appends the rows to
 * appServices' transaction list and manages the load-more footer. The radio group, the filter
 * screen's result and the footer each call loadPage again; the first two reset page to 1
 * beforehand. The loadingMore flag is set on a footer click and cleared in onSuccess, so only one
 * footer request is outstanding at a time.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.adapter.DealRecordAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 交易记录(显示页面)
 */
public class HNDealRecordActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = HNDealRecordActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Request code for the filter screen. onActivityResult does not check it, so any RESULT_OK
     * result is taken as a new date range.
     */
    private static final int REQUEST_FILTER = 500;
    private String startDate, endDate;
    /**
     * Next page to request. It is 0 until setDateRange sets it to 1 inside loadData, which happens
     * before the first request is sent.
     */
    private int page;
    /**
     * Transaction type sent with every request: "3" for the month button and "4" for the year
     * button. "3" is the starting value.
     */
    private String transType = "3";
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private ActionBar actionBar;
    private Map<String, Object> card;
    private DealRecordAdapter adapter;
    private Button rightButton;
    private ListView listView;
    private LinearLayout cardLayout;

    private View headView;
    private View footerView;
    private RadioGroup radioGroup;
    private Button leftButton;
    private TextView titleText;
    private TextView cardNoText;
    private TextView noDataView;
    
    private TextView footerText;
    private ProgressBar footerProgress;
    private RelativeLayout moreLayout;
    /**
     * True from a footer click until the next onSuccess, so repeated clicks do not send duplicate
     * page requests.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hn_deal_record);
        // initViews must come before loadData and bindListeners, because both of them use the
        // views and the header found there.
        initViews();
        loadData();
        bindListeners();
    }
    
    @Override
    public void initViews() {
        // 成员变量的初始化
        cardNoText = (TextView) findViewById(R.id.tv_card);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        listView = (ListView) findViewById(R.id.lv);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        cardLayout = (LinearLayout) findViewById(R.id.lyt_card);
        footerView = View.inflate(context, R.layout.view_btn_more, null);
        moreLayout = (RelativeLayout) footerView.findViewById(R.id.lyt_btn_more);
        footerText = (TextView) footerView.findViewById(R.id.tv_btn_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_btn_more);
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        rightButton = (Button) headView.findViewById(R.id.btn_right);
        titleText = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(16);
        titleText.setText("交易记录");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("筛选");
        // The screen shows bankCardNoEncrypt, while requests send bankCardNo taken from the same
        // card map.
        cardNoText.setText((String) ((Map) appServices.getCardList().get(appServices.cardIndex)).get("bankCardNoEncrypt"));//展示用户所选的卡号
        noDataView.setText("查询卡号：" + (String) ((Map) appServices.getCardList().get(appServices.cardIndex)).get("bankCardNoEncrypt") + "\n暂无交易记录");
        // dateFormat must be set before setDateRange, which formats both dates with it.
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        // card is read once here, so later changes to appServices.cardIndex do not affect requests
        // from this screen.
        card = (Map) appServices.getCardList().get(appServices.cardIndex);
        // Besides setting the range, this sets page to 1, which the following loadPage sends.
        setDateRange(1);// 默认展示近三个月时间范围内的交易记录
        loadPage(startDate, endDate, page);
    }

    /**
     * 存放交易记录的参数信息
     * @param startDate
     * @param endDate
     * @param page
     */
    private void loadPage(String startDate, String endDate, int page) {
        List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        values.add(new BasicNameValuePair("txnId", "1PRE030110"));
        values.add(new BasicNameValuePair("userId", appServices.getUserId()));// 指定人ID
        values.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 票
        values.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
        // Uses the card map captured in loadData. The hospital values come from
        // appServices.hospitalInfo, not from the hospital list.
        values.add(new BasicNameValuePair("cardNo", (String) card.get("bankCardNo")));// 存在list中的map的key，即用户所选卡的键
        values.add(new BasicNameValuePair("hospitalId",
                (String) appServices.hospitalInfo.get("hospitalId")));
        values.add(new BasicNameValuePair("startDt", startDate));// 起始日期
        values.add(new BasicNameValuePair("endDt", endDate));// 结束日期
        values.add(new BasicNameValuePair("currPage", page + ""));// 当前页数
        values.add(new BasicNameValuePair("transType", transType));// 交易类型
        sendRequestWithCallback(values, this, context, "/hnTransList.do", 1);
    }
    
    /**
     * 显示查询到的交易记录列表
     */
    private void onDataLoaded(Map<String, Object> body) {
        // 当前是否还存在下页数据的标识
        String isNum = (String) body.get("isNum");
        // 交易记录列表
        List<Map<String, String>> list = (List<Map<String, String>>) body.get("List");
        // An empty first page also hides the card row and the type switch; onActivityResult makes
        // them visible again.
        if ((list == null || list.size() == 0) && 1 == page) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);// 卡号
            radioGroup.setVisibility(View.GONE);// 交易类型切换(月流水还是年流水)
        } else {
            // A page-1 reply, whether from a new range, a new type or the first load, replaces the
            // list; later pages append to it.
            if (1 == page) {
                appServices.getTransList().clear();
            }
            appServices.getTransList().addAll((List) list);// 将服务器端的数据暂时存储在AppSession中
            // Example: page 1 returns with isNum "true", so the footer is added and page becomes
            // 2, and the next footer click asks for currPage 2.
            if ("true".equals(isNum)) {// 存在下页数据
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
                page++;
            } else {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
            }
            if (adapter == null) {
                adapter = new DealRecordAdapter(context, appServices.getTransList());
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Restores the footer text and hides the progress bar that showLoading turned on for a
            // footer request.
            showLoadMore();
        }
    }
    
    /**
     * 按给定方式设置查询的起止日期,并回到第一页
     * @param num 1 表示近三个月
     */
    private void setDateRange(int num) {
        // A new Calendar set to the current time, so the range always ends today.
        calendar = Calendar.getInstance();
        endDate = dateFormat.format(calendar.getTime());
        switch (num) {
	        // Calendar.add keeps the day of month where it can and otherwise clamps it to the last
	        // day of the target month.
	        case 1:// 近3个月内的记录
	        	calendar.add(Calendar.MONTH, -3);
	        	break;
	        // Any other num leaves the start equal to today, which gives a one-day range.
	        default:
	        	break;
        }
        startDate = dateFormat.format(calendar.getTime());
        // Every change of range restarts from the first page.
        page = 1; 
    }
    
    private void showLoading() {
        footerText.setText("正在加载...");
        footerProgress.setVisibility(View.VISIBLE);
    }

    private void showLoadMore() {
        footerText.setText("点击加载更多");
        footerProgress.setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        radioGroup.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
        moreLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. Leaving the filter screen without choosing keeps the current
        // range and list unchanged.
        if (resultCode == RESULT_OK) {// 筛选页面返回了新的日期范围
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            // Resetting to page 1 makes the reply replace the list instead of appending to it.
            page = 1;
            loadPage(startDate, endDate, page);// 存放交易记录的参数信息
            // The views hidden by an earlier empty result are shown again before the reply
            // arrives; an empty reply hides them once more.
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onSuccess(Integer statusCode, String message, String response) {
        super.onSuccess(statusCode, message, response);
        // Cleared before any status check, so a timeout or error reply also re-enables the footer.
        loadingMore = false;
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
                if (!appServices.handleRefreshResponse(stat, result, context)) {
                    // Stat "01" removes the footer if it is present, and otherwise shows the empty
                    // state. In both cases the body is still passed to onDataLoaded afterwards.
                    if ("01".equals(stat)) {
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        } else {
                            listView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            cardLayout.setVisibility(View.GONE);// 卡号
                            radioGroup.setVisibility(View.GONE);// 交易类型切换(月流水还是年流水)
                        }
                    }
                    Map<String, Object> body = (Map<String, Object>) resultMap.get("body");
                    onDataLoaded(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.lyt_btn_more:
	            // Ignores footer clicks while an earlier footer request is still waiting for its
	            // reply.
	            if (loadingMore) {
	                break;
	            }
	            loadingMore = true;
	            // Sends the current page, already advanced past the last page shown, and then
	            // switches the footer to its loading text.
	            loadPage(startDate, endDate, page);
	            showLoading();
	            break;
	        case R.id.btn_right:
	            Intent intent = new Intent(context, HNDealRecordFilterAcitivity.class);
	            // This where value makes the filter screen show the transaction title. Its
	            // RESULT_OK comes back to onActivityResult.
	            intent.putExtra("where", HNDealRecordActivity.class.getSimpleName());
	            startActivityForResult(intent, REQUEST_FILTER);
	            break;
	        case R.id.btn_left:
	            finish();
	            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both buttons keep the current date range, change only transType and restart at page 1,
        // so the reply replaces the list.
        switch (checkedId) {
        	case R.id.rb_month:
	            transType = "3";
	            page = 1;// 重复加载该页面时默认查询第一页数据
	            loadPage(startDate, endDate, page);
	            break;
	        case R.id.rb_year:
	            transType = "4";
	            page = 1;
	            loadPage(startDate, endDate, page);
	            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row is passed through appServices.transPosition. No "where" extra is sent,
        // unlike from the filter result screen.
        appServices.dealList = appServices.getTransList(); appServices.transPosition = appServices.dealPosition = position;
        startActivity(new Intent(context, HNDealDetailActivity.class));
    }
}
