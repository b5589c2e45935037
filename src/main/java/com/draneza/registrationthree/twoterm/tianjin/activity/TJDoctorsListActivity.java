/*
 * Shows the doctors of the chosen sub-department together with a month calendar that is built
 * entirely in code. onCreate runs initViews (finds layout views, appends the calendar, inflates
 * the action-bar header), then loadData (header title, calendar alignment, tomorrow's date, slide
 * animations, gesture detector, doctor request), then bindListeners. The request's reply comes
 * back through onSuccess, which parses the JSON and hands the body to showDoctors; that method
 * fills the shared doctor list held by appServices. Calendar state lives in displayCalendar plus
 * monthIndex/yearIndex: prevMonth and nextMonth move it, and refreshMonthViews rebuilds the three
 * month grids in the ViewFlipper from it.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.view.DateGridView;
import com.draneza.common.view.HorizontalListView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.tianjin.adapter.CalendarAdapter;
import com.draneza.registrationthree.twoterm.adapter.WeekHeaderAdapter;
import com.draneza.registrationthree.twoterm.tianjin.adapter.DoctorAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 天津二期 医生列表页
 */
public class TJDoctorsListActivity extends BaseActivity implements View.OnTouchListener{

	private static final String TAG  = TJDoctorsListActivity.class.getSimpleName() ; 
    /**
     * View ids assigned to the calendar pieces so RelativeLayout.BELOW rules can stack them:
     * navigation row, then week header, then the flipper, then a one-pixel divider.
     */
    private static final int CALENDAR_ROOT_ID = 88;
    private static final int NAV_ROW_ID = 77;
    private static final int WEEK_GRID_ID = 66;
    private static final int PAGER_ID = 55;
    Context context = this;
    
	private HorizontalListView doctorListView;  // 医生
	private TextView noDataView ; 
	
	private RelativeLayout rootLayout , calendarLayout  ; 
    ViewFlipper viewFlipper; GestureDetector gestureDetector = null;
    boolean animating = false;
	DoctorAdapter doctorAdapter  ;
	private LinearLayout contentLayout;

	// 日历
	private Calendar displayCalendar = Calendar.getInstance();// 正在显示的日历
	/**
	 * Start point for initCalendar; when it holds epoch zero the display falls back to the current
	 * time, otherwise its time is copied into displayCalendar.
	 */
	Calendar savedCalendar = Calendar.getInstance();
	private Calendar todayCalendar = Calendar.getInstance();// 实际上的本地日历
	Calendar selectedDate = null;
	private Button monthTitleButton = null;
	private static final int MIN_ROW_HEIGHT = 120;
	private static final int MIN_SWIPE_VELOCITY = 200;
	private static final int MAX_SWIPE_DISTANCE = 250;
	/**
	 * Month (0-11) and year of the month being shown, set by alignToWeekStart and stepped by
	 * prevMonth/nextMonth; they must stay in step with displayCalendar.
	 */
	private int monthIndex = 0;
	private int yearIndex = 0;
	private int firstDayOfWeek = Calendar.MONDAY;
	private Date tomorrowDate = null;
	Animation leftInAnim;
	Animation leftOutAnim;
	Animation rightInAnim;
	Animation rightOutAnim;
	Date pendingDate = null;
	
	private GridView weekHeaderGrid;
	private GridView prevMonthGrid;
	GridView currentMonthGrid;
	private GridView nextMonthGrid;
	CalendarAdapter currentMonthAdapter;
	CalendarAdapter prevMonthAdapter;
	CalendarAdapter nextMonthAdapter;

	/**
	 * One listener instance is shared by all four slide animations loaded in loadData.
	 */
	Animation.AnimationListener animationListener = new DoctorsListAnimationListener(
	        this);

