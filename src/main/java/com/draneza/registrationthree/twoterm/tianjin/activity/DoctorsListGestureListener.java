/*
 * Turns touches on the doctor-list calendar into month paging and date picks. A mostly horizontal
 * fling flips the view flipper and moves to the next or previous month. A tap finds the grid cell
 * under the finger and reads its Date tag. If the activity allows that date, the listener marks it
 * selected in all three month adapters and stores it as pendingDate for the submit button.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

class DoctorsListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final TJDoctorsListActivity activity;

	DoctorsListGestureListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag = false;
		try {
			// A fling with more than 250 px of vertical travel is ignored. For example, (300,100)
			// to (100,400) moves 300 vertically and is rejected. Otherwise, a leftward move over
			// 120 px with horizontal speed over 200 goes forward, and a rightward one goes back.
			if (Math.abs(e1.getY() - e2.getY()) > 250F) {
				flag = false;
			} else if (e1.getX() - e2.getX() > 120F
					&& Math.abs(velocityX) > 200F) {
				activity.viewFlipper.setInAnimation(activity.leftInAnim);
				activity.viewFlipper.setOutAnimation(activity.leftOutAnim);
				activity.viewFlipper.showNext();
				activity.nextMonth();
				flag = true;
			} else if (e2.getX() - e1.getX() > 120F
					&& Math.abs(velocityX) > 200F) {
				activity.viewFlipper.setInAnimation(activity.rightInAnim);
				activity.viewFlipper.setOutAnimation(activity.rightOutAnim);
				activity.viewFlipper.showPrevious();
				activity.prevMonth();
				flag = true;
			}
		} catch (Exception exception) {
		}
		// Any exception, such as one from a null start event, is swallowed before flag is set, so
		// the fling is reported as not handled.
		return flag;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		int pos = activity.currentMonthGrid.pointToPosition((int) ev.getX(), (int) ev.getY());
		// 日期格子的 id 为位置加 5000
		LinearLayout parent = (LinearLayout) activity.currentMonthGrid.findViewById(
				5000 + pos);
		if (parent != null && parent.getTag() != null) {
			Date date = (Date) parent.getTag();
			// savedCalendar is updated before the allowed check, so it moves even to a date that
			// is then rejected.
			activity.savedCalendar.setTime(date);
			if (activity.isDateAllowed(date)) {
				activity.selectedDate = Calendar.getInstance();
				activity.selectedDate.setTime(date);
				System.out.println(date.toString());
				activity.currentMonthAdapter.setSelectedDate(activity.savedCalendar);
				activity.currentMonthAdapter.notifyDataSetChanged();
				activity.prevMonthAdapter.setSelectedDate(activity.savedCalendar);
				activity.prevMonthAdapter.notifyDataSetChanged();
				activity.nextMonthAdapter.setSelectedDate(activity.savedCalendar);
				activity.nextMonthAdapter.notifyDataSetChanged();
				// Only an allowed date reaches pendingDate, which the submit listener checks for
				// null.
				activity.pendingDate = date;
			}
		}
		Log.i("TEST", (new StringBuilder("onSingleTapUp -  pos=")).append(pos)
				.toString());
		// Returning false leaves the tap unconsumed.
		return false;
	}
}
