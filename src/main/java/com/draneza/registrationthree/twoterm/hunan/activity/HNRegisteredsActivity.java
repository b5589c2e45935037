/*
 * Lists the schedule entries of the department selected in appServices for the chosen date,
 * loading them page by page. Startup clears the shared schedule list and requests the patient's
 * account information. That reply stores medAcct, the patient name and related fields in
 * appServices, then requests the first schedule page, which sends medAcct. Each schedule reply
 * adds its rows to the shared schedule list shown through RegisteredListAdapter. A footer for
 * loading more stays on the list while the server reports more pages.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.adapter.RegisteredListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 湖南：科室排班列表
 *
 */
public class HNRegisteredsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HNRegisteredsActivity.class.getSimpleName();
    private Context context = this;
    private View headView;
    private Button btnLeft;
    private ActionBar actionBar;

    private TextView tvCard;            // 就诊卡号
    private TextView tvTime;            // 就诊日期
    private TextView tvName;            //科室名字
    private ListView listView;
    private View moreView;
    private RelativeLayout loadMoreLayout;
    private TextView tvBtnMore;
    private ProgressBar moreProgress;
    private RegisteredListAdapter adapter;

    /**
     * This is the next page to request; it starts at 1 and rises only after a reply whose isNum is
     * "true".
     */
    private int pageNo = 1;

    @Override
    public void initViews() {
        tvCard = (TextView) findViewById(R.id.tv_card);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        listView = (ListView) findViewById(R.id.lv);
        // The footer is inflated here but added to the list only when a schedule reply reports
        // more pages.
        moreView = View.inflate(context, R.layout.view_btn_more, null);
        loadMoreLayout = (RelativeLayout) moreView.findViewById(R.id.lyt_btn_more);
        tvBtnMore = (TextView) moreView.findViewById(R.id.tv_btn_more);
        moreProgress = (ProgressBar) moreView.findViewById(R.id.pb_btn_more);
    }

    @Override
    public void loadData() {
        // This activity adds itself to appServices.activityList before anything else is set up.
        appServices.activityList.add(this);
        initHeadView();

        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        tvName.setText((String) appServices.getDepartmentList().get(appServices.selectedDepartmentIndex).get("departmentName"));

        // The card label shows treatmentNo, the same value requestCustInfo sends as trmtNo.
        tvCard.setText(appServices.treatmentNo);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvTime.setText(sdf.format(appServices.appointmentDate));

        // The shared list is emptied so that rows left from an earlier screen are not kept in
        // front of this department's pages.
        if (appServices.getScheduleList().size() != 0) {
            appServices.getScheduleList().clear();
        }

        // Schedule loading waits for this reply, because requestSchedule sends the medAcct that
        // saveCustInfo stores.
        requestCustInfo();
    }

    @Override
    public void bindListeners() {
        btnLeft.setOnClickListener(this);
        loadMoreLayout.setOnClickListener(new RegisteredsRefreshListener(this));
    }

    @Override
    public void onSuccess(Integer statusCode, String txnUrl, String content) {
        super.onSuccess(statusCode, txnUrl, content);
        // Status handling matches the confirm screen: -2 and -1 show alerts, and a body is parsed
        // only for status 0 with content.
        if (-2 == statusCode) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == statusCode) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 != statusCode && statusCode == 0 && !TextUtils.isEmpty(content)) {
            try {
                Map<String, Object> result = JsonParser.parse(content);
                Map<String, String> head = (Map<String, String>) result.get("head");
                String stat = head.get("stat");
                String message = head.get("result");

                if (appServices.handleResponse(stat, message, context)) {
                    return;
                }

                if (stat.equals("00")) {
                    if ("/getHnCustInfo.do".equals(txnUrl)) {
                        saveCustInfo(result);
                    } else if ("/getHnSchedule.do".equals(txnUrl)) {
                        Map<String, Object> body = (Map<String, Object>) result.get("body");
                        List<Map<String, String>> list = (List<Map<String, String>>) body.get("list");
                        // On the first page the cached list is cleared; the rows themselves are
                        // added to the schedule list, which loadData has already emptied.
                        if (1 == pageNo) {
                            appServices.getCachedList().clear();
                        }
                        appServices.getScheduleList().addAll((List) list);
                        // Example: first load, pageNo 1, isNum "true", so the footer is added and
                        // pageNo becomes 2; a tap then loads page 2, and isNum "false" removes the
                        // footer while pageNo stays 2.
                        if ("true".equals((String) body.get("isNum"))) {
                            //还有，显示更多
                            if (listView.getFooterViewsCount() == 0) {
                                listView.addFooterView(moreView);
                            }
                            pageNo++;
                        } else {
                            if (listView.getFooterViewsCount() > 0) {
                                listView.removeFooterView(moreView);
                            }
                        }
                        // The adapter is created once from getScheduleList(); later pages only
                        // trigger notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new RegisteredListAdapter(context, appServices.getScheduleList());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The footer goes back to its idle label after each successful schedule
                        // reply.
                        hideLoading();
                    }
                } else {
                    // Any stat other than 00 that handleResponse did not consume shows a generic
                    // load-failure alert.
                    DialogUtils.showAlert(context, "数据加载失败，请稍后重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hn_registereds);
        initViews();
        loadData();
        bindListeners();
    }

    private void saveCustInfo(Map<String, Object> result) {
        // Account amount, medAcct, registration number and patient name are stored for this
        // screen's schedule request and the confirmation screen that follows.
        Map<String, String> body = (Map<String, String>) result.get("body");
        appServices.accountAmount = body.get("amt");
        appServices.medAcct = body.get("medAcct");
        appServices.regNo = body.get("regNo");
        appServices.patientName = body.get("cusname");

        // The schedule is requested only here, so a failed account request leaves the list empty.
        requestSchedule();
    }

    private void initHeadView() {
        headView = View.inflate(context, R.layout.view_head_default, null);
        btnLeft = (Button) headView.findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        // The header title shows the selected department name, the same text as the department
        // label.
        tvTitle.setText((String) appServices.getDepartmentList().get(appServices.selectedDepartmentIndex).get("departmentName"));
    }

    private void requestCustInfo() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE030104"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        // Appending an empty string sends a non-string csp as its text and a missing one as the
        // text null.
        params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));//csp

        params.add(new BasicNameValuePair("trmtNo", appServices.treatmentNo));
        String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");//hospitalId
        params.add(new BasicNameValuePair("hospitalId", hospitalId));
        params.add(new BasicNameValuePair("idNo", appServices.idNo));
        sendRequestWithCallback(params, this, context, "/getHnCustInfo.do", 1);
    }

    /**
     * 请求所选科室的排班列表（分页）
     */
    final void requestSchedule() {
        // This asks for page pageNo and does not change pageNo itself, so a second call before the
        // reply arrives requests the same page again.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE030101"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));

        params.add(new BasicNameValuePair("cardNumber", appServices.uniqueCardNo));
        String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
        params.add(new BasicNameValuePair("hospitalId", hospitalId));

        String departmentId = (String) appServices.getDepartmentList().get(appServices.selectedDepartmentIndex).get("departmentId");         //所选科室id
        params.add(new BasicNameValuePair("departmentId", departmentId));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // date is sent as eight digits: year, month, day.
        params.add(new BasicNameValuePair("date", format.format(appServices.appointmentDate)));
        params.add(new BasicNameValuePair("med_acct", appServices.medAcct));
        params.add(new BasicNameValuePair("currPage", pageNo + ""));
        sendRequestWithCallback(params, this, context, "/getHnSchedule.do", 1);
    }

    final void showLoading() {
        // Package-visible, so code in this package can put the footer into its loading state;
        // hideLoading undoes it after a successful schedule reply.
        tvBtnMore.setText("正在加载...");
        moreProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        tvBtnMore.setText("点击加载更多");
        moreProgress.setVisibility(View.GONE);
    }
}
