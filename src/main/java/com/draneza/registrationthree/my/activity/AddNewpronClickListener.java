/*
 * Opens AddNewpronActivity on a click, starting it from the owning MyjiuzhenActivity.
 */
package com.draneza.registrationthree.my.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.my.addpron.AddNewpronActivity;

class AddNewpronClickListener implements View.OnClickListener {

    final MyjiuzhenActivity activity;

    AddNewpronClickListener(MyjiuzhenActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View arg0) {
        // The Intent is kept in the activity's pendingIntent field, replacing whatever that field
        // held before.
        activity.pendingIntent = new Intent(activity, AddNewpronActivity.class);
        activity.startActivity(activity.pendingIntent);
    }
}
