/*
 * Shows one doctor's schedule list and moves the user to the next registration screen when they
 * pick a slot. On creation it sets up a custom action bar header and fills the doctor's name,
 * level and specialty from the shared appServices selection. It then requests the schedule and
 * clears the register cache. Server replies come back through onSuccess, which either shows an
 * error in emptyLayout or, depending on the request URL, fills the list, stores user and card
 * data, or opens a screen chosen from the patient list and the isContract flag. Tapping a row
 * first requires login, then checks remaining slots and bound cards.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.AddpronActivity;
import com.draneza.registrationthree.register.adapter.ScheduleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unchecked")
public class RankdetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    
    /**
     * Holds the activity itself; it is used for inflating the header and building intents.
     */
    private Context context = this;
    
    private ListView listView;
    private ScheduleAdapter rankAdapter;
    
    private Map<String, Object> doctorInfo;
    /**
     * Set from the last schedule reply; onItemClick indexes it by row position, so it must match
     * the rows the adapter shows.
     */
    private List<Map<String, Object>> watchList;
    
    private ActionBar actionBar;
    private View headView;
    private Button backButton;
    private TextView titleView;
    /**
     * Passed to LoginUtil.startAuthorize when a row is tapped without a user id or token.
     */
    private Handler loginHandler = new RankdetailsHandler(this);
    
    /**
     * 医生特长的View
     */
    private TextView specialityView;
    /**
     * Together with errorText this is the failure and empty view that is shown in place of
     * listView.
     */
    private LinearLayout emptyLayout;
    private TextView errorText;
    // 医生姓名及职称
    private TextView hostnameView;
    /**
     * 设置适配器
     * 
     * @param list
     */
    private void fillAdapter(List<Map<String, Object>> list)
    {
        // A new adapter is built on every call, so each reply replaces all rows shown.
        rankAdapter = new ScheduleAdapter(this, list);
        listView.setAdapter(rankAdapter);
    }
    
    /**
     * 用户信息查询
     */
    final void requestUserInfo()
    {
        // Sends the user id and token; a reply matched by this URL in onSuccess stores the user
        // info and the card list.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000002"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        sendRequestWithCallback(params, this, context, "/commUserAppInfoQuery.do", 0);
    }
    
    /**
     * 获取排班信息请求
     */
    final void requestWatchDetail()
    {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1GH1002"));
        // doctorId is cast to String, while the hospital values are joined with "", so a missing
        // hospital value is sent as the text "null".
        params.add(new BasicNameValuePair("doctorId", (String)appServices.selectedDoctor.get("doctorId")));
        params.add(new BasicNameValuePair("hospitalId", appServices.selectedHospital.get("hospitalId") + ""));
        // sedepartmentId takes priority; departmentId is only sent when it is absent, e.g. a
        // department holding only departmentId "12" sends departmentId=12.
        if (appServices.selectedDepartment.get("sedepartmentId") != null) {
            params.add(new BasicNameValuePair("departmentId", appServices.selectedDepartment.get("sedepartmentId") + ""));
        } else {
            params.add(new BasicNameValuePair("departmentId", appServices.selectedDepartment.get("departmentId") + ""));
        }
        params.add(new BasicNameValuePair("csp", appServices.selectedHospital.get("csp") + ""));
        params.add(new BasicNameValuePair("agentCode", appServices.selectedHospital.get("agentCode") + ""));
        params.add(new BasicNameValuePair("txnCode", appServices.selectedHospital.get("txnCode") + ""));
        sendRequestWithCallback(params, this, this, "/queryWatchDetail_fh.do", 1);
        
    }
    
    /**
     * 获取关爱患者库
     */
    private void requestSpecialPatients()
    {
        // The reply carries patientsList and isContract, which decide which registration screen
        // opens next.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1GH1009"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("hospitalId", appServices.selectedHospital.get("hospitalId") + ""));
        params.add(new BasicNameValuePair("hospitalName", appServices.selectedHospital.get("hospitalName") + ""));
        params.add(new BasicNameValuePair("csp", appServices.selectedHospital.get("csp") + ""));
        params.add(new BasicNameValuePair("agentCode", appServices.selectedHospital.get("agentCode") + ""));
        params.add(new BasicNameValuePair("txnCode", appServices.selectedHospital.get("txnCode") + ""));
        params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(params, this, this, "/querySpecialPatients_fh.do", 1);
    }
    
    @Override
    public void onSuccess(Integer reqType, String url, String result)
    {
        super.onSuccess(reqType, url, result);
        // Negative request types are handled before any parsing: -2 shows the retry message and
        // attaches RankdetailsRefreshListener to the empty view, -1 shows an alert, and -3 does
        // nothing.
        if (-2 == reqType) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            errorText.setText("加载失败，请点击屏幕重试");
            emptyLayout.setOnClickListener(new RankdetailsRefreshListener(this));
        } else if (-1 == reqType) {
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
        } else if (-3 == reqType) {
            return;
        } else if (reqType == 0 && !TextUtils.isEmpty(result)) {
            try {
                Map<String, Object> tempMap = JsonParser.parse(result);
                
                Map<String, String> head = (Map<String, String>)tempMap.get("head");
                String stat = head.get("stat");
                String desc = head.get("result");
                // Status values 99, 50 and 98 are all handled the same way: the list is hidden and
                // the server's result text is shown with "please try later", and the body is never
                // read.
                if ("99".equals(stat)) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorText.setText(desc + "，请稍后重试");
                } else if ("50".equals(stat)) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorText.setText(desc + "，请稍后重试");
                } else if ("98".equals(stat)) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorText.setText(desc + "，请稍后重试");
                } else {
                    // The three URL checks below are separate ifs, but a given url matches at most
                    // one of them.
                    Map<String, Object> body = (Map<String, Object>)tempMap.get("body");
                    if ("/queryWatchDetail_fh.do".equals(url)) {
                        watchList = (List<Map<String, Object>>)body.get("watchList");
                        // A missing or empty watchList only hides the list and shows the
                        // no-schedule message; the old adapter is not replaced.
                        if (watchList != null && watchList.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            fillAdapter(watchList);
                            // Also stored in appServices, because onItemClick reads the tapped row
                            // back from there.
                            appServices.setWatchList(watchList);
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            errorText.setText("该医生暂无排班信息");
                        }
                    }
                    if ("/commUserAppInfoQuery.do".equals(url)) {
                        appServices.setUserInfo(body);
                        // The card list comes from the body's "list" key; onItemClick checks its
                        // size before asking for patients.
                        List<Map<String, String>> l = (List<Map<String, String>>)body.get("list");
                        appServices.setCardList(l);
                    }
                    if ("/querySpecialPatients_fh.do".equals(url)) {
                        List<Map<String, String>> patientsList = (List<Map<String, String>>)body.get("patientsList");
                        
                        // For csp "00025" the patient list is stored even when it is empty.
                        // isContract "2" or "0" opens RegisterpersonActivity, "1" opens
                        // QianyueActivity, and any other value opens nothing.
                        if ("00025".equals(appServices.selectedHospital.get("csp"))) {
                            appServices.setPatientList(patientsList);
                            if (body.get("isContract").equals("2")) {
                                Intent intent = new Intent();
                                intent.setClass(context, RegisterpersonActivity.class);
                                startActivity(intent);
                            } else if (body.get("isContract").equals("0")) {
                                Intent intent = new Intent();
                                intent.setClass(context, RegisterpersonActivity.class);
                                startActivity(intent);
                            } else if (body.get("isContract").equals("1")) {
                                Intent intent = new Intent();
                                intent.setClass(context, QianyueActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // For other hospitals an empty patient list opens AddpronActivity.
                            // Otherwise the same isContract rules apply, except that "1" leads to
                            // AddqianyueActivity.
                            if (patientsList.size() > 0) {
                                appServices.setPatientList(patientsList);
                                if (body.get("isContract").equals("2")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, RegisterpersonActivity.class);
                                    startActivity(intent);
                                } else if (body.get("isContract").equals("0")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, RegisterpersonActivity.class);
                                    startActivity(intent);
                                } else if (body.get("isContract").equals("1")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, AddqianyueActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, AddpronActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void initViews()
    {
        // The header is inflated without a parent; loadData attaches it as the action bar's custom
        // view, so initViews must run first.
        headView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button)headView.findViewById(R.id.btn_left);
        titleView = (TextView)headView.findViewById(R.id.tv_title);
        listView = (ListView)findViewById(R.id.lv_rankdetails);
        specialityView = (TextView)findViewById(R.id.tv_speciality);
        emptyLayout = (LinearLayout)findViewById(R.id.lay_shibai_xs);
        errorText = (TextView)findViewById(R.id.tv_cuowu_xx);
        hostnameView = (TextView)findViewById(R.id.tv_hostname);
    }
    
    @Override
    public void loadData()
    {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Level "1" and any unknown level keep the default title. For example, "3" gives 主治医师, so
        // the title reads "Name(主治医师)".
        String maxlevel = "主任医师";
        // Registers this screen in the shared activity stack.
        appServices.activityStack.add(this);
        if (!appServices.selectedDoctor.get("doctorLevel").equals("1")) {
            if (appServices.selectedDoctor.get("doctorLevel").equals("2")) {
                maxlevel = "副主任医师";
            } else if (appServices.selectedDoctor.get("doctorLevel").equals("3")) {
                maxlevel = "主治医师";
            } else if (appServices.selectedDoctor.get("doctorLevel").equals("4")) {
                maxlevel = "医师";
            }
        }
        titleView.setText(appServices.selectedDoctor.get("doctorName") + "(" + maxlevel + ")");
        hostnameView.setText(appServices.selectedDoctor.get("doctorName") + "(" + maxlevel + ")");
        // An empty specialty shows only the label.
        if (appServices.selectedDoctor.get("specialty").equals("")) {
            specialityView.setText("特长：");
        } else {
            specialityView.setText("特长：" + appServices.selectedDoctor.get("specialty"));
        }
        
        // 发送获取出诊信息的请求
        requestWatchDetail();
        // The register cache is cleared after the schedule request has been sent.
        appServices.getRegisterCache().clear();
        
    }
    
    @Override
    public void bindListeners()
    {
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(new RankdetailsFinishListener(this));
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: loadData fills views found by initViews, and bindListeners uses
        // listView and backButton.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_rank_details);
        initViews();
        loadData();
        bindListeners();
    }
    
    private int pendingPosition;
    
    /**
     * 点击排班列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A null or empty token or user id starts the login flow instead of handling the row.
        if (appServices.getAccessToken() == null || "".equals(appServices.getAccessToken()) || appServices.getUserId() == null
                || "".equals(appServices.getUserId())) {
            LoginUtil.startAuthorize(this, appServices, loginHandler);
        } else {
            // A row whose regRemained is "0" only shows a short "no slots" toast.
            if ("0".equals(watchList.get(position).get("regRemained"))) {
                Toast.makeText(this, "无号源", Toast.LENGTH_SHORT).show();
            } else {
                // With at least one bound card, the patient list is requested; with none, the card
                // binding screen opens.
                if (appServices.getCardList().size() > 0) {
                    requestSpecialPatients();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BandincardActivity.class);
                    startActivity(intent);
                }
                // The tapped row, read from appServices' stored list, is saved as both
                // selectedSchedule and schedule for the following screens.
                appServices.selectedSchedule = appServices.schedule = (Map)appServices.getWatchList().get(position);
                
            }
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
}
