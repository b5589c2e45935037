/*
 * Lets the user pick an appointment date on a swipeable month calendar and passes the date on to
 * the department list. onCreate must run initViews, loadData and bindListeners in that order.
 * initViews builds the calendar and its month title button, which loadData's alignToWeekStart
 * writes to, and loadData inflates the header holding the back button that bindListeners wires.
 * The flipper holds the previous, current and next month grids: arrow buttons and flings change
 * month and year, and SelectDateAnimationListener rebuilds the grids when a slide ends. Taps set
 * selectedDate, which the search button checks before storing it.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import com.draneza.registrationthree.twoterm.hunan.adapter.CalendarAdapter;
import com.draneza.registrationthree.twoterm.adapter.WeekHeaderAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择号期
 */
public class HNSelectDateActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/** 日志标签 */
	private static final String TAG = HNBindCardActivity.class.getSimpleName();
	/** context */
	private Context context = this;
	private RelativeLayout container;
	private Button searchButton;
	private View headView;
	private ActionBar actionBar;
	private Button backButton;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Created in loadData with SelectDateGestureListener; the three month grids forward their
	 * touches to it through onTouch.
	 */
	GestureDetector gestureDetector = null;
	/**
	 * A single listener instance is attached to all four slide animations, and its onAnimationEnd
	 * rebuilds the month grids.
	 */
	Animation.AnimationListener animationListener = new SelectDateAnimationListener(this);
	boolean isAnimating = false;
	// 日历显示
	private Calendar calendar = Calendar.getInstance();
	// 选中的日期
	Calendar selectedCalendar = Calendar.getInstance();
	// 今日日历
	private Calendar todayCalendar = Calendar.getInstance();
	// 点击的日期
	Calendar pickedCalendar = null;
	private Button monthTitleButton = null;
	/**
	 * The zero-based month (0 = January) and the year of the displayed month, tracked apart from
	 * calendar and wrapped by the two move methods.
	 */
	private int month = 0;
	private int year = 0;

	/**
	 * First day of the week applied to every calendar here; alignToWeekStart separately counts its
	 * offset from Monday.
	 */
	private int weekStart = Calendar.MONDAY;

	private RelativeLayout rootLayout;
	private GridView weekGrid;
	private GridView prevGrid;
	GridView currentGrid;
	private GridView nextGrid;

	CalendarAdapter prevMonthAdapter;
	CalendarAdapter currentMonthAdapter;
	CalendarAdapter nextMonthAdapter;

	/**
	 * Indexed by Calendar.MONTH, 0 to 11, to build titles such as 三月 for index 2.
	 */
	public String[] monthNames = new String[] {"一", "二", "三", "四", "五", "六", "七",
	    "八", "九", "十", "十一", "十二"};

	/**
	 * The left-slide pair animates a move to the next month, and the right-slide pair a move to
	 * the previous one.
	 */
	Animation slideLeftIn;
	Animation slideLeftOut;
	Animation slideRightIn;
	Animation slideRightOut;
	ViewFlipper monthFlipper;

	private static final int SWIPE_X_THRESHOLD = 120;
	private static final int SWIPE_Y_LIMIT = 250;
	private static final int SWIPE_VELOCITY = 200;

	/**
	 * Set only by a tap on a day after the current moment and cleared by a tap on today; while it
	 * is null, the search button shows a toast instead of moving on.
	 */
	Date selectedDate = null;

	/**
	 * View ids that the RelativeLayout BELOW rules in buildCalendarView use to stack the header,
	 * week row, flipper and footer.
	 */
	private static final int ID_HEADER = 77;
	private static final int ID_WEEK_GRID = 66;
	private static final int ID_MONTH_FLIPPER = 55;
	private static final int ID_ROOT = 88;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hn_select_date);
		initViews();
		loadData();
		bindListeners();
	}

	/** 初始化控件 */
	@Override
	public void initViews() {
		container = (RelativeLayout) findViewById(R.id.lyt);
		searchButton = (Button)findViewById(R.id.btn_search);
		leftButton = (Button) findViewById(R.id.img_left);
		rightButton = (Button) findViewById(R.id.img_Right);
		// Builds the whole calendar, including the first three month grids, before loadData aligns
		// calendar to a week start.
		container.addView(buildCalendarView());
	}

	/** 初始化业务数据 */
	@Override
	public void loadData() {
		initHeadView();
		actionBar = getSupportActionBar();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		actionBar.setCustomView(headView, params);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		alignToWeekStart();
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		
		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);

		gestureDetector = new GestureDetector(this, new SelectDateGestureListener(this));
	}
	

	/** 初始化监听事件 */
	@Override
	public void bindListeners() {
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 搜索，下一步
		case R.id.btn_search:
			
			// When hospitalId matches neither id below, only the null check on selectedDate
			// applies.
			String hospitalId = (String) appServices.paramMap.get("hospitalId");
			
			if (selectedDate != null) {
				
				// For hospitalId 43073102 the date must pass DateUtils.isBetween for the window
				// from this time tomorrow to this time two months on. Otherwise a dialog is shown
				// and break leaves the switch before any date is stored. From the 10th of March,
				// the window runs from the 11th of March to the 10th of May.
				if("43073102".equals(hospitalId)){
					Calendar tomorrowCalendar = Calendar.getInstance();
					tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
					Date tomorrowDate = tomorrowCalendar.getTime();
					
					Calendar twoMonthCalendar = Calendar.getInstance();
					twoMonthCalendar.add(Calendar.MONTH, 2);
					if(!DateUtils.isBetween(tomorrowDate, twoMonthCalendar.getTime(), selectedDate)){
						DialogUtils.showMessageOk(context ,"中南大学湘雅二医院只可预约次日起2月以内就诊号");
						break;
					}
				}
				
				// The same check with a seven-day window: from the 10th, it runs from the 11th to
				// the 17th.
				if("43073601".equals(hospitalId)){
					Calendar tomorrowCalendar = Calendar.getInstance();
					tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
					Date tomorrowDate = tomorrowCalendar.getTime();
					
					Calendar nextWeekCalendar = Calendar.getInstance();
					nextWeekCalendar.add(Calendar.DAY_OF_YEAR, 7);
					
					if(!DateUtils.isBetween(tomorrowDate, nextWeekCalendar.getTime(), selectedDate)){
						DialogUtils.showMessageOk(context ,"常德市第一人民医院只可预约次日起七日以内的就诊号");
						break;
					}
				}
				
				// The chained assignment gives all four appServices date fields the same Date
				// instance before the department list opens.
				appServices.queryDate = appServices.registrationDate = appServices.appointmentDate = appServices.orderDate = selectedDate;
				startActivity(new Intent(context, HNDepartmentListActivity.class));
			} else { // 无选中号期提示
				Toast.makeText(context, "请选择挂号日期", Toast.LENGTH_SHORT).show();
			}
			break;
		// 向左
		case R.id.img_left:
			// Arrow buttons animate and update the month just as a fling does; the grids are
			// rebuilt only when the slide animation ends.
			monthFlipper.setInAnimation(slideRightIn);
      monthFlipper.setOutAnimation(slideRightOut);
      monthFlipper.showPrevious();
      moveToPreviousMonth();
      break;
		// 向右
		case R.id.img_Right:
			monthFlipper.setInAnimation(slideLeftIn);
      monthFlipper.setOutAnimation(slideLeftOut);
      monthFlipper.showNext();
      moveToNextMonth();
			break;
			
		// btn_left is the back button in the inflated header, not one of the arrow buttons.
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/** 初始化头部 */
	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
		tv_title.setText("请选择挂号时间");
	}

	// 构建日历视图
	private View buildCalendarView() {

		// The flipper is created here but filled by refreshMonthGrids, and its id is the one the
		// footer's BELOW rule points at.
		monthFlipper = new ViewFlipper(this);
		monthFlipper.setId(ID_MONTH_FLIPPER);

		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(params1);
		rootLayout.setId(ID_ROOT);

		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout header = createRow(LinearLayout.HORIZONTAL);
		addMonthTitleButton(header);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 5;
		header.setId(ID_HEADER);
		rootLayout.addView(header, params);

		// prepareCalendar sets calendar to now or to selectedCalendar's time, so the first grids
		// show that month.
		calendar = prepareCalendar();
		initWeekHeader();

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.BELOW, ID_HEADER);
		rootLayout.addView(weekGrid, params2);

		// Must run after addMonthTitleButton, because it writes the month title.
		refreshMonthGrids();
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.BELOW, ID_WEEK_GRID);
		rootLayout.addView(monthFlipper, params4);

		LinearLayout footer = new LinearLayout(this);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 1);
		// A bar one pixel high below the flipper forms the calendar's bottom edge.
		params7.addRule(RelativeLayout.BELOW, ID_MONTH_FLIPPER);
		footer.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		rootLayout.addView(footer, params7);

		return rootLayout;
	}

	// 初始化头部星期
	private void initWeekHeader() {
		weekGrid = createDayGrid();

		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		weekGrid.setLayoutParams(params5);
		weekGrid.setVerticalSpacing(0);
		weekGrid.setHorizontalSpacing(0);
		WeekHeaderAdapter weekDayAdapter = new WeekHeaderAdapter(this,
				this);
		weekGrid.setAdapter(weekDayAdapter);
		weekGrid.setId(ID_WEEK_GRID);

	}

	private void addMonthTitleButton(LinearLayout header) {
		// The title button also works as a reset control: tapping it calls resetToToday through
		// SelectDateResetListener.
		monthTitleButton = new Button(this);

		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.leftMargin = 10;
		monthTitleButton.setLayoutParams(params6);
		monthTitleButton.setGravity(Gravity.LEFT);
		monthTitleButton.setTextSize(25f);
		monthTitleButton.setTextColor(getResources().getColor(R.color.text_low_grey));
		monthTitleButton.setBackgroundResource(0);
		monthTitleButton.setOnClickListener(new SelectDateResetListener(this));
		header.setGravity(Gravity.CENTER_HORIZONTAL);
		header.addView(monthTitleButton);
	}

	/**
	 * 每月日历的布局
	 */
	final void refreshMonthGrids() {

		// Three copies of calendar's time keep the month shifts below from moving calendar itself.
		// For a calendar in January, the grids show December of the year before, January and
		// February.
		Calendar prevMonth = Calendar.getInstance();
		Calendar currentMonth = Calendar.getInstance();
		Calendar nextMonth = Calendar.getInstance();
		prevMonth.setTime(calendar.getTime());
		currentMonth.setTime(calendar.getTime());
		nextMonth.setTime(calendar.getTime());

		prevGrid = new DateGridView(context);

		prevMonth.add(Calendar.MONTH, -1);
		prevMonthAdapter = new CalendarAdapter(this,
				prevMonth);
		prevGrid.setAdapter(prevMonthAdapter);
		// Each adapter gets the same pickedCalendar, so a picked day is marked in whichever month
		// shows it; pickedCalendar stays null until a future day is tapped.
		prevMonthAdapter.setSelectedDate(pickedCalendar);
		prevMonthAdapter.notifyDataSetChanged();
		prevGrid.setId(ID_MONTH_FLIPPER);

		currentGrid = new DateGridView(context);

		currentMonthAdapter = new CalendarAdapter(this,
				currentMonth);
		currentGrid.setAdapter(currentMonthAdapter);
		currentMonthAdapter.setSelectedDate(pickedCalendar);
		currentMonthAdapter.notifyDataSetChanged();
		currentGrid.setId(ID_MONTH_FLIPPER);

		nextGrid = new DateGridView(context);
		nextMonth.add(Calendar.MONTH, 1);
		nextMonthAdapter = new CalendarAdapter(this,
				nextMonth);
		nextGrid.setAdapter(nextMonthAdapter);
		nextMonthAdapter.setSelectedDate(pickedCalendar);
		nextMonthAdapter.notifyDataSetChanged();
		nextGrid.setId(ID_MONTH_FLIPPER);

		// All three grids send their touches through onTouch to the gesture detector, so taps and
		// flings work on whichever grid is shown.
		currentGrid.setOnTouchListener(this);
		prevGrid.setOnTouchListener(this);
		nextGrid.setOnTouchListener(this);

		// Old grids are dropped on each rebuild. Children are re-added as current, next, previous,
		// so showNext reaches the next month and showPrevious wraps round to the last child, the
		// previous month.
		if (monthFlipper.getChildCount() != 0) {
			monthFlipper.removeAllViews();
		}
		monthFlipper.addView(currentGrid);
		monthFlipper.addView(nextGrid);
		monthFlipper.addView(prevGrid);

		// The title follows calendar's month, which the move methods set to the 1st of the new
		// month before the rebuild.
		String month = monthNames[calendar.get(Calendar.MONTH)] + "月";
		monthTitleButton.setText(month);

	}

	/**
	 * 显示日历的样式
	 */
	private GridView createDayGrid() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		GridView gridview = new GridView(this);
		gridview.setLayoutParams(params);
		gridview.setNumColumns(7);
		gridview.setGravity(Gravity.CENTER_VERTICAL);
		gridview.setVerticalSpacing(1);
		gridview.setHorizontalSpacing(1);
		gridview.setBackgroundColor(getResources().getColor(R.color.blue_E4EFF7));

		Display display = getWindowManager().getDefaultDisplay();

		// Width is cut to a multiple of seven and half the remainder becomes left padding: 1080
		// pixels gives columns of 154, uses 1078 and pads 1.
		int columnWidth = display.getWidth() / 7;
		int displayWidth = columnWidth * 7;
		int padding = (display.getWidth() - displayWidth) / 2;

		gridview.setPadding(padding, 0, 0, 0);
		return gridview;
	}

	/**
	 * 切换到上个月
	 */
	final void moveToPreviousMonth() {
		// January wraps back to December (11) of the previous year; setting the day to 1 stops a
		// day such as the 31st from rolling into the following month.
		month--;
		if (month == -1) {
			month = 11;
			year--;
		}
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);
		this.calendar.set(Calendar.MONTH, month);
		this.calendar.set(Calendar.YEAR, year);
	}

	final void resetToToday() {
		// Puts both the selected and the displayed calendars back on today and resyncs month and
		// year. It changes fields only, so the grids and title show the change after the next
		// refreshMonthGrids.
		selectedCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		selectedCalendar.setFirstDayOfWeek(weekStart);

		calendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		calendar.setFirstDayOfWeek(weekStart);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
	}

	/**
	 * 切换到下个月
	 */
	final void moveToNextMonth() {
		// The mirror of moveToPreviousMonth: December (11) rolls over to January (0) of the next
		// year.
		month++;
		if (month == 12) {
			month = 0;
			year++;
		}
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);
		this.calendar.set(Calendar.MONTH, month);
		this.calendar.set(Calendar.YEAR, year);
	}

	/**
	 * Moves calendar to the 1st of its month and records month, year and the title, then steps
	 * back to the Monday of that week. If the 1st is a Wednesday, DAY_OF_WEEK 4 minus MONDAY 2
	 * gives 2 days back; a Sunday gives -1, which is replaced by 6.
	 */
	private void alignToWeekStart() {
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		String monthstring = monthNames[calendar.get(Calendar.MONTH)]+"月";
		monthTitleButton.setText(monthstring);
		int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
		int firstDayPosition = firstDay - Calendar.MONDAY;
		if (firstDayPosition < 0)
			firstDayPosition = 6;
		calendar.add(Calendar.DAY_OF_WEEK, -firstDayPosition);
	}

	/**
	 * Refreshes todayCalendar to now, then starts calendar from selectedCalendar's time, or from
	 * the current time when that time is 0.
	 */
	private Calendar prepareCalendar() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(weekStart);

		if (selectedCalendar.getTimeInMillis() == 0) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.setFirstDayOfWeek(weekStart);
		} else {
			calendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
			calendar.setFirstDayOfWeek(weekStart);
		}

		return calendar;
	}

	/**
	 * True when setDate falls on a different day from now, as DateUtils.isSameDay judges it.
	 */
	private boolean isNotSameDay(Date setDate) {
		return !DateUtils.isSameDay(setDate, new Date());
	}

	private LinearLayout createRow(int orientation) {
		LinearLayout linearLayout = new LinearLayout(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This 10-pixel margin is replaced when buildCalendarView adds the header with its own
		// params, which have a top margin of 5.
		params.topMargin = 10;

		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(orientation);
		linearLayout.setGravity(Gravity.LEFT);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.blue_E4EFF7));
		return linearLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is returned as is, so the grid's own handling still runs whenever
		// the gesture listener reports false.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home item finishes the screen, just as the back button does.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
