/*
 * Supplies a 42-cell month grid of dates to an adapter view. Each cell is a vertical LinearLayout
 * with the day number and an optional today label. The constructor that takes a Calendar runs
 * buildDays, which calls moveToFirstCell to rewind the shared calendar field and record
 * currentMonth, then steps the calendar one day per cell. getView reads days, currentMonth,
 * todayCalendar, selectedCalendar and the schedule dates to pick each cell's colors.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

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

    /**
     * Shared cursor for building the grid; buildDays leaves it 42 days past the first cell. When
     * it is passed to the constructor it is the caller's own object, so the caller sees it moved.
     */
    private Calendar calendar = Calendar.getInstance();
    private Calendar selectedCalendar = null;
    private Calendar todayCalendar = Calendar.getInstance();
    /**
     * Calendar.MONTH value (0-based) of the shown month; cells from other months get the noMonth
     * text color.
     */
    private int currentMonth = 0;
    private boolean showSchedule = false;
    /**
     * Filled only by initScheduleDates(true); while showSchedule is false these stay null and
     * highlightDate is never called.
     */
    private Date scheduleDate1, scheduleDate2, scheduleDate3, scheduleDate4,
            scheduleDate5, scheduleDate6, scheduleDate7;
    private Activity activity;
    ArrayList<Date> days;                 
    Resources resources;               

    public CalendarAdapter(Activity activity) {
        this.activity = activity;
        resources = this.activity.getResources();
    }

    public CalendarAdapter(Activity activity, Calendar calendar) {
        this.calendar = calendar;
        this.activity = activity;
        resources = this.activity.getResources();
        days = buildDays();
        initScheduleDates(false);
    }

    // 判断是否是同一天
    private Boolean isSameDay(Date date1, Date date2) {
        // Compares year, month and day of month through Date getters in the default time zone,
        // ignoring time of day; both arguments must be non-null.
        if (date1.getYear() == date2.getYear()
                && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate()) {
            return true;
        } else {
            return false;
        }
    }

    // 根据当前日期定位月第一天的为止
    private void moveToFirstCell() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = calendar.get(Calendar.MONTH);
        // day==1 means first day of week,
        // day==2 means second day of week,...
        // and so on...
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (firstDayOfWeek < 0) {
            firstDayOfWeek = 6;
        }
        calendar.add(Calendar.DAY_OF_WEEK, -firstDayOfWeek);
        // firstDay has to decrease again
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    /**
     * 标记日期
     * 
     * @param view
     *            标签
     * @param date
     *            日期
     */
    private void highlightDate(LinearLayout view, Date date) {
        if (isSameDay(scheduleDate1, date) || isSameDay(scheduleDate2, date)
                || isSameDay(scheduleDate3, date)
                || isSameDay(scheduleDate4, date)
                || isSameDay(scheduleDate5, date)
                || isSameDay(scheduleDate6, date)
                || isSameDay(scheduleDate7, date)) {
            view.setBackgroundColor(resources.getColor(R.color.selected));
        }
    }

    /**
     * 初始化所有就诊日期
     * 
     * @param set
     *            标示
     */
    private void initScheduleDates(boolean set) {
        showSchedule = set;
        if (set) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // From noon on, the first date is two days ahead, otherwise one day ahead; six more
            // follow daily. At 14:00 on the 10th this gives the 12th to the 18th.
            if (hour >= 12) {
                calendar.add(Calendar.DATE, 2);
                scheduleDate1 = calendar.getTime();
            } else {
                calendar.add(Calendar.DATE, 1);
                scheduleDate1 = calendar.getTime();
            }
            calendar.add(Calendar.DATE, 1);
            scheduleDate2 = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
            scheduleDate3 = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
            scheduleDate4 = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
            scheduleDate5 = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
            scheduleDate6 = calendar.getTime();
            calendar.add(Calendar.DATE, 1);
            scheduleDate7 = calendar.getTime();
        }
    }

    // 获得一个月全部日期
    private ArrayList<Date> buildDays() {
        // Must run first, because it sets currentMonth, which getView compares against.
        moveToFirstCell();
        ArrayList<Date> monthDays = new ArrayList<Date>();
        // 42 = 6 rows x 7 cols
        for (int i = 1; i <= 42; i++) {
            // getTime returns a new Date on each call, so each entry keeps its own day while
            // calendar moves on.
            monthDays.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return monthDays;
    }

    // 用户选择的日期
    public void setSelectedDate(Calendar cal) {
        // A null argument is ignored, so this cannot clear a selection; the new one shows only
        // when cells are rebuilt.
        if (cal != null) {
            selectedCalendar = cal;
        }
    }

    public int getCount() {
        return days.size();
    }

    public Object getItem(int position) {
        return days.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is built on every call and convertView is not reused.
        LinearLayout cell = new LinearLayout(activity);
        cell.setId(5000 + position);
        LinearLayout secondRow = new LinearLayout(activity);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        cell.setGravity(Gravity.CENTER);

        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setBackgroundColor(resources.getColor(R.color.white));

        Date date = (Date) getItem(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int month = dateCal.get(Calendar.MONTH);
        int dayOfWeek = dateCal.get(Calendar.DAY_OF_WEEK);
        cell.setBackgroundColor(resources.getColor(R.color.white));

        TextView today = new TextView(activity);

        today.setGravity(Gravity.CENTER_HORIZONTAL);
        today.setTextSize(9);
        // Backgrounds are applied in order: white, today, schedule, then selection or today again.
        // So a selection beats today, and today beats the schedule color.
        if (isSameDay(todayCalendar.getTime(), date)) {
            cell.setBackgroundColor(resources.getColor(R.color.event_center));
            today.setText("今天");
        }

        // 标记就诊日期
        if (showSchedule) {
            highlightDate(cell, date);
        }

        // 设置选定日期背景颜色
        if (selectedCalendar != null
                && isSameDay(selectedCalendar.getTime(), date)) {
            // 选择日期背景色
            cell.setBackgroundColor(resources.getColor(R.color.selection));
        } else if (isSameDay(todayCalendar.getTime(), date)) {
            // 当前日期背景色
            cell.setBackgroundColor(resources.getColor(R.color.event_center));
        }

        TextView dayOfMonth = new TextView(activity);

        dayOfMonth.setGravity(Gravity.CENTER_HORIZONTAL);
        if (month == currentMonth) {
            today.setTextColor(resources.getColor(R.color.ToDayText));
            dayOfMonth.setTextColor(resources.getColor(R.color.Text));
        } else {
            dayOfMonth.setTextColor(resources.getColor(R.color.noMonth));
            today.setTextColor(resources.getColor(R.color.noMonth));
        }

        dayOfMonth.setText(String.valueOf(date.getDate()));

        dayOfMonth.setId(500 + position);
        cell.setTag(date);
        cell.addView(dayOfMonth, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cell.addView(today, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
