/*
 * Shows the payment outcome: the amount and phone number from the intent extras and the paid items
 * that the previous screen stored in appServices, listed through PayResultAdapter. If any item's
 * payStat is not "00", a pay button appears; its listener is built around a retry listener. The
 * hardware back key returns to PayActivity with FLAG_ACTIVITY_CLEAR_TOP instead of simply closing
 * this screen.
 */
package com.draneza.registrationthree.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.PayActivity;
import com.draneza.registrationthree.pay.adapter.PayResultAdapter;

import java.util.List;
import java.util.Map;

/**
 * 缴费结果界面，列出缴费详情
 * 
 * @className: PayresultActivity
 */
public class PayresultActivity extends BaseActivity implements View.OnClickListener
{
    private ActionBar actionBar;

    private View headView;

    private Button backButton;
    
    private Button payButton;

    private TextView titleText;

    private TextView amountText;
    
    private TextView phoneText;

    private ListView listView;

    private PayResultAdapter adapter;

    private Context context = this;

    List<Map<String, Object>> payItems;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Listeners are bound before loadData here, which works because they only need the views
        // found by initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_pay_result);

        // 初始化组件
        initViews();

        // 绑定事件处理器
        bindListeners();
        // 初始化数据
        loadData();

    }

    @Override
    public void initViews()
    {
        headView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headView.findViewById(R.id.btn_left);
        titleText = (TextView) headView.findViewById(R.id.tv_title);
        payButton = (Button) findViewById(R.id.btn_pay);
        
        amountText = (TextView) findViewById(R.id.tv_payamount);
        phoneText =  (TextView) findViewById(R.id.tv_jsphone);
        listView = (ListView) findViewById(R.id.lv_chufang_v1);
    }

    @Override
    public void loadData()
    {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("支付结果");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            Bundle extras = getIntent().getExtras();
            // Missing extras give null, which the text views then show as "null".
            String payamount = extras.getString("payAmount");
            String phone = extras.getString("telephone");
            amountText.setText("缴费成功！支付总额："+payamount);
            phoneText.setText("缴费信息已发送至手机：" + phone);

        }
        // 直接从前个阶段传过来的支付信息
        payItems =appServices.getPayItems();

        appendRecipes(payItems);
        
        // 判断列表的每条记录中的支付状态：如果存在支付状态不为00的记录，显示支付按钮
        // 判断标识
        boolean isfalse = false;
        // With payStat values "00" and "01", the flag is set at index 1 and the button is shown;
        // an empty list or all "00" hides it. A payStat that is not a String throws
        // ClassCastException.
        for (int i = 0; i < payItems.size(); i++)
        {
            if (!"00".equals((CharSequence) payItems.get(i).get("payStat")))
            {
                isfalse = true;
                break;
            }
        }
        // 如果为true,说明存在支付状态不是00的情况，那么就需要显示支付按钮
        if (isfalse)
        {
            payButton.setVisibility(View.VISIBLE);
        } else
        {
            payButton.setVisibility(View.GONE);
        }
       

    }

    @Override
    public void bindListeners()
    {

        backButton.setOnClickListener(new PayresultPayListener(this));
        
        // 点击重新支付按钮执行的监听事件
        PayresultRetryListener payresultRetryListener = new PayresultRetryListener(this);
        // The pay button's listener receives the retry listener, which it uses when the user
        // confirms.
        payButton.setOnClickListener(new PayresultConfirmListener(this, payresultRetryListener));
        // 每条记录的点击事件：跳转到支付结果详情页。
        listView.setOnItemClickListener(new PayresultItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            Intent intent = new Intent(this,PayActivity.class); 
            // CLEAR_TOP finishes the activities above an existing PayActivity, including this one,
            // and brings it to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            startActivity(intent);
            // Returning true consumes the key, so the default back handling does not also finish
            // this activity.
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Each call sets a new PayResultAdapter over the given list; PayresultItemClickListener
     * handles row clicks.
     */
    private void appendRecipes(List<Map<String, Object>> recipes)
    {
        // 创建适配器

        adapter = new PayResultAdapter(this, recipes);
        // 设置适配器
        listView.setAdapter(adapter);

    }

  
}
