/*
 * Shows the result of a booked appointment and schedules a reminder alarm. onCreate sets the
 * layout and then runs initViews, loadData and bindListeners in that order. initViews finds the
 * header and result views. loadData puts the header in the action bar, copies the booking details
 * from the launching intent's extras into the views, and sets the alarm. Leaving through the
 * header button or the back key resets appServices before finishing. The reminder reads the
 * SharedPreferences file "cc", where age is the number of days of advance notice and derail
 * switches the alarm on.
 */
package com.draneza.registrationthree.register.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.setting.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * 预约挂号成功界面
 * 
 */
public class YuyueresultActivity extends BaseActivity {
	/**
	 * SimpleDateFormat is not thread-safe; these static formatters are shared by all instances and
	 * are used here only from lifecycle code on the main thread.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat( "yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Context context = this;
	private TextView clientNameView;// 医院名称
	private TextView menzhenNameView;// 矫形外科等
	private TextView hospitalNameView;// 医生姓名
	private TextView medicalIdView;// 就诊时间等
	private TextView patientNameView;// 就诊人等
	private TextView cardView;// 就诊卡号
	private TextView patientCardView;// 患者卡号等
	private TextView orderNoView;// /订单号等
	private TextView receivePhoneView;// 接受验证码的手机号等
	private TextView visitPlaceView;// 就诊地点等
	private TextView phoneView;// 预留手机号等
	private TextView moneyView;// 需支付金额等
	private TextView regLevelView;
	
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private Calendar calendar = Calendar.getInstance();
	private SimpleDateFormat underscoreDateFormat = new SimpleDateFormat("yyyy_MM_dd");
	/**
	 * Visit day as a yyyyMMdd integer; it stays 0 when the intent has no extras, which keeps it
	 * below today and skips the gap calculation.
	 */
	private int appointmentDay;//预约挂号日期
	/**
	 * Days from today to the visit.
	 */
	private int dayGap;//预约挂号日期离现在天数
	/**
	 * Days from today until the alarm's day: dayGap minus age, never negative, and 0 when the
	 * visit is not after today.
	 */
	private int extraDays = 0;//预约日期与当量最大预约间差
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_registr_result);
		initViews();
		loadData();
		bindListeners();
	}
	/**
	 * Fills the result views from the appServices session maps instead of intent extras; which
	 * fields are used depends on the hospital's csp code.
	 */
	private void fillResultViews() {
		clientNameView.setText(appServices.hospitalInfo.get("hospitalName") + "");
		if(appServices.departmentType.equals("1")){
			menzhenNameView.setText((CharSequence) appServices.departmentInfo.get("sedepartmentName"));
		}else if(appServices.departmentType.equals("0")){
			menzhenNameView.setText((CharSequence) appServices.departmentInfo.get("departmentName"));
		}
		hospitalNameView.setText((CharSequence) appServices.doctorInfo.get("doctorName"));
		
		Date visitDate = null;
		// For csp 00025 visitDt is parsed as yyyy-MM-dd, for every other csp as yyyyMMdd; both are
		// shown as yyyy-MM-dd.
		if (appServices.hospitalInfo.get("csp").equals("00025")) {
			try {
				// parse ignores the appended trailing space; a missing visitDt becomes "null " and
				// fails to parse, leaving visitDate null.
				visitDate = dateFormat.parse(appServices.orderInfo.get("visitDt")
						+ " ");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			try {
				visitDate = compactDateFormat.parse(appServices.orderInfo
						.get("visitDt") + " ");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// A failed parse shows an empty date, still followed by any time-of-day suffix.
		String visitDateStr = visitDate == null ? "" : dateFormat.format(visitDate);
		// Here timeRegion uses the two-digit codes 01 to 03; any other value adds no suffix.
		if ("01".equals(appServices.orderInfo.get("timeRegion"))) {
			visitDateStr += " 上午";
		} else if ("02".equals(appServices.orderInfo.get("timeRegion"))) {
			visitDateStr += " 下午";
		} else if ("03".equals(appServices.orderInfo.get("timeRegion"))) {
			visitDateStr += " 夜间";
		}
		medicalIdView.setText(visitDateStr);

		patientNameView.setText((CharSequence) appServices.patientInfo.get("name"));
		
		// For csp 00025 the card details come from the first entry of patientInfo's cardList and
		// the order number gets a label prefix; otherwise they come from cardInfo.
		if (appServices.hospitalInfo.get("csp").equals("00025")) {
			List<Map<String, Object>> cardList = (List<Map<String, Object>>) appServices.patientInfo.get("cardList");
			cardView.setText((CharSequence) cardList.get(0).get("cardNum"));
			patientCardView.setText((CharSequence) cardList.get(0).get("patientId"));
			orderNoView.setText("订单号：" + appServices.orderNo);
			receivePhoneView.setText((CharSequence) cardList.get(0).get("telephone"));
			visitPlaceView.setText("");
			phoneView.setText((CharSequence) cardList.get(0).get("telephone"));
		} else {
			cardView.setText((CharSequence) appServices.cardInfo.get("cardNum"));
			patientCardView.setText((CharSequence) appServices.cardInfo.get("patientId"));
			orderNoView.setText(appServices.orderNo);
			receivePhoneView.setText((CharSequence) appServices.cardInfo.get("telephone"));
			visitPlaceView.setText("");
			phoneView.setText((CharSequence) appServices.cardInfo.get("telephone"));
		}
	}

	@Override
	public void initViews() {
		// The header is inflated on its own and placed in the action bar by loadData, so its
		// children are looked up on headView rather than on the activity layout.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		clientNameView = (TextView) findViewById(R.id.tv_client_name);
		menzhenNameView = (TextView) findViewById(R.id.tv_menzhen_name);
		hospitalNameView = (TextView) findViewById(R.id.tv_hospit_name);
		medicalIdView = (TextView) findViewById(R.id.tv_medical_id);
		patientNameView = (TextView) findViewById(R.id.tv_jiuzhenren);
		cardView = (TextView) findViewById(R.id.tv_card);
		patientCardView = (TextView) findViewById(R.id.tv_zhenliao_card);
		orderNoView = (TextView) findViewById(R.id.tv_indent);
		receivePhoneView = (TextView) findViewById(R.id.tv_receive_phong);
		visitPlaceView = (TextView) findViewById(R.id.tv_jiuyididian);
		phoneView = (TextView) findViewById(R.id.tv_phong);
		moneyView = (TextView) findViewById(R.id.tv_money);
		regLevelView = (TextView) findViewById(R.id.tv_regLevel);
	}

	@Override
	public void loadData() {
		leftButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
		// The cast requires the button's parent in view_head_default to be a RelativeLayout; the
		// sizes and margin below are raw pixels, not dp.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftButton
				.getLayoutParams();
		lp.height = 50;
		lp.width = 50;
		lp.setMargins(10,0,0,0);
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("预约结果");
		// Without extras no result view is filled and appointmentDay stays 0, but the alarm logic
		// below still runs.
		if(getIntent().getExtras()!= null){
			Bundle bundle = getIntent().getExtras();
			// Several extras are read without being kept; only the named locals reach the views.
			bundle.getString("waitId");
			bundle.getString("receiptId");
			bundle.getString("dealTime");
			String dealSeq = bundle.getString("dealSeq");
			String personPay = bundle.getString("personPay");
			bundle.getString("medPay");
			String treatLocation = bundle.getString("treatLocation");
			bundle.getString("remark");
			String telephone = bundle.getString("telephone");
			String hospitalName = bundle.getString("hospitalName");
			String deptName = bundle.getString("deptName");
			String doctorName = bundle.getString("doctorName");
			String regLevel = bundle.getString("regLevel");
			String visitDate = bundle.getString("visitDate");
			String timeRegion = bundle.getString("timeRegion");
			String patientName = bundle.getString("patientName");
			bundle.getString("cardType");
			String displayNo = bundle.getString("displayNo");
			clientNameView.setText(hospitalName);//客户端名称
			menzhenNameView.setText(deptName);//门诊名称
			hospitalNameView.setText(doctorName);
			Date datevisitDate = null;
			
			try {
				// visitDate is expected as yyyyMMdd; on a ParseException datevisitDate stays null.
				datevisitDate = compactDateFormat.parse(visitDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String datevisitDateStr  = datevisitDate == null ? "" : dateFormat.format(datevisitDate);
			// Here timeRegion uses the single-digit codes 1 to 5; an unknown code adds no suffix.
			if("1".equals(timeRegion)){
				datevisitDateStr += " 上午";
			}else if("2".equals(timeRegion)){
				datevisitDateStr += " 下午";
			}else if("3".equals(timeRegion)){
				datevisitDateStr += " 夜间";
			}else if("4".equals(timeRegion)){
				datevisitDateStr += " 白天";
			}else if("5".equals(timeRegion)){
				datevisitDateStr += " 全天";
			}
			medicalIdView.setText(datevisitDateStr);
			patientNameView.setText(patientName);
			cardView.setText(displayNo);//预约卡号
			regLevelView.setText(regLevel);
			receivePhoneView.setText(telephone);//验证手机号
			visitPlaceView.setText(treatLocation);
			phoneView.setText(telephone);//预约手机号
			moneyView.setText("订单号："+dealSeq);
			// A missing personPay is shown as 0.00 with the currency unit.
			if(personPay != null){
				orderNoView.setText(personPay+"元");
			}else{
				orderNoView.setText("0.00元");
			}
			
			// Formatting as yyyyMMdd and reading that as an int gives numbers whose order matches
			// date order, so it compares directly with today's value.
			appointmentDay = Integer.parseInt(compactDateFormat.format(datevisitDate));//预约挂号时间
		}
		// Mode 0 is MODE_PRIVATE, so the "cc" file is private to the app.
		SharedPreferences pref = getSharedPreferences("cc", 0);
		int age = pref.getInt("age", 0);//提前提醒的天数
		// The reminder is on by default when no derail value has been saved.
		boolean derail = pref.getBoolean("derail", true);
		Date currdateNow = new Date(System.currentTimeMillis());
		int dateNow = Integer.parseInt(compactDateFormat.format(currdateNow));//今天
		//判断预约结果日期，是否大于今天
		if(appointmentDay>dateNow){
			// Example: a dayGap of 5 with age 2 gives extraDays 3, so the alarm falls two days
			// before the visit; an age of 5 or more gives 0, an alarm today.
			dayGap = daysBetween(dateNow, appointmentDay);
			if(dayGap>age){
				extraDays =dayGap -age;
			}else{
				extraDays =0;
			}	
		}
		if (derail) {
			// 加定时器
			calendar = Calendar.getInstance();
			// The alarm's day is counted from now; only the hour is set below, so the current
			// minutes and seconds are kept.
			calendar.add(Calendar.DAY_OF_YEAR, extraDays);
			String timeFormat = android.provider.Settings.System.getString(
					getContentResolver(),
					android.provider.Settings.System.TIME_12_24);
			// Both clock settings give hour 8 in HOUR_OF_DAY terms.
			if ("24".equals(timeFormat)) {
				calendar.set(Calendar.HOUR_OF_DAY, 8);
			} else {
				calendar.set(Calendar.HOUR_OF_DAY, 8);
			}
			Intent intent = new Intent(YuyueresultActivity.this,
					AlarmReceiver.class);
			// Request code 0 and flags 0 on the same AlarmReceiver intent yield an equal
			// PendingIntent each time, so a new booking replaces any pending reminder instead of
			// adding one.
			PendingIntent pi = PendingIntent.getBroadcast(
					YuyueresultActivity.this, 0, intent, 0);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP uses wall-clock time and wakes the device; a trigger time already past,
			// such as 8 o'clock today when it is later, fires at once.
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
		}
	}
	/** Whole days from one yyyyMMdd day to another. */
	public static int daysBetween(int from, int to) {
		// Both days become local-midnight milliseconds, and the difference is divided by one day's
		// 86400000 ms; rounding absorbs a daylight-saving shift, e.g. 23 hours rounds to 1 day.
		return (int) Math.round((dayStart(to) - dayStart(from)) / 86400000.0);
	}

	/** Start of the yyyyMMdd day, in milliseconds. */
	private static long dayStart(int day) {
		// day / 10000 is the year, day / 100 % 100 - 1 is the zero-based month GregorianCalendar
		// expects, and day % 100 is the day, taken at midnight in the default time zone.
		return new GregorianCalendar(day / 10000, day / 100 % 100 - 1, day % 100).getTimeInMillis();
	}
	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new YuyueresultExitListener(this));
	}
	@Override
	public boolean onKeyDown(int keyId, KeyEvent keyEvent) {
		// Only the first back-key press is handled here; auto-repeats while the key is held go to
		// the default handling.
		if (keyId == KeyEvent.KEYCODE_BACK
				&& keyEvent.getRepeatCount() == 0) {
			// Matches YuyueresultExitListener, so both ways out leave appServices reset.
			appServices.reset();
			finish();
			return true;
		}
		return super.onKeyDown(keyId, keyEvent);
	}
	
	
}
