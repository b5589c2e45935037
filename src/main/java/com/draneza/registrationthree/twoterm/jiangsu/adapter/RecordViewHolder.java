/*
 * Holds one list row's views together with the ScheduleAdapter that owns it, fixed at
 * construction.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.widget.Button;
import android.widget.TextView;

class RecordViewHolder {
    TextView nameView;
    TextView dateView;
    TextView statusView;
    Button actionButton;

    final ScheduleAdapter owner;

    RecordViewHolder(ScheduleAdapter schedule) {
        owner = schedule;
    }
}
