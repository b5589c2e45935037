/*
 * Date picker callback for the deal record filter, where fieldId chooses whether the start or the
 * end field is filled. The date goes into the activity's shared calendar, is shown in the matching
 * text view through displayFormat, and is kept as a string through dateFormat.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.registrationthree.R;

class DealRecordDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private final HNDealRecordFilterAcitivity activity;
    private final int fieldId;

    DealRecordDateSetListener( HNDealRecordFilterAcitivity a , int fieldId )
    {
        this.activity = a;
        this.fieldId = fieldId;
    }

    @Override
    public void onDateSet( DatePicker view , int year , int monthOfYear , int dayOfMonth )
    {
        // Any other field id is ignored; monthOfYear is zero-based, as Calendar expects, and the
        // shared calendar keeps whichever date was set last.
        switch ( fieldId )
        {
            case R.id.tv_start:
                activity.calendar.set( year , monthOfYear , dayOfMonth );
                activity.startText.setText(activity.displayFormat.format( activity.calendar.getTime() ));
                activity.startDate = activity.dateFormat.format( activity.calendar.getTime() );
                break;
            case R.id.tv_end:
                activity.calendar.set( year , monthOfYear , dayOfMonth );
                activity.endText.setText(activity.displayFormat.format( activity.calendar.getTime() ));
                activity.endDate = activity.dateFormat.format( activity.calendar.getTime() );
                break;
        }
    }
}
