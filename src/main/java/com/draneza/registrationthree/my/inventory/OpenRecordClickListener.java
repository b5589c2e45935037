/*
 * Back-button handler of the record history screen: instead of only finishing, it starts the
 * appointment record screen with FLAG_ACTIVITY_CLEAR_TOP, which, when that screen is already in
 * the task, removes the activities above it.
 */
package com.draneza.registrationthree.my.inventory;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.my.yuyue.YuyuerecordActivity;

class OpenRecordClickListener implements View.OnClickListener {

    final YuyuehistoryActivity activity;

    OpenRecordClickListener(YuyuehistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, YuyuerecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
