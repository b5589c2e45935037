/*
 * Opens AddpronActivity on a click, starting it from the owning MyjiuzhenActivity.
 */
package com.draneza.registrationthree.my.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.my.addpron.AddpronActivity;

class AddpronClickListener implements View.OnClickListener {

    final MyjiuzhenActivity activity;

    AddpronClickListener(MyjiuzhenActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View arg0) {
        // The Intent is stored in the activity's shared pendingIntent field before starting,
        // overwriting any earlier Intent.
        activity.pendingIntent = new Intent(activity, AddpronActivity.class);
        activity.startActivity(activity.pendingIntent);
    }
}