	/**
	 * Indexed directly by Calendar.MONTH (0 to 11), so it needs exactly twelve entries; the title
	 * is the entry plus a fixed suffix.
	 */
	public String[] chineseMonthNames = { "\u4E00", "\u4E8C", "\u4E09", "\u56DB",
	        "\u4E94", "\u516D", "\u4E03", "\u516B", "\u4e5D", "\u5341",
	        "\u5341\u4E00", "\u5341\u4E8C" };

	/**
	 * Builds the month title shown in the navigation row; it fills the row's width (-1 and -2 are
	 * MATCH_PARENT and WRAP_CONTENT), and clicking it is handled by DoctorsListRefreshListener. It
	 * must run before refreshMonthViews or alignToWeekStart, which both write to monthTitleButton.
	 */
	private void addTitleButton(LinearLayout navigationLinearLayout) {
	    monthTitleButton = new Button(this);// 月份标签

	    android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	            -1, -2);
	    params.leftMargin = 10;
	    monthTitleButton.setLayoutParams(params);
	    monthTitleButton.setGravity(Gravity.LEFT);
	    monthTitleButton.setTextSize(25f);
	    monthTitleButton.setTextColor(getResources().getColor(
	            R.color.text_low_grey));
	    monthTitleButton.setBackgroundResource(0);
	    monthTitleButton.setOnClickListener(new DoctorsListRefreshListener(this));
	    navigationLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL); // 将内容水平位置居中对齐
	    navigationLinearLayout.addView(monthTitleButton);// 加入到导航布局中
	}
	
	// 显示医生列表
	private void showDoctors(Map<String, Object> resultBody) {
		// A null or empty list only makes noDataView visible; the other views keep whatever
		// visibility they had.
		List<Map<String, Object>> doctorList = (List<Map<String, Object>>) resultBody.get("doctorList"); 
		if (null == doctorList || doctorList.size() == 0 ) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			// Both selection indices restart at the first doctor because the list below is
			// replaced.
			appServices.selectedDoctorIndex=appServices.doctorIndex=0;
			contentLayout.setVisibility(View.VISIBLE);
			doctorListView.setVisibility(View.VISIBLE);
	        rootLayout.setVisibility(View.VISIBLE);
	        searchButton.setVisibility(View.VISIBLE); 
			// The shared list is cleared and refilled in place rather than replaced, so anything
			// else holding appServices.getDoctorList() sees the new doctors.
			appServices.getDoctorList().clear(); 
			appServices.getDoctorList().addAll(doctorList);
			doctorAdapter = new DoctorAdapter(context, appServices.getDoctorList()); 
			doctorListView.setAdapter(doctorAdapter);
		}
		
	}

	/**
	 * Only the calendar day of tomorrowDate passes, so at most one day is selectable;
	 * computeTomorrow in loadData must have run before this is asked.
	 */
	boolean isDateAllowed(Date date) {
	    boolean flag = DateUtils.isSameDay(tomorrowDate, date);	  
	    return flag;
	}

	// 通过orientation定义行布局中的内容是横向排列还是纵向排列
	private LinearLayout createWeekRow(int orientation) {
		// Used for the calendar's navigation row; the 10px top margin and background colour match
		// the week grid.
		LinearLayout row = new LinearLayout(this);
		
	    // 线性布局中的子控件属性：宽度、高度尺寸
	    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layout.topMargin = 10;
	    row.setLayoutParams(layout);

	    row.setOrientation(orientation);

	    row.setGravity(Gravity.LEFT);
	    row.setBackgroundColor(this.getResources().getColor(
	            R.color.blue_E4EFF7));
	    return row;
	}

	
	
	/**
	 * Assembles the calendar block: navigation row at the top, week header below it, flipper of
	 * month grids below that, and a 1px divider under the flipper. Each piece is placed with a
	 * BELOW rule on the previous piece's id, so those ids must be set before the views are added.
	 */
	private View createCalendarView() {
	    viewFlipper = new ViewFlipper(this); 
	    viewFlipper.setId(PAGER_ID);
	    
	    calendarLayout = new RelativeLayout(this);
	    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    
	    calendarLayout.setLayoutParams(layout);
	    calendarLayout.setId(CALENDAR_ROOT_ID);
	    calendarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    
	    // 导航行布局
	    LinearLayout navigationLinearLayout = createWeekRow(LinearLayout.HORIZONTAL);
	    addTitleButton(navigationLinearLayout); // 添加标题
	    
	    // 子控件属性： 水平、垂直尺寸
	    RelativeLayout.LayoutParams navigationRowParams = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    navigationRowParams.topMargin = 5;
	    navigationLinearLayout.setId(NAV_ROW_ID);
	    calendarLayout.addView(navigationLinearLayout, navigationRowParams);

	    // The grids built below copy this calendar's time, so they show the month from
	    // initCalendar (today or savedCalendar); the later week alignment in loadData does not
	    // rebuild them.
	    displayCalendar = initCalendar();
	    initWeekHeader();

	    // add week header
	    RelativeLayout.LayoutParams currentMonthParams = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	    currentMonthParams.addRule(RelativeLayout.BELOW, NAV_ROW_ID);
	    calendarLayout.addView(weekHeaderGrid, currentMonthParams);        
	    
	    // Must run after addTitleButton and after viewFlipper is created, because it writes the
	    // title and fills the flipper.
	    refreshMonthViews();        
	    
	    currentMonthParams = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    currentMonthParams.addRule(RelativeLayout.BELOW, WEEK_GRID_ID);
	    calendarLayout.addView(viewFlipper, currentMonthParams);
	    
	    LinearLayout spliterView = new LinearLayout(this);
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.FILL_PARENT, 1);
	    params.addRule(RelativeLayout.BELOW, PAGER_ID);
	    spliterView.setBackgroundColor(this.getResources().getColor(
	            R.color.calendar_background));
	    calendarLayout.addView(spliterView, params);
	    return calendarLayout;
	}
	
	private void initWeekHeader() {
	    weekHeaderGrid = createWeekGrid();
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    weekHeaderGrid.setLayoutParams(lp);
	    weekHeaderGrid.setVerticalSpacing(0);
	    weekHeaderGrid.setHorizontalSpacing(0);
	    // The activity is passed twice, once as Context and once as the adapter's second argument.
	    WeekHeaderAdapter localWeekHeaderAdapter = new WeekHeaderAdapter(
	            this, this);
	    weekHeaderGrid.setAdapter(localWeekHeaderAdapter);
	    weekHeaderGrid.setId(WEEK_GRID_ID);
	}
	

	/**
	 * Rebuilds three grids, each with its own Calendar copy of displayCalendar shifted by -1, 0
	 * and +1 month, so later changes to displayCalendar do not reach the adapters. Every adapter
	 * gets the current selectedDate, and every grid forwards touches to onTouch and so to the
	 * gesture detector.
	 */
	final void refreshMonthViews() {
	    Calendar prevMonth = Calendar.getInstance();
	    Calendar currentMonth = Calendar.getInstance();
	    Calendar nextMonth = Calendar.getInstance();

	    prevMonth.setTime(displayCalendar.getTime());
	    currentMonth.setTime(displayCalendar.getTime());
	    nextMonth.setTime(displayCalendar.getTime());

	    // add old month
	    this.prevMonthGrid = new DateGridView(context);
	    prevMonth.add(Calendar.MONTH, -1);

	    this.prevMonthAdapter = new CalendarAdapter(this, prevMonth);
	    prevMonthGrid.setAdapter(prevMonthAdapter);
	    prevMonthAdapter.setSelectedDate(selectedDate);
	    prevMonthAdapter.notifyDataSetChanged();
	    prevMonthGrid.setId(PAGER_ID);

	    // add current month
	    currentMonthGrid = new DateGridView(context);
	    this.currentMonthAdapter = new CalendarAdapter(this,
	            currentMonth);

	    currentMonthGrid.setAdapter(currentMonthAdapter);
	    currentMonthAdapter.setSelectedDate(selectedDate);
	    currentMonthAdapter.notifyDataSetChanged();
	    currentMonthGrid.setId(PAGER_ID);

	    // add next month
	    nextMonthGrid = new DateGridView(context);

	    nextMonth.add(Calendar.MONTH, 1);
	    this.nextMonthAdapter = new CalendarAdapter(this, nextMonth);

	    nextMonthGrid.setAdapter(nextMonthAdapter);
	    nextMonthAdapter.setSelectedDate(selectedDate);
	    nextMonthAdapter.notifyDataSetChanged();
	    nextMonthGrid.setId(PAGER_ID);
	    // add touch listener
	    this.currentMonthGrid.setOnTouchListener(this);
	    this.prevMonthGrid.setOnTouchListener(this);
	    this.nextMonthGrid.setOnTouchListener(this);
	    // Old grids are removed so the flipper holds only the three new ones.
	    if (viewFlipper.getChildCount() != 0) {
	        viewFlipper.removeAllViews();
	    }
	    // Order is current, next, previous: showNext from the first child reaches next month, and
	    // showPrevious from the first child wraps round to the last child, previous month.
	    viewFlipper.addView(currentMonthGrid);
	    viewFlipper.addView(nextMonthGrid);
	    viewFlipper.addView(prevMonthGrid);
	    String title = this.chineseMonthNames[this.displayCalendar
	            .get(Calendar.MONTH)]
	            + "\u6708";
	    monthTitleButton.setText(title);
	}

	private GridView createWeekGrid() {
	    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    GridView localGridView = new GridView(this);
	    localGridView.setLayoutParams(layout);
	    localGridView.setNumColumns(7);
	    localGridView.setGravity(Gravity.CENTER_VERTICAL);
	    localGridView.setVerticalSpacing(1);
	    localGridView.setHorizontalSpacing(1);
	    localGridView.setBackgroundColor(this.getResources().getColor(R.color.blue_E4EFF7));
	    // Each column gets a whole seventh of the screen and the leftover pixels split as left
	    // padding; for a 1080px width, 154*7 = 1078, so the padding is (1080-1078)/2 = 1.
	    Display display = getWindowManager().getDefaultDisplay();
	    int width = display.getWidth();

	    int screenWidth = width;
	    int itemWidth = screenWidth / 7;
	    int gridWidth = itemWidth * 7;
	    int leftPadding = (screenWidth - gridWidth) / 2;
	    localGridView.setPadding(leftPadding, 0, 0, 0);
	    return localGridView;
	}

	/**
	 * Steps back one month with year carry: monthIndex 0 becomes 11 and yearIndex drops by one.
	 * The day of month (field 5) is set to 1 before month (2) and year (1) so a day such as 31
	 * cannot spill into the following month once the calendar is recomputed.
	 */
	final void prevMonth() {
	    monthIndex--;
	    if (monthIndex == -1) {
	        monthIndex = 11;
	        yearIndex--;
	    }
	    displayCalendar.set(5, 1);
	    displayCalendar.set(2, monthIndex);
	    displayCalendar.set(1, yearIndex);
	}

	/**
	 * Puts both the saved and the displayed calendar back to today's time, keeping Monday as first
	 * day of week.
	 */
	final void resetToToday() {
	    savedCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
	    savedCalendar.setFirstDayOfWeek(firstDayOfWeek);
	    displayCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
	    displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
	}

	/**
	 * Mirror of prevMonth: monthIndex 11 wraps to 0 and yearIndex rises by one, with the day set
	 * to 1 first for the same reason.
	 */
	final void nextMonth() {
	    monthIndex++;
	    if (monthIndex == 12) {
	        monthIndex = 0;
	        yearIndex++;
	    }
	    displayCalendar.set(5, 1);
	    displayCalendar.set(2, monthIndex);
	    displayCalendar.set(1, yearIndex);
	}

	/**
	 * Moves displayCalendar to the first of its month, records that month and year, then steps
	 * back to the Monday on or before that day. monthIndex and yearIndex are read before the step
	 * back, so they name the displayed month even when the Monday falls in the month before.
	 */
	private void alignToWeekStart() {
	    displayCalendar.set(5, 1);

	    this.monthIndex = displayCalendar.get(2);

	    this.yearIndex = displayCalendar.get(1);
	    String title = this.chineseMonthNames[this.displayCalendar
	            .get(Calendar.MONTH)]
	            + "\u6708";
	    monthTitleButton.setText(title);
	    // Field 7 is DAY_OF_WEEK, where Sunday is 1 and Monday 2. For a Wednesday (4) day becomes
	    // 2 and the calendar goes back two days; for a Sunday (1) day becomes -1, is set to 6, and
	    // it goes back six days.
	    int day = displayCalendar.get(7);
	    // 以星期一为一周的第一天
	    day = day - 2;

	    if (day < 0) {
	        day = 6;
	    }
	    // 向前推day天
	    displayCalendar.add(7, -day);
	}

	/**
	 * Refreshes todayCalendar to now and returns displayCalendar itself, not a copy, so callers
	 * share the same object.
	 */
	private Calendar initCalendar() {
	    todayCalendar.setTimeInMillis(System.currentTimeMillis());
	    todayCalendar.setFirstDayOfWeek(firstDayOfWeek);
	    if (savedCalendar.getTimeInMillis() == 0L) {
	        displayCalendar.setTimeInMillis(System.currentTimeMillis());
	        displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
	    } else {
	        displayCalendar.setTimeInMillis(savedCalendar.getTimeInMillis());
	        displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
	    }
	    return displayCalendar;
	}

	/**
	 * Tomorrow keeps the current time of day; isDateAllowed compares only the calendar day, so the
	 * time does not matter.
	 */
	private void computeTomorrow() {
	    // 实例化对象
	    Calendar localCalendar = Calendar.getInstance();
	    int hour = localCalendar.get(Calendar.HOUR_OF_DAY);
	    localCalendar.add(5, 1);
	    tomorrowDate = localCalendar.getTime();
	};

	private void initHeader() {
		// headView is later installed as the action bar's custom view in loadData, and backButton
		// gets its listener in bindListeners.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void onSuccess(Integer flag, String path, String content) { // callback
		// The base class sees every reply first. The codes -2 and -1 show a timeout and a
		// data-error alert, -3 is ignored, and only 0 with non-empty content is parsed.
		super.onSuccess(flag, path, content);
		if (-2 == flag) { // 网络超时
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout)); 
		} else if (-1 == flag) {
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data)); 
		} else if (-3 == flag) {
			// 忽略
		} else if (0 == flag) {
			if (!TextUtils.isEmpty(content)) {
				Map<String, Object> result;
				try {
					result = JsonParser.parse(content);
					Map<String, Object> respHead = (Map<String, Object>) result
							.get("head");
					String stat = (String) respHead.get("stat");
					String msg = (String) respHead.get("result");
					// handleResponse judges the head's stat and result; when it returns true the
					// body is not used. Any parsing or cast failure, including a missing head,
					// lands in the catch and only prints a stack trace.
					boolean needStop = appServices.handleResponse(stat, msg, context);
					if (!needStop) {
						Map<String, Object> resultBody = (Map<String, Object>) result.get("body"); 
						// The path is the one loadDoctorList sent, which routes this reply to
						// showDoctors.
						if("/getdoctorList.do".equals(path)){
							showDoctors(resultBody);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(	MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The action bar's home item closes this screen.
		case android.R.id.home:
			TJDoctorsListActivity.this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void initViews() {
		// All these ids must exist in activity_tj_registered, which onCreate sets as content
		// before calling this.
		doctorListView = (HorizontalListView) this
				.findViewById(R.id.hlv_doctors);
		rootLayout = (RelativeLayout) findViewById(R.id.lyt);  
		contentLayout = (LinearLayout) findViewById(R.id.lyt_content);
		noDataView = (TextView) this.findViewById(R.id.tv_no_data);
		searchButton = (Button) this.findViewById(R.id.btn_search);
		imgLeftButton = (Button) this.findViewById(R.id.img_left);
		imgRightButton = (Button) this.findViewById(R.id.img_Right);
		// The calendar is appended as the last child of rootLayout.
		rootLayout
        .addView(createCalendarView());
		initHeader();
	}

	private Map<String, Object> department;
	private Button searchButton;
	private Button imgLeftButton; // 左按钮
	private Button imgRightButton; // 右按钮
	private ActionBar actionBar;
	private View headView;
	private Button backButton;
	private TextView titleView;
	
	@Override
	public void loadData() {
		actionBar = getSupportActionBar(); 
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,  Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// The department comes from the shared sub-department list at
		// appServices.subDepartmentIndex; it supplies both the title and the departmentId that
		// loadDoctorList sends, so it must be set before that call.
		department = (Map) appServices.getSubDepartmentList().get(appServices.subDepartmentIndex); 
		titleView.setText((String) department.get("sedepartmentName"));
		// Realigns displayCalendar and sets monthIndex/yearIndex, which prevMonth and nextMonth
		// build on.
		alignToWeekStart();
        computeTomorrow();
		leftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightOutAnim = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_out);
		leftInAnim.setAnimationListener(animationListener);
		leftOutAnim.setAnimationListener(animationListener);
		rightInAnim.setAnimationListener(animationListener);
		rightOutAnim.setAnimationListener(animationListener);

        // Must exist before any grid touch arrives, since onTouch calls it directly.
        gestureDetector = new GestureDetector(TJDoctorsListActivity.this,
                new DoctorsListGestureListener(this));
		// Last step, so the department and views are ready when the reply reaches onSuccess.
		loadDoctorList();
	}

	@Override
	public void bindListeners() {
		// The left and right buttons get the previous and next month listeners, and the search
		// button gets the submit listener; each listener is given this activity.
		imgLeftButton.setOnClickListener(new DoctorsListPrevClickListener(this));
		imgRightButton.setOnClickListener(new DoctorsListNextClickListener(this));
		searchButton.setOnClickListener(new DoctorsListSubmitListener(this));
		doctorListView.setOnItemClickListener(new DoctorsItemClickListener(this));
		backButton.setOnClickListener(new DoctorsListBackListener(this));
	}

	/**
	 * Collects the user's session, identity and selected hospital and department from appServices
	 * as form pairs. The csp value is turned into text by string concatenation, so a missing entry
	 * is sent as "null".
	 */
	public void loadDoctorList() {
		List<NameValuePair> datas = new ArrayList<NameValuePair>();
		datas.add(new BasicNameValuePair("txnId", "1PRE010005"));
		datas.add(new BasicNameValuePair("userId", appServices.getUserId())); 
		datas.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		datas.add(new BasicNameValuePair("csp", ""+appServices.hospitalInfo.get("csp")));
		datas.add(new BasicNameValuePair("departmentId", (String) department.get("sedepartmentId")));
		datas.add(new BasicNameValuePair("custName", appServices.custName));
		datas.add(new BasicNameValuePair("idenType", appServices.idenType));
		datas.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		Map hospital = (Map) appServices.getHospitalList().get(appServices.selectedHospitalIndex); 
		datas.add(new BasicNameValuePair("hospitalId",(String)hospital.get("hospitalId"))); 
		// The reply returns to this activity's onSuccess with this same path.
		sendRequestWithCallback(datas, this, context, "/getdoctorList.do", 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_registered);
		// Order matters: initViews finds the views and builds headView, loadData uses them, and
		// bindListeners attaches click handlers to buttons found in the first two steps.
		initViews();
		loadData();
		bindListeners();
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whether the detector consumed the event, so a touch counts as handled only when
        // the detector handles it.
        return gestureDetector.onTouchEvent(event);
    }
}
