/*
 * Shows the details of one booked appointment and lets the user start cancelling it. onCreate sets
 * the layout, then initViews looks up the views, loadData fills them from the shared
 * appServices.orderDetail and appServices.registerParams maps, and bindListeners wires the header
 * and cancel buttons. That order is needed because each step uses views or state set by the step
 * before. loadData picks one of four display branches from mediNo, hospitalId and registerType,
 * then compares the visit date with today and reads the refund flags to decide whether cancelling
 * is offered. Pressing the cancel button opens a confirmation dialog whose listeners receive this
 * activity, and network replies arrive in onSuccess, which checks the reply code and the JSON head
 * before it reads the body.
 */
package com.draneza.registrationthree.my.yuyue;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself so the cancel button is routed through onClick by view
 * id, while the header button gets a separate listener object.
 */
public class YuyuedetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A Context reference to this same activity, used as the inflation context for the header
     * view.
     */
    private Context activityContext = this;
    private ActionBar actionBar;
    /**
     * Header layout inflated on its own rather than as part of the content view; loadData installs
     * it as the action bar's custom view.
     */
    private View headView;
    private TextView titleText;
    private Button leftButton;
    /**
     * detailLayout holds the full detail form and changeLayout the shorter form; every branch of
     * loadData makes exactly one of the two visible and hides the other.
     */
    private LinearLayout detailLayout,changeLayout;
    private TextView clientNameText;
    private TextView idCardText;
    private TextView idCardPhoneText;
    private TextView idTypeText;
    /**
     * Views of the shorter form, filled only in the hospital 30100 branch of loadData.
     */
    private TextView clientChangeText,documentChangeText,departmentChangeText,medicalChangeText,dateChangeText,patientChangeText;
    /**
     * Row containers toggled per branch: the two id-card rows are shown only when mediNo contains
     * #, and the bank card row only in the other full-form branches.
     */
    private LinearLayout idCardLayout,idCardPhoneLayout,bankCardLayout;
    private TextView documentNoText;
    private TextView departmentText;
    private TextView medicalIdText;
    private TextView patientNameText;
    private TextView bankCardText;
    private TextView zhenliaoCardText;
    private TextView jiuzhenSerialText;
    private TextView registerDateText;
    private TextView receivePhoneText;
    private TextView registerTimeText;
    private TextView remarksText;
    private TextView stateText;
    private TextView zhenliaoFeeText;
    private TextView otherFeeText;
    private TextView tradeIdText;
    /**
     * Prompt shown in place of the cancel button when cancelling is not offered; its text comes
     * from the layout unless loadData replaces it with the message about refunding at the hospital
     * window.
     */
    private TextView xsbktText;
    private List<Map<String, Object>> recordList;
    private Map<String, Object> detailMap;
    private Button cancelButton;
    /**
     * Written by loadData's branches and read at the end of loadData to compare the visit date
     * with today; the final check treats null the same as empty.
     */
    public String visitDateText;

    /**
     * Static, so every instance shares these two formatters: dateCompactFormat reads the server's
     * yyyyMMdd dates and dateFormat writes the dashed yyyy-MM-dd form shown on screen, which
     * loadData later strips back to digits.
     */
    public static SimpleDateFormat dateCompactFormat = new SimpleDateFormat(
            "yyyyMMdd");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_yuyue_details);
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void initViews() {
        // Inflated with a null parent, so its children must be looked up through headView; they
        // are not part of the content view that the activity's findViewById searches.
        headView = View.inflate(activityContext,
                R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleText = (TextView) headView.findViewById(R.id.tv_title);
        //获取详情booxilaayout,和修改布局和赋值

        detailLayout= (LinearLayout) findViewById(R.id.linearLayout1);

        // From here on, lookups search the content view set in onCreate.
        clientNameText=(TextView) findViewById(R.id.tv_client_name);
        documentNoText = (TextView) findViewById(R.id.tv_document_no);
        departmentText = (TextView) findViewById(R.id.tv_doto_name);
        medicalIdText = (TextView) findViewById(R.id.tv_medical_id);
        patientNameText = (TextView) findViewById(R.id.tv_patient_name);
        bankCardText = (TextView) findViewById(R.id.tv_bank_card);
        zhenliaoCardText = (TextView) findViewById(R.id.tv_zhenliao_card);
        jiuzhenSerialText = (TextView) findViewById(R.id.tv_jiuzhen_serial);
        registerDateText = (TextView) findViewById(R.id.tv_register_date);
        receivePhoneText = (TextView) findViewById(R.id.tv_receive_phong);
        registerTimeText = (TextView) findViewById(R.id.tv_register_time);
        remarksText = (TextView) findViewById(R.id.tv_remarks);
        stateText=(TextView) findViewById(R.id.tv_state);
        zhenliaoFeeText=(TextView) findViewById(R.id.tv_zhenliao_fee);
        otherFeeText=(TextView) findViewById(R.id.tv_other_fee);
        cancelButton=(Button) findViewById(R.id.btn_cancel);
        tradeIdText=(TextView)findViewById(R.id.trade_id);
        xsbktText=(TextView)findViewById(R.id.tv_xsbkt);


        //跳转修改页面时布局
        changeLayout= (LinearLayout) findViewById(R.id.lay_bj);
        clientChangeText=(TextView) findViewById(R.id.tv_client_bj);
        documentChangeText=(TextView) findViewById(R.id.tv_document_bj);
        departmentChangeText=(TextView) findViewById(R.id.tv_doto_bj);
        medicalChangeText=(TextView) findViewById(R.id.tv_medical_bj);
        dateChangeText=(TextView) findViewById(R.id.tv_riqi_bj);
        patientChangeText=(TextView) findViewById(R.id.tv_patient_bj);

        // loadData toggles these three rows; the hospital 30100 branch leaves them as the layout
        // defines them.
        idCardLayout= (LinearLayout) findViewById(R.id.lay_shenfenzheng);
        idCardPhoneLayout= (LinearLayout) findViewById(R.id.lay_shenfenzheng_phone);
        bankCardLayout= (LinearLayout) findViewById(R.id.lay_bank_card);
        idCardText= (TextView) findViewById(R.id.tv_shenfenzheng);
        idCardPhoneText= (TextView) findViewById(R.id.tv_shenfenzheng_phone);
        // Label of the number row whose value is written into bankCardText; its wording depends on
        // mediType and on the branch taken.
        idTypeText = (TextView) findViewById(R.id.tvAddIdenType);



    }

    @Override
    public void loadData()
    {
        // Adds this screen to the shared appServices.activities collection, which keeps a
        // reference to it outside this class.
        appServices.activities.add(this);
        // Requires an ActionBarSherlock action bar; the header view replaces the standard title
        // area and is stretched to fill it.
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Passing only DISPLAY_SHOW_CUSTOM turns the other display options off, so only the custom
        // header is drawn.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // After the title, loadData takes the first matching branch in this order: mediNo
        // containing #, then hospitalId equal to 30100, then registerType equal to 2, then
        // everything else. A 30100 order whose mediNo contains # therefore still takes the first
        // branch.
        titleText.setText("预约详情");
        //跳转页面 通过参数传过来的map判断
        if(((String) appServices.registerParams.get("mediNo")).contains("#"))
        {
            //如果mediNo返利由#号 是身份证   有身份证布局
            idCardLayout.setVisibility(LinearLayout.VISIBLE);
            // In this branch both id-card rows are shown, the bank card row is hidden and the full
            // detail form is used.
            idCardPhoneLayout.setVisibility(LinearLayout.VISIBLE);
            bankCardLayout.setVisibility(LinearLayout.GONE);
            detailLayout.setVisibility(LinearLayout.VISIBLE);
            changeLayout.setVisibility(LinearLayout.GONE);
            // Text fields follow one rule here and in the other branches: an empty string in
            // orderDetail shows the placeholder 暂无, anything else is shown as received.
            if("".equals(appServices.orderDetail.get("hospitalName")))
                clientNameText.setText("暂无");
            else
                clientNameText.setText((CharSequence)appServices.orderDetail.get("hospitalName"));
            if("".equals(appServices.orderDetail.get("levelName")))
                documentNoText.setText("暂无");
            else
                documentNoText.setText((CharSequence)appServices.orderDetail.get("levelName"));
            if("".equals(appServices.orderDetail.get("doctorName")))
                departmentText.setText("暂无");
            else
                departmentText.setText((CharSequence)appServices.orderDetail.get("doctorName"));
            Date date = null;
            try {
                // visitDate is expected as yyyyMMdd and is redisplayed as yyyy-MM-dd. If parsing
                // fails, date stays null and the visit date is left empty.
                date = dateCompactFormat.parse((String)appServices.orderDetail.get("visitDate"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The value stored here is what the end of loadData compares with today, so in this
            // branch it decides whether cancelling is offered.
            visitDateText = date == null ? "" : dateFormat.format(date);

            String timeText = "";
            // Maps timeRegion codes to a period label: 1 gives 上午, 2 gives 下午, 3 gives 夜间, 4 gives
            // 全天, and 5 and 99 also give 下午; any other value is shown as received.
            if ("1".equals(appServices.orderDetail.get("timeRegion"))) {
                timeText = "上午";
            } else if ("2".equals(appServices.orderDetail.get("timeRegion"))) {
                timeText = "下午";
            } else if ("3".equals(appServices.orderDetail.get("timeRegion"))) {
                timeText = "夜间";
            } else if ("4".equals(appServices.orderDetail.get("timeRegion"))) {
                timeText = "全天";
            } else if ("5".equals(appServices.orderDetail.get("timeRegion"))) {
                timeText = "下午";
            }else if ("99".equals(appServices.orderDetail.get("timeRegion"))) {
                timeText = "下午";
            }else {
                timeText = (String)appServices.orderDetail.get("timeRegion");
            }
            // Date and period are joined with no separator, so a parsed visit date followed by
            // code 1 shows as yyyy-MM-dd directly followed by 上午.
            medicalIdText.setText(visitDateText + timeText);

            if("".equals(appServices.orderDetail.get("name")))
                patientNameText.setText("暂无");
            else
                patientNameText.setText((CharSequence)appServices.orderDetail.get("name"));
            try {
                //解析mediNo
                String str = (String)appServices.registerParams.get("mediNo");
                if(str.indexOf("#")!=-1) {
                    //有#号的 对str进行解析
                    String[] ary = str.split("#");
                    // For a mediNo of the form A#B the id row shows A and the phone row B. With
                    // nothing after the #, split drops the trailing empty part, so ary has one
                    // element, ary[1] throws after the id is already set, and the empty catch
                    // leaves the phone row with its layout text.
                    idCardText.setText(ary[0]);
                    idCardPhoneText.setText(ary[1]);
                }
            }catch (Exception e){}
            //银行卡 显示这个displayNo
            if("".equals(appServices.registerParams.get("displayNo"))) {
                // With an empty displayNo the label falls back to 身份证号： and the value to 暂无.
                // Otherwise the label comes from mediType (1 银行卡, 2 诊疗卡号, 3 and 4 身份证号) and an
                // unlisted mediType keeps the layout's label.
                idTypeText.setText("身份证号：");
                bankCardText.setText("暂无");
            }else {
                // equals is called on the stored value, so mediType must be present in
                // registerParams whenever displayNo is non-empty.
                if (appServices.registerParams.get("mediType").equals("1")) {
                    idTypeText.setText("银行卡");
                } else if (appServices.registerParams.get("mediType").equals("2")) {
                    idTypeText.setText("诊疗卡号");
                } else if (appServices.registerParams.get("mediType").equals("3")) {
                    idTypeText.setText("身份证号");
                } else if (appServices.registerParams.get("mediType").equals("4")) {
                    idTypeText.setText("身份证号");
                }
                bankCardText.setText((CharSequence) appServices.registerParams.get("displayNo"));
            }
            // patientId is shown without the empty check, so an empty value leaves the field blank
            // instead of showing 暂无.
            zhenliaoCardText.setText((CharSequence)appServices.orderDetail.get("patientId"));
            if("".equals(appServices.orderDetail.get("waitId")))
                jiuzhenSerialText.setText("暂无");
            else
                jiuzhenSerialText.setText((CharSequence)appServices.orderDetail.get("waitId"));
            Date date1 = null;
            try {
                date1 = dateCompactFormat.parse((String)appServices.orderDetail.get("dealDate"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A dealDate that fails to parse shows 暂无, whereas a failed visitDate becomes an empty
            // string so the final date check can treat it as today.
            String dealDateText = date1 == null ? "暂无" : dateFormat.format(date1);
            registerDateText.setText(dealDateText);
            if("".equals(appServices.orderDetail.get("telephone")))
                receivePhoneText.setText("暂无");
            else
                receivePhoneText.setText((CharSequence)appServices.orderDetail.get("telephone"));

            if("".equals(appServices.orderDetail.get("dealTime"))){
                registerTimeText.setText("暂无");
            }else{
                String time = (String)appServices.orderDetail.get("dealTime");
                try {
                    // dealTime arrives as HHmmss and is shown as HH:mm, so 093005 becomes 09:30
                    // and the seconds are dropped; on a ParseException the field keeps its layout
                    // text.
                    SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");//to
                    SimpleDateFormat sf1 = new SimpleDateFormat("HHmmss");//from
                    String formateDate =sf2.format(sf1.parse(time));
                    registerTimeText.setText(formateDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if("".equals(appServices.orderDetail.get("remark")))
                remarksText.setText("暂无");
            else
                remarksText.setText((CharSequence)appServices.orderDetail.get("remark"));
            // Both arms show dealSeq as received, so an empty dealSeq leaves the trade id blank
            // rather than showing 暂无.
            if("".equals(appServices.orderDetail.get("dealSeq"))){
                tradeIdText.setText((CharSequence)appServices.orderDetail.get("dealSeq"));
            }else{
                tradeIdText.setText((CharSequence)appServices.orderDetail.get("dealSeq"));
            }
            // The state field shows 暂无 in every full-form branch; orderDetail is not read for it.
            stateText.setText("暂无");
            // A non-empty fee gets the unit 元 appended, so a treatFee of 12 shows as 12元; the same
            // holds for otherFee.
            if("".equals(appServices.orderDetail.get("treatFee")))
                zhenliaoFeeText.setText("暂无");
            else
                zhenliaoFeeText.setText((CharSequence)appServices.orderDetail.get("treatFee")+"元");
            if("".equals(appServices.orderDetail.get("otherFee")))
                otherFeeText.setText("暂无");
            else
                otherFeeText.setText((CharSequence)appServices.orderDetail.get("otherFee")+"元");
        }
        else
        {
            // Reached only when mediNo has no #. hospitalId is tested before registerType, and it
            // must be present in orderDetail because equals is called on the stored value.
            if(appServices.orderDetail.get("hospitalId").equals("30100")){
                detailLayout.setVisibility(LinearLayout.GONE);
                // This branch shows only the shorter form: hospital, level, doctor, a fixed 暂无
                // medical field, the visit date and the patient name.
                changeLayout.setVisibility(LinearLayout.VISIBLE);


                // The same empty-to-暂无 rule as the full form, applied to the short form's views.
                if("".equals(appServices.orderDetail.get("hospitalName")))
                    clientChangeText.setText("暂无");
                else
                    clientChangeText.setText((CharSequence)appServices.orderDetail.get("hospitalName"));
                if("".equals(appServices.orderDetail.get("levelName")))
                    documentChangeText.setText("暂无");
                else
                    documentChangeText.setText((CharSequence)appServices.orderDetail.get("levelName"));
                if("".equals(appServices.orderDetail.get("doctorName")))
                    departmentChangeText.setText("暂无");
                else
                    departmentChangeText.setText((CharSequence)appServices.orderDetail.get("doctorName"));

                // The short form's medical field is always 暂无 in this branch.
                medicalChangeText.setText("暂无");

                Date date = null;
                if("".equals(appServices.orderDetail.get("levelName")))
                    dateChangeText.setText("暂无");
                else {
                    try {
                        date = dateCompactFormat.parse((String)appServices.orderDetail.get("visitDate"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    visitDateText = date == null ? "" : dateFormat.format(date);
                    // Unlike the other branches, the raw timeRegion code is appended without
                    // mapping it to a period label, so code 1 shows as the date followed by 1.
                    dateChangeText.setText(visitDateText+appServices.orderDetail.get("timeRegion"));
                }
                if("".equals(appServices.orderDetail.get("name")))
                    patientChangeText.setText("暂无");
                else
                    patientChangeText.setText((CharSequence)appServices.orderDetail.get("name"));



            }
            else if(((String) appServices.registerParams.get("registerType")).equals("2")){
                // registerType 2 uses the bank card row and hides the id-card rows. Its mediType
                // labels are 1 银行卡：, 2 诊疗id： and 3 and 4 身份证：, and both displayNo arms set the
                // same label, differing only in whether the value is displayNo or 暂无.
                idCardLayout.setVisibility(LinearLayout.GONE);
                idCardPhoneLayout.setVisibility(LinearLayout.GONE);
                bankCardLayout.setVisibility(LinearLayout.VISIBLE);
                detailLayout.setVisibility(LinearLayout.VISIBLE);
                changeLayout.setVisibility(LinearLayout.GONE);

                if("".equals(appServices.orderDetail.get("hospitalName")))
                    clientNameText.setText("暂无");
                else
                    clientNameText.setText((CharSequence)appServices.orderDetail.get("hospitalName"));
                if("".equals(appServices.orderDetail.get("levelName")))
                    documentNoText.setText("暂无");
                else
                    documentNoText.setText((CharSequence)appServices.orderDetail.get("levelName"));
                if("".equals(appServices.orderDetail.get("doctorName")))
                    departmentText.setText("暂无");
                else
                    departmentText.setText((CharSequence)appServices.orderDetail.get("doctorName"));
                Date date = null;
                try {
                    date = dateCompactFormat.parse((String)appServices.orderDetail.get("visitDate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                visitDateText = date == null ? "" : dateFormat.format(date);

                String timeText = "";
                // Same timeRegion mapping as in the first branch.
                if ("1".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "上午";
                } else if ("2".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "下午";
                } else if ("3".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "夜间";
                } else if ("4".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "全天";
                } else if ("5".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "下午";
                }else if ("99".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "下午";
                }else {
                    timeText = (String)appServices.orderDetail.get("timeRegion");
                }
                medicalIdText.setText(visitDateText + timeText);

                if("".equals(appServices.orderDetail.get("name")))
                    patientNameText.setText("暂无");
                else
                    patientNameText.setText((CharSequence)appServices.orderDetail.get("name"));
                //银行卡 显示这个displayNo
                if("".equals(appServices.registerParams.get("displayNo"))) {
                    if (appServices.registerParams.get("mediType").equals("1")) {
                        idTypeText.setText("银行卡：");
                    } else if (appServices.registerParams.get("mediType").equals("2")) {
                        idTypeText.setText("诊疗id：");
                    } else if (appServices.registerParams.get("mediType").equals("3")) {
                        idTypeText.setText("身份证：");
                    } else if (appServices.registerParams.get("mediType").equals("4")) {
                        idTypeText.setText("身份证：");
                    }
                    bankCardText.setText("暂无");
                }else {
                    if (appServices.registerParams.get("mediType").equals("1")) {
                        idTypeText.setText("银行卡：");
                    } else if (appServices.registerParams.get("mediType").equals("2")) {
                        idTypeText.setText("诊疗id：");
                    } else if (appServices.registerParams.get("mediType").equals("3")) {
                        idTypeText.setText("身份证：");
                    } else if (appServices.registerParams.get("mediType").equals("4")) {
                        idTypeText.setText("身份证：");
                    }
                    bankCardText.setText((CharSequence) appServices.registerParams.get("displayNo"));
                }

                zhenliaoCardText.setText((CharSequence)appServices.orderDetail.get("patientId"));
                // equals is called on the stored value, so waitId must be present in orderDetail
                // here; the first branch compares the other way round, which does not require the
                // key.
                if(appServices.orderDetail.get("waitId").equals(""))
                    jiuzhenSerialText.setText("暂无");
                else
                    jiuzhenSerialText.setText((CharSequence)appServices.orderDetail.get("waitId"));
                // date is reused for the deal date and reset to null first, so a failed parse
                // shows 暂无 rather than the visit date left over from above.
                date = null;
                try {
                    date = dateCompactFormat.parse((String)appServices.orderDetail.get("dealDate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dealDateText = date == null ? "暂无" : dateFormat.format(date);
                registerDateText.setText(dealDateText);
                if("".equals(appServices.orderDetail.get("telephone")))
                    receivePhoneText.setText("暂无");
                else
                    receivePhoneText.setText((CharSequence)appServices.orderDetail.get("telephone"));

                if("".equals(appServices.orderDetail.get("dealTime"))){
                    registerTimeText.setText("暂无");
                }else{
                    String time = (String)appServices.orderDetail.get("dealTime");
                    try {
                        SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");//to
                        SimpleDateFormat sf1 = new SimpleDateFormat("HHmmss");//from
                        String formateDate =sf2.format(sf1.parse(time));
                        registerTimeText.setText(formateDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if("".equals(appServices.orderDetail.get("remark")))
                    remarksText.setText("暂无");
                else
                    remarksText.setText((CharSequence)appServices.orderDetail.get("remark"));
                if("".equals(appServices.orderDetail.get("dealSeq"))){
                    tradeIdText.setText((CharSequence)appServices.orderDetail.get("dealSeq"));
                }else{
                    tradeIdText.setText((CharSequence)appServices.orderDetail.get("dealSeq"));
                }
                stateText.setText("暂无");
                if("".equals(appServices.orderDetail.get("treatFee")))
                    zhenliaoFeeText.setText("暂无");
                else
                    zhenliaoFeeText.setText((CharSequence)appServices.orderDetail.get("treatFee")+"元");
                if("".equals(appServices.orderDetail.get("otherFee")))
                    otherFeeText.setText("暂无");
                else
                    otherFeeText.setText((CharSequence)appServices.orderDetail.get("otherFee")+"元");

            }
            else{
                // Branch for any other registerType value. Its mediType labels name document
                // types: 1 身份证：, 2 户口本：, 3 军官证：, 4 护照：, 5 台胞证：, 99 其它：. Code 1 therefore labels an
                // id card here but a bank card in the registerType 2 branch.
                idCardLayout.setVisibility(LinearLayout.GONE);
                idCardPhoneLayout.setVisibility(LinearLayout.GONE);
                bankCardLayout.setVisibility(LinearLayout.VISIBLE);
                detailLayout.setVisibility(LinearLayout.VISIBLE);
                changeLayout.setVisibility(LinearLayout.GONE);


                if("".equals(appServices.orderDetail.get("hospitalName")))
                    clientNameText.setText("暂无");
                else
                    clientNameText.setText((CharSequence)appServices.orderDetail.get("hospitalName"));
                if("".equals(appServices.orderDetail.get("levelName")))
                    documentNoText.setText("暂无");
                else
                    documentNoText.setText((CharSequence)appServices.orderDetail.get("levelName"));
                if("".equals(appServices.orderDetail.get("doctorName")))
                    departmentText.setText("暂无");
                else
                    departmentText.setText((CharSequence)appServices.orderDetail.get("doctorName"));
                Date date = null;
                try {
                    date = dateCompactFormat.parse((String)appServices.orderDetail.get("visitDate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                visitDateText = date == null ? "" : dateFormat.format(date);

                String timeText = "";
                // Same timeRegion mapping as in the first branch.
                if ("1".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "上午";
                } else if ("2".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "下午";
                } else if ("3".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "夜间";
                } else if ("4".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "全天";
                } else if ("5".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "下午";
                }else if ("99".equals(appServices.orderDetail.get("timeRegion"))) {
                    timeText = "下午";
                }else {
                    timeText = (String)appServices.orderDetail.get("timeRegion");
                }
                medicalIdText.setText(visitDateText + timeText);

                if("".equals(appServices.orderDetail.get("name")))
                    patientNameText.setText("暂无");
                else
                    patientNameText.setText((CharSequence)appServices.orderDetail.get("name"));
                //证件类型 显示这个displayNo
                if("".equals(appServices.registerParams.get("displayNo"))){
                    if (appServices.registerParams.get("mediType").equals("1")) {
                        idTypeText.setText("身份证：");
                    }else if (appServices.registerParams.get("mediType").equals("2")) {
                        idTypeText.setText("户口本：");
                    }else if (appServices.registerParams.get("mediType").equals("3")) {
                        idTypeText.setText("军官证：");
                    }else if (appServices.registerParams.get("mediType").equals("4")) {
                        idTypeText.setText("护照：");
                    }else if (appServices.registerParams.get("mediType").equals("5")) {
                        idTypeText.setText("台胞证：");
                    }else if (appServices.registerParams.get("mediType").equals("99")) {
                        idTypeText.setText("其它：");
                    }
                    // With an empty displayNo only the value becomes 暂无; the document label is
                    // still chosen from mediType.
                    bankCardText.setText("暂无");
                }else {
                    if (appServices.registerParams.get("mediType").equals("1")) {
                        idTypeText.setText("身份证：");
                    }else if (appServices.registerParams.get("mediType").equals("2")) {
                        idTypeText.setText("户口本：");
                    }else if (appServices.registerParams.get("mediType").equals("3")) {
                        idTypeText.setText("军官证：");
                    }else if (appServices.registerParams.get("mediType").equals("4")) {
                        idTypeText.setText("护照：");
                    }else if (appServices.registerParams.get("mediType").equals("5")) {
                        idTypeText.setText("台胞证：");
                    }else if (appServices.registerParams.get("mediType").equals("99")) {
                        idTypeText.setText("其它：");
                    }
                    bankCardText.setText((CharSequence) appServices.registerParams.get("displayNo"));
                }
                zhenliaoCardText.setText((CharSequence)appServices.orderDetail.get("patientId"));


                // As in the registerType 2 branch, waitId must be present in orderDetail because
                // equals is called on the stored value.
                if(appServices.orderDetail.get("waitId").equals(""))
                    jiuzhenSerialText.setText("暂无");
                else
                    jiuzhenSerialText.setText((CharSequence)appServices.orderDetail.get("waitId"));
                // Reset before reparsing so a failed dealDate shows 暂无 instead of the visit date.
                date = null;
                try {
                    date = dateCompactFormat.parse((String)appServices.orderDetail.get("dealDate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dealDateText = date == null ? "暂无" : dateFormat.format(date);
                registerDateText.setText(dealDateText);
                if("".equals(appServices.orderDetail.get("telephone")))
                    receivePhoneText.setText("暂无");
                else
                    receivePhoneText.setText((CharSequence)appServices.orderDetail.get("telephone"));

                if("".equals(appServices.orderDetail.get("dealTime"))){
                    registerTimeText.setText("暂无");
                }else{
                    String time = (String)appServices.orderDetail.get("dealTime");
                    try {
                        SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");//to
                        SimpleDateFormat sf1 = new SimpleDateFormat("HHmmss");//from
                        String formateDate =sf2.format(sf1.parse(time));
                        registerTimeText.setText(formateDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if("".equals(appServices.orderDetail.get("remark")))
                    remarksText.setText("暂无");
                else
                    remarksText.setText((CharSequence)appServices.orderDetail.get("remark"));
                if("".equals(appServices.orderDetail.get("dealSeq"))){
                    tradeIdText.setText((CharSequence)appServices.orderDetail.get("dealSeq"));
                }else{
                    tradeIdText.setText((CharSequence)appServices.orderDetail.get("dealSeq"));
                }
                stateText.setText("暂无");
                if("".equals(appServices.orderDetail.get("treatFee")))
                    zhenliaoFeeText.setText("暂无");
                else
                    zhenliaoFeeText.setText((CharSequence)appServices.orderDetail.get("treatFee")+"元");
                if("".equals(appServices.orderDetail.get("otherFee")))
                    otherFeeText.setText("暂无");
                else
                    otherFeeText.setText((CharSequence)appServices.orderDetail.get("otherFee")+"元");
            }


        }

        // visitDateText holds a yyyy-MM-dd string from one of the branches above, or is empty when
        // the visit date could not be read. In the hospital 30100 branch it is only assigned when
        // levelName is non-empty. Removing the dashes gives an eight-digit yyyyMMdd number.
        String resort=visitDateText == null ? "" : visitDateText.replace("-","");

        // Today is formatted and stripped the same way as the visit date, so both sides are
        // yyyyMMdd integers taken in the device's default time zone.
        int currentInt = Integer.parseInt(dateFormat.format(new Date()).replace("-",""));//系统日期日期
        // Eight-digit yyyyMMdd numbers sort in calendar order because year digits outrank month
        // digits, which outrank day digits. For example, month end ...0131 is less than the next
        // month's first day ...0201. So plain integer comparison decides before, same day or
        // after. A visit date that is not known counts as today.
        int dateInt = TextUtils.isEmpty(resort) ? currentInt : Integer.parseInt(resort);//预约日期
        //如果reundFlag=0 并且refunded=0
        if("0".equals(appServices.orderDetail.get("refundFlag")) &&"0".equals(appServices.orderDetail.get("refunded"))){
            //预约日期大于系统日期
            if(dateInt>currentInt){
                //显示取消预约
                cancelButton.setText("取消预约");
            }else{
                //显示prompt项目
                cancelButton.setVisibility(View.GONE);
                // With refundFlag 0 and refunded 0, a visit today or earlier hides the cancel
                // button and shows the prompt with its layout text; only a later visit keeps the
                // cancel button.
                xsbktText.setVisibility(View.VISIBLE);
            }
         //如果refundflag=1，并且refunded=0
        }else if("1".equals(appServices.orderDetail.get("refundFlag")) &&"0".equals(appServices.orderDetail.get("refunded"))){
            //预约日期大于等于系统日期
            if(dateInt>=currentInt){
                // With refundFlag 1 and refunded 0 the cancel button is hidden in both arms; for a
                // visit today or later the prompt text becomes 如需退号，请到医院窗口办理, telling the user to
                // refund at the hospital window.
                cancelButton.setVisibility(View.GONE);
                xsbktText.setVisibility(View.VISIBLE);
                xsbktText.setText("如需退号，请到医院窗口办理");
            }else{
                //显示生效的项目
                cancelButton.setVisibility(View.GONE);
                // A past visit with refundFlag 1 shows the prompt with its layout text.
                xsbktText.setVisibility(View.VISIBLE);
            }
        //如果refunded=1
        }else if("1".equals(appServices.orderDetail.get("refunded"))){
            // refunded 1 wins regardless of refundFlag: the button stays visible, reads 已取消,
            // switches to the image_button_g background and is disabled, so Android delivers no
            // clicks to onClick. Any other flag combination, including missing flags, leaves the
            // button as the layout defines it.
            cancelButton.setText("已取消");
            cancelButton.setBackgroundResource(R.drawable.image_button_g);
            cancelButton.setEnabled(false);
        }
        // Runs the same decision again with the same conditions, except that the refundFlag 1 test
        // uses > instead of >=. Because it runs second, its effect is what remains on screen.
        if("0".equals(appServices.orderDetail.get("refundFlag")) &&"0".equals(appServices.orderDetail.get("refunded"))){
            //预约日期大于系统日期
            if(dateInt>currentInt){
                //显示取消预约
                cancelButton.setText("取消预约");
            }else{
                //显示prompt项目
                cancelButton.setVisibility(View.GONE);
                xsbktText.setVisibility(View.VISIBLE);
            }
            //如果refundflag=1，并且refunded=0
        }else if("1".equals(appServices.orderDetail.get("refundFlag")) &&"0".equals(appServices.orderDetail.get("refunded"))){
            //预约日期大于系统日期
            if(dateInt>currentInt){
                // For a visit exactly today this arm is not taken; the else arm only hides the
                // button and shows the prompt, so the window message set by the first block stays
                // and the end state matches that block.
                cancelButton.setVisibility(View.GONE);
                xsbktText.setVisibility(View.VISIBLE);
                xsbktText.setText("如需退号，请到医院窗口办理");
            }else{
                //显示生效的项目
                cancelButton.setVisibility(View.GONE);
                xsbktText.setVisibility(View.VISIBLE);
            }
            //如果refunded=1
        }else if("1".equals(appServices.orderDetail.get("refunded"))){
            cancelButton.setText("已取消");
            cancelButton.setBackgroundResource(R.drawable.image_button_g);
            cancelButton.setEnabled(false);
        }
    }

    @Override
    public void bindListeners() {
        // The header button gets its own listener object holding this activity, while the cancel
        // button is handled by this class's onClick.
        leftButton.setOnClickListener(new DetailsBackListener(this));
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_cancel is handled; other ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_cancel:{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否取消预约？");
                // The positive button, labelled 点错了, gets YuyuedetailsNoOpDialogListener, while
                // the cancel request sits on the negative button labelled 取消预约 with
                // YuyuedetailsCancelListener; both listeners receive this activity.
                builder.setPositiveButton("点错了",new YuyuedetailsNoOpDialogListener(this));
                builder.setNegativeButton("取消预约", new YuyuedetailsCancelListener(this));
                AlertDialog dialog = builder.create();
                // A new dialog is built and shown on every press of the button.
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Integer code, String message, String result) {
        // super runs first, before the code-specific handling below.
        super.onSuccess(code, message, result);
        // Code -2 shows the timeout string and -1 the data-error string in an alert, -3 is
        // ignored, and 0 means a reply body to parse; any other code falls through with no action.
        if (-2 == code) {
            String timeout = getResources().getString(
                    R.string.exception_net_timeout);
            DialogUtils.showAlert(this, timeout);
        } else if (-1 == code) {
            String errorData = getResources().getString(
                    R.string.exception_data);
            DialogUtils.showAlert(this, errorData);
        } else if (-3 == code) {
        } else if (0 == code) {
            // TextUtils.isEmpty covers both null and empty, so either skips parsing.
            if (!TextUtils.isEmpty(result)) {
                try {

                    // An exception from parsing or from the casts below, including a missing head
                    // or body map, is caught at the end and only printed.
                    Map<String, Object> map = JsonParser.parse(result);
                    Map<String, Object> headMap = (Map<String, Object>) map
                            .get("head");
                    // head.stat and head.result are handed to appServices.checkStatus. The
                    // body and its regList are read only when that call returns false.
                    String stat = (String) headMap.get("stat");
                    String desc = (String) headMap.get("result");
                    // 验证返回码信息
                    boolean checkStatus = appServices.handleResponse(
                            stat, desc, this);
                    if (!checkStatus) {
                        Map<String, Object> bodyMap = (Map<String, Object>) map
                                .get("body");
                        // regList is cast to a list of row maps; a value that is not a List throws
                        // ClassCastException, which the catch below prints.
                        List<Map<String, Object>> rows = (List<Map<String, Object>>) bodyMap
                                .get("regList");

                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }




        }
    }

}
