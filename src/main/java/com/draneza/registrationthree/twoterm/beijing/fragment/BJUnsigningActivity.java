/*
 * Shows the user's name and identity document with a spinner of their bank cards, and cancels the
 * chosen card's contract in two server calls. The unsign button opens a confirm dialog, and its 确定
 * button runs queryContractStatus through BJUnsigningSearchListener. onSuccess passes the status
 * reply to handleSignStatus, which sends the cancel request only for a signed card, and the cancel
 * reply then shows a success dialog whose button finishes the activity. The spinner listener and
 * all requests share appServices.selectedCardIndex, and contractHosId carries the hosId from the
 * status reply into the cancel request.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CertificateTypes;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询签约状态并解约
 */
public class BJUnsigningActivity extends BaseActivity implements View.OnClickListener {
    /** LOG TAG */
    private static final String TAG = BJUnsigningActivity.class.getSimpleName();
    private static final int NO_RETRY = 0;
    /**
     * Passed as the last sendRequestWithCallback argument of both requests.
     */
    private static final int DEFAULT_RETRY = 1;
    /** name */
    private TextView nameView;
    /** document type */
    private TextView documentTypeView;
    /** document no */
    private TextView documentNoView;
    /** spinner */
    private Spinner cardSpinner;
    /** button */
    private Button unsignButton;
    /**
     * Holds the bankCardNoEncrypt strings in getCardList order, so a spinner position is a card
     * list index.
     */
    private ArrayAdapter<String> cardAdapter;
    private int selectedIndex = 0;
    
