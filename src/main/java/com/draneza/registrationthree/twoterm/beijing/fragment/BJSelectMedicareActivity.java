/*
 * Lets the user pick one of their bank cards and a booking mode, then asks the server whether that
 * card is contracted before registering. The spinner and the radio group write the chosen card
 * index and mode into shared appServices fields. Either button sends the contract status query,
 * and onSuccess routes the reply to handleContractStatus, which opens the departments screen or
 * the signing screen, or shows a toast. onCreate runs initViews, loadData and bindListeners in
 * that order, since each uses views or data the previous one set up.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.activity.BJDepartmentsActivity;
import com.draneza.registrationthree.twoterm.beijing.activity.BJSigningActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择挂号模式
 */
public class BJSelectMedicareActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    /** LOG TAG */
    private static final String TAG = BJSelectMedicareActivity.class.getSimpleName();
    /** 银行卡下拉框 */
    private Spinner cardSpinner;
    /** 卡种 */
    private RadioGroup radioGroup;
    /**
     * Holds the bankCardNoEncrypt strings in getCardList order, so a spinner position equals a
     * card list index.
     */
    private ArrayAdapter<String> cardAdapter;
    /** 查询签约状态或挂号 */
    private Button searchButton, signingButton;
    private String hosId;
    /**
     * Extras read from the launching intent in loadData; a "signing" entry equal to "signing" puts
     * the screen in signing mode, and handleContractStatus tests it again.
     */
    private Bundle bundle;

    private int selectedIndex = 0;

    /** 即若未签约先签约然后挂号，否则直接挂号 */
    @Override
    public void onSuccess(Integer tag, String path, String responseBody) {
        // The base class sees the reply first; after that, a tag other than -3, -2, -1 or 0
        // matches no branch and is dropped.
        super.onSuccess(tag, path, responseBody);
        // network timeout
        if (-2 == tag.intValue()) {
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
        }
        // data error
        else if (-1 == tag.intValue()) {
            DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
        }
        // ignored
        else if (-3 == tag.intValue()) {
        }
        // success
        else if (0 == tag.intValue()) {
            // Under tag 0 a null or empty body is skipped with no message.
            if (!TextUtils.isEmpty(responseBody)) {
                try {
                    // Expects a JSON object whose head map holds stat and result strings; a
                    // missing key or a wrong type throws, and the catch below only prints the
                    // stack trace.
                    Map<String, Object> map = JsonParser.parse(responseBody);
                    Map<String, Object> head = (Map<String, Object>) map.get("head");
                    String stat = (String) head.get("stat");
                    String result = (String) head.get("result");

                    // When handleResponse returns true, the reply is left to it and this screen
                    // takes no further action.
                    if (!appServices.handleResponse(stat, result, this)) {
                        // A reply with a body, or with result 操作成功, counts as a status answer; any
                        // other reply opens the signing screen directly.
                        if (map.containsKey("body") || "操作成功".equals(result)) {
                            Map<String, Object> body = (Map<String, Object>) map.get("body");

                            // Only the contract status path is acted on; replies with a body for
                            // any other path are ignored.
                            if ("/searchBjContractStatuts.do".equals(path)) {
                                handleContractStatus(body);
                            }
                        } else {
                            startActivity(new Intent(BJSelectMedicareActivity.this, BJSigningActivity.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the first entry of body.list is read, and an empty list throws into the catch in
     * onSuccess. A signStatus of "1" stores that entry's hosId in appServices.contractHosId before
     * choosing the next screen.
     */
    private void handleContractStatus(Map<String, Object> body) {
        List<Object> list = (List<Object>) body.get("list");
        Map<String, Object> map = (Map<String, Object>) list.get(0);

        if ("1".equals((String) map.get("signStatus"))) {
            // 记录签约号码
            appServices.contractHosId = (String) map.get("hosId");
            
            // In signing mode a signed card needs no new contract, so the user only gets a toast
            // naming the masked number at selectedCardIndex.
            if (bundle != null && bundle.containsKey("signing") && "signing".equals(bundle.get("signing"))) {
                Toast.makeText(
                        BJSelectMedicareActivity.this,
                        "你当前卡号" + appServices.getCardList().get(appServices.selectedCardIndex).get("bankCardNoEncrypt") + "已经签约,可直接挂号。",
                        Toast.LENGTH_SHORT).show();
            } else {
                // In booking mode a signed card goes straight to department selection.
                startActivity(new Intent(BJSelectMedicareActivity.this, BJDepartmentsActivity.class));
            }
        } else {
            // Any signStatus other than "1", including a missing one, sends the user to sign
            // first.
            startActivity(new Intent(BJSelectMedicareActivity.this, BJSigningActivity.class));
        }
    }

    @Override
    public void initViews() {
        cardSpinner = (Spinner) findViewById(R.id.spn);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        searchButton = (Button) findViewById(R.id.btn_search);
        signingButton = (Button) findViewById(R.id.btn_signing);

        // The custom action bar head is inflated here and attached in loadData, so initViews has
        // to run first.
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayOptions(0x00000010);

        // The title comes from the hospitalName entry of appServices.hospitalInfo.
        titleView.setText((String) appServices.hospitalInfo.get("hospitalName"));
        // 设置列表
        cardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Adapter order follows getCardList order, which keeps spinner positions aligned with the
        // selectedCardIndex lookups in searchContract and handleContractStatus.
        for (Map<String, Object> map : appServices.getCardList()) {
            cardAdapter.add((String) map.get("bankCardNoEncrypt"));
        }

        cardSpinner.setAdapter(cardAdapter);

        // Read here so that both the layout choice below and the later handleContractStatus see
        // the same extras; it is null when the intent carries no "bundle" extra.
        bundle = getIntent().getBundleExtra("bundle");

        // 判断是否从签约来的,是的话只显示签约按钮
        if (bundle != null && bundle.containsKey("signing") && "signing".equals(bundle.get("signing"))) {
            // Signing mode shows the signing button and hides the booking mode choice.
            signingButton.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
        } else {
            // Otherwise the search button is shown and the radio group keeps its layout
            // visibility.
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindListeners() {
        signingButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cardSpinner.setOnItemSelectedListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // The back button in the custom head finishes this activity through a separate listener.
        leftButton.setOnClickListener(new BJSelectMedicareCloseListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each known id sets bookingType, payType and orderType together, so after a change here
        // all three hold the same mode; an unknown id leaves them as they were.
        switch (checkedId) {
            case R.id.rb_normal:
                appServices.bookingType = appServices.payType = appServices.orderType = appServices.defaultMode;
                break;
            case R.id.rb_medicare:
                appServices.bookingType = appServices.payType = appServices.orderType = appServices.activeMode;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the same status query; what happens next depends on the signing-mode
        // check in handleContractStatus.
        switch (v.getId()) {
            case R.id.btn_signing:
            case R.id.btn_search:
                searchContract();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the status query for the card at selectedCardIndex, sending its bankCardNo entry
     * while the spinner shows bankCardNoEncrypt.
     */
    private void searchContract() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("txnId", "1PRE020101"));
        // userId
        parameters.add(new BasicNameValuePair("userId", appServices.getUserId()));
        // token
        parameters.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        // csp and hospitalId are concatenated with an empty string, so a missing entry is sent as
        // the text "null".
        parameters.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
        parameters.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId") + ""));
        // 卡号
        parameters.add(new BasicNameValuePair("cardNo", (String) appServices.getCardList().get(appServices.selectedCardIndex).get("bankCardNo")));

        // onSuccess uses this path to recognise the reply; the last argument 1 is the same value
        // BJUnsigningActivity passes as DEFAULT_RETRY.
        sendRequestWithCallback(parameters, this, this, "/searchBjContractStatuts.do", 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bj_select_medicare);
        // The order matters: loadData and bindListeners both use the views that initViews finds.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the position in both selectedCardIndex and cardIndex, and searchContract and
        // handleContractStatus read selectedCardIndex; unlike the RSC spinner listener, this
        // leaves currentCardKey untouched.
        appServices.selectedCardIndex = appServices.cardIndex = position;
    }

    /**actionbar view*/
    private View headView;
    /**actionbar*/
    private ActionBar actionBar;
    /**返回*/
    private Button leftButton;
    /**标题*/
    private TextView titleView;
    /**
     * Set to the activity itself at construction, before onCreate, so initViews can inflate the
     * head with it.
     */
    private Context context = this;
}
