/*
 * Supplies a six-week month grid to an AdapterView. The month constructor moves the given Calendar
 * back to the Sunday before the week of the 1st, which starts on Monday. It then snapshots 42
 * consecutive days into dates. getView builds each cell from scratch and colors it by date: today,
 * tomorrow as the default selection, the date set through setSelectedDate, and whether the day
 * falls in the displayed month.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Resources fetched once in the constructors and used for every cell color.
     */
    Resources resources;
    /**
     * 当前显示的页面的月份对象
     */
    private Calendar displayedMonth = Calendar.getInstance();

    /**
     * 当前选中的日期
     */
    private Calendar selectedCalendar = null;

    // 日历格子中的dates
    ArrayList<Date> dates;

    // 当前选择的日期
    private Date selectedDate;

    // today
    private Calendar today = Calendar.getInstance();
    /**
     * Month (0-11) of the 1st of the displayed month. It is captured before the grid start is
     * moved back, so getView can grey out days from neighbouring months.
     */
    private int currentMonth = 0;
    private boolean showToday = false;

    private Date startDate;

    private Date endDate;

    private Date anchorDate;

    private Date rangeStart;

    private Date rangeEnd;

    private Date lastDate;


    /**
     * This constructor leaves dates null. getCount needs the month constructor, or dates set
     * before the adapter is attached.
     */
    public CalendarAdapter(Activity activity) {
        super();
        this.activity = activity;
        resources = this.activity.getResources();
    }


    public CalendarAdapter(Activity activity,
                           Calendar monthCalendar) {
        // The caller's Calendar is stored, not copied. Building the grid moves it 42 days past the
        // grid start.
        this.displayedMonth = monthCalendar;
        this.activity = activity;
        resources = this.activity.getResources();
        dates = buildDateGrid();
        setShowToday(true);
    }

    /**
     * Compares year, month and day in the default time zone and ignores the time of day. Neither
     * argument may be null.
     */
    private Boolean isSameDay(Date source, Date target) {
        if (source.getYear() == target.getYear()
                && source.getMonth() == target.getMonth()
                && source.getDate() == target.getDate()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将当前显示的月份对象移动到日历格子的起始日期：本月第一天所在周（周一开始）之前的那个周日
     */
    private void moveToGridStart() {
        // 设置到本月的第一天
        displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = displayedMonth.get(Calendar.MONTH);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this is days since Monday. Sunday gives
        // -1 and becomes 6.
        int currentDayOfweek = displayedMonth.get(Calendar.DAY_OF_WEEK) - 2;
        if (currentDayOfweek < 0) {
            currentDayOfweek = 6;
        }
        // Example: a 1st on Wednesday (4) gives 2, so this goes back to Monday and then one more
        // day to Sunday. A 1st on Sunday goes back 6 days and then 1, which is 7 days before the
        // 1st.
        displayedMonth.add(Calendar.DAY_OF_WEEK, -currentDayOfweek);
        displayedMonth.add(Calendar.DATE, -1);
    }

    // 辅助方法
    private void highlightIfSelected(LinearLayout linearLayout, Date date) {
        // Needs selectedDate to be non-null. It is only called while showToday is true, and
        // setShowToday(true) sets the date.
        if (isSameDay(selectedDate, date)) {
            linearLayout.setBackgroundColor(resources.getColor(R.color.selected));
        }
    }

    // 辅助方法，默认选中明天
    private void setShowToday(boolean b) {
        showToday = b;
        if (b) {
            Calendar cal = Calendar.getInstance();
            cal.get(Calendar.HOUR_OF_DAY);
            // Selects now plus one day. The time of day carries over, which isSameDay ignores.
            cal.add(Calendar.DATE, 1);
            selectedDate = cal.getTime();
        }
    }

    private ArrayList<Date> buildDateGrid() {
        moveToGridStart();
        // 存放日历的数组
        ArrayList<Date> grid = new ArrayList<Date>();

        // 42 cells are six full weeks. getTime takes a fresh Date each time before the calendar
        // moves on one day.
        for (int k = 1; k <= 42; k++) {
            grid.add(displayedMonth.getTime());
            displayedMonth.add(Calendar.DATE, 1);

        }
        return grid;
    }

    public void setSelectedDate(Calendar calendarSelected) {
        // A null argument keeps the earlier selection. Nothing is redrawn here, so the caller must
        // refresh the adapter.
        if (calendarSelected != null) {
            selectedCalendar = calendarSelected;
        }
    }

    @Override
    public int getCount() {
        return dates.size();

    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused; each call builds a new cell. Its ids are offset by 5000,
        // and 500 for the date text, from the position.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setId(position + 5000);

        new LinearLayout(activity).setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(resources.getColor(R.color.white));
        Date date = (Date) this.getItem(position);

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int dateMonth = dateCal.get(Calendar.MONTH);
        int dayOfWeek = dateCal.get(Calendar.DAY_OF_WEEK);
        linearLayout.setBackgroundColor(resources.getColor(R.color.white));
        TextView countView = new TextView(activity);
        countView.setGravity(Gravity.CENTER_HORIZONTAL);
        countView.setTextSize(9);
        // 标记今天
        if (isSameDay(today.getTime(), date)) {
            linearLayout.setBackgroundColor(resources.getColor(R.color.event_center));
            countView.setText("今天");
        }
        if (showToday) {
            highlightIfSelected(linearLayout, date);
        }
        // Later color calls win. A cell matching selectedCalendar gets the selection color over
        // everything. Otherwise today's cell gets event_center again, covering any selected
        // highlight.
        if (selectedCalendar != null
                && isSameDay(selectedCalendar.getTime(), date)) {
            linearLayout.setBackgroundColor(resources.getColor(R.color.selection));
        } else if (isSameDay(today.getTime(), date)) {
            linearLayout.setBackgroundColor(resources.getColor(R.color.event_center));
        }
        TextView dateTextView = new TextView(activity);
        dateTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // 是否为当前显示的月份
        if (dateMonth == currentMonth) {
            countView.setTextColor(resources.getColor(R.color.ToDayText));
            dateTextView.setTextColor(resources.getColor(R.color.Text));
        } else {
            dateTextView.setTextColor(resources.getColor(R.color.noMonth));
            countView.setTextColor(resources.getColor(R.color.noMonth));
        }

        dateTextView.setText(String.valueOf(date.getDate()));
        dateTextView.setId(position + 500);
        // The cell's Date is kept as its tag, so click handlers can read the day without the
        // position.
        linearLayout.setTag(date);
        linearLayout.addView(dateTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(countView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return linearLayout;

    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

}
