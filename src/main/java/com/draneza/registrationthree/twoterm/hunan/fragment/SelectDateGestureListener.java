/*
 * Turns gestures on the month calendar of HNSelectDateActivity into month changes and day
 * selection. A horizontal fling plays the stored slide animations on monthFlipper, then tells the
 * activity to move one month. A single tap finds the grid cell under the finger, reads the Date
 * kept in that cell's tag and pushes it into the current, previous and next adapters so all three
 * grids show the same selection.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.draneza.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

class SelectDateGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

    final HNSelectDateActivity activity;

    SelectDateGestureListener(HNSelectDateActivity hnselectdateactivity) {
        super();
        activity = hnselectdateactivity;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        boolean flag = false;
        try {
            // Flings that move more than 250 px vertically are ignored. Example: down at x=400, up
            // at x=200, velocityX -800 gives dx 200 > 120 and |800| > 200, so the calendar goes to
            // the next month.
            if(!(Math.abs(motionevent.getY() - motionevent1.getY()) > 250F)) {
                if(motionevent.getX() - motionevent1.getX() > 120F && Math.abs(f) > 200F) {
                    // The animations are set before showNext so the flipper slides in the
                    // next-month direction, and then the activity advances its month data.
                    activity.monthFlipper.setInAnimation(activity.nextInAnimation);
                    activity.monthFlipper.setOutAnimation(activity.nextOutAnimation);
                    activity.monthFlipper.showNext();
                    activity.showNextMonth();
                    flag = true;
                } else
                if(motionevent1.getX() - motionevent.getX() > 120F && Math.abs(f) > 200F) {
                    activity.monthFlipper.setInAnimation(activity.prevInAnimation);
                    activity.monthFlipper.setOutAnimation(activity.prevOutAnimation);
                    activity.monthFlipper.showPrevious();
                    activity.showPreviousMonth();
                    flag = true;
                }
            }
        }
        catch(Exception exception) {
            // a failed fling is simply not handled
        }
        // Returns true when the fling was handled. It stays false if neither branch matched or an
        // exception was thrown before the flag was set.
        return flag;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        // pointToPosition gives the grid position under the tap, and the cell is then looked up by
        // the view id position + 5000.
        int i = activity.currentMonthGrid.pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
        LinearLayout linearlayout = (LinearLayout)activity.currentMonthGrid.findViewById(i + 5000);
        // Only cells that carry a Date tag count. savedCalendar takes the tapped date even when
        // the day is in the past.
        if(linearlayout != null && linearlayout.getTag() != null) {
            Date date = (Date)linearlayout.getTag();
            activity.savedCalendar.setTime(date);
            // A date after the current instant becomes the selection in all three adapters. A date
            // on today clears the selection. Earlier days leave the selection unchanged.
            if(date.after(new Date())) {
                activity.selectedDay = Calendar.getInstance();
                activity.selectedDay.setTime(date);
                System.out.println(date.toString());
                activity.currentAdapter.setSelectedDate(activity.selectedDay);
                activity.currentAdapter.notifyDataSetChanged();
                activity.previousAdapter.setSelectedDate(activity.selectedDay);
                activity.previousAdapter.notifyDataSetChanged();
                activity.nextAdapter.setSelectedDate(activity.selectedDay);
                activity.nextAdapter.notifyDataSetChanged();
                activity.selectedDate = date;
            } else
            if(DateUtils.isSameDay(date, new Date())) {
                activity.currentAdapter.setSelectedDate(null);
                activity.currentAdapter.notifyDataSetChanged();
                activity.previousAdapter.setSelectedDate(null);
                activity.previousAdapter.notifyDataSetChanged();
                activity.nextAdapter.setSelectedDate(null);
                activity.nextAdapter.notifyDataSetChanged();
                activity.selectedDate = null;
            }
        }
        Log.i("TEST", (new StringBuilder()).append("onSingleTapUp -  pos=").append(i).toString());
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
