/*
 * Lets the user pick a card and one of two booking modes, then asks the server whether that card
 * is signed up. A signStatus of "1" opens BJRSCListActivity; any other value shows a signing
 * prompt. The mode buttons write the chosen mode into shared appServices before the query is sent,
 * and a separate BJRSCSpinnerListener handles spinner changes. The reply comes back through
 * onSuccess, which parses head and body and hands the body to handleSignStatus.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.activity.BJRSCListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>北京模块-挂号查询及退号</p>
 */
public class BJRSCActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BJRSCActivity.class.getSimpleName();

    private Context context = this;

    private ActionBar actionBar;

    private View headView;

    private Button leftButton;

    private TextView titleView;

    private Spinner cardSpinner;

    private ArrayAdapter<String> cardAdapter;

    private Button normalButton;

    private Button medicareButton;

    // 处理签约状态
    private void handleSignStatus(Map<String, Object> body) {
        // Expects body.list to hold at least one map, and reads signStatus only from the first
        // entry. Any exception thrown here reaches the catch in onSuccess and is only logged.
        List<Map<String, Object>> list = (List<Map<String, Object>>) body
                .get("list");

        String signStatus = (String) list.get(0).get("signStatus"); // 签约状态

        if ("1".equals(signStatus)) {
            startActivity(new Intent(BJRSCActivity.this, BJRSCListActivity.class));
        } else {
            DialogUtils.showAlert(BJRSCActivity.this, getResources()
                    .getString(R.string.signing_ts));
        }
    }

    // 查询签约状态
    private void queryContractStatus() {
        // Built from shared appServices state: the user id and token, the csp of hospitalInfo,
        // hospitalId at hospitalIndex, and the raw bankCardNo at cardIndex. The spinner shows
        // bankCardNoEncrypt, but the raw number is what is sent.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("txnId", "1PRE020101"));
        parameters.add(new BasicNameValuePair("userId", appServices.getUserId()));
        parameters.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        parameters.add((new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp"))));
        parameters.add(new BasicNameValuePair("hospitalId",
                (String) appServices.getHospitalList().get(appServices.hospitalIndex).get("hospitalId")));
        parameters.add(new BasicNameValuePair("cardNo",
                (String) appServices.getCardList()
                        .get(appServices.cardIndex).get("bankCardNo")));
        // This activity is passed as both callbacks, so the reply is handled in onSuccess.
        sendRequestWithCallback(parameters, this, this,
                "/searchBjContractStatuts.do", 1);
    }

    @Override
    public void onSuccess(Integer code, String url, String response) {
        // After the base class has seen the reply, -2 shows a timeout alert, -1 a data alert, and
        // -3 is silent. Only 0 is parsed; any other code is ignored.
        super.onSuccess(code, url, response);
        if (-2 == code) {
            DialogUtils.showAlert(BJRSCActivity.this, getResources()
                    .getString(R.string.exception_net_timeout));
        } else if (-1 == code) {
            DialogUtils.showAlert(BJRSCActivity.this, getResources()
                    .getString(R.string.exception_data));
        } else if (-3 == code) {
        } else if (0 == code) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Map<String, Object> responseMap = JsonParser
                            .parse(response);
                    Map<String, Object> head = (Map<String, Object>) responseMap
                            .get("head");
                    String stat = (String) head.get("stat");
                    String result = (String) head.get("result");
                    // A true return from handleResponse ends processing; only a false return goes
                    // on to read the body.
                    if (appServices.handleResponse(stat, result,
                            BJRSCActivity.this)) {
                    } else {
                        // Either a body key or the literal success result is enough to go on; a
                        // reply with neither shows the signing prompt.
                        if (responseMap.containsKey("body")
                                || "操作成功".equals(result)) {
                            Map<String, Object> body = (Map<String, Object>) responseMap
                                    .get("body");
                            handleSignStatus(body);
                        } else {
                            DialogUtils.showAlert(BJRSCActivity.this,
                                    getResources().getString(R.string.signing_ts));
                        }

                    }

                } catch (Exception e) {

                    // Parse, cast and lookup failures, including those from handleSignStatus, are
                    // only logged, and the user sees nothing.
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    public void initViews() {
        cardSpinner = (Spinner) findViewById(R.id.spn);
        // Both mode controls are used as plain Buttons; each one is a click target that onClick
        // tells apart by id.
        normalButton = (Button) findViewById(R.id.rb_normal);
        medicareButton = (Button) findViewById(R.id.rb_medicare);

        headView = View.inflate(context, R.layout.view_head_default, null); // 标题
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("挂号查询及退号");

        cardAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        cardAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Entries follow getCardList order, so a spinner position is also an index into that list,
        // the same index that queryContractStatus uses through cardIndex.
        for (Map<String, Object> map : appServices.getCardList()) {
            cardAdapter.add((String) map.get("bankCardNoEncrypt"));
        }

        cardSpinner.setAdapter(cardAdapter);
    }

    @Override
    public void bindListeners() {
        normalButton.setOnClickListener(this);
        medicareButton.setOnClickListener(this);
        cardSpinner.setOnItemSelectedListener(new BJRSCSpinnerListener(this));

        leftButton.setOnClickListener(new BJRSCCloseListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rb_normal:
            // The chained assignment sets bookingType and currentMode to the same mode before the
            // query is sent, so the shared state already holds the choice when the reply arrives
            // and the list screen may open. Each tap sends a new query.
            appServices.bookingType = appServices.currentMode = appServices.defaultMode;
            queryContractStatus();
            break;
        case R.id.rb_medicare:
            appServices.bookingType = appServices.currentMode = appServices.activeMode;
            queryContractStatus();
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initViews looks up views, and loadData and bindListeners
        // use the views and header that initViews found, so the order is fixed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bj_rsc);

        initViews();

        loadData();

        bindListeners();
    }

}
