/*
 * Personal center screen: it sets up a custom action bar with a settings button, adds itself to
 * appServices.activityList, and routes taps on its menu buttons. Patients, appointment records,
 * payment records and bank card need a non-empty access token and user id; without them,
 * LoginUtil.startAuthorize is called with loginHandler instead of opening the target screen. The
 * avatar is refreshed in every onResume, so it follows login changes made on other screens. Server
 * answers reach onSuccess, which passes successful responses on to LoginUtil.
 */
package com.draneza.registrationthree.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.activity.SettingActivity;
import com.draneza.registrationthree.my.record.JiaofeirecordActivity;
import com.draneza.registrationthree.my.yuyue.YuyuerecordActivity;
import com.draneza.registrationthree.util.KeywordRepository;

import java.util.Map;

/**
 * 我的中心
 * 
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
	/** 上下文 */
	private Context context= this;
	/** 标题栏 */
	private View headView;
	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleView;
	private Button rightButton;
	private Button myPatientsButton;// 我的就诊人
	private Button reportButton;// 检验报告单
	private Button paymentRecordButton;// 缴费记录
	private Button appointmentRecordButton;// 预约记录
	private Button bankCardButton;// 银行卡
	private ImageView avatarView;// 用户头像 
	private int counter;
	Bitmap avatarBitmap;//用户头像
	
	/**
	 * 接收服务器响应处理数据
	 */
	@Override
	public void onSuccess(Integer index, String url, String responseData) {
		// Negative index values show an error alert or are ignored; only index 0 parses the
		// response.
		super.onSuccess(index, url, responseData);
		if (-2 == index) {
			DialogUtils.showAlert(context,getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == index) {
			DialogUtils.showAlert(context,getResources().getString(R.string.exception_data));
		} else if (-3 == index) {
			// 不做处理
		} else if (index == 0) {
			if (!TextUtils.isEmpty(responseData)) {
				try {
					Map<String, Object> map = JsonParser
							.parse(responseData);
					Map<String, Object> header = (Map<String, Object>) map
							.get("head");
					String stat = (String) header.get("stat");
					String result = (String) header.get("result");
					// 判断返回的状态
					if (!appServices.handleResponse(stat, result, context)) {
						Map<String, Object> body = (Map<String, Object>) map.get("body");
						LoginUtil.handleLoginResponse(MyActivity.this, appServices, responseData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 初始化视图 */
	@Override
	public void initViews() {
		// The header views belong to the separately inflated head layout, so they are looked up on
		// headView and not on the content view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		myPatientsButton = (Button) findViewById(R.id.my_jiuzhen);
		reportButton = (Button) findViewById(R.id.jianyan_baogao);
		paymentRecordButton = (Button) findViewById(R.id.jiaofei_jilv);
		appointmentRecordButton = (Button) findViewById(R.id.yuyue_jilu);
		bankCardButton = (Button) findViewById(R.id.yinhanka);
		avatarView = (ImageView) findViewById(R.id.btn_tx_dl);
	}

	/** 数据加载方法 */
	@Override
	public void loadData() {
		// 设置ActionBar
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("个人中心");
		// 设置setting按键可见
		rightButton.setVisibility(View.VISIBLE);
		// 设置为setting图标
		rightButton.setBackgroundResource(R.drawable.btn_setting_selector);	
		//设置大小
        RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams)rightButton.getLayoutParams();
        // LayoutParams sizes are in pixels: a 60 by 60 button with 10 pixel margins left and
        // right.
        params.height= 60;
        params.width= 60;
        params.setMargins(10, 0, 10, 0);
    	// Adds this screen to the application's activity list each time loadData runs.
    	appServices.activityList.add(MyActivity.this);		
	}
	
	Intent pendingIntent = null;
	/** 绑定监听方法 */
	@Override
	public void bindListeners() {
		// Closing and the avatar's login check are handled by separate listener objects; every
		// other button goes to onClick.
		leftButton.setOnClickListener(new MyActivityCloseListener(this));
		rightButton.setOnClickListener(this);
		myPatientsButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		paymentRecordButton.setOnClickListener(this);
		appointmentRecordButton.setOnClickListener(this);
		bankCardButton.setOnClickListener(this);
		avatarView.setOnClickListener(new MyActivityLoginCheckListener(this));
	}
	
	/**
	 * 获取用户头像
	 */
	public void refreshAvatar(){
		// Both the token and the user id must be non-empty for the remote avatar; otherwise
		// displayImage gets a null address and the placeholder drawable is set as the background.
		if (appServices.accessToken == null 
				|| "".equals(appServices.accessToken)
				|| appServices.userId == null 
				|| "".equals(appServices.userId)) {
			KeywordRepository.displayImage(MyActivity.this, null, avatarView);
			avatarView.setBackgroundResource(R.drawable.image_wdl);
		}else{
			// The avatar address is built from the user id with a medium size parameter.
			String url = "http://avatar.platform.example/ucs/public/userinterface/getavatarurl?usrid="+appServices.userId+"&uid=&size=middle";
			//获取头像
			KeywordRepository.displayImage(MyActivity.this, url, avatarView);
		}
	}

	 /**
	  * Passed to LoginUtil.startAuthorize in each login-gated case below.
	  */
	 Handler loginHandler = new MyActivityMessageHandler(this);
	/**
	 * 接收事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.yinhanka:// 绑定银行卡
			// Same login test as the other cases, but it reads the values through the getters.
			if (appServices.getAccessToken() == null
					|| "".equals(appServices.getAccessToken())
					|| appServices.getUserId() == null
					|| "".equals(appServices.getUserId())) {
				LoginUtil.startAuthorize(this,appServices,loginHandler);
			} else {
				Intent yinhankaIntent = new Intent();
				yinhankaIntent.setClass(this,BindCardActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing BindCardActivity
				// in the task instead of stacking another copy on top.
				yinhankaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(yinhankaIntent);
			}
			break;
		case R.id.my_jiuzhen:// 个人就诊人
			if (appServices.accessToken == null || "".equals(appServices.accessToken)
					|| appServices.userId == null || "".equals(appServices.userId)) {
				LoginUtil.startAuthorize(this,appServices,loginHandler);
			} else {
				// pendingIntent keeps the intent most recently started from this screen.
				pendingIntent = new Intent(this,
						MyjiuzhenActivity.class);
				startActivity(pendingIntent);
			}
			break;
		case R.id.yuyue_jilu:// 预约记录
			if (appServices.accessToken == null || "".equals(appServices.accessToken)
					|| appServices.userId == null || "".equals(appServices.userId)) {
				LoginUtil.startAuthorize(this,appServices,loginHandler);
			} else {
				pendingIntent = new Intent(this,
						YuyuerecordActivity.class);
				startActivity(pendingIntent);
			}
			break;
		case R.id.jiaofei_jilv:// 缴费记录
			if (appServices.accessToken == null || "".equals(appServices.accessToken)
					|| appServices.userId == null || "".equals(appServices.userId)) {
				LoginUtil.startAuthorize(this,appServices,loginHandler);
			} else {
				pendingIntent = new Intent(this,
						JiaofeirecordActivity.class);
				startActivity(pendingIntent);
			}
			break;
			case R.id.jianyan_baogao:
				// The report button only shows a "not available yet" toast and opens nothing.
				Toast.makeText(this, "暂未开通敬请期待。", Toast.LENGTH_SHORT).show();
				break;
		case R.id.btn_right:// 个人信息
			// Settings opens without any login check.
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_my);
		// initViews has to run first, because loadData and bindListeners use the views it looks
		// up.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here makes a login or logout on another screen show up as soon as this one
		// returns.
		refreshAvatar();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
