/*
 * Loads a hospital's department lists through three chained requests and shows them. loadData
 * takes the hospital from appServices.hospitalInfo and calls i(). Each reply arrives in onSuccess,
 * which uses the request path to pick the next step. The district reply stores the first district
 * id in appServices and calls j(). The main-department reply builds one radio button per entry
 * with b() and then calls k(), and the department reply fills the list through a(). Each request
 * needs an id saved from the reply before it, so the calls must run in that order, and server
 * error states swap the department views for an error panel.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.DimenUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.RegisterActivity;
import com.draneza.registrationthree.twoterm.xinjiang.adapter.DepartmentListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新疆 科室列表
 */
public class XjRegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Points at this activity; it is the Context passed to every request, dialog and inflation in
     * this class.
     */
    Context context = this;
    // 当前使用的ActionBar
    private ActionBar actionBar;
    // 默认标题头
    private View headView;
    private Button leftButton;
    private TextView titleView;
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private RadioGroup departmentRadioGroup; // 科室分类
    private ListView departmentListView, outpatientListView;                 // 科室列表
    private DepartmentListAdapter departmentAdapter, mainDepartmentAdapter;  // 适配器
    /**
     * loadData sets hospitalInfo, and all three requests read hospitalId from it. Only the
     * district branch of onSuccess assigns responseBody, because the other two branches declare
     * locals with the same name.
     */
    private Map<String, Object> hospitalInfo, responseBody;                  // 医院基本信息
    /**
     * mainDepartments holds the latest main-department reply, and k() reads its first entry, so it
     * must be non-empty before k() runs. departments holds the latest department reply handed to
     * a().
     */
    List<Map<String, Object>> mainDepartments, departments;                  // 大科室，小科室
    private LinearLayout departmentLayout, errorLayout;                      // 科室布局
    private TextView errorText;                                              // 错误消息
    private String statusText = null;

    /**
     * Registered in bindListeners but empty, so checking another main department sends no request;
     * the list keeps what k() loaded for the first entry.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * 加载大科室列表前
     */
    private void i() {
        // First step of the chain, with no district id yet. hospitalInfo must already be set by
        // loadData, or the get below throws a NullPointerException.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("txnId", "1XJGH010002"));       // 流水号
        nameValuePairs.add(new BasicNameValuePair("clientKey", "204"));           // 接口编号
        nameValuePairs.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
        nameValuePairs.add(new BasicNameValuePair("customerId", appServices.customerId));
        nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(nameValuePairs, this, context, "/queryDistrict_xj.do", 1);
    }

    /**
     * 加载大科室列表
     */
    final void j() {
        // Runs only from onSuccess after the district reply, so getDistrictId returns the id that
        // branch just stored through setDistrictId.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("txnId", "1XJGH010003"));            // 流水号
        nameValuePairs.add(new BasicNameValuePair("clientKey", "204"));                // 接口编号
        nameValuePairs.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
        nameValuePairs.add(new BasicNameValuePair("customerId", appServices.customerId));
        nameValuePairs.add(new BasicNameValuePair("districtId", appServices.getDistrictId()));
        nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(nameValuePairs, this, context, "/queryMainDepartment_xj.do", 1);
    }

    /**
     * 参照大科室加载小科室列表
     */
    private void k() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("txnId", "1XJGH010004"));            // 流水号
        nameValuePairs.add(new BasicNameValuePair("clientKey", "204"));                // 接口编号
        nameValuePairs.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
        nameValuePairs.add(new BasicNameValuePair("customerId", appServices.customerId));
        nameValuePairs.add(new BasicNameValuePair("districtId", appServices.getDistrictId()));
        // Always uses the first main department, which is the button b() checks. The + "" turns
        // the value into text of any type, so an Integer 12 becomes "12" and a missing value
        // becomes the text "null".
        nameValuePairs.add(new BasicNameValuePair("mainDepartmentId", mainDepartments.get(0).get("mainDepartmentId")+""));
        nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(nameValuePairs, this, context, "/queryDepartment_xj.do", 1);
    }

    @Override
    public void onSuccess(Integer statusCode, String path, String result) {
        super.onSuccess(statusCode, path, result);
        // Only this timeout case makes the whole error panel clickable through
        // RegisterRefreshListener; -1 just shows a dialog and leaves the views as they are.
        if (-2 == statusCode) { // 当网络超时时我们做一些请求数据错误的提示
            errorLayout.setVisibility(View.VISIBLE);
            departmentLayout.setVisibility(View.GONE);
            outpatientListView.setVisibility(View.GONE);
            errorText.setText("加载失败，请点击屏幕重试");
            errorLayout.setOnClickListener(new RegisterRefreshListener(this));
        } else if (-1 == statusCode) { // 异常原因
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 != statusCode && 0 == statusCode && !TextUtils.isEmpty(result)) { //请求服务成功
            try {
                Map<String, Object> jsonObj = JsonParser.parse(result);
                Map<String, Object> headMap = (Map<String, Object>) jsonObj.get("head");
                String stat = (String) headMap.get("stat");
                String resultMsg = (String) headMap.get("result");
                // Stats "99", "50" and "98" are handled alike: both lists are hidden and the
                // server's result text is shown with a retry note. Any other stat, including a
                // missing one, counts as success and is dispatched by path below.
                if ("99".equals(stat)) {
                    departmentLayout.setVisibility(View.GONE);
                    outpatientListView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(resultMsg + "，请稍后重试");
                } else if ("50".equals(stat)) {
                    departmentLayout.setVisibility(View.GONE);
                    outpatientListView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(resultMsg + "，请稍后重试");
                } else if ("98".equals(stat)) {
                    departmentLayout.setVisibility(View.GONE);
                    outpatientListView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(resultMsg + "，请稍后重试");
                } else {
                    // Each path belongs to one step of the chain, so only one of these three ifs
                    // matches a given reply.
                    if ("/queryDistrict_xj.do".equals(path)) {
                        responseBody = (Map<String, Object>) jsonObj.get("body");
                        List<Map<String, Object>> districtList = (List<Map<String, Object>>) responseBody.get("districtList");
                        // Only the first district is used. A missing or empty districtList throws
                        // inside this try, the catch only prints the stack trace, and the chain
                        // stops with no message shown.
                        appServices.setDistrictId((String) districtList.get(0).get("districtId"));
                        j();
                    }
                    if ("/queryMainDepartment_xj.do".equals(path)) {
                        Map<String, Object> responseBody = (Map<String, Object>) jsonObj.get("body");
                        mainDepartments = (List<Map<String, Object>>) responseBody.get("deptList");
                        // A null or empty deptList shows the no-department message and skips k(),
                        // so k() never reads index 0 of an empty list.
                        if (mainDepartments != null && mainDepartments.size() != 0) {
                            // b() runs before k() so the buttons exist when the department reply
                            // arrives. b() appends to the radio group, so each main-department
                            // reply adds its buttons after any already there.
                            b(mainDepartments);
                            departmentLayout.setVisibility(View.VISIBLE);
                            departmentLayout.setVisibility(View.VISIBLE);
                            outpatientListView.setVisibility(View.GONE);
                            k();
                        } else {
                            departmentLayout.setVisibility(View.GONE);
                            outpatientListView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("该医院暂无科室信息。");
                        }
                    }
                    if ("/queryDepartment_xj.do".equals(path)) {
                        Map<String, Object> responseBody = (Map<String, Object>) jsonObj.get("body");
                        departments = (List<Map<String, Object>>) responseBody.get("departmentList");
                        // Unlike the main-department branch, this branch makes no empty check; a()
                        // builds its adapter from whatever list arrived.
                        a(departments);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示科室列表
     */
    private void a(List<Map<String, Object>> list) {
        // A new adapter is built on every call rather than updating the old one, so the list shows
        // only the newest reply.
        departmentAdapter = new DepartmentListAdapter(this, list);
        departmentListView.setAdapter(departmentAdapter);
    }

    // 显示大科室
    private void b(List<Map<String, Object>> mainDepartments) {
        // Each entry gets a RadioButton whose id is its index, followed by a divider view. For
        // three entries the group receives six children: button, line, button, line, button, line,
        // with ids 0, 1 and 2 on the buttons.
        int size = mainDepartments.size();
        for (int x = 0; x < size; x++) {
            Map<String, Object> map = mainDepartments.get(x);
            RadioButton rb = (RadioButton) View.inflate(context, R.layout.view_tj_departmetn, null);
            rb.setText((String) map.get("mainDepartmentName"));
            rb.setId(x);// 设置id
            // Only the first button starts checked, which matches the department k() requests.
            if (x == 0) {
                rb.setChecked(true);
            }
            // Each button fills the width, and its height is DimenUtil.dpToPx(context, 48).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.dpToPx(context, 48.0F));
            departmentRadioGroup.addView(rb, params);
            // 列表线
            departmentRadioGroup.addView(View.inflate(context, R.layout.view_dividing_line, null));
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // The home item closes this screen; any other item is passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载视图
     */
    @Override
    public void initViews() {
        // headView is inflated here but attached to the action bar only in loadData, so initViews
        // must run first. leftButton and titleView are looked up inside headView, not in the
        // content layout.
        departmentRadioGroup = (RadioGroup) findViewById(R.id.rg_radg);
        departmentListView = (ListView) findViewById(R.id.lv_lsitv2);
        departmentLayout = (LinearLayout) findViewById(R.id.lay_yiji);
        // 默认标题头
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        outpatientListView = (ListView) findViewById(R.id.lv_outpatient);
        errorLayout = (LinearLayout) findViewById(R.id.lay_chaxunsb);
        errorText = (TextView) findViewById(R.id.tv_xiansxx);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // appServices.hospitalInfo must be set before this screen opens; the title and all three
        // requests read from it.
        hospitalInfo = appServices.hospitalInfo;
        titleView.setText((String) hospitalInfo.get("hospitalName"));
        // The activity is added to the shared appServices.activityStack on every loadData call,
        // before the first request goes out.
        appServices.activityStack.add(this);
        // 加载大科室列表信息
        i();
    }

    @Override
    public void bindListeners() {
        // In onCreate this runs before loadData, so the listeners are in place before any reply
        // arrives.
        departmentRadioGroup.setOnCheckedChangeListener(this);
        // 添加事件监听
        departmentListView.setOnItemClickListener(new RegisterListItemListener(this));
        outpatientListView.setOnItemClickListener(new RegisterMainDepartmentListener(this));
        leftButton.setOnClickListener(new RegisterFinishListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, whose findViewById calls search this layout.
        // bindListeners needs the views that initViews found, and loadData starts the network
        // chain last.
        setContentView(R.layout.activity3_departments_select);
        // 加载视图首先执行
        initViews();
        // 绑定事件
        bindListeners();
        // 加载数据
        loadData();
    }
}
