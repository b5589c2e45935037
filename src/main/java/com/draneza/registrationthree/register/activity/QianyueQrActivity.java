/*
 * Shows the signing details received from QianyueActivity as read-only text and, on confirm, sends
 * them with hospital and account fields to the add-patient endpoint. loadData puts the extras into
 * the text views, and requestAddPatient reads the values back from those views. After a successful
 * response, onSuccess stores the returned patientId in appServices. It then opens RegisterActivity
 * if no schedule is selected, or RegisterpersonActivity if one is, clearing the activities above
 * it. The card number sent comes from appServices.bankCardNo, not from the masked text on screen.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.RegisterActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 云南签约确认界面
 */
public class QianyueQrActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;

    private View headView;
    private ActionBar actionBar;
    private Button leftButton, submitButton;
    private TextView titleView;
    private TextView nameText, genderText, birthdayText, bankCardText, phoneText;

    /**
     * Read from the "gender" extra; 1 and 2 get a label, any other value leaves genderText
     * unchanged but is still sent.
     */
    private int gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_yunnan_qianyuequer);
        initViews();
        loadData();
        bindListeners();
    }

    /**
     * The birthday is read in dashDateFormat and sent in compactDateFormat; both formatters are
     * static and shared by every instance.
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void requestAddPatient() {
        // 签约接口
        String phone = phoneText.getText().toString();

        String birthdayStr = birthdayText.getText().toString();
        Date birthDate = null;
        try {
            // For example, "1990-03-07" parses here and is formatted below as "19900307".
            birthDate = dashDateFormat.parse(birthdayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String birthday = compactDateFormat.format(birthDate);

        String name = nameText.getText().toString();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE010005"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("clientKey", "204"));
        // hospitalInfo values are concatenated with "", so an absent key is sent as the text
        // "null".
        params.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId") + ""));

        params.add(new BasicNameValuePair("mediType", "1"));
        // Sends the unmasked number that QianyueActivity stored, not the masked text in
        // bankCardText.
        params.add(new BasicNameValuePair("mediNo", appServices.bankCardNo));

        params.add(new BasicNameValuePair("patientId", ""));
        params.add(new BasicNameValuePair("ensCardId", ""));
        params.add(new BasicNameValuePair("telephone", phone));

        params.add(new BasicNameValuePair("gender", gender + ""));
        params.add(new BasicNameValuePair("birthday", birthday));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("patientType", "1"));
        params.add(new BasicNameValuePair("placeholder", ""));

        params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
        params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
        params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));

        sendRequestWithCallback(params, this, this, "/addPatient_com.do", 1);

    }

    @Override
    public void onSuccess(Integer what, String url, String data) {
        super.onSuccess(what, url, data);
        if (-2 == what) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
        } else if (-1 == what) {
            DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
        } else if (-3 == what) {
            // this status needs no handling
        } else if (0 == what && !TextUtils.isEmpty(data)) {
            try {
                Map<String, Object> header = null;
                Map<String, Object> maps = JsonParser.parse(data);
                header = (Map<String, Object>) maps.get("head");
                String stat = (String) header.get("stat");
                String result = (String) header.get("result");
                // The body is handled only when handleResponse returns false.
                if (!appServices.handleResponse(stat, result, context)) {
                    Map<String, Object> body = (Map<String, Object>) maps.get("body");

                    if ("/addPatient_com.do".equals(url)) {
                        // Kept in appServices so that later screens can use the new patient.
                        appServices.patientId = (String) body.get("patientId");
                        Toast.makeText(QianyueQrActivity.this, "签约成功", Toast.LENGTH_SHORT).show();
                        // Signed from the panel with no slot chosen yet, the patient goes on to pick one.
                        Intent intent = new Intent(QianyueQrActivity.this, appServices.selectedSchedule == null ? RegisterActivity.class : RegisterpersonActivity.class);
                        // If the target activity is already in the back stack, the activities
                        // above it are finished, including both signing screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        // 标题头部
        headView = View.inflate(this, R.layout.view_head_default, null);
        // The back button and title live in the inflated header, which loadData places in the
        // action bar.
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);

        nameText = (TextView) findViewById(R.id.tv_jiuzhen_person);
        genderText = (TextView) findViewById(R.id.tv_xingbie);
        birthdayText = (TextView) findViewById(R.id.tv_yunnan_sr);
        bankCardText = (TextView) findViewById(R.id.tv_yunnan_yhk);

        // The phone number is shown as plain text here rather than an editable field.
        phoneText = (TextView) findViewById(R.id.ed_phong);

        submitButton = (Button) findViewById(R.id.btn_qianyue);

    }

    @Override
    public void loadData() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(16);

        titleView.setText("签约确认");
        // The extras use the keys put in by QianyueActivity's submit handler.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        gender = bundle.getInt("gender");
        if (gender == 1) {
        	genderText.setText("男");
        } else if (gender == 2) {
        	genderText.setText("女");
        }
        
        String birthday = bundle.getString("birthday");
        String bankCard = bundle.getString("cardId");
        String phone = bundle.getString("telephone");

        nameText.setText(name);
        birthdayText.setText(birthday);
        bankCardText.setText(bankCard);

        phoneText.setText(phone);
    }

    @Override
    public void bindListeners() {
        // Only the back and confirm buttons get listeners on this screen.
        leftButton.setOnClickListener(new QianyueQrFinishListener(this));
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Confirming sends the request; the result is handled in onSuccess.
        case R.id.btn_qianyue:
            requestAddPatient();
            break;

        }
    }
}
