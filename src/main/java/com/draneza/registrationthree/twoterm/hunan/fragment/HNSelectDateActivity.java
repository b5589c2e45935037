/*
 * Builds a month calendar for choosing a registration date, places it in the activity layout, and
 * passes the chosen date on to the department list. onCreate calls initViews, loadData and
 * bindListeners in that order. initViews builds the header, the weekday row and a ViewFlipper that
 * holds the previous, current and next month grids. loadData installs the action-bar header, lines
 * up the month fields and title, loads the slide animations and shows a notice for listed hospital
 * ids. The arrow buttons flip the grids and step displayMonth, displayYear and displayCalendar
 * together, while the search button checks the selected date before storing it in appServices.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.view.DateGridView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDepartmentListActivity;
import com.draneza.registrationthree.twoterm.hunan.adapter.CalendarAdapter;
import com.draneza.registrationthree.twoterm.adapter.WeekHeaderAdapter;

import java.util.Calendar;
import java.util.Date;

//湖南省选择挂号时间Activity
public class HNSelectDateActivity extends BaseActivity implements View.OnTouchListener ,View.OnClickListener {

	/**
	 * Kept so initViews can inflate the header view with this activity as its context.
	 */
	private Context context = this;

	Animation nextInAnimation;
	Animation nextOutAnimation;

	Animation prevInAnimation;
	Animation prevOutAnimation;

	ViewFlipper monthFlipper;// 切换月份的动画层

	private GridView weekHeaderGrid;

	private GridView previousMonthGrid;

	GridView currentMonthGrid;

	private GridView nextMonthGrid;

	GestureDetector gestureDetector = null;// 处理切换月份滑动手势

	private static final int swipeThreshold = 120;
	private static final int flingDistance = 250;
	private static final int flingVelocity = 200;

	private static final String TAG = HNSelectDateActivity.class
			.getSimpleName();
	// 拖动标识
	boolean dirty = false;

	// 显示挂号的时间段
	private RelativeLayout calendarRoot; // 主布局
	private static final int calendarRootId = 88; // 布局ID
	private RelativeLayout rootLayout;

	/**
	 * Fixed ids used as anchors for RelativeLayout.BELOW rules: the weekday row sits below
	 * headerId and the flipper sits below weekHeaderId.
	 */
	private static final int headerId = 77;

	private static final int weekHeaderId = 66;

	private static final int flipperId = 55;

	//指定的医院，特殊处理，显示不同的挂号须知
	private LinearLayout noticeLayout;
	private TextView noticeText;
	/** The arrow button that points to the previous month. */
	private Button prevArrowButton;

	/** The arrow button that points to the next month. */
	private Button nextArrowButton;

	private Button searchButton;

	CalendarAdapter currentAdapter;

	CalendarAdapter previousAdapter;

	// next adapter
	CalendarAdapter nextAdapter;

	// 日历实例
	private Calendar displayCalendar = Calendar.getInstance();

	private Calendar todayCalendar = Calendar.getInstance();// 当前日期

	/**
	 * syncCalendars fills this with today; resetCalendar starts displayCalendar from it unless its
	 * time is zero.
	 */
	Calendar savedCalendar = Calendar.getInstance();

	/**
	 * Passed unchanged to all three month adapters in setupMonthGrids.
	 */
	Calendar selectedDay = null;

	// 日历标题
	private Button monthTitleButton = null;

	/**
	 * Zero-based month (0 is January) of the shown page; it is only meaningful after
	 * updateMonthTitle copies it from displayCalendar, and the arrow handlers then step it.
	 */
	private int displayMonth = 0;

	private int displayYear = 0;

	/**
	 * Calendar.MONDAY is 2, so a DAY_OF_WEEK value minus this gives the number of days since
	 * Monday; every calendar here also gets it through setFirstDayOfWeek.
	 */
	private int firstDayOfWeek = Calendar.MONDAY;// 以星期一开始

	/**
	 * Read by the search button; when null, a prompt is shown instead of moving on.
	 */
	Date selectedDate = null;// 选中的日期

	/**
	 * One listener instance shared by all four slide animations.
	 */
	Animation.AnimationListener animationListener = new SelectDateAnimationListener(this);

	/**
	 * 中文的月份
	 */
	public String[] chineseMonthNames = { "一", "二", "三", "四", "五", "六", "七",
			"八", "九", "十", "十一", "十二" };

	private Button backButton;
	private TextView titleView;
	private View headerView;
	private ActionBar actionBar;// 头部控件

	/**
	 * Creates the month title button with left-aligned text and no background, then appends it to
	 * the given row; setupMonthGrids writes into this button, so it must exist before that call.
	 */
	private void addMonthButton(LinearLayout leftLayout) {
		monthTitleButton = new Button(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		monthTitleButton.setLayoutParams(params);
		monthTitleButton.setGravity(Gravity.LEFT);
		monthTitleButton.setTextSize(25);
		monthTitleButton.setTextColor(getResources().getColor(
				R.color.text_low_grey));
		monthTitleButton.setBackgroundResource(0);
		monthTitleButton.setOnClickListener(new SelectDateConfirmListener(this));

		leftLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		leftLayout.addView(monthTitleButton);
	}

	/**
	 * The parameter goes to setOrientation, so callers pass LinearLayout.HORIZONTAL or VERTICAL,
	 * not a Gravity value.
	 */
	private LinearLayout createRow(int _gravity) {
		LinearLayout layout = new LinearLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;
		layout.setLayoutParams(params);
		layout.setOrientation(_gravity);
		layout.setGravity(Gravity.LEFT);
		layout.setBackgroundColor(getResources()
				.getColor(R.color.blue_E4EFF7));
		return layout;
	}

	/**
	 * 操作日历相关的视图任务
	 */
	private View createCalendarView() {
		// The flipper must exist before setupMonthGrids runs, because that method adds the three
		// month grids to it.
		monthFlipper = new ViewFlipper(this);
		monthFlipper.setId(flipperId); // id不会变

		// 主布局
		calendarRoot = new RelativeLayout(this);
		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		calendarRoot.setLayoutParams(layoutParams);
		calendarRoot.setId(calendarRootId);
		calendarRoot.setGravity(Gravity.CENTER_HORIZONTAL);

		// 顶部挂号日历区域的Header 视图位置的参数
		LinearLayout header = createRow(LinearLayout.HORIZONTAL);
		// Must run before setupMonthGrids, which sets the title text on the button created here.
		addMonthButton(header);
		android.widget.RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = 5;
		header.setId(headerId);
		calendarRoot.addView(header, rlp);

		// Points displayCalendar at today or at the saved instant before the month grids copy it.
		displayCalendar = resetCalendar();

		// 设置中部的星期行的title
		initWeekHeader();

		RelativeLayout.LayoutParams wkh_params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		wkh_params.addRule(RelativeLayout.BELOW, headerId);

		calendarRoot.addView(weekHeaderGrid, wkh_params);

		// 设置中下部的日历显示部分
		setupMonthGrids();

		// 使用了RelativeLayout的相对布局来进行设置
		android.widget.RelativeLayout.LayoutParams rlp_monthFlipper = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Anchored below the weekday row through that row's fixed id.
		rlp_monthFlipper.addRule(RelativeLayout.BELOW, weekHeaderId);

		calendarRoot.addView(monthFlipper, rlp_monthFlipper);

		// add a horizontal line below the month grids
		LinearLayout linear = new LinearLayout(this);
		android.widget.RelativeLayout.LayoutParams rlp_linear = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);

		// The one-pixel divider is placed below the view carrying flipperId; the flipper and all
		// three month grids carry that id.
		rlp_linear.addRule(RelativeLayout.BELOW, flipperId);
		linear.setBackgroundColor(getResources().getColor(
				R.color.calendar_background));
		calendarRoot.addView(linear, rlp_linear);

		return calendarRoot;

	}

	private void initWeekHeader() {

		// Uses the same seven-column grid as the day cells so that the weekday labels line up with
		// the day columns; the spacing is then reset to zero.
		weekHeaderGrid = createDayGrid();
		LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		weekHeaderGrid.setLayoutParams(newParams);

		weekHeaderGrid.setVerticalSpacing(0);
		weekHeaderGrid.setHorizontalSpacing(0);
		WeekHeaderAdapter weekHeaderAdapter = new WeekHeaderAdapter(this,
				this);
		weekHeaderGrid.setAdapter(weekHeaderAdapter);
		weekHeaderGrid.setId(weekHeaderId);// id不会改变
	}

	/**
	 * Steps back one month and wraps January (0) to December (11), lowering the year by one, so
	 * month 0 of year Y becomes month 11 of year Y-1.
	 */
	final void showPreviousMonth() {
		displayMonth -= 1;

		if (displayMonth == -1) {
			displayMonth = 11;
			displayYear -= 1;

		}

		// The day is set to 1 before the month so that a day such as 31 cannot spill into the
		// following month when the target month is shorter.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayMonth);
		displayCalendar.set(Calendar.YEAR, displayYear);
	}

	/**
	 * Resets both the saved and the displayed calendar to the instant held in todayCalendar, which
	 * resetCalendar refreshes to the current time.
	 */
	final void syncCalendars() {
		savedCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		savedCalendar.setFirstDayOfWeek(firstDayOfWeek);

		displayCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
	}

	/**
	 * Forward counterpart of showPreviousMonth: December (11) wraps to January (0) and the year
	 * rises by one.
	 */
	final void showNextMonth() {
		displayMonth += 1;
		if (displayMonth == 12) {
			displayMonth = 0;
			displayYear += 1;
		}

		// Same day-first order as in showPreviousMonth, for the same reason.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayMonth);
		displayCalendar.set(Calendar.YEAR, displayYear);
	}

	/**
	 * Aligns displayMonth and displayYear with displayCalendar and shows that month's title. It
	 * then moves displayCalendar back to the Monday on or before the first of the month, which is
	 * the first cell of a Monday-based grid.
	 */
	private void updateMonthTitle() {
		// 保持displayMonth、displayYear和 displayCalendar 相同
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);

		this.displayMonth = displayCalendar.get(Calendar.MONTH);
		this.displayYear = displayCalendar.get(Calendar.YEAR);

		String monthTitle = this.chineseMonthNames[displayCalendar
				.get(Calendar.MONTH)] + "月";
		this.monthTitleButton.setText(monthTitle);

		// 回退到本月第一天所在周的星期一
		int dow = displayCalendar.get(Calendar.DAY_OF_WEEK);
		// With Monday as 2, a first day on Wednesday (4) gives an offset of 2. A first day on
		// Sunday (1) gives -1, which becomes 6, so the walk back ends on the Monday six days
		// earlier.
		int offset = dow - firstDayOfWeek;
		if (offset < 0) {
			offset = 6;
		}
		displayCalendar.add(Calendar.DATE, -offset);
	}

	/**
	 * 获取当前的日期
	 */
	private Calendar resetCalendar() {
		// todayCalendar is always set to the current time. displayCalendar takes savedCalendar's
		// instant, or the current time when that instant is zero, and the same object is returned.
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		if (savedCalendar.getTimeInMillis() == 0) {
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(savedCalendar.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}

		return displayCalendar;
	}

	/**
	 * 日历gridView创建成7列，列数等于一周的天数，要分配每一列的宽度
	 */
	private GridView createDayGrid() {
		LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		GridView grid = new GridView(this);
		grid.setLayoutParams(newParams);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER_VERTICAL);
		grid.setVerticalSpacing(1);
		grid.setHorizontalSpacing(1);
		grid.setBackgroundColor(getResources().getColor(R.color.blue_E4EFF7));

		// 每一列的宽度
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		// Integer division can leave up to six pixels over. For example, a width of 1080 gives
		// cells of 154, a total of 1078, and 1 pixel of left padding.
		int cell_width = d.getWidth() / 7;

		// 左侧留出除不尽的宽度的一半
		grid.setPadding((d.getWidth() - (cell_width * 7)) / 2, 0, 0, 0);
		return grid;
	}

	/**
	 * Builds three grids from separate copies of displayCalendar shifted by -1, 0 and +1 months,
	 * so later changes to displayCalendar do not reach these adapters. Every grid sends its
	 * touches to onTouch and carries flipperId.
	 */
	final void setupMonthGrids() {
		Calendar previousCal = Calendar.getInstance();
		Calendar currentCal = Calendar.getInstance();
		Calendar nextCal = Calendar.getInstance();

		previousCal.setTime(displayCalendar.getTime());
		currentCal.setTime(displayCalendar.getTime());
		nextCal.setTime(displayCalendar.getTime());

		// 上一个月的日历格子
		previousMonthGrid = new DateGridView(this);

		previousCal.add(Calendar.MONTH, -1);
		previousAdapter = new CalendarAdapter(this, previousCal);
		previousMonthGrid.setAdapter(previousAdapter);

		previousAdapter.setSelectedDate(selectedDay);
		previousAdapter.notifyDataSetChanged();

		previousMonthGrid.setId(flipperId);// id不会变

		// 当前月的日历格子
		currentMonthGrid = new DateGridView(this);

		currentAdapter = new CalendarAdapter(this, currentCal);
		currentMonthGrid.setAdapter(currentAdapter);

		currentAdapter.setSelectedDate(selectedDay);

		currentAdapter.notifyDataSetChanged();

		currentMonthGrid.setId(flipperId);// id不会变

		// 下一个月的日历格子
		nextMonthGrid = new DateGridView(this);

		nextCal.add(Calendar.MONTH, +1);
		nextAdapter = new CalendarAdapter(this, nextCal);

		nextMonthGrid.setAdapter(nextAdapter);

		nextAdapter.setSelectedDate(selectedDay);
		nextAdapter.notifyDataSetChanged();

		nextMonthGrid.setId(flipperId);// id不会变

		currentMonthGrid.setOnTouchListener(this);
		previousMonthGrid.setOnTouchListener(this);
		nextMonthGrid.setOnTouchListener(this);

		// 添加到动画层中
		if (monthFlipper.getChildCount() != 0) {
			monthFlipper.removeAllViews();
		}

		// Children are added as current, next, previous. From current, showNext reaches next and
		// showPrevious wraps to the last child, which is previous.
		monthFlipper.addView(currentMonthGrid);
		monthFlipper.addView(nextMonthGrid);
		monthFlipper.addView(previousMonthGrid);

		// 设置日历的标题
		String monthTitle = chineseMonthNames[displayCalendar
				.get(Calendar.MONTH)] + "月";
		monthTitleButton.setText(monthTitle);
	}

	/**
	 * Finds the layout views and builds the calendar into rootLayout. loadData and bindListeners
	 * rely on headerView, titleView and backButton set here, so this must run first.
	 */
	@Override
	public void initViews() {
		noticeLayout = (LinearLayout) findViewById(R.id.lyt_notice);
		noticeText = (TextView) findViewById(R.id.tv_notice);
		rootLayout = (RelativeLayout) findViewById(R.id.lyt);
		searchButton = (Button) findViewById(R.id.btn_search);
		prevArrowButton = (Button) findViewById(R.id.img_left);
		nextArrowButton = (Button) findViewById(R.id.img_Right);

		rootLayout.addView(createCalendarView());

		// 初始化头部控件
		headerView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headerView.findViewById(R.id.btn_left);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);
	}

	/**
	 * Needs initViews to have run. updateMonthTitle runs here, so the arrow handlers step correct
	 * month and year values only after this call.
	 */
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("请选择挂号时间");

		// 初始化日历
		updateMonthTitle();

		// 切换月份的滑动动画
		nextInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		nextOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		prevInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		prevOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		nextInAnimation.setAnimationListener(animationListener);
		nextOutAnimation.setAnimationListener(animationListener);
		prevInAnimation.setAnimationListener(animationListener);
		prevOutAnimation.setAnimationListener(animationListener);

		gestureDetector = new GestureDetector(this,
				new SelectDateGestureListener(this));

		// Hospital id read from the shared appServices map. A matching id makes the notice row
		// visible with its rules text; any other id leaves the row as the layout defines it.
		String hospitalId = (String) appServices.hospitalInfo
				.get("hospitalId");
		if("43073102".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起2月以内就诊号，每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
		}
		if("43073103".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起7日内就诊号，每张诊疗卡每天可预约多个不同的专科号。将由医院系统自动排序，请您按预约号码在就诊当天叫号前半小时到医院门诊科办理预约取号。若超过规定时间不取号，预约作废。");
		}
		if("43073104".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊当天正常营业时间内，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若预约就诊日当天不取号，预约作废。");
		}
		if("43073105".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
		}
		if("43073106".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
		}
		if("43073201".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
		}
		if("43073601".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天可预约2个不同专科的专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
		}
		if("43073701".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约次日起3日以内就诊号。每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
		}
		if("43073901".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("可预约当天以及次日起7日以内的就诊号。预约分为普通门诊、专家门诊、专病门诊和专科门诊4大类，每张诊疗卡每天可以在4大类中各预约一个号源。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端或者前台取号。若超过规定时间不取号，预约作废。如三次爽约，系统自动将预约者信息加入黑名单中，限制预约。");
		}
		if("43074601".equals(hospitalId)){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText("当日预约当天生效，并且在3日内就诊都有效。每张诊疗卡每天可预约多个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约自动作废。");
		}
	}

	@Override
	public void bindListeners() {
		// The search and arrow buttons share onClick, which dispatches on the view id.
		searchButton.setOnClickListener(this);
		prevArrowButton.setOnClickListener(this);
		nextArrowButton.setOnClickListener(this);
		backButton.setOnClickListener(new SelectDateBackListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一个按钮的动画设置
		case R.id.img_Right:
			// The animation pair is set before each flip so the slide direction matches the
			// button; the month fields then advance by one.
			monthFlipper.setInAnimation(nextInAnimation);
			monthFlipper.setOutAnimation(nextOutAnimation);
			monthFlipper.showNext();
			showNextMonth();
			break;
		// 上一个按钮的动画设置
		case R.id.img_left:
			monthFlipper.setInAnimation(prevInAnimation);
			monthFlipper.setOutAnimation(prevOutAnimation);
			monthFlipper.showPrevious();
			showPreviousMonth();
			break;
		case R.id.btn_search://中南大学湘雅二医院:只能预约次日起2月内的就诊号      常德市第一人民医院:只能预约次日起7日以内的就诊号
			// A selected date is required. For two hospital ids it must also pass
			// DateUtils.isBetween, from tomorrow to two months or seven days ahead; otherwise a
			// dialog is shown and break skips storing the date.
			String hospitalId = (String) appServices.hospitalInfo
			.get("hospitalId");
			if (selectedDate != null) {
				if("43073102".equals(hospitalId)){
					// Both bounds are taken from the current clock time, including the time of
					// day.
					Calendar c1 = Calendar.getInstance();
					c1.add(Calendar.DATE, 1);
					Date start = c1.getTime();
					Calendar c2 = Calendar.getInstance();
					c2.add(Calendar.MONTH, 2);
					Date end = c2.getTime();
					if(!DateUtils.isBetween(start, end, selectedDate)){
						DialogUtils.showMessageOk(this, "中南大学湘雅二医院只可预约次日起2月以内就诊号");
						break;
					}
				}
				if("43073601".equals(hospitalId)){
					Calendar c1 = Calendar.getInstance();
					c1.add(Calendar.DATE, 1);
					Date start = c1.getTime();
					Calendar c2 = Calendar.getInstance();
					c2.add(Calendar.DATE, 7);
					Date end = c2.getTime();
					if(!DateUtils.isBetween(start, end, selectedDate)){
						DialogUtils.showMessageOk(this, "常德市第一人民医院只可预约次日起七日以内的就诊号");
						break;
					}
				}
				// The same Date object is stored in four appServices fields before the department
				// list opens.
				appServices.queryDate = appServices.registerDate = appServices.appointmentDate = appServices.orderDate = selectedDate;
				startActivity(new Intent(this, HNDepartmentListActivity.class));
			} else {
				// 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "请选择挂号日期", 0).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, whose findViewById calls read this layout.
		setContentView(R.layout.activity_hn_select_date);

		initViews();

		loadData();

		bindListeners();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on all three month grids reach the detector built in loadData; its result tells
		// Android whether the touch was consumed.
		return gestureDetector.onTouchEvent(event);
	}

}
