/*
 * Click handler for a back control: any click calls finish() on the held
 * HNRegisteredEnterActivity, closing that screen.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class RegisteredEnterBackListener implements View.OnClickListener {

    final HNRegisteredEnterActivity activity;

    RegisteredEnterBackListener(HNRegisteredEnterActivity hnregisteredenteractivity) {
        activity = hnregisteredenteractivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
