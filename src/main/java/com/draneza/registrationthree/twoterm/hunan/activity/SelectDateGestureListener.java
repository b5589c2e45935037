/*
 * Turns gestures on HNSelectDateActivity's month grids into month changes and day picks. A
 * horizontal fling slides the flipper and moves the activity's month, after which
 * SelectDateAnimationListener rebuilds the grids. A single tap finds the tapped day cell in the
 * current grid and updates pickedCalendar, selectedDate and all three adapters together.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.draneza.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

class SelectDateGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final HNSelectDateActivity activity;

    SelectDateGestureListener( HNSelectDateActivity a )
    {
        this.activity = a;
    }

    @Override
    public boolean onFling( MotionEvent e1 , MotionEvent e2 , float velocityX , float velocityY )
    {
        try
        {
            // A fling counts only with at most 250 pixels of vertical travel, more than 120 pixels
            // of horizontal travel and a speed above 200 pixels per second. A finger moving right
            // to left goes to the next month, and left to right to the previous one.
            if ( Math.abs( e1.getY() - e2.getY() ) <= 250 )
            {
                if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
                {
                    activity.monthFlipper.setInAnimation( activity.slideLeftIn );
                    activity.monthFlipper.setOutAnimation( activity.slideLeftOut );
                    activity.monthFlipper.showNext();
                    activity.moveToNextMonth();
                    return true;
                }else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
                {
                    activity.monthFlipper.setInAnimation( activity.slideRightIn );
                    activity.monthFlipper.setOutAnimation( activity.slideRightOut );
                    activity.monthFlipper.showPrevious();
                    activity.moveToPreviousMonth();
                    return true;
                }
            }
        }
        catch ( Exception e ) { }

        // Reached for short, slanted or slow flings, and whenever an exception above was
        // swallowed; false leaves the event unhandled.
        return false;
    }

    @Override
    public boolean onSingleTapUp( MotionEvent e )
    {
        // pos is the grid position under the tap; the day cell is looked up by the id pos + 5000,
        // and a missing cell or one without a Date tag is ignored.
        int pos = activity.currentGrid.pointToPosition( (int) e.getX() , (int) e.getY() );

        LinearLayout clickDayView = (LinearLayout) activity.currentGrid.findViewById( pos + 5000 );

        if ( clickDayView != null )
        {
            if ( clickDayView.getTag() != null )
            {
                Date clickedDate = (Date) clickDayView.getTag();

                // selectedCalendar follows every tagged tap, even on a past date that changes
                // nothing else.
                activity.selectedCalendar.setTime( clickedDate );

                // Only a date after the current instant becomes the pick; the three adapters share
                // one new pickedCalendar, so the mark stays consistent across months.
                if ( clickedDate.after( new Date() ) )
                {
                    activity.pickedCalendar = Calendar.getInstance();
                    activity.pickedCalendar.setTime( clickedDate );

                    activity.currentMonthAdapter.setSelectedDate( activity.pickedCalendar );
                    activity.currentMonthAdapter.notifyDataSetChanged();

                    activity.prevMonthAdapter.setSelectedDate( activity.pickedCalendar );
                    activity.prevMonthAdapter.notifyDataSetChanged();

                    activity.nextMonthAdapter.setSelectedDate( activity.pickedCalendar );
                    activity.nextMonthAdapter.notifyDataSetChanged();

                    activity.selectedDate = clickedDate;
                }
                else if ( DateUtils.isSameDay( clickedDate , new Date() ) )
                {
                    // A tap on today that is not after now clears the pick in every adapter, so
                    // the search button asks for a date again.
                    activity.currentMonthAdapter.setSelectedDate( null );
                    activity.currentMonthAdapter.notifyDataSetChanged();

                    activity.prevMonthAdapter.setSelectedDate( null );
                    activity.prevMonthAdapter.notifyDataSetChanged();

                    activity.nextMonthAdapter.setSelectedDate( null );
                    activity.nextMonthAdapter.notifyDataSetChanged();

                    activity.selectedDate = null;
                }
            }
        }

        Log.i( "TEST" , "onSingleTapUp -  pos=" + pos );
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
