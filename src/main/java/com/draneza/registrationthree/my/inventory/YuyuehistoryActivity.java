/*
 * Shows the user's appointment records for the date range stored on the services object, requested
 * ten at a time. loadData shows the range, wires the footer's more link and calls loadRecords,
 * which posts the query; the answer comes back through onSuccess, which either replaces the list
 * or, when loadingMore was set by the footer listener, appends to it. Tapping a row stores that
 * record on the services object and opens one of two detail screens chosen by the record's
 * ownType.
 */
package com.draneza.registrationthree.my.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.adapter.AppointmentAdapter;
import com.draneza.registrationthree.my.yuyue.YuyuedetailsActivity;
import com.draneza.registrationthree.my.yuyue.YuyuelxdetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 挂号记录展示页面
 *
 */
public class YuyuehistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context = this;
    private ActionBar actionBar;
    private View headView;
    private Button backButton;
    private TextView titleView;
    private TextView timeText;

    TextView moreText ;
    LinearLayout loadingLayout;
    private ListView listView;

    private View footerView;

    private LinearLayout emptyLayout;

    /**
     * Records shown so far; the first response's list becomes this object and later pages are
     * appended to it, so it grows across pages.
     */
    private List<Map<String, Object>> records; //记录列表（累加）
    private AppointmentAdapter adapter;

    /**
     * Page to request; starts at 1 and only the footer listener raises it.
     */
    int pageNo = 1; //当前页码
    private int pageSize = 10; //每页条数
    /**
     * Query strings arrive as yyyyMMdd; when parsing, the single d still reads both day digits,
     * and the display form prints a day below ten with one digit, such as 5 rather than 05.
     */
    private SimpleDateFormat requestDateFormat = new SimpleDateFormat("yyyyMMd", Locale.CHINA);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.CHINA);

    /**
     * True while a load-more request is out; onSuccess reads it to choose append over replace and
     * clears it only after appending a non-empty page.
     */
    boolean loadingMore = false; //是否加载更多

    /**
     * Builds the form parameters for one page of the record query from the session, medical card,
     * patient type, pageNo, page size and the date strings set on the date-range screen, and sends
     * them with request code 1; the reply is handled in onSuccess.
     */
    final void loadRecords() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1GHCOM0009"));
        params.add(new BasicNameValuePair("userId", this.appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", this.appServices.getAccessToken()));

        params.add(new BasicNameValuePair("mediType", (String) this.appServices.medicalCardInfo.get("mediType")));
        params.add(new BasicNameValuePair("mediNo", (String) this.appServices.medicalCardInfo.get("mediNo")));

        // A patientType of "1" sends registerType "2"; any other value, a missing one included,
        // sends "1".
        String registerType = "1".equals((String) this.appServices.patientInfo.get("patientType")) ? "2" : "1";

        params.add(new BasicNameValuePair("registerType", registerType));

        params.add(new BasicNameValuePair("currPage", this.pageNo + ""));
        params.add(new BasicNameValuePair("perPage", this.pageSize + ""));
        params.add(new BasicNameValuePair("startDt", appServices.startDateStr));
        params.add(new BasicNameValuePair("endDt", appServices.endDateStr));

        this.sendRequestWithCallback(params, YuyuehistoryActivity.this, this, "/queryRegRecord_com.do", 1);
    }

    /**
     * Builds a new adapter over the whole records list on every response rather than updating the
     * existing one.
     */
    private void refreshAdapter() {
        this.adapter = new AppointmentAdapter(this, this.records);
        this.listView.setAdapter(this.adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Integer statusCode, String requestPath, String responseString) {
        super.onSuccess(statusCode, requestPath, responseString);
        // Status codes: -2 shows the timeout message, -1 the data error message, -3 is ignored and
        // 0 carries a body to parse; any other code does nothing.
        if (-2 == statusCode) {
            DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) {
            DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_data));
        } else if (-3 == statusCode) {

        } else if (0 == statusCode) {
            // An empty body at status 0 is ignored and the screen stays as it was.
            if (TextUtils.isEmpty(responseString)) {
            } else {
                try {
                    Map<String, Object> responseData = JsonParser.parse(responseString);

                    Map<String, Object> head = (Map<String, Object>) responseData.get("head");
                    String stat = (String) head.get("stat");
                    String result = (String) head.get("result");
                    // handleResponse decides from the head's stat and result; when it returns true
                    // the response counts as handled there and the body is not read.
                    if (this.appServices.handleResponse(stat, result, this)) {
                        return;
                    }

                    Map<String, Object> body = (Map<String, Object>) responseData.get("body");
                    if ("/queryRegRecord_com.do".equals(requestPath)) {
                        List<Map<String, Object>> regList = (List<Map<String, Object>>) body
                                .get("regList");

                        // A first load replaces the list: the old list is emptied before the new
                        // page's list takes its place.
                        if (loadingMore == false) {

                            if (this.records != null) {
                                this.records.clear();
                            }
                            this.records = regList;

                        } else if (loadingMore == true) {
                            // 加载更多完成
                            if (regList != null && regList.size() > 0) {
                                // Appends the new page after the current end; with 10 records held
                                // and 10 returned, they go into positions 10 to 19. An empty or
                                // null page leaves loadingMore true.
                                int position = this.records.size();
                                for (int i = 0; i < regList.size(); i++) {
                                    this.records.add(position + i, regList.get(i));
                                }
                                loadingMore = false;
                            }
                        }

                        // Only a non-empty list shows the list view; otherwise the empty message
                        // takes its place.
                        if(records.size() != 0 && !records.isEmpty()){
                            //需要显示“加载更多”
                            if (body.get("hasNextPage").equals("0")) {
                                // Reached when hasNextPage is "0": the footer and more text show
                                // and the loading row set by LoadMoreClickListener is hidden
                                // again; any other value hides the whole footer.
                                this.footerView.setVisibility(View.VISIBLE);
                                this.moreText.setVisibility(View.VISIBLE);
                                this.loadingLayout.setVisibility(View.GONE);
                            } else {
                                this.footerView.setVisibility(View.GONE);
                            }

                            this.listView.setVisibility(View.VISIBLE);
                            // 隐藏暂无预约
                         this.emptyLayout .setVisibility(View.GONE);

                            this.refreshAdapter();
                            this.listView.setVisibility(View.VISIBLE);
                            // The accumulated list is handed to the services object after each
                            // non-empty load.
                            appServices.saveRecords(records);
                        }else{
                            this.listView.setVisibility(View.GONE);
                            this.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initViews() {
        this.headView = View.inflate(this.context, R.layout.view_head_default, null);
        this.backButton = (Button) this.headView.findViewById(R.id.btn_left);
        this.titleView = (TextView) this.headView.findViewById(R.id.tv_title);

        this.emptyLayout = (LinearLayout) this.findViewById(R.id.lay_wu_yuyue);

        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.listView = (ListView) this.findViewById(R.id.lv_yueyue_history);

        // The paging footer is added to the list before any adapter is set and stays hidden until
        // onSuccess decides to show it.
        this.footerView = LayoutInflater.from(this).inflate(R.layout.item3_paging_add, null);
        this.moreText = (TextView) this.footerView.findViewById(R.id.more_id);
        this.loadingLayout = (LinearLayout) this.footerView.findViewById(R.id.load_id);
        this.listView.addFooterView(this.footerView);

        this.footerView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        this.actionBar = getSupportActionBar();
        this.actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        this.actionBar.setDisplayOptions(16);
        this.titleView.setText("预约记录·" + appServices.userName);

        // The range text is shown only when both query strings are set; each is read as yyyyMMdd
        // and rewritten in the display form, joined by a fullwidth tilde.
        if (appServices.endDateStr != null && appServices.startDateStr != null) {
            Date endDate = null;
            Date startDate = null;
            try {
                endDate = requestDateFormat.parse(appServices.endDateStr);
                startDate = requestDateFormat.parse(appServices.startDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String endDateStr = this.displayDateFormat.format(endDate);
            String startDateStr = this.displayDateFormat.format(startDate);
            this.timeText.setText(startDateStr + "\uff5e" + endDateStr);
        }

        // The more link's listener is attached before the first request, so it is in place when
        // the footer first appears.
        this.moreText.setOnClickListener(new LoadMoreClickListener(this));

        // 请求当前页的记录
        this.loadRecords();
    }

    @Override
    public void bindListeners() {
        this.listView.setOnItemClickListener(this);
        // Back opens the record screen through OpenRecordClickListener rather than just finishing
        // this one.
        this.backButton.setOnClickListener(new OpenRecordClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_yuyuehistory);
        // initViews must run first because loadData sets texts and listeners on the views it finds
        // and starts the first request.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer counts as the row after the last record, so positions at or beyond
        // records.size() are ignored.
        if (position >= records.size()) {
            return;
        }
        // The record is stored as both selectedRecord and orderDetail; ownType "1" opens
        // YuyuelxdetailsActivity, "2" opens YuyuedetailsActivity, and any other value opens
        // nothing while the record stays stored.
        this.appServices.selectedRecord = this.appServices.orderDetail = records.get(position);
        if ("1".equals(records.get(position).get("ownType"))) {
            startActivity(new Intent(this, YuyuelxdetailsActivity.class));
        }else if ("2".equals(records.get(position).get("ownType"))) {
            startActivity(new Intent(this, YuyuedetailsActivity.class));
        }
    }
}
