/*
 * Loads the current hospital's departments and shows them either as one flat list or as top-level
 * radio buttons with a sub-department list below. loadData takes the hospital map from
 * appServices, shows its name as the title and sends the department query. onSuccess reads the
 * reply, stores the hasNextLev flag in appServices and picks the layout by it. For two levels,
 * each radio button's id is its index in departments. onCheckedChanged uses that id to load the
 * matching nextLv list into a shared sub-department adapter. Item taps, the retry tap and the back
 * button go to separate listener classes that are given this activity.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.draneza.registrationthree.register.adapter.DepartmentAdapter;
import com.draneza.registrationthree.register.adapter.SubDepartmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 医院科室列表。
 */
public class HbRegisterActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    /** 日志标签。 */
    @SuppressWarnings("unused")
    private static final String TAG = RegisterActivity.class.getSimpleName();

    private View headerView;
    private Button backButton;
    private TextView titleText;
    private LinearLayout contentLayout;
    private ListView departmentList;
    private RadioGroup departmentGroup;
    private ListView subDepartmentList;
    Context context = this;
    private String selectedDepartment = null;
    /** 一级科室列表。 */
    List<Map<String, Object>> departments;
    /** 二级科室列表。 */
    List<Map<String, Object>> subDepartments;
    private ActionBar actionBar;
    // 失败视图
    private LinearLayout errorLayout;
    // 错误信息
    private TextView errorText;
    private DepartmentAdapter departmentAdapter;
    private SubDepartmentAdapter subDepartmentAdapter;
    // 医院相关信息
    private Map<String, Object> hospitalInfo;

    /**
     * 显示一级科室列表内容。
     * 
     * @param departments
     *            一级科室列表数据。
     */
    private void showDepartments(List<Map<String, Object>> departments) {
        // A fresh adapter per call; this path is taken only when the reply says there is no next
        // level.
        departmentAdapter = new DepartmentAdapter(HbRegisterActivity.this,
                departments);
        departmentList.setAdapter(departmentAdapter);
    }

    /**
     * 显示一级科室单选按钮。
     * 
     * @param subDepartments
     *            一级科室列表数据。
     */
    private void showSubDepartmentRadios(List<Map<String, Object>> subDepartments) {
        // Each department adds a radio followed by a divider, so the group holds two children per
        // department and only the radios carry ids.
        int count = subDepartments.size();
        RadioButton rb = null;
        Map<String, Object> model = null;
        LinearLayout.LayoutParams params = null;
        for (int i = 0; i < count; i++) {
            // 获取当前科室对象。
            model = subDepartments.get(i);
            // 构建单选按钮。
            rb = (RadioButton) View.inflate(context,
                    R.layout.view_tj_departmetn, null);
            rb.setText((String) model.get("departmentName"));
            // The id equals the list index, which onCheckedChanged relies on. Example: three
            // departments give ids 0, 1 and 2; checking the second passes checkedId 1 and reads
            // departments.get(1).
            rb.setId(i);
            if (i == 0) { // 第一个选中。
                // A radio already checked when added makes RadioGroup record it in addView and
                // notify its listener, so the first department's sub-departments show without a
                // tap.
                rb.setChecked(true);
            }
            // 添加到屏幕。
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.dpToPx(context, 48.0F));
            departmentGroup.addView(rb, params);
            departmentGroup.addView(View.inflate(context,
                    R.layout.view_dividing_line, null));
        }
    }

    /**
     * 查询科室信息。
     */
    final void queryDepartments() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE010004"));
        // hospitalId is cast, so it must be stored as a String in the hospital map.
        params.add(new BasicNameValuePair("hospitalId",
                (String) hospitalInfo.get("hospitalId")));
        params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(params, this, context,
                "/getDoctorDepartments.do", 1);
    }

    /**
     * 请求结果的回调方法
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Integer statusCode, String api, String responseString) {
        super.onSuccess(statusCode, api, responseString);
        // Status -2 hides both department views and shows the tappable failure view, -1 shows an
        // alert, -3 is ignored, and only 0 with a non-empty body is parsed.
        if (-2 == statusCode) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            departmentList.setVisibility(View.GONE);
            errorText.setText("加载失败，请点击屏幕重试");
            errorLayout.setOnClickListener(new RegisterRefreshListener(this));
        } else if (-1 == statusCode) {
            DialogUtils.showAlert(context,
                    getResources().getString(R.string.exception_data));
        } else if (-3 == statusCode) {
        } else {
            if (statusCode == 0) {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // 使用自定义的非通用json解析器
                        Map<String, Object> retMap = JsonParser
                                .parse(responseString);
                        Map<String, String> headMap = (Map<String, String>) retMap
                                .get("head");
                        // 获取提示码及描述
                        String stat = headMap.get("stat");
                        String result = headMap.get("result");
                        // 针对提示码做不同的处理
                        if ("99".equals(stat)) {
                            contentLayout.setVisibility(View.GONE);
                            departmentList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(result + "，请稍后重试");
                        } else if ("50".equals(stat)) {
                            contentLayout.setVisibility(View.GONE);
                            departmentList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(result + "，请稍后重试");
                        } else if ("98".equals(stat)) {
                            contentLayout.setVisibility(View.GONE);
                            departmentList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(result + "，请稍后重试");
                        } else {
                            Map<String, Object> bodyMap = (Map<String, Object>) retMap
                                    .get("body");
                            // 获取科室列表
                            appServices.hasNextLevel = appServices.departmentLevel = (String) bodyMap.get("hasNextLev");

                            departments = (List<Map<String, Object>>) bodyMap
                                    .get("departmentList");
                            // A null or empty list shows a no-departments message in the failure
                            // view instead of an empty list.
                            if (departments == null || departments.size() == 0) {
                                contentLayout.setVisibility(View.GONE);
                                departmentList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("该医院暂无科室信息。");
                            } else {

                                if (appServices.hasNextLevel.equals("0")) {
                                    // 显示一级科室
                                    showDepartments(departments);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    departmentList.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.GONE);
                                } else if (appServices.hasNextLevel.equals("1")) {
                                    // 显示一级科室选项及默认显示第一个科室的二级科室
                                    showSubDepartmentRadios(departments);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    departmentList.setVisibility(View.GONE);

                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse and cast errors are only logged, so the screen keeps whatever
                        // views were visible before.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Only the home item is handled here; every other item goes to the base class.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void initViews() {
        departmentGroup = (RadioGroup) findViewById(R.id.rg_radg);
        subDepartmentList = (ListView) findViewById(R.id.lv_lsitv2);
        contentLayout = (LinearLayout) findViewById(R.id.lay_yiji);
        headerView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headerView.findViewById(R.id.btn_left);
        titleText = (TextView) headerView.findViewById(R.id.tv_title);
        departmentList = (ListView) findViewById(R.id.lv_outpatient);
        errorLayout = (LinearLayout) findViewById(R.id.lay_chaxunsb);
        errorText = (TextView) findViewById(R.id.tv_xiansxx);
    }

    @Override
    public void loadData() {
        /* 设置 ActionBar 标题。 */
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // 16: 显示自定义视图
        actionBar.setDisplayOptions(16);
        // 获取当前医院信息
        hospitalInfo = appServices.hospital = appServices.hospitalInfo;
        titleText.setText((String) hospitalInfo.get("hospitalName")); // 标题显示医院名称。
        appServices.activityList.add(this); // 加入到整体销毁的容器中
        // Sent last, after the title is set and the activity is registered for bulk closing.
        queryDepartments();
    }

    @Override
    public void bindListeners() {
        departmentGroup.setOnCheckedChangeListener(this);
        // Sub-department taps and flat-list taps get separate listener classes, since the two
        // lists are filled in different layouts.
        subDepartmentList
                .setOnItemClickListener(new RegisterListItemListener(this));
        departmentList
                .setOnItemClickListener(new RegisterGroupItemListener(this));
        backButton.setOnClickListener(new RegisterFinishListener(this));
    }

    /**
     * 按钮选中事件监听器。
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取选择的二级科室信息
        subDepartments = (List<Map<String, Object>>) departments
                .get(checkedId).get("nextLv");

        // 显示二级科室。
        if (subDepartmentAdapter == null) { // 初始化。
            // The first check builds the adapter; later checks reuse it with the new nextLv list
            // and refresh it, and setAdapter runs in both cases.
            subDepartmentAdapter = new SubDepartmentAdapter(this,
                    subDepartments);
        } else { // 切换一级科室。
            subDepartmentAdapter.setData(subDepartments);
            subDepartmentAdapter.notifyDataSetChanged();
        }
        subDepartmentList.setAdapter(subDepartmentAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_departments_select);
        initViews();
        // bindListeners runs before loadData here, so the radio group's listener is attached
        // before any radio is added and the first radio's automatic check reaches
        // onCheckedChanged.
        bindListeners();
        loadData();
    }
}
