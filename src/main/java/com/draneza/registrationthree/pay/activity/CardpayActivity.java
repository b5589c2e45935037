/*
 * Lets the user pay an order with a bound bank card, confirmed by an SMS code and, for larger
 * amounts, a dynamic token. loadData shows the order id and amount, then queries the user's info;
 * the reply fills the card list and stores the first card's number in appServices.uniqueCardNo.
 * The SMS request and the payment request both read that shared value. Every server reply arrives
 * in onSuccess, which branches on the request path and the head "stat" value. A successful payment
 * stores the returned items in appServices and opens PayresultActivity.
 */
package com.draneza.registrationthree.pay.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择支付方式界面
 * 
 * @className: CardpayActivity
 */
public class CardpayActivity extends BaseActivity implements View.OnClickListener
{
    private ActionBar actionBar;

    /**
     * Custom action bar view inflated from view_head_default; backButton and titleText are looked
     * up inside it, not in the activity layout.
     */
    private View headView;

    private Button backButton;

    private TextView titleText;

    /**
     * Shows appServices.orderId, which must already be set when this screen opens.
     */
    private TextView orderText;

    // 默认就诊人卡号，点击可以切换就诊人绑定卡
    TextView cardNoText;

    /**
     * Filled with the phone number from the SMS reply and made visible in onSmsSent.
     */
    TextView phoneText;

    // 短信验证码输入框
    private EditText codeEdit;

    /**
     * Shows the intent's "amount" extra followed by 元.
     */
    private TextView totalText;

    /**
     * Made unclickable while an SMS request is pending and clickable again when the send fails;
     * disabled outright on stat "05".
     */
    Button codeButton;

    /**
     * Visible only when the amount is 1000 or more, and onClick checks that visibility to decide
     * whether a token is required.
     */
    private EditText etokenEdit;

    private ImageView etokenImage;

    private Button confirmButton;

    /**
     * Assigned during construction, so it refers to this activity even before onCreate runs.
     */
    private Context context = this;

    /**
     * Opens the card selection dialog; when the user has no bound card, onSuccess replaces its
     * listener with the bind-card listener.
     */
    private LinearLayout cardLayout;

    // 进度条
    ProgressBar progressBar;

    // 用户绑定的银行卡卡号
    List<Map<String, Object>> cardList;

    /**
     * Encrypted card numbers in the same order as cardList; stays null until the user info reply
     * has been handled.
     */
    private String[] bankCardNos;

