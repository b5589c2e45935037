package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.view.View;

/**
 * The row's button click passes the bound position to the adapter listener's onScheduleChosen.
 */
class ScheduleClickListener implements View.OnClickListener {

    final ScheduleAdapter adapter;
    private final int position;

    ScheduleClickListener(ScheduleAdapter scheduleadapter, int pos) {
        adapter = scheduleadapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onScheduleChosen(position);
    }
}
