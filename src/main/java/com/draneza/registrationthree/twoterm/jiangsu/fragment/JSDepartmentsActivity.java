/*
 * Shows the Jiangsu department grid for one hospital and sends the user on to booking. loadData
 * titles the header with appServices.hospitalInfo's hospitalName, hides the sign-up area when an
 * access token exists, and either reuses appServices' cached department list or requests
 * /getJsDoctorDepartments.do. onSuccess handles the reply: it fills the grid and caches the list,
 * or offers a retry dialog. The radio group picks expert or specialist type, which decides the
 * next screen in onItemClick; tapping without a token starts login through the handler instead.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.activity.SignUpActivity;
import com.draneza.registrationthree.twoterm.jiangsu.activity.JSRegisteredActivity;
import com.draneza.registrationthree.twoterm.jiangsu.activity.JSSelectDateActivity;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.DepartmentGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 江苏地区科室列表
 *
 */
public class JSDepartmentsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = JSDepartmentsActivity.class.getSimpleName();

    /**
     * Department type codes; the chosen one is also copied to appServices.selectedDepartmentType
     * when the radio selection changes.
     */
    private static final int SPECIALIST_TYPE = 0;
    private static final int EXPERT_TYPE = 1;

    private ActionBar actionBar;
    private View headView;
    private Button leftButton;
    private TextView titleView;

    private GridView departmentGrid;
    private TextView noDataView;
    private DepartmentGridAdapter departmentAdapter;

    private RadioGroup typeGroup;
    /**
     * Starts as EXPERT_TYPE, so a tap before any radio change opens JSRegisteredActivity;
     * appServices.selectedDepartmentType is only written once the radio group reports a change.
     */
    private int departmentType = EXPERT_TYPE;

    private View signUpLayout;
    private Button signUpButton;

    private Context context = this;

    /**
     * Set from appServices.hospitalInfo in loadData before loadDepartments can run there, because
     * the request reads hospitalId from it.
     */
    private Map<String, Object> hospitalInfo;

    private Handler handler = new DepartmentsHandler(this);

    /**
     * For the expert type returns a new JSRegisteredActivity intent carrying the position as the
     * department extra; for any other type returns the given intent unchanged.
     */
    private Intent createRegisteredIntent(Intent intent, int position) {
        // 进入预约详情类型
        if (EXPERT_TYPE == departmentType) {
            intent = new Intent(this, JSRegisteredActivity.class);
            intent.putExtra("department", position);
        }

        return intent;
    }

    /**
     * Parses the reply and stops early on two head cases: stat "99" offers a retry, and
     * appServices.handleResponse returning true means it has dealt with the stat and message
     * itself. Otherwise body.departmentList decides the view: empty hides grid and type choice and
     * shows the no-data text; non-empty binds a new adapter and appends the list to appServices'
     * cache, which loadData reuses next time. A missing head, body or list throws, and onSuccess
     * turns that into the retry dialog.
     */
    private void handleDepartmentResponse(String response) {
        Map<String, Object> result = JsonParser.parse(response);
        Map<String, Object> head = (Map<String, Object>) result.get("head");
        String stat = (String) head.get("stat");
        String tip = (String) head.get("result");

        if ("99".equals(stat)) {
            showRetryDialog();
            return;
        }
        if (appServices.handleResponse(stat, tip, this)) {
            return;
        }
        Map<String, Object> body = (Map<String, Object>) result.get("body");
        List<Map<String, Object>> list = (List<Map<String, Object>>) body.get("departmentList");
        if (list.size() == 0) {
            departmentGrid.setVisibility(View.GONE);
            typeGroup.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            departmentGrid.setVisibility(View.VISIBLE);
            typeGroup.setVisibility(View.VISIBLE);
            departmentAdapter = new DepartmentGridAdapter(this, list);
            departmentGrid.setAdapter(departmentAdapter);
            appServices.getDepartmentList().addAll(list);
        }
    }

    /**
     * Builds the request from the transaction id and the user's id, token and csp taken from
     * appServices. hospitalIdMode 1 takes the hospital id from appServices.selectedHospitalId; any
     * other mode reads hospitalId from hospitalInfo, so hospitalInfo must be set first.
     */
    final void loadDepartments() {
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE010304"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("csp", appServices.getCsp()));
        if (1 == appServices.hospitalIdMode) {
            params.add(new BasicNameValuePair("hospitalId", appServices.selectedHospitalId));
        } else {
            params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
        }

        sendRequestWithCallback(params, this, this, "/getJsDoctorDepartments.do", 1);
    }

    /**
     * Offers cancel or retry; both button listeners are built with this activity.
     */
    private void showRetryDialog() {
        DialogUtils.showTwoButtonDialog(this, null, "数据获取失败，是否重试？", "取消", "重试",
                new DepartmentsDismissListener(this), new DepartmentsConfirmListener(this));
    }

    /**
     * Network (-2) and data (-1) failures both offer a retry, -3 is ignored, and status 0 with a
     * body is handled by URL; a department reply that fails to parse also offers a retry rather
     * than leaving the grid blank.
     */
    @Override
    public void onSuccess(Integer statusCode, String url, String response) {
        super.onSuccess(statusCode, url, response);

        // 网络异常
        if (-2 == statusCode) {
            showRetryDialog();
        }

        // 异常
        else if (-1 == statusCode) {
            showRetryDialog();
        }

        // 命令失败
        else if (-3 == statusCode) {

        }

        // 正常返回
        else if (statusCode == 0) {
            if (TextUtils.isEmpty(response)) {
                return;
            }

            try {
                // 获取获取科室数据
                if ("/getJsDoctorDepartments.do".equals(url)) {
                	try {
                        handleDepartmentResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showRetryDialog();
                    }
                }

				// 获取登录信息
                if ("/commUserAppInfoQuery.do".equals(url)) {
                    // A login reply accepted by LoginUtil hides the sign-up area, matching the
                    // token check in loadData.
                    if (LoginUtil.handleLoginResponse(this, appServices, response)) {
                        signUpLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before loadData and bindListeners, which use these fields.
     */
    @Override
    public void initViews() {
        typeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        departmentGrid = (GridView) findViewById(R.id.gv);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        signUpLayout = findViewById(R.id.view_sign_up);
        signUpButton = (Button) findViewById(R.id.btn_sign_up);

        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // 设置标题头
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        //标题为医院名称
        titleView.setText((String) appServices.hospitalInfo.get("hospitalName"));
        departmentGrid.setBackgroundColor(getResources().getColor(R.color.background_default));

        hospitalInfo = appServices.hospitalInfo;

        // A token that is neither null nor empty counts as logged in, so the sign-up prompt is
        // hidden.
        if (appServices.getAccessToken() != null && !"".equals(appServices.getAccessToken())) {
            signUpLayout.setVisibility(View.GONE);
        }

        // A non-empty cached list skips the network request, and the grid and type choice are
        // shown directly.
        if (appServices.getDepartmentList().size() > 0) {
            departmentAdapter = new DepartmentGridAdapter(this, appServices.getDepartmentList());
            departmentGrid.setAdapter(departmentAdapter);
            typeGroup.setVisibility(View.VISIBLE);
            departmentGrid.setVisibility(View.VISIBLE);
        } else {
            loadDepartments();
        }
    }

    @Override
    public void bindListeners() {
        typeGroup.setOnCheckedChangeListener(this);
        signUpButton.setOnClickListener(this);
        departmentGrid.setOnItemClickListener(this);
        leftButton.setOnClickListener(new DepartmentsCloseListener(this));
    }

    /**
     * Only the two known radio ids change the type; any other id leaves it as it was.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_expert:
                this.departmentType = EXPERT_TYPE;
                appServices.selectedDepartmentType = EXPERT_TYPE;
                break;
            case R.id.rb_specialist:
                this.departmentType = SPECIALIST_TYPE;
                appServices.selectedDepartmentType = SPECIALIST_TYPE;
                break;
            default:
                break;
        }
    }

    /**
     * Only the sign-up button has a target here, opening SignUpActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_sign_up:
                intent = new Intent(this, SignUpActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_js_departments);

        initViews();
        loadData();
        bindListeners();
    }

    /**
     * Without a token (null or empty) login starts and the tap is dropped, so the user taps again
     * after logging in. Otherwise the position is stored in appServices' departmentPosition and
     * departmentIndex before opening JSRegisteredActivity for the expert type or
     * JSSelectDateActivity for specialist.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (appServices.getAccessToken() == null || "".equals(appServices.getAccessToken())) {
            LoginUtil.startAuthorize(this, appServices, handler);
            return;
        }
        appServices.departmentPosition = appServices.departmentIndex = position;
        startActivity(EXPERT_TYPE == departmentType ? new Intent(this, JSRegisteredActivity.class)
                : new Intent(this, JSSelectDateActivity.class));
    }
}
