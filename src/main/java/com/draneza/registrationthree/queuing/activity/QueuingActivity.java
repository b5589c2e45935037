/*
 * Shows the waiting-reminder records for one patient card. onCreate finds the views, then loadData
 * sets up the custom header and asks the server for the user's patients. Replies come back through
 * onSuccess, which tells them apart by the request path in url. A patients reply builds two
 * parallel card-label arrays, picks the first patient's first card and requests the first page of
 * queue records. An orders reply either replaces or extends the registrations list that the
 * adapter shows. The card chooser and the retry text start these requests again, and the listener
 * classes in this package read and write patientName, cardDisplayNo, page and registrations
 * directly.
 */
package com.draneza.registrationthree.queuing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.alibaba.fastjson.JSONArray;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.queuing.adapter.RegistrationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueuingActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * cardType and cardNum identify the selected card and are sent by loadQueueOrders; they are
     * taken from a card's mediType and mediNo.
     */
    private String cardType;
    private String cardNum;
    private LinearLayout patientLayout;
    private LinearLayout failLayout;
    private ListView doctorListView;
    /**
     * Package-visible, like page, registrations, patientName and cardDisplayNo, because the
     * listener classes in this package use them directly.
     */
    TextView patientNameView;
    private Context context = this;
     /**
      * Next page of queue records to request, starting at 1; each successful orders reply adds
      * one, and a new patients reply or a card choice resets it to 1.
      */
     int page = 1;
    /**
     * Patient maps from the last non-empty patients reply, each with a cardList of card maps
     * carrying mediNo, mediType and displayNo.
     */
    private List<Map<String, Object>> patients;//就诊人列表
    private List<Map<String, Object>> pendingList;
    private View headView;
    private Button leftButton;
    private TextView titleView;
    /**
     * The same list object the RegistrationAdapter shows, so adding to it and notifying the
     * adapter updates the rows; null until the first orders reply.
     */
    List<Map<String, Object>> registrations;
    /**
     * Parallel arrays with one entry per card across all patients: patientCardLabels holds the
     * name plus the full display number and is used for matching, shortCardLabels holds the name
     * plus the last four characters and is what the dialog lists.
     */
    private String[] patientCardLabels;
    private String[] shortCardLabels;
    private int totalCards;
    String patientName;
    String cardDisplayNo;
    private TextView failTextView;
    private RegistrationAdapter registrationAdapter;
    private ActionBar actionBar;
    private int perPage = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_queuing_warn);
        // initViews must run before loadData, which uses headView and titleView, and bindListeners
        // needs the views it finds.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void initViews()
    {
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
        doctorListView = (ListView) findViewById(R.id.lv_dotctor_poss);
        patientLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenka);
        failLayout = (LinearLayout) findViewById(R.id.lay_shibai);
        failTextView = (TextView) findViewById(R.id.tv_shibaixs);
        // The header is only inflated here; loadData places it in the action bar.
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);

    }

    @Override
    public void loadData()
    {
        // 设置标题
        actionBar = getSupportActionBar();
        // Puts the header in the action bar across its full width; the flag value 16 passed next
        // replaces all earlier display options.
        actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(16);
        titleView.setText("候诊提醒");

        appServices.activityList.add(this);//把当前Activity加入集合
        loadSpecialPatients();// 加载候诊人列表
    }

    @Override
    public void bindListeners()
    {
        // Only the fail text and the patient card row use this class's onClick; the list and the
        // back button get their own listener objects.
        failTextView.setOnClickListener(this);
        patientLayout.setOnClickListener(this);
        doctorListView.setOnItemClickListener(new RegistrationItemClickListener(this));
        leftButton.setOnClickListener(new FinishClickListener(this));

    }

    /**
     * 查询候诊人信息
     */
    private void loadSpecialPatients()
    {
        // A missing hospitalInfo entry is sent as the text null, because each value is
        // concatenated into a string.
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();

        // 公共参数
        valuePairs.add(new BasicNameValuePair("txnId", "1GH1009"));
        valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get("hospitalId")));
        valuePairs.add(new BasicNameValuePair("hospitalName", "" + appServices.hospitalInfo.get("hospitalName")));

        valuePairs.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
        valuePairs.add(new BasicNameValuePair("agentCode", "" + appServices.hospitalInfo.get("agentCode")));
        valuePairs.add(new BasicNameValuePair("txnCode", "" + appServices.hospitalInfo.get("txnCode")));
        valuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        // The reply reaches onSuccess with this path as url, which is how it is told apart from an
        // orders reply.
        sendRequestWithCallback(valuePairs, this, QueuingActivity.this, "/querySpecialPatients_fh.do", 1);
    }

    /**
     * 查询候诊记录
     */
    final void loadQueueOrders()
    {
        // The patients reply and the card chooser set page to 1 before calling this; the retry
        // text sends whatever page holds.
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();

        // 公共参数
        valuePairs.add(new BasicNameValuePair("txnId", "1GH4003"));
        valuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
        valuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        valuePairs.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get("hospitalId")));

        valuePairs.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
        valuePairs.add(new BasicNameValuePair("agentCode", "" + appServices.hospitalInfo.get("agentCode")));
        valuePairs.add(new BasicNameValuePair("cardType", cardType));
        valuePairs.add(new BasicNameValuePair("cardNum", cardNum));
        valuePairs.add(new BasicNameValuePair("currPage", new StringBuilder(String.valueOf(page)).toString()));
        valuePairs.add(new BasicNameValuePair("perPage", new StringBuilder(String.valueOf(perPage)).toString()));
        valuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(valuePairs, this, QueuingActivity.this, "/queryOrdersForQueue_fh.do", 1);
    }

    /**
     * 请求回调函数
     */
    @Override
    public void onSuccess(Integer httpCode, String url, String result)
    {
        super.onSuccess(httpCode, url, result);

        // 请求超时
        if (-2 == httpCode)
        {
            DialogUtils.showAlert(QueuingActivity.this, getResources().getString(R.string.exception_net_timeout));
        }

        // 返回数据异常
        else if (-1 == httpCode)
        {
            DialogUtils.showAlert(QueuingActivity.this, getResources().getString(R.string.exception_data));
        }

        else if (-3 == httpCode)
        {

        } else
        {
            // Any exception while reading the reply, such as a missing head or body or a wrong
            // cast, is printed by the catch below and leaves the screen as it was.
            try
            {
                Map<String, Object> resultMap = JsonParser.parse(result);
                Map<String, Object> head = (Map<String, Object>) resultMap.get("head");
                String stat = (String) head.get("stat");
                String message = (String) head.get("result");
                // stat 99 takes the failure branch before handleResponse is consulted; what is
                // shown depends on which request failed.
                if ("99".equals(stat))
                {
                    if ("/querySpecialPatients_fh.do".equals(url))
                    {
                        patientLayout.setVisibility(View.GONE);
                        doctorListView.setVisibility(View.GONE);
                        failLayout.setVisibility(View.VISIBLE);
                        failTextView.setText("就诊人请求失败，请稍后重试");
                    }
                    else if ("/queryOrdersForQueue_fh.do".equals(url))
                    {
                        // A failure on page 1 has no list to keep, so the retry text is shown; on
                        // later pages the records already loaded stay visible and no failure text
                        // appears.
                        if (page == 1)
                        {
                            patientLayout.setVisibility(View.VISIBLE);
                            doctorListView.setVisibility(View.GONE);
                            failLayout.setVisibility(View.VISIBLE);
                            failTextView.setText("候诊提醒的记录请求失败，请稍后重试");
                        }
                        else
                        {
                            patientLayout.setVisibility(View.VISIBLE);
                            doctorListView.setVisibility(View.VISIBLE);
                            failLayout.setVisibility(View.GONE);
                        }
                    }
                }
                else if (!appServices.handleResponse(stat, message, this))
                {
                    // The body is read only when appServices.handleResponse returns false for this
                    // stat and message.
                    Map<String, Object> body = (Map<String, Object>) resultMap.get("body");
                    if ("/querySpecialPatients_fh.do".equals(url))
                    {
                        // Only a present, non-empty list sets patients and recounts totalCards
                        // from zero; otherwise a toast is shown.
                        JSONArray patients3 = (JSONArray) body.get("patientsList");
                        if (patients3 != null && !patients3.isEmpty())
                        {
                            // 就诊卡选择对话框选项设置
                            patients = (List<Map<String, Object>>) body.get("patientsList");
                            totalCards = 0;
                            for (int i = 0; i < patients.size(); i++)
                            {
                                List<Map<String, Object>> cards1 = (List<Map<String, Object>>) ((Map<?, ?>) patients
                                        .get(i)).get("cardList");
                                totalCards += cards1.size();
                            }
                        }
                        else
                        {
                            Toast.makeText(QueuingActivity.this, "没有就诊人", Toast.LENGTH_SHORT).show();
                        }
                        // Both arrays get one slot per card, so cardLabelCount ends equal to
                        // totalCards.
                        patientCardLabels = new String[totalCards];
                        shortCardLabels = new String[totalCards];

                        int cardLabelCount = 0;
                        for (int i = 0; i < patients.size(); i++)
                        {
                            String patientName = patients.get(i).get("name") + "";
                            List<Map<String, Object>> cards = (List<Map<String, Object>>) ((Map<?, ?>) patients
                                    .get(i)).get("cardList");
                            for (int j = 0; j < cards.size(); j++)
                            {
                                String displayNo = (String) ((Map<?, ?>) cards.get(j)).get("displayNo");
                                // Example: patient AB with display number 1234567 gives the full
                                // label AB1234567 and the short label AB(4567); a display number
                                // under four characters throws here, and the catch ends handling
                                // of the reply.
                                patientCardLabels[cardLabelCount] = new StringBuilder(String.valueOf(patientName))
                                        .append(displayNo).toString();
                                shortCardLabels[cardLabelCount] = new StringBuilder(String.valueOf(patientName))
                                        .append("\u0028").append(displayNo.substring(displayNo.length() - 4))
                                        .append("\u0029").toString();
                                cardLabelCount++;
                            }
                        }
                        // The first patient and its first card become the default selection;
                        // currentPatient is also what the queue-number screen shows a name from.
                        patientName = ((String) patients.get(0).get("name"));
                        appServices.currentPatient = patients.get(0);
                        Map mm = (Map<?, ?>) ((List) patients.get(0).get("cardList")).get(0);
                        cardNum = (String) mm.get("mediNo");
                        cardType = (String) mm.get("mediType");
                        cardDisplayNo = (String) mm.get("displayNo");
                        patientNameView.setText(patientName + "\u0028"
                                + cardDisplayNo.substring(cardDisplayNo.length() - 4) + "\u0029");

                        patientLayout.setVisibility(View.VISIBLE);
                        // Resets paging so the chained orders request starts at page 1 for the new
                        // default card.
                        page = 1;
                        loadQueueOrders();// 向服务器请求数据

                    }

                    if ("/queryOrdersForQueue_fh.do".equals(url))
                    {
                        // page advances before the list is checked, so after a reply for page 1
                        // the next request asks for page 2.
                        page++;
                        // A non-empty list means earlier pages are on screen, so new rows are
                        // appended; a null or empty list means a fresh start, so the reply's list
                        // replaces it.
                        if (registrations != null && registrations.size() > 0)
                        {
                            List<Map<String, Object>> prescriptions = (List<Map<String, Object>>) body.get("regList");
                            if (prescriptions != null && prescriptions.size() > 0)
                            {
                                appendRegistrations(prescriptions);
                            }
                        }
                        else
                        {
                            // registrations now points at the reply's own list object, which the
                            // adapter bound below will share.
                            registrations = (List<Map<String, Object>>) body.get("regList");
                            if (registrations == null || registrations.size() == 0)
                            {
                                patientLayout.setVisibility(View.VISIBLE);
                                doctorListView.setVisibility(View.GONE);
                                failLayout.setVisibility(View.VISIBLE);
                                failTextView.setText("该就诊人没有需要候诊提醒的记录");
                            }
                            else
                            {
                                doctorListView.setVisibility(View.VISIBLE);
                                failLayout.setVisibility(View.GONE);
                                bindRegistrationAdapter(registrations);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定挂号列表适配器
     */
    private void bindRegistrationAdapter(List<Map<String, Object>> registrations)
    {
        // The adapter wraps the field registrations, the same list the caller passes, so later
        // appends show up in place.
        registrationAdapter = new RegistrationAdapter(this, QueuingActivity.this.registrations);
        doctorListView.setAdapter(registrationAdapter);
    }

    /**
     * 选择就诊人卡
     */
    private void showCardChooser(String[] strs)
    {
        // strs is the full label array; when it is null or empty, as before any patients reply, a
        // toast replaces the dialog.
        if (strs == null || strs.length == 0)
        {
            Toast.makeText(QueuingActivity.this, "无就诊人", Toast.LENGTH_SHORT).show();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            DialogInterface.OnClickListener cardClicked = new CardChooseClickListener(this, strs);
            builder.setItems(shortCardLabels, cardClicked);
            builder.create().show();
        }
    }

    /**
     * 根据所选选项查找就诊人及就诊卡信息
     */
    void selectCardByLabel(String cardLabel)
    {
        // Picks the patient whose name the label contains, then that patient's card whose display
        // number it contains; matching is by substring, so when several names or numbers are
        // contained, the last match in list order wins.
        for (int i = 0; i < patients.size(); i++)
        {
            String patientName = "" + patients.get(i).get("name");
            if (cardLabel.contains(patientName))
            {
                // this. is needed because the local patientName shadows the field.
                this.patientName = patientName;
                appServices.currentPatient = patients.get(i);
                List<Map<String, Object>> cards = (List<Map<String, Object>>) patients.get(i).get("cardList");
                for (int j = 0; j < cards.size(); j++)
                {
                    if (cardLabel.contains((String) ((Map<?, ?>) cards.get(j)).get("displayNo")))
                    {
                        cardNum = (String) ((Map<?, ?>) cards.get(j)).get("mediNo");
                        cardType = (String) ((Map<?, ?>) cards.get(j)).get("mediType");
                        cardDisplayNo = (String) ((Map<?, ?>) cards.get(j)).get("displayNo");
                    }
                }

            }
        }
    }

    /**
     * 添加候诊记录到列表
     */
    private void appendRegistrations(List<Map<String, Object>> prescriptions)
    {
        // Adds to the list the adapter wraps, so notifyDataSetChanged then redraws the list view
        // with the new rows.
        for (int i = 0; i < prescriptions.size(); i++)
        {
            registrations.add(prescriptions.get(i));
        }
        registrationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_shibaixs:
                // The retry is chosen from the message text: text containing 就诊人 reloads patients,
                // and text containing 候诊提醒 reloads orders at the current page. The no-records
                // message contains both words, so the first test wins and patients are reloaded.
                String tx = this.failTextView.getText().toString();
                if (tx.contains("就诊人"))
                {
                    this.failLayout.setVisibility(View.GONE);
                    loadSpecialPatients();
                }
                else if (tx.contains("候诊提醒"))
                {
                    this.failLayout.setVisibility(View.GONE);
                    loadQueueOrders();
                }
                break;
            case R.id.lay_jiuzhenka:
                // Opens the chooser with the full labels from the last patients reply.
                showCardChooser(patientCardLabels);// 选择就诊人卡
                break;
        }
    }

}
