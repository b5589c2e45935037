/*
 * Shows the outcome of a booking and sets a wake-up reminder before the visit. loadData reads the
 * visit date from appServices.orderInfo, the order ID from the launching intent, and the phone
 * number from appServices.patient. It saves the order ID to the "Setting" preferences. It then
 * works out how many days from now the reminder should fire, using the lead days stored under
 * "age" in the "cc" preferences. If the "derail" switch is on, it schedules an AlarmManager
 * broadcast to AlarmReceiver. Pressing back closes every tracked activity instead of returning to
 * the previous screen.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.register.activity.YuyueresultActivity;
import com.draneza.registrationthree.setting.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 挂号结果页面
 * 
 */
public class LXRegisterResultActivity extends BaseActivity {
	private static final String TAG = LXRegisterResultActivity.class.getSimpleName();
	private Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private TextView transactionCodeView;
	private TextView remindView;
	/**
	 * Visit date as a yyyyMMdd integer. Comparing these integers as numbers keeps calendar order,
	 * because the year, month and day fields are fixed width.
	 */
	private int shiftDate;//就诊日期
	private String orderId;
	/**
	 * Whole days from today until the visit, as returned by YuyueresultActivity.daysBetween.
	 */
	private int daysLeft;//剩余天数
	/**
	 * Days from now until the reminder fires; it stays 0 when the visit is not in the future.
	 */
	private int rollDays;//提醒前推天数
	private Calendar alarmCalendar = Calendar.getInstance();
	private SimpleDateFormat underscoreDateFormat = new SimpleDateFormat("yyyy_MM_dd");
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		transactionCodeView = (TextView) findViewById(R.id.tv_transaction_code);
		remindView = (TextView) findViewById(R.id.tv_remind);
	}

	@Override
	public void loadData() {
		leftButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams)leftButton.getLayoutParams();
		// Sets a 50 by 50 pixel back button with a 10 pixel left margin, in raw pixels rather than
		// dp.
		btnParams.height = 50;
		btnParams.width = 50;
		btnParams.setMargins(10, 0, 0, 0);
		
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("预约结果");
		
		// Throws if orderInfo has no parsable "shiftDate", so the booking must already be stored
		// before this screen starts.
		shiftDate = Integer.parseInt((String)appServices.orderInfo.get("shiftDate"));
		
		// 订单号
		Intent intent = getIntent();
		if (intent != null) {
			String transactionCode = orderId = intent.getStringExtra("orderID");
			transactionCodeView.setText("订单号：" + transactionCode);
		}
		// 挂号信息
		if(appServices.patient.size()!=0){
			remindView.setText("挂号信息已发送至手机：" + (String)appServices.patient.get("telephone") + "，请注意查收，并凭此短信前去就诊。");
		}else{
			// finish() only asks the system to close the screen, so the rest of loadData still
			// runs.
			finish();
		}
		
		//保存订单号到本地
		SharedPreferences setting = getSharedPreferences("Setting", MODE_PRIVATE);
		Editor editor=setting.edit();
		// If the intent carried no "orderID", null is stored here.
		editor.putString("orderId", orderId);
		editor.commit(); 
		
		//获取 前推时间 与 开启状态
		SharedPreferences timeSetting = getSharedPreferences("cc", MODE_PRIVATE); 
		 timeSetting.contains("age");
		 // The lead days default to 0 and the reminder switch defaults to on when these keys have
		 // never been saved.
		 int age=timeSetting.getInt("age", 0);
		 boolean bo=timeSetting.getBoolean("derail", true);
		 
		 // 获得当前时间  和 就诊日
		 Date date=new Date(System.currentTimeMillis()); 
		 int shiftDateThree=Integer.parseInt(compactDateFormat.format(date));
		 
		 // Both values are yyyyMMdd integers. Example: a visit 5 days later with age 2 gives
		 // rollDays 3. If the visit is today or earlier, rollDays keeps 0.
		 if(shiftDate>shiftDateThree){
			 daysLeft=YuyueresultActivity.daysBetween(shiftDateThree, shiftDate);
			 if(daysLeft>age){
				 rollDays=daysLeft-age;
			 }else 
			 {
			 rollDays=0;
			 }
		 }
		 
		 if(bo){
		 // Starts from the current moment and keeps its minutes and seconds. For example, with
		 // rollDays 3 at 14:25 the alarm is set for 08:25 three days later.
		 alarmCalendar = Calendar.getInstance();
		 //获取 时间段
		 alarmCalendar.add(Calendar.DAY_OF_YEAR, rollDays);
			String timeFormat = Settings.System.getString(getContentResolver(),
					 Settings.System.TIME_12_24);
			
			if("24".equals(timeFormat)) {
				alarmCalendar.set(Calendar.HOUR_OF_DAY, 8);
			} else{
				alarmCalendar.set(Calendar.HOUR_OF_DAY, 8);
			}
			
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent broadcastIntent = new Intent(this, AlarmReceiver.class );
	        // Request code 0 with the same intent gives a matching PendingIntent, so each booking
	        // replaces the earlier pending reminder instead of adding another.
	        PendingIntent pendintent = PendingIntent.getBroadcast(this, 0, broadcastIntent, 0);
			// With rollDays 0 after 08:00, the time is already past, and AlarmManager delivers
			// such an alarm right away.
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendintent);
		 	}
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new ResultCloseListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up tv_transaction_code and
		// tv_remind in it.
		setContentView(R.layout.activity_lx_register_result);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event is handled, and returning true consumes it; repeats from
		// a held key are passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				 && event.getRepeatCount() == 0) {
			// 处理事件
			appServices.closeAllActivities();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