    @Override
    public void onSuccess(Integer tag, String path, String responseBody) {
        // After the base class handles the reply, any tag other than -3, -2, -1 or 0 matches no
        // branch and is dropped.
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
        // do nothing
        }
        // success
        else if (0 == tag.intValue()) {
            // A null or empty body is skipped; a malformed reply or a missing head throws, and the
            // catch only prints the trace.
            if (!TextUtils.isEmpty(responseBody)) {
                try {
                    Map<String, Object> map = JsonParser.parse(responseBody);
                    Map<String, Object> head = (Map<String, Object>) map.get("head");
                    String stat = (String) head.get("stat");
                    String result = (String) head.get("result");

                    // Nothing more runs when handleResponse returns true; otherwise the path tells
                    // the cancel reply apart from the status reply.
                    if (!appServices.handleResponse(stat, result, this)) {
                        // 解约
                        if ("/cancelBjContract.do".equals(path)) {
                            showUnsignSuccess(map);
                        }
                        // 查询状态
                        if ("/searchBjContractStatuts.do".equals(path)) {
                            handleSignStatus(map, result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog text is fixed, and its button finishes the activity through
     * BJUnsigningFinishListener.
     */
    private void showUnsignSuccess(final Map<String, Object> map) {
        Map<String, Object> body = (Map<String, Object>) map.get("body");
        DialogUtils.showTitledWithListener(this,  "解约成功！", "您已经无法使用301医院银医一卡通服务", 
                new BJUnsigningFinishListener(this));
    }

    /**
     * A reply with a body, or with result 操作成功, is read as a status answer; only the first list
     * entry counts, and an empty list throws into the catch in onSuccess. A signStatus of "1"
     * stores hosId and starts the cancel request; any other status, or a missing body with another
     * result, shows the not-signed message.
     */
    private void handleSignStatus(Map<String, Object> map, String result) {
        Map<String, Object> body = (Map<String, Object>) map.get("body");
        
        if (map.containsKey("body") || "操作成功".equals(result)) {
            Map<String, Object> bodyMap = (Map<String, Object>) map.get("body");
            List<Object> list = (List<Object>) bodyMap.get("list");
            Map<String, Object> map2 = (Map<String, Object>) list.get(0);
            
            if ("1".equals((String) map2.get("signStatus"))) {
                // 记录签约号码
                appServices.contractHosId = (String) map2.get("hosId");
                
                // 解约
                requestCancelContract();
            } else {
                DialogUtils.showMessageOk(BJUnsigningActivity.this, "此卡暂未签约，不能执行解约操作。");
            }
        } else {
            DialogUtils.showMessageOk(BJUnsigningActivity.this, "此卡暂未签约，不能执行解约操作。");
        }
    }

    
    /**
     * Package-private so BJUnsigningSearchListener can call it from the confirm dialog; it sends
     * the same txnId and fields as the medicare selection screen's status query, for the card at
     * selectedCardIndex.
     */
    final void queryContractStatus() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("txnId", "1PRE020101"));
        // userId
        parameters.add(new BasicNameValuePair("userId", appServices.getUserId()));
        // token
        parameters.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        parameters.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
        // hospitalId is cast to String here, so a missing entry is sent as null rather than the
        // text "null", and a non-String value throws ClassCastException.
        parameters.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
        // 卡号
        parameters.add(new BasicNameValuePair("cardNo", (String) appServices.getCardList().get(appServices.selectedCardIndex).get("bankCardNo")));
        
        // onSuccess routes the reply for this path to handleSignStatus.
        sendRequestWithCallback(parameters, this, this, "/searchBjContractStatuts.do", DEFAULT_RETRY);
    }

    @Override
    public void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        documentTypeView = (TextView) findViewById(R.id.tv_document_type);
        documentNoView = (TextView) findViewById(R.id.tv_document_no);
        cardSpinner = (Spinner) findViewById(R.id.spn);
        unsignButton = (Button) findViewById(R.id.btn);

        // The action bar head is inflated with the activity context and attached in loadData, so
        // this has to run first.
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

        titleView.setText("解约");

        // The identity fields come from appServices, with idenType turned into a display name by
        // CertificateTypes.
        nameView.setText(appServices.custName);
        documentTypeView.setText(CertificateTypes.getCertTypeName(appServices.idenType));
        documentNoView.setText(appServices.idenNo);

        // 设置列表
        cardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Entries follow getCardList order, so spinner positions match the selectedCardIndex
        // lookups.
        for (Map<String, Object> map : appServices.getCardList()) {
            cardAdapter.add((String) map.get("bankCardNoEncrypt"));
        }

        cardSpinner.setAdapter(cardAdapter);
    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(new BJUnsigningCloseListener(this));
        unsignButton.setOnClickListener(this);
        // Spinner changes update only selectedCardIndex, which the confirm dialog and both
        // requests read.
        cardSpinner.setOnItemSelectedListener(new BJUnsigningSpinnerListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn:
            // The button only asks for confirmation; no request is sent until 确定 is pressed.
            showUnsignConfirm();
            break;
        default:
            break;
        }
    }

    /**
     * The positive slot holds 点错了, which only dismisses the dialog, and the negative slot holds
     * 确定, which starts the status query; the message names the masked number of the card at
     * selectedCardIndex.
     */
    private void showUnsignConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Map<String, Object> map = appServices.getCardList().get(appServices.selectedCardIndex);
        builder.setMessage("请确认是否解约卡号：\n" + (String) map.get("bankCardNoEncrypt") + "？");
        builder.setPositiveButton("点错了", new BJUnsigningDismissListener(
                this));
        builder.setNegativeButton("确定", new BJUnsigningSearchListener(this)).show();
    }

    /**
     * Uses the contractHosId that handleSignStatus stored just before calling this, so it belongs
     * after a signed status reply; the card is sent as its bankCardNo entry.
     */
    private void requestCancelContract() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("txnId", "1PRE020103"));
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
        // 签约编号
        parameters.add(new BasicNameValuePair("hosId", appServices.contractHosId));
        
        // onSuccess recognises this path and shows the success dialog.
        sendRequestWithCallback(parameters, this, this, "/cancelBjContract.do", DEFAULT_RETRY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bj_unsigning);
        // initViews comes before loadData and bindListeners, which both use the views it finds.
        initViews();
        loadData();
        bindListeners();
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