    /**
     * The order matters: loadData and bindListeners use the views found by initViews, and loadData
     * also starts the user info request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_xuanka_zhifu);

        // 初始化组件
        initViews();

        // 初始化数据
        loadData();

        // 绑定事件处理器
        bindListeners();
    }

    /**
     * 初始化界面组件，获取在xml布局文件中定义的组件对象。
     */
    @Override
    public void initViews()
    {
        headView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headView.findViewById(R.id.btn_left);
        titleText = (TextView) headView.findViewById(R.id.tv_title);

        cardLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren);
        orderText = (TextView) findViewById(R.id.tv_dingdanhao);
        totalText = (TextView) findViewById(R.id.tv_zhifuzonge);
        cardNoText = (TextView) findViewById(R.id.tv_jiuzhenrenname);
        codeEdit = (EditText) findViewById(R.id.et_msg_code);
        progressBar = (ProgressBar) findViewById(R.id.pb_sendSMSCode);
        codeButton = (Button) findViewById(R.id.btn_code);
        confirmButton = (Button) findViewById(R.id.btn_queren);
        phoneText = (TextView) findViewById(R.id.tv_phone_tx);
        etokenEdit = (EditText) findViewById(R.id.et_msg_etoncten);
        etokenImage = (ImageView) findViewById(R.id.img_toncken);
    }

    /**
     * 加载展示数据，例如发起数据加载请求，或者为TextView/ImageView设置显示值。
     */
    @Override
    public void loadData()
    {
        // The custom header fills the action bar, and DISPLAY_SHOW_CUSTOM leaves only that view
        // shown.
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("选卡支付");
        orderText.setText(appServices.orderId);
        // 获取支付界面带过来的交易金额，赋值给textview
        String amount = getIntent().getStringExtra("amount");
        // A missing extra makes amount null, and parseFloat below then throws
        // NullPointerException. For "999.99" the token field is hidden; for "1000" it is shown.
        totalText.setText(amount + "元");

        // 当交易金额大于等于1000元时，显示动态口令输入框
        if (Float.parseFloat(amount) >= 1000)
        {
            etokenEdit.setVisibility(View.VISIBLE);
            etokenImage.setVisibility(View.VISIBLE);
        } else
        {
            etokenEdit.setVisibility(View.GONE);
            etokenImage.setVisibility(View.GONE);
        }

        // 查询用户绑定的银行卡
        queryUserInfo();
    }

    @Override
    public void bindListeners()
    {
        // The listener set here on cardLayout may later be replaced in onSuccess when no card is
        // bound.
        cardLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // 返回按钮
        backButton.setOnClickListener(new CardpayCloseListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.lay_jiuzhenren:
            // 弹出提示框
            showBankSelectDialog(bankCardNos);
            break;

        case R.id.btn_code:
           //  点击按钮，设置进度条为显示
            progressBar.setVisibility(View.VISIBLE);
           // 点击获取验证码后，按钮显示不可点击，直至倒计时结束后把按钮改为可点击
            codeButton.setText("正在加载...");
            // The loading state set here is undone in onSuccess when the SMS request fails.
            codeButton.setClickable(false);
            
            //获取验证码
            requestSmsCode();
            break;

        case R.id.btn_queren:
            // 验证码元素
            String codeStr = codeEdit.getText().toString();
            // Only an exactly empty string is rejected, so input made only of spaces passes this
            // check.
            if ("".equals(codeStr))
            {
                Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
           
             
           // The token is required only when the field is visible, that is, when loadData found an
           // amount of 1000 or more.
           if(etokenEdit.getVisibility() == View.VISIBLE )
            {
                if("".equals(etokenEdit.getText().toString()))
                {
                    Toast.makeText(this, "请填写动态口令", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The payment is sent directly; its result is handled in onSuccess under the
            // "/payItem_fh.do" path.
            submitPayment();
         
            break;

        }
    }

    /**
     * 获取验证码服务类
     */
    private void requestSmsCode()
    {
        // Requests an SMS code for the current card and order; the reply is handled in onSuccess,
        // which either restores the button or starts the countdown.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000011"));
        params.add(new BasicNameValuePair("userId",  appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken",  appServices.getAccessToken()));
        params.add(new BasicNameValuePair("clientKey", "204"));
        // uniqueCardNo is whatever AppSession holds when the button is pressed. The user info
        // reply sets it to the first bound card, the card dialog to the chosen one.
        params.add(new BasicNameValuePair("uniqueCardNo", appServices.uniqueCardNo));
        params.add(new BasicNameValuePair("orderId", appServices.orderId));
        params.add(new BasicNameValuePair("verifyFn", "2"));
        sendRequestWithCallback(params, this, CardpayActivity.this, "/commGetSMSVerifyCode.do", 0);
    }

    /**
     * 用户信息查询
     */
    private void queryUserInfo()
    {
        // Called from loadData; the reply sets the user info in appServices and fills cardList,
        // bankCardNos and the default card.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000002"));
        params.add(new BasicNameValuePair("userId",  appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken",  appServices.getAccessToken()));

        sendRequestWithCallback(params, this, context, "/commUserAppInfoQuery.do", 0);
    }

    /**
     * 校验动态口令
     */
    private void verifyEToken()
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1COM000014"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("clientKey", "204"));
        params.add(new BasicNameValuePair("userId",  appServices.getUserId()));
        params.add(new BasicNameValuePair("eTokenVal", etokenEdit.getText().toString()));
        sendRequestWithCallback(params, this, CardpayActivity.this, "//verifyEToken_com.do", 0);
    }

    /**
     * 支付请求
     */
    private void submitPayment()
    {
        // Sends cardId from appServices.uniqueCardNo and encryptCardNo from the displayed text, so
        // both reflect the card chosen at the moment of the click.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1GH2003"));
        params.add(new BasicNameValuePair("agentCode",  appServices.agentCode));
        params.add(new BasicNameValuePair("csp", ""));
        params.add(new BasicNameValuePair("payFashion", ""));
        params.add(new BasicNameValuePair("customerId",  appServices.customerId));
        params.add(new BasicNameValuePair("userId",  appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken",  appServices.getAccessToken()));
        // 用户uniqueCardNo
        params.add(new BasicNameValuePair("cardId",  appServices.uniqueCardNo));
        params.add(new BasicNameValuePair("orderId",  appServices.orderId));
        // 界面显示的加密卡号
        params.add(new BasicNameValuePair("encryptCardNo", (String)cardNoText.getText()));
        // Concatenating with "" turns the Editable into its text.
        params.add(new BasicNameValuePair("verifyCode", "" + codeEdit.getText()));
        // 获取交易金额，判断当交易金额大于等于1000元时，增加etoken参数
        String amount = getIntent().getStringExtra("amount");
        // Uses the same extra and threshold as loadData, so etokenVal is sent exactly when the
        // token field was shown.
        if (Float.parseFloat(amount) >= 1000)
        {
            params.add(new BasicNameValuePair("etokenVal", etokenEdit.getText().toString()));
        }
        sendRequestWithCallback(params, this, CardpayActivity.this, "/payItem_fh.do", 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Integer resultCode, String url, String resp)
    {
        // Parsing comes first; if it throws, stat and result keep their "" defaults and respMap
        // may stay null.
        super.onSuccess(resultCode, url, resp);
        String stat = "";
        String result = "";
        Map<String, Object> respMap = null;
        try
        {
            respMap = JsonParser.parse(resp);
            Map<String, Object> headMap = (Map<String, Object>) respMap.get("head");
            stat = (String) headMap.get("stat");
            result = (String) headMap.get("result");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // 短信验证码请求接口异常
        if ("/commGetSMSVerifyCode.do".equals(url) && !stat.equals("00"))
        {
            DialogUtils.showMessageOk(context, result);
          //进度条改为正常状态，并取消loading
            progressBar.setVisibility(View.GONE);
          //按钮改为可点状态  
            codeButton.setClickable(true);
            codeButton.setText("重新获取验证码");
        } else
        {
            // Replies on the other paths, and successful SMS replies, are handled by result code;
            // only 0 goes on to read the response.
            if (-2 == resultCode)
            {
                // 请求超时
                DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
            } else if (-1 == resultCode)
            {
                // 通讯异常
                DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
            } else if (-3 == resultCode)
            {
                // 通讯异常（报文嗅探）
            } else if (0 == resultCode)
            {
                if (!TextUtils.isEmpty(resp))
                {
                    try
                    {
                        // The body is read only when appServices.isErrorStat returns false. What it
                        // shows to the user is decided there.
                        boolean b = appServices.handleResponse(stat, result, CardpayActivity.this);
                        if (!b)
                        {
                            Map<String, Object> bodyMap = (Map<String, Object>) respMap.get("body");

                            // 获取预交金支付统计总额,自费总金额
                            if ("/doPay_hb.do".equals(url))
                            {
                                Object amountStr = bodyMap.get("totalAmount");
                                // 获取自费金额
                                Object selfAmount = bodyMap.get("selfPayAmount");

                                Object dranezaAmount = bodyMap.get("ensurePayAmount");
                                Object ensureAmount = bodyMap.get("ensureWholeAmount");

                                Object returnNo = bodyMap.get("receiptSeq");

                                // 提示
                                Object notice = bodyMap.get("notice");
                            }

                            // Stat "00" triggers work here only for the SMS path; the user info
                            // and payment branches below run whatever the stat is.
                            if (stat.equals("00"))
                            {
                                if ("/commGetSMSVerifyCode.do".equals(url))
                                {
                                 // 初始化进度条状态
                                    onSmsSent();
                                    
                                    phoneText.setText("短信已发送至手机：" + bodyMap.get("telephone") + ",请注意查收。");

                                }
                            } else if (stat.equals("05"))
                            {
                                // The account lock message closes both buttons with
                                // setEnabled(false); nothing in this class enables them again.
                                codeButton.setText("重新获取验证码");
                                //进度条改为正常状态，并取消loading
                             
                                progressBar.setVisibility(View.GONE);
                                DialogUtils.showMessageOk(context, "验证码连续输错5次，账户已被锁定，请去中行网点解锁或第二天自动解锁。");
                                //将确定按钮和获取验证码按钮都设置为不可点击
                                codeButton.setEnabled(false);
                                confirmButton.setEnabled(false);
                            }
                            
                            //动态口令验证
                            if("//verifyEToken_com.do".equals(url))
                            {
                                submitPayment();
                            }
                            

                            // 查询用户绑定的银行卡列表
                            if ("/commUserAppInfoQuery.do".equals(url))
                            {
                                // With two cards, bankCardNos becomes [enc0, enc1], enc0 is
                                // displayed and uniqueCardNo takes card 0's "bankCardNo". A
                                // missing "bankCardNoEncrypt" key shows as "null" because of the +
                                // "" conversion.
                                appServices.setUserInfo(bodyMap);

                                cardList = (List<Map<String, Object>>) bodyMap.get("list");
                                // 用户绑定的卡列表存入数组
                                bankCardNos = new String[cardList == null ? 0 : cardList.size()];
                                for (int i = 0; cardList != null && i < cardList.size(); i++)
                                {
                                    // 获取的为aes加密后的卡号
                                    bankCardNos[i] = cardList.get(i).get("bankCardNoEncrypt")
                                            + "";
                                }
                                // 默认显示第一条记录
                                // 当没有绑定卡时，为空，此时要提示用户需要去绑卡
                                if (cardList == null || cardList.size() <= 0)
                                {
                                    // The hint shows only while no text is set, and the new
                                    // listener sends a cardLayout click to card binding instead of
                                    // the dialog.
                                    cardNoText.setHint("去绑卡");
                                    // 为去绑卡绑定事件
                                    cardLayout.setOnClickListener(new CardpayBindCardListener(this));
                                } else
                                {
                                    // 将获取到的列表中的第一个卡片信息显示在就诊人卡号文本框
                                    cardNoText
                                            .setText(cardList.get(0).get("bankCardNoEncrypt") + "");
                                    // 将获取到的列表中的第一个卡片信息保存

                                    appServices.uniqueCardNo = (String) cardList.get(0)
                                            .get("bankCardNo");
                                }
                            }
                            // 请求接口是：支付接口
                            if ("/payItem_fh.do".equals(url))
                            {
                                // 支付金额
                                String amountStr = "" + bodyMap.get("payAmount");
                                // A missing "payAmount" yields the string "null", and parseDouble
                                // throws; the catch below only prints it. For "25.5" the amount is
                                // 25.5, which is at least 0, so the result page opens; a negative
                                // amount shows 缴费失败.
                                Double totalamount = Double.valueOf(Double
                                        .parseDouble(amountStr));

                                if (totalamount >= 0)
                                {
                                    // The items are stored before starting PayresultActivity
                                    // because its loadData reads them from appServices.
                                    String phone = (String) bodyMap.get("telephone");
                                    
                                    // 缴费成功后将账单所有信息和账单详情保存到全局对象中
                                    appServices.setPayItems((List<Map<String, Object>>) bodyMap.get("itemList"));
                                    // 跳转到下一步骤，跳转进入缴费成功界面
                                    Intent intentsucess = new Intent();
                                    intentsucess.setClass(this, PayresultActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("payAmount", amountStr);
                                    bundle.putString("telephone", phone);
                                    intentsucess.putExtras(bundle);
                                    startActivity(intentsucess);
                                } else
                                {
                                    Toast.makeText(CardpayActivity.this, "缴费失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    } catch (Exception e)
                    {
                        // Any failure while reading the body is only printed; the user gets no
                        // further message.
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Items are the encrypted numbers in cardList order, so a selected index maps to the same card
     * in cardList.
     */
    private void showBankSelectDialog(String[] bankCardNos)
    {

        // 创建和显示选择银行卡对话框
        new AlertDialog.Builder(this).setItems(bankCardNos, new CardpayBankSelectListener(this)).create()
                .show();
    }

    /**
     * Created when the activity is constructed, with a reference to this activity.
     */
    Handler handler = new CardpayCountdownHandler(this);

    /**
     * Runs only after a "00" reply on the SMS path; it hides the progress bar, starts the
     * countdown thread and shows phoneText, which onSuccess then fills with the phone number.
     */
    private void onSmsSent()
    {
        progressBar.setVisibility(View.GONE);
        new CardpayCountdownThread(this).start();// 发送信息后，启动倒计时线程
         Toast.makeText(CardpayActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
         //将获取的手机号显示到界面上
         phoneText.setVisibility(View.VISIBLE);
    }

}
