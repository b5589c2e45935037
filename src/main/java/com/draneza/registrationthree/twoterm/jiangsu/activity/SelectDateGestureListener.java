/*
 * Turns touches on the month grid into actions. A horizontal fling steps the calendar a month, and
 * a single tap on a reservable day selects it across all three pages.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

class SelectDateGestureListener extends GestureDetector.SimpleOnGestureListener {
	final JSSelectDateActivity activity;

	SelectDateGestureListener(JSSelectDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent mv1, MotionEvent mv2, float velocityX, float velocityY) {
		boolean flinged = false;
		try {
			// too much vertical movement: not a month swipe
			if (Math.abs(mv1.getY() - mv2.getY()) > 250.0F) {
				return false;
			}
			// Example: a fling from x = 400 to x = 250 moves 150 to the left, which is more than
			// 120, so at enough speed it shows the next month. The reverse direction shows the
			// previous month.
			if (mv1.getX() - mv2.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
				activity.monthFlipper.setInAnimation(activity.slideInLeft);
				activity.monthFlipper.setOutAnimation(activity.slideOutLeft);
				activity.monthFlipper.showNext();
				activity.showNextMonth();
				flinged = true;
			} else if (mv2.getX() - mv1.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
				activity.monthFlipper.setInAnimation(activity.slideInRight);
				activity.monthFlipper.setOutAnimation(activity.slideOutRight);
				activity.monthFlipper.showPrevious();
				activity.showPreviousMonth();
				flinged = true;
			}
		} catch (Exception e) {
		}
		// Returns true only when a month step happened.
		return flinged;
	}

	/**
	 * Finds the cell under the tap and reads the Date stored in its tag, then selects that day
	 * only if it is reservable.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		int position = activity.currentMonthGrid.pointToPosition((int) ev.getX(), (int) ev.getY());
		// Cells are found by id 5000 plus their position, so position 10 is found by id 5010.
		// Tapping outside every cell finds nothing, and the tap is ignored.
		LinearLayout txtdate = (LinearLayout) activity.currentMonthGrid.findViewById(5000 + position);
		if (txtdate != null && txtdate.getTag() != null) {
			Date date = (Date) txtdate.getTag();
			activity.selectedCalendar.setTime(date);
			if (activity.isReservedDate(date)) {
				activity.selectedDay = Calendar.getInstance();
				activity.selectedDay.setTime(date);
				System.out.println(date.toString());
				// All three adapters get the same selection, so the highlight stays the same
				// whichever page the flipper shows.
				activity.currentAdapter.setSelectedDate(activity.selectedCalendar);
				activity.currentAdapter.notifyDataSetChanged();
				activity.previousAdapter.setSelectedDate(activity.selectedCalendar);
				activity.previousAdapter.notifyDataSetChanged();
				activity.nextAdapter.setSelectedDate(activity.selectedCalendar);
				activity.nextAdapter.notifyDataSetChanged();
				activity.selectedDate = date;
			}
		}
		Log.i("TEST", "onSingleTapUp -  pos=" + position);
		// Returning false leaves the tap unconsumed.
		return false;
	}
}
