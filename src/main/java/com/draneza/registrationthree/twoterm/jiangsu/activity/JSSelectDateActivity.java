/*
 * Lets the user pick a registration day on a swipeable month calendar and passes the choice on to
 * JSRegisteredActivity. onCreate runs initViews, loadData and bindListeners in that order, because
 * each later step uses views or objects that an earlier one created. A ViewFlipper holds three
 * DateGridView pages for the previous, current and next month. The arrow buttons or a fling move
 * displayCalendar by one month and flip the page, and when the slide animation ends refreshGrids
 * rebuilds all three pages around the new month. A tap on one of the seven reservable days sets
 * selectedDay and selectedDate, and the search button will not continue until selectedDate is set.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.actionbarsherlock.view.MenuItem;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.view.DateGridView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.adapter.CalendarAdapter;
import com.draneza.registrationthree.twoterm.adapter.WeekHeaderAdapter;

import java.util.Calendar;
import java.util.Date;

public class JSSelectDateActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private Context					context									= this;
	/**
	 * Stays null until loadData. onTouch sends every touch on a grid to it, so it has to exist
	 * before any grid can be touched.
	 */
	GestureDetector					gestureDetector							= null;
	private GridView				weekGrid;
	private GridView				previousMonthGrid;
	GridView						currentMonthGrid;
	private GridView				nextMonthGrid;
	private Date					reservedDate1;
	private Date					reservedDate2;
	private Date					reservedDate3;
	private Date					reservedDate4;
	/**
	 * Ids set by hand so that the RelativeLayout BELOW rules in createCalendarView can refer to
	 * each view. From the top they stack as toolbar, weekday header, flipper, then a one-pixel
	 * line.
	 */
	private static final int		ID_WEEKDAY_GRID							= 66;
	private static final int		ID_TOOLBAR_ROW							= 77;
	private static final int		ID_FLIPPER								= 55;
	private static final int		ID_ROOT									= 88;
	/** 滚动的最小距离 */
	private static final int		MIN_SWIPE_DISTANCE						= 120;
	/** 滚动的最大Y距离 */
	private static final int		MAX_FLING_OFFSET						= 250;
	/** 滚动的最小速度 */
	private static final int		MIN_FLING_VELOCITY						= 200;
	boolean							isFlinging								= false;
	/**
	 * The month being shown. refreshGrids builds all three pages from it, and showNextMonth and
	 * showPreviousMonth move it to day 1 of the new month.
	 */
	private Calendar				displayCalendar							= Calendar.getInstance();
	/**
	 * Set on any tap on a dated cell, even a day that can't be reserved. initCalendars opens the
	 * calendar at its time unless that time is zero.
	 */
	Calendar						selectedCalendar						= Calendar.getInstance();
	private Calendar				todayCalendar							= Calendar.getInstance();
	/**
	 * Null until a reservable day is tapped. refreshGrids gives it to every new adapter, so the
	 * highlight survives each rebuild of the pages.
	 */
	Calendar						selectedDay								= null;
	private Button					monthLabel								= null;
	/**
	 * Month (0 to 11) and year held apart from displayCalendar, so that stepping a month can wrap
	 * between 11 and 0 and carry into the year.
	 */
	private int						currentMonth							= 0;
	private int						currentYear								= 0;
	private int						firstDayOfWeek							= Calendar.MONDAY;
	/**
	 * Adapters for the current, previous and next pages. refreshGrids replaces all three each time
	 * it runs.
	 */
	CalendarAdapter					currentAdapter, previousAdapter, nextAdapter;
	private static final String		CLASS_NAME								= JSSelectDateActivity.class.getSimpleName();
	private RelativeLayout			rootLayout;
	Date							selectedDate							= null;
	private Date					reservedDate5;
	private Date					reservedDate6;
	private Date					reservedDate7;
	/**
	 * Attached to all four slide animations in loadData. When each one ends it calls refreshGrids.
	 */
	Animation.AnimationListener		animationListener						= new SelectDateAnimationListener(this);
	/** 向左滑动的进入动画 */
	Animation						slideInLeft;
	/** 向左滑动的离开动画 */
	Animation						slideOutLeft;
	/** 向右滑动的进入动画 */
	Animation						slideInRight;
	/** 向右滑动的离开动画 */
	Animation						slideOutRight;
	/** 日历ViewFlipper */
	ViewFlipper						monthFlipper;

	/**
	 * Indexed by Calendar.MONTH, which starts at zero, so MONTH 2 (March) gives the label 三月.
	 */
	public String[]					chineseNumerals							= { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };
	private View					titleView;

	private Button					leftButton, rightButton, backButton;
	private ActionBar				actionBar;
	private RelativeLayout			container;
	private Button					searchButton;

	/**
	 * The home button closes the screen. Every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Must run before loadData and bindListeners. createCalendarView makes monthLabel and the
	 * flipper, and initTitleView makes titleView and backButton.
	 */
	@Override
	public void initViews() {
		container = (RelativeLayout) findViewById(R.id.lyt);
		searchButton = (Button) findViewById(R.id.btn_search);
		leftButton = (Button) findViewById(R.id.img_left);
		rightButton = (Button) findViewById(R.id.img_Right);
		container.addView(createCalendarView());
		initTitleView();
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// titleView must already be inflated by initTitleView, or the action bar gets a null
		// custom view.
		actionBar.setCustomView(titleView, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// setDisplayOptions with this single flag replaces every other display option, so only the
		// custom title shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Needs monthLabel, which createCalendarView made during initViews.
		initDisplayCalendar();
		initReservableDates();
		slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		// Both the in and the out animation carry the listener, so the end of each one rebuilds
		// the grids.
		slideInLeft.setAnimationListener(animationListener);
		slideOutLeft.setAnimationListener(animationListener);
		slideInRight.setAnimationListener(animationListener);
		slideOutRight.setAnimationListener(animationListener);
		gestureDetector = new GestureDetector(this, new SelectDateGestureListener(this));
	}

	/** Whether the date falls on one of the seven reservable days. */
	boolean isReservedDate(Date date) {
		return DateUtils.isSameDay(reservedDate1, date) || DateUtils.isSameDay(reservedDate2, date) || DateUtils.isSameDay(reservedDate3, date)
				|| DateUtils.isSameDay(reservedDate4, date) || DateUtils.isSameDay(reservedDate5, date) || DateUtils.isSameDay(reservedDate6, date)
				|| DateUtils.isSameDay(reservedDate7, date);
	}

	/**
	 * All four buttons go to this activity's onClick, which picks an action by view id.
	 */
	@Override
	public void bindListeners() {
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * A button with no background acts as the month label. Tapping it calls resetToToday through
	 * SelectDateMonthListener.
	 */
	private void addMonthLabel(LinearLayout toolBar) {
		monthLabel = new Button(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 10;
		monthLabel.setLayoutParams(layoutParams);
		monthLabel.setGravity(Gravity.LEFT);
		monthLabel.setTextSize(25f);
		monthLabel.setTextColor(getResources().getColor(R.color.text_low_grey));
		monthLabel.setBackgroundResource(0);
		monthLabel.setOnClickListener(new SelectDateMonthListener(this));
		toolBar.setGravity(Gravity.CENTER_HORIZONTAL);
		toolBar.addView(monthLabel);
	}

	private void initTitleView() {
		titleView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) titleView.findViewById(R.id.btn_left);
		((TextView) titleView.findViewById(R.id.tv_title)).setText("请选择挂号时间");
	}

	/**
	 * Builds the calendar block. refreshGrids runs here, before the flipper is attached, so that
	 * it already holds three pages. addMonthLabel has to come first, because refreshGrids writes
	 * the label text.
	 */
	private View createCalendarView() {
		monthFlipper = new ViewFlipper(this);
		monthFlipper.setId(ID_FLIPPER);
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(layoutParams);
		rootLayout.setId(ID_ROOT);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout toolbar = createRow(LinearLayout.HORIZONTAL);
		addMonthLabel(toolbar);
		RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		toolbarParams.topMargin = 5;
		toolbar.setId(ID_TOOLBAR_ROW);
		rootLayout.addView(toolbar, toolbarParams);
		// initCalendars returns displayCalendar itself, so this assignment keeps the same object.
		displayCalendar = initCalendars();
		initWeekGrid();
		RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		weekdayParams.addRule(RelativeLayout.BELOW, ID_TOOLBAR_ROW);
		rootLayout.addView(weekGrid, weekdayParams);
		refreshGrids();
		RelativeLayout.LayoutParams monthFlipperParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		monthFlipperParams.addRule(RelativeLayout.BELOW, ID_WEEKDAY_GRID);
		rootLayout.addView(monthFlipper, monthFlipperParams);
		LinearLayout linearLayout = new LinearLayout(this);
		// A one-pixel-high strip under the flipper, drawn as a line in the calendar background
		// colour.
		RelativeLayout.LayoutParams clandarBottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		clandarBottomParams.addRule(RelativeLayout.BELOW, ID_FLIPPER);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		rootLayout.addView(linearLayout, clandarBottomParams);
		return rootLayout;
	}

	/**
	 * Zero spacing here overrides the 1-pixel spacing that createGrid sets, so the weekday header
	 * has no gaps.
	 */
	private void initWeekGrid() {
		weekGrid = createGrid();
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		weekGrid.setLayoutParams(gridParams);
		weekGrid.setVerticalSpacing(0);
		weekGrid.setHorizontalSpacing(0);
		WeekHeaderAdapter adapter = new WeekHeaderAdapter(this, this);
		weekGrid.setAdapter(adapter);
		weekGrid.setId(ID_WEEKDAY_GRID);
	}

	/**
	 * Rebuilds all three month pages from displayCalendar and puts them back in the flipper, then
	 * sets the month label.
	 */
	final void refreshGrids() {
		Calendar previousCalendar = Calendar.getInstance();
		Calendar currentCalendar = Calendar.getInstance();
		Calendar nextCalendar = Calendar.getInstance();
		// Each page works on its own Calendar copied by time, so adding or taking away a month
		// leaves displayCalendar unchanged.
		previousCalendar.setTime(displayCalendar.getTime());
		currentCalendar.setTime(displayCalendar.getTime());
		nextCalendar.setTime(displayCalendar.getTime());
		previousMonthGrid = new DateGridView(context);
		previousCalendar.add(Calendar.MONTH, -1);
		previousAdapter = new CalendarAdapter(this, previousCalendar);
		previousMonthGrid.setAdapter(previousAdapter);
		previousAdapter.setSelectedDate(selectedDay);
		previousAdapter.notifyDataSetChanged();
		previousMonthGrid.setId(ID_FLIPPER);
		currentMonthGrid = new DateGridView(context);
		currentAdapter = new CalendarAdapter(this, currentCalendar);
		currentMonthGrid.setAdapter(currentAdapter);
		currentAdapter.setSelectedDate(selectedDay);
		currentAdapter.notifyDataSetChanged();
		currentMonthGrid.setId(ID_FLIPPER);
		nextMonthGrid = new DateGridView(context);
		nextCalendar.add(Calendar.MONTH, 1);
		nextAdapter = new CalendarAdapter(this, nextCalendar);
		nextMonthGrid.setAdapter(nextAdapter);
		nextAdapter.setSelectedDate(selectedDay);
		nextAdapter.notifyDataSetChanged();
		nextMonthGrid.setId(ID_FLIPPER);
		currentMonthGrid.setOnTouchListener(this);
		previousMonthGrid.setOnTouchListener(this);
		nextMonthGrid.setOnTouchListener(this);
		if (monthFlipper.getChildCount() != 0) {
			monthFlipper.removeAllViews();
		}
		// The order current, next, previous puts the current month at index 0. From there showNext
		// reaches the next page, and showPrevious wraps round to the last child, the previous
		// month.
		monthFlipper.addView(currentMonthGrid);
		monthFlipper.addView(nextMonthGrid);
		monthFlipper.addView(previousMonthGrid);
		String monthName = this.chineseNumerals[displayCalendar.get(Calendar.MONTH)] + "月";
		monthLabel.setText(monthName);
	}

	private LinearLayout createRow(int orientation) {
		LinearLayout linearLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = 10;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(orientation);
		linearLayout.setGravity(Gravity.LEFT);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.blue_E4EFF7));
		return linearLayout;
	}

	/**
	 * Builds a seven-column grid. The left padding holds half the width left over after dividing
	 * the screen width by seven.
	 */
	private GridView createGrid() {
		LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		GridView grid = new GridView(this);
		grid.setLayoutParams(gridLayoutParams);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER_VERTICAL);
		grid.setVerticalSpacing(1);
		grid.setHorizontalSpacing(1);
		grid.setBackgroundColor(getResources().getColor(R.color.blue_E4EFF7));
		Display display = getWindowManager().getDefaultDisplay();
		// With integer division and a width of 1080, 1080 / 7 * 7 gives 1078, so the gap is (1080
		// - 1078) / 2 = 1.
		int gridWidth = display.getWidth() / 7 * 7;
		int gap = (display.getWidth() - gridWidth) / 2;
		grid.setPadding(gap, 0, 0, 0);
		return grid;
	}

	/**
	 * Steps back one month. The grids are rebuilt later, when the slide animation ends, not here.
	 */
	final void showPreviousMonth() {
		currentMonth--;
		// Wraps January (0) round to December (11) of the year before.
		if (currentMonth == -1) {
			currentMonth = 11;
			currentYear--;
		}
		// Day 1 is set first so that a day number past the end of a shorter month (day 31 into a
		// 30-day month) does not roll the lenient calendar into the month after.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, currentMonth);
		displayCalendar.set(Calendar.YEAR, currentYear);
	}

	/**
	 * Moves both selectedCalendar and displayCalendar to today and resets the month fields. The
	 * pages show this only after the next refreshGrids.
	 */
	final void resetToToday() {
		selectedCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		selectedCalendar.setFirstDayOfWeek(firstDayOfWeek);
		displayCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		currentMonth = displayCalendar.get(Calendar.MONTH);
		currentYear = displayCalendar.get(Calendar.YEAR);
	}

	/**
	 * Steps forward one month. For example, currentMonth 11 becomes 12, which wraps to 0, and the
	 * year goes up by one.
	 */
	final void showNextMonth() {
		currentMonth++;
		if (currentMonth == 12) {
			currentMonth = 0;
			currentYear++;
		}
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, currentMonth);
		displayCalendar.set(Calendar.YEAR, currentYear);
	}

	/**
	 * Moves displayCalendar to the first of its month, shows that month in the label, then shifts
	 * displayCalendar back to the Monday on or before that first day.
	 */
	private void initDisplayCalendar() {
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		// The month and year are read before the shift, which can cross into the month before.
		currentMonth = displayCalendar.get(Calendar.MONTH);
		currentYear = displayCalendar.get(Calendar.YEAR);
		String monthName = this.chineseNumerals[displayCalendar.get(Calendar.MONTH)] + "月";
		monthLabel.setText(monthName);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A Wednesday first (4) gives 2, so the
		// calendar goes back two days. A Sunday first gives -1, which becomes 6.
		int fdow = displayCalendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (fdow >= 0) {
		} else {
			fdow = 6;
		}
		displayCalendar.add(Calendar.DATE, -fdow);
	}

	/**
	 * Sets todayCalendar to now and starts displayCalendar from now if selectedCalendar holds
	 * zero, otherwise from the selected time. It returns displayCalendar itself, not a copy.
	 */
	private Calendar initCalendars() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		if (selectedCalendar.getTimeInMillis() == 0) {
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}
		Calendar calendar = displayCalendar;
		return calendar;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_search: {
			// selectedDate is set only when a reservable day is tapped. It is handed over through
			// appServices.registrationDate, and the "where" extra names this screen.
			if (selectedDate != null) {
				appServices.registrationDate = appServices.selectedDate = selectedDate;
				Intent i = new Intent(context, JSRegisteredActivity.class);
				i.putExtra("where", JSSelectDateActivity.class.getSimpleName());
				startActivity(i);
			} else
				Toast.makeText(context, "请选择预约日期", Toast.LENGTH_SHORT).show();
			break;
		}
		// Slides right to the previous page and moves the calendar back a month. The pages are
		// rebuilt once the animation ends.
		case R.id.img_left: {
			monthFlipper.setInAnimation(slideInRight);
			monthFlipper.setOutAnimation(slideOutRight);
			monthFlipper.showPrevious();
			showPreviousMonth();
			break;
		}
		// Slides left to the next page and moves the calendar forward a month. The pages are
		// rebuilt once the animation ends.
		case R.id.img_Right: {
			monthFlipper.setInAnimation(slideInLeft);
			monthFlipper.setOutAnimation(slideOutLeft);
			monthFlipper.showNext();
			showNextMonth();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_js_select_date);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * The detector's result decides whether the grid also handles the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/** The seven reservable days start tomorrow, or the day after tomorrow from noon on. */
	private void initReservableDates() {
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.HOUR_OF_DAY) >= 12) {
			c.add(Calendar.DAY_OF_MONTH, 2);
			reservedDate1 = c.getTime();
		} else {
			c.add(Calendar.DAY_OF_MONTH, 1);
			reservedDate1 = c.getTime();
		}
		// Calendar.getTime returns a new Date each time, so each field keeps its own day as c
		// moves on.
		c.add(Calendar.DAY_OF_MONTH, 1);
		reservedDate2 = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, 1);
		reservedDate3 = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, 1);
		reservedDate4 = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, 1);
		reservedDate5 = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, 1);
		reservedDate6 = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, 1);
		reservedDate7 = c.getTime();
	}
}
